/*
 * Holds a message with a nested message field and two text fields, and registers one shared
 * default instance when the class loads. dynamicMethod switches on method minus one: its cases
 * return the byte 1, message info built from the default instance, a new message, a new builder,
 * or the default instance, and any other code returns null.
 */
package com.prileria.secure;

public final class ProtoMessage2 extends ProtoBase implements RequestBuilder {
    private static final ProtoMessage2 DEFAULT_INSTANCE;
    private int bitField0;
    private NestedMessage field;
    private String firstText = "";
    private String secondText = "";

    static {
        DEFAULT_INSTANCE = new ProtoMessage2();
        ProtoBase.registerDefaultInstance(ProtoMessage2.class, DEFAULT_INSTANCE);
    }

    public static ProtoMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", "", ""};
                return ProtoBase.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ProtoMessage2();
            case 4:
                return new ProtoMessage2Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
