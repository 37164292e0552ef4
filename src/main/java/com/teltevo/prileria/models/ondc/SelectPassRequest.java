/*
 * Gson request body that names a pass to select by provider id, item id and transaction id. These
 * are the same JSON keys that PassType carries, so its values can be copied across one by one
 * through the setters.
 */
package com.teltevo.prileria.models.ondc;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SelectPassRequest implements Serializable {

    @SerializedName("provider_id")
    private String provider_id;

    @SerializedName("item_id")
    private String item_id;

    /**
     * The Java name id maps to the transaction_id key, so getId and setId read and write the
     * transaction id.
     */
    @SerializedName("transaction_id")
    private String id;

    public String getId() {
        return id;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getProvider_id() {
        return provider_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setProvider_id(String provider_id) {
        this.provider_id = provider_id;
    }
}
