/*
 * Gson model of a width and height pair, identified by an id serialized as dimension_id.
 */
package com.obvivio.basic.cgm.domain.tracking.model

import com.google.gson.annotations.SerializedName

data class Dimension(
    @SerializedName("width") val width: Int? = null,
    @SerializedName("height") val height: Int? = null,
    @SerializedName("dimension_id") val id: String? = null
)
