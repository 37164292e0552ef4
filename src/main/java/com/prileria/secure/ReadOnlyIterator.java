package com.prileria.secure;

import java.util.Iterator;

import org.jspecify.nullness.NullMarked;

/**
 * {@link Iterator} for which remove is not supported.
 */
@NullMarked
public abstract class ReadOnlyIterator<T> implements Iterator<T> {
  @Deprecated
  @DoNotCall("Always throws UnsupportedOperationException")
  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }
}
