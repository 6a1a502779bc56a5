/*
 * Draws a tappable header button from a FreemiumHeader. The item supplies the background, border
 * and text brushes, an optional leading icon URL and the label text. BrewTheme supplies the shape,
 * typography and minimum size.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.ButtonDefaults as ButtonDefaults2
import com.obvivio.brew.text
import com.obvivio.base_compose.image.BaseAsyncImage
import app.dashboard.items.FreemiumHeader

/**
 * The Row is itself the button. Size, shape, click handling and content padding all come from the
 * modifier chain below rather than from a button composable.
 */
@Composable
fun freemiumHeaderButton(freemium: FreemiumHeader, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The theme label style keeps its typography but takes the item's content brush, so the text
    // colouring comes from the data item.
    val textStyle = BrewTheme.typography.label.copy(brush = freemium.contentBrush)
    // One shape is shared by the background, border and clip, so the fill, outline and click area
    // line up exactly.
    val shape = BrewTheme.shapes.button
    // Modifier order matters here. The minimum size wraps everything, and clip precedes clickable
    // so the press indication stays inside the shape. Padding comes last, so the padded area is
    // part of the clickable surface. The icon appears only when leadIconUrl is non-null, drawn at
    // 16 dp with an empty loading slot. spacedBy(4.dp) puts 4 dp between the icon and the text.
    Row(
        modifier = modifier.defaultMinSize(
            minWidth = ButtonDefaults2.minWidth,
            minHeight = ButtonDefaults2.minHeight
        ).background(freemium.backgroundBrush, shape).border(1.dp, freemium.borderBrush, shape)
            .clip(shape).clickable(onClick = onClick)
            .padding(ButtonDefaults2.buttonContentPadding()),
        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
        content = {
            freemium.leadIconUrl?.let { leadIcon ->
                BaseAsyncImage(
                    url = leadIcon, contentDescription = null, modifier = Modifier.size(16.dp),
                    scale = ContentScale.Crop,
                    loading = {}
                )
            }
            text(
                text = freemium.text,
                style = textStyle,
                fontWeight = BrewTheme.fontWeight.medium

            )
        }
    )
}
