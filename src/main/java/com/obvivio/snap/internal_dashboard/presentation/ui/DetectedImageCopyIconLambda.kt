/*
 * Defines a composable lambda that draws the rounded content-copy icon, with "Copy UUID" as its
 * accessibility description.
 */
package com.obvivio.snap.internal_dashboard.presentation.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The black tint is fixed, so it ignores the surrounding content colour and theme.
 */
internal val DetectedImageCopyIconLambda: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Rounded.ContentCopy,
        contentDescription = "Copy UUID",
        tint = Color.Black
    )
}
