/*
 * Loads insight cards for a set of image ids and exposes the outcome as Compose state. setImageIds
 * must be called before getData; otherwise getData publishes an error. getData runs on the IO
 * dispatcher, moves to loading, calls the API, and then publishes either success, with an optional
 * flag-gated disclaimer, or error.
 */
package com.obvivio.snap.insights.presentation

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import analytics.BaseViewModel
import app.disclaimer.DisclaimerMapper
import app.featureflags2.FeatureFlagPreferences
import app.snap.data.SnapPreferences
import com.obvivio.base.utils.CrashReporter
import com.obvivio.snap.insights.presentation.InsightsUiState.ErrorState
import com.obvivio.snap.insights.presentation.InsightsUiState.LoadingState
import com.obvivio.snap.insights.presentation.InsightsUiState.SuccessState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import snap.api2.SnapApi
import ui.info.SnapDisclaimerUIData

/**
 * ViewModel for the Snap Insights screen.
 * Fetches insight cards for the given image ids from the remote service.
 */
internal class SnapInsightsViewModel(
    private val remoteService: SnapApi,
    private val snapPreference: SnapPreferences,
    private val faPreference: FeatureFlagPreferences
) : BaseViewModel() {

    /**
     * This is a single list instance; setImageIds replaces its contents rather than the reference.
     */
    private val imageIds = mutableListOf<Long>()
    /**
     * The state starts as LoadingState, so the screen shows loading before the first getData call.
     */
    private val insightsState = mutableStateOf<InsightsUiState>(LoadingState)

    var deeplink = ""

    val state: State<InsightsUiState>
        get() = insightsState

    // The disclaimer is only built when both feature flags are enabled
    private fun buildDisclaimerData(): SnapDisclaimerUIData? {
        val isDisclaimerEnabled =
            faPreference.disclaimers && faPreference.torvaViaDisclaimer
        if (!isDisclaimerEnabled) return null
        // Either appConfig or its disclaimer config may be null, and that null is passed straight
        // to the mapper.
        val disclaimerConfig = snapPreference.appConfig?.insightDisclaimerConfig
        return DisclaimerMapper.toUiData(disclaimerConfig)
    }

    fun getData() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Check if image IDs are set
                if (imageIds.isEmpty()) {
                    // The error is published without making any network call.
                    insightsState.value =
                        ErrorState(Exception("Image ids are empty"))
                    return@launch
                }

                // The state is reset here so that a repeat call after a success or an error shows
                // loading again.
                insightsState.value = LoadingState

                // Any exception thrown by this call ends up in the catch below.
                val torvaViaResponse = remoteService.getInsights(imageIds)

                // Validate snap insight response
                if (torvaViaResponse.cardItems.isNullOrEmpty()) {
                    // A null list and an empty list both count as missing data: the case is logged
                    // under the tag and then published as an error.
                    CrashReporter.logExceptionWithTag(
                        Exception("Data not found"),
                        "snap_tag"
                    )
                    insightsState.value = ErrorState(Exception("Data not found"))
                    return@launch
                }

                insightsState.value =
                    SuccessState(
                        title = torvaViaResponse.title,
                        insights = torvaViaResponse.cardItems,
                        disclaimerUIData = buildDisclaimerData()
                    )

            } catch (e: Exception) {
                // Any exception thrown in the try block is logged and wrapped, unchanged, in
                // ErrorState.
                CrashReporter.logException(e)
                insightsState.value = ErrorState(e)
            }
        }
    }

    /**
     * The elements are copied, so later changes to the caller's list have no effect. Duplicates
     * are kept. An empty list makes the next getData publish an error.
     */
    fun setImageIds(list: List<Long>) {
        this.imageIds.clear()
        this.imageIds.addAll(list)
    }
}
