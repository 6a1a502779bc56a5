/*
 * Wraps the response's data list, which is null when the JSON omits data.
 */
package com.obvivio.renmeNex.sensor.data

import com.google.gson.annotations.SerializedName

data class SensorDataResponse(
    @SerializedName("data")
    val data: List<SensorData>? = null,
)
