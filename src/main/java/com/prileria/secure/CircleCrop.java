/*
 * Glide transformation that crops a bitmap to a circle by delegating to
 * TransformationUtils.circleCrop with the pool and target size. Its fixed ID bytes go into the
 * disk cache key. equals and hashCode make all instances interchangeable, so every CircleCrop
 * shares the same cache entries.
 */
package com.prileria.secure;

import android.graphics.Bitmap;

import java.security.MessageDigest;
import androidx.annotation.NonNull;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * A bitmap transformation that crops an image to a circle.
 */
public class CircleCrop extends BitmapTransformation {
  public static final int VERSION = 1;
  public static final String ID = "com.bumptech.glide.load.resource.bitmap.CircleCrop." + VERSION;
  /**
   * Encoded once with Glide's key charset, so each cache-key update writes the same bytes.
   */
  public static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    messageDigest.update(ID_BYTES);
  }
  @Override
  public Bitmap transform(@NonNull BitmapPool pool,
                         @NonNull Bitmap toTransform,
                         int outWidth, 
                         int outHeight) {
    return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
  }

  @Override
  public boolean equals(Object o) {
    // Equality depends only on the type, matching the constant hash code below.
    return o instanceof CircleCrop;
  }

  @Override
  public int hashCode() {
    return 1101716364;
  }
}
