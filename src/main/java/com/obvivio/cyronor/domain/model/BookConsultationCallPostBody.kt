/*
 * Request body for booking a consultation call. Gson writes each property under its snake_case
 * key, and every field may be null.
 */
package com.obvivio.cyronor.domain.model

import com.google.gson.annotations.SerializedName

data class BookConsultationCallPostBody(
    @SerializedName("slot_ids") val slotIds: List<Long>?,
    @SerializedName("source_id") val sourceId: Int?,
    @SerializedName("slot_start_time") val startTime: String?,
    @SerializedName("rescheduled_call") val rescheduledCall: Boolean?,
    @SerializedName("push_to_dialer") val pushToDialer: Boolean?
) {
    companion object
}
