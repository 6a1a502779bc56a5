/*
 * Draws a rounded row of text tabs where the selected tab is marked by swapped background and text
 * colors. The caller owns the selection: selectedIndex picks the highlighted tab, and a click only
 * reports the tapped index through onTabSelected, so the highlight moves only when the caller
 * passes a new index.
 */
package com.obvivio.base_compose.components.tab

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import theme.AppColors

import n50.AppTypography
import n50.ShapeTokens

@Composable
fun WelraTo(
    modifier: Modifier = Modifier,
    containerColor: Color = AppColors.tabRowBackground(),
    selectedBackground: Color = Color.Black,
    selectedTextColor: Color = Color.White,
    unselectedTextColor: Color = Color.Black,
    selectedIndex: Int = 0,
    items: List<String>,
    onTabSelected: (Int) -> Unit,
) {
    // Padding comes before clip, so the 8dp by 4dp margin stays outside the rounded shape and only
    // the row itself is clipped.
    val tabRowModifier = modifier
        .padding(horizontal = 8.dp, vertical = 4.dp)
        .clip(RoundedCornerShape(ShapeTokens.cornerRadius()))

    TabRow(
        selectedTabIndex = selectedIndex,
        modifier = tabRowModifier,
        backgroundColor = containerColor,
        // No underline indicator; the selected tab is marked by its background.
        indicator = { _ -> Box {} },
    ) {
        items.forEachIndexed { index, item ->
            val isSelected = index == selectedIndex
            // Unselected tabs reuse containerColor so they blend into the row; with the defaults,
            // the tab at index 0 gets a black background and white text.
            val backgroundColor = if (isSelected) selectedBackground else containerColor
            val textColor = if (isSelected) selectedTextColor else unselectedTextColor

            Tab(
                selected = isSelected,
                onClick = { onTabSelected(index) },
                modifier = Modifier
                    .clip(RoundedCornerShape(ShapeTokens.cornerRadius()))
                    .background(backgroundColor),
                text = {
                    Text(
                        text = item,
                        color = textColor,
                        fontSize = AppTypography.tabLabelSize(),
                    )
                },
            )
        }
    }
}
