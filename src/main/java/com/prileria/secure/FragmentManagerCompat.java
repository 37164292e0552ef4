/*
 * Empty subclass of the AndroidX FragmentManager that adds or overrides nothing.
 */
package com.prileria.secure;

import androidx.fragment.app.FragmentManager;

public class FragmentManagerCompat extends FragmentManager { }
