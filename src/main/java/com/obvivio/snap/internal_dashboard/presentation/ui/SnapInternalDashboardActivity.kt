/*
 * Hosts an internal Compose dashboard and turns the view model's picker events and module-install
 * events into Android activity-result launches. Picker actions 0 and 1 open a content picker once
 * the storage permission is in place. Action 2 first inserts an empty MediaStore row and then
 * hands that row's Uri to the camera. Each permission result either notifies the view model, shows
 * a rationale dialog that can repeat the request, or sends the user to the app's settings page.
 * The launchers are created as fields so that they are registered before the activity starts, and
 * the two dialog fields let onDestroy dismiss whatever is still showing.
 */
package com.obvivio.snap.internal_dashboard.presentation.ui

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.core.content.ContextCompat
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.drararo.SnapPermissions
import com.obvivio.basic.R
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.playcore.dynamic_feature.ModuleStatus
import com.obvivio.playcore.dynamic_feature.SplitInstallManagerImpl
import com.obvivio.snap.data.model.SnapMethod
import com.obvivio.snap.internal_dashboard.presentation.viewmodel.SnapInternalViewModel
import com.obvivio.snap.review.presentation.ui.SnapReviewActivity
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import theme2.SnapTheme
import com.obvivio.snap.internal_dashboard.presentation.ui.SnapInternalDashboardBaseActivity

class SnapInternalDashboardActivity : SnapInternalDashboardBaseActivity() {
    private val viewModel : SnapInternalViewModel by viewModels()
    /**
     * Set by picker action 2 just before the camera launch and read back in the
     * takePictureLauncher callback; it stays null when the MediaStore insert fails, and in that
     * case the camera is never launched.
     */
    private var pendingPhotoUri: Uri? = null

