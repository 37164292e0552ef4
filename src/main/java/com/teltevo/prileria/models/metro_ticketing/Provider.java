package com.teltevo.prileria.models.metro_ticketing;

import com.prileria.secure.DL0;

public class Provider {
    @DL0("name")
    private final String name;

    /**
     * Every instance carries the fixed name "DMRC"; nothing in this class can change it.
     */
    public Provider() {
        this.name = "DMRC";
    }
}
