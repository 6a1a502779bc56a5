/*
 * Draws the rounded delete icon in the app's icon tint.
 */
package com.obvivio.snap.manual_snap.presentation.components

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.runtime.Composable
import theme.AppColors

@Composable
fun DeleteIconAltPreview() {
    // Passing null as the content description leaves the icon unannounced by accessibility
    // services.
    Icon(Icons.Rounded.Delete, null, tint = AppColors.iconTint())
}
