/*
 * Draws the rounded close icon in the app's icon tint.
 */
package com.obvivio.snap.manual_snap.presentation.components

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import theme.AppColors

@Composable
fun CloseIconPreview() {
    // A null content description marks the icon as decorative, so accessibility services do not
    // announce it.
    Icon(Icons.Rounded.Close, null, tint = AppColors.iconTint())
}
