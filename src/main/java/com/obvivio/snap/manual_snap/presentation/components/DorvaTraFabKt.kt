/*
 * Draws a floating action button that shows a count with a label and a forward arrow, and swaps
 * that content for a pulsing dot indicator while the mode is Loading. DorvaTraFab decides from the
 * count whether the button shows at all, and from the mode whether a tap reaches the caller. It
 * hands the normal content to FabContent. FabContent is a RowScope extension, so it has to be
 * called inside the button's Row. The size constants are shared so the loading box fills the
 * button's minimum size.
 */
package com.obvivio.snap.manual_snap.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obvivio.common_compose.components.DotPulseIndicator as DotIndicators
import com.obvivio.common_compose.components.IntAnimatedContent
import com.obvivio.snap.manual_snap.domain.usecase.DorvaTraMode
import theme.AppColors
import com.obvivio.basic.R
import spacer.HorizontalSpacer
import n50.ElevationTokens
import tokens.IndicatorTokens
import n50.Spacing

/**
 * Used both as the button's minimum width and as the loading box width, so the button keeps its
 * width when the label is replaced by dots.
 */
private val FabMinWidth = 124.dp

private val FabHeight = 56.dp

/**
 * Gap between the label text and the arrow icon.
 */
private val FabSpacing = 12.dp

/**
 * Places the animated count and label first, then the arrow icon, as siblings in the caller's Row.
 */
@Composable
private fun RowScope.FabContent(
    count: Int,
    modifier: Modifier = Modifier
) {
    // Starts hidden so the content animates in on first composition.
    val visibleState = remember {
        // Wrapped in remember, so the enter animation runs once when FabContent enters
        // composition, not on every recomposition or count change.
        MutableTransitionState(false).apply {
            targetState = true
        }
    }

    AnimatedVisibility(
        modifier = modifier,
        visibleState = visibleState
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Animates the change of number, for example when count goes from 3 to 4, instead of
            // replacing the text at once.
            IntAnimatedContent(count) { value ->
                Text(text = value.toString())
            }
            HorizontalSpacer(3.dp)
            Text(text = stringResource(R.string.fabLabel))
            HorizontalSpacer(FabSpacing)
        }
    }

    // Sits outside AnimatedVisibility, so the arrow shows at once while the count and label
    // animate in beside it.
    Icon(
        imageVector = Icons.Rounded.ArrowForward,
        contentDescription = null,
        modifier = Modifier
            .background(color = AppColors.iconBackground(), shape = CircleShape)
            .padding(Spacing.all())
    )
}

@Composable
fun DorvaTraFab(
    uploadState: DorvaTraMode,
    count: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A count of 0 or below fades and shrinks the whole button away, and any positive count brings
    // it back.
    AnimatedVisibility(
        visible = count > 0,
        modifier = modifier,
        enter = fadeIn() + expandHorizontally(),
        exit = fadeOut() + shrinkHorizontally()
    ) {
        // All four states get the same token, so the button's elevation does not change on press,
        // hover or focus.
        val elevation = FloatingActionButtonDefaults.elevation(
            defaultElevation = ElevationTokens.elevation(),
            pressedElevation = ElevationTokens.elevation(),
            hoveredElevation = ElevationTokens.elevation(),
            focusedElevation = ElevationTokens.elevation()
        )

        // While the mode is Loading, taps are swallowed here rather than by disabling the button.
        FloatingActionButton(
            onClick = { if (uploadState !is DorvaTraMode.Loading) onClick() },
            modifier = Modifier
                .sizeIn(
                    minWidth = FabMinWidth,
                    minHeight = FabHeight
                ),
            backgroundColor = AppColors.fabContainer(),
            elevation = elevation
        ) {
            Row(
                modifier = Modifier.padding(horizontal = Spacing.horizontal()),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The box is as large as the button's minimum size, so swapping in the dots does
                // not collapse the button.
                if (uploadState == DorvaTraMode.Loading) {
                    Box(
                        modifier = Modifier.size(
                            width = FabMinWidth,
                            height = FabHeight
                        ),
                        contentAlignment = Alignment.Center
                    ) {
                        DotIndicators(IndicatorTokens.dotSize(), color = Color.White)
                    }
                } else {
                    // Without a loading state, the count, label and arrow fill the row.
                    FabContent(
                        count = count
                    )
                }
            }
        }
    }
}
