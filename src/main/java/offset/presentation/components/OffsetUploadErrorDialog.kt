/*
 * Shows an error dialog with fixed text saying required data is missing for the chosen duration.
 * Its single button and any allowed dismissal both call onDismiss. Back press and outside taps are
 * turned off, so the caller must hide the dialog from onDismiss.
 */
package offset.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties

@Composable
fun OffsetUploadErrorDialog(onDismiss: () -> Unit) {
	AlertDialog(
		onDismissRequest = onDismiss,
		confirmButton = { UploadErrorButton(onDismiss) },
		title = OffsetUploadErrorDialogSingletons.titleLambda,
		text = OffsetUploadErrorDialogSingletons.messageLambda,
		shape = MaterialTheme.shapes.large,
		properties = DialogProperties(
			dismissOnBackPress = false,
			dismissOnClickOutside = false
		)
	)
}

@Composable
private fun UploadErrorButton(onDismiss: () -> Unit) {
	Button(
		onClick = onDismiss,
		content = OffsetUploadErrorDialogSingletons.buttonLambda
	)
}

/**
 * Prevents re-creation of constant lambdas
 */
private object OffsetUploadErrorDialogSingletons {
	val titleLambda: @Composable () -> Unit = {
		Text(text = "All required data not available for this duration.")
	}

	val messageLambda: @Composable () -> Unit = {
		Text(text = "Please select any other duration.")
	}

	/**
	 * The newline splits the label over two lines, and uppercase() turns it into capitals before
	 * display.
	 */
	val buttonLambda: @Composable RowScope.() -> Unit = {
		Text(text = "Got\nIt".uppercase())
	}
}
