/*
 * Request body for uploading raw sensor memory and patch info as base64, with the sensor's id,
 * model and age at last sync; no field may be null.
 */
package app.cgm.data

import com.google.gson.annotations.SerializedName

data class SensorRawPostBody(
    @SerializedName("sync_timestamp")
    var syncTimestamp: Long,
    @SerializedName("sensor_memory")
    var rawDataBase64: String,

    @SerializedName("sensor_id")
    var sensorId: String,

    @SerializedName("sensor_model")
    var sensorModel: Int,

    @SerializedName("patch_info")
    var patchInfoBase64: String,

    @SerializedName("last_synced_sensor_age_in_minutes")
    var lastSyncAgeInMinutes: Int
)
