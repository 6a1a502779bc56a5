/*
 * Shows a returning-user quiz screen that fades in, then slides its agree and disagree buttons up
 * into place. An outer visibility transition wraps a column holding a skip button, a prompt, the
 * quiz card area and a button row. The enter transition and the button slide are chained: when the
 * screen has finished entering, a delayed effect flips a flag, and an animated float driven by
 * that flag moves the button row. The screen only lays things out and forwards taps and quiz
 * events to the caller's callbacks.
 */
package com.obvivio.returninguser.presentation.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize

import com.obvivio.math.geometry.Direction
import com.obvivio.returninguser.presentation.ReturningUserColors
import com.obvivio.returninguser.presentation.ReturningUserTransitions
import com.obvivio.returninguser.presentation.components.QuizBox
import com.obvivio.returninguser.presentation.components.QuizButton

import ixvovio.IxvoVioState

import app.welcome.QuizOption
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import com.obvivio.basic.R

import compose.spacer.VerticalSpacer


import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes

import returninguser.components.ReturningSkipButton

import kotlinx.coroutines.delay

/**
 * All user actions leave through the callbacks, and the only state the screen holds itself is for
 * its animations.
 */
@Composable
fun QuizScreen(
    ixvoVioState: IxvoVioState,
    quizzes: List<QuizOption>,
    onQuizRemoved: (quiz: QuizOption, direction: Direction) -> Unit,
    onDisagreeClick: () -> Unit,
    onAgreeClick: () -> Unit,
    onSkipClick: () -> Unit,
    onQuizOver: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Starting at false with a target of true makes AnimatedVisibility play the enter transition
    // on first composition. currentState only becomes true once that transition has finished.
    val visibleState = remember { MutableTransitionState(false).apply { targetState = true } }

    // Only ever set to true, so the button slide plays at most once while this remembered state is
    // kept.
    var motionProgress by remember { mutableStateOf(false) }
    val animatedProgressState =
        animateFloatAsState(
            targetValue = if (motionProgress) 1f else 0f,
            animationSpec = ReturningUserTransitions.getFadeSpec(),
            label = "WelcomeInfoScreen_Motion_Transition",
        )
    val animatedProgress by animatedProgressState

    // Start the button motion shortly after the screen has become visible
    LaunchedEffect(visibleState.currentState) {
        // While the enter transition runs, currentState is false and the effect does nothing. When
        // it turns true, the changed key relaunches the effect. If the screen leaves composition
        // within the 800 ms wait, the coroutine is cancelled and the buttons stay offset.
        if (visibleState.currentState) {
            delay(800)
            motionProgress = true
        }
    }

    AnimatedVisibility(
        visibleState = visibleState,
        modifier = modifier,
        enter = ReturningUserTransitions.enterTransition,
        exit = ReturningUserTransitions.exitTransition,
    ) {
        Column(
            modifier = Modifier.padding(vertical = GapSizes.size16),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ReturningSkipButton(
                onClick = onSkipClick,
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(start = GapSizes.size16),
            )
            // Weight 1f gives this column all the height left under the skip button.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
            VerticalSpacer.HeightSpacer(
                size = ImageSizes.size48,
            )

                Text(
                    text = stringResource(R.string.answer_simple_questions),
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = GapSizes.size32),
                    color = ExtendedColors.extraColor08,
                    fontSize = FontSizes.fontSize16,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFonts.fontFamily(),
                    textAlign = TextAlign.Center,
                )
                // With the next spacer, this makes a 48-unit gap between the prompt and the quiz
                // area.
                VerticalSpacer.HeightSpacer(
                    size = GapSizes.size32,
                )
                VerticalSpacer.HeightSpacer(
                    size = GapSizes.size16,
                )

                // This box (weight 1f) and the button row (weight 0.5f) split the height left
                // after the fixed items in a 2:1 ratio. For example, 600 px left over gives 400 px
                // to the quiz area and 200 px to the buttons.
                Box(
                    modifier =
                        Modifier
                            .weight(1f)
                            .padding(horizontal = GapSizes.size32),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Removals and the end of the list come back to the caller through
                    // onQuizRemoved and onQuizOver.
                    QuizBox(
                        state = ixvoVioState,
                        quizzes = quizzes,
                        onQuizRemoved = onQuizRemoved,
                        onQuizOver = onQuizOver,
                        modifier = Modifier.align(Alignment.Center),
                    )
                }
                VerticalSpacer.HeightSpacer(
                    size = GapSizes.size32,
                )

                // Stays IntSize.Zero until the row is first measured, so before then the
                // translation works out to 0.
                var buttonTranslateOffset by remember { mutableStateOf(IntSize.Zero) }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.5f)
                        .onSizeChanged { buttonTranslateOffset = it }
                        // Slides the buttons up from below their own height as the motion progresses
                        .graphicsLayer {
                            // The offset is four times the row's height, shrinking as the progress
                            // rises. With a 120 px row, progress 0 gives 480 px, 0.5 gives 240 px
                            // and 1 gives 0. onSizeChanged comes before graphicsLayer, so the
                            // measured height is not changed by this translation.
                            translationY = buttonTranslateOffset.height * 4F * (1 - animatedProgress)
                        },
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The buttons only fire their callbacks and never touch ixvoVioState, so the
                    // caller must move the quiz card in response.
                    QuizButton(
                        icon = ImageVector.vectorResource(R.drawable.ic_close),
                        text = stringResource(R.string.disagree),
                        containerColor = ReturningUserColors.backgroundColor,
                        contentColor = ExtendedColors.extraColor08,
                        onClick = onDisagreeClick,
                    )
                    QuizButton(
                        icon = ImageVector.vectorResource(R.drawable.ic_check),
                        text = stringResource(R.string.agree),
                        containerColor = ReturningUserColors.textColor,
                        contentColor = ReturningUserColors.textColor,
                        onClick = onAgreeClick,
                    )
                }
            }
        }
    }
}
