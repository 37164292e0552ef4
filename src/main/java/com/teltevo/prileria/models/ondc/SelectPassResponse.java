/*
 * Gson envelope for the select-pass call, carrying message and description strings and the
 * selected pass in data. data is typed as PassType, so Gson fills a PassType from the reply. The
 * static nested Data class holds a narrower set of the same keys with its own accessors. Because
 * it is static, it can be created without a SelectPassResponse.
 */
package com.teltevo.prileria.models.ondc;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SelectPassResponse implements Serializable {
    /**
     * Because the type is PassType, keys such as allowed_documents, is_ac and valid_till are also
     * read from the reply when present. Null when the key is absent.
     */
    @SerializedName("data")
    private PassType data;
    @SerializedName("description")
    private String description;
    @SerializedName("message")
    private String message;

    public PassType getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public String getMessage() {
        return message;
    }

    public void setData(PassType data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested model with ten keys that also appear on PassType. It has none of pass_type,
     * allowed_documents, is_ac, valid_till or fare_fetched, so those would be dropped if parsed
     * into this type.
     */
    public static class Data {

        @SerializedName("description")
        private String description;

        @SerializedName("item_id")
        private String itemId;

        /**
         * The field keeps the is prefix while its accessors are isActive and setActive. Gson maps
         * it by the is_active key regardless.
         */
        @SerializedName("is_active")
        private boolean isActive;

        /**
         * Unlike PassType, this field keeps the snake-case JSON name, which gives the accessor
         * pair isIs_document_required and setIs_document_required.
         */
        @SerializedName("is_document_required")
        private boolean is_document_required;

        @SerializedName("name")
        private String name;

        /**
         * Integer price. A fractional JSON value such as 49.5 makes Gson throw.
         */
        @SerializedName("price")
        private int price;

        @SerializedName("provider_id")
        private String providerId;

        @SerializedName("transaction_id")
        private String transactionId;

        @SerializedName("validity_as_string")
        private String validityAsString;

        /**
         * Stored independently of validityAsString. Nothing here keeps the day count and its text
         * form consistent.
         */
        @SerializedName("validity_in_days")
        private int validityInDays;

        public String getDescription() {
            return description;
        }

        public String getItemId() {
            return itemId;
        }

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }

        public String getProviderId() {
            return providerId;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public String getValidityAsString() {
            return validityAsString;
        }

        public int getValidityInDays() {
            return validityInDays;
        }

        /**
         * Bean-style getter only. Gson reads and writes the field directly, not through this
         * method.
         */
        public boolean isActive() {
            return isActive;
        }

        public boolean isIs_document_required() {
            return is_document_required;
        }

        public void setActive(boolean active) {
            isActive = active;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setIs_document_required(boolean is_document_required) {
            this.is_document_required = is_document_required;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setProviderId(String providerId) {
            this.providerId = providerId;
        }

        public void setTransactionId(String transactionId) {
            this.transactionId = transactionId;
        }

        public void setValidityAsString(String validityAsString) {
            this.validityAsString = validityAsString;
        }

        public void setValidityInDays(int validityInDays) {
            this.validityInDays = validityInDays;
        }

    }
}
