package com.obvivio.base.interfaces;

import android.graphics.drawable.Drawable;

/**
 * Gets the drawable of a load that has no view, or the error drawable when it fails.
 */
public interface DrawableLoadCallback {

    void onDrawableLoaded(String url, Drawable drawable);

    void onDrawableLoadFailed(String url, Drawable errorDrawable);
}
