package app.weight.response

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName as c

/**
 * Every field is nullable and defaults to null, so an instance can be built with any subset of
 * values.
 */
@StabilityInferred(parameters = 1)
data class MeasuresInfo(
    @c("display_on_card")
    val displayOnCard: Boolean? = null,
    @c("id")
    val id: Int? = null,
    @c("is_editable")
    val isEditable: Boolean? = null,
    @c("measurement_id")
    val measurementId: Int? = null,
    @c("measurement_name")
    val measurementName: String? = null,
    @c("measurement_unit")
    val measurementUnit: String? = null,
    @c("measurement_field_key")
    val measurementFieldKey: String? = null,
    @c("source")
    val source: Int? = null,
    @c("source_name")
    val sourceName: String? = null,
    @c("trend")
    val trend: Int? = null,
    @c("trend_color_code")
    val trendColorCode: String? = null,
    @c("value")
    val value: Double? = null
) {
    /**
     * Lists every field in declaration order. A field added to the constructor must also be added
     * here, or it will not appear in logs.
     */
    override fun toString(): String {
        return "MeasuresInfo(displayOnCard=$displayOnCard, id=$id, isEditable=$isEditable, measurementId=$measurementId, measurementName=$measurementName, measurementUnit=$measurementUnit, measurementFieldKey=$measurementFieldKey, source=$source, sourceName=$sourceName, trend=$trend, trendColorCode=$trendColorCode, value=$value)"
    }
}
