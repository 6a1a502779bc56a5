/*
 * Forwards a CompletionLogRequest to NetworkApi.postFoodLog and returns the resulting Completable
 * without adding any handling.
 */
package post.usecase

import app.challenge.CompletionLogRequest
import io.reactivex.Completable
import network.service.NetworkApi

internal class GratificationSeenUseCase(
    private val repository: NetworkApi
) {
    fun execute(postBody: CompletionLogRequest): Completable {
        return repository.postFoodLog(postBody = postBody)
    }
}
