/*
 * Sends and fetches user reminder data at user_sync/data through a Retrofit service that is built
 * from the authorized adapter on first use. Both public calls set table_names to UserReminder and
 * attach the install and device ids as query parameters. Each returns a Single of the raw
 * Response, so checking the HTTP status is left to the caller.
 */
package com.obvivio.basic.reminder.data.api

import reminder.model.ReminderPostDataBody as UserSyncRequest
import reminder.model.UserReminderDataResponse as UserSyncResponse

import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

object UserReminderApi {
    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls still create the service
     * only once.
     */
    private val apiServiceLazy = lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(UserReminderService::class.java)
    }

    private fun getApiService(): UserReminderService = apiServiceLazy.value

    /**
     * Both methods send the same three query parameters, and the POST method also sends the
     * serialized body.
     */
    interface UserReminderService {
        @POST("user_sync/data")
        fun postUserData(
            @Body body: UserSyncRequest,
            @Query("table_names") tableNames: String,
            @Query("install_id") installId: String,
            @Query("device_id") deviceId: String
        ): Single<Response<UserSyncResponse>>

        @GET("user_sync/data")
        fun getUserData(
            @Query("table_names") tableNames: String,
            @Query("install_id") installId: String,
            @Query("device_id") deviceId: String
        ): Single<Response<UserSyncResponse>>
    }

    /**
     * If appPreferences or either id is null, an empty string is sent in its place instead of
     * throwing.
     */
    fun getUserReminders(): Single<Response<UserSyncResponse>> {
        return getApiService().getUserData(
            "UserReminder",
            BaseApplication.getInstance().appPreferences()?.getInstallId() ?: "",
            BaseUtils.getDeviceId() ?: ""
        )
    }

    /**
     * The body is passed through unchanged, and nothing is sent until the returned Single is
     * subscribed.
     */
    fun syncUserReminders(body: UserSyncRequest): Single<Response<UserSyncResponse>> {
        return getApiService().postUserData(
            body,
            "UserReminder",
            BaseApplication.getInstance().appPreferences()?.getInstallId() ?: "",
            BaseUtils.getDeviceId() ?: ""
        )
    }
}
