/*
 * Shows the status screen for a connected step tracker. It embeds a summary chart and sets the
 * tracker card's icon and account text from the current tracker. It then switches the card between
 * a last-synced row, a sync-error card, a "sync is working" prompt and a Health Connect permission
 * prompt. Sync progress arrives as StepsSyncEvent on the event bus; when a sync ends,
 * loadSyncStatus reads step counts and the last sync time on an IO thread and hands them to
 * handleSyncStatus on the main thread. Permission state comes from the activity-scoped connection
 * view model, refreshed in onStart and observed from setupViews. The event bus registration lasts
 * from setupViews to onDestroy, the broadcast receiver lasts from onCreateView to onDestroyView,
 * and the Rx load is disposed in onStop and before every reload.
 */
package com.obvivio.basic.stepstrack

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.UiState
import com.obvivio.base.rx.RxSchedulers
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.SingletonCalendarHolder
import com.obvivio.basic.R
import com.obvivio.basic.activities.FitbitConnectActivity
import com.obvivio.basic.activities.GarminConnectActivity
import com.obvivio.basic.activities.GoogleFitConnectActivity
import com.obvivio.basic.fragments.SummaryChartFragment
import com.obvivio.basic.helpers.GoogleFitSyncHelper
import com.obvivio.basic.persistence.GoogleFitPreference
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.reminder.view.activity.ReminderViewsActivity
import com.obvivio.basic.s_health.SamsungHealthConnectActivity
import com.obvivio.basic.services.WorkoutLogSyncIntentService
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.GoogleFitUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.LocalUtils
import com.obvivio.basic.utils.StepsUtils
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.basic.utils.WorkoutLogUtils
import com.obvivio.basic.utils.WorkoutUtils
import com.obvivio.healthconnect.presentation.activity.HealthConnectConnectActivity
import com.obvivio.healthconnect.presentation.viewModel.HealthConnectConnectionViewModel
import app.featureflags2.FeatureFlagPreferences
import app.healthconnect.HealthConnectBannerUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.obvivio.basic.events.ReminderNotificationEvent
import shealth.SHealthConnector
import tracker.feedback.TrackerFeedbackHelper
import app.feedback2.TrackerFeedbackPreference
import com.obvivio.basic.activity_trackers.FitBitActivityTracker as FitbitTracker
import com.obvivio.basic.activity_trackers.GarminActivityTracker as GarminTracker
import com.obvivio.basic.activity_trackers.GoogleFitActivityTracker as GoogleFitTracker
import com.obvivio.basic.activity_trackers.HealthConnectActivityTracker as HealthConnectTracker
import com.obvivio.basic.activity_trackers.ActivityTrackerHelper
import com.obvivio.basic.activity_trackers.SamsungHealthActivityTracker as SamsungHealthTracker
import com.obvivio.basic.activity_trackers.StepsTracker as Tracker
import healthconnectresources.R as HealthConnectR
import trackerresources.R as TrackerR

class TrackerConnectedFragment : BaseBindingFragment<TrackerConnectedBinding>() {
    /**
     * Scoped to the host activity through activityViewModels, so other fragments in the same
     * activity share this connection state.
     */
    private val connectionViewModel: HealthConnectConnectionViewModel by activityViewModels()
    private val localUtils by lazy { LocalUtils.getInstance() }

    /**
     * Holds the one status load in flight. setDisposable fills it on subscribe, and it is disposed
     * in onStop and at the start of each loadSyncStatus, so a new load cancels the old one.
     */
    private var disposable: Disposable? = null
    /**
     * Set only when updateTrackerUi finds a SamsungHealthTracker; for every other tracker it stays
     * null, and the menu permission request and the disconnect in onDestroyView do nothing.
     */
    private var workoutSyncManager: SHealthConnector? = null
    /**
     * A fragment field rather than view state, so the switch-banner "view" event is sent at most
     * once per fragment instance, even when updateTrackerUi runs again for a recreated view.
     */
    private var hasTrackedView = false

