package app.coach.ui

import com.google.gson.annotations.SerializedName as c

/**
 * Keeps startsAt as raw text; parsing it into a time is left to the caller.
 */
class UpcomingSession {
    @c(value = "title")
    var title: String? = null
        private set

    @c(value = "starts_at")
    var startsAt: String? = null
        private set

    @c(value = "studio_host")
    var studioHost: StudioHost2? = null
        private set
}
