package app.cgm.data

import ed.c

/**
 * deviceId may be null, but dataContent must always be sent, possibly empty.
 */
data class CGMSyncPostBody(
    @c("data") val dataContent: List<TableData>,
    @c("device_id") val deviceId: String?
)
