/*
 * Renders a centred card from a ComparePlansCardData: a title, a secondary sub-text line and a
 * full-width remote image, stacked top to bottom in one column. The caller's modifier is applied
 * only to the outer column, which always fills the available width. Inner elements build their own
 * modifiers.
 */
package lorbetec

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.obvivio.brew.BrewTheme

import imageloader.RemoteImage

import com.obvivio.brew.AppText

@Composable
fun ComparePlansCard(data: ComparePlansCardData, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title and the sub text get 16dp horizontal padding, but the image box does not, so
        // the image runs edge to edge while the text is inset.
        AppText(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = data.title,
            color = BrewTheme.colors.primaryText,
            fontWeight = BrewTheme.fontWeight.semiBold,
            textAlign = TextAlign.Center,
            style = BrewTheme.typography.titleMedium
        )

        // The gap is 8dp between title and sub text, and 16dp between the sub text and the image.
        Spacer(Modifier.height(8.dp))

        AppText(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = data.subText,
            color = BrewTheme.colors.secondaryText,
            fontWeight = BrewTheme.fontWeight.regular,
            textAlign = TextAlign.Center,
            style = BrewTheme.typography.bodySmall
        )

        Spacer(Modifier.height(16.dp))

        // Clipping the box to a 16dp rounded shape rounds the image's corners, because the image
        // is drawn inside the box.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // FillBounds stretches the image to fill its bounds without keeping its aspect ratio.
            // The content description is a fixed string whatever the data holds.
            RemoteImage(
                model = data.imageUrl,
                contentDescription = "Medication options",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillBounds
            )
        }
    }
}
