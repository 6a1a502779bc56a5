/*
 * Gson-mapped upcoming session with title, start text and studio host, each null when missing.
 */
package app.coach.ui

import com.google.gson.annotations.SerializedName

class UpcomingSession {
    @SerializedName(value = "title")
    var title: String? = null
        private set

    @SerializedName(value = "starts_at")
    var startsAt: String? = null
        private set

    @SerializedName(value = "studio_host")
    var studioHost: StudioHost2? = null
        private set
}
