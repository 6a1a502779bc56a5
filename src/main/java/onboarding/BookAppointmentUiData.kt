package onboarding

import com.google.gson.annotations.SerializedName

/** The summary of one onboarding flow: which flow it is, its title and its summary text. */
data class BookAppointmentUiData(
    @SerializedName("flow_id")
    val flowId: Int? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("summary")
    val summary: String? = null,
)
