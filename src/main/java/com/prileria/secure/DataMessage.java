/*
 * Protocol-buffer style message with no fields, built on MessageBase. MessageBase drives it
 * through dynamicMethod, asking for new instances, builders, message info, the shared default
 * instance and a parser. The static initializer creates and registers the default instance. Every
 * parse overload hands that instance to MessageBase as the prototype, and builders also start from
 * it. The parser is created lazily on first request and shared.
 */
package com.prileria.secure;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final  class DataMessage extends
        MessageBase<
                DataMessage, DataMessage.Builder> implements
        DataMessageOrBuilder {
    @Override
    public final Object dynamicMethod(
            MessageBase.MethodToInvoke method, Object arg0, Object arg1) {
        // Each MethodToInvoke constant maps to one result. A constant that no case handles falls
        // through to the UnsupportedOperationException below.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new DataMessage();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Message info built from the default instance, with no extra objects passed.
                return MessageBase.newMessageInfo(DEFAULT_INSTANCE, "\0\0", null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<DataMessage> parser = PARSER;
                // Double-checked locking: the unsynchronized read covers the common case, and the
                // second read inside the lock stops two threads from each installing a parser.
                if (parser == null) {
                    synchronized (DataMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new MessageBase.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Reports the message as already initialized, so no required-field check runs.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                // Nothing is stored, since the initialized state is fixed.
                return null;
        }
        throw new UnsupportedOperationException();
    }

    /**
     * volatile makes the parser built under the lock fully visible to threads that read it without
     * locking.
     */
    private static volatile Parser<DataMessage> PARSER;
    private static final DataMessage DEFAULT_INSTANCE;

    static {
        DataMessage defaultInstance = new DataMessage();
        // Assigned before registration, so the registered instance and getDefaultInstance return
        // the same object.
        DEFAULT_INSTANCE = defaultInstance;
        MessageBase.registerDefaultInstance(DataMessage.class, defaultInstance);
    }

    public static
    DataMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Same object as getDefaultInstance.
     */
    public static DataMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static
    Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static
    Builder newBuilder(
            DataMessage prototype) {
        // The builder starts from the default instance and copies in the prototype.
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static DataMessage parseFrom(InputStream input) throws IOException {
        return MessageBase.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DataMessage parseFrom(InputStream input, ExtensionRegistry extensionRegistry) throws IOException {
        return MessageBase.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DataMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return MessageBase.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DataMessage parseFrom(ByteString data, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return MessageBase.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DataMessage parseFrom(CodedInputStream input) throws IOException {
        return MessageBase.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DataMessage parseFrom(CodedInputStream input, ExtensionRegistry extensionRegistry) throws IOException {
        return MessageBase.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a length prefix first, so several messages can be read one after another from one
     * stream.
     */
    public static DataMessage parseDelimitedFrom(InputStream input) throws IOException {
        return MessageBase.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static DataMessage parseDelimitedFrom(InputStream input, ExtensionRegistry extensionRegistry) throws IOException {
        return MessageBase.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DataMessage parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return MessageBase.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DataMessage parseFrom(ByteBuffer data, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return MessageBase.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DataMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return MessageBase.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DataMessage parseFrom(byte[] data, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return MessageBase.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static
    Parser<
            DataMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends
            MessageBase.BaseBuilder<
                    DataMessage, Builder> implements
            DataMessageOrBuilder {
        public Builder() {
            // Every builder starts from the shared default instance.
            super(DataMessage.getDefaultInstance());
        }
    }
}
