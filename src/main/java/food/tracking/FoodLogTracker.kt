/*
 * Writes food log entries either to the local content provider or, when trackOnline is set,
 * through FoodLogRepository, and runs the side effects that follow a log. Both insert paths build
 * the same base columns, mark FoodLogSyncController unsynced after a local write, and store the
 * new row id back into the entry. They then record streak activity, run runPostLogActions,
 * broadcast the meal and post a FoodLogAddEvent. insertFoodLogEntry takes nutrients from the food
 * item itself, while insertFoodEntryToDb and updateFoodEntry scale per-measure values through
 * putNutritionValues.
 */
package food.tracking

import android.content.ContentUris
import android.content.ContentValues
import android.database.sqlite.SQLiteException
import android.provider.BaseColumns
import app.dashboard.FreemiumLockPref
import app.placeholder.FoodTrackingListener
import app.jalnoto.FoodLogRepository
import app.sync2.FoodLogSyncController
import app.trigger.TriggerManager
import app.ui.events.FoodLogAddEvent
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.basic.persistence.UserActivityPreference
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.services.HandleUserActionIntentService
import com.obvivio.basic.streaks.StreakReminders
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.FreeTrialUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.food_track.model.FoodInfo
import com.obvivio.mealtype.MealTypeInterface.MealType
import food.model.FoodMeasure2
import foodlog.createFoodLogEntry
import snap.mealtype.MealTypeTracker
import java.util.Calendar

/**
 * Class for saving and updating the food log entries.
 */
object FoodLogTracker : FoodTrackingListener {

    // ---------------------------------- Class Members --------------------------------------------

    @JvmStatic
    fun trackFood(entry: FoodLogEntry): Pair<Boolean, Long> {
        // Stores locally and never goes through FoodLogRepository.
        return insertFoodLogEntry(entry, false)
    }

    @JvmStatic
    fun insertFoodLogEntry(entry: FoodLogEntry, trackOnline: Boolean = false): Pair<Boolean, Long> {
        // Computed once and reused for both the column and the broadcast at the end.
        val mealTypeChar = ObvivioUtils.getMealTypeCharForDb(entry.mealType)
        // Stays -1 and is returned with false when neither path produces an id.
        var logId = -1L

        if (trackOnline) {
            // A null id from the repository returns here, before any side effects run.
            val wrapper = FoodLogRepository.firstInsertId(entry)
                    ?: return Pair(false, logId)
            logId = wrapper
            entry.id = logId
        } else {
            val foodItem = entry.foodItem
            val foodName = foodItem.foodName

            val values = ContentValues()
            values.put("name", foodName)
            values.put("mealtype", mealTypeChar)
            values.put("food_id", foodItem.foodId)
            // A server_id of -1 and synched set to 0 mark a row the server does not yet have.
            values.put("server_id", -1)
            values.put("isdeleted", 0)
            val profile = ObvivioApp.getInstance().profile

            // Stored as the enum ordinal, so reordering that enum changes the meaning of existing
            // rows.
            values.put("source", entry.loggingSource.ordinal)
            values.put("install_id", profile.installId)
            values.put("synched", 0)
            values.put("diarydate", entry.diaryDate)

            var totalCal = foodItem.foodCalories
            // Example: a foodCalories of 0 or below falls back to totalCaloriesForQuantity, while
            // a positive value such as 120 is stored as it is.
            if (totalCal <= 0) {
                // Fall back to the calories calculated from the quantity
                totalCal = foodItem.totalCaloriesForQuantity
            }

            values.put("quantitytotal", entry.totalQuantity)
            values.put("quantity", entry.quantity)
            // Uses the entry's own measure rowId, whereas putNutritionValues stores measureId from
            // the measure passed in.
            values.put("measuretoweightid", entry.foodMeasureWeight.rowId)
            values.put("measure_name", entry.foodMeasureWeight.measureName)

            values.put("energy", totalCal)
            // Nutrients are copied from the food item without scaling, unlike putNutritionValues,
            // which multiplies per-measure values by quantity.
            values.put("protein", foodItem.proteins)
            values.put("carbs", foodItem.carbs)
            values.put("fibre", foodItem.fibre)
            values.put("fats", foodItem.fats)
            values.put("consumed_at", entry.consumedAt)

            // A null Uri from the provider returns false before the sync flag or the id are
            // touched.
            val resultUri = ObvivioApp.getInstance().contentResolver.insert(LogProvider.foodLogsUri, values)
                    ?: return Pair(false, logId)

            // Flags unsent local changes for the sync controller.
            FoodLogSyncController.getInstance().setSynced(false)

            // The new row id is parsed from the last path segment of the returned Uri.
            logId = ContentUris.parseId(resultUri)
            entry.id = logId
        }

        // Save the last date on which any of the activity was logged
        StreakReminders.saveActivityLogIfToday(entry.diaryDate, "food")

        // Runs after entry.id is set, so the post-log helpers receive the entry with its new id.
        runPostLogActions(entry)

        HandleUserActionIntentService.broadcastMealLogged(entry.diaryDate, mealTypeChar)

        FreeTrialUtils.sendElsaLorIntercomEvent()

        FoodLogAddEvent(entry).post()

        return Pair(true, logId)
    }

