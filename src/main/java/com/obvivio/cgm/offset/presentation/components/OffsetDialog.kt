/*
 * Shows a blocking modal dialog with a centered loading animation on a rounded surface panel 85%
 * of the dialog's available width.
 */
package com.obvivio.cgm.offset.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import n50.Spacing

@Composable
fun OffsetDialog() {
    // The empty onDismissRequest, together with the disabled back press and outside click, leaves
    // the user no way to close it. It goes away only when the caller stops composing OffsetDialog.
    Dialog(
        onDismissRequest = {}, properties = DialogProperties(
            dismissOnBackPress = false, dismissOnClickOutside = false
        )
    ) {
        // clip comes before background, so the surface color is painted only inside the rounded
        // shape.
        Box(
            contentAlignment = Alignment.Center, modifier = Modifier
                .fillMaxWidth(0.85f)
                .clip(ge.AppShapes.large)
                .background(ge.AppColors.surface())
                .padding(Spacing.paddingXXXXXL)
        ) {
            LoadingAnimation()
        }
    }
}
