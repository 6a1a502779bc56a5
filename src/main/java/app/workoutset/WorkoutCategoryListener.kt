/*
 * Callback receiving a clicked category's name, optional deeplink and model.
 */
package app.workoutset

import com.obvivio.basic.workoutset.data.model.WorkoutSetCategory

interface WorkoutCategoryListener {
    fun onCategoryClicked(
        categoryName: String,
        deeplink: String?,
        workoutSetCategory: WorkoutSetCategory
    )
}
