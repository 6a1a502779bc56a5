/*
 * Loads, inserts and saves food log entries for a meal screen, running each blocking database or
 * prediction call on a background scheduler and reporting the outcome through LiveData that the UI
 * reads via the getter methods. Every public operation wraps a private helper in
 * Single.fromCallable or Completable.fromAction and posts either the result or a failure marker to
 * its own MutableLiveData. The Single-based loads pass their Disposable to addDisposable under
 * keys 1, 2 and 3. Helpers catch SQLiteException and report it to CrashReporter; only
 * insertOrUpdateEntry rethrows, so saveFoodLogEntry is the one write whose database failure
 * reaches onError.
 */
package app.mealtype.viewmodel

import analytics.BaseAndroidViewModel
import android.app.Application
import android.database.Cursor
import android.database.sqlite.SQLiteException
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.rx.ErrorAwareObserver
import app.base.rx.Schedulers
import app.database.DbUtils
import app.jalnoto.MealPredictionLoader
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.rx.RxSchedulers
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DatabaseUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.FreeTrialUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.mealtype.MealTypeInterface
import food.tracking.FoodLogTracker
import tracker.FoodTrackerVersion
import io.reactivex.Completable
import io.reactivex.Single
import schedulers.IoScheduler
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import app.schedulers.android.MainScheduler
import io.reactivex.disposables.Disposable

@StabilityInferred(parameters = 0)
class FoodLogViewModel(application: Application) : BaseAndroidViewModel(application) {

    /**
     * Mutable backing fields like this one are written only inside this class; each paired
     * read-only val is what its getter hands out.
     */
    private val foodLogs = MutableLiveData<List<FoodLogEntry>>()
    private val foodLogsLiveData: LiveData<List<FoodLogEntry>> = foodLogs

    private val multiAddResult = MutableLiveData<Boolean>()
    private val multiAddResultLiveData: LiveData<Boolean> = multiAddResult

    /**
     * (false, -1) marks a failure; on success it carries the pair returned by
     * FoodLogTracker.insertFoodLogEntry.
     */
    private val trackResult = MutableLiveData<Pair<Boolean, Long>>()
    private val trackResultLiveData: LiveData<Pair<Boolean, Long>> = trackResult

    /**
     * May hold null: loadFoodLogEntry posts null when the entry can't be read.
     */
    private val foodLogEntry = MutableLiveData<FoodLogEntry>()
    private val foodLogEntryLiveData: LiveData<FoodLogEntry> = foodLogEntry

    private val trackSingleResult = MutableLiveData<Boolean>()
    private val trackSingleResultLiveData: LiveData<Boolean> = trackSingleResult

    /**
     * Read once at construction; trackFoodsInternal reads its isFreemiumUser property when it
     * sends the analytics event.
     */
    private val profile: Profile = ObvivioApp.getInstance().profile

    fun loadFoodLogEntry(foodLoggedId: Long, mealType: MealTypeInterface.MealType) {
        // If readFoodLogEntry returns null, RxJava's fromCallable signals a NullPointerException,
        // so a missing row also ends in onError and posts null.
        val observable = Single.fromCallable<FoodLogEntry> { readFoodLogEntry(foodLoggedId, mealType) }
        observable.subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : ErrorAwareObserver<FoodLogEntry>() {
                override fun onSuccess(t: FoodLogEntry) {
                    super.onSuccess(t)
                    foodLogEntry.postValue(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    foodLogEntry.postValue(null)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(3, d)
                }
            })
    }

    /**
     * Returns null when no cursor is produced or an SQLiteException is thrown; any cursor obtained
     * is handed to DbUtils.closeCursor in finally.
     */
    private fun readFoodLogEntry(foodLoggedId: Long, mealType: MealTypeInterface.MealType): FoodLogEntry? {
        var cursor: Cursor? = null
        try {
            cursor = FoodLogUtils.getFoodCursorForId(getApplication(), foodLoggedId)
                ?: return null
            // Moves to the first row only when one exists; with no rows the cursor goes to
            // getFoodLogFromCursor unpositioned.
            if (DatabaseUtils2.hasRows(cursor)) {
                cursor.moveToFirst()
            }
            return FoodLogUtils.getFoodLogFromCursor(cursor, mealType.mealTypeChar)
        } catch (e: SQLiteException) {
            CrashReporter.logException(e)
        } finally {
            DbUtils.closeCursor(cursor)
        }
        return null
    }

    fun getFoodLogEntryLiveData(): LiveData<FoodLogEntry> {
        return foodLogEntryLiveData
    }

    fun getTrackSingleResultLiveData(): LiveData<Boolean> {
        return trackSingleResultLiveData
    }

    fun getFoodLogs(): LiveData<List<FoodLogEntry>> {
        return foodLogsLiveData
    }

    fun getMultiAddResult(): LiveData<Boolean> {
        return multiAddResultLiveData
    }

    fun getTrackResult(): LiveData<Pair<Boolean, Long>> {
        return trackResultLiveData
    }

