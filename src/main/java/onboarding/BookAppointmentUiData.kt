package onboarding

import com.google.gson.annotations.SerializedName

/**
 * One entry of a questionnaire flow summary: the flow and whether the user has answered it.
 */
data class BookAppointmentUiData(
    @SerializedName("flow_id")
    val flowId: Int = 0,
    @SerializedName("is_answered")
    val isAnswered: Boolean = false
)
