/*
 * Response whose data array maps to events, which stays null when the array is absent.
 */
package app.sync.model

import com.google.gson.annotations.SerializedName

class SyncResponse(
    @SerializedName("data") val events: List<PendingEvent>? = null
)
