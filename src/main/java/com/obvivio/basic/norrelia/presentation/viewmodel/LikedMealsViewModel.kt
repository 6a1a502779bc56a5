/*
 * Loads meals built from liked foods for a meal type and submits a like for a chosen meal.
 * fetchLikedMeals reads the first page. loadMoreFoods pages through meals for given food ids, with
 * pageNumber and canLoadMore following the server's paging. Both publish the legend info and the
 * meal list through mealsLiveData. likeMeal sends a feedback request, publishes its outcome as a
 * one-shot Event and records analytics.
 */
package com.obvivio.basic.norrelia.presentation.viewmodel

import android.app.Application
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonElement
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.basic.diy.data.model.LegendMealInfo
import com.obvivio.basic.diy.domain.NorreLiaInteractor
import com.obvivio.basic.norrelia.domain.LikedMealsInteractor
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.mealtype.MealTypeInterface
import el.MealViewUtils
import fl.DietPlanRepository
import hm.LikedMealsPage
import hm.MealLikeRequest
import hm.WaterEntry
import schedulers.IoScheduler
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import km.LikedMealsContract
import nd.BaseViewModel
import nd.ErrorReporter
import yoga.plan.Event
import retrofit2.Response
import app.diet.plan.AnalyticsEvent
import u60.AnalyticsEventTracker

@StabilityInferred(parameters = 0)
class LikedMealsViewModel(
    application: Application,
    private val mealType: MealTypeInterface.MealType?
) : BaseViewModel(application) {

    private val mealsLiveData = MutableLiveData<Pair<LegendMealInfo, List<WaterEntry>>>()
    private val repository: LikedMealsContract = LikedMealsInteractor()
    private val interactor: DietPlanRepository = NorreLiaInteractor()
    private val likeStatusLiveData = MutableLiveData<Event<Boolean>>()
    /**
     * Starts true, so loadMoreFoods does nothing until setLoadingMore(false) is called. After
     * that, fetchMealsByFoodIds sets and clears it around each request.
     */
    private var isLoadingMore = true
    /**
     * Advanced to nextPage after each successful fetchMealsByFoodIds. fetchLikedMeals neither
     * reads nor resets it.
     */
    private var pageNumber = 1
    /**
     * Copied from hasMore of the latest page returned by either fetch.
     */
    private var canLoadMore = true

    fun isLoadingMore(): Boolean {
        return isLoadingMore
    }

    fun getLikeStatusLiveData(): LiveData<Event<Boolean>> {
        return likeStatusLiveData
    }

    fun getMealsLiveData(): LiveData<Pair<LegendMealInfo, List<WaterEntry>>> {
        return mealsLiveData
    }

    //load only if more exist
    fun loadMoreFoods(foodIds: LongArray) {
        //don't allow to load if api call is still in progress
        if (!canLoadMore || isLoadingMore) {
            return
        }

        ToastUtils.showMessageForDebug("Loading more foods")

        fetchMealsByFoodIds(foodIds)
    }

    fun fetchLikedMeals() {
        // A null mealType falls back to one derived from the calendar CalendarProvider returns.
        val mealType = this.mealType ?: FoodLogUtils.getMealType(CalendarProvider.getCalendar())

        // Always asks for page 1 and updates only canLoadMore.
        repository.getLikedMeals(mealType, 1)
            .subscribeOn(IoScheduler.io())
            .observeOn(r41.a_2.a())
            .doOnSubscribe {
                loadingState.showLoading(1000)
            }
            .doFinally {
                loadingState.hideLoading()
            }
            .subscribeWith(object : ApiObserver<LikedMealsPage>() {
                override fun onSuccess(t: LikedMealsPage) {
                    super.onSuccess(t)
                    canLoadMore = t.hasMore
                    mealsLiveData.value = Pair(t.legendMealInfo, t.meals)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    ErrorReporter.handleError(errorState, 1000, e)
                }

            })
    }

    private fun fetchMealsByFoodIds(foodIds: LongArray) {
        // Set before the request, so loadMoreFoods drops further calls until a callback clears it.
        isLoadingMore = true
        val mealType = this.mealType ?: FoodLogUtils.getMealType(CalendarProvider.getCalendar())

        // Page size is read from preferences on every call.
        val pageSize = ProfileExtrasPref.getInstance().getPageSize()
        repository.getMealsForFoods(mealType, foodIds, pageSize, pageNumber)
            .subscribeOn(IoScheduler.io())
            .observeOn(r41.a_2.a())
            .doOnSubscribe {
                loadingState.showLoading(1000)
            }
            .doFinally {
                loadingState.hideLoading()
            }
            .subscribeWith(object : ApiObserver<LikedMealsPage>() {
                override fun onSuccess(t: LikedMealsPage) {
                    super.onSuccess(t)
                    pageNumber = t.nextPage
                    canLoadMore = t.hasMore
                    mealsLiveData.value = Pair(t.legendMealInfo, t.meals)
                    setLoadingMore(false)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    ErrorReporter.handleError(errorState, 1000, e)
                    // Also cleared on error, with pageNumber unchanged, so the next call requests
                    // the same page.
                    setLoadingMore(false)
                }

            })
    }

    fun getMealDate(): String? {
        return repository.getMealDate()
    }

    /**
     * foodIds is used only for analytics; null is sent as an empty list.
     */
    fun likeMeal(mealId: Long, date: String, foodIds: List<Long>? = null) {
        // reason falls back to 1 when getMealTypeId gives null, and tracking uses the same
        // fallback.
        val feedback = MealLikeRequest(
            mealId = mealId,
            reason = MealViewUtils.getMealTypeId(mealType) ?: 1,
            reasonIds = listOf(9),
            date = date
        )
        interactor.submitFeedback(feedback)
            .subscribeOn(IoScheduler.io())
            .observeOn(r41.a_2.a())
            .doOnSubscribe {
                loadingState.showLoading(3334)
            }
            .subscribeWith(object : ApiObserver<Response<JsonElement>>() {
                override fun onSuccess(t: Response<JsonElement>) {
                    super.onSuccess(t)
                    // A non-2xx HTTP response still arrives here, so the event carries false and
                    // the change is tracked anyway.
                    likeStatusLiveData.value = Event(t.isSuccessful)
                    loadingState.hideLoading(3334)
                    trackChangeMeal(mealId, MealViewUtils.getMealTypeId(mealType) ?: 1, foodIds)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Failures also post false, so each request yields one event.
                    likeStatusLiveData.value = Event(false)
                    loadingState.hideLoading(3334)
                    ErrorReporter.handleError(errorState, 3334, e)
                }

            })
    }

    /**
     * The Int mealType parameter hides the property of the same name.
     */
    fun onAnotherFoodPicked(foodId: Long, mealType: Int) {
        AnalyticsEventTracker.track(
            AnalyticsEvent(
                "change-meal-picked-another-food",
                listOf(foodId),
                null,
                null,
                mealType
            )
        )
    }

    fun setLoadingMore(isLoading: Boolean) {
        isLoadingMore = isLoading
    }

    private fun trackChangeMeal(mealId: Long, mealType: Int, foodIdList: List<Long>?) {
        AnalyticsEventTracker.track(
            AnalyticsEvent(
                "change-meal-add",
                foodIdList ?: emptyList(),
                mealId,
                null,
                mealType
            )
        )
    }
}
