/*
 * Runs a keyframed horizontal shake on an Animatable supplied by the caller, who reads it to
 * offset content. shake suspends until the offset settles back at 0.
 */
package com.obvivio.common_compose.modifier

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.keyframes
import androidx.compose.runtime.Stable

@Stable
class ShakeController(
    private val offsetX: Animatable<Float, AnimationVector1D>,
    durationMillis: Int,
    easing: Easing
) {

    // Alternates the offset between 4, -4 and 0 at every tenth of the duration
    private val animationSpec: AnimationSpec<Float> = keyframes {
        this.durationMillis = durationMillis
        (1 until 9).forEach {
            // it runs from 1 to 8, giving -4, 0, 4 in turn and landing on 0 at 8.
            val offset = when (it % 3) {
                1 -> -4f
                0 -> 4f
                else -> 0f
            }

            // Division happens first, so durationMillis 500 puts keyframes at 50 to 400 ms; the
            // easing shapes the segment leaving each keyframe.
            offset at durationMillis / 10 * it with easing
        }
    }

    suspend fun shake() {
        offsetX.animateTo(0f, animationSpec)
    }
}
