/*
 * Holds two composable lambdas as singletons. The first is a row-scoped white label. The second is
 * a horizontally padded row that pairs a small tinted info icon with a muted note about editing
 * from settings. As object properties, each lambda is created once and reused, so callers can pass
 * the same instance into their content slots.
 */
package lordevel.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.obvivio.basic.R
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes
import theme3.ChatColors

object NutritionReviewSingletons {
    /**
     * This draws white text at fontSize14 and requires a RowScope receiver, so it only fits
     * Row-scoped content slots.
     */
    val rowLambda: @Composable (RowScope.() -> Unit) = {
        Text(
            "Got it",
            color = Color.White,
            fontSize = FontSizes.fontSize14
        )
    }

    /**
     * This has no receiver, so it fits any plain composable slot; it emits a single Row with
     * size16 padding on both the start and end sides.
     */
    val columnLambda: @Composable (() -> Unit) = {
        Row(
            modifier = Modifier.padding(start = GapSizes.size16, end = GapSizes.size16),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is 12 by 12 and tinted with the same muted colour as the text, and its
            // size8 end padding serves as the gap before the text.
            Image(
                painter = painterResource(R.drawable.infoIcon),
                contentDescription = "info",
                modifier = Modifier
                    .padding(end = GapSizes.size8)
                    .height(LayoutSizes.size12)
                    .width(LayoutSizes.size12),
                colorFilter = ColorFilter.tint(ChatColors.colorSecondaryMuted)
            )

            // The text follows the icon directly because the row arranges its children from the
            // start and centres them vertically.
            Text(
                text = "You can edit the above anytime from settings.",
                color = ChatColors.colorSecondaryMuted,
                fontSize = FontSizes.fontSize12,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start
            )
        }
    }
}
