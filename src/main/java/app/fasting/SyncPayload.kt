package app.fasting

import com.google.gson.annotations.SerializedName as c

/**
 * Sync body sends one or more log tables under "data".
 */
class SyncPayload(
    @c("data") val data: List<FastingLogTable>
)
