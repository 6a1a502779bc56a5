/*
 * Draws a loading placeholder: a composable lambda on ShimmerScope that stacks two identical cards
 * with a 24dp gap. Each card is a full-width rounded panel in palette20 with 16dp padding, holding
 * three shimmering bars spaced by the size16 gap. Keeping the lambda in an object property lets
 * every caller share one instance.
 */
package app.explore

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.obvivio.base_compose.components.ShimmerScope
import com.obvivio.base_compose.components.shimmer
import com.obvivio.brew.AppColors
import ui.sizes.GapSizes

internal object DalleRiaDetailSingletons {
    val shimmerBlockLambda: @Composable (ShimmerScope.() -> Unit) = {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Background and padding are applied before the bars, so the bars sit inside the 16dp
            // inset instead of touching the rounded edge.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = AppColors.palette20,
                        shape = RoundedCornerShape(16.dp)
                    )
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(GapSizes.instance.size16),
                horizontalAlignment = Alignment.Start
            ) {
                // A 30dp bar at 60% of the inset width; clip comes before shimmer so the effect
                // stays within the 8dp rounded corners.
                Box(Modifier.fillMaxWidth(fraction = 0.6F).height(30.dp).clip(shape = RoundedCornerShape(8.dp)).shimmer())
                Box(Modifier.fillMaxWidth().height(60.dp).clip(shape = RoundedCornerShape(8.dp)).shimmer())
                Box(Modifier.fillMaxWidth().height(20.dp).clip(shape = RoundedCornerShape(8.dp)).shimmer())

            }
            // Fixed 24dp gap between the cards, since the outer Column adds no spacing of its own.
            androidx.compose.foundation.layout.Spacer(modifier = Modifier.size(24.dp))

            // Repeats the first card exactly, so bar sizes must be changed in both places to keep
            // them matching.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = AppColors.palette20,
                        shape = RoundedCornerShape(16.dp)
                    )
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(GapSizes.instance.size16),
                horizontalAlignment = Alignment.Start
            ) {
                Box(Modifier.fillMaxWidth(fraction = 0.6F).height(30.dp).clip(shape = RoundedCornerShape(8.dp)).shimmer())
                Box(Modifier.fillMaxWidth().height(60.dp).clip(shape = RoundedCornerShape(8.dp)).shimmer())
                Box(Modifier.fillMaxWidth().height(20.dp).clip(shape = RoundedCornerShape(8.dp)).shimmer())
            }
        }

    }
}
