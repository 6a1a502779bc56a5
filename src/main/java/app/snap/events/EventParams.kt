package app.snap.events

import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName as c

/**
 * Both fields are optional and serialized under the keys event_param and event_value.
 */
class EventParams(
    @c("event_param") private val eventParam: String? = null,
    @c("event_value") private val eventValue: String? = null
) : EventPayload()
