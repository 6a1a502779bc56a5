/*
 * Gson model for an optional event list under an optional header, plus an info app-config key.
 * Each event's deeplink, message, title and display date default to null.
 */
package com.obvivio.basic.cgm.domain.tracking.model

import com.google.gson.annotations.SerializedName

data class CgmCombinedEvent(
    @SerializedName("events_list") val events: List<Event>?,
    @SerializedName("header") val header: String?,
    @SerializedName("info_app_config_key") val infoAppConfigKey: String
) {
    data class Event(
        @SerializedName("deeplink") val deeplink: String? = null,
        @SerializedName("msg") val message: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("display_date") val displayDate: String? = null
    )
}
