/*
 * Backs a food search screen. It loads one logged food entry, builds a predicted food list from
 * two meal sources, and tracks or inserts entries. Database work runs on background schedulers,
 * and results are reported through private MutableLiveData exposed as read-only LiveData. Fetch,
 * prediction and single tracking register their disposables under the keys 3, 1 and 2. The helpers
 * log and swallow SQLiteException, so observers see default values instead of errors in those
 * cases.
 */
package com.obvivio.basic.elsalor.viewmodel

import android.app.Application
import android.database.Cursor
import android.database.sqlite.SQLiteException
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.FoodLogTracker
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.rx.RxSchedulers
import com.obvivio.base.utils.CursorUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.CleverTapUtils2 as EventUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.FreeTrialUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.mealtype.MealTypeInterface.MealType
import fo.MealLogLoader
import io.reactivex.Completable
import io.reactivex.Single
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import io.reactivex.schedulers.Schedulers
import nd.BaseViewModel
import nk.CloseUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import y80.TrackerVersion
import java.util.Calendar
import java.util.HashMap

class FoodSearchViewModel(application: Application) : BaseViewModel(application) {

    private val predictedFoods = MutableLiveData<List<FoodLogEntry>?>()
    val predictedFoodsView: LiveData<List<FoodLogEntry>?>
        get() = this.predictedFoods

    private val multiTrackResult = MutableLiveData<Boolean>()

    val multiTrackResultView: LiveData<Boolean>
        get() = this.multiTrackResult

    /**
     * The first value is the success flag and the second is the Long returned by FoodLogTracker;
     * Pair(false, -1L) is the failure default.
     */
    private val trackResult = MutableLiveData<Pair<Boolean, Long>>()

    val trackResultView: LiveData<Pair<Boolean, Long>>
        get() = this.trackResult

    private val selectedFood = MutableLiveData<FoodLogEntry?>()

    val selectedFoodView: LiveData<FoodLogEntry?>
        get() = this.selectedFood

    private val insertResult = MutableLiveData<Boolean>()

    val insertResultView: LiveData<Boolean>
        get() = this.insertResult

    /**
     * Read once when the view model is built, so the freemium flag sent with events reflects the
     * profile fetched at that point.
     */
    private val profile: Profile = ObvivioApp.getInstance().profile

