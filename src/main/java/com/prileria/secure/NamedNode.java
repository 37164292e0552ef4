/*
 * Node contract: a name plus an orderNodes step taking two lists.
 */
package com.prileria.secure;

import java.util.List;

public interface NamedNode {
    String getName();

    void orderNodes(List<NamedNode> first, List<NamedNode> second);
}
