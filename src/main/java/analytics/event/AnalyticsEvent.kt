/*
 * Gson-serializable analytics event that pairs a name with a typed payload under snake_case keys.
 */
package analytics.event

import com.google.gson.annotations.SerializedName

class AnalyticsEvent(
        @SerializedName("event_name")
        private val eventName: String,
        @SerializedName("event_data")
        private val eventData: EventPayload
)
