/*
 * Draws a loading skeleton of two identical timeline entries, each a circular placeholder beside
 * two full-width rounded blocks, with every placeholder carrying the shimmer modifier. The
 * composable is an extension on ShimmerScope, so it can only be called where such a scope is
 * provided, and the stored lambda below hands it out as a value a shimmer host can take.
 */
package timeline.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.obvivio.base_compose.components.ShimmerScope
import com.obvivio.base_compose.components.shimmer
import com.obvivio.brew.BrewTheme

import ui.sizes.GapSizes
import ui.sizes.LayoutSizes

import com.obvivio.base_compose.VerticalSpacer

/**
 * Being private, the object and its lambda are reachable only from this file.
 */
private object TimelineLoaderSingletons {
    @Composable
    fun ShimmerScope.ShimmerContent() {
        // The spacedBy gap is placed only between children, so the padding plus the leading spacer
        // sets the top offset, and between the two rows the gap appears on both sides of the
        // second spacer.
        Column(
            modifier = Modifier.fillMaxSize().padding(GapSizes.size16),
            verticalArrangement = Arrangement.spacedBy(GapSizes.size16),
            horizontalAlignment = Alignment.Start,
        ) {
            VerticalSpacer(height = GapSizes.size16)
            Row(
                horizontalArrangement = Arrangement.spacedBy(GapSizes.size8),
                verticalAlignment = Alignment.Top,
            ) {
                // Clipping comes before shimmer, so whatever the shimmer modifier draws is
                // confined to the circle; swapping the two would leave it square.
                Box(
                    modifier = Modifier
                        .size(LayoutSizes.size48)
                        .clip(CircleShape)
                        .shimmer(),
                )
                // This column sets no width of its own, so inside the Row its fillMaxWidth
                // children take the width left after the circle and the gap.
                Column(
                    verticalArrangement = Arrangement.spacedBy(GapSizes.size8),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The blocks have fixed heights, 150dp here and 80dp below, so the skeleton's
                    // size does not depend on any loaded data.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(150.dp)
                            .clip(BrewTheme.shapes.medium)
                            .shimmer(),
                    )
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(80.dp)
                            .clip(BrewTheme.shapes.medium)
                            .shimmer(),
                    )
                }
            }
            // The second entry repeats the first exactly, so any layout change to one row must be
            // copied to the other to keep them matching.
            VerticalSpacer(height = GapSizes.size16)
            Row(
                horizontalArrangement = Arrangement.spacedBy(GapSizes.size8),
                verticalAlignment = Alignment.Top,
            ) {
                Box(
                    modifier = Modifier
                        .size(LayoutSizes.size48)
                        .clip(CircleShape)
                        .shimmer(),
                )
                Column(
                    verticalArrangement = Arrangement.spacedBy(GapSizes.size8),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(150.dp)
                            .clip(BrewTheme.shapes.medium)
                            .shimmer(),
                    )
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(80.dp)
                            .clip(BrewTheme.shapes.medium)
                            .shimmer(),
                    )
                }
            }
        }
    }

    /**
     * As a val, the lambda is built once when the object initializes, and every caller gets that
     * same instance.
     */
    val shimmerContentLambda: @Composable ShimmerScope.() -> Unit = { ShimmerContent() }
}
