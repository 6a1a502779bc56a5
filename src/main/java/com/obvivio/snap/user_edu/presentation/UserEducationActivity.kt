/*
 * Runs a full-screen Compose sheet that asks the user to enable a feature and sends them to the
 * home screen once it is on. Launch arguments set `source` and `forced`. Each resume refetches the
 * sheet data, and the sheet's buttons call into the view model. View-model events then drive a
 * permission check, a privacy sheet, an install confirmation or navigation home. The observers are
 * registered in `shouldSetContent`, and the composable collects the toast and tracking-state
 * flows, so either the event observer or the `Success` state can finish the activity.
 */
package com.obvivio.snap.user_edu.presentation

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.obvivio.base.BaseApplication
import com.obvivio.basic.R
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base_compose.components.SquareProgressDialog
import com.obvivio.playcore.dynamic_feature.SplitInstallManagerImpl
import com.obvivio.snap.feedback.SnapFeedbackActivity
import com.obvivio.snap.home.presentation.SnapHomeActivity
import com.obvivio.snap.onboarding.presentation.MireVikActivity
import com.obvivio.snap.user_edu.presentation.components.UserEducationBottomSheetContent
import app.drararo.SnapAnalytics
import app.drararo.SnapPermissions
import theme2.SnapTheme
import ui.sizes.GapSizes
import kotlinx.coroutines.launch

class UserEducationActivity : UserEducationBaseActivity() {

    /**
     * Activity-scoped view model, so it keeps its state across configuration changes.
     */
    private val viewModel by viewModels<UserEducationViewModel>()
    /**
     * Analytics launch source, also passed on to whichever screen this one hands off to;
     * overwritten by `extractArguments`.
     */
    private var source = "notifications"
    private var forced = false
    /**
     * The one permission dialog currently tracked, kept so it can be dismissed before a new one is
     * shown and when the activity stops.
     */
    private var dialog: Dialog? = null

