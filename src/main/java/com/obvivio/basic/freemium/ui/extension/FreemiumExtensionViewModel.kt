/*
 * Exposes a state flow that starts at Loading and becomes Success or Error once the coroutine
 * launched by extendFreemium finishes. The screen reads this through getUiState, while cancelJob
 * separately clears the FreemiumLockPref lock config.
 */
package com.obvivio.basic.freemium.ui.extension

import androidx.lifecycle.viewModelScope
import app.dashboard.FreemiumLockPref
import com.obvivio.base.AppLogger
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.freemium.ExtensionResponse
import freemium.domain.FreemiumStatusSource
import analytics.BaseViewModel

class FreemiumExtensionViewModel(private val extendFreemiumUseCase: FreemiumStatusSource) :
    BaseViewModel() {

    /**
     * Starting at Loading means collectors see the spinner state before extendFreemium completes.
     */
    private val mutableUiState = MutableStateFlow<UiState<ExtensionResponse>>(UiState.Loading)

    private val job: FreemiumLockPref = FreemiumLockPref.instance

    fun extendFreemium() {

        // The coroutine is tied to viewModelScope, and each call launches a new one, so whichever
        // finishes last sets the state.
        viewModelScope.launch {
            try {
                val result = extendFreemiumUseCase.getFreemiumStatus()
                mutableUiState.value = UiState.Success(result)
            } catch (e: Exception) {
                mutableUiState.value = UiState.Error(exception = e)
                CrashReporter.logException(e)
                AppLogger.debug("freemium_extension", e.toString())
            }
        }
    }

    fun getUiState() = mutableUiState.asStateFlow()

    fun cancelJob() {
        // Passes null to clear the lock config, leaving the UI state and any running coroutine
        // untouched.
        job.setFreemiumLockConfig(null)
    }
}
