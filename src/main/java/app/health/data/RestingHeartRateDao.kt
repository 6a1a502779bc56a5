/*
 * Room queries for resting_heart_rate: rows by sync flag, a batch update of that flag, and the
 * newest android-sourced row. It also gives the average beats per minute over an inclusive time
 * window.
 */
package app.health.data

import androidx.room.Dao
import androidx.room.Query
import app.database2.BaseDao

@Dao
interface RestingHeartRateDao : BaseDao<RestingHeartRateEntity> {

    @Query("select * from resting_heart_rate where is_synced = :isSynced")
    suspend fun getBySyncState(isSynced: Boolean): MutableList<RestingHeartRateEntity>

    @Query("UPDATE resting_heart_rate set is_synced = :isSynced WHERE id IN (:ids)")
    suspend fun updateSyncState(ids: MutableList<String>, isSynced: Boolean)

    /**
     * Returns null when no android-sourced row exists.
     */
    @Query("select * from resting_heart_rate where platform_source = 'android' ORDER BY time DESC limit 1")
    suspend fun getLatest(): RestingHeartRateEntity?

    @Query("select avg(beats_per_minute) from resting_heart_rate where time >= :startTs AND time <= :endTs order by time asc")
    suspend fun getAverageInRange(startTs: Long, endTs: Long): Long?
}
