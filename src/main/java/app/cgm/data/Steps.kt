package app.cgm.data

import com.google.gson.annotations.SerializedName as c

/**
 * A server-side step bucket, keyed by serverId rather than a local id.
 */
data class Steps(
    @c("server_id") var serverId: String,
    @c("timestamp") var time: Long,
    @c("value") var value: Int
)
