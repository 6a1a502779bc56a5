/*
 * Step entry keyed by server_id, with timestamp and value; all fields are mutable.
 */
package app.cgm.data

import com.google.gson.annotations.SerializedName

data class Steps(
    @SerializedName("server_id") var serverId: String,
    @SerializedName("timestamp") var time: Long,
    @SerializedName("value") var value: Int
)
