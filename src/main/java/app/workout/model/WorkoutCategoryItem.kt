/*
 * Holder for one named category of workout sets and its locked, favourite and recent flags; set
 * entries may be null.
 */
package app.workout.model

import com.obvivio.basic.workoutset.data.model.WorkoutSet

class WorkoutCategoryItem(
    val categoryName: String,
    private val isLocked: Boolean,
    val isFavourite: Boolean,
    val isRecent: Boolean,
    val workoutSets: List<WorkoutSet?>,
)
