/*
 * Shows a floating action button only while count is positive, and animates it in and out
 * horizontally. While the upload state is Loading, the button shows a pulsing dot indicator and
 * ignores taps. In any other state it shows FabContent: an animated count, a label and a
 * right-arrow icon. FabContent lives inside the button's Row, so its label row and arrow sit side
 * by side.
 */
package app.dorvatra.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.common_compose.components.IntAnimatedContent
import com.obvivio.common_compose.components.DotPulseIndicator as DotIndicators
import com.obvivio.snap.manual_snap.domain.usecase.UploadState
import com.obvivio.base_compose.HorizontalSpacer

/**
 * These minimums size both the button and the loading box, so the button keeps at least these
 * dimensions when it swaps its content for the indicator.
 */
private val FabMinWidth = 124.dp
private val FabMinHeight = 56.dp
private val FabSpacing = 12.dp

/**
 * The RowScope receiver lets the animated label row and the arrow icon lay out as siblings in the
 * caller's Row.
 */
@Composable
private fun RowScope.FabContent(count: Int, modifier: Modifier = Modifier) {
    // Starts hidden and targets visible so the content animates in on first composition.
    val visibilityState = remember { MutableTransitionState(false).apply { targetState = true } }

    AnimatedVisibility(
        visibleState = visibilityState,
        modifier = modifier
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IntAnimatedContent(count, content = DorvaTraFabSingletons.intAnimatedContentLambda)
            HorizontalSpacer(3.dp)
            Text(stringResource(R.string.READ_MEALS))
            // This spacer keeps a gap between the label and the arrow icon, and it animates in
            // together with the label.
            HorizontalSpacer(FabSpacing)
        }
    }
    // The icon sits outside AnimatedVisibility, so the arrow appears at once while the count and
    // label animate in beside it. It is decorative, so it has no content description.
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.ARROW_RIGHT_LIGHT),
        contentDescription = null,
        modifier = Modifier
            .background(app.theme3.ExtendedColors.extraColor03, CircleShape)
            .padding(ui.sizes.GapSizes.size4)
    )
}

@Composable
fun DorvaTraFab(
    uploadState: UploadState,
    count: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Visibility depends only on count. With a count of 0 the button fades and shrinks away, and
    // with a count of 3 it fades and expands in.
    AnimatedVisibility(
        visible = count > 0,
        modifier = modifier,
        enter = fadeIn() + expandHorizontally(),
        exit = fadeOut() + shrinkHorizontally()
    ) {
        // Elevation is zero for the default, pressed, focused and hovered states, so the button
        // stays flat whatever the interaction.
        FloatingActionButton(
            onClick = {
                // Taps are ignored while an upload is in progress.
                if (uploadState !is UploadState.Loading) onClick()
            },
            modifier = Modifier.sizeIn(minWidth = FabMinWidth, minHeight = FabMinHeight),
            backgroundColor = app.theme3.ExtendedColors.extraColor08,
            elevation = FloatingActionButtonDefaults.elevation(
                defaultElevation = ui.sizes.NoSpacing.size0,
                pressedElevation = ui.sizes.NoSpacing.size0,
                focusedElevation = ui.sizes.NoSpacing.size0,
                hoveredElevation = ui.sizes.NoSpacing.size0
            )
        ) {
            Row(
                modifier = Modifier.padding(horizontal = ui.sizes.GapSizes.size16),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Loading is the only state that replaces the content, and every other upload
                // state falls through to FabContent.
                when (uploadState) {
                    UploadState.Loading -> {
                        // The box has a fixed width and height, so the centred indicator fills the
                        // same footprint the button's minimum size guarantees.
                        Box(modifier = Modifier.size(width = FabMinWidth, height = FabMinHeight),
                            contentAlignment = Alignment.Center) {
                            DotIndicators(size = ui.sizes.LayoutSizes.size12, color = Color.White)
                        }
                    }
                    else -> {
                        // Leaving Loading brings FabContent back into composition, which recreates
                        // its remembered visibility state. Its label therefore animates in again
                        // after each upload.
                        FabContent(count = count)
                    }
                }
            }
        }
    }
}
