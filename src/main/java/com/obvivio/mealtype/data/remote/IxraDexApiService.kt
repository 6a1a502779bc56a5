/*
 * Retrofit interface for meal choices and timings: one GET and two POSTs on the same
 * meal-preferences/meals path, which differ in query flag, body and whether a response body is
 * read.
 */
package com.obvivio.mealtype.data.remote

import com.google.gson.JsonObject
import com.obvivio.mealtype.data.model.IxraDexResponse
import com.obvivio.mealtype.data.model.UpdatedCalDistributionResponse
import com.obvivio.mealtype.data.model.UserSelectedMealsPostBody
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface IxraDexApiService {

    @GET("meal-preferences/meals")
    fun fetchMealsAndTimings(): Single<IxraDexResponse>

    /**
     * Sends the reset query flag with a JSON object as body and reports only success or failure.
     */
    @POST("meal-preferences/meals")
    fun postSavedMealChangesWithEmptyBody(
        @Query("reset") reset: Boolean,
        @Body emptyBody: JsonObject
    ): Completable

    @POST("meal-preferences/meals")
    fun postSavedMealChanges(
        @Body postBody: UserSelectedMealsPostBody
    ): Single<UpdatedCalDistributionResponse>
}
