package app.cgm.data

import ed.c

/**
 * Both fields are non-null, so a response lacking either key breaks Kotlin's null guarantees.
 */
data class Steps15MinDataResponse(
    @c("steps_histogram") var steps: List<Steps>,
    @c("sync_token") var syncToken: Long,
)
