/*
 * Pairs a nullable eligible-expert entry with a nullable expert model.
 */
package coach.booking

import com.obvivio.basic.models.Expert

data class CoachUIData(
    val eligibleExpert: EligibleExpert?,
    val expert: Expert?
)
