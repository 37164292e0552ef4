/*
 * Builder over a message that holds two indexed item lists. Getters read the current instance.
 * Each setter first calls copyOnWrite, then builds the given item builder and stores the result at
 * the index.
 */
package com.prileria.secure;

/**
 * Builder for the list.
 */
public final class DualListBuilder extends GeneratedBuilder
        implements MessageAccessor {

    public DualListBuilder() {
        super(DualListMessage.getDefaultInstance());
    }

    /**
     * The marker is ignored; both constructors start from the default message instance.
     */
    public DualListBuilder(ListBuilderMarker marker) {
        super(DualListMessage.getDefaultInstance());
    }

    public final int getFirstCount() {
        return ((DualListMessage) instance).getFirstCount();
    }

    public final int getSecondCount() {
        return ((DualListMessage) instance).getSecondCount();
    }

    public final DualListBuilder setFirst(int index, FirstItemBuilder value) {
        // Each setter calls this before it mutates the instance; the read methods skip it.
        copyOnWrite();
        DualListMessage.setFirst((DualListMessage) instance, index, (FirstItem) value.build());
        return this;
    }

    public final DualListBuilder setSecond(int index, SecondItemBuilder value) {
        copyOnWrite();
        DualListMessage.setSecond((DualListMessage) instance, index, (SecondItem) value.build());
        return this;
    }

    public final FirstItem getFirst(int index) {
        return ((DualListMessage) instance).getFirst(index);
    }

    public final SecondItem getSecond(int index) {
        return ((DualListMessage) instance).getSecond(index);
    }
}
