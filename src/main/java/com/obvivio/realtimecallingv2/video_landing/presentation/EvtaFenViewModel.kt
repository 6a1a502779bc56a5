/*
 * Loads one page through the repository and publishes its progress as a StateFlow of UiState:
 * Loading, then Success or Error. It also publishes deeplinks as one-shot events. fetchEvtaFen
 * stores the page's loop count, and shouldContinueLoop counts replays against it. Until a fetch
 * succeeds, totalLoopCount stays 0, so shouldContinueLoop returns false.
 */
package com.obvivio.realtimecallingv2.video_landing.presentation

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import analytics.BaseSingleEventLiveData
import analytics.BaseViewModel
import analytics.SingleEventLiveData
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter
import com.obvivio.realtimecallingv2.video_landing.data.EvtaFenPageResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import evtafen.data.EvtaFenRepository

class EvtaFenViewModel(
    private val repository: EvtaFenRepository
): BaseViewModel() {
    class EvtaFenViewModelFactory(
        private val repository: EvtaFenRepository
    ): ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Ignores modelClass and always builds a EvtaFenViewModel.
            return EvtaFenViewModel(repository) as T
        }
    }
    private val evtaFenState = MutableStateFlow<UiState<EvtaFenPageResponse>>(UiState.Loading)
    val evtaFenFlow: StateFlow<UiState<EvtaFenPageResponse>> get() = evtaFenState.asStateFlow()

    private val deeplinkEvent = SingleEventLiveData<String>()
    val deeplinkLiveData: BaseSingleEventLiveData<String> get() = deeplinkEvent

    private var totalLoopCount: Int = 0
    /**
     * Starts at 1, so the first play already counts and is never reset. With loopCount 3,
     * successive shouldContinueLoop calls return true, true, false.
     */
    private var currentCount: Int = 1

    /**
     * Increments before comparing, so the counter moves even when the result is false.
     */
    fun shouldContinueLoop(): Boolean {
        currentCount++
        return isWithinLoopLimit(currentCount, totalLoopCount)
    }

    @VisibleForTesting
    fun isWithinLoopLimit(currentCount: Int, totalLoopCount: Int): Boolean {
        return currentCount <= totalLoopCount
    }

    fun fetchEvtaFen(source: String) {
        viewModelScope.launch {
            try {
                evtaFenState.emit(UiState.Loading)
                val response = repository.fetchEvtaFenPage(source)
                // A missing videoInfo or loopCount gives 1, so the first shouldContinueLoop call
                // returns false because 2 is greater than 1.
                totalLoopCount = response.videoInfo?.loopCount ?: 1
                evtaFenState.emit(UiState.Success(response))
            } catch (e: Exception) {
                // Any exception from the fetch ends in Error and a crash report, and
                // totalLoopCount keeps its earlier value.
                evtaFenState.emit(UiState.Error(exception = e))
                CrashReporter.logException(e)
            }
        }
    }

    fun handleDeeplink(deeplink: String?) {
        // A null deeplink is posted as an empty string, so observers always receive a non-null
        // value.
        deeplinkEvent.postContent(deeplink ?: "")
    }
}
