/*
 * Builds a PartListMessage, starting from its default instance.
 */
package com.prileria.secure;

public final class ProtoBuilder extends GeneratedBuilder implements RequestBuilder {
    public ProtoBuilder(ConstructorMarker marker) {
        super(PartListMessage.getDefaultInstance());
    }
    public ProtoBuilder() { super(PartListMessage.getDefaultInstance()); }

    public final ProtoBuilder setFirstPart(PartBuilder partBuilder) {
        // copyOnWrite must come first, so the part is not added to a shared instance.
        copyOnWrite();
        PartListMessage.addPart((PartListMessage) instance, (Part) partBuilder.build());
        return this;
    }

    /**
     * Ignores its argument and always returns the part at index 0.
     */
    public final Part getFirstPart(int i) {
        return ((PartListMessage) instance).getPart(0);
    }
}
