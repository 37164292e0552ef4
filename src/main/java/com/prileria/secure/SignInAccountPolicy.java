/*
 * A subclass of ms2 that adds no members or overrides of its own.
 */
package com.prileria.secure;

public final class SignInAccountPolicy extends ms2 {
}
