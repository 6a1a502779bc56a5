/*
 * Describes a scheduled maintenance notice with every field required and no defaults, so
 * kotlinx.serialization rejects JSON missing any key.
 */
package com.obvivio.app_maintenance.data

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
data class UpcomingMaintenanceInfo(
    @SerialName("img_url")
    @SerializedName("img_url")
    val imgUrl: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String,
    @SerialName("schedule_display_text")
    @SerializedName("schedule_display_text")
    val scheduleDisplayText: String,
    @SerialName("cta_text")
    @SerializedName("cta_text")
    val ctaText: String,
    @SerialName("display_end_date")
    @SerializedName("display_end_date")
    val displayEndDate: Long,
    @SerialName("display_start_date")
    @SerializedName("display_start_date")
    val displayStartDate: Long
) {
    fun toJson(): String = Json.encodeToString(this)
}
