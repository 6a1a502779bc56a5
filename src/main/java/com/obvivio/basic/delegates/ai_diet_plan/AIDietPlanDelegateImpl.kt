/*
 * Stores and reads food-log entries tagged with the AI_DIET_PLAN logging source, reading a date's
 * rows through FoodLogUtils cursors and writing through FoodLogRepository. Tracking and untracking
 * both finish by re-reading the same date, so callers always get the stored list after the change.
 * Private extensions convert between FoodLogData and FoodLogEntry and map meal types between the
 * two MealType enums.
 */
package com.obvivio.basic.delegates.ai_diet_plan

import android.content.Context
import com.ixtevo.ai_diet_plan.data.model.MealType
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DatabaseUtils2
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.basic.utils.AppUtils
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.food_track.log.FoodLoggingSource
import com.obvivio.mealtype.MealTypeInterface
import app.food.log.FoodLogStore
import ai.dietplan.FoodLogData
import app.jalnoto.FoodLogRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AIDietPlanDelegateImpl : FoodLogStore {

    override fun initialize(context: Context) {
        PremiumAppUtils.goToDashboardAndOpenExpertTab(context)
    }

    override suspend fun clearFoodLog() {
        AppUtils.saveAppSettingsData()
    }

    /**
     * Runs on the IO dispatcher; a query error is first sent to CrashReporter and then rethrown to
     * the caller.
     */
    override suspend fun getAIDietPlanTrackedFoods(date: String): List<FoodLogData> = withContext(Dispatchers.IO) {
        val cursor = try {
            FoodLogUtils.getLogsForDate(date, FoodLoggingSource.AI_DIET_PLAN.ordinal)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            throw e
        }

        // A failed query is passed on to the caller, while an empty day returns an empty list.
        if (!DatabaseUtils2.hasRows(cursor)) {
            // The cursor is closed here because the use block below, which would close it, is
            // skipped on this path.
            cursor?.close()
            return@withContext emptyList()
        }

        val foods = ArrayList<FoodLogData>()
        cursor?.use {
            while (it.moveToNext()) {
                // The !! makes a row that yields no detail throw instead of being skipped.
                val detail = FoodLogUtils.getFoodLogDetailFromCursor(it)!!
                foods.add(detail.fromLogDetail())
            }
        }
        foods
    }

    override suspend fun trackAIDietPlanFoods(
        date: String,
        foods: List<FoodLogData>
    ): List<FoodLogData> = withContext(Dispatchers.IO) {

        // Reads the date's stored entries so the request can be compared with what is already
        // logged.
        val existingFoods = getAIDietPlanTrackedFoods(date)

        // Filter out duplicates
        val foodsToInsert = foods.filterNot { it in existingFoods }

        if (foodsToInsert.isEmpty()) {
            // Returns the list already read, with no second query, when every requested food is
            // already stored.
            return@withContext existingFoods
        }

        val entities = foodsToInsert.map { it.toFoodLogEntry(date) }

        FoodLogRepository.insertIds(entities)
        // Re-reads the date so the result shows the stored rows, not the input list.
        getAIDietPlanTrackedFoods(date)
    }

    override suspend fun untrackAIDietPlanFoods(date: String, foods: List<FoodLogData>): List<FoodLogData> = withContext(Dispatchers.IO) {
        // Each food is turned into an entry for the date and handed to syncEntries, then the date
        // is read again.
        FoodLogRepository.syncEntries(foods.map { it.toFoodLogEntry(date) })
        getAIDietPlanTrackedFoods(date)
    }

    private fun FoodLogUtils.FoodLogDetail.fromLogDetail(): FoodLogData {
        return FoodLogData(
            serverId = serverId(),
            localId = localId(),
            mealType = MealTypeInterface.MealType.getMealTypeFromChar(mealTypeChar()).getMealTypeId(),
            foodId = foodId(),
            foodName = foodName(),
            measureId = measureId(),
            measureName = measureName(),
            quantity = quantity()
        )
    }

    private fun FoodLogData.toFoodLogEntry(forDate: String): FoodLogEntry {
        // An id that fromId does not recognise falls back to BREAKFAST, so that entry is stored
        // with code "B".
        val mealType = MealType.fromId(mealType) ?: MealType.BREAKFAST
        return FoodLogEntry.createBasicEntry(
            serverId,
            localId,
            foodId,
            foodName,
            measureId,
            measureName,
            mealType.getMealTypeCode(),
            forDate,
            quantity,
            FoodLoggingSource.AI_DIET_PLAN
        )
    }

    // Meal type code as stored in food log entries
    private fun MealType.getMealTypeCode(): String = when (this) {
        MealType.BREAKFAST -> "B"
        MealType.MORNING_SNACK -> "SM"
        MealType.LUNCH -> "L"
        MealType.EVENING_SNACK -> "S"
        MealType.DINNER -> "D"
    }

    /**
     * Each storage meal type maps to the AI plan meal type of the same name, returning that type's
     * id.
     */
    private fun MealTypeInterface.MealType.getMealTypeId(): Int = when (this) {
        MealTypeInterface.MealType.BREAKFAST -> MealType.BREAKFAST.type
        MealTypeInterface.MealType.MORNING_SNACK -> MealType.MORNING_SNACK.type
        MealTypeInterface.MealType.LUNCH -> MealType.LUNCH.type
        MealTypeInterface.MealType.EVENING_SNACK -> MealType.EVENING_SNACK.type
        MealTypeInterface.MealType.DINNER -> MealType.DINNER.type
    }
}
