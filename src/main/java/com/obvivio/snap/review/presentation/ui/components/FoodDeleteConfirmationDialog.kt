/*
 * Shows a food delete confirmation alert only while dataProducer returns non-null info. That one
 * info object supplies the title, message and both button labels, plus the food name that fills
 * the message. Confirming hands the same info to onDeleteClick. The cancel button and any dismiss
 * request both call onCancel. Neither callback closes the dialog in this code, so it stays up
 * until the producer returns null on a later composition.
 */
package com.obvivio.snap.review.presentation.ui.components

import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.window.DialogProperties
import app.theme3.ExtendedColors
import colors.FieldColors
import ui.info.FoodDeleteConfirmationInfo
import ui.sizes.FontSizes

/**
 * dataProducer is a function rather than a value, and it is called once each time this composable
 * runs.
 */
@Composable
fun FoodDeleteConfirmationDialog(
    dataProducer: () -> FoodDeleteConfirmationInfo?,
    onCancel: () -> Unit,
    onDeleteClick: (FoodDeleteConfirmationInfo) -> Unit
) {
    // A null result emits nothing, so no dialog appears. A non-null result is captured by the
    // lambdas below, so onDeleteClick gets exactly the info this dialog shows.
    dataProducer()?.let { deleteConfirmationInfo ->
        AlertDialog(
            onDismissRequest = onCancel,
            confirmButton = {
                TextButton(
                    onClick = { onDeleteClick(deleteConfirmationInfo) },
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = FieldColors.instance.contentColor()
                    )
                ) {
                    // Both buttons use the FieldColors content color, so confirm and cancel look
                    // the same and differ only by their text.
                    Text(stringResource(deleteConfirmationInfo.positiveButtonRes))
                }
            },
            dismissButton = {
                TextButton(
                    onClick = onCancel,
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = FieldColors.instance.contentColor()
                    )
                ) {
                    // messageRes below must accept one format argument, because it is filled with
                    // food.foodName.
                    Text(stringResource(deleteConfirmationInfo.negativeButtonRes))
                }
            },
            title = {
                Text(
                    stringResource(deleteConfirmationInfo.titleRes),
                    color = ExtendedColors.instance.extraColor22,
                    fontSize = FontSizes.instance.fontSize14,
                    fontWeight = FontWeight.Medium
                )
            },
            text = {
                Text(
                    stringResource(
                        deleteConfirmationInfo.messageRes,
                        deleteConfirmationInfo.food.foodName
                    ),
                    color = ExtendedColors.instance.extraColor22,
                    fontSize = FontSizes.instance.fontSize12
                )
            },
            properties = DialogProperties()
        )
    }
}
