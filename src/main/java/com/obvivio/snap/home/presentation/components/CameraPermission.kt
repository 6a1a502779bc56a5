/*
 * Draws a camera overlay: a round, see-through icon badge above a text label, centered in the
 * caller's box and shifted by an offset that depends on screen density. The same displayText is
 * both the icon's accessibility description and the visible label.
 */
package com.obvivio.snap.home.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import com.obvivio.brew.BrewTheme as AppTheme
import theme.AppColors

import n50.Spacing

/**
 * Centered circular icon with a label below it, shifted by [contentOffset].
 */
@Composable
fun CameraOverlayView(
    contentOffset: (Density) -> IntOffset,
    displayText: String,
    vector: ImageVector,
    modifier: Modifier = Modifier,
) {
    // The Column's own align(Center) overrides the TopStart default, so the content stays
    // centered.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Order matters: the offset lambda comes last and is applied at placement with the current
        // Density. It moves the centered column without changing its measured size.
        Column(
            modifier = Modifier
                .wrapContentSize()
                .padding(
                    bottom = Spacing.contentPadding(),
                )
                .align(Alignment.Center)
                .offset(contentOffset),
            verticalArrangement =
                Arrangement.spacedBy(
                    Spacing.itemSpacing(),
                    alignment = Alignment.CenterVertically,
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Clipping before background keeps the 20% alpha fill inside the circle. The padding
            // that follows shrinks the glyph inside the 56dp badge, so 8dp of padding leaves a
            // 40dp icon.
            Icon(
                imageVector = vector,
                contentDescription = displayText,
                modifier =
                    Modifier
                        .size(56.dp)
                        .clip(CircleShape)
                        .background(
                            color = MaterialTheme.colors.surface.copy(alpha = 0.2f),
                            shape = CircleShape,
                        ).padding(Spacing.contentPadding()),
                tint = AppColors.contentColor(),
            )
            // Side padding keeps the label away from the edges of the column, which only wraps its
            // widest child.
            Text(
                text = displayText,
                modifier =
                    Modifier.padding(horizontal = Spacing.contentPadding()),
                color = AppColors.contentColor(),
                fontWeight = AppTheme.fontWeights.label,
                style = AppTheme.typography.labelStyle,
            )
        }
    }
}
