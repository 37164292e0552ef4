/*
 * Exactly two constants, PRIMARY then SECONDARY, with ordinals 0 and 1.
 */
package com.teltevo.prileria.ticket;

public enum DatabaseType {
    PRIMARY, SECONDARY
}
