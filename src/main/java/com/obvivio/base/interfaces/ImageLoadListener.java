package com.obvivio.base.interfaces;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Told the outcome of an image load into a view; the url is the one that was requested.
 */
public interface ImageLoadListener {

    void onLoadingSuccess(String imageUri, ImageView imageView, Drawable loadedImage);

    void onLoadingFailed(String imageUri, ImageView imageView, Drawable errorDrawable);
}