    /**
     * Permission Launchers
     */
    private val storagePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            val anyDenied = permissions.isEmpty() || permissions.values.any { granted -> !granted }
            // An empty result map also counts as a denial, which covers a cancelled request; for
            // example, {images: true, video: false} gives anyDenied = true.
            if (anyDenied) {
                val shouldShow = SnapPermissions.shouldShowStorageRationale(this)
                val isMediaVisualUserSelected = SnapPermissions.isMediaVisualUserSelected(this)
                // The retry dialog is offered only while the system still allows asking and there
                // is no partial media selection; otherwise only the settings page can change the
                // outcome.
                if (shouldShow && !isMediaVisualUserSelected) {
                    showCameraRationale(false)
                } else {
                    showSettingsRationale()
                }
            } else {
                viewModel.onPermissionGranted()
            }
        }

    private val cameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            viewModel.onPermissionGranted()
        } else {
            // A denial where no rationale is allowed means the system dialog will not appear
            // again, so the user is pointed to settings instead.
            if (SnapPermissions.shouldShowCameraRationale(this)) {
                showCameraRationale(true)
            } else {
                showSettingsRationale()
            }
        }
    }

    /**
     * File & Image Pickers
     */
    private val fileLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        viewModel.onMlModelFileSelected(uri, this)
    }

    private val imageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        viewModel.onImageUriAvailable(this, uri)
    }

    private val takePictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (success) {
            // A cancelled or failed capture only removes the empty MediaStore row, so the view
            // model only hears about the Uri when the camera reported it wrote an image.
            viewModel.onCameraSuccess(this, pendingPhotoUri)
        } else {
            pendingPhotoUri?.let { uri -> contentResolver.delete(uri, null, null) }
        }
    }

    /**
     * UI Handlers
     */
    private var cameraRationaleDialog: Dialog? = null
    private var settingsRationaleDialog: Dialog? = null

    /**
     * isCamera only decides which request the positive button repeats; both variants show the same
     * title and message.
     */
    private fun showCameraRationale(isCamera: Boolean) {
        val dialog = AlertDialog.Builder(this)
            .setTitle(R.string.permissionTitle)
            .setMessage(R.string.cameraRationaleMessage)
            .setPositiveButton(R.string.positiveButton) { dialog, _ ->
                if (isCamera) {
                    cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                } else {
                    requestStoragePermission()
                }
                dialog.dismiss()
            }
            .setNegativeButton(R.string.negativeButton) { dialog, _ -> dialog.dismiss() }
            .create()
        dialog.show()
        // Only the most recent dialog of each kind is remembered, and onDestroy dismisses it.
        cameraRationaleDialog = dialog
    }

    private fun showSettingsRationale() {
        val dialog = AlertDialog.Builder(this)
            .setTitle(R.string.permissionTitle)
            .setMessage(R.string.settingsRationaleMessage)
            .setPositiveButton(R.string.positiveButton) { dialog, _ ->
                AppUtils2.startInstalledAppDetailsActivity(this)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.negativeButton) { dialog, _ -> dialog.dismiss() }
            .create()
        dialog.show()
        settingsRationaleDialog = dialog
    }

    private fun requestFeatureInstall(pair: Pair<SplitInstallManagerImpl, ModuleStatus.Snapshot2>) {
        val splitInstallManager = pair.first
        // The first element of the pair drives the confirmation dialog for the module snapshot in
        // the second, and 12101 is passed as the request code.
        splitInstallManager.startConfirmationDialog(this, pair.second, 12101)
    }

    override fun onDestroy() {
        // The dialogs are dismissed before super.onDestroy so they do not outlive the activity's
        // window.
        cameraRationaleDialog?.dismiss()
        settingsRationaleDialog?.dismiss()
        super.onDestroy()
    }

    override fun onAfterSetContent() {
        super.onAfterSetContent()
        setupStatusBar()

        // Each install-state event opens one confirmation dialog.
        viewModel.getModuleInstallState().observeEvents(this) { pair ->
            requestFeatureInstall(pair)
        }

        // 0 = pick any file, 1 = pick an image, 2 = take a photo with the camera
        viewModel.getPickerEventFlow()
            .flowWithLifecycle(lifecycle)
            .onEach { action ->
                when (action) {
                    0 -> {
                        // When the permission is missing, only the request runs; a later grant
                        // just calls onPermissionGranted, so the picker opens on the next action 0
                        // rather than here.
                        if (!SnapPermissions.isDraraRoPermissionGranted(this)) {
                            requestStoragePermission()
                            return@onEach
                        }
                        // Any MIME type is accepted; a cancelled pick delivers a null Uri, which
                        // is passed to the view model unchanged.
                        fileLauncher.launch("*/*")
                    }

                    1 -> {
                        // Image picking uses the same storage check as action 0.
                        if (!SnapPermissions.isDraraRoPermissionGranted(this)) {
                            requestStoragePermission()
                            return@onEach
                        }
                        imageLauncher.launch("image/*")
                    }

                    2 -> {
                        // Camera capture needs only the camera permission, not the storage one.
                        if (!SnapPermissions.isCameraPermissionGranted(this)) {
                            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                            return@onEach
                        }
                        val values = ContentValues().apply {
                            // The millisecond timestamp keeps the titles of successive test photos
                            // distinct.
                            put(MediaStore.Images.Media.TITLE, "Snap_Test_Pic_" + System.currentTimeMillis())
                            put(MediaStore.Images.Media.DESCRIPTION, "From Camera")
                        }
                        // The row is created first because TakePicture writes into an existing
                        // Uri; a null insert result skips the launch.
                        pendingPhotoUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                        pendingPhotoUri?.let { uri ->
                            takePictureLauncher.launch(uri)
                        }
                    }
                }
            }
            .launchIn(lifecycleScope)
    }

    private fun requestStoragePermission() {
        val isMediaVisualUserSelected = SnapPermissions.isMediaVisualUserSelected(this)
        // With a partial media-visual selection the user is sent straight to the settings
        // rationale, and the system permission dialog is not shown.
        if (isMediaVisualUserSelected) {
            showSettingsRationale()
            return
        }
        // The full permission set from SnapPermissions is requested in one system dialog, and the
        // combined result reaches storagePermissionLauncher.
        storagePermissionLauncher.launch(SnapPermissions.getRequiredPermissions())
    }

    @Composable
    override fun Content() {
        SnapTheme {
            // The screen's back and UUID callbacks are routed to this activity's private handlers.
            PlaceholderState.SnapInternalScreen(
                viewModel = viewModel,
                onBack = ::onBackClick,
                onUUIDClick = ::onUUIDClick
            )
        }
    }

    private fun onUUIDClick(uuid: String) {
        // Opens the review screen for the tapped UUID, always with the "internal" label and
        // SnapMethod.INTERNAL.
        SnapReviewActivity.launch(this, "internal", SnapMethod.INTERNAL, uuid)
    }

    private fun onBackClick() {
        finish()
    }

    private fun setupStatusBar(): Boolean {
        // Reads the status bar colour from resources each time the content is set.
        window.statusBarColor = ContextCompat.getColor(this, R.color.statusBar)
        return true
    }

    /**
     * Companion
     */
    companion object Launcher {
        /**
         * JvmStatic exposes createIntent to Java callers as a static method on the activity class.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, SnapInternalDashboardActivity::class.java)
        }

        fun start(context: Context) {
            // start builds its intent through createIntent, so both entry points target the same
            // activity.
            context.startActivity(createIntent(context))
        }
    }
}
