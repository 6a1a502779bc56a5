/*
 * Groups home-screen entries under a category name, tagged with a uiType string.
 */
package app.workout.model

class WorkoutSetHomeSection(
    val uiType: String,
    val categoryName: String,
    val data: List<WorkoutSetHomeModel>,
)
