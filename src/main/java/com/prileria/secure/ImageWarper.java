package com.prileria.secure;

/**
 * Samples a grid of points from a {@link BitMatrix}. The implementation used can be replaced
 * by calling {@link #setInstance(ImageWarper)}.
 */
public abstract class ImageWarper {
    /**
     * Enables control over which implementation of this class is used.
     */
    public static ImageWarper instance = new DefaultImageWarper();

    /**
     * Samples the image into a new matrix of the given size, mapping the source corners onto
     * the destination corners.
     */
    public abstract BitMatrix warpQuad(BitMatrix image,
                                                int width,
                                                int heigth,
                                                float dstTopLeftX,
                                                float dstTopLeftY,
                                                float dstTopRightX,
                                                float dstTopRightY,
                                                float dstBottomRightX,
                                                float dstBottomRightY,
                                                float dstBottomLeftX,
                                                float dstBottomLeftY,
                                                float srcTopLeftX,
                                                float srcTopLeftY,
                                                float srcTopRightX,
                                                float srcTopRightY,
                                                float srcBottomRightX,
                                                float srcBottomRightY,
                                                float srcBottomLeftX,
                                                float srcBottomLeftY) throws NotFoundException;

    /**
     * Samples the image into a new matrix of the given size using the given transform.
     */
    public abstract BitMatrix warpMapped(BitMatrix image,
                                                  int width,
                                                  int heigth,
                                                  GridTransform mappedPoint) throws NotFoundException;

    public static ImageWarper getInstance() {
        return instance;
    }

    /**
     * Replaces the implementation used.
     *
     * @param imager A ImageWarper class to utilise.
     */
    public static void setInstance(ImageWarper imager) {
        ImageWarper.instance = imager;
    }

    /**
     * Moves points lying one pixel outside the image onto its border, checking from each end
     * until a point needs no change; throws if a point lies further out.
     */
    public static void clampPoints(BitMatrix image, float[] points) throws NotFoundException {
        int maxWidth = image.getWidth();
        int maxHeight = image.getHeight();
        boolean shouldStop = true;
        for (int offset = 0, e = points.length - 1; offset < e && shouldStop; offset += 2) {
            int x = (int) points[offset];
            int y = (int) points[offset + 1];
            if (x < -1 || x > maxWidth || y < -1 || y > maxHeight) {
                throw NotFoundException.create();
            }
            shouldStop = false;
            if (x == -1) {
                points[offset] = 0.0f;
                shouldStop = true;
            } else if (x == maxWidth) {
                points[offset] = maxWidth - 1;
                shouldStop = true;
            }
            if (y == -1) {
                points[offset + 1] = 0.0f;
                shouldStop = true;
            } else if (y == maxHeight) {
                points[offset + 1] = maxHeight - 1;
                shouldStop = true;
            }
        }
        shouldStop = true;
        for (int offset = points.length - 2; offset >= 0 && shouldStop; offset -= 2) {
            int x = (int) points[offset];
            int y = (int) points[offset + 1];
            if (x < -1 || x > maxWidth || y < -1 || y > maxHeight) {
                throw NotFoundException.create();
            }
            shouldStop = false;
            if (x == -1) {
                points[offset] = 0.0f;
                shouldStop = true;
            } else if (x == maxWidth) {
                points[offset] = maxWidth - 1;
                shouldStop = true;
            }
            if (y == -1) {
                points[offset + 1] = 0.0f;
                shouldStop = true;
            } else if (y == maxHeight) {
                points[offset + 1] = maxHeight - 1;
                shouldStop = true;
            }
        }
    }
}
