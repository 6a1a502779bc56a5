/*
 * Shows a dashboard card with the selected day's step count against the step goal, read from
 * whichever activity tracker is connected, or a prompt to connect one. onFinishInflate builds the
 * binding and runs the first refresh, and later refreshes come through refreshViews when the view
 * is attached or a view model is set. While a tracker is connected, steps are fetched on a private
 * HandlerThread through scheduleRefresh, and postStepCount draws them on the UI thread only if
 * they are for the date still selected. Event bus subscriptions, active only while attached, start
 * syncs, change the date and mark the start and end of a sync. The action label's tag holds the
 * action that the error and permission states offer.
 */
package com.obvivio.basic.dashboard.custom_view

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.HandlerThread
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.schedule.CalendarHolder
import app.schedule.GrantState
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.persistence.LastSyncPreference
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.StringUtils
import com.obvivio.base.widgets.LifecycleFrameLayout
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ApiClientActivity
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.gratification.GratificationActivity
import com.obvivio.basic.helpers.GoogleFitSyncHelper
import com.obvivio.basic.persistence.GoogleFitPreference
import com.obvivio.basic.services.HandleUserActionIntentService
import com.obvivio.basic.services.WorkoutLogSyncIntentService
import com.obvivio.basic.services.jobservices.WorkoutLogSyncJobIntentService
import com.obvivio.basic.stepstrack.StepsSummaryActivity
import com.obvivio.basic.utils.AnalyticsConstantsV2
import com.obvivio.basic.utils.BudgetCompletionUtil
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.GoogleFitUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.LocalUtils
import com.obvivio.basic.utils.SyncUtils
import com.obvivio.basic.utils.WorkoutUtils
import com.obvivio.basic.views.PieChartWithImageText
import com.obvivio.healthconnect.presentation.activity.HealthConnectConnectActivity
import app.dashboard.tracking.DashboardHelper
import app.binding3.ProgressDashboardBinding
import app.ui.events.BookingEvent
import events.BookingListItems
import events.ComponentBase
import events.MealDetailsSlots
import app.gratification.GratificationUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.base.rx.ErrorAwareObserver
import shealth.SHealthConnector
import stepevents.SummaryRefreshEvent
import com.obvivio.basic.activity_trackers.GoogleFitActivityTracker as GoogleFitTracker
import com.obvivio.basic.activity_trackers.HealthConnectActivityTracker as HealthConnectTracker
import com.obvivio.basic.activity_trackers.StepsTracker
import com.obvivio.basic.activity_trackers.ActivityTrackerHelper
import com.obvivio.basic.activity_trackers.SamsungHealthActivityTracker as SamsungHealthTracker
import com.obvivio.basic.activity_trackers.StepsReceivedCallback as StepsCallback
import app.binding3.LottieOverlayBinding

