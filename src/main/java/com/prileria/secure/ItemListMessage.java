/*
 * Message holding a list of items, created with an empty list and parsed from bytes against a
 * registered default instance. MessageLiteBase calls dynamicMethod with integer codes for the
 * values it needs.
 */
package com.prileria.secure;

import java.util.List;

public final class ItemListMessage extends
        MessageLiteBase implements
        Provider {
    private static final ItemListMessage defaultInstance;

    static {
        ItemListMessage instance = new ItemListMessage();
        defaultInstance = instance;
        MessageLiteBase.registerDefaultInstance(ItemListMessage.class, instance);
    }

    private
    ProtobufList items;

    public ItemListMessage() {
        // Starts from the shared empty list, so a new message has zero items.
        items = MessageLiteBase.emptyList();
    }

    public static ItemListMessage getDefaultInstance() {
        return defaultInstance;
    }

    public static ItemListMessage parseFrom(byte[] data) throws MessageParseException {
        return (ItemListMessage) MessageLiteBase.parseFrom(defaultInstance, data);
    }

    public final
    List getItemsList() {
        // Returns the internal list itself, not a copy.
        return items;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg1, Object arg2) {
        // Shifting by one maps code 1 to the initialized flag, 2 to null, 3 to message info, 4 to
        // a new instance, 5 to a builder and 6 to the default instance. Any other code returns
        // null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] args = {""};
                return MessageLiteBase.newMessageInfo(defaultInstance, "", args);
            case 3:
                return new ItemListMessage();
            case 4:
                return new ItemListBuilder(null);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }
}
