/*
 * Declares the food logging operations: opening sources and meal pickers, starting logging flows
 * returned as Disposables, and saving, updating or logging food as Rx Completables. The two
 * default methods, moveFoodLog and copyFoodLog, add no logic and forward their arguments unchanged
 * to updateFoodLogCompletable and logFoodCompletable.
 */
package app.foodlog2

import android.content.Context
import androidx.annotation.WorkerThread
import com.obvivio.food_track.log.FoodLoggingSource
import com.obvivio.mealtype.MealTypeInterface.MealType
import io.reactivex.Completable
import java.util.Calendar
import io.reactivex.disposables.Disposable

interface FoodLoggingHelper {
    fun openSource(context: Context, source: String?)

    fun createLoggingFlow(
        context: Context,
        foodLogId: Long,
        loggingSource: FoodLoggingSource?,
        diaryDate: Calendar,
        mealType: MealType
    ): Disposable

    fun createFlowForMealType(context: Context, mealTypeChar: String): Disposable

    fun showMealPicker(context: Context, diaryDate: Calendar, mealType: MealType)

    /**
     * The result is nullable, so callers need a path for a date that yields no meal type.
     */
    fun getMealTypeForDate(diaryDate: Calendar): MealType?

    fun openMealDiary(
        context: Context,
        diaryDate: Calendar,
        mealType: MealType
    )

    /**
     * diaryDate is required here, unlike the update and log variants, where it may be null.
     */
    fun saveFoodCompletable(
        context: Context,
        foodLogId: Long,
        diaryDate: Calendar,
        mealType: MealType,
        trackOnline: Boolean
    ): Completable

    @WorkerThread
    fun updateFoodLogCompletable(
        context: Context,
        foodLogId: Long,
        mealType: MealType,
        diaryDate: Calendar?,
        trackOnline: Boolean
    ): Completable

    @WorkerThread
    fun logFoodCompletable(
        context: Context,
        foodLogId: Long,
        mealType: MealType,
        diaryDate: Calendar?,
        trackOnline: Boolean
    ): Completable

    fun clear()

    /** Moves the logged food to the meal (and day, when given) chosen on the food log. */
    fun moveFoodLog(
        context: Context,
        foodLogId: Long,
        mealType: MealType,
        diaryDate: Calendar?,
        trackOnline: Boolean
    ): Completable = updateFoodLogCompletable(context, foodLogId, mealType, diaryDate, trackOnline)

    /** Logs a copy of the logged food into the meal (and day, when given) chosen on the food log. */
    fun copyFoodLog(
        context: Context,
        foodLogId: Long,
        mealType: MealType,
        diaryDate: Calendar?,
        trackOnline: Boolean
    ): Completable = logFoodCompletable(context, foodLogId, mealType, diaryDate, trackOnline)
}
