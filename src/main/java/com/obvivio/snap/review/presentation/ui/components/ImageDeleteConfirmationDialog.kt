/*
 * Shows a delete-image confirmation dialog whenever the producer returns a non-null
 * ImageDeleteConfirmationInfo, and shows nothing otherwise. All four visible strings come from
 * resource ids on that info. The confirm button hands the same info back through onDeleteClick,
 * and every way of backing out goes to onCancel.
 */
package com.obvivio.snap.review.presentation.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.DialogProperties
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import ui.info.ImageDeleteConfirmationInfo
import ui.sizes.FontSizes

@Composable
fun ImageDeleteConfirmationDialog(
    dataProducer: () -> ImageDeleteConfirmationInfo?,
    onCancel: () -> Unit,
    onDeleteClick: (ImageDeleteConfirmationInfo) -> Unit
) {
    // The producer runs during this function's composition, so any Compose state it reads decides
    // whether the dialog shows. The caller closes the dialog by making the producer return null.
    val imageDeleteConfirmationInfo = dataProducer()
    // On null nothing is emitted, so no dialog appears and neither callback can fire.
    if (imageDeleteConfirmationInfo != null) {
        // Default DialogProperties let a back press or an outside tap dismiss the dialog. Both
        // reach onCancel, the same as the cancel button.
        AlertDialog(
            onDismissRequest = onCancel,
            confirmButton = {
                TextButton(
                    onClick = { onDeleteClick(imageDeleteConfirmationInfo) },
                    colors = ButtonDefaults.textButtonColors(contentColor = ExtendedColors.extraColor27),
                ) {
                    // The confirm handler passes the info captured in this composition, so the
                    // click reports the item this dialog was built for. Labels come from that
                    // info's own resource ids, so wording can differ per request.
                    Text(stringResource(imageDeleteConfirmationInfo.positiveButtonRes))
                }
            },
            dismissButton = {
                TextButton(
                    onClick = onCancel,
                    colors = ButtonDefaults.textButtonColors(contentColor = ExtendedColors.extraColor03),
                ) {
                    Text(stringResource(imageDeleteConfirmationInfo.negativeButtonRes))
                }
            },
            title = {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(imageDeleteConfirmationInfo.titleRes),
                    color = ExtendedColors.extraColor03,
                    fontSize = FontSizes.fontSize16,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.titleFontFamily,
                    textAlign = TextAlign.Center,
                )
            },
            text = {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(imageDeleteConfirmationInfo.messageRes),
                    color = ExtendedColors.extraColor03,
                    fontSize = FontSizes.fontSize14,
                    fontFamily = AppFonts.bodyFontFamily,
                    textAlign = TextAlign.Center,
                )
            },
            properties = DialogProperties()
        )
    }
}
