/*
 * Builds a shimmering placeholder card: a square block above a single bar, both styled through the
 * shimmer scope's applyColors. The layout lives in a lambda with a ShimmerScope receiver. A
 * second, parameterless lambda wraps it in BrewBoxLayout. The getter returns that outer lambda, so
 * callers need no ShimmerScope of their own.
 */
package lorviro.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.obvivio.base_compose.components.BrewBoxLayout
import com.obvivio.base_compose.components.ShimmerScope
import com.obvivio.base_compose.components.applyColors
import com.obvivio.base_compose.VerticalSpacer
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import ui.sizes.SpacingSizes

object LorviRoLoadingItemComposables {

    private val shimmerLoadingItemLambda: @Composable ShimmerScope.() -> Unit = {
        ShimmerLoadingItem(this)
    }

    @Composable
    private fun ShimmerLoadingItem(shimmerScope: ShimmerScope) {
        // Padding is GapSizes.size8 on start, top and end only; bottom is zero, and the trailing
        // VerticalSpacer adds the space below the card instead.
        Column(
            modifier = Modifier.padding(
                start = GapSizes.size8,
                top = GapSizes.size8,
                end = GapSizes.size8,
                bottom = 0.dp
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // fillMaxWidth followed by aspectRatio(1f) makes a square whose side equals the column
            // width; a 160dp-wide column gives a 160dp-tall block.
            Box(
                modifier = shimmerScope.applyColors(
                    Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f)
                        .clip(RoundedCornerShape(SpacingSizes.size16))
                )
            )

            VerticalSpacer(GapSizes.size16)

            Box(
                modifier = shimmerScope.applyColors(
                    Modifier
                        .fillMaxWidth()
                        .height(ImageSizes.size36)
                        .clip(RoundedCornerShape(SpacingSizes.size8))
                )
            )

            VerticalSpacer(GapSizes.size16)
        }
    }

    private val loadingItemLambda: @Composable () -> Unit = {
        shimmerLoadingItemWrapper()
    }

    @Composable
    private fun shimmerLoadingItemWrapper() {
        // The ShimmerScope receiver that shimmerLoadingItemLambda needs is supplied by
        // BrewBoxLayout when it invokes its content.
        BrewBoxLayout(content = shimmerLoadingItemLambda)
    }

    fun getLoadingItemLambda() = loadingItemLambda
}
