package com.prileria.secure;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void qrCodeIsCroppedToTheSquareSymbol() {
        Bitmap qr = AppUtils.generateQrCode("PNR12345");
        // 300 px over 21 modules and two 4-module quiet zones is 10 px a module; the crop keeps the 21.
        assertEquals(210, qr.getWidth());
        assertEquals(210, qr.getHeight());
        assertEquals(Color.BLACK, qr.getPixel(0, 0));
        assertEquals(Color.WHITE, qr.getPixel(15, 15));
        assertEquals(Color.BLACK, qr.getPixel(35, 35));
    }
}
