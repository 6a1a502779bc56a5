/*
 * Defines the shimmer skeleton shown while coach slots load, plus a plain composable lambda that
 * draws the loading view. The skeleton lays out bars in a fixed order, top to bottom: a short
 * header bar, a tall block, a row of four equal tiles, then a thin bar, a tall block and another
 * thin bar. Each bar is clipped to the theme shape before the shimmer modifier is applied.
 */
package zenrovia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.obvivio.base_compose.components.ShimmerScope
import com.obvivio.base_compose.components.shimmer
import com.obvivio.brew.BrewTheme
import ui.sizes.GapSizes

/**
 * Both lambdas are vals on an object, so each is created once and every caller gets the same
 * instance.
 */
internal object CoachSlotLoadingSingletons {
    /** Shimmer placeholder shown while the coach slots load. */
    internal val shimmerSlotLambda: @Composable ShimmerScope.() -> Unit =
        {
            Column(
                modifier =
                    Modifier
                        .fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(GapSizes.size32),
                horizontalAlignment = Alignment.Start,
            ) {
                // Header bar: 40% of the available width and 32dp tall, held at the start edge by
                // Alignment.Start.
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth(fraction = 0.4F)
                            .height(32.dp)
                            .clip(BrewTheme.shapes.shape)
                            .shimmer(),
                )
                // Every bar clips to BrewTheme.shapes.shape before shimmer(), so the shimmer stays
                // inside the rounded outline.
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(167.dp)
                            .clip(BrewTheme.shapes.shape)
                            .shimmer(),
                )
                // SpaceBetween adds nothing here because the weighted tiles already take all the
                // width. The tiles stay pinned to the top.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The four weight(1F) tiles split what is left after the three spacers. For a
                    // row width W, each tile is (W minus three size16 gaps) divided by four.
                    Box(
                        modifier =
                            Modifier
                                .weight(1F)
                                .height(60.dp)
                                .clip(BrewTheme.shapes.shape)
                                .shimmer(),
                    )
                    // Modifier.size sets width and height. In this Row only the width acts as a
                    // horizontal gap, and the height stays within the 60dp tiles.
                    Spacer(modifier = Modifier.size(GapSizes.size16))
                    Box(
                        modifier =
                            Modifier
                                .weight(1F)
                                .height(60.dp)
                                .clip(BrewTheme.shapes.shape)
                                .shimmer(),
                    )
                    Spacer(modifier = Modifier.size(GapSizes.size16))
                    Box(
                        modifier =
                            Modifier
                                .weight(1F)
                                .height(60.dp)
                                .clip(BrewTheme.shapes.shape)
                                .shimmer(),
                    )
                    Spacer(modifier = Modifier.size(GapSizes.size16))
                    Box(
                        modifier =
                            Modifier
                                .weight(1F)
                                .height(60.dp)
                                .clip(BrewTheme.shapes.shape)
                                .shimmer(),
                    )
                }
                // This thin full-width bar, the 167dp block after it and the last thin bar repeat
                // the header-then-block rhythm further down.
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(37.dp)
                            .clip(BrewTheme.shapes.shape)
                            .shimmer(),
                )
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(167.dp)
                            .clip(BrewTheme.shapes.shape)
                            .shimmer(),
                )
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(37.dp)
                            .clip(BrewTheme.shapes.shape)
                            .shimmer(),
                )
            }
        }

    internal val placeholderLambda: @Composable () -> Unit =
        {
            USCoachSlotLoading()
        }
}
