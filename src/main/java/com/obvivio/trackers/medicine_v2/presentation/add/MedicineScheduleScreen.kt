package com.obvivio.trackers.medicine_v2.presentation.add

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import com.obvivio.trackers.medicine_v2.domain.model.DurationUnit
import com.obvivio.trackers.medicine_v2.domain.model.MedicineDayCode
import com.obvivio.trackers.medicine_v2.domain.model.MedicineFrequency
import com.obvivio.trackers.medicine_v2.domain.model.MedicineType
import kotlinx.collections.immutable.ImmutableList
import medicine.add.TimeOfDay
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private val ScheduleAccent = Color(0xFF2D4739)

/**
 * The third step of the add-medicine form (written from AddMedicineV2Activity, its caller): how
 * often the medicine is taken (the frequency, and the days for weekly or custom schedules), for
 * how long, from which day and at what times, with the summary the view model builds; Save
 * raises [AddMedicineAction.Save].
 */
@Composable
fun MedicineScheduleScreen(
    medicineName: String,
    medicineType: MedicineType,
    doseUnit: String,
    schedule: MedicineFrequency,
    selectedDays: ImmutableList<String>,
    durationValue: Int,
    durationUnit: DurationUnit,
    startDate: Long,
    selectedDoseTimes: ImmutableList<TimeOfDay>,
    scheduleSummary: String,
    onEvent: (AddMedicineAction) -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp)) {
        Column(
            modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            text(
                "$medicineName · $doseUnit · ${medicineType.displayName}",
                color = ScheduleAccent,
                style = BrewTheme.typography.heading,
                fontWeight = BrewTheme.fontWeights.semiBold,
            )
            text(stringResource(R.string.frequency), style = BrewTheme.typography.body)
            MedicineFrequency.entries.chunked(2).forEach { row ->
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    row.forEach { frequency ->
                        ScheduleChip(frequency.displayName, frequency == schedule) {
                            onEvent(AddMedicineAction.FrequencySelected(frequency))
                        }
                    }
                }
            }
            if (schedule.daysInterval != 1) {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    MedicineDayCode.entries.forEach { day ->
                        ScheduleChip(day.shortLabel, day.code in selectedDays) {
                            onEvent(AddMedicineAction.CustomDayToggled(day.code))
                        }
                    }
                }
            }
            text(stringResource(R.string.duration_label), style = BrewTheme.typography.body)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                ScheduleChip("-", false) { onEvent(AddMedicineAction.DurationValueChanged(durationValue - 1)) }
                text(durationValue.toString(), style = BrewTheme.typography.body)
                ScheduleChip("+", false) { onEvent(AddMedicineAction.DurationValueChanged(durationValue + 1)) }
                DurationUnit.entries.forEach { unit ->
                    ScheduleChip(unit.displayName, unit == durationUnit) {
                        onEvent(AddMedicineAction.DurationUnitSelected(unit))
                    }
                }
            }
            text(
                stringResource(R.string.medicine_v2_start_date) + ": " +
                    SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(Date(startDate)),
                style = BrewTheme.typography.body,
            )
            text(
                stringResource(R.string.medicine_v2_dose_times) + ": " +
                    selectedDoseTimes.joinToString(", ") { it.format12Hour("AM", "PM") },
                style = BrewTheme.typography.body,
            )
            text(scheduleSummary, color = BrewTheme.colors.textSecondary, style = BrewTheme.typography.caption)
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(ScheduleAccent, RoundedCornerShape(24.dp))
                .clickable { onEvent(AddMedicineAction.Save) }
                .padding(vertical = 16.dp),
            contentAlignment = Alignment.Center,
        ) {
            text(stringResource(R.string.save), color = Color.White, style = BrewTheme.typography.button)
        }
        Spacer(Modifier.height(16.dp))
    }
}

@Composable
private fun ScheduleChip(label: String, selected: Boolean, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .background(if (selected) ScheduleAccent else Color.Transparent, RoundedCornerShape(16.dp))
            .border(1.dp, ScheduleAccent, RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
    ) {
        text(label, color = if (selected) Color.White else ScheduleAccent, style = BrewTheme.typography.body)
    }
}
