/*
 * Empty final class that declares no fields, methods or constructors.
 */
package com.prileria.secure;

public final class ConstantsHolderB {}
