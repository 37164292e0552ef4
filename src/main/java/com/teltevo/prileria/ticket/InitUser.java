/*
 * Read-only reply with a message, the current app and db version Strings, and a nested Features
 * block. That block in turn holds one Feature for each of ticketing, pink_ticketing and dailypass.
 */
package com.teltevo.prileria.ticket;

import com.google.gson.annotations.SerializedName;

public class InitUser {
    @SerializedName("message")
    private String message;
    @SerializedName("current_app_version")
    private String current_app_version;
    @SerializedName("current_db_version")
    private String current_db_version;
    @SerializedName("features")
    private Features features;

    public String getMessage() {
        return message;
    }

    public String getCurrent_app_version() {
        return current_app_version;
    }

    public String getCurrent_db_version() {
        return current_db_version;
    }

    public Features getFeatures() {
        return features;
    }

    /**
     * Any Feature whose key is missing stays null here, so callers must check it before calling
     * status().
     */
    public static class Features {
        @SerializedName("ticketing")
        private Feature ticketing;
        @SerializedName("pink_ticketing")
        private Feature pink_ticketing;
        @SerializedName("dailypass")
        private Feature dailypass;

        public Feature getTicketing() {
            return ticketing;
        }

        public Feature getPink_ticketing() {
            return pink_ticketing;
        }

        public Feature getDailypass() {
            return dailypass;
        }
    }

    public static class Feature {
        /**
         * A primitive boolean, so a Feature sent without status reads as false.
         */
        @SerializedName("status")
        private boolean status;
        @SerializedName("message")
        private String message;

        /**
         * These accessors use bare names without get prefixes; Gson does not call them and reads
         * the fields directly.
         */
        public boolean status() {
            return status;
        }

        public String message() {
            return message;
        }
    }
}
