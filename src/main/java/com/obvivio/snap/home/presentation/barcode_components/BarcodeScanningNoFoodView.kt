/*
 * Shows a full-screen message for a barcode scan that found no food, with a back control, a ringed
 * illustration with a title, and two action buttons. On entering composition it logs one analytics
 * event through CameraAnalytics. The public composable lays everything out in a Box and passes its
 * retry and secondary callbacks to the private button block, which pins itself to the bottom of
 * that Box.
 */
package com.obvivio.snap.home.presentation.barcode_components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text

import app.drararo.CameraAnalytics

import app.resources2.DrawableIds

import ui.sizes.GapSizes
import com.obvivio.basic.R

/**
 * As a BoxScope extension it can call align(Alignment.BottomCenter) against the parent Box, so it
 * can only be called inside a Box content lambda. Both callbacks default to no-ops, so an unwired
 * button still shows and responds to taps without effect.
 */
@Composable
private fun BoxScope.BarcodeButtons(
    onRetry: () -> Unit = {},
    onSecondary: () -> Unit = {}
) {
    val currentGapSizes = GapSizes
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = currentGapSizes.size24, vertical = currentGapSizes.size16)
            .align(Alignment.BottomCenter),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {

        // The top row is the filled action and calls onSecondary. heightIn(min = 48.dp) keeps the
        // tap target at least 48dp tall but lets the row grow if the label needs more room.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .background(BrewTheme.colors.primary, BrewTheme.shapes.button)
                .clickable { onSecondary() },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The content description is null because the text beside it already labels the row.
            AppIcon(
                painter = painterResource(R.drawable.secondaryActionIcon),
                contentDescription = null,
                tint = BrewTheme.colors.onPrimary
            )

            Spacer(Modifier.size(currentGapSizes.iconGap))

            text(
                text = stringResource(R.string.secondaryAction),
                style = BrewTheme.typography.button,
                color = BrewTheme.colors.onPrimary,
                fontWeight = BrewTheme.fontWeight.medium,
                textAlign = TextAlign.Center
            )
        }

        // The bottom row inverts the colors: a secondary background with primary-tinted icon and
        // text. It calls onRetry.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .background(BrewColorPalette.secondaryButtonBackground(), BrewTheme.shapes.button)
                .clickable { onRetry() },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AppIcon(
                painter = painterResource(R.drawable.retryIcon),
                contentDescription = null,
                tint = BrewTheme.colors.primary
            )

            Spacer(Modifier.size(currentGapSizes.iconGap))

            text(
                text = stringResource(R.string.retry),
                style = BrewTheme.typography.button,
                color = BrewTheme.colors.primary,
                fontWeight = BrewTheme.fontWeight.medium,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * The caller's modifier comes first and the sizing, background and insets are appended to it, so
 * those later settings apply on top of whatever the caller passes.
 */
@Composable
fun BarcodeScanningNoFoodView(
    modifier: Modifier,
    onRetry: () -> Unit = {},
    onSecondary: () -> Unit = {},
    onClose: () -> Unit = {}
) {
    // Logged once when the view enters the composition
    LaunchedEffect(Unit) {
        // Keyed on Unit, the effect does not rerun on recomposition, but leaving and re-entering
        // the composition logs the event again.
        CameraAnalytics.logBarcodeError("barcode_not_found_error_shown")
    }
    val currentGapSizes = GapSizes
    // The background is applied before the status and navigation bar padding, so the surface color
    // fills the area behind the system bars while the children are inset from them.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(BrewTheme.colors.surface)
            .statusBarsPadding()
            .navigationBarsPadding()
            .padding(vertical = currentGapSizes.size16)
    ) {

        // With no align call the icon sits at the Box's top start. Padding is applied before
        // clickable, so the 24-unit side padding is not part of the tap area.
        AppIcon(
            painter = painterResource(DrawableIds.backIcon),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = currentGapSizes.size24)
                .clickable { onClose() },
            tint = BrewTheme.colors.contentMuted
        )

        // Box positions its children independently, so this centered column and the bottom-aligned
        // buttons do not reserve space for each other.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = currentGapSizes.size32)
                .align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {

            // Two concentric circles draw a halo: a 150dp outer disc at 30% alpha and a 120dp
            // inner disc at full color. This leaves a 15dp ring on each side.
            Box(
                modifier = Modifier
                    .size(150.dp)
                    .background(BrewColorPalette.illustrationBackground().copy(alpha = 0.3f), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier
                        .size(120.dp)
                        .background(BrewColorPalette.illustrationBackground(), CircleShape),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Color.Unspecified keeps the drawable's own colors instead of tinting it.
                    // fillMaxSize plus size24 padding insets the illustration on all four sides
                    // inside the 120dp disc.
                    Icon(
                        painter = painterResource(R.drawable.noFoodIllustration),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(currentGapSizes.size24),
                        tint = Color.Unspecified
                    )
                }
            }

            Spacer(Modifier.size(currentGapSizes.size24))

            text(
                text = stringResource(R.string.noFoodTitle),
                style = BrewTheme.typography.label,
                color = BrewTheme.colors.contentMuted,
                fontWeight = BrewTheme.fontWeight.medium,
                textAlign = TextAlign.Center
            )

        }
        // Placed last in the Box, the buttons are drawn above the earlier children wherever they
        // overlap.
        BarcodeButtons(onRetry, onSecondary)
    }
}
