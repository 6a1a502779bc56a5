/*
 * Declares the food-logging entry points. Two methods return an Intent for the caller to start,
 * and two return nothing and take a food name and meal type. isEnabled gives a Boolean per
 * Context, and getMealTypeForTime maps a Calendar to a meal type integer.
 */
package diary.share

import android.app.Activity
import android.content.Context
import android.content.Intent

import java.util.Calendar

public interface FoodLogLauncher {
    public fun isEnabled(context: Context): Boolean
    public fun createDefaultIntent(context: Context): Intent
    public fun createFoodLogIntent(
        context: Context,
        foodId: Long,
        foodName: String,
        mealType: Int,
        foodMeasureId: Long,
        selectedQuantity: String,
        foodNameId: Long,
        enableReplaceFlow: Boolean,
    ): Intent

    public fun launchFromActivity(
        activity: Activity,
        foodName: String,
        mealType: Int,
        source: String,
    )

    /**
     * loggingSource is a nullable Int, unlike the String source taken by launchFromActivity.
     */
    public fun launchLogging(
        context: Context,
        foodName: String,
        foodId: Long,
        loggingSource: Int?,
        mealType: Int,
    )

    public fun getMealTypeForTime(calendar: Calendar): Int
}
