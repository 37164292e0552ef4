package com.teltevo.prileria.models.freshdesk;

import com.prileria.secure.ApiField;
import com.prileria.secure.FileUpload;

import java.io.File;
import java.util.ArrayList;

public class FreshDeskReplyRequest {

    @ApiField("body")
    private String body;

    @FileUpload
    @ApiField("attachments")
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
