/*
 * Recommended and other expert lists read from JSON, with checks that treat a null list the same
 * as an empty one.
 */
package coach.booking

import com.google.gson.annotations.SerializedName

data class RalreRiaData(
    @SerializedName("other_experts")
    val otherExperts: List<EligibleExpert>?,
    @SerializedName("recommended_experts")
    val recommendedExperts: List<EligibleExpert>?
) {

    /**
     * True if either list has at least one entry; the recommended list is checked first.
     */
    fun hasAnyExperts() = hasRecommendedExperts() || hasOtherExperts()

    fun hasOtherExperts() = otherExperts.isNullOrEmpty().not()

    fun hasRecommendedExperts() = recommendedExperts.isNullOrEmpty().not()
}
