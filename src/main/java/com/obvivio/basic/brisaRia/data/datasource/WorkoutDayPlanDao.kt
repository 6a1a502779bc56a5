package com.obvivio.basic.brisaRia.data.datasource

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obvivio.basic.brisaRia.data.models.WorkoutDayPlanItem

/**
 * Day plans keyed by day number; a day inserted again replaces the stored row.
 */
@Dao
interface WorkoutDayPlanDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(obj: WorkoutDayPlanItem)

    @Query("DELETE FROM workout_day_plan")
    fun deleteAll()

    @Query("SELECT * FROM workout_day_plan WHERE day =:day")
    fun findByDay(day: Int): WorkoutDayPlanItem?

    @Query("SELECT * FROM workout_day_plan WHERE day =:day")
    fun observeDay(day: Int): LiveData<WorkoutDayPlanItem?>
}
