/*
 * Plain holder for one payment app choice: a display name, an Android package name and its logo
 * Drawable. It has no Gson annotations and does not implement Serializable, so it is filled in
 * code, through either the three-argument constructor (name, package, logo order) or the empty one
 * plus setters, which leaves every field null until it is set.
 */
package com.teltevo.prileria.models.payment;

import android.graphics.drawable.Drawable;

public class UPIOptions {

    private String app_name;
    private String package_name;
    private Drawable app_logo;

    public UPIOptions() {
    }

    public UPIOptions(String app_name, String package_name, Drawable app_logo) {
        this.app_name = app_name;
        this.app_logo = app_logo;
        this.package_name = package_name;
    }

    public Drawable getApp_logo() {
        return app_logo;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setApp_logo(Drawable app_logo) {
        this.app_logo = app_logo;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }
}
