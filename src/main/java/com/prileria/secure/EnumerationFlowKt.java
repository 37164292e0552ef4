/*
 * Turns an Enumeration into a Sequence by first adapting it to an iterator and then building the
 * sequence from that iterator.
 */
package com.prileria.secure;

import java.util.Enumeration;

public class EnumerationFlowKt extends SequenceExtensions {

  @ApiAnnotation
  public static final <T> Sequence<T> asFlow(Enumeration<T> $this$asFlow) {
    return SequenceFactory.fromIterator(CollectionExtensions.iterator($this$asFlow));
  }
}
