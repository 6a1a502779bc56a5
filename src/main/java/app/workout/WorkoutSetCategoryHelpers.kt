/*
 * Helpers that classify a workout set category by its specialCategory code or studio flag,
 * returning false for a null category or code, and that open a category either by deeplink or
 * through its list screen.
 */
package app.workout

import android.content.Context
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.basic.workoutset.data.model.WorkoutSetCategory
import com.obvivio.basic.workoutset.views.activity.WorkoutSetsCategoryListActivity

fun isStrengthCategory(cat: WorkoutSetCategory?): Boolean =
    cat?.specialCategory?.let { 2 == it } ?: false

fun isCardioCategory(cat: WorkoutSetCategory?): Boolean =
    cat?.specialCategory?.let { 1 == it } ?: false

fun isFlexibilityCategory(cat: WorkoutSetCategory?): Boolean =
    cat?.specialCategory?.let { 4 == it } ?: false

/**
 * Combines the strength and cardio checks, so it is true when the code is 2 or 1.
 */
fun isStrengthOrCardioCategory(cat: WorkoutSetCategory?): Boolean =
    cat?.specialCategory?.let { 2 == it } ?: false
        || cat?.specialCategory?.let { 1 == it } ?: false

fun isFeatured(cat: WorkoutSetCategory?): Boolean = cat?.isStudioCategory ?: false

fun openCategory(
    context: Context,
    source: String?,
    categoryName: String,
    url: String?,
    workoutSetCategory: WorkoutSetCategory
) {
    // An explicit url takes precedence over the category's deeplink; if the result is null or
    // blank, the list activity opens instead.
    val deeplink = url ?: workoutSetCategory.deeplink
    if (!deeplink.isNullOrBlank()) {
        UrlUtils.openStackedActivitiesOrWebView(context, deeplink, source)
    } else {
        WorkoutSetsCategoryListActivity.start(context, source, categoryName, workoutSetCategory)
    }
}
