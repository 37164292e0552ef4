/*
 * Message class in protobuf-lite style, with an int bits field and two string fields that start
 * empty. A static block builds the shared default instance and registers it with ProtoBase.
 * dynamicMethod dispatches on method minus one: 0 returns byte 1, 2 returns message info, 3 a new
 * instance, 4 a new ProfileRequest, 5 the default instance, and anything else null.
 */
package com.prileria.secure;

public final class ProtoMessage extends ProtoBase implements DynamicMethodHost {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private int bits;
    private String name = "";
    private String value = "";

    static {
        ProtoMessage instance = new ProtoMessage();
        DEFAULT_INSTANCE = instance;
        ProtoBase.registerDefaultInstance(ProtoMessage.class, instance);
    }

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Example: method 4 gives i = 3 and returns a fresh ProtoMessage, while method 2 gives i =
        // 1, matches no branch and returns null.
        int i = method - 1;
        if (i != 0) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new ProfileRequest(null);
                }
                return new ProtoMessage();
            }
            return ProtoBase.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
        }
        return Byte.valueOf((byte) 1);
    }
}
