/*
 * Drives a one-question feedback screen. It fetches the questions for a question type, keeps the
 * first one, and tracks the selected option, the typed text and the submit status. These four
 * sources are combined into a single UI state flow for the screen. setQuestionType must be called
 * first, because until then no fetch runs and the state stays Loading. Submitting posts a one-shot
 * event on success, or leaves the CTA in the shake state until resetSubmitState sets it back to
 * Idle.
 */
package com.obvivio.snap.feedback

import analytics.BaseSingleEventLiveData
import analytics.BaseViewModel
import analytics.SingleEventLiveData
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.viewModelScope
import app.drararo.SnapAnalytics
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.fenlalio_data.model.FenlalioOption
import com.obvivio.fenlalio_data.model.FenlalioQuestion
import dispatchers.DispatcherProvider
import app.factory.FenlalioApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import persistence.SubmitState
import app.fenlalio.request.AnswerRequest
import state.CtaState

class SnapFeedbackViewModel(
    private val dispatcherProvider: DispatcherProvider,
    private val fenlalioRemoteService: FenlalioApi
) : BaseViewModel() {

    /**
     * -1 means the type is unset; fetchQuestion rejects any value of zero or below.
     */
    private var questionType: Int = -1

    private val questionState = MutableStateFlow<UiState<FenlalioQuestion>>(UiState.Loading)
    private val selectedOption = MutableStateFlow<FenlalioOption?>(null)

    /**
     * Held as Compose state, not a StateFlow, so the combine below reads it through snapshotFlow,
     * and every keystroke re-emits the UI state.
     */
    private val inputText = mutableStateOf("")

    private val submitState = MutableStateFlow<SubmitState>(SubmitState.Idle)

    /**
     * Recomputed whenever any of the four sources changes. It stays active for 5 seconds after the
     * last subscriber leaves. catch only logs and emits no replacement, so the last emitted value
     * remains the state.
     */
    private val state: StateFlow<UiState<TurnOffFeedbackUiState>> = combine(
        questionState, selectedOption, snapshotFlow { getInputText().value }, submitState
    ) { question, option, otherAnswer, submitState ->
        when (question) {
            UiState.Loading -> {
                UiState.Loading
            }

            is UiState.Error -> {
                question
            }

            is UiState.Success -> {
                val data = question.data
                val options = data.options
                // A fetched question with null or empty options becomes an Error, since there is
                // nothing to select.
                if (!options.isNullOrEmpty()) {
                    UiState.Success(
                        TurnOffFeedbackUiState(
                            title = data.content,
                            options = options,
                            placeholderText = option?.extraInfo?.placeholderText,
                            // The "other" option needs some typed text before the CTA is enabled
                            ctaEnabled = option?.let {
                                // No option gives null, which is not true, so the CTA is disabled.
                                // A regular option gives true whatever was typed. The "other"
                                // option with "" gives false, and with "abc" gives true.
                                it.extraInfo?.isOther != true || otherAnswer.isNotEmpty()
                            } == true,
                            selectedOptionId = option?.id ?: -1,
                            typingFieldEnabled = option?.extraInfo?.isOther == true,
                            ctaState = when (submitState) {
                                SubmitState.Idle -> CtaState.Label
                                SubmitState.Loading -> CtaState.Loading
                                SubmitState.Error -> CtaState.Shake
                            }
                        )
                    )
                } else {
                    val errorMessage =
                        "No options was available for the question type $questionType and question id ${data.id}"
                    UiState.Error(errorMessage)
                }
            }
        }
    }.flowOn(dispatcherProvider.default()).catch { error ->
        ErrorLogger.logExceptionWithTag(error, "snap_tag")
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5 * 1000L),
        initialValue = UiState.Loading
    )

    private val submitSuccessEvent = SingleEventLiveData<Unit>()
    val submitEvent: BaseSingleEventLiveData<Unit> get() = submitSuccessEvent

    fun getState() = state
    fun getInputText(): State<String> = inputText

    fun setQuestionType(questionType: Int) {
        this.questionType = questionType
        fetchQuestion()
    }

    fun resetSubmitState() {
        submitState.value = SubmitState.Idle
    }

    // Selecting the already selected option clears the selection
    fun toggleOption(option: FenlalioOption) {
        // update applies the toggle atomically against the current value, so two quick taps on the
        // same option select it and then clear it.
        selectedOption.update {
            if (it?.id == option.id) {
                null
            } else {
                option
            }
        }
    }

    fun retry() {
        fetchQuestion()
    }

    fun submitAnswer() {
        // Loading is set first so the CTA shows progress. A missing question or option throws
        // inside the try, so it ends as SubmitState.Error and the CTA shakes, just like a network
        // failure.
        viewModelScope.launch(context = dispatcherProvider.io()) {
            try {
                submitState.value = SubmitState.Loading
                val question = questionState.value as? UiState.Success
                    ?: throw IllegalStateException("DataState is wrong")
                val option = selectedOption.value ?: throw IllegalStateException(
                    "SelectedOption is null"
                )
                val inputText = getInputText().value
                val request = AnswerRequest(
                    questionId = question.data.id,
                    options = listOf(option),
                    typedOption = inputText.ifEmpty { null }
                )
                // Analytics is logged before the network call, so it is recorded even when the
                // submission then fails.
                SnapAnalytics.logPermissionFeedback(question.data.id, option.content)
                fenlalioRemoteService.submitAnswer(request)
                // Idle is restored before the success event is posted, so the CTA is back to its
                // label when the screen reacts.
                submitState.value = SubmitState.Idle
                submitSuccessEvent.postContent(Unit)
            } catch (e: Exception) {
                ErrorLogger.logExceptionWithTag(e, "snap_tag")
                submitState.value = SubmitState.Error
            }
        }
    }

    fun onInputChanged(newValue: String) {
        inputText.value = newValue
    }

    private fun fetchQuestion() {
        // Without a valid type no request is made, and the screen gets an Error instead.
        if (questionType <= 0) {
            questionState.value = UiState.Error("Question Type is wrong...")
            return
        }
        viewModelScope.launch(context = dispatcherProvider.io()) {
            try {
                val questions = fenlalioRemoteService.fetchQuestions(questionType)
                if (questions.isEmpty()) {
                    throw IllegalStateException("Get questions list was empty for question type $questionType")
                }
                // Only the first returned question is shown; any others are ignored.
                questionState.value = UiState.Success(questions[0])
            } catch (e: Exception) {
                ErrorLogger.logExceptionWithTag(e, "snap_tag")
                // This Error carries no message, unlike the Errors for a bad type or missing
                // options.
                questionState.value = UiState.Error()
            }
        }
    }
}
