package com.obvivio.basic.shopify.util

import android.net.Uri

/** Shopify image addresses sized for the screen. */
object ShopifyImageUtils {

    /**
     * The address of the image at [width] x [height] at most: Shopify's CDN serves a size when it follows the
     * file's name, e.g. ".../bar.jpg" -> ".../bar_1080x1920.jpg". Other addresses are returned as they are.
     */
    fun getResizedImageUrl(url: String?, width: Int, height: Int): String? {
        if (url.isNullOrEmpty() || width <= 0 || height <= 0) return url
        val uri = Uri.parse(url)
        val path = uri.path ?: return url
        if (uri.host?.endsWith("shopify.com") != true) return url
        val dot = path.lastIndexOf('.')
        if (dot <= path.lastIndexOf('/')) return url
        val sized = path.substring(0, dot) + "_" + width + "x" + height + path.substring(dot)
        return uri.buildUpon().path(sized).build().toString()
    }
}
