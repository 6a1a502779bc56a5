/*
 * Renders a flat, rounded card that holds a round thumbnail loaded from a URL next to a line of
 * styled text about the current bottle volume. The card, row and image use fixed theme sizes, and
 * only the outer modifier comes from the caller.
 */
package app.mellalor.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AnnotatedString
import ui.placeholder.Placeholders
import ui.image.AsyncImage
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes
import ui.sizes.NoSpacing
import app.theme3.AppFonts

@Composable
fun InfoCardItem(
    imageUrl: String?,
    currentBottleVolume: AnnotatedString,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(size = GapSizes.instance.size16),
        backgroundColor = MaterialTheme.colors.surface,
        border = null,
        elevation = NoSpacing.size0,
    ) {
        // The row pads its content on every side, puts a fixed gap between the image and the text,
        // and centres both vertically.
        Row(
            modifier = Modifier.padding(all = GapSizes.instance.size16),
            horizontalArrangement = Arrangement.spacedBy(space = GapSizes.instance.size16),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Equal height and width with a 50% corner radius make a circle, and Crop fills that
            // square before clipping. The URL is passed on as the model as it is, even when null,
            // together with the default placeholder. A null description leaves the image
            // unannounced by accessibility services.
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .height(LayoutSizes.instance.size48)
                    .width(LayoutSizes.instance.size48)
                    .clip(RoundedCornerShape(percent = 50)),
                contentScale = ContentScale.Crop,
                placeholderRes = Placeholders.DEFAULT,
            )

            // Taking an AnnotatedString lets the caller style parts of the volume text, with the
            // size and font set here as the base.
            Text(
                text = currentBottleVolume,
                fontSize = FontSizes.instance.fontSize14,
                fontFamily = AppFonts.bodyFont,
            )
        }
    }
}
