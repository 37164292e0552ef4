/*
 * Declares an empty final class with no members or behavior.
 */
package com.prileria.secure;

public final class EmptyType {
}
