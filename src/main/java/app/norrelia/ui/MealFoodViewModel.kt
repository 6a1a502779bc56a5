/*
 * Drives a meal's food list by requesting pages of meal foods on the IO scheduler, delivering them
 * on the main thread and publishing each result as a legend-info and meals pair in mealsLiveData.
 * loadMeals fetches the first page by type, while fetchFoodsForMeal and loadMoreFoods page through
 * foods for given ids, sharing the page, hasMore and isLoading fields. updateMealDate sends a
 * MealFeedback and reports whether the response succeeded as a one-shot Event. When no meal type
 * is given, it is derived from the current calendar time.
 */
package app.norrelia.ui

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import analytics.Event
import app.schedulers.android.MainScheduler
import app.base.rx.ErrorAwareObserver
import app.diet.plan.MealFeedback
import app.diet.plan.MealItemFeedbackState
import app.diet.plan.MealPage
import app.diy.LorneVikRepository
import app.diy.LorneVikRepositoryImpl
import app.food.repo2.MealFoodsSource as MealFoodRepository
import app.food.repo2.MealFoodsRepository as MealFoodRepositoryImpl
import app.sync4.MealTypeUtils
import com.google.gson.JsonObject
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.diy.data.model.LegendMealInfo
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.mealtype.MealTypeInterface.MealType
import schedulers.IoScheduler
import retrofit2.Response

class MealFoodViewModel(
    application: Application,
    private val mealType: MealType?
) : BaseAndroidViewModel(application) {
    private val repository: MealFoodRepository = MealFoodRepositoryImpl()
    private val loadingState = MutableLiveData<Event<Boolean>>()
    private val mealApi: LorneVikRepository = LorneVikRepositoryImpl()
    private val mealsLiveData = MutableLiveData<Pair<LegendMealInfo?, List<MealItemFeedbackState>>>()
    /**
     * Page number sent by fetchFoodsForMeal; each success replaces it with the server's pageNo
     * rather than incrementing it here.
     */
    private var page = 1
    /**
     * Starts true, so loadMoreFoods does nothing until a fetchFoodsForMeal call has finished and
     * cleared it.
     */
    private var isLoading = true
    private var hasMore = true

    fun loadMoreFoods(foodIds: LongArray) {
        // Skipped while a fetch is in flight or once the last result reported hasMoreData false.
        if (hasMore && !isLoading) {
            ToastUtils.showMessageForDebug("Loading more foods")
            fetchFoodsForMeal(foodIds)
        }
    }

    fun loadMeals() {
        val mealType = mealType ?: FoodLogUtils.getMealType(DateUtils2.getCalendar())
        repository.fetchMealFoodsByType(mealType, 1)
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .doOnSubscribe {
                // The loader shown under key 1000 is hidden in doFinally, so it clears on success,
                // error or disposal.
                loading.show(1000)
            }
            .doFinally {
                loading.hide()
            }
            .subscribe(object : ErrorAwareObserver<MealPage>() {
                override fun onSuccess(t: MealPage) {
                    super.onSuccess(t)
                    hasMore = t.hasMoreData
                    mealsLiveData.value = t.legendMealInfo to t.meals
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    errors.setError(1000, e, "")
                }
            })
    }

    fun fetchFoodsForMeal(foodIds: LongArray) {
        // Set before subscribing so loadMoreFoods cannot start an overlapping request; both
        // callbacks reset it.
        isLoading = true
        val mealType = mealType ?: FoodLogUtils.getMealType(DateUtils2.getCalendar())
        val maxItems = ProfileExtrasPref.getInstance().dietPreferenceType
        repository.fetchMealFoods(mealType, foodIds, maxItems, page)
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .doOnSubscribe {
                loading.show(1000)
            }
            .doFinally {
                loading.hide()
            }
            .subscribe(object : ErrorAwareObserver<MealPage>() {
                override fun onSuccess(t: MealPage) {
                    super.onSuccess(t)
                    page = t.pageNo
                    hasMore = t.hasMoreData
                    // Each page replaces the LiveData value instead of appending, so observers get
                    // only the latest page.
                    mealsLiveData.value = t.legendMealInfo to t.meals
                    setLoading(false)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    errors.setError(1000, e, "")
                    setLoading(false)
                }
            })
    }

    fun getLoadingState(): LiveData<Event<Boolean>> = loadingState

    fun getCurrentDateString(): String? = DateUtils2.getStorageFormatNowString()

    fun getMeals(): LiveData<Pair<LegendMealInfo?, List<MealItemFeedbackState>>> = mealsLiveData

    fun isLoadingFoods(): Boolean = isLoading

    fun updateMealDate(mealId: Long, date: String?) {
        // Uses the constructor's mealType directly, without the calendar fallback, and sends 1
        // when getMealTypeIndex returns null.
        val mealTypeId: Int = MealTypeUtils.getMealTypeIndex(mealType) ?: 1
        val feedback =
            MealFeedback(mealId, mealTypeId, listOf(9), date)
        mealApi
            .sendFeedback(feedback)
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .doOnSubscribe {
                // There is no doFinally here, so each callback hides the loader itself, and
                // hideIfCurrent(3334) leaves it alone if another key took over.
                loading.show(3334)
            }
            .subscribe(object : ErrorAwareObserver<Response<JsonObject>>() {
                override fun onSuccess(response: Response<JsonObject>) {
                    super.onSuccess(response)
                    // A non-2xx response still arrives here, not in onError, and emits false.
                    loadingState.value = Event(response.isSuccessful)
                    loading.hideIfCurrent(3334)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    loadingState.value = Event(false)
                    loading.hideIfCurrent(3334)
                    errors.setError(
                        3334,
                        e,
                        ""
                    )
                }
            })
    }

    fun setLoading(loading: Boolean) {
        isLoading = loading
    }
}
