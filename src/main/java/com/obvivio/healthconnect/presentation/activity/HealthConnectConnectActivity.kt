/*
 * Shows a Health Connect setup screen: an install, update or unsupported notice when Health
 * Connect is unavailable, a permission list with a connect button before connecting, and a
 * per-permission granted or denied list after connecting. ViewModel LiveData drives the screen. A
 * status change either renders directly or asks for a permission fetch, and a successful fetch
 * renders with the latest ViewModel values. Connect and disconnect results arrive as one-shot
 * events and show a progress dialog while loading. The primary button's tag carries the last
 * rendered status for its click handler, and `deniedCount` controls the denied message and the
 * connect button.
 */
package com.obvivio.healthconnect.presentation.activity

import analytics.SingleEventObserver
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.get
import com.google.android.material.textview.MaterialTextView
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.R
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.healthconnect.domain.HealthConnectAnalytics
import com.obvivio.healthconnect.domain.model.HealthConnectStatus
import hh0.ActionBarBinding
import hh0.DetailScreenBinding
import hh0.ItemRowBinding
import kotlin.math.abs
import app.health.model.HealthConnectPermissionStatus
import resources.ScreenLayouts
import resources.ThemeAttrs

/**
 * Activity responsible for displaying the Connect screen for Health Connect.
 * It handles the connection and disconnection logic for Health Connect integration.
 */
class HealthConnectConnectActivity : BaseBindingActivity<DetailScreenBinding>() {

    /**
     * Event names sent through `trackUserAction` or `trackStatus`. The install, not-supported and
     * screen-lock clicks use their own tracking calls with a fixed "health_connect" argument
     * instead.
     */
    companion object {
        private const val DISCONNECT_EVENT = "disconnect_click"
        private const val MANAGE_PERMISSIONS_CLICK = "manage_permissions_click"
        private const val PERMISSION_DENIED_EVENT = "permission_denied"
        private const val DISCONNECTED_EVENT = "disconnected"
        private const val CONNECTED_EVENT = "connected"
        private const val SETUP_CLICK = "setup_click"
        private const val MANAGE_ACCESS_CLICK = "manage_access_click"

        /**
         * Helper method to start this activity from other components.
         */
        fun start(context: Context) {
            // Both entry points build the same explicit intent, with no extras or flags added.
            context.startActivity(createIntent(context))
        }

        /**
         * Creates an Intent to open HealthConnectConnectActivity
         *
         * @return Intent configured to launch
         */
        fun createIntent(context: Context) = Intent(
            context,
            HealthConnectConnectActivity::class.java
        )
    }

    /**
     * Edge-to-edge opt-in with both the top and bottom insets applied, declared as overrides of
     * the base activity.
     */
    override val optInForEdgeToEdge = true
    override val applyBottomInset = true
    override val applyTopInset = true

    /**
     * Counts calls to `onHealthConnectReady` in this activity instance and is not saved across
     * recreation. It is reset to 0 only in the connected branch of `updateUi`. Once it reaches 2,
     * the connect button is hidden on the next render and every further call shows the "denied
     * twice" toast.
     */
    private var deniedCount = 0
    /**
     * Holds the most recent disconnect confirmation dialog, so `showDisconnectDialog` can dismiss
     * it before building a new one.
     */
    private var permissionDialog: Dialog? = null


