/*
 * Renders a promotional plan card in Jetpack Compose from a nullable HPlusCardData, showing each
 * missing field as an empty string. HPlusCard puts a centred section title above HPlusPlanCard.
 * HPlusPlanCard draws a black rounded panel that holds the image header from TopHPlusSection and a
 * call-to-action button. The panel and the button both log the same analytics event and then pass
 * ctaUrl, or an empty string, to the caller's onClick, so navigation is left to the caller. No
 * state is kept between compositions.
 */
package plan.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.brew.ButtonDefaults as BrewButtonDefaults
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.ButtonWithStyle
import analytics.Analytics
import app.plans.cards.HPlusCardData
import com.obvivio.base_compose.image.BaseAsyncImage
import com.obvivio.brew.AppText

/**
 * onClick defaults to a no-op, so a caller that omits it gets the analytics event but no
 * navigation. Only the outer column takes the caller's modifier; the inner card always fills the
 * width.
 */
@Composable
fun HPlusCard(
    cardData: HPlusCardData?,
    modifier: Modifier = Modifier,
    onClick: (String) -> Unit = {}
) {
    Column(
        modifier = modifier.fillMaxWidth().background(Color.Transparent),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AppText(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            text = cardData?.sectionTitle ?: "",
            color = BrewColorPalette.textPrimary,
            fontWeight = BrewTheme.fontWeight.bold,
            textAlign = TextAlign.Center,
            style = BrewTheme.typography.headline
        )
        HPlusPlanCard(cardData = cardData, onClick = onClick)

    }
}

@Composable
private fun HPlusPlanCard(
    cardData: HPlusCardData?,
    onClick: (String) -> Unit = {}
) {
    // Modifier order matters here. Clip comes before background, so the black fill follows the
    // 16dp corners. Padding comes after background, so the 24dp bottom space stays black.
    // Clickable comes last, so the whole padded panel is the tap target.
    Column(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(Color.Black).padding(
            bottom = 24.dp
        ).clickable {
            // The event is logged before onClick on every tap, even when ctaUrl is null and an
            // empty string is passed on.
            Analytics.logEvent("click_ixtevo_plus_card")
            onClick(cardData?.ctaUrl ?: "")
        },
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TopHPlusSection(
            imageUrl = cardData?.bgImgUrl ?: "",
            title = cardData?.title ?: "",
            description = cardData?.description ?: "",
            priceText = cardData?.priceText ?: ""
        )

        // The button repeats the panel's logging and callback. Its own clickable consumes its
        // taps, so a tap on the button fires this handler once and not the panel's as well.
        ButtonWithStyle(
            text = cardData?.ctaText ?: "",
            onClick = {
                Analytics.logEvent("click_ixtevo_plus_card")
                onClick(cardData?.ctaUrl ?: "")
            },
            textStyle = BrewTheme.typography.labelLarge,
            modifier = Modifier.fillMaxWidth().height(40.dp).padding(horizontal = 16.dp),
            shape = BrewTheme.shapes.medium,
            colors = BrewButtonDefaults.buttonColors(
                backgroundColor = BrewColorPalette.accentBackground,
                contentColor = Color.White
            )
        )
    }

}

@Composable
private fun TopHPlusSection(
    imageUrl: String,
    title: String,
    description: String,
    priceText: String
) {
    // Background is applied before clip, so the accent fill itself is not rounded here; the
    // rounding comes from the parent panel's clip. In the overlay below, startY = 0.3f is measured
    // in pixels, so the gradient runs from nearly the top of the 326dp box down to 80% black at
    // the bottom, which darkens the area behind the text.
    Box(
        modifier = Modifier.fillMaxWidth().height(326.dp).background(
            BrewColorPalette.accentBackground
        ).clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // Null contentDescription marks the image as decorative for accessibility services.
        BaseAsyncImage(
            url = imageUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxSize().align(Alignment.Center),
        )

        // Gradient overlay at the bottom
        Box(
            modifier = Modifier.fillMaxSize().background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Color.Transparent,
                        Color.Black.copy(alpha = 0.8f)
                    ), startY = 0.3f
                )
            )
        )
        // Title and price column
        Column(
            modifier = Modifier.align(Alignment.BottomStart).padding(
                horizontal = 16.dp, vertical = 8.dp
            ).fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The text column is pinned to the bottom-start corner, so longer text grows upward
            // over the image rather than past the box.
            AppText(
                text = title,
                color = Color.White,
                fontWeight = BrewTheme.fontWeight.regular,
                style = BrewTheme.typography.titleLarge
            )

            AppText(
                text = description,
                color = Color.White,
                fontWeight = BrewTheme.fontWeight.regular,
                style = BrewTheme.typography.bodyMedium
            )
            AppText(
                text = priceText,
                color = Color.White,
                fontWeight = BrewTheme.fontWeight.medium,
                style = BrewTheme.typography.labelLarge
            )
        }
    }
}
