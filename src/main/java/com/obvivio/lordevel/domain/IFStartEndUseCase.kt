/*
 * Builds the state of a fasting/eating start-end card from the user's plan and the logs for a date
 * and the day after. It also recomputes that state when the user edits times, and saves the edited
 * times back as custom logs. getIfStartEndStatus reads the plan and both logs through the
 * repository and decides whether the fasting or eating window is shown. It then feeds elapsed time
 * and target hours into three private helpers that share a 70% threshold and a 40-minute remainder
 * rule. The other two public methods expect a model produced that way: they read its
 * isStartFastFlow flag and its start/end calendars.
 */
package com.obvivio.lordevel.domain

import androidx.compose.ui.graphics.Color
import com.obvivio.base.BaseApplication
import com.obvivio.base.UiState
import com.obvivio.base.utils.DateUtils2
import com.obvivio.lordevel.data.IFPlanLogsRepo
import fasting.FastStartEndUiModel
import app.fasting.data.UserCustomFastingLog
import app.fasting.data.UserFastingPlan
import com.obvivio.basic.R
import theme3.colorErrorRed
import theme3.colorInfoPale
import theme3.colorSecondaryMuted
import theme3.colorSurfaceAccent
import theme3.colorWarningYellow
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Holds no state but the repository; every public method first looks up the plan for the given
 * date and stops early when there is none.
 */
class IFStartEndUseCase(ifPlanLogsRepo: IFPlanLogsRepo) {

    private val planLogsRepo: IFPlanLogsRepo = ifPlanLogsRepo

    /**
     * Callers destructure the result into an exists flag and the log itself, and the log is used
     * even when the flag is false.
     */
    private suspend fun getLogForDate(currentDate: Calendar, fastingIFPlan: UserFastingPlan) =
        planLogsRepo.getFastingLog(currentDate.time, fastingIFPlan)

    private fun getStatusMessage(
        isFastInProgress: Boolean, diffInMillis: Long, targetHours: Long
    ): String {
        // Share of the target window that has passed, in minutes
        val checkInPercent = TimeUnit.MILLISECONDS.toMinutes(diffInMillis).toFloat() / (targetHours * 60)
        val context = BaseApplication.getContext()
        if (isFastInProgress) {
            return when {
                // Example with a 16-hour target of 960 minutes: 600 elapsed gives 0.625, below
                // 0.7, so the too-short text. 900 elapsed leaves 60, so one hour left. 905 elapsed
                // leaves 55, which is 0 whole hours, so the minutes text.
                checkInPercent < 0.7 -> context.getString(R.string.fastingTooShort)
                else -> {
                    // Goes negative once elapsed time passes the target, which still lands in the
                    // under-40 branch below.
                    val remainingMinutes = (targetHours * 60) - TimeUnit.MILLISECONDS.toMinutes(diffInMillis)
                    val remainingHours = remainingMinutes / 60
                    when {
                        // Less than 40 minutes left counts as a completed window
                        remainingMinutes < 40L -> context.getString(R.string.fastingWindowComplete)
                        // Integer division truncates, so 119 minutes left reads as 1 hour.
                        remainingHours > 0 -> context.getString(R.string.fastingHoursLeft, remainingHours.toInt())
                        else -> context.getString(R.string.fastingMinutesLeft, remainingMinutes)
                    }
                }
            }
        } else {
            // Eating mirror of the branch above, with the same 0.7 and 40-minute thresholds but
            // eating strings.
            return when {
                checkInPercent < 0.7 -> context.getString(R.string.eatingTooShort)
                else -> {
                    val remainingMinutes = (targetHours * 60) - TimeUnit.MILLISECONDS.toMinutes(diffInMillis)
                    val remainingHours = remainingMinutes / 60
                    when {
                        remainingMinutes < 40L -> context.getString(R.string.eatingWindowComplete)
                        remainingHours > 0 -> context.getString(R.string.eatingHoursLeft, remainingHours.toInt())
                        else -> context.getString(R.string.eatingMinutesLeft, remainingMinutes)
                    }
                }
            }
        }
    }

    /**
     * Red below 70% of the target, muted otherwise. It uses whole minutes like the status text, so
     * both switch at the same point.
     */
    private fun getProgressColor(diffTime: Long, targetHours: Long): Color {
        val checkInPercent = TimeUnit.MILLISECONDS.toMinutes(diffTime).toFloat() / (targetHours * 60)
        return when {
            checkInPercent < 0.7 -> {
                colorErrorRed
            }

            else -> {
                colorSecondaryMuted
            }
        }
    }

