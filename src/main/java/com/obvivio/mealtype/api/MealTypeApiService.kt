/*
 * Retrofit definition of the sync GET call. Retrofit leaves a null forceSync out of the query
 * string.
 */
package com.obvivio.mealtype.api

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface MealTypeApiService {

    @GET("user_sync/data")
    fun syncUserSelectedMealTypes(
        @Query("table_names") tableName: String,
        @Query("device_id") deviceId: String,
        @Query("install_id") installId: String,
        @Query("force_sync") forceSync: Boolean?
    ): Single<MealPreferenceSyncResponse>

}
