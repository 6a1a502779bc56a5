/*
 * Checks for a newer ML model, downloads it if one is offered, and reports the outcome through a
 * StateFlow. invoke fetches model info on the IO dispatcher. When info arrives it collects the
 * download, moving the state through Loading and Progress values to Success, or to Idle on error.
 * Otherwise the result depends only on whether a local model already exists.
 */
package com.obvivio.snap.onboarding.domain

import com.obvivio.base.utils.CrashReporter
import app.coroutines.dispatchers.DispatcherProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext
import app.snap.classifier.SnapUiState
import image.cache.CacheRepository

class DownloadMlModelUseCase(
    private val repository: CacheRepository,
    private val dispatcher: DispatcherProvider,
) {

    /**
     * Observers see Failure until invoke assigns something; invoke itself never sets Failure.
     */
    private val stateFlow = MutableStateFlow<SnapUiState>(SnapUiState.Failure)

    fun observeState(): StateFlow<SnapUiState> {
        return stateFlow.asStateFlow()
    }

    suspend operator fun invoke() {
        // Any exception from the fetch becomes (false, null), which routes to the local-model
        // branch instead of propagating.
        val (mlCheckConfigFetched, modelInfoResponse) = withContext(dispatcher.getIoDispatcher()) {
            try {
                repository.fetchAndCheckMlModel()
            } catch (e: Throwable) {
                CrashReporter.logException(e)
                return@withContext false to null
            }
        }

        if (mlCheckConfigFetched && modelInfoResponse != null) {
            // onStart sets Loading before the first value. Because onCompletion sits before catch,
            // it sees upstream errors as its cause, so Success is set only on normal completion,
            // and catch then sets Idle.
            repository.downloadMlModel(modelInfoResponse)
                .onCompletion { cause -> if (cause == null) stateFlow.value = SnapUiState.Success }
                .catch { e ->
                    CrashReporter.logException(e)
                    // Reset the state of Snap Model.
                    stateFlow.value = SnapUiState.Idle
                }
                .onStart { stateFlow.value = SnapUiState.Loading }
                .collect {
                    // Each value is held at least one second before the next is collected, so five
                    // progress emissions take roughly five seconds or more.
                    stateFlow.value = SnapUiState.Progress(it)
                    /*
                     * Adding delay in state updation.
                     */
                    delay(1000) //NOSONAR
                }
        } else {
            // Reached when the fetch failed, reported false, or gave no info.
            val isLocalMlModelAvailable = repository.isLocalModelAvailable()
            if (!isLocalMlModelAvailable) {
                /*
                 * Reset the model state to Idle.
                 */
                stateFlow.value = SnapUiState.Idle
            } else {
                // Both branches end in Success. A null response is only logged additionally, so
                // (false, info) with a local model gives Success without a log.
                if (modelInfoResponse == null) {
                    CrashReporter.logException(NullPointerException("Ml Model Config Api not working"))
                    stateFlow.value = SnapUiState.Success
                } else {
                    stateFlow.value = SnapUiState.Success
                }
            }
        }
    }
}
