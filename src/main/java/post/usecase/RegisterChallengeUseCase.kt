/*
 * Forwards a ChallengeTaskStatus to NetworkApi.postMealLog and returns that call's Completable
 * unchanged.
 */
package post.usecase

import goals.feedback.ChallengeTaskStatus
import io.reactivex.Completable
import network.service.NetworkApi

internal class RegisterChallengeUseCase(
    private val repository: NetworkApi
) {
    fun execute(postBody: ChallengeTaskStatus): Completable {
        return repository.postMealLog(postBody = postBody)
    }
}
