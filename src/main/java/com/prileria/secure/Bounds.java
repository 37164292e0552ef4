/*
 * Copies a rectangle's edges and scale from a BoundsReader and derives its size from them.
 */
package com.prileria.secure;

public class Bounds {
    public int bottom;
    public float scale;
    public int top;
    public int left;
    public int right;

    public void readFrom(BoundsReader reader) {
        this.left = reader.getLeft();
        this.top = reader.getTop();
        this.right = reader.getRight();
        this.bottom = reader.getBottom();
        // The scale is stored as reported, so 1.75 stays 1.75 and -0.5 stays -0.5.
        this.scale = (float) reader.getScale();
    }

    /**
     * Subtracts top from bottom, so top 10 and bottom 50 give 40; a bottom above top yields a
     * negative height.
     */
    public int getHeight() {
        return this.bottom - this.top;
    }

    public int getWidth() {
        return this.right - this.left;
    }
}
