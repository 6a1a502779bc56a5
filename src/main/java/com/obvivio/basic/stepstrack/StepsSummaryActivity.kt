/*
 * Shows the step count for one selected day against the user's step goal, with a bottom panel that
 * differs depending on whether an activity tracker is connected. refreshTrackerState is the hub:
 * setup, date changes, resume, sync requests and several event bus events all pass through it. It
 * either posts a StepsRefreshRunnable to a background HandlerThread, which asks the current
 * StepsTracker for steps, or reads a stored count on an IO scheduler. Both paths end in
 * updateSteps on the main thread, which fills the header text and progress bar and keeps
 * currentSteps for sharing. startStepsSyncing adds tracker-specific syncing: a Google Fit range
 * sync after permission checks, a Health Connect status, permission and 30-day flow, or a direct
 * refresh for other trackers. selectedCalendar, trackerWasConnected and pendingRefresh are shared
 * across these paths; the handler thread starts at construction and is quit in onDestroy.
 */
package com.obvivio.basic.stepstrack

import android.app.Activity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.obvivio.basic.utils.GoogleFitUtils
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import analytics.SingleEventObserver
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.UiState
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.singleton.Singletons.CalendarSingleton
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.StringUtils
import com.obvivio.base_compose.bottom_sheet.CalendarViewBottomSheet
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.EditStepsGoalActivity
import com.obvivio.basic.activities.GoogleFitPermissionActivity
import com.obvivio.basic.dashboard.utils.StepSyncUtils
import com.obvivio.basic.helpers.GoogleFitSyncHelper
import com.obvivio.basic.passive_tracking.exercise.presentation.ExerciseActivity
import com.obvivio.basic.referral.shareability.view.ShareFeatureScreenActivity
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import com.obvivio.basic.services.HandleUserActionIntentService
import com.obvivio.basic.services.WorkoutLogSyncIntentService
import com.obvivio.basic.services.jobservices.WorkoutLogSyncJobIntentService
import com.obvivio.basic.utils.ActivityTracker
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.LocalUtils
import com.obvivio.basic.utils.ProfileUtils
import com.obvivio.basic.utils.UIUtils
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.basic.utils.WorkoutUtils
import com.obvivio.basic.views.PieChartWithImageText
import com.obvivio.brew.CalendarSelectionState
import com.obvivio.healthconnect.domain.HealthConnectHelper
import com.obvivio.healthconnect.domain.model.HealthConnectStatus
import com.obvivio.healthconnect.presentation.activity.HealthConnectConnectActivity
import com.obvivio.healthconnect.presentation.viewModel.ActivityHealthConnectViewModel
import com.obvivio.integrations.presentation.viewmodel.VitalsHealthConnectViewModel
import app.binding3.PageScrollBinding
import com.obvivio.base.BindingActivity
import app.ui.events.BookingEvent
import events.BookingListItems
import events.ComponentBase
import events.MealDetailsSlots
import app.featureflags2.FeatureFlagPreferences
import io.reactivex.Single
import java.time.LocalDate
import java.util.Calendar
import kotlinx.coroutines.launch
import me.toptas.fancyshowcase.FancyShowCaseView
import kotlin.math.roundToInt
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.jalnoto.WaterLogUpdatedEvent
import app.receiver.ShareDetailsReceiver
import app.schedulers.android.MainScheduler
import schedulers.IoScheduler
import sharing.ShareFeatureFactory
import com.obvivio.basic.s_health.SHealthConnectedEvent
import stepevents.SummaryRefreshEvent
import com.obvivio.basic.activity_trackers.GoogleFitActivityTracker as GoogleFitTracker
import com.obvivio.basic.activity_trackers.HealthConnectActivityTracker as HealthConnectTracker
import com.obvivio.basic.activity_trackers.StepsTracker
import com.obvivio.basic.activity_trackers.ActivityTrackerHelper
import com.obvivio.basic.activity_trackers.SamsungHealthActivityTracker as SamsungHealthTracker
import com.obvivio.basic.activity_trackers.StepsReceivedCallback as TrackerCallback

class StepsSummaryActivity : Hilt_StepsSummaryActivity<PageScrollBinding>() {

