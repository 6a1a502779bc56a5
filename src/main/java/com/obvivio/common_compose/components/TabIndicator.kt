/*
 * Draws a row of animated page dots. The selected dot stretches to a wider capsule and takes a
 * different color, while the others stay height-by-height circles. A selectedIndex outside 0 until
 * count leaves every dot unselected.
 */
package com.obvivio.common_compose.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * With these defaults the selected dot is 16dp by 8dp, twice as wide as the 8dp circles, with 4dp
 * gaps between dots.
 */
private val indicatorHeight = 8.dp
private val defaultSelectedWidth = 16.dp
private val defaultSpacing = 4.dp

@Composable
fun TabIndicator(
    selectedIndex: Int,
    count: Int,
    modifier: Modifier = Modifier,
    selectedColor: Color = Color.Black,
    unselectedColor: Color = Color.DarkGray,
    height: Dp = indicatorHeight,
    spacing: Dp = defaultSpacing,
    selectedWidth: Dp = defaultSelectedWidth
) {
    // spacedBy keeps the gaps fixed and centers the whole group when the row is wider than the
    // dots need.
    Row(
        modifier = modifier.height(height),
        horizontalArrangement = Arrangement.spacedBy(spacing, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // If count is zero or negative, nothing is drawn.
        repeat(count) {
            // An unselected width equals the height, which makes a circle. With the defaults,
            // moving the selection animates the old dot from 16dp to 8dp and the new one from 8dp
            // to 16dp.
            val width by animateDpAsState(
                targetValue = if (it == selectedIndex) selectedWidth else height,
                label = "TabIndicator_animated_width"
            )
            val color by animateColorAsState(
                targetValue = if (it == selectedIndex) selectedColor else unselectedColor,
                label = "TabIndicator_animated_color"
            )
            // CircleShape rounds the ends fully, so the widened selected dot becomes a capsule.
            Box(
                modifier = Modifier
                    .background(color, CircleShape)
                    .size(width, height)
            )
        }
    }
}
