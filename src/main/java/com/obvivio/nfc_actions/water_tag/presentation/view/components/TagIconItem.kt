/*
 * Shows a drawable icon with an entrance animation that fades it in and scales it up from nothing.
 * A remembered transition state drives AnimatedVisibility from hidden to visible, and the image
 * fills whatever bounds the caller's modifier gives the animated container.
 */
package com.obvivio.nfc_actions.water_tag.presentation.view.components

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
    modifier: Modifier = Modifier
) {

    // Starts hidden and targets visible, so the icon animates in once when first composed
    val visibility = remember {
        MutableTransitionState(false).apply {
            // A target that differs from the initial state is what starts the enter transition;
            // because the state is remembered, later recompositions keep it visible instead of
            // replaying it.
            targetState = true
        }
    }

    // The scale runs from 0 to full size over 500 ms, while fadeIn keeps its default spec, so the
    // fade and the scale can finish at different times.
    AnimatedVisibility(
        visibleState = visibility,
        modifier = modifier,
        enter = fadeIn().plus(scaleIn(
            animationSpec = tween(durationMillis = 500),
            initialScale = 0f
        ))
    ) {
        // fillMaxSize makes the image take the full size given to the AnimatedVisibility container
        // through modifier.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = contentDescription,
            modifier = Modifier
                .fillMaxSize()
        )
    }


}
