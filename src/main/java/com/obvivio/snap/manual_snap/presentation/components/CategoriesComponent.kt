/*
 * Renders a horizontally scrolling row of filter chips, one per FaDataGroup, in list order. No
 * selection state is kept here: each chip reads category.isSelected, and taps go back through
 * onCategoryClick with the tapped group, so the highlight only changes when the caller supplies an
 * updated list.
 */
package com.obvivio.snap.manual_snap.presentation.components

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.AppColors
import theme.defaultFontFamily
import model.FaDataGroup
import n50.Spacing
import n50.AppTypography
import dimens.WorkoutEntry

@Composable
fun CategoriesChipGroup(
    categories: List<FaDataGroup>,
    onCategoryClick: (FaDataGroup) -> Unit,
    modifier: Modifier = Modifier,
    values: PaddingValues = PaddingValues(0.dp)
) {
    // Because padding comes after horizontalScroll, the padding belongs to the scrolled content
    // and moves with the chips instead of staying fixed at the row edges.
    Row(
        modifier = modifier
            .horizontalScroll(rememberScrollState())
            .padding(values),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(Spacing.itemSpacing())
    ) {
        // The click lambda is remembered with onCategoryClick and the category as keys, so each
        // chip keeps the same lambda across recompositions until either key changes.
        categories.forEach { category ->
            FilterChip(
                selected = category.isSelected,
                onClick = remember(onCategoryClick, category) { { onCategoryClick(category) } },
                colors = ChipDefaults.filterChipColors(
                    backgroundColor = Color.White,
                    contentColor = AppColors.textPrimary(),
                    selectedBackgroundColor = AppColors.accent(),
                    selectedContentColor = Color.White
                )
            ) {
                // The minimum width keeps chips with short names from shrinking below a common
                // size, and the text is centered within that width.
                Text(
                    text = category.name,
                    modifier = Modifier.widthIn(min = WorkoutEntry.chipMinWidth()),
                    fontSize = AppTypography.chipTextSize(),
                    fontFamily = defaultFontFamily(),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
