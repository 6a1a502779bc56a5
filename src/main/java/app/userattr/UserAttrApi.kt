/*
 * Declares the Retrofit calls for user_attr: a POST that sends raw JSON and returns no body, and a
 * GET that asks for fields.
 */
package app.userattr

import com.google.gson.JsonElement
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface UserAttrApi {

    @POST("user_attr")
    fun postUserAttr(@Body jsonElement: JsonElement): Completable

    @GET("user_attr")
    fun getUserAttrFields(@Query("fields") fields: String): Single<Response<ConfigResponse>>

}
