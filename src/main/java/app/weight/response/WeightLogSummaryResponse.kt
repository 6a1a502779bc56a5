/*
 * Wraps a MeasurementLog read from the JSON "data" key, left null if absent.
 */
package app.weight.response

import com.obvivio.basic.weight_tracker.data.MeasurementLog
import com.google.gson.annotations.SerializedName

data class WeightLogSummaryResponse(
    @SerializedName("data") val measurementLog: MeasurementLog? = null
)
