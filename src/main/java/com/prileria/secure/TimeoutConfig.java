/*
 * Protobuf-lite message holding a string name (field 1) and an optional b31 timeout (field 2).
 * Callers change it through Builder, whose setters call rj() and then the static access bridges
 * that alter the builder's held instance. dynamicMethod gives the runtime new instances, builders,
 * the field list and a lazily built parser.
 */
package com.prileria.secure;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class TimeoutConfig extends GeneratedMessageLite<TimeoutConfig, TimeoutConfig.Builder> implements TimeoutConfigOrBuilder {
    public static final int NAME_FIELD_NUMBER = 1;
    public static final int TIMEOUT_FIELD_NUMBER = 2;
    /**
     * Shared prototype built once in the static block. parseFrom, newBuilder, parser and
     * getDefaultInstance all start from it or return it, so it must not be mutated.
     */
    private static final TimeoutConfig DEFAULT_INSTANCE;
    /**
     * volatile so the double-checked creation in GET_PARSER publishes a fully constructed parser
     * to other threads.
     */
    private static volatile Parser<TimeoutConfig> PARSER;
    /**
     * Initialised to the empty string, so an unset name reads as "" rather than null.
     */
    private String name_ = "";
    /**
     * Null means no timeout was set; hasTimeout tests exactly this, and getTimeout substitutes
     * b31.gk().
     */
    private b31 timeout_;

    static {
        TimeoutConfig messageLite = new TimeoutConfig();
        DEFAULT_INSTANCE = messageLite;
        GeneratedMessageLite.registerDefaultInstance(TimeoutConfig.class, messageLite);
    }

    /**
     * Static bridges that Builder uses to change its held instance; each forwards to the matching
     * instance method with no extra checks.
     */
    public static void accessSetName(TimeoutConfig messageLite, String value) {
        messageLite.setName(value);
    }

    public static void accessClearName(TimeoutConfig messageLite) {
        messageLite.clearName();
    }

    public static void accessSetNameBytes(TimeoutConfig messageLite, ByteString value) {
        messageLite.setNameBytes(value);
    }

    public static void accessSetTimeout(TimeoutConfig messageLite, b31 value) {
        messageLite.setTimeoutValue(value);
    }

    public static void accessMergeTimeout(TimeoutConfig messageLite, b31 value) {
        messageLite.mergeTimeout(value);
    }

    public static void accessClearTimeout(TimeoutConfig messageLite) {
        messageLite.clearTimeout();
    }

    public final void clearName() {
        // Resets to the default instance's name, which is the empty string from the field
        // initialiser unless the shared prototype itself was changed.
        this.name_ = getDefaultInstanceCopy().getName();
    }

    public final void clearTimeout() {
        // Clears presence: afterwards hasTimeout is false and getTimeout returns b31.gk().
        this.timeout_ = null;
    }

    public static TimeoutConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final void mergeTimeout(b31 value) {
        // Throws NullPointerException for a null value before timeout_ is touched.
        value.getClass();
        b31 b31Var = this.timeout_;
        // If no timeout is set, or the set one is the b31.gk() default (checked by identity),
        // value is stored as is. Otherwise the current timeout goes through b31.ik, wj combines it
        // with value, and p6 yields the result. Example: with no timeout set, mergeTimeout(v)
        // makes getTimeout() return v itself.
        if (b31Var != null && b31Var != b31.gk()) {
            this.timeout_ = b31.ik(this.timeout_).wj(value).p6();
        } else {
            this.timeout_ = value;
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.Zi();
    }

    public final void setName(String value) {
        // getClass() doubles as a null check, so setName(null) throws NullPointerException and
        // name_ keeps its old value.
        value.getClass();
        this.name_ = value;
    }

    public final void setNameBytes(ByteString value) {
        // Throws IllegalArgumentException for bytes that are not valid UTF-8, leaving name_
        // unchanged; valid bytes become the stored String through m0().
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.name_ = value.m0();
    }

    public final void setTimeoutValue(b31 value) {
        value.getClass();
        this.timeout_ = value;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        // Hook that the protobuf-lite runtime calls in place of reflection; any MethodToInvoke not
        // listed throws UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new TimeoutConfig();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Field names in declaration order. The runtime locates the fields by these names,
                // so renaming name_ or timeout_ without updating this array breaks parsing and
                // serialising.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"name_", "timeout_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the first read skips the lock once the parser exists,
                // and the second read under the class lock stops two threads from each installing
                // a parser.
                Parser<TimeoutConfig> messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (TimeoutConfig.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new DefaultInstanceBasedParser<TimeoutConfig>(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports 1, meaning initialised, and the SET case below stores nothing, so
                // there is no memoized state to keep.
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public String getName() {
        return this.name_;
    }

    @Override
    public ByteString getNameBytes() {
        return ByteString.copyFromUtf8(this.name_);
    }

    @Override
    public b31 getTimeout() {
        b31 b31Var = this.timeout_;
        return b31Var == null ? b31.gk() : b31Var;
    }

    @Override
    public boolean hasTimeout() {
        return this.timeout_ != null;
    }

    /**
     * Despite its name, returns the very same DEFAULT_INSTANCE object as getDefaultInstance, not a
     * copy.
     */
    public static TimeoutConfig getDefaultInstanceCopy() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder(TimeoutConfig previous) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(previous);
    }

    public static TimeoutConfig parseFrom(InputStream input) throws IOException {
        // Each parseFrom and parseDelimitedFrom overload passes the prototype and the input to a
        // GeneratedMessageLite helper, which yields a new TimeoutConfig. Malformed data is
        // reported through the declared exception types.
        return GeneratedMessageLite.Ej(DEFAULT_INSTANCE, input);
    }

    public static Parser<TimeoutConfig> parser() {
        return DEFAULT_INSTANCE.ig();
    }

    public static TimeoutConfig parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TimeoutConfig parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TimeoutConfig parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.Fj(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TimeoutConfig parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TimeoutConfig parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.Kj(DEFAULT_INSTANCE, input);
    }

    public static TimeoutConfig parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.Lj(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TimeoutConfig parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TimeoutConfig parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TimeoutConfig parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TimeoutConfig parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TimeoutConfig parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    /**
     * Getters read the held instance directly without calling rj(), and every setter returns this
     * so calls can be chained.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<TimeoutConfig, TimeoutConfig.Builder> implements TimeoutConfigOrBuilder {
        public Builder() {
            super(TimeoutConfig.getDefaultInstance());
        }

        public TimeoutConfig.Builder clearName() {
            rj();
            TimeoutConfig.accessClearName(instance);
            return this;
        }

        public TimeoutConfig.Builder clearTimeout() {
            rj();
            TimeoutConfig.accessClearTimeout(instance);
            return this;
        }

        public TimeoutConfig.Builder mergeTimeout(b31 value) {
            rj();
            TimeoutConfig.accessMergeTimeout(instance, value);
            return this;
        }

        @Override
        public b31 getTimeout() {
            return instance.getTimeout();
        }

        public TimeoutConfig.Builder setName(String value) {
            rj();
            TimeoutConfig.accessSetName(instance, value);
            return this;
        }

        public TimeoutConfig.Builder setNameBytes(ByteString value) {
            rj();
            TimeoutConfig.accessSetNameBytes(instance, value);
            return this;
        }

        public TimeoutConfig.Builder setTimeout(b31.b builderForValue) {
            rj();
            // Stores builderForValue.z6(); a null builderForValue throws NullPointerException only
            // after rj() has already run.
            TimeoutConfig.accessSetTimeout(instance, builderForValue.z6());
            return this;
        }

        public TimeoutConfig.Builder setTimeout(b31 value) {
            rj();
            TimeoutConfig.accessSetTimeout(instance, value);
            return this;
        }

        @Override
        public ByteString getNameBytes() {
            return instance.getNameBytes();
        }

        @Override
        public String getName() {
            return instance.getName();
        }

        @Override
        public boolean hasTimeout() {
            return instance.hasTimeout();
        }
    }

}
