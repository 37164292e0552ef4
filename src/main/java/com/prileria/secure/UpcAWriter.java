/*
 * Encodes UPC-A barcodes by reusing an EAN-13 writer. A UPC-A code is an EAN-13 code with a
 * leading zero, so prefixing '0' lets the EAN-13 encoder do the work.
 */
package com.prileria.secure;

import java.util.Map;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

/**
 * This object renders a UPC-A code as a {@link BitMatrix}.
 */
public final class UpcAWriter implements Writer {
    public final EAN13Writer ean13Writer;

    public UpcAWriter() {
        ean13Writer = new EAN13Writer();
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        // Delegates with null hints.
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents,
                                BarcodeFormat format,
                                int width,
                                int height,
                                Map<EncodeHintType, ?> hints) {
        // Any format other than UPC_A is rejected before encoding starts.
        if (format != BarcodeFormat.UPC_A) {
            throw new IllegalArgumentException("Can only encode UPC-A, but got " + format);
        }
        // String concatenation here, not character arithmetic: "036000291452" becomes
        // "0036000291452", which is then encoded as EAN_13.
        return ean13Writer.encode('0' + contents, BarcodeFormat.EAN_13, width, height, hints);
    }

}
