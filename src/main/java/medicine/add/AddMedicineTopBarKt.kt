/*
 * Draws a full-width bar at least 48 dp tall with horizontal padding. It holds only a back icon,
 * shown when showBack is true, and tapping that icon calls onBackClick. Because the function is
 * private, only code in this file can call it.
 */
package medicine.add

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.icons.IconLoader
import app.icons.IconSet
import com.obvivio.brew.AppIcon
import com.obvivio.brew.BrewTheme
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes

@Composable
private fun TopBar(showBack: Boolean, onBackClick: () -> Unit) {
    // heightIn keeps the bar's height even when no icon is drawn, so content below does not move
    // when showBack changes.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .padding(horizontal = GapSizes.instance.size24),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With showBack false, the row is empty but still takes its minimum height.
        if (showBack) {
            // The click handler is on the icon's own modifier, so only the icon, not the whole
            // row, responds to taps.
            AppIcon(
                iconSet = IconLoader.load(IconSet.Back),
                contentDescription = "Back",
                modifier = Modifier
                    .size(LayoutSizes.instance.size24)
                    .clickable(onClick = onBackClick),
                tint = BrewTheme.colors.icon
            )
        }
    }
}
