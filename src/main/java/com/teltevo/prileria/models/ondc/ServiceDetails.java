/*
 * Read-only holder for a ticket's service details: a ticket_qr string, route, agency and variant,
 * read from JSON by Gson through @SerializedName keys. The fields are final, there are no setters
 * and there is no no-arg constructor, so Gson creates it without running the constructor. The
 * fields carry no @Expose, so a Gson instance configured to require @Expose skips all four.
 */
package com.teltevo.prileria.models.ondc;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServiceDetails implements Serializable {
    @SerializedName("ticket_qr")
    private final String ticket_qr;
    @SerializedName("route")
    private final String route;
    @SerializedName("agency")
    private final String agency;
    @SerializedName("variant")
    private final String variant;

    public ServiceDetails(String ticket_qr, String route, String agency, String variant) {
        this.ticket_qr = ticket_qr;
        this.route = route;
        this.agency = agency;
        this.variant = variant;
    }

    public String getAgency() {
        return agency;
    }

    public String getRoute() {
        return route;
    }

    public String getTicket_qr() {
        return ticket_qr;
    }

    public String getVariant() {
        return variant;
    }

    @Override
    public String toString() {
        return "ServiceDetails{" +
                "ticket_qr='" + ticket_qr + '\'' +
                ", route='" + route + '\'' +
                ", agency='" + agency + '\'' +
                ", variant='" + variant + '\'' +
                '}';
    }
}
