/*
 * Defines one shared 600 ms ease-out timing and two combined fade-and-slide transitions, both
 * moving content upward. The getters always return these same instances.
 */
package com.obvivio.returninguser.presentation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically

private val easing = EaseOut

private val animationSpec = tween<Float>(durationMillis = 600, easing = easing)

/**
 * Starts fully transparent and half its height below its final place, so a 200 px element begins
 * 100 px lower. The slide needs its own tween because it animates an IntOffset, not a Float.
 */
private val returningUserEnterTransition: EnterTransition =
    fadeIn(
        animationSpec = animationSpec,
        initialAlpha = 0f,
    ) + slideInVertically(animationSpec = tween(600, easing = easing)) { it / 2 }

/**
 * Ends transparent and shifted up by half its height, so a 200 px element finishes 100 px above
 * its place.
 */
private val returningUserExitTransition: ExitTransition =
    fadeOut(
        animationSpec = animationSpec,
        targetAlpha = 0f
    ) + slideOutVertically(animationSpec = tween(600, easing = easing)) { -it / 2 }

fun getAnimationSpec(): FiniteAnimationSpec<Float> {
    return animationSpec
}

fun getEnterTransition(): EnterTransition {
    return returningUserEnterTransition
}

fun getExitTransition(): ExitTransition {
    return returningUserExitTransition
}
