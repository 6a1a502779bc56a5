package post.usecase

import goals.feedback.FailureOptions
import io.reactivex.Single as b0_2
import network.service.NetworkApi

internal class FailureOptionsUseCase(
    private val repository: NetworkApi
) {
    fun execute(): b0_2<FailureOptions> {
        // Returns fetchStatus as is, with no caching or retry here.
        return repository.fetchStatus()
    }
}
