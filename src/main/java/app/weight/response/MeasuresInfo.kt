/*
 * Gson model for one measurement entry. Each property reads the snake_case key named in its
 * @SerializedName. Each property defaults to null, so a key that is missing from the JSON leaves
 * its field null instead of failing.
 */
package app.weight.response

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 1)
data class MeasuresInfo(
    @SerializedName("display_on_card")
    val displayOnCard: Boolean? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("is_editable")
    val isEditable: Boolean? = null,
    @SerializedName("measurement_id")
    val measurementId: Int? = null,
    @SerializedName("measurement_name")
    val measurementName: String? = null,
    @SerializedName("measurement_unit")
    val measurementUnit: String? = null,
    @SerializedName("measurement_field_key")
    val measurementFieldKey: String? = null,
    @SerializedName("source")
    val source: Int? = null,
    @SerializedName("source_name")
    val sourceName: String? = null,
    @SerializedName("trend")
    val trend: Int? = null,
    @SerializedName("trend_color_code")
    val trendColorCode: String? = null,
    @SerializedName("value")
    val value: Double? = null
) {
    /**
     * Lists all twelve properties as name=value in declaration order. Any missing value prints as
     * null.
     */
    override fun toString(): String {
        return "MeasuresInfo(displayOnCard=$displayOnCard, id=$id, isEditable=$isEditable, measurementId=$measurementId, measurementName=$measurementName, measurementUnit=$measurementUnit, measurementFieldKey=$measurementFieldKey, source=$source, sourceName=$sourceName, trend=$trend, trendColorCode=$trendColorCode, value=$value)"
    }
}
