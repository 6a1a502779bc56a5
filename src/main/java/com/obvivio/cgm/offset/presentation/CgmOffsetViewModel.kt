/*
 * Drives a multi-step screen for choosing, explaining and uploading a CGM reading offset, or for
 * viewing and resetting the current one. Five flows (loaded config, navigation step, current
 * offset, selected value and offset history) are combined into one UI state flow. Submit status,
 * feedback text and reset dialog data are kept in Compose state instead. initialize must run
 * first: it reads whether offset is enabled, which picks the starting step and the transition
 * tables used by onForwardClick and onBackwardClick, then loads the config that sets the stepper
 * limits and seeds the selected value. Uploads report through submitState, and a successful
 * confirm also posts to events.
 */
package com.obvivio.cgm.offset.presentation

import analytics.BaseViewModel
import analytics.SingleEventLiveData
import analytics.BaseSingleEventLiveData as SingleEventSource
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.cgm.offset.domain.OffsetHistoryUseCase
import com.obvivio.cgm.offset.domain.OffsetUploadUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.obvivio.cgm.offset.data.OffsetRepositoryImpl as OffsetRepository
import com.obvivio.cgm.offset.presentation.OffsetScreenState as OffsetConfigState
import com.obvivio.cgm.offset.presentation.OffsetScreenState2 as OffsetScreenState

