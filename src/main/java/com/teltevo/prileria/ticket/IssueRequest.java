/*
 * Write-only body of five Strings set once in the constructor. user_id is a String here, so it
 * goes out quoted, unlike the int user_id of InitUserRequest.
 */
package com.teltevo.prileria.ticket;

import com.google.gson.annotations.SerializedName;

// keys follow the callers' variable names; value5 is passed as a hidden literal
public class IssueRequest {
    @SerializedName("user_id")
    private String user_id;
    @SerializedName("booking_id")
    private String booking_id;
    @SerializedName("issue")
    private String issue;
    @SerializedName("contact_number")
    private String contact_number;
    @SerializedName("value5")
    private String value5;

    /**
     * All five arguments are Strings, so a swapped pair still compiles.
     */
    public IssueRequest(String user_id, String booking_id, String issue, String contact_number, String value5) {
        this.user_id = user_id;
        this.booking_id = booking_id;
        this.issue = issue;
        this.contact_number = contact_number;
        this.value5 = value5;
    }
}
