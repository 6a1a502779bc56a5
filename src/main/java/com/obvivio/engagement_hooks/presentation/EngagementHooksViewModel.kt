/*
 * Loads one engagement-hook screen, made of its questions and the final-screen data, for a Compose
 * UI, and sends single answers back. The UI observes screenState, which starts as Loading and
 * becomes Success or Error once getEngagementHooksQuestions finishes. submitAnswer does not wait
 * for a result and never changes the screen state. Both methods launch on Dispatchers.IO inside
 * viewModelScope, so their work is cancelled when the ViewModel is cleared.
 */
package com.obvivio.engagement_hooks.presentation

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter
import com.obvivio.fenlalio_data.model.FenlalioOption
import engagement.hook.EngagementHookApiProvider
import com.obvivio.engagement_hooks.presentation.EngagementHooksUtils as FenlalioScreenMapper
import model.QuizzerScreen as FenlalioScreen
import fenlalio.remote.FenlalioRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import app.fenlalio.request.AnswerRequest
import app.factory.FenlalioApi
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class EngagementHooksViewModel : ViewModel() {
    private val repository = FenlalioRepository(EngagementHookApiProvider().getApi(), FenlalioApi.create())
    private val mapper = FenlalioScreenMapper()

    private val mutableScreenState =
        mutableStateOf<UiState<FenlalioScreen>>(UiState.Loading)
    val screenState: State<UiState<FenlalioScreen>> get() = mutableScreenState

    /**
     * Installed only on the question-loading coroutine; it catches throwables that escape the
     * catch block there, such as Error subclasses.
     */
    private val exceptionHandler = ExceptionHandler()

    fun submitAnswer(
        questionId: Int,
        data: FenlalioScreen.Option
    ) {
        val option = FenlalioOption(data.id, data.text)
        // A failed submission is only sent to CrashReporter, so the UI gets no signal that the
        // answer was lost.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repository.submitAnswers(
                    AnswerRequest(
                        questionId,
                        listOf(option)
                    )
                )
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }
        }
    }

    fun getEngagementHooksQuestions(screenId: Int) {
        viewModelScope.launch(
            context = exceptionHandler + Dispatchers.IO,
        ) {
            try {
                // Questions and final screen data are fetched in parallel within the time limit
                withTimeout(5000L) {
                    val questionsDeferred =
                        async { repository.getQuestions(screenId) }
                    val screenDataDeferred =
                        async { repository.fetchResponse() }
                    // If either request throws, the other is cancelled and that exception ends up
                    // in the catch below.
                    val questions = questionsDeferred.await()
                    val response = screenDataDeferred.await()
                    // An unsuccessful HTTP response still produces Success, with a null final
                    // screen passed to the mapper.
                    val finalScreen =
                        if (response.isSuccessful) response.body() else null
                    mutableScreenState.value =
                        UiState.Success(
                            mapper.buildEngagementHooksModel(questions, finalScreen)
                        )
                }
            } catch (e: Exception) {
                // Only timeouts carry errorCode 1002; every other Exception is reported without a
                // code.
                if (e is TimeoutCancellationException) {
                    mutableScreenState.value =
                        UiState.Error(message = e.message, exception = e, errorCode = 1002)
                } else {
                    mutableScreenState.value =
                        UiState.Error(message = e.message, exception = e)
                }
            }
        }
    }

    private inner class ExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            mutableScreenState.value = UiState.Error(message = exception.message, exception = exception)
        }
    }
}
