/*
 * Retrofit RxJava contract for my-meals: a list read by sync token and limit, plus create, update
 * and delete of one Meal, with the last two addressed by a numeric id in the path.
 */
package app.ixderen

import com.obvivio.basic.custom_meals.data.model.Meal
import com.obvivio.basic.custom_meals.data.model.MyMeals
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface MyMealsApi {
    @GET("my-meals/")
    fun getMyMeals(
        @Query("sync_token") syncToken: String,
        @Query("limit") limit: Int
    ): Single<MyMeals>

    @POST("my-meals/")
    fun createMeal(
        @Body customMeal: Meal
    ): Completable

    /**
     * encoded = true skips URL-encoding, which changes nothing here because a Long renders only as
     * digits and a sign.
     */
    @PUT("my-meals/{id}")
    fun updateMeal(
        @Path(value = "id", encoded = true) mealId: Long,
        @Body customMeal: Meal
    ): Completable

    @DELETE("my-meals/{id}")
    fun deleteMeal(
        @Path(value = "id", encoded = true) mealId: Long
    ): Completable
}
