/*
 * Gson model of a pass product offered by a provider: name, description, price, validity, document
 * rules, AC flag and the ids used to pick it. PassTypes wraps a list of these, SelectPassResponse
 * returns one as data, and Pass holds one under pass_type. Its provider_id, item_id and
 * transaction_id keys are the same keys SelectPassRequest sends. Getters hand back stored
 * references, including the allowed-documents list, without copying.
 */
package com.teltevo.prileria.models.ondc;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PassType implements Serializable {

    @SerializedName("description")
    private String description;

    @SerializedName("item_id")
    private String itemId;

    /**
     * The field keeps the is prefix while its accessors are isActive and setActive. Gson matches
     * JSON by the SerializedName key, so the Java names do not affect parsing.
     */
    @SerializedName("is_active")
    private boolean isActive;

    @SerializedName("is_document_required")
    private boolean isDocumentRequired;

    /**
     * Read by two getters, isIs_ac and isAc, which both return this same field.
     */
    @SerializedName("is_ac")
    private boolean is_ac;

    /**
     * List of accepted document kinds. It is null when the key is absent, and getAllowedDocuments
     * returns the list itself, so changes by a caller show up here.
     */
    @SerializedName("allowed_documents")
    private ArrayList<String> allowedDocuments;

    @SerializedName("name")
    private String name;

    /**
     * Integer price. Gson throws on a fractional JSON value such as 49.5.
     */
    @SerializedName("price")
    private int price;

    @SerializedName("provider_id")
    private String providerId;

    /**
     * A plain string kept apart from name and description. Nothing here derives one from another.
     */
    @SerializedName("pass_type")
    private String passType;

    @SerializedName("transaction_id")
    private String transactionId;

    @SerializedName("validity_as_string")
    private String validityAsString;

    /**
     * Stored independently of validityAsString. Nothing here keeps the day count and its text form
     * in step.
     */
    @SerializedName("validity_in_days")
    private int validityInDays;

    /**
     * Expiry is kept as a raw string with no date parsing. An absent key leaves it null.
     */
    @SerializedName("valid_till")
    private String valid_till;

    /**
     * A missing key leaves this false, the same as an explicit false.
     */
    @SerializedName("fare_fetched")
    private boolean fare_fetched;

    // Getters
    public String getDescription() {
        return description;
    }

    public String getItemId() {
        return itemId;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isDocumentRequired() {
        return isDocumentRequired;
    }

    public boolean isIs_ac() {
        return is_ac;
    }

    public ArrayList<String> getAllowedDocuments() {
        return allowedDocuments;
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
     * Same result as isIs_ac; both read is_ac.
     */
    public boolean isAc() {
        return is_ac;
    }

    public String getPassType() {
        return passType;
    }

    public String getValid_till() {
        return valid_till;
    }

    public boolean isFare_fetched() {
        return fare_fetched;
    }

    // Setters
    public void setDescription(String description) {
        this.description = description;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * The setter names drop the is prefix, as in setActive and setDocumentRequired, while the
     * fields keep it. setIs_ac keeps the prefix.
     */
    public void setActive(boolean active) {
        isActive = active;
    }

    public void setDocumentRequired(boolean documentRequired) {
        isDocumentRequired = documentRequired;
    }

    public void setIs_ac(boolean is_ac) {
        this.is_ac = is_ac;
    }

    public void setAllowedDocuments(ArrayList<String> allowedDocuments) {
        this.allowedDocuments = allowedDocuments;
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

    public void setPassType(String passType) {
        this.passType = passType;
    }

    public void setValid_till(String valid_till) {
        this.valid_till = valid_till;
    }

    public void setFare_fetched(boolean fare_fetched) {
        this.fare_fetched = fare_fetched;
    }
}
