/*
 * Deprecated empty class with no fields or methods.
 */
package com.prileria.secure;

@Deprecated
public class LegacyMarker {
}
