/*
 * Shows a month calendar where the user picks a day between a start month (January 2012 by
 * default) and the current month. CalendarView reads the selected date, today and visibility from
 * a CalendarSelectionState. It keeps a displayedMonth state that drives both the header text and a
 * programmatic scroll of the HorizontalCalendar through a LaunchedEffect. The arrow buttons in
 * SelectorView change displayedMonth, and user scrolling of the calendar is off, so months change
 * through the arrows. Each in-month day is drawn by Day, whose tap passes the CalendarDay to the
 * controller, and MonthHeader prints one row of weekday letters.
 */
package com.obvivio.brew

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.kizitonwose.calendar.compose.HorizontalCalendar
import com.kizitonwose.calendar.compose.rememberCalendarState
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.core.nextMonth
import com.kizitonwose.calendar.core.previousMonth
import com.kizitonwose.calendar.core.yearMonth
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.coroutines.launch
import com.obvivio.basic.R
import com.obvivio.brew.BrewTheme as AppTheme
import theme.AppColors as ColorPalette





/**
 * One shape is shared by clip, background and border, so the selected fill and the today outline
 * trace the same rounded outline; its 48dp radius is larger than half the 36dp day size.
 */
private val dayShape = RoundedCornerShape(48.dp)

/**
 * Counts whole months from January 2012 to the current month, so subtracting the result from the
 * current month lands on January 2012.
 */
private fun monthsSince2012(): Long {
    val current = YearMonth.now()
    val start = YearMonth.of(2012, 1)
    // The -1 makes January 2012 itself count as 0. Example: in March, thirteen years after the
    // start, (13 * 12) + 3 - 1 = 158, and stepping back 158 months from that March reaches January
    // 2012.
    val months = ((current.year - start.year) * 12L) + current.monthValue - 1L
    return months
}

@Composable
fun CalendarView(
    controller: CalendarSelectionState,
    modifier: Modifier = Modifier,
    monthsBack: Long = monthsSince2012(),
) {
    // Reading these .value properties during composition makes the view recompose when the
    // controller changes the selection or today.
    val selectedDate = controller.selectedDateState.value
    val today = controller.today.value
    // Fixed for the life of this composition; it is the last month the calendar offers and the
    // month at which the next arrow is disabled.
    val currentMonth = remember { YearMonth.now() }
    val startMonth = remember { currentMonth.minusMonths(monthsBack) }
    val scope = rememberCoroutineScope()
    // firstVisibleMonth only sets where the calendar starts when the state is first created; later
    // month changes go through scrollToMonth.
    val calendarState =
        rememberCalendarState(
            startMonth = startMonth,
            endMonth = currentMonth,
            firstVisibleMonth = selectedDate.yearMonth,
        )
    // Starts empty and is filled by the LaunchedEffect after the first composition, so the first
    // frame shows a blank header.
    val headerText = remember { mutableStateOf("") }
    // Remembered without a key, so a later change of selectedDate does not move it; only the arrow
    // handlers assign it.
    val displayedMonth =
        remember { mutableStateOf(selectedDate.yearMonth) }
    // Keyed on the month, so each new value restarts the effect, which sets the English header
    // (full month name, a comma, then the year) and scrolls the calendar to that month.
    LaunchedEffect(displayedMonth.value) {
        val displayedMonthValue = displayedMonth.value
        headerText.value =
            "${displayedMonthValue.month.getDisplayName(TextStyle.FULL, Locale.ENGLISH)}, ${displayedMonthValue.year}"
        calendarState.scrollToMonth(displayedMonth.value)
    }
    // The calendar state and displayedMonth are remembered outside AnimatedVisibility, so hiding
    // and showing the calendar keeps the month that was on screen.
    val visible = controller.visible
    AnimatedVisibility(
        visible = visible.value,
        modifier = modifier,
        enter = expandVertically(expandFrom = Alignment.Top),
        exit = shrinkVertically(shrinkTowards = Alignment.Top),
    ) {
        Column(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SelectorView(
                headerText = headerText.value,
                onPreviousClick = {
                    scope.launch {
                        // The new month is derived from the calendar's first visible month, which
                        // matches displayedMonth once the scroll has finished.
                        displayedMonth.value = calendarState.firstVisibleMonth.yearMonth.previousMonth
                    }
                },
                onNextClick = {
                    scope.launch {
                        displayedMonth.value = calendarState.firstVisibleMonth.yearMonth.nextMonth
                    }
                },
                previousDisabled = displayedMonth.value == startMonth,
                nextDisabled = displayedMonth.value == currentMonth,
            )
            Spacer(Modifier.height(32.dp))
            // With userScrollEnabled false, swiping cannot change the month, so the header and the
            // arrow limits stay tied to displayedMonth.
            HorizontalCalendar(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .heightIn(min = 333.dp),
                state = calendarState,
                userScrollEnabled = false,
                dayContent = {
                    if (it.position == DayPosition.MonthDate) {
                        // Two digits are always shown, e.g. day 5 becomes "05".
                        val dayText = it.date.dayOfMonth.toString().padStart(2, '0')
                        // Branches are checked in order. The selected date is white on the accent
                        // fill, today (when not selected) uses the accent colour, later days are
                        // light gray, and earlier days use textPrimary.
                        val textColor = when {
                            it.date.isEqual(selectedDate) -> Color.White
                            it.date.isEqual(today) -> if (it.date.isEqual(selectedDate)) Color.White else AppTheme.colors.accent
                            it.date.isAfter(today) -> Color(0xFFD6D3D1)
                            else -> AppTheme.colors.textPrimary
                        }
                        // This modifier is applied to the text inside Day, not to the clickable
                        // cell, so the fill or outline is a 36dp shape centred in the square cell.
                        val dayModifier = Modifier
                            .then(
                                when {
                                    it.date.isEqual(selectedDate) -> Modifier.clip(dayShape)
                                        .background(AppTheme.colors.accent, dayShape)
                                    it.date.isEqual(today) -> Modifier.clip(dayShape)
                                        .border(1.dp, AppTheme.colors.accent, dayShape)
                                    else -> Modifier
                                },
                            )
                            .size(36.dp)

                        // A tap on any in-month date, including dates after today, goes to
                        // controller.initSelectedDate; this code applies no date limit.
                        Day(
                            day = it,
                            text = dayText,
                            color = textColor,
                            onClick = controller::initSelectedDate,
                            modifier = dayModifier,
                        )
                    }
                },
                monthHeader = { MonthHeader(it) }
            )
        }
    }
}

