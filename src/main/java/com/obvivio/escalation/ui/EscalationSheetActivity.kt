/*
 * Shows a quiz as a bottom sheet over a full-screen backdrop. extractArguments reads the quiz id,
 * source, optional prefetched questions and optional rating flag from the launch bundle. It
 * rejects negative ids and otherwise hands the values to the view model's start. The sheet then
 * draws whatever QuizState the view model's uiState holds, cross-fading when the state type
 * changes. Tapping the backdrop, pressing back or using a close button logs analytics where it
 * applies and then finishes the activity. Toast messages arrive as string resource ids through
 * ratingEvents, which onCreate subscribes to.
 */
package com.obvivio.escalation.ui

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import analytics.EscalationAnalytics
import com.obvivio.basic.R
import com.obvivio.base.BaseApplication.AppComponentHolder
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.getBooleanFromDeepLink
import com.obvivio.base.utils.getIntFromDeeplink
import app.coach5.toast as showToast
import com.obvivio.fenlalio_data.model.FenlalioQuestion
import app.jalledor.QuizState
import app.theme4.BaseBlackTheme
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import com.obvivio.escalation.ui.components.EscalationQuestionPager as EscalationQuestions
import ui.sizes.ElevationSizes as Elevations
import escalation.ui.components.ErrorContent
import escalation.ui.components.InitialQuestionContent
import escalation.ui.components.LoadingContent
import escalation.ui.components.ThankScreenErrorContent
import escalation.ui.components.layout1ThankScreen
import app.jalledor.QuizState.Error as ErrorState
import app.jalledor.QuizState.InitialQuestion as InitialQuestionState
import app.jalledor.QuizState.Loading as LoadingState
import app.jalledor.QuizState.Questions as QuestionsState
import app.jalledor.QuizState.ThankScreenError as ThankScreenErrorState
import app.jalledor.QuizState.ThankScreenLayout1 as ThankScreenLayout1State
import app.jalledor.QuizState.ThankScreenLoading as ThankScreenLoadingState

class EscalationSheetActivity : BaseActivity() {
    /**
     * viewModels() scopes the model to this activity, so the quiz state survives configuration
     * changes such as rotating between the portrait and landscape layouts below.
     */
    private val viewModel: EscalationViewModel by viewModels()

    /**
     * Because the window draws edge to edge, the root box below pads itself for the status bar,
     * the navigation bar and the keyboard.
     */
    override val optInForEdgeToEdge: Boolean
        get() = true

    @Composable
    override fun Content() {
        BaseBlackTheme {
            EscalationSheetContent(
                activity = this,
            )
        }
    }

