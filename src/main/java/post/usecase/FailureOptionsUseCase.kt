/*
 * Fetches FailureOptions through NetworkApi.fetchStatus, returning its Single as is.
 */
package post.usecase

import goals.feedback.FailureOptions
import io.reactivex.Single
import network.service.NetworkApi

internal class FailureOptionsUseCase(
    private val repository: NetworkApi
) {
    fun execute(): Single<FailureOptions> {
        return repository.fetchStatus()
    }
}
