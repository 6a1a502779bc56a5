/*
 * Shows a call-to-action button that slides up into place the first time it is composed. The
 * caller gives the label, the click handler and the modifier, which sizes and places the animated
 * container. Inside it, a padded full-width box centres a narrower button whose colours swap the
 * theme's primary pair.
 */
package app.mellalor.components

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
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import ui.sizes.NoSpacing
import app.theme3.AppFonts

@Composable
fun DoneCtaItem(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier,
) {
    // Starts hidden and targets visible right away, so the button slides in on first composition
    val visibleState = remember { MutableTransitionState(false).apply { targetState = true } }

    // The enter animation starts the content half its own height below its final spot and moves it
    // up over 500 ms. For content 100 px tall, it starts 50 px lower.
    AnimatedVisibility(
        visibleState = visibleState,
        modifier = modifier,
        enter = slideInVertically(
            animationSpec = tween(durationMillis = 500),
            initialOffsetY = { it / 2 },
        ),
    ) {
        // Bottom padding leaves space under the button inside the animated area, so the gap slides
        // in with the button.
        Box(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(
                    bottom = GapSizes.instance.size16,
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // The button takes 60% of the box width, so 240 dp in a 400 dp box, and align(Center)
            // overrides the box's TopStart alignment. Zero elevation removes the shadow, and using
            // onPrimary as the background with primary as the content reverses the usual button
            // colours.
            Button(
                onClick = onClick,
                modifier = Modifier
                    .height(ImageSizes.instance.size48)
                    .fillMaxWidth(0.6f)
                    .align(Alignment.Center),
                elevation = ButtonDefaults.elevation(defaultElevation = NoSpacing.size0),
                shape = RoundedCornerShape(size = GapSizes.instance.size8),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = MaterialTheme.colors.onPrimary,
                    contentColor = MaterialTheme.colors.primary,
                ),
            ) {
                Text(
                    text = text,
                    fontSize = FontSizes.instance.fontSize14,
                    fontFamily = AppFonts.buttonFont,
                )
            }
        }
    }
}
