/*
 * Coroutine block that animates a Dp offset to -82dp when expanded and back to 0dp otherwise, each
 * over a 500 ms tween.
 */
package com.obvivio.new_gen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

private class HeaderOffsetAnimation(
    private val expanded: Boolean,
    private val offset: Animatable<Dp, AnimationVector1D>
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // animateTo suspends until the target is reached, and a later call on the same Animatable
        // cancels one that is still running.
        if (expanded) {
            offset.animateTo((-82).dp, tween(500))
        } else {
            offset.animateTo(0.dp, tween(500))
        }
    }
}
