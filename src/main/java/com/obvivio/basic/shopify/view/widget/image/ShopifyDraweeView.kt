package com.obvivio.basic.shopify.view.widget.image

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.obvivio.base.utils.BaseImageLoader

/** The shop's product image: loads its picture from an address. */
class ShopifyDraweeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    fun loadImage(url: String?) {
        BaseImageLoader.loadImage(context, url, this)
    }
}
