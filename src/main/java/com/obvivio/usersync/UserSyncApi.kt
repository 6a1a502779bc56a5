/*
 * Provides access to the user_sync/data endpoint through a Retrofit service created lazily from
 * the authorized, caching adapter. fetchSyncData issues the GET for the given table, install id
 * and device id. uploadSyncData POSTs a request body.
 */
package com.obvivio.usersync

import usersyncmodel.UserSyncRequest
import usersyncmodel.UserSyncResponse
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

object UserSyncApi {

    private val apiServiceV1 by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapterWithCache()
            .create(UserSyncRetrofitService::class.java)
    }

    /**
     * Retrofit leaves a null forceSync out of the query. Wrapping the result in Response lets
     * callers inspect the status code and headers instead of getting an error for non-2xx replies.
     */
    fun fetchSyncData(
        tableName: String,
        installId: String,
        deviceId: String,
        forceSync: Boolean?
    ): Single<Response<UserSyncResponse>> {
        return apiServiceV1.getSyncData(tableName, installId, deviceId, forceSync)
    }

    /**
     * The Completable discards any response body and signals only success or failure.
     */
    fun uploadSyncData(body: UserSyncRequest): Completable {
        return apiServiceV1.postSyncData(body)
    }

    interface UserSyncRetrofitService {
        @GET("user_sync/data")
        fun getSyncData(
            @Query("table_names") tableName: String,
            @Query("install_id") installId: String,
            @Query("device_id") deviceId: String,
            @Query("force_sync") forceSync: Boolean?
        ): Single<Response<UserSyncResponse>>

        @POST("user_sync/data")
        fun postSyncData(
            @Body body: UserSyncRequest
        ): Completable
    }
}
