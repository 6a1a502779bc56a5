/*
 * Fetches insights for a stored list of image ids and exposes the outcome as Compose state that
 * moves between Loading, Success and Error. The caller stores ids with setImageIds and sets
 * redirectionDeeplink, then calls loadInsights. The state starts at Loading.
 */
package com.obvivio.snap.onboarding.presentation

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import kotlinx.coroutines.launch
import remote.SnapRemoteService
import analytics.BaseViewModel as BaseViewModel2
import androidx.compose.animation.core.k0_2

class SnapInsightsViewModel(
    private val remoteService: SnapRemoteService
) : BaseViewModel2() {

    /**
     * Kept private and writable here, while uiState hands out a read-only view.
     */
    private val state = mutableStateOf<SnapInsightsState>(SnapInsightsState.Loading)

    val uiState: State<SnapInsightsState>
        get() = state

    private val imageIds = mutableListOf<Long>()
    var redirectionDeeplink: String = ""

    fun loadInsights() {
        // Each call starts a new coroutine, and nothing here cancels an earlier load, so
        // overlapping calls each write state.
        viewModelScope.launch(k0_2.b()) {
            try {
                if (imageIds.isEmpty()) {
                    state.value = SnapInsightsState.Error(Exception("Image ids are empty"))
                    return@launch
                }
                // Resets to Loading so that a reload after Success or Error shows the spinner
                // again.
                state.value = SnapInsightsState.Loading

                val response = remoteService.fetchInsights(imageIds)

                val insights = response.insights

                // A null list and an empty list both count as no data, and both end in Error.
                if (insights != null && insights.isNotEmpty()) {
                    state.value = SnapInsightsState.Success(response.title, insights)
                } else {
                    ErrorLogger.logExceptionWithTag(Exception("Data not found"), "snap_tag")
                    state.value = SnapInsightsState.Error(Exception("Data not found"))
                }
            } catch (e: Exception) {
                // Any exception thrown by fetchInsights lands here and becomes the Error state.
                ErrorLogger.logException(e)
                state.value = SnapInsightsState.Error(e)
            }
        }
    }

    fun setImageIds(imageIds: List<Long>) {
        // Clearing first and then copying means repeat calls replace the ids rather than append to
        // them.
        this.imageIds.clear()
        this.imageIds.addAll(imageIds)
    }

}
