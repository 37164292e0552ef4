package com.prileria.secure;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeEncoder;

/**
 * Text as a QR code bitmap (1000 x 1000), or null when zxing cannot encode it.
 */
public class QrGenerator {

    public static Bitmap toBitmap(String text) {
        try {
            return new BarcodeEncoder().createBitmap(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 1000, 1000));
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
