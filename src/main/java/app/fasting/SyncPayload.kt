package app.fasting

import ed.c

/**
 * Sync body sends one or more log tables under "data".
 */
class SyncPayload(
    @c("data") val data: List<FastingLogTable>
)
