/*
 * Sends a completed user action to one authorized, cached POST endpoint in two forms: a suspend
 * call taking raw JSON and an RxJava Single taking a typed body. Both public methods forward to
 * the same lazily built Retrofit endpoint.
 */
package user.action

import com.google.gson.JsonObject
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

class UserActionApi {
    interface UserActionEndpoint {
        @POST("user/action/done/")
        suspend fun postActionJson(@Body body: JsonObject): Response<UserActionResponse>

        @POST("user/action/done/")
        fun postAction(@Body body: UserActionPostBody): Single<Response<UserActionResponse>>
    }
    /**
     * Built on first use and reused for every later call from this instance.
     */
    private val api: UserActionEndpoint by lazy { createApi() }

    private fun createApi(): UserActionEndpoint {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapterWithCache()
            .create(UserActionEndpoint::class.java)
    }


    fun postUserAction(body: UserActionPostBody): Single<Response<UserActionResponse>> {
        return api.postAction(body)
    }

    suspend fun postUserActionJson(body: JsonObject): Response<UserActionResponse> {
        return api.postActionJson(body)
    }
}
