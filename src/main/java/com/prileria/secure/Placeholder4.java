/*
 * Empty final class; it declares no fields or methods of its own.
 */
package com.prileria.secure;

public final class Placeholder4 {
}
