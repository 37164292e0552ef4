/*
 * Callback that receives a ListIterator over NamedNode values and may walk the list through the
 * iterator's own operations.
 */
package com.prileria.secure;

import java.util.ListIterator;

public interface TripStepProcessor {
    void process(ListIterator<NamedNode> nodeListIterator);
}
