/*
 * Read-only reply carrying a raw message and a separate display_message; either reads null when
 * its key is absent.
 */
package com.teltevo.prileria.ticket;

import com.google.gson.annotations.SerializedName;

public class Issue {
    @SerializedName("message")
    private String message;
    @SerializedName("display_message")
    private String display_message;

    public String getMessage() {
        return message;
    }

    public String getDisplay_message() {
        return display_message;
    }
}
