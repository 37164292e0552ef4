/*
 * Holds an 8-bit grey image and a crop window into it. The int constructor turns packed RGB pixels
 * into one byte each over the full image. The byte constructor wraps an existing buffer at an
 * offset, and a() builds further crops against that same buffer. d() and c() read one row, or the
 * whole crop, out of the buffer by row-major offsets.
 */
package com.prileria.secure;

public final class CroppedLuminanceSource extends t33 {
    public final byte[] pixels;
    public final int width;
    public final int height;
    /**
     * width and height are the size of the whole pixel buffer, not of the crop; the crop size is
     * what goes to super.
     */
    public final int left;
    public final int top;

    public CroppedLuminanceSource(int width, int height, int[] pixels) {
        super(width, height);
        this.width = width;
        this.height = height;
        this.left = 0;
        this.top = 0;
        int length = width * height;
        this.pixels = new byte[length];
        for (int i = 0; i < length; i++) {
            int pixel = pixels[i];
            // Luminance is (R + 2G + B) / 4, and (pixel >> 7) & 510 gives green already doubled.
            // For 0xFF804020: (128 + 128 + 32) / 4 = 72.
            this.pixels[i] = (byte) ((((pixel >> 16) & 255) + ((pixel >> 7) & 510) + (pixel & 255)) / 4);
        }
    }

    public CroppedLuminanceSource(byte[] pixels, int dataWidth, int dataHeight, int left, int top, int width, int height) {
        super(width, height);
        if (left + width > dataWidth || top + height > dataHeight) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }
        this.pixels = pixels;
        this.width = dataWidth;
        this.height = dataHeight;
        this.left = left;
        this.top = top;
    }

    @Override
    public t33 a(int left, int top, int width, int height) {
        // Offsets add up, so a crop of a crop stays relative to the original buffer, which is
        // shared rather than copied.
        return new CroppedLuminanceSource(this.pixels, this.width, this.height, this.left + left, this.top + top, width, height);
    }

    @Override
    public byte[] d(int y, byte[] row) {
        if (y < 0 || y >= b()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int e = e();
        if (row == null || row.length < e) {
            row = new byte[e];
        }
        int i = this.top;
        int i2 = this.width;
        // Row y of the crop starts at (top + y) * width + left; with top 2, left 3, width 10 and y
        // 1 that is offset 33.
        System.arraycopy(this.pixels, ((i + y) * i2) + this.left, row, 0, e);
        return row;
    }

    @Override
    public byte[] c() {
        int cropWidth = e();
        int cropHeight = b();
        int dataWidth = this.width;
        // When the crop covers the whole buffer, the backing array itself is returned, so writes
        // to it change this source.
        if (cropWidth == dataWidth && cropHeight == this.height) {
            return this.pixels;
        }
        int area = cropWidth * cropHeight;
        byte[] matrix = new byte[area];
        int inputOffset = this.top * dataWidth + this.left;
        // Rows are contiguous when the crop spans the full data width.
        if (cropWidth == dataWidth) {
            System.arraycopy(this.pixels, inputOffset, matrix, 0, area);
            return matrix;
        }
        for (int y = 0; y < cropHeight; y++) {
            System.arraycopy(this.pixels, inputOffset, matrix, y * cropWidth, cropWidth);
            inputOffset += this.width;
        }
        return matrix;
    }

    @Override
    public boolean g() {
        return true;
    }
}
