/*
 * Serializable wrapper that puts a list of FastingLogTable entries under the data key.
 */
package app.fasting

import com.google.gson.annotations.SerializedName

class SyncPayload(
    @SerializedName("data") val data: List<FastingLogTable>
)
