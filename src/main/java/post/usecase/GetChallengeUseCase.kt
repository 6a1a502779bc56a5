package post.usecase

import app.challenge.ChallengeDetails
import io.reactivex.Single as b0_2
import network.service.NetworkApi

internal class GetChallengeUseCase(
    private val repository: NetworkApi
) {
    fun execute(id: Int?, completionLogId: Int?): b0_2<ChallengeDetails> {
        // Both ids may be null and are forwarded unchecked.
        return repository.fetchCompletionLog(id, completionLogId)
    }
}
