package com.teltevo.prileria.models.metro_ticketing;

import com.prileria.secure.DL0;

public class TransitOption {
    @DL0("transit_mode")
    private final String transit_mode;
    @DL0("provider")
    private final Provider provider;

    /**
     * Every instance gets mode "METRO" and a new Provider whose name is fixed to "DMRC".
     */
    public TransitOption() {
        this.transit_mode = "METRO";
        this.provider = new Provider();
    }
}
