package app.sleep.tracker

import androidx.annotation.WorkerThread
import app.sleep.data.SleepSyncResponse
import app.sleep.dao.SleepLogDao
import sleeppreferences.SleepTrackerPreference
import com.obvivio.base.utils.CrashReporter
import com.obvivio.trackers.sleep.data.model.BaseSleepLog
import com.obvivio.trackers.sleep.data.model.SleepLog

/**
 * Converts [logs] to [SleepLog]s and splits them into logs that are new vs. logs that already
 * exist locally. Logs with a server id are matched through [SleepLogDao.findByServerOrLocalId]; if zero
 * results are returned, they are treated as new inserts. Logs whose server id is missing are
 * reported and skipped.
 */
@WorkerThread
fun splitNewAndExisting(
    sleepTrackerLogEntryDao: SleepLogDao,
    logs: List<BaseSleepLog>
): Pair<List<SleepLog>, List<SleepLog>> {
    val newLogs = ArrayList<SleepLog>()
    val existingLogs = ArrayList<SleepLog>()
    for (assessment in logs) {
        val serverId = assessment.serverId
        if (serverId != null) {
            val sleepLog = SleepLog(assessment)
            // Marked synced because every log here came with a server id.
            sleepLog.isSynced = true
            // Matched on server id, local id and device id together.
            val result = sleepTrackerLogEntryDao.findByServerOrLocalId(serverId, assessment.localId, assessment.deviceId)
            if (result.isEmpty()) {
                newLogs.add(sleepLog)
            } else {
                // Reuses the local row id so the update overwrites that row and does not add a
                // duplicate.
                sleepLog.id = result[0].id
                existingLogs.add(sleepLog)
            }
        } else {
            // Logged and dropped, so the log ends up in neither returned list.
            CrashReporter.logException(IllegalStateException("Server Id is missing"))
        }
    }
    return Pair(newLogs, existingLogs)
}

/**
 * Reads all locally persisted sleep logs and their current sync token and returns them as a
 * [SleepSyncResponse] snapshot.
 */
@WorkerThread
fun loadSnapshot(
    sleepTrackerPreference: SleepTrackerPreference,
    sleepTrackerLogEntryDao: SleepLogDao
): SleepSyncResponse {
    // Reads every stored log, so cost grows with the size of the local table.
    val sleepLogs = sleepTrackerLogEntryDao.allLogs.map { BaseSleepLog(it) }
    return SleepSyncResponse(sleepTrackerPreference.syncToken, sleepLogs)
}

@WorkerThread
fun hasLocalLogs(sleepTrackerLogEntryDao: SleepLogDao): Boolean =
    sleepTrackerLogEntryDao.allLogs.isNotEmpty()

/**
 * Splits [logs] into new inserts and updates, writes them through the DAO, persists
 * [syncToken], stamps [SleepTrackerPreference.hasSynced], and fires a broadcast for every
 * logged date.
 */
@WorkerThread
fun saveSyncResult(
    sleepTrackerPreference: SleepTrackerPreference,
    sleepTrackerLogEntryDao: SleepLogDao,
    syncToken: String,
    logs: List<BaseSleepLog>
) {
    // Must run before `insert`, or the logs inserted here would match themselves and be counted as
    // existing.
    val (newLogs, existingLogs) = splitNewAndExisting(sleepTrackerLogEntryDao, logs)
    sleepTrackerLogEntryDao.insert(newLogs)
    sleepTrackerLogEntryDao.update(existingLogs)

    // The token is saved only after both writes return, so if a write throws the old token is
    // kept.
    sleepTrackerPreference.syncToken = syncToken
    sleepTrackerPreference.hasSynced = true

    // Broadcasts once per date, so observers refresh after the data is already written.
    for (date in getLoggedDateStrings(logs)) {
        broadcastSleepLogged(date)
    }
}
