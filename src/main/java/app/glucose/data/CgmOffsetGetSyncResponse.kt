package app.glucose.data

import com.google.gson.annotations.SerializedName as c

/**
 * nextPage defaults to false, so a response without next_page ends paging.
 */
data class CgmOffsetGetSyncResponse(
    @c("next_page")
    val nextPage: Boolean = false,
    @c("data")
    val data: List<Data>? = null,
) {
    data class Data(
        @c("CGMOffsets")
        val offsets: List<CgmOffsetEntity>? = null,
    )
}
