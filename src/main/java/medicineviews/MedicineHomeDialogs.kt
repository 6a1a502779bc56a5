package medicineviews

import android.app.TimePickerDialog
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obvivio.brew.BrewText
import java.util.Calendar
import medicine.logall.LogAllMedItem
import medicine.ui.MedicineV2UiItem
import com.obvivio.basic.R

/**
 * The medicine home's dialogs for one dose (MedicineHomeV2Screen): edit (delete the medicine),
 * the taken time, the mark-taken confirmation, and the log-all sheet of today's open doses.
 */
@Composable
fun MedicineEditDialog(
    medicine: MedicineV2UiItem,
    onEdit: () -> Unit,
    onDelete: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onEdit,
        title = { BrewText(text = stringResource(R.string.editMedicine)) },
        text = { BrewText(text = medicine.name) },
        confirmButton = {
            TextButton(onClick = onDelete) { BrewText(text = stringResource(R.string.deleteMedicine)) }
        },
        dismissButton = {
            TextButton(onClick = onEdit) { BrewText(text = stringResource(R.string.cancel)) }
        }
    )
}

/**
 * Save logs the dose at its scheduled time; "edit" picks another time of the dose's day, which
 * [onDateChanged] gets in epoch milliseconds.
 */
@Composable
fun MedicineTimeDialog(
    medicine: MedicineV2UiItem,
    onDismiss: () -> Unit,
    onSave: () -> Unit,
    onDateChanged: (Long) -> Unit
) {
    val context = LocalContext.current
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { BrewText(text = medicine.name) },
        text = { BrewText(text = medicine.scheduledTime.ifBlank { medicine.time }) },
        confirmButton = {
            TextButton(onClick = onSave) { BrewText(text = stringResource(R.string.save)) }
        },
        dismissButton = {
            TextButton(onClick = {
                val day = Calendar.getInstance().apply {
                    if (medicine.timestamp > 0) timeInMillis = medicine.timestamp
                }
                TimePickerDialog(context, { _, hour, minute ->
                    day.set(Calendar.HOUR_OF_DAY, hour)
                    day.set(Calendar.MINUTE, minute)
                    onDateChanged(day.timeInMillis)
                }, day.get(Calendar.HOUR_OF_DAY), day.get(Calendar.MINUTE), false).show()
            }) { BrewText(text = stringResource(R.string.edit)) }
        }
    )
}

@Composable
fun MarkMedicineDialog(
    medicine: MedicineV2UiItem,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { BrewText(text = medicine.name) },
        text = { BrewText(text = medicine.time) },
        confirmButton = {
            TextButton(onClick = onConfirm) { BrewText(text = stringResource(R.string.confirm)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { BrewText(text = stringResource(R.string.cancel)) }
        }
    )
}

/**
 * Each of [items] starts ticked as taken; untick to leave it out. Confirm hands over the ticked
 * doses as taken.
 */
@Composable
fun LogAllMedicinesSheet(
    items: List<MedicineV2UiItem>,
    onDismiss: () -> Unit,
    onConfirmBatch: (List<LogAllMedItem>) -> Unit
) {
    val ticked = remember(items) { mutableStateListOf<MedicineV2UiItem>().apply { addAll(items) } }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { BrewText(text = stringResource(R.string.logAllMedicines)) },
        text = {
            Column {
                items.forEach { item ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { if (!ticked.remove(item)) ticked.add(item) }
                            .padding(vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Checkbox(checked = item in ticked, onCheckedChange = null)
                        BrewText(text = "${item.name} ${item.time}".trim())
                    }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = {
                onConfirmBatch(items.filter { it in ticked }.map { LogAllMedItem(it, isTaken = true, isMissed = false) })
            }) { BrewText(text = stringResource(R.string.logAll)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { BrewText(text = stringResource(R.string.cancel)) }
        }
    )
}
