/*
 * Shows the sleep-tracker screen, splitting trackers into a connected group and an "other" group
 * and redrawing both whenever the app view model publishes a new connection state. handleUiState
 * reacts to each state: it finishes the screen when a tracker has just connected, cleans up Google
 * Fit when it drops, and otherwise rebuilds the lists through updateDeviceLists and
 * bindTrackerItem. Each row stores its tracker state and the connected tracker as view tags, and
 * onItemClick reads them to pick one action: disconnect, warn that a tracker is already connected,
 * or start a connect flow. The Health Connect view model's status is refreshed in onStart and
 * decides both the Health Connect row label and where a click on it leads. Two flags make sure the
 * banner "view" analytics event is logged once per Google Fit connection state.
 */
package com.obvivio.trackers.sleep.presentation.activities

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.binding.ConnectAppAndDeviceBinding
import app.binding.TrackerItemBinding
import com.obvivio.trackers.sleep.presentation.activities.SleepBaseActivity as BaseBindingActivity
import app.fitbit.FitbitAuthHelper
import app.healthconnect.HealthConnectBannerUtils
import com.obvivio.basic.R
import app.sleep.data.ConnectedSleepTrackerData
import app.sleep.data.ConnectedTrackerState
import app.sleep.tracker.TrackerStatePartitioner
import analytics.ChangeObserver
import analytics.ErrorLiveData
import analytics.LoadingLiveData
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.tasks.Task
import com.obvivio.base.BaseApplication
import com.obvivio.base.persistence.GoogleFitPrefs
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.healthconnect.domain.HealthConnectAnalytics
import com.obvivio.healthconnect.domain.model.HealthConnectStatus
import com.obvivio.healthconnect.presentation.activity.HealthConnectConnectActivity
import com.obvivio.healthconnect.presentation.viewModel.HealthConnectConnectionViewModel
import com.obvivio.trackers.sleep.data.ConnectedSleepTracker
import com.obvivio.trackers.sleep.presentation.viewmodel.AppAndDeviceConnectViewModel
import googlefit.FitClientFactory
import java.util.TimeZone
import norlefen.NorleFenAnalytics

/**
 * The type argument ties the base activity's binding to this screen's layout binding, which
 * inflateBinding creates.
 */
class ConnectAppAndDeviceActivity : BaseBindingActivity<ConnectAppAndDeviceBinding>() {

    /**
     * Both view models are created lazily on first access and scoped to this activity, so they
     * outlive configuration changes while these fields reset.
     */
    private val appViewModel by viewModels<AppAndDeviceConnectViewModel>()
    private val healthConnectViewModel by viewModels<HealthConnectConnectionViewModel>()

    /**
     * Plain fields, not saved in the bundle, so a recreated activity may log the banner view
     * again; one flag covers the Google Fit disconnected state and one the connected state.
     */
    private var viewLoggedWhenDisconnected = false
    private var viewLoggedWhenConnected = false

    override val optInForEdgeToEdge: Boolean = true
    override val applyBottomInset: Boolean = true
    override val applyTopInset: Boolean = true

    override fun inflateBinding(): ConnectAppAndDeviceBinding {
        return ConnectAppAndDeviceBinding.inflate(layoutInflater)
    }

    /**
     * Observers are registered with this activity as lifecycle owner, so updates arrive only while
     * it is started; the screen analytics event fires on every creation, including recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.setNavigationOnClickListener(::onBackClicked)
        observeViewModel()
        NorleFenAnalytics.trackAppsAndDevicesScreen()
    }

    /**
     * A null tracker falls back to a generic name; the dialog cannot be cancelled, so only the
     * positive button closes it, and show() displays it before returning it to the caller.
     */
    private fun deviceDialog(connectedDeviceType: ConnectedSleepTracker?): Dialog {
        val body = connectedDeviceType?.getTrackerName(this) ?: getString(R.string.defaultTrackerName)
        val message = getString(R.string.trackerAlreadyConnectedMessage, body)
        val positiveText = getString(R.string.positiveAction).uppercase()
        return AlertDialog.Builder(this)
            .setTitle(R.string.trackerAlreadyConnectedTitle)
            .setMessage(message)
            .setPositiveButton(positiveText, this::dismissDialog)
            .setCancelable(false)
            .show()
    }

