/*
 * Defines a Compose shimmer skeleton for a loading screen: one full-size column of rounded
 * placeholder blocks with fixed heights, ending in a row of two equal tiles. The lambda takes
 * ShimmerScope as its receiver, so it can run only where a caller supplies that scope.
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
import com.obvivio.brew.BrewTheme as AppTheme
import ui.sizes.GapSizes
import zenrovia.ui.USZenroViaLoading as ZenroViaLoading

/**
 * Being an object, it has one instance, so the stored lambda is created once and shared by every
 * caller.
 */
object LoadingContent {
    // Shimmer placeholder blocks shown while the content loads
    val shimmerLambda: @Composable ShimmerScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(GapSizes.size32),
            horizontalAlignment = Alignment.Start
        ) {
            // The narrow header bar takes 40% of the column width; on a 360dp-wide column that is
            // 144dp wide and 32dp tall.
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.4f)
                    .height(32.dp)
                    .clip(AppTheme.shapes.medium)
                    .applyColors(null)
            )

            // Full-width 167dp blocks here and at the third block alternate with 40dp bars, and
            // the column's spacedBy puts GapSizes.size32 between every pair of neighbours.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(167.dp)
                    .clip(AppTheme.shapes.medium)
                    .applyColors(null)
            )

            // In each block, clip comes before applyColors, so any drawing later in the modifier
            // chain is confined to the theme's medium shape.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .clip(AppTheme.shapes.medium)
                    .applyColors(null)
            )

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(167.dp)
                    .clip(AppTheme.shapes.medium)
                    .applyColors(null)
            )

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .clip(AppTheme.shapes.medium)
                    .applyColors(null)
            )

            // Both tiles use weight(1f), so they split the width left after the spacer equally; on
            // a 360dp row with a 16dp gap, each tile is 172dp wide.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // weight is a RowScope modifier, so these tiles must stay direct children of this
                // Row.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(160.dp)
                        .clip(AppTheme.shapes.medium)
                        .applyColors(null)
                )
                // size sets both width and height to GapSizes.size16; in this row only its width
                // matters, because it sets the gap between the two tiles.
                Spacer(Modifier.size(GapSizes.size16))
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(160.dp)
                        .clip(AppTheme.shapes.medium)
                        .applyColors(null)
                )
            }
        }
    }

    /**
     * Private and never read inside this object, so nothing here shows ZenroViaLoading.
     */
    private val loadingLambda: @Composable () -> Unit = {
        ZenroViaLoading()
    }

}
