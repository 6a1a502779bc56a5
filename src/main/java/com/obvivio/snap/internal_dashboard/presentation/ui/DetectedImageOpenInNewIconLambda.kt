/*
 * Defines a composable lambda that draws the rounded open-in-new icon in black, described as
 * "Open" for accessibility.
 */
package com.obvivio.snap.internal_dashboard.presentation.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.OpenInNew
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The auto-mirrored icon flips horizontally in right-to-left layouts.
 */
internal val DetectedImageOpenInNewIconLambda: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Rounded.OpenInNew,
        contentDescription = "Open",
        tint = Color.Black
    )
}
