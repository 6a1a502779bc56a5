/*
 * Loads ChallengeDetails through NetworkApi.fetchCompletionLog, passing both nullable ids on as
 * given, null included.
 */
package post.usecase

import app.challenge.ChallengeDetails
import io.reactivex.Single
import network.service.NetworkApi

internal class GetChallengeUseCase(
    private val repository: NetworkApi
) {
    fun execute(id: Int?, completionLogId: Int?): Single<ChallengeDetails> {
        return repository.fetchCompletionLog(id, completionLogId)
    }
}
