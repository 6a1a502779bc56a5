package com.obvivio.basic.shopify.view.widget.image

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** A full-screen preview of one product image, fitted to the screen. */
class PreviewImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    init {
        scaleType = ScaleType.FIT_CENTER
    }
}
