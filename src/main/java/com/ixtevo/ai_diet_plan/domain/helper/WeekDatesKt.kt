/*
 * Builds Monday-to-Sunday weeks for a diet plan calendar and moves a WeekViewState between them.
 * getWeekStart and getWeekEnd anchor every range check on ISO weekday numbers (Monday 1, Sunday
 * 7). getWeekDays turns any date into the seven ISO date strings of its week. moveToDate steps one
 * week at a time with getPreviousWeek or getNextWeek until the target string appears.
 * createWeekHeader picks localized header texts by comparing the viewed date with today's week.
 */
package com.ixtevo.ai_diet_plan.domain.helper

import ai.dietplan.WeekStatusData
import ai.dietplan.WeekStatusDataCache
import android.content.Context
import com.obvivio.basic.R
import app.guide.ui.WeekPlanNotReadyUiData
import app.ui.state2.DayStatus
import com.ixtevo.ai_diet_plan.domain.constants.WeekStatus
import dates.nextWeek
import dates.previousWeek
import java.time.LocalDate
import kotlinx.collections.immutable.toImmutableList
import presentation.views.DietPlanPagerViewState
import presentation.views.WeekViewDate
import presentation.views.WeekViewState

/**
 * Pairs the status data with the seven date strings of the week holding localDate, so callers can
 * match dates without recomputing the week.
 */
fun WeekStatusData.withWeekDates(localDate: LocalDate): WeekStatusDataCache {
  return WeekStatusDataCache(
    data = this,
    weekDatesCache = getWeekDays(localDate).map { it.dateString },
  )
}

/**
 * Today and the selected date both start at localDate, and the week starts enabled.
 */
fun createWeekViewState(localDate: LocalDate): WeekViewState {
  return WeekViewState(
    dates = getWeekDays(localDate).toImmutableList(),
    currentDate = localDate.toString(),
    selectedDate = localDate.toString(),
    enabled = true
  )
}

/**
 * Sunday of the date's week: a Wednesday (value 3) gets 4 days added, and a Sunday gets 0.
 */
private fun getWeekEnd(todayDate: LocalDate): LocalDate {
  val daysUntilSunday = 7 - todayDate.dayOfWeek.value
  return todayDate.plusDays(daysUntilSunday.toLong())
}

/**
 * Monday of the date's week: a Wednesday (value 3) loses 2 days, and a Monday loses 0.
 */
private fun getWeekStart(todayDate: LocalDate): LocalDate {
  val daysFromMonday = todayDate.dayOfWeek.value - 1
  return todayDate.minusDays(daysFromMonday.toLong())
}

/**
 * Collects dates starting at the Monday a week before the current Monday and advances with
 * nextWeek until it passes endDate, which is 20 days after the current Monday (the Sunday of the
 * week after next).
 */
fun getDatesAcrossThreeWeeks(todayDate: LocalDate = LocalDate.now()): List<String> {
  val startWeekDate = getWeekStart(todayDate)

  var fallbackWeekDate = startWeekDate.minusDays(7)
  val endDate = startWeekDate.plusDays(14).plusDays(6)
  val weekDates = mutableListOf<String>()

  while (!fallbackWeekDate.isAfter(endDate)) {
    weekDates.add(fallbackWeekDate.toString())
    fallbackWeekDate = fallbackWeekDate.nextWeek()
  }

  return weekDates
}

/**
 * Returns seven entries, Monday first, whatever weekday localDate falls on.
 */
fun getWeekDays(localDate: LocalDate): List<WeekViewDate> {
  val startDate = getWeekStart(localDate)

  return (0..6).map { day ->
    val date = startDate.plusDays(day.toLong())
    WeekViewDate(
      dateInMonth = date.dayOfMonth,
      dateString = date.toString()
    )
  }
}

fun createWeekHeader(
  context: Context,
  selectedDate: String,
  todayDate: LocalDate = LocalDate.now()
): WeekPlanNotReadyUiData {
  // LocalDate.parse throws if selectedDate is not an ISO yyyy-MM-dd string.
  val currentlyViewingDate = LocalDate.parse(selectedDate)
  val isCurrentWeek = currentlyViewingDate.isInCurrentWeek(todayDate)

  // The branches are checked in order: the current and next weeks show the generate prompt, while
  // the previous week and any other week hide it, and the last case uses the no-plan texts.
  val (sectionTitle, title, description, showGenerateCta) = when {
    isCurrentWeek -> Quadruple(
      context.getString(R.string.currentWeekSectionTitle),
      context.getString(R.string.currentWeekTitle),
      context.getString(R.string.currentWeekDescription),
      true
    )

    currentlyViewingDate.isInPreviousWeek(todayDate) -> Quadruple(
      context.getString(R.string.previousWeekSectionTitle),
      context.getString(R.string.previousWeekTitle),
      context.getString(R.string.previousWeekDescription),
      false
    )

    currentlyViewingDate.isInNextWeek(todayDate) -> Quadruple(
      context.getString(R.string.nextWeekSectionTitle),
      context.getString(R.string.nextWeekTitle),
      context.getString(R.string.nextWeekDescription),
      true
    )

    else -> Quadruple(
      "",
      context.getString(R.string.noPlanTitle),
      context.getString(R.string.noPlanDescription),
      false
    )
  }

  return WeekPlanNotReadyUiData(
    imageRes = R.drawable.weekPlanNotReady,
    title = title,
    description = description,
    header = context.getString(R.string.weekHeaderFormat, sectionTitle),
    backToToday = context.getString(R.string.backToToday),
    isCurrentWeek = isCurrentWeek,
    showCreateCta = showGenerateCta
  )
}

val WeekStatusData.weekStatus: WeekStatus
  get() = WeekStatus.fromValue(this.status)

