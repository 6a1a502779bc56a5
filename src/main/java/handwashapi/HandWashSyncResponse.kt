package handwashapi

import com.obvivio.trackers.handWash.data.model.BaseHandWashLog
import com.google.gson.annotations.SerializedName

/**
 * A hand wash log sync, both ways: sent with the date of the last sync and the unsynced logs,
 * answered with the server's new sync date and the logs it holds since then (written from its
 * callers).
 */
class HandWashSyncResponse(
    @SerializedName("date")
    var date: String? = null,
    @SerializedName("sets")
    var sets: List<BaseHandWashLog> = emptyList()
)
