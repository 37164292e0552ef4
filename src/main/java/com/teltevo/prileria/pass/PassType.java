/*
 * ac is a primitive float, which reads 0.0 when absent, while nac is a boxed Float, which reads
 * null, so unboxing getNac needs a null check.
 */
package com.teltevo.prileria.pass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PassType {
    @SerializedName("ac")
    @Expose
    private float ac;
    @SerializedName("nac")
    @Expose
    private Float nac;

    public float getAc() {
        return ac;
    }

    public Float getNac() {
        return nac;
    }
}
