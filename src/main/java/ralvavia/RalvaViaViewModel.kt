/*
 * Supports a food info and swap screen. swapFood fetches a food's detail in a meal, either as
 * swapped with another food or on its own. It publishes the detail, also mapped to
 * model.SwapFoodDetails, and keeps the meal info as filters. openDietPlan then posts the swap with
 * those filters and emits an "open_diet_plan" event on success. loadLikedFoodIds chains a liked-id
 * Single into a single repository page load. The codes 8000, 8080 and 2000 tie each operation's
 * loading and error signals together.
 */
package ralvavia

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import analytics.BaseAndroidViewModel
import analytics.Event
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.ApiErrorUtils as ErrorMessageUtils
import com.obvivio.base.utils.EventLogger
import food.api.DiyFoodApi
import diet.foodswap.FoodSwapRepository
import diet.foodswap.FoodSwapRepositoryImpl
import ralvavia.data.model.FoodItem2
import ralvavia.data.model.SwapFoodDetails
import ralvavia.data.model.SwapFoodResponse
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class RalvaViaViewModel(application: Application) : BaseAndroidViewModel(application) {

	private val _nutritionResult = MutableLiveData<SwapFoodDetails>()
	private val _foodList = MutableLiveData<List<FoodItem2>>()
	private val _navigationEvents = MutableLiveData<Event<String>>()

	private val repository: FoodSwapRepository = FoodSwapRepositoryImpl()

	private val pageSize = 50
	private var offset = 0

	/**
	 * Set only by a successful swapFood; until then openDietPlan sends an empty JsonObject in its
	 * place.
	 */
	private var filters: JsonElement? = null

	val events: LiveData<Event<String>> get() = _navigationEvents
	internal val nutritionResultLiveData: LiveData<SwapFoodDetails> get() = _nutritionResult
	/** The food info screen's form of the loaded detail (`model.SwapFoodDetails`). */
	val nutritionResult: LiveData<model.SwapFoodDetails> = _nutritionResult.map { model.SwapFoodDetails.from(it) }
	val foods: LiveData<List<FoodItem2>> get() = _foodList

	/**
	 * The swapped-detail endpoint is used only when foodIdToSwap is non-null and above -1, and
	 * foodNameIdSwappedWith is passed only when it is also above -1; for example, foodIdToSwap =
	 * -1 falls back to getSwapFoodDetail(foodId, mealId).
	 */
	fun swapFood(mealId: Long, foodId: Long, foodIdToSwap: Long?, foodNameIdSwappedWith: Long?, foodNameSwappedWith: String?) {
		(if (foodIdToSwap != null && foodIdToSwap > -1L) DiyFoodApi.getSwappedFoodDetail(foodId, mealId, foodIdToSwap, if (foodNameIdSwappedWith != null && foodNameIdSwappedWith > -1L) foodNameIdSwappedWith else null, foodNameSwappedWith)
		else DiyFoodApi.getSwapFoodDetail(foodId, mealId)).subscribeOn(Schedulers.io()).observeOn(
			AndroidSchedulers.mainThread()
		).doOnSubscribe { loading.show(8000) }
			.subscribe(object : SingleObserverAdapter<Response<SwapFoodResponse>>() {
				override fun onError(e: Throwable) {
					super.onError(e)
					loading.hide()
					errors.setError(8000, e)
					logFailure(foodId, mealId, foodIdToSwap, "api_failure")
				}

				override fun onSuccess(t: Response<SwapFoodResponse>) {
					super.onSuccess(t)
					loading.hide()

					// For a non-2xx reply, the two recognised error codes pass the server's
					// message and code to the error signal; any other failure gives a bare error
					// 8000.
					if (!t.isSuccessful) {
						val error = ErrorMessageUtils.parseErrorBody(t)
						if (ErrorMessageUtils.hasErrorCode(
								"SameFoodSwapError", error
							) || ErrorMessageUtils.hasErrorCode(
								"NoMealFoundError", error
							)
						) {
							errors.setError(
								8000,
								null,
								error?.errorMessage,
								error?.errorCode
							)
							return
						}
						errors.setError(8000, null)
					} else {
						val swapFoodDetails = t.body()
						if (swapFoodDetails != null) {
							// A 2xx reply with a null body changes nothing and shows no error.
							_nutritionResult.value = swapFoodDetails.data
							filters = swapFoodDetails.data?.mealInfo
							val carbs = swapFoodDetails.data?.carbs
							val fat = swapFoodDetails.data?.fats
							val protein = swapFoodDetails.data?.protein
							// Each comparison is false for null, so a detail with any macro
							// missing is not logged as empty_macros; only three explicit zeros
							// are.
							if (carbs == 0.0 && fat == 0.0 && protein == 0.0) {
								logFailure(foodId, mealId, foodIdToSwap, "empty_macros")
							}
						}
					}
				}
			})
	}

	/**
	 * If likedFoodIdSingle fails, nothing loads and no error is shown, because the subscribe's
	 * error handler ignores the error.
	 */
	fun loadLikedFoodIds(foodId: Long, mealId: Long, likedFoodIdSingle: Single<List<Long>>) {
		likedFoodIdSingle.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.doOnSuccess { likedFoodIds ->
				run { loadFoodPage(foodId, mealId, likedFoodIds) }
			}.subscribe({ }, { })
	}

	fun openDietPlan(foodId: Long, mealId: Long, foodIdToSwap: Long) {
		// filters is read when this call is made, so it uses the meal info from the latest
		// successful swapFood.
		DiyFoodApi.postSwapFood(foodId, mealId, foodIdToSwap, filters ?: JsonObject())
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.doOnSubscribe { loading.show(8080) }
			.subscribe(object : SingleObserverAdapter<Response<JsonElement>>() {
				override fun onError(e: Throwable) {
					super.onError(e)
					hideLoading(8080)
					errors.setError(8080, e)
				}
				override fun onSuccess(t: Response<JsonElement>) {
					super.onSuccess(t)
					hideLoading(8080)
					// The navigation event is emitted only for a 2xx reply; any other status gives
					// a bare error 8080.
					if(t.isSuccessful) {
						_navigationEvents.value = Event("open_diet_plan")
					} else errors.setError(8080, null)
				}
			})
	}

	/**
	 * offset grows by each page's size, but nothing here stops loading after an empty page, and
	 * each page replaces the list.
	 */
	private fun loadFoodPage(foodId: Long, mealId: Long, likedFoodIds: List<Long>) {
		repository.getSwapOptions(
			foodId, mealId, pageSize, offset, likedFoodIds
		).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe {
			// The loading indicator appears only while offset is still zero, that is, for the
			// first page.
			if (offset == 0) loading.show(2000)
		}.subscribe(object : SingleObserverAdapter<List<FoodItem2>>() {
			override fun onSuccess(t: List<FoodItem2>) {
				super.onSuccess(t)
				loading.hide()
				_foodList.value = t
				offset += t.size
			}

			override fun onError(e: Throwable) {
				super.onError(e)
				loading.hide()
				// On failure observers get an empty list, and no error signal is raised.
				_foodList.value = listOf()
			}

		})
	}

	/**
	 * Sends a DiyFoodInfoFailure event whose failure_type tells api_failure apart from
	 * empty_macros.
	 */
	private fun logFailure(foodId: Long, mealId: Long, foodIdToSwap: Long?, failureType: String) {

		val params = mutableMapOf(
			"failure_type" to failureType,
			"food_id_to_swap" to foodId.toString(),
			"meal_id" to mealId.toString()
		)

		// The swapped-with id is added only when foodIdToSwap is set and not negative, matching
		// the endpoint choice in swapFood.
		if (foodIdToSwap != null && foodIdToSwap > -1)
			params["food_id_swapped_with"] = foodIdToSwap.toString()

		EventLogger.logEventWithParams("DiyFoodInfoFailure", params)
	}

}
