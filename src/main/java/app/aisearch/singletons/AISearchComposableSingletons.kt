/*
 * Keeps composable content lambdas as fields of a singleton object, so each lambda is built once
 * and the same instance can be handed to content slots. The public fields call private
 * composables: a leading icon, an icon button whose content is the private button-icon lambda, and
 * a shimmer loading skeleton. The skeleton lambda has a ShimmerScope receiver, so it can only be
 * invoked inside a shimmer container.
 */
package app.aisearch.singletons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.icons.IconSet
import icons.load
import com.obvivio.aifoodsuggestion.SearchState
import com.obvivio.aifoodsuggestion.screens.AISearchScreen
import com.obvivio.base_compose.components.ShimmerScope
import com.obvivio.base_compose.components.shimmer
import com.obvivio.brew.BrewTheme
import ui.sizes.GapSizes

object AISearchComposableSingletons {
    val iconLambda: @Composable () -> Unit = {
        leadingIcon()
    }
    private val buttonIconLambda: @Composable () -> Unit = {
        buttonIcon()
    }
    val iconButtonLambda: @Composable () -> Unit = {
        iconButtonContent()
    }
    /**
     * The ShimmerScope receiver is what lets shimmerPlaceholder, an extension on that scope, use
     * the shimmer modifier.
     */
    val shimmerContainerLambda: @Composable ShimmerScope.() -> Unit = {
        shimmerPlaceholder()
    }
    private val searchScreenLambda: @Composable () -> Unit = {
        searchScreenPreview()
    }

    // Loading skeleton shown while the search result is pending
    @Composable
    private fun ShimmerScope.shimmerPlaceholder() {
        val gapSizes = GapSizes.instance
        // spacedBy also puts size6 on each side of every Spacer, so the gap between the first two
        // boxes is size6 + size24 + size6.
        Column(
            verticalArrangement = Arrangement.spacedBy(gapSizes.size6),
            horizontalAlignment = Alignment.Start
        ) {
            // Clip comes before shimmer so the shimmer is drawn inside the placeholder shape
            // rather than over a plain rectangle.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(310.dp)
                    .clip(BrewTheme.shapes.placeholderShape())
                    .shimmer()
            )
            Spacer(modifier = Modifier.height(gapSizes.size24))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(124.dp)
                    .clip(BrewTheme.shapes.placeholderShape())
                    .shimmer()
            )
            Spacer(modifier = Modifier.height(gapSizes.size24))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(24.dp)
                    .clip(BrewTheme.shapes.placeholderShape())
                    .shimmer()
            )
            // This gap uses size40 instead of size24, which sets the last 56.dp bar further apart
            // than the other bars.
            Spacer(modifier = Modifier.height(gapSizes.size40))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .clip(BrewTheme.shapes.placeholderShape())
                    .shimmer()
            )
        }
    }

    @Composable
    private fun iconButtonContent() {
        // The click handler does nothing, and the button content is the shared buttonIconLambda,
        // so the same icon composable is reused.
        IconButton(
            onClick = { },
            content = buttonIconLambda
        )
    }

    @Composable
    private fun buttonIcon() {
        // A null contentDescription makes accessibility services treat the icon as decorative.
        Icon(
            imageVector = IconSet.load(),
            contentDescription = null,
            tint = BrewTheme.colors.iconTint()
        )
    }

    @Composable
    private fun leadingIcon() {
        Icon(
            imageVector = IconSet.load(),
            contentDescription = null,
            tint = BrewTheme.colors.iconTint()
        )
    }

    // Sample screen content with no-op callbacks
    @Composable
    private fun searchScreenPreview() {
        // SearchState.Error with a fixed query renders the screen in its error state, and every
        // callback is a no-op.
        AISearchScreen(
            query = "Bowl",
            trackFoodText = "Track Food",
            searchState = SearchState.Error,
            onSearchClick = { },
            onTrackFoodClick = { },
            onDismissClick = { },
            onQueryChange = {}
        )
    }
}
