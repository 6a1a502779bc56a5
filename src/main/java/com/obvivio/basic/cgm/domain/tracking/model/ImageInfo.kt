/*
 * Gson model pairing a dimension_id with an image URL. Both fields are optional.
 */
package com.obvivio.basic.cgm.domain.tracking.model

import com.google.gson.annotations.SerializedName

data class ImageInfo(
    @SerializedName("dimension_id") val dimensionId: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null
)
