/*
 * Shows the quiz-complete message, animates it in and out, and then calls onComplete. One effect
 * turns the content on after 300 ms. A second effect restarts whenever the settled visibility or
 * the flag changes: it holds the content for 3000 ms, hides it, and reports completion once it is
 * hidden. Both effects share visibilityState and triggerNavigation.
 */
package com.obvivio.returninguser.presentation.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.Box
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
import com.obvivio.returninguser.R
import com.obvivio.returninguser.presentation.enterTransition
import com.obvivio.returninguser.presentation.exitTransition
import kotlinx.coroutines.delay

@Composable
fun QuizCompleteScreen(onComplete: () -> Unit, modifier: Modifier = Modifier) {
    val visibilityState = remember {
        MutableTransitionState(false)
    }
    var triggerNavigation by remember {
        mutableStateOf(false)
    }

    // Show the content shortly after the screen appears
    LaunchedEffect(key1 = Unit) {
        delay(300)
        visibilityState.targetState = true
        // Without this flag, the second effect would see the initial hidden, idle state and call
        // onComplete before anything was shown.
        triggerNavigation = true
    }

    // Hide after a while, then finish once the exit animation has settled
    LaunchedEffect(key1 = visibilityState.currentState, triggerNavigation) {
        // This is reached only after the enter animation lands, since currentState turns true only
        // then. A key change during the 3000 ms wait cancels it.
        if (visibilityState.currentState && visibilityState.isIdle) {
            delay(3000)
            visibilityState.targetState = false
        }
        // This is checked again when currentState falls to false after the exit, about 300 ms +
        // enter + 3000 ms + exit after start.
        if (!visibilityState.currentState && visibilityState.isIdle && triggerNavigation) {
            onComplete()
        }
    }

    Scaffold(modifier = modifier, content = { paddingValues ->
        Box(
            Modifier
                .fillMaxSize()
                .padding(paddingValues), contentAlignment = Alignment.TopStart
        ) {
            // visibleState ties the animation to the same transition state that both effects
            // watch.
            AnimatedVisibility(
                visibleState = visibilityState,
                modifier = Modifier.align(Alignment.Center),
                enter = enterTransition,
                exit = exitTransition,
                content = {
                    QuizCompleteContent(textStringId = R.string.quiz_complete_text)
                }
            )
        }
    })
}