class StepTrackerCardView(context: Context, attrs: AttributeSet?) :
    LifecycleFrameLayout(context, attrs) {

    /**
     * Set by attachViewModel. It is used only to ask about Health Connect permissions, and when it
     * is null the steps are shown without that check.
     */
    private var viewModel: TrackerViewModel? = null
    /**
     * Written on the loader thread by loadStepsFromTracker and read on the main thread by
     * startStepsSync and showPermissionRequiredView, so every write must be visible across
     * threads.
     */
    @Volatile
    private var tracker: StepsTracker? = null
    /**
     * Created lazily on the first Samsung Health sync and disconnected in onDetachedFromWindow.
     */
    private var gFitSyncHelper: SHealthConnector? = null
    /**
     * Connection state captured by the last refreshTrackerState. refreshViews and the BookingEvent
     * handler compare it with the live state to detect a connect or disconnect.
     */
    private var trackerConnected: Boolean = false
    private var initialLoadDone: Boolean = false
    /**
     * Set when a tracker load is skipped because the activity was finishing, so the next
     * refreshViews does a full refresh instead of a light one.
     */
    private var refreshPending: Boolean = false
    private var disposable: Disposable? = null
    private var binding: ProgressDashboardBinding? = null
    /**
     * The day the card shows. CalendarHolder events replace it, and postStepCount drops results
     * whose date differs from it.
     */
    private var date: Calendar = Singletons.CalendarSingleton.getCalendar()
    private val localUtils: LocalUtils = LocalUtils.getInstance()
    private var preferences: GoogleFitPreference? = GoogleFitPreference.getInstance()

    /**
     * Started in init and never replaced. Every RefreshRunnable runs here, so tracker fetches
     * started through scheduleRefresh stay off the main thread.
     */
    private val loaderThread: HandlerThread = HandlerThread("tracker-loader")
    private val loaderHandler: Handler

    /**
     * True means the error analytics event has not been sent yet. The report methods clear it, so
     * each event is sent at most once per card instance.
     */
    private var syncErrorShown: Boolean = true
    private var permissionErrorShown: Boolean = true

    init {
        loaderThread.start()
        loaderHandler = Handler(loaderThread.looper)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Attached to this layout (third argument true), so the card's children exist before the
        // hit areas and listeners below are set up.
        val viewBinding = ProgressDashboardBinding.inflate(LayoutInflater.from(context), this, true)

        // 8dp in pixels. The action label's tap area grows by this much on each side, and the Got
        // it button's by twice this (16dp).
        val minRadius =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)
                .toInt()

        viewBinding.txtStep.apply {
            val parentView = parent as View
            // Posted so the hit rect is read after layout; read earlier, getHitRect would return
            // an empty rect.
            parentView.post {
                val rect = Rect()
                getHitRect(rect)
                rect.top -= minRadius
                rect.bottom += minRadius
                rect.left -= minRadius
                rect.right += minRadius
                // Taps that fall inside the enlarged rect but outside the label are passed to the
                // label.
                parentView.touchDelegate = TouchDelegate(rect, this)
            }
        }

        viewBinding.includedSelector.btnGotIt.apply {
            val expandBy = minRadius * 2
            val parentView = parent as View
            parentView.post {
                val rect = Rect()
                getHitRect(rect)
                rect.top -= expandBy
                rect.bottom += expandBy
                rect.left -= expandBy
                rect.right += expandBy
                // Each post assigns its parent's single touchDelegate, so when both views share a
                // parent the delegate that runs last is the one that stays.
                parentView.touchDelegate = TouchDelegate(rect, this)
            }
        }

        refreshTrackerState(viewBinding)
        setListener(viewBinding)
        binding = viewBinding
    }

    fun attachViewModel(viewModel: TrackerViewModel) {
        this.viewModel = viewModel
        // A view model set after inflation triggers a refresh, so the Health Connect permission
        // check can take effect right away.
        binding?.let { refreshViews(it) }
    }

    /**
     * Called when data/state may have changed and UI refresh is desired.
     * Checks if the tracker state or UI needs an update and refreshes accordingly.
     */
    private fun refreshViews(viewBinding: ProgressDashboardBinding) {
        val currentlyConnected = localUtils.isAnyActivityTrackerConnected
        // A full refresh runs when a skipped load is pending, when nothing has loaded yet, or when
        // a tracker has been connected or disconnected since the last full refresh. A connected
        // tracker with no change gets no reload here.
        val needFullRefresh =
            refreshPending || !initialLoadDone || (trackerConnected != currentlyConnected)
        if (needFullRefresh) {
            refreshTrackerState(viewBinding)
            refreshPending = false
        } else {
            // Lightweight refresh: if no tracker connected, refresh as not-connected UI
            if (!currentlyConnected) loadStepCountOrConnect(viewBinding)
        }
        // Runs on every refresh path. It throttles itself through the stored last-sync timestamp.
        syncIfDue(viewBinding)
    }

    /**
     * Starts a Samsung Health sync at most once every half hour.
     */
    private fun syncIfDue(viewBinding: ProgressDashboardBinding) {
        val preferences = LastSyncPreference.getInstance()
        val shouldSync = SyncUtils.checkCanSyncForEveryHalfAnHour(preferences.shealthLastSyncTs)
        if (localUtils.isSHealthConnected() && shouldSync) {
            startStepsSync(viewBinding, false)
            // The timestamp is stored once the sync call returns, whether or not startStepsSync
            // actually started a sync, so the next attempt waits another half hour either way.
            preferences.markShealthSynced()
        }
    }
    /**
     * Flushes previous refresh request, schedules a new one.
     */
    private fun scheduleRefresh(fromUserClick: Boolean) {
        // Drops any refresh still queued and not yet run, so a burst of events leads to a single
        // tracker load. A load that is already running is not stopped.
        loaderHandler.removeCallbacksAndMessages(null)
        loaderHandler.post(RefreshRunnable(fromUserClick))
    }

    private inner class RefreshRunnable(private val fromUserClick: Boolean) : Runnable {
        override fun run() {
            loadStepsFromTracker(fromUserClick)
        }
    }

    private fun setListener(viewBinding: ProgressDashboardBinding) {
        // Tapping the progress view opens the summary screen.
        viewBinding.stepProgressView.setOnClickListener { openStepsSummary() }
        viewBinding.includedSelector.shareButton.setOnClickListener {
            // Shares the stored step count for the selected date and the current goal.
            GratificationActivity.startWithProgressAndGoal(
                context,
                WorkoutUtils.getStepsCount(date).toString(),
                localUtils.stepsCountGoal.toString(),
                "steps"
            )
            sendGratificationEvent("click_share")
            CleverTapUtils2.sendEventWithExtra("gratification_share", "share_type", "steps")
        }
        viewBinding.includedSelector.btnGotIt.setOnClickListener { onGotItClicked() }
        viewBinding.viewStepGratification.setOnClickListener { onGotItClicked() }
        // The action is chosen by the tag set on the label by the error views
        viewBinding.txtStep.setOnClickListener { view ->
            val tagStr = view.tag as? String
            // A null or empty tag means the label shows no error action, for example after
            // showStepsProgress cleared it.
            if (tagStr.isNullOrEmpty()) {
                // fallback: always open summary
                openStepsSummary()
                return@setOnClickListener
            }
            when {
                // Checked with contains against the same localized strings that
                // showPermissionRequiredView and setSyncErrorView store in the tag, so the tag
                // must hold the plain string, not the uppercased text on screen.
                tagStr.contains(context.getString(R.string.try_again)) -> {
                    startStepsSync(viewBinding, true)
                    sendUserActionEvent("click_try_again")
                }
                tagStr.contains(context.getString(R.string.sync_now)) -> {
                    startStepsSync(viewBinding, true)
                    sendUserActionEvent("click_sync_now")
                }
                tagStr.contains(context.getString(R.string.enable_permissions)) -> {
                    HealthConnectConnectActivity.start(context)
                }
                else -> {
                    openStepsSummary()
                }
            }
        }
    }


    private fun openStepsSummary() {
        // Sets shared source fields that the summary screen's analytics read. They are global, so
        // the value persists after this call.
        AnalyticsConstantsV2.SOURCE_TRACK_ALL = "details"
        AnalyticsConstantsV2.SOURCE_STEP_TRACK = "details"
        StepsSummaryActivity.launch(context, "dashboard")
        sendUserActionEvent("click_card")
    }

    /**
     * Usually runs on the loader thread through RefreshRunnable, but the SummaryRefreshEvent and
     * BookingListItems handlers call it directly on the main thread.
     */
    fun loadStepsFromTracker(fromUserClick: Boolean) {
        if (ObvivioUtils.isFinished(context)) {
            // The load is skipped and marked pending, so the next refreshViews runs a full refresh
            // instead.
            refreshPending = true
            return
        }
        if (localUtils.isAnyActivityTrackerConnected) {
            if (fromUserClick) {
                CleverTapUtils.sendEventOnStepTrack()
            }
            // Created again on every load; the context must be an Activity or this cast throws.
            tracker = ActivityTrackerHelper.createTracker(context as Activity)
            if (tracker != null) {
                // Show the syncing spinner on the UI thread
                (context as? Activity)?.runOnUiThread {
                    binding?.let { startSyncAnimation(it) }
                }
                tracker?.fetchSteps(fromUserClick, date, object : StepsCallback() {
                    override fun onStepsReceived(
                        numberOfSteps: Int,
                        date: Calendar,
                        pieChartCalories: PieChartWithImageText?
                    ) {
                        // The callback can arrive after the screen starts finishing; the count is
                        // then dropped.
                        if (ObvivioUtils.isFinished(context)) return
                        postStepCount(date, numberOfSteps)
                    }
                })
            }
        }
    }

    private fun postStepCount(date: Calendar, numberOfSteps: Int) {
        // Cast before the finished check, so a context that is not an Activity throws here even
        // when the activity is finishing.
        val activity = context as Activity

        if (ObvivioUtils.isFinished(context)) return

        activity.runOnUiThread {
            if (!ObvivioUtils.isFinished(context)) {
                val steps = numberOfSteps
                val targetDate = date
                // Drops a count whose date differs from the date now selected. For example, a
                // fetch for Monday that returns after the user switched to Tuesday does not
                // overwrite Tuesday's card.
                if (DateUtils2.areSameDays(this.date, targetDate)) {
                    try {
                        binding?.let {
                            val stepsGoal = localUtils.stepsCountGoal
                            updateProgressBar(it, steps, stepsGoal)
                            setStepsProgressTV(it, steps, stepsGoal)
                            it.imageLeft.clearAnimation()
                        }
                    } catch (ex: IllegalStateException) {
                        // Exceptions while drawing the count are logged, not rethrown.
                        CrashReporter.logException(ex)
                    }
                }
            }
        }
    }

    private fun updateProgressBar(
        viewBinding: ProgressDashboardBinding,
        numberOfSteps: Int,
        stepsGoal: Int
    ) {
        if (ObvivioUtils.isFinished(context)) return
        // Whatever ObvivioUtils.getProgress returns is clamped to 0..100, so an over-goal value
        // animates as a full ring and counts as reached.
        var progressVal = ObvivioUtils.getProgress(numberOfSteps, stepsGoal)

        progressVal = progressVal.coerceIn(0, 100)

        if (progressVal >= 100) {
            // Fires on every refresh that reaches 100, not only the first one.
            HandleUserActionIntentService.startStepsGoalReached(date)
        }
        // Animates the ring's "progress" property by name, so the ring must expose a float
        // setProgress setter, or the animator has nothing to call.
        ObjectAnimator.ofFloat(viewBinding.progressRing, "progress", progressVal.toFloat()).apply {
            duration = 500L
            interpolator = DecelerateInterpolator()
        }.start()
        updateGratificationVisibility(viewBinding, progressVal)
    }

    private fun updateGratificationVisibility(viewBinding: ProgressDashboardBinding, progressVal: Int) {
        // The celebration shows only when the clamped progress is 100, the selected date is today,
        // and GratificationUtils allows the steps_budget_date dialog. onGotItClicked records that
        // date through BudgetCompletionUtil.
        if (progressVal == 100 && DateUtils2.isToday(date) && GratificationUtils.shouldShowDialogFor(
                "steps_budget_date"
            )
        ) {
            // Already flipped: the flip and the view event are not repeated.
            if (viewBinding.viewStepGratification.isVisible) return

            viewBinding.includedSelector.animationView.setAnimation("steps_gratification.json")
            DashboardHelper.flipViews(context, viewBinding.viewStepGratification, viewBinding.stepProgressView)
            sendGratificationEvent("view")
        } else {
            // When the progress view is already visible, nothing needs to flip back.
            if (viewBinding.stepProgressView.isVisible) return

            // Goal no longer reached: flip back from the gratification view to the progress view
            if (viewBinding.viewStepGratification.isVisible) {
                DashboardHelper.flipViews(context, viewBinding.stepProgressView, viewBinding.viewStepGratification)
            }
        }
    }


    private fun startStepsSync(viewBinding: ProgressDashboardBinding, isUserClick: Boolean) {
        // With no tracker connected, the card shows the connect prompt instead of syncing.
        if (!localUtils.isAnyActivityTrackerConnected) {
            setConnectToTrackerView(viewBinding)
            return
        }
        val isNetworkAvailable = WorkoutLogSyncIntentService.isNetworkAvailable()

        CleverTapUtils.sendTrackAllEventOnTracking(date, "steps")

        // Needs the card to sit in an ApiClientActivity, because the Google Fit and Samsung Health
        // branches call methods on it.
        val activity = context as ApiClientActivity
        // Google Fit and Samsung Health syncs are skipped with no network; a workout log sync job
        // is queued instead. A tracker that is still null (no load yet) fails every type check and
        // reaches the last branch.
        if ((tracker is GoogleFitTracker || tracker is SamsungHealthTracker) && !WorkoutLogSyncIntentService.isNetworkAvailable()) {
            IxtevoLogger.debug("debug-gFit", "startStepsSyncing: WorkoutLog sync not done, gFit or sHealth sync not allowed")
            WorkoutLogSyncJobIntentService.enqueue(activity, false)
        } else if (tracker is GoogleFitTracker) {
            // When ensureFitAccess returns true, the sync stops here.
            if (activity.ensureFitAccess(isUserClick)) return

            // The range runs from seven days before now up to the selected date. For a selected
            // date more than a week in the past, it starts seven days before that date instead.
            val endTime = DateUtils2.getCalendar().apply { time = date.time }
            val startTime = DateUtils2.getCalendar().apply { add(Calendar.DATE, -7) }
            // Example: with the selected date 3 days ago, the range starts 7 days before now and
            // ends at that date. With the selected date 20 days ago, 7 days before now would be
            // after the end, so the start becomes 27 days ago.
            if (startTime.after(endTime)) startTime.apply { time = endTime.time; add(Calendar.DATE, -7) }
            val syncStarted = GoogleFitSyncHelper.trySyncRange(
                context,
                0,
                startTime.timeInMillis,
                endTime.timeInMillis,
                true,
                isNetworkAvailable
            )
            // The syncing view appears only if GoogleFitSyncHelper reports that a sync started.
            if (syncStarted) {
                startSyncAnimation(viewBinding)
                setSyncView(viewBinding)
            }
        } else if (tracker is SamsungHealthTracker) {
            if (gFitSyncHelper == null) gFitSyncHelper = SHealthConnector(context as ApiClientActivity)
            // Only the spinner starts here; the label keeps its current text.
            if (gFitSyncHelper?.syncSteps(isNetworkAvailable) == true) {
                startSyncAnimation(viewBinding)
            }
        } else {
            // Any other tracker, or none loaded yet, is re-read through the loader thread,
            // counting as a user click.
            scheduleRefresh(true)
            startSyncAnimation(viewBinding)
            setSyncView(viewBinding)
        }
    }

    /**
     * Used for the first load and for full refreshes.
     */
    private fun refreshTrackerState(viewBinding: ProgressDashboardBinding) {
        if (ObvivioUtils.isFinished(context)) return

        // Stored before drawing, so later refreshViews calls can tell whether the connection state
        // has changed since.
        trackerConnected = localUtils.isAnyActivityTrackerConnected
        if (!trackerConnected) {
            loadStepCountOrConnect(viewBinding)
        } else {
            // Shows zero progress as a placeholder until the background load posts the real count.
            updateProgressBar(viewBinding, 0, localUtils.stepsCountGoal)
            setStepsProgressTV(viewBinding, 0, localUtils.stepsCountGoal)
            scheduleRefresh(false)
        }
        // Not reached when the activity is finishing, so the next refreshViews still runs a full
        // refresh.
        initialLoadDone = true
    }

    private fun loadStepCountOrConnect(viewBinding: ProgressDashboardBinding) {
        // Loads the stored count in the background, while the connect prompt is set right away.
        getStepCount()
        setConnectToTrackerView(viewBinding)
    }

    private fun postSyncView(viewBinding: ProgressDashboardBinding) {
        try {
            if (ObvivioUtils.isFinished(context)) {
                return
            }
            (context as Activity?)?.runOnUiThread { setSyncView(viewBinding) }
        } catch (ex: Exception) {
            CrashReporter.logException(ex)
        }
    }

    private fun getStepCount() {
        // Reads the stored count for the selected date on the io scheduler and draws the ring on
        // the main thread; the label text is not changed.
        Single.fromCallable { WorkoutUtils.getStepsCount(date) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<Int>() {
                override fun onSuccess(t: Int) {
                    super.onSuccess(t)
                    binding?.let { updateProgressBar(it, t, localUtils.stepsCountGoal) }
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Kept so onDetachedFromWindow can cancel a read that is still pending. Only
                    // the latest subscription is stored.
                    disposable = d
                }
            })
    }

    /**
     * Synchronized because sync errors may be reported from more than one thread.
     */
    @Synchronized
    private fun reportSyncError() {
        if (syncErrorShown) {
            syncErrorShown = false
            sendErrorEvent("sync_error")
        }
    }

    @Synchronized
    private fun reportPermissionError() {
        if (permissionErrorShown) {
            permissionErrorShown = false
            sendErrorEvent("permission_error")
        }
    }

    private fun setStepsProgressTV(
        viewBinding: ProgressDashboardBinding, numberOfSteps: Int,
        stepsGoal: Int
    ) {
        if (ObvivioUtils.isFinished(context)) return

        // Read from GoogleFitPreference; a non-empty message counts as a failed last sync.
        val lastError: String? = preferences?.lastSyncErrorMessage
        val activity = context as FragmentActivity
        // The Google Fit checks apply only when the card sits in a DashboardActivity, because
        // permission and sync state come from there.
        if (isGoogleFitConnected() && activity is DashboardActivity) {
            // The permission view also shows while the activity reports a sync in progress.
            if (!GoogleFitUtils.isGFitPermissionsGranted(activity) || activity.isSyncInProgress) {
                showPermissionRequiredView(viewBinding)
                reportPermissionError()
                return
            }
            if (!ObvivioUtils.isEmpty(lastError)) {
                setSyncErrorView(viewBinding)
                return
            }
            updateStepsView(viewBinding, numberOfSteps, stepsGoal)
            return
        }

        if (isHealthConnectConnected()) {
            val viewModelLocal = viewModel
            if (viewModelLocal != null) {
                // The permission check suspends, so the view is updated from a coroutine tied to
                // this view's lifecycle. Only an explicit false shows the permission view, and a
                // null result shows the steps.
                lifecycleScope.launch {
                    val hasPermission = viewModelLocal.hasActivityPermissions()
                    if (hasPermission == false) {
                        showPermissionRequiredView(viewBinding)
                    } else {
                        updateStepsView(viewBinding, numberOfSteps, stepsGoal)
                    }
                }
            } else {
                updateStepsView(viewBinding, numberOfSteps, stepsGoal)
            }
            return
        }

        updateStepsView(viewBinding, numberOfSteps, stepsGoal)
    }

    private fun updateStepsView(
        viewBinding: ProgressDashboardBinding, numberOfSteps: Int,
        stepsGoal: Int
    ) {
        // A count of zero shows the start-tracking prompt instead of "0 of N steps".
        if (numberOfSteps == 0) {
            setStepsTrackerConnectedView(viewBinding)
        } else {
            showStepsProgress(viewBinding, numberOfSteps, stepsGoal)
        }
    }

    private fun setStepsTrackerConnectedView(viewBinding: ProgressDashboardBinding) {
        viewBinding.progressRing.visibility = VISIBLE
        viewBinding.imageLeft.visibility = VISIBLE
        viewBinding.imageLeft.setImageResource(R.drawable.ic_steps)
        viewBinding.labelSecond.text =
            context.getString(R.string.n_steps_target, StringUtils.getFormattedNumberString(localUtils.stepsCountGoal))
        viewBinding.txtStep.setTextColor(ContextCompat.getColor(context, R.color.steps_action_text))
        viewBinding.txtStep.text = context.getString(R.string.start_tracking_your_steps)
        viewBinding.imageRight.visibility = GONE
    }

    private fun showStepsProgress(
        viewBinding: ProgressDashboardBinding,
        numberOfSteps: Int,
        stepsGoal: Int
    ) {
        viewBinding.imageRight.visibility = GONE
        viewBinding.progressRing.visibility = VISIBLE
        viewBinding.imageLeft.visibility = VISIBLE
        viewBinding.imageLeft.setImageResource(R.drawable.ic_steps)
        viewBinding.labelSecond.text = context.getString(
            R.string.n_of_n_steps,
            StringUtils.getFormattedNumberString(numberOfSteps),
            StringUtils.getFormattedNumberString(stepsGoal)
        )
        viewBinding.txtStep.setTextColor(ContextCompat.getColor(context, R.color.steps_action_text))
        viewBinding.txtStep.text = context.getString(R.string.step_summary)
        // Clearing the tag sends the next label tap to the summary screen.
        viewBinding.txtStep.tag = null
    }

    private fun showPermissionRequiredView(viewBinding: ProgressDashboardBinding) {
        viewBinding.imageRight.visibility = GONE
        viewBinding.imageLeft.visibility = VISIBLE
        viewBinding.progressRing.visibility = VISIBLE
        viewBinding.imageLeft.setImageResource(R.drawable.ic_sync_error)
        viewBinding.labelSecond.text = context.getString(R.string.steps_permission_required)
        // Health Connect gets an action that opens its connect screen, and other trackers get sync
        // now, which retries the sync.
        val action = if (tracker is HealthConnectTracker) {
            context.getString(R.string.enable_permissions)
        } else {
            context.getString(R.string.sync_now)
        }
        viewBinding.txtStep.text = action.uppercase()
        viewBinding.txtStep.setTextColor(ContextCompat.getColor(context, R.color.steps_error_action_text))
        // Stores the plain string, not the uppercased text shown, so the click listener's contains
        // check matches.
        viewBinding.txtStep.tag = action
    }

    private fun isGoogleFitConnected(): Boolean {
        return localUtils.isGoogleFitConnected
    }
    
    private fun isHealthConnectConnected(): Boolean {
        return localUtils.isHealthConnectConnected()
    }

    private fun setSyncErrorView(viewBinding: ProgressDashboardBinding) {
        viewBinding.progressRing.visibility = VISIBLE
        viewBinding.imageLeft.visibility = VISIBLE
        viewBinding.imageLeft.setImageResource(R.drawable.ic_sync_error)
        viewBinding.labelSecond.text = context.getString(R.string.something_went_wrong)
        val value1 = context.getString(R.string.try_again)
        viewBinding.txtStep.text = value1.uppercase()
        viewBinding.txtStep.setTextColor(ContextCompat.getColor(context, R.color.steps_error_action_text))
        viewBinding.txtStep.tag = value1
        viewBinding.imageRight.visibility = GONE

        // Reported every time the error view is drawn, but the flag inside sends the event at most
        // once.
        reportSyncError()
    }

    private fun setConnectToTrackerView(viewBinding: ProgressDashboardBinding) {
        // INVISIBLE keeps the ring's space in the layout while the connect arrow shows.
        viewBinding.progressRing.visibility = INVISIBLE
        viewBinding.imageRight.visibility = VISIBLE
        viewBinding.imageLeft.visibility = GONE
        viewBinding.labelSecond.setText(R.string.steps_count_next_step)
        viewBinding.txtStep.setTextColor(ContextCompat.getColor(context, R.color.steps_action_text))
        viewBinding.txtStep.text = context.getString(R.string.see_all)
    }

    private fun setSyncView(viewBinding: ProgressDashboardBinding) {
        viewBinding.progressRing.visibility = VISIBLE
        viewBinding.imageLeft.visibility = VISIBLE
        viewBinding.labelSecond.text = context.getString(R.string.syncing_from_ellipsis)
        viewBinding.imageLeft.setImageResource(R.drawable.ic_sync)
        // The label is left empty while syncing. Its tag stays as it was, so a tap still follows
        // the last action.
        viewBinding.txtStep.text = ""
        viewBinding.imageRight.visibility = GONE
    }

    private fun startSyncAnimation(viewBinding: ProgressDashboardBinding) {
        viewBinding.imageLeft.setImageResource(R.drawable.ic_sync)
        viewBinding.imageLeft.clearAnimation()
        // Spins around the icon's center.
        val rotateAnimation = RotateAnimation(
            0F, 360F,
            Animation.RELATIVE_TO_SELF, .5F,
            Animation.RELATIVE_TO_SELF, .5F
        )
        rotateAnimation.interpolator = LinearInterpolator()
        // Repeats with no end: the spinner keeps turning until clearAnimation is called in
        // postStepCount or at the end of a sync.
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.duration = 1000
        viewBinding.imageLeft.animation = rotateAnimation
        viewBinding.imageLeft.startAnimation(rotateAnimation)
    }

    private fun onGotItClicked() {
        // Records the dismissal under steps_budget_date so GratificationUtils can tell the
        // celebration was acknowledged.
        BudgetCompletionUtil.addBudgetCompletionToPreference("steps_budget_date")
        binding?.let {
            DashboardHelper.flipViews(context, it.stepProgressView, it.viewStepGratification)
        }
        sendGratificationEvent("click_got_it")
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bookingEvent: BookingEvent?) {
        // Only a change in tracker connection triggers a rebuild, so other booking updates do not
        // reload steps.
        if (localUtils.isAnyActivityTrackerConnected != trackerConnected) {
            binding?.let { refreshTrackerState(it) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGFitPermissionEvent(obj: GrantState) {
        // Syncs only while the card is on screen and permission was granted, as a user-initiated
        // sync.
        if (isShown && obj.isGranted) {
            binding?.let { startStepsSync(it, true) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGFitConnectionEvent(obj: ComponentBase?) {
        var isPermissionRequired = false
        try {
            // The card counts as waiting for permission when its label shows the permission text.
            // In that case the reload counts as a user click.
            isPermissionRequired =
                binding?.labelSecond?.text == context.getString(R.string.steps_permission_required)
        } catch (ex: Exception) {
            CrashReporter.logException(ex)
        }

        scheduleRefresh(isPermissionRequired)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(mealDetailsSlots: MealDetailsSlots) {
        binding?.let { viewBinding ->
            if (mealDetailsSlots.startTime == -1L && mealDetailsSlots.endTime == -1L) {
                viewBinding.imageLeft.clearAnimation()
                WorkoutLogSyncIntentService.startSyncService(
                    ObvivioApp.getInstance(),
                    mealDetailsSlots.syncType
                )
                if (!ObvivioUtils.isEmpty(preferences?.lastSyncErrorMessage) && isGoogleFitConnected()) {
                    setSyncErrorView(viewBinding)
                    // A stored Google Fit error wins over a refresh, so the error stays on screen.
                    return@let
                }
                refreshTrackerState(viewBinding)
            } else {
                val animation = viewBinding.imageLeft.animation
                // A sync is still running. The spinner restarts only if an animation is set but
                // has not started or has ended; with no animation set, nothing changes.
                if (animation != null && (!animation.hasStarted() || animation.hasEnded())) {
                    startSyncAnimation(viewBinding)
                    postSyncView(viewBinding)
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(sHealthSyncedEvent: SummaryRefreshEvent?) {
        // Called on the main thread here, so the tracker is created and fetch is called on the
        // main thread.
        loadStepsFromTracker(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BookingListItems) {
        // Reloads only when the event reports at least one item.
        if (event.getCount() > 0) {
            loadStepsFromTracker(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CalendarHolder) {
        // The new date takes effect before the sync, so the sync range and the postStepCount date
        // check both use it.
        date = event.cal
        if (localUtils.isAnyActivityTrackerConnected) {
            binding?.let { startStepsSync(it, false) }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered only while attached, so no events reach a detached card.
        EventBusHelper.register(this)
        (EventBusHelper.getInstance(GrantState::class.java))?.let(this::onGFitPermissionEvent)
        (EventBusHelper.getInstance(ComponentBase::class.java))?.let(this::onGFitConnectionEvent)
        // Re-checks the connection on each attach, in case a tracker changed while the card was
        // off screen.
        binding?.let { refreshViews(it) }
    }

    override fun onDetachedFromWindow() {
        // Unregistered first, so no event arrives while the connector and the pending read are
        // torn down.
        EventBusHelper.unregister(this)
        try {
            gFitSyncHelper?.disconnect()
        } catch (ex: Exception) {
            CrashReporter.logException(ex)
        }

        // Cancels a stored-count read still in flight, so it cannot draw after detach.
        disposable?.apply {
            if (!isDisposed) dispose()
        }
        super.onDetachedFromWindow()
    }

    // For tracking user actions
    private fun sendUserActionEvent(action: String) {
        CleverTapUtils2.sendEventWithExtra("steps_card", "user_action", action)
    }

    // For error events
    private fun sendErrorEvent(error: String) {
        CleverTapUtils2.sendEventWithExtra("steps_card", "error_event", error)
    }

    // For gratification events
    private fun sendGratificationEvent(eventType: String) {
        CleverTapUtils2.sendEventWithExtra("steps_card", "gratification", eventType)
    }
}

/**
 * Private aliases give the binding's generic layout fields names that fit their role on this card;
 * the layout ids stay unchanged.
 */
private val ProgressDashboardBinding.txtStep get() = labelFirst
private val ProgressDashboardBinding.stepProgressView get() = secondaryLayout
private val ProgressDashboardBinding.viewStepGratification get() = frameContainer
/**
 * Same aliasing for the Lottie overlay that holds the celebration animation, share icon and Got it
 * text.
 */
private val LottieOverlayBinding.animationView get() = anim
private val LottieOverlayBinding.shareButton get() = icon
private val LottieOverlayBinding.btnGotIt get() = subtitle
