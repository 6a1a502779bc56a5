/*
 * Gson-serialized analytics payload carrying an optional event_param and event_value, both null by
 * default.
 */
package app.snap.events

import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName

class EventParams(
    @SerializedName("event_param") private val eventParam: String? = null,
    @SerializedName("event_value") private val eventValue: String? = null
) : EventPayload()