    /**
     * Updates the list of permissions shown post-connection.
     * Shows each permission's granted state with a tinted icon.
     */
    private fun updatePostPermissionList(
        hcPermissionStatus: Set<HealthConnectPermissionStatus>
    ) {
        val flowHelper = binding.llPostPermissionStatus

        // Rows are later matched to statuses by set iteration order, so the child at index i shows
        // the i-th element of the set.
        val count = hcPermissionStatus.size
        val layout = ScreenLayouts.postPermissionItem

        flowHelper?.let { helper ->
            val currentCount = helper.childCount
            val diff = currentCount - count

            // Reuses existing child views and inflates only the shortfall. For example, 5 children
            // and 3 statuses give diff 2: children 0 to 2 are shown and 3 to 4 are set GONE. 2
            // children and 4 statuses give diff -2: both children are shown and 2 rows are
            // inflated into the container.
            when {
                diff > 0 -> {
                    // More views than items: hide the extras
                    for (i in 0 until currentCount) {
                        val child = helper.getChildAt(i)
                        if (i < count) {
                            child?.visibility = View.VISIBLE
                        } else {
                            child?.visibility = View.GONE
                        }
                    }
                }

                diff < 0 -> {
                    // Need to add views

                    for (i in 0 until currentCount) {
                        helper.getChildAt(i)?.visibility = View.VISIBLE
                    }

                    // `View.inflate` with the container as root attaches each new row directly, so
                    // `childCount` grows by one per repetition.
                    repeat(abs(diff)) {
                        View.inflate(helper.context, layout, helper)
                    }
                }

                else -> {
                    // Equal, just show all
                    for (i in 0 until currentCount) {
                        helper.getChildAt(i)?.visibility = View.VISIBLE
                    }
                }
            }
        }

        // Resolve colors and icons
        val positiveColorAttrType = ThemeAttrs.positiveColor
        // Resolves the theme attribute with references followed, and uses its data as the tint
        // colour. Each icon is loaded and tinted once per call, then set on every row whose state
        // matches.
        val positiveColorTypedValue = TypedValue()
        theme.resolveAttribute(positiveColorAttrType, positiveColorTypedValue, true)
        val positiveColor = positiveColorTypedValue.data

        val positiveIcon =
            ContextCompat.getDrawable(this, R.drawable.grantedIcon)?.apply {
                setTint(positiveColor)
            }

        val negativeColorAttrType = ThemeAttrs.negativeColor

        val negativeColorTypedValue = TypedValue()
        theme.resolveAttribute(negativeColorAttrType, negativeColorTypedValue, true)
        val negativeColor = negativeColorTypedValue.data

        val negativeIcon =
            ContextCompat.getDrawable(this, R.drawable.deniedIcon)?.apply {
                setTint(negativeColor)
            }

        // Indexing the container relies on the reconciliation above, which leaves at least as many
        // children as statuses. Each child must be a `MaterialTextView`, or the cast throws.
        hcPermissionStatus.forEachIndexed { index, hcPermissionStatus ->
            binding.llPostPermissionStatus[index].also {
                (it as MaterialTextView).also { tv ->
                    val endIcon = if (hcPermissionStatus.hasGrantedPermission) positiveIcon else negativeIcon
                    // Keeps the left, top and bottom compound drawables and replaces only the
                    // right one with the granted or denied icon. `getOrNull` yields null if an
                    // entry is missing.
                    tv.setCompoundDrawablesWithIntrinsicBounds(
                        tv.compoundDrawables.getOrNull(0),
                        tv.compoundDrawables.getOrNull(1),
                        endIcon,
                        tv.compoundDrawables.getOrNull(3)
                    )
                    tv.setText(hcPermissionStatus.permission.nameResId)
                }
            }
        }
    }

    /**
     * Same show, hide and inflate reconciliation as `updatePostPermissionList`, but rows show only
     * each permission's icon and name, with no granted state.
     */
    private fun updatePrePermissionList(
        hcPermissionStatus: Set<HealthConnectPermissionStatus>
    ) {
        val rowSix = binding.llPrePermissionList
        val count = hcPermissionStatus.size
        val layout = ScreenLayouts.prePermissionItem

        // If the list view is absent, the reconciliation is skipped, but the row binding loop
        // below still indexes the list.
        rowSix?.let { helper ->
            val currentCount = helper.childCount
            val diff = currentCount - count

            when {
                diff > 0 -> {
                    // Hide extras
                    for (i in 0 until currentCount) {
                        val child = helper.getChildAt(i)
                        if (i < count) {
                            child?.visibility = View.VISIBLE
                        } else {
                            child?.visibility = View.GONE
                        }
                    }
                }

                diff < 0 -> {
                    // Show existing
                    for (i in 0 until currentCount) {
                        helper.getChildAt(i)?.visibility = View.VISIBLE
                    }
                    // Add new
                    repeat(abs(diff)) {
                        View.inflate(helper.context, layout, helper)
                    }
                }

                else -> {
                    for (i in 0 until currentCount) {
                        helper.getChildAt(i)?.visibility = View.VISIBLE
                    }
                }
            }
        }

        // `ItemRowBinding.bind` is called on the child again on every refresh, so reused and newly
        // inflated rows are filled the same way.
        hcPermissionStatus.forEachIndexed { index, status ->
            binding.llPrePermissionList[index].also {
                val itemRowBinding = ItemRowBinding.bind(it)
                itemRowBinding.iconView.setImageResource(status.permission.iconResId)
                itemRowBinding.labelText.setText(status.permission.nameResId)
            }
        }
    }