    /**
     * No onError override: on failure nothing is posted and foodLogs keeps its previous list.
     */
    fun loadFoodLogs(mealType: MealTypeInterface.MealType, diaryDate: Calendar) {
        val single = Single.fromCallable { fetchFoodLogs(mealType, diaryDate) }
            .compose(Schedulers.ioTransformer())
            .observeOn(MainScheduler.mainThread())
        single.subscribe(object : ErrorAwareObserver<List<FoodLogEntry>>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addDisposable(1, d)
            }

            override fun onSuccess(t: List<FoodLogEntry>) {
                super.onSuccess(t)
                foodLogs.postValue(t)
            }
        })
    }

    /**
     * Meal predictions for the meal type and date come back as the entry list; the third argument
     * is always an empty list here.
     */
    private fun fetchFoodLogs(mealType: MealTypeInterface.MealType, calendar: Calendar): List<FoodLogEntry> {
        return MealPredictionLoader.fetchMealPredictions(
            mealType, calendar, emptyList()
        )
    }

    fun trackFood(foodToTrack: FoodLogEntry) {
        val observable = Single.fromCallable { trackFoodEntry(foodToTrack) }
        observable.subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : ErrorAwareObserver<Pair<Boolean, Long>>() {

                override fun onSuccess(t: Pair<Boolean, Long>) {
                    super.onSuccess(t)
                    trackResult.postValue(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Same (false, -1) shape as trackFoodEntry's default, so observers see one
                    // failure value whether the insert was skipped, failed with SQLiteException or
                    // threw something else.
                    trackResult.postValue(Pair(false, -1L))
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(2, d)
                }
            })
    }

    /**
     * An entry without a foodItem is never inserted and yields (false, -1); an SQLiteException is
     * logged and yields the same.
     */
    private fun trackFoodEntry(foodToTrack: FoodLogEntry): Pair<Boolean, Long> {
        val defaultValue = Pair<Boolean, Long>(false, -1)
        return if (foodToTrack.foodItem != null) {
            try {
                FoodLogTracker.insertFoodLogEntry(foodToTrack)
            } catch (e: SQLiteException) {
                CrashReporter.logException(e)
                defaultValue
            }
        } else defaultValue
    }

    /**
     * Inserts a batch, then reports true or false to multiAddResult; there is no observeOn, so the
     * callbacks run on the io thread, where postValue is the LiveData setter that works off the
     * main thread.
     */
    fun trackFoods(iflEntriesToTracked: ArrayList<FoodLogEntry>) {
        Completable.fromAction { trackFoodsInternal(iflEntriesToTracked) }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(object : CompletableCallback() {
                override fun onComplete() {
                    super.onComplete()
                    // True even if some entries were skipped or failed to insert, since
                    // trackFoodsInternal swallows each entry's SQLiteException; false only when
                    // another exception escapes trackFoodsInternal.
                    multiAddResult.postValue(true)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    multiAddResult.postValue(false)
                }
            })
    }

    /**
     * Each entry is handled independently: a null foodItem is skipped, an SQLiteException is
     * logged, and the loop goes on to the next entry.
     */
    private fun trackFoodsInternal(iflEntriesToTracked: ArrayList<FoodLogEntry>) {
        for (entry in iflEntriesToTracked) {
            if (entry.foodItem != null) {
                try {
                    FoodLogTracker.insertFoodLogEntry(entry)
                } catch (e: SQLiteException) {
                    CrashReporter.logException(e)
                }
            }
        }
        // Counts every entry passed in, not just those inserted: with three entries of which one
        // has a null foodItem, multi_add_track is still 3.
        val size = iflEntriesToTracked.size

        // Set after every batch, whether or not any insert succeeded.
        FreeTrialUtils.getInstance().setShowFTFCPopupPostElsaLor(true);

        // Sends one food_track_new event per batch with the batch size, the tracker version and
        // whether the profile is freemium.
        CleverTapUtils2.sendEventWithMap(
            "food_track_new",
            HashMap<String, Any>(2).apply {
                put("multi_add_track", size)
                put("tracker_version", FoodTrackerVersion.getVersion())
                put("is_user_freemium", profile.isFreemiumUser)
            })
    }

    /**
     * Inserts or updates one entry for the given meal type and reports true or false to
     * trackSingleResult; with no observeOn, the callbacks run on the io thread.
     */
    fun saveFoodLogEntry(foodToTrack: FoodLogEntry, mealType: MealTypeInterface.MealType) {
        Completable.fromAction { insertOrUpdateEntry(foodToTrack, mealType) }
            .subscribeOn(IoScheduler.io())
            .subscribe(object : CompletableCallback() {
                override fun onComplete() {
                    super.onComplete()
                    // insertOrUpdateEntry logs and rethrows an SQLiteException, so failures
                    // reach onError.
                    trackSingleResult.postValue(true)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    trackSingleResult.postValue(false)
                }
            })
    }

    private fun insertOrUpdateEntry(foodToTrack: FoodLogEntry, mealType: MealTypeInterface.MealType) {
        try {
            FoodLogUtils.insertOrUpdateFoodEntry(foodToTrack, mealType, false)
        } catch (e: SQLiteException) {
            CrashReporter.logException(e)
            throw e
        }
    }

}