    /**
     * Uses the same thresholds as getStatusMessage, but with no hours/minutes split. Every case
     * from 70% up with at least 40 minutes left collapses into one early key.
     */
    private fun getSummaryKey(
        isFastInProgress: Boolean, diffInMillis: Long, targetHours: Long
    ): String {
        val checkInPercent = TimeUnit.MILLISECONDS.toMinutes(diffInMillis).toFloat() / (targetHours * 60)
        if (isFastInProgress) {
            return when {
                checkInPercent < 0.7 -> "fasting_summary_too_short"
                else -> {
                    val remainingMinutes = (targetHours * 60) - TimeUnit.MILLISECONDS.toMinutes(diffInMillis)
                    when {
                        remainingMinutes < 40L -> "fasting_summary_fasting_window_complete"
                        else -> "fasting_summary_starting_eat_early"
                    }
                }
            }
        } else {
            return when {
                checkInPercent < 0.7 -> "eating_summary_too_short"
                else -> {
                    val remainingMinutes = (targetHours * 60) - TimeUnit.MILLISECONDS.toMinutes(diffInMillis)
                    when {
                        remainingMinutes < 40L -> "eating_summary_eating_window_complete"
                        else -> "eating_summary_starting_fast_early"
                    }
                }
            }
        }
    }

