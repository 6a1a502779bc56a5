/*
 * Retrofit POST endpoints that take the target URL on each call and send the JSON object as the
 * body, returning either parsed PagedItems or only completion.
 */
package app.network.api

import app.onboarding6.PagedItems

import com.google.gson.JsonObject

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface UrlPostService {
    @POST
    fun postForSingle(@Url url : String, @Body jsonObject: JsonObject) : Single<PagedItems>

    @POST
    fun postForCompletable(@Url url: String, @Body jsonObject: JsonObject) : Completable
}
