/*
 * Retrofit endpoints for a single challenge, each putting the id into the URL path and returning a
 * Single of the raw Retrofit Response, so non-2xx replies arrive as Response values rather than as
 * stream errors.
 */
package challenge

import app.challenge.premium.ChallengeDetails as Challenge2
import app.challenge.premium.MembershipDetails
import com.google.gson.JsonElement
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

internal interface ChallengeApi {

    /**
     * The registration reply stays an untyped JsonElement, so callers must parse it themselves.
     */
    @POST("challenges/{challenge_id}/register")
    fun registerForChallenge(@Path("challenge_id") challengeId: String): Single<Response<JsonElement>>

    @GET("challenges/{challenge_id}/progress")
    fun fetchProgress(@Path("challenge_id") challengeId: String): Single<Response<Challenge2>>

    @GET("challenges/{challenge_id}")
    fun fetchChallenge(@Path("challenge_id") challengeId: String)
            : Single<Response<MembershipDetails>>

}
