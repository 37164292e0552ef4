/*
 * Final class with no members, holding no state or behavior.
 */
package com.prileria.secure;

public final class EmptyPlaceholder {
}
