/*
 * Keeps the user's goal journey in step with the server and answers date-based questions about
 * each goal. Network calls go through JourneyRepository on the IO scheduler, and successful
 * responses are cached through JourneyPreference. Outcomes are announced with TrackingStatusEvent
 * and the caller's TrackCallback. Tracking a goal checks the date window first, then writes the
 * local yes/no logs, then posts the status; once that completes, the goals are fetched again. The
 * date checks parse the stored start date with the English display pattern and have testable
 * variants that take today as a parameter.
 */
package com.obvivio.journey

import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import com.obvivio.basic.R
import app.navigation3.TrackCallback
import goals.feedback.ChallengeTaskStatus
import goals.feedback.FailureFeedbackBody
import goals.feedback.FailureOptions
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.ActivityUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.journey.data.model.Goal
import com.obvivio.questionnaire_data.api.QuestionnaireApi
import com.obvivio.questionnaire_data.models.Question
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import journey.api.JourneyRepository
import plan.state.TrackingStatusEvent
import goals.GoalApiResponse
import goals.GoalRejectionBody
import goals.GoalRejectionResponse
import app.journey.prefs.JourneyPreference
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Response
import support.ContactSupportService as SupportChatHelper
import java.util.Calendar
import java.util.Locale
import kotlin.collections.mapOf

object JourneyUtils : KoinComponent {

