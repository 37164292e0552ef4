package com.prileria.secure;

public enum Severity {

    WARNING,

    ERROR,

    HIDDEN;

    /**
     * Returns all constants in declaration order.
     */
    public static final Severity[] allValues() {
        return new Severity[]{WARNING, ERROR, HIDDEN};
    }
}
