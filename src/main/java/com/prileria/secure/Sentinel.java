/*
 * Final class with an empty body, declaring no fields or methods.
 */
package com.prileria.secure;

public final class Sentinel {
}
