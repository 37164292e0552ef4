/*
 * Turns grayscale luminance into black and white for ZXing decoding. getBlackRow builds a
 * 32-bucket histogram of one row, thresholds it with triangleThreshold and marks pixels that come
 * out darker after a sharpening filter. getBlackMatrix builds the histogram from the middle three
 * fifths of four rows, then applies the threshold to every pixel. Both methods share the
 * luminances buffer and the buckets array, which ensureCapacity resets at the start of each call,
 * so concurrent calls on one instance would mix their counts.
 */
package com.prileria.secure;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;

/**
 * Binarizer that computes a single black point from a luminance histogram
 * using the triangle method.
 */
public class TriangleBinarizer extends Binarizer {

    public static final int SAMPLE_ROWS = 5;
    public static final int BUCKET_BITS = 3;
    /**
     * 256 luminance levels, split into buckets of 2^3 = 8 levels each, give 1 << 5 = 32 buckets.
     */
    public static final int BUCKET_COUNT = 1 << (8 - BUCKET_BITS);
    public static final byte[] EMPTY_BYTES = new byte[0];

    public byte[] luminances;
    public final int[] buckets;

    public TriangleBinarizer(LuminanceSource source) {
        super(source);
        luminances = EMPTY_BYTES;
        buckets = new int[BUCKET_COUNT];
    }

    @Override
    public Binarizer createBinarizer(LuminanceSource source) {
        return new TriangleBinarizer(source);
    }

    @Override
    public BitArray getBlackRow(int y, BitArray row) throws NotFoundException {
        final LuminanceSource source = getLuminanceSource();
        final int width = source.getWidth();
        if (row == null || row.getSize() < width) {
            row = new BitArray(width);
        } else {
            row.clear();
        }
        ensureCapacity(width);
        // getRow may return a different array from the one passed in, so the code reads its result
        // rather than luminances.
        byte[] localLuminances = source.getRow(y, luminances);
        int[] localBuckets = buckets;
        for (int x = 0; x < width; x++) {
            // The mask turns the signed byte into 0..255; a pixel of 200 lands in bucket 200 >> 3
            // = 25.
            int pixel = localLuminances[x] & 0xff;
            localBuckets[pixel >> BUCKET_BITS]++;
        }
        int blackPoint = triangleThreshold(localBuckets);
        // The filter needs both a left and a right neighbour, so rows narrower than three pixels
        // are compared unfiltered, and in the other branch the first and last pixels are never
        // marked.
        if (width < 3) {
            // Special case for very small images
            for (int x = 0; x < width; x++) {
                if ((localLuminances[x] & 0xff) < blackPoint) {
                    row.set(x);
                }
            }
        } else {
            int left = localLuminances[0] & 0xff;
            int center = localLuminances[1] & 0xff;
            for (int x = 1; x < width - 1; x++) {
                int right = localLuminances[x + 1] & 0xff;
                // A simple -1 4 -1 box filter with a weight of 2.
                if (((center << 2) - left - right) / 2 < blackPoint) {
                    // For left 100, center 50 and right 100, the filter gives (200 - 100 - 100) /
                    // 2 = 0. That is below any threshold, because the returned black point is at
                    // least 8, so x is marked.
                    row.set(x);
                }
                left = center;
                center = right;
            }
        }
        return row;
    }

    // Does not sharpen the data.
    @Override
    public BitMatrix getBlackMatrix() throws NotFoundException {
        final LuminanceSource source = getLuminanceSource();
        final int width = source.getWidth();
        final int height = source.getHeight();
        BitMatrix matrix = new BitMatrix(width, height);

        // Calculates the histogram by sampling four rows from the image.
        ensureCapacity(width);
        int[] localBuckets = buckets;
        // Rows at 1/5, 2/5, 3/5 and 4/5 of the height; for height 100, these are rows 20, 40, 60
        // and 80.
        for (int y = 1; y < 5; y++) {
            int row = height * y / 5;
            byte[] localLuminances = source.getRow(row, luminances);
            // Only columns from width/5 up to 4*width/5 are counted; for width 100, that is
            // columns 20 to 79.
            int right = (width << 2) / 5;
            for (int x = width / 5; x < right; x++) {
                int pixel = localLuminances[x] & 0xff;
                localBuckets[pixel >> BUCKET_BITS]++;
            }
        }
        int blackPoint = triangleThreshold(localBuckets);

        byte[] localLuminances = source.getMatrix();
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                int pixel = localLuminances[offset + x] & 0xff;
                if (pixel < blackPoint) {
                    matrix.set(x, y);
                }
            }
        }

        return matrix;
    }

    public final void ensureCapacity(int width) {
        if (luminances.length < width) {
            luminances = new byte[width];
        }

        for (int x = 0; x < BUCKET_COUNT; x++) {
            buckets[x] = 0;
        }
    }

    // Triangle thresholding over the histogram buckets.
    public static int triangleThreshold(int[] buckets) throws NotFoundException {
        // Find peak value
        int peak = 0;
        int peakValue = 0;
        int maxValue = 0;
        int length = buckets.length;
        for (int x = 0; x < length; x++) {
            int value = buckets[x];
            if (value > peakValue) {
                peakValue = value;
                peak = x;
            }
            if (value > maxValue) {
                maxValue = value;
            }
        }

        // Find far side of the triangle
        int farvalue = 0;
        int firstPeak = 0;
        // The second peak is the bucket that maximizes its count times its squared distance from
        // the main peak, so a count of 10 at distance 10 (score 1000) beats a count of 50 at
        // distance 2 (score 200).
        for (int x = 0; x < length; x++) {
            int dist = x - peak;
            int value = buckets[x] * dist * dist;
            if (value > farvalue) {
                farvalue = value;
                firstPeak = x;
            }
        }

        if (peak <= firstPeak) {
            int tmp = peak;
            peak = firstPeak;
            firstPeak = tmp;
        }

        // With 32 buckets, peaks 2 or fewer buckets apart (16 luminance levels) show no clear dark
        // and light split, so no threshold is returned.
        if (peak - firstPeak <= length / 16) {
            throw NotFoundException.getNotFoundInstance();
        }

        // Find the best threshold inside the triangle
        int best = -1;
        int bestpoint = peak - 1;
        for (int x = bestpoint; x > firstPeak; x--) {
            int distq1 = peak - x;
            int median = x - firstPeak;
            int value = median * median * distq1 * (maxValue - buckets[x]);
            if (value > best) {
                best = value;
                bestpoint = x;
            }
        }
        // Maps the bucket back to the lowest luminance it covers: bucket 12 becomes 96.
        return bestpoint << BUCKET_BITS;
    }

}
