package com.obvivio.base.interfaces;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Gets the bitmap of a load that has no view, or the error drawable when it fails; url is the
 * requested one (null for resource loads).
 */
public interface BitmapLoadCallback {

    void onBitmapLoaded(String url, Bitmap bitmap);

    void onBitmapLoadFailed(String url, Drawable errorDrawable);
}
