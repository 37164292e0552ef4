/*
 * Empty final class holding no state and defining no methods.
 */
package com.prileria.secure;

public final class SecureHelper2 {
}
