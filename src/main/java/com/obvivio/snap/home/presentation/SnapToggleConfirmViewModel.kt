/*
 * Backs a confirmation popup for turning a toggle off. On creation it loads the popup content from
 * ConfigSyncService into Compose state, and retry reloads it after an error. Clicks go through
 * onToggleConfirm, which either emits a redirect at once or first updates DraraRoToggleUpdater on
 * the IO dispatcher while togglingState marks progress. Results reach the UI as single-shot
 * LiveData events: a Pair of whether the toggle was turned off plus the deeplink, or a string
 * resource id for errors. Analytics events are logged for the popup display and for each choice.
 */
package com.obvivio.snap.home.presentation

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import analytics.BaseSingleEventLiveData
import analytics.BaseViewModel
import analytics.SingleEventLiveData
import app.drararo.SnapAnalytics
import app.config4.ConfigSyncService
import drararo.DraraRoDisableWarningData
import com.obvivio.basic.R
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter
import com.obvivio.snap.auto.DraraRoToggleUpdater
import dispatchers.DispatcherProvider
import kotlinx.coroutines.launch

internal class SnapToggleConfirmViewModel(
    private val coroutineDispatcher: DispatcherProvider,
    private val repository: ConfigSyncService
) : BaseViewModel() {

    private val mutableDataState = mutableStateOf<UiState<DraraRoDisableWarningData>>(UiState.Loading)
    private val mutableTogglingState = mutableStateOf(false)
    private val errorMessagesLiveData = SingleEventLiveData<Int>()
    /**
     * First is true only after a successful toggle-off; second is the deeplink chosen in the
     * popup.
     */
    private val redirectEventsLiveData = SingleEventLiveData<Pair<Boolean, String>>()

    /**
     * Guards trackDisablePopupShown so the shown event is logged at most once per view model
     * instance.
     */
    private var popupShown: Boolean = false

    val dataState: State<UiState<DraraRoDisableWarningData>>
        get() = mutableDataState
    val togglingState: State<Boolean>
        get() = mutableTogglingState
    val errorMessages: BaseSingleEventLiveData<Int>
        get() = errorMessagesLiveData
    val redirectEvents: BaseSingleEventLiveData<Pair<Boolean, String>>
        get() = redirectEventsLiveData

    /**
     * Loading starts as soon as the view model is created.
     */
    init {
        getData()
    }

    /**
     * Sets Loading, then maps the first two synced options to the positive and negative CTA and
     * deeplink; any exception, including fewer than two options, is reported and turns the state
     * into Error.
     */
    private fun getData() {
        viewModelScope.launch {
            try {
                mutableDataState.value = UiState.Loading
                val syncedConfig = repository.getSyncResult()
                mutableDataState.value = UiState.Success(
                    syncedConfig.uiInfo.let { uiInfo ->
                        val (option1, option2) = uiInfo.options.let { it[0] to it[1] }
                        DraraRoDisableWarningData(
                            imageUrl = uiInfo.imageUrl,
                            title = uiInfo.heading,
                            subtitle = uiInfo.subHeading,
                            positiveCta = option1.text,
                            positiveDeeplink = option1.deeplink,
                            negativeCta = option2.text,
                            negativeDeeplink = option2.deeplink
                        )
                    }
                )
            } catch (e: Exception) {
                CrashReporter.logExceptionWithTag(e, "snap_tag")
                mutableDataState.value = UiState.Error()
            }
        }
    }

    /**
     * Re-runs the load, which first puts the state back to Loading.
     */
    fun retry() {
        getData()
    }

    fun trackDisablePopupShown() {
        if (!popupShown) {
            SnapAnalytics.logNewSnapAction("drararo_disable_confirmation_popup_shown")
            popupShown = true
        }
    }

    /**
     * Declining skips the toggle update and posts false with the deeplink straight away;
     * confirming posts true only after updateState(false) succeeds, otherwise it posts an error
     * message id.
     */
    fun onToggleConfirm(turnOff: Boolean, deeplink: String) {
        SnapAnalytics.logNewSnapAction(
            if (turnOff) "drararo_disable_confirmation_popup_clicked_yes"
            else "drararo_disable_confirmation_popup_clicked_no"
        )
        if (!turnOff) {
            redirectEventsLiveData.postContent(
                false to deeplink
            )
            return
        }
        mutableTogglingState.value = true
        // togglingState is reset to false on both success and failure, so the UI leaves its busy
        // state either way.
        viewModelScope.launch(coroutineDispatcher.io()) {
            try {
                DraraRoToggleUpdater.instance.updateState(false)
                SnapAnalytics.logNewSnapAction("auto_snap_toggle_button_off")
                mutableTogglingState.value = false
                redirectEventsLiveData.postContent(
                    true to deeplink
                )
            } catch (e: Exception) {
                CrashReporter.logExceptionWithTag(e, "snap_tag")
                errorMessagesLiveData.postContent(R.string.genericErrorMessage)
                mutableTogglingState.value = false
            }
        }
    }

}
