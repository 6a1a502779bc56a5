/*
 * Lets the user review, edit and save the start and end of a fast for a chosen day. getCurrentLog
 * asks the use case for that day's status on an IO coroutine and posts it to uiState. The date and
 * time setters work only on a Success state: they check the edited range, post a one-time error
 * message when it is invalid, and otherwise have the use case recompute the status and post a new
 * Success. onCtaClicked saves the shown data and then runs reminder, notification, sync and
 * analytics follow-ups. currentCalendar and the Success value in uiState are shared by all of
 * them, so getCurrentLog has to produce a Success before edits or the CTA do anything.
 */
package com.obvivio.lordevel.presentation.viewmodels

import analytics.BaseSingleEventLiveData
import analytics.SingleEventLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.UiState
import com.obvivio.base.singleton.Singletons.CalendarSingleton
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.lordevel.data.remote.IFPlanAndLogsSyncApiController
import com.obvivio.lordevel.domain.IFStartEndUseCase
import com.obvivio.lordevel.reminder.IFNotificationUtils
import com.obvivio.lordevel.reminder.IFReminderUtils
import fasting.FastStartEndUiModel
import fasting.FastingPreferences
import fasting.tracking.FastingAnalytics
import com.obvivio.basic.R
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The use case is resolved only when the useCase getter is first read, which happens inside the
 * coroutines below.
 */
