package app.cgm.data

import com.google.gson.annotations.SerializedName as c

/**
 * Unlike SensorRawPostBody, the timestamp, memory and sensor id here may be null.
 */
data class SensorRawBodyForCalibratedData (
    @c("time_offset_in_minutes")
    var timeOffset: Int,
    @c("sync_timestamp")
    var syncTimestamp: Long?,

    @c("sensor_memory")
    var rawDataBase64: String?,

    @c("sensor_id")
    var sensorId: String?
)
