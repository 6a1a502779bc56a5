/*
 * Builds a static loading placeholder for the first-time parent screen: a themed full-screen
 * background that hosts a shimmer container filled with grey blocks sized like the real content.
 * The public screenLambda composes ScreenBackgroundContent, which passes the private shimmerLambda
 * to ShimmerContainer, and that lambda draws the block layout inside the shimmer scope. Both
 * lambdas are held as fields of one object, so every read hands Compose the same instance.
 * shimmerLambda is read only when the screen composes, and by then the object has already set both
 * fields.
 */
package app.dashboard.items

import analytics2.PaddingTokens
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.obvivio.base_compose.components.ShimmerContainer
import com.obvivio.base_compose.components.ShimmerScope
import com.obvivio.base_compose.components.applyColors
import com.obvivio.brew.BrewTheme
import com.obvivio.base_compose.VerticalSpacer
import ui.sizes.GapSizes

/**
 * Composable lambda singletons for the first-time parent shimmer screen.
 */
internal object FirstTimeParentShimmerSingletons {
    /**
     * Entry point for callers. It takes no parameters and has no state, so the placeholder looks
     * the same every time.
     */
    val screenLambda: @Composable () -> Unit = { ScreenBackgroundContent() }

    /**
     * Carries the ShimmerScope receiver so that applyColors, which is resolved on that scope, is
     * available to every block drawn below.
     */
    private val shimmerLambda: @Composable ShimmerScope.() -> Unit = {
        ShimmerContainerContent()
    }

    /**
     * Lays out avatar, title, text lines, a large card, a small centred bar and two stacked
     * buttons. Each block is clipped before applyColors so the fill follows its shape. Widths
     * given as fractions are taken after the 24-size side padding, so on a 360dp screen that
     * leaves 360 minus both paddings for each bar.
     */
    @Composable
    private fun ShimmerScope.ShimmerContainerContent() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = GapSizes.size24,
                    top = 24.dp,
                    end = GapSizes.size24,
                    bottom = GapSizes.size8
                ),
            verticalArrangement = Arrangement.spacedBy(GapSizes.size16),
            horizontalAlignment = Alignment.Start
        ) {
            // Round avatar placeholder: a square of PaddingTokens.paddingXXLarge clipped to a
            // circle.
            Box(
                modifier = Modifier
                    .size(PaddingTokens.paddingXXLarge)
                    .clip(CircleShape)
                    .applyColors()
            )

            // Adds on top of the column's spacedBy, so the avatar and title are separated by two
            // size16 gaps plus size6.
            VerticalSpacer(gap = GapSizes.size6)

            // Title bar at 40% width. For example, if the padded width is 312dp, it is 124.8dp
            // wide.
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.4f)
                    .height(20.dp)
                    .clip(BrewTheme.shapes.small)
                    .applyColors()
            )

            // Nested column so the three text lines use the tighter size6 spacing instead of the
            // outer size16.
            Column(
                verticalArrangement = Arrangement.spacedBy(GapSizes.size6),
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(20.dp)
                        .clip(BrewTheme.shapes.small)
                        .applyColors()
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(20.dp)
                        .clip(BrewTheme.shapes.small)
                        .applyColors()
                )
                // The last line is shortened to 75% so it reads as the end of a paragraph.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.75f)
                        .height(20.dp)
                        .clip(BrewTheme.shapes.small)
                        .applyColors()
                )
            }

            VerticalSpacer(gap = GapSizes.size8)

            // Tall card block, 150dp, with the medium corner shape.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(150.dp)
                    .clip(BrewTheme.shapes.medium)
                    .applyColors()
            )

            // This is the only block centred horizontally; every other child keeps the column's
            // Start alignment.
            Box(
                modifier = Modifier
                    .height(20.dp)
                    .width(40.dp)
                    .align(Alignment.CenterHorizontally)
                    .clip(BrewTheme.shapes.small)
                    .applyColors()
            )

            Row(
                horizontalArrangement = Arrangement.spacedBy(GapSizes.size8),
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(GapSizes.size8),
                    horizontalAlignment = Alignment.Start
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp)
                            .clip(BrewTheme.shapes.medium)
                            .applyColors()
                    )
                    // Widens the gap between the two button blocks beyond the column's size8
                    // spacing.
                    VerticalSpacer(gap = GapSizes.size24)
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(36.dp)
                            .clip(BrewTheme.shapes.medium)
                            .applyColors()
                    )
                }
            }
        }
    }

    /**
     * Wraps the shimmer in the theme background. It pads for the status bar, navigation bar and
     * keyboard, so no block is drawn under system UI.
     */
    @Composable
    private fun ScreenBackgroundContent() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(BrewTheme.colors.background)
                .statusBarsPadding()
                .navigationBarsPadding()
                .imePadding(),
            contentAlignment = Alignment.TopStart
        ) {
            ShimmerContainer(
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding(),
                content = shimmerLambda
            )
        }
    }
}
