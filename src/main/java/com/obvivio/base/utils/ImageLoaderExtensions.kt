package com.obvivio.base.utils

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes

/**
 * Context shorthands for [BaseImageLoader.loadImage]: loads the image at the URL into the view.
 */
fun Context.loadImage(imageUrl: String?, imageView: ImageView) {
    BaseImageLoader.loadImage(this, imageUrl, imageView)
}

/** Shows the placeholder drawable until the image arrives. */
fun Context.loadImage(imageUrl: String?, imageView: ImageView, @DrawableRes placeHolderResId: Int) {
    BaseImageLoader.loadImage(this, imageUrl, imageView, placeHolderResId)
}
