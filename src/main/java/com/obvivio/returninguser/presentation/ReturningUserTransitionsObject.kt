package com.obvivio.returninguser.presentation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FiniteAnimationSpec

/**
 * The returning user screens' transitions as their callers name them (`ReturningUserTransitions.enterTransition`,
 * `.enter()`): the fade-and-slide of ReturningUserTransitions.kt, in one place.
 */
object ReturningUserTransitions {
    val enterTransition: EnterTransition get() = com.obvivio.returninguser.presentation.enterTransition
    val exitTransition: ExitTransition get() = com.obvivio.returninguser.presentation.exitTransition

    fun enter(): EnterTransition = enterTransition
    fun exit(): ExitTransition = exitTransition
    fun getFadeSpec(): FiniteAnimationSpec<Float> = fadeSpec
}
