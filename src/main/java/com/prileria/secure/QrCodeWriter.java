package com.prileria.secure;

import java.util.Map;

/**
 * This object renders a QR Code as a bit matrix.
 */
public final class QrCodeWriter implements nn6 {

    public static final int QUIET_ZONE_DEFAULT = 4;

    /**
     * quietZone counts modules on each side. Output is never smaller than the code plus margins,
     * e.g. a 0x0 request gives multiple 1 and an exact fit.
     */
    public static wr renderMatrix(ni4 code, int width, int height, int quietZone) {
        ez input = code.c();
        if (input == null) {
            throw new IllegalStateException();
        }
        int inputWidth = input.e();
        int inputHeight = input.d();
        int qrWidth = inputWidth + (quietZone << 1);
        int qrHeight = inputHeight + (quietZone << 1);
        int outputWidth = Math.max(width, qrWidth);
        int outputHeight = Math.max(height, qrHeight);

        // Integer scale, so leftover pixels become padding rather than stretching the code.
        int multiple = Math.min(outputWidth / qrWidth, outputHeight / qrHeight);
        // Padding includes both the quiet zone and the extra white pixels to accommodate the requested
        // dimensions. For example, if input is 25x25 the QR will be 33x33 including the quiet zone.
        // If the requested size is 200x160, the multiple will be 4, for a QR of 132x132. These will
        // handle all the padding from 100x100 (the actual QR) up to 200x160.
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        // Integer halving leaves an odd spare pixel on the right or bottom edge.
        int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

        wr output = new wr(outputWidth, outputHeight);

        for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
            for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
                // Only cells equal to 1 are drawn; any other value stays blank.
                if (input.b(inputX, inputY) == 1) {
                    // Fills one multiple-by-multiple block per set cell.
                    output.q(outputX, outputY, multiple, multiple);
                }
            }
        }

        return output;
    }

    @Override
    public wr a(String contents, dp format, int width, int height) throws on6 {
        return b(contents, format, width, height, null);
    }

    @Override
    public wr b(String contents, dp format, int width, int height, Map<c71, ?> hints) throws on6 {
        // A null contents throws NullPointerException here.
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }

        if (format != dp.QR_CODE) {
            throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
        }

        // Zero is allowed and yields the smallest size that holds the code and its margins.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions are too small: " + width + 'x' +
                    height);
        }

        // Defaults are level L and a margin of 4 modules.
        t81 errorCorrectionLevel = t81.L;
        int quietZone = QUIET_ZONE_DEFAULT;
        if (hints != null) {
            if (hints.containsKey(c71.ERROR_CORRECTION)) {
                // Names that t81 does not define throw IllegalArgumentException.
                errorCorrectionLevel = t81.valueOf(hints.get(c71.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(c71.MARGIN)) {
                // A non-numeric margin throws NumberFormatException.
                quietZone = Integer.parseInt(hints.get(c71.MARGIN).toString());
            }
        }

        ni4 code = j71.p(contents, errorCorrectionLevel, hints);
        return renderMatrix(code, width, height, quietZone);
    }

}
