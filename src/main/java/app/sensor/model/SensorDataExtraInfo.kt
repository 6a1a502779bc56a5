/*
 * Holds a device's nullable last sync time, with constructor default -1.
 */
package app.sensor.model

import com.google.gson.annotations.SerializedName

data class SensorDataExtraInfo(
    @SerializedName("last_sync_time")
    val lastSyncTime: Long? = -1,
)
