/*
 * Draws a pill-shaped row of tabs, one per label. The selected tab is marked by a filled, rounded
 * background rather than by an indicator line. The row keeps no selection state of its own:
 * selectedIndex comes from the caller, and a click only passes the tapped index to onTabSelected.
 * So the caller must feed the new index back for the highlight to move.
 */
package welrato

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
import app.theme3.ExtendedColors
import ui.sizes.FontSizes
import ui.sizes.SpacingSizes

@Composable
@Deprecated("")
fun WelraTo(
    modifier: Modifier = Modifier,
    containerColor: Color = ExtendedColors.instance.extraColor14,
    selectedTabColor: Color = Color.Black,
    selectedTextColor: Color = Color.White,
    unselectedTextColor: Color = Color.Black,
    selectedIndex: Int = 0,
    items: List<String>,
    onTabSelected: (Int) -> Unit,
) {
    // Both the outer clip and each tab's clip use the size32 radius, so the selected pill matches
    // the row's rounded ends.
    TabRow(
        selectedTabIndex = selectedIndex,
        modifier = modifier
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .clip(RoundedCornerShape(SpacingSizes.instance.size32)),
        backgroundColor = containerColor,
        // Empty indicator; the selected tab is marked by its background instead
        indicator = { _ ->
            Box(
                modifier = Modifier
            ) {}
        },
        tabs = {
            items.forEachIndexed { index, label ->
                val selected = selectedIndex == index
                // For example, with items A, B, C and selectedIndex 1, only B is filled with
                // selectedTabColor. A and C are filled with containerColor and blend into the row.
                // An index outside the list highlights no tab.
                val tabModifier = if (selected) {
                    Modifier
                        .clip(RoundedCornerShape(SpacingSizes.instance.size32))
                        .background(selectedTabColor)
                } else {
                    Modifier
                        .clip(RoundedCornerShape(SpacingSizes.instance.size32))
                        .background(containerColor)
                }
                // The click sends the tab's own position from forEachIndexed, not its label.
                Tab(
                    selected = selected,
                    onClick = { onTabSelected(index) },
                    modifier = tabModifier,
                    text = {
                        Text(
                            text = label,
                            color = if (selected) {
                                // The text colour follows the same selected check as the
                                // background, so the text stays readable on the filled pill.
                                selectedTextColor
                            } else {
                                unselectedTextColor
                            },
                            fontSize = FontSizes.instance.fontSize12
                        )
                    },
                )
            }
        }
    )
}
