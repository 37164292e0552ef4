/*
 * Loads a Bitmap for an ImageSource; the result may be null.
 */
package com.prileria.secure;

import android.graphics.Bitmap;

public interface BitmapProvider {
    @Nullable
    Bitmap loadBitmap(ImageSource imageSource);
}
