/*
 * Draws a themed card, centered horizontally, with a cropped image, a bold title, centered details
 * text and a full-width outlined button that has an icon and a label. The image URL and all text
 * come from the NoAppointments UI data. The only interaction is the button, which calls
 * onBookClick.
 */
package zenrovia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppIcon
import com.obvivio.brew.BrewTheme as AppTheme
import n50.AppDimens
import com.obvivio.brew.AppCard
import com.obvivio.brew.outlinedButtonCustom
import com.obvivio.brew.text
import com.obvivio.base_compose.image.BaseAsyncImage
import com.obvivio.basic.R

/**
 * The caller's modifier is applied only to the outer card. Inner layouts build fresh modifiers, so
 * any size or placement set by the caller affects the card as a whole.
 */
@Composable
fun NoAppointmentsCard(
    modifier: Modifier = Modifier,
    uiData: USZenroViaUIData.NoAppointments,
    onBookClick: () -> Unit
) {
    AppCard(
        modifier = modifier,
        shape = AppTheme.shapes.medium,
        backgroundColor = AppTheme.colors.surface
    ) {
        // Pads the content 16dp inside the card and puts 16dp between the image, the text block
        // and the button. wrapContentHeight lets the column take the height its content needs.
        Column(
            modifier = Modifier.wrapContentHeight().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null content description means accessibility services skip the image. Crop fills
            // the 120dp square and trims any overflow.
            BaseAsyncImage(
                url = uiData.imageUrl,
                contentDescription = null,
                modifier = Modifier.size(120.dp),
                scale = ContentScale.Crop
            )

            // Groups the title and details with an 8dp gap, tighter than the outer 16dp spacing.
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                text(
                    uiData.title,
                    style = AppTheme.typography.titleStyle,
                    color = AppTheme.colors.onSurface,
                    fontWeight = AppTheme.fontWeight.bold
                )

                // Only the details set TextAlign.Center, so wrapped lines stay centered. The block
                // itself is centered by the column alignment.
                text(
                    uiData.details,
                    style = AppTheme.typography.bodyStyle,
                    color = AppTheme.colors.secondaryText,
                    textAlign = TextAlign.Center,
                    fontWeight = AppTheme.fontWeight.regular
                )
            }

            // The icon has a fixed content description, while the label beside it shows
            // uiData.ctaText.
            outlinedButtonCustom(
                onClick = onBookClick,
                contentPadding = PaddingValues(vertical = 12.dp, horizontal = 12.dp),
                modifier = Modifier.fillMaxWidth(),
                elevation = AppDimens.buttonElevation,
                content = {
                    AppIcon(
                        painter = painterResource(R.drawable.bookAppointmentIcon),
                        contentDescription = "Book an appointment",
                        modifier = Modifier.size(AppDimens.iconSize),
                    )
                    text(uiData.ctaText)
                }
            )
        }
    }
}
