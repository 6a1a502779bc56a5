/*
 * Shows the screen for when a permission has been denied: an image, title, subtitle and tappable
 * FAQ text above two full-width buttons to grant or deny. All text, the image URL and the FAQ
 * deeplink come from the PermissionDenied state passed in. Each tap goes through a private handler
 * that first logs an analytics event and then calls the callback supplied by the caller, so
 * navigation and permission requests stay outside this screen. A launch-source event is logged
 * once when the screen enters composition.
 */
package com.obvivio.snap.onboarding.presentation.ui.permission

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration

import app.drararo.SnapAnalytics
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import com.obvivio.snap.onboarding.presentation.MireVikUiState
import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.base_compose.components.button.HmeOutlineButton
import com.obvivio.base_compose.VerticalSpacer
import ui.image.AsyncImage
import ui.sizes.FontSizes
import ui.sizes.GapSizes

/**
 * Stateless composable: the caller owns the state and decides what each callback does.
 */
@Composable
fun PermissionDeniedScreen(
    state: MireVikUiState.PermissionDenied,
    onDeeplinkClick: (String) -> Unit,
    onGrantPermissionClick: () -> Unit,
    onDenyPermissionClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // With the Unit key this effect runs only when the composable enters composition, so
    // recompositions caused by state changes do not log the launch source again.
    LaunchedEffect(Unit) {
        SnapAnalytics.logLaunchSource("permission_denied_backup_landing_screen")
    }
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(top = GapSizes.instance.size8, bottom = GapSizes.instance.size16),
        verticalArrangement = Arrangement.spacedBy(GapSizes.instance.size16),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1f) gives this column all height left over after the two buttons, and the
        // vertical scroll lets long text scroll inside that space instead of pushing the buttons
        // off screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(0.8f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // aspectRatio sets the height from the width, so a width of 0.7 of the column's width
            // gives a height of about 1.09 times that width, and the space is reserved before the
            // image loads.
            AsyncImage(
                model = state.imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth(.7f)
                    .aspectRatio(0.9158878f),
            )
            VerticalSpacer(space = GapSizes.instance.size24)
            Text(
                text = state.title,
                modifier = Modifier
                    .fillMaxWidth(),
                color = MaterialTheme.colors.primary,
                fontSize = FontSizes.LargeFontSizes.instance.fontSize24,
                fontFamily = AppFonts.primaryFontFamily(),
                textAlign = TextAlign.Center,
            )
            VerticalSpacer(GapSizes.instance.size16)
            Text(
                text = state.subtitle,
                modifier = Modifier
                    .fillMaxWidth(),
                color = ExtendedColors.instance.extraColor05,
                fontSize = FontSizes.instance.fontSize14,
                fontFamily = AppFonts.secondaryFontFamily(),
                textAlign = TextAlign.Center,
            )
            VerticalSpacer(GapSizes.instance.size16)
            // clip comes before clickable so the press ripple stays inside the rounded shape, and
            // padding comes after it so the padded area also responds to taps.
            Text(
                text = state.faqText,
                modifier = Modifier
                    .clip(MaterialTheme.shapes.medium)
                    .clickable { handleDeeplinkClick(onDeeplinkClick, state) }
                    .padding(
                        horizontal = GapSizes.instance.size16,
                        vertical = GapSizes.instance.size4
                    ),
                color = ExtendedColors.instance.extraColor18,
                fontSize = FontSizes.instance.fontSize14,
                fontFamily = AppFonts.secondaryFontFamily(),
                textDecoration = TextDecoration.Underline,
                textAlign = TextAlign.Center,
            )
        }
        // Primary action: pressing it logs the grant click and then calls onGrantPermissionClick.
        HmeButton(
            onClick = {
                handleGrantPermissionClick(onGrantPermissionClick)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = GapSizes.instance.size16),
            content = {
                Text(
                    text = state.grantPermissionCtaText,
                    fontSize = FontSizes.instance.fontSize14,
                    fontFamily = AppFonts.primaryFontFamily(),
                )
            },
        )
        // Secondary action, drawn as an outline button with a border in the theme's primary colour
        // so it reads as less prominent than the grant button.
        HmeOutlineButton(
            onClick = {
                handleDenyPermissionClick(onDenyPermissionClick)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = GapSizes.instance.size16),
            border = BorderStroke(
                width = ButtonDefaults.OutlinedBorderSize,
                color = MaterialTheme.colors.primary
            ),
            content = {
                Text(
                    text = state.denyPermissionCtaText,
                    fontSize = FontSizes.instance.fontSize14,
                    fontFamily = AppFonts.primaryFontFamily(),
                )
            },
        )
    }
}

/**
 * Logs the click event, then passes the state's faqDeeplink rather than the displayed faqText to
 * the caller.
 */
private fun handleDeeplinkClick(
    onDeeplinkClick: (String) -> Unit,
    state: MireVikUiState.PermissionDenied,
) {
    SnapAnalytics.logPrivacyPolicyClick("permission_denied_screen")
    onDeeplinkClick(state.faqDeeplink)
}

/**
 * Logging happens before the callback, so the event is recorded even if the callback navigates
 * away from this screen.
 */
private fun handleGrantPermissionClick(onGrantPermissionClick: () -> Unit) {
    SnapAnalytics.logNewSnapAction("backup_screen_permission_granted_click")
    onGrantPermissionClick()
}

/**
 * Same order as the grant handler: the deny event is logged first, then the caller's callback
 * runs.
 */
private fun handleDenyPermissionClick(onDenyPermissionClick: () -> Unit) {
    SnapAnalytics.logNewSnapAction("backup_screen_permission_denied_click")
    onDenyPermissionClick()
}