    @Composable
    private fun EscalationSheetContent(activity: EscalationSheetActivity) {
        // Children are drawn in order, so the dismiss backdrop sits at the bottom, then the bottom
        // overlay, then the sheet on top; taps outside the sheet reach the backdrop.
        Box(
            modifier =
                Modifier.fillMaxSize()
                    .navigationBarsPadding() // Moves the bottom sheet content up above the navigation bar
                    .statusBarsPadding()
                    .imePadding(),
            contentAlignment = Alignment.TopStart,
        ) {
            // Full screen clickable background to dismiss
            Box(
                modifier =
                    Modifier.fillMaxSize().clickable {
                        // Handle thank you screen case
                        handleDismiss(activity)
                    },
            )
            // Background overlay on bottom 30%
            Surface(
                modifier =
                    Modifier.align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .fillMaxHeight(0.3f),
            ) {
            }

            // Handle back press
            BackHandler(true) {
                // Back press logs a close whenever a question id is available and, unlike
                // handleDismiss, does not check for the thank-you state.
                handleBackPress(activity)
            }

            val configuration = LocalConfiguration.current
            // In landscape the sheet fills the screen and scrolls vertically, since its content
            // may be taller than the screen. In portrait it is pinned to the bottom and wraps its
            // height. In both cases the clickable is disabled, so its no-op handler never runs.
            val mod =
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    Modifier.fillMaxSize().clickable(enabled = false) {
                        onScrollAreaClick()
                    }.verticalScroll(rememberScrollState())
                } else {
                    Modifier.align(Alignment.BottomCenter).fillMaxWidth().wrapContentHeight().clickable(enabled = false) {
                        onBlankAreaClick()
                    }
                }
            // Bottom sheet content
            EscalationBottomSheet(
                model = viewModel,
                onDismiss = {
                    closeSheet(activity)
                },
                onReport = {
                    openDeeplink(activity, it)
                },
                modifier = mod,
            )
        }
    }

    /**
     * On the thank-you state only the dismiss event is logged. In any other state a close is
     * logged with the current question id, or nothing is logged if there is none. The activity
     * finishes in every case.
     */
    private fun handleDismiss(activity: EscalationSheetActivity) {
        // The state is read when the tap happens, not captured during composition, so it reflects
        // the screen actually being shown.
        val state = activity.viewModel.uiState.value
        if (state is ThankScreenLayout1State) {
            EscalationAnalytics.logEvent("dismiss_thank_you_screen")
        } else {
            // apply on the nullable id makes this refer to the id itself, and skips logging when
            // the id is null.
            activity.viewModel.getCurrentQuestionId()?.apply {
                EscalationAnalytics.logClose(isSwipe = false, qid = this)
            }
        }
        activity.finish()
    }

    private fun handleBackPress(activity: EscalationSheetActivity) {
        activity.viewModel.getCurrentQuestionId()?.apply {
            EscalationAnalytics.logClose(isSwipe = false, qid = this)
        }
        activity.finish()
    }

    private fun onScrollAreaClick() {
        // No action
    }

    private fun onBlankAreaClick() {
        // No action
    }

    /**
     * Finishes without logging; each caller of onDismiss does its own tracking before calling it.
     */
    private fun closeSheet(activity: EscalationSheetActivity) {
        activity.finish()
    }

    private fun openDeeplink(
        activity: EscalationSheetActivity,
        deeplink: String,
    ) {
        AppComponentHolder.getInstance().openDeepLink(activity, deeplink, null)
    }

    private fun observeLiveData() {
        // The observer is tied to this activity's lifecycle, and each event carries a string
        // resource id that is shown as a toast.
        viewModel.ratingEvents.observeEvents(this) { messageResId ->
            showToast(messageResId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeLiveData()
    }

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        // Launches without a source extra are treated as coming from notifications.
        val source = arguments.getString("source", "notifications")
        // API 33 and above use the type-safe lookup; older versions use the deprecated untyped
        // one. Both give null when no questions were passed.
        val questions =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getParcelableArrayList("fenlalio_questions", FenlalioQuestion::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments.getParcelableArrayList<FenlalioQuestion>("fenlalio_questions")
            }

        // A missing id defaults to -1, so a launch without quiz_id is rejected by the check below.
        val quizId = arguments.getIntFromDeeplink("quiz_id", -1)
        // The flag has three states: null when the extra is absent, as with start(), and otherwise
        // the stored boolean, false by default.
        val hasToShowTopBar =
            if (!arguments.containsKey("initial_selected_rating")) {
                null
            } else {
                arguments.getBooleanFromDeepLink("initial_selected_rating", false)
            }
        // Any negative id, including the -1 default, shows a toast, records a non-fatal report and
        // finishes. The return keeps the view model from being started.
        if (quizId < 0) {
            showToast(R.string.invalidQuizIdToast)
            CrashReporter.recordNonFatal(
                "EscalationSheetActivity quizId not proper $quizId",
            )
            finish()
            return
        }

        // When the activity was launched through start(), questions and selectedRating are both
        // null here.
        viewModel.start(
            source = source,
            baseQuizId = quizId,
            selectedRating = hasToShowTopBar,
            questions = questions,
        )
    }

    companion object {
        /**
         * Passes only the id and source, so the sheet starts with no prefetched questions and no
         * rating flag.
         */
        fun start(
            context: Context,
            source: String,
            quizId: Int,
        ) {
            val intent = Intent(context, EscalationSheetActivity::class.java)
            intent.putExtra("quiz_id", quizId)
            intent.putExtra("source", source)
            context.startActivity(intent)
        }

        /**
         * Sets all four extras, so extractArguments gets a non-null rating flag and the prefetched
         * question list.
         */
        fun startWithQuestions(
            context: Context,
            source: String,
            quizId: Int,
            initialSelectedRating: Boolean,
            quizQuestions: ArrayList<FenlalioQuestion>,
        ) {
            val intent = Intent(context, EscalationSheetActivity::class.java)
            intent.putExtra("quiz_id", quizId)
            intent.putExtra("source", source)
            intent.putExtra("initial_selected_rating", initialSelectedRating)
            intent.putParcelableArrayListExtra("fenlalio_questions", quizQuestions)
            context.startActivity(intent)
        }
    }
}

