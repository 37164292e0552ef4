/*
 * Declares an empty final class with no fields or methods.
 */
package com.prileria.secure;

public final class Placeholder3
{
}
