/*
 * Supplies a full-screen shimmer loading placeholder. The public lambda pads for system bars,
 * fills the screen with a theme background colour, and hosts a shimmer container. That container's
 * scope content is a single full-size box, clipped to a theme shape and carrying the shimmer
 * modifier.
 */
package timeline.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.obvivio.base_compose.components.ShimmerContainer
import com.obvivio.base_compose.components.ShimmerScope
import com.obvivio.base_compose.components.baseShimmer
import com.obvivio.brew.BrewTheme

internal object SmallImagesComposables {

    /**
     * Because this is a val, systemBarsLambda passes the same lambda instance as content on every
     * run.
     */
    private val shimmerLambda: @Composable ShimmerScope.() -> Unit = @Composable {
        ShimmerScopeContent()
    }

    val systemBarsLambda: @Composable () -> Unit = @Composable {
        ShimmerContainer(
            Modifier
                .systemBarsPadding()
                .fillMaxSize()
                .background(BrewTheme.colors.c()),
            content = shimmerLambda
        )
    }

    @Composable
    private fun ShimmerScope.ShimmerScopeContent() {
        // The clip comes before baseShimmer in the chain, so the shimmer drawing is confined to
        // the theme shape.
        Box(
            Modifier
                .fillMaxSize()
                .clip(BrewTheme.shapes.c())
                .baseShimmer()
        )
    }
}