    private val syncReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Posts to the UI thread only while the host activity is not finished; a broadcast
            // that lands after that is dropped.
            if (!ObvivioUtils.isFinished(activity)) {
                activity?.runOnUiThread {
                    showToastIfFailed(intent)
                }
            }
        }

        private fun showToastIfFailed(intent: Intent) {
            // The default is false, so a broadcast without a "success" extra counts as a failure
            // and shows the toast.
            if (!intent.getBooleanExtra("success", false)) {
                ObvivioUtils.showToast(R.string.sync_not_successful)
            }
        }
    }
    private val userPrefs = GoogleFitPreference.getInstance()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TrackerConnectedBinding {
        return TrackerConnectedBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        super.setupViews()
        EventBusHelper.register(this)
        FragmentUtils.replaceFragment(
            childFragmentManager,
            SummaryChartFragment.newInstance(3),
            binding.flSummaryChart.id
        )
        showRandomTip()
        updateBannerText()
        updateTrackerUi()
        bindClickListeners()
        setHasOptionsMenu(true)
        // The emitted state is not read; each emission makes onConnectionChanged query the view
        // model directly.
        connectionViewModel.permissionStateData.observe(this) { state ->
            onConnectionChanged(state)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val filter = IntentFilter()
        // Paired with unregisterReceiver in onDestroyView, so one registration exists per created
        // view.
        activity?.let { activity ->
            LocalBroadcastManager.getInstance(activity)
                .registerReceiver(syncReceiver, filter)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    override fun onDestroyView() {
        activity?.let { activity ->
            LocalBroadcastManager.getInstance(activity)
                .unregisterReceiver(syncReceiver)
        }
        // Releases the connector made in updateTrackerUi; the next view creation builds a new one.
        workoutSyncManager?.disconnect()
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(reminderNotificationEvent: ReminderNotificationEvent) {
        // Registration lasts until onDestroy, so events can arrive while no view is bound;
        // canUpdateViews guards every binding access here.
        if (canUpdateViews()) {
            updateBannerText()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: StepsSyncEvent) {
        if (canUpdateViews()) {
            // When a sync finishes, the three spinning icons are stopped before loadSyncStatus
            // redraws the card. While a sync runs, the animations are started instead.
            if (!event.isSyncInProgress) {
                binding.layoutTrackerCard.ivSyncIcon.clearAnimation()
                binding.layoutTrackerCard.ivSyncErrorIcon.clearAnimation()
                binding.layoutTrackerCard.ivResyncButton.clearAnimation()
                loadSyncStatus()
            } else if (activity != null) {
                // ThreadMode.MAIN already delivers on the main thread, so runOnUiThread runs the
                // block at once.
                activity?.runOnUiThread { startSyncAnimations() }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_shealth_permission) {
            workoutSyncManager?.requestPermissions()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Rechecked on every start, so a feedback submission made while the fragment was stopped
        // hides the banner.
        updateMinThreeDaysBanner()
        // Passes the locally stored Health Connect flag; any state this produces reaches
        // onConnectionChanged through the LiveData observed in setupViews.
        connectionViewModel.refreshConnectionState(localUtils.isHealthConnectConnected)
    }

    override fun onStop() {
        super.onStop()
        // Cancels a pending status load so that handleSyncStatus does not run against views while
        // the fragment is stopped.
        RxSchedulers.dispose(disposable)
    }

    private fun loadSyncStatus() {
        RxSchedulers.dispose(disposable)
        // Without a stored last-synced summary nothing is loaded and the card keeps its current
        // state.
        if (HmePref.getInstance().isTrackerSummaryLastSyncedAvailable) {
            // Cloned so that subtracting a day does not change the calendar object that
            // DateUtils2.getCalendar returned.
            val yesterday = (DateUtils2.getCalendar().clone() as Calendar).apply {
                add(Calendar.DAY_OF_MONTH, -1)
            }
            Single.fromCallable {
                val todaySteps = GoogleFitUtils.getStepsCount(DateUtils2.getCalendar())
                val yesterdaySteps = GoogleFitUtils.getStepsCount(yesterday)
                val lastSyncedTime = WorkoutLogUtils.getLastSyncTimeForCurrentTracker()
                // The Boolean is true only when both days have zero steps: today 0 and yesterday 0
                // gives true, while today 0 and yesterday 1200 gives false.
                Pair((todaySteps == 0 && yesterdaySteps == 0), lastSyncedTime)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(::handleSyncStatus)
                .doOnError(::handleSyncError)
                .doOnSubscribe(::setDisposable)
                .subscribe({ }, { })
        }
    }

    private fun handleSyncStatus(syncStat: Pair<Boolean, Long>) {
        // A missing Google Fit permission takes priority: hasSyncError has already drawn its own
        // card, so nothing else is rendered.
        if (hasSyncError()) {
            return
        }

        val lastSyncedTime = syncStat.second

        // A time of zero or less means no sync is recorded, so no date can be shown.
        if (lastSyncedTime <= 0) {
            // Reveal the resync button only after a short delay
            binding.layoutTrackerCard.ivResyncButton.postDelayed({
                try {
                    // Checked again inside the delayed block because the view can be destroyed
                    // during the 200 ms wait.
                    if (canUpdateViews()) {
                        binding.layoutTrackerCard.ivResyncButton?.visibility = View.VISIBLE
                        if (shouldShowSyncPromptFor(syncStat.first)) {
                            // A null date hides the last-synced line, since no sync time exists to
                            // format.
                            showSyncedStateFor(null)
                        }
                    }
                } catch (e: Exception) {
                }
            }, 200L)
        } else {
            binding.layoutTrackerCard.ivResyncButton?.visibility = View.GONE
            updateLastSyncInfo(syncStat.first, lastSyncedTime)
        }
    }

    private fun handleSyncError(obj: Throwable) {
        CrashReporter.logError(obj)
    }

    private fun setDisposable(d: Disposable) {
        disposable = d
    }

    private fun bindClickListeners() {
        // The success row, the resync button and the error button all start the same sync through
        // syncTrackerNow.
        binding.layoutTrackerCard.llSyncSuccess.setOnClickListener(::onSyncRetryClick)
        binding.layoutTrackerCard.ivResyncButton.setOnClickListener(::onResyncButtonClick)
        binding.layoutTrackerCard.root.setOnClickListener(::onTrackerCardClick)
        binding.layoutWalkReminder.tvSetReminder.setOnClickListener(::onReminderClick)
        binding.layoutTrackerCard.btnSyncNowError.setOnClickListener(::onSyncErrorRetryClick)
        binding.layoutTrackerCard.btnSyncHelp.setOnClickListener(::onSyncHelpClick)
        binding.layoutTrackerCard.btnContactSupport.setOnClickListener(::onSupportClick)
    }

    private fun onSyncRetryClick(view: View?) {
        syncTrackerNow()
    }

    private fun onResyncButtonClick(view: View) {
        syncTrackerNow()
    }

    private fun syncTrackerNow() {
        TrackerSyncTrigger().trigger()
        // Logged on every sync request, whichever button started it.
        CleverTapUtils2.sendEventWithExtra(
            "steps_track_new",
            "user_actions",
            "click_sync_now"
        )
    }

    private fun onTrackerCardClick(view: View) {
        // createTracker can give null or a tracker with no connect screen; in that case nothing
        // opens.
        openTrackerConnectActivity(ActivityTrackerHelper.createTracker(activity))
    }

    private fun openTrackerConnectActivity(tracker: Tracker?) {
        // Each tracker type maps to its own connect screen; the Health Connect screen builds its
        // intent through its own factory.
        val intent = when (tracker) {
            is GoogleFitTracker -> Intent(activity, GoogleFitConnectActivity::class.java)
            is FitbitTracker -> Intent(activity, FitbitConnectActivity::class.java)
            is SamsungHealthTracker -> Intent(activity, SamsungHealthConnectActivity::class.java)
            is GarminTracker -> Intent(activity, GarminConnectActivity::class.java)
            is HealthConnectTracker -> HealthConnectConnectActivity.createIntent(requireContext())
            else -> null
        }
        if (intent != null) {
            startActivity(intent)
        }
    }

    private fun onReminderClick(view: View?) {
        val intent = ReminderViewsActivity.createIntent(requireContext(), "details")
        intent.putExtra("view", "walk_reminder")
        startActivity(intent)
    }

    private fun onSyncErrorRetryClick(view: View?) {
        syncTrackerNow()
    }

    private fun onSyncHelpClick(view: View?) {
        UrlUtils.openStackedActivitiesOrWebView(
            context, "",
            "https://help.example/google-fit", null, null
        )
        CleverTapUtils2.sendEventWithExtra(
            "steps_track_new",
            "user_actions",
            "click_help_from_sync_error"
        )
    }

    private fun onSyncErrorCardClick(view: View?) {
        // Reached only through syncErrorListener, which updateLastSyncInfo attaches to the error
        // action text.
        retryGoogleFitSync()
    }

    private fun onSupportClick(view: View?) {
        ExpertConnectUtils.startSupportChat(view?.context)
    }

    private fun showConnectPrompt() {
        // Reuses the sync-error container for the permission message. It hides the last-synced
        // line and the sync-now and help buttons, and turns the action text into a
        // grant-permissions link.
        binding.layoutTrackerCard.llSyncError?.visibility = View.VISIBLE
        binding.layoutTrackerCard.tvErrorLastSynced?.visibility = View.GONE

        binding.layoutTrackerCard.tvSyncErrorDescription.text =
            getString(HealthConnectR.string.health_connect_permission_required)
        binding.layoutTrackerCard.tvSyncErrorAction?.visibility = View.VISIBLE
        binding.layoutTrackerCard.btnSyncNowError?.visibility = View.GONE
        binding.layoutTrackerCard.btnSyncHelp?.visibility = View.GONE
        binding.layoutTrackerCard.tvSyncErrorAction.text = getString(HealthConnectR.string.grant_permissions)
        // Replaces the action text's listener; updateLastSyncInfo puts syncErrorListener back when
        // it next draws a sync error.
        binding.layoutTrackerCard.tvSyncErrorAction.setOnClickListener(::openHealthConnectConnect)
    }

    private fun openHealthConnectConnect(view: View) {
        view.context.let {
            HealthConnectConnectActivity.start(it)
        }
    }

    private fun onConnectionChanged(state: UiState<*>?) {
        val connected = connectionViewModel.isConnectedToHealth()
        val hasPermissions = connectionViewModel.hasActivityPermissions()
        // The prompt shows only when the app is connected but lacks activity permissions. In any
        // other case the whole error container is hidden, which also hides a sync error drawn by
        // updateLastSyncInfo.
        if (connected && !hasPermissions) {
            showConnectPrompt()
        } else {
            hideErrorView()
        }
    }

    private fun hideErrorView() {
        binding.layoutTrackerCard?.llSyncError?.visibility = View.GONE
    }

    private fun updateBannerText() {
        // With the reminders flag off, the whole walk-reminder block is hidden and the heading is
        // not set.
        if (!FeatureFlagPreferences.getInstance().reminders) {
            binding.layoutWalkReminder.root?.visibility = View.GONE
            return
        }
        // The source picked the heading by a numbered feature ("feature 1") read from an app
        // component this tree does not have; no store of numbered features stands here, so the
        // plain heading is shown. The text is upper-cased in the default locale.
        val text: Int = R.string.walking_reminder_heading
        binding.layoutWalkReminder.tvSetReminder.text = getString(text).uppercase(Locale.getDefault())
    }

    /**
     * Draws one of three states in priority order: a stored sync error gives the error card;
     * otherwise, if shouldShowSyncPromptFor holds, the "sync is working" prompt; otherwise the
     * plain last-synced row.
     */
    private fun updateLastSyncInfo(areStepsLoggedInLast2Days: Boolean, timeInMillis: Long) {
        val formattedDate = DateUtils2.convertLongToDisplayTimeAndDate(
            requireActivity(),
            timeInMillis,
            TimeZone.getDefault()
        )
        val yesterday = (DateUtils2.getCalendar().clone() as Calendar).apply {
            this.add(Calendar.DAY_OF_MONTH, -1)
        }

        with(binding.layoutTrackerCard) {
            // The decision is made from the local connection state and the stored Google Fit
            // preferences.
            if (StepsUtils.isSyncErrorVisible(LocalUtils.getInstance(), userPrefs)) {
                val errorCode = userPrefs.lastSyncErrorCode
                // The action link is visible only for error codes that GoogleFitSyncHelper
                // recognises; special codes get the Google Fit title instead of the generic one.
                val isConnectionError = GoogleFitSyncHelper.isKnownErrorCode(errorCode)
                val title = if (GoogleFitSyncHelper.isSpecialErrorCode(errorCode)) {
                    getString(R.string.google_fit_sync_failed)
                } else {
                    getString(R.string.unable_to_sync)
                }

                tvSyncErrorTitle.text = title
                llSyncSuccess?.visibility = View.GONE
                llSyncError?.visibility = View.VISIBLE
                tvErrorLastSynced?.visibility = View.VISIBLE
                tvErrorLastSynced.text = requireActivity().getString(R.string.google_fit_last_synced, formattedDate)
                tvSyncErrorDescription.text = GoogleFitSyncHelper.buildErrorDescription(
                    requireContext(),
                    userPrefs.lastSyncErrorCode,
                    formattedDate
                )
                tvSyncErrorAction?.visibility = if (isConnectionError) View.VISIBLE else View.GONE
                // Restores the retry listener, which showConnectPrompt may have replaced with the
                // permission link.
                tvSyncErrorAction.setOnClickListener(syncErrorListener)

                // Sent each time the error card is drawn, so repeated reloads log it again.
                CleverTapUtils2.sendEventWithExtra(
                    "steps_track_new",
                    "user_actions",
                    "view_sync_error_card"
                )
                return
            }

            if (shouldShowSyncPromptFor(areStepsLoggedInLast2Days)) {
                showSyncedStateFor(formattedDate)
                return
            }

            llSyncSuccess?.visibility = View.VISIBLE
            llSyncError?.visibility = View.GONE
            tvLastSynced.text = requireActivity().getString(R.string.google_fit_last_synced, formattedDate)
        }
    }

    private fun showRandomTip() {
        // Kotlin's random() throws on an empty array, so steps_tips must hold at least one entry.
        val randomTip =
            resources.getStringArray(R.array.steps_tips).random().toString()
        binding.layoutStepsTip.tvStepsTip.text = randomTip
    }

    private fun updateTrackerUi() {
        with(binding.layoutTrackerCard) {
            val currentTracker = ActivityTrackerHelper.createTracker(activity)

            // Hidden first so that only the Health Connect branch can reveal the connected-account
            // row.
            llConnectedAccount?.visibility = View.GONE
            // Left null when no tracker is found; no icon is set in that case either.
            tvTrackerName.text = currentTracker?.name

            if (currentTracker is GoogleFitTracker) {
                val userName = userPrefs.accountName
                // The Google Fit icon and account name are set only when an account name is
                // stored.
                if (!TextUtils.isEmpty(userName)) {
                    ivTrackerIcon.setImageResource(TrackerR.drawable.ic_google_fit)
                    tvAccountName.text = userName
                }
                val isGFitSwitchBanner = FeatureFlagPreferences.getInstance().googleFitSwitchBanner
                clHealthConnectSwitch?.visibility = if (isGFitSwitchBanner) View.VISIBLE else View.GONE
                if (isGFitSwitchBanner && !hasTrackedView) {
                    hasTrackedView = true
                    sendStepsTrackEvent("view")
                }
                // Attached whether or not the banner is visible; the click logs an event and opens
                // the migration flow.
                clHealthConnectSwitch.setOnClickListener(appsAndDevicesListener)
            } else if (currentTracker is FitbitTracker) {
                ivTrackerIcon.setImageResource(R.drawable.ic_fitbit)
            } else if (currentTracker is GarminTracker) {
                ivTrackerIcon.setImageResource(R.drawable.ic_garmin)
            } else if (currentTracker is SamsungHealthTracker) {
                ivTrackerIcon.setImageResource(R.drawable.ic_samsung_health)
                // The cast requires the host to be an AppCompatActivity. A new connector is made
                // on every call and connected with the current network availability.
                SHealthConnector(activity as AppCompatActivity).also {
                    workoutSyncManager = it
                    it.connect(WorkoutLogSyncIntentService.isNetworkAvailable())
                }
            } else if (currentTracker is HealthConnectTracker) {
                ivTrackerIcon.setImageResource(HealthConnectR.drawable.ic_health_connect)
                if (connectionViewModel.hasConnectedAccount()) {
                    llConnectedAccount?.visibility = View.VISIBLE
                    val accountName = connectionViewModel.getConnectedAccountName()
                    tvConnectedAccount.text = getString(R.string.connected_account, accountName)
                } else {
                    llConnectedAccount?.visibility = View.GONE
                }
            }
        }
    }

    private fun shouldShowSyncPromptFor(areStepsLoggedInLast2DaysOrToday: Boolean): Boolean {
        // All five conditions must hold. Example: no steps on either day, the troubleshoot flag
        // on, Google Fit connected, the host is StepsSummaryActivity, and the calendar in
        // SingletonCalendarHolder is today's date gives true; a calendar on any other day gives
        // false.
        return areStepsLoggedInLast2DaysOrToday
                && FeatureFlagPreferences.getInstance().gfitTroubleshootEnabled
                && LocalUtils.getInstance().isGoogleFitConnected
                && requireActivity() is StepsSummaryActivity
                && DateUtils2.isToday(SingletonCalendarHolder.getCalendar())
    }

    private fun showSyncedStateFor(formattedDate: String?) {
        // Builds the "sync is working" state inside the error container. The action text and the
        // error buttons keep whatever visibility an earlier state gave them.
        if (formattedDate == null) {
            binding.layoutTrackerCard.tvErrorLastSynced?.visibility = View.GONE
        } else {
            binding.layoutTrackerCard.tvErrorLastSynced?.visibility = View.VISIBLE
            binding.layoutTrackerCard.tvErrorLastSynced.text =
                requireActivity().getString(R.string.google_fit_last_synced, formattedDate)
        }

        binding.layoutTrackerCard.tvSyncErrorTitle.text = requireActivity().getString(R.string.sync_is_working)
        binding.layoutTrackerCard.llSyncSuccess?.visibility = View.GONE
        binding.layoutTrackerCard.ivResyncButton?.visibility = View.GONE

        binding.layoutTrackerCard.llSyncError?.visibility = View.VISIBLE
        binding.layoutTrackerCard.tvSyncErrorDescription.text =
            requireActivity().getString(R.string.if_issue_persists)
    }

    private fun onAppsAndDevicesClick(view: View) {
        // Logged before the migration flow opens; the flow is told whether Google Fit is connected
        // and that it came from "apps_and_devices".
        sendStepsTrackEvent("click")
        view.context.also {
            HealthConnectBannerUtils.openHealthConnectMigration(
                it,
                localUtils.isGoogleFitConnected,
                "apps_and_devices"
            )
        }
    }

    private fun sendStepsTrackEvent(action: String) {
        HealthConnectBannerUtils.sendBannerEvent(true, "steps_track_new", action)
    }

    /**
     * Each listener is made once per fragment and reused every time updateTrackerUi or
     * updateLastSyncInfo attaches it.
     */
    private val appsAndDevicesListener = View.OnClickListener(::onAppsAndDevicesClick)
    private val syncErrorListener = View.OnClickListener(::onSyncErrorCardClick)

    private fun startSyncAnimations() {
        // Skipped once the activity is finished. The three icons animated here are the same ones
        // the StepsSyncEvent handler clears when a sync ends.
        if (ObvivioUtils.isFinished(activity)) {
            return
        }

        StepsUtils.syncAnimation(binding.layoutTrackerCard.ivSyncIcon)
        StepsUtils.syncAnimation(binding.layoutTrackerCard.ivSyncErrorIcon)
        StepsUtils.syncAnimation(binding.layoutTrackerCard.ivResyncButton)
    }

    private fun updateMinThreeDaysBanner() {
        val trackerFeedbackPreference = TrackerFeedbackPreference(requireContext())
        val isStepTrackedForMinThreeDays = WorkoutUtils.isStepTrackedForMinThreeDays()
        // The banner is due according to TrackerFeedbackHelper, given whether steps were tracked
        // for at least three days and when feedback was last submitted.
        val shouldShowBanner = TrackerFeedbackHelper.isFeedbackDue(
            isStepTrackedForMinThreeDays,
            trackerFeedbackPreference.stepsFeedbackSubmissionDate
        )
        if (shouldShowBanner) {
            binding.layoutStepsFeedback.clFeedbackBanner?.visibility = View.VISIBLE
            binding.layoutStepsFeedback.tvFeedbackTitle.text = requireActivity()
                .getString(TrackerR.string.tracker_feedback_prompt, requireActivity().getString(R.string.steps))
            binding.layoutStepsFeedback.ivFeedbackIcon.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(), R.color.feedback_banner_tint)
            )
        } else {
            binding.layoutStepsFeedback.clFeedbackBanner?.visibility = View.GONE
        }

        // Attached even when the banner is hidden, so the button always opens the feedback flow.
        binding.layoutStepsFeedback.btnGiveFeedback.setOnClickListener {
            openStepsTrackerHelp()
        }
    }

    private fun openStepsTrackerHelp() {
        TrackerFeedbackHelper.launch(
            requireContext(),
            "steps_tracker",
            R.style.TrackerFeedbackTheme
        )
    }

    private fun retryGoogleFitSync() {
        val activity: Activity = requireActivity()
        // Delegates to the host activity only when Google Fit is connected and the host is
        // StepsSummaryActivity; in any other case an error toast is shown.
        if (LocalUtils.getInstance().isGoogleFitConnected && activity is StepsSummaryActivity) {
            activity.syncGoogleFitData()
        } else {
            ObvivioUtils.showErrorToast()
        }
    }

    /**
     * Works as both a check and a renderer. When Google Fit is connected in StepsSummaryActivity
     * and permissions are missing or still pending, it logs the error-card event, draws the
     * permission note and returns true. For any other host or tracker it returns false and touches
     * no views.
     */
    private fun hasSyncError(): Boolean {
        val activity: Activity = requireActivity()
        if (LocalUtils.getInstance().isGoogleFitConnected && activity is StepsSummaryActivity) {
            val isPermissionNeedRequest =
                !GoogleFitUtils.isGFitPermissionsGranted(activity) || activity.isGoogleFitPermissionPending()
            if (isPermissionNeedRequest) {
                CleverTapUtils2.sendEventWithExtra(
                    "steps_track_new",
                    "user_actions",
                    "view_sync_error_card"
                )
                binding.layoutTrackerCard.llSyncSuccess?.visibility = View.GONE
                binding.layoutTrackerCard.llSyncError?.visibility = View.VISIBLE
                binding.layoutTrackerCard.tvErrorLastSynced?.visibility = View.GONE

                binding.layoutTrackerCard.tvSyncErrorDescription.text =
                    activity.getString(R.string.google_fit_connect_permission_pls_note)
            }
            return isPermissionNeedRequest
        }

        return false
    }
}
