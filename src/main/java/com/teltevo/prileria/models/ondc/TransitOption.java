package com.teltevo.prileria.models.ondc;

import com.prileria.secure.fc1;
import com.prileria.secure.t55;

import java.io.Serializable;

/**
 * Mutable: both fields have setters, and both are null after the no-arg constructor. The same
 * instance type is held by Ticket and by InitiateResponse.Data.
 */
public class TransitOption implements Serializable {

    @t55("transit_mode")
    @fc1
    private String transit_mode;
    @t55("provider")
    @fc1
    private Provider provider;

    public TransitOption() {
    }

    public TransitOption(String transit_mode, Provider provider) {
        this.transit_mode = transit_mode;
        this.provider = provider;
    }

    public Provider getProvider() {
        return provider;
    }

    public String getTransit_mode() {
        return transit_mode;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public void setTransit_mode(String transit_mode) {
        this.transit_mode = transit_mode;
    }

    @Override
    public String toString() {
        return "TransitOption{" +
                "transit_mode='" + transit_mode + '\'' +
                ", provider=" + provider +
                '}';
    }

    /**
     * There is only the one-arg constructor, so code that builds a Provider must pass name. Java
     * serialization still works, because Object provides the no-arg constructor it needs.
     */
    public static class Provider implements Serializable {

        public Provider(String name) {
            this.name = name;
        }

        @t55("name")
        @fc1
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "Provider{" +
                    "name='" + name + '\'' +
                    '}';
        }
    }
}
