/*
 * Renders a collapsible month calendar driven by a HomeScreenController. The public composable
 * reads the selected date, the max date and the visibility flag from the controller, then draws an
 * arrow header above a HorizontalCalendar limited to the current month and the two before it.
 * Month changes flow one way: an arrow callback computes a new selectedMonth from the calendar
 * state, and a LaunchedEffect keyed on selectedMonth then updates the title and passes the month
 * on to the calendar state. Each in-month day is styled by comparing its date with both controller
 * dates, and a tap hands the day and the hosting Activity back to the controller.
 */
package com.obvivio.new_gen.calender

import android.app.Activity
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
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronLeft
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.brew.Icon
import com.obvivio.brew.Text
import com.obvivio.new_gen.HomeScreenController
import com.kizitonwose.calendar.compose.HorizontalCalendar
import com.kizitonwose.calendar.compose.rememberCalendarState
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.core.DayPosition
import e30.AppColors
import com.obvivio.brew.BrewTheme as AppTheme
import eq0.toCurrentMonth
import eq0.toNextMonthFromFirstVisibleDate
import eq0.toPreviousMonthFromFirstVisibleDate
import java.time.YearMonth
import java.util.Locale
import n50.AppDimens
import com.obvivio.base.utils.EventTracker
import kd0.IconDimens
import kotlinx.coroutines.launch
import com.obvivio.base_compose.VerticalSpacer

/**
 * Shows the calendar only while the controller reports it visible, expanding down from and
 * shrinking toward the top edge; the caller's modifier goes on the AnimatedVisibility, not on the
 * inner column.
 */
@Composable
fun NewGenCalenderView(
    screenState: HomeScreenController,
    modifier: Modifier = Modifier
) {
    // Despite the name, minDate holds the controller's selected date; it drives the filled
    // highlight and the month the calendar first opens on.
    val minDate = screenState.selectedDate().value
    val maxDate = screenState.maxDate().value
    // Remembered at first composition, so the range and the Next limit stay fixed while this
    // composable remains in the composition.
    val currentMonth = remember { YearMonth.now() }
    // With a current month of May, startMonth is March, so exactly three months can be shown.
    val startMonth = remember { currentMonth.minusMonths(2) }
    val scope = rememberCoroutineScope()
    // The scrollable range is fixed to startMonth through currentMonth; firstVisibleMonth only
    // picks where the calendar opens.
    val state = rememberCalendarState(
        startMonth = startMonth,
        endMonth = currentMonth,
        firstVisibleMonth = minDate.toCurrentMonth()
    )

    // Stays empty until the effect below first runs after composition.
    var title by remember {
        mutableStateOf("")
    }
    // The single value the header and the arrow limits read; only the arrow callbacks write it
    // after this initial value.
    var selectedMonth by remember {
        mutableStateOf(minDate.toCurrentMonth())
    }

    // Runs once on entry and again on every selectedMonth change, so the title and the calendar
    // state's b call always follow selectedMonth. The title is always the full English month name,
    // e.g. MAY gives "May", whatever the device locale.
    LaunchedEffect(selectedMonth) {
        title = selectedMonth.month.getDisplayName(java.time.format.TextStyle.FULL, Locale.ENGLISH)
        state.b(selectedMonth)
    }

    AnimatedVisibility(
        visible = screenState.isCalendarVisible().value,
        modifier = modifier,
        enter = expandVertically(expandFrom = Alignment.Top),
        exit = shrinkVertically(shrinkTowards = Alignment.Top)
    ) {
        Column(
            modifier = Modifier
                .padding(top = AppDimens.screenPadding())
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Each arrow launches a coroutine that derives the neighbouring month from the
            // calendar state's e().b() using the eq0 helpers, then stores it in selectedMonth,
            // which re-runs the effect above. Prev is disabled exactly at startMonth and Next at
            // currentMonth, which keeps arrow navigation inside the calendar's range.
            SelectorView(
                title = title,
                onPrev = {
                    scope.launch {
                        selectedMonth = state.e().b()
                            .toPreviousMonthFromFirstVisibleDate()
                    }
                },
                onNext = {
                    scope.launch {
                        selectedMonth = state.e().b()
                            .toNextMonthFromFirstVisibleDate()
                    }
                },
                isPrevDisabled = selectedMonth == startMonth,
                isNextDisabled = selectedMonth == currentMonth
            )

            VerticalSpacer(AppDimens.itemSpacing())

            // With user scrolling off, swipes cannot change the month, so the arrows are the only
            // way to move and the shown month stays tied to selectedMonth.
            HorizontalCalendar(
                state = state,
                userScrollEnabled = false,
                dayContent = { day ->
                    if (day.position == DayPosition.MonthDate) {
                        // Only days belonging to the shown month are drawn; leading and trailing
                        // days from neighbouring months leave empty cells. Numbers are zero-padded
                        // to two digits, so 7 becomes "07" and 15 stays "15".
                        val dataOfMonthStr = day.date.dayOfMonth.toString().padStart(
                            2,
                            '0'
                        )
                        // Branch order decides overlaps: the selected date is checked first, so it
                        // stays white on its filled background even when it equals maxDate.
                        // maxDate gets accent text, and days after maxDate are only greyed here.
                        val foregroundColor = when {
                            day.date.isEqual(minDate) -> {
                                Color.White
                            }
                            day.date.isEqual(maxDate) -> {
                                if (day.date.isEqual(minDate)) Color.White
                                else AppTheme.colors().accent()
                            }
                            day.date.isAfter(maxDate) -> {
                                Color(0xFFD6D3D1)
                            }
                            else -> {
                                AppTheme.colors().textPrimary()
                            }
                        }
                        // The selected date gets a filled accent pill and maxDate a 1dp accent
                        // outline. The 5dp padding is appended after this modifier, so it sits
                        // inside the shape and spaces the number from the edge.
                        val backgroundModifier = when {
                            day.date.isEqual(minDate)-> {
                                Modifier
                                    .clip(dayShape)
                                    .background(AppTheme.colors().accent(), dayShape)
                            }
                            day.date.isEqual(maxDate) -> {
                                Modifier
                                    .clip(dayShape)
                                    .border(
                                        width = 1.dp,
                                        color = AppTheme.colors().accent(),
                                        shape = dayShape
                                    )
                            }
                            else -> {
                                Modifier
                            }
                        }

                        // The method reference fits Day's (CalendarDay, Activity) callback; every
                        // drawn day, greyed ones included, receives it.
                        Day(
                            day = day,
                            text = dataOfMonthStr,
                            color = foregroundColor,
                            onDayClick = screenState::updateSelectedDate,
                            modifier = backgroundModifier.padding(5.dp)
                        )
                    }
                },
                monthHeader = { month ->
                    MonthHeader(
                        month = month
                    )
                }
            )
        }
    }
}