    /**
     * Signature matches DialogInterface.OnClickListener so it can be passed as a method reference;
     * the button index is ignored.
     */
    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * bindTrackerItem fetches rows with getChildAt(index), so both containers must first be sized
     * to their lists here or binding would hit missing children.
     */
    private fun updateDeviceLists(syncTime: Long?, connectedDeviceType: ConnectedSleepTracker?) {
        val (available, unavailable) = TrackerStatePartitioner.partition(connectedDeviceType)

        binding.llDisconnectedDevices.setupFlexboxChildren(
            viewGroup = binding.llDisconnectedDevices,
            desiredChildCount = unavailable.size,
            templateLayout = R.layout.trackerItem
        )

        binding.llConnectedTo.setupFlexboxChildren(
            viewGroup = binding.llConnectedTo,
            desiredChildCount = available.size,
            templateLayout = R.layout.trackerItem
        )

        with(binding) {
            // With nothing connected, the connected section header and divider are hidden and the
            // remaining list is titled as the main list.
            if (available.isEmpty()) {
                connectedToTitle?.gone()
                connectedToDivider?.gone()
                tvDevicesTitle.setText(R.string.connectAppsAndDevicesTitle)
            } else {
                connectedToTitle?.visible()
                connectedToDivider?.visible()
                tvDevicesTitle.setText(R.string.otherAppsAndDevicesTitle)
            }

            available.forEachIndexed { index, connectedTrackerData ->
                bindTrackerItem(llConnectedTo, index, connectedTrackerData, syncTime, connectedDeviceType)
            }

            unavailable.forEachIndexed { index, connectedTrackerData ->
                bindTrackerItem(llDisconnectedDevices, index, connectedTrackerData, syncTime, connectedDeviceType)
            }

            // The banner needs auto sync on, a connected tracker other than Google Fit and sync
            // off; e.g. auto sync on, Fitbit connected, sync off shows it, while Google Fit
            // connected hides it whatever the flags.
            val autoSyncEnabled = appViewModel.isAutoSyncEnabled()
            val showTrackerCard =
                autoSyncEnabled && (connectedDeviceType != ConnectedSleepTracker.GOOGLE_FIT && !appViewModel.isSyncEnabled())
            healthConnectBannerContainer?.isVisible = showTrackerCard
            if (showTrackerCard) {
                trackViewEvent()
                // The listener is reattached on each redraw; it is the same shared listener used
                // by the Google Fit row badge.
                healthConnectBanner.setOnClickListener(itemClickListener)
            }
        }
    }

    /**
     * Runs as a lambda, so `this` is the activity; it logs a click and then opens the migration
     * flow with the current Google Fit state.
     */
    private val itemClickListener = View.OnClickListener {
        trackAction("click")
        HealthConnectBannerUtils.openHealthConnectMigration(this, appViewModel.isGoogleFitConnected(), "clicked_connect_app_device_card")
    }

    // Logs the banner view event only once for each Google Fit connection state
    private fun trackViewEvent() {
        val isGoogleFitConnected = appViewModel.isGoogleFitConnected()
        // Check-and-set per state: the first call flips the flag and falls through to log, and
        // later calls return early. E.g. while disconnected, a badge bind and the banner both call
        // this, and only the first logs.
        if (isGoogleFitConnected) {
            if (!viewLoggedWhenConnected) {
                viewLoggedWhenConnected = true
            }else{
                return
            }
        } else {
            if (!viewLoggedWhenDisconnected) {
                viewLoggedWhenDisconnected = true
            }else{
                return
            }
        }
        trackAction("view")
    }

    /**
     * isConnected is used only in the INSTALLED branch, where it skips the connect-click event for
     * an already connected Health Connect row.
     */
    private fun handleHealthConnectStatus(isConnected: Boolean) {
        when (healthConnectViewModel.currentStatus) {
            HealthConnectStatus.NOT_SUPPORTED -> {
                showToastSafe(R.string.notSupported)
                HealthConnectAnalytics.trackNotSupportedClick("sleep")
            }

            HealthConnectStatus.INSTALLED_UPDATE_REQUIRED, HealthConnectStatus.NOT_INSTALLED -> {
                HealthConnectConnectActivity.start(this)
            }

            HealthConnectStatus.INSTALLED -> {
                HealthConnectConnectActivity.start(this)
                if (!isConnected) {
                    HealthConnectAnalytics.trackConnectClick("sleep")
                }
            }

            // The screen-lock case both explains the problem with a toast and opens the permission
            // settings through the view model.
            HealthConnectStatus.SCREEN_LOCK_DISABLED -> {
                showToastSafe(getString(R.string.enableScreenLock))
                healthConnectViewModel.openPermissionSettings(this)
                HealthConnectAnalytics.trackScreenLockClick("sleep")
            }
        }
    }

