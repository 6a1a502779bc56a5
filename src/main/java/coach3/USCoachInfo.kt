package coach3

import app.coach3.AppointmentInfo
import app.coach3.CoachContact
import app.coach3.ExpertInfo2
import com.google.gson.annotations.SerializedName as c

/**
 * Shares AppointmentInfo, ExpertInfo2 and CoachContact with USCoachAppointmentsResponse, so
 * changing those types affects both responses.
 */
data class USCoachInfo(
    @c("appointment_info")
    val appointmentInfo: AppointmentInfo?,
    @c("expert_info")
    val expertInfo: ExpertInfo2?,
    @c("policy_details")
    val policyDetails: CoachContact?,
    @c("insurance_info")
    val insuranceInfo: String?,
    @c("question_section")
    val questionSection: QuestionSection?
) {
    /**
     * Nested types keep the question section scoped to this response; every field may be null.
     */
    data class QuestionSection(
        @c("icon_url")
        val iconUrl: String?,
        @c("options")
        val options: List<Option>?,
        @c("sub_title")
        val subTitle: String?,
        @c("title")
        val title: String?
    ) {
        /**
         * The id is a nullable Int, so an option without an id still decodes.
         */
        data class Option(
            @c("id")
            val id: Int?,
            @c("text")
            val text: String?
        )
    }
}
