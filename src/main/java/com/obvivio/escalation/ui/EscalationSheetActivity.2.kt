package com.obvivio.escalation.ui

import analytics.EscalationAnalytics
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.obvivio.escalation.ui.components.EscalationQuestions
import dimens.Elevations
import screens.ErrorContent
import screens.InitialQuestionContent
import screens.LoadingContent
import screens.ThankScreenErrorContent
import screens.layout1ThankScreen
import uistate.EscalationUiState.ErrorState
import uistate.EscalationUiState.InitialQuestionState
import uistate.EscalationUiState.LoadingState
import uistate.EscalationUiState.QuestionsState
import uistate.EscalationUiState.ThankScreenErrorState
import uistate.EscalationUiState.ThankScreenLayout1State
import uistate.EscalationUiState.ThankScreenLoadingState

@Composable
private fun EscalationBottomSheet(
    model: EscalationViewModel,
    onDismiss: () -> Unit,
    onReport: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the top corners are rounded because the card sits on the bottom edge;
    // navigationBarsPadding keeps its content above the system navigation bar.
    Card(
        modifier = modifier.navigationBarsPadding(),
        shape =
            MaterialTheme.shapes.large.copy(
                bottomStart = ZeroCornerSize,
                bottomEnd = ZeroCornerSize,
            ),
        elevation = Elevations.cardElevation,
    ) {
        // This shadows the caller's modifier; the caller's modifier styles the card, and each
        // screen inside gets full width only.
        val modifier = Modifier
            .fillMaxWidth()
        // Reading uiState.value here subscribes this composition to it, so each new state
        // recomposes the sheet and drives the transition.
        val state = model.uiState.value

        // contentKey uses the state's type, so a new state of the same type updates the current
        // screen in place; the fade runs only when the type changes. SizeTransform(clip = false)
        // lets the sheet resize without cutting off content that is still fading.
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
                    onDismiss = onDismiss,
                    onContinue = model::onThankScreenRetryClick,
                    modifier = modifier,
                )

                is ThankScreenLayout1State -> {
                    // Logs the thank-you screen view once each time this state is shown
                    LaunchedEffect(Unit) {
                        // LaunchedEffect(Unit) is keyed to this content's composition, so
                        // recomposing with a new ThankScreenLayout1State does not log again while
                        // the type stays the same.
                        EscalationAnalytics.trackAction("view_thank_you_screen")
                    }
                    // Each callback logs its analytics event before calling the caller's handler.
                    layout1ThankScreen(
                        state = targetState,
                        onDismiss = {
                            EscalationAnalytics.trackAction("dismiss_thank_you_screen")
                            onDismiss()
                        },
                        onReport = {
                            EscalationAnalytics.trackReport(it)
                            onReport(it)
                        },
                        modifier = modifier,
                    )
                }

                is LoadingState -> LoadingContent(modifier)
                is ErrorState -> ErrorContent(onDismiss, model::onRetryClick, targetState.errorQuizId, modifier = modifier)
                is QuestionsState -> {
                    // Submitting logs an event only when escalationId is non-null, but it always
                    // dismisses the sheet.
                    EscalationQuestions(
                        questions = targetState.questions,
                        onNextClicked = model::onPageChanged,
                        onSubmitClicked = {
                            model.escalationId?.let { EscalationAnalytics.trackSubmit(true, it) }
                            onDismiss()
                        },
                        onOptionChange = { index, selected, isSubmitAllowed ->
                            model.onQuestionOptionClick(index, selected, isSubmitAllowed)
                        },
                        modifier = modifier,
                    )
                }
                is InitialQuestionState -> {
                    // This behaves like the questions screen: it logs the submit only with a known
                    // escalationId and then always dismisses.
                    InitialQuestionContent(
                        question = targetState.question,
                        onSubmit = {
                            model.escalationId?.let { EscalationAnalytics.trackSubmit(true, it) }
                            onDismiss()
                        },
                        onOptionClick = { index, selected ->
                            model.onInitialQuestionOptionClick(index, selected)
                        },
                        modifier = modifier,
                    )
                }
            }
        }
    }
}
