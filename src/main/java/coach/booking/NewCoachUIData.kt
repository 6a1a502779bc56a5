/*
 * Pairs a header text with a list of experts.
 */
package coach.booking

data class NewCoachUIData(
    val headerText: String,
    val expertList: List<NewEligibleExpert>
)
