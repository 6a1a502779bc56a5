/*
 * Retrofit interface for the rating endpoints, with paths relative to the adapter's base URL. Info
 * comes back as a Single, the expert rating and both events as Completable, and submitRating as a
 * plain Call with no response body expected.
 */
package app.rating.api

import feedback4.EventWithExtra
import feedback4.ExpertRating
import feedback4.RatingResponse
import feedback4.RatingSubmission
import feedback4.RatingWithExtra
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface RatingService {

    @GET("rating/info/")
    fun getRatingInfo(@QueryMap map: Map<String, String>): Single<RatingResponse>

    @POST("rating/")
    fun submitRating(@Body data: RatingSubmission): Call<Void>

    @POST("rating/rate/expert/")
    fun submitExpertRating(@Body data: ExpertRating): Completable



    @POST("rating/event/")
    fun postRatingEvent(@Body postData: RatingWithExtra): Completable


    @POST("rating/event/no_call/")
    fun postNoCallEvent(@Body postData: EventWithExtra): Completable
}
