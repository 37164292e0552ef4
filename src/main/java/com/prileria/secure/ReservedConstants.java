/*
 * Declares an empty final class that has no fields or methods.
 */
package com.prileria.secure;

public final class ReservedConstants {
}
