/*
 * Draws a full-screen placeholder skeleton for a sheet while its content loads. The public
 * loadingScreen lambda calls LoadingScreen, which paints the theme background and hosts a
 * BrewBoxLayout. BrewBoxLayout's content is the stored ShimmerScope lambda, which forwards its
 * receiver to ShimmerLoadingContent. That function stacks rounded boxes of fixed heights and marks
 * each with shimmer(). No state is kept; sizes and shapes come only from literals, GapSizes and
 * AppTheme.
 */
package snap.home.dec2024revamp

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.obvivio.base_compose.components.BrewBoxLayout
import com.obvivio.base_compose.components.ShimmerScope
import com.obvivio.base_compose.components.shimmer
import com.obvivio.brew.BrewTheme as AppTheme
import ui.sizes.GapSizes

internal object SheetLoadingComposables {
    /**
     * Held in a property, so each recomposition passes the same lambda instance to
     * BrewBoxLayout.
     */
    private val shimmerSkeletonContent: @Composable ShimmerScope.() -> Unit = {
        ShimmerLoadingContent(this)
    }

    /**
     * Exposed as a composable lambda value rather than a function, so callers can hand it to any
     * slot typed as a composable with no parameters.
     */
    val loadingScreen = @Composable {
        LoadingScreen()
    }

    @Composable
    private fun LoadingScreen() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = AppTheme.colors.background),
            contentAlignment = Alignment.TopStart
        ) {
            // Because the content lambda has a ShimmerScope receiver, BrewBoxLayout is what
            // supplies the scope that ShimmerLoadingContent later receives as its argument.
            BrewBoxLayout(
                modifier = Modifier.fillMaxSize(),
                content = shimmerSkeletonContent
            )
        }
    }


    // Skeleton placeholders shown while the sheet content is loading
    @Composable
    private fun ShimmerLoadingContent(shimmerScope: ShimmerScope) {
        // The spacedBy gap also applies around the Spacer children below, so their heights add to
        // the gaps rather than replace them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(GapSizes.size24),
            verticalArrangement = Arrangement.spacedBy(GapSizes.size16),
            horizontalAlignment = Alignment.Start
        ) {
            // Puts the passed scope in receiver position for every shimmer() call in the skeleton.
            with(shimmerScope) {
                // The only block with a fixed width, 88 by 32 dp; the other full blocks stretch to
                // the padded column width.
                Box(
                    modifier = Modifier
                        .width(88.dp)
                        .height(32.dp)
                        .clip(AppTheme.shapes.medium)
                        .shimmer()
                )

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .clip(AppTheme.shapes.medium)
                        .shimmer()
                )

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(64.dp)
                        .clip(AppTheme.shapes.medium)
                        .shimmer()
                )

                Row(
                    horizontalArrangement = Arrangement.spacedBy(GapSizes.size16),
                    verticalAlignment = Alignment.Top
                ) {
                    // weight(1f) on each of the four tiles splits the row width left after three
                    // size16 gaps into equal quarters.
                    repeat(4) {
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(69.dp)
                                .clip(AppTheme.shapes.medium)
                                .shimmer()
                        )
                    }
                }

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .clip(AppTheme.shapes.medium)
                        .shimmer()
                )

                // The space between the block above and the first text line is three size16 steps:
                // the column gap, this Spacer, and the gap after it.
                Spacer(Modifier.height(GapSizes.size16))
                // Two lines at 80% and 40% of the column width; the pair repeats below.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.8f)
                        .height(21.dp)
                        .clip(AppTheme.shapes.medium)
                        .shimmer()
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.4f)
                        .height(21.dp)
                        .clip(AppTheme.shapes.medium)
                        .shimmer()
                )

                // This Spacer yields a size16 + size8 + size16 gap between the two line pairs.
                Spacer(Modifier.height(GapSizes.size8))

                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.8f)
                        .height(21.dp)
                        .clip(AppTheme.shapes.medium)
                        .shimmer()
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.4f)
                        .height(21.dp)
                        .clip(AppTheme.shapes.medium)
                        .shimmer()
                )
            }
        }
    }

}
