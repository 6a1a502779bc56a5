/*
 * Room row linking a plan id to a workout log entry on a date string; the three-column key rejects
 * duplicate triples.
 */
package app.workoutplan

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "workout_day_plan_log", primaryKeys = ["plan_id", "workout_log_entry_id", "date"])
class WorkoutDayPlanLog(

    @ColumnInfo(name = "plan_id")
    val planId: String,

    @ColumnInfo(name="workout_log_entry_id")
    val workoutLogEntryId: Long,

    @ColumnInfo(name="date") val date: String
) {
    /**
     * Empty, but lets companion extension functions be declared.
     */
    companion object
}
