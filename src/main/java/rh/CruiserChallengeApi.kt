package rh

import io.reactivex.Completable
import io.reactivex.Single
import mh.ChallengeDetails
import retrofit2.http.GET
import retrofit2.http.POST

/** The cruiser challenge's REST calls: the user's challenge and joining it. */
interface CruiserChallengeApi {

    @GET("rewards/cruiser/challenge/")
    fun getChallenge(): Single<ChallengeDetails>

    @POST("rewards/cruiser/challenge/join/")
    fun joinChallenge(): Completable
}
