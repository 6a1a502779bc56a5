package app.weight.response

import com.google.gson.annotations.SerializedName as c

/**
 * Every field is nullable with a null default, so a response missing any key still maps to an
 * instance.
 */
data class WeightInfo(
    @c("id") val id: Int? = null,
    @c("image_url") val imageUrl: String? = null,
    @c("is_editable") val isEditable: Boolean? = null,
    @c("source") val source: Int? = null,
    @c("source_name") val sourceName: String? = null,
    @c("trend") val trend: Int? = null,
    @c("trend_color_code") val trendColorCode: String? = null,
    @c("weight") val weight: Double? = null
)