/**
 * A week is in progress when at least one of its days is loaded and none is logged; days missing
 * from dietPlanState, or in other states, change neither flag.
 */
fun DietPlanPagerViewState.isWeekInProgress(
  weekViewState: WeekViewState
): Boolean {
  var hasDayLogged = false
  var hasDayLoaded = false

  weekViewState.dates.map { it.dateString }.forEach { date ->
    when (dietPlanState[date]) {
      is DayStatus.Logged -> hasDayLogged = true
      is DayStatus.LoadedState -> hasDayLoaded = true
      else -> Unit
    }
  }

  return hasDayLoaded && ! hasDayLogged
}

/**
 * Throws NoSuchElementException when dates is empty; moveToDate calls this before it steps.
 */
fun WeekViewState.getFirstDate(): LocalDate {
  return LocalDate.parse(dates.first().dateString)
}

/**
 * This is a plain string match, so rawDate must use the ISO format that LocalDate.toString
 * produces.
 */
fun WeekViewState.containsDate(rawDate: String): Boolean {
  return dates.map { it.dateString }.contains(rawDate)
}

/**
 * Returns false for an empty week; otherwise only the first day is tested.
 */
fun WeekViewState.startsInCurrentWeek(todayDate: LocalDate): Boolean {
  return dates.firstOrNull()
    ?.let { date -> LocalDate.parse(date.dateString).isInCurrentWeek(todayDate) }
    ?: false
}

fun LocalDate.isInCurrentWeek(todayDate: LocalDate = LocalDate.now()): Boolean {
  val startDate = getWeekStart(todayDate)
  val weekEnd = getWeekEnd(todayDate)
  return !this.isBefore(startDate) && !this.isAfter(weekEnd)
}

fun LocalDate.isInNextWeek(todayDate: LocalDate = LocalDate.now()): Boolean {
  // The day after this week's Sunday is next Monday, and its week end is the following Sunday.
  val nextWeekStart = getWeekEnd(todayDate).plusDays(1)
  val nextWeekEnd = getWeekEnd(nextWeekStart)

  return !this.isBefore(nextWeekStart) && !this.isAfter(nextWeekEnd)
}

fun WeekViewState.startsInNextWeek(todayDate: LocalDate = LocalDate.now()): Boolean {
  return dates.firstOrNull()
    ?.let { date -> LocalDate.parse(date.dateString).isInNextWeek(todayDate) }
    ?: false
}

private fun LocalDate.isInPreviousWeek(todayDate: LocalDate): Boolean {
  // The day before the current Monday is last Sunday, whose week start is last Monday.
  val previousWeekEnd = getWeekStart(todayDate).minusDays(1)
  val previousWeekStart = getWeekStart(previousWeekEnd)

  return !this.isBefore(previousWeekStart) && !this.isAfter(previousWeekEnd)
}

fun LocalDate.isToday(todayDate: LocalDate = LocalDate.now()) = this.isEqual(todayDate)

/**
 * Returns true only after next week's Sunday, which is seven days past the current week's Sunday,
 * so dates inside next week give false.
 */
fun LocalDate.isBeyondNextWeek(todayDate: LocalDate): Boolean {
  val currentWeekEnd = getWeekEnd(todayDate)
  val maxDateLimit = currentWeekEnd.plusDays(7)

  return this.isAfter(maxDateLimit)
}

/**
 * Steps backward a whole week at a time when the target comes before the first shown day;
 * otherwise it steps forward, or takes no step if the date is already shown. The selection set by
 * the step helpers is replaced by rawDate, and enabled stays true only when the week is the
 * current or next one.
 */
fun WeekViewState.moveToDate(rawDate: String, todayDate: LocalDate = LocalDate.now()): WeekViewState {
  val targetDate = LocalDate.parse(rawDate)

  var weekState: WeekViewState

  if (targetDate.isBefore(this.getFirstDate())) {
    weekState = this.getPreviousWeek(todayDate)
    while (!weekState.containsDate(rawDate)) {
      weekState = weekState.getPreviousWeek(todayDate)
    }
  } else {
    weekState = this
    while (!weekState.containsDate(rawDate)) {
      weekState = weekState.getNextWeek(todayDate)
    }
  }

  return weekState.copy(
    selectedDate = rawDate,
    enabled = weekState.startsInCurrentWeek(todayDate) || weekState.startsInNextWeek(todayDate)
  )
}

fun WeekViewState.getNextWeek(todayDate: LocalDate): WeekViewState {
  // Builds the new week from the last shown day, and getWeekDays aligns it to Monday, which
  // becomes selected; an empty state is returned unchanged.
  return dates.lastOrNull()
    ?.let { date ->
      val startDate = LocalDate.parse(date.dateString).nextWeek()
      val weekDates = getWeekDays(startDate).toImmutableList()

      copy(
        dates = weekDates,
        selectedDate = weekDates.firstOrNull()?.dateString ?: selectedDate,
        currentDate = todayDate.toString(),
      )
    } ?: this
}

fun WeekViewState.getPreviousWeek(todayDate: LocalDate = LocalDate.now()): WeekViewState {
  // Mirrors getNextWeek: it steps from the first shown day, selects the new week's Sunday, and
  // returns an empty state as it is.
  return dates.firstOrNull()
    ?.let { date ->
      val startDate = LocalDate.parse(date.dateString).previousWeek()
      val weekDates = getWeekDays(startDate).toImmutableList()

      copy(
        dates = weekDates,
        selectedDate = weekDates.lastOrNull()?.dateString ?: selectedDate,
        currentDate = todayDate.toString(),
      )
    } ?: this
}

fun WeekViewState.withSelectedDate(rawDate: String): WeekViewState {
  return copy(selectedDate = rawDate)
}
