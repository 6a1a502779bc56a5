package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.workout.model.UserWorkoutSetActivity
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The user's activity on workout sets (started, deleted ...), kept in WorkoutSetActivityDatabase.
 */
@Dao
interface WorkoutSetActivityDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLog(workoutSetActivityLog: UserWorkoutSetActivity): Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(workoutSetActivityLogs: List<UserWorkoutSetActivity>)

    /** Whether the user deleted the workout set (its activity 2 row). */
    @Query("SELECT deleted from UserWorkoutSetActivity WHERE workout_set_id=:workoutSetId AND activity=2")
    fun isDeleted(workoutSetId: Int): Single<Boolean>

    @Query("DELETE from UserWorkoutSetActivity")
    fun deleteAll()
}
