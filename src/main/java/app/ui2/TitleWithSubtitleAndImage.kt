/*
 * Uses the same title and subtitle keys as TitleWithSubTitle plus image_url; every field is
 * nullable and defaults to null.
 */
package app.ui2

import com.google.gson.annotations.SerializedName

data class TitleWithSubtitleAndImage (
    @SerializedName("title")
    val title: String? = null,

    @SerializedName("subtitle")
    val subTitle: String? = null,

    @SerializedName("image_url")
    val imageUrl: String? = null,
)
