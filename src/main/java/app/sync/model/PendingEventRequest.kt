/*
 * Request body that serializes the event id list under pending_event_ids.
 */
package app.sync.model

import com.google.gson.annotations.SerializedName

class PendingEventRequest(
    @SerializedName("pending_event_ids") private val id: List<Long>
)
