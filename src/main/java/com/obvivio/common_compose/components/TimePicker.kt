package com.obvivio.common_compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A 12-hour time picker: the [title] above three wheels (hours 1-12, minutes, AM/PM) drawn in
 * [pickerColor]. With [roundMins] the minute wheel offers five-minute steps only, and a value
 * between steps shows the step below it. Every change hands the whole new [AMPMHours] to
 * [onValueChange]; the picker keeps no state of its own, so the caller's value is what it shows.
 */
@Composable
fun TimePicker(
    modifier: Modifier = Modifier,
    value: AMPMHours,
    roundMins: Boolean = false,
    title: @Composable () -> Unit = {},
    pickerColor: Color = Color.Unspecified,
    onValueChange: (AMPMHours) -> Unit
) {
    val hours = (1..12).toList()
    val minutes = if (roundMins) (0..55 step 5).toList() else (0..59).toList()
    val shownMinute = if (roundMins) value.minutes / 5 * 5 else value.minutes
    val textColor = if (pickerColor == Color.Unspecified) Color.Black else pickerColor

    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        title()
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ListItemPicker(
                items = hours,
                selectedItem = value.hours,
                onItemSelected = { onValueChange(value.copy(hours = it)) },
                modifier = Modifier.width(56.dp),
                textColor = textColor
            )
            ListItemPicker(
                items = minutes,
                selectedItem = shownMinute,
                onItemSelected = { onValueChange(value.copy(minutes = it)) },
                modifier = Modifier.width(56.dp),
                itemText = { it.toString().padStart(2, '0') },
                textColor = textColor
            )
            ListItemPicker(
                items = AMPMHours.DayTime.values().toList(),
                selectedItem = value.dayTime,
                onItemSelected = { onValueChange(value.copy(dayTime = it)) },
                modifier = Modifier.width(56.dp),
                itemText = { it.name },
                textColor = textColor
            )
        }
    }
}
