/*
 * Shows a sheet of engagement hook questions for a question type taken from the launch arguments,
 * and logs analytics at each stage. extractArguments stores the type. onCreate, after
 * super.onCreate, rejects a type still equal to -1 with a toast and finish, and otherwise
 * registers the back callback. onAfterSetContent asks the view model to load questions.
 * renderContent switches on the view model's screen state: a centred spinner while loading, the
 * content with callbacks on success, and a finish on error. The option, CTA and dismiss handlers
 * log an event, then either forward the answer to the view model or close the sheet.
 */
package com.obvivio.engagement_hooks.presentation

import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.obvivio.base.BaseApplication.AppComponentHolder
import com.obvivio.base.UiState
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.ApiErrorUtils as ErrorMessageUtils
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.engagement_hooks.presentation.ui.EngagementHooksMainContent
import app.fenlalio.ui.InactiveClientNudgeAnalytics
import model.QuizzerScreen
import theme.progressIndicatorColor

/**
 * Shows the engagement hook questions as a sheet for the question type
 * passed in the launch arguments under "question_type".
 */
class EngagementHooksSheetActivity : BaseComposeActivity() {
    private val viewModel: EngagementHooksViewModel by viewModels()
    /**
     * Starts at -1, the same value used when the argument is missing, so an unset type and an
     * absent argument are both rejected by onCreate.
     */
    private var questionType: Int? = -1
    /**
     * The callback is only added to the dispatcher after onCreate validates the type, so a
     * rejected launch never uses it; a back press logs "hardware_back" before closing.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            InactiveClientNudgeAnalytics.logDismissed("hardware_back")
            finish()
        }
    }

    @Composable
    override fun renderContent() {
        // Reading screenState.value during composition makes this block recompose whenever the
        // view model changes the state.
        when (val state = viewModel.screenState.value) {
            is UiState.Success -> {
                // Keyed on Unit, so "shown" is logged once each time the Success branch enters
                // composition, not on every recomposition.
                LaunchedEffect(Unit) { trackDataShown(state.data) }
                EngagementHooksMainContent(
                    state.data,
                    ::handleOptionSelected,
                    ::handleCtaClick,
                    ::handleDismiss
                )
            }

            is UiState.Error -> {
                // Code 1002 only logs "timeout" and shows no toast; every other error shows its
                // message; both paths then close the sheet.
                if (state.errorCode == 1002) {
                    LaunchedEffect(Unit) {
                        InactiveClientNudgeAnalytics.logStatus("timeout")
                    }
                } else {
                    val errorMsg = ErrorMessageUtils.getErrorMessage(state.exception)
                    // Any exception thrown while showing the toast is reported, and finish below
                    // still runs.
                    try {
                        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show()
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            AppLogger.d("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (e: Exception) {
                        ErrorLogger.logException(e, true)
                    }
                }
                finish()
            }

            is UiState.Loading -> {
                Column(
                    modifier = Modifier.fillMaxWidth()
                        .fillMaxHeight()
                        .statusBarsPadding()
                        .navigationBarsPadding()
                        .imePadding(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator(color = progressIndicatorColor)
                }
            }
        }
    }

    override fun onAfterSetContent() {
        super.onAfterSetContent()
        // questionType is only ever assigned a non-null Int, so the -1 fallback applies only if it
        // were null.
        viewModel.getEngagementHooksQuestions(questionType ?: -1)
    }

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        // getInt returns -1 when "question_type" is absent, which onCreate treats as invalid.
        questionType = arguments.getInt("question_type", -1)
    }

    override val optInForEdgeToEdge = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (questionType == -1) {
            ErrorLogger.logMessage("Invalid question type")
            val msg = StringResourceIds.errorMessageRes
            try {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e, true)
            }
            finish()
            // Returning here skips the back callback registration and the "to_be_shown" and
            // question type analytics.
            return
        }
        onBackPressedDispatcher.addCallback(this, backCallback)
        InactiveClientNudgeAnalytics.logStatus("to_be_shown")
        InactiveClientNudgeAnalytics.logQuestionType(questionType.toString())
    }

    private fun trackDataShown(data: QuizzerScreen?) {
        InactiveClientNudgeAnalytics.logStatus("shown")
        // Counts only questions with non-empty options; for three questions where one has no
        // options this gives 2. A null data or question list yields null, logged as "null".
        val numOfScreens = data?.questions?.count { !it.options.isNullOrEmpty() }
        InactiveClientNudgeAnalytics.logScreensShown(numOfScreens.toString())
    }

    private fun handleOptionSelected(
        index: Int,
        selectedOption: QuizzerScreen.Option,
    ) {
        InactiveClientNudgeAnalytics.logAnswerChosen(
            selectedOption.id,
            selectedOption.text
        )
        viewModel.submitAnswer(index, selectedOption)
    }

    private fun handleCtaClick(cta: QuizzerScreen.Cta) {
        // Opens the CTA's action URL, then closes the sheet.
        AppComponentHolder.get().openUrl(this, cta.actionUrl, null)
        finish()
    }

    private fun handleDismiss(index: Int) {
        // Index 2 is logged as a close-button dismissal; any other index counts as a click
        // outside.
        if (index == 2) {
            InactiveClientNudgeAnalytics.logDismissed("close_button")
        } else {
            InactiveClientNudgeAnalytics.logDismissed("click_outside")
        }
        finish()
    }
}
