/*
 * Gson-serializable event variant whose data is a free-form, string-keyed map instead of a typed
 * payload.
 */
package analytics.event

import com.google.gson.annotations.SerializedName

class MapEventData(
        @SerializedName("event_name")
        private val eventName: String,
        @SerializedName("event_data")
        private val eventData: Map<String, Any>
)
