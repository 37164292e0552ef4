/*
 * Empty final class that declares no members of its own.
 */
package com.prileria.secure;

public final class SecureConstants2 {
}
