/*
 * Searches foods over the network for a query and a meal type, then marks which results the user
 * already liked. The country code is read once, when the interactor is created, and defaults to
 * "IN" when there is no locale data. An unsuccessful response or an empty body is logged with the
 * query details and turns into an empty list, so the stream does not fail on HTTP errors.
 */
package com.obvivio.basic.norrelia.domain

import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.utils.ErrorUtil as ResponseErrorUtils
import com.obvivio.basic.foodsearch.data.FoodSearchApi
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.mealtype.MealTypeInterface
import hm.FoodSearchResult2
import io.reactivex.Single
import km.HealthyFoodSearchContract

class HealthyFoodSearchInteractor : HealthyFoodSearchContract {
    private val countryCode =
        HmePref.getInstance().getUserLocaleData()?.countryCode ?: "IN"
    override fun onSearchQuery(
        query: String,
        mealType: MealTypeInterface.MealType?,
        likedFoodIds: LongArray?
    ): Single<List<FoodSearchResult2>> {
        // With no meal type given, the one chosen by FoodLogUtils for the current calendar time is
        // sent.
        return FoodSearchApi.searchFoods(
            query,
            mealType?.mealTypeChar ?: FoodLogUtils.getMealType(CalendarProvider.getCalendar()).mealTypeChar,
            countryCode
        ).map {
            if (!it.isSuccessful || it.body() == null) {
                val error =
                    "Search error for mealType:$mealType, query=$query, likedFoods=${likedFoodIds?.toList()}, code=${it.code()} : error=${
                        ResponseErrorUtils.getErrorMessage(it, ResponseErrorUtils.getErrorBody(it))
                    }"
                ErrorLogger.logException(Exception(error))
                return@map emptyList()
            } else {
                return@map it.body() ?: emptyList()
            }
        }.toObservable()
            .flatMapIterable { it }
            .map { networkSearchResult ->
                FoodSearchResult2(
                    networkFoodSearchItem = networkSearchResult,
                    imageUrl = FoodLogUtils.getFoodImageHashedBaseUrl(networkSearchResult.foodId) ?: "",
                    isSelected = likedFoodIds?.contains(networkSearchResult.foodId) == true
                )
            }.toList()
    }
}
