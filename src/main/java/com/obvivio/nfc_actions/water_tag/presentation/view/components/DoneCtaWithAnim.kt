/*
 * Shows a call-to-action button that slides up into view when first composed. A remembered
 * transition state starts hidden with a visible target, and this drives AnimatedVisibility so the
 * enter animation runs on first composition. Because the state is remembered, recomposition does
 * not replay the slide. The button is centered inside a full-width box and passes clicks straight
 * to the caller's onClick.
 */
package com.obvivio.nfc_actions.water_tag.presentation.view.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme3.AppFonts
import n50.AppTypography
import n50.ElevationTokens
import n50.SizeTokens
import n50.Spacing

@Composable
fun DoneCtaItem(onClick: () -> Unit, text: String, modifier: Modifier) {
    // Starts hidden and targets visible so the button animates in on first composition
    val animationState = remember {
        MutableTransitionState(false).apply {
            targetState = true
        }
    }

    // The slide starts half the content's height below its final spot and ends at its resting
    // place over 500 ms. For example, content 120 px tall starts 60 px lower and rises to offset
    // 0. The caller's modifier goes on the animated wrapper, not on the button.
    AnimatedVisibility(
        modifier = modifier,
        visibleState = animationState,
        enter = slideInVertically(
            animationSpec = tween(durationMillis = 500)
        ) { fullHeight -> fullHeight / 2 }
    ) {
        // Bottom padding keeps the button clear of whatever sits below it, and fillMaxWidth gives
        // the centered button a full-width area to measure its 60% against.
        Box(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(bottom = Spacing.regular())
        ) {
            // The button takes 60% of the box width. Its colors swap the usual roles, with
            // onPrimary as the background and primary as the content color.
            Button(
                modifier = Modifier
                    .height(SizeTokens.buttonHeight())
                    .fillMaxWidth(.6f)
                    .align(Alignment.Center),
                onClick = onClick,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = MaterialTheme.colors.onPrimary,
                    contentColor = MaterialTheme.colors.primary
                ),
                elevation = ButtonDefaults.elevation(
                    defaultElevation = ElevationTokens.standard()
                ),
                shape = RoundedCornerShape(Spacing.cornerRadius())
            ) {
                Text(
                    text = text,
                    fontSize = AppTypography.textSize(),
                    fontFamily = AppFonts.buttonFont()
                )
            }
        }
    }
}
