package app.config3

import com.google.gson.annotations.SerializedName as c

/**
 * Sizes and image URLs for a circular stacked image row; every field may be absent.
 */
data class CircularStackedImageInfo(
    @c("img_width") val imageWidth: Int? = null,
    @c("img_height") val imageHeight: Int? = null,
    @c("img_urls") val imageUrls : List<String>? = null,
)
