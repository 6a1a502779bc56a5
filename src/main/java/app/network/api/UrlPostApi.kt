package app.network.api

import app.onboarding6.UrlPostResponse

import com.google.gson.JsonObject

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Interface to be used to make Single and Completable network calls
 */
interface UrlPostApi {

    /**
     * Relative or absolute url strings are resolved against the Retrofit base URL.
     */
    @POST
    fun postForSingle(@Url url : String, @Body jsonObject: JsonObject) : Single<UrlPostResponse>

    /**
     * Completes on a successful response and ignores the response body.
     */
    @POST
    fun postForCompletable(@Url url : String, @Body jsonObject: JsonObject) : Completable
}