    suspend fun getIfStartEndStatus(
        currentDate: Calendar
    ): UiState<FastStartEndUiModel> {
        // No plan for the date yields an error state before any log lookup.
        val fastingIFPlan = planLogsRepo.getCurrentFastingPlan(currentDate.time)
            ?: return UiState.Error()

        val (currentStartEndPairExists, currentLog) = getLogForDate(
            currentDate, fastingIFPlan
        )

        // Cloning keeps the caller's calendar unchanged when a day is added.
        val nextDay = currentDate.clone() as Calendar
        nextDay.add(Calendar.DAY_OF_MONTH, 1)
        val (nextStartEndPairExists, nextLog) = planLogsRepo.getFastingLog(nextDay.time, fastingIFPlan)

        // Despite its name, this is the current log's end. It serves as the eating start fallback
        // and as the end for dates other than today.
        val currentTimeInMilli = currentLog.endedAt
        val nextDayStartTime = nextLog.startedAt
        val isToday = DateUtils2.isToday(currentDate)
        // Checks currentDate against the current log's start and end here, and against the next
        // day's log below.
        val isTimeWithinFasting = IFPlanLogUtil.isWithinWindow(
            currentDate, currentLog.startedAt, currentLog.endedAtInMillis
        )
        val isTimeWithinEating = IFPlanLogUtil.isWithinWindow(
            currentDate, nextLog.startedAt, nextLog.endedAtInMillis
        )

        // Dates other than today always show the fasting view. For today with no next-day log,
        // whether or not a current log exists, the fasting view shows when inside the current
        // log's window. Once a next-day log exists, it shows only inside that log's window.
        val shouldShowIFBreakFastView = if (isToday) if (!currentStartEndPairExists && !nextStartEndPairExists) IFPlanLogUtil.isWithinWindow(currentDate, currentLog.startedAt, currentLog.endedAtInMillis) else if (currentStartEndPairExists && !nextStartEndPairExists) isTimeWithinFasting else isTimeWithinEating else true

        val targetHours = (if (shouldShowIFBreakFastView) fastingIFPlan.fastingHours else fastingIFPlan.eatingHours).toLong()

        // Both views start at the window the time falls in. Outside both windows, fasting counts
        // from the current log's start, while eating counts from its end.
        val startMillis = if (shouldShowIFBreakFastView) {
            if (isTimeWithinFasting) currentLog.startedAt
            else if (isTimeWithinEating) nextDayStartTime
            else currentLog.startedAt
        } else {
            if (isTimeWithinFasting) currentLog.startedAt
            else if (isTimeWithinEating) nextDayStartTime
            else currentTimeInMilli
        }

        // Today is measured up to currentDate's own time; other dates up to the current log's end.
        val endMillis =
            run { if (isToday) currentDate.timeInMillis else currentTimeInMilli }


        val context = BaseApplication.getContext()
        val diffTime = (endMillis - startMillis)
        // Fraction of the target in milliseconds, unclamped: 12 hours into a 16-hour target gives
        // 0.75, and 20 hours gives 1.25.
        val checkInPercent = diffTime.toFloat() / TimeUnit.HOURS.toMillis(targetHours)
        val firstHalfStatusMessage =
            if (shouldShowIFBreakFastView) context.getString(R.string.fastingTitle) else context.getString(R.string.eatingTitle)
        val leftNoun =
            if (shouldShowIFBreakFastView) context.getString(R.string.fastingNoun) else context.getString(
                R.string.eatingNoun
            )

        // Reads the hours_remaining and minutes_remaining entries to form text like 12h 5m for the
        // elapsed time.
        val diffTimeStr = DateUtils2.getDiffInHourMinSecondFromMilliSecond(diffTime)
            .let { "${it["hours_remaining"]}h ${it["minutes_remaining"]}m" }
        // For today, the display start prefers the window the time falls in. Otherwise the eating
        // view starts at currentDate and the fasting view at the next log's start. Other dates use
        // the current log's start.
        val startCal = if (isToday) {
            when {
                isTimeWithinFasting -> {
                    DateUtils2.getCalendar(currentLog.startedAt)
                }

                isTimeWithinEating -> {
                    DateUtils2.getCalendar(nextLog.startedAt)
                }

                !shouldShowIFBreakFastView -> currentDate

                else -> {
                    DateUtils2.getCalendar(nextLog.startedAt)
                }
            }
        } else DateUtils2.getCalendar(currentLog.startedAt)
        // For today, the display end is currentDate while inside either window, else the next
        // log's end. Other dates use endMillis, that is, the current log's end.
        val endCal = if (isToday) {
            when {
                isTimeWithinFasting || isTimeWithinEating -> {
                    DateUtils2.getCalendar(currentDate.timeInMillis)
                }

                else -> {
                    DateUtils2.getCalendar(nextLog.endedAtInMillis)
                }
            }
        } else DateUtils2.getCalendar(endMillis)

        val fastOrEatToday = context.getString(
            if (shouldShowIFBreakFastView) R.string.fastingToday else R.string.eatingToday
        )

        // The status text, its color and the summary key all derive from the same diffTime and
        // targetHours, so they agree on the 70% and 40-minute cut-offs.
        val statusMsg = getStatusMessage(shouldShowIFBreakFastView, diffTime, targetHours)
        val infoColor = getProgressColor(diffTime, targetHours)
        val percentColor = if (shouldShowIFBreakFastView) colorSecondaryMuted else colorWarningYellow
        val progressColor = if (shouldShowIFBreakFastView) colorSurfaceAccent else colorInfoPale
        val infoMessage = context.getString(
            if (shouldShowIFBreakFastView) R.string.fastingToday else R.string.eatingToday
        )
        val startTimeFormatted = DateUtils2.getDateInCallSlotDisplayFormat(startCal)
        val endTimeFormatted = DateUtils2.getDateInCallSlotDisplayFormat(endCal)

        // isStartFastFlow stores the inverse of the fasting-view choice. The other two public
        // methods read it back to know which window the model describes.
        return UiState.Success(
            FastStartEndUiModel(
                title = firstHalfStatusMessage,
                info = statusMsg,
                progressVal = checkInPercent,
                infoTextColor = infoColor,
                progressColor = progressColor,
                progressSecondaryColor = percentColor,
                fastSummaryTitle = infoMessage,
                fastTimeTitle = leftNoun,
                fastSummaryTime = diffTimeStr,
                diffInMillis = diffTime,
                ctaText = context.getString(
                    if (shouldShowIFBreakFastView) R.string.endFastLabel else R.string.startFastLabel
                ),
                isStartFastFlow = !shouldShowIFBreakFastView,
                fastStartTime = startTimeFormatted,
                fastEndTime = endTimeFormatted,
                fastStartCal = startCal,
                fastEndCal = endCal,
                allowEdit = true,
                screenStateForClevertap = getSummaryKey(
                    isFastInProgress = shouldShowIFBreakFastView,
                    diffInMillis = diffTime,
                    targetHours = targetHours
                )
            )
        )
    }

