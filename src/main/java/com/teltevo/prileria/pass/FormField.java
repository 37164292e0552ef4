/*
 * Gson model for one input in a pass form, carrying its key, label, input type, bounds, whether it
 * is required and help text. DailyPassForm holds a list of these, and every field is read only
 * through getters once it is built.
 */
package com.teltevo.prileria.pass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FormField {

    @SerializedName("field_name")
    @Expose
    private String field_name;

    @SerializedName("display_name")
    @Expose
    private String display_name;

    @SerializedName("type")
    @Expose
    private String type;

    /**
     * Both bounds arrive as strings, so callers must parse them before comparing numbers, and
     * either may be null when the JSON leaves it out.
     */
    @SerializedName("min_value")
    @Expose
    private String min_value;

    @SerializedName("max_value")
    @Expose
    private String max_value;

    /**
     * A primitive boolean defaults to false, so a field whose JSON lacks mandatory is treated as
     * optional.
     */
    @SerializedName("mandatory")
    @Expose
    private boolean mandatory;

    @SerializedName("description")
    @Expose
    private String description;

    public FormField(String field_name, String display_name, String type, String min_value, String max_value, boolean mandatory, String description) {
        this.field_name = field_name;
        this.display_name = display_name;
        this.type = type;
        this.min_value = min_value;
        this.max_value = max_value;
        this.mandatory = mandatory;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getField_name() {
        return field_name;
    }

    public String getMax_value() {
        return max_value;
    }

    public String getMin_value() {
        return min_value;
    }

    public String getType() {
        return type;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    @Override
    public String toString() {
        return "FormField{" +
                "field_name='" + field_name + '\'' +
                ", display_name='" + display_name + '\'' +
                ", type='" + type + '\'' +
                ", min_value=" + min_value +
                ", max_value=" + max_value +
                ", mandatory=" + mandatory +
                ", description='" + description + '\'' +
                '}';
    }
}
