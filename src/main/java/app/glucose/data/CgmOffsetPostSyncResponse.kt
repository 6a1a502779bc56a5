/*
 * Parses the upload reply, whose data items may each return CGMOffsets entity rows.
 */
package app.glucose.data

import com.google.gson.annotations.SerializedName

data class CgmOffsetPostSyncResponse(
    @SerializedName("data")
    val data: List<Data>? = null,
) {
    data class Data(
        @SerializedName("CGMOffsets")
        val offsets: List<CgmOffsetEntity>? = null,
    )
}
