/*
 * Holds three composable lambdas as shared instances: a rounded close icon and two fixed text
 * labels that use the shared font family, label font size and primary text colour.
 */
package com.obvivio.snap.internal_dashboard.presentation.ui

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import theme.AppColors
import app.theme3.AppFonts
import n50.AppTypography

/**
 * Each lambda is a val on an object, so it is created once and every access returns the same
 * instance.
 */
object ComposableSingletonsDetectResultDialogKt {

    /**
     * No tint is given, so the icon takes the surrounding content colour.
     */
    val closeIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.Close,
            contentDescription = "Close"
        )
    }

    /**
     * Uses the same style as confidenceLabel, so a style change must be made in both.
     */
    val appLabel: @Composable () -> Unit = {
        Text(
            text = "App 500",
            fontFamily = AppFonts.defaultFontFamily,
            fontSize = AppTypography.labelFontSize,
            color = AppColors.textPrimary
        )
    }

    val confidenceLabel: @Composable () -> Unit = {
        Text(
            text = "Confidence",
            fontFamily = AppFonts.defaultFontFamily,
            fontSize = AppTypography.labelFontSize,
            color = AppColors.textPrimary
        )
    }
}
