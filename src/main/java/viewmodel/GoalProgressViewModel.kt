package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics.BaseSingleEventLiveData
import analytics.SingleEventLiveData
import app.journey.prefs.JourneyPreference
import app.navigation3.TrackCallback
import com.obvivio.base.BaseApplication
import com.obvivio.journey.TrackingDateOutOfWindowException
import com.obvivio.journey.JourneyUtils
import com.obvivio.journey.data.model.Goal
import com.obvivio.journey.data.model.Tip
import goals.GoalCompletionData
import goals.GoalFollowUpData

/**
 * The goal progress screen's state for one goal: the goal, its tips, today's follow-up question
 * (asked until today is tracked), the note shown once today is tracked, and one-off events: the
 * follow-up for an untracked yesterday, congratulations after a "yes", the failure sheet for a goal
 * that can no longer succeed, the end of an expired goal, a track outside the goal's window and
 * errors. Answers go to the server through [JourneyUtils.trackGoal].
 */
class GoalProgressViewModel(private val goal: Goal) : ViewModel() {

    private val store by lazy { JourneyPreference(BaseApplication.getContext()) }

    private val _goalLiveData = MutableLiveData<Goal?>()
    val goalLiveData: LiveData<Goal?> get() = _goalLiveData

    private val _todayFollowUpLiveData = MutableLiveData<GoalFollowUpData>()
    val todayFollowUpLiveData: LiveData<GoalFollowUpData> get() = _todayFollowUpLiveData

    private val _goalCompletionLiveData = MutableLiveData<GoalCompletionData?>()
    val goalCompletionLiveData: LiveData<GoalCompletionData?> get() = _goalCompletionLiveData

    private val _tipsLiveData = MutableLiveData<List<Tip>?>()
    val tipsLiveData: LiveData<List<Tip>?> get() = _tipsLiveData

    private val _yesterdayFollowUpEvent = SingleEventLiveData<GoalFollowUpData>()
    val yesterdayFollowUpEvent: BaseSingleEventLiveData<GoalFollowUpData> get() = _yesterdayFollowUpEvent

    private val _congratsEvent = SingleEventLiveData<Goal?>()
    val congratsEvent: BaseSingleEventLiveData<Goal?> get() = _congratsEvent

    private val _goalFailureEvent = SingleEventLiveData<Goal?>()
    val goalFailureEvent: BaseSingleEventLiveData<Goal?> get() = _goalFailureEvent

    private val _errorEvent = SingleEventLiveData<Boolean>()
    val errorEvent: BaseSingleEventLiveData<Boolean> get() = _errorEvent

    private val _wrongTrackingWindowEvent = SingleEventLiveData<Goal>()
    val wrongTrackingWindowEvent: BaseSingleEventLiveData<Goal> get() = _wrongTrackingWindowEvent

    private val _goalExpiredEvent = SingleEventLiveData<Boolean>()
    val goalExpiredEvent: BaseSingleEventLiveData<Boolean> get() = _goalExpiredEvent

    init {
        _goalLiveData.value = goal
        _tipsLiveData.value = goal.tips
        refresh(askYesterday = true)
    }

    /**
     * Sends the user's answer for today or yesterday; [onDone] runs once the server answered (or
     * the answer was refused), so the screen can close its progress dialog.
     */
    fun submitFollowUp(isDone: Boolean, isToday: Boolean, onDone: () -> Unit) {
        JourneyUtils.trackGoal(goal, isDone, isToday, object : TrackCallback() {
            override fun onComplete() {
                onDone()
                refresh(askYesterday = false)
                if (isDone) _congratsEvent.setContent(goal)
            }

            override fun onError(e: Throwable) {
                onDone()
                if (e is TrackingDateOutOfWindowException) {
                    _wrongTrackingWindowEvent.setContent(goal)
                } else {
                    _errorEvent.setContent(true)
                }
            }
        })
    }

    /** The follow-up row's tour was seen: it isn't shown again for this goal. */
    fun onTourDismissed() {
        store.markGoalTrackingObShown(goal.id)
    }

    private fun refresh(askYesterday: Boolean) {
        // A goal past its last day ends; one that can no longer reach its days asks why.
        if (JourneyUtils.findGoalById(goal.id) != null && JourneyUtils.isGoalEndedById(goal.id)) {
            _goalExpiredEvent.setContent(true)
            return
        }
        if (JourneyUtils.isGoalFailing(goal)) {
            _goalFailureEvent.setContent(goal)
        }
        val extraInfo = goal.extraInfo
        val trackedToday = JourneyUtils.isTrackedToday(goal.id)
        _todayFollowUpLiveData.value = GoalFollowUpData(
            isEnabled = !trackedToday,
            title = goal.followUps?.firstOrNull(),
            isToShowOb = !store.shouldShowGoalTrackingOb(goal.id),
            followUpIcon = extraInfo?.followUpIcon
        )
        _goalCompletionLiveData.value = if (trackedToday) {
            GoalCompletionData(
                goal.followUpsPositive?.firstOrNull() ?: goal.name,
                extraInfo?.followUpIcon
            )
        } else {
            null
        }
        // Yesterday is asked about once per screen, when the goal ran yesterday and it was
        // answered neither way.
        if (askYesterday && JourneyUtils.isGoalStartedBeforeTodayById(goal.id) &&
            !JourneyUtils.isTrackedYesterday(goal.id) && !isAnsweredNoYesterday()
        ) {
            _yesterdayFollowUpEvent.setContent(
                GoalFollowUpData(
                    isEnabled = true,
                    title = extraInfo?.followUpQuestionYesterday,
                    followUpIcon = extraInfo?.followUpIcon
                )
            )
        }
    }

    private fun isAnsweredNoYesterday(): Boolean {
        val yesterday = JourneyUtils.formatDate(com.obvivio.base.utils.DateUtils2.getYesterdayCalender())
        return store.getNoTrackingLog(goal.id).contains(yesterday)
    }
}
