/*
 * Bundles appointment, expert, policy and insurance data with a question section, which has its
 * own option type, all bound by Gson to snake_case keys. Every property is nullable, so a missing
 * key leaves null.
 */
package coach3

import app.coach3.AppointmentInfo
import app.coach3.CoachContact
import app.coach3.ExpertInfo2
import com.google.gson.annotations.SerializedName

data class USCoachInfo(
    @SerializedName("appointment_info")
    val appointmentInfo: AppointmentInfo?,
    @SerializedName("expert_info")
    val expertInfo: ExpertInfo2?,
    @SerializedName("policy_details")
    val policyDetails: CoachContact?,
    @SerializedName("insurance_info")
    val insuranceInfo: String?,
    @SerializedName("question_section")
    val questionSection: QuestionSection?
) {
    /**
     * The options list declares non-null Option entries, unlike the String? lists used elsewhere.
     */
    data class QuestionSection(
        @SerializedName("icon_url")
        val iconUrl: String?,
        @SerializedName("options")
        val options: List<Option>?,
        @SerializedName("sub_title")
        val subTitle: String?,
        @SerializedName("title")
        val title: String?
    ) {
        /**
         * The id here is an Int, while the appointment id is a String.
         */
        data class Option(
            @SerializedName("id")
            val id: Int?,
            @SerializedName("text")
            val text: String?
        )
    }
}
