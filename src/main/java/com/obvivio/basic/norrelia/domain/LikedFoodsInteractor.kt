/*
 * Supplies liked foods for a meal type as RxJava Singles, using the meals API and caching the
 * response and its header in the feature preference. getLikedFoodsList returns a flat list and
 * reads the cache unless the call is forced or the cache is stale. getLikedFoods always calls the
 * API and groups items into a SparseArray whose keys come from buildLikedFoodsArray and the user's
 * meal preference. Unsuccessful responses or missing bodies are sent to analytics by logApiFailure
 * and yield an empty list or the prepared empty buckets instead of an error.
 */
package com.obvivio.basic.norrelia.domain

import android.util.SparseArray
import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.utils.BaseAlertManager as Analytics
import com.obvivio.basic.utils.ErrorUtil as ResponseErrorUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference
import com.obvivio.basic.norrelia.data.api.DiyMealsApi
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.mealtype.MealTypeInterface.MealType
import app.diet.plan.LikedFood
import dietmodels.MealTypeResponse
import dietsources.LikedFoodsSource
import io.reactivex.Single
import mealutils.MealViewUtils
import retrofit2.Response

@StabilityInferred(parameters = 1)
class LikedFoodsInteractor : LikedFoodsSource {
    override fun getLikedFoodsList(mealType: MealType?, forced: Boolean): Single<List<LikedFood>> {
        val featurePreference = DiyFeaturePreference.getInstance()
        val requiredMealType = MealViewUtils.toMealTypeId(mealType)

        // A forced call skips the cache; otherwise the API is hit only when the cached entry for
        // this meal type id is stale.
        if (forced || featurePreference.isStale(requiredMealType)) {
            return DiyMealsApi.getMealsByType(requiredMealType).map {
                val responseData = it.body()

                // A null responseData already covers a null body, so any failure here is logged
                // and mapped to an empty list.
                if (!it.isSuccessful || it.body() == null || responseData == null) {
                    logApiFailure(it, mealType, requiredMealType)
                    listOf()
                } else {
                    featurePreference.saveHeader(responseData.header)
                    featurePreference.saveResponse(requiredMealType, responseData)
                    responseData.items
                }
            }
        } else {
            // fromCallable defers the cache read until subscription, so it reflects the cache at
            // that moment.
            return Single.fromCallable { featurePreference.getCachedLikedFoods(requiredMealType) }
        }
    }

    override fun getLikedFoods(mealType: MealType?): Single<SparseArray<List<LikedFood>?>> {
        val requiredMealType = MealViewUtils.toMealTypeId(mealType)
        val userMealPref = ProfileExtrasPref.getInstance().getMealPreference()

        return DiyMealsApi.getMealsByType(requiredMealType).map {
            // The buckets are built inside map, so each emission starts from fresh empty lists.
            val likedFoodsArray = buildLikedFoodsArray(userMealPref, mealType)

            if (!it.isSuccessful || it.body() == null) {
                logApiFailure(it, mealType, requiredMealType)
                return@map likedFoodsArray
            }

            val listResponse = it.body() ?: return@map likedFoodsArray

            // cache the contents
            DiyFeaturePreference.getInstance().saveResponse(requiredMealType, listResponse)
            DiyFeaturePreference.getInstance().saveHeader(listResponse.header)

            listResponse.items.forEach { likedFood ->
                // If for some reason, a part of likedFood list is not in the meal preference (likeDislike)
                // Lets remove them

                if (likedFoodsArray.indexOfKey(likedFood.id) >= 0) {
                    // The stored list is copied with toMutableList, the item is appended, and the
                    // copy replaces the old value under the same key.
                    likedFoodsArray.put(
                        likedFood.id,
                        likedFoodsArray[likedFood.id]?.toMutableList()?.apply {
                            add(likedFood)
                        }
                    )
                }
            }

            likedFoodsArray
        }
    }

    override fun getHeaderInfo() = DiyFeaturePreference.getInstance().headerInfo

    fun buildLikedFoodsArray(
        userMealPrefInt: Int,
        currentMealType: MealType?
    ): SparseArray<List<LikedFood>?> {
        // A capacity of 3 matches the largest key set built below, which is 0, 1 and 2.
        val likedFoodsArray = SparseArray<List<LikedFood>?>(3)
        likedFoodsArray.put(0, mutableListOf())

        // Snack meal types get only key 0, whatever the user's preference.
        if (currentMealType == MealType.MORNING_SNACK || currentMealType == MealType.EVENING_SNACK) {
            return likedFoodsArray
        }

        // Preference 1 adds keys 2 and 1, preference 2 adds only key 2, and any other value leaves
        // just key 0.
        when (userMealPrefInt) {
            2 -> likedFoodsArray.put(2, mutableListOf())
            1 -> {
                likedFoodsArray.put(2, mutableListOf())
                likedFoodsArray.put(1, mutableListOf())
            }
        }

        return likedFoodsArray
    }

    private fun logApiFailure(it: Response<MealTypeResponse>, mealType: MealType?, requiredMealType: Int?) {
        val apiError = ResponseErrorUtils.toApiError(it)
        val errorMsg = ResponseErrorUtils.getErrorMessage(ObvivioApp.getInstance(), apiError)

        val props = HashMap<String, String?>(2)
        // A null mealType gives "null" for the char, so the state reads like "MT:null|" followed
        // by the id.
        props["state"] =
            "MT:" + mealType?.mealTypeChar + "|" + requiredMealType
        props["status"] = errorMsg
        Analytics.trackEvent("DiyLikedFoodsApiFailure", props)
    }
}
