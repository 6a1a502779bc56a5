package onboarding

import com.google.gson.annotations.SerializedName

/**
 * Body of the real-time coach booking: the expert to book and the source (screen) booking them.
 */
data class ExpertBookingRequest(
    @SerializedName("expert_id") val expertId: Int,
    @SerializedName("source_id") val sourceId: Int,
)
