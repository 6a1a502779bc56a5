package coach3

import com.google.gson.annotations.SerializedName as c

/**
 * Both fields may be null; callers must handle a missing icon or text.
 */
data class USCoachAppointmentDetail(
    @c("icon_url")
    val iconUrl: String?,
    @c("text")
    val text: String?
)
