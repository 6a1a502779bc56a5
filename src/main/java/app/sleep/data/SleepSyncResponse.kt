package app.sleep.data

import com.obvivio.trackers.sleep.data.model.BaseSleepLog
import com.google.gson.annotations.SerializedName as c

/**
 * Updates after the given sync token; both fields default to empty when missing.
 */
class SleepSyncResponse constructor(
    @c("sync_token")
    var syncToken: String = "",
    @c("updates")
    var logs: List<BaseSleepLog> = emptyList()
)
