package com.obvivio.common_compose.modifier

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.ui.effects.ShakeAnimation

/**
 * A composable that applies a shake animation to its content.
 *
 * ## How It Works
 * The composable monitors the [enabled] parameter via a LaunchedEffect. When [enabled]
 * is true, the shake animation is played through the shake controller, which moves the
 * content horizontally. When the animation finishes, it calls the [onShake] callback.
 *
 * ## Behavior
 * - The shake animation is applied to the [content] when [enabled] is true.
 * - No shake is applied when [enabled] is false (no animation shown).
 * - The [onShake] callback is invoked when the animation completes.
 *
 * @param modifier Modifier to be applied to the wrapping [Box].
 * @param enabled Whether the shake animation should be active. Defaults to `true`.
 * @param onShake Callback invoked when the shake animation completes.
 * @param durationMillis Duration of the shake animation. Defaults to 800.
 * @param easing Easing of the shake animation. Defaults to [FastOutSlowInEasing].
 * @param content The content to which the shake effect is applied.
 */
@Composable
fun Shake(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onShake: () -> Unit = {},
    durationMillis: Int = 800,
    easing: Easing = FastOutSlowInEasing,
    content: @Composable () -> Unit,
) {

    // Offset in dp, starting at 0 so the content rests in place.
    val offsetAnimatable = remember { Animatable(0f) }
    // Remembered without keys, so later changes to durationMillis or easing are ignored.
    val controller = rememberShakeController(offsetAnimatable, durationMillis, easing)

    // Read in the offset lambda at layout time, so each frame moves the content without
    // recomposing; dp are rounded to whole pixels.
    Box(modifier = modifier
        .offset { IntOffset(offsetAnimatable.value.dp.roundToPx(), 0) }
    ) { content() }

    val currentOnShake = rememberUpdatedState(onShake)

    // Keyed on enabled: turning it false cancels a running shake before onShake, and turning it
    // true again replays it.
    LaunchedEffect(enabled){
        if(enabled){
            controller.playShake()
            // Reached only after playShake returns.
            currentOnShake.value()
        }
    }

}
@Composable
fun rememberShakeController(
    offsetX: Animatable<Float, AnimationVector1D>,
    durationMillis: Int = 800,
    easing: Easing = FastOutSlowInEasing
): ShakeAnimation =
    remember { ShakeAnimation(offsetX, durationMillis, easing) }
