/*
 * A message with four fields whose presence is tracked in bitField: revision bit 1, primary bit 2,
 * secondary bit 4, enabled bit 8. Static setters write a field and set its bit; getters return raw
 * values, with unset nested messages falling back to NestedMessage's default instance. A single
 * default instance is registered with ProtoBase at class load and backs newbuilder and
 * dynamicMethod.
 */
package com.prileria.secure;

public final class SettingsMessage extends ProtoBase implements DynamicMethodHost {


    public static void setEnabled(SettingsMessage message, boolean enabled) {
        message.bitField |= 8;
        message.enabled = enabled;
    }

    private NestedMessage primary;
    private boolean enabled;
    private int bitField;
    private NestedMessage secondary;
    private int revision;
    private static final SettingsMessage DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new SettingsMessage();
        ProtoBase.registerDefaultInstance(SettingsMessage.class, DEFAULT_INSTANCE);
    }

    // Dispatches on the requested operation; the switch value is the operation index minus one.
    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Operation 4 creates an instance, 5 a builder, 3 the message info, 6 returns the shared
        // default, and 1 returns the byte 1; any other value returns null.
        switch (method - 1) {
            case 3:
                return new SettingsMessage();
            case 4:
                return new SettingsMessageBuilder(null);
            case 2:
                Object[] fieldNames = {"", "", "", "", ""};
                return ProtoBase.newMessageInfo(DEFAULT_INSTANCE, "", fieldNames);
            case 5:
                return DEFAULT_INSTANCE;
            case 0:
                return (byte) 1;
        }
        return null;
    }

    public static SettingsMessageBuilder newbuilder() {
        return (SettingsMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final int getRevision() {
        return this.revision;
    }

    public final NestedMessage getPrimary() {
        NestedMessage message = this.primary;
        // An unset field reads as the shared default, never null.
        return message == null ? NestedMessage.getDefaultInstance() : message;
    }

    public final NestedMessage getSecondary() {
        NestedMessage message = this.secondary;
        return message == null ? NestedMessage.getDefaultInstance() : message;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public static void setRevision(SettingsMessage message, int revision) {
        message.bitField |= 1;
        message.revision = revision;
    }

    public static void setPrimary(SettingsMessage message, NestedMessage primary) {
        // getClass() throws NullPointerException for null before the field or its bit changes.
        primary.getClass();
        message.primary = primary;
        message.bitField |= 2;
    }

    public static void setSecondary(SettingsMessage message, NestedMessage secondary) {
        message.secondary = secondary;
        message.bitField |= 4;
    }





    public final boolean hasRevision() {
        return (this.bitField & 1) != 0;
    }

    public final boolean hasEnabled() {
        return (this.bitField & 8) != 0;
    }

    public final boolean hasSecondary() {
        return (this.bitField & 4) != 0;
    }

    public static SettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

}
