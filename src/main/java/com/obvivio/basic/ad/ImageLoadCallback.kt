package com.obvivio.basic.ad

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.obvivio.base.interfaces.BitmapLoadCallback

/**
 * An image load's outcome by its address: the loaded bitmap, or a drawable (the error drawable when the load
 * fails). It is a [BitmapLoadCallback], so the image loader's getBitmapAsync takes it.
 */
interface ImageLoadCallback : BitmapLoadCallback {

    fun onDrawableLoaded(key: String?, drawable: Drawable?)

    override fun onBitmapLoaded(key: String?, bitmap: Bitmap?)

    override fun onBitmapLoadFailed(url: String?, errorDrawable: Drawable?) = onDrawableLoaded(url, errorDrawable)
}
