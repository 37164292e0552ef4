/*
 * Generic subclass of PlaceholderBase that adds only a type parameter.
 */
package com.prileria.secure;

public class GenericPlaceholder<T> extends PlaceholderBase {
}
