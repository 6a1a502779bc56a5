/*
 * Drives a short rating quiz: it takes a quiz id, an optional preselected rating and optional
 * questions, then either records the rating as the first answer or fetches the questions from the
 * repository. Screen state lives in a single Compose state holder that moves among the loading,
 * question, thank-screen and error states of QuizState. Answers are submitted in background
 * coroutines whose failures are only logged, so the UI state moves on without waiting for them.
 * start must run first, because it sets the quiz id, rating and question list that every other
 * method reads.
 */
package com.obvivio.escalation.ui

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import analytics.BaseSingleEventLiveData
import analytics.BaseViewModel
import analytics.SingleEventLiveData
import app.jalledor.QuizState
import app.jalledor.FenlalioRepository
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter
import com.obvivio.fenlalio_data.model.FenlalioQuestion
import dispatchers.DispatcherProvider
import analytics.EscalationAnalytics
import kotlinx.coroutines.launch

class EscalationViewModel(
    private val application: Application,
    private val dispatcherProvider: DispatcherProvider,
    private val repository: FenlalioRepository
) : BaseViewModel() {

    companion object {
        private const val TAG = "Escalation"
    }

    private val _uiState: MutableState<QuizState> = mutableStateOf(QuizState.Loading)
    val uiState: State<QuizState> = _uiState

    /**
     * Stays -1 until start sets it; any negative value makes fetchQuestions set Error(true)
     * instead of calling the repository.
     */
    private var quizId: Int = -1
    /** The quiz this sheet answers, as the submit events name it; null without a valid id. */
    val escalationId: Int? get() = quizId.takeIf { it >= 0 }
    private var initialRating: Boolean? = null
    private var questions: List<FenlalioQuestion>? = null
    /**
     * Position within the list shown by QuizState.Questions, which leaves out the first question,
     * so the index in the full list is this plus one.
     */
    private var currentQuestionIndex = 0

    private val _ratingEvents = SingleEventLiveData<Int>()
    val ratingEvents: BaseSingleEventLiveData<Int> = _ratingEvents
    /**
     * Ids of questions already reported as shown; Set.add returns false on a repeat, which limits
     * each question to one trackQuestionShown event.
     */
    private val seenQuestionIds = mutableSetOf<Int>()

    fun start(source: String, baseQuizId: Int, selectedRating: Boolean?, questions: List<FenlalioQuestion>?) {
        quizId = baseQuizId
        initialRating = selectedRating
        this.questions = questions
        startFlow(source)
    }

    private fun startFlow(source: String?) {
        // The rating counts as the first answer only when there are at least two questions; with
        // one question, no questions or no rating, the flow fetches questions and records the
        // screen as shown instead.
        if ((questions?.size ?: 0) > 1 && initialRating != null) {
            //Submit rating as the answer to first question.
            val firstQuestion = questions?.get(0)
            // Passing false skips the trackRating event for this preselected rating.
            initialRating?.let { submitAnswer(firstQuestion!!.id, it, false) }
        } else {
            //Continue the flow by fetching questions.
            fetchQuestions()
            EscalationAnalytics.trackScreenShown(source)
        }
    }

    private fun fetchQuestions() {
        if (quizId < 0) {
            _uiState.value = QuizState.Error(true)
        } else {
            viewModelScope.launch(dispatcherProvider.io()) {
                try {
                    _uiState.value = QuizState.Loading

                    val result = repository.getQuestions(quizId)
                    if (result.isEmpty()) {
                        // An empty result goes to the catch below, so it ends in QuizState.Error()
                        // just like a failed fetch.
                        throw IllegalStateException("Fetched questions is empty for escalation flow. Quiz Id $quizId")
                    }
                    questions = result

                    _uiState.value = QuizState.InitialQuestion(result[0])
                } catch (e: Exception) {
                    CrashReporter.logExceptionWithTag(e, TAG)
                    _uiState.value = QuizState.Error()
                }
            }
        }
    }

    /**
     * Reruns the start decision with a null source, so a retry that fetches again reports the
     * screen as shown with no source.
     */
    fun onContinue() = startFlow(null)

    fun onRatingSelected(questionId: Int, select: Boolean, hasNextQuestion: Boolean) {
        // Records the answer without finishing the quiz; the thank screen loads only when the
        // caller says no question follows.
        submitRating(questionId, select, false)
        if (!hasNextQuestion)
            loadThankScreen()
    }

    fun onFinishClicked() = loadThankScreen()

    private fun loadThankScreen() {
        _uiState.value = QuizState.ThankScreenLoading

        // Launched on viewModelScope's default dispatcher, unlike the IO launches elsewhere in
        // this class.
        viewModelScope.launch {
            try {
                val thankScreenData = repository.getScreenState("cp_diet_plan_escalation")
                val thankScreenUiModel = thankScreenData!!.uiInfo

                // Only layout_1 is rendered; any other type ends in ThankScreenError, and so does
                // a null screen state from the line above.
                if (thankScreenUiModel.layoutType != "layout_1") {
                    throw IllegalStateException("Thank screen data layout type not yet supported. Received layout type ${thankScreenUiModel.layoutType}. ")
                }
                // With no options, the button falls back to the default label string and a close
                // deeplink.
                val defaultOption = thankScreenUiModel.options.getOrNull(0)

                _uiState.value = QuizState.ThankScreenLayout1(
                    iconUrl = thankScreenUiModel.imageUrl,
                    heading = thankScreenUiModel.heading,
                    subHeading = thankScreenUiModel.subHeading,
                    labelText = thankScreenUiModel.labelText,
                    ctaText = defaultOption?.text ?: application.getString(R.string.defaultButtonLabel),
                    ctaDeeplink = defaultOption?.deeplink ?: "hmein://activity/close"
                )
            } catch (e: Exception) {
                CrashReporter.logExceptionWithTag(e, TAG)
                _uiState.value = QuizState.ThankScreenError
            }
        }
    }

    fun submitAnswer(questionId: Int, select: Boolean, canFireEvent: Boolean = true) {
        try {
            // The submission runs in its own coroutine, so the state change below happens before
            // the repository call completes and is not undone if that call fails.
            submitRating(questionId, select, true)
            if (canFireEvent) {
                EscalationAnalytics.trackRating(select)
            }
            // Example: three questions give Questions holding the last two; one question, or a
            // null list, goes straight to the thank screen.
            questions?.let {
                if (it.size == 1) {
                    loadThankScreen()
                } else {
                    _uiState.value = QuizState.Questions(it.drop(1))
                }
            } ?: loadThankScreen()
        } catch (e: Exception) {
            CrashReporter.logExceptionWithTag(e, TAG)
            _uiState.value = QuizState.Error()
        }
    }

    private fun submitRating(questionId: Int, select: Boolean, finishQuiz: Boolean) {
        viewModelScope.launch(dispatcherProvider.io()) {
            try {
                // The boolean maps to option points: true picks the option worth 1 point, false
                // the option worth 0.
                val rating = if (select) 1 else 0
                val question = questions?.singleOrNull { it.id == questionId }
                // singleOrNull returns null on zero or on duplicate matches, so a missing
                // question, a missing option or two options with equal points all throw here and
                // are only logged.
                val option = question?.options?.singleOrNull { it.points == rating }
                    ?: throw IllegalStateException("Selected option was null for the Quiz Id $quizId, Question Id $questionId, Rating $select")

                EscalationAnalytics.trackOptionSelected(option.content)
                repository.submitAnswer(
                    questionId = questionId,
                    option = option
                )

                // finishQuiz runs only after submitAnswer returns, so the answer is sent before
                // the finish call.
                if (finishQuiz) {
                    repository.finishQuiz()
                }
            } catch (e: Exception) {
                CrashReporter.logExceptionWithTag(e, TAG)
            }
        }
    }

    fun onQuestionChanged(index: Int) {
        currentQuestionIndex = index
        // Example: index 0 in the remaining list is questions[1]; an index past the end yields
        // null and tracks nothing.
        questions?.getOrNull(index + 1)?.let { question ->
            if (seenQuestionIds.add(question.id)) {
                EscalationAnalytics.trackQuestionShown(question.content)
            }
        }
    }

    fun getCurrentQuestionId(): String? {
        val quizState = uiState.value
        // InitialQuestion shows questions[0]; Questions shows the list without it, so its index is
        // shifted by one; other states have no current question.
        val index = when (quizState) {
            is QuizState.InitialQuestion -> 0
            is QuizState.Questions -> currentQuestionIndex + 1
            else -> -1
        }
        return if (index >= 0) {
            // Returns the question's content text, not its numeric id; it is null when the list is
            // absent or the index is out of range.
            questions?.getOrNull(index)?.content
        } else {
            null
        }
    }
}
