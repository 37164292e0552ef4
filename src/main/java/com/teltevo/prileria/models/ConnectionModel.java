/*
 * Immutable pair of a connection type code and whether it is connected, both set once in the
 * constructor.
 */
package com.teltevo.prileria.models;

public class ConnectionModel {
    private int type;
    private boolean isConnected;

    public ConnectionModel(int type, boolean isConnected) {
        this.type = type;
        this.isConnected = isConnected;
    }

    public int getType() {
        return type;
    }

    public boolean getIsConnected() {
        return isConnected;
    }
}
