/*
 * Shows a fixed-text alert saying the Insulin Timer could not be set, with one Done button that
 * hands control back to the caller through onDismiss.
 */
package com.obvivio.cgm.offset.presentation.components

import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties

@Composable
fun OffsetUploadErrorDialog(
    onDismiss: () -> Unit
) {
    // Back press and outside taps are disabled, so the dialog goes away only when the caller stops
    // composing it, normally after Done calls onDismiss.
    val errorProperties = DialogProperties(
        dismissOnBackPress = false,
        dismissOnClickOutside = false,
    )

    val shape = MaterialTheme.shapes.large

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = onDismiss) {
                Text("Done")
            }
        },
        title = {
            Text("Couldn't set your Insulin Timer")
        },
        text = {
            Text("An error occurred while setting your Insulin Timer. Please try again.")
        },
        shape = shape,
        properties = errorProperties
    )
}