    /**
     * Updates the UI based on the current connection status, permission status and connection status.
     */
    private fun updateUi(
        healthConnectStatus: HealthConnectStatus,
        hasSomePermission: Boolean,
        hcPermissionStatus: Set<HealthConnectPermissionStatus>,
        isConnected: Boolean,
        onPermissionStatus: Boolean
    ) {
        // Storing the status on the button lets `onMainButtonClick` act on the state last
        // rendered, without asking the ViewModel again.
        binding.primaryButton.tag = healthConnectStatus
        when (healthConnectStatus) {
            // The three unavailable states share one layout with only the rows and button shown.
            // Only the button text differs between them.
            HealthConnectStatus.NOT_INSTALLED,
            HealthConnectStatus.INSTALLED_UPDATE_REQUIRED -> {
                // Show install or update button
                binding.rowThree?.visibility = View.VISIBLE
                binding.bodyText?.visibility = View.GONE
                binding.rowFour?.visibility = View.GONE
                binding.llConnectHcManagePermissionDenied?.visibility = View.GONE
                binding.rowTwo?.visibility = View.GONE
                binding.primaryButton?.visibility = View.VISIBLE
                binding.primaryButton.setText(
                    if (healthConnectStatus == HealthConnectStatus.NOT_INSTALLED)
                        R.string.install
                    else R.string.update
                )
            }

            HealthConnectStatus.NOT_SUPPORTED -> {
                // Health Connect not supported on this device
                binding.rowThree?.visibility = View.VISIBLE
                binding.bodyText?.visibility = View.GONE
                binding.rowFour?.visibility = View.GONE
                binding.llConnectHcManagePermissionDenied?.visibility = View.GONE
                binding.rowTwo?.visibility = View.GONE
                binding.primaryButton?.visibility = View.VISIBLE
                binding.primaryButton.setText(R.string.notSupported)
            }

            HealthConnectStatus.SCREEN_LOCK_DISABLED -> {
                // Screen lock disabled: button opens settings
                binding.rowThree?.visibility = View.VISIBLE
                binding.bodyText?.visibility = View.GONE
                binding.rowFour?.visibility = View.GONE
                binding.llConnectHcManagePermissionDenied?.visibility = View.GONE
                binding.rowTwo?.visibility = View.GONE
                binding.primaryButton?.visibility = View.VISIBLE
                binding.primaryButton.setText(R.string.enableScreenLock)
            }

            HealthConnectStatus.INSTALLED -> {
                // `onPermissionStatus` is true only when the call comes from
                // `handlePermissionResult`. An empty set then shows a toast, but rendering
                // continues with empty lists.
                if (onPermissionStatus && hcPermissionStatus.isEmpty()) {
                    toast(getString(R.string.noPermissionStatus))
                }
                when {
                    // The connect flow needs both flags false, and any true value goes to the
                    // connected view. The flags come from `isAllPermissionsGranted` and
                    // `isAnyConnected` via `refreshStatus`. For example, no tracker connected but
                    // all permissions granted selects the connected view.
                    hasSomePermission.not() && isConnected.not() -> {
                        // Health Connect installed but not connected, show the connect flow.
                        binding.rowThree?.visibility = View.VISIBLE
                        binding.bodyText?.visibility = View.VISIBLE
                        binding.rowFour?.visibility = View.VISIBLE
                        binding.rowTwo?.visibility = View.GONE
                        binding.primaryButton?.visibility = View.VISIBLE
                        binding.primaryButton.setText(R.string.connect)
                        // This runs after the button is made visible, so once two denials are
                        // counted the button stays hidden in the connect flow.
                        if (deniedCount >= 2) {
                            binding.primaryButton?.visibility = View.GONE
                        }
                        updatePrePermissionList(hcPermissionStatus)
                        updateDeniedVisibility()
                    }
                    else -> {
                        // Reaching the connected view clears the denial count. A later return to
                        // the connect flow therefore starts with the button visible and the denied
                        // message hidden by `updateDeniedVisibility`.
                        deniedCount = 0
                        // Health Connect installed and Connected.
                        binding.rowThree?.visibility = View.GONE
                        binding.rowTwo?.visibility = View.VISIBLE
                        binding.primaryButton?.visibility = View.GONE
                        updatePostPermissionList(hcPermissionStatus)
                    }
                }
            }
        }
    }

