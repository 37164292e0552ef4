package com.teltevo.prileria.models.payment;

import com.prileria.secure.fc1;
import com.prileria.secure.t55;

/**
 * Immutable: every field is final and set only in the constructor, with no setters. Not
 * Serializable, unlike the other models here.
 */
public class CustomPaymentDataItem {

    /**
     * A Boolean, so it may be null, unlike the int pk.
     */
    @fc1
    @t55("model")
    private final Boolean model;

    @fc1
    @t55("pk")
    private final int pk;

    @fc1
    @t55("fields")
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
