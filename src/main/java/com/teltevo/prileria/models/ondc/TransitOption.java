/*
 * Models a ticket's transit option, made of a transit_mode string and a nested Provider carrying a
 * name. Gson fills both from JSON, and both stay mutable through setters. Ticket and
 * InitiateResponse.Data each hold one of these.
 */
package com.teltevo.prileria.models.ondc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TransitOption implements Serializable {

    /**
     * transit_mode is a free string; no set of modes is enforced here.
     */
    @SerializedName("transit_mode")
    @Expose
    private String transit_mode;
    @SerializedName("provider")
    @Expose
    private Provider provider;

    /**
     * No-arg constructor that Gson calls before assigning fields; both fields start null.
     */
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
     * Provider has only a one-argument constructor, so Gson creates it without calling that
     * constructor; name can still be changed later through setName.
     */
    public static class Provider implements Serializable {

        public Provider(String name) {
            this.name = name;
        }

        @SerializedName("name")
        @Expose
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