    /**
     * Kept so onDestroy can unregister the same ShareDetailsReceiver instance that onCreate
     * registered.
     */
    private var listenerRegistry: ShareDetailsReceiver? = null
    /**
     * Set in onCreateOptionsMenu and may stay null until the menu exists, so
     * showTrackerConnectedFragment updates it only through a null-safe call.
     */
    private var connectedMenuItem: MenuItem? = null
    private var source: String? = null
    /**
     * Volatile because it is written by loadStepsFromTracker on the tracker thread and by
     * startStepsSyncing on the main thread, and read on both.
     */
    @Volatile
    private var activityTracker: StepsTracker? = null

    private val healthConnectViewModelLazy = viewModels<ActivityHealthConnectViewModel>()
    private val vitalsViewModelLazy = viewModels<VitalsHealthConnectViewModel>()
    private val calendarViewModelLazy = viewModels<CalendarViewBottomSheet.CalendarViewModel>()

    private val healthConnectViewModel: ActivityHealthConnectViewModel
        get() = healthConnectViewModelLazy.value
    private val vitalsViewModel: VitalsHealthConnectViewModel
        get() = vitalsViewModelLazy.value
    private val calendarViewModel: CalendarViewBottomSheet.CalendarViewModel
        get() = calendarViewModelLazy.value

    private val localUtils = LocalUtils.getInstance()
    /**
     * Defaults to the current calendar and is replaced by a diaryDate extra or by a date picked in
     * the calendar sheet; every load and sync reads this day.
     */
    private var selectedCalendar: Calendar = CalendarSingleton.getCalendar()
    /**
     * Tracker step fetches run on this thread's looper, off the main thread, through
     * StepsRefreshRunnable posts.
     */
    private val trackerThread = HandlerThread("tracker-loader")
    private var trackerHandler: Handler? = null
    private val shareTextBuilder = ShareFeatureFactory(this)
    /**
     * Set from the tracker thread when a refresh arrives after the activity has finished; onResume
     * reads it, runs refreshTrackerState and clears it.
     */
    @Volatile
    private var pendingRefresh = false
    /**
     * Connected state recorded by the last refreshTrackerState, so onResume and the BookingEvent
     * handler redraw the panel only when the state has changed.
     */
    private var trackerWasConnected = false
    private var initialized = false
    /**
     * Last value passed to updateSteps; the share click sends it, so it reads 0 while a tracker
     * fetch is still pending.
     */
    private var currentSteps = 0

