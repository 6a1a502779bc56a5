/*
 * Builds the fasting status card for a date. It returns null when the repo's fasting preference
 * check fails, when a dashboard request is not for today, or when no plan applies. Otherwise it
 * loads the plan's logs for the given day and the following day, and passes both to IFPlanLogUtil
 * to decide whether the moment falls in a fast and which start and end times to count. The result,
 * a FastingStatus, carries a tint color, two labels, a formatted timer string and an onboarding
 * flag.
 */
package com.obvivio.lordevel.domain

import android.content.Context
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.lordevel.data.IFPlanLogsRepo
import fasting.FastingPreferences
import app.fasting.FastingStatus
import resources.FastingColors
import com.obvivio.basic.R
import java.util.Calendar

class IFDashboardUseCase(
    private val planLogsRepo: IFPlanLogsRepo,
    private val ifPreferences: FastingPreferences,
) {

    /**
     * isDashboard defaults to true, so callers that omit it get a status only for today.
     */
    suspend fun getIFPlanStatus(
        calendar: Calendar,
        isDashboard: Boolean = true
    ): FastingStatus? {
        if (!planLogsRepo.isFaPrefOn()) {
            return null
        }
        if (isDashboard && !DateUtils2.isToday(calendar)) {
            return null
        }
        // The clone keeps the caller's calendar unchanged. Only the copy is moved to the current
        // moment, while the original still gives the requested date for the plan lookup and the
        // next-day offset.
        val currentTimeCal = calendar.clone() as Calendar

        // For today, evaluate the plan against the current moment instead of the given time
        if (DateUtils2.isToday(currentTimeCal)) {
            currentTimeCal.timeInMillis = DateUtils2.getCalendar().timeInMillis
        }

        // The plan is looked up with the original calendar, not with the time that may have been
        // moved to now.
        val currentCustomPlanData = planLogsRepo.getCurrentFastingPlan(calendar.time) ?: return null
        // Despite its name, this is a Boolean telling whether the requested day is today. It
        // decides the labels and showTimeLeftText.
        val todayInMillis = DateUtils2.isToday(calendar)

        // The next day is counted from the original calendar, so its log is fetched for the
        // requested date plus one day.
        val tomorrowCalInMillis = calendar.clone() as Calendar
        tomorrowCalInMillis.add(Calendar.DATE, 1)

        val todayLogDataPair = planLogsRepo.getFastingLog(currentTimeCal.time, currentCustomPlanData)
        val tomorrowLogDataPair = planLogsRepo.getFastingLog(tomorrowCalInMillis.time, currentCustomPlanData)

        // Both window checks test the same moment, currentTimeCal, against each log's start and
        // end millis.
        val isWithinTodayLogLimit = IFPlanLogUtil.isWithinWindow(
            currentTimeCal,
            todayLogDataPair.second.startedAt,
            todayLogDataPair.second.endedAtInMillis
        )
        val isWithinTomorrowLogLimit = IFPlanLogUtil.isWithinWindow(
            currentTimeCal,
            tomorrowLogDataPair.second.startedAt,
            tomorrowLogDataPair.second.endedAtInMillis
        )

        val showFastStatus = IFPlanLogUtil.isFastingNow(
            currentTimeCal,
            todayInMillis,
            todayLogDataPair.first,
            tomorrowLogDataPair,
            isWithinTodayLogLimit,
            isWithinTomorrowLogLimit,
            todayLogDataPair.second
        )

        AppLogger.debug(
            "Intermittent",
            "Current cal food tracker: ${DateUtils2.getTimeDateMonthString(currentTimeCal.time)}, In Millis: ${currentTimeCal.timeInMillis}"
        )

        // The returned pair is read as start and end millis, and their difference becomes the
        // timer text.
        val pair = IFPlanLogUtil.getLogWindowTimes(
            todayInMillis,
            currentTimeCal,
            todayLogDataPair.first,
            todayLogDataPair.second,
            tomorrowLogDataPair,
            showFastStatus,
            isWithinTodayLogLimit,
            tomorrowLogDataPair.second.startedAt,
            currentCustomPlanData
        )
        val startTime = pair.first
        val endTime = pair.second

        AppLogger.debug("Intermittent", "Start time in mins: ${currentCustomPlanData.fastingStartsAt}")
        AppLogger.debug("Intermittent", "End time in mins: ${currentCustomPlanData.fastingEndsAt}")

        val statusInitial = if (showFastStatus) FastingColors.FFD_DEFAULT_COLOR else FastingColors.FFE_DEFAULT_COLOR
        val context = BaseApplication.getInstance()
        val ifLabelStatus = getPlanStatusLabel(context, showFastStatus, todayInMillis, isDashboard)
        val fastLblStatus = getFastStatusLabel(context, currentTimeCal, showFastStatus)

        // A negative difference is only logged and reported. Formatting still goes ahead with the
        // negative value.
        val diffInMillis = endTime - startTime
        if (diffInMillis < 0) {
            val message = "Negative value for fasting diff, endtime: $endTime, startTime: $startTime"
            AppLogger.debug("Intermittent", message)
            CrashReporter.logMessage(message)
        }
        val fastingDiff = DateUtils2.getDiffInHourMinSecondFromMilliSecond(diffInMillis)
        // Minutes are zero-padded to two digits. For example, hours 2 and minutes 5 give "2:05 hrs
        // left" on the dashboard and "2:05 hrs" elsewhere.
        val statusTimerHHmmAgo =
            "${fastingDiff["hours_remaining"]}:${
                String.format(
                    "%02d",
                    fastingDiff["minutes_remaining"]
                )
            } hrs" +
                    if (isDashboard) " left" else ""

        // Onboarding is requested only while the preferences say it has not been shown yet.
        val isOnboardingNeeded = !ifPreferences.isOnboardingShown()
        return FastingStatus(
            tintColor = statusInitial,
            fastingStatusText = ifLabelStatus,
            fastingTimerText = statusTimerHHmmAgo,
            ctaText = fastLblStatus,
            showTimeLeftText = todayInMillis,
            showIFOnboarding = isOnboardingNeeded,
            isFastingWindow = showFastStatus
        )
    }

    /**
     * These read and clear the home-screen flag, which is separate from the repo's isFaPrefOn
     * check that getIFPlanStatus uses.
     */
    fun isIfEnabled() = ifPreferences.isHomeScreenEnabled()
    fun disableFasting() = ifPreferences.setHomeScreenEnabled(false)

    /**
     * Receives currentTimeCal, which is moved to now only when the day is today. Any other day
     * always gets OTHER_DAY_STATUS, whatever the fasting state.
     */
    private fun getFastStatusLabel(
        context: Context,
        calendar: Calendar,
        showFastStatus: Boolean
    ): String {
        return if (DateUtils2.isToday(calendar.time)) {
            if (!showFastStatus) {
                context.getString(R.string.TODAY_NOT_FASTING_STATUS)
            } else {
                context.getString(R.string.TODAY_FASTING_STATUS)
            }
        } else {
            context.getString(R.string.OTHER_DAY_STATUS)
        }
    }

    /**
     * Picks one of five labels. When the user is not fasting, todayInMillis is ignored and only
     * isDashboard matters.
     */
    private fun getPlanStatusLabel(
        context: BaseApplication,
        showFastStatus: Boolean,
        todayInMillis: Boolean,
        isDashboard: Boolean
    ): String {
        return if (showFastStatus) {
            if (!todayInMillis) {
                context.getString(R.string.FASTING_OTHER_DAY)
            } else if (isDashboard) {
                context.getString(R.string.FASTING_DASHBOARD)
            } else {
                context.getString(R.string.FASTING_TODAY)
            }
        } else {
            if (isDashboard) {
                context.getString(R.string.NOT_FASTING_DASHBOARD)
            } else {
                context.getString(R.string.NOT_FASTING_TODAY)
            }
        }
    }
}
