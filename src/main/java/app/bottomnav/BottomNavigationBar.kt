/*
 * Draws a full-width bottom navigation bar with a shadow, whose items are spaced evenly in a row
 * and each drawn through BottomNavComponents. The caller owns the selection: the bar only compares
 * each item's position with selectedIndex and reports taps through onItemSelected, so the
 * highlight moves only when the caller passes a new index. Center-action items get their own icon
 * and no label.
 */
package app.bottomnav

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppColors
import nav.bottom.BottomNavPresentationItem

/**
 * A selectedIndex that matches no position, such as -1, leaves every item unselected.
 */
@Composable
fun BottomNavigationBar(
    bottomNavItems: List<BottomNavPresentationItem>,
    selectedIndex: Int,
    onItemSelected: (Int, BottomNavPresentationItem) -> Unit
) {
    Box(
        modifier = Modifier
            .shadow(elevation = 8.dp)
            .fillMaxWidth()
            .background(AppColors.palette20)
            .clickable { }, // Takes taps on the bar itself so they don't pass through
        contentAlignment = Alignment.TopStart
    ) {
        // The system navigation bar inset is added around the 82dp height, so the items sit above
        // that bar while the outer box's background still fills the area behind it.
        Row(
        modifier = Modifier
            .navigationBarsPadding()
            .fillMaxWidth()
            .height(82.dp)
            .background(AppColors.palette20),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top
    ) {
        // The index is the item's position in the list, so reordering bottomNavItems changes which
        // item a given selectedIndex highlights.
        bottomNavItems.forEachIndexed { index, item ->
            Box {
                BottomNavComponents.bottomNavComponent(
                    icon = {
                        if (item.isCenterAction) {
                            BottomNavComponents.centerActionComponent(item)
                        } else {
                            BottomNavComponents.bottomNavIconComponent(
                                item,
                                selectedIndex == index
                            )
                        }
                    },
                    label = if (!item.isCenterAction) {
                        {
                            // Only regular items build a label; a center action passes null
                            // instead.
                            BottomNavComponents.bottomNavLabelComponent(
                                item,
                                selectedIndex == index
                            )
                        }
                    } else null,
                    onClick = { onItemSelected(index, item) },
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .height(56.dp)
                        .align(Alignment.Center)
                )
            }
        }
        }
    }
}
