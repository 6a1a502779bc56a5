/*
 * Renders an onboarding screen from an IntermediateV2 state: a centred block with an image, title
 * and subtitle, above a primary button that always shows and an outlined button that may not. Each
 * button sends its own deeplink to onDeeplinkClick and then calls onCloseClick, so the host both
 * navigates and dismisses. An analytics launch source is logged when the screen enters
 * composition.
 */
package com.obvivio.snap.onboarding.presentation.ui.intermediate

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import com.obvivio.snap.onboarding.presentation.MireVikUiState
import app.drararo.SnapAnalytics
import ui.image.AsyncImage
import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.base_compose.components.button.HmeOutlineButton
import compose.spacer.HeightSpacer
import ui.sizes.FontSizes
import ui.sizes.FontSizes.LargeFontSizes
import ui.sizes.GapSizes
import app.theme3.AppFonts
import app.theme3.ExtendedColors

@Composable
internal fun IntermediateV2Screen(
    state: MireVikUiState.IntermediateV2,
    onObCloseClick: () -> Unit,
    onCloseClick: () -> Unit,
    onDeeplinkClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on Unit, this runs once each time the screen enters composition, not on recomposition
    // or state changes; leaving and coming back logs again.
    LaunchedEffect(Unit) {
        SnapAnalytics.logLaunchSource("auto_track_manual_flow_landing_screen")
    }
    Column(
        modifier = modifier.padding(bottom = GapSizes.size16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1f) gives this block all height left after the buttons, keeping them at the
        // bottom, and verticalScroll lets tall content scroll inside that space. On a 360 dp wide
        // parent the block is 360 × 0.7222222 ≈ 260 dp wide.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.7222222f)
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The image takes 90% of the block width, and aspectRatio is width over height: a 260
            // dp block gives a 234 dp wide image about 234 / 0.91542286 ≈ 255.6 dp tall. With no
            // content description, accessibility services skip it.
            AsyncImage(
                model = state.imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .aspectRatio(0.91542286f),
                contentScale = ContentScale.Fit,
            )
            HeightSpacer(height = GapSizes.size32)
            Text(
                text = state.title,
                modifier = Modifier.fillMaxWidth(),
                color = ExtendedColors.extraColor03,
                fontSize = LargeFontSizes.fontSize24,
                fontFamily = AppFonts.bold(),
                textAlign = TextAlign.Center,
            )
            HeightSpacer(height = GapSizes.size16)
            Text(
                text = state.subtitle,
                modifier = Modifier.fillMaxWidth(),
                color = ExtendedColors.extraColor05,
                fontSize = FontSizes.fontSize14,
                fontFamily = AppFonts.regular(),
                textAlign = TextAlign.Center,
            )
        }
        // remember is keyed on state and both callbacks, so the lambda is rebuilt only when one of
        // them changes and never holds a stale deeplink. The deeplink is handed over before the
        // close call.
        HmeButton(
            onClick = remember(state, onDeeplinkClick, onCloseClick) {
                {
                    onDeeplinkClick(state.cameraCtaDeeplink)
                    onCloseClick()
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = GapSizes.size16),
        ) {
            Text(
                text = state.cameraCtaText,
                fontSize = FontSizes.fontSize14,
                fontFamily = AppFonts.bold(),
            )
        }
        // This gap stays even when the outlined button is hidden, leaving 16 dp below the primary
        // button.
        HeightSpacer(height = GapSizes.size16)
        // Both the text and the deeplink must be non-empty; if either is empty, only the primary
        // button shows.
        if (state.galleryCtaText.isNotEmpty() && state.galleryCtaDeeplink.isNotEmpty()) {
            // A primary-coloured border over the theme background sets this button apart from the
            // filled primary one.
            HmeOutlineButton(
                onClick = remember(state, onDeeplinkClick, onCloseClick) {
                    {
                        onDeeplinkClick(state.galleryCtaDeeplink)
                        onCloseClick()
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = GapSizes.size16),
                border = BorderStroke(
                    ButtonDefaults.OutlinedBorderSize,
                    MaterialTheme.colors.primary,
                ),
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = MaterialTheme.colors.background,
                ),
            ) {
                Text(
                    text = state.galleryCtaText,
                    fontSize = FontSizes.fontSize14,
                    fontFamily = AppFonts.bold(),
                )
            }
        }
    }
}
