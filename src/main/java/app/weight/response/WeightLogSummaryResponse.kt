package app.weight.response

import com.obvivio.basic.weight_tracker.data.MeasurementLog
import com.google.gson.annotations.SerializedName as c

/**
 * The payload sits under the "data" key; a missing key leaves measurementLog null.
 */
data class WeightLogSummaryResponse(
    @c("data") val measurementLog: MeasurementLog? = null
)
