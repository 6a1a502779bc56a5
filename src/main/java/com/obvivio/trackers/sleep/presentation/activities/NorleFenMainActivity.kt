/*
 * Runs the sleep tracker dashboard as a single RecyclerView. A ConcatAdapter2 stacks section
 * adapters, and initObservers routes each view-model LiveData stream into the matching section.
 * onCreate finishes early when permission is missing or goal setup is pending; otherwise it builds
 * the sections, starts the sync and log loads, and then attaches observers. The logs for the
 * calendar date are observed separately and re-subscribed on every start and date change. Each log
 * result then triggers progress, status and daily-summary reloads. Reminder toggles that need
 * permission are parked in the view model and applied or cleared when a permission sheet is
 * dismissed, while canSync blocks repeat Fitbit or Google Fit syncs until an event or error resets
 * it.
 */
package com.obvivio.trackers.sleep.presentation.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.activity.viewModels
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import notification.flow.NotificationPermissionHelper as AlarmChannelHelper
import analytics.ChangeObserver
import analytics.ErrorLiveData
import analytics.LoadingLiveData
import analytics.SingleEvent
import analytics.SingleEventObserver
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.singleton.Singletons.CalendarSingleton
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base_compose.bottom_sheet.CalendarViewBottomSheet
import com.obvivio.brew.CalendarSelectionState
import com.obvivio.healthconnect.domain.HealthConnectAnalytics
import com.obvivio.healthconnect.presentation.activity.HealthConnectConnectActivity
import com.obvivio.healthconnect.presentation.viewModel.HealthConnectConnectionViewModel
import com.obvivio.healthconnect.presentation.viewModel.SleepHealthConnectViewModel
import com.obvivio.permission.alarm.presentation.fragment.AlarmPermissionBottomSheetFragment
import com.obvivio.permission.common.utils.PermissionScreenType
import com.obvivio.permission.notifications.presentation.fragment.NotificationPermissionBottomSheetFragment
import com.obvivio.trackers.sleep.data.ConnectedSleepTracker
import com.obvivio.trackers.sleep.data.model.SleepLog
import com.obvivio.trackers.sleep.data.model.SleepProgressData
import com.obvivio.trackers.sleep.presentation.viewmodel.NorleFenLogEntryViewModel
import com.obvivio.trackers.sleep.presentation.viewmodel.NorleFenMainViewModel
import app.recycler.concat.ConcatAdapter2
import app.binding.FabMenuBinding
import kotlinx.coroutines.launch
import app.util.ext.isNetworkConnected
import checker.NotificationPermissionChecker
import notification.flow.NotificationPermissionHelper
import permission.screens.PermissionScreenController
import app.permission2.PermissionScreenTracker
import sleep.track.ui.SleepLogAdapter2
import sleep.track.ui.SleepReminderAdapter
import sleep.track.ui.SleepLogPromptAdapter as SleepFooterAdapter
import sleep.track.ui.SleepGraphAdapter
import sleep.track.ui.SleepProgressAdapter
import sleep.track.ui.SleepLogAdapter as SleepQuickLogAdapter
import sleep.track.ui.RandomTipAdapter as SleepSectionAdapter
import sleep.track.ui.SleepTrackerAdapter
import sleep.track.ui.TrackerConnectAdapter
import app.sleep.data.SleepGoal
import app.sleep.data.SleepProgress
import app.sleep.data.SleepSession
import app.sleep.data.SleepTrackerErrorEvent
import app.featureflags2.FeatureFlagPreferences
import reminder.PendingSleepReminderStateChange
import com.obvivio.basic.R
import norlefen.NorleFenAnalytics
import app.toast.ToastEvent
import java.time.LocalDate
import kotlin.math.hypot

/**
 * Implements both permission sheets' dismiss listeners, because this activity is passed as the
 * listener when either sheet is shown. Dismissals come back through onSheetDismissed and
 * onSheetDismissed2.
 */