    /**
     * Refreshes the UI by fetching the latest status from the ViewModel.
     */
    private fun refreshStatus(onPermissionStatus: Boolean) {
        // Reads every value synchronously from the ViewModel rather than from any LiveData
        // payload, so each render reflects the ViewModel's state at call time.
        updateUi(
            connectionViewModel.currentStatus,
            connectionViewModel.isAllPermissionsGranted(),
            connectionViewModel.grantedPermissions,
            connectionViewModel.isAnyConnected(),
            onPermissionStatus
        )
    }

    /**
     * Sets up click listeners for all interactive buttons - whether in pre or post permission state.
     */
    private fun setupClickListeners() {
        // Main Button: Handle Install or Connect based on state.
        binding.primaryButton.setOnClickListener { onMainButtonClick(it) }

        // Manage Permissions Button
        binding.secondaryButton.setOnClickListener { onManagePermissionsClick(it) }

        // Disconnect Button
        binding.closeButton.setOnClickListener {
            onDisconnectClick(it)
        }

        // Manage Access Button
        binding.tertiaryButton.setOnClickListener { onManageAccessClick(it) }
    }

    /**
     * Observes changes in the ViewModel's state (Status, Permissions, Connection) and updates the UI accordingly.
     */
    private fun observeViewModel() {
        // Main Status Flow: observes Health Connect availability status.
        connectionViewModel.statusData.observe(this) { status ->
            handleStatusChange(status)
        }

        // Permission Flow: Observes granted permissions and update UI accordingly.
        connectionViewModel.permissionStateData.observe(this) { result ->
            handlePermissionResult(result)
        }

        // Connect Flow: Observes event when connect is triggered.
        connectionViewModel.connectStateData.observe(this, SingleEventObserver {
            // Connect and disconnect results are wrapped in `SingleEventObserver`, unlike the
            // status and permission observers above.
            handleConnectResult(it)
        })

        // Disconnect Flow: Observes event when disconnect is triggered.
        connectionViewModel.disconnectStateData.observe(this, SingleEventObserver {
            // The disconnect result type is `UiState<Boolean>`, whose success data decides between
            // finishing and an error toast.
            handleDisconnectResult(it)
        })
    }

    /**
     * Configures the toolbar, setting it as the action bar.
     */
    private fun setupToolbar() {
        // The binding's toolbar becomes the support action bar.
        setSupportActionBar(binding.toolbar)
    }

    /**
     * Handles Main Button Click.
     * Uses the current status stored in the button's tag.
     */
    private fun onMainButtonClick(view: View) {
        // If no status has been rendered yet, so the tag is missing or of another type, the click
        // does nothing.
        val status = (view.tag as? HealthConnectStatus) ?: return
        when (status) {
            HealthConnectStatus.NOT_INSTALLED,
            HealthConnectStatus.INSTALLED_UPDATE_REQUIRED -> {
                connectionViewModel.openHealthConnectApp(this)
                HealthConnectAnalytics.trackInstallClick("health_connect")
            }

            HealthConnectStatus.NOT_SUPPORTED -> {
                HealthConnectAnalytics.trackNotSupportedClick("health_connect")
                finish()
            }

            HealthConnectStatus.SCREEN_LOCK_DISABLED -> {
                HealthConnectAnalytics.trackScreenLockClick("health_connect")
                connectionViewModel.openPermissionSettings(view.context)
            }

            HealthConnectStatus.INSTALLED -> {
                when {
                    // Checks run in order: request permissions if not granted, otherwise connect
                    // if nothing is connected, otherwise close the screen. `SETUP_CLICK` is
                    // tracked in all three cases.
                    connectionViewModel.isPermissionGranted().not() -> {
                        requestHealthPermissions()
                    }

                    connectionViewModel.isAnyConnected().not() -> {
                        connectionViewModel.connectTracker()
                    }

                    else -> {
                        finish()
                    }
                }
                HealthConnectAnalytics.trackUserAction(SETUP_CLICK)
            }
        }
    }

