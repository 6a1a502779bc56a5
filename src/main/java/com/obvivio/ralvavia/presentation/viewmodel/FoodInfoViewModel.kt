/*
 * Drives the food info screen: it loads a food's details, optionally as they would be after a
 * swap, pages through swap recommendations that account for the user's liked foods, and performs
 * the swap. Each request runs on the io scheduler and delivers on the main thread, showing
 * loadingHelper around the call and reporting problems through errorContext. The meal info from
 * the last food info response is kept and later sent with swapFood, so loadFoodInfo is expected to
 * finish before a swap. Screens observe the three LiveData properties, and the navigation event
 * fires only after a successful swap.
 */
package com.obvivio.ralvavia.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.base.utils.BaseAlertManager as Analytics
import com.obvivio.basic.utils.ErrorUtil as ResponseErrorUtils
import com.obvivio.ralvavia.data.api.DiySwapFoodApi
import com.obvivio.ralvavia.domain.SwapFoodOptionsInteractor
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.obvivio.food_track.model.FoodInfo
import com.obvivio.ralvavia.data.model.FoodInfoResponse
import model.SwapFoodOption
import repository.SwapFoodOptionsRepository
import retrofit2.Response
import viewmodel.BaseViewModel
import yoga.plan.Event
import viewmodel.showErrorOnFailure

class FoodInfoViewModel(application: Application) : BaseViewModel(application) {
    private val interactor: SwapFoodOptionsRepository = SwapFoodOptionsInteractor()
    /**
     * Passed as the limit of every recommendation request.
     */
    private val optionsLimit = 50
    /**
     * Running total of options received; it is sent as the count of the next recommendation
     * request and decides whether the loader and the empty-result error apply.
     */
    private var offset = 0
    /**
     * Set from each food info response, and set to null when that response has none.
     */
    private var mealInfo: JsonElement? = null

    private val foodInfoData = MutableLiveData<FoodInfo?>()
    private val swapOptionsData = MutableLiveData<List<SwapFoodOption>>()
    private val navigationEventData = MutableLiveData<Event<String>>()

    val foodInfoLiveData: LiveData<FoodInfo?> get() = foodInfoData
    val swapOptions: LiveData<List<SwapFoodOption>> get() = swapOptionsData
    val navigationEvent: LiveData<Event<String>> get() = navigationEventData

    private fun trackSwapFailure(
        foodId: Long,
        mealId: Long,
        foodIdToSwap: Long?,
        failureType: String
    ) {
        // The original food id goes under food_id_to_swap, and the replacement id is added under
        // food_id_swapped_with only when it is present and not negative.
        val payload: MutableMap<String, String> = mutableMapOf()
        payload["failure_type"] = failureType
        payload["food_id_to_swap"] = foodId.toString()
        payload["meal_id"] = mealId.toString()
        if (foodIdToSwap != null && foodIdToSwap > -1L)
            payload["food_id_swapped_with"] = foodIdToSwap.toString()
        Analytics.trackEvent("DiyFoodInfoFailure", payload)
    }

    fun loadFoodInfo(
        mealId: Long, foodId: Long, foodIdToSwap: Long?,
        foodNameIdSwappedWith: Long?, foodNameSwappedWith: String?
    ) {
        var single: Single<Response<FoodInfoResponse>>
        // Negative ids mean no swap: a foodIdToSwap of -1 or null calls getFoodInfo, while 0 or
        // above asks for swapped info, and a negative foodNameIdSwappedWith is sent as null.
        if (foodIdToSwap != null && foodIdToSwap > -1L) {
            single = DiySwapFoodApi.getSwappedFoodInfo(
                foodId, mealId, foodIdToSwap,
                if (foodNameIdSwappedWith != null && foodNameIdSwappedWith > -1L) foodNameIdSwappedWith else null,
                foodNameSwappedWith
            )
        } else {
            single = DiySwapFoodApi.getFoodInfo(foodId, mealId)
        }
        single
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Both callbacks hide the loader again, so every outcome clears it.
                loadingHelper.show(8000)
            }
            .subscribe(object : RxSingleObserver<Response<FoodInfoResponse>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    loadingHelper.hide()
                    errorContext.showErrorOnFailure(8000, e)
                    trackSwapFailure(foodId, mealId, foodIdToSwap, "api_failure")
                }

