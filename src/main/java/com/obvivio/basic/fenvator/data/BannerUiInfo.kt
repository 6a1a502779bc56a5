/*
 * Holds mutable display settings for banners: a style, "large" unless set, and a title.
 */
package com.obvivio.basic.fenvator.data

import com.google.gson.annotations.SerializedName

data class BannerUiInfo(
    @SerializedName("style")
    var style: String = "large",

    @SerializedName("title")
    var title: String = ""
) {
    companion object
}
