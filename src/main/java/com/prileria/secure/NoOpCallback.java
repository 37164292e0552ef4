/*
 * Implements Kotlin's Function marker interface, adding no members or behaviour.
 */
package com.prileria.secure;

import kotlin.Function;

public final class NoOpCallback implements Function {
}
