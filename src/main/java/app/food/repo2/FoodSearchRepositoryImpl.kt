/*
 * Searches foods through the shared food search source and turns each result into a FoodImageState
 * carrying an image URL and a liked flag. The user's country code is read once when the repository
 * is built and is sent with every query. Unsuccessful responses are reported to the crash reporter
 * and become an empty list, so the returned Single emits results rather than failing on a bad
 * response.
 */
package app.food.repo2

import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.ApiErrorUtils as ErrorMessageUtils
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.mealtype.MealTypeInterface.MealType
import food.model.NetworkSearchResult
import io.reactivex.Single
import retrofit2.Response
import app.diet.plan.FoodImageState

class FoodSearchRepositoryImpl : FoodSearchRepository {

	/**
	 * Read once per instance and never refreshed. It falls back to "IN" when no location data is
	 * stored.
	 */
	private val countryCode = HmePref.getInstance().userLocationData?.countryCode ?: "IN"

	/**
	 * Without a meal type, the meal is inferred from the current time through FoodLogUtils. The
	 * list is flattened, each item is mapped, and the items are collected back, so an empty search
	 * yields an empty list.
	 */
	override fun searchFoods(
		query: String,
		mealType: MealType?,
		likedFoodIds: LongArray?,
	): Single<List<FoodImageState>> =
		food.data.FoodSearchRepository
			.searchFoods(query, mealType?.mealTypeChar ?: FoodLogUtils.getMealType(DateUtils2.getCalendar()).mealTypeChar, countryCode)
			.map { toFoodList(mealType, query, likedFoodIds, it) }
			.toObservable()
			.flatMapIterable { it }
			.map { toSearchItem(likedFoodIds, it) }
			.toList()

	/** Parses the foods API response into a list, logging an exception on unsuccessful responses. */
	private fun toFoodList(
		mealType: MealType?,
		query: String,
		likedFoodIds: LongArray?,
		response: Response<List<NetworkSearchResult?>?>,
	): List<NetworkSearchResult> {
		if (response.isSuccessful && response.body() != null) {
			// Null entries in the body are dropped before mapping.
			return response.body()?.filterNotNull() ?: emptyList()
		}
		val error = ErrorMessageUtils.formatResponseError(
			response,
			ErrorMessageUtils.parseErrorBody(response),
		)
		val likedList = likedFoodIds?.toList()
		// The log message includes the query, meal type, liked IDs and HTTP code to help diagnose
		// failed searches.
		CrashReporter.logException(Exception("Search error for mealType:$mealType, query=$query, likedFoods=$likedList, code=${response.code()} : error=$error"))
		return emptyList()
	}

	/** Maps a [NetworkSearchResult] into the repository domain [FoodImageState] item. */
	private fun toSearchItem(likedFoodIds: LongArray?, result: NetworkSearchResult): FoodImageState {
		// A missing hashed URL becomes an empty string rather than null.
		val originalImageUrl = FoodLogUtils.getFoodImageHashedBaseUrl(result.foodId) ?: ""
		// A null likedFoodIds array marks every result as not liked.
		val isFoodLiked = likedFoodIds != null && likedFoodIds.contains(result.foodId)
		return FoodImageState(result, originalImageUrl, isFoodLiked)
	}
}
