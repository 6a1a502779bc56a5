/*
 * Retrofit endpoints, returning RxJava types, that fetch rating info by type and post rating
 * feedback.
 */
package rating.api

import feedback2.RatingFeedback
import feedback3.RatingResponse
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface RatingApi {
    @GET("rating/info/")
    fun getRatingInfo(@Query("type") ratingKey: String): Single<RatingResponse>

    @POST("rating/")
    fun submitRating(@Body data: RatingFeedback): Completable
}
