/*
 * Declares an empty final class with no fields or methods beyond the implicit default constructor.
 */
package com.prileria.secure;

public final class ReservedToken {
}
