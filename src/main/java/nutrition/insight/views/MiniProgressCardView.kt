/*
 * Renders a horizontally scrolling strip of small nutrition progress cards.
 * HorizontalProgressCardView measures a LazyRow wider than its parent allows and pins it at the
 * left edge, then emits one MiniProgressCardView per list element, in list order. Each card is a
 * rounded surface of fixed height showing a tinted percentage badge, the item name, and a
 * current-over-total line with a unit. All content comes from NutritionProgress fields, and no
 * state is kept.
 */
package nutrition.insight.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppSurface
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.AppText
import ui.theme.ThemeColors
import ui.sizes.GapSizes
import ui.sizes.SpacingSizes

@Composable
fun HorizontalProgressCardView(items: List<NutritionProgress>) {
    // A Dp value, turned into pixels with roundToPx inside the layout block.
    val paddingPx = 32.dp
    LazyRow(
        // Measure the row 32dp wider than the incoming max width
        modifier = Modifier.fillMaxWidth().layout {
                measurable, constraints ->
            measurable.measure(constraints.copy(maxWidth = constraints.maxWidth + (paddingPx.roundToPx()))).let {
                    placeholder ->
                layout(placeholder.width, placeholder.height) {
                    // The layout reports the child's own width and places it at the origin, so any
                    // extra width runs past the right edge instead of being centered.
                    placeholder.place(0, 0)
                }
            }
        },
        contentPadding = PaddingValues(horizontal = GapSizes.size16),
        horizontalArrangement = Arrangement.spacedBy(GapSizes.size8)
    ) {
        // An empty list gives an empty row, with only the content padding.
        items(items) { item ->
            MiniProgressCardView(item)
        }
    }
}

@Composable
fun MiniProgressCardView(item: NutritionProgress) {
    // The height is fixed at 110dp, while the width starts at 124dp and can grow with longer text.
    AppSurface(
        modifier =
            Modifier
                .height(110.dp)
                .defaultMinSize(minWidth = 124.dp),
        shape = RoundedCornerShape(SpacingSizes.size16)
    ) {
        Column(
            modifier = Modifier.padding(GapSizes.size16),
            verticalArrangement = Arrangement.spacedBy(GapSizes.size8),
            horizontalAlignment =
                Alignment
                    .Start
        ) {
            // The badge fills with the percentage colour at 5% alpha, so the background and the
            // label share one hue.
            Box(
                modifier = Modifier
                    .width(34.dp)
                    .height(24.dp)
                    .background(
                        item.percentageColor.copy(alpha = 0.05f),
                        RoundedCornerShape(
                            SpacingSizes.size8
                        )
                    ),
                contentAlignment = Alignment.Center
            ) {
                // With a percentage of 45, this shows "45%".
                AppText(
                    text = "${item.percentage}%",
                    color = item.percentageColor,
                    fontWeight = FontWeight.SemiBold,
                    style = BrewTheme.typography.labelSmall,
                    textAlign = TextAlign.Center
                )
            }

            AppText(
                text = item.name,
                color = ThemeColors.colorC,
                fontWeight = FontWeight.Medium,
                style = BrewTheme.typography.bodySmall
            )

            Row(verticalAlignment = Alignment.CenterVertically) {
                AppText(
                    text = item.currentValue,
                    color = ThemeColors.colorC,
                    fontWeight = FontWeight.Medium,
                    style = BrewTheme.typography.titleSmall
                )
                // With currentValue "80", totalValue 120 and unit "g", the row reads "80" followed
                // by "/120 g". The 2dp top padding pushes the smaller label down inside the
                // centered row.
                AppText(
                    text = "/${item.totalValue} ${item.unit}",
                    color = ThemeColors.colorD,
                    modifier = Modifier.padding(top = 2.dp),
                    fontWeight = FontWeight.Medium,
                    style = BrewTheme.typography.labelSmall
                )
            }
            // The column's own 8dp spacing also applies before this spacer, which leaves 16dp
            // below the value row.
            Spacer(modifier = Modifier.height(GapSizes.size8))
        }
    }
}
