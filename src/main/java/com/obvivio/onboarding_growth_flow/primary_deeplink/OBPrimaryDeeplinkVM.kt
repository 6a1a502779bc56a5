/*
 * ViewModel that fetches the primary redirect URL and exposes the result as a StateFlow. The state
 * starts as LoadingState. fetchPrimaryDeeplink runs the request on the IO dispatcher inside
 * viewModelScope and ends in Success or EmptyState; reset switches to EmptyState.
 */
package com.obvivio.onboarding_growth_flow.primary_deeplink

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.res2.CoachApi
import com.obvivio.base.utils.CrashReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class OBPrimaryDeeplinkVM : ViewModel() {

    private val mutableState = MutableStateFlow<DeeplinkState>(DeeplinkState.LoadingState)
    val state: StateFlow<DeeplinkState> = mutableState

    fun fetchPrimaryDeeplink() {
        viewModelScope.launch(Dispatchers.IO) {

            try {
                val response = CoachApi.fetchPrimaryDeeplinkInfo()

                // A missing redirect info block or a missing URL yields null here.
                val url = response.obPrimaryRedirectInfo?.redirectUrl

                // Null and the empty string both lead to EmptyState; only a non-empty URL counts
                // as Success.
                if (!url.isNullOrEmpty()) {
                   mutableState.value = DeeplinkState.Success(url)
                } else {
                    mutableState.value = DeeplinkState.EmptyState
                }
            } catch (e: Exception) {
                // Failures are logged and shown as EmptyState, the same as having no URL, so
                // collectors never see a separate error state.
                CrashReporter.logException(e)
                mutableState.value = DeeplinkState.EmptyState
            }
        }
    }

    /**
     * StateFlow skips a value equal to the current one, so calling this while already in
     * EmptyState emits nothing new.
     */
    fun reset() {
        mutableState.value = DeeplinkState.EmptyState
    }

    sealed interface DeeplinkState {
        object LoadingState : DeeplinkState
        data class Success(val url: String) : DeeplinkState
        object EmptyState : DeeplinkState
    }
}
