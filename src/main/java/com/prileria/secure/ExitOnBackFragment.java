package com.prileria.secure;

import androidx.fragment.app.Fragment;

/**
 * A screen on which Back leaves the app (MainActivity.onBackPressed); nothing shows it yet.
 */
public class ExitOnBackFragment extends Fragment {
}
