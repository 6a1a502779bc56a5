package app.cgm.data

import com.google.gson.annotations.SerializedName as c

/**
 * Every field is non-nullable, so all six values must be present before the body is built.
 */
data class SensorRawPostBody(
    @c("sync_timestamp")
    var syncTimestamp: Long,
    @c("sensor_memory")
    var rawDataBase64: String,

    @c("sensor_id")
    var sensorId: String,

    @c("sensor_model")
    var sensorModel: Int,

    @c("patch_info")
    var patchInfoBase64: String,

    @c("last_synced_sensor_age_in_minutes")
    var lastSyncAgeInMinutes: Int
)
