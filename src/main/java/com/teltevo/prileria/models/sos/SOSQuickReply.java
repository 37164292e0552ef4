/*
 * Immutable pair of a quick reply's name and message text, set by the constructor and read through
 * getters.
 */
package com.teltevo.prileria.models.sos;

public class SOSQuickReply {
    private String name;
    private String msg;

    public SOSQuickReply(String name, String msg) {
        this.name = name;
        this.msg = msg;
    }

    public String getName() {
        return name;
    }

    public String getMsg() {
        return msg;
    }
}