    /**
     * Connection state uses a method reference to handleUiState; loading and errors go through
     * ChangeObserver wrappers.
     */
    private fun observeViewModel() {
        appViewModel.getConnectionState().observe(this, ::handleUiState)
        appViewModel.loading.observe(this, ChangeObserver { handleProgressState(it) })
        appViewModel.errors.observe(this, ChangeObserver { handleErrorState(it) })
    }

    /**
     * Transitions: old null to new non-null logs success and finishes without redrawing; old
     * non-null to new null cleans up the old tracker and then redraws; otherwise it only redraws.
     * E.g. null to FITBIT logs "fitbit" and closes the screen.
     */
    private fun handleUiState(uiModel: ConnectedSleepTrackerData) {
        if (uiModel.oldTracker == null && uiModel.tracker != null) {
            NorleFenAnalytics.trackUserAction("connected_to_device")
            when (uiModel.tracker) {
                ConnectedSleepTracker.GOOGLE_FIT -> NorleFenAnalytics.trackConnectSuccess("google_fit")
                ConnectedSleepTracker.FITBIT -> NorleFenAnalytics.trackConnectSuccess("fitbit")
                ConnectedSleepTracker.HEALTH_CONNECT -> NorleFenAnalytics.trackConnectSuccess("health_connect")
                else -> {}
            }

            // Returning here matters: the activity is closing, so the lists are not rebuilt.
            finish()
            return
        } else if (uiModel.oldTracker != null && uiModel.tracker == null) {
            handleOldTracker(uiModel.oldTracker)
        }

        updateDeviceLists(uiModel.syncTime, uiModel.tracker)
    }

    /**
     * Shows a non-cancellable-style wait dialog with a generic message while loading is visible
     * and dismisses it otherwise.
     */
    private fun handleProgressState(state: LoadingLiveData.LoadingState) {
        val message = state.requestId
        val show = state.isVisible

        if (show) {
            startProgressDialog(null, getString(R.string.pleaseWait), false)
        } else {
            dismissProgressDialog()
        }
    }

