/*
 * Groups a header, an optional list of events and a key naming an info config, where every event
 * field defaults to null when omitted.
 */
package app.cgm

import com.google.gson.annotations.SerializedName

data class CgmCombinedEvent(
    @SerializedName("events_list")
    val events: List<Event>?,
    @SerializedName("header")
    val header: String?,
    @SerializedName("info_app_config_key") val infoAppConfigKey: String
) {
    data class Event(
        @SerializedName("deeplink") val deeplink : String ?= null,
        @SerializedName("msg") val message: String ?= null,
        @SerializedName("title") val title: String ?= null,
        @SerializedName("display_date") val displayDate: String ?= null
    )
}
