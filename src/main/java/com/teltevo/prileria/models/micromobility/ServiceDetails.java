/*
 * Holds one micromobility service order as an immutable value that Gson maps to and from JSON.
 * Each field's JSON key is set by @SerializedName, and each field is marked @Expose so it is kept
 * even by a Gson built to require that annotation. The nested CaptainDetails (with its
 * CurrentVehicle), MetaData and Location classes model the nested JSON objects, and every class
 * here implements Serializable, so a whole instance can go through Java serialization. Values are
 * fixed at construction and only read afterwards through getters.
 */
package com.teltevo.prileria.models.micromobility;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * There is no no-arg constructor, so Gson builds instances without running the constructor below,
 * and any key absent from the JSON leaves its field at the Java default.
 */
public class ServiceDetails implements Serializable {

    @Expose
    @SerializedName("orderId")
    private final String orderId;
    @Expose
    @SerializedName("status")
    private final String status;
    @Expose
    @SerializedName("eta")
    private final Integer eta;
    @Expose
    @SerializedName("otp")
    private final String otp;
    @Expose
    @SerializedName("trackURL")
    private final String trackURL;
    @Expose
    @SerializedName("captainDetails")
    private final CaptainDetails captainDetails;
    @Expose
    @SerializedName("metadata")
    private final MetaData metadata;

    @Expose
    @SerializedName("location")
    private final Location location;

    /**
     * timestamp is a boxed Long and is null when the JSON has no "timestamp" key.
     */
    @Expose
    @SerializedName("timestamp")
    private final Long timestamp;

    /**
     * amount is a primitive float, so an absent or null "amount" reads as 0.0, which cannot be
     * told apart from a real zero amount.
     */
    @Expose
    @SerializedName("amount")
    private final float amount;

    /**
     * The ten arguments are assigned in field order with no validation; every object-typed
     * argument may be null.
     */
    public ServiceDetails(String orderId, String status, Integer eta, String otp, String trackURL, CaptainDetails captainDetails, MetaData metadata, Location location, Long timestamp, float amount) {
        this.orderId = orderId;
        this.status = status;
        this.eta = eta;
        this.otp = otp;
        this.trackURL = trackURL;
        this.captainDetails = captainDetails;
        this.metadata = metadata;
        this.location = location;
        this.timestamp = timestamp;
        this.amount = amount;
    }

    public float getAmount() {
        return amount;
    }

    public CaptainDetails getCaptainDetails() {
        return captainDetails;
    }

    public Integer getEta() {
        return eta;
    }

    public Location getLocation() {
        return location;
    }

    public MetaData getMetadata() {
        return metadata;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOtp() {
        return otp;
    }

    public String getStatus() {
        return status;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getTrackURL() {
        return trackURL;
    }

    /**
     * Every field is printed verbatim, including otp, trackURL and, through captainDetails, the
     * mobile value, so logging this object writes all of them.
     */
    @Override
    public String toString() {
        return "ServiceDetails{" +
                "orderId='" + orderId + '\'' +
                ", status='" + status + '\'' +
                ", eta=" + eta +
                ", otp='" + otp + '\'' +
                ", trackURL='" + trackURL + '\'' +
                ", captainDetails=" + captainDetails +
                ", metadata=" + metadata +
                ", location=" + location +
                ", timestamp=" + timestamp +
                ", amount=" + amount +
                '}';
    }

    /**
     * Maps the "captainDetails" JSON object, whose vehicle is a further nested object rather than
     * a plain string.
     */
    public static class CaptainDetails implements Serializable {
        @Expose
        @SerializedName("name")
        private final String name;
        @Expose
        @SerializedName("mobile")
        private final String mobile;
        @Expose
        @SerializedName("currentVehicle")
        private final CurrentVehicle currentVehicle;

        public CaptainDetails(String name, String mobile, CurrentVehicle currentVehicle) {
            this.name = name;
            this.mobile = mobile;
            this.currentVehicle = currentVehicle;
        }

        public CurrentVehicle getCurrentVehicle() {
            return currentVehicle;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            // currentVehicle is rendered through its own toString inside single quotes, giving for
            // example currentVehicle='CurrentVehicle{number='X'}'.
            return "CaptainDetails{" +
                    "name='" + name + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", currentVehicle='" + currentVehicle + '\'' +
                    '}';
        }

        /**
         * The innermost object, with the single key "number"; it is null on the parent if
         * "currentVehicle" is absent.
         */
        public static class CurrentVehicle implements Serializable {
            @Expose
            @SerializedName("number")
            private final String number;

            public CurrentVehicle(String number) {
                this.number = number;
            }

            public String getNumber() {
                return number;
            }

            @Override
            public String toString() {
                return "CurrentVehicle{" +
                        "number='" + number + '\'' +
                        '}';
            }
        }
    }

    /**
     * Wraps the single "referenceId" key of the "metadata" JSON object.
     */
    public static class MetaData implements Serializable {
        @Expose
        @SerializedName("referenceId")
        private final String referenceId;

        public MetaData(String referenceId) {
            this.referenceId = referenceId;
        }

        public String getReferenceId() {
            return referenceId;
        }

        @Override
        public String toString() {
            return "MetaData{" +
                    "referenceId='" + referenceId + '\'' +
                    '}';
        }
    }

    /**
     * Latitude and longitude are boxed Doubles, so either may be null; for example, {"latitude":
     * 12.9} gives a null longitude.
     */
    public static class Location implements Serializable {
        @Expose
        @SerializedName("latitude")
        private final Double latitude;
        @Expose
        @SerializedName("longitude")
        private final Double longitude;

        public Location(Double latitude, Double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public Double getLatitude() {
            return latitude;
        }

        public Double getLongitude() {
            return longitude;
        }

        @Override
        public String toString() {
            return "Location{" +
                    "latitude=" + latitude +
                    ", longitude=" + longitude +
                    '}';
        }
    }
}
