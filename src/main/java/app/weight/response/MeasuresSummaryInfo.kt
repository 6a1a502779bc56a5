package app.weight.response

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.renmeNex.data.model.UiInfo
import com.google.gson.annotations.SerializedName as c

/**
 * Unlike MeasuresInfo, there are no trend fields, but uiInfo is added. Every field defaults to
 * null.
 */
@StabilityInferred(parameters = 0)
data class MeasuresSummaryInfo(
    @c("display_on_card")
    val displayOnCard: Boolean? = null,
    @c("id")
    val id: Int? = null,
    @c("is_editable")
    val isEditable: Boolean? = null,
    @c("measurement_field_key")
    val measurementFieldKey: String? = null,
    @c("measurement_id")
    val measurementId: Int? = null,
    @c("measurement_name")
    val measurementName: String? = null,
    @c("measurement_unit")
    val measurementUnit: String? = null,
    @c("source")
    val source: Int? = null,
    @c("source_name")
    val sourceName: String? = null,
    @c("value")
    val value: Double? = null,
    @c("ui_info")
     val uiInfo: UiInfo? = null,
) {
    /**
     * Lists every field in declaration order. New constructor fields must be added here to show
     * up.
     */
    override fun toString(): String {
        return "MeasuresSummaryInfo(displayOnCard=$displayOnCard, id=$id, isEditable=$isEditable, measurementFieldKey=$measurementFieldKey, measurementId=$measurementId, measurementName=$measurementName, measurementUnit=$measurementUnit, source=$source, sourceName=$sourceName, value=$value, uiInfo=$uiInfo)"
    }
}
