/*
 * Draws a horizontal divider as a full-width box filled with one color, by default the theme's
 * divider color at 1dp thick, optionally inset from the start edge.
 */
package com.obvivio.brew

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.obvivio.brew.BrewTheme as AppTheme

@Composable
fun Divider(
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.divider,
    thickness: Dp = 1.dp,
    startPadding: Dp = 0.dp
) {
    // The start padding is chained after the caller's modifier, so the line shrinks from the start
    // edge and fills what remains; zero padding leaves the modifier unchanged.
    val adjustedModifier = if (startPadding != 0.dp) {
        modifier.then(Modifier.padding(start = startPadding))
    } else {
        modifier
    }
    // Hairline becomes one physical pixel: at density 2.75 the thickness is 1/2.75 ≈ 0.36dp, which
    // is one pixel on screen.
    val targetThickness = if (thickness == Dp.Hairline) {
        (1f / LocalDensity.current.density).dp
    } else {
        thickness
    }
    Box(
        modifier = adjustedModifier
            .fillMaxWidth()
            .height(targetThickness)
            .background(color = color)
    )
}
