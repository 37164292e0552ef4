/*
 * Gson model for a pass form: the list of fields from form_fields and the PassType those fields
 * belong to.
 */
package com.teltevo.prileria.pass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DailyPassForm {

    @SerializedName("form_fields")
    @Expose
    private ArrayList<FormField> form_fields;

    @SerializedName("pass_type")
    @Expose
    private PassType pass_type;

    /**
     * With no no-argument constructor, Gson builds instances without calling this one, so any
     * absent key leaves its field null.
     */
    public DailyPassForm(ArrayList<FormField> form_fields, PassType pass_type) {
        this.form_fields = form_fields;
        this.pass_type = pass_type;
    }

    public ArrayList<FormField> getForm_fields() {
        return form_fields;
    }

    public PassType getPass_type() {
        return pass_type;
    }

    @Override
    public String toString() {
        return "DailyPassForm{" +
                "form_fields=" + form_fields +
                ", pass_type=" + pass_type +
                '}';
    }
}
