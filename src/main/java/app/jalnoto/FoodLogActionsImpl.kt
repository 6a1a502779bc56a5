/*
 * Implements the food-logging helper as a singleton that turns log, update, save and edit requests
 * into database work on food log entries and screen launches. Each entry-based operation first
 * reads the row for a food log id through a cursor and builds an entry for the given meal type
 * from it. It then either writes through insertOrUpdateFoodEntry or writes from the cursor's raw
 * values, and closes the cursor in finally. The Completable methods do their work only when
 * subscribed. The two flow methods subscribe themselves, load on the io scheduler, launch screens
 * on the main thread, and return the Disposable.
 */
package app.jalnoto

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.os.Looper
import android.widget.Toast
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DatabaseUtils2
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.NutritionSearchActivity
import com.obvivio.basic.custom_meals.presentation.activities.CreateMealActivity
import com.obvivio.basic.custom_meals.presentation.activities.IxdeRenBlockActivity
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.basic.onboarding.isOnboardingFlowDone
import com.obvivio.basic.utils.AppUtils
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.food_track.log.FoodLoggingSource
import com.obvivio.mealtype.MealTypeInterface.MealType
import com.obvivio.snap.home.presentation.SnapHomeActivity
import app.database.DbUtils.closeCursor
import app.foodlog2.FoodLoggingHelper
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import app.mealtype.NextMealTypeResolver
import meals.MealRepository
import org.koin.java.KoinJavaComponent

object FoodLogActionsImpl : FoodLoggingHelper {
    /**
     * Nothing in this object is cleared; the only effect is the call to
     * AppUtils.saveAppSettingsData.
     */
    override fun clear() {
        AppUtils.saveAppSettingsData()
    }

    /**
     * Defers saveFoodLogEntry until subscription. A foodLogId of -1 or a null date completes
     * without any write.
     */
    override fun logFoodCompletable(context: Context, foodLogId: Long, mealType: MealType, diaryDate: Calendar?, trackOnline: Boolean): Completable {
        return Completable.fromAction { saveFoodLogEntry(foodLogId, diaryDate, context, mealType, trackOnline) }
    }

    override fun openMealDiary(context: Context, diaryDate: Calendar, mealType: MealType) {
        NutritionSearchActivity.launchWithMealTitle(
                context,
                diaryDate,
                mealType,
                false,
                "details",
                isOnboardingFlowDone(),
                null,
                true)
    }

    override fun openSource(context: Context, source: String?) {
        ExpertConnectUtils.openRelevantCSMChatActivity(context, source)
    }

