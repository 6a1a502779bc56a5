/*
 * Draws a horizontal divider: the tag's FreemiumText sits centered between two thin lines painted
 * with the tag's content brush.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dashboard.items.FreemiumTag
import ui.sizes.GapSizes

@Composable
fun FreemiumDivider(
    tag: FreemiumTag,
    modifier: Modifier = Modifier,
) {
    // Takes the full width and at least 32dp of height; the three children are centered vertically
    // with a size8 gap between each pair.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 32.dp),
        horizontalArrangement = Arrangement.spacedBy(GapSizes.instance.size8),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both lines use weight(1f), so they split the width left over after the text equally and
        // keep the text centered. The background is drawn as a 1dp-high CircleShape.
        Box(
            modifier = Modifier
                .weight(1f)
                .height(1.dp)
                .background(tag.contentBrush, shape = CircleShape)
        )
        FreemiumText(tag = tag)
        Box(
            modifier = Modifier
                .weight(1f)
                .height(1.dp)
                .background(tag.contentBrush, shape = CircleShape)
        )
    }
}
