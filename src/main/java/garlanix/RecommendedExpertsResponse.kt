/*
 * Gson fills recommendedExperts from the recommended_experts JSON array, and the list may be null.
 */
package garlanix

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.free_consultations.RecommendedExpert

class RecommendedExpertsResponse(
    @SerializedName("recommended_experts")
    val recommendedExperts: List<RecommendedExpert>?
)
