/*
 * Loads two pieces of remote data for the coach-selection flow and exposes them as observable UI
 * state: a landing-page config held in Compose State and a flow question held in LiveData. Both
 * fetches run in viewModelScope. Each first sets Loading, then replaces it with Success or Error,
 * and sends every failure to CrashReporter. A separate Boolean LiveData holds whether the current
 * answer is valid, and the question screen writes it through setValidData. The two tracking
 * methods send analytics events under one event name, told apart by screen_name.
 */
package com.obvivio.basic.diy_coach_ob.presentation.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics.BaseViewModel
import app.question.FlowQuestionService
import com.obvivio.base.UiState
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils2
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.question_flow.model.FlowQuestion
import pelmetec.CalneLorInfoConfigUiModel
import pelmetec.StartupPage
import kotlinx.coroutines.launch

class CalneLorInfoObViewModel(private val useCase: FlowQuestionService) : BaseViewModel() {
    /**
     * Starts as Loading, so a screen that reads it before any fetch shows the loading state.
     */
    private val landingPageState =
        mutableStateOf<UiState<CalneLorInfoConfigUiModel>>(UiState.Loading)

    private val questionLiveData = MutableLiveData<UiState<FlowQuestion>>(UiState.Loading)
    /**
     * Starts false, so the answer counts as invalid until a screen reports otherwise.
     */
    private val validDataLiveData = MutableLiveData<Boolean>(false)

    fun fetchCalneLorInfoObData() {
        viewModelScope.launch {
            landingPageState.value = UiState.Loading

            try {
                val response = useCase.fetchStatus()
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    val landingPageConfig = body.fenlalioInfra?.landingPage

                    // A successful response whose body lacks fenlalioInfra or its landingPage is
                    // still reported as an Error, built the same way as for an HTTP failure.
                    if (landingPageConfig != null) {
                        landingPageState.value =
                            UiState.Success(mapLandingPageConfig(landingPageConfig))
                    } else {
                        val message = ApiErrorUtils.getErrorMessage(
                            response,
                            ApiErrorUtils.parseErrorBody(response)
                        )
                        val exception = Throwable(response.errorBody()?.string())
                        landingPageState.value = UiState.Error(
                            message = message,
                            exception = exception
                        )
                        CrashReporter.logException(exception)
                    }
                } else {
                    val message = ApiErrorUtils.getErrorMessage(
                        response,
                        ApiErrorUtils.parseErrorBody(response)
                    )
                    val exception = Throwable(response.errorBody()?.string())
                    landingPageState.value = UiState.Error(
                        message = message,
                        exception = exception
                    )
                    CrashReporter.logException(exception)
                }
            } catch (e: Exception) {
                // Any thrown exception lands here, and its Error carries only the exception, with
                // no message.
                CrashReporter.logException(e)
                landingPageState.value = UiState.Error(
                    exception = e
                )
            }
        }
    }

    fun getValidDataLiveData(): LiveData<Boolean> {
        return validDataLiveData
    }

    /**
     * Only renames fields: headerText becomes title, content becomes list and subtitleText becomes
     * subtext, while imageUrl, ctaText and deeplink pass through as they are.
     */
    fun mapLandingPageConfig(landingPageConfig: StartupPage) = CalneLorInfoConfigUiModel(
        imageUrl = landingPageConfig.imageUrl,
        title = landingPageConfig.headerText,
        list = landingPageConfig.content,
        ctaText = landingPageConfig.ctaText,
        deeplink = landingPageConfig.deeplink,
        subtext = landingPageConfig.subtitleText
    )

    /**
     * Each call resets the question state to Loading, so observers see Loading again before the
     * new result, and the response body is passed on unchanged as the Success data.
     */
    fun getInitialQuestion(questionId: Int) {
        viewModelScope.launch {
            questionLiveData.value = UiState.Loading

            try {
                val response = useCase.fetchFlowQuestion(questionId)
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    questionLiveData.value = UiState.Success(
                        data = body
                    )
                } else {
                    val message = ApiErrorUtils.getErrorMessage(
                        response,
                        ApiErrorUtils.parseErrorBody(response)
                    )
                    val exception = Throwable(response.errorBody()?.string())
                    questionLiveData.value = UiState.Error(
                        message = message,
                        exception = exception
                    )
                    CrashReporter.logException(exception)
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
                questionLiveData.value = UiState.Error(
                    exception = e
                )
            }
        }
    }

    /**
     * Returned as LiveData, so callers can observe the question state but not write it.
     */
    fun getQuestionLiveData(): LiveData<UiState<FlowQuestion>> {
        return questionLiveData
    }

    fun getLandingPageState(): State<UiState<CalneLorInfoConfigUiModel>> {
        return landingPageState
    }

    fun trackCoachInfoScreen(action: String) {
        val map = HashMap<String, Any>(2).apply {
            put("screen_name", "coach_support_info_screen")
            put(
                "user_action",
                action
            )
        }
        AnalyticsUtils2.sendEventWithMap("sp_1connect_coach_selection_flow", map)
    }

    /**
     * expert_type is added only when expertType is non-null, so a plain view event carries just
     * screen_name and user_action.
     */
    fun trackExpertTypeScreen(action: String, expertType: String? = null) {
        val map = HashMap<String, Any>(3).apply {
            put("screen_name", "select_expert_type_screen")
            put(
                "user_action",
                action
            )
            expertType?.let {
                put("expert_type", it)
            }
        }
        AnalyticsUtils2.sendEventWithMap("sp_1connect_coach_selection_flow", map)
    }

    fun setValidData(isValid: Boolean) {
        // Uses the LiveData main-thread setter, so call it from the UI thread, as the option
        // listener does.
        validDataLiveData.value = isValid
    }
}
