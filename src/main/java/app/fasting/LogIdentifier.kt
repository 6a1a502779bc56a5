package app.fasting

import com.google.gson.annotations.SerializedName as c

/**
 * Pairs a local log id with the id the server assigned.
 */
class LogIdentifier(
    @c("app_local_id") val appLocalId: String,
    @c("id") val id: Long
)
