/*
 * Request body with base64 sensor memory, sync time and a minute offset; every field except the
 * offset may be null.
 */
package app.cgm.data

import com.google.gson.annotations.SerializedName

data class SensorRawBodyForCalibratedData (
    @SerializedName("time_offset_in_minutes")
    var timeOffset: Int,
    @SerializedName("sync_timestamp")
    var syncTimestamp: Long?,

    @SerializedName("sensor_memory")
    var rawDataBase64: String?,

    @SerializedName("sensor_id")
    var sensorId: String?
)