/**
 * Renders one square cell whose whole area is the tap target, with the highlight modifier applied
 * to the centred text.
 */
@Composable
private fun Day(
    day: CalendarDay,
    text: String,
    color: Color,
    onClick: (CalendarDay) -> Unit,
    modifier: Modifier = Modifier,
) {
    // With indication set to null, taps show no ripple; the selection colours are the only
    // feedback.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier =
            Modifier
                .aspectRatio(1f)
                .clickable(interactionSource = interactionSource, indication = null) {
                    onClick(day)
                },
        contentAlignment = Alignment.Center,
    ) {
        AppText(
            text = text,
            modifier = modifier.wrapContentSize(),
            color = color,
            fontWeight = AppTheme.fontWeight.primary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body,
        )
    }
}

@Composable
private fun MonthHeader(
    month: CalendarMonth,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Taken from the first month composed and remembered without a key, so the weekday order
        // is fixed after that. Only the first week row is read, so each weekday name appears once.
        val daysOfWeek = remember { month.weekDays.first().map { it.date.dayOfWeek } }
        // Each name takes weight(1f), so the seven letters share the width equally and line up
        // with the day columns. Narrow English names are single letters, so Tuesday and Thursday
        // both show "T".
        daysOfWeek.forEach {
            AppText(
                text = it.getDisplayName(TextStyle.NARROW, Locale.ENGLISH).uppercase(Locale.ENGLISH),
                modifier = Modifier.weight(1f),
                color = AppTheme.colors.textSecondary,
                fontWeight = AppTheme.fontWeight.primary,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body,
            )
        }
    }
}

@Composable
private fun SelectorView(
    headerText: String,
    onPreviousClick: () -> Unit,
    onNextClick: () -> Unit,
    previousDisabled: Boolean,
    nextDisabled: Boolean,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Disabled arrows stay clickable but do nothing
        val previewNavigationClick = {}
        val actualPreviousClick = if (previousDisabled) previewNavigationClick else onPreviousClick
        val actualNextClick = if (nextDisabled) previewNavigationClick else onNextClick
        // A disabled arrow is shown only by the disabled tint, and it has no content description
        // for accessibility services.
        AppIcon(
            imageVector = ImageVector.vectorResource(R.drawable.previousArrow),
            modifier =
                Modifier
                    .padding(start = 16.dp)
                    .clip(CircleShape)
                    .align(Alignment.TopStart)
                    .size(24.dp)
                    .clickable(onClick = actualPreviousClick),
            tint = if (previousDisabled) ColorPalette.disabled() else AppTheme.colors.textPrimary,
            contentDescription = null,
        )
        // Centred between the two 24dp arrows, each inset 16dp from its edge.
        AppText(
            text = headerText,
            modifier = Modifier.align(Alignment.Center),
            color = AppTheme.colors.textPrimary,
            fontWeight = AppTheme.fontWeight.primary,
            style = AppTheme.typography.title,
        )
        AppIcon(
            imageVector = ImageVector.vectorResource(R.drawable.nextArrow),
            modifier =
                Modifier
                    .padding(end = 16.dp)
                    .clip(CircleShape)
                    .align(Alignment.CenterEnd)
                    .size(24.dp)
                    .clickable(onClick = actualNextClick),
            tint = if (nextDisabled) ColorPalette.disabled() else AppTheme.colors.textPrimary,
            contentDescription = null,
        )
    }
}
