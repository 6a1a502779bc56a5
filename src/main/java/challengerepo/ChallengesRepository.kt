package challengerepo

import app.challenge.ChallengeDetails
import challengeinvitemodel.ChallengeInvite
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The challenges of the coach tab: the user's challenges, a pending invite, and joining, leaving
 * or accepting one. Register is the tree's own challenge path (challenge.ChallengeApi); the list,
 * invite, leave and accept paths are the local stand-in server's.
 */
class ChallengesRepository(private val api: ChallengesApi) {

    suspend fun fetchChallenges(): ChallengeDetails = api.fetchChallenges().bodyOrThrow()

    /** The pending invite, or null when there is none (an empty answer). */
    suspend fun fetchInvite(challengeId: Int?, inviteCode: String?): ChallengeInvite? {
        val response = api.fetchInvite(challengeId, inviteCode)
        if (!response.isSuccessful) throw HttpException(response)
        return response.body()
    }

    suspend fun joinChallenge(challengeId: Int) {
        api.joinChallenge(challengeId.toString()).bodyOrThrow()
    }

    suspend fun leaveChallenge(challengeId: Int) {
        api.leaveChallenge(challengeId.toString()).bodyOrThrow()
    }

    suspend fun acceptInvite(inviteId: Int) {
        api.acceptInvite(inviteId.toString()).bodyOrThrow()
    }

    private fun <T> Response<T>.bodyOrThrow(): T {
        if (!isSuccessful) throw HttpException(this)
        @Suppress("UNCHECKED_CAST")
        return (body() ?: Unit) as T
    }
}

interface ChallengesApi {

    @GET("challenges/")
    suspend fun fetchChallenges(): Response<ChallengeDetails>

    @GET("challenges/invite")
    suspend fun fetchInvite(
        @Query("challenge_id") challengeId: Int?,
        @Query("invite_code") inviteCode: String?
    ): Response<ChallengeInvite>

    @POST("challenges/{challenge_id}/register")
    suspend fun joinChallenge(@Path("challenge_id") challengeId: String): Response<Unit>

    @POST("challenges/{challenge_id}/leave")
    suspend fun leaveChallenge(@Path("challenge_id") challengeId: String): Response<Unit>

    @POST("challenges/invite/{invite_id}/accept")
    suspend fun acceptInvite(@Path("invite_id") inviteId: String): Response<Unit>
}
