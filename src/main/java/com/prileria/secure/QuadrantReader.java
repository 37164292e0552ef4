/*
 * Wraps another zxing Reader to find a code in part of an image. It tries the top-left, top-right,
 * bottom-left and bottom-right quarters, then a centered region of the same size, and stops at the
 * first crop the delegate decodes. Points come back relative to the crop, so a hit in any crop but
 * the top-left is shifted by that crop's offset into image coordinates. Only NotFoundException
 * moves on to the next region; checksum and format errors propagate at once.
 */
package com.prileria.secure;

import java.util.Map;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

public final class QuadrantReader implements Reader {
    public final Reader delegate;

    public QuadrantReader(Reader delegate) {
        this.delegate = delegate;
    }

    /**
     * Replaces entries in place with shifted copies; a null array or a null entry is left as is.
     */
    public static void makeAbsolute(ResultPoint[] points, int leftOffset, int topOffset) {
        if (points != null) {
            for (int i = 0; i < points.length; i++) {
                ResultPoint point = points[i];
                if (point != null) {
                    points[i] = new ResultPoint(point.getX() + leftOffset, point.getY() + topOffset);
                }
            }
        }
    }

    @Override
    public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
        return decode(image, null);
    }

    @Override
    public void reset() {
        this.delegate.reset();
    }

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException, ChecksumException, FormatException {
        int width = image.getWidth();
        int height = image.getHeight();
        // Integer halves: a 101x101 image gives 50x50 crops, so its last row and column fall in no
        // corner crop.
        int halfWidth = width / 2;
        int halfHeight = height / 2;
        try {
            // The top-left crop starts at 0, 0, so its points need no shift.
            return this.delegate.decode(image.crop(0, 0, halfWidth, halfHeight), hints);
        } catch (NotFoundException unused) {
            try {
                Result result = this.delegate.decode(image.crop(halfWidth, 0, halfWidth, halfHeight), hints);
                makeAbsolute(result.getResultPoints(), halfWidth, 0);
                return result;
            } catch (NotFoundException unused2) {
                try {
                    Result result = this.delegate.decode(image.crop(0, halfHeight, halfWidth, halfHeight), hints);
                    makeAbsolute(result.getResultPoints(), 0, halfHeight);
                    return result;
                } catch (NotFoundException unused3) {
                    try {
                        Result result = this.delegate.decode(image.crop(halfWidth, halfHeight, halfWidth, halfHeight), hints);
                        makeAbsolute(result.getResultPoints(), halfWidth, halfHeight);
                        return result;
                    } catch (NotFoundException unused4) {
                        // The center crop starts a quarter in: for a 200x200 image it is the
                        // 100x100 region at 50, 50. A NotFoundException here reaches the caller.
                        int quarterWidth = halfWidth / 2;
                        int quarterHeight = halfHeight / 2;
                        BinaryBitmap center = image.crop(quarterWidth, quarterHeight, halfWidth, halfHeight);
                        Result result = this.delegate.decode(center, hints);
                        makeAbsolute(result.getResultPoints(), quarterWidth, quarterHeight);
                        return result;
                    }
                }
            }
        }
    }
}
