/*
 * Posts a "user action done" record to the backend through Retrofit, with an RxJava Single variant
 * and a coroutine variant that hit the same endpoint. The service is built lazily from the
 * authorized, cached Retrofit adapter and then reused.
 */
package com.obvivio.user_action_api

import com.google.gson.JsonObject
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import user.action.UserActionResponse
import user.action.UserActionPostBody as UserActionRequest

class UserActionApi {

    /**
     * Built on first access and reused for every later call.
     */
    private val apiServiceV1: UserActionApiService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapterWithCache().create(UserActionApiService::class.java)
    }

    fun submitUserAction(body: UserActionRequest): Single<Response<UserActionResponse>> {
        return apiServiceV1.postUserAction(body)
    }

    /**
     * Takes an already built body of type JsonObject instead of a UserActionRequest, so the caller
     * controls the serialized shape.
     */
    suspend fun submitUserActionSuspend(body: JsonObject): Response<UserActionResponse> {
        return apiServiceV1.postUserActionSuspend(body)
    }

    /**
     * Both methods post to the same path and differ only in the body type and the async style.
     */
    interface UserActionApiService {

        @POST("user/action/done/")
        fun postUserAction(@Body body: UserActionRequest): Single<Response<UserActionResponse>>

        @POST("user/action/done/")
        suspend fun postUserActionSuspend(@Body body: JsonObject): Response<UserActionResponse>
    }
}
