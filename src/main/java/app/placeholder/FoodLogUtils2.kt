/*
 * Declares the food-logging operations that callers use: daily budget and consumption lookups,
 * checks on what was logged, meal-type selection, onboarding and search hooks, and deletion.
 * OnboardingFoodLogState relies only on hasAnyFoodTracked.
 */
package app.placeholder

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.annotation.WorkerThread
import app.async.ResultCallback
import com.obvivio.food_track.log.FoodLoggingSource
import com.obvivio.food_track.model.FoodCardIntroUiData
import com.obvivio.mealtype.MealTypeInterface
import com.obvivio.mealtype.database.MealPreferenceEntity
import com.obvivio.mealtype.model.MealTypeDisplayItem
import io.reactivex.Single
import java.util.Calendar

interface FoodLogUtils2 {

    fun getBudgetForDate(calendar: Calendar): Double

    /**
     * Returns an RxJava Single, so the lookup emits one list or an error when it is subscribed to,
     * rather than when the method is called.
     */
    fun getCaloriesConsumedWithBudget(
        date: Calendar,
        mealTypes: List<MealPreferenceEntity>
    ): Single<List<MealTypeDisplayItem>>

    fun getFoodLogContentUri(): Uri

    fun getFoodMeasureName(measureId: Long): String

    fun isFoodIdLoggedFor(
        foodId: Long,
        mealTypeChar: String?,
        calendar: Calendar
    ): Boolean

    @WorkerThread
    fun didUserTrackedAnyFoodForLogSource(vararg loggingSource: FoodLoggingSource): Boolean

    fun hasAnyFoodTracked(): Boolean

    fun getCurrentMealType(calendar: Calendar): MealTypeInterface.MealType

    fun checkAndSetOnboardingSuccess(context: Context, date: Calendar, foodCardIntroUi: FoodCardIntroUiData?)

    fun getLastMealTypeTracked(): String

    fun checkAndGetWeeklyFoodLogs(date: Calendar)

    fun checkForFoodSearch(
        context: Context,
        arguments: Bundle?,
        trackingCalendarListener: ResultCallback<Pair<String, Calendar>>
    ): Boolean

    fun onMealTypeSelectClick(
        context: Context,
        mealType: MealTypeInterface.MealType?,
        isOnboarding: Boolean,
        diaryDate: Calendar?
    )

    @Throws(Exception::class)
    fun deleteFoodInfoForMealSuggestions(
        foodId: Long,
        calendar: Calendar,
        mealTypeChar: String,
        trackOnline: Boolean
    ): Boolean

    fun fetchFoodDetails(foodId: Long, foodNameId: Long?, foodName: String)

    @WorkerThread
    fun getFoodLogCountForDate(dateString: String): Int
}
