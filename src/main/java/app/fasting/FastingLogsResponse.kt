package app.fasting

import ed.c

/**
 * Response wraps a list of per-table log identifier groups.
 */
class FastingLogsResponse(
    @c("data") val data: List<FastingLogsData>
)
