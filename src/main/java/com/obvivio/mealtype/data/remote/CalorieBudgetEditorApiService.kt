/*
 * Retrofit interface that reads and writes calorie budgets on one shared meal-preferences/budgets
 * path, returning RxJava types.
 */
package com.obvivio.mealtype.data.remote

import com.obvivio.mealtype.data.model.CalorieBudgetEditorResponse
import com.obvivio.mealtype.data.model.PostCalorieBudgetItems
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface CalorieBudgetEditorApiService {

    @GET("meal-preferences/budgets")
    fun fetchCalorieBudgets(): Single<CalorieBudgetEditorResponse>

    /**
     * Completable carries only success or error, so no response body is parsed for this save.
     */
    @POST("meal-preferences/budgets")
    fun postSavedCalBudgetChanges(@Body postBody: PostCalorieBudgetItems): Completable

}