    /**
     * Converts the single-character meal code back to MealType before building the entry.
     */
    override fun logFood(info: FoodInfo, mealTypeChar: String, date: Calendar, trackOnline: Boolean) {
        val foodTrackingEntry = createFoodLogEntry(info,
                MealType.getMealTypeFromChar(mealTypeChar), date)

        insertFoodLogEntry(foodTrackingEntry, trackOnline)
    }

    /**
     * Chooses the insert or update path by the insert flag; only the insert path catches
     * SQLiteException.
     */
    fun logFoodEntry(entry: FoodLogEntry, mealType: MealType, insert: Boolean, measureWeight: FoodMeasure2, trackOnline: Boolean) {
        if (insert) {
            saveFoodEntrySafely(entry, measureWeight, trackOnline)
        } else {
            updateFoodEntry(entry, mealType, measureWeight, trackOnline)
        }
    }

    /**
     * save food entry in a try-catch and log the error (if case arise)
     */
    private fun saveFoodEntrySafely(foodLogEntry: FoodLogEntry, measureWeight: FoodMeasure2, trackOnLine: Boolean) {
        // A null foodItem is ignored; only SQLiteException is caught, and any other exception
        // propagates.
        if (foodLogEntry.foodItem != null) {
            try {
                insertFoodEntryToDb(foodLogEntry, measureWeight, trackOnLine)
                // Also runs when insertFoodEntryToDb returns false for excess calories or a failed
                // insert.
                FoodLogUtils.setLastLoggedActivity()
            } catch (exception: SQLiteException) {
                ErrorLogger.logException(exception)
            }
        }
    }

    /**
     * Inserts the food entry to db, or tracks it online when [trackOnline] is set.
     * Entries with more than 3000 calories are skipped.
     *
     * @return whether the entry was saved
     */
    fun insertFoodEntryToDb(entry: FoodLogEntry, measureWeight: FoodMeasure2, trackOnline: Boolean): Boolean {
        val foodItem = entry.foodItem
        var totalCal: Double
        if (entry.foodItem == null) {
            return false
        }
        totalCal = foodItem.totalCaloriesForQuantity

        // The limit is strictly greater than: 3000.0 is saved, while 3000.5 is skipped with a
        // logged message and no side effects.
        if (totalCal > 3000) {
            ErrorLogger.logMessage("Food tracking skipped due to excess calories, " +
                    "foodId=${foodItem.foodId} " +
                    ",calories: $totalCal")
            return false
        }

        val foodName = entry.foodItem.foodName
        val mealTypeChar = ObvivioUtils.getMealTypeCharForDb(entry.mealType)
        entry.foodItem = foodItem

        if (trackOnline) {
            // A null id from the repository returns false before streaks, post-log actions or
            // events run.
            val wrapper = FoodLogRepository.insertWithMeasure(entry, measureWeight)
                    ?: return false
            val logId = wrapper
            entry.id = logId
        } else {
            val values = ContentValues()
            values.put("name", foodName)
            values.put("mealtype", mealTypeChar)
            values.put("food_id", foodItem.foodId)
            values.put("server_id", -1)
            values.put("isdeleted", 0)
            val profile = ObvivioApp.getInstance().profile

            values.put("source", entry.loggingSource.ordinal)
            values.put("install_id", profile.installId)
            values.put("synched", 0)
            values.put("diarydate", entry.diaryDate)
            values.put("consumed_at", entry.consumedAt)

            // Adds the quantity, measure id and nutrient columns to the same values object.
            val updatedValues = putNutritionValues(entry, values, measureWeight)

            val resultUri = ObvivioApp.getInstance().contentResolver.insert(LogProvider.foodLogsUri, updatedValues)
                    ?: return false

            // The row id taken from the returned Uri becomes the entry's id.
            entry.id = ContentUris.parseId(resultUri)

            FoodLogSyncController.getInstance().setSynced(false)
        }

        // Save the last date on which any of the activity was logged
        StreakReminders.saveActivityLogIfToday(entry.diaryDate, "food")

        val diary = entry.diaryDate
        runPostLogActions(entry)

        HandleUserActionIntentService.broadcastMealLogged(diary, mealTypeChar)

        FreeTrialUtils.sendElsaLorIntercomEvent()

        FoodLogAddEvent(entry).post()

        return true
    }

