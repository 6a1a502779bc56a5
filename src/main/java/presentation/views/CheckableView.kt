/*
 * Renders a full-width selectable row with a title, an optional subtitle and a trailing checkbox
 * icon. Two flags on the data drive everything: isSelected picks the icon, its tint and backing,
 * and the border colour, while enabled picks the text colours, the title strikethrough and whether
 * taps reach the callback. The whole CheckableViewData is passed back to onClick, so the caller
 * decides what selection change follows.
 */
package presentation.views

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.Image
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme


@Composable
internal fun CheckableView(
  data: CheckableViewData,
  onClick: (view: CheckableViewData) -> Unit,
) {
    val isSelected = data.isSelected
    val title = data.title
    // A null subtitle becomes an empty string, so the later blank check hides the spacer and
    // subtitle text alike for null, empty or whitespace-only values.
    val subtitle = data.subTitle.orEmpty()

    // The icon, tint and backing below all follow isSelected, but they are drawn only when the row
    // is enabled.
    val icon = if (isSelected) R.drawable.checkboxChecked else R.drawable.checkboxUnchecked
    val iconTint =
      if (isSelected) BrewColorPalette.highlight else BrewColorPalette.muted
    val borderColor =
      if (isSelected) BrewColorPalette.accent else BrewTheme.colors.border
    val backgroundColor =
      if (isSelected) BrewColorPalette.accent.copy(alpha = 0.1f) else Color.Transparent
    val shape = RoundedCornerShape(16.dp)
    val textColor =
      if (data.enabled) BrewTheme.colors.textPrimary else BrewColorPalette.muted
    // Disabled rows strike through the title and mute both text colours rather than hiding the
    // row.
    val titleStyle = BrewTheme.typography.title.copy(
        textDecoration = if (data.enabled) TextDecoration.None else TextDecoration.LineThrough,
    )

    // Clip comes before clickable so the press ripple stays inside the rounded corners, and
    // padding comes last so the 16dp inset is still part of the tappable area.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, borderColor, shape)
            .defaultMinSize(minHeight = 56.dp)
            .clip(shape)
            // Clicks are ignored while the item is disabled.
            .clickable { if (data.enabled) onClick.invoke(data) }
            .padding(16.dp),
    ) {
        // Weight 1 gives the text column all width left after the icon, so long titles ellipsize
        // on one line instead of pushing the checkbox off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                color = textColor,
                style = titleStyle,
                fontWeight = BrewTheme.fontWeight.regular,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            if (subtitle.isNotBlank()) {
                Spacer(modifier = Modifier.height(4.dp))
                val subTitleStyle = BrewTheme.typography.subtitle
                Text(
                    text = subtitle,
                    color = if (data.enabled) BrewTheme.colors.textSecondary else BrewColorPalette.muted,
                    style = subTitleStyle,
                    fontWeight = BrewTheme.fontWeight.regular,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
        }
        // With showCheckBoxAlways false, an unselected row shows no icon at all; a disabled row
        // never shows one, even if it is selected.
        if ((data.showCheckBoxAlways || isSelected) && data.enabled) {
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .background(
                        color = backgroundColor,
                        shape = RoundedCornerShape(24.dp),
                    ),
                colorFilter = ColorFilter.tint(iconTint),
            )
        }
    }
}
