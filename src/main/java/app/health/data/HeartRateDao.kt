/*
 * Room queries for HeartRateRecords: fetch rows by sync flag, set that flag for a batch of ids,
 * read the newest android-sourced row, and list rows in an inclusive time window in ascending time
 * order.
 */
package app.health.data

import androidx.room.Dao
import androidx.room.Query
import app.database2.BaseDao

@Dao
interface HeartRateDao : BaseDao<HeartRateRecordEntity> {

    @Query("select * from HeartRateRecords where is_synced = :isSynced")
    suspend fun getBySyncState(isSynced: Boolean): MutableList<HeartRateRecordEntity>

    @Query("UPDATE HeartRateRecords set is_synced = :isSynced WHERE id IN (:ids)")
    suspend fun updateSyncState(ids: MutableList<String>, isSynced: Boolean)

    /**
     * Returns null when no android-sourced row exists.
     */
    @Query("select * from HeartRateRecords where platform_source = 'android' ORDER BY time DESC limit 1")
    suspend fun getLatest(): HeartRateRecordEntity?

    @Query("select * from HeartRateRecords where time >= :startTs AND time <= :endTs order by time asc")
    suspend fun getInRange(startTs: Long, endTs: Long): List<HeartRateRecordEntity>
}
