/*
 * Gson model of a pass as returned in the data field of the initiate and confirm responses. It
 * holds holder identity, payment and claim status, string timestamps, a PassFare breakdown, the
 * chosen PassType, service details with the QR payload, and a list of payment transactions. Gson
 * fills the nested objects and the transaction array from the matching JSON objects. Getters
 * return the stored references, so nested objects and the list are shared with the caller, not
 * copied.
 */
package com.teltevo.prileria.models.ondc;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Pass implements Serializable {

    /**
     * Static nested class, so Gson can create it without an enclosing Pass. It groups the agency,
     * the QR payload and a variant string from the service_details object.
     */
    public static class ServiceDetails implements Serializable {

        @SerializedName("agency")
        private String agency;

        /**
         * The QR content arrives as a plain string under pass_qr. This class does not decode or
         * check it.
         */
        @SerializedName("pass_qr")
        private String passQr;

        @SerializedName("variant")
        private String variant;

        // Getters
        public String getAgency() {
            return agency;
        }

        public String getPassQr() {
            return passQr;
        }

        public String getVariant() {
            return variant;
        }

        // Setters
        public void setAgency(String agency) {
            this.agency = agency;
        }

        public void setPassQr(String passQr) {
            this.passQr = passQr;
        }

        public void setVariant(String variant) {
            this.variant = variant;
        }
    }

    /**
     * A whole number: Gson throws on a fractional JSON value such as 10.5 for an int field.
     * Transaction.amount below is a double and would accept it.
     */
    @SerializedName("amount")
    private int amount;

    /**
     * An integer code. A missing key also leaves 0, so an absent status and a code of 0 look the
     * same.
     */
    @SerializedName("claim_status")
    private int claimStatus;

    /**
     * Timestamps stay as raw strings. There is no parsing or time-zone handling anywhere in this
     * class, and the same holds for updatedAt and validTill.
     */
    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("dob")
    private String dob;

    /**
     * Nested fare breakdown. Null when the key is absent, so fare fields cannot be read without a
     * null check.
     */
    @SerializedName("fare")
    private PassFare fare;

    @SerializedName("govt_id")
    private String govtId;

    @SerializedName("govt_id_number")
    private String govtIdNumber;

    @SerializedName("pass_type")
    private PassType passType;

    @SerializedName("payment_status")
    private String paymentStatus;

    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("photo")
    private String photo;

    @SerializedName("pnr")
    private String pnr;

    /**
     * Null when the JSON has no service_details object. In that case there is no QR string to read
     * from this pass.
     */
    @SerializedName("service_details")
    private ServiceDetails serviceDetails;

    @SerializedName("status")
    private String status;

    /**
     * Named in the singular but mapped from a JSON array. It is null if the key is absent and an
     * empty list if the array is empty.
     */
    @SerializedName("transaction")
    private List<Transaction> transaction;

    @SerializedName("transit_option")
    private TransitOption transitOption;

    @SerializedName("transit_pnr")
    private String transitPnr;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("user_name")
    private String userName;

    @SerializedName("valid_till")
    private String validTill;

    /**
     * The explicit no-arg constructor lets Gson create instances directly. Keys absent from the
     * JSON then keep the Java defaults: 0 for int, null for objects.
     */
    public Pass() {
    }

    public int getAmount() {
        return amount;
    }

    public int getClaimStatus() {
        return claimStatus;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDob() {
        return dob;
    }

    public PassFare getFare() {
        return fare;
    }

    public String getGovtId() {
        return govtId;
    }

    public String getGovtIdNumber() {
        return govtIdNumber;
    }

    public PassType getPassType() {
        return passType;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPnr() {
        return pnr;
    }

    public ServiceDetails getServiceDetails() {
        return serviceDetails;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this Pass.
     */
    public List<Transaction> getTransaction() {
        return transaction;
    }

    public TransitOption getTransitOption() {
        return transitOption;
    }

    public String getTransitPnr() {
        return transitPnr;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUserName() {
        return userName;
    }

    public String getValidTill() {
        return validTill;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setClaimStatus(int claimStatus) {
        this.claimStatus = claimStatus;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setFare(PassFare fare) {
        this.fare = fare;
    }

    public void setGovtId(String govtId) {
        this.govtId = govtId;
    }

    public void setGovtIdNumber(String govtIdNumber) {
        this.govtIdNumber = govtIdNumber;
    }

    public void setPassType(PassType passType) {
        this.passType = passType;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPnr(String pnr) {
        this.pnr = pnr;
    }

    public void setServiceDetails(ServiceDetails serviceDetails) {
        this.serviceDetails = serviceDetails;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransaction(List<Transaction> transaction) {
        this.transaction = transaction;
    }

    public void setTransitOption(TransitOption transitOption) {
        this.transitOption = transitOption;
    }

    public void setTransitPnr(String transitPnr) {
        this.transitPnr = transitPnr;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setValidTill(String validTill) {
        this.validTill = validTill;
    }

    /**
     * One payment record on the pass, with amount, gateway order id and statuses. createdAt and
     * status are public and can be assigned directly as well as through their setters. The other
     * fields are reachable only through accessors.
     */
    public static class Transaction implements Serializable {
        /**
         * A double, unlike the int amounts on Pass and PassFare, so a value such as 99.5 parses
         * here without error.
         */
        @SerializedName("amount")
        private double amount;

        /**
         * Public field: code can assign it directly, bypassing setCreatedAt. Gson maps it the same
         * way as the private fields.
         */
        @SerializedName("created_at")
        public String createdAt;

        @SerializedName("gateway_order_id")
        private String gatewayOrderId;

        @SerializedName("gateway_transaction_status")
        private String gatewayTransactionStatus;

        @SerializedName("status")
        public String status;

        @SerializedName("transaction_type")
        private String transactionType;

        // Getters
        public double getAmount() {
            return amount;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getGatewayOrderId() {
            return gatewayOrderId;
        }

        public String getGatewayTransactionStatus() {
            return gatewayTransactionStatus;
        }

        public String getStatus() {
            return status;
        }

        public String getTransactionType() {
            return transactionType;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setGatewayOrderId(String gatewayOrderId) {
            this.gatewayOrderId = gatewayOrderId;
        }

        public void setGatewayTransactionStatus(String gatewayTransactionStatus) {
            this.gatewayTransactionStatus = gatewayTransactionStatus;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTransactionType(String transactionType) {
            this.transactionType = transactionType;
        }
    }
}
