/*
 * An os adapter for Bitmap whose b method returns its argument unchanged; the Drawable delegate
 * passes straight to os.
 */
package com.prileria.secure;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class IdentityBitmapAdapter extends os<Bitmap> {
    public IdentityBitmapAdapter(@kq3 tz5<Drawable> delegate) {
        super(delegate);
    }

    @Override
    @kq3
    public Bitmap b(@kq3 Bitmap bitmap) {
        return bitmap;
    }
}
