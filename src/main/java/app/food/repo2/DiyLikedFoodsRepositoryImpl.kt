/*
 * Supplies liked foods for a meal type, either from the API or from values cached in
 * DiyFeaturePreference. A successful API response is always written back to the preference along
 * with its header, which getHeaderInfo later reads. getLikedFoods returns a flat list and can skip
 * the network when the preference allows. getLikedFoodsByMeal always calls the API and groups the
 * foods into diet-preference buckets. Failed responses are logged as analytics events and produce
 * empty results rather than stream errors.
 */
package app.food.repo2

import android.util.SparseArray
import com.obvivio.base.utils.ApiErrorUtils as ErrorMessageUtils
import com.obvivio.base.utils.EventLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference
import com.obvivio.basic.norrelia.data.model.HeaderInfo
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.mealtype.MealTypeInterface.MealType
import io.reactivex.Single
import retrofit2.Response
import app.diet.api.MealApiRepository
import app.diet.plan.LikedFood
import app.diet.plan.LikedFoodsResponse
import app.sync4.MealTypeUtils
import java.util.ArrayList
import java.util.HashMap

class DiyLikedFoodsRepositoryImpl : DiyLikedFoodsRepository {

	override fun getLikedFoods(mealType: MealType?, forced: Boolean): Single<List<LikedFood>> {
		val preference = DiyFeaturePreference.instance
		val mealTypeInt = MealTypeUtils.getMealTypeIndex(mealType)
		// Goes to the network when the caller forces it or the preference says this meal type may
		// sync. Otherwise it serves the cached list.
		if (forced || preference.canSyncLikedFoods(mealTypeInt)) {
			return MealApiRepository.getFoodLikes(mealTypeInt).map { response ->
				handleLikedFoodsResponse(mealType, mealTypeInt, preference, response)
			}
		}
		// fromCallable delays the preference read until subscription.
		return Single.fromCallable { preference.getLikedFoods(mealTypeInt) }
	}

	override fun getLikedFoodsByMeal(mealType: MealType?): Single<SparseArray<List<LikedFood>>> {
		val mealTypeInt = MealTypeUtils.getMealTypeIndex(mealType)
		val userMealPrefInt = ProfileExtrasPref.getInstance().getDietPreferenceType()
		// Unlike getLikedFoods there is no sync check here, so every call makes a request.
		return MealApiRepository.getFoodLikes(mealTypeInt).map { response ->
			groupLikedFoods(userMealPrefInt, mealType, mealTypeInt, response)
		}
	}

	override fun getHeaderInfo(): HeaderInfo? = DiyFeaturePreference.instance.getLikedFoodsHeader()

	/** Buckets the liked foods response by diet preference, caching the response on success. */
	private fun groupLikedFoods(
		userMealPrefInt: Int,
		currentMealType: MealType?,
		mealTypeInt: Int?,
		response: Response<LikedFoodsResponse>,
	): SparseArray<List<LikedFood>> {
		val mealTypeHashMap = createEmptyBuckets(userMealPrefInt, currentMealType)
		// On failure the caller still gets the empty buckets, with no cached data used.
		if (!response.isSuccessful || response.body() == null) {
			reportLikedFoodsFailure(response, currentMealType, mealTypeInt)
			return mealTypeHashMap
		}
		val mealFoodsResponse = response.body() ?: return mealTypeHashMap
		val diyFeaturePreference = DiyFeaturePreference.instance
		// The cache is written before grouping, so a later non-forced getLikedFoods can read this
		// response.
		diyFeaturePreference.setLikedFoods(mealTypeInt, mealFoodsResponse)
		diyFeaturePreference.setLikedFoodsHeader(mealFoodsResponse.headerInfo)
		for (food in mealFoodsResponse.likedFoods) {
			val pref = food.dietPref
			// Foods whose dietPref has no bucket are dropped. For example, with userMealPrefInt 2
			// the buckets are 0 and 2, so a food with dietPref 1 is skipped.
			if (mealTypeHashMap.indexOfKey(pref) >= 0) {
				// Each add copies the bucket into a new mutable list and puts that copy back under
				// the same key.
				mealTypeHashMap.put(pref, mealTypeHashMap[pref]?.toMutableList()?.apply { add(food) })
			}
		}
		return mealTypeHashMap
	}

	/** Builds the empty diet-pref buckets; snack meal types only get the common bucket. */
	fun createEmptyBuckets(userMealPrefInt: Int, currentMealType: MealType?): SparseArray<List<LikedFood>> {
		// Bucket 0 always exists. Snack meal types keep only bucket 0 whatever the preference.
		// Preference 1 adds buckets 1 and 2, preference 2 adds bucket 2, and any other value
		// leaves only bucket 0.
		val mealTypeHashMap = SparseArray<List<LikedFood>>(3)
		mealTypeHashMap.put(0, ArrayList())
		when {
			currentMealType == MealType.EVENING_SNACK || currentMealType == MealType.MORNING_SNACK -> Unit
			userMealPrefInt == 1 -> {
				mealTypeHashMap.put(2, ArrayList())
				mealTypeHashMap.put(1, ArrayList())
			}
			userMealPrefInt == 2 -> {
				mealTypeHashMap.put(2, ArrayList())
			}
		}
		return mealTypeHashMap
	}

	/** Persists the fetched liked foods and surfaces them as a list, reporting failures. */
	private fun handleLikedFoodsResponse(
		mealType: MealType?,
		mealTypeInt: Int?,
		preference: DiyFeaturePreference,
		response: Response<LikedFoodsResponse>,
	): List<LikedFood> {
		val mealFoodsResponse = response.body()
		// Returning an empty list makes a failed fetch look like no liked foods to subscribers.
		if (!response.isSuccessful || response.body() == null || mealFoodsResponse == null) {
			reportLikedFoodsFailure(response, mealType, mealTypeInt)
			return emptyList()
		}
		preference.setLikedFoodsHeader(mealFoodsResponse.headerInfo)
		preference.setLikedFoods(mealTypeInt, mealFoodsResponse)
		return mealFoodsResponse.likedFoods
	}

	/** Logs an API failure, tagging it with the meal type and error status. */
	private fun reportLikedFoodsFailure(response: Response<LikedFoodsResponse>, mealType: MealType?, mealTypeInt: Int?) {
		val errorResponse = ErrorMessageUtils.parseErrorBody(response)
		val analyticsData = HashMap<String, String?>(2).apply {
			// A null meal type or index appears as the text "null" in the state value, for example
			// "MT:null|null".
			put("state", "MT:${mealType?.mealTypeChar}|$mealTypeInt")
			put("status", ErrorMessageUtils.getErrorStatus(ObvivioApp.getInstance(), errorResponse))
		}
		EventLogger.logEventWithParams("DiyLikedFoodsApiFailure", analyticsData)
	}
}
