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

    public static void makeAbsolute(ResultPoint[] points, int i, int i2) {
        if (points != null) {
            for (int i3 = 0; i3 < points.length; i3++) {
                ResultPoint point = points[i3];
                if (point != null) {
                    points[i3] = new ResultPoint(point.getX() + i, point.getY() + i2);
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
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> map) throws NotFoundException, ChecksumException, FormatException {
        int width = image.getWidth();
        int height = image.getHeight();
        int i = width / 2;
        int i2 = height / 2;
        try {
            return this.delegate.decode(image.crop(0, 0, i, i2), map);
        } catch (NotFoundException unused) {
            try {
                Result decode = this.delegate.decode(image.crop(i, 0, i, i2), map);
                makeAbsolute(decode.getResultPoints(), i, 0);
                return decode;
            } catch (NotFoundException unused2) {
                try {
                    Result decode2 = this.delegate.decode(image.crop(0, i2, i, i2), map);
                    makeAbsolute(decode2.getResultPoints(), 0, i2);
                    return decode2;
                } catch (NotFoundException unused3) {
                    try {
                        Result decode3 = this.delegate.decode(image.crop(i, i2, i, i2), map);
                        makeAbsolute(decode3.getResultPoints(), i, i2);
                        return decode3;
                    } catch (NotFoundException unused4) {
                        int i3 = i / 2;
                        int i4 = i2 / 2;
                        BinaryBitmap center = image.crop(i3, i4, i, i2);
                        Result decode4 = this.delegate.decode(center, map);
                        makeAbsolute(decode4.getResultPoints(), i3, i4);
                        return decode4;
                    }
                }
            }
        }
    }
}
