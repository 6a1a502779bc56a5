/*
 * Sends a failure feedback body through NetworkApi.postWorkoutLog and hands back its Completable
 * unchanged for the caller to subscribe.
 */
package post.usecase

import goals.feedback.FailureFeedbackBody
import io.reactivex.Completable
import network.service.NetworkApi

internal class FailureFeedbackUseCase(
    private val repository: NetworkApi
) {
    fun execute(postBody: FailureFeedbackBody): Completable {
        return repository.postWorkoutLog(postBody = postBody)
    }
}
