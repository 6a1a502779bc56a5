/*
 * Shows a full-screen dimmed overlay with a white bottom sheet saying that a barcode scan found no
 * product, and logs an analytics event when it appears. BarcodeScanningErrorView builds the sheet
 * (circular icon, message, hint) and passes its two callbacks by position to the private
 * BarcodeButtons. The first callback drives the accent "enter manually" button and the second
 * drives the "go back" row. The view holds no state, so every user action leaves through those
 * lambdas.
 */
package com.obvivio.snap.home.presentation.barcode_components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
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
import app.drararo.CameraAnalytics
import com.obvivio.basic.R
import com.obvivio.brew.AppIcon
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.text
import ui.sizes.GapSizes

@Composable
private fun BarcodeButtons(primaryAction: () -> Unit = {}, secondaryAction: () -> Unit = {}) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = GapSizes.size24, vertical = GapSizes.size16),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .background(AppTheme.colors.backgroundAccent, AppTheme.shapes.roundedShape)
                .clickable {
                    primaryAction()
                },
            contentAlignment = Alignment.Center
        ) {

            text(
                stringResource(R.string.enter_manually),
                color = AppTheme.colors.onBackgroundAccent,
                fontWeight = AppTheme.fontWeight.bold,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.h6
            )

        }

        // A Row rather than a Box puts the icon and label side by side, centred as a pair, with
        // the 6-size spacer between them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .background(BrewColorPalette.palette56, AppTheme.shapes.roundedShape)
                .clickable {
                    secondaryAction()
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The null description leaves the adjacent "go back" text as the only label for
            // accessibility services.
            AppIcon(
                painter = painterResource(R.drawable.ic_go_back),
                contentDescription = null,
                tint = AppTheme.colors.backgroundAccent
            )
            Spacer(modifier = Modifier.size(GapSizes.size6))
            text(
                stringResource(R.string.go_back),
                color = AppTheme.colors.backgroundAccent,
                fontWeight = AppTheme.fontWeight.bold,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.h6
            )
        }
    }
}

/**
 * The required modifier is applied only to the inner white sheet, not to the full-screen dimming
 * layer.
 */
@Composable
fun BarcodeScanningErrorView(
    modifier: Modifier,
    onRetry: () -> Unit = {},
    onClose: () -> Unit = {}
) {
    // Logged once when the error view enters the composition
    LaunchedEffect(Unit) {
        // The Unit key never changes, so recompositions do not log again, but leaving and
        // re-entering composition fires the event a second time.
        CameraAnalytics.logBarcodeError("timeout_error_shown")
    }
    // Because padding comes before background in the chain, the 70% black dim stops above the
    // navigation bar. BottomCenter pins the sheet to the bottom of that area.
    Box(
        modifier = Modifier.fillMaxSize()
        .navigationBarsPadding()
        .background(Color.Black.copy(alpha = 0.7f)),
        contentAlignment = Alignment.BottomCenter
    ) {
        // Only the top corners are rounded, so the sheet reads as rising from the bottom edge. Top
        // padding comes after background, so the white fill also covers the 24-size gap.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                .padding(top = GapSizes.size24),
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The 120dp circle uses a half-transparent light grey. The icon inside fills it
                // minus 24-size padding on each side, which leaves a square of about 72dp (120 −
                // 2×24).
                Box(modifier = Modifier.size(120.dp)
                    .background(
                    Color(0xFFE7E5E4).copy(alpha = 0.5f), CircleShape
                ), contentAlignment = Alignment.TopStart) {
                    // An Unspecified tint draws the drawable in its own colours instead of
                    // recolouring it.
                    Icon(
                        painter = painterResource(R.drawable.barcode_error_black_icon),
                        contentDescription = null, modifier = Modifier.fillMaxSize().padding(GapSizes.size24),
                        tint = Color.Unspecified
                    )
                }
                text(
                    stringResource(R.string.barcode_scanning_no_product_found),
                    modifier = Modifier.padding(horizontal = GapSizes.size16),
                    color = AppTheme.colors.textHMax,
                    fontWeight = AppTheme.fontWeight.semiBold,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.h7
                )

                text(
                    stringResource(R.string.try_again),
                    modifier = Modifier.padding(horizontal = GapSizes.size16),
                    color = AppTheme.colors.textL1,
                    fontWeight = AppTheme.fontWeight.bold,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.h6
                )
                // Positional mapping sends onRetry to the "enter manually" button and onClose to
                // the "go back" row.
                BarcodeButtons(onRetry, onClose)
            }
        }
    }
}
