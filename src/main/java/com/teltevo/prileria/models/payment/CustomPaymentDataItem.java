/*
 * Immutable record of one payment data entry: a Boolean model flag, an int pk and a nested
 * CustomPaymentFieldItem, all set once through the constructor and exposed only through getters.
 * The @Expose marks matter when Gson is built with excludeFieldsWithoutExposeAnnotation, in which
 * case only annotated fields are read or written; model is boxed and may be null.
 */
package com.teltevo.prileria.models.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomPaymentDataItem {

    @Expose
    @SerializedName("model")
    private final Boolean model;

    @Expose
    @SerializedName("pk")
    private final int pk;

    @Expose
    @SerializedName("fields")
    private final CustomPaymentFieldItem fields;

    public CustomPaymentDataItem(Boolean model, int pk, CustomPaymentFieldItem fields) {
        this.model = model;
        this.pk = pk;
        this.fields = fields;
    }

    public CustomPaymentFieldItem getFields() {
        return fields;
    }

    public Boolean getModel() {
        return model;
    }

    public int getPk() {
        return pk;
    }

    @Override
    public String toString() {
        return "CustomPaymentDataItem{" +
                "model=" + model +
                ", pk=" + pk +
                ", fields=" + fields +
                '}';
    }
}
