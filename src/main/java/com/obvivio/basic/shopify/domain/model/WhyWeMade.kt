package com.obvivio.basic.shopify.domain.model

import com.google.gson.annotations.SerializedName

/** The product screen's "why we made it" section: a title, a subtitle and its cards. */
class WhyWeMade(val title: String?, val subtitle: String?, val items: List<Item>?) {

    /** Nothing to show: no title and no cards. */
    val isEmpty: Boolean
        get() = title.isNullOrEmpty() && items.isNullOrEmpty()

    /** One card: its title and picture. */
    class Item(
        @SerializedName("title") val title: String?,
        @SerializedName("image_url") val imageUrl: String?
    )
}
