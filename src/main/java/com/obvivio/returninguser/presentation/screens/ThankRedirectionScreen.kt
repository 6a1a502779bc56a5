/*
 * Shows a thank-you message that appears after a short delay, stays for a few seconds, disappears,
 * and then calls onAnimationFinish. A MutableTransitionState drives AnimatedVisibility. One effect
 * starts the enter transition, and a second effect, keyed on the transition's current state and a
 * flag, schedules the exit and detects when it has finished.
 */
package com.obvivio.returninguser.presentation.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.obvivio.returninguser.presentation.ReturningUserTransitions
import kotlinx.coroutines.delay

@Composable
fun ThankRedirectionScreen(
    onAnimationFinish: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Starting at false keeps the content hidden at first, so the enter transition plays once the
    // target becomes true.
    val thankYouState = remember { MutableTransitionState(false) }
    // Without this flag, the initial idle, hidden state would satisfy the finish check at once and
    // report completion before anything was shown.
    var redirectionDone by remember { mutableStateOf(false) }

    // The Unit key runs this once, while the screen stays in composition.
    LaunchedEffect(Unit) {
        delay(300)
        thankYouState.targetState = true
        redirectionDone = true
    }

    // Hide the content a while after it has fully appeared, then report once it has fully disappeared.
    LaunchedEffect(thankYouState.currentState, redirectionDone) {
        // Timeline: after 300ms the target becomes true. Once the enter animation settles, the
        // message stays 3000ms, then the exit starts.
        if (thankYouState.currentState && thankYouState.isIdle) {
            delay(3000)
            thankYouState.targetState = false
        }
        // This is reached again when currentState turns false after the exit ends, which fires the
        // callback.
        if (!thankYouState.currentState && thankYouState.isIdle && redirectionDone) {
            onAnimationFinish()
        }
    }

    Scaffold(
        modifier = modifier
    ) { paddingValues ->
        ThankRedirectionContent(thankYouState, paddingValues)
    }
}

@Composable
private fun ThankRedirectionContent(
    thankYouState: MutableTransitionState<Boolean>,
    paddingValues: PaddingValues
) {

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues),
        contentAlignment = Alignment.TopStart
    ) {
            // align(Center) overrides the Box's TopStart alignment for this child.
            AnimatedVisibility(
                visibleState = thankYouState,
                modifier = Modifier
                    .align(Alignment.Center),
                enter = ReturningUserTransitions.enterTransition,
                exit = ReturningUserTransitions.exitTransition,
                content = ThankRedirectionComposables.contentLambda,
            )
    }
}
