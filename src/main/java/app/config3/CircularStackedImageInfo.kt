/*
 * Gson model for an image width and height plus a list of image URLs; any missing field stays
 * null.
 */
package app.config3

import com.google.gson.annotations.SerializedName

data class CircularStackedImageInfo(
    @SerializedName("img_width") val imageWidth: Int? = null,
    @SerializedName("img_height") val imageHeight: Int? = null,
    @SerializedName("img_urls") val imageUrls : List<String>? = null,
)
