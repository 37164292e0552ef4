/*
 * An interface for objects that supply a uh8 pattern, a validity flag and a count.
 */
package com.prileria.secure;

public interface ScanResultSource {

    public uh8 getPattern();

    public boolean isValid();

    public int getCount();
}
