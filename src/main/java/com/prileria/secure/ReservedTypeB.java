/*
 * Empty final class declaring no fields, methods or constructors.
 */
package com.prileria.secure;

public final class ReservedTypeB {
}