    fun fetchFoodLogEntry(foodLoggedId: Long, mealType: MealType) {
        val message = 3
        // In RxJava 2 a null from the callable becomes a NullPointerException in onError, so a
        // missing entry ends up as a null in selectedFood.
        Single.fromCallable<FoodLogEntry> { loadFoodLogEntry(foodLoggedId, mealType) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<FoodLogEntry>() {
                override fun onSuccess(t: FoodLogEntry) {
                    super.onSuccess(t)
                    selectedFood.postValue(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    selectedFood.postValue(null)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    trackDisposable(message, d)
                }
            })
    }

    /**
     * The cursor is moved to its first row only when CursorUtils reports it valid. The finally
     * block closes it whether reading succeeds or throws.
     */
    private fun loadFoodLogEntry(foodLoggedId: Long, mealType: MealType): FoodLogEntry? {
        var cursor: Cursor? = null
        return try {
            cursor = FoodLogUtils.getFoodCursorForId(getApplication<Application>(), foodLoggedId)
            if (CursorUtils.isValid(cursor)) {
                cursor?.moveToFirst()
            }
            FoodLogUtils.getFoodLogFromCursor(cursor, mealType.mealTypeChar)
        } catch (e: SQLiteException) {
            ErrorLogger.log(e)
            null
        } finally {
            CloseUtils.close(cursor)
        }
    }

    private fun loadMealsForDate(mealType: MealType, diaryDate: Calendar): List<FoodLogEntry> {
        return MealLogLoader.loadMeals(getApplication<Application>(), mealType, diaryDate, emptyList(), 3)
    }

    private fun loadMealsFromDiary(mealType: MealType, diaryDate: Calendar): List<FoodLogEntry> {
        return MealLogLoader.loadDiary(mealType, diaryDate, emptyList())
    }

    fun getTrackedMealsPredictionData(mealType: MealType, diaryDate: Calendar) {
        val message = 1

        // Each Single subscribes on the io scheduler, so the two loads can run in parallel; zip
        // waits for both to finish.
        val list1 = Single.fromCallable { loadMealsForDate(mealType, diaryDate) }
            .subscribeOn(Schedulers.io())
        val list2 = Single.fromCallable { loadMealsFromDiary(mealType, diaryDate) }
            .subscribeOn(Schedulers.io())

        // Merge both sources in order, dropping duplicates
        Single.zip(list1, list2) { first, second ->
            val temp = LinkedHashSet(first)
            temp.addAll(first)
            // A LinkedHashSet keeps the first-seen order and uses FoodLogEntry equality. For
            // example, first [A, B] and second [B, C] give [A, B, C].
            temp.addAll(second)
            ArrayList(temp)

        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<List<FoodLogEntry>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    trackDisposable(message, d)
                }

                // No onError override exists here, so a failed prediction leaves predictedFoods
                // unchanged.
                override fun onSuccess(t: List<FoodLogEntry>) {
                    super.onSuccess(t)
                    predictedFoods.postValue(t)
                }
            })
    }

    fun trackFood(foodToTrack: FoodLogEntry) {
        val message = 2
        Single.fromCallable { trackSingleEntry(foodToTrack) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<Pair<Boolean, Long>>() {
                override fun onSuccess(t: Pair<Boolean, Long>) {
                    super.onSuccess(t)
                    trackResult.postValue(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Posts the same default that trackSingleEntry returns when it cannot track.
                    trackResult.postValue(Pair(false, -1L))
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    trackDisposable(message, d)
                }
            })
    }

    /**
     * Returns Pair(false, -1L) when the entry has no food item or the tracker throws
     * SQLiteException.
     */
    private fun trackSingleEntry(foodToTrack: FoodLogEntry): Pair<Boolean, Long> {
        var trackData: Pair<Boolean, Long> = Pair(false, -1L)

        if (foodToTrack.foodItem != null) {
            try {
                trackData = FoodLogTracker.trackFoodEntry(foodToTrack)
            } catch (e: SQLiteException) {
                ErrorLogger.log(e)
            }
        }
        return trackData
    }

    fun trackMultipleFoods(iflEntriesToTracked: ArrayList<FoodLogEntry>) {
        // Unlike the keyed methods, this subscription is not registered with trackDisposable.
        val completable = Completable.fromAction { trackAllEntries(iflEntriesToTracked) }
            .compose(RxSchedulers.background<Any>())

        completable.subscribe(object : CompletableCallback() {
            override fun onComplete() {
                super.onComplete()
                multiTrackResult.postValue(true)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                multiTrackResult.postValue(false)
            }
        })
    }

    /**
     * An entry with a null food item is skipped, and a per-entry SQLiteException is only logged
     * before the loop goes on. The Completable therefore still completes, and multiTrackResult
     * gets true.
     */
    private fun trackAllEntries(iflEntriesToTracked: ArrayList<FoodLogEntry>) {
        for (entry in iflEntriesToTracked) {
            if (entry.foodItem != null) {
                try {
                    FoodLogTracker.trackFoodEntry(entry)
                } catch (e: SQLiteException) {
                    ErrorLogger.log(e)
                }
            }
        }

        // Counts every entry passed in, including any that were skipped or failed.
        val size = iflEntriesToTracked.size
        FreeTrialUtils.getInstance().setShowFTFCPopupPostElsaLor(true)
        // The initial capacity of 2 is only a sizing hint; the map grows to hold the three keys.
        val foods = HashMap<String, Any>(2).apply {
            put("multi_add_track", size)
            put("tracker_version", TrackerVersion.get())
            put("is_user_freemium", profile.isFreemiumUser)
        }

        EventUtils.sendEventWithMap("food_track_new", foods)
    }

    fun insertFood(foodToTrack: FoodLogEntry, mealType: MealType) {
        val completable = Completable.fromAction { insertFoodEntry(foodToTrack, mealType) }
            .compose(RxSchedulers.background<Any>())

        completable.subscribe(object : CompletableCallback() {
            override fun onComplete() {
                super.onComplete()
                insertResult.postValue(true)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                insertResult.postValue(false)
            }
        })
    }

    /**
     * Because SQLiteException is caught here, the Completable still completes and insertResult
     * gets true; only other exceptions reach onError.
     */
    private fun insertFoodEntry(foodToTrack: FoodLogEntry, mealType: MealType) {
        try {
            FoodLogUtils.insertOrUpdateFoodEntry(foodToTrack, mealType, false)
        } catch (e: SQLiteException) {
            ErrorLogger.log(e)
        }
    }
}
