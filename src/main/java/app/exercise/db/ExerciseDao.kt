/*
 * Room queries for exercise rows where deletion is soft: markDeleted flags rows and clears
 * is_synced, so getUnsyncedExercises picks them up for upload while the range queries hide them.
 */
package app.exercise.db

import androidx.room.Dao
import androidx.room.Query

import app.database2.BaseDao

import exercise.ExerciseEntity

@Dao
interface ExerciseDao : BaseDao<ExerciseEntity> {

    @Query("SELECT * FROM exercises WHERE is_synced = 0")
    fun getUnsyncedExercises(): List<ExerciseEntity>

    @Query("UPDATE exercises SET is_deleted = 1, is_synced = 0 WHERE uid in (:ids)")
    fun markDeleted(ids: List<String>)

    /**
     * Both bounds are inclusive and only start_time is tested, so a row that ends after endTime is
     * still returned.
     */
    @Query("SELECT * FROM exercises where start_time >= :startTime AND start_time <= :endTime AND is_deleted = 0")
    fun getExercisesInRange(startTime: Long, endTime: Long): List<ExerciseEntity>

    @Query("SELECT * FROM exercises WHERE uid = :uid AND source = :source")
    fun findByUidAndSource(uid: String, source: Int): ExerciseEntity?

    @Query("SELECT uid FROM exercises where start_time >= :startTime AND start_time <= :endTime AND is_deleted = 0 AND source = :source")
    fun getUidsInRange(startTime: Long, endTime: Long, source: Int): List<String>
}
