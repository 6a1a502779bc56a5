/*
 * Animates from one text style to another by running a 0-to-1 progress value and blending a saved
 * start style toward the target with lerp. A new target or spec restarts the effect, which resets
 * progress and reports the final style when it finishes.
 */
package com.obvivio.common_compose.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.lerp

@Composable
fun animateTextStyleAsState(
    targetValue: TextStyle,
    animationSpec: AnimationSpec<Float> = spring(),
    label: String = "TextStyleAnimation",
    onAnimationEnd: ((TextStyle) -> Unit)? = null,
): State<TextStyle> {
    // Progress fraction; the 0.01 visibility threshold lets the spring settle once it is that
    // close to 1.
    val animatable = remember { Animatable(0f, Float.VectorConverter, 0.01f, label) }

    var startStyle by remember { mutableStateOf(targetValue) }
    var endStyle by remember { mutableStateOf(targetValue) }

    val derivedStyle = remember {
        derivedStateOf {
            lerp(
                startStyle,
                endStyle,
                animatable.value
            )
        }
    }

    LaunchedEffect(targetValue, animationSpec) {
        // Starting from the style now on screen, not the old target, lets a change mid-animation
        // carry on without a jump.
        startStyle = derivedStyle.value
        endStyle = targetValue

        // Resetting to 0 causes no jump, because lerp at 0 gives startStyle, which was just set to
        // the shown style.
        animatable.snapTo(0f)
        animatable.animateTo(1f, animationSpec)
        // A changed key cancels this coroutine inside animateTo, so the callback runs only after
        // progress reaches 1.
        onAnimationEnd?.invoke(derivedStyle.value)
    }

    return derivedStyle
}
