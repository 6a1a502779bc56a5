package app.cgm.data

import ed.c

/**
 * Wraps per-device step batches, so one request can carry several devices.
 */
data class StepsSyncRequestBody(
    @c("data") val data: List<StepsDataRequest>
)
