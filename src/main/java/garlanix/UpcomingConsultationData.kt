/*
 * Gson maps the upcoming consultation and its booked time. bookedTime stays 0 unless the JSON sets
 * it, and outside code can only read it.
 */
package garlanix

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.free_consultations.FcUpcomingConsultation

class UpcomingConsultationData {
    @SerializedName("settings_data_upcoming_consultation")
    var upcomingConsultation: FcUpcomingConsultation? = null

    @SerializedName("fc_booked_time")
    var bookedTime: Long = 0
        private set
}
