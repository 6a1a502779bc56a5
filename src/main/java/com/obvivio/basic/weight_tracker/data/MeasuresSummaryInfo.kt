/*
 * Holds one measurement entry for a summary, parsed by Gson from the snake_case keys in the
 * annotations. It carries the same identity, unit, source and value fields as MeasuresInfo, drops
 * the trend fields, and adds a nested ui_info object; every property defaults to null.
 */
package com.obvivio.basic.weight_tracker.data

import com.google.gson.annotations.SerializedName
import com.obvivio.renmeNex.data.model.UiInfo

data class MeasuresSummaryInfo(
    @SerializedName("display_on_card") val displayOnCard: Boolean? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("is_editable") val isEditable: Boolean? = null,
    @SerializedName("measurement_field_key") val measurementFieldKey: String? = null,
    @SerializedName("measurement_id") val measurementId: Int? = null,
    @SerializedName("measurement_name") val measurementName: String? = null,
    @SerializedName("measurement_unit") val measurementUnit: String? = null,
    @SerializedName("source") val source: Int? = null,
    @SerializedName("source_name") val sourceName: String? = null,
    @SerializedName("value") val value: Double? = null,
    @SerializedName("ui_info") val uiInfo: UiInfo? = null
)
