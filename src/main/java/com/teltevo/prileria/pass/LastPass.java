/*
 * Gson model for a reply that carries a single pass: a message and the pass object, which is held
 * as dailyPass.
 */
package com.teltevo.prileria.pass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LastPass {

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("pass")
    @Expose
    private DailyPass dailyPass;

    public LastPass(String message, DailyPass dailyPasses) {
        this.message = message;
        this.dailyPass = dailyPasses;
    }

    public DailyPass getDailyPass() {
        return dailyPass;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // The label printed here is dailyPasses, not the JSON key pass, so log lines use that
        // name.
        return "LastPass{" +
                "message='" + message + '\'' +
                ", dailyPasses=" + dailyPass +
                '}';
    }
}
