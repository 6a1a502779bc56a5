/*
 * Turns the intermittent-fasting home and trend responses from the repository into lists of card
 * sections for the UI. Each card in a response is mapped by its type string to a card model, and
 * unknown types are dropped. The timer card ignores the response data and is rebuilt from the
 * user's current fasting plan and the logs for today and tomorrow. The same plan-and-log check
 * also decides whether the user is fasting, and that result is sent with the home-status request.
 */
package com.obvivio.lordevel.domain

import com.obvivio.base.AppLogger
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.lordevel.data.IFPlanLogsRepo
import app.fasting.data.UserCustomFastingLog
import app.fasting.CardSection
import app.fasting.CtaCard
import app.fasting.EducationCard
import app.fasting.Info as FastingInfo
import app.fasting.GratificationCard
import app.fasting.HomeCard
import app.fasting.IFHomeResponse as HomeResponse
import app.fasting.HomeState
import app.fasting.SetUpCard
import app.fasting.TimerCard
import app.fasting.TipCard
import app.fasting.ViewDetailsCta as ViewDetailsCtaCard
import app.fasting.WeeklyStatsCard
import fasting.HomeRepository
import theme3.ChatColors
import lordevel.ui.FastingTimerState
import lordevel.ui.GraphUIData as GraphUiData
import lordevel.ui.IFGraphCardUiModel
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Both repositories are wrapped in Lazy, so each is created only on its first .value access.
 */
