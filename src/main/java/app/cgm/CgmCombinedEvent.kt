package app.cgm

import com.google.gson.annotations.SerializedName as c

/**
 * The event list and header are nullable, but the info config key is declared non-null.
 */
data class CgmCombinedEvent(
    @c("events_list")
    val events: List<Event>?,
    @c("header")
    val header: String?,
    @c("info_app_config_key") val infoAppConfigKey: String
) {
    /**
     * Every field defaults to null, so a partial event still builds.
     */
    data class Event(
        @c("deeplink") val deeplink : String ?= null,
        @c("msg") val message: String ?= null,
        @c("title") val title: String ?= null,
        @c("display_date") val displayDate: String ?= null
    )
}
