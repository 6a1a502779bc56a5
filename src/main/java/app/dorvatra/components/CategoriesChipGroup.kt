/*
 * Draws a horizontally scrolling row of filter chips, one for each category, in list order. The
 * chip highlight comes only from each entity's selected flag, so this composable keeps no
 * selection state. A click just hands that entity to onCategoryClick, and the highlight changes
 * only when the caller supplies a list with updated flags.
 */
package app.dorvatra.components

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.ChipDefaults
import androidx.compose.material.FilterChip
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.snap.state.DorvaTraCategoryEntity
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.TileSize

@Composable
fun CategoriesChipGroup(
    categories: List<DorvaTraCategoryEntity>,
    onCategoryClick: (DorvaTraCategoryEntity) -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
) {
    // contentPadding comes after horizontalScroll, so the padding sits inside the scrolling
    // content and scrolls away with the chips instead of staying fixed at the row's edges.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(GapSizes.size12),
        modifier = modifier.horizontalScroll(rememberScrollState()).padding(contentPadding),
    ) {
        // An empty list gives an empty row, and the chips are spaced 12 apart by the row's
        // arrangement.
        categories.forEach { category ->
            val isCategorySelected = category.selected
            FilterChip(
                onClick = { onCategoryClick(category) },
                selected = isCategorySelected,
                content = {
                    Text(
                        modifier = Modifier.widthIn(min = TileSize.size54),
                        text = category.categoryName,
                        fontSize = FontSizes.fontSize12,
                        fontFamily = AppFonts.fontFamily,
                        textAlign = TextAlign.Center,
                    )
                },
                colors = ChipDefaults.filterChipColors(
                    contentColor = ExtendedColors.extraColor01,
                    selectedBackgroundColor = ExtendedColors.extraColor08,
                    backgroundColor = Color.White,
                    selectedContentColor = Color.White,
                ),
            )
        }
    }
}
