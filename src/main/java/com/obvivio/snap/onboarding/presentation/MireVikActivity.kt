/*
 * Runs an onboarding screen that hosts a Compose UI and turns the view model's one-off events into
 * navigation, permission prompts and a privacy sheet. A setup event checks the gallery permission:
 * if it is granted the view model starts at once, otherwise the activity either requests the
 * permissions or sends the user to app settings. A completion event opens the privacy sheet, whose
 * result either starts the view model or shows the scanning screen. The view model is started
 * before content is set, and the event observers are attached only after content is set.
 */
package com.obvivio.snap.onboarding.presentation

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import app.drararo.SnapAnalytics
import app.drararo.SnapPermissions
import com.obvivio.basic.R
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.playcore.dynamic_feature.SplitInstallManagerImpl
import com.obvivio.snap.data.model.SnapMethod
import com.obvivio.snap.home.dec_2024_revamp.SnapReviewSheetActivity
import com.obvivio.snap.home.presentation.SnapHomeActivity
import com.obvivio.snap.user_edu.presentation.SnapPrivacySheetActivity
import theme2.SnapTheme

class MireVikActivity : ComposeBaseActivity() {

    private val viewModel: MireVikViewModel by viewModels()
    /**
     * Stays "notifications" unless the launch arguments carry a "source" string. It is forwarded
     * to the home screen when the close event fires.
     */
    private var launchSource: String = "notifications"
    /**
     * Held so that showing the dialog again first dismisses the old one, and so that onStop can
     * dismiss it.
     */
    private var permissionRationaleDialog: Dialog? = null
    private var settingsDialog: Dialog? = null

    private val permissionsLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->

        val allGranted = permissions.isNotEmpty() && permissions.values.all { isGranted -> isGranted }
        if (allGranted) {
            viewModel.onStartClick()
        } else if (SnapPermissions.shouldShowStorageRationale(this) && !SnapPermissions.isMediaVisualUserSelected(this)) {
            showPermissionDialog()
        } else {
            showSettingsDialog()
        }

