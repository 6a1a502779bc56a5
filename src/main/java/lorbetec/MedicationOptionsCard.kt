/*
 * Renders a white rounded card from a MedicationOptionsCardData: a centered title and subtitle, a
 * tappable remote image, an info box and a full-width button, stacked top to bottom. The same
 * onButtonClick callback is wired to both the image box and the button, so tapping either one
 * triggers the same action. Styling comes from BrewTheme and the imported palette, except for the
 * card and info box backgrounds, which are fixed colors.
 */
package lorbetec

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.button as BrewPrimaryButton
import com.obvivio.brew.BrewTheme

import imageloader.RemoteImage

import com.obvivio.brew.AppText

@Composable
fun MedicationOptionsCard(
    data: MedicationOptionsCardData,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Clip comes before background and padding, so the white fill follows the rounded corners and
    // the 16dp padding sits inside the filled area.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AppText(
            text = data.title,
            color = BrewTheme.colors.textPrimary,
            style = BrewTheme.typography.title,
            modifier = Modifier.fillMaxWidth(),
            fontWeight = BrewTheme.fontWeight.title,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(4.dp))
        // Unlike the title, the subtitle keeps its natural width, so TextAlign.Center only affects
        // wrapped lines; the Column's CenterHorizontally alignment centers the block itself.
        AppText(
            text = data.subtitle,
            color = BrewTheme.colors.textSecondary,
            style = BrewTheme.typography.subtitle,
            fontWeight = BrewTheme.fontWeight.subtitle,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(20.dp))

        // The box is at least 380dp tall, while the image height is its width divided by 0.75. At
        // a width of 300dp the image is 400dp tall, but below about 285dp the image is shorter
        // than the box and the imageBackground color shows beneath it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 380.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(BrewColorPalette.imageBackground)
                .clickable { onButtonClick() }
        ) {
            RemoteImage(
                model = data.medicationImageUrl,
                contentDescription = "Medication options",
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(0.75f),
                contentScale = ContentScale.Crop
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(Color(0xFFEBFBF5))
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            // The text is start-aligned inside a center-aligned box, so it only appears centered
            // when it is narrower than the box.
            AppText(
                text = data.infoText,
                color = BrewTheme.colors.textPrimary,
                style = BrewTheme.typography.body,
                fontWeight = BrewTheme.fontWeight.body,
                textAlign = TextAlign.Start
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        BrewPrimaryButton(
            text = data.buttonText,
            onClick = onButtonClick,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
