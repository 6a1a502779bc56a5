/*
 * Drives a rating questionnaire screen: it loads a first question for a chosen type, holds the
 * user's single rating choice, checkbox picks and free-text feedback, and submits them to get the
 * next state. Fetched states go into dataState. The uiState flow combines dataState with the
 * selections and with whether the feedback text is empty, and maps the result to a UI model on the
 * default dispatcher. Network work runs on the io dispatcher. setQuestionType must come first,
 * because questionType starts at -1 and every fetch reads it. Failed user actions are reported
 * through showError as string resource ids.
 */
package com.obvivio.rating.presentation

import analytics.BaseViewModel
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.viewModelScope
import com.obvivio.base.utils.CrashReporter
import com.obvivio.rating.data.model.RatingRemoteResponse
import com.obvivio.rating.domain.usecase.GetQuestionUseCase
import dispatchers.DispatcherProvider
import feedback.model.Option as FeedbackOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import rating.ui.RatingState
import rating.ui.RatingUiModel
import rating.ui2.RatingAnalytics
import rating.ui2.toRatingScreenState
import resources.R

class RatingViewModel(
    private val dispatcherProvider: DispatcherProvider,
    private val questionUseCase: GetQuestionUseCase,
    private val analyticsUseCase: RatingAnalytics
) : BaseViewModel() {

    // Internal State
    private var questionType: Int = -1
    /**
     * Prompt of the most recently fetched initial question, reused by both the viewed and the
     * submitted analytics events; it is null when that fetch ended in Done, Error or Loading.
     */
    private var feedbackPrompt: String? = null

    /**
     * Compose state, so the text field can read it directly; snapshotFlow below turns its changes
     * into a flow.
     */
    private val feedbackInputState = mutableStateOf("")
    /**
     * Only emptiness matters to the UI, and a StateFlow drops repeated equal values, so typing
     * more characters emits nothing new.
     */
    private val feedbackFieldNotEmpty: StateFlow<Boolean> = snapshotFlow { feedbackInputState.value }
        .map { it.isNotEmpty() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * Holds the chosen rating option with its index in the response's options. Nothing in the
     * submit paths clears it, so on the checkbox screen the index still supplies
     * selectedRatingIndex (0 if nothing was chosen).
     */
    private val selectedOption = MutableStateFlow<Pair<FeedbackOption, Int>?>(null)
    /**
     * Replaced with a new list on each toggle rather than mutated, so the StateFlow sees a changed
     * value.
     */
    private val selectedOptions = MutableStateFlow(emptyList<FeedbackOption>())

    // The Sealed Class State
    private val dataState = MutableStateFlow<RatingState>(RatingState.Loading)

    // The UI State (Derived)
    val uiState: StateFlow<RatingUiModel> = combine(
        dataState,
        selectedOption,
        selectedOptions,
        feedbackFieldNotEmpty
    ) { state, option, options, isFeedbackNotEmpty ->
        when (state) {
            is RatingState.Loading -> RatingUiModel.TypeZeroUi
            is RatingState.Error -> RatingUiModel.TypeOneUi
            is RatingState.Done -> RatingUiModel.TypeTwoUi
            is RatingState.RatingQuestion -> toRatingScreenState(state.response, option)
            is RatingState.CheckboxQuestion -> toRatingScreenState(
                response = state.response,
                selectedRatingIndex = option?.second ?: 0,
                selectedOptions = options,
                feedbackFieldNotEmpty = isFeedbackNotEmpty
            )
        }
    }
        .flowOn(dispatcherProvider.default())
        .catch { CrashReporter.logExceptionWithTag(it, "rating_tag") }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), RatingUiModel.TypeZeroUi)

    // Error Events
    private val errorEvents = MutableSharedFlow<Int>()
    val feedbackInput: State<String> get() = feedbackInputState
    /**
     * A SharedFlow with no replay, so an error emitted while nothing collects is lost.
     */
    val showError: SharedFlow<Int> get() = errorEvents.asSharedFlow()

    /** Whether the screen's CTA can be tapped: not while the question it asked for is being fetched. */
    private val fetchingOptions = MutableStateFlow(false)
    /**
     * Follows only fetchRatingOptions; fetches started by setQuestionType or onRetryClick leave
     * the CTA enabled.
     */
    val isCtaEnabled: Flow<Boolean> = fetchingOptions.map { !it }

    /**
     * The viewed event is sent before the result is published, so if analytics throws, the state
     * becomes Error even though the fetch succeeded.
     */
    private suspend fun getInitialQuestion() {
        try {
            dataState.value = RatingState.Loading

            val result = questionUseCase.getInitialQuestion(questionType)

            // Keep the prompt text for the analytics events
            feedbackPrompt = getFeedbackPrompt(result)
            analyticsUseCase.sendViewedEvent(feedbackPrompt)
            dataState.value = result

        } catch (e: Exception) {
            CrashReporter.logException(e)
            dataState.value = RatingState.Error
        }
    }

    private fun getFeedbackPrompt(dataState: RatingState): String? = when (dataState) {
        is RatingState.Done -> null
        is RatingState.Error -> null
        is RatingState.Loading -> null
        is RatingState.RatingQuestion -> dataState.response.extraInfo?.feedbackPrompt
        is RatingState.CheckboxQuestion -> dataState.response.extraInfo?.feedbackPrompt
    }

    /**
     * Sends the submitted event only when the reply is Done, meaning the questionnaire is
     * finished. It passes the cached prompt and the rating index, which is null if no rating was
     * chosen.
     */
    private suspend fun submitAndGetNextQuestion(
        response: RatingRemoteResponse,
        selectedOptions: List<FeedbackOption>,
        feedback: String?
    ): RatingState {
        val nextState = questionUseCase.submitAndGetNextQuestion(response, selectedOptions, feedback)
        if (nextState is RatingState.Done) {
            analyticsUseCase.sendSubmittedEvent(feedbackPrompt, selectedOption.value?.second)
        }
        return nextState
    }


    fun selectOption(option: FeedbackOption, index: Int) {
        selectedOption.value = option to index
    }

    /**
     * Matches by id, not by instance. With [A, B], toggling B gives [A], and then toggling C gives
     * [A, C].
     */
    fun toggleOption(option: FeedbackOption) {
        selectedOptions.value = selectedOptions.value.toMutableList().apply {
            if (removeIf { it.id == option.id }) {
                // Removed
            } else {
                add(option)
            }
        }.toList()
    }

    fun onFeedbackChanged(value: String) {
        feedbackInputState.value = value
    }

    fun onRetryClick() {
        viewModelScope.launch(dispatcherProvider.io()) {
            getInitialQuestion()
        }
    }

    /**
     * The type is stored before the launch so that the coroutine reads the new value.
     */
    fun setQuestionType(questionType: Int) {
        this.questionType = questionType
        viewModelScope.launch(dispatcherProvider.io()) {
            getInitialQuestion()
        }
    }

    /** The screen's CTA: fetches the question of the current type with its rating options. */
    fun fetchRatingOptions() {
        // Set before the launch so the CTA is disabled at once; the finally block enables it again
        // however the coroutine ends.
        fetchingOptions.value = true
        viewModelScope.launch(dispatcherProvider.io()) {
            try {
                getInitialQuestion()
            } finally {
                fetchingOptions.value = false
            }
        }
    }

    /**
     * All three guards emit the same generic error and leave the state unchanged.
     */
    fun onRatingScreenNextClick() {
        viewModelScope.launch(dispatcherProvider.io()) {
            val currentResponse =
                (dataState.value as? RatingState.RatingQuestion)?.response
            if (currentResponse == null) {
                errorEvents.emit(R.string.something_went_wrong)
                return@launch
            }
            val currentOptionSelected = selectedOption.value
            if (currentOptionSelected == null) {
                errorEvents.emit(R.string.something_went_wrong)
                return@launch
            }
            val options = currentResponse.options
            if (options == null) {
                errorEvents.emit(R.string.something_went_wrong)
                return@launch
            }
            // Only the option at this index is submitted, copied with isSelected set. For options
            // [a, b, c] and index 1, the list is [b with isSelected true]; an index outside the
            // list submits an empty list.
            val selectedIndex = currentOptionSelected.second
            try {
                // Loading is shown for the duration of the submit, and the feedback text is
                // cleared before the next question arrives.
                dataState.value = RatingState.Loading
                feedbackInputState.value = ""
                dataState.value =
                    submitAndGetNextQuestion(
                        currentResponse,
                        options.mapIndexedNotNull { index, option ->
                            if (index == selectedIndex) option.copy(isSelected = true) else null
                        },
                        null
                    )
            } catch (e: Exception) {
                CrashReporter.logException(e)
                dataState.value = RatingState.Error
            }
        }
    }

    fun onCheckboxScreenSubmitClick() {
        viewModelScope.launch(dispatcherProvider.io()) {
            val currentResponse = (dataState.value as? RatingState.CheckboxQuestion)?.response
            if (currentResponse == null) {
                errorEvents.emit(R.string.something_went_wrong)
                return@launch
            }
            // Both values are read before the reset below, so the submit uses what the user
            // entered.
            val selectedOptions = selectedOptions.value
            val feedbackInput = feedbackInput.value

            // Validation
            if (selectedOptions.isEmpty() && feedbackInput.isEmpty()) {
                errorEvents.emit(R.string.something_went_wrong)
                return@launch
            }

            try {
                dataState.value = RatingState.Loading
                feedbackInputState.value = ""
                // The this@ qualifier is needed because the local selectedOptions shadows the
                // property.
                this@RatingViewModel.selectedOptions.value = emptyList()
                dataState.value =
                    submitAndGetNextQuestion(currentResponse, selectedOptions, feedbackInput)
            } catch (e: Exception) {
                CrashReporter.logException(e)
                dataState.value = RatingState.Error
            }
        }
    }
}
