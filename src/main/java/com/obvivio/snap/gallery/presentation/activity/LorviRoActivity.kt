/*
 * Hosts the Compose gallery screen for snaps, drawing it from state held in LorviRoViewModel and
 * routing every UI callback to a private method here. Those methods ask for permissions, open
 * other activities, or forward to the view model. Turning the switch on follows one path: check
 * the permission, then either show a dialog or launch the permission request, and
 * onPermissionsResult decides between toggling on and showing another dialog. onCreate subscribes
 * to the view model's deeplink, install-confirmation, module-status and permission-request streams
 * before the first image load. onStart and onStop start and stop the view model's observing as a
 * pair.
 */
package com.obvivio.snap.gallery.presentation.activity

import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.obvivio.base.BaseApplication
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.brew.BrewTheme
import com.obvivio.playcore.dynamic_feature.ModuleStatus
import com.obvivio.playcore.dynamic_feature.SplitInstallManagerImpl
import com.obvivio.snap.data.model.SnapMethod
import com.obvivio.snap.gallery.presentation.LorviRoViewModel
import com.obvivio.snap.home.dec_2024_revamp.SnapReviewSheetActivity
import com.obvivio.snap.home.presentation.SnapHomeActivity
import com.obvivio.snap.manual_snap.presentation.DorvaTraSnackBarViewModel
import com.obvivio.snap.manual_snap.presentation.components.SnapToast
import drararo.DraraRoDisableWarningScreen
import com.obvivio.basic.R
import dagger.hilt.android.AndroidEntryPoint
import analytics.SingleEvent
import app.ui.state.SnapData as SnapImageItem
import kotlinx.coroutines.launch
import app.sysaria.SnapBlockEvent
import app.drararo.SnapAnalytics
import app.drararo.SnapPermissions
import lorviro.view.LorviRoScreen
import snap.home.components.SnapHomeTopAppBar
import theme2.SnapBlackTheme
import theme2.SnapTheme

/**
 * Hilt injects this activity, so the viewModels() delegates below are built through Hilt's
 * view-model factory.
 */
