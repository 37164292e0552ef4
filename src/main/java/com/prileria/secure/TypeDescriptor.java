/*
 * Holds two string fields, type_ (field 1) and childType_ (field 2), both defaulting to the empty
 * string and never null, since the setters reject null. A single DEFAULT_INSTANCE is built and
 * passed to oz1.Xj when the class loads, and every parse, builder and parser method starts from
 * it. Builder mutators call rj() and then change the message in b_3 through the static ...In
 * helpers. dj answers the oz1.i requests, and the parser it returns is created lazily under a
 * lock.
 */
package com.prileria.secure;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class TypeDescriptor extends oz1<TypeDescriptor, TypeDescriptor.Builder> implements TypeDescriptorOrBuilder {
    public static final int CHILD_TYPE_FIELD_NUMBER = 2;
    /**
     * Shared by every parse and builder call, and clearType and clearChildType copy their values
     * from it, so changing it through its public setters would change those defaults everywhere.
     */
    private static final TypeDescriptor DEFAULT_INSTANCE;
    /**
     * volatile so that a thread taking the unlocked read in GET_PARSER sees a fully built parser.
     */
    private static volatile r34<TypeDescriptor> PARSER;
    public static final int TYPE_FIELD_NUMBER = 1;

    private String type_ = "";

    private String childType_ = "";

    static {
        // Runs once at class load, so DEFAULT_INSTANCE is set before any static method below can
        // use it.
        TypeDescriptor typeDescriptor = new TypeDescriptor();
        DEFAULT_INSTANCE = typeDescriptor;
        oz1.Xj(TypeDescriptor.class, typeDescriptor);
    }

    public static TypeDescriptor getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Builder reaches the message only through these static helpers; each forwards to the matching
     * instance method and adds no checks.
     */
    public static void setTypeIn(TypeDescriptor message, String value) {
        message.setType(value);
    }

    public static void clearTypeIn(TypeDescriptor message) {
        message.clearType();
    }

    public static void setTypeBytesIn(TypeDescriptor message, jz bytes) {
        message.setTypeBytes(bytes);
    }

    public static void setChildTypeIn(TypeDescriptor objectDescriptor, String s) {
        objectDescriptor.setChildType(s);
    }

    public static void clearChildTypeIn(TypeDescriptor message) {
        message.clearChildType();
    }

    public static void setChildTypeBytesIn(TypeDescriptor message, jz bytes) {
        message.setChildTypeBytes(bytes);
    }

    /**
     * Returns the same object as getDefaultInstance.
     */
    public static TypeDescriptor getDefault() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.Zi();
    }

    public static Builder newBuilderFrom(TypeDescriptor prototype) {
        return (Builder) DEFAULT_INSTANCE.aj(prototype);
    }

    /**
     * Every parse overload passes DEFAULT_INSTANCE, plus the oc1 registry where one is given.
     * Stream and x80 inputs declare IOException, while jz, ByteBuffer and byte[] inputs declare
     * qi2.
     */
    public static TypeDescriptor parseFrom(InputStream input) throws IOException {
        return oz1.Ej(DEFAULT_INSTANCE, input);
    }

    public static TypeDescriptor parseFrom(InputStream input, oc1 registry) throws IOException {
        return oz1.Fj(DEFAULT_INSTANCE, input, registry);
    }

    public static TypeDescriptor parseFrom(jz data) throws qi2 {
        return oz1.Gj(DEFAULT_INSTANCE, data);
    }

    public static TypeDescriptor parseFrom(jz data, oc1 registry) throws qi2 {
        return oz1.Hj(DEFAULT_INSTANCE, data, registry);
    }

    public static TypeDescriptor parseFrom(x80 input) throws IOException {
        return oz1.Ij(DEFAULT_INSTANCE, input);
    }

    public static TypeDescriptor parseFrom(x80 input, oc1 registry) throws IOException {
        return oz1.Jj(DEFAULT_INSTANCE, input, registry);
    }

    public static TypeDescriptor parseDelimitedFrom(InputStream input) throws IOException {
        return oz1.Kj(DEFAULT_INSTANCE, input);
    }

    public static TypeDescriptor parseDelimitedFrom(InputStream input, oc1 registry) throws IOException {
        return oz1.Lj(DEFAULT_INSTANCE, input, registry);
    }

    public static TypeDescriptor parseFrom(ByteBuffer data) throws qi2 {
        return oz1.Mj(DEFAULT_INSTANCE, data);
    }

    public static TypeDescriptor parseFrom(ByteBuffer data, oc1 registry) throws qi2 {
        return oz1.Nj(DEFAULT_INSTANCE, data, registry);
    }

    public static TypeDescriptor parseFrom(byte[] data) throws qi2 {
        return oz1.Oj(DEFAULT_INSTANCE, data);
    }

    public static TypeDescriptor parseFrom(byte[] data, oc1 registry) throws qi2 {
        return oz1.Pj(DEFAULT_INSTANCE, data, registry);
    }

    public static r34<TypeDescriptor> parser() {
        return DEFAULT_INSTANCE.ig();
    }

    public final void setType(String value) {
        // getClass() throws NullPointerException on null, which keeps type_ non-null; its result
        // is discarded.
        value.getClass();

        type_ = value;
    }

    public final void setTypeBytes(jz bytes) {
        z0.r8(bytes);
        type_ = bytes.m0();
    }

    @Override  // com.prileria.secure.TypeDescriptorOrBuilder
    public jz getChildTypeBytes() {
        return jz.u(childType_);
    }

    @Override
    public final Object dj(oz1.i method, Object argument, Object extra) {
        // Each oz1.i constant maps to a fixed answer; any constant not listed falls through to the
        // UnsupportedOperationException below.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new TypeDescriptor();

            case NEW_BUILDER:
                return new Builder();

            case BUILD_MESSAGE_INFO:
                // The strings name the Java fields type_ and childType_ in the order of their
                // field numbers 1 and 2; keep them in step if a field is renamed.
                return oz1.Bj(DEFAULT_INSTANCE, "", new Object[]{"type_", "childType_"});

            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;

            case GET_PARSER:
                // Double-checked locking reads the volatile once without the lock, then checks
                // again inside it, so concurrent first calls create only one parser.
                r34<TypeDescriptor> parser = TypeDescriptor.PARSER;
                if (parser == null) {
                    synchronized (TypeDescriptor.class) {
                        parser = TypeDescriptor.PARSER;
                        if (parser == null) {
                            parser = new oz1.c<>(DEFAULT_INSTANCE);
                            TypeDescriptor.PARSER = parser;
                        }
                    }
                }

                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports 1, and SET_MEMOIZED_IS_INITIALIZED stores nothing, so no
                // initialization state is kept.
                return (byte) 1;

            case SET_MEMOIZED_IS_INITIALIZED:
                return null;

            default:
                break;
        }

        throw new UnsupportedOperationException();
    }

    @Override  // com.prileria.secure.TypeDescriptorOrBuilder
    public String getType() {
        return type_;
    }

    public final void clearChildType() {
        // Resets to the default instance's value, which is the empty string as long as
        // DEFAULT_INSTANCE is unchanged.
        childType_ = getDefault().getChildType();
    }

    public final void clearType() {
        type_ = getDefault().getType();
    }

    @Override  // com.prileria.secure.TypeDescriptorOrBuilder
    public String getChildType() {
        return childType_;
    }

    @Override  // com.prileria.secure.TypeDescriptorOrBuilder
    public jz getTypeBytes() {
        return jz.u(type_);
    }

    public final void setChildType(String value) {
        value.getClass();

        childType_ = value;
    }

    public final void setChildTypeBytes(jz bytes) {
        z0.r8(bytes);
        childType_ = bytes.m0();
    }

    /**
     * Each mutator calls rj() before touching b_3 and returns this for chaining; the getters read
     * b_3 without calling rj().
     */
    public static final class Builder extends oz1.b<TypeDescriptor, Builder> implements TypeDescriptorOrBuilder {
        public Builder() {
            // A new builder starts from DEFAULT_INSTANCE.
            super(TypeDescriptor.getDefaultInstance());
        }

        public Builder clearChildType() {
            rj();
            TypeDescriptor.clearChildTypeIn(b_3);
            return this;
        }

        public Builder clearType() {
            rj();
            TypeDescriptor.clearTypeIn(b_3);
            return this;
        }

        public Builder setChildType(String value) {
            rj();
            TypeDescriptor.setChildTypeIn(b_3, value);
            return this;
        }

        public Builder setChildTypeBytes(jz bytes) {
            rj();
            TypeDescriptor.setChildTypeBytesIn(b_3, bytes);
            return this;
        }

        public Builder setType(String value) {
            rj();
            TypeDescriptor.setTypeIn(b_3, value);
            return this;
        }

        public Builder setTypeBytes(jz bytes) {
            rj();
            TypeDescriptor.setTypeBytesIn(b_3, bytes);
            return this;
        }

        @Override  // com.prileria.secure.TypeDescriptorOrBuilder
        public jz getChildTypeBytes() {
            return b_3.getChildTypeBytes();
        }

        @Override  // com.prileria.secure.TypeDescriptorOrBuilder
        public String getType() {
            return b_3.getType();
        }

        @Override  // com.prileria.secure.TypeDescriptorOrBuilder
        public String getChildType() {
            return b_3.getChildType();
        }

        @Override  // com.prileria.secure.TypeDescriptorOrBuilder
        public jz getTypeBytes() {
            return b_3.getTypeBytes();
        }
    }

}
