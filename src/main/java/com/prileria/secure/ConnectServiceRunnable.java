/*
 * Runnable that, under the connector's monitor, clears its connecting flag and connects the
 * connector's client with the stored callback unless it is already connected.
 */
package com.prileria.secure;

public final class ConnectServiceRunnable implements Runnable {
    public final ServiceClient callback;
    public final ServiceConnector owner;

    public ConnectServiceRunnable(ServiceConnector serviceConnector, ServiceClient serviceClient) {
        this.owner = serviceConnector;
        this.callback = serviceClient;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The lock keeps the flag reset and connection check from interleaving with other code
        // synchronized on the same connector.
        synchronized (this.owner) {
            ServiceConnector.setConnecting(this.owner, false);
            if (!this.owner.client.isConnected()) {
                ((BaseController) this.owner.client).host.getLogger().verbose().log("Connected to service");
                this.owner.client.connect(this.callback);
            }
        }
    }
}
