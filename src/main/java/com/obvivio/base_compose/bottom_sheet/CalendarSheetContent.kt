package com.obvivio.base_compose.bottom_sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import com.obvivio.brew.BookingDetails
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale
import com.obvivio.basic.R

/**
 * The calendar bottom sheet's content: a back button, one month of days to pick from (today and
 * earlier; [BookingDetails.onDayClick] turns away later days) and the done button.
 */
@Composable
fun CalendarSheetContent(
    onBackAction: () -> Unit,
    onDone: () -> Unit,
    bookingDetails: BookingDetails
) {
    val selectedDate = bookingDetails.selectedDateState.value
    val today = bookingDetails.getToday().value
    var month by remember { mutableStateOf(YearMonth.from(selectedDate)) }

    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        IconButton(onClick = onBackAction) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(R.string.back_content_description)
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            IconButton(onClick = { month = month.minusMonths(1) }) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = null)
            }
            Text(
                text = "${month.month.getDisplayName(TextStyle.FULL, Locale.getDefault())} ${month.year}",
                style = MaterialTheme.typography.subtitle1
            )
            // Months after the current one hold no day that can be picked.
            IconButton(
                onClick = { month = month.plusMonths(1) },
                enabled = month.isBefore(YearMonth.from(today))
            ) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
            }
        }
        MonthGrid(month, selectedDate, today) { date ->
            bookingDetails.onDayClick(CalendarDay(date, DayPosition.MonthDate))
        }
        Spacer(Modifier.height(16.dp))
        Button(onClick = onDone, modifier = Modifier.fillMaxWidth()) {
            Text(text = stringResource(R.string.done))
        }
    }
}

@Composable
private fun MonthGrid(month: YearMonth, selectedDate: LocalDate, today: LocalDate, onDayClick: (LocalDate) -> Unit) {
    // Weeks run Monday to Sunday; the first row is padded up to the month's first weekday.
    val leadingBlanks = month.atDay(1).dayOfWeek.value - DayOfWeek.MONDAY.value
    val cells: List<LocalDate?> = List(leadingBlanks) { null } + (1..month.lengthOfMonth()).map { month.atDay(it) }
    Column(modifier = Modifier.fillMaxWidth()) {
        cells.chunked(7).forEach { week ->
            Row(modifier = Modifier.fillMaxWidth()) {
                (0 until 7).forEach { index ->
                    val date = week.getOrNull(index)
                    Box(
                        modifier = Modifier.weight(1f).aspectRatio(1f).padding(2.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        if (date != null) {
                            val selected = date == selectedDate
                            val future = date.isAfter(today)
                            Text(
                                text = date.dayOfMonth.toString(),
                                textAlign = TextAlign.Center,
                                color = when {
                                    selected -> Color.White
                                    future -> Color(0xFFD6D3D1)
                                    else -> MaterialTheme.colors.onSurface
                                },
                                modifier = Modifier
                                    .clip(CircleShape)
                                    .background(if (selected) MaterialTheme.colors.primary else Color.Transparent)
                                    .clickable(enabled = !future) { onDayClick(date) }
                                    .padding(8.dp)
                            )
                        }
                    }
                }
            }
        }
    }
}