    private val permissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            val allGranted = permissions.isNotEmpty() && permissions.values.all { it }
            SnapAnalytics.logGalleryPermission(
                allGranted,
                SnapPermissions.isMediaVisualUserSelected(this)
            )
            if (allGranted) {
                viewModel.onDismissDraraRo()
            } else {
                // On denial the user is sent to `MireVikActivity` with the same source and this
                // screen closes.
                MireVikActivity.start(this, source)
                finish()
            }
        }

    private val privacySheetLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only an OK result continues; cancelling the privacy sheet closes this screen as
            // well.
            if (it.resultCode == RESULT_OK) {
                viewModel.onDismissDraraRo()
            } else {
                finish()
            }
        }

    private fun loadData() {
        viewModel.fetchDraraRoUserEducationUiData(forced)
    }

    private fun onCancelCloseScreen() {
        SnapFeedbackActivity.start(this, 58)
        finish()
    }

    /**
     * Exceptions thrown while dismissing the old dialog are swallowed so that a new dialog can
     * still be built.
     */
    private fun showPermissionDialog() {
        try {
            dialog?.dismiss()
        } catch (ignored: Exception) {
        }
        dialog = AlertDialog.Builder(this).apply {
            setTitle(R.string.permissionDialogTitle)
            setMessage(R.string.permissionDialogMessage)
            setPositiveButton(R.string.settingsLabel) { dialog, _ ->
                AppUtils2.startInstalledAppDetailsActivity(this@UserEducationActivity)
                dialog.dismiss()
            }
            setNegativeButton(R.string.cancelLabel) { dialog, _ -> dialog.dismiss() }
        }.create()
        dialog?.show()
    }

    private fun openPrivacySheet() {
        privacySheetLauncher.launch(SnapPrivacySheetActivity.createIntent(this))
    }

    /**
     * Order matters: a full grant refreshes state, partial user-selected media access shows the
     * settings dialog instead of asking again, and otherwise the required permissions are
     * requested.
     */
    private fun checkPermissionsAndProceed() {
        when {
            SnapPermissions.isDraraRoPermissionGranted(this) -> viewModel.refreshDraraRoState()
            SnapPermissions.isMediaVisualUserSelected(this) -> showPermissionDialog()
            else -> permissionsLauncher.launch(SnapPermissions.getRequiredPermissions())
        }
    }

    private fun observeEvents() = with(viewModel) {
        getUnsupportedDeviceSignal().observeEvents(this@UserEducationActivity) {
            checkPermissionsAndProceed()
        }
        getLocalBlockedEvents().observeEvents(this@UserEducationActivity) {
            openPrivacySheet()
        }
        // The event carries a manager and an optional status; a null status shows no confirmation
        // dialog.
        getInstallCompleteEvents().observeEvents(this@UserEducationActivity) { (manager, status) ->
            status?.let {
                manager.startConfirmationDialog(
                    this@UserEducationActivity,
                    it,
                    12101
                )
            }
        }
        getDraraRoEnabledEvents().observeEvents(this@UserEducationActivity) {
            SnapHomeActivity.start(this@UserEducationActivity, source)
            finish()
        }
    }

    @Composable
    override fun Content() = SnapTheme {
        ScreenContent()
    }

    /**
     * Observers are registered here, against this activity as lifecycle owner, before the base
     * class decides whether to set content.
     */
    override fun shouldSetContent(): Boolean {
        SnapAnalytics.logLaunchSource(source)
        observeEvents()
        return super.shouldSetContent()
    }

    /**
     * Runs on every resume, so returning from settings or another screen refetches the data using
     * the current `forced` flag.
     */
    override fun onResume() = super.onResume().also {
        loadData()
    }

    /**
     * Split install setup runs only after the base context is attached, so it receives a fully
     * set-up activity context.
     */
    override fun attachBaseContext(newBase: Context?) = super.attachBaseContext(newBase).also {
        SplitInstallManagerImpl.initialize(this)
    }

    /**
     * Closes the permission dialog when the activity is no longer visible so it does not outlive
     * its window.
     */
    override fun onStop() {
        try {
            dialog?.dismiss()
        } catch (ignored: Exception) {
        }
        super.onStop()
    }

    override fun extractArguments(arguments: Bundle) = super.extractArguments(arguments).also {
        // A missing "source" extra falls back to "notifications", the same as the field's initial
        // value.
        source = arguments.getString("source", "notifications")
        // Read through `DeepLinkUtils`, so the flag can come from a deep link as well as from the
        // boolean extra set by `createIntent`.
        forced = DeepLinkUtils.getBooleanFromDeepLink(arguments, "forced", false)
    }

    companion object {
        @JvmStatic
        fun start(
            context: Context,
            source: String,
            showCompulsory: Boolean = false
        ) {
            // `showCompulsory` is stored as the "forced" extra; for example, start(ctx, "push")
            // launches with forced = false.
            context.startActivity(createIntent(context, source, showCompulsory))
        }

        @JvmStatic
        fun createIntent(
            context: Context,
            source: String,
            forced: Boolean
        ): Intent = Intent(context, UserEducationActivity::class.java).apply {
            putExtra("source", source)
            putExtra("forced", forced)
        }
    }

    // region - Scaffolds
    @Composable
    private fun UserEducationActivity.ScreenContent() {
        // Controls the progress dialog: set while loading, cleared on error or success.
        var isVisible by remember { mutableStateOf(false) }
        val scaffoldState = rememberScaffoldState()

        BackHandler(false) {
            onCancelCloseScreen()
        }

        // Keyed on Unit, so both collectors start once when this composable enters composition and
        // run side by side in child coroutines.
        LaunchedEffect(Unit) {

            launch {
                viewModel.getToastMessages().collect {
                    scaffoldState.snackbarHostState.showSnackbar(it)
                }
            }

            launch {
                viewModel.getAutoTrackEvents().collect {
                    when (it) {
                        is DraraRoState.DraraRoLoading -> {
                            isVisible = true
                        }

                        is DraraRoState.Error -> {
                            // The spinner is hidden before the snackbar, because `showSnackbar`
                            // suspends until the message is dismissed.
                            isVisible = false
                            scaffoldState.snackbarHostState.showSnackbar(getString(R.string.errorMessage))
                        }
                        is DraraRoState.Success -> {
                            isVisible = false
                            // Success routes to home, the same destination as the
                            // draraRoEnabledEvents observer; whichever fires first finishes the
                            // activity.
                            SnapHomeActivity.start(this@ScreenContent, source)
                            finish()
                        }
                    }
                }
            }
        }

        if (isVisible) {
            SquareProgressDialog()
        }

        Scaffold(
            scaffoldState = scaffoldState,
            backgroundColor = Color.Transparent,
        ) {
            // Scaffold padding is passed down so the sheet content avoids the scaffold's own
            // areas.
            ScaffoldContent(it)
        }
    }

    @Composable
    private fun UserEducationActivity.ScaffoldContent(paddingValues: PaddingValues) {
        // Only the top corners are rounded and the surface is raised to modal sheet elevation, so
        // the screen looks like a bottom sheet with a `size8` gap above it.
        Surface(
            Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(top = GapSizes.size8),
            shape = MaterialTheme.shapes.large.copy(
                bottomStart = CornerSize(0.dp),
                bottomEnd = CornerSize(0.dp)
            ),
            elevation = ModalBottomSheetDefaults.Elevation,
        ) {
            BottomSheetContent(
                paddingValues = paddingValues,
                viewModel = viewModel
            )
        }
    }

    @Composable
    private fun UserEducationActivity.BottomSheetContent(
        paddingValues: PaddingValues,
        viewModel: UserEducationViewModel
    ) {
        // Try again reuses `loadData`, so it refetches with the same `forced` flag; links are
        // opened through the application's deep link handler with this activity as context.
        UserEducationBottomSheetContent(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            uiData = viewModel.getUiState().value,
            onCancelCloseScreen = ::onCancelCloseScreen,
            onTryAgain = ::loadData,
            onOpenLink = { BaseApplication.getInstance().openDeepLink(this, it, null) },
            onEnableClick = viewModel::onEnableAutoFoodTracking
        )
    }

}
// endregion
