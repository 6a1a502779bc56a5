package repository

import app.challenge.premium.ChallengeDetails
import challenge.ChallengeRepository
import io.reactivex.Single
import retrofit2.Response

/**
 * The transform challenge's progress for [app.challenge.viewmodel.ChallengeDetailViewModel]: the
 * challenge's title, description and entries (`challenges/{id}/progress` of the built
 * `challenge.ChallengeApi`).
 */
class ChallengeDetailRepository {

    fun getChallengeDetail(challengeId: Int): Single<Response<ChallengeDetails>> =
        ChallengeRepository.getProgress(challengeId)
}
