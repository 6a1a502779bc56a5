/*
 * Holds one measurement entry as Gson maps it from JSON, with each property bound to the
 * snake_case key in its SerializedName annotation. Every property is nullable and defaults to
 * null, so a key missing from the payload leaves that property null.
 */
package com.obvivio.basic.weight_tracker.data

import com.google.gson.annotations.SerializedName

data class MeasuresInfo(
    @SerializedName("display_on_card") val displayOnCard: Boolean? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("is_editable") val isEditable: Boolean? = null,
    @SerializedName("measurement_id") val measurementId: Int? = null,
    @SerializedName("measurement_name") val measurementName: String? = null,
    @SerializedName("measurement_unit") val measurementUnit: String? = null,
    @SerializedName("measurement_field_key") val measurementFieldKey: String? = null,
    @SerializedName("source") val source: Int? = null,
    @SerializedName("source_name") val sourceName: String? = null,
    @SerializedName("trend") val trend: Int? = null,
    @SerializedName("trend_color_code") val trendColorCode: String? = null,
    @SerializedName("value") val value: Double? = null
)
