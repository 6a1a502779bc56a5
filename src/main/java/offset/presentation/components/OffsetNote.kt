/*
 * Draws offset notes. OffsetNote renders a single line of text with a small circular dot before
 * it. OffsetNotesLabel renders a full-width text label. Both use the theme's primaryVariant color
 * and a minimum height of ImageSizes.size48, and they differ in font size and font family.
 */
package offset.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import app.theme3.AppFonts.bodyFontFamily
import app.theme3.AppFonts.labelFontFamily
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import ui.sizes.LayoutSizes

@Composable
fun OffsetNote(
    text: String,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first. Padding comes after heightIn, so the size48 minimum
    // covers the whole row, including the size4 vertical padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = ImageSizes.size48)
            .padding(vertical = GapSizes.size4),
        horizontalArrangement = Arrangement.spacedBy(GapSizes.size8),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The dot is a fixed LayoutSizes.size8 box with no content. Because the row uses
        // CenterVertically, the dot lines up with the vertical middle of the whole text block, not
        // with its first line, when the text wraps.
        Box(
            modifier = Modifier
                .background(MaterialTheme.colors.primaryVariant, CircleShape)
                .clip(CircleShape)
                .size(LayoutSizes.size8)
        )

        // weight(1f) gives the text all the width left after the dot and the size8 gap. Long notes
        // therefore wrap onto more lines instead of running past the row.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colors.primaryVariant,
            fontSize = FontSizes.fontSize14,
            fontFamily = bodyFontFamily()
        )
    }
}

@Composable
fun OffsetNotesLabel(
    label: String,
    modifier: Modifier = Modifier
) {
    // The size48 minimum includes the size16 padding above and below. When the text height plus
    // twice size16 is less than size48, wrapContentHeight keeps the text at its own height and
    // centers it vertically in the extra space.
    Text(
        text = label,
        modifier = modifier.heightIn(min = ImageSizes.size48)
            .padding(vertical = GapSizes.size16)
            .wrapContentHeight()
            .fillMaxWidth(),
        color = MaterialTheme.colors.primaryVariant,
        fontSize = FontSizes.fontSize16,
        fontFamily = labelFontFamily()
    )
}
