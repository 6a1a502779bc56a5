package returninguser.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FilterChip
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import ui.sizes.DividerSizes
import ui.sizes.FontSizes

/**
 * General Chip component for the Returning User feature.
 *
 * Displays a styled chip with text and a selection state.
 *
 * @param text The label text displayed inside the chip.
 * @param selected Whether the chip is in the selected state.
 * @param onClick Callback invoked when the chip is clicked.
 * @param modifier The modifier applied to the chip.
 * @param fillWidth If true, the label text takes the remaining width inside the chip; otherwise, it wraps its content.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ReturningUserChip(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    fillWidth: Boolean = false
) {
    // Selected chips drop the border so the filled background alone marks the edge; unselected
    // chips get a thin outline on a white background. Boldness comes from the font family chosen
    // by selection, not from fontWeight. Modifier.weight is available because FilterChip content
    // runs in a RowScope.
    FilterChip(
        modifier = modifier,
        selected = selected,
        onClick = onClick,
        border = if (selected) null else BorderStroke(
            DividerSizes.size1,
            ExtendedColors.extraColor14
        ),
        colors = ChipDefaults.filterChipColors(
            backgroundColor = Color.White,
            contentColor = ExtendedColors.extraColor18,
            selectedBackgroundColor = ExtendedColors.extraColor08,
            selectedContentColor = Color.White
        ),
        content = {
            Text(
                text = text,
                modifier = if (fillWidth) Modifier.weight(1f) else Modifier,
                fontSize = FontSizes.fontSize12,
                fontWeight = FontWeight.Normal,
                fontFamily = if (selected) AppFonts.boldFamily() else AppFonts.regularFamily(),
                textAlign = TextAlign.Center
            )
        }
    )
}