class NorleFenMainActivity : SleepBaseActivity<FabMenuBinding>(),
    NotificationPermissionBottomSheetFragment.DismissListener,
    AlarmPermissionBottomSheetFragment.DismissListener {

    // region ViewModel & Properties
    private val mainViewModel: NorleFenMainViewModel by viewModels()
    /**
     * Serves the quick log card's save action and is reset whenever the selected date changes.
     */
    private val logEntryViewModel: NorleFenLogEntryViewModel by viewModels()
    private val healthConnectViewModel: SleepHealthConnectViewModel by viewModels()
    private val connectionViewModel: HealthConnectConnectionViewModel by viewModels()

    /**
     * Passed to the sheet shown by showAlarmPermission. Its isAlreadyShown() decides whether that
     * sheet may appear again without a forced check.
     */
    private val reminderViewModel: PermissionScreenController by viewModels()
    /**
     * Passed to the sheet shown by showSleepReminderPermission. Its isAlreadyShown() gates that
     * sheet in checkReminderPermissions.
     */
    private val notificationViewModel: PermissionScreenController by viewModels()
    /**
     * Its dates flow feeds onDateChanged, and it is handed to the calendar bottom sheet that emits
     * the picked dates.
     */
    private val calendarViewModel: CalendarViewBottomSheet.CalendarViewModel by viewModels()

    override val optInForEdgeToEdge = true
    override val applyBottomInset = true
    override val applyTopInset = true

    // Insets
    override val isLightStatusBars = false
    override val isLightNavBars = false
    /**
     * Set once in onCreate from the screen's width and height in pixels.
     */
    private var diagonalPixels = 0

    // Constants / Data
    private var source = DEFAULT_SOURCE
    /**
     * Shows sections in the order adapters are added in onCreate, so that order is the on-screen
     * layout.
     */
    private val adapter = ConcatAdapter2()

    // Sub adapters
    private var progressAdapter: SleepProgressAdapter? = null
    private var reminderAdapter: SleepReminderAdapter? = null
    private var logAdapter: SleepLogAdapter2? = null
    private var dayAdapter: SleepGraphAdapter? = null
    private var connectTrackerAdapter: TrackerConnectAdapter? = null
    private var connectedTrackerAdapter: SleepTrackerAdapter? = null
    private var sleepQuickLogAdapter: SleepQuickLogAdapter? = null
    private var footerAdapter: SleepFooterAdapter? = null

    /**
     * Keeps the LiveData for the currently observed date so observeForSleepLog can detach it
     * first. Without this, logs for an earlier date would keep arriving alongside the new ones.
     */
    private var sleepLogsData: LiveData<List<SleepLog>>? = null

    /**
     * Cleared when a Fitbit or Google Fit sync starts and set again by onSyncStateReset or
     * onError. While it is false, syncConnectedTracker does nothing. The Health Connect path
     * neither reads nor changes it beyond this gate.
     */
    private var canSync = true

    override fun inflateBinding(): FabMenuBinding = FabMenuBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        // A missing or null "source" string falls back to DEFAULT_SOURCE.
        source = arguments.getString(SOURCE_KEY) ?: DEFAULT_SOURCE
    }
    // endregion

    // region Intent Handling
    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        // Runs when the running activity receives a new intent. It records reminder clicks for
        // that intent without rebuilding the screen.
        super.onNewIntent(intent)
        trackReminderSource(intent)
    }
    // endregion

    private fun trackReminderSource(intent: Intent?) {
        // The local source shadows the field and is read from the given intent. A null intent or
        // missing extra yields DEFAULT_SOURCE, which never matches. The match ignores case, so
        // "Reminder" also counts.
        val source = intent?.getStringExtra(SOURCE_KEY) ?: DEFAULT_SOURCE
        if (source.equals(SOURCE_REMINDER, ignoreCase = true)) {
            NorleFenAnalytics.trackReminderClicked()
        }
    }

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Checked before any UI is built; finish plus return skips adapters, observers and loads
        // entirely.
        if (!mainViewModel.isPermissionGranted()) {
            finish()
            return
        }
        // Tracked before the goal-setup redirect, so a reminder click is counted even when the
        // user is sent to goal setup.
        trackReminderSource(intent)

        // When a goal still has to be set, the goal screen opens with the same source and this
        // dashboard closes.
        if (mainViewModel.shouldShowGoalSetup()) {
            SleepTrackerGoalActivity.start(this, source)
            finish()
            return
        }

        // Track screen view
        NorleFenAnalytics.trackScreenView("sleep_tracker_dashboard", source)

        updateTodayLabel()

        val dm = resources.displayMetrics
        // The screen diagonal in pixels, truncated. For example, 1080 by 2340 gives sqrt(1166400 +
        // 5475600) ≈ 2577.2, stored as 2577.
        diagonalPixels = hypot(dm.widthPixels.toDouble(), dm.heightPixels.toDouble()).toInt()

        progressAdapter = SleepProgressAdapter(this, ::onEditBtnClick)
        reminderAdapter = SleepReminderAdapter(this, ::onSleepReminderStateChange)
        logAdapter = SleepLogAdapter2(
            this,
            onEditLog = ::onEditLog,
            onDeleteLog = ::onDeleteLog
        )
        // 31 is the number of days passed to the graph, matching loadDailySummary(31) and
        // syncDays.
        dayAdapter = SleepGraphAdapter(this, 31)
        connectTrackerAdapter = TrackerConnectAdapter(this, ::onTrackerConnectClick)
        // The sync button passes forceSync true. That only matters on the Health Connect path,
        // where it lets the old-SDK toast appear.
        connectedTrackerAdapter = SleepTrackerAdapter(
            this,
            onTrackerSyncClick = { syncConnectedTracker(true) },
            onHelpClick = {
                BaseApplication.getInstance()
                    .handleDeepLink(this, "hmein://activity/Intercom?screen=composer", null)
            },
            openAppAndDeviceConnectionActivity = ::openAppAndDeviceConnectionActivity
        )
        sleepQuickLogAdapter = SleepQuickLogAdapter(
            this,
            onSleepLogEditClick = ::onSleepLogEditClick,
            onSleepLogSaveClick = ::onSleepLogSaveClick
        )
        footerAdapter = SleepFooterAdapter(this)

        val binding = binding
        val recyclerView: RecyclerView = binding.recyclerView

        // Progress is always first. The connect card goes right after it when canRetryConnect() is
        // true, and otherwise after the tip section, so it is added exactly once either way.
        adapter.addAdapter(progressAdapter!!)
        val canRetry: Boolean = mainViewModel.canRetryConnect()
        if (canRetry) {
            // Tracking is reset only in the retry case, before the card is placed near the top.
            mainViewModel.resetTracking()
            adapter.addAdapter(connectTrackerAdapter!!)
        }
        adapter.addAdapter(sleepQuickLogAdapter!!)
        adapter.addAdapter(connectedTrackerAdapter!!)
        adapter.addAdapter(logAdapter!!)
        adapter.addAdapter(reminderAdapter!!)
        adapter.addAdapter(dayAdapter!!)

        adapter.addAdapter(SleepSectionAdapter(this))
        if (!canRetry) {
            adapter.addAdapter(connectTrackerAdapter!!)
        }
        adapter.addAdapter(footerAdapter!!)

        recyclerView.adapter = adapter

        binding.toolbar.setNavigationOnClickListener { closeActivity() }
        // The empty view carries the relative date label from updateTodayLabel, and tapping it
        // opens the calendar picker.
        binding.emptyView.setOnClickListener {
            showCalendarBottomSheet()
        }

        binding.fab.setOnClickListener {
            onAddSleepLogClick()
        }

        // The loads start before observers are attached. LiveData hands an active observer its
        // latest value, so results posted earlier are not lost.
        mainViewModel.syncSleepData()
        mainViewModel.loadSleepLogs()
        initObservers()
    }

    override fun onStart() {
        super.onStart()
        // Re-subscribes on every start so the list reflects the calendar date even if it changed
        // while the activity was stopped.
        observeForSleepLog()
        val isConnected: Boolean = mainViewModel.isHealthConnectConnected()
        // Pushes the current Health Connect connection flag into the connection view model each
        // time the screen becomes visible.
        connectionViewModel.refreshConnectionState(isConnected)
    }

    override fun onResume() {
        super.onResume()
        // The connected-sleep-data flag is passed as isReminderActive with force false, so sheets
        // already shown are not repeated on resume.
        val isConnected = mainViewModel.hasConnectedSleepData()
        checkReminderPermissions(isConnected, false)
    }
    // endregion

    // region Initialization
    private fun checkReminderPermissions(isReminderActive: Boolean, force: Boolean = false) {
        if (isReminderActive) {
            val isShowed = notificationViewModel.isAlreadyShown()
            val isNotificationEnabled = !isShowed || force
            val isInternetAvailable = !isNetworkConnected()
            if (isInternetAvailable && isNotificationEnabled) {
                showSleepReminderPermission()
            } else {
                val isAlreadyShowed = reminderViewModel.isAlreadyShown()
                val isAlarmEnabled = !isAlreadyShowed || force
                val isNotificationPermissionGranted =
                    NotificationPermissionChecker.isGranted(this)
                if (!isNotificationPermissionGranted && isAlarmEnabled) {
                    showAlarmPermission()
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initObservers() {
        mainViewModel.dailySummary.observe(this, ::onDaysChanged)

        mainViewModel.hasMoreLogs.observe(this, ::onFooterVisibilityChanged)
        mainViewModel.loading.observe(this, ::onProgressDialogStateChanged)
        mainViewModel.errors.observe(this, ::showErrorToast)

        mainViewModel.totalSleepLiveData.observe(this, ::onLastSyncTimeChanged)
        // The event payload is ignored; any event re-enables syncing.
        mainViewModel.events.observe(this, ::onSyncStateReset)
        mainViewModel.connectedTrackerLiveData.observe(this) { tracker ->
            onConnectedTrackerChanged(
                mainViewModel,
                tracker
            )
        }

        // SingleEventObserver ensures each message is handled once, so a toast or launch does not
        // replay on re-subscription.
        healthConnectViewModel.messages.observe(this, SingleEventObserver(::onHealthConnectMessage))

        mainViewModel.trackingStatus.observe(this, ::onSleepQuickLogUpdated)

        mainViewModel.sleepProgress.observe(this, ::onSleepProgressDataChanged)

        // Collection runs until lifecycleScope is cancelled, and each emitted date goes through
        // onDateChanged.
        lifecycleScope.launch {
            calendarViewModel.dates.collect {
                onDateChanged(it)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onDaysChanged(summary: SleepProgress) {
        dayAdapter?.setSleepData(summary, false)
        // Redraws every section in the concat adapter, not only the graph.
        adapter.notifyDataSetChanged()
    }

    private fun onFooterVisibilityChanged(hasMoreLogs: Boolean) {
        footerAdapter?.setSleepLogged(hasMoreLogs)
    }

    private fun onProgressDialogStateChanged(state: LoadingLiveData.LoadingState) {
        if (state.isVisible) {
            startProgressDialog(null, getString(R.string.progressMessage), false)
        } else {
            dismissProgressDialog()
        }
    }

    private fun showErrorToast(error: ErrorLiveData.ErrorState) {
        // The error's content is ignored; every error shows the same generic message.
        showToast(StringResourceIds.errorMessage)
    }

    private fun onLastSyncTimeChanged(time: Long) {
        connectedTrackerAdapter?.setLastSyncTime(time)
    }

    private fun onSyncStateReset(event: SingleEvent<SleepTrackerErrorEvent>) {
        canSync = true
        connectedTrackerAdapter?.refresh()
    }

    private fun onConnectedTrackerChanged(model: NorleFenMainViewModel, tracker: ConnectedSleepTracker?) {
        // The connect card only learns whether any tracker is connected; the tracker card gets the
        // tracker plus three feature-flag values.
        connectTrackerAdapter?.setConnected(tracker != null)
        connectedTrackerAdapter?.setSleepTrackerState(
            FeatureFlagPreferences.getInstance().googleFit,
            FeatureFlagPreferences.getInstance().googleFitSwitchBanner,
            tracker,
            FeatureFlagPreferences.getInstance().healthDataSourceFilter
        )
        // Auto-sync when the last sync is older than five minutes
        if ((tracker == ConnectedSleepTracker.GOOGLE_FIT || tracker == ConnectedSleepTracker.HEALTH_CONNECT)
            && model.lastSleepTime + 300000L < System.currentTimeMillis()
        ) {
            // For example, with lastSleepTime 1000000, any time after 1300000 triggers a sync.
            // forceSync false means the Health Connect old-SDK toast stays silent.
            syncConnectedTracker(false)
        }
    }

    private fun onHealthConnectMessage(message: ToastEvent) {
        when (message) {
            is ToastEvent.NotSupportedToast -> showToast(message.msgResId)
            is ToastEvent.OpenHealthConnect -> {
                HealthConnectConnectActivity.start(this)
                // A null resource becomes 0, so the single > 0 check skips both a missing and a
                // zero id.
                val messageRes = message.toastMsgResId ?: 0
                if (messageRes > 0) {
                    showToast(messageRes)
                }
            }
            is ToastEvent.EnableScreenLock -> {
                val messageRes = message.toastMsgResId ?: 0
                if (messageRes > 0) {
                    showToast(messageRes)
                }
                // The toast comes first, then the permission settings screen opens, and then the
                // click is tracked.
                connectionViewModel.openPermissionSettings(this)
                HealthConnectAnalytics.trackScreenLockClick("sleep")
            }
        }
    }

    private fun onSleepQuickLogUpdated(status: SleepGoal) {
        // The same goal object feeds both the quick log card and the reminder section.
        sleepQuickLogAdapter?.setSleepGoal(status)
        reminderAdapter?.setGoal(status)
    }

    private fun onSleepProgressDataChanged(data: SleepProgressData) {
        progressAdapter?.setProgress(data)
    }

    private fun observeForSleepLog() {
        // The date is read from CalendarSingleton at call time, so callers must update the
        // calendar state before calling.
        val date = CalendarSingleton.getCalendar().time
        // Detaches the previous date's observer before the new LiveData replaces the reference.
        sleepLogsData?.removeObservers(this)
        sleepLogsData = mainViewModel.getSleepLogsForDate(date).apply {
            observe(this@NorleFenMainActivity, ChangeObserver(::onSleepLogsResult))
        }
    }

    private fun onDateChanged(it: LocalDate) {
        // The picked date is stored before the label and log subscription run, then the log entry
        // defaults are reset for the new date.
        CalendarSelectionState.selectedDate = it
        updateTodayLabel()
        observeForSleepLog()
        logEntryViewModel.resetDefaults()
    }
    // endregion

    // region UI Helpers
    private fun updateTodayLabel() {
        val date = CalendarSingleton.getCalendar()
        val relativeDateText = AppUtils2.getTodayRelativeDateString(date)
        binding.emptyView.text = relativeDateText
    }

    private fun showToast(messageRes: Int) {
        // Toast creation is wrapped so a failure is logged as a handled exception instead of
        // crashing. A call off the main looper is only logged.
        try {
            Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.logHandledException(e, true)
        }
    }
    // endregion

    // region Permissions
    private fun showSleepReminderPermission() {
        val fm: FragmentManager = supportFragmentManager
        // AlarmChannelHelper and NotificationPermissionHelper are the same class imported under
        // two names. Both sheets go through one showBottomSheet, differing only in the controller
        // passed.
        AlarmChannelHelper.showBottomSheet(
            fm,
            notificationViewModel,
            PermissionScreenType.SLEEP_REMINDER,
            this
        )
    }

    private fun showAlarmPermission() {
        val fm: FragmentManager = supportFragmentManager
        NotificationPermissionHelper.showBottomSheet(
            fm,
            reminderViewModel,
            PermissionScreenType.SLEEP_REMINDER,
            this
        )
    }

    /**
     * Resolves any parked reminder change once the sheet closes.
     */
    override fun onSheetDismissed() {
        refreshData()
    }

    /**
     * While notification permission is still missing, this shows the alarm sheet again rather than
     * resolving reminders. Each dismissal without a grant repeats it.
     */
    override fun onSheetDismissed2() {
        if (!NotificationPermissionChecker.isGranted(this)) {
            showAlarmPermission()
        } else {
            refreshData()
        }
    }
    // endregion

    // region Click handlers
    private fun closeActivity() {
        finish()
    }

    private fun showCalendarBottomSheet() {
        val fm: FragmentManager = supportFragmentManager
        // Opens the picker at CalendarSingleton's current date; picks come back through
        // calendarViewModel.dates.
        CalendarViewBottomSheet.show(fm, calendarViewModel, CalendarSingleton.getCalendar())
    }

    private fun onSleepLogEditClick() {
        NorleFenLogEntryActivity.start(this)
    }

    private fun onSleepLogSaveClick() {
        logEntryViewModel.saveEntry()
    }

    private fun onAddSleepLogClick() {
        NorleFenLogEntryActivity.start(this)
        NorleFenAnalytics.trackUserAction("clicked_fab_to_add_sleep")
    }

    private fun onEditBtnClick() {
        SleepTrackerGoalActivity.start(this, source)
        NorleFenAnalytics.trackUserAction("edit_goal")
    }

    private fun onEditLog(log: SleepLog) {
        NorleFenLogEntryActivity.start(this, log)
        NorleFenAnalytics.trackUserAction("edit_sleep_log")
    }

    private fun onDeleteLog(log: SleepLog) {
        mainViewModel.deleteSleepLog(log)
        NorleFenAnalytics.trackUserAction("delete_sleep_log")
    }
    // endregion

    // region Logic
    @SuppressLint("NotifyDataSetChanged")
    private fun refreshData() {
        if (NotificationPermissionChecker.isGranted(this) && isNetworkConnected()) {
            mainViewModel.applyPendingReminders()
        } else {
            mainViewModel.clearPendingReminders()
            reminderAdapter?.notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onSleepLogsResult(logs: List<SleepLog>) {
        logAdapter?.setLogs(logs, false)
        // Passes true when the list is empty and false when logs exist.
        sleepQuickLogAdapter?.setSleepLogAvailable(logs.isEmpty())
        adapter.notifyDataSetChanged()

        // Each log result chains three reloads: progress from these logs, status, and a 31-day
        // summary whose result returns through onDaysChanged.
        mainViewModel.loadProgress(logs)
        mainViewModel.refreshStatus()
        mainViewModel.loadDailySummary(31)
    }

    private fun onSleepReminderStateChange(
        isSleepReminderChecked: Boolean,
        isWakeupReminderChecked: Boolean,
        wasSleepReminderChanged: Boolean,
        wasWakeupReminderChanged: Boolean
    ) {
        // True only when a toggle both changed and ended up on. Switching sleep on gives true;
        // switching wakeup off alone gives false and saves directly.
        val isReminderTypeChanged =
            (wasSleepReminderChanged && isSleepReminderChecked) || (wasWakeupReminderChanged && isWakeupReminderChecked)
        val isNotificationPermissionGranted =
            NotificationPermissionChecker.isGranted(this) && isNetworkConnected()
        // Without permission or network, the requested state is parked instead of saved, and the
        // permission flow starts.
        if (isReminderTypeChanged && !isNotificationPermissionGranted) {
            // Keep state in VM for post-permission logic
            mainViewModel.setPendingReminders(
                PendingSleepReminderStateChange(
                    isSleepReminderChecked = isSleepReminderChecked,
                    isWakeupReminderChecked = isWakeupReminderChecked
                )
            )
            // force true bypasses the "already shown" checks, so a sheet appears even if the user
            // saw it before.
            checkReminderPermissions(true, true)
            return
        }
        mainViewModel.saveReminderSettings(isSleepReminderChecked, isWakeupReminderChecked)
    }

    private fun onTrackerConnectClick() {
        NorleFenAnalytics.trackUserAction("clicked_connect_app_device_card")
        ConnectAppAndDeviceActivity.start(this)
    }

    /**
     * A null tracker only refreshes the card. When canSync is false the call returns silently.
     * Other tracker values that match no branch do nothing.
     */
    private fun syncConnectedTracker(forceSync: Boolean) {
        val connectedTracker = mainViewModel.connectedTracker
        if (connectedTracker == null) {
            connectedTrackerAdapter?.refresh()
            return
        }
        if (canSync) {
            if (connectedTracker == ConnectedSleepTracker.FITBIT) {
                canSync = false
                mainViewModel.syncFitbitSleep(true)
            } else if (connectedTracker == ConnectedSleepTracker.GOOGLE_FIT && mainViewModel.isTrackerReady()) {
                syncGoogleFit()
            } else if (connectedTracker == ConnectedSleepTracker.HEALTH_CONNECT) {
                checkAndRequestHealthConnectSleepData(forceSync)
            }
        }
    }

    /**
     * Reached from the tracker card and from connectGoogleFit. The unqualified syncSleepData()
     * resolves on this activity's base types, not on mainViewModel.
     */
    private fun syncGoogleFit() {
        val isSleepTrackingEnabled: Boolean = mainViewModel.isSleepTrackingEnabled()
        if (!isSleepTrackingEnabled) {
            IxtevoLogger.d("debug-sleep-gfit", "Sleep Log not synced, can't sync GoogleFit.")
            // The exception is logged, not thrown, and canSync stays unchanged so a later attempt
            // can run.
            CrashReporter.logException(Exception("Sleep Log not synced, can't sync GoogleFit."))
            return
        }
        canSync = false
        syncSleepData()
    }

    private fun checkAndRequestHealthConnectSleepData(fromSync: Boolean) {
        val isSleepTrackingEnabled: Boolean = mainViewModel.isSleepTrackingEnabled()
        if (!isSleepTrackingEnabled) {
            IxtevoLogger.d("debug-sleep-gfit", "Sleep Log not synced, can't sync HealthConnect.")
            CrashReporter.logException(Exception("Sleep Log not synced, can't sync HealthConnect."))
            return
        }
        // On SDK levels below O the sync never runs. A toast appears only when fromSync is true,
        // so auto-sync below O stays silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            lifecycleScope.launch {
                // Each call launches one coroutine that runs this sync once.
                healthConnectViewModel.onSync(
                    isSleepTrackingEnabled,
                    fromSync,
                    syncDays,
                    "SleepTracker"
                )
            }
        } else if (fromSync) {
            showToast(R.string.toastMessage)
        }
    }

    private fun openAppAndDeviceConnectionActivity() {
        // The connect card and the tracker card's connection action share one path, including the
        // same analytics event.
        onTrackerConnectClick()
    }
    // endregion

    // region GoogleFit
    override fun connectGoogleFit() {
        // Called through the override; it uses the same enabled check and canSync handling as a
        // manual Google Fit sync.
        syncGoogleFit()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        // Re-enables syncing after a failure so the next sync attempt is not blocked.
        canSync = true
        CrashReporter.logException(e)
    }

    override fun onSleepSessionsFetched(
        sleepLogSessionData: List<SleepSession>,
        sessionStartDate: Long,
        sessionEndDate: Long
    ) {
        super.onSleepSessionsFetched(sleepLogSessionData, sessionStartDate, sessionEndDate)
        // Forwards the fetched sessions and their time range to the view model after the base
        // class has handled them.
        mainViewModel.syncGoogleFitSleep(sleepLogSessionData, sessionStartDate, sessionEndDate)
    }
    // endregion

    companion object {
        private const val SOURCE_KEY = "source"
        /** The days a Health Connect sync reads: the 31 days the dashboard's graph shows. */
        private const val syncDays = 31
        private const val DEFAULT_SOURCE = "unknown_source"
        private const val SOURCE_REMINDER = "reminder"

        @JvmStatic
        fun createIntent(context: Context, source: String): Intent {
            return Intent(context, NorleFenMainActivity::class.java).apply {
                putExtra(SOURCE_KEY, source)
            }
        }

        @JvmStatic
        fun start(context: Context, source: String) {
            context.startActivity(createIntent(context, source))
        }
    }
}
