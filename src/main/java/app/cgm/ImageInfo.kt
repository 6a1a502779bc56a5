/*
 * Links a dimension_id to the image URL for that size; both are nullable.
 */
package app.cgm

import com.google.gson.annotations.SerializedName

data class ImageInfo(
    @SerializedName("dimension_id")
    val dimensionId: String? = null,
    @SerializedName("image_url")
    val imageUrl: String? = null
)
