/*
 * Holds appointment fields read from JSON, with each property bound by Gson to the snake_case key
 * in its annotation.
 */
package app.coach3

import com.google.gson.annotations.SerializedName

data class AppointmentInfo(
    @SerializedName("id") private var id:String?,
    @SerializedName("meeting_link")
    private var meetingLink:String?,
    @SerializedName("service_duration_min")
    var serviceDurationMin:Int?,
    @SerializedName("start_date") var startDate:String?,
    @SerializedName("title") private var title:String?
) {
}