    /**
     * A null entry, which loadFoodLogEntry returns after an SQLiteException, makes RxJava's
     * fromCallable fail, so the user gets the error toast and no editor opens. The error consumer
     * in subscribe is empty because doOnError has already handled the error, and passing it keeps
     * RxJava from treating the error as unhandled.
     */
    override fun createLoggingFlow(context: Context, foodLogId: Long, loggingSource: FoodLoggingSource?, diaryDate: Calendar, mealType: MealType): Disposable {
        return Single.fromCallable { loadFoodLogEntry(context, foodLogId, mealType) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { openFoodLogEditor(context, diaryDate, mealType, loggingSource, it) }
                .doOnError { showErrorToast(context, it) }
                .subscribe({ }, { })
    }

    /**
     * Same guard and shape as logFoodCompletable, but the stored entry keeps its log id and goes
     * through the update calls, where logFoodCompletable builds a new entry and goes through the
     * insert calls.
     */
    override fun updateFoodLogCompletable(context: Context, foodLogId: Long, mealType: MealType, diaryDate: Calendar?, trackOnline: Boolean): Completable {
        return Completable.fromAction { updateFoodLogEntry(foodLogId, diaryDate, context, mealType, trackOnline) }
    }

    override fun showMealPicker(context: Context, diaryDate: Calendar, mealType: MealType) {
        SnapHomeActivity.start(context, "", false, openExpandedView = true, mealTypeChar = mealType.mealTypeChar)
    }

    /**
     * defer postpones the repository call until subscription, so it starts on the io scheduler.
     * Errors are only reported, and no screen opens.
     */
    override fun createFlowForMealType(context: Context, mealTypeChar: String): Disposable {
        val mealRepository = KoinJavaComponent.get<MealRepository>(MealRepository::class.java)
        return Single.defer { getProfileSingle(mealRepository) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { allow -> openIxdeRen(context, mealTypeChar, allow) }
                .subscribe({ }, { CrashReporter.logException(it) })
    }

    override fun saveFoodCompletable(context: Context, foodLogId: Long, diaryDate: Calendar, mealType: MealType, trackOnline: Boolean): Completable {
        // fromCallable ignores the value deleteFoodLogEntry returns and completes as soon as that
        // call returns.
        return Completable.fromCallable { deleteFoodLogEntry(context, foodLogId, mealType, diaryDate, trackOnline) }
    }

    /**
     * The current-time meal type comes from the clock, not from diaryDate. Only the tracked set
     * depends on diaryDate, and a null from the resolver is passed through.
     */
    override fun getMealTypeForDate(diaryDate: Calendar): MealType? {
        val currentTimeMealType = FoodLogUtils.getMealType(DateUtils2.getCalendar())
        val trackedMealTypes = FoodLogUtils.getSetOfTrackedMealType(diaryDate).map { MealType.getMealTypeFromChar(it) }.toSet()
        return NextMealTypeResolver.getNextMealTypeToTrack(currentTimeMealType, trackedMealTypes)
    }

    /**
     * Returns null when the query throws SQLiteException, which is logged. Other exceptions
     * propagate after the cursor is closed.
     */
    private fun loadFoodLogEntry(context: Context, entryId: Long, mealType: MealType): FoodLogEntry? {
        var entry: FoodLogEntry? = null
        var c: Cursor? = null
        try {
            c = FoodLogUtils.getFoodCursorForId(context, entryId)
            // Positions the cursor on its first row only when hasRows reports rows.
            if (DatabaseUtils2.hasRows(c)) {
                c?.moveToFirst()
            }
            entry = FoodLogUtils.getFoodLogFromCursor(c!!, mealType.mealTypeChar)
        } catch (e: SQLiteException) {
            CrashReporter.logError(e)
        } finally {
            closeCursor(c)
        }

        return entry
    }


    /**
     * The profile comes from the app instance. The Boolean emitted here decides which screen
     * openIxdeRen opens.
     */
    private fun getProfileSingle(repository: MealRepository): SingleSource<Boolean> {
        return repository.isMealFeatureAllowed(ObvivioApp.getInstance().profile)
    }

    private fun updateFoodLogEntry(foodLogId: Long, diaryDate: Calendar?, context: Context, mealType: MealType, online: Boolean) {
        // An id of -1 or a null date means there is nothing to update, so the method returns
        // without touching the database.
        if (foodLogId == -1L || diaryDate == null) {
            return
        }
        var c: Cursor? = null
        try {
            c = FoodLogUtils.getFoodCursorForId(context, foodLogId)
            if (DatabaseUtils2.hasRows(c)) {
                c?.moveToFirst()
            }
            // The stored entry is stamped with the id, the meal type ordinal and the date in
            // storage format before it is written.
            val oldEntry = FoodLogUtils.getFoodLogFromCursor(c!!, mealType.mealTypeChar)
            oldEntry.setLogId(foodLogId)
            oldEntry.setMealType(mealType.ordinal)
            oldEntry.setDiaryDate(ObvivioUtils.getStorageDateStringFromDate(diaryDate))
            // The cursor stays open through both branches because the offline branch reads raw
            // values from it a second time.
            if (online) {
                FoodLogUtils.insertOrUpdateFoodEntry(oldEntry, mealType, false, true)
            } else {
                val newEntry = FoodLogUtils.getFoodLogValuesFromCursor(c!!)
                FoodLogUtils.updateFoodLogEntry(newEntry, oldEntry, mealType)
            }
        } finally {
            closeCursor(c)
        }
    }

    /**
     * Builds a new FoodLogEntry from the stored one and sets the meal type and date on it. Unlike
     * updateFoodLogEntry, it never sets a log id on the entry it writes.
     */
    private fun saveFoodLogEntry(foodLogId: Long, diaryDate: Calendar?, context: Context, mealType: MealType, online: Boolean) {
        if (foodLogId == -1L || diaryDate == null) {
            return
        }
        var c: Cursor? = null
        try {
            c = FoodLogUtils.getFoodCursorForId(context, foodLogId)
            if (DatabaseUtils2.hasRows(c)) {
                c?.moveToFirst()
            }
            val oldValues = FoodLogUtils.getFoodLogFromCursor(c!!, mealType.mealTypeChar)
            val newEntry = FoodLogEntry(oldValues)
            newEntry.setMealType(mealType.ordinal)
            newEntry.setDiaryDate(ObvivioUtils.getStorageDateStringFromDate(diaryDate))
            if (online) {
                FoodLogUtils.insertOrUpdateFoodEntry(newEntry, mealType, true, true)
            } else {
                val newValues = FoodLogUtils.getFoodLogValuesFromCursor(c!!)
                FoodLogUtils.insertFoodLogEntry(newValues, newEntry, mealType)
            }
        } finally {
            closeCursor(c)
        }
    }

    /**
     * Unlike the save and update helpers, this has no -1 guard. It reads the entry, closes the
     * cursor in finally, and deletes only when an entry was built. The returned
     * Completable.complete() is a plain value that the caller discards.
     */
    private fun deleteFoodLogEntry(context: Context, foodLogId: Long,
                                   mealType: MealType, diaryDate: Calendar?, online: Boolean): Any? {
        var entry: FoodLogEntry? = null
        var c: Cursor? = null
        try {
            c = FoodLogUtils.getFoodCursorForId(context, foodLogId)
            if (DatabaseUtils2.hasRows(c)) {
                c?.moveToFirst()
            }
            entry = FoodLogUtils.getFoodLogFromCursor(c!!, mealType.mealTypeChar)
        } finally {
            closeCursor(c)
        }

        if (entry != null) {
            FoodLogUtils.deleteFoodEntry(entry, diaryDate, mealType, online)
        }
        return Completable.complete()
    }

    private fun openIxdeRen(context: Context, mealTypeString: String, allow: Boolean) {
        // true, from isMealFeatureAllowed, opens the create-meal screen for this meal type string;
        // false opens the block screen.
        if (allow) {
            CreateMealActivity.start(context, mealTypeString, "merge_icon")
        } else {
            IxdeRenBlockActivity.start(context)
        }
    }


    private fun openFoodLogEditor(context: Context, calendar: Calendar,
                                  mealTypeId: MealType, source: FoodLoggingSource?, entry: FoodLogEntry?) {
        // A null entry launches nothing. The log_source extra, holding the source's ordinal, is
        // added only when a source is given.
        if (entry != null) {
            val intent = FoodLogUtils.editFoodEntryIntentForResult(context, entry, calendar, mealTypeId, false)
            if (source != null) {
                intent?.putExtra("log_source", source.ordinal)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Logs the throwable, then shows a short error toast. The looper check only adds a debug line
     * when this runs off the main thread, and a failure while showing the toast is recorded rather
     * than thrown.
     */
    private fun showErrorToast(context: Context, ex: Throwable) {
        CrashReporter.logException(ex)
        val text = StringResourceIds.errorToastText
        try {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
            }
        } catch (ex: java.lang.Exception) {
            CrashReporter.recordException(ex, true)
        }

    }

}
