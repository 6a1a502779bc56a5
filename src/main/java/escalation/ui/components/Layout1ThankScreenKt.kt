/*
 * Renders a thank-you screen from a ThankScreenLayout1 quiz state as a top-aligned, horizontally
 * centred column: a close button, an icon, a heading, a subheading, an optional label and a
 * full-width call-to-action button. The icon loads from a URL when one is given. The local
 * fallback image both stands in for a missing URL and fills the placeholder slot while loading.
 * The state is only read here, and user actions leave through the two callbacks.
 */
package escalation.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.assets.ImageAssets
import app.assets.fallback
import app.jalledor.QuizState.ThankScreenLayout1 as ThankScreenLayout1State
import app.theme3.AppFonts
import app.theme3.ExtendedColors

import components.button.CloseIconButton
import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.base_compose.VerticalSpacer

import ui.image.AsyncImageWithPlaceholder

import ui.sizes.AvatarSizes
import ui.sizes.FontSizes
import ui.sizes.GapSizes

/**
 * Padding comes before size, so the 56 avatar size applies inside the 12-gap padding and the image
 * takes up 56 plus that padding on each side.
 */
@Composable
private fun fallbackImage(modifier: Modifier = Modifier) {
    Image(
        ImageAssets.fallback,
        contentDescription = null,
        modifier = modifier
            .padding(GapSizes.instance.size12)
            .size(AvatarSizes.size56)
    )
}

@Composable
fun layout1ThankScreen(
    uiState: ThankScreenLayout1State,
    onCloseClick: () -> Unit,
    onDeeplinkClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {
        // Aligning this child to End overrides the column's centred alignment for the close button
        // only.
        CloseIconButton(onCloseClick, modifier = Modifier.align(Alignment.End))
        VerticalSpacer(GapSizes.instance.size24)
        // With a null URL no load is attempted and the fallback is drawn directly at its own size
        // rather than at the 80 avatar size.
        if (uiState.iconUrl != null) {
            AsyncImageWithPlaceholder(
                model = uiState.iconUrl,
                contentDescription = null,
                placeholderContent = { fallbackImage() },
                modifier = Modifier.size(AvatarSizes.size80)
            )
        } else {
            fallbackImage()
        }
        VerticalSpacer(GapSizes.instance.size16)
        Text(
            text = uiState.heading,
            fontSize = FontSizes.LargeFontSizes.instance.fontSize20,
            fontFamily = AppFonts.primaryFamily,
            color = ExtendedColors.instance.extraColor08,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(horizontal = GapSizes.instance.size32)
        )
        VerticalSpacer(GapSizes.instance.size8)
        Text(
            text = uiState.subHeading,
            fontSize = FontSizes.instance.fontSize12,
            fontFamily = AppFonts.secondaryFamily,
            color = ExtendedColors.instance.extraColor05,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(horizontal = GapSizes.instance.size16)
        )
        // This gap is a fixed 40.dp and does not come from GapSizes.
        VerticalSpacer(40.dp)
        // The label and the spacer after it are both skipped when labelText is null, so no extra
        // gap appears above the button.
        if (uiState.labelText != null) {
            Text(
                text = uiState.labelText,
                fontSize = FontSizes.instance.fontSize14,
                fontFamily = AppFonts.secondaryFamily,
                color = ExtendedColors.instance.extraColor08,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(horizontal = GapSizes.instance.size16)
            )
            VerticalSpacer(GapSizes.instance.size16)
        }
        // Tapping passes ctaDeeplink to onDeeplinkClick first and only then calls onCloseClick, so
        // the caller handles the deeplink before the screen is closed.
        HmeButton(
            onClick = {
                onDeeplinkClick(uiState.ctaDeeplink)
                onCloseClick()
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = GapSizes.instance.size16)
        ) {
            Text(
                text = uiState.ctaText,
                fontSize = FontSizes.instance.fontSize14,
                fontFamily = AppFonts.primaryFamily
            )
        }
        VerticalSpacer(GapSizes.instance.size24)
    }
}
