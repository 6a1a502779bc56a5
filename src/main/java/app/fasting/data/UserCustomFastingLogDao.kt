/*
 * Room queries that fetch one log row by a time window, list rows by sync flag, and write back a
 * server id after syncing.
 */
package app.fasting.data

import androidx.room.Dao
import androidx.room.Query
import app.database2.BaseDao

@Dao
interface UserCustomFastingLogDao : BaseDao<UserCustomFastingLog> {

    /**
     * Both bounds are exclusive; among logs ending inside the window, the one that started latest
     * is returned, or null if none match.
     */
    @Query("select * from UserCustomFastingLogs where ended_at > :startOfDay and ended_at < :endOfDay ORDER BY started_at DESC limit 1")
    suspend fun findLatestEndedInRange(startOfDay: Long, endOfDay: Long): UserCustomFastingLog?

    @Query("select * from UserCustomFastingLogs where started_at > :startOfDay and started_at < :endOfDay limit 1")
    suspend fun findFirstStartedInRange(startOfDay: Long, endOfDay: Long): UserCustomFastingLog?

    @Query("select * from UserCustomFastingLogs where is_synced = :isSynced")
    suspend fun findBySyncState(isSynced: Boolean): List<UserCustomFastingLog>

    @Query("update UserCustomFastingLogs set server_id = :serverId, is_synced = :isSynced where id = :localId")
    suspend fun updateServerIdAndSynced(serverId: Long, localId: String, isSynced: Boolean)
}
