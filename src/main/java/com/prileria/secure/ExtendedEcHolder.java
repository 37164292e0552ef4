/*
 * Declares a final subclass of EcBase that adds no members.
 */
package com.prileria.secure;

public final class ExtendedEcHolder extends EcBase {
}