    /**
     * Every error state produces the same generic toast; its contents are not shown to the user.
     */
    private fun handleErrorState(errorState: ErrorLiveData.ErrorState) {
        showToastSafe(StringResourceIds.genericError)
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    /**
     * Base activity hook; forwards to the view model with the "google_fit" source tag.
     */
    override fun connectGoogleFit() {
        appViewModel.connectGoogleFit("google_fit")
    }

    /**
     * Opens the Fitbit authorization URL through the app component; the authorization result is
     * not handled in this method.
     */
    private fun connectFitbit() {
        BaseApplication.getAppComponent().openUrl(this, FitbitAuthHelper.getAuthUrl(this), null)
        NorleFenAnalytics.trackUserAction("connect_fitbit")
    }

    /**
     * Fit is disabled only when a Google account is signed in and steps are not also using Fit, so
     * step tracking keeps its connection.
     */
    private fun clearGoogleFitPreference() {
        val acc = GoogleSignIn.getLastSignedInAccount(this)
        val isStepsConnected: Boolean = GoogleFitPrefs.getInstance().isStepsConnected()
        if (acc != null && !isStepsConnected) {
            val client = FitClientFactory.createInstance(this, acc)
            val disconnectObj: Task<Void> = client.disableFit()
            // The username is cleared only after disableFit succeeds; a failed task leaves the
            // stored preference unchanged.
            disconnectObj.addOnSuccessListener {
                GoogleFitPrefs.getInstance()
                    .setUsername(null)
                    .applyChanges()
            }
        }
    }

    /**
     * Only a disconnected Google Fit needs local cleanup; every other tracker falls into the empty
     * branch.
     */
    private fun handleOldTracker(oldTracker: ConnectedSleepTracker?) {
        when (oldTracker) {
            ConnectedSleepTracker.GOOGLE_FIT -> {
                // Google Fit was disconnected: disconnect the Fit client and clear the stored account
                clearGoogleFitPreference()
            }

            else -> {
            }
        }
    }

    /**
     * Every banner event is tagged with the sleep screen source and the current Google Fit state.
     */
    private fun trackAction(action: String) {
        HealthConnectBannerUtils.sendBannerEvent(appViewModel.isGoogleFitConnected(), "sleep_track", action)
    }

    /**
     * Binds an existing child of parent rather than inflating one; index must be below the child
     * count prepared in updateDeviceLists.
     */
    private fun bindTrackerItem(
        parent: ViewGroup,
        index: Int,
        connectedTrackerData: ConnectedTrackerState,
        syncTime: Long?,
        connectedDeviceType: ConnectedSleepTracker?
    ) {
        val itemBinding = TrackerItemBinding.bind(parent.getChildAt(index))
        val tvConnectedTrackerDevice = itemBinding.tvConnectedTrackerDevice
        val tvConnectedTrackerDeviceSyncTime = itemBinding.tvConnectedTrackerDeviceSyncTime
        val textConnectionState = itemBinding.textConnectionState
        val trackerImage = itemBinding.trackerImage

        // set device name
        connectedTrackerData.sourceType?.run {
            // Inside run the receiver is the tracker type, while getString resolves to the
            // activity; a null type leaves whatever name the row already shows.
            tvConnectedTrackerDevice.text = getString(getTrackerNameResId())
        }

        // Show last sync time info only for the connected Google Fit device
        if (connectedTrackerData.sourceType == ConnectedSleepTracker.GOOGLE_FIT && connectedTrackerData.isConnected) {
            // Updating Google Fit device sync time
            if (syncTime != null && syncTime > 0) {
                // Only a positive time is shown; null or 0 hides the line, e.g. a Google Fit row
                // that has never synced.
                tvConnectedTrackerDeviceSyncTime.visible()
                tvConnectedTrackerDeviceSyncTime.text = getString(
                    R.string.lastSyncedAt,
                    DateUtils2.convertLongToDisplayTimeAndDate(
                        this, syncTime, TimeZone.getDefault()
                    )
                )
            } else {
                tvConnectedTrackerDeviceSyncTime.gone()
            }
        } else {
            // Hide sync time information from other devices
            tvConnectedTrackerDeviceSyncTime.gone()
        }

        // Reset first so the badge appears only when the Google Fit branch below turns it on
        // again.
        itemBinding.ivHealthConnectBadge?.gone()
        // A disconnected Google Fit row is hidden entirely while sync is off, e.g. isConnected
        // false and isSyncEnabled false leaves the row gone.
        if (connectedTrackerData.sourceType == ConnectedSleepTracker.GOOGLE_FIT &&
            !connectedTrackerData.isConnected && !appViewModel.isSyncEnabled()
        ) {
            itemBinding.root?.gone()
        } else {
            if (connectedTrackerData.sourceType == ConnectedSleepTracker.GOOGLE_FIT
                && appViewModel.isAutoSyncEnabled()) {
                itemBinding.ivHealthConnectBadge.setImageResource(R.drawable.healthConnectBadge)
                itemBinding.ivHealthConnectBadge.setOnClickListener(itemClickListener)
                // The badge's bottom margin depends on whether the row shows as connected.
                val bottomMargin: Int = if (connectedTrackerData.isConnected) {
                    resources.getDimensionPixelSize(R.dimen.trackerBadgeMarginConnected)
                } else {
                    resources.getDimensionPixelSize(R.dimen.trackerBadgeMarginDisconnected)
                }
                val layoutParams = itemBinding.ivHealthConnectBadge.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.bottomMargin = bottomMargin
                itemBinding.ivHealthConnectBadge.layoutParams = layoutParams
                itemBinding.ivHealthConnectBadge?.visible()
                // Badge rows also count as a banner view, sharing the once-per-state flags.
                trackViewEvent()
            }
            itemBinding.root?.visible()
        }


        // Setting device connection state & color
        if (connectedTrackerData.sourceType == ConnectedSleepTracker.APPLE_HEALTH && !connectedTrackerData.isConnected) {
            textConnectionState.text = getString(R.string.notAvailable)
            textConnectionState.setTextColor(ContextCompat.getColor(this, R.color.trackerStateDisabled))
            itemBinding.root.isEnabled = false
        } else if (connectedTrackerData.sourceType == ConnectedSleepTracker.HEALTH_CONNECT) {
            val status = healthConnectViewModel.currentStatus
            // As an expression with no else, this when lists every status, so a new status needs a
            // branch here.
            val message = when (status) {
                HealthConnectStatus.NOT_SUPPORTED -> {
                    getString(R.string.notSupported)
                }

                HealthConnectStatus.INSTALLED_UPDATE_REQUIRED -> {
                    getString(R.string.updateRequired)
                }

                HealthConnectStatus.SCREEN_LOCK_DISABLED -> {
                    getString(R.string.screenLockDisabled)
                }

                HealthConnectStatus.NOT_INSTALLED -> {
                    getString(R.string.notInstalled)
                }

                HealthConnectStatus.INSTALLED -> {
                    // Only the installed state depends on the row, showing connected or an
                    // invitation to connect.
                    if (connectedTrackerData.isConnected) {
                        getString(R.string.healthConnectConnected)
                    } else {
                        getString(R.string.connect)
                    }
                }
            }
            textConnectionState.text = message
        } else {
            textConnectionState.text = if (connectedTrackerData.isConnected) {
                getString(R.string.trackerConnected)
            } else {
                getString(R.string.connect)
            }
            textConnectionState.setTextColor(ContextCompat.getColor(this, R.color.trackerStateEnabled))
            itemBinding.root.isEnabled = true
        }

        // set device logo
        connectedTrackerData.sourceType?.run {
            trackerImage.setImageDrawable(
                ContextCompat.getDrawable(
                    this@ConnectAppAndDeviceActivity, getTrackerDrawableResId()
                )
            )
        }
        // These tags are what onItemClick reads; the connected tracker is the one at bind time,
        // not at click time.
        itemBinding.root.setTag(R.id.trackerDataTag, connectedTrackerData)
        itemBinding.root.setTag(R.id.connectedTrackerTag, connectedDeviceType)
        itemBinding.root.setOnClickListener { view -> this.onItemClick(view) }
    }

    /**
     * Runs each time the screen becomes visible, so returning from the Health Connect flow
     * refreshes its status for the next redraw.
     */
    override fun onStart() {
        super.onStart()
        val appComponent = BaseApplication.getAppComponent()
        appComponent.checkSyncFitTime()

        val isAlreadyConnected = appViewModel.isHealthConnectConnected()
        healthConnectViewModel.refreshConnectionState(isAlreadyConnected)
    }

    /**
     * Order matters: no network stops everything; then connected rows act, any connected tracker
     * blocks the rest with a dialog, an enabled Health Connect blocks other types, and only then
     * does a connect flow start.
     */
    fun onItemClick(view: View) {
        if (!BaseUtils.isNetworkAvailable()) {
            showToastSafe(R.string.noInternetConnection)
        } else {
            val item = view.getTag(R.id.trackerDataTag) as ConnectedTrackerState?
            if (item == null) {
                showToastSafe(StringResourceIds.genericError)
                return
            }

            // A null tag means no tracker was connected when the row was bound.
            val selectedTracker = view.getTag(R.id.connectedTrackerTag) as ConnectedSleepTracker?
            val type = item.sourceType
            val connected = item.isConnected

            when {
                // Tapping a connected row calls connectTracker for Google Fit and Apple Health,
                // disconnects Fitbit and reopens the Health Connect flow.
                connected -> when (type) {
                    ConnectedSleepTracker.GOOGLE_FIT -> {
                        appViewModel.connectTracker("google_fit")
                    }

                    ConnectedSleepTracker.FITBIT -> {
                        appViewModel.disconnect()
                        NorleFenAnalytics.trackUserAction("disconnect_fitbit")
                    }

                    ConnectedSleepTracker.HEALTH_CONNECT -> {
                        handleHealthConnectStatus(true)
                    }

                    ConnectedSleepTracker.APPLE_HEALTH -> {
                        appViewModel.connectTracker("ios_health_app")
                    }

                    else -> showToastSafe(StringResourceIds.genericError)
                }

                // E.g. with Fitbit connected, tapping the Google Fit row shows the
                // already-connected dialog naming Fitbit.
                selectedTracker != null -> {
                    addToDialogDismisser(deviceDialog(selectedTracker))
                }

                // Reached only with nothing connected; Health Connect being enabled stops every
                // other tracker from connecting.
                type != ConnectedSleepTracker.HEALTH_CONNECT && healthConnectViewModel.isEnabled() -> {
                    showToastSafe(StringResourceIds.healthConnectAlreadyActive)
                }

                type == ConnectedSleepTracker.HEALTH_CONNECT -> {
                    NorleFenAnalytics.trackConnectClick("health_connect")
                    handleHealthConnectStatus(false)
                }

                type == ConnectedSleepTracker.GOOGLE_FIT -> {
                    NorleFenAnalytics.trackConnectClick("google_fit")
                    requestGoogleFitSignIn()
                }

                type == ConnectedSleepTracker.FITBIT -> {
                    NorleFenAnalytics.trackConnectClick("fitbit")
                    connectFitbit()
                }

                else -> showToastSafe(StringResourceIds.genericError)
            }
        }
    }

    companion object Launcher {
        @JvmStatic
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, ConnectAppAndDeviceActivity::class.java)
        }

        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(createIntent(activity))
        }
    }
}
