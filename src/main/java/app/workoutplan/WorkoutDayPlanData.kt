package app.workoutplan

import com.obvivio.basic.brisaRia.data.models.WorkoutDayPlanItem
import com.obvivio.basic.models.WorkoutDetails

/**
 * One day of the workout plan as the plan screen shows it: the day's status ("data_available",
 * "rest_day", "not_generated" ...) and its workouts grouped by section, in display order.
 */
data class WorkoutDayPlanData(
    val dayPlanStatus: String,
    val workoutGroups: Map<WorkoutDayPlanItem.Section, List<WorkoutDetails>>
)
