/*
 * Room queries over sleep_tracker that read logs by end-time range, identity or source id, and
 * that manage soft deletion. Rows are first flagged is_deleted with is_synced reset, and only rows
 * that are both deleted and synced are purged.
 */
package app.sleep.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import app.database2.BaseDao
import com.obvivio.trackers.sleep.data.model.SleepLog

@Dao
interface SleepLogDao : BaseDao<SleepLog> {

    /**
     * Both bounds are inclusive: with startTime 100 and endTime 200, an end_time of 200 matches
     * and 201 does not. Deleted rows are excluded, and results sort by end time, then start time.
     */
    @Query(
        value = "SELECT * from sleep_tracker where end_time >= :startTime and end_time <= :endTime and is_deleted = 0 order by end_time asc, start_time asc"

    )
    fun findByEndTimeRange(startTime: Long, endTime: Long): List<SleepLog>

    @Query(
        value = "SELECT * from sleep_tracker where end_time >= :startTime and end_time <= :endTime and is_deleted = 0 order by end_time asc, start_time asc"

    )
    /**
     * Same query as findByEndTimeRange, but Room re-emits the list when the table changes.
     */
    fun observeByEndTimeRange(startTime: Long, endTime: Long): LiveData<List<SleepLog>>


    /**
     * In SQL a null localId or deviceId makes that equality false, so only serverId can match.
     */
    @Query("SELECT * from sleep_tracker where server_id = :serverId OR ( local_id = :localId AND device_id = :deviceId)")
    fun findByServerOrLocalId(
        serverId: String,
        localId: String?,
        deviceId: String?
    ): List<SleepLog>

    /**
     * Returns only non-null source ids of live rows from one source within the inclusive range.
     */
    @Query("SELECT source_log_id from sleep_tracker where is_deleted = 0 and end_time >= :startTime and end_time <= :endTime and source = :sourceType and source_log_id NOT NULL")
    fun findSourceLogIdsInRange(startTime: Long, endTime: Long, sourceType: Int): List<String>

    /**
     * Ignores is_deleted, so a soft-deleted row can still be returned; a null sessionID matches
     * nothing.
     */
    @Query("SELECT * from sleep_tracker where source_log_id = :sessionID")
    fun findBySourceLogId(sessionID: String?): SleepLog?

    @Query("SELECT * from sleep_tracker where is_synced = 0")
    fun findUnsynced(): List<SleepLog>

    @get:Query("SELECT * from sleep_tracker")
    val allLogs: List<SleepLog>

    /**
     * Marks deleted, unsynced rows whose source id exceeds 50 characters as synced, which makes
     * them eligible for deleteMarkedLogs.
     */
    @Query("update sleep_tracker set is_synced = 1 where length(source_log_id) > 50 and is_deleted = 1 and is_synced = 0")
    fun markLongDeletedAsSynced()


    /**
     * Flags matching live rows as deleted and unsynced, so they remain until a sync marks them
     * synced; rows already deleted are left untouched.
     */
    @Query("UPDATE sleep_tracker SET is_deleted = 1, is_synced = 0 WHERE is_deleted = 0 AND source_log_id IN (:sessionID)")
    fun markDeletedBySourceLogIds(sessionID: List<String?>)

    /**
     * Purges the rows flagged deleted whose deletion has reached the server; called after a sync
     * batch is stored.
     */
    @Query("DELETE FROM sleep_tracker WHERE is_deleted = 1 AND is_synced = 1")
    fun deleteMarkedLogs()
}
