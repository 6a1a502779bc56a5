/*
 * Reads the saved coach-busy config once, at creation, and exposes it as a UI state. It also
 * publishes a per-second countdown that the screen uses to decide when to leave. A missing config
 * yields an Error state and no countdown at all.
 */
package com.obvivio.onboarding_growth_flow.returning_user_v2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvivio.base.UiState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.res2.CoroutineHelper

class CoachBusyViewModel(
    private val preference: CoroutineHelper
) : ViewModel() {

    private val _uiState = MutableLiveData<UiState<CoachBusyConfigUIModel>>()
    val uiState: LiveData<UiState<CoachBusyConfigUIModel>> = _uiState

    private val _countdown = MutableLiveData<Int>()
    val countdown: LiveData<Int> = _countdown

    init {
        val config = preference.getCoachBusyErrorConfigData()
        if (config != null) {
            _uiState.value = UiState.Success(config)
            // A null duration defaults to 5 seconds.
            val duration = config.duration ?: 5
            _countdown.value = duration
            // Runs in viewModelScope, so the ticks stop when the view model is cleared. For
            // duration 5 it emits 5 at once, then 4, 3, 2, 1 and 0 one second apart; a duration of
            // 0 or below emits only that first value.
            viewModelScope.launch {
                var timeLeft = duration - 1
                while (timeLeft >= 0) {
                    delay(1000L)
                    _countdown.value = timeLeft
                    timeLeft--
                }
            }
        } else {
            _uiState.value = UiState.Error()
        }
    }

}
