/*
 * Room queries for respiratory_rate: fetch rows by sync flag, set that flag for a batch of ids,
 * read the newest android-sourced row, and list rows in an inclusive time window in ascending time
 * order.
 */
package app.health.data

import androidx.room.Dao
import androidx.room.Query
import app.database2.BaseDao

@Dao
interface RespiratoryRateDao : BaseDao<RespiratoryRateEntity> {

    @Query("select * from respiratory_rate where is_synced = :isSynced")
    suspend fun getBySyncState(isSynced: Boolean): MutableList<RespiratoryRateEntity>

    @Query("UPDATE respiratory_rate set is_synced = :isSynced WHERE id IN (:ids)")
    suspend fun updateSyncState(ids: MutableList<String>, isSynced: Boolean)

    /**
     * Returns null when no android-sourced row exists.
     */
    @Query("select * from respiratory_rate where platform_source = 'android' ORDER BY time DESC limit 1")
    suspend fun getLatest(): RespiratoryRateEntity?

    @Query("select * from respiratory_rate where time >= :startTs AND time <= :endTs order by time asc")
    suspend fun getInRange(startTs: Long, endTs: Long): List<RespiratoryRateEntity>
}
