/*
 * Shows a rounded, elevated card with a round brand logo beside a volume label in one row. The
 * logo URL may be null and is handed to AsyncImage along with a placeholder. The volume arrives as
 * an AnnotatedString, so the caller controls its inline styling. The caller's modifier applies
 * only to the outer card.
 */
package com.obvivio.nfc_actions.water_tag.presentation.view.components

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
import com.obvivio.common_compose.image.AsyncImage
import de0.StatusModels
import app.theme3.AppFonts
import n50.AppDimens2
import n50.AppTypography
import n50.ElevationTokens
import n50.Spacing

@Composable
fun InfoCardItem(
    brandLogo: String?,
    currentBottleVolume: AnnotatedString,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(Spacing.regular()),
        backgroundColor = MaterialTheme.colors.surface,
        elevation = ElevationTokens.standard()
    ) {
        // The same spacing token sets both the inner padding and the gap between the logo and the
        // text, so the layout stays even.
        Row(
            modifier = Modifier
                .padding(Spacing.regular()),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(Spacing.regular())
        ) {
            // Width and height use the same size, so the image is square. RoundedCornerShape(50)
            // then clips it to a circle, and Crop fills that circle without leaving bars. A null
            // contentDescription marks the logo as decorative for accessibility services.
            AsyncImage(
                imageUrl = brandLogo,
                contentDescription = null,
                modifier = Modifier
                    .height(AppDimens2.iconSize())
                    .width(AppDimens2.iconSize())
                    .clip(RoundedCornerShape(50)),
                contentScale = ContentScale.Crop,
                placeholder = StatusModels.brandLogo
            )
            // Any font size or family set in the string's own spans takes precedence over the
            // fontSize and fontFamily given here.
            Text(
                text = currentBottleVolume,
                fontSize = AppTypography.textSize(),
                fontFamily = AppFonts.bodyFont()
            )
        }
    }
}
