/*
 * Draws a drawable icon that fades in and grows from nothing to full size the first time it is
 * composed, filling whatever bounds the caller's modifier gives it.
 */
package app.mellalor.components

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

@Composable
fun TagIconItem(
    @DrawableRes iconRes: Int,
    contentDescription: String?,
    modifier: Modifier = Modifier,
) {
    // Starts hidden and targets visible right away, so the icon animates in on first composition
    val visibleState = remember { MutableTransitionState(false).apply { targetState = true } }

    // The + runs both enter effects together: the fade uses its default timing, while the scale
    // takes 500 ms starting from zero. Because the state is remembered, the animation replays only
    // if the item leaves composition and comes back.
    AnimatedVisibility(
        visibleState = visibleState,
        modifier = modifier,
        enter = fadeIn(initialAlpha = 0.0f) + scaleIn(
          animationSpec = tween(durationMillis = 500),
          initialScale = 0.0f,
      ),
    ) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = contentDescription,
            modifier = Modifier.fillMaxSize(),
        )
    }
}
