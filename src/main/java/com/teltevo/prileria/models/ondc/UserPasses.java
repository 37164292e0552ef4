/*
 * Gson model of a user's passes reply: a message and a Data block with a count and one page of
 * Pass results. Data is static and Serializable like its outer class, and a missing count reads as
 * 0.
 */
package com.teltevo.prileria.models.ondc;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserPasses implements Serializable {
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private Data data;

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        @SerializedName("count")
        private int count;
        /**
         * Null when the reply has no results key.
         */
        @SerializedName("results")
        private List<Pass> results;

        public int getCount() {
            return count;
        }

        public List<Pass> getResults() {
            return results;
        }
    }
}
