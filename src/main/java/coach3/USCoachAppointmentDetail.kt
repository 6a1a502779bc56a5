/*
 * Pairs a nullable icon URL with a nullable text line, read by Gson.
 */
package coach3

import com.google.gson.annotations.SerializedName

data class USCoachAppointmentDetail(
    @SerializedName("icon_url")
    val iconUrl: String?,
    @SerializedName("text")
    val text: String?
)