        // Logged after every result, whichever branch ran above.
        SnapAnalytics.logGalleryPermission(allGranted, SnapPermissions.isMediaVisualUserSelected(this))
    }

    private val privacySheetLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.onStartClick()
        } else {
            viewModel.showScanningScreen()
        }
    }

    @Composable
    override fun Content() {
        SnapTheme {
            MireVikScreen(
                viewModel = viewModel,
                onCloseClick = ::closeScreen,
                onPostScreenCtaClick = ::onPostScreenCtaClick,
                onOnboardingComplete = ::onOnboardingComplete,
                onDeeplinkClick = { BaseApplication.getInstance().openDeepLink(this, it, null) },
                onPrivacyDeeplinkClick = { BaseApplication.getInstance().openDeepLink(this, it, null) },
                onGrantPermissionClick = ::checkPermissionsAndRequest,
                onDenyPermissionClick = ::closeScreen,
                modifier = Modifier
            )
        }
    }

    override fun shouldSetContent(): Boolean {
        // The status bar colour and viewModel.start both run before the base class decides whether
        // to set content. The base decision is returned unchanged.
        val color = ContextCompat.getColor(this, R.color.status_bar_color_snap)
        window.setStatusBarColor(color)
        viewModel.start()
        return super.shouldSetContent()
    }

    override fun onAfterSetContent() {
        super.onAfterSetContent()
        SnapAnalytics.logOnboardingStarted()
        // Each event type maps to exactly one activity action. These observers exist only once
        // content has been set.
        viewModel.getCloseEvent().observeEvents(this) { openHome() }
        viewModel.getSetupEvent().observeEvents(this) { completeOrRequestPermissions() }
        viewModel.getDismissEvent().observeEvents(this) { onOnboardingComplete(null) }
        viewModel.getCompletionEvent().observeEvents(this) { openPrivacySheet() }
        viewModel.getInstallRequestEvents().observeEvents(this) {
            // 12101 is the request code for the split install confirmation dialog
            it.first.startConfirmationDialog(this, it.second, 12101)
        }
        // Marked done as soon as the screen's content is set up, not when the flow finishes.
        viewModel.setOnboardingDone()
        viewModel.refreshAutoTrackEnabled()
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        // Runs once the base context is attached, so the split install manager gets a usable
        // context.
        SplitInstallManagerImpl.initialize(this)
    }

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        // The key must match the extra written by createIntent.
        launchSource = arguments.getString("source", "notifications")
    }

    private fun openPrivacySheet() {
        privacySheetLauncher.launch(SnapPrivacySheetActivity.createIntent(this))
    }

    private fun completeOrRequestPermissions() {
        if (SnapPermissions.isDraraRoPermissionGranted(this)) {
            viewModel.onStartClick()
        } else {
            checkPermissionsAndRequest()
        }
    }

    private fun checkPermissionsAndRequest() {
        val isSelected = SnapPermissions.isMediaVisualUserSelected(this)
        // If the user has already granted partial media access, the settings dialog opens instead
        // of a new system request.
        if (isSelected) {
            showSettingsDialog()
        } else {
            permissionsLauncher.launch(SnapPermissions.getRequiredPermissions())
        }
    }

    private fun showPermissionDialog() {
        permissionRationaleDialog?.dismiss()
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle(R.string.STORAGE_PERMISSION_TITLE)
        alertDialog.setMessage(R.string.STORAGE_PERMISSION_DESCRIPTION)
        // Tapping next runs the check again, which may open the settings dialog instead of the
        // system prompt.
        alertDialog.setPositiveButton(R.string.next_cta) { dialog, _ ->
            checkPermissionsAndRequest()
            dialog.dismiss()
        }
        alertDialog.setNegativeButton(R.string.cancel) { dialog, _ ->
            dialog.dismiss()
        }
        permissionRationaleDialog = alertDialog.create().apply { show() }
    }

    private fun showSettingsDialog() {
        settingsDialog?.dismiss()
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle(R.string.STORAGE_PERMISSION_TITLE)
        alertDialog.setMessage(R.string.STORAGE_PERMISSION_DESC_SETTINGS)
        alertDialog.setPositiveButton(R.string.next_cta) { dialog, _ ->
            AppUtils2.startInstalledAppDetailsActivity(this)
            dialog.dismiss()
        }
        alertDialog.setNegativeButton(R.string.cancel) { dialog, _ ->
            dialog.dismiss()
        }
        settingsDialog = alertDialog.create().apply { show() }
    }

    override fun onStop() {
        // Dismissed here so that neither dialog stays attached to an activity that is no longer
        // visible.
        permissionRationaleDialog?.dismiss()
        settingsDialog?.dismiss()
        super.onStop()
    }

    private fun openHome() {
        SnapHomeActivity.start(this, launchSource)
        // Finishing removes onboarding from the back stack once home is open.
        finish()
    }

    private fun closeScreen() {
        finish()
    }

    /**
     * A non-null uuid opens the review sheet in AUTO snap mode. A null uuid, as sent by the
     * dismiss event, only logs the completion and finishes.
     */
    private fun onOnboardingComplete(uuid: String?) {
        SnapAnalytics.logOnboardingCompleted()
        uuid?.let { imagePath ->
            SnapReviewSheetActivity.startFromUuid(
                context = this,
                uuid = imagePath,
                mealTypeChar = null,
                snapMethod = SnapMethod.AUTO,
            )
        }
        finish()
    }

    private fun onPostScreenCtaClick() {
        closeScreen()
    }

    companion object {

        @JvmStatic
        fun createIntent(context: Context, source: String): Intent {
            return Intent(context, MireVikActivity::class.java).apply {
                putExtra("source", source)
            }
        }

        @JvmStatic
        fun start(context: Context, launchSource: String) {
            val intent = createIntent(context, launchSource)
            context.startActivity(intent)
        }
    }
}