/**
 * Renders the sheet card and chooses the content for the current quiz state; every close path goes
 * through onDismiss, and deep-link taps go through onReport.
 */
@Composable
private fun EscalationBottomSheet(
    model: EscalationViewModel,
    onDismiss: () -> Unit,
    onReport: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the bottom corners are squared off, so the card sits flush with the bottom edge and
    // keeps the large rounded shape on top.
    Card(
        modifier = modifier.navigationBarsPadding(),
        shape =
            MaterialTheme.shapes.large.copy(
                bottomStart = ZeroCornerSize,
                bottomEnd = ZeroCornerSize,
            ),
        elevation = Elevations.cardElevation,
    ) {
        // This inner modifier shadows the parameter: the caller's modifier is applied once to the
        // card, and the content only gets full width.
        val modifier = Modifier
            .fillMaxWidth()
        // The current state becomes the target of the transition below, so each new state animates
        // in from the previous one.
        val state = model.uiState.value

        // contentKey compares only the state type. Going from Loading to Questions fades, while a
        // new Questions state with a changed list updates in place without fading. SizeTransform
        // without clipping lets the card's height animate while the outgoing content still draws.
        updateTransition(targetState = state, label = "EscalationSheetCrossfade").AnimatedContent(
            modifier = modifier,
            transitionSpec = {
                fadeIn().togetherWith(fadeOut())
                    .using(
                        sizeTransform = SizeTransform(clip = false),
                    )
            },
            contentKey = { it.type },
        ) { targetState ->
            when (targetState) {
                is ThankScreenLoadingState -> LoadingContent(modifier)
                is ThankScreenErrorState -> ThankScreenErrorContent(
                    onCloseClick = onDismiss,
                    onRetryClick = model::onFinishClicked,
                    modifier = modifier,
                )

                is ThankScreenLayout1State -> {
                    // Logs the thank-you screen view once each time this state is shown
                    LaunchedEffect(Unit) {
                        // Unit as the key makes this run once each time the branch enters
                        // composition; leaving the thank-you state and coming back logs the view
                        // again.
                        EscalationAnalytics.trackAction("view_thank_you_screen")
                    }
                    layout1ThankScreen(
                        uiState = targetState,
                        onCloseClick = {
                            EscalationAnalytics.trackAction("dismiss_thank_you_screen")
                            onDismiss()
                        },
                        onDeeplinkClick = {
                            EscalationAnalytics.trackReport(it)
                            onReport(it)
                        },
                        modifier = modifier,
                    )
                }

                is LoadingState -> LoadingContent(modifier)
                is ErrorState -> ErrorContent(onDismiss, model::onContinue, targetState.errorQuizId, modifier = modifier)
                is QuestionsState -> {
                    // Page changes and option changes go to the view model as they happen. Submit
                    // tracks only when an escalation id is set and then closes the sheet.
                    EscalationQuestions(
                        questions = targetState.questions,
                        onPageChanged = model::onQuestionChanged,
                        onSubmitClicked = {
                            model.escalationId?.let { EscalationAnalytics.trackSubmit(true, it) }
                            onDismiss()
                        },
                        onOptionChange = { index, selected, isSubmitAllowed ->
                            model.onRatingSelected(index, selected, isSubmitAllowed)
                        },
                        modifier = modifier,
                    )
                }
                is InitialQuestionState -> {
                    // Choosing an option goes straight to the view model's submitAnswer. Closing
                    // tracks a submit when an escalation id is set and then dismisses.
                    InitialQuestionContent(
                        question = targetState.question,
                        onCloseClick = {
                            model.escalationId?.let { EscalationAnalytics.trackSubmit(true, it) }
                            onDismiss()
                        },
                        onOptionClick = { index, selected ->
                            model.submitAnswer(index, selected)
                        },
                        modifier = modifier,
                    )
                }
            }
        }
    }
}
