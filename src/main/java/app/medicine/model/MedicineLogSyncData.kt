package app.medicine.model

import com.obvivio.trackers.medicine.data.model.BaseMedicineLog
import com.google.gson.annotations.SerializedName

/**
 * Sync token together with a list of medicine logs.
 */
data class MedicineLogSyncData(
    @SerializedName("sync_token")
    val syncToken: String = "",
    @SerializedName("logs")
    val logs: List<BaseMedicineLog> = emptyList()
)
