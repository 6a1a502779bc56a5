package zenrovia.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.obvivio.basic.R
import ui.sizes.GapSizes
import zenrovia.BookAppointmentUIData
import zenrovia.ui.AvailabilityPickerUI as AvailabilityPickerUi

/**
 * The US coach booking screen's slot picker (USCoachBookAppointmentActivity): the coach, the month with its
 * previous/next arrows (onTimezoneSwitched(true) for the previous month, false for the next, each only while
 * enabled), the month's days with their slot counts, the selected day's times, and "continue" once a time is picked.
 */
@Composable
fun BookAppointmentScreen(
    modifier: Modifier = Modifier,
    pickerData: BookAppointmentUIData,
    onTimezoneSwitched: (Boolean) -> Unit,
    onDateSelected: (AvailabilityPickerUi.DateItem) -> Unit,
    onSlotSelected: (AvailabilityPickerUi.TimeSlot) -> Unit,
    onContinueClicked: () -> Unit,
) {
    val slots = pickerData.slotsData
    LazyColumn(modifier = modifier, verticalArrangement = Arrangement.spacedBy(GapSizes.size16)) {
        item {
            Column {
                Text(text = pickerData.coachCardData.fullName, fontWeight = FontWeight.Bold)
                Text(text = pickerData.coachCardData.subText)
                Text(text = slots.consultationDetail)
                Text(text = slots.timezoneInfo)
            }
        }
        item {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(text = "<", modifier = Modifier
                    .clickable(enabled = slots.isLeftEnable) { onTimezoneSwitched(true) }
                    .padding(GapSizes.size8))
                Text(text = slots.displayMonth, modifier = Modifier.weight(1f), fontWeight = FontWeight.Bold)
                Text(text = ">", modifier = Modifier
                    .clickable(enabled = slots.isRightEnable) { onTimezoneSwitched(false) }
                    .padding(GapSizes.size8))
            }
        }
        item {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(GapSizes.size8)) {
                items(slots.dateAndSlots) { day ->
                    Column(
                        modifier = Modifier.clickable { onDateSelected(day) }.padding(GapSizes.size8),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        val weight = if (day.isSelected) FontWeight.Bold else FontWeight.Normal
                        Text(text = day.day, fontWeight = weight)
                        Text(text = day.date, fontWeight = weight)
                        Text(text = day.slots)
                    }
                }
            }
        }
        items(slots.timeSlots) { slot ->
            Text(
                text = slot.displayTime,
                fontWeight = if (slot.isSelected) FontWeight.Bold else FontWeight.Normal,
                modifier = Modifier.fillMaxWidth().clickable { onSlotSelected(slot) }.padding(GapSizes.size8)
            )
        }
        if (slots.timeSlots.any { it.isSelected }) {
            item {
                Spacer(Modifier.size(GapSizes.size16))
                Text(
                    text = stringResource(R.string.continue_),
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.fillMaxWidth().clickable { onContinueClicked() }.padding(GapSizes.size16)
                )
            }
        }
    }
}
