/*
 * Immutable home-screen entry tied to a WorkoutSetCategory; only title and category are required,
 * and text, image and deeplink may be null.
 */
package app.workout.model

import com.obvivio.basic.workoutset.data.model.WorkoutSetCategory

data class WorkoutSetHomeModel(
    val title: String,
    val workoutSetCategory: WorkoutSetCategory,
    val text: String?,
    val subText: String?,
    val imageUrl: String?,
    val deeplink: String?,
)
