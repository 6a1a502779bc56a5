/*
 * Loads the tracker options for the bottom sheet and publishes them as a Compose state of Loading,
 * Data or Error. Unless forced, loadData first tries the dashboard config cached in the
 * preference, then falls back to the remote service. toUiState turns the trackersInfo part into
 * sheet data and rejects missing or empty option lists.
 */
package com.obvivio.new_gen.timeline

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.new_gen.DashboardV3Preference
import com.obvivio.new_gen.timeline.ui.TrackerBottomSheetData
import kotlinx.collections.immutable.toImmutableList
import app.dashboard.remote.DashboardRemoteService
import app.dashboard.model3.DashboardConfig
import app.dashboard.model3.TrackersInfo
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import json.GsonProvider

class TrackersBottomSheetViewModel : ViewModel() {
    sealed interface UiState {
        data object Loading : UiState

        data class Error(
            private val message: String,
        ) : UiState

        data class Data(
            val data: TrackerBottomSheetData,
        ) : UiState
    }

    /**
     * Starts as Loading and is written only from loadData, partly on the IO dispatcher.
     */
    private val _state = mutableStateOf<UiState>(UiState.Loading)
    val state: State<UiState>
        get() = _state
    /**
     * Lazy, so the remote service is built only when a fetch is needed, and a cache hit never
     * creates it.
     */
    private val repository: DashboardRemoteService by lazy {
        createRepository()
    }

    private val gson: Gson = GsonProvider.get()

    private val preference: DashboardV3Preference by lazy {
        createPreference()
    }

    private fun createRepository(): DashboardRemoteService = DashboardRemoteService.create()

    private fun createPreference(): DashboardV3Preference = DashboardV3Preference(BaseApplication.AppComponentHolder.get())

    private suspend fun fetchRemote(): DashboardConfig = repository.getDashboardConfig("no")

    private fun toUiState(data: TrackersInfo?): TrackerBottomSheetData? {
        // Null info or an empty option list is reported and yields null, which both callers treat
        // as unusable data.
        if (data == null || data.options.isEmpty()) {
            CrashReporter.logException(Exception("No data found"))
            return null
        }

        return TrackerBottomSheetData(
            title = data.title,
            options =
                data.options.map {
                    TrackerBottomSheetData.Item(it.iconUrl, it.title, it.deeplink)
                }.toImmutableList(),
        )
    }

    fun loadData(forced: Boolean) {
        // Reset first so that a reload shows the loading layer again.
        _state.value = UiState.Loading

        viewModelScope.launch(Dispatchers.IO) {
            // With forced false the cached config is tried first. If it is missing or converts to
            // null, control falls through to the network fetch.
            if (!forced) {
                AppLogger.debug("bottom_sheet_debug", "forced ${forced}")
                val trackerBottomSheetData = preference.getDashboardConfig(gson)
                if (trackerBottomSheetData != null) {
                    val uiState = toUiState(trackerBottomSheetData.trackersInfo)
                    if (uiState != null) {
                        _state.value = UiState.Data(uiState)
                        return@launch
                    }
                }
            }

            try {
                val trackerBottomSheetData = fetchRemote()
                AppLogger.debug("bottom_sheet_debug", "api call")
                val uiState = toUiState(trackerBottomSheetData.trackersInfo)
                if (uiState != null) {
                    // The config is cached only after it converts successfully, so an empty
                    // response never replaces a stored one.
                    preference.saveDashboardConfig(gson, trackerBottomSheetData)
                    _state.value = UiState.Data(uiState)
                } else {
                    val exception = Exception("No data found, uiData is null")
                    CrashReporter.logException(exception)
                    _state.value = UiState.Error("No data found")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
                // Any exception from the fetch, the conversion or the save ends in Error, which
                // the activity handles by finishing.
                _state.value = UiState.Error(ApiErrorUtils.getErrorMessage(e))
            }
        }
    }
}
