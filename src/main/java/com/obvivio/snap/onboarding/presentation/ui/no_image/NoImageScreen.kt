/*
 * Renders the screen shown when no image result is available: an image loaded from a URL, a title
 * and a subtitle, then one or two call-to-action buttons pinned at the bottom. All text, the image
 * URL and the deeplinks come from the NoImageFound state, and the parent supplies the click
 * callbacks. Each button logs an analytics action, passes its deeplink to onDeeplinkClick and then
 * calls onCloseClick, so the deeplink is handed off before the screen is closed. A screen-view
 * event is logged when the screen enters composition.
 */
package com.obvivio.snap.onboarding.presentation.ui.no_image

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import com.obvivio.snap.onboarding.presentation.MireVikUiState
import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.base_compose.components.button.HmeOutlineButton
import compose.spacer.HeightSpacer
import app.drararo.SnapAnalytics
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import ui.image.AsyncImage
import ui.sizes.FontSizes
import ui.sizes.GapSizes

@Composable
internal fun NoImageScreen(
    state: MireVikUiState.NoImageFound,
    onObCloseClick: () -> Unit,
    onCloseClick: () -> Unit,
    onDeeplinkClick: (deepLink: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on Unit, so the view is logged once each time this screen enters composition, not on
    // every recomposition; leaving and coming back logs it again.
    LaunchedEffect(Unit) {
        SnapAnalytics.logScreenView("no_foods_detected_screen")
    }
    Column(
        modifier = modifier
            .padding(bottom = GapSizes.instance.size16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives this column all the height left over after the buttons and spacers,
        // which keeps the buttons at the bottom. The scroll lets long text move within that space
        // instead of pushing the buttons off screen.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
            modifier = Modifier
                .fillMaxWidth(0.80f)
                .weight(weight = 1f)
                .verticalScroll(rememberScrollState())
        ) {
            // aspectRatio takes width divided by height, so the height follows from the width: at
            // 300 px wide the image box is about 328 px tall, and ContentScale.Fit scales the
            // picture to fit inside that box.
            val imageRatio = 0.91542286f
            AsyncImage(
                model = state.imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth(0.90f)
                    .aspectRatio(imageRatio),
                contentScale = ContentScale.Fit
            )
            HeightSpacer(height = GapSizes.instance.size32)
            Text(
                text = state.title,
                fontSize = FontSizes.LargeFontSizes.instance.fontSize24,
                fontFamily = AppFonts.heading(),
                textAlign = TextAlign.Center,
                color = ExtendedColors.instance.extraColor03,
                modifier = Modifier.fillMaxWidth()
            )
            HeightSpacer(height = GapSizes.instance.size16)
            Text(
                text = state.subtitle,
                fontSize = FontSizes.instance.fontSize14,
                fontFamily = AppFonts.body(),
                textAlign = TextAlign.Center,
                color = ExtendedColors.instance.extraColor03,
                modifier = Modifier.fillMaxWidth()
            )
        }
        HmeButton(
            onClick = {
                // Without a camera deeplink the onboarding is simply closed
                when {
                    // Only a non-empty camera deeplink takes this branch. An empty string falls
                    // through to onObCloseClick, and onCloseClick is not called on that path.
                    state.cameraCtaDeeplink.isNotEmpty() -> {
                        SnapAnalytics.logNewSnapAction("snap_pic_now_cta")
                        onDeeplinkClick.invoke(state.cameraCtaDeeplink)
                        // This runs after the deeplink has been passed on, so the parent receives
                        // the navigation target before it is told to close.
                        onCloseClick()
                    }

                    else -> onObCloseClick()
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = GapSizes.instance.size16),
            content = {
                Text(
                    text = state.cameraCtaText,
                    fontSize = FontSizes.instance.fontSize14,
                    fontFamily = AppFonts.heading()
                )
            }
        )
        HeightSpacer(height = GapSizes.instance.size8)
        // Copying these into local vals lets the null checks below smart-cast them to non-null
        // String, so the lambda and Text can use them directly.
        val galleryCtaText = state.galleryCtaText
        val galleryCtaDeeplink = state.galleryCtaDeeplink
        // The outline button appears only when both the text and the deeplink are non-null and
        // non-empty. If either is missing, only the primary button is shown, although the 8-unit
        // spacer above is still drawn.
        if (!galleryCtaText.isNullOrEmpty() && !galleryCtaDeeplink.isNullOrEmpty()) {
            HmeOutlineButton(
                onClick = {
                    SnapAnalytics.logNewSnapAction("snap_from_gallery_cta")
                    onDeeplinkClick.invoke(galleryCtaDeeplink)
                    onCloseClick()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = GapSizes.instance.size16),
                border = BorderStroke(
                    ButtonDefaults.OutlinedBorderSize, MaterialTheme.colors.primary
                ),
                colors = ButtonDefaults.outlinedButtonColors(backgroundColor = MaterialTheme.colors.background),
                content = {
                    Text(
                        text = galleryCtaText,
                        fontSize = FontSizes.instance.fontSize14,
                        fontFamily = AppFonts.heading()
                    )
                }
            )
        }
    }
}
