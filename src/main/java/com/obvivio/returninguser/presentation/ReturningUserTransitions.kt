/*
 * Defines shared enter and exit transitions that pair a fade with a vertical slide, each running
 * 600 ms with ease-out.
 */
package com.obvivio.returninguser.presentation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically

// Transitions for the returning user screen.
private val easing: Easing = EaseOut

val fadeSpec: FiniteAnimationSpec<Float> = tween<Float>(
    durationMillis = 600,
    easing = easing
)

/**
 * Content enters from half its height below: for an 800 px screen it starts 400 px down while
 * fading in.
 */
val enterTransition: EnterTransition = fadeIn(
    animationSpec = fadeSpec
) + slideInVertically(
    animationSpec = tween(
        durationMillis = 600,
        easing = easing
    ),
    initialOffsetY = { it / 2 }
)

/**
 * Exit moves content up by half its height (-400 for 800 px). It leaves upward while entering
 * content rises from below.
 */
val exitTransition: ExitTransition = fadeOut(
    animationSpec = fadeSpec
) + slideOutVertically(
    animationSpec = tween(
        durationMillis = 600,
        easing = easing
    ),
    targetOffsetY = { -it / 2 }
)