@AndroidEntryPoint
class LorviRoActivity : BaseSnapActivity() {
    private val galleryViewModel: LorviRoViewModel by viewModels()
    private val dorvaTraSnackBarViewModel: DorvaTraSnackBarViewModel by viewModels()
    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * activity is started. Both onDialogConfirm and requestMediaPermission launch it, and every
     * result ends in onPermissionsResult.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            ::onPermissionsResult,
        )

    /**
     * Reads the view model's state objects during composition, so any change to them recomposes
     * this screen. Children of the outer Box that come later draw on top: first the gallery
     * column, then the block toast, then the deeplink sheet.
     */
    @Composable
    private fun LorviRoActivityScreen(
        state: State<SnapBlockEvent?>,
        onAddFromGallery: () -> Unit,
        onImageClick: (SnapImageItem) -> Unit,
        onSnapSwitch: (Boolean) -> Unit,
        onPrivacyClick: (String?) -> Unit,
        onHideTooltip: () -> Unit,
        onCameraClick: () -> Unit,
        onDialogConfirm: (Boolean) -> Unit,
        onDialogDismiss: () -> Unit,
    ) {
        val loading by galleryViewModel.loading3
        val snapEnabled by galleryViewModel.draraRoEligible
        val isSnapSwitchOn by galleryViewModel.snapSwitchOn
        val tooltipVisible by galleryViewModel.tooltipVisible
        val isLorviRoEnabled = galleryViewModel.snapStatus.value
        val galleryState = galleryViewModel.galleryState.value
        val dialogState = galleryViewModel.dialogState.value
        val fetchFinished by galleryViewModel.fetchFinished

        Box {
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .background(BrewTheme.colors.background)
                        .statusBarsPadding()
                        .navigationBarsPadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The back arrow calls onBackPressed, and the title is left empty.
                SnapHomeTopAppBar(
                    onBackClick = { onBackPressed() },
                    title = "",
                    titleColor = BrewTheme.colors.contentPrimary,
                )
                // loadMoreOrRetry is bound to onAddFromGallery, so loading more and retrying both
                // call loadImages(this) again.
                LorviRoScreen(
                    isLoading = loading,
                    isDraraRoEnabled = snapEnabled,
                    showFab = isSnapSwitchOn,
                    showToolTip = tooltipVisible,
                    config = isLorviRoEnabled,
                    snapUIState = galleryState,
                    dialogUIState = dialogState,
                    isLoadingMore = fetchFinished,
                    loadMoreOrRetry = onAddFromGallery,
                    onSnapClick = onImageClick,
                    onPrivacyPolicyClick = onPrivacyClick,
                    onToolTipCloseClick = onHideTooltip,
                    onDraraRoEnabledChange = onSnapSwitch,
                    onFabClick = onCameraClick,
                    onDialogConfirmation = onDialogConfirm,
                    onDialogDismiss = onDialogDismiss,
                )
            }

            // The toast shows only while the collected block event is non-null. Closing it calls
            // clearSnapBlockEvent, which asks the snack bar view model to clear the event.
            val snapBlockEvent = state.value
            if (snapBlockEvent != null) {
                // Fills the width at the bottom center, raised 100dp from the bottom edge.
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 100.dp),
                ) {
                    SnapToast(
                        source = snapBlockEvent.source,
                        onToastClosed = ::clearSnapBlockEvent,
                    )
                }
            }

            // The sheet is shown while pendingSwitchChange is true. On exit it slides down by its
            // own full height.
            val showDeeplinkSheet = galleryViewModel.pendingSwitchChange.value

            // The sheet always slides in from a fixed 500px offset
            AnimatedVisibility(
                visible = showDeeplinkSheet,
                enter = slideInVertically(initialOffsetY = { 500 }),
                exit = slideOutVertically(targetOffsetY = { it }),
            ) {
                // The sheet takes SnapBlackTheme here, while the rest of the screen uses the
                // SnapTheme from renderContent.
                SnapBlackTheme {
                    LorviRoActivityContent()
                }
            }
        }
    }

    /**
     * Maps the warning sheet's actions. Yes goes to onSnapSwitchFromDeeplink(source), No goes to
     * onSnapSwitchConfirmed(true, source), Close passes both arguments as null, and Retry calls
     * getToggleTurnoffConfig. The remembered ctaLoadingState starts false and lives only while the
     * sheet is in composition.
     */
    @Composable
    private fun LorviRoActivityContent() {
        val deeplinkState = galleryViewModel.getToggleConfig().value
        val showDisableDialog = remember { mutableStateOf(false) }

        DraraRoDisableWarningScreen(
            result = deeplinkState,
            onYesClick = { source ->
                onSnapSwitchFromDeeplink(source)
            },
            onNoClick = { source ->
                onSnapSwitchConfirmed(true, source)
            },
            onCloseClick = {
                onSnapSwitchConfirmed()
            },
            onRetryClick = galleryViewModel::getToggleTurnoffConfig,
            ctaLoadingState = showDisableDialog,
        )
    }

    private fun hideTooltip() {
        galleryViewModel.hideToolTip()
    }

    /**
     * The dialog is reset before branching, so it closes on both paths. withSettings true opens
     * the system app-details screen for this app; otherwise the permissions are requested again
     * through the launcher.
     */
    private fun onDialogConfirm(withSettings: Boolean) {
        galleryViewModel.resetDialog()
        if (withSettings) {
            AppUtils2.startInstalledAppDetailsActivity(this)
        } else {
            permissionLauncher.launch(SnapPermissions.getRequiredPermissions())
        }
    }

    private fun onDialogDismiss() {
        galleryViewModel.resetDialog()
    }

    private fun onSnapSwitchFromDeeplink(source: String) {
        galleryViewModel.onSnapSwitchFromDeeplink(source)
    }

    /**
     * Both arguments default to null, which is what the sheet's Close action relies on.
     */
    private fun onSnapSwitchConfirmed(
        isSnapEnabled: Boolean? = null,
        source: String? = null,
    ) {
        galleryViewModel.onSnapSwitchConfirmed(isSnapEnabled, source)
    }

    private fun clearSnapBlockEvent(source: String) {
        dorvaTraSnackBarViewModel.clearSnapBlockEvent()
    }

    /**
     * If the user has granted only selected media, the media dialog is shown instead of asking
     * again. In every other case the required permissions are launched directly.
     */
    private fun requestMediaPermission() {
        if (SnapPermissions.isMediaVisualUserSelected(this)) {
            showMediaDialog()
        } else {
            permissionLauncher.launch(
                SnapPermissions.getRequiredPermissions(),
            )
        }
    }

    /**
     * The pair carries the install manager and the module snapshot. The manager starts its
     * confirmation dialog with this activity and the fixed request code 12101.
     */
    private fun onInstallEvent(pair: Pair<SplitInstallManagerImpl, ModuleStatus.Snapshot2>) {
        pair.first.startConfirmationDialog(this, pair.second, 12101)
    }

    /**
     * Only the Installed status reaches the view model; every other status is ignored.
     */
    private fun onModuleStatus(status: ModuleStatus) {
        if (status is ModuleStatus.Installed) {
            galleryViewModel.onModuleInstalled()
        }
    }

    /**
     * The event's payload is not read, so each emission triggers a permission request.
     */
    private fun onSingleEvent(event: SingleEvent<*>) {
        requestMediaPermission()
    }

    /**
     * While snap is enabled and still processing, the block is recorded under the "snap_gallery"
     * source and the camera screen is not opened. Otherwise SnapHomeActivity starts with
     * askPermission set to true.
     */
    private fun onCameraButtonClick() {
        if (dorvaTraSnackBarViewModel.isSnapEnabled() && dorvaTraSnackBarViewModel.isProcessing()) {
            dorvaTraSnackBarViewModel.onSnapBlocked("snap_gallery")
            return
        }

        SnapHomeActivity.start(
            context = this@LorviRoActivity,
            source = "snap_gallery",
            askPermission = true,
        )
    }

    /**
     * Shown from onPermissionsResult only when the storage rationale applies and access is not
     * limited to selected media.
     */
    private fun showDialogWithSettings() {
        galleryViewModel.showDialog(
            title = getString(R.string.permission_dialog_title),
            message = getString(R.string.permission_dialog_settings_message),
            negativeText = getString(R.string.settings_action),
            positiveText = getString(R.string.dialog_secondary_action),
            isSettingsDialog = false,
        )
    }

    /**
     * Reached from requestMediaPermission when access is partial, and as the fallback branch of
     * onPermissionsResult.
     */
    private fun showMediaDialog() {
        galleryViewModel.showDialog(
            title = getString(R.string.permission_dialog_title),
            message = getString(R.string.permission_dialog_media_message),
            negativeText = getString(R.string.access_media),
            positiveText = getString(R.string.dialog_secondary_action),
            isSettingsDialog = true,
        )
    }

    /**
     * Granted only when every requested permission is true. An empty result map, as from an
     * interrupted request, does not count as granted.
     */
    private fun onPermissionsResult(permissionsList: kotlin.collections.Map<String, Boolean>) {
        val isGranted = permissionsList.isNotEmpty() && permissionsList.values.all { it }
        // Example: a result map of {A=true, B=false} gives isGranted false, so the code checks the
        // rationale next. The settings dialog appears only if the rationale is shown and access is
        // not partial; otherwise the media dialog appears.
        if (isGranted) {
            galleryViewModel.onSnapToggled(true)
        } else if (SnapPermissions.shouldShowStorageRationale(this) &&
            !SnapPermissions.isMediaVisualUserSelected(this)
        ) {
            showDialogWithSettings()
        } else {
            showMediaDialog()
        }
        // Logged after every branch, and isPartial is checked again at the moment of logging.
        SnapAnalytics.logGalleryPermission(
            granted = isGranted,
            isPartial = SnapPermissions.isMediaVisualUserSelected(this),
        )
    }

    /**
     * Opens the review sheet for the tapped item. An item with isDraraRo true is reviewed as
     * SnapMethod.AUTO, and any other item as MANUAL.
     */
    private fun onGalleryItemClick(item: SnapImageItem) {
        SnapAnalytics.logGalleryAction("image_click")
        val imageId = item.imageId
        val foodName = item.snapFoodName
        val mealTypeChar = item.mealTypeChar
        val isDraraRo = item.isDraraRo
        val method = if (isDraraRo) SnapMethod.AUTO else SnapMethod.MANUAL

        SnapReviewSheetActivity.start(
            context = this@LorviRoActivity,
            source = "snap_gallery",
            imageId = imageId,
            imageUrl = item.trackedImageUrl,
            mealTypeChar = mealTypeChar,
            snapMethod = method,
        )
    }

    /**
     * Switching on needs the permission first and may end in a request or a dialog. Switching off
     * always reaches the view model straight away.
     */
    private fun onSnapSwitched(isToggled: Boolean) {
        if (isToggled) {
            if (SnapPermissions.isDraraRoPermissionGranted(this)) {
                galleryViewModel.onSnapToggled(true)
            } else {
                requestMediaPermission()
            }
        } else {
            galleryViewModel.onSnapToggled(false)
        }
    }

    /**
     * A null url falls back to ApiUrls2.PRIVACY_POLICY_URL.
     */
    private fun onPrivacyClick(url: String?) {
        SnapAnalytics.logGalleryAction("privacy_click")
        BaseApplication.getInstance().openUrl(
            this,
            url ?: ApiUrls2.PRIVACY_POLICY_URL,
            "snap_gallery",
        )
    }

    private fun onCameraClick() {
        SnapAnalytics.logGalleryAction("camera_click")
        onCameraButtonClick()
    }

    private fun onAddFromGallery() {
        galleryViewModel.loadImages(this)
    }

    /**
     * The block-event flow starts from null, and collectAsStateWithLifecycle collects it only
     * while the lifecycle is at least started.
     */
    @Composable
    override fun renderContent() {
        val snapBlockEvent =
            dorvaTraSnackBarViewModel.getSnapBlockEventsFlow()
                .collectAsStateWithLifecycle(null)
        SnapTheme {
            LorviRoActivityScreen(
                state = snapBlockEvent,
                onAddFromGallery = ::onAddFromGallery,
                onImageClick = ::onGalleryItemClick,
                onSnapSwitch = ::onSnapSwitched,
                onPrivacyClick = ::onPrivacyClick,
                onHideTooltip = ::hideTooltip,
                onCameraClick = ::onCameraClick,
                onDialogConfirm = ::onDialogConfirm,
                onDialogDismiss = ::onDialogDismiss,
            )
        }
    }

    /**
     * Refreshes view-model state before returning the base class's decision on whether to set
     * content.
     */
    override fun shouldSetContent(): Boolean {
        galleryViewModel.refreshState()
        return super.shouldSetContent()
    }

    override val optInForEdgeToEdge: Boolean = true

    override val isLightStatusBars: Boolean = true

    /**
     * The deeplink flow is collected in lifecycleScope, so each emitted value opens as a URL until
     * the activity is destroyed. The observers are attached before loadImages, so events raised by
     * that first load have listeners.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            galleryViewModel.deeplinkEvents.collect { source ->
                BaseApplication.getInstance().openUrl(this@LorviRoActivity, source, "snap_gallery")
            }
        }

        galleryViewModel.splitInstallConfirmation.observeEvents(this) {
            onInstallEvent(it)
        }

        galleryViewModel.moduleStatus.observe(this, {
            onModuleStatus(it)
        })

        galleryViewModel.requestPermissionEvent.observe(this, {
            onSingleEvent(it)
        })

        galleryViewModel.loadImages(this)
        SnapAnalytics.logGalleryState("top_nav")
    }

    /**
     * Runs on every resume, on top of the call in shouldSetContent.
     */
    override fun onResume() {
        super.onResume()
        galleryViewModel.refreshState()
    }

    /**
     * Paired with stopObserving in onStop, so observing runs only between start and stop.
     */
    override fun onStart() {
        super.onStart()
        galleryViewModel.startObserving(this)
    }

    /**
     * Observing stops before the base class's onStop runs.
     */
    override fun onStop() {
        galleryViewModel.stopObserving()
        super.onStop()
    }
}
