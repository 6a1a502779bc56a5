/*
 * Copies, moves, deletes and opens food log entries, and opens the screens around food tracking,
 * by implementing LanleTorHelper as a single shared object. Each entry action first reads one food
 * log row by id through a cursor. The cursor is closed before the row is used, and the row is
 * mapped to a FoodLogEntry under the requested meal type char. Copy writes a new entry with the
 * new meal type and date, move deletes the entry and writes it again, and remove only deletes. The
 * Completables returned here are lazy, while the Disposable-returning methods subscribe at once on
 * the io scheduler and start activities on the main thread.
 */
package com.obvivio.basic.elsalor

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.os.Looper
import android.widget.Toast
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.CursorUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.NutritionSearchActivity
import meals.MealRepository as MyMealsRepo
import com.obvivio.basic.custom_meals.presentation.activities.CreateMealActivity
import com.obvivio.basic.custom_meals.presentation.activities.IxdeRenBlockActivity
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.basic.onboarding.isOnboardingFlow
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.FoodLogUtils.deleteFoodEntry
import com.obvivio.basic.utils.FoodLogUtils.getFoodCursorForId
import com.obvivio.basic.utils.FoodLogUtils.getFoodLogFromCursor
import com.obvivio.basic.utils.FoodLogUtils.insertOrUpdateFoodEntry
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.mealtype.MealTypeInterface.MealType
import com.obvivio.snap.home.presentation.SnapHomeActivity
import g90.LanleTorHelper
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import ioutils.CloseUtils
import java.util.Calendar
import mealsuggestion.MealTypeSuggester
import org.koin.java.KoinJavaComponent








/**
 * Food tracking actions: copying, moving, deleting and editing food log entries,
 * and opening the food tracking screens.
 */
object LanleTorHelperImpl : LanleTorHelper {

    /**
     * Nothing runs until the caller subscribes, and the database read then happens on the
     * subscribing thread, because no scheduler is set here.
     */
    override fun copyFoodLogEntry(
        context: Context,
        foodLogId: Long,
        mealType: MealType,
        diaryDate: Calendar?,
        trackOnline: Boolean
    ): Completable {
        return Completable.fromAction {
            trackFoodLogEntryAction(foodLogId, diaryDate, context, mealType, trackOnline)
        }
    }

    override fun openFoodSearch(
        context: Context,
        diaryDate: Calendar,
        mealType: MealType
    ) {
        NutritionSearchActivity.start(
            context, diaryDate, mealType, false, "details",
            isOnboardingFlow(), null, true
        )
    }

    override fun openExpertChat(context: Context, source: String?) {
        ExpertConnectUtils.openRelevantCSMChatActivity(context, source)
    }

    /**
     * Like the copy path, this is lazy and runs on the subscriber's thread; a -1 id or a null date
     * makes it complete without changing anything.
     */
    override fun moveFoodLogEntry(
        context: Context,
        foodLogId: Long,
        mealType: MealType,
        diaryDate: Calendar?,
        trackOnline: Boolean
    ): Completable {
        return Completable.fromAction {
            updateFoodLogEntry(foodLogId, diaryDate, context, mealType, trackOnline)
        }
    }

    override fun openSnap(
        context: Context,
        diaryDate: Calendar,
        mealType: MealType
    ) {
        SnapHomeActivity.start(
            context,
            "",
            false,
            true,
            mealType.mealTypeChar
        )
    }

