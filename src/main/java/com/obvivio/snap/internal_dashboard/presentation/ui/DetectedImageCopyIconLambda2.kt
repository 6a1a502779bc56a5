/*
 * Defines a composable lambda that draws the rounded content-copy icon, described as "Copy UUID".
 */
package com.obvivio.snap.internal_dashboard.presentation.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The black tint is fixed, so it does not follow theme or content colour.
 */
internal val DetectedImageCopyIconLambda2: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Rounded.ContentCopy,
        contentDescription = "Copy UUID",
        tint = Color.Black
    )
}
