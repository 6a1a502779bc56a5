/*
 * Immutable model for a cancel-booking screen, nesting expert, appointment, policy and question
 * data. Only the question section is required; the expert, policy and insurance parts may be null
 * when absent.
 */
package zenrovia.ui

import kotlinx.collections.immutable.ImmutableList

data class CancelBookingUIData(
    val expertInfo: ExpertInfo?,
    val policyDetails: PolicyDetails?,
    val questionSection: QuestionSection,
    val insuranceInfo: String?
) {
    data class ExpertInfo(
        val expertId: Int,
        val expertName: String,
        val profilePic: String?,
        val qualificationInfo: String?,
        val appointmentInfo: AppointmentInfo?
    )

    data class AppointmentInfo(
        val serviceDurationInfo: String,
        val timeAndDateInfo: String
    )

    data class PolicyDetails(
        val desc: String?,
        val iconUrl: String?,
        val title: String?
    )

    data class QuestionSection(
        val iconUrl: String?,
        val options: ImmutableList<Option>,
        val subTitle: String?,
        val title: String
    ) {
        /**
         * Each option pairs a numeric id with its display text, and nothing here makes ids unique.
         */
        data class Option(val id: Int, val text: String)
    }
}
