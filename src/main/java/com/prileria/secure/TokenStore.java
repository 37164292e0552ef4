/*
 * Stores TokenEntry values by string key: get looks one up, contains tests for a key, and put
 * stores an entry.
 */
package com.prileria.secure;

public interface TokenStore {
    TokenEntry get(String str);

    boolean contains(String str);

    void put(String str, TokenEntry profile);
}
