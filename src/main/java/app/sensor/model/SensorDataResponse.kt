/*
 * Gson wrapper whose "data" field lists SensorData entries and may be null.
 */
package app.sensor.model

import com.google.gson.annotations.SerializedName

data class SensorDataResponse(
    @SerializedName("data")
    val data: List<SensorData>? = null,
)
