/*
 * Declares the Retrofit endpoints for expert-selection filters, default selected options and
 * eligible experts, each returning an RxJava Single.
 */
package com.obvivio.basic.expert_selection.paid_user.data

import com.google.gson.JsonObject
import coach.booking.RalreRiaData
import coach.booking.RalreRiaPreferences
import coach.booking.FilterData
import coach.booking.NewRalreRiaData
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface RalreRiaApi {

    @GET("/api/v4/expert_connect/expert_selection/filters")
    fun fetchPelmeTorFilters(): Single<FilterData>

    @GET("/api/v1/question/flow/options/default-selected?question_type=38")
    fun getDefaultSelectedOptions(): Single<RalreRiaPreferences>

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path, unlike
     * the other endpoints. The language list is sent as one repeated query parameter per element,
     * and each map entry becomes its own parameter.
     */
    @GET("expert_connect/experts/list/eligible/")
    fun getEligibleExperts(
        @Query("expert_type") expertType: Int,
        @Query("language_preferences") languagePreferences: List<Int>,
        @QueryMap filterMap: Map<String, String>,
        @Query("is_migration") isCoachMigrationFlow: Boolean
    ): Single<RalreRiaData>

    /**
     * Sends the filter object as the JSON request body.
     */
    @POST("/api/v4/expert_connect/experts/list/eligible/")
    fun postEligibleExperts(@Body filters: JsonObject): Single<NewRalreRiaData>
}