    /**
     * The repository is resolved from Koin when this method is called, but defer keeps the profile
     * read and the eligibility check until subscription on io. True opens meal creation in merge
     * mode for the given meal type char; false opens the block screen instead. The returned
     * Disposable lets the caller cancel the pending activity launch.
     */
    override fun openIxdeRen(context: Context, mealTypeChar: String): Disposable {
        val repo = KoinJavaComponent.get(MyMealsRepo::class.java)

        return Single.defer {
            observeIxdeRenEligibility(repo)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { customMealFlowEnabled ->
                if (customMealFlowEnabled) {
                    CreateMealActivity.openForMergeMeal(
                        context,
                        mealTypeChar,
                        "merge_icon"
                    )
                } else {
                    IxdeRenBlockActivity.start(context)
                }
            }.subscribe()
    }

    /**
     * The load runs on io and the edit screen opens on the main thread with the row, the diary
     * date and the meal type.
     */
    override fun editFoodLogEntry(
        context: Context,
        foodLogId: Long,
        diaryDate: Calendar,
        mealType: MealType
    ): Disposable {
        return Single.fromCallable {
            loadFoodLogEntry(context, foodLogId, mealType)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                if (it != null) {
                    context.startActivity(
                        FoodLogUtils.editFoodEntryIntent(
                            context,
                            it,
                            diaryDate,
                            mealType,
                            false
                        )
                    )
                }
            }
            .doOnError {
                // This runs for every loader failure. That includes the NullPointerException
                // RxJava 2 raises when fromCallable returns null, so a missing row or a swallowed
                // SQLiteException also ends in the generic error toast.
                ErrorLogger.logError(it)
                // Any exception from building or showing the toast is reported as non-fatal, so it
                // does not escape this error callback.
                try {
                    Toast.makeText(context, R.string.genericError, Toast.LENGTH_SHORT).show()
                    // Toasts belong on the main thread; record calls made from elsewhere
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        Logger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    ErrorLogger.logNonFatal(e, true)
                }
            }.subscribe({ }, { })
    }

    /**
     * fromCallable makes the delete wait for subscription, and the value the helper returns is
     * dropped by the Completable.
     */
    override fun removeFoodLogEntry(
        context: Context,
        foodLogId: Long,
        diaryDate: Calendar,
        mealType: MealType,
        trackOnline: Boolean
    ): Completable {
        return Completable.fromCallable {
            deleteFoodLogEntry(context, foodLogId, mealType, diaryDate, trackOnline)
        }
    }

    /**
     * The meal type for the current clock time and the set of meal types already tracked on
     * diaryDate go to the suggester, which may return null.
     */
    override fun getSuggestedMealType(diaryDate: Calendar): MealType? {
        return MealTypeSuggester.suggestMealType(
            FoodLogUtils.getMealType(CalendarProvider.getCalendar()),
            FoodLogUtils.getSetOfTrackedMealType(diaryDate)
        )
    }

    /**
     * A foodLogId of -1 or a missing date returns silently. Read failures are not caught here, so
     * they reach the Completable as an error.
     */
    private fun trackFoodLogEntryAction(
        foodLogId: Long,
        diaryDate: Calendar?,
        context: Context,
        mealType: MealType,
        trackOnline: Boolean
    ) {
        if (foodLogId == -1L || diaryDate == null) {
            return
        }
        var c: Cursor? = null
        val entryFromDb: FoodLogEntry?
        try {
            c = getFoodCursorForId(context, foodLogId)
            // The cursor is moved to its first row only when it is valid, but it is passed to the
            // mapper either way. The finally block closes it on success and on failure.
            if (CursorUtils.isValid(c)) {
                c.moveToFirst()
            }
            entryFromDb = getFoodLogFromCursor(c, mealType.mealTypeChar)
        } finally {
            CloseUtils.closeQuietly(c)
        }
        if (entryFromDb != null) {
            val foodLogEntry = FoodLogEntry(entryFromDb)
            // The meal type is stored as the enum ordinal, so reordering MealType constants
            // changes which value is written.
            foodLogEntry.setMealType(mealType.ordinal)
            foodLogEntry.setDiaryDate(ObvivioUtils.getStorageDateStringFromDate(diaryDate))
            insertOrUpdateFoodEntry(foodLogEntry, mealType, true, trackOnline)
        }
    }

    /**
     * There is no -1 guard here. A row that cannot be read under this meal type char deletes
     * nothing and still completes.
     */
    private fun deleteFoodLogEntry(
        context: Context,
        foodLogId: Long,
        mealType: MealType,
        diaryDate: Calendar,
        trackOnline: Boolean
    ): Completable {
        var c: Cursor? = null
        val entryFromDb: FoodLogEntry?
        try {
            c = getFoodCursorForId(context, foodLogId)
            if (CursorUtils.isValid(c)) {
                c.moveToFirst()
            }
            entryFromDb = getFoodLogFromCursor(c, mealType.mealTypeChar)
        } finally {
            CloseUtils.closeQuietly(c)
        }
        if (entryFromDb != null) {
            deleteFoodEntry(entryFromDb, diaryDate, mealType, trackOnline)
        }
        return Completable.complete()
    }

    /**
     * Only SQLiteException is logged and mapped to null; other exceptions from the cursor
     * propagate to the Single as errors.
     */
    private fun loadFoodLogEntry(
        context: Context,
        foodLogId: Long,
        mealType: MealType
    ): FoodLogEntry? {
        var c: Cursor? = null
        return try {
            c = getFoodCursorForId(context, foodLogId)
            if (CursorUtils.isValid(c)) {
                c.moveToFirst()
            }
            getFoodLogFromCursor(c, mealType.mealTypeChar)
        } catch (e: SQLiteException) {
            ErrorLogger.logException(e)
            null
        } finally {
            CloseUtils.closeQuietly(c)
        }
    }

    /**
     * The order matters here. The entry is deleted while it still holds its stored values, and
     * only then are its meal type and date replaced and the same object written back. For example,
     * moving an entry to a new day removes it from the old day first and then inserts it on the
     * new day.
     */
    private fun updateFoodLogEntry(
        foodLogId: Long,
        diaryDate: Calendar?,
        context: Context,
        mealType: MealType,
        trackOnline: Boolean
    ) {
        if (foodLogId == -1L || diaryDate == null) {
            return
        }
        var c: Cursor? = null
        val entryFromDb: FoodLogEntry?
        try {
            c = getFoodCursorForId(context, foodLogId)
            if (CursorUtils.isValid(c)) {
                c.moveToFirst()
            }
            entryFromDb = getFoodLogFromCursor(c, mealType.mealTypeChar)
        } finally {
            CloseUtils.closeQuietly(c)
        }
        if (entryFromDb != null) {
            deleteFoodEntry(entryFromDb, diaryDate, mealType, trackOnline)
            entryFromDb.setMealType(mealType.ordinal)
            entryFromDb.setDiaryDate(ObvivioUtils.getStorageDateStringFromDate(diaryDate))
            insertOrUpdateFoodEntry(entryFromDb, mealType, true, trackOnline)
        }
    }

    /**
     * The profile is read from the app instance when this is called, which happens inside defer
     * and therefore on the io thread.
     */
    private fun observeIxdeRenEligibility(myMealsRepo: MyMealsRepo): SingleSource<Boolean> {
        val profile: Profile = ObvivioApp.getInstance().profile
        return myMealsRepo.isMealFeatureAllowed(profile)
    }
}
