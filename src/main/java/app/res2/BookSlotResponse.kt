/*
 * Gson-mapped response to a slot booking: error code and message, the expert's slots, a message, a
 * reason and a target segment. Every field defaults to null, so missing JSON keys stay null.
 */
package app.res2

import com.google.gson.annotations.SerializedName
import com.obvivio.onboarding_growth_flow.BaseSlot

data class BookSlotResponse(
    @SerializedName("errorCode") val errorCode: String? = null,
    @SerializedName("errorMessage") val errorMessage: String? = null,
    @SerializedName("expert_slots") val expertSlots: List<BaseSlot>? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("reason") private val reason: String? = null,
    @SerializedName("target_segment") private val targetSegment: String? = null
)
