/*
 * Models a form definition that comes with a status and a description, whose "data" key holds a
 * list of Data entries, one per form field. Each Data carries a display name, a numeric field id,
 * an internal name, a type string, a list of value strings and a nested Meta with its own id. Data
 * and Meta cannot change after construction, while the outer status and description have setters.
 * The list itself can only be supplied by the constructor or by Gson.
 */
package com.teltevo.prileria.models.feedback;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FormResponse implements Serializable {
    @SerializedName("status")
    private String status;
    @SerializedName("description")
    private String description;
    /**
     * The Java field is named dataList, but Gson reads and writes it under the "data" key, and
     * getData returns this same list rather than a copy.
     */
    @SerializedName("data")

    private ArrayList<Data> dataList;

    /**
     * Leaves every field null, so getData returns null on an instance built this way.
     */
    public FormResponse() {
    }

    public FormResponse(String status, String description, ArrayList<Data> dataList) {
        this.status = status;
        this.description = description;
        this.dataList = dataList;
    }

    public ArrayList<Data> getData() {
        return dataList;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class Data implements Serializable {
        @SerializedName("display_name")
        private final String display_name;
        @SerializedName("field_id")
        private final int field_id;
        @SerializedName("name")
        private final String name;
        @SerializedName("type")
        private final String type;
        /**
         * Strings listed for this field, kept in the order given; the getter returns the list
         * itself.
         */
        @SerializedName("values")
        private final List<String> values;
        @SerializedName("meta")
        private final Meta meta;

        public Data(String display_name, int field_id, String name, String type, List<String> values, Meta meta) {
            this.display_name = display_name;
            this.field_id = field_id;
            this.name = name;
            this.type = type;
            this.values = values;
            this.meta = meta;
        }

        public String getDisplay_name() {
            return display_name;
        }

        public int getField_id() {
            return field_id;
        }

        public Meta getMeta() {
            return meta;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public List<String> getValues() {
            return values;
        }

        /**
         * Prints every field except meta.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "display_name='" + display_name + '\'' +
                    ", field_id=" + field_id +
                    ", name='" + name + '\'' +
                    ", type='" + type + '\'' +
                    ", values=" + values +
                    '}';
        }

        public static class Meta implements Serializable {
            @SerializedName("id")
            private final int id;

            public Meta(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }

            @Override
            public String toString() {
                return "Meta{" +
                        "id=" + id +
                        '}';
            }
        }
    }
}
