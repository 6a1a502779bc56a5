package medicinedetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.BrewText
import com.obvivio.brew.ProgressBar2
import medicine.detail.MedicationCompleteBanner
import medicine.detail.MedicineDetailHeader
import medicine.detail.MedicineDetailTopBar
import medicine.detail.MedicineDetailUiState
import medicine.detail.MedicineScheduleCard
import n50.Spacing
import com.obvivio.basic.R

/**
 * One medicine's detail: the top bar, its header (name, dose), the course banner once it ends or
 * nears its end, the schedule card with its reminder switch (shown while reminders are enabled
 * for the app), and the edit and delete actions; delete asks first.
 */
@Composable
fun MedicineDetailScreen(
    state: MedicineDetailUiState,
    onBackClick: () -> Unit,
    onEditClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onRenewClick: () -> Unit,
    isRemindersEnabled: Boolean,
    onRemoveReminderClick: (Boolean) -> Unit
) {
    val confirmDelete = remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(BrewTheme.colors.background)
    ) {
        MedicineDetailTopBar(onBackClick = onBackClick)
        if (state.isLoading) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { ProgressBar2() }
            return@Column
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(Spacing.contentPadding)
        ) {
            MedicineDetailHeader(state)
            if (state.isComplete || state.isAboutToComplete) {
                Spacer(Modifier.height(16.dp))
                MedicationCompleteBanner(
                    isComplete = state.isComplete,
                    showRenewCta = state.showRenewCta,
                    onRenewClick = onRenewClick
                )
            }
            Spacer(Modifier.height(16.dp))
            MedicineScheduleCard(
                state = state,
                showReminderSwitch = isRemindersEnabled,
                onReminderToggle = onRemoveReminderClick
            )
            Spacer(Modifier.height(24.dp))
            Row(modifier = Modifier.fillMaxWidth()) {
                if (state.canEdit) {
                    TextButton(onClick = onEditClick, modifier = Modifier.weight(1f)) {
                        BrewText(text = stringResource(R.string.editMedicine))
                    }
                }
                TextButton(onClick = { confirmDelete.value = true }, modifier = Modifier.weight(1f)) {
                    BrewText(text = stringResource(R.string.deleteMedicine))
                }
            }
        }
    }
    if (confirmDelete.value) {
        AlertDialog(
            onDismissRequest = { confirmDelete.value = false },
            title = { BrewText(text = stringResource(R.string.deleteMedicineTitle, state.medicineName)) },
            text = { BrewText(text = stringResource(R.string.deleteMedicineMessage)) },
            confirmButton = {
                TextButton(onClick = {
                    confirmDelete.value = false
                    onDeleteClick()
                }) { BrewText(text = stringResource(R.string.delete)) }
            },
            dismissButton = {
                TextButton(onClick = { confirmDelete.value = false }) { BrewText(text = stringResource(R.string.cancel)) }
            }
        )
    }
}