/**
 * Shared by the fill, the outline and the clip, so both highlight styles have the same rounded
 * outline.
 */
private val dayShape = RoundedCornerShape(size = 40.dp)

/**
 * The square cell (aspect ratio 1) is the click target and shows no ripple. The passed modifier
 * styles only the inner Text, so highlights hug the number rather than fill the cell, and widthIn
 * keeps them at least 15dp wide. A tap logs "date_clicked" before calling onDayClick, and the cast
 * requires the composition's context to be an Activity.
 */
@Composable
private fun Day(
    day: CalendarDay,
    text: String,
    color: Color,
    onDayClick: (CalendarDay, Activity) -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .aspectRatio(1f)
            .clickable(indication = null, interactionSource = interactionSource) {
                EventTracker.trackEvent("date_clicked")
                onDayClick(day, context as Activity)
            },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            modifier = modifier.widthIn(15.dp),
            color = color,
            text = text,
            fontWeight = AppTheme.fontWeights().primary(),
            textAlign = TextAlign.Center,
            style = AppTheme.typography().body()
        )
    }
}

/**
 * Lays out one weekday label per column, each weighted 1f so the labels share the width evenly,
 * like the day columns below.
 */
@Composable
private fun MonthHeader(
    month: CalendarMonth,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Weekday labels are taken from the first week of the month
        val daysOfWeek = remember {
            // Reading the order from the month's first week makes the labels follow whatever first
            // day of week the calendar uses. NARROW English names are uppercased, so MONDAY
            // becomes "M".
            month
                .weekDays
                .first()
                .map {
                    it.date.dayOfWeek
                }
        }
        daysOfWeek.forEach { dayOfWeek ->
            Text(
                modifier = Modifier.weight(1f),
                color = AppTheme.colors().textSecondary(),
                text = dayOfWeek.getDisplayName(
                    java.time.format.TextStyle.NARROW,
                    Locale.ENGLISH
                ).uppercase(Locale.ENGLISH),
                fontWeight = AppTheme.fontWeights().primary(),
                textAlign = TextAlign.Center,
                style = AppTheme.typography().body()
            )
        }
    }
}

/**
 * Places the Prev arrow at the top start, the title in the centre and the Next arrow at the centre
 * end. When a limit is reached, the arrow takes the disabled tint and its click becomes a no-op,
 * while the clickable modifier stays in place.
 */
@Composable
private fun SelectorView(
    title: String,
    onPrev: () -> Unit,
    onNext: () -> Unit,
    isPrevDisabled: Boolean,
    isNextDisabled: Boolean,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Icon(
            imageVector = Icons.Rounded.ChevronLeft,
            contentDescription = null,
            modifier = Modifier
                .padding(start = AppDimens.screenPadding())
                .clip(CircleShape)
                .align(Alignment.TopStart)
                .size(IconDimens.standard())
                .then(
                    if (isPrevDisabled) Modifier.clickable(onClick = {})
                    else Modifier.clickable(onClick = onPrev)
                ),
            tint = if (isPrevDisabled) AppColors.disabled() else AppTheme.colors().textPrimary()
        )

        Text(
            modifier = Modifier.align(Alignment.Center),
            text = title,
            color = AppTheme.colors().textPrimary(),
            fontWeight = AppTheme.fontWeights().primary(),
            style = AppTheme.typography().title()
        )

        Icon(
            imageVector = Icons.Rounded.ChevronRight,
            contentDescription = null,
            modifier = Modifier
                .padding(end = AppDimens.screenPadding())
                .clip(CircleShape)
                .align(Alignment.CenterEnd)
                .size(IconDimens.standard())
                .then(
                    if (isNextDisabled) Modifier.clickable(onClick = {})
                    else Modifier.clickable(onClick = onNext)
                ),
            tint = if (isNextDisabled) AppColors.disabled() else AppTheme.colors().textPrimary()
        )
    }
}
