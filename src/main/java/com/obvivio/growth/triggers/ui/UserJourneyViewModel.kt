/*
 * Loads the content for one journey screen and publishes it as Compose state that starts as
 * Loading. initialize stores the screen name and starts a fetch on the IO dispatcher. The result
 * is looked up under that name, parsed with Gson, and becomes Success or Error. retry repeats the
 * same fetch, and the tracking methods tag their events with the stored screen name.
 */
package com.obvivio.growth.triggers.ui

import analytics.BaseViewModel
import analytics.journey.JourneyHookTracker
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.elrevik.JourneyApi
import app.elrevik.UserScreenContentPostBody as JourneyRequest
import app.journey.model.UserJourneyScreenResponse
import com.google.gson.Gson
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter
import dispatchers.DispatcherProvider
import kotlinx.coroutines.launch

class UserJourneyViewModel(
    private val gson: Gson,
    private val userRemoteService: JourneyApi,
    private val dispatcher: DispatcherProvider
) : BaseViewModel() {

    /**
     * Set only by initialize; reading it earlier, as the tracking methods and the fetch do, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var journeyScreenName: String

    private val contentState: MutableState<UiState<UserJourneyScreenResponse.UiInfo>> =
        mutableStateOf(UiState.Loading)

    /**
     * Callers get a read-only State view of the same holder that the fetch writes to.
     */
    fun observeContent(): State<UiState<UserJourneyScreenResponse.UiInfo>> {
        return contentState
    }

    fun initialize(journeyScreenName: String) {
        this.journeyScreenName = journeyScreenName
        getContentInternal()
    }

    private fun getContentInternal() {
        viewModelScope.launch(dispatcher.io()) {
            try {
                val response = userRemoteService.fetchScreenContent(JourneyRequest.of(journeyScreenName))
                // The response holds the screen's content under the screen name
                val json = response.get(journeyScreenName)
                val userJourneyUiInfo =
                    gson.fromJson(json, UserJourneyScreenResponse::class.java).uiInfo
                // Only "layout_1" is accepted; for example, a response with layoutType "layout_2"
                // throws here, is caught below and leaves the state as Error.
                if (userJourneyUiInfo.layoutType != "layout_1") {
                    throw IllegalStateException(
                        "UserJourneyViewModel getContentInternal" +
                                " func layout type not yet supported. Received layout type " +
                                "${userJourneyUiInfo.layoutType}."
                    )
                }
                contentState.value = UiState.Success(userJourneyUiInfo)
            } catch (e: Exception) {
                // Any failure in the request, the lookup by screen name, the parsing or the layout
                // check lands here and sets the state to Error.
                CrashReporter.logExceptionWithTag(e, "growth")
                contentState.value = UiState.Error()
            }
        }
    }

    fun retry() {
        // The state is not reset to Loading, so after an error the screen keeps showing Error
        // until the new fetch finishes.
        getContentInternal()
    }

    fun trackLayoutShown(layoutType: String) {
        JourneyHookTracker.trackView(layoutType, journeyScreenName)
    }

    fun trackCtaClick(layoutType: String, ctaText: String) {
        JourneyHookTracker.trackCtaClick(layoutType, journeyScreenName, ctaText)
    }

    fun trackCloseClick() {
        // Only a Success state carries a layout type, so closing during Loading or Error sends no
        // dismiss event.
        when (val state = observeContent().value) {
            is UiState.Success -> {
                val layoutType = state.data.layoutType
                JourneyHookTracker.trackDismiss(layoutType, journeyScreenName)
            }

            else -> Unit
        }
    }
}
