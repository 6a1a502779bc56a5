/*
 * Declares a Retrofit GET to food_tracker/screen_config. Meal type and next meal type go in as
 * query parameters, and Retrofit leaves out a query parameter whose value is null.
 */
package lanletor

import lanletor.items.MoreAndInsightsResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface LanleTorApi {

    @GET("food_tracker/screen_config")
    fun getScreenConfig(
        @Query("meal_type") mealTypeChar: String?,
        @Query("next_meal_type") nextMealTypeChar: String?
    ): Single<MoreAndInsightsResponse>
}
