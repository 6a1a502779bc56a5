/*
 * Converts a meal-page API response into a MealPage for the requested meal type and page. Each
 * meal becomes a MealItemFeedbackState seeded with 0.0 and false, and the paging fields come from
 * the response. Failures are logged with the event logger before the empty fallback page is
 * produced.
 */
package app.food.repo2

import app.diet.plan.MealItemFeedbackState
import app.diet.plan.MealPage
import app.diet.plan.MealsPageResponse
import com.obvivio.base.utils.ApiErrorUtils as ErrorMessageUtils
import com.obvivio.base.utils.EventLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.mealtype.MealTypeInterface.MealType
import io.reactivex.Single
import retrofit2.Response

object MealFoodsMapper {

    /**
     * HTTP failures and missing bodies become MealPage.emptyPage(pageNumber) instead of an error.
     * Errors raised by the source Single itself still reach the subscriber.
     */
    fun mapFoodResponse(
        single: Single<Response<MealsPageResponse>>,
        mealType: MealType,
        pageNumber: Int,
        foodIds: LongArray?,
        mealPref: Int?
    ): Single<MealPage> {
        return single.map { response ->
            if (!response.isSuccessful || response.body() == null) {
                val errorResponse = ErrorMessageUtils.parseErrorBody(response)
                val status = ErrorMessageUtils.getErrorStatusText(
                    ObvivioApp.getInstance(),
                    errorResponse
                )
                val params = HashMap<String, String>(2)
                // Records the request for the event. With page 2, foodIds 10 and 20 and mealPref
                // 1, it reads MT:<meal type char>, page:2, fId=[10, 20], MP=1. The fId and MP
                // parts are left out when those arguments are null.
                var state = ("MT:" + mealType.mealTypeChar.toString() + ", page:" + pageNumber
                )
                foodIds?.let {
                    state += ", fId=" + it.toList()
                }
                mealPref?.let {
                    state += ", MP=$it"
                }

                params["state"] = state
                params["status"] = status
                // Liked meals are requested without food ids
                val eventName = if (foodIds == null) {
                    "DiyLikedFoodsApiFailure"
                } else {
                    "DiyFoodMealsApiFailure"
                }
                EventLogger.logEventWithParams(eventName, params)
                return@map MealPage.emptyPage(pageNumber)
            }
            response.body()?.let { mealPageResponse ->
                val mealItemFeedbackStates =
                    mealPageResponse.meals.orEmpty().map { mealItem ->
                        MealItemFeedbackState(
                            mealItem,
                            mealItem.mealPref,
                            0.0,
                            mealItem.oneLiner,
                            false
                        )
                    }
                // pageNo is the next page to request. Page 3 of 5 yields hasMoreData true and
                // pageNo 4, while page 5 of 5 yields false. A null meals list gives an empty page.
                MealPage(
                    legendMealInfo = mealPageResponse.legendMealsInfo,
                    meals = mealItemFeedbackStates.toMutableList(),
                    hasMoreData = mealPageResponse.page < mealPageResponse.totalPages,
                    pageNo = mealPageResponse.page + 1
                )
            } ?: MealPage.emptyPage(pageNumber)
        }
    }

}
