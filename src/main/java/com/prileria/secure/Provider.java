/*
 * Single-method interface that supplies a ProvidedItem when asked.
 */
package com.prileria.secure;

public interface Provider {

    ProvidedItem getProvider();

}
