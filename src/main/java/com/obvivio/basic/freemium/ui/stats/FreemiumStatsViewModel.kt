/*
 * Loads freemium feature status for one feature type and exposes it as a UiState flow, which
 * starts as Loading. loadFreemiumStats runs the lookup in viewModelScope and sets Success with the
 * response or Error with the exception, which is also reported and logged. Each call launches a
 * separate coroutine, so with overlapping calls the one that finishes last sets the final state.
 * sendEventWithParam logs a one-entry analytics event.
 */
package com.obvivio.basic.freemium.ui.stats

import androidx.lifecycle.viewModelScope
import com.obvivio.base.AppLogger
import com.obvivio.base.UiState
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils2
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import freemium.domain.FeatureStatusSource
import app.freemium.FreemiumStatsResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import viewmodel.BaseViewModel

class FreemiumStatsViewModel(
    private val getFreemiumStatsUseCase: FeatureStatusSource,
) : BaseViewModel() {

    private val _state = MutableStateFlow<UiState<FreemiumStatsResponse>>(UiState.Loading)
    /**
     * Read-only view of _state, so only this class can change the state.
     */
    val state: StateFlow<UiState<FreemiumStatsResponse>>
        get() = _state

    /**
     * Sends the param and value as the single entry of a map under the bottom sheet event name.
     */
    fun sendEventWithParam(param: String, value: Boolean) {
        AnalyticsUtils2.sendEventWithMap(
            "freemium_progress_bottom_sheet",
            EventMapBuilder.create(1).put(param, value).build()
        )
    }

    fun loadFreemiumStats(featureType: String) {
        viewModelScope.launch {
            try {
                val stats = getFreemiumStatsUseCase.getFeatureStatus(featureType)
                _state.value = UiState.Success(stats)
            } catch (e: Exception) {
                _state.value = UiState.Error(exception = e)
                ErrorLogger.logToCrashlytics(e)
                AppLogger.debug("freemium_stats", e.toString())
            }
        }
    }
}