    /**
     * Updates the given model in place and returns that same instance. Without a plan for the new
     * start date, it comes back unchanged.
     */
    suspend fun getIfStatusForUpdatedTime(
        ifStartEndUiModel: FastStartEndUiModel,
        fastStartTimeCal: Calendar,
        fastEndTimeCal: Calendar?
    ): FastStartEndUiModel {
        val fastingIFPlan = planLogsRepo.getCurrentFastingPlan(fastStartTimeCal.time)
            ?: return ifStartEndUiModel
        val isFastingFlow = !ifStartEndUiModel.isStartFastFlow
        val targetHrs = (if (isFastingFlow) fastingIFPlan.fastingHours else fastingIFPlan.eatingHours).toLong()

        // In the fasting flow, the window ends at the edited end, or now if none is given. In the
        // eating flow, it ends at the edited fast start.
        val endTimeMillis = if (isFastingFlow) fastEndTimeCal?.timeInMillis
            ?: System.currentTimeMillis() else fastStartTimeCal.timeInMillis
        // The fasting flow keeps the model's stored start rather than fastStartTimeCal. The eating
        // flow starts at the end of the log for the edited date when that is before the new end;
        // for example, a log ending 08:00 and a fast start at 20:00 give 12 hours. Otherwise it
        // uses the model's end, or now, minus one day.
        val startTimeMillis = if (isFastingFlow) ifStartEndUiModel.fastStartCal.timeInMillis else {
            val (_, log) = getLogForDate(fastStartTimeCal, fastingIFPlan)

            if (log.endedAtInMillis < endTimeMillis) log.endedAtInMillis
            else (ifStartEndUiModel.fastEndCal?.timeInMillis
                ?: System.currentTimeMillis()) - TimeUnit.DAYS.toMillis(1)
        }

        val diffTime = (endTimeMillis - startTimeMillis)

        // Only progress, summary time, diff, info text, summary key and info color are refreshed.
        // Titles, bar colors and calendars keep their earlier values.
        ifStartEndUiModel.progressVal = diffTime.toFloat() / TimeUnit.HOURS.toMillis(targetHrs)
        ifStartEndUiModel.fastSummaryTime =
            DateUtils2.getDiffInHourMinSecondFromMilliSecond(diffTime)
                .let { "${it["hours_remaining"]}h ${it["minutes_remaining"]}m" }
        ifStartEndUiModel.diffInMillis = diffTime
        ifStartEndUiModel.info = getStatusMessage(isFastingFlow, diffTime, targetHrs)
        ifStartEndUiModel.screenStateForClevertap = getSummaryKey(
            isFastInProgress = isFastingFlow, diffInMillis = diffTime, targetHours = targetHrs
        )
        ifStartEndUiModel.infoTextColor = getProgressColor(diffTime, targetHrs)
        return ifStartEndUiModel
    }

    /**
     * Writes the model's start and end as a custom log for calendar's date, doing nothing when
     * there is no plan.
     */
    suspend fun saveCustomLog(
        calendar: Calendar, uiModel: FastStartEndUiModel
    ) {
        val fastingPlan = planLogsRepo.getCurrentFastingPlan(calendar.time) ?: return
        var (currentLogExists, log) = planLogsRepo.getFastingLog(
            calendar.time, fastingPlan
        )
        val isSameDay = DateUtils2.isToday(calendar)
        val nextDay = calendar.clone() as Calendar
        nextDay.add(Calendar.DAY_OF_MONTH, 1)
        var (nextDayLogExists, nextDayLog) = planLogsRepo.getFastingLog(
            nextDay.time, fastingPlan
        )
        // For today, an existing next-day log takes the edit and the current day's log is left as
        // is. This matches the card view, which reads the next-day log once it exists.
        if (isSameDay && nextDayLogExists) {
            nextDayLog.startedAt = uiModel.fastStartCal.timeInMillis
            // A null end in the model is saved as the current time.
            nextDayLog.endedAt = uiModel.fastEndCal?.timeInMillis ?: System.currentTimeMillis()
            nextDayLog.isSynced = false
            planLogsRepo.updateCustomLog(nextDayLog)
            return
        }

        // Otherwise the current day's log is updated if present, or a new one is inserted under
        // the plan's id. Every write path here sets isSynced to false.
        if (currentLogExists) {
            log.startedAt = uiModel.fastStartCal.timeInMillis
            log.endedAt = uiModel.fastEndCal?.timeInMillis ?: System.currentTimeMillis()
            log.isSynced = false
            planLogsRepo.updateCustomLog(log)
        } else {
            planLogsRepo.insertCustomLog(
                UserCustomFastingLog(
                    userFastingPlanId = fastingPlan.id,
                    startedAt = uiModel.fastStartCal.timeInMillis,
                    endedAt = uiModel.fastEndCal?.timeInMillis ?: System.currentTimeMillis(),
                    isSynced = false,
                    isDeleted = false
                )
            )
        }
    }

}