                override fun onSuccess(foodInfoResponse: Response<FoodInfoResponse>) {
                    super.onSuccess(foodInfoResponse)
                    loadingHelper.hide()
                    if (foodInfoResponse.isSuccessful) {
                        val response = foodInfoResponse.body()
                        // A successful response without a body leaves foodInfoLiveData unchanged
                        // and shows no error.
                        if (response == null) {
                            return
                        }

                        val foodInfo = response.foodInfo
                        foodInfoData.value = foodInfo
                        this@FoodInfoViewModel.mealInfo = foodInfo?.mealInfo
                        // Because of the safe calls, a null foodInfo makes each comparison false,
                        // so only a loaded food whose calories, protein and carbs are all exactly
                        // 0.0 is tracked as empty_macros.
                        if (foodInfo?.calories == 0.0
                            && foodInfo?.protein == 0.0
                            && foodInfo?.carbs == 0.0
                        ) {
                            trackSwapFailure(
                                foodId, mealId, foodIdToSwap, "empty_macros"
                            )
                        }
                    } else {
                        val apiError = ResponseErrorUtils.getApiError(foodInfoResponse)
                        // Only these two error codes show the server's title and message; any
                        // other unsuccessful response gets the generic failure error, and neither
                        // case is sent to analytics.
                        if (ResponseErrorUtils.hasErrorCode("SameFoodSwapError", apiError)
                            || ResponseErrorUtils.hasErrorCode("NoMealFoundError", apiError)
                        ) {
                            errorContext.showError(
                                8000,
                                null,
                                apiError?.title,
                                apiError?.message
                            )
                        } else {
                            errorContext.showErrorOnFailure(
                                8000, null
                            )
                        }
                    }
                }
            })
    }

    /**
     * Waits for the liked food ids and then requests recommendations with them; if
     * likedFoodIdSingle fails, an error is shown and no request is made.
     */
    fun loadSwapRecommendations(foodId: Long, mealId: Long, likedFoodIdSingle: Single<List<Long>>) {
        likedFoodIdSingle
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { t -> fetchRecommendations(foodId, mealId, t) }
            .subscribe({ }, { e -> errorContext.showErrorOnFailure(2000, e) })
    }

    private fun fetchRecommendations(foodId: Long, mealId: Long, likedFoodIds: List<Long>) {
        interactor.getFoodSwapOptions(
            foodId, mealId, optionsLimit, offset, likedFoodIds
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Only the first page shows the loader
                if (offset == 0) {
                    loadingHelper.show(2000)
                }
            }
            .subscribe(object : RxSingleObserver<List<SwapFoodOption>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    loadingHelper.hide()
                    errorContext.showErrorOnFailure(2000, e)
                }

                override fun onSuccess(resultList: List<SwapFoodOption>) {
                    super.onSuccess(resultList)
                    loadingHelper.hide()
                    // Each page replaces the previous list in swapOptions instead of appending to
                    // it.
                    swapOptionsData.value = resultList
                    offset += resultList.size
                    // Offset still at 0 after adding means the very first request returned
                    // nothing, so only then is the error shown; a later empty page leaves offset
                    // unchanged and shows nothing.
                    if (offset == 0) {
                        errorContext.showErrorOnFailure(
                            2000, null
                        )
                    }
                }
            })
    }

    fun swapFood(foodId: Long, mealId: Long, foodIdToSwap: Long) {
        // Without a prior food info response, the swap sends an empty JSON object as meal info.
        DiySwapFoodApi.swapFood(
            foodId, mealId, foodIdToSwap, mealInfo ?: JsonObject()
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingHelper.show(8080) }
            .subscribe(object : RxSingleObserver<Response<JsonElement>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    dismissLoading(8080)
                    errorContext.showErrorOnFailure(8080, e)
                }

                override fun onSuccess(response: Response<JsonElement>) {
                    super.onSuccess(response)
                    dismissLoading(8080)
                    if (response.isSuccessful) {
                        // Navigation is emitted only for a successful response; an unsuccessful
                        // one shows the generic error instead.
                        navigationEventData.value = Event("open_diet_plan")
                    } else {
                        errorContext.showErrorOnFailure(8080, null)
                    }
                }
            })
    }
}
