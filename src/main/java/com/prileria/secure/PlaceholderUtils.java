/*
 * Declares no fields or methods, so it carries no state or behavior.
 */
package com.prileria.secure;

public final class PlaceholderUtils {
}
