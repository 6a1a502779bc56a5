/*
 * Holds one weight entry as Gson maps it from the JSON keys named in each SerializedName; every
 * field is nullable and defaults to null, so absent keys stay null.
 */
package app.weight.response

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
