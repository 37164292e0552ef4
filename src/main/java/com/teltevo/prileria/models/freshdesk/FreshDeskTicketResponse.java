/*
 * Gson model of a ticket reply: id, subject, status, creation time as raw text, tags and an
 * optional sos_ticket_id, all read through getters.
 */
package com.teltevo.prileria.models.freshdesk;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FreshDeskTicketResponse {
    /**
     * Primitive long, so a missing id reads as 0. sos_ticket_id is a boxed Long and stays null
     * when absent.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("subject")
    private String subject;
    @SerializedName("status")
    private Integer status;
    /**
     * Not parsed here; it keeps whatever text the reply sent.
     */
    @SerializedName("created_at")
    private String created_at;
    @SerializedName("tags")
    private ArrayList<String> tags;
    @SerializedName("sos_ticket_id")
    private Long sos_ticket_id;

    public long getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public Integer getStatus() {
        return status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public Long getSos_ticket_id() {
        return sos_ticket_id;
    }
}
