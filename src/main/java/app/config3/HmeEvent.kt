/*
 * Gson model of an event name, parameter and value, all strings that stay null when absent.
 */
package app.config3

import com.google.gson.annotations.SerializedName

data class HmeEvent(
    @SerializedName("hme_event_name") val hmeEventName: String? = null,
    @SerializedName("hme_event_param") val hmeEventParam: String? = null,
    @SerializedName("hme_event_value") val hmeEventValue: String? = null
)
