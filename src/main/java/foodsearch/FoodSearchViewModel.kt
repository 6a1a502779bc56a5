/*
 * Backs a food search screen. Text queries go to a FoodSearchPresenter, whose listener pushes
 * finished result lists into foodSearchResults. A picked result is looked up in the local food
 * name database and published through selectedFood, where the Boolean tells whether a stored row
 * was found. The lookup runs on the IO scheduler and delivers on the main scheduler. onCleared
 * releases the lookup's Disposable and the presenter's subscriptions.
 */
package foodsearch

import android.os.Looper
import android.widget.Toast
import analytics.BaseViewModel
import androidx.lifecycle.MutableLiveData
import app.schedulers.android.MainScheduler
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as DebugLogger
import com.obvivio.base.rx.OptionalValue
import com.obvivio.base.rx.RxSchedulers
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2 as DateUtils
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.database.FoodNameDatabaseHelper
import com.obvivio.basic.models.FoodItem
import com.obvivio.basic.models.FoodSearchResult
import com.obvivio.basic.utils.FoodLogUtils
import io.reactivex.disposables.Disposable
import food.tracking.FoodSearchListener
import food.tracking.FoodSearchPresenter
import io.reactivex.Single
import io.reactivex.SingleSource
import schedulers.IoScheduler

class FoodSearchViewModel : BaseViewModel() {

    private val foodSearchResults = MutableLiveData<List<FoodSearchResult>>()
    val selectedFood = MutableLiveData<Pair<FoodItem, Boolean>>()
    private var disposable: Disposable? = null
    /**
     * The presenter is built once per view model, using the meal type for the current calendar
     * time and the online-only flag as read at construction. Its listener ignores every progress
     * callback and forwards only final results.
     */
    private val searchPresenter: FoodSearchPresenter = FoodSearchPresenter(true, FoodLogUtils.getMealType(DateUtils.getCalendar()), object : FoodSearchListener {
        override fun onSearchStarted() = Unit
        override fun onSearchCleared() = Unit
        override fun onRemoteSearchStarted() = Unit
        override fun onCountdownExpired() = Unit
        override fun onPartialResults(count: Int) = Unit
        override fun hideLoading() = Unit
        // This uses setValue, which LiveData allows only on the main thread.
        override fun onResultsReady(results: List<FoodSearchResult>, searchString: String, isNetworkSearch: Boolean) {
            foodSearchResults.value = results
        }
    }, false, FeatureFlagPreferences.getInstance().foodDbSearchOnlineOnly)

    fun getFoodSearchResults(): MutableLiveData<List<FoodSearchResult>> {
        return this.foodSearchResults
    }

    /**
     * The row is wrapped in OptionalValue because an RxJava 2 Single cannot emit null, so a
     * missing row still reaches onSuccess instead of failing.
     */
    private fun fetchFoodItem(foodNameId : Long) : SingleSource<OptionalValue<FoodItem>>{
        val item = FoodNameDatabaseHelper.findFoodNameById(foodNameId);
        return Single.just(OptionalValue(item));
    }

    fun loadFoodItem(foodSearchResult: FoodSearchResult){
        // defer runs the database lookup at subscription time, so it executes on the IO scheduler
        // rather than on the caller's thread.
        Single.defer { fetchFoodItem(foodSearchResult.foodNameId) }
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribe(object : SingleObserverAdapter<OptionalValue<FoodItem>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Only the latest subscription is kept; each new loadFoodItem call replaces
                    // this reference.
                    disposable = d;
                }
                override fun onSuccess(t: OptionalValue<FoodItem>) {
                    super.onSuccess(t)
                    if (t.isPresent){
                        selectedFood.value = Pair(t.get(), true)
                    }
                    else {
                        // With no stored row, a minimal FoodItem is rebuilt from the search
                        // result's ids and name, and false marks it as not loaded from the
                        // database.
                        val foodItem = FoodItem()
                        foodItem.id = foodSearchResult.foodNameId;
                        foodItem.foodId = foodSearchResult.foodId;
                        foodItem.foodName = foodSearchResult.foodName;
                        selectedFood.value = Pair(foodItem, false)
                    }
                }

                // A generic error toast is shown; any exception raised while showing it goes to
                // CrashReporter instead of propagating.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    val context = BaseApplication.getInstance()
                    try {
                        Toast.makeText(context, StringResourceIds.error_message, Toast.LENGTH_SHORT).show()
                        // Toasts are expected on the main thread; report when shown from elsewhere
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            DebugLogger.log("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (e1: Exception) {
                        CrashReporter.reportException(e1, true)
                    }
                }
            })
    }

    fun search(searchString: String) {
        searchPresenter.search(searchString);
    }

    /**
     * Releases the presenter's subscriptions and the most recent lookup, so no callback writes
     * LiveData after clearing.
     */
    override fun onCleared() {
        super.onCleared()
        searchPresenter.disposeSubscriptions()
        RxSchedulers.dispose(disposable)
    }
}
