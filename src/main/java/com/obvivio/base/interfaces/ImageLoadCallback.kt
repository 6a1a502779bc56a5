package com.obvivio.base.interfaces

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

/** A bitmap load's outcome, by the url it was asked for. */
interface ImageLoadCallback : BitmapLoadCallback {

    fun onLoadFailed(url: String, errorDrawable: Drawable?)

    fun onLoadSucceeded(url: String, loadedImage: Bitmap?)

    override fun onBitmapLoaded(url: String?, bitmap: Bitmap?) = onLoadSucceeded(url ?: "", bitmap)

    override fun onBitmapLoadFailed(url: String?, errorDrawable: Drawable?) = onLoadFailed(url ?: "", errorDrawable)
}
