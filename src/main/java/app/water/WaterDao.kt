/*
 * Declares the Room queries on the water table: lookups by uid and source, time-range reads that
 * skip soft-deleted rows, a list of rows awaiting sync, and a soft delete that also flags rows for
 * sync.
 */
package app.water

import androidx.room.Dao
import androidx.room.Query
import app.database2.BaseDao
import waterentity.WaterEntity

@Dao
interface WaterDao : BaseDao<WaterEntity> {

    @Query("SELECT * FROM water WHERE uid = :uid AND source = :source")
    fun getByUidAndSource(uid: String, source: Int): WaterEntity?

    @Query("SELECT * FROM water WHERE start_time >= :startTime AND start_time <= :endTime AND is_deleted = 0")
    fun getInRange(startTime: Long, endTime: Long): List<WaterEntity>

    @Query("SELECT * FROM water WHERE is_synced = 0")
    fun getUnsynced(): List<WaterEntity>

    @Query("SELECT * FROM water")
    fun getAll(): List<WaterEntity>

    /**
     * Matches by uid alone, so every source's row that carries a listed uid is marked at once.
     */
    @Query("UPDATE water SET is_deleted = 1, is_synced = 0 WHERE uid in (:ids)")
    fun markDeleted(ids: List<String>)

    @Query("SELECT uid FROM water where start_time >= :startTime AND start_time <= :endTime AND is_deleted = 0 AND source = :source")
    fun getUidsInRange(startTime: Long, endTime: Long, source: Int): List<String>
}