class IFHomeUseCase(
    private val ifHomeRepository: Lazy<HomeRepository>,
    private val ifPlanLogsRepo: Lazy<IFPlanLogsRepo>
) {
    companion object {
        /**
         * Log tag for the debug message written when the computed fasting span is negative.
         */
        private const val TAG = "Intermittent"
    }

    /**
     * Returns null for a null or unknown card type, and for a timer card when no timer model can
     * be built. Callers drop null results, so such cards never reach a section.
     */
    private suspend fun getCardUiModel(cardType: String?, info: FastingInfo?): HomeCard? {
        return when (cardType) {
            "timer" -> {
                val timerCardModel = getIFTimerCardModel()
                // The timer card gets info = null; all of its content comes from the locally
                // computed FastingTimerState.
                if (timerCardModel != null) TimerCard(cardType, info = null, ifTimerCardUIModel = timerCardModel)
                else null
            }
            "cta_action" -> {
                CtaCard(cardType, info = info)
            }
            "tip" -> {
                TipCard(cardType, info = info)
            }
            "education" -> {
                EducationCard(cardType, info = info)
            }
            "setup" -> {
                SetUpCard(cardType, info = info)
            }
            "gratification" -> {
                GratificationCard(cardType, info = info)
            }
            "view_details_cta" -> {
                ViewDetailsCtaCard(cardType, info = info)
            }
            "weekly_stats" -> {
                val dataList = ArrayList<GraphUiData>()
                // Graph points whose date string cannot be parsed into a Calendar are skipped
                // rather than failing the whole card.
                info?.graphData?.forEach { graphData ->
                    val calendar = AppUtils2.getCalendarFromDateString(graphData.date)
                    if (calendar != null) {
                        dataList.add(
                            GraphUiData(
                                DateUtils2.getWeekdayFormatter().format(calendar.time),
                                graphData.value
                            )
                        )
                    }
                }
                // Missing values fall back to 0f. If no average text is sent, the float is shown
                // as text, so an average of 12 becomes "12.0".
                val userFastingHourAvg = (info?.avgFastingHours)?.toFloat() ?: 0f
                val userTotalFastingHour = (info?.fastingHours)?.toFloat() ?: 0f
                val userAvgFastingText = info?.avgFastingHoursText ?: userFastingHourAvg.toString()
                val model = IFGraphCardUiModel(
                    userTotalFastingHour,
                    userFastingHourAvg,
                    userAvgFastingText,
                    dataList
                )
                WeeklyStatsCard(cardType, info = info, graphCardUiModel = model)
            }
            else -> null
        }
    }

    /**
     * Builds the timer state from the current plan and from the fasting logs for today and
     * tomorrow. Returns null when there is no current plan, which removes the timer card.
     */
    private suspend fun getIFTimerCardModel(): FastingTimerState? {
        val calendar = DateUtils2.getCalendar()
        val planLogsRepo = ifPlanLogsRepo.value
        val fastingPlan = planLogsRepo.getCurrentFastingPlan(calendar.time) ?: return null
        var fastingLogData: Pair<Boolean, UserCustomFastingLog> =
            planLogsRepo.getFastingLog(calendar.time, fastingPlan)
        var isFasting: Boolean = fastingLogData.first
        var userCustomFastingLog: UserCustomFastingLog = fastingLogData.second

        // add() changes the Calendar it is called on, so tomorrow is computed on a clone and
        // calendar stays at the current time for every check that follows.
        val tomorrowCalendar = calendar.clone() as Calendar
        tomorrowCalendar.add(Calendar.DATE, 1)

        // Get user's fasting log for tomorrow
        val tomorrowFastingLogData = planLogsRepo.getFastingLog(tomorrowCalendar.time, fastingPlan)
        val fastingLogStartTime = tomorrowFastingLogData.second.startedAt

        val isToday = DateUtils2.isToday(calendar)
        // Checks whether the current time falls within today's log span and within tomorrow's.
        // Both flags steer the choice of start time and the window times below.
        val todayWithinLogWindow = IFPlanLogUtil.isWithinWindow(
            calendar,
            userCustomFastingLog.startedAt,
            userCustomFastingLog.endedAtInMillis
        )
        val tomorrowWithinLogWindow = IFPlanLogUtil.isWithinWindow(
            calendar,
            fastingLogStartTime,
            tomorrowFastingLogData.second.endedAtInMillis
        )

        val isFastingNow = IFPlanLogUtil.isFastingNow(
            calendar,
            isToday,
            isFasting,
            tomorrowFastingLogData,
            todayWithinLogWindow,
            tomorrowWithinLogWindow,
            userCustomFastingLog
        )


        val fastingHours =
            IFPlanLogUtil.getFastingMinutes(isFastingNow, fastingPlan)

        // The arc's start time is picked by the current phase. While fasting it is the start of
        // the log whose window holds now, falling back to today's start. Otherwise it is today's
        // start if now is within today's window, now itself if within tomorrow's, and else today's
        // end.
        var startTimeInMilliseconds = userCustomFastingLog.endedAt
        if (isFastingNow) {
            startTimeInMilliseconds = if (todayWithinLogWindow) {
                userCustomFastingLog.startedAt
            } else if (tomorrowWithinLogWindow) {
                fastingLogStartTime
            } else {
                userCustomFastingLog.startedAt
            }
        } else {
            startTimeInMilliseconds = if (todayWithinLogWindow) {
                userCustomFastingLog.startedAt
            } else if (tomorrowWithinLogWindow) {
                calendar.timeInMillis
            } else {
                userCustomFastingLog.endedAt
            }
        }
        // On a day that is not today, the log's end stands in for now. Progress is the elapsed
        // time over fastingHours hours; for example, with fastingHours 16 and 4 hours since the
        // start, progress is 4/16 = 0.25.
        val currentTimeInMilliseconds =
            if (isToday) calendar.timeInMillis else userCustomFastingLog.endedAt

        // Elapsed time as a fraction of the fasting hours
        val progress =
            (currentTimeInMilliseconds - startTimeInMilliseconds).toFloat() / TimeUnit.HOURS.toMillis(
                fastingHours.toLong()
            )
        val timerColor = if (isFastingNow) ChatColors.colorSecondaryMuted
        else ChatColors.colorWarningYellow

        // getLogWindowTimes returns a (start, end) pair. Its end is used both as the displayed end
        // time and for the remaining-time text.
        val logWindowData = IFPlanLogUtil.getLogWindowTimes(
            isToday, calendar, isFasting, userCustomFastingLog,
            tomorrowFastingLogData, isFastingNow, todayWithinLogWindow,
            fastingLogStartTime, fastingPlan
        )
        val localEndTime = logWindowData.second
        val endTimeInMilliSeconds = logWindowData.second
        val startTime = logWindowData.first
        val fastingDiff = (endTimeInMilliSeconds - startTime)
        // A negative span is only logged and reported as non-fatal; the timer is still built with
        // that value.
        if (fastingDiff < 0) {
            AppLogger.debug(
                TAG,
                "Negative value for fasting diff, endtime: $endTimeInMilliSeconds, startTime: $startTime"
            )
            CrashReporter.logNonFatal("Negative value for fasting diff, endtime: $endTimeInMilliSeconds, startTime: $startTime")
        }
        // The map values become "H:MM:SS hrs"; for example, 5 hours, 7 minutes and 3 seconds give
        // "5:07:03 hrs".
        val remainingTime = DateUtils2.getDiffInHourMinSecondFromMilliSecond(fastingDiff)
        val hours = remainingTime["hours_remaining"].toString()
        val minutes = "%02d".format(remainingTime["minutes_remaining"])
        val seconds = "%02d".format(remainingTime["seconds_remaining"])
        val fastingLeft = "$hours:$minutes:$seconds hrs"

        // The start and end labels come from the chosen arc start and the window end, formatted as
        // AM/PM times.
        var eatingStart = DateUtils2.getCalendar(startTimeInMilliseconds)
        var eatingEnd = DateUtils2.getCalendar(localEndTime)
        val startText: String = DateUtils2.getTimeFormattedStringAMPM(eatingStart)
        val endText: String = DateUtils2.getTimeFormattedStringAMPM(eatingEnd)
        // Shows the plan ratio, such as "16 : 8" for a plan with 16 fasting hours and 8 eating
        // hours.
        val pieLeftText = "${fastingPlan.fastingHours} : ${fastingPlan.eatingHours}"
        val leftPieColor = if (isFastingNow) ChatColors.colorSurfaceAccent
        else ChatColors.colorInfoPale

        return FastingTimerState(
            startText,
            endText,
            isFastingNow,
            pieLeftText,
            progress,
            timerColor,
            leftPieColor,
            localEndTime,
            fastingLeft
        )
    }

    /**
     * Repeats the plan and today/tomorrow window checks from getIFTimerCardModel, but returns only
     * the fasting flag. Returns false when there is no current plan.
     */
    private suspend fun isFasting(calendar: Calendar): Boolean {
        val planLogsRepo = ifPlanLogsRepo.value
        val fastingPlan = planLogsRepo.getCurrentFastingPlan(calendar.time) ?: return false
        val todayUserFastingLog: Pair<Boolean, UserCustomFastingLog> =
            planLogsRepo.getFastingLog(calendar.time, fastingPlan)

        val tomorrowCalendar = calendar.clone() as Calendar
        tomorrowCalendar.add(Calendar.DATE, 1)

        // Get user's fasting log for tomorrow
        val tomorrowFastingLogData =
            planLogsRepo.getFastingLog(tomorrowCalendar.time, fastingPlan)


        val isToday = DateUtils2.isToday(calendar)
        val todayWithinLogWindow = IFPlanLogUtil.isWithinWindow(
            calendar,
            todayUserFastingLog.second.startedAt,
            todayUserFastingLog.second.endedAtInMillis
        )

        val tomorrowWithinLogWindow = IFPlanLogUtil.isWithinWindow(
            calendar,
            tomorrowFastingLogData.second.startedAt,
            tomorrowFastingLogData.second.endedAtInMillis
        )

        return IFPlanLogUtil.isFastingNow(
            calendar, isToday, todayUserFastingLog.first,
            tomorrowFastingLogData, todayWithinLogWindow, tomorrowWithinLogWindow,
            todayUserFastingLog.second
        )
    }

    /**
     * Works out the fasting flag first because the status request depends on it. The response is
     * then mapped into sections, together with a state string taken from the timer card.
     */
    suspend fun getIFHomeDetails(): HomeState {
        val calendar = DateUtils2.getCalendar()
        val isFasting = isFasting(calendar)

        val homeResponse: HomeResponse

        // Any exception from the repository is reported, and the method returns a state with no
        // sections and no fasting state.
        try {
            homeResponse = ifHomeRepository.value.getFastingStatus(isFasting)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            return HomeState(emptyList())
        }

        val cardSections = ArrayList<CardSection>()
        var fastingState: String? = null

        // A null list of sections or cards counts as empty. A section whose cards were all dropped
        // is still added, as an empty CardSection.
        homeResponse.sections?.forEach { section ->
            val cards = ArrayList<HomeCard>()
            section.cards?.forEach { card ->
                val cardUiModel = getCardUiModel(card.type, card.info)
                if (cardUiModel != null) {
                    if (cardUiModel is TimerCard) {
                        // If several timer cards appear, the last one sets the state. With no
                        // timer card, fastingState stays null.
                        fastingState = if (cardUiModel.timerCardModel.isFasting) {
                            "in_fasting_window"
                        } else {
                            "in_eating_window"
                        }
                    }
                    cards.add(cardUiModel)
                }
            }
            cardSections.add(CardSection(cards, section.title, section.type))
        }
        return HomeState(cardSections, fastingState)
    }

    /**
     * Requests trend data for the range from seven days ago up to now, and maps the sections the
     * same way as the home details, without tracking a fasting state.
     */
    suspend fun getIFTrendData(): List<CardSection> {
        val calendar = DateUtils2.getCalendar()
        val sdf = DateUtils2.getStorageFormatter(Locale.getDefault())
        val calendar2 = calendar.clone() as Calendar
        // The clone keeps calendar at the current time while calendar2 moves back seven days; both
        // are formatted with the default-locale storage formatter.
        calendar2.add(Calendar.DATE, -7)
        val homeResponse: HomeResponse

        try {
            val repository = ifHomeRepository.value
            val week = sdf.format(calendar2.time)
            val todayRange = sdf.format(calendar.time)
            homeResponse = repository.getFastingTrend(week, todayRange)
        } catch (e: Exception) {
            // On any repository exception, the error is reported and no sections are returned.
            CrashReporter.logException(e)
            return emptyList()
        }

        val cardSections = ArrayList<CardSection>()

        homeResponse.sections?.forEach { section ->
            val cards = ArrayList<HomeCard>()
            section.cards?.forEach { card ->
                val cardUiModel = getCardUiModel(card.type, card.info)
                if (cardUiModel != null) {
                    cards.add(cardUiModel)
                }
            }
            cardSections.add(CardSection(cards, section.title, section.type))
        }
        return cardSections
    }
}
