package com.teltevo.prileria.models.ondc;

import com.prileria.secure.DL0;

import java.io.Serializable;

/**
 * data is typed as PassType; the nested Data class does not implement Serializable.
 */
public class SelectPassResponse implements Serializable {
    @DL0("data")
    private PassType data;
    @DL0("description")
    private String description;
    @DL0("message")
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
     * Carries a subset of PassType's keys, without allowed_documents, is_ac, pass_type, valid_till
     * or fare_fetched.
     */
    public static class Data {

        @DL0("description")
        private String description;

        @DL0("item_id")
        private String itemId;

        @DL0("is_active")
        private boolean isActive;

        /**
         * The snake_case field name makes the accessors isIs_document_required and
         * setIs_document_required, unlike PassType's isDocumentRequired.
         */
        @DL0("is_document_required")
        private boolean is_document_required;

        @DL0("name")
        private String name;

        @DL0("price")
        private int price;

        @DL0("provider_id")
        private String providerId;

        @DL0("transaction_id")
        private String transactionId;

        @DL0("validity_as_string")
        private String validityAsString;

        @DL0("validity_in_days")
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
         * isActive() and setActive() expose field isActive as the JavaBean property "active".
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
