/*
 * Shows a confirmation dialog whose title, message and both button labels all come from a
 * ResetDialogConfig held in the screen's history state. Confirm and cancel each get a text button.
 * Back press and outside taps are turned off, so neither triggers onCancelClick, and the caller
 * must hide the dialog from its own handlers.
 */
package offset.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties
import app.theme3.ExtendedColors
import com.obvivio.cgm.offset.presentation.OffsetScreenState2 as OffsetScreenState

@Composable
fun OffsetResetDialog(
	data: OffsetScreenState.HistoryState.ResetDialogConfig,
	onConfirmClick: () -> Unit,
	onCancelClick: () -> Unit,
) {
	// onDismissRequest reuses the cancel handler, so any dismissal the properties still allow is
	// treated like a cancel.
	AlertDialog(
		onDismissRequest = onCancelClick,
		confirmButton = { ConfirmButton(onConfirmClick, data) },
		dismissButton = { CancelButton(onCancelClick, data) },
		title = { DialogTitle(data) },
		text = { DialogMessage(data) },
		shape = MaterialTheme.shapes.large,
		properties = DialogProperties(
			dismissOnBackPress = false,
			dismissOnClickOutside = false
		)
	)
}

@Composable
private fun ConfirmButton(
	onConfirmClick: () -> Unit,
	data: OffsetScreenState.HistoryState.ResetDialogConfig,
) {
	TextButton(
		onClick = onConfirmClick,
		content = { ConfirmButtonLabel(data) }
	)
}

/**
 * The confirm and cancel labels share extraColor15, so the two buttons differ only by their text
 * and position.
 */
@Composable
private fun RowScope.ConfirmButtonLabel(data: OffsetScreenState.HistoryState.ResetDialogConfig) {
	Text(
		text = data.confirmCtaText,
		color = ExtendedColors.extraColor15
	)
}

@Composable
private fun CancelButton(
	onCancelClick: () -> Unit,
	data: OffsetScreenState.HistoryState.ResetDialogConfig
) {
	TextButton(
		onClick = onCancelClick,
		content = { CancelButtonLabel(data) }
	)
}

@Composable
private fun RowScope.CancelButtonLabel(data: OffsetScreenState.HistoryState.ResetDialogConfig) {
	Text(
		text = data.cancelCtaText,
		color = ExtendedColors.extraColor15
	)
}

@Composable
private fun DialogTitle(data: OffsetScreenState.HistoryState.ResetDialogConfig) {
	Text(text = data.confirmTitle)
}

@Composable
private fun DialogMessage(data: OffsetScreenState.HistoryState.ResetDialogConfig) {
	Text(text = data.confirmMessage)
}
