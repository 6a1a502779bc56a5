/*
 * Room queries over aggregated_exercise rows for syncing: read unsynced rows, flag them synced by
 * uid, and total steps, distance and calories over a time range.
 */
package app.exercise.db

import androidx.room.Dao
import androidx.room.Query

import app.database2.BaseDao

import exercise.AggregatedExerciseEntity

@Dao
interface AggregatedExerciseDao : BaseDao<AggregatedExerciseEntity> {

    /**
     * Returns how many rows changed; uids with no row add nothing to the count.
     */
    @Query("UPDATE aggregated_exercise SET is_synced = 1 WHERE uid in (:ids)")
    fun markSynced(ids: List<String>): Int

    @Query("SELECT * FROM aggregated_exercise WHERE is_synced = 0")
    fun getUnsyncedExercises(): List<AggregatedExerciseEntity>

    /**
     * Both bounds are inclusive on start_time and deleted rows are skipped; an empty range gives
     * SQL NULL sums, read back as 0.0.
     */
    @Query("SELECT SUM(steps) as steps, SUM(distance) as distance, SUM(total_calories) as calories FROM aggregated_exercise WHERE start_time >= :startTime AND start_time <= :endTime AND is_deleted = 0")
    fun sumAggregate(startTime: Long, endTime: Long): AggregateData

    @Query("SELECT * FROM aggregated_exercise WHERE uid = :uid AND source = :source")
    fun findByUidAndSource(uid: String, source: Int): AggregatedExerciseEntity?
}
