/*
 * Holds a banner section's display style and title, defaulting to "large" and empty.
 */
package com.obvivio.basic.zenrovia.data

import com.google.gson.annotations.SerializedName

data class BannerUiInfo(
    @SerializedName("style")
    var style: String ="large",

    @SerializedName("title")
    var title: String= ""
){
    companion object{
    }
}
