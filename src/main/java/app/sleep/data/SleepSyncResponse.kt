/*
 * Gson response carrying a sync token and updated sleep logs, both defaulting to empty.
 */
package app.sleep.data

import com.obvivio.trackers.sleep.data.model.BaseSleepLog
import com.google.gson.annotations.SerializedName

class SleepSyncResponse constructor(
    @SerializedName("sync_token")
    var syncToken: String = "",
    @SerializedName("updates")
    var logs: List<BaseSleepLog> = emptyList()
)
