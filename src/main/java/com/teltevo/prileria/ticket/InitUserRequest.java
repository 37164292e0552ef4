/*
 * Write-only request body of fourteen values, thirteen Strings and an int user_id, all fixed by
 * the one constructor. With no getters, Gson is its only reader.
 */
package com.teltevo.prileria.ticket;

import com.google.gson.annotations.SerializedName;

// keys follow the caller's variable names; value6 and value10 are passed as hidden literals
public class InitUserRequest {
    @SerializedName("device_os")
    private String device_os;
    @SerializedName("device_sdk")
    private String device_sdk;
    @SerializedName("device_manufacturer")
    private String device_manufacturer;
    @SerializedName("device_model")
    private String device_model;
    @SerializedName("device_product")
    private String device_product;
    @SerializedName("value6")
    private String value6;
    @SerializedName("app_version_name")
    private String app_version_name;
    @SerializedName("app_version_code")
    private String app_version_code;
    @SerializedName("device_id")
    private String device_id;
    @SerializedName("value10")
    private String value10;
    @SerializedName("ip")
    private String ip;
    @SerializedName("device_token")
    private String device_token;
    /**
     * mobile_no is kept as text, so a leading zero or plus sign is sent as given, while user_id is
     * a number and goes out unquoted.
     */
    @SerializedName("mobile_no")
    private String mobile_no;
    /**
     * An int tops out at 2,147,483,647, so an id past that cannot be held here.
     */
    @SerializedName("user_id")
    private int user_id;

    /**
     * Arguments are positional and all but the last are Strings, so passing device_model before
     * device_manufacturer still compiles and sends each value under the other key.
     */
    public InitUserRequest(String device_os, String device_sdk, String device_manufacturer, String device_model, String device_product, String value6, String app_version_name, String app_version_code, String device_id, String value10, String ip, String device_token, String mobile_no, int user_id) {
        this.device_os = device_os;
        this.device_sdk = device_sdk;
        this.device_manufacturer = device_manufacturer;
        this.device_model = device_model;
        this.device_product = device_product;
        this.value6 = value6;
        this.app_version_name = app_version_name;
        this.app_version_code = app_version_code;
        this.device_id = device_id;
        this.value10 = value10;
        this.ip = ip;
        this.device_token = device_token;
        this.mobile_no = mobile_no;
        this.user_id = user_id;
    }
}