    companion object {

        /**
         * Single-top launch, so an instance already on top is reused instead of stacking a second
         * one.
         */
        fun launch(context: Context, source: String?) {
            val intent = Intent(context, StepsSummaryActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("source", source)
            context.startActivity(intent)
        }

        /**
         * @param calendar Date for which Steps track has to be opened
         */
        fun launchForDate(context: Context, calendar: Calendar?, source: String?) {
            // The date travels as a storage-format string under diaryDate and is parsed back in
            // extractArguments; a null calendar sends the current date.
            val intent = Intent(context, StepsSummaryActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("source", source)
            intent.putExtra(
                "diaryDate",
                ObvivioUtils.getStorageDateStringFromDate(
                    calendar ?: CalendarSingleton.getCalendar()
                )
            )
            context.startActivity(intent)
        }
    }

    override val optInForEdgeToEdge = true
    override val applyBottomInset = true
    override val applyTopInset = true

    /**
     * Runs at construction, before onCreate, so trackerHandler exists for any post made during
     * setup.
     */
    init {
        trackerThread.start()
        trackerHandler = Handler(trackerThread.looper)
    }

    override fun inflateBinding(): PageScrollBinding {
        return PageScrollBinding.inflate(layoutInflater)
    }

    /**
     * Called from onCreate. refreshTrackerState here draws the first panel and sets initialized,
     * before any event or resume can compare connected states.
     */
    fun setupViews() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        showDateLabel(selectedCalendar)
        bindClickListeners()
        refreshTrackerState()

        // Scrolls back to the top after 200 ms, once layout and fragment content are in place; any
        // exception is swallowed because this step is only visual.
        binding.stepsMainContainer.postDelayed({
            try {
                if (!ObvivioUtils.isFinished(this)) {
                    binding.stepsMainContainer.scrollTo(0, 0)
                }
            } catch (ignored: Exception) {
            }
        }, 200)
    }

    /**
     * A missing or empty diaryDate keeps the current-day default; a string that does not parse
     * throws because of the !! assertion.
     */
    override fun extractArguments(arguments: Bundle) {
        source = arguments.getString("source")
        if (arguments.containsKey("diaryDate")) {
            val date = arguments.getString("diaryDate")
            if (!TextUtils.isEmpty(date)) {
                selectedCalendar = DateUtils2.getCalendarFromDateTimeString(
                    date,
                    DateUtils2.getStorageFormatter().toPattern()
                )!!
            }
        }
    }

    /**
     * An isReset grant starts the sync again, which picks up the Google Fit path that stopped at
     * checkAndRequestPermission to wait for this answer.
     */
    override fun onPermissionGranted(isReset: Boolean) {
        super.onPermissionGranted(isReset)
        if (isReset) {
            startStepsSyncing()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 23459 is the same request code passed to EditStepsGoalActivity in bindClickListeners, so
        // this redraws steps against the new goal after a successful edit.
        if (requestCode == 23459 && resultCode == Activity.RESULT_OK) {
            if (localUtils.isAnyActivityTrackerConnected()) {
                // With a tracker connected the steps are fetched again on the tracker thread;
                // otherwise the stored count is reloaded, and updateSteps picks up the new goal
                // either way.
                trackerHandler?.post(StepsRefreshRunnable(false))
            } else {
                loadStepsInBackground()
            }
        }
    }

    override fun onBackPressed() {
        // An open showcase overlay takes the back press for itself, so the first press closes it
        // and a second press leaves the screen.
        if (FancyShowCaseView.isVisible(this)) {
            FancyShowCaseView.hideCurrent(this)
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views and the first tracker refresh come before the observers below, so state events
        // always find a drawn screen.
        setupViews()
        val receiver = ShareDetailsReceiver()
        listenerRegistry = receiver
        ShareDetailsReceiver.register(this, receiver)
        // Health Connect sync state: Loading and Error post DeviceUtils2 with true and false, and
        // Success also reloads steps from the tracker and posts a WaterLogUpdatedEvent.
        healthConnectViewModel.state.observe(this, SingleEventObserver { state ->
            when (state) {
                is UiState.Loading -> {
                    DeviceUtils2(true).post()
                }

                is UiState.Error -> {
                    DeviceUtils2(false).post()
                }

                is UiState.Success -> {
                    DeviceUtils2(false).post()
                    loadStepsFromTracker(false)
                    WaterLogUpdatedEvent().post()
                }
            }
        })
        // Background syncs for the selected day and the workout log start on every create, whether
        // or not a tracker is connected.
        StepSyncUtils.syncStepsForDate(selectedCalendar)
        WorkoutLogSyncIntentService.runSyncInBackground(this)
        // Each date emitted by the calendar sheet's view model becomes the selected day through
        // onDateChanged while the lifecycle scope lives.
        lifecycleScope.launch {
            calendarViewModel.dates.collect { date ->
                onDateChanged(date)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = MenuInflater(this)
        inflater.inflate(R.menu.menu_steps_summary, menu)
        connectedMenuItem = menu.findItem(R.id.menu_shealth)
        // The menu_shealth item is shown only while localUtils reports SHealth as connected.
        connectedMenuItem?.isVisible = localUtils.isSHealthConnected
        menu.findItem(R.id.menu_hidden_action)?.isVisible = false
        menu.findItem(R.id.menu_reminder)?.isVisible =
            FeatureFlagPreferences.getInstance().reminders

        val itemExercise = menu.findItem(R.id.menu_exercise)
        // Shown only when both profile checks pass on the current profile's email and its age
        // derived without a date of birth.
        itemExercise?.isVisible =
            ProfileUtils.isExampleEmailId(ObvivioApp.getInstance().getProfile().email) && ProfileUtils.isExampleAge(ObvivioApp.getInstance().getProfile().ageIntWithoutDoB)

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Stops queued StepsRefreshRunnable posts and the loader thread so no fetch is started for a
     * destroyed screen.
     */
    override fun onDestroy() {
        // Pending tracker refreshes are removed so none run after destroy. The handler thread
        // itself is then quit.
        ShareDetailsReceiver.unregister(this, listenerRegistry)
        try {
            trackerHandler?.removeCallbacksAndMessages(null)
            trackerThread.quitSafely()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(eventData: BookingEvent) {
        // Events can reach a finishing activity before onStop unregisters it, so those are
        // ignored.
        if (ObvivioUtils.isFinished(this)) {
            return
        }
        val hasTracker = localUtils.isAnyActivityTrackerConnected
        // Redraws only when the connected state differs from the one the last refreshTrackerState
        // recorded; an unchanged state leaves the panel and steps alone.
        if (hasTracker != trackerWasConnected) {
            refreshTrackerState()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        // The help item opens a FAQ page through UrlUtils with an empty title and no extra
        // arguments; unknown ids go to the superclass.
        when {
            itemId == android.R.id.home -> {
                finish()
                return true
            }

            itemId == R.id.menu_exercise -> {
                ExerciseActivity.start(this)
                return true
            }

            itemId == R.id.menu_reminder -> {
                // Two analytics events are sent before the walk reminder opens: one for reminders
                // in general and one for this screen's user actions.
                CleverTapUtils2.sendEventWithExtra(
                    "reminder",
                    "source",
                    "apps_and_devices"
                )
                CleverTapUtils2.sendEventWithExtra(
                    "steps_track_new",
                    "user_actions",
                    "steps_reminder"
                )
                ReminderUtils.openReminderView(this, "walk_reminder")
                return true
            }

            itemId == R.id.menu_help -> {
                CleverTapUtils2.sendEventWithExtra(
                    "steps_track_new",
                    "user_actions",
                    "click_help_from_action_overflow"
                )
                UrlUtils.openStackedActivitiesOrWebView(
                    this,
                    "",
                    "https://faq.example/",
                    null,
                    null
                )
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        val hasTracker = localUtils.isAnyActivityTrackerConnected
        // Refreshes when the connected state changed while the screen was hidden, or when a
        // refresh was skipped because the activity was finishing.
        if ((initialized && hasTracker != trackerWasConnected) || pendingRefresh) {
            refreshTrackerState()
            pendingRefresh = false
        }
    }

    override fun onStart() {
        // Registered from start to stop only, so event bus events posted while the screen is
        // stopped are not delivered here.
        EventBusHelper.register(this)
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(componentBase: ComponentBase) {
        refreshTrackerState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(eventData: StepsSyncEvent) {
        // A StepsSyncEvent starts the full per-tracker sync, not just a count refresh.
        startStepsSyncing()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(eventData: SHealthConnectedEvent) {
        if (ObvivioUtils.isFinished(this)) {
            return
        }
        refreshTrackerState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: BookingListItems) {
        // A refresh runs only for a non-empty list; a count of 0 changes nothing.
        if (e.getCount() > 0) {
            requestStepRefresh(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: MealDetailsSlots) {
        if (ObvivioUtils.isFinished(this)) {
            return
        }
        // The event's timestamp is copied into a calendar so it can be compared day by day with
        // the selected day.
        val logCalendar = DateUtils2.getCalendar()
        logCalendar.timeInMillis = e.timestamp
        val info = activityTracker
        // Acts only when the current tracker reports the name Google Fit, ignoring case, and the
        // event falls on the selected day; a null tracker gives a null name, so the check is
        // false.
        if (info?.getName().equals(
                "Google Fit", true
            ) && DateUtils2.areSameDays(selectedCalendar, logCalendar)
        ) {
            DeviceUtils2(false).post()
            // The click flag from the event is passed on to both the tracker refresh and the
            // workout log sync.
            trackerHandler?.post(StepsRefreshRunnable(e.fromUserClick))
            WorkoutLogSyncIntentService.startSyncService(
                ObvivioApp.getInstance(), e.fromUserClick
            )
        }
    }

    /**
     * Posted to trackerHandler, so requestStepRefresh and the tracker fetch it starts run on the
     * tracker-loader thread.
     */
    private inner class StepsRefreshRunnable(private val fromUserClick: Boolean) : Runnable {
        override fun run() {
            requestStepRefresh(fromUserClick)
        }
    }

    private fun loadStepsFromTracker(fromUserClick: Boolean) {
        // A new tracker is built on every load. When none can be built, Google Fit is stored as
        // the connected tracker and building is tried once more; if that also fails, nothing is
        // fetched.
        activityTracker = ActivityTrackerHelper.createTracker(this)
        if (activityTracker == null) {
            localUtils.setConnectedActivityTracker(ActivityTracker.GOOGLE_FIT)
            activityTracker = ActivityTrackerHelper.createTracker(this)
        }
        activityTracker?.fetchSteps(fromUserClick, selectedCalendar, object : TrackerCallback() {
            override fun onStepsReceived(
                numberOfSteps: Int,
                date: Calendar,
                pieChartCalories: PieChartWithImageText?
            ) {
                // The fitness-logged broadcast goes out for the selected day before the finished
                // check, so it is sent even if the screen has gone.
                HandleUserActionIntentService.broadcastFitnessLogged(
                    ObvivioUtils.getStorageDateStringFromDate(
                        selectedCalendar
                    )
                )
                if (ObvivioUtils.isFinished(this@StepsSummaryActivity)) {
                    return
                }
                // Posts a SummaryRefreshEvent, then hands the count to postStepCountToUi, which
                // moves the UI work to the main thread.
                SummaryRefreshEvent().post()
                postStepCountToUi(numberOfSteps)
            }
        })
    }

    private fun loadStepsInBackground() {
        // Used when no tracker is connected. The stored count is read on an IO thread and
        // delivered on the main thread, where updateSteps uses the current goal.
        val observable = Single.fromCallable {
            WorkoutUtils.getStepsCount(selectedCalendar)
        }
        observable
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : SingleObserverAdapter<Int>() {
                override fun onSuccess(stepCount: Int) {
                    super.onSuccess(stepCount)
                    updateSteps(stepCount, localUtils.stepsCountGoal)
                }
            })
    }

    private fun showAppsDevicesFragment() {
        // The fragment tag is the class's simple name; an existing AppsDevicesFragment is kept so
        // its state survives repeated refreshes.
        val fragment = supportFragmentManager.findFragmentByTag(
            AppsDevicesFragment::class.java.simpleName
        )
        if (fragment is AppsDevicesFragment) {
            return
        }
        FragmentUtils.replaceFragmentWithTag(
            supportFragmentManager,
            AppsDevicesFragment.newInstance(false, source),
            binding.frameBottom.id,
            AppsDevicesFragment::class.java.simpleName
        )
    }

    private fun showTrackerConnectedFragment() {
        val fragment = supportFragmentManager.findFragmentByTag(
            TrackerConnectedFragment::class.java.simpleName
        )
        if (fragment is TrackerConnectedFragment) {
            return
        }
        // Replaces whatever panel sits in frameBottom. The menu_shealth item is updated here
        // because connecting a tracker can change its visibility after the menu was built.
        FragmentUtils.replaceFragmentWithTag(
            supportFragmentManager,
            TrackerConnectedFragment(),
            binding.frameBottom.id,
            TrackerConnectedFragment::class.java.simpleName
        )
        connectedMenuItem?.isVisible = localUtils.isSHealthConnected
    }

    private fun refreshTrackerState() {
        // The recorded state is what onResume and the BookingEvent handler later compare against.
        trackerWasConnected = localUtils.isAnyActivityTrackerConnected
        if (trackerWasConnected) {
            showTrackerConnectedFragment()
            // The tracker fetch runs on the tracker thread, and the header shows 0 steps until its
            // callback reaches postStepCountToUi.
            trackerHandler?.post(StepsRefreshRunnable(false))
            updateSteps(0, localUtils.stepsCountGoal)
        } else {
            showAppsDevicesFragment()
            loadStepsInBackground()
        }
        // Set on every call, so after setupViews the onResume check depends only on the state
        // comparison and pendingRefresh.
        initialized = true
    }

    private fun bindClickListeners() {
        binding.title.setOnClickListener {
            CalendarViewBottomSheet.show(
                supportFragmentManager,
                calendarViewModel,
                selectedCalendar
            )
        }

        binding.image.setOnClickListener {
            // Shares currentSteps together with calories burnt on the selected day rounded to one
            // decimal place, for example 123.456 becomes 123.5.
            ShareFeatureScreenActivity.start(
                this, "step_track",
                shareTextBuilder.buildStepsShare(
                    currentSteps.toString(),
                    ObvivioUtils.roundTo(
                        WorkoutUtils.getCaloriesBurnt(selectedCalendar.time),
                        1
                    ).toString()
                )
            )
        }

        binding.header.btnEditGoal.setOnClickListener {
            EditStepsGoalActivity.startForResult(this, 23459)
        }

        // The divider under the toolbar shows only while the content is scrolled away from the
        // top, where scrollY is 0.
        binding.stepsMainContainer.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                if (scrollY == 0) {
                    binding.divider?.visibility = View.GONE
                } else {
                    binding.divider?.visibility = View.VISIBLE
                }
            }
        )
    }

    private fun showDateLabel(selectedCalendar: Calendar) {
        binding.title.text =
            AppUtils2.getTodayRelativeDateString(selectedCalendar)
    }

    /**
     * currentSteps is stored before the finished check, so the share text keeps the latest value
     * even when the views are not updated.
     */
    private fun updateSteps(numberOfSteps: Int, stepsGoal: Int) {
        currentSteps = numberOfSteps
        if (ObvivioUtils.isFinished(this)) {
            return
        }
        UIUtils.setProgressText(
            binding.header.tvSteps,
            StringUtils.getFormattedNumberString(numberOfSteps),
            getString(
                R.string.steps_goal_format,
                StringUtils.getFormattedNumberString(stepsGoal)
            )
        )
        // A count at or above the goal caps the bar at 100. Below it the share is rounded, for
        // example 4,500 of 10,000 gives 45. A goal of 0 always takes the first branch, so there is
        // no division by zero.
        if (numberOfSteps >= stepsGoal) {
            binding.header.progressBar.progress = 100
        } else {
            binding.header.progressBar.progress =
                (numberOfSteps * 1.0 / stepsGoal * 100).roundToInt()
        }
    }

    /**
     * The tracker panel's retry after a Google Fit sync error: the steps are synced again.
     */
    fun syncGoogleFitData() {
        startStepsSyncing()
    }

    /**
     * True while the signed-in Google account has not granted the Fitness permissions yet (or no
     * account is signed in).
     */
    fun isGoogleFitPermissionPending(): Boolean {
        // A null account counts as permission still pending.
        val account = GoogleSignIn.getLastSignedInAccount(this) ?: return true
        return !GoogleSignIn.hasPermissions(account, GoogleFitUtils.buildFitnessOptions())
    }

    /**
     * True when a Google Fit permission (location, activity recognition) is still missing; with
     * [request] the permission prompt is shown, and its answer comes back through
     * [onPermissionGranted] or [onPermissionDenied].
     */
    private fun checkAndRequestPermission(request: Boolean): Boolean {
        // Checks activity recognition without background access; with nothing pending it returns
        // false and no prompt is shown.
        if (!hasPendingPermissions(includeActivity = true, includeBackground = false)) {
            return false
        }
        if (request) {
            startPermissionRequest()
        }
        return true
    }

    private fun startStepsSyncing() {
        // The panel is redrawn first, so the steps shown match the connected state before any
        // tracker-specific sync starts.
        refreshTrackerState()
        if (localUtils.isAnyActivityTrackerConnected) {
            CleverTapUtils.sendTrackAllEventOnTracking(selectedCalendar, "steps")
            // A fresh tracker is built so the type checks below match the tracker now stored as
            // connected.
            activityTracker = ActivityTrackerHelper.createTracker(this)

            // Tracker syncing waits until the workout log sync has finished
            if ((activityTracker is GoogleFitTracker ||
                    activityTracker is SamsungHealthTracker ||
                    activityTracker is HealthConnectTracker) &&
                !WorkoutLogSyncIntentService.isNetworkAvailable()
            ) {
                IxtevoLogger.debug(
                    "debug-gfit",
                    "startStepsSyncing: WorkoutLog sync not done, gfit or shealth sync not allowed"
                )
                // For these three trackers, no network means the workout-log sync job is queued
                // and tracker syncing ends for this call.
                WorkoutLogSyncJobIntentService.enqueue(this, false)
                return
            }

            if (activityTracker is GoogleFitTracker) {
                // A missing permission shows the prompt and ends this call; the answer re-enters
                // through onPermissionGranted.
                if (!checkAndRequestPermission(true)) {
                    // The end of the range is the selected day, with the time of day it carries.
                    val toCalendar = DateUtils2.getCalendar()
                    toCalendar.time = selectedCalendar.time

                    // Default start is seven days before now. If the selected day is 20 days back,
                    // the start is moved to 27 days back, giving a 7-day window that ends on that
                    // day.
                    val startCalendar = DateUtils2.getCalendar().apply {
                        add(Calendar.DATE, -7)
                    }
                    // A selected day more than a week back starts seven days before that day.
                    if (startCalendar.after(toCalendar)) {
                        startCalendar.time = toCalendar.time
                        startCalendar.add(Calendar.DATE, -7)
                    }

                    // When trySyncRange returns true, DeviceUtils2(true) is posted and the method
                    // returns; when it returns false, nothing more happens in this call.
                    if (GoogleFitSyncHelper.trySyncRange(
                            this, 0,
                            startCalendar.timeInMillis,
                            toCalendar.timeInMillis,
                            true,
                            WorkoutLogSyncIntentService.isNetworkAvailable()
                        )
                    ) {
                        DeviceUtils2(true).post()
                        return
                    }
                }
            } else if (activityTracker is HealthConnectTracker) {
                val status: HealthConnectStatus = healthConnectViewModel.currentStatus
                // Runs the checks below only when the status needed no handling of its own (not
                // supported, screen lock, install or update). Missing permissions open the connect
                // screen. Android below O shows a toast. Otherwise data from the last 30 days is
                // synced.
                if (!HealthConnectHelper.handleHealthConnectStatus(
                        this, healthConnectViewModel.getRepo(), status, "steps"
                    )
                ) {
                    // Waits until the screen is started, because a missing permission opens
                    // another activity and the O-and-above branch starts a 30-day sync.
                    lifecycleScope.launchWhenStarted {
                        val hasPermissions = healthConnectViewModel.hasRequiredPermissions()
                        when {
                            hasPermissions != true -> {
                                HealthConnectConnectActivity.start(this@StepsSummaryActivity)
                            }

                            Build.VERSION.SDK_INT < Build.VERSION_CODES.O -> {
                                try {
                                    Toast.makeText(
                                        this@StepsSummaryActivity,
                                        R.string.health_connect_min_sdk,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    if (Looper.myLooper() != Looper.getMainLooper()) {
                                        IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                                    }
                                } catch (e: Exception) {
                                    CrashReporter.reportException(e, true)
                                }
                            }

                            else -> healthConnectViewModel.checkAndSyncData(30, true)
                        }
                    }
                    // The vitals sync runs separately from the steps check above and only on
                    // Android O and later, bound to this activity's lifecycle.
                    lifecycleScope.launchWhenStarted {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vitalsViewModel.startSync(lifecycle)
                        }
                    }
                    return
                }
            } else {
                // Any other tracker has no separate sync step: DeviceUtils2(true) is posted and
                // the count is fetched on the tracker thread as a user action.
                DeviceUtils2(true).post()
                trackerHandler?.post(StepsRefreshRunnable(true))
            }
        }
    }

    private fun requestStepRefresh(fromUserClick: Boolean) {
        // Usually runs on the tracker thread. A finishing activity only marks pendingRefresh,
        // which onResume turns into a full refresh.
        if (ObvivioUtils.isFinished(this)) {
            pendingRefresh = true
            return
        }
        // With no tracker connected, nothing is fetched; the stored count from
        // loadStepsInBackground stays on screen.
        if (!localUtils.isAnyActivityTrackerConnected) {
            return
        }
        if (fromUserClick) {
            CleverTapUtils.sendEventOnStepTrack()
        }
        DeviceUtils2(true).post()
        loadStepsFromTracker(fromUserClick)
    }

    private fun postStepCountToUi(numberOfSteps: Int) {
        if (ObvivioUtils.isFinished(this)) {
            return
        }
        // The tracker callback can arrive off the main thread, so the header update and the
        // DeviceUtils2(false) post are moved to the UI thread, and any failure there is logged.
        runOnUiThread {
            try {
                updateSteps(numberOfSteps, localUtils.stepsCountGoal)
                DeviceUtils2(false).post()
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }
    }

    private fun onDateChanged(selectedDate: LocalDate) {
        // The picked LocalDate becomes the selected calendar, then the label and the whole tracker
        // state are redrawn for that day.
        selectedCalendar = CalendarSelectionState.toCalendar(selectedDate)
        showDateLabel(selectedCalendar)
        refreshTrackerState()
    }
}
