/*
 * Request body for creating a support ticket: contact details, subject, description, numeric
 * priority, status and source codes, and tags. The three codes are boxed Integers, so they can be
 * left null, and a default Gson omits null fields when writing JSON. An object built with the
 * no-arg constructor can only gain tags afterwards, through setTags.
 */
package com.teltevo.prileria.models.freshdesk;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FreshDeskRequest {
    @SerializedName("name")
    private String name;
    @SerializedName("email")
    private String email;
    @SerializedName("phone")
    private String phone;
    @SerializedName("subject")
    private String subject;
    @SerializedName("description")
    private String description;
    @SerializedName("priority")
    private Integer priority;
    @SerializedName("status")
    private Integer status;
    @SerializedName("source")
    private Integer source;
    @SerializedName("tags")
    private ArrayList<String> tags;

    /**
     * Leaves every field null. setTags is the only way to fill one afterwards.
     */
    public FreshDeskRequest() {
    }

    /**
     * The three Integer codes sit next to each other after description, so passing them in the
     * wrong order still compiles.
     */
    public FreshDeskRequest(String name, String email, String phone, String subject, String description, Integer priority, Integer status, Integer source, ArrayList<String> tags) {
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.subject = subject;
        this.description = description;
        this.priority = priority;
        this.status = status;
        this.source = source;
        this.tags = tags;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getSubject() {
        return subject;
    }

    public String getDescription() {
        return description;
    }

    public Integer getPriority() {
        return priority;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getSource() {
        return source;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    /**
     * Replaces the list reference; the list passed in is not copied.
     */
    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }
}
