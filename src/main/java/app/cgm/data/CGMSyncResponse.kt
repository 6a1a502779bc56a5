package app.cgm.data

import com.google.gson.annotations.SerializedName as c

/**
 * nextPage true means more pages remain; data may be null on an empty page.
 */
data class CGMSyncResponse(
    @c("next_page") var nextPage: Boolean,
    @c("data") var data: List<CGMLogs>?
)
