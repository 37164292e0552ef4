/*
 * Holds a feedback reply read with Gson: the status and description strings sit beside a nested
 * Data object from the "data" key, which carries an ask_feedback flag and an id. Both classes are
 * Serializable, and each toString prints all of its fields.
 */
package com.teltevo.prileria.models.feedback;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedbackResponse implements Serializable {
    @SerializedName("status")
    private String status;
    @SerializedName("description")
    private String description;
    /**
     * The blank line does not matter; this annotation still binds the data field below to the
     * "data" key.
     */
    @SerializedName("data")

    private Data data;

    public Data getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "FeedbackResponse{" +
                "status='" + status + '\'' +
                ", description='" + description + '\'' +
                ", data=" + data +
                '}';
    }


    public static class Data implements Serializable {
        @SerializedName("ask_feedback")
        private final Boolean ask_feedback;
        @SerializedName("id")
        private final int id;

        public Data(Boolean ask_feedback, int id) {
            this.ask_feedback = ask_feedback;
            this.id = id;
        }

        /**
         * Returns the boxed Boolean, which may be null; unboxing it into a boolean then throws a
         * NullPointerException.
         */
        public Boolean getAsk_feedback() {
            return ask_feedback;
        }

        public int getId() {
            return id;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "ask_feedback=" + ask_feedback +
                    ", id=" + id +
                    '}';
        }
    }
}
