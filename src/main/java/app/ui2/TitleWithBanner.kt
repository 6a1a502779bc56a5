/*
 * Gson model of a title with a banner key, both nullable.
 */
package app.ui2

import com.google.gson.annotations.SerializedName

data class TitleWithBanner (
    @SerializedName("title")
    val title: String? = null,

    @SerializedName("banner_key")
    val bannerKey: String? = null,

)
