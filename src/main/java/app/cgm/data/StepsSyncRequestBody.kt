package app.cgm.data

import com.google.gson.annotations.SerializedName as c

/**
 * Wraps per-device step batches, so one request can carry several devices.
 */
data class StepsSyncRequestBody(
    @c("data") val data: List<StepsDataRequest>
)
