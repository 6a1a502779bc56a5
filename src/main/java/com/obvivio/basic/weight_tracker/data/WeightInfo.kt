/*
 * Holds one weight entry parsed by Gson from the snake_case JSON keys in the annotations, with an
 * image URL, source, trend and weight reading, each nullable and defaulting to null.
 */
package com.obvivio.basic.weight_tracker.data

import com.google.gson.annotations.SerializedName

data class WeightInfo(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("is_editable") val isEditable: Boolean? = null,
    @SerializedName("source") val source: Int? = null,
    @SerializedName("source_name") val sourceName: String? = null,
    @SerializedName("trend") val trend: Int? = null,
    @SerializedName("trend_color_code") val trendColorCode: String? = null,
    @SerializedName("weight") val weight: Double? = null
)
