/*
 * Runs a food search for the view and turns a chosen result into a FoodItem. Search text goes to a
 * FoodSearchHelper, whose listener only forwards ready results into searchResults and ignores
 * every other callback. Selecting a result reads the item from the local food database on an io
 * thread and then posts it to selectedFood on the main thread. If the database has no data,
 * selectedFood gets an item built from the search result instead. A read error only shows a toast.
 * onCleared releases the helper and disposes the latest lookup.
 */
package com.obvivio.basic.snap

import android.os.Looper
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.obvivio.base.AppLogger
import com.obvivio.basic.R
import com.obvivio.base.BaseApplication
import com.obvivio.base.livedata.BaseViewModel
import com.obvivio.base.rx.ApiResult
import com.obvivio.base.rx.BaseSingleObserverAdapter
import com.obvivio.base.rx.RxUtils
import com.obvivio.base.utils.DateUtils2 as BaseCalendarUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.database.FoodNameDatabaseHelper
import com.obvivio.basic.foodsearch.FoodSearchHelper
import com.obvivio.basic.foodsearch.FoodSearchListener
import com.obvivio.basic.models.FoodItem
import com.obvivio.basic.models.FoodSearchResult
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.fa.FaPreference
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SnapTrackFeedbackViewModel : BaseViewModel() {

    val searchResults = MutableLiveData<List<FoodSearchResult>>()

    /**
     * The Boolean is true when the item came from FoodNameDatabaseHelper and false when it was
     * built from the search result.
     */
    val selectedFood = MutableLiveData<Pair<FoodItem, Boolean>>()

    private val searchHelper: FoodSearchHelper
    /**
     * Holds the subscription of the most recent lookup so onCleared can dispose it.
     */
    private var disposable: Disposable? = null

    init {
        // The meal type comes from the current time when the view model is created and stays fixed
        // for its life; the !! below throws if getMealType returns null.
        val mealType = FoodLogUtils.getMealType(BaseCalendarUtils.getCalendar())
        val faSearchEnabled = FaPreference.getInstance().isFaSearchEnabled()
        searchHelper = FoodSearchHelper(
            true,
            mealType!!,
            object : FoodSearchListener {
                override fun onSearchCleared() = Unit

                override fun onSearchFinished() = Unit

                override fun onResultCountChanged(count: Int) = Unit

                override fun onSearchResultsReady(
                    results: List<FoodSearchResult>,
                    searchString: String,
                    isNetworkSearch: Boolean
                ) {
                    // Replaces the whole list each time; searchString and isNetworkSearch are not
                    // used.
                    searchResults.value = results
                }

                override fun onSearchStarted() = Unit

                override fun onNoResultsFound() = Unit
            },
            isFaSearchEnabled = faSearchEnabled
        )
    }

    fun selectFoodResult(foodSearchResult: FoodSearchResult) {
        val foodNameId = foodSearchResult.foodNameId
        // defer delays the database read until subscription, so it runs on the io scheduler rather
        // than on the caller's thread.
        Single.defer {
            val item = FoodNameDatabaseHelper.getFoodItem(foodNameId)
            Single.just(ApiResult(item))
        }.subscribeOn(
            Schedulers.io()
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe(
            object : BaseSingleObserverAdapter<ApiResult<FoodItem>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposable = d
                }

                override fun onSuccess(t: ApiResult<FoodItem>) {
                    super.onSuccess(t)
                    if (t.hasData()) {
                        selectedFood.value = Pair(t.getData(), true)
                    } else {
                        // Not stored locally: build the item from the search result itself
                        val item = FoodItem()
                        item.id = foodSearchResult.foodNameId
                        item.foodId = foodSearchResult.foodId
                        item.foodName = foodSearchResult.foodName
                        selectedFood.value = Pair(item, false)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    val application = BaseApplication.getInstance()
                    val messageId = R.string.ERROR_PLEASE_TRY_AGAIN_LATER_MESSAGE
                    try {
                        Toast.makeText(
                            application,
                            messageId,
                            Toast.LENGTH_SHORT
                        ).show()
                        // observeOn normally delivers errors on the main thread, so this log only
                        // fires in the unexpected case.
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            AppLogger.d("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (ex: Exception) {
                        // A failing toast is reported rather than thrown, so the error path itself
                        // cannot crash.
                        ErrorLogger.reportException(ex, true)
                    }
                }
            }
        )
    }

    fun search(searchString: String) {
        searchHelper.performSearch(searchString)
    }

    override fun onCleared() {
        super.onCleared()
        searchHelper.release()
        // Disposing here stops a pending lookup from setting selectedFood after the view model is
        // cleared.
        RxUtils.disposeSafely(disposable)
    }
}
