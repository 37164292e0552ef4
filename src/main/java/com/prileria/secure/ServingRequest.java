/*
 * A generated-style message with two string fields, requestId_ as field 1 and servingData_ as
 * field 2. All parsing goes through the oz1 base with the DEFAULT_INSTANCE that the static block
 * creates and registers. The nested Builder changes the message held in b_3, calling rj() before
 * every edit and reusing the outer instance setters. The dj hook answers the base class's requests
 * for field info, the default instance, a lazily made parser, new messages and new builders.
 */
package com.prileria.secure;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class ServingRequest extends
        oz1<ServingRequest, ServingRequest.Builder> implements
    ServingRequestOrBuilder {
    /**
     * Both fields start as empty strings rather than null, so a fresh message, including the
     * default instance, returns a String from each getter.
     */
    public ServingRequest() {
        requestId_ = "";
        servingData_ = "";
    }

    /**
     * Wire number of requestId_; it matches the first name in the BUILD_MESSAGE_INFO list inside
     * dj.
     */
    public static final int REQUEST_ID_FIELD_NUMBER = 1;
    private String requestId_;

    @Override
    public String getRequestId() {
        return requestId_;
    }

    @Override
    public jz getRequestIdBytes() {
        // The jz is made from the current string on every call, so it reflects any later set or
        // clear only when called again.
        return jz.u(requestId_);
    }

    public final void setRequestId(String s) {
        // A null value throws NullPointerException before the field is written, so the previous
        // value stays in place.
        Objects.requireNonNull(s);
        requestId_ = s;
    }

    public final void clearRequestId() {
        // Copies the value from the default instance, which the no-arg constructor gave an empty
        // string.
        requestId_ = getDefaultInstance().getRequestId();
    }

    public final void setRequestIdBytes(
            jz value) {
        z0.r8(value);
        // After z0.r8 is applied to the bytes, the string from value.m0() becomes the stored
        // value.
        requestId_ = value.m0();
    }

    public static final int SERVING_DATA_FIELD_NUMBER = 2;
    private String servingData_;

    @Override
    public String getServingData() {
        return servingData_;
    }

    @Override
    public jz getServingDataBytes() {
        return jz.u(servingData_);
    }

    public final void setServingData(
            String s) {
        Objects.requireNonNull(s);
        servingData_ = s;
    }

    /**
     * Filled in on the first GET_PARSER request in dj; volatile, so a parser written under the
     * lock is seen fully built by threads that read it without locking.
     */
    private static volatile r34<ServingRequest>
            PARSER;

    public final void clearServingData() {
        servingData_ = getDefaultInstance().getServingData();
    }

    public final void setServingDataBytes(
            jz value) {
        z0.r8(value);
        servingData_ = value.m0();
    }

    /**
     * Each parseFrom and parseDelimitedFrom overload hands DEFAULT_INSTANCE and the input to a
     * matching oz1 helper; the ByteBuffer, jz and byte[] forms declare qi2, while the InputStream
     * and x80 forms declare IOException.
     */
    public static ServingRequest parseFrom(
            ByteBuffer data)
            throws qi2 {
        return oz1.Mj(DEFAULT_INSTANCE, data);
    }

    public static ServingRequest parseFrom(
            ByteBuffer data,
            oc1 extensionRegistry)
            throws qi2 {
        return oz1.Nj(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ServingRequest parseFrom(jz data)
            throws qi2 {
        return oz1.Gj(DEFAULT_INSTANCE, data);
    }

    public static ServingRequest parseFrom(
            jz data,
            oc1 extensionRegistry)
            throws qi2 {
        return oz1.Hj(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ServingRequest parseFrom(byte[] data)
            throws qi2 {
        return oz1.Oj(DEFAULT_INSTANCE, data);
    }

    public static ServingRequest parseFrom(
            byte[] data,
            oc1 extensionRegistry)
            throws qi2 {
        return oz1.Pj(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ServingRequest parseFrom(InputStream input)
            throws IOException {
        return oz1.Kj(
                DEFAULT_INSTANCE, input);
    }

    public static ServingRequest parseFrom(
            InputStream input,
            oc1 extensionRegistry)
            throws IOException {
        return oz1.Lj(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ServingRequest parseDelimitedFrom(InputStream input)
            throws IOException {
        return oz1.Ej(DEFAULT_INSTANCE, input);
    }

    public static ServingRequest parseDelimitedFrom(
            InputStream input,
            oc1 extensionRegistry)
            throws IOException {
        return oz1.Fj(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ServingRequest parseFrom(
            x80 input)
            throws IOException {
        return oz1.Ij(DEFAULT_INSTANCE, input);
    }

    public static ServingRequest parseFrom(
            x80 input,
            oc1 extensionRegistry)
            throws IOException {
        return oz1.Jj(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * A plain builder comes from the default instance's Zi(), while newBuilder(prototype) passes
     * the given message to aj instead.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.Zi();
    }

    public static Builder newBuilder(ServingRequest prototype) {
        return (Builder) DEFAULT_INSTANCE.aj(prototype);
    }

    /**
     * Each set or clear method calls rj() first and then runs the outer class's method on b_3, so
     * the null checks and default values stay in one place; getters read b_3 without calling rj().
     */
    public static final class Builder extends
            oz1.b<
                    ServingRequest, Builder> implements
            ServingRequestOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public String getRequestId() {
            return b_3.getRequestId();
        }

        public Builder setRequestId(String value) {
            rj();
            b_3.setRequestId(value);
            return this;
        }

        @Override
        public jz getRequestIdBytes() {
            return b_3.getRequestIdBytes();
        }

        public Builder setRequestIdBytes(jz value) {
            rj();
            b_3.setRequestIdBytes(value);
            return this;
        }

        public Builder clearRequestId() {
            rj();
            b_3.clearRequestId();
            return this;
        }

        @Override
        public String getServingData() {
            return b_3.getServingData();
        }

        public Builder setServingData(
                String value) {
            rj();
            b_3.setServingData(value);
            return this;
        }

        @Override
        public jz getServingDataBytes() {
            return b_3.getServingDataBytes();
        }

        public Builder setServingDataBytes(
                jz value) {
            rj();
            b_3.setServingDataBytes(value);
            return this;
        }

        public Builder clearServingData() {
            rj();
            b_3.clearServingData();
            return this;
        }
    }

    public static ServingRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static r34<ServingRequest> parser() {
        return DEFAULT_INSTANCE.ig();
    }

    private static final ServingRequest DEFAULT_INSTANCE;

    static {
        ServingRequest defaultInstance = new ServingRequest();
        // DEFAULT_INSTANCE is assigned before oz1.Xj runs, so the registration and any dj call it
        // triggers see a non-null instance.
        DEFAULT_INSTANCE = defaultInstance;
        oz1.Xj(
                ServingRequest.class, defaultInstance);
    }

    /**
     * The oz1 base calls this hook with an oz1.i operation; any operation the switch does not
     * handle falls through to UnsupportedOperationException.
     */
    @Override
    public final Object dj(
            oz1.i method,
            Object arg0, Object arg1) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always returns 1, so the message always counts as initialized, and the SET case
                // has nothing to store.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case BUILD_MESSAGE_INFO: {
                // Field names handed to oz1.Bj, listed in the order of field numbers 1 and 2 and
                // spelled exactly like the Java fields.
                Object[] objects = new Object[]{
                        "requestId_",
                        "servingData_",
                };
                return oz1.Bj(
                        DEFAULT_INSTANCE, "", objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                // Double-checked locking: the unlocked read skips the lock once a parser exists,
                // and the second read inside the lock stops two threads from each making one.
                r34<ServingRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (ServingRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new oz1.c<ServingRequest>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
            case NEW_MUTABLE_INSTANCE : {
                // Returns a new empty message with both fields set to empty strings, separate from
                // DEFAULT_INSTANCE.
                return new ServingRequest();
            }
            case NEW_BUILDER : {
                return new Builder();
            }
        }
        throw new UnsupportedOperationException();
    }

}
