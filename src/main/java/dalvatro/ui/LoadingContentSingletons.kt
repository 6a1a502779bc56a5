/*
 * Builds a shimmer skeleton for a loading screen and keeps composable lambdas in one object, so
 * each lambda is created once. ShimmerPlaceholder lays out its blocks in a padded column. It
 * passes its ShimmerScope receiver to every block's shimmer modifier, so all blocks share that one
 * scope. shimmerPlaceholderLambda exposes the skeleton as a value for code that expects
 * ShimmerScope content.
 */
package dalvatro.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.obvivio.base_compose.components.ShimmerScope
import com.obvivio.base_compose.components.shimmer
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.Surface
import com.obvivio.new_gen.active_choices.component.dalvaTroShimmerView
import ui.sizes.GapSizes

internal object LoadingContentSingletons {
    /**
     * As a val in an object, this lambda is built once, and every access returns the same
     * instance.
     */
    val shimmerPlaceholderLambda: @Composable ShimmerScope.() -> Unit = {
        ShimmerPlaceholder()
    }

    // Skeleton of the loading screen: a title bar, three text lines and two button blocks.
    @Composable
    fun ShimmerScope.ShimmerPlaceholder() {
        val gaps = GapSizes
        // Top and horizontal padding both use size24, and the bottom gets no padding.
        Column(
                modifier =
                        Modifier.fillMaxSize().padding(top = gaps.size24).padding(horizontal = gaps.size24),
                verticalArrangement = Arrangement.spacedBy(gaps.size16),
                horizontalAlignment = Alignment.Start
        ) {
            // The labeled receiver is needed because inside Column the nearest this is the column
            // scope, not the ShimmerScope. Clip comes before shimmer so the shimmer is drawn
            // inside the small rounded shape.
            Box(
                    modifier =
                            Modifier.fillMaxWidth(0.5f).height(20.dp).clip(
                                    AppTheme.shapes.small
                            ).shimmer(this@ShimmerPlaceholder)
            )
            // The text lines are spaced by size6, tighter than the outer size16 gaps, so they read
            // as one group.
            Column(
                    verticalArrangement = Arrangement.spacedBy(gaps.size6),
                    horizontalAlignment = Alignment.Start
            ) {
                Box(
                        modifier =
                                Modifier.fillMaxWidth().height(20.dp).clip(
                                        AppTheme.shapes.small
                                ).shimmer(this@ShimmerPlaceholder)
                )
                Box(
                        modifier =
                                Modifier.fillMaxWidth().height(20.dp).clip(
                                        AppTheme.shapes.small
                                ).shimmer(this@ShimmerPlaceholder)
                )
                // At 70% width this last line ends short, like the end of a paragraph.
                Box(
                        modifier =
                                Modifier.fillMaxWidth(0.7f).height(20.dp).clip(
                                        AppTheme.shapes.small
                                ).shimmer(this@ShimmerPlaceholder)
                )
            }

            // The row is 50dp tall, but its boxes are 40dp and top-aligned, so 10dp stays empty
            // below them.
            Row(
                    modifier = Modifier.fillMaxWidth(0.65f).height(50.dp),
                    horizontalArrangement = Arrangement.spacedBy(gaps.size16),
                    verticalAlignment = Alignment.Top
            ) {
                // Equal weights with fill set to true split the row evenly, so each box gets (row
                // width − size16) / 2, where the row width is 65% of the column.
                Box(
                        modifier =
                                Modifier
                                        .weight(1f, true)
                                        .height(40.dp)
                                        .clip(AppTheme.shapes.medium)
                                        .shimmer(this@ShimmerPlaceholder)
                )
                Box(
                        modifier =
                                Modifier
                                        .weight(1f, true)
                                        .height(40.dp)
                                        .clip(AppTheme.shapes.medium)
                                        .shimmer(this@ShimmerPlaceholder)
                )
            }
        }
    }

    /**
     * Shows the shimmer view without a surface of its own.
     */
    private val loadingContentLambda: @Composable () -> Unit = {
        dalvaTroShimmerView()
    }

    /**
     * Places the stored loading lambda inside Surface, so the same instance is reused as its
     * content.
     */
    private val wrappedContentLambda: @Composable () -> Unit = {
        Surface(content = loadingContentLambda)
    }
}
