package com.prileria.secure;

public class ByteArrayResource implements Result2<byte[]> {
    public final byte[] data;

    public ByteArrayResource(byte[] data) {
        this.data = Preconditions3.checkNotNull(data);
    }

    @Override
    public int getSize() {
        return this.data.length;
    }

    @Override
    @NonNull
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public void recycle() {
    }

    @Override
    @NonNull
    public byte[] get() {
        return this.data;
    }
}
