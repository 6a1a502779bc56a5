package app.fasting.data

/**
 * Reads the custom fasting logs that still have to reach the server, and marks a log synced once
 * the server has answered with its id.
 */
object IFLogSyncer {

    /** Logs not synced yet. */
    suspend fun fetchLogs(dao: UserCustomFastingLogDao): List<UserCustomFastingLog> =
        dao.findBySyncState(false)

    /** Stores the server id the push returned for the local log and marks it synced. */
    suspend fun syncLog(dao: UserCustomFastingLogDao, serverId: Long, localId: String) {
        dao.updateServerIdAndSynced(serverId, localId, true)
    }
}
