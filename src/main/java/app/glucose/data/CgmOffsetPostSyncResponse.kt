package app.glucose.data

import com.google.gson.annotations.SerializedName as c

data class CgmOffsetPostSyncResponse(
    @c("data")
    val data: List<Data>? = null,
) {
    /**
     * offsets may be null, so callers must treat a missing list as empty.
     */
    data class Data(
        @c("CGMOffsets")
        val offsets: List<CgmOffsetEntity>? = null,
    )
}
