/*
 * Renders the last onboarding step from a PostReview state. A weighted upper column holds an
 * animated image, a pre-title, a title, a subtitle and an underlined privacy link. A divider, an
 * optional consent checkbox row and a full-width button sit at the bottom. Navigation is left to
 * the caller: taps only log analytics and invoke the supplied callbacks with deeplink strings from
 * the state. The checkbox keeps its checked flag locally and reports each change through
 * onConsentChecked, so the parent must record consent itself if it needs it.
 */
package com.obvivio.snap.onboarding.presentation.ui.post_review

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.obvivio.snap.onboarding.presentation.MireVikUiState.PostReview
import app.drararo.SnapAnalytics
import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.base_compose.HorizontalSpacer
import com.obvivio.base_compose.VerticalSpacer
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import compose.gif.AnimatedImage
import app.theme3.AppFonts
import app.theme3.ExtendedColors

/**
 * hideWhatsappConsent overrides the state. The consent row appears only when this is false and
 * state.whatsappConsentText is non-null.
 */
@Composable
fun PostReviewScreen(
    state: PostReview,
    onCtaClick: () -> Unit,
    onDeeplinkClick: (String) -> Unit,
    onPrivacyDeeplinkClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    hideWhatsappConsent: Boolean,
    onConsentChecked: (Boolean) -> Unit,
) {
    // Because the key is Unit, the launch-source event is logged once when the screen enters
    // composition, not on each recomposition. It runs again only if the composable leaves and
    // re-enters composition.
    LaunchedEffect(Unit) {
        SnapAnalytics.logLaunchSource("auto_snap_ob_all_set_screen")
    }
    // The inner column's weight(1f) takes all the height left after the divider, the consent row
    // and the button. Its children are centred vertically in that space, which keeps the bottom
    // block pinned to the bottom edge.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // ============ Top: content ============
        Column(
            modifier =
                Modifier
                    .weight(1f)
                    .padding(horizontal = GapSizes.size16, vertical = 0.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // ============ Image ============
            AnimatedImage(
                state.imageUrl,
                contentDescription = null,
                modifier =
                    Modifier
                        .fillMaxWidth(0.7f)
                        .aspectRatio(0.91542286f),
                contentScale = ContentScale.Fit,
            )

            VerticalSpacer(GapSizes.size24)

            // ============ Pre-title ============
            Text(
                text = state.preTitle,
                color = ExtendedColors.extraColor19,
                fontSize = FontSizes.fontSize16,
                fontFamily = AppFonts.poppins,
                textAlign = TextAlign.Center,
            )

            VerticalSpacer(GapSizes.size8)

            // ============ Title ============
            Text(
                text = state.title,
                color = ExtendedColors.extraColor03,
                fontSize = FontSizes.LargeFontSizes.fontSize24,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFonts.poppins,
                textAlign = TextAlign.Center,
            )

            VerticalSpacer(GapSizes.size24)

            // ============ Subtitle ============
            Text(
                text = state.subtitle,
                color = ExtendedColors.extraColor03,
                fontSize = FontSizes.fontSize14,
                fontFamily = AppFonts.inter,
                textAlign = TextAlign.Center,
            )
            VerticalSpacer(GapSizes.size24)
            // A null privacyText renders as empty text, but the clickable padded area remains, so
            // a tap there still logs and fires the callback. Modifier order matters here: clip
            // before clickable bounds the ripple to the medium shape, and padding after clickable
            // lies inside the touch target and enlarges it.
            Text(
                text = state.privacyText ?: "",
                modifier =
                    Modifier
                        .clip(MaterialTheme.shapes.medium)
                        .clickable {
                            SnapAnalytics.logPrivacyPolicyClick(
                                screenName = "final_onboarding_screen",
                            )
                            // A null privacyDeeplink is passed on as an empty string, so the
                            // callback always gets a non-null value and must handle the empty case
                            // itself.
                            onPrivacyDeeplinkClick(state.privacyDeeplink ?: "")
                        }.padding(horizontal = GapSizes.size16, vertical = GapSizes.size4),
                color = ExtendedColors.extraColor19,
                fontSize = FontSizes.fontSize14,
                fontFamily = AppFonts.inter,
                textDecoration = TextDecoration.Underline,
                textAlign = TextAlign.Center,
            )
        }

        // ============ Bottom: Separator + CTA ============
        Divider(modifier = Modifier.fillMaxWidth())

        // Copying the property into a local lets the null check smart-cast it to String for the
        // Text below.
        val whatsappConsentText = state.whatsappConsentText
        if (!hideWhatsappConsent && whatsappConsentText != null) {
            // The box starts checked, but onConsentChecked is not called for that initial true, so
            // the parent hears nothing until the user toggles it. remember keeps the flag only
            // while this branch stays composed. Hiding the row and showing it again resets it to
            // true.
            var isChecked by remember { mutableStateOf(true) }
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                HorizontalSpacer(GapSizes.size16)
                // The parent is notified before the local flag changes, and both receive the same
                // new value.
                Checkbox(
                    checked = isChecked,
                    onCheckedChange = {
                        onConsentChecked(it)
                        isChecked = it
                    },
                    colors =
                        CheckboxDefaults.colors(
                            checkedColor = ExtendedColors.primary,
                        ),
                )
                Text(
                    text = whatsappConsentText,
                    color = ExtendedColors.extraColor08,
                    fontSize = FontSizes.fontSize12,
                    modifier = Modifier.padding(end = GapSizes.size16),
                )
            }
        }

        // noCtaRedirection picks the path, and exactly one callback runs per tap. When it is true,
        // onCtaClick runs with no deeplink. When it is false, state.ctaDeeplink goes to
        // onDeeplinkClick.
        HmeButton(
            onClick = {
                if (state.noCtaRedirection) {
                    onCtaClick()
                } else {
                    onDeeplinkClick(state.ctaDeeplink)
                }
            },
            modifier =
                Modifier
                    .padding(horizontal = GapSizes.size16, vertical = GapSizes.size12)
                    .fillMaxWidth(),
            content = {
                Text(
                    text = state.ctaText,
                    fontSize = FontSizes.fontSize14,
                    fontFamily = AppFonts.poppins,
                )
            },
        )
    }
}
