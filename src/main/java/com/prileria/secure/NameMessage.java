/*
 * Protobuf-lite message with one string field, name, which is field number 1. A single
 * DEFAULT_INSTANCE is the prototype for builders and for every parseFrom overload, each of which
 * hands it and its input to a static GeneratedMessageLite helper. The Builder edits its instance
 * only through the static setters, each preceded by rj(). dynamicMethod is the hook the runtime
 * calls to create instances, builders, message info and the shared parser.
 */
package com.prileria.secure;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class NameMessage extends GeneratedMessageLite<NameMessage, NameMessage.Builder> implements NameMessageOrBuilder {

    private static final NameMessage DEFAULT_INSTANCE;
    public static final int NAME_FIELD_NUMBER = 1;
    /**
     * Created lazily by dynamicMethod under a lock on the class; volatile so other threads see a
     * fully built parser.
     */
    private static volatile Parser<NameMessage> PARSER;
    /**
     * Never null: setName rejects null, and clearName restores the default instance's value.
     */
    private String name_ = "";

    static {
        NameMessage nameMessage = new NameMessage();
        DEFAULT_INSTANCE = nameMessage;
        // Registration happens once, at class load, before any builder or parser can be requested.
        GeneratedMessageLite.registerDefaultInstance(NameMessage.class, nameMessage);
    }

    public static NameMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setNameOf(NameMessage nameMessage, String name) {
        nameMessage.setName(name);
    }

    public static void clearNameOf(NameMessage nameMessage) {
        nameMessage.clearName();
    }

    public static void setNameBytesOf(NameMessage nameMessage, ByteString byteString) {
        nameMessage.setNameBytes(byteString);
    }

    /**
     * Returns the shared default instance itself, not a copy.
     */
    public static NameMessage getDefaultInstanceCopy() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.Zi();
    }

    public static Builder newBuilderFrom(NameMessage nameMessage) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(nameMessage);
    }

    public static NameMessage parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.Ej(DEFAULT_INSTANCE, inputStream);
    }

    public static NameMessage parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.Fj(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static NameMessage parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.Gj(DEFAULT_INSTANCE, byteString);
    }

    public static NameMessage parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.Hj(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static NameMessage parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.Ij(DEFAULT_INSTANCE, codedInputStream);
    }

    public static NameMessage parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.Jj(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    /**
     * These InputStream overloads route to other helpers than the parseFrom(InputStream)
     * overloads.
     */
    public static NameMessage parseFrom2(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.Kj(DEFAULT_INSTANCE, inputStream);
    }

    public static NameMessage parseFrom2(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.Lj(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static NameMessage parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.Mj(DEFAULT_INSTANCE, byteBuffer);
    }

    public static NameMessage parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.Nj(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static NameMessage parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.Oj(DEFAULT_INSTANCE, bytes);
    }

    public static NameMessage parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.Pj(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
    }

    public static Parser<NameMessage> getParser() {
        return DEFAULT_INSTANCE.ig();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<NameMessage, Builder> implements NameMessageOrBuilder {
        public Builder() {
            // Starts from the shared default instance; rj() runs before each change, so keep that
            // order in any new setter.
            super(NameMessage.getDefaultInstance());
        }

        public Builder clearName() {
            rj();
            NameMessage.clearNameOf(instance);
            return this;
        }

        @Override
        public String getName() {
            return instance.getName();
        }

        @Override
        public ByteString getNameBytes() {
            return instance.getNameBytes();
        }

        public Builder setName(String name) {
            rj();
            NameMessage.setNameOf(instance, name);
            return this;
        }

        public Builder setNameBytes(ByteString byteString) {
            rj();
            NameMessage.setNameBytesOf(instance, byteString);
            return this;
        }
    }

    @Override
    public String getName() {
        return this.name_;
    }

    @Override
    public ByteString getNameBytes() {
        // Encodes name_ as UTF-8 into a new ByteString on every call; no bytes are cached.
        return ByteString.copyFromUtf8(this.name_);
    }

    public final void clearName() {
        // Takes the value from the default instance rather than a literal, so the two stay in
        // step.
        this.name_ = getDefaultInstanceCopy().getName();
    }

    public final void setName(String name) {
        // Throws NullPointerException for null before the field changes, so name_ never becomes
        // null.
        name.getClass();
        this.name_ = name;
    }

    public final void setNameBytes(ByteString byteString) {
        // Bytes that are not valid UTF-8 make the protobuf check throw, leaving name_ unchanged.
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.name_ = byteString.m0();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new NameMessage();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                // Lists the message's Java field names in field order for the runtime's schema;
                // the entry must match name_ exactly.
                Object[] objects = {"name_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<NameMessage> messageParser = PARSER;
                // Double-checked locking: the second read under the lock keeps two threads from
                // both creating a parser.
                if (messageParser == null) {
                    synchronized (NameMessage.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                // Answers with a constant whatever the field contents; the set request below is
                // ignored and returns null.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                // Any other method kind is not supported by this message.
                throw new UnsupportedOperationException();
        }
    }
}
