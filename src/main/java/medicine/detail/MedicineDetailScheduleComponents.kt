/*
 * Renders a read-only card with a medicine's schedule details, built from a shared label/value row
 * and a thin divider. MedicineScheduleCard reads frequency, time of day and period from
 * MedicineDetailUiState and lays them out as rows separated by dividers. It can also show a
 * reminder switch. The switch reflects the state's reminder flag and passes user toggles back
 * through a callback.
 */
package medicine.detail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import com.obvivio.brew.BrewSwitch as toggleSwitch

import com.obvivio.basic.R

import ui.sizes.GapSizes

/**
 * Draws a 1dp line at 30% outline opacity with 8dp of space above and below, so each divider takes
 * 17dp of height.
 */
@Composable
fun DetailDivider() {
    Spacer(Modifier.height(8.dp))
    Box(
        Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(BrewTheme.colors.outline.copy(alpha = 0.3f)),
    )
    Spacer(Modifier.height(8.dp))
}

/**
 * Puts the label at the start and the value at the end, with SpaceBetween pushing them apart. The
 * label uses the secondary color and the value uses medium weight, so the value stands out.
 */
@Composable
fun DetailRow(
    label: String,
    value: String,
) {
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        text(
            text = label,
            color = BrewTheme.colors.textSecondary,
            style = BrewTheme.typography.body,
        )
        text(
            text = value,
            color = BrewTheme.colors.textPrimary,
            fontWeight = BrewTheme.fontWeight.medium,
            style = BrewTheme.typography.body,
        )
    }
}

@Composable
internal fun MedicineScheduleCard(
    state: MedicineDetailUiState,
    showReminderSwitch: Boolean = true,
    onReminderToggle: (Boolean) -> Unit = {},
) {
    Column(
        Modifier
            .fillMaxWidth()
            .background(Color(0xFFFAFAFA), RoundedCornerShape(12.dp))
            .border(1.dp, BrewTheme.colors.outline.copy(alpha = 0.5f), RoundedCornerShape(12.dp))
            .padding(GapSizes.cardPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        text(
            text = stringResource(R.string.scheduleDetails),
            color = BrewTheme.colors.textPrimary,
            fontWeight = BrewTheme.fontWeight.semiBold,
            style = BrewTheme.typography.title,
        )
        Spacer(Modifier.height(12.dp))
        DetailRow(stringResource(R.string.frequency), state.frequency)
        DetailDivider()
        DetailRow(stringResource(R.string.timeDetails), state.timeOfDay)
        DetailDivider()
        DetailRow(stringResource(R.string.duration), state.schedulePeriod)
        // Each divider is drawn before the row it separates, so hiding the switch leaves no
        // trailing divider under the duration row.
        if (showReminderSwitch) {
            DetailDivider()
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                text(
                    text = stringResource(R.string.enableReminder),
                    color = BrewTheme.colors.textSecondary,
                    style = BrewTheme.typography.body,
                )
                // The checked value comes only from the state, so the switch changes only when the
                // caller updates isReminderOn. It is disabled while isReminderUpdating is true,
                // which blocks a second toggle while one update is pending.
                toggleSwitch(
                    checked = state.isReminderOn,
                    onCheckedChange = onReminderToggle,
                    enabled = !state.isReminderUpdating,
                )
            }
        }
    }
}
