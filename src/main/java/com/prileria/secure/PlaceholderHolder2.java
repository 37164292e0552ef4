/*
 * Empty final class that holds no state and defines no behaviour.
 */
package com.prileria.secure;

public final class PlaceholderHolder2 {}
