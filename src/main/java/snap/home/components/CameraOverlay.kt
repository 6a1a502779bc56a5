/*
 * Draws a camera overlay hint: a round, translucent icon above a caption. Both show the same text,
 * and they are stacked and centered inside a box that the caller sizes through the modifier. The
 * caller moves the stack with an offset lambda that runs with the current Density as receiver, so
 * it can convert dp values to pixels.
 */
package snap.home.components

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
import com.obvivio.brew.AppColors
import com.obvivio.brew.BrewTheme as AppTheme
import ui.sizes.GapSizes

@Composable
fun CameraOverlayView(
    contentOffset: Density.() -> IntOffset,
    displayText: String,
    vector: ImageVector,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Padding comes before align and offset, so the bottom gap is part of the centered block.
        // This pushes the visible icon and caption up by half that gap. align(Center) overrides
        // the Box's TopStart default for this child.
        Column(
            modifier = Modifier
                .wrapContentSize()
                .padding(bottom = GapSizes.instance.size16)
                .align(Alignment.Center)
                .offset {
                    // The lambda form of offset runs during placement, so a state change read
                    // inside it moves the column without recomposing it.
                    contentOffset()
                },
            verticalArrangement = Arrangement.spacedBy(
                GapSizes.instance.size8,
                Alignment.CenterVertically,
            ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Clip and background come before padding, so the translucent circle fills the full
            // 56dp and the glyph is inset by size16 on each side. If size16 were 16dp, the glyph
            // would get 56 - 2×16 = 24dp.
            Icon(
                imageVector = vector,
                contentDescription = displayText,
                modifier = Modifier
                    .size(56.dp)
                    .clip(CircleShape)
                    .background(
                        MaterialTheme.colors.surface.copy(alpha = 0.2f),
                        CircleShape,
                    )
                    .padding(GapSizes.instance.size16),
                tint = AppColors.palette20,
            )
            // The caption uses the icon's tint so both match, and horizontal padding keeps space
            // on each side inside the column.
            Text(
                text = displayText,
                modifier = Modifier.padding(horizontal = GapSizes.instance.size16),
                color = AppColors.palette20,
                fontWeight = AppTheme.fontWeight.medium,
                style = AppTheme.typography.caption,
            )
        }
    }
}
