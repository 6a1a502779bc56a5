/*
 * Gson model for one measurement summary. It matches MeasuresInfo except that it lacks trend and
 * trend_color_code and adds a nested ui_info object. Every property is nullable with a null
 * default, so absent keys parse to null.
 */
package app.weight.response

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.renmeNex.data.model.UiInfo
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class MeasuresSummaryInfo(
    @SerializedName("display_on_card")
    val displayOnCard: Boolean? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("is_editable")
    val isEditable: Boolean? = null,
    @SerializedName("measurement_field_key")
    val measurementFieldKey: String? = null,
    @SerializedName("measurement_id")
    val measurementId: Int? = null,
    @SerializedName("measurement_name")
    val measurementName: String? = null,
    @SerializedName("measurement_unit")
    val measurementUnit: String? = null,
    @SerializedName("source")
    val source: Int? = null,
    @SerializedName("source_name")
    val sourceName: String? = null,
    @SerializedName("value")
    val value: Double? = null,
    @SerializedName("ui_info")
     val uiInfo: UiInfo? = null,
) {
    /**
     * Prints all eleven properties, with uiInfo shown through its own toString.
     */
    override fun toString(): String {
        return "MeasuresSummaryInfo(displayOnCard=$displayOnCard, id=$id, isEditable=$isEditable, measurementFieldKey=$measurementFieldKey, measurementId=$measurementId, measurementName=$measurementName, measurementUnit=$measurementUnit, source=$source, sourceName=$sourceName, value=$value, uiInfo=$uiInfo)"
    }
}
