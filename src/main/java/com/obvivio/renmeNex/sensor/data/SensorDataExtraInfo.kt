/*
 * Maps last_sync_time from JSON, where an absent field keeps -1 and an explicit null yields null.
 */
package com.obvivio.renmeNex.sensor.data

import com.google.gson.annotations.SerializedName

data class SensorDataExtraInfo(
    @SerializedName("last_sync_time")
    val lastSyncTime: Long? = -1L,
)
