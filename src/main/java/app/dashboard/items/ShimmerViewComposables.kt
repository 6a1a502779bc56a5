/*
 * Draws a loading placeholder for the dashboard: a full-screen themed background holding a column
 * of grey blocks shaped like the real content. The public backgroundLambda sets up the background
 * and status-bar inset and hands shimmerContentLambda to ShimmerContainer, which runs it as the
 * container's scope. Every block is a Box clipped to a circle or theme shape and then given the
 * shimmer modifier.
 */
package app.dashboard.items

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import analytics2.PaddingTokens

import com.obvivio.base_compose.components.ShimmerContainer
import com.obvivio.base_compose.components.ShimmerContainerScope as ShimmerScope
import com.obvivio.base_compose.components.shimmer
import com.obvivio.brew.BrewTheme

import com.obvivio.base_compose.VerticalSpacer

import ui.sizes.GapSizes
import ui.sizes.LayoutSizes

/**
 * Shimmer placeholder layout for the dashboard.
 */
object ShimmerViewComposables {

    /**
     * Entry point for callers. The lambda reads shimmerContentLambda only when it is composed,
     * after the object has finished initialising, so it can come before that property.
     */
    val backgroundLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = BrewTheme.colors.background),
            contentAlignment = Alignment.TopStart
        ) {

            // Applying statusBarsPadding here keeps the placeholders clear of the status bar while
            // the parent Box's background still fills the space behind it.
            ShimmerContainer(
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding(),
                content = shimmerContentLambda
            )
        }
    }
    /**
     * Uses the container's scope as receiver, which is where shimmer comes from. The Column's
     * spacedBy gap is added to any VerticalSpacer. For example, the space before the first short
     * title bar is size16 + size6 + size16.
     */
    private val shimmerContentLambda: @Composable ShimmerScope.() -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = GapSizes.size24,
                    top = 24.dp,
                    end = GapSizes.size24,
                    bottom = GapSizes.size8
                ),
            verticalArrangement = Arrangement.spacedBy(space = GapSizes.size16),
            horizontalAlignment = Alignment.Start
        ) {
            // Each block applies clip before shimmer, so the effect is drawn only inside the
            // clipped shape. Swapping the two would paint an unclipped rectangle.
            Box(
                modifier = Modifier
                    .size(size = PaddingTokens.paddingXXLarge)
                    .clip(CircleShape)
                    .shimmer()
            )
            // The Row has no width modifier of its own, so its width comes only from how its
            // weighted children share the space the Column gives it.
            Row(
                horizontalArrangement = Arrangement.spacedBy(space = GapSizes.size16),
                verticalAlignment = Alignment.Top
            ) {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(20.dp)
                        .clip(BrewTheme.shapes.small)
                        .shimmer()
                )
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(20.dp)
                        .clip(BrewTheme.shapes.small)
                        .shimmer()
                )
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(20.dp)
                        .clip(BrewTheme.shapes.small)
                        .shimmer()
                )
                // An empty fourth weighted slot leaves the three bars at three quarters of the
                // row. Each bar gets one quarter of the width left after the three size16 gaps.
                Box(modifier = Modifier.weight(1f))
            }
            VerticalSpacer(size = GapSizes.size6)
            // A fraction of 0.4f is relative to the Column's inner width, after the start and end
            // padding are subtracted.
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.4f)
                    .height(20.dp)
                    .clip(BrewTheme.shapes.small)
                    .shimmer()
            )
            // Nested so these three lines use the smaller size6 gap instead of the outer size16.
            // The last line is shortened to 0.75f to look like the end of a paragraph.
            Column(
                verticalArrangement = Arrangement.spacedBy(space = GapSizes.size6),
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(20.dp)
                        .clip(BrewTheme.shapes.small)
                        .shimmer()
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(20.dp)
                        .clip(BrewTheme.shapes.small)
                        .shimmer()
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.75f)
                        .height(20.dp)
                        .clip(BrewTheme.shapes.small)
                        .shimmer()
                )
            }
            // The Column's spacing is still added on top of this spacer, as with the spacer above.
            VerticalSpacer(size = GapSizes.size8)
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.4f)
                    .height(20.dp)
                    .clip(BrewTheme.shapes.small)
                    .shimmer()
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(150.dp)
                    .clip(BrewTheme.shapes.large)
                    .shimmer()
            )
            VerticalSpacer(size = GapSizes.size16)

            // A size48 circle next to a stack of cards. The Column carries no weight, so it is
            // measured with the width left after the circle and the size8 gap.
            Row(
                horizontalArrangement = Arrangement.spacedBy(space = GapSizes.size8),
                verticalAlignment = Alignment.Top
            ) {
                Box(
                    modifier = Modifier
                        .size(size = LayoutSizes.size48)
                        .clip(CircleShape)
                        .shimmer()
                )
                Column(
                    verticalArrangement = Arrangement.spacedBy(space = GapSizes.size8),
                    horizontalAlignment = Alignment.Start
                ) {
                    // fillMaxWidth here fills only the Row space left beside the circle, not the
                    // full screen width.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(150.dp)
                            .clip(BrewTheme.shapes.large)
                            .shimmer()
                    )
                    // A shorter 80dp card under the 150dp one, separated by the inner Column's
                    // size8 gap.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(80.dp)
                            .clip(BrewTheme.shapes.large)
                            .shimmer()
                    )
                }
            }
        }
    }

}
