package coach.booking

data class NewRalreRiaData(
    @ed.c("previous_experts")
    var previousExperts: List<NewEligibleExpert>?,
    @ed.c("recommended_experts")
    var recommendedExperts: List<NewEligibleExpert>?,
    @ed.c("other_experts")
    var otherExperts: List<NewEligibleExpert>?
) {

    /**
     * True if any of the three lists is non-empty; a null list counts as empty.
     */
    fun hasAnyExperts() = hasPreviousExperts() || hasRecommendedExperts() || hasOtherExperts()

    fun hasPreviousExperts() = !previousExperts.isNullOrEmpty()

    fun hasRecommendedExperts() = !recommendedExperts.isNullOrEmpty()

    fun hasOtherExperts() = !otherExperts.isNullOrEmpty()

}
