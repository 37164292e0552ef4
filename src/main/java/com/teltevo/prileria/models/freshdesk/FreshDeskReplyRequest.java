/*
 * Holds a reply's text body and a list of File attachments, bound by Gson to the "body" and
 * "attachments" keys.
 */
package com.teltevo.prileria.models.freshdesk;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

import java.io.File;
import java.util.ArrayList;

public class FreshDeskReplyRequest {

    @SerializedName("body")
    private String body;

    @Expose
    @SerializedName("attachments")
    private ArrayList<File> attachment;

    public FreshDeskReplyRequest() {
    }

    public FreshDeskReplyRequest(String body, ArrayList<File> attachment) {
        this.body = body;
        this.attachment = attachment;
    }

    public ArrayList<File> getAttachment() {
        return attachment;
    }

    public String getBody() {
        return body;
    }

    public void setAttachment(ArrayList<File> attachment) {
        this.attachment = attachment;
    }

    public void setBody(String body) {
        this.body = body;
    }

}
