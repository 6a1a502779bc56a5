/*
 * Declares the Room access contract for workout_day_plan_log rows, adding a lookup by plan and
 * date and a delete by log entry id to the inherited base operations.
 */
package com.obvivio.basic.brisaRia.data.datasource

import app.workoutplan.WorkoutDayPlanLog
import androidx.room.Dao
import androidx.room.Query
import app.database2.BaseDao

@Dao
interface WorkoutDayPlanLogDao : BaseDao<WorkoutDayPlanLog> {

    @Query("SELECT * from workout_day_plan_log where plan_id = :planId AND date = :date")
    fun findByPlanAndDate(planId: String, date: String): WorkoutDayPlanLog?

    @Query("DELETE from workout_day_plan_log where workout_log_entry_id = :workoutLogEntryId")
    fun deleteByLogEntryId(workoutLogEntryId: Long): Int

}
