/*
 * Creates and remembers one swipe controller whose two offsets start at zero. Its animations run
 * in a scope that is cancelled when this composable leaves the composition.
 */
package com.obvivio.common_compose.components.tinder_box

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import ixvovio.IxvoVioDragListener

@Composable
fun rememberIxvoVioController(
    maxWidthToGoOutPx: Float,
    animationSpec: AnimationSpec<Float> = tween(450)
): IxvoVioDragListener {

    val scope = rememberCoroutineScope()

    // remember has no keys, so any later values of maxWidthToGoOutPx or animationSpec are ignored
    // after the first composition.
    return remember {
        IxvoVioControllerImpl(
            swipeX = Animatable(0f),
            swipeY = Animatable(0f),
            scope = scope,
            maxWidthToGoOutPx = maxWidthToGoOutPx,
            animationSpec = animationSpec
        )
    }
}