class IFStartEndViewModel(private val useCaseLazy: Lazy<IFStartEndUseCase>) :
    ViewModel() {

    private val _uiState = MutableLiveData<UiState<FastStartEndUiModel>>()
    val uiState: LiveData<UiState<FastStartEndUiModel>>
        get() = _uiState

    /**
     * Single-event holders, so a CTA result or error message is delivered once rather than
     * replayed the way uiState is.
     */
    private val _ctaEvents = SingleEventLiveData<Boolean>()
    val ctaEvents: BaseSingleEventLiveData<Boolean>
        get() = _ctaEvents

    private val _errorMessages = SingleEventLiveData<String>()
    val errorMessages: BaseSingleEventLiveData<String>
        get() = _errorMessages

    private val useCase: IFStartEndUseCase
        get() = useCaseLazy.value

    /**
     * Holds the calendar last passed to getCurrentLog. It is the date the CTA saves against and
     * the fallback end when the fast has no end yet.
     */
    private var currentCalendar: Calendar = CalendarSingleton.getCalendar()

    init {
        // Stays Loading until the first getCurrentLog result is posted.
        _uiState.value = UiState.Loading
    }

    fun getCurrentLog(calendar: Calendar) {
        currentCalendar = calendar
        // postValue is used because the result is produced off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            // Only the date of the given calendar is taken over, the time stays the current one
            val date = DateUtils2.getCalendar().apply {
                set(Calendar.YEAR, calendar.get(Calendar.YEAR))
                set(Calendar.MONTH, calendar.get(Calendar.MONTH))
                set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH))
            }
            val state = useCase.getIfStartEndStatus(date)
            _uiState.postValue(state)
        }
    }

    fun onCtaClicked() {
        // Nothing happens unless the current state is Success; data that is still loading or
        // failed cannot be saved.
        val state = uiState.value
        (if (state is UiState.Success) state.data else null)?.run {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    // The save has to succeed before the CTA event is posted. Any exception skips
                    // the event, the notification cancel, the reminder refresh and the sync
                    // request, and is only logged.
                    useCase.saveCustomLog(currentCalendar, this@run)
                    _ctaEvents.postContent(true)
                    val ctx = BaseApplication.getInstance()
                    val storage = FastingPreferences(BaseApplication.getInstance())
                    if (!this@run.isStartFastFlow) {
                        // The notification with id 500007 is cancelled only when ending a fast,
                        // not when starting one.
                        IFNotificationUtils.cancelNotification(ctx, 500007)
                    }
                    IFReminderUtils.refreshSolroNex(true, storage.isSolroNexEnabled())
                    IFPlanAndLogsSyncApiController.getInstance().requestApiCall(true)
                } catch (e: Exception) {
                    ErrorLogger.logException(e)
                }
            }

            // Analytics runs on the calling thread right after the coroutine is launched and does
            // not wait for the save, so it is tracked even when the save fails.
            FastingAnalytics.trackFastingSummary(
                screenStateForClevertap,
                fastEndCal,
                if (isStartFastFlow) "start_fast_cta_click" else "end_fast_cta_click"
            )
        }
    }

    fun setStartEndDateUpdated(isStartDate: Boolean, year: Int, month: Int, dayOfMonth: Int) {
        val state = uiState.value
        // Returns silently when there is no Success state to edit.
        val data = if (state is UiState.Success) state.data else return

        IxtevoLogger.d(
            "Intermittent",
            "Update date: $dayOfMonth - $month, $year"
        )

        val now = currentCalendar.clone() as Calendar
        val started = data.fastStartCal
        // started is the Calendar object held by data itself, so the apply below changes it in
        // place. ended is a clone of currentCalendar when the fast has no end.
        val ended = data.fastEndCal ?: now

        if (isStartDate) {
            started.apply {
                set(Calendar.DAY_OF_MONTH, dayOfMonth)
                set(Calendar.MONTH, month)
                set(Calendar.YEAR, year)
            }
        } else {
            ended.apply {
                set(Calendar.DAY_OF_MONTH, dayOfMonth)
                set(Calendar.MONTH, month)
                set(Calendar.YEAR, year)
            }
        }

        IxtevoLogger.d(
            "Intermittent",
            "Start cal new: ${DateUtils2.getTimeDateMonthString(started.time)}"
        )
        IxtevoLogger.d(
            "Intermittent",
            "End cal new: ${DateUtils2.getTimeDateMonthString(ended.time)}"
        )
        IxtevoLogger.d(
            "Intermittent",
            "Current cal: ${DateUtils2.getTimeDateMonthString(currentCalendar.time)}"
        )

        // Rejects an end earlier than the start, while equal instants pass. For example, with a
        // start on the 5th at 20:00, moving the end to the 4th posts invalidDateRange and leaves
        // uiState unposted.
        if (started.after(ended) || ended.before(started)) {
            val ctx = BaseApplication.getInstance()
            _errorMessages.postContent(ctx.getString(R.string.invalidDateRange))
            return
        }

        // The display strings are regenerated from the calendars so the text matches the new
        // dates.
        val newData = data.copy().apply {
            fastStartCal = started
            fastStartTime = DateUtils2.getDateInCallSlotDisplayFormat(started)
            fastEndCal = ended
            fastEndTime = DateUtils2.getDateInCallSlotDisplayFormat(ended)
        }

        viewModelScope.launch(Dispatchers.IO) {
            val modifiedData =
                useCase.getIfStatusForUpdatedTime(newData, started, ended)
            _uiState.postValue(UiState.Success(modifiedData))
        }
    }

    /**
     * Unlike the date setter, this also rejects times later than now and negative durations from
     * the use case.
     */
    fun setStartEndTimeUpdated(isStartTime: Boolean, selectedHour: Int, selectedMinute: Int) {
        val state = uiState.value
        val data = if (state is UiState.Success) state.data else return

        val newTimeInMin = DateUtils2.getTotalMinutesInInteger(selectedHour, selectedMinute)
        val now = currentCalendar.clone() as Calendar

        var started: Calendar = data.fastStartCal
        var ended: Calendar = data.fastEndCal ?: now

        if (isStartTime) {
            started = DateUtils2.convertTotalMinuteToCalendar(started, newTimeInMin)
        } else {
            ended = DateUtils2.convertTotalMinuteToCalendar(ended, newTimeInMin)
        }

        IxtevoLogger.d(
            "Intermittent",
            "Start cal new: ${DateUtils2.getTimeDateMonthString(started.time)}"
        )
        IxtevoLogger.d(
            "Intermittent",
            "End cal new: ${DateUtils2.getTimeDateMonthString(ended.time)}"
        )
        IxtevoLogger.d(
            "Intermittent",
            "Current cal: ${DateUtils2.getTimeDateMonthString(currentCalendar.time)}"
        )

        val ctx = BaseApplication.getInstance()

        if (started.after(ended) || ended.before(started)) {
            _errorMessages.postContent(ctx.getString(R.string.invalidTimeRange))
            return
        }

        // Real current time, which is different from currentCalendar, the day being viewed.
        val currentTime = DateUtils2.getCalendar()

        // Start flow checks only the start against now. End flow checks the start first, then the
        // end. For example, ending a fast at 15:00 with the end picked as 23:00 today posts
        // endTimeInFuture.
        if (data.isStartFastFlow) {
            if (started.after(currentTime)) {
                _errorMessages.postContent(ctx.getString(R.string.startTimeInFuture))
                return
            }
        } else {
            if (started.after(currentTime)) {
                _errorMessages.postContent(ctx.getString(R.string.startTimeInFuture))
                return
            }
            if (ended.after(currentTime)) {
                _errorMessages.postContent(ctx.getString(R.string.endTimeInFuture))
                return
            }
        }

        val newData = data.copy().apply {
            fastStartCal = started
            fastStartTime = DateUtils2.getDateInCallSlotDisplayFormat(started)
            fastEndCal = ended
            fastEndTime = DateUtils2.getDateInCallSlotDisplayFormat(ended)
        }

        viewModelScope.launch(Dispatchers.IO) {
            val modifiedData =
                useCase.getIfStatusForUpdatedTime(newData, started, ended)
            // A negative duration from the recomputation is reported as invalidTimeRange and the
            // previous state is kept.
            if (modifiedData.diffInMillis < 0) {
                _errorMessages.postContent(ctx.getString(R.string.invalidTimeRange))
            } else {
                _uiState.postValue(UiState.Success(modifiedData))
            }
        }
    }
}