    /**
     * doOnSuccess sits before observeOn, so the cache is written on the IO thread before the
     * main-thread observer posts its event. onSuccess fires for any HTTP response, so true is
     * posted whenever the call completes; only updateJourney checks isSuccessful.
     */
    @JvmStatic
    fun syncJourney() {
        JourneyRepository.getUserGoals()
            .doOnSuccess(::updateJourney)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<Response<GoalApiResponse>>() {
                override fun onError(e: Throwable) {
                    TrackingStatusEvent(false).post()
                    super.onError(e)
                }

                override fun onSuccess(responseGoal: Response<GoalApiResponse>) {
                    super.onSuccess(responseGoal)
                    TrackingStatusEvent(true).post()
                }
            })
    }

    /**
     * Only a 2xx response replaces the cached goals; any other status leaves the previous cache
     * untouched.
     */
    private fun updateJourney(response: Response<GoalApiResponse>) {
        if (response.isSuccessful)
            store.saveGoalApiResponse(response.body())
    }

    /**
     * Builds a new JourneyPreference over the application context on every access; no instance is
     * kept, so all state lives in the preference storage.
     */
    private val store
        get() = JourneyPreference(BaseApplication.getInstance())

    // Short toast; logs when shown off the main thread
    private fun showToast(messageRes: Int) {
        val context = BaseApplication.getInstance()
        // A failure to show the toast is sent to CrashReporter rather than thrown to the caller.
        // The thread check runs after show and only logs.
        try {
            Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.handleException(e, true)
        }
    }

    /**
     * Retries only while ActivityUtils reports the app alive; otherwise it just shows a toast.
     * DefaultTrackCallback adds no overrides, so the retry's result reaches the user only through
     * TrackingStatusEvent.
     */
    private fun onRetryClick(goalId: Int, di: DialogInterface, i: Int) {
        if (!ActivityUtils.isAppAlive(BaseApplication.getInstance()))
            showToast(R.string.retryFailedMessage)
        else
            retryTrackGoal(goalId, DefaultTrackCallback())
    }

    private fun onSupportClick(context: Context, di: DialogInterface, i: Int) {
        // Resolved lazily through Koin on each click.
        val supportChatHelper: SupportChatHelper by inject()
        supportChatHelper.startIntercomChat(context)
    }

    /**
     * On 2xx the goal's yes and no logs are cleared before the fresh goal list is stored, then
     * success is posted and the callback completes. Any other status posts failure and hands the
     * callback an Exception with no message.
     */
    private fun onTrackResponse(
        goalId: Int,
        callback: TrackCallback,
        response: Response<GoalApiResponse>
    ) {
        if (response.isSuccessful) {
            store.apply {
                clearNoTrackingLog(goalId)
                clearTrackingLog(goalId)
                saveGoalApiResponse(response.body())
            }

            TrackingStatusEvent(true).post()

            callback.onComplete()
        } else {
            TrackingStatusEvent(false).post()

            callback.onError(Exception())
        }
    }

    private fun onTrackError(callback: TrackCallback, e: Throwable) {
        TrackingStatusEvent(false).post()

        callback.onError(e)
    }

    private fun updateGoals(response: Response<FailureOptions>) {
        if (response.isSuccessful)
            store.saveGoalFailureResponse(response.body())
    }

    private fun updateJourneyData(response: Response<GoalRejectionResponse>) {
        if (response.isSuccessful)
            store.saveGoalRejectionResponse(response.body())
    }

    /**
     * Only the first question is kept. An empty list throws inside doOnSuccess, and RxJava
     * delivers that to QuestionsFetchObserver's onError.
     */
    private fun updateQuestion(question: List<Question>) {
        store.saveRecommendGoalFenlalioResponse(question[0])
    }

    /**
     * Searches only the cached goals list, not activeGoals. Returns null when nothing is cached or
     * no id matches.
     */
    fun findGoalById(goalId: Int): Goal? {
        return store.getGoalApiResponse()?.goals?.firstOrNull {
            it.id == goalId
        }
    }

    fun getWrongDateTimeDialog(context: Context, goalId: Int, goalDuration: Int): AlertDialog {
        val message = context.getString(
            R.string.goalDialogMessage,
            BaseApplication.getInstance().getProfile().shortDisplayName,
            goalDuration
        )
        return AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(R.string.retryLabel) { di, i ->
                onRetryClick(goalId, di, i)
            }
            .setNegativeButton(R.string.contactSupport) { di, i ->
                onSupportClick(context, di, i)
            }
            .setCancelable(true)
            .create()
    }

    /**
     * True only when there is at least one active goal and goals, stageGoals and
     * completedStageGoals are all empty or null. For example, 2 active goals and nothing else
     * gives true. With nothing cached the first test fails, so the result is false.
     */
    fun isJourneyEmpty(): Boolean {
        val response = store.getGoalApiResponse()
        return (response?.activeGoals?.size ?: 0) > 0 &&
                (response?.goals?.size ?: 0) == 0 && (response?.stageGoals?.size ?: 0) == 0
                && (response?.completedStageGoals?.size ?: 0) == 0
    }

    /**
     * Gathers the logs and clock reading from the store and the device, so evaluateGoalFailure
     * itself stays pure.
     */
    fun isGoalFailing(goal: Goal): Boolean {
        val isGoalTrackedForYesterday = isTrackedYesterday(goal.id)
        val goalStartDate = goal.startDate
        val todayDate = DateUtils2.getCalendar()
        val trackedYesDatesSet = store.getTrackingLog(goal.id)
        val trackedNoDatesSet = store.getNoTrackingLog(goal.id)
        val goalDurationMaxDays = goal.durationInDays
        val goalDurationMinSuccessfulTrackDays = goal.successfulTrackDays
        return evaluateGoalFailure(
            isGoalTrackedForYesterday = isGoalTrackedForYesterday,
            goalStartDate = goalStartDate,
            todayDate = todayDate,
            trackedYesDatesSet = trackedYesDatesSet,
            trackedNoDatesSet = trackedNoDatesSet,
            goalDurationMaxDays = goalDurationMaxDays,
            goalDurationMinSuccessfulTrackDays = goalDurationMinSuccessfulTrackDays
        )
    }

    /**
     * The checks run in order and the first match decides. A missing or unparseable start is never
     * failing; neither is today being the start day, nor the day after when yesterday is
     * untracked. Any "no" fails a goal whose duration equals its required days. Running more than
     * duration+1 days fails it. Otherwise, with too few "yes" days, the goal fails if the
     * remaining days can no longer reach the target.
     */
    @VisibleForTesting
    fun evaluateGoalFailure(
        isGoalTrackedForYesterday: Boolean,
        goalStartDate: String?,
        todayDate: Calendar,
        trackedYesDatesSet: Set<String>,
        trackedNoDatesSet: Set<String>,
        goalDurationMaxDays: Int,
        goalDurationMinSuccessfulTrackDays: Int
    ): Boolean {
        if (goalStartDate.isNullOrEmpty()) {
            return false
        }

        // Shadows the parameter as a var because it may be moved to a "no" date further down.
        var goalStartDate =
            DateUtils2.getCalendarFromDateTimeString(
                goalStartDate,
                DateUtils2.getDisplayDateFormat(Locale.ENGLISH).toPattern()
            ) ?: return false

        // today's date being the start date
        if (DateUtils2.areSameDays(todayDate, goalStartDate)) {
            return false
        }

        if (DateUtils2.areSameDays(
                todayDate,
                (goalStartDate.clone() as Calendar).apply {
                    add(Calendar.DAY_OF_MONTH, 1)
                }
            ) && !isGoalTrackedForYesterday
        ) {
            return false
        }

        // Equal duration and required days means every day must be a "yes", so a single "no"
        // already fails the goal.
        if (goalDurationMaxDays == goalDurationMinSuccessfulTrackDays) {
            if (trackedNoDatesSet.isNotEmpty()) {
                return true
            }
        }

        if (DateUtils2.daysBetweenHourOfDay(goalStartDate, todayDate) >
            (goalDurationMaxDays + 1)
        ) {
            return true
        }

        if (trackedYesDatesSet.size < goalDurationMinSuccessfulTrackDays) {
            // Last day of the goal: start plus duration minus one. For example, a start on the 1st
            // with duration 7 ends on the 7th.
            val goalEndCal =
                (goalStartDate.clone() as Calendar)
                    .also { it.add(Calendar.DAY_OF_MONTH, goalDurationMaxDays - 1) }

            if (trackedNoDatesSet.isNotEmpty()) {
                // Unparseable entries fall back to the start date. Which entry comes first follows
                // the Set's iteration order.
                val startDateTrackNo =
                    trackedNoDatesSet
                        .map {
                            DateUtils2.getCalendarFromDateTimeString(
                                it,
                                DateUtils2.getDisplayDateFormat(Locale.ENGLISH).toPattern()
                            ) ?: goalStartDate
                        }
                        .firstOrNull()

                startDateTrackNo?.let {
                    goalStartDate = it
                }
            }

            // Days still available are compared with "yes" days still needed. Example: duration 7,
            // 5 required, 2 yes, 1 no, and suppose daysBetweenHourOfDay returns 2; then 2+2-1=3 is
            // not below 5-2=3, so the goal is not failing. A second "no" makes it 2 < 3, so it
            // fails.
            if (DateUtils2.daysBetweenHourOfDay(todayDate, goalEndCal) + 2 -
                trackedNoDatesSet.size < goalDurationMinSuccessfulTrackDays -
                trackedYesDatesSet.size
            ) {
                return true
            }

            // Reached only with too few "yes" days. If the (possibly moved) start falls on the end
            // day, the goal fails.
            if (DateUtils2.areSameDays(
                    goalStartDate,
                    goalEndCal
                ) && trackedYesDatesSet.size < goalDurationMinSuccessfulTrackDays
            ) {
                return true
            }
        }

        return false
    }

    /**
     * An unknown id yields a null start, which isGoalEnded treats as ended; the duration defaults
     * to 0.
     */
    fun isGoalEndedById(goalId: Int): Boolean {
        val goal = findGoalById(goalId)
        val goalStartDate = goal?.startDate
        val todayDate = DateUtils2.getCalendar()

        return isGoalEnded(goalStartDate, todayDate, goal?.durationInDays ?: 0)
    }

    /**
     * The end is start plus duration days; the comparison is delegated to
     * DateUtils2.isOldDay(todayDate, endDate). An empty or unparseable start counts as ended,
     * while an exception is logged and gives false.
     */
    @VisibleForTesting
    fun isGoalEnded(
        startDateString: String?,
        todayDate: Calendar,
        duration: Int
    ): Boolean {
        try {
            return if (startDateString.isNullOrEmpty()) {
                true
            } else {
                val startDate = DateUtils2.getCalendarFromDateTimeString(
                    startDateString, DateUtils2.getDisplayDateFormat(Locale.ENGLISH).toPattern()
                ) ?: return true

                val endDate = startDate.clone() as Calendar
                endDate.add(Calendar.DATE, duration)

                DateUtils2.isOldDay(todayDate, endDate)
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }

        return false
    }

    fun isGoalStartedBeforeTodayById(goalId: Int): Boolean {
        val goal = findGoalById(goalId)
        val goalStartDate = goal?.startDate
        val todayDate = DateUtils2.getCalendar()

        return isGoalStartedBeforeToday(goalStartDate, todayDate)
    }

    /**
     * Empty, unparseable or failing input all give false; only a parsed start checked by isOldDay
     * against today can give true.
     */
    @VisibleForTesting
    fun isGoalStartedBeforeToday(startDateString: String?, todayDate: Calendar): Boolean {
        try {
            if (!startDateString.isNullOrEmpty()) {
                val startDate = DateUtils2.getCalendarFromDateTimeString(
                    startDateString, DateUtils2.getDisplayDateFormat(Locale.ENGLISH).toPattern()
                ) ?: return false

                return DateUtils2.isOldDay(startDate, todayDate)
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }

        return false
    }

    /**
     * Matching is plain string equality against formatDate's output, so the log must hold dates in
     * that same format.
     */
    fun isTrackedToday(goalId: Int): Boolean {
        val trackedYesDates = store.getTrackingLog(goalId)
        return trackedYesDates.contains(formatDate(DateUtils2.getCalendar()))
    }

    /**
     * Yesterday counts as tracked if it appears in either the yes log or the no log.
     */
    fun isTrackedYesterday(goalId: Int): Boolean {
        val yesString = formatDate(DateUtils2.getYesterdayCalender())
        return (store.getTrackingLog(goalId)
            .contains(yesString)) || (store.getNoTrackingLog(goalId)
            .contains(yesString))
    }

    fun hasAnyGoals(): Boolean {
        val response = store.getGoalApiResponse() ?: return false

        return !response.goals.isNullOrEmpty() || !response.activeGoals.isNullOrEmpty()
    }

    /**
     * Any goal with tracked dates makes this false at once. Otherwise the result is true when
     * activeGoals is null or empty, including when nothing is cached.
     */
    fun hasNoActiveGoals():Boolean {
        val response = store.getGoalApiResponse()
        response?.goals?.forEach { goal ->
            if (!goal.trackedDates.isNullOrEmpty()) {
                return false
            }
        }
        return response?.activeGoals.isNullOrEmpty()
    }

    /**
     * Success shows a toast; errors go to the base adapter's handling.
     */
    fun postGoalFailure(goalFailurePostBody: FailureFeedbackBody) {
        JourneyRepository.submitFailureFeedback(goalFailurePostBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(GoalFailureObserver())
    }

    fun postGoalRejection(goalRejectionPostBody: GoalRejectionBody) {
        JourneyRepository.submitRejectionFeedback(goalRejectionPostBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(GoalRejectionObserver())
    }

    /**
     * Outside the window the callback gets TrackingDateOutOfWindowException and nothing is stored
     * or sent. A "done" mark logs a yes for the chosen day; "not done" is logged as a no only for
     * yesterday. Today's "not done" writes no log but is still sent. The last-track date is saved
     * before the request either way.
     */
    fun trackGoal(goal: Goal, isDone: Boolean, isToday: Boolean, callback: TrackCallback) {
        val isWithinWindow =
            isWithinTrackingWindow(goal.startDate, DateUtils2.getCalendar(), goal.durationInDays)
        if (!isWithinWindow) {
            callback.onError(TrackingDateOutOfWindowException())
            return
        }

        val date =
            if (isToday) DateUtils2.getCalendar() else DateUtils2.getYesterdayCalender()

        if (isDone)
            store.addTrackingLogDate(goal.id, date)
        else if (!isToday)
            store.addNoTrackingLogDate(goal.id, date)

        val dateString = formatDate(date)

        store.saveLastTrackDate(dateString);

        JourneyRepository.clickGoal(ChallengeTaskStatus(goal.id, dateString, isDone))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TrackGoalCallbackObserver(callback))
    }

    /**
     * The +1 on both sides cancels, so this holds while daysBetweenHourOfDay is at most duration.
     * With duration 7, a result of 7 is inside the window and 8 is outside. A missing or
     * unparseable start is always inside.
     */
    @VisibleForTesting
    fun isWithinTrackingWindow(
        startDateString: String?,
        todayDate: Calendar,
        duration: Int
    ): Boolean {
        if (!startDateString.isNullOrEmpty()) {
            val startDate = DateUtils2.getCalendarFromDateTimeString(
                startDateString, DateUtils2.getDisplayDateFormat(Locale.ENGLISH).toPattern()
            ) ?: return true

            return (DateUtils2.daysBetweenHourOfDay(
                startDate,
                todayDate
            ) + 1) <= (duration + 1)
        }

        return true
    }

    /**
     * The fixed English locale keeps stored date strings independent of the device language, so
     * log lookups by string keep matching.
     */
    fun formatDate(calender: Calendar): String {
        return DateUtils2.getDisplayDateFormat(Locale.ENGLISH).format(calender.time)
    }

    fun sendJourneyEvent(param: String, value: String) {
        CleverTapUtils2.sendEventWithExtra("journey", param, value)
    }

    /**
     * The tracked flag is sent as the strings "yes" and "no", alongside the source screen and goal
     * name.
     */
    fun sendGoalEvent(
        isDone: Boolean,
        screenName: String,
        goalName: String
    ) {
        CleverTapUtils2.sendEventWithMap(
            "journey", mapOf(
                "goal_tracked" to if (isDone) "yes" else "no",
                "goal_track_source" to screenName,
                "goal_name" to goalName
            )
        )
    }

    /**
     * Expires the goal, then refetches the goal list. The result is handled in doOnSuccess or
     * doOnError on the main thread by onTrackResponse or onTrackError. ignoreElement turns the
     * chain into a Completable for TrackGoalObserver, which adds nothing of its own.
     */
    fun retryTrackGoal(goalId: Int, callback: TrackCallback) {
        JourneyRepository.expireGoal(goalId)
            .andThen(JourneyRepository.getUserGoals())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { onTrackResponse(goalId, callback, it) }
            .doOnError { e ->
                onTrackError(callback, e)
            }
            .ignoreElement()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TrackGoalObserver())
    }

    /**
     * Fires three independent requests with no ordering between them. None uses observeOn, so each
     * cache write and observer runs on an IO thread.
     */
    fun loadJourneyData() {
        JourneyRepository.getFailureOptions()
            .doOnSuccess { response ->
                updateGoals(response)
            }
            .subscribeOn(Schedulers.io())
            .subscribe(GoalsFetchObserver())

        JourneyRepository.getRejectionOptions()
            .doOnSuccess { response ->
                updateJourneyData(response)
            }
            .subscribeOn(Schedulers.io())
            .subscribe(JourneyFetchObserver())

        QuestionnaireApi.fetchQuestions(20)
            .doOnSuccess { list ->
                updateQuestion(list)
            }
            .subscribeOn(Schedulers.io())
            .subscribe(QuestionsFetchObserver())
    }

    /**
     * Empty subclasses: their behaviour is entirely that of the base adapters.
     */
    private class TrackGoalObserver : CompletableCallback()
    private class GoalsFetchObserver : SingleObserverAdapter<Response<FailureOptions>>()
    private class QuestionsFetchObserver : SingleObserverAdapter<List<Question>>()
    private class JourneyFetchObserver : SingleObserverAdapter<Response<GoalRejectionResponse>>()
    private class DefaultTrackCallback : TrackCallback()

    private class GoalFailureObserver : CompletableCallback() {
        override fun onComplete() {
            super.onComplete()
            showToast(R.string.submittedMessage)
        }
    }

    private class GoalRejectionObserver : CompletableCallback() {
        override fun onComplete() {
            super.onComplete()
            showToast(R.string.submittedMessage)
        }
    }

    /**
     * On completion it starts a new syncJourney and then calls the callback at once; the callback
     * does not wait for the refreshed goals. Errors are passed straight through to the caller.
     */
    private class TrackGoalCallbackObserver(
        private val callback: TrackCallback
    ) : CompletableCallback() {
        override fun onComplete() {
            super.onComplete()

            JourneyUtils.syncJourney()

            callback.onComplete()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            callback.onError(e)
        }
    }
}
