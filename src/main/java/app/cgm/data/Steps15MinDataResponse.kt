package app.cgm.data

import com.google.gson.annotations.SerializedName as c

/**
 * Both fields are non-null, so a response lacking either key breaks Kotlin's null guarantees.
 */
data class Steps15MinDataResponse(
    @c("steps_histogram") var steps: List<Steps>,
    @c("sync_token") var syncToken: Long,
)
