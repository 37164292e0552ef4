/*
 * Final class with no members besides the implicit default constructor.
 */
package com.prileria.secure;

public final class Noop {}