    /**
     * Handles Manage Permissions Click (Post-connection screen).
     */
    private fun onManagePermissionsClick(view: View) {
        // The Manage Permissions and Manage Access buttons call the same ViewModel method with the
        // view's context. They differ only in the analytics event.
        connectionViewModel.installHealthConnect(view.context)
        HealthConnectAnalytics.trackUserAction(MANAGE_PERMISSIONS_CLICK)
    }

    /**
     * Handles Disconnect Click.
     * Shows the disconnect confirmation dialog.
     */
    private fun onDisconnectClick(view: View) {
        // Only the confirmation dialog is shown here, and the disconnect itself waits for the user
        // to confirm.
        showDisconnectDialog()
        HealthConnectAnalytics.trackUserAction(DISCONNECT_EVENT)
    }

    private fun showDisconnectDialog() {
        try {
            // Any failure while dismissing a previous dialog is logged, and a new dialog is still
            // built and shown.
            permissionDialog?.dismiss()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
        val actionBarBinding = ActionBarBinding.inflate(layoutInflater)
        // The dialog is not cancelable, so back and outside touches do not close it, and only its
        // two buttons do. The transparent window background leaves the inflated layout's own
        // background visible.
        val disconnectDialog = AlertDialog.Builder(
            this, androidx.appcompat.R.style.Base_Theme_AppCompat_Light_Dialog_MinWidth
        )
            .setCancelable(false)
            .setView(actionBarBinding.root)
            .create().apply {
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        // In this dialog, the secondary button confirms the disconnect and the primary button
        // cancels.
        actionBarBinding.secondaryButton.setOnClickListener {
            onDisconnectConfirmed(disconnectDialog, it)
        }
        actionBarBinding.primaryButton.setOnClickListener { onDisconnectCancelled(disconnectDialog, it) }
        // Kept so the next call to `showDisconnectDialog` dismisses this instance first.
        permissionDialog = disconnectDialog
        disconnectDialog.show()
    }

    private fun onDisconnectConfirmed(alertDialog: AlertDialog?, view: View) {
        try {
            alertDialog?.dismiss()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
        // After the dialog closes, `requestPermissions` starts the revoke and disconnect. Its
        // outcome arrives through `disconnectStateData`.
        requestPermissions()
    }

    private fun requestPermissions() {
        // Revokes all permissions before disconnecting the tracker.
        connectionViewModel.revokeAllPermissions()
        connectionViewModel.disconnectTracker()
    }

    /**
     * Cancelling only closes the dialog. Nothing is tracked and no state changes.
     */
    private fun onDisconnectCancelled(alertDialog: AlertDialog?, view: View) {
        try {
            alertDialog?.dismiss()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Handles Manage Access Click.
     */
    private fun onManageAccessClick(view: View) {
        connectionViewModel.installHealthConnect(view.context)
        HealthConnectAnalytics.trackUserAction(MANAGE_ACCESS_CLICK)
    }

    /**
     * Callback when permissions are denied.
     * Shows the denied message, and a toast after repeated denials.
     */
    override fun onHealthConnectReady() {
        // Incrementing before `updateDeniedVisibility` makes the first call show the denied
        // message. For example, the first call (count 1) shows only the message, and the second
        // (count 2) also shows the toast. The connect button is hidden only at the next `updateUi`
        // pass through the connect flow.
        deniedCount++
        updateDeniedVisibility()
        if (deniedCount >= 2) {
            // Show a note
            toast(R.string.permissionDeniedTwice)
        }
        HealthConnectAnalytics.trackStatus(PERMISSION_DENIED_EVENT)
    }

    private fun updateDeniedVisibility() {
        // Any positive count shows the denied message, and zero hides the denied container.
        if (deniedCount > 0) {
            showDeniedMessage(R.string.permissionDenied)
        } else {
            binding.llConnectHcManagePermissionDenied?.visibility = View.GONE
        }
    }

    /**
     * Handles Health Connect status changes.
     */
    private fun handleStatusChange(status: HealthConnectStatus?) {
        // The four unavailable states render at once. `INSTALLED` or a null status instead asks
        // for a permission fetch, and rendering waits for its result.
        when (status) {
            HealthConnectStatus.NOT_INSTALLED,
            HealthConnectStatus.NOT_SUPPORTED,
            HealthConnectStatus.INSTALLED_UPDATE_REQUIRED,
            HealthConnectStatus.SCREEN_LOCK_DISABLED -> {
                refreshStatus(false)
            }

            else -> {
                connectionViewModel.fetchPermissionStatus()
            }
        }
    }

    /**
     * Handles permission result.
     */
    private fun handlePermissionResult(result: UiState<*>?) {
        // Loading, error and null results are ignored, so the screen keeps whatever it last
        // rendered.
        if (result is UiState.Success) {
            refreshStatus(true)
        }
    }

    /**
     * Handles connect result.
     */
    private fun handleConnectResult(result: UiState<*>) {
        when (result) {
            is UiState.Loading -> {
                // Shows a progress dialog with an empty title and a loading message while the
                // connect call runs.
                startProgressDialog(
                    "",
                    getString(R.string.loading),
                    false
                )
            }

            is UiState.Error -> {
                dismissProgressDialog()
                toast(StringResourceIds.genericError)
            }

            is UiState.Success -> {
                dismissProgressDialog()
                // After a successful connect, permissions are checked again. If granted, the
                // screen re-renders, and if not, they are requested. `CONNECTED_EVENT` is tracked
                // in both cases.
                if (connectionViewModel.isPermissionGranted()) {
                    refreshStatus(false)
                } else {
                    requestHealthPermissions()
                }
                HealthConnectAnalytics.trackStatus(CONNECTED_EVENT)
            }
        }
    }

    /**
     * Handles disconnect result.
     */
    private fun handleDisconnectResult(result: UiState<Boolean>) {
        when (result) {
            is UiState.Loading -> {
                startProgressDialog("", getString(R.string.loading), false)
            }

            is UiState.Error -> {
                dismissProgressDialog()
                toast(StringResourceIds.genericError)
            }

            is UiState.Success -> {
                dismissProgressDialog()
                // True data means the disconnect worked: a toast is shown, the screen finishes and
                // the event is tracked. False shows the generic error and leaves the screen open.
                if (result.data) {
                    toast(R.string.disconnected)
                    finish()
                    HealthConnectAnalytics.trackStatus(DISCONNECTED_EVENT)
                } else {
                    toast(StringResourceIds.genericError)
                }
            }
        }
    }

    /**
     * Shows the denied message UI.
     */
    private fun showDeniedMessage(@StringRes msgResId: Int) {
        // The scroll to the bottom is posted on the denied container with a 500 ms delay, so it
        // runs after the visibility change. Any exception from the scroll is swallowed.
        binding.llConnectHcManagePermissionDenied?.visibility = View.VISIBLE
        binding.titleText.setText(msgResId)
        binding.llConnectHcManagePermissionDenied.postDelayed({
            try {
                binding.scrollArea.fullScroll(View.FOCUS_DOWN)
            } catch (exception: Exception) {
                // Ignore
            }
        }, 500)
    }

    /**
     * Shows a short toast, logging when called off the main thread.
     */
    private fun toast(message: String) {
        // The thread check runs after the toast is shown and only writes a debug log. Any
        // exception from creating or showing the toast is reported instead of thrown.
        try {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.reportException(e, true)
        }
    }

    /**
     * Same behaviour as the String overload, taking a string resource ID instead.
     */
    private fun toast(@StringRes messageResId: Int) {
        try {
            Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.reportException(e, true)
        }
    }

    /**
     * Supplies the view binding for this screen's layout to the base activity.
     */
    override fun inflateBinding() = DetailScreenBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Show error if tracker is not enabled.
        if (connectionViewModel.isTrackerEnabled().not()) {
            // With the tracker disabled, the activity shows a toast, finishes and returns before
            // registering any observer or click listener.
            toast(StringResourceIds.trackerDisabled)
            finish()
            return
        }

        // Setup Toolbar, Observers, and Click Listeners
        setupToolbar()
        // Observers are registered before the click listeners. The first status delivery drives
        // the first `updateUi`, which sets the primary button's tag that the click handler needs.
        observeViewModel()
        setupClickListeners()
    }
}
