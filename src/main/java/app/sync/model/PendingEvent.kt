/*
 * Gson-mapped pending event holding an id and a string map; its setters are private, so values
 * come from deserialization.
 */
package app.sync.model

import com.google.gson.annotations.SerializedName

class PendingEvent {
        @SerializedName("pending_event_id") var pendingEventId: Long = 0
            private set

        @SerializedName("data") var data: HashMap<String, String>? = null
            private set
    }
