/*
 * A protocol buffer lite message with two string fields, id (number 1) and version (number 2),
 * both empty by default. Callers normally change it through the nested Builder. Each Builder
 * setter first copies on write and then calls a static access method, which forwards to an
 * *Internal mutator. The static parse overloads hand DEFAULT_INSTANCE to GeneratedMessageLite as
 * the prototype. The runtime calls back into dynamicMethod to create instances and builders and to
 * get the lazily made shared parser.
 */
package com.prileria.secure;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class VersionedId extends GeneratedMessageLite<VersionedId, VersionedId.Builder> implements VersionedIdOrBuilder {
    public static final int ID_FIELD_NUMBER = 1;
    public static final int VERSION_FIELD_NUMBER = 2;
    /**
     * Shared prototype passed to every parse and builder call below; getDefaultInstance and
     * getDefaultValue both return it.
     */
    private static final VersionedId DEFAULT_INSTANCE = new VersionedId();
    /**
     * Created on the first GET_PARSER request; volatile so that a thread seeing a non-null value
     * also sees a fully built parser.
     */
    private static volatile MessageParser<VersionedId> PARSER;
    /**
     * Both fields start as the empty string, not null, and the setters below reject null.
     */
    private String id_ = "";
    private String version_ = "";

    static {
        // Registers the default instance with the runtime when the class loads.
        GeneratedMessageLite.registerDefaultInstance(VersionedId.class, DEFAULT_INSTANCE);
    }

    public static VersionedId getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The access helpers let Builder mutate the message it wraps; they add no checks beyond those
     * in the Internal methods they call.
     */
    public static void accessSetId(VersionedId versionedId, String value) {
        versionedId.setIdInternal(value);
    }

    public static void accessClearId(VersionedId versionedId) {
        versionedId.clearIdInternal();
    }

    public static void accessSetIdBytes(VersionedId versionedId, ByteString byteString) {
        versionedId.setIdBytesInternal(byteString);
    }

    public static void accessSetVersion(VersionedId versionedId, String value) {
        versionedId.setVersionInternal(value);
    }

    public static void accessClearVersion(VersionedId versionedId) {
        versionedId.clearVersionInternal();
    }

    public static void accessSetVersionBytes(VersionedId versionedId, ByteString byteString) {
        versionedId.setVersionBytesInternal(byteString);
    }

    public static VersionedId getDefaultValue() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder)DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Returns a builder pre-filled with the given message's fields, so edits apply to a copy.
     */
    public static Builder newBuilder(VersionedId versionedId) {
        return (Builder)DEFAULT_INSTANCE.createBuilder(versionedId);
    }

    /**
     * Reads a varint length prefix before the message, so several messages can follow one another
     * in one stream.
     */
    public static VersionedId parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static VersionedId parseDelimitedFrom(InputStream inputStream, ExtensionRegistry extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    /**
     * Each parseFrom overload delegates to GeneratedMessageLite with DEFAULT_INSTANCE as the
     * prototype; malformed input raises the declared exception.
     */
    public static VersionedId parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static VersionedId parseFrom(ByteString byteString, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static VersionedId parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static VersionedId parseFrom(CodedInputStream codedInputStream, ExtensionRegistry extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
    }

    public static VersionedId parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static VersionedId parseFrom(InputStream inputStream, ExtensionRegistry extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static VersionedId parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static VersionedId parseFrom(ByteBuffer byteBuffer, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static VersionedId parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static VersionedId parseFrom(byte[] bArr, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistry);
    }

    public static MessageParser<VersionedId> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Resets id to the default instance's value, the empty string; clearVersionInternal does the
     * same for version.
     */
    public final void clearIdInternal() {
        this.id_ = getDefaultValue().getId();
    }

    public final void clearVersionInternal() {
        this.version_ = getDefaultValue().getVersion();
    }

    @Override
    public ByteString getIdBytes() {
        // Encodes id as UTF-8 on each call; for example, id "é" gives a two-byte ByteString for a
        // single character.
        return ByteString.copyFromUtf8(this.id_);
    }

    @Override
    public ByteString getVersionBytes() {
        return ByteString.copyFromUtf8(this.version_);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // The protobuf-lite runtime calls this in place of reflection, and each case returns the
        // object that was asked for.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new VersionedId();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objectInfoFields = new Object[]{"", "version_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", objectInfoFields);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the unlocked read skips the lock once the parser exists,
                // and the second read inside the lock stops two threads from each creating one.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (VersionedId.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            PARSER = messageParser = new GeneratedMessageLite.DefaultInstanceBasedParser<VersionedId>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return messageParser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Always reports 1, meaning initialized.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                // Nothing is cached, so the set request is ignored.
                return null;
            }
        }
        // Reached only for a MethodToInvoke value not handled above.
        throw new UnsupportedOperationException();
    }

    @Override
    public String getId() {
        return this.id_;
    }

    @Override
    public String getVersion() {
        return this.version_;
    }

    public final void setIdInternal(String string2) {
        // Throws NullPointerException on null before assigning, so id never becomes null.
        string2.getClass();
        this.id_ = string2;
    }

    public final void setIdBytesInternal(ByteString value) {
        // Rejects a ByteString that is not valid UTF-8 before decoding it, so malformed bytes
        // never reach id.
        Internal.checkByteStringIsUtf8(value);
        this.id_ = value.toStringUtf8();
    }

    public final void setVersionInternal(String string2) {
        string2.getClass();
        this.version_ = string2;
    }

    public final void setVersionBytesInternal(ByteString value) {
        // Same UTF-8 check as for id, applied to version.
        Internal.checkByteStringIsUtf8(value);
        this.version_ = value.toStringUtf8();
    }

    /**
     * Builder whose setters call copyOnWrite first, so a message already handed out is not changed
     * by later edits, then forward to the static access methods.
     */
    public static final class Builder
    extends GeneratedMessageLite.Builder<VersionedId, Builder>
    implements VersionedIdOrBuilder {
        public Builder() {
            super(VersionedId.getDefaultInstance());
        }

        public Builder clearId() {
            this.copyOnWrite();
            VersionedId.accessClearId(this.instance);
            return this;
        }

        public Builder clearVersion() {
            this.copyOnWrite();
            VersionedId.accessClearVersion(this.instance);
            return this;
        }

        public Builder setId(String value) {
            this.copyOnWrite();
            VersionedId.accessSetId(this.instance, value);
            return this;
        }

        public Builder setIdBytes(ByteString value) {
            this.copyOnWrite();
            VersionedId.accessSetIdBytes(this.instance, value);
            return this;
        }

        public Builder setVersion(String string2) {
            this.copyOnWrite();
            VersionedId.accessSetVersion(this.instance, string2);
            return this;
        }

        /**
         * The getters read straight from the wrapped instance, so they show the edits made so far.
         */
        @Override
        public ByteString getIdBytes() {
            return this.instance.getIdBytes();
        }

        public Builder setVersionBytes(ByteString value) {
            this.copyOnWrite();
            VersionedId.accessSetVersionBytes(this.instance, value);
            return this;
        }

        @Override
        public ByteString getVersionBytes() {
            return this.instance.getVersionBytes();
        }

        @Override
        public String getVersion() {
            return this.instance.getVersion();
        }

        @Override
        public String getId() {
            return this.instance.getId();
        }
    }
}
