/*
 * Holds three Gson-parsed expert groups (previous, recommended and other), each of which may be
 * null.
 */
package coach.booking

import com.google.gson.annotations.SerializedName

data class NewRalreRiaData(
    @SerializedName("previous_experts")
    var previousExperts: List<NewEligibleExpert>?,
    @SerializedName("recommended_experts")
    var recommendedExperts: List<NewEligibleExpert>?,
    @SerializedName("other_experts")
    var otherExperts: List<NewEligibleExpert>?
) {

    /**
     * True if at least one group has an entry; all null or empty gives false.
     */
    fun hasAnyExperts() = hasPreviousExperts() || hasRecommendedExperts() || hasOtherExperts()

    /**
     * isNullOrEmpty treats a null list and an empty list alike.
     */
    fun hasPreviousExperts() = !previousExperts.isNullOrEmpty()

    fun hasRecommendedExperts() = !recommendedExperts.isNullOrEmpty()

    fun hasOtherExperts() = !otherExperts.isNullOrEmpty()

}
