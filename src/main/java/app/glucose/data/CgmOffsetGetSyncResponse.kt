/*
 * Parses a paged offset fetch: nextPage flags more pages, and each data item may carry a
 * CGMOffsets list of entity rows.
 */
package app.glucose.data

import com.google.gson.annotations.SerializedName

data class CgmOffsetGetSyncResponse(
    @SerializedName("next_page")
    val nextPage: Boolean = false,
    @SerializedName("data")
    val data: List<Data>? = null,
) {
    data class Data(
        @SerializedName("CGMOffsets")
        val offsets: List<CgmOffsetEntity>? = null,
    )
}
