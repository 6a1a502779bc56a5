/*
 * Shows a Compose dialog that neither back press nor an outside tap closes, and whose dismiss
 * callback does nothing.
 */
package offset.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun OffsetDialog() {
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
    }
}