    /**
     * Multiplies the measure's per-unit nutrients by the entry quantity; for example, fats 2.5
     * with quantity 3 stores 7.5. Energy comes from the food item's totalCaloriesForQuantity, or
     * 0.0 without a food item. The passed values object is mutated and returned.
     */
    private fun putNutritionValues(foodLogEntry: FoodLogEntry, values: ContentValues, measureWeight: FoodMeasure2): ContentValues {
        val foodItem = foodLogEntry.foodItem
        val quantity = foodLogEntry.quantity

        values.put("quantitytotal", foodLogEntry.totalQuantity)
        values.put("quantity", quantity)

        values.put("measuretoweightid", measureWeight.measureId)

        val fat = measureWeight.fats * quantity
        val protein = measureWeight.proteins * quantity
        val carbs = measureWeight.carbs * quantity
        val fibre = measureWeight.fibre * quantity
        var totalCal = foodItem?.totalCaloriesForQuantity ?: 0.0


        values.put("energy", totalCal)
        values.put("protein", protein)
        values.put("carbs", carbs)
        values.put("fibre", fibre)
        values.put("fats", fat)

        return values
    }

    /**
     * run post log actions like trigger, record meal, save last tracked entry
     */
    private fun runPostLogActions(foodLogEntry: FoodLogEntry) {
        // Both insert paths reach this increment, but updateFoodEntry does not, so edits leave the
        // food log count unchanged.
        val prefs = UserActivityPreference.instance
        prefs.incrementFoodLogCount()

        // Asks TriggerManager to evaluate triggers for the food_track key after each insert.
        TriggerManager().attemptTrigger("food_track")
        FoodLogUtils.processAndSaveLastFoodEntryOfLastMealTracked(foodLogEntry)
        MealTypeTracker().recordFoodLog(foodLogEntry)
    }


    /**
     * Edits an existing row in place, either through the repository or by a provider update keyed
     * on entry.logId.
     */
    private fun updateFoodEntry(entry: FoodLogEntry, mealType: MealType, measureWeight: FoodMeasure2, trackOnline: Boolean) {
        if (trackOnline) {
            FoodLogRepository.updateWithMeasure(entry, measureWeight)
        } else {
            val values = ContentValues()
            values.put("food_id", entry.foodItem.foodId)
            values.put("isdeleted", 0)
            values.put("synched", 0)
            // logtime is refreshed to the current time in seconds on every local edit.
            values.put("logtime", CalendarUtils.getCurrentSystemTimeInSeconds())
            values.put("consumed_at", entry.consumedAt)
            values.put("mealtype", mealType.mealTypeChar)

            // Its return value is not needed here because values is mutated in place.
            putNutritionValues(entry, values, measureWeight)


            // Matches the row whose _ID equals entry.logId; selection arguments are strings, which
            // is why the id is concatenated onto an empty string.
            ObvivioApp.getInstance().contentResolver.update(LogProvider.foodLogsUri,
                    values,
                    BaseColumns._ID + " = ?",
                    arrayOf("" + entry.logId)
            )

            // Marks the local data unsynced only on the local path, as the insert paths do.
            FoodLogSyncController.getInstance().setSynced(false)
        }

        // The broadcast and the last-activity update run for both online and local edits.
        HandleUserActionIntentService.broadcastMealLogged(entry.diaryDate, mealType.mealTypeChar)

        FoodLogUtils.setLastLoggedActivity()

        // Instrument changes for edit action on tracked food
        val freemiumPreference = FreemiumLockPref.instance
        val isFreemiumUser = ObvivioApp.getInstance().profile.isFreemiumUser
        // Reports the edit along with the user's freemium status and whether the food card is
        // locked.
        CleverTapUtils.sendFoodLogEvent("food_track_actions",
                "user_actions",
                "food_edit",
                isFreemiumUser,
                freemiumPreference.isFoodCardLocked())

    }
}
