package repository

import app.challenge.premium.MembershipDetails
import challenge.ChallengeRepository
import com.google.gson.JsonElement
import io.reactivex.Single
import retrofit2.Response

/**
 * The transform challenge's membership calls for [app.challenge.viewmodel.ChallengeActionViewModel]:
 * the user's membership of a challenge (its state, call to action, T&C and registration pages) and
 * the registration, over the built `challenge.ChallengeApi` (`challenges/{id}`,
 * `challenges/{id}/register`).
 */
class ChallengeActionRepository {

    fun getMembership(challengeId: Int): Single<Response<MembershipDetails>> =
        ChallengeRepository.getChallenge(challengeId)

    fun register(challengeId: Int): Single<Response<JsonElement>> =
        ChallengeRepository.registerChallenge(challengeId)
}