class CgmOffsetViewModel(
    private val repository: OffsetRepository,
    private val offsetUploadUseCase: OffsetUploadUseCase,
    private val offsetHistoryUseCase: OffsetHistoryUseCase
) : BaseViewModel() {

    /**
     * Stays true until initialize reads the repository, so navigation before that uses the enabled
     * transition tables.
     */
    private var offsetEnabled = true

    /**
     * Stepper limits, defaulting to ±30 until a successful fetchDataInternal replaces them from
     * the config; a failed fetch leaves the previous limits in place.
     */
    private var maxOffset = 30
    private var minOffset = -30

    /**
     * fetchDataInternal moves this from Loading to Success or Error, and every change re-emits
     * uiState.
     */
    private val configState = MutableStateFlow<OffsetConfigState>(OffsetConfigState.LoadingState)

    private val navState = MutableStateFlow(OffsetNavState.Intro)

    /**
     * The value being chosen starts at 0, is seeded from the current offset by
     * setEditInitialState, is changed by the stepper methods and is sent by onConfirmClick.
     */
    private val offsetValue = MutableStateFlow(0)
    private val submitState: MutableState<LoadStatus> = mutableStateOf(LoadStatus.None)
    private val feedback: MutableState<String> = mutableStateOf("")
    /**
     * Recomputed only when feedback changes; text made only of whitespace counts as invalid.
     */
    private val feedbackValid: State<Boolean> = derivedStateOf { feedback.value.isNotBlank() }
    /**
     * Filled by setEditData and cleared by clearEditData and onResetConfirm.
     */
    private val editData: MutableState<OffsetScreenState.HistoryState.ResetDialogConfig?> =
        mutableStateOf(null)
    private val events = SingleEventLiveData<Unit>()

    // Get CGM connection status from repository
    fun isCgmConnected(): Boolean {
        return repository.isCgmConnected()
    }

    fun getEvents(): SingleEventSource<Unit> {
        return events
    }

    fun isFeedbackValid(): Boolean {
        return feedbackValid.value
    }

    fun getFeedback(): String {
        return feedback.value
    }

    fun getSubmitState(): State<LoadStatus> {
        return submitState
    }

    fun getEditData(): State<OffsetScreenState.HistoryState.ResetDialogConfig?> {
        return editData
    }

    /**
     * combine emits only after all five sources have emitted at least once, and until then
     * collectors see LoadingState. WhileSubscribed(5000) keeps the sources collected for 5 seconds
     * after the last collector leaves. If a source throws, the error is logged, the combined flow
     * completes and the last state stays in place.
     */
    private val uiState: StateFlow<OffsetScreenState> = combine(
        configState,
        navState,
        offsetHistoryUseCase.getOffsetFlow(),
        offsetValue,
        offsetHistoryUseCase.getOffsetHistoryFlow(),
        ::uiStateCombineTransform
    )
        .flowOn(Dispatchers.IO)
        .catch { CrashReporter.logExceptionWithTag(it, TAG) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = OffsetScreenState.LoadingState,
        )

    fun getUiState(): StateFlow<OffsetScreenState> {
        return uiState
    }

    /**
     * The limits are written before SuccessState is published, so the stepper clamps against the
     * new range by the time the screen shows the loaded config.
     */
    private suspend fun fetchDataInternal() {
        withContext(Dispatchers.IO) {
            try {
                configState.value = OffsetConfigState.LoadingState
                val config = repository.fetchOffsetStatus()
                maxOffset = config.cgmOffsetConfig.adjustmentConfig.adjustmentMaxValue
                minOffset = config.cgmOffsetConfig.adjustmentConfig.adjustmentMinValue
                configState.value = OffsetConfigState.SuccessState(config)
            } catch (e: Exception) {
                CrashReporter.logExceptionWithTag(e, TAG)
                configState.value = OffsetConfigState.ErrorState
            }
        }
    }

    private fun trackScreenName(screenName: String) {
        CleverTapUtils.sendEventWithExtra("cgm", "screen_name", screenName)
    }

    private fun trackUserAction(userAction: String) {
        CleverTapUtils.sendEventWithExtra("cgm", "user_action", userAction)
    }

    // Seed the selected offset from the current offset, if there is one
    private fun CoroutineScope.setEditInitialState() {
        // Runs as a separate coroutine in the caller's scope and takes only the first emission. If
        // the flow emits nothing, emits null or throws, offsetValue keeps its current value.
        launch {
            offsetHistoryUseCase.getOffsetFlow()
                .catch { CrashReporter.logExceptionWithTag(it, TAG) }.firstOrNull()?.let {
                    offsetValue.value = it.offsetValue
                }
        }
    }

    private fun setFeedback(s: String) {
        feedback.value = s
    }

    /**
     * Errors are logged and not rethrown, so callers learn the outcome only by reading submitState
     * afterwards.
     */
    private suspend fun uploadOffsetInternal(offsetValue: Int, feedback: String) {
        try {
            submitState.value = LoadStatus.Loading
            offsetUploadUseCase.uploadNewOffset(offsetValue, feedback)
            submitState.value = LoadStatus.Success
        } catch (ex: Exception) {
            submitState.value = LoadStatus.Error
            CrashReporter.logExceptionWithTag(ex, TAG)
        }
    }

    /**
     * The starting step is set before the config load, so the screen can show it while loading.
     * Seeding runs only after the fetch has finished.
     */
    fun initialize() {
        viewModelScope.launch {
            offsetEnabled = repository.isOffsetEnabled()
            val (initState, screenName) = if (offsetEnabled) {
                OffsetNavState.Intro to "offset_intro"
            } else {
                OffsetNavState.History to "offset_history"
            }
            navState.value = initState
            trackScreenName(screenName)
            fetchDataInternal()
            setEditInitialState()
        }
    }

    /**
     * WrongDestination is terminal in both tables. For example, when enabled, Feedback goes back
     * to Edit. When disabled, Confirm goes to Edit, Edit goes to History and History goes to
     * WrongDestination.
     */
    fun onBackwardClick() {
        viewModelScope.launch {
            if (offsetEnabled) {
                navState.value = when (navState.value) {
                    OffsetNavState.Intro -> OffsetNavState.WrongDestination
                    OffsetNavState.Edit -> OffsetNavState.Intro
                    OffsetNavState.Feedback -> OffsetNavState.Edit
                    OffsetNavState.Confirm -> OffsetNavState.Edit
                    OffsetNavState.WrongDestination -> OffsetNavState.WrongDestination
                    // Below states are for disabled case
                    OffsetNavState.History -> OffsetNavState.WrongDestination
                }
            } else {
                navState.value = when (navState.value) {
                    OffsetNavState.Edit -> OffsetNavState.History
                    OffsetNavState.Feedback -> OffsetNavState.History
                    OffsetNavState.Confirm -> OffsetNavState.Edit
                    OffsetNavState.WrongDestination -> OffsetNavState.WrongDestination
                    // Below states are for enabled case
                    OffsetNavState.Intro -> OffsetNavState.History
                    OffsetNavState.History -> OffsetNavState.WrongDestination
                }
            }
        }
    }

    /**
     * Sends the offset and feedback values as they are when the coroutine reads them.
     */
    fun onConfirmClick() {
        viewModelScope.launch(Dispatchers.IO) {
            // Tracking below runs even when the upload fails, because uploadOffsetInternal
            // catches its own errors. The completion event is sent only after a successful upload.
            uploadOffsetInternal(offsetValue.value, feedback.value)
            trackUserAction("click_submit_offset_reason")
            trackUserAction("click_confirm_offset")
            // Logged whenever the chosen value is nonzero, whether or not the upload succeeded.
            if (offsetValue.value != 0) {
                trackUserAction("offset_enabled")
            }
            if (submitState.value == LoadStatus.Success) {
                events.postContent(Unit)
            }
        }
    }

    fun onFeedbackChanged(newValue: String) {
        setFeedback(newValue)
    }

    /**
     * When enabled, the steps run Intro, Edit, Feedback, Confirm, then WrongDestination. When
     * disabled, they run History, Edit, Confirm and skip Feedback; the enabled-only steps fall
     * back to History.
     */
    fun onForwardClick() {
        viewModelScope.launch {
            navState.value = if (offsetEnabled) {
                when (navState.value) {
                    OffsetNavState.WrongDestination -> OffsetNavState.WrongDestination

                    OffsetNavState.Intro -> OffsetNavState.Edit
                    OffsetNavState.Edit -> OffsetNavState.Feedback
                    OffsetNavState.Feedback -> OffsetNavState.Confirm
                    OffsetNavState.Confirm -> OffsetNavState.WrongDestination
                    // Below states are for disabled case
                    OffsetNavState.History -> OffsetNavState.WrongDestination
                }
            } else {
                when (navState.value) {
                    OffsetNavState.WrongDestination -> OffsetNavState.WrongDestination

                    OffsetNavState.History -> OffsetNavState.Edit
                    OffsetNavState.Edit -> OffsetNavState.Confirm
                    // Below states are for enabled case
                    OffsetNavState.Intro -> OffsetNavState.History
                    OffsetNavState.Feedback -> OffsetNavState.History
                    OffsetNavState.Confirm -> OffsetNavState.History
                }
            }
            // The screen name is taken from the state just set, and reaching WrongDestination
            // sends no screen event.
            val screenName = when (navState.value) {
                OffsetNavState.WrongDestination -> null
                OffsetNavState.Intro -> "offset_intro"
                OffsetNavState.Edit -> "offset_value_setting"
                OffsetNavState.Feedback -> "offset_reason"
                OffsetNavState.Confirm -> "offset_confirmation"
                OffsetNavState.History -> "offset_history"
            }
            screenName?.run(::trackScreenName)
        }
    }

    fun onNextClick() {
        // Logs the click before advancing, so the action event comes before the new screen's
        // event.
        trackUserAction("click_next_offset_value_screen")
        onForwardClick()
    }

    // Decrement the offset value, clamped to the min limit
    fun onDecrementOffset() {
        // For example, with a minimum of -30, a value of -30 becomes -31 and is clamped back to
        // -30. A value above maxOffset is only ever reduced here.
        val newValue = offsetValue.value - 1
        offsetValue.value = if (newValue < minOffset) minOffset else newValue
    }

    // Increment the offset value, clamped to the max limit
    fun onIncrementOffset() {
        // For example, with a maximum of 30, 30 becomes 31 and is clamped to 30. If the limits
        // shrank after seeding and the value is 40, this sets it straight to 30.
        val newValue = offsetValue.value + 1
        offsetValue.value = if (newValue > maxOffset) maxOffset else newValue
    }

    fun clearEditData() {
        editData.value = null
    }

    fun setEditData(data: OffsetScreenState.HistoryState.ResetDialogConfig) {
        editData.value = data
    }

    fun onResetConfirm() {
        // The dialog data is cleared before the upload starts. The offset is reset by uploading 0
        // with a fixed reason, the reset action is logged whatever the result, and no event is
        // posted.
        viewModelScope.launch(Dispatchers.IO) {
            editData.value = null
            uploadOffsetInternal(0, "User Clicked Reset")
            trackUserAction("reset_offset")
        }
    }

    // Retry data fetching after failure
    fun onRetryClick() {
        // Seeding runs again after the reload, overwriting any value the user had already chosen.
        viewModelScope.launch {
            fetchDataInternal()
            setEditInitialState()
        }
    }

    fun resetSubmitState() {
        // Nothing else in this class moves submitState back from Success or Error.
        submitState.value = LoadStatus.None
    }

    companion object {
        /**
         * Used as the tag for every exception logged in this class.
         */
        private const val TAG = "offset_tag"
    }
}
