package app.fasting

import com.google.gson.annotations.SerializedName as c

/**
 * Response wraps a list of per-table log identifier groups.
 */
class FastingLogsResponse(
    @c("data") val data: List<FastingLogsData>
)
