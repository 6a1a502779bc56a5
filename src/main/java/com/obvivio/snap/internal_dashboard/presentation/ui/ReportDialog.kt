/*
 * Maps a CoachState to at most one dialog. It shows a spinner while loading, nothing when empty,
 * and an alert with an OK button on failure or success. Both alerts send the OK tap, back presses
 * and outside taps to the same onDismiss callback.
 */
package com.obvivio.snap.internal_dashboard.presentation.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import app.coach.state.CoachState

@Composable
fun ReportDialog(
    state: CoachState,
    onDismiss: () -> Unit
) {
    // Only the branch for the current state is emitted, so a new state replaces the previous
    // dialog on recomposition.
    when (state) {
        CoachState.Loading -> {
            LoadingDialog()
        }

        CoachState.Empty -> {
            // Nothing is shown in this state
        }

        CoachState.Failure -> {
            ErrorDialog(onDismiss)
        }

        CoachState.Success -> {
            SuccessDialog(onDismiss)
        }
    }
}

@Composable
private fun ErrorDialog(onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss, confirmButton = {
            TextButton(onClick = onDismiss) {
                Text("OK")
            }
        }, text = {
            Text("Failed to generate report. Please try again.")
        }
    )
}

@Composable
private fun SuccessDialog(onDismiss: () -> Unit) {
    // It mirrors ErrorDialog, and only the message differs.
    AlertDialog(
        onDismissRequest = onDismiss, confirmButton = {
            TextButton(onClick = onDismiss) {
                Text("OK")
            }
        }, text = {
            Text("Report generated")
        }
    )
}

@Composable
private fun LoadingDialog() {
    // The two false flags turn off back-press and outside-tap dismissal. With the empty
    // onDismissRequest, the user cannot close this dialog, and it disappears only when
    // ReportDialog recomposes with another state.
    Dialog(onDismissRequest = {}, properties = DialogProperties(false, false)) {
        Card {
            Column(modifier = androidx.compose.ui.Modifier.padding(16.dp)) {
                CircularProgressIndicator()
                Text("Progress")
            }
        }
    }
}
