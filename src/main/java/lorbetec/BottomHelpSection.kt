/*
 * Draws a help banner: a round image on the left, a bold title with an optional subtitle in the
 * middle, and a tappable rounded button on the right. BottomHelpSection reads every value from
 * BottomHelpSectionData and passes the image URL and button text to two private composables. A
 * button tap first logs an analytics event, then passes the data's deeplink string to the caller's
 * onButtonClick, so the caller decides what to do with it.
 */
package lorbetec

import analytics.Analytics
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.brew.AppIcon
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.text
import com.obvivio.brew.AppText
import com.obvivio.base_compose.image.BaseAsyncImage
import viewutils.TextUtils2

/**
 * The caller's modifier is applied only to the outer Row; each child builds its own modifiers.
 */
@Composable
fun BottomHelpSection(
    data: BottomHelpSectionData,
    onButtonClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ChatBubbleIcon(imageUrl = data.imageUrl)

        Spacer(modifier = Modifier.width(12.dp))

        // weight(1f) gives this column whatever width is left after the icon, both 12dp spacers
        // and the button are measured, so long text gets less room instead of pushing the button
        // off screen.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AppText(
                text = data.title,
                textStyle = AppTheme.typography.textStyle,
                fontWeight = AppTheme.fontWeight.bold,
                color = AppTheme.colors.textPrimary
            )

            // When TextUtils2.hasText rejects the subtitle, only the title is drawn, and the row's
            // vertical centering lines it up with the icon.
            if (TextUtils2.hasText(data.subtitle)) {
                AppText(
                    text = data.subtitle,
                    textStyle = AppTheme.typography.textStyle,
                    fontWeight = AppTheme.fontWeight.regular,
                    color = AppTheme.colors.textPrimary
                )
            }
        }

        Spacer(modifier = Modifier.width(12.dp))

        // Button on right
        HelpButton(
            text = data.buttonText,
            onClick = {
                Analytics.logEvent("click_get_expert_help_snack_bar")
                onButtonClick(data.deeplink)
            }
        )
    }
}

/**
 * The 48dp box is clipped to a circle. The image fills it and is cropped, so a non-square image
 * covers the whole circle without empty bands. The null description marks the image as decorative.
 */
@Composable
private fun ChatBubbleIcon(
    modifier: Modifier = Modifier,
    imageUrl: String
) {
    Box(
        modifier = modifier
            .size(48.dp)
            .clip(CircleShape),
        contentAlignment = Alignment.Center
    ) {
        BaseAsyncImage(
            url = imageUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            scale = ContentScale.Crop
        )
    }
}

/**
 * Modifier order matters here. Clip comes before background so the fill has rounded corners.
 * Clickable comes before padding so the padded area also takes taps, and the touch feedback stays
 * inside the rounded shape.
 */
@Composable
private fun HelpButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(BrewColorPalette.palette57)
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        text(
            text = text,
            textStyle = AppTheme.typography.textStyle,
            color = Color.White,
            fontWeight = AppTheme.fontWeight.regular
        )

        // A 16dp white icon drawn after the label, with no accessibility description.
        AppIcon(
            imageVector = ImageVector.vectorResource(R.drawable.Q),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = Color.White
        )
    }
}
