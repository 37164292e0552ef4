/*
 * Gson model for a reply that lists passes: a message string and the passes array read as
 * DailyPass objects.
 */
package com.teltevo.prileria.pass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllPasses {

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("passes")
    @Expose
    private List<DailyPass> passes;

    /**
     * Gson uses this constructor, so a reply without a passes key leaves getPasses returning null
     * rather than an empty list.
     */
    public AllPasses() {
    }

    public AllPasses(String message, List<DailyPass> passes) {
        this.message = message;
        this.passes = passes;
    }

    public String getMessage() {
        return message;
    }

    public List<DailyPass> getPasses() {
        return passes;
    }

    @Override
    public String toString() {
        return "AllPasses{" +
                "message='" + message + '\'' +
                ", passes=" + passes +
                '}';
    }
}
