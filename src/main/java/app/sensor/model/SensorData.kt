/*
 * Gson-mapped record of one device: its id, type and model codes, a status with constructor
 * default 0, and optional raw JSON extra info.
 */
package app.sensor.model

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement

data class SensorData(
    @SerializedName("device_id")
    val deviceId: String,

    @SerializedName("device_type")
    val deviceType: Int,

    @SerializedName("device_model")
    val deviceModel: Int,

    @SerializedName("device_status")
    val status: Int = 0,

    @SerializedName("extra_info")
    val extraInfo: JsonElement? = null,
)
