/*
 * Runs the snap home screen and decides first whether it may show content at all: when snap is off
 * it may open nutrition search, then shows an error toast and finishes. Launch extras, read on
 * creation and again on each new intent, choose whether the camera starts expanded or collapsed
 * and whether barcode mode is on. The Compose UI is drawn from the home view model's state and the
 * snackbar view model's polling state. Camera and media permission requests go through result
 * launchers registered as fields, and their handlers either report the grant to the view model or
 * show a rationale or settings dialog. A captured or picked photo goes to the review sheet, and an
 * OK result there opens a summary deeplink and finishes; view-model events are observed only after
 * content is set.
 */
package com.obvivio.snap.home.presentation

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.view.WindowCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.obvivio.base.BaseApplication
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as LogUtils
import com.obvivio.base.Resource
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.CommonMessages
import com.obvivio.base.utils.CrashReporter as CrashlyticsHandler
import com.obvivio.base.utils.DateUtils2 as DateUtils
import com.obvivio.base.utils.getBooleanFromDeepLink
import com.obvivio.base.utils.startInstalledAppDetailsActivity
import com.obvivio.brew.BrewTheme
import com.obvivio.mealtype.MealTypeInterface
import com.obvivio.permission.alarm.presentation.fragment.AlarmPermissionBottomSheetFragment
import com.obvivio.permission.common.utils.PermissionScreenType
import com.obvivio.permission.notifications.presentation.fragment.NotificationPermissionBottomSheetFragment
import com.obvivio.playcore.dynamic_feature.ModuleStatus
import com.obvivio.playcore.dynamic_feature.SplitInstallManagerImpl
import com.obvivio.snap.home.dec_2024_revamp.SnapReviewSheetActivity
import com.obvivio.snap.home.presentation.components.SnapHomeOtherOptionsUIData.Options
import com.obvivio.snap.manual_snap.presentation.DorvaTraActivity
import com.obvivio.snap.manual_snap.presentation.DorvaTraSnackBarViewModel
import com.obvivio.snap.manual_snap.presentation.components.SnapToast
import com.obvivio.snap.user_edu.presentation.SnapPrivacySheetActivity
import app.drararo.SnapAnalytics
import app.drararo.CameraAnalytics
import app.drararo.SnapFileManager
import app.drararo.SnapPermissions
import app.sysaria.SnapProcessingState
import app.analytics4.AnalyticsKeys
import app.analytics4.buildElsaLorSummaryDeeplink
import analyticsv2.AnalyticsActionLogger
import alarmpermission.AlarmPermissionSheetLauncher
import alarmcheck.AlarmPermissionChecker
import com.obvivio.permission.alarm.viewmodel.AlarmPermissionViewModel
import notificationpermission.NotificationPermissionSheetLauncher
import checker.NotificationPermissionChecker
import com.obvivio.permission.notifications.presentation.viewmodel.NotificationPermissionViewModel
import homesheets.SnapHomeSheets
import com.obvivio.snap.home.presentation.errorContent as SnapErrorScreen
import com.obvivio.snap.home.presentation.loadingContent as SnapLoadingScreen
import app.barcode.BarcodeListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Acts as the dismiss listener for both permission bottom sheets and passes itself as that
 * listener when it shows either sheet.
 */
class SnapHomeActivity :
    Hilt_SnapHomeActivity(),
    AlarmPermissionBottomSheetFragment.DismissListener,
    NotificationPermissionBottomSheetFragment.DismissListener {

    companion object {

        /**
         * Builds the same intent as createIntent and adds is_from_onboarding, the one extra
         * createIntent does not set. For example, start(ctx, "home") sends source "home", all four
         * flags false and a null meal_type.
         */
        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context,
            source: String,
            askPermission: Boolean = false,
            openExpandedView: Boolean = false,
            showFoodSearchBar: Boolean = false,
            openBarcodeDefault: Boolean = false,
            mealTypeChar: String? = null,
            isFromOnboarding: Boolean = false
        ) {
            val intent = createIntent(
                context,
                source,
                askPermission,
                openExpandedView,
                showFoodSearchBar,
                openBarcodeDefault,
                mealTypeChar
            )
            intent.putExtra("is_from_onboarding", isFromOnboarding)
            context.startActivity(intent)
        }

        /**
         * The extra keys written here must match those readArguments reads. openBarcodeDefault
         * travels under "bar_code_type", and that key is what switches on barcode mode.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            launchSource: String,
            askPermission: Boolean,
            openExpandedView: Boolean,
            showFoodSearchBar: Boolean,
            openBarcodeDefault: Boolean,
            mealTypeChar: String?,
        ): Intent {
            val intent = Intent(context, SnapHomeActivity::class.java)
            intent.putExtra("source", launchSource)
            intent.putExtra("ask_permission", askPermission)
            intent.putExtra("open_expanded_view", openExpandedView)
            intent.putExtra("meal_type", mealTypeChar)
            intent.putExtra("show_food_search_bar", showFoodSearchBar)
            intent.putExtra("bar_code_type", openBarcodeDefault)

            return intent
        }
    }

    /**
     * Built lazily on first access. The one instance goes both to the screen content and to
     * takePicture in onCameraPictureCaptureClick, so both use the same capture use case.
     */
    private val imageCapture by lazy {
        ImageCapture
            .Builder()
            .build()
    }

    private val snapHomeViewModel by viewModels<SnapHomeViewModel>()

    private val notificationPermissionViewModel by viewModels<NotificationPermissionViewModel>()
    private val alarmPermissionViewModel by viewModels<AlarmPermissionViewModel>()

    /**
     * Null until shouldSetContent creates it, and it is created only when snap is enabled. Capture
     * returns without doing anything while it is null, and onDestroy shuts it down.
     */
    private var executor: ExecutorService? = null

    /**
     * The error path logs the failure, shows the message and resets the scan state. A detected
     * code goes to the view model.
     */
    private val barcodeListener = object : BarcodeListener {
        override fun onError(error: String) {
            CrashlyticsHandler.logException(Exception("Barcode failed: $error"))
            showToastMessage(error)
            snapHomeViewModel.resetScanState()
        }

        override fun onBarcodeDetected(barcode: String) {
            snapHomeViewModel.onBarcodeScanned(barcode)
        }
    }

    private val snackBarViewModel: DorvaTraSnackBarViewModel by viewModels()

    /**
     * Two separate slots: rationaleDialog holds the settings-redirect dialog, and dialog holds the
     * rationale and re-request dialogs. A new dialog of a kind replaces the field, so onDestroy
     * dismisses only the latest of each kind.
     */
    private var rationaleDialog: Dialog? = null
    private var dialog: Dialog? = null

    /**
     * Defaults apply when no extras arrive. readArguments falls back to the same "notifications"
     * source.
     */
    private var launchSource: String = "notifications"
    private var askPermission = false
    private var openExpandedView = false
    private var openBarcodeDefault = false

    /**
     * Every launcher is registered in a field initializer, because registerForActivityResult must
     * run before the activity reaches STARTED.
     */
    private val cameraPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            onCameraPermissionResult(isGranted)
        }

    private val privacySheetLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        snapHomeViewModel.onPrivacySheetResult(result.resultCode == Activity.RESULT_OK)
    }

    private val photoPickerLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri ->
            onPhotoPicked(uri)
        }

    /**
     * This launcher and notificationPermissionsLauncher both request
     * SnapPermissions.getMediaPermissions(), but their results go to different handlers. This one
     * leads to DorvaTra on a grant, and the other reports onMediaPermissionGranted to the view
     * model.
     */
    private val mediaPermissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grants ->
            onMediaPermissionResult(grants)
        }

    private val notificationPermissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grants ->
            onNotificationPermissionResult(grants)
        }

    private val dorvaTraLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onActivityDeeplinkResult(result)
    }

    private val reviewSheetLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onReviewResult(result)
    }

    /**
     * When snap is disabled it returns false, so no content is set. executor, view-model
     * initialization and the launch analytics are skipped in that case. Otherwise initialize runs
     * before loadData, and super decides the final answer.
     */
    override fun shouldSetContent(): Boolean {
        if (!snapHomeViewModel.isSnapEnabled()) {
            if (snapHomeViewModel.isFoodSearchFallbackEnabled()) {
                openNutritionSearch()
            }

            showErrorAndFinish()

            return false
        }

        SnapAnalytics.logLaunchSource(launchSource)

        configureSystemBars()

        executor = Executors.newSingleThreadExecutor()

        snapHomeViewModel.initialize()
        snapHomeViewModel.loadData()

        SnapAnalytics.logScreenView("snap_launch_screen")

        return super.shouldSetContent()
    }

    /**
     * Observers are attached only after content exists. The pending permission request from the
     * launch extras is consumed once, then cleared so it does not repeat.
     */
    override fun onAfterSetContent() {
        super.onAfterSetContent()

        initObservers()

        if (askPermission) {
            startCameraIfPermitted()
            askPermission = false
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)

        // Installs CyneNex so classes and resources from dynamic feature modules are reachable
        // in this activity.
        SplitInstallManagerImpl.initialize(this)
    }

    /**
     * Routes creation arguments through readArguments, the same parser onNewIntent uses.
     */
    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)

        readArguments(arguments)
    }

    /**
     * When this dismissal arrives and notification permission is still missing, the notification
     * sheet is shown next, so the sheets can chain one after another.
     */
    override fun onSheetDismissed2() {
        if (!NotificationPermissionChecker.hasPermission(this)) {
            showNotificationPermissionSheet()
        }
    }

    override fun onSheetDismissed() {
        // No op
    }

    /**
     * Dialogs are dismissed before super so their windows do not outlive the activity. shutdown
     * stops new capture tasks but lets tasks already submitted finish.
     */
    override fun onDestroy() {
        dialog?.dismiss()
        rationaleDialog?.dismiss()
        executor?.shutdown()
        super.onDestroy()
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // An intent without extras keeps the previous arguments unchanged.
        val extras = intent.extras ?: return
        readArguments(extras)
    }

    /**
     * Skipped entirely while food search fallback is on. Otherwise the pending deeplink is read on
     * IO, and the popup is shown on the main thread only for links outside the snap screens.
     * isHomeDeeplink compares exact strings, so "...SnapHome?open_expanded_view=true" is skipped,
     * but the same link with any other query still shows the popup.
     */
    override fun onPostResume() {
        super.onPostResume()

        if (!snapHomeViewModel.isFoodSearchFallbackEnabled()) {
            lifecycleScope.launch(Dispatchers.IO) {
                val deeplink = snapHomeViewModel.getPendingDeeplink()

                if (snapHomeViewModel.shouldOpenPendingDeeplink() && deeplink != null) {
                    if (!deeplink.isHomeDeeplink()) {
                        withContext(Dispatchers.Main.immediate) {
                            snapHomeViewModel.showDeeplinkPopup()
                        }
                    }
                }
            }
        }
    }

    /**
     * At most one permission sheet is shown per resume, alarm before notification. Showing a sheet
     * returns early, so onScreenResumed is skipped on that resume.
     */
    override fun onResume() {
        super.onResume()

        if (snapHomeViewModel.shouldCheckPermissions()) {
            if (!AlarmPermissionChecker.hasPermission(this) &&
                !alarmPermissionViewModel.wasSheetShown()
            ) {
                showAlarmPermissionSheet()
                return
            }

            if (!NotificationPermissionChecker.hasPermission(this) &&
                !notificationPermissionViewModel.wasSheetShown()
            ) {
                showNotificationPermissionSheet()
                return
            }
        }

        snapHomeViewModel.onScreenResumed()
    }

    override fun onStart() {
        super.onStart()

        snackBarViewModel.checkSnapState(false, "snap_launch_screen")
    }

    override fun onStop() {
        super.onStop()

        // The camera is stopped whenever the activity stops being visible.
        snapHomeViewModel.stopCamera()
    }

    /**
     * askPermission is only stored here; onAfterSetContent acts on it. For example,
     * bar_code_type=true with barcode scan enabled forces openExpandedView to true, turns on
     * barcode mode, sets EXPANDED and logs "barcode". With barcode scan disabled the same flag has
     * no effect on mode.
     */
    private fun readArguments(arguments: Bundle) {
        launchSource = arguments.getString("source", "notifications")
        askPermission = arguments.getBooleanFromDeepLink("ask_permission", false)
        snapHomeViewModel.setMealTypeChar(arguments.getString("meal_type", null))
        snapHomeViewModel.setShowFoodSearchBar(
            arguments.getBoolean(
                "show_food_search_bar",
                false
            )
        )

        openBarcodeDefault = arguments.getBooleanFromDeepLink("bar_code_type", false)

        // Tells whether the camera starts expanded or collapsed
        openExpandedView = arguments.getBooleanFromDeepLink("open_expanded_view", false)

        // onlyBarcode needs both the feature switch and the launch flag.
        val onlyBarcode = snapHomeViewModel.isBarcodeScanEnabled() && openBarcodeDefault
        if (onlyBarcode) {
            openExpandedView = true
            snapHomeViewModel.enableBarcodeMode()
        }

        snapHomeViewModel.setCameraUiState(
            if (openExpandedView) {
                CameraUiState.EXPANDED
            } else {
                CameraUiState.COLLAPSED
            }
        )

        // The launch is logged only when the camera opens expanded, tagged "barcode" or "snap".
        if (openExpandedView) {
            CameraAnalytics.logCameraLaunch(
                if (onlyBarcode) "barcode" else "snap",
                launchSource
            )
        }

        if (arguments.getBooleanFromDeepLink("clear_ob", false)) {
            snapHomeViewModel.clearOnboardingState()
        }
    }

    /**
     * Draws edge to edge, and the success content adds navigationBarsPadding to make up for it.
     * Setting light bars to true makes the system bar icons dark.
     */
    private fun configureSystemBars() {
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val windowInsetsController =
            WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = true
        windowInsetsController.isAppearanceLightNavigationBars = true
    }

    /**
     * Runs once per creation, from onAfterSetContent. The local functions serve as method
     * references for observeEvents, which is tied to this activity's lifecycle.
     */
    private fun initObservers() {
        fun onLaunchCameraEvent(it: Unit) {
            startCameraIfPermitted()
        }

        snapHomeViewModel.requestPermissionEvent.observeEvents(this, ::onLaunchCameraEvent)

        fun onPrivacyEvent(it: Unit) {
            openPrivacySheet()
        }

        snapHomeViewModel.privacySheetEvent.observeEvents(this, ::onPrivacyEvent)

        // The deeplink is always handed off first. The screen then closes only when exitSnap is
        // set.
        fun onDeeplinkEvent(it: DeeplinkRedirectionData) {
            BaseApplication.getInstance().handleDeepLink(this, it.deeplink, null)

            if (it.exitSnap) {
                finish()
            }
        }

        snapHomeViewModel.redirectionEvent.observeEvents(this, ::onDeeplinkEvent)

        // A null deeplink is ignored. On the fallback path the failure is logged and search opens
        // without finishing this screen, while the normal path opens the link and finishes.
        fun onDeeplinkOrFoodSearch(deeplink: String?) {
            val deeplinkNonNull = deeplink ?: return
            if (snapHomeViewModel.isFoodSearchFallbackEnabled()) {
                CrashlyticsHandler.logException(
                    Exception("$deeplinkNonNull not opened - Redirecting to food search screen")
                )

                openNutritionSearch()
            } else {
                LogUtils.d("SnapHomeActivity", "Opening deeplink $deeplinkNonNull")
                BaseApplication.getInstance().handleDeepLink(
                    this,
                    deeplinkNonNull,
                    "snap_launch_screen_popup"
                )

                finish()
            }
        }

        snapHomeViewModel.popupDeeplinkEvent.observeEvents(this, ::onDeeplinkOrFoodSearch)

        // Hands the split-install snapshot to the manager's confirmation dialog, with this
        // activity as host.
        fun onSplitInstallRequest(pair: Pair<SplitInstallManagerImpl, ModuleStatus.Snapshot2>) {
            pair.run {
                first.startConfirmationDialog(
                    this@SnapHomeActivity,
                    pair.second,
                    12101
                )
            }
        }

        snapHomeViewModel.splitInstallConfirmationEvent.observeEvents(this, ::onSplitInstallRequest)

        // Only the Installed status is acted on; every other status is ignored.
        fun onDynamicFeatureEvent(it: ModuleStatus) {
            val isInstalled = it is ModuleStatus.Installed
            if (isInstalled) {
                snapHomeViewModel.onModuleInstalled()
            }
        }

        snapHomeViewModel
            .moduleStatus
            .observe(this, ::onDynamicFeatureEvent)

        // collectLatest cancels handling of the previous value when a new one arrives. Both
        // collectors live in lifecycleScope, so they keep collecting while the activity is
        // stopped, until it is destroyed.
        this.lifecycleScope.launch {
            snapHomeViewModel.trackUrlFlow
                .collectLatest {
                    openUrlAndTrack(it)
                }
        }

        this.lifecycleScope.launch {
            snapHomeViewModel.trialProgressDeeplinkFlow.collectLatest {
                onTrialProgressClick(it)
            }
        }
    }

    /**
     * Checks media permission rather than camera permission. If it is present the view model is
     * told, and if not the request path in requestCameraPermissionOrSheet runs.
     */
    private fun startCameraIfPermitted() {
        if (SnapPermissions.hasMediaPermission(this)) {
            snapHomeViewModel.onMediaPermissionGranted()
        } else {
            requestCameraPermissionOrSheet()
        }
    }

    /**
     * Used by the screen's ask-permission button. An existing camera grant is reported at once;
     * otherwise the system prompt runs and onCameraPermissionResult handles the answer.
     */
    private fun ensureCameraPermission() {
        if (SnapPermissions.hasCameraPermission(this)) {
            snapHomeViewModel.onCameraPermissionGranted()
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    /**
     * When media permission is permanently denied, only the settings dialog can help. Otherwise
     * the request goes through notificationPermissionsLauncher, so the result reaches
     * onNotificationPermissionResult.
     */
    private fun requestCameraPermissionOrSheet() {
        val permanentlyDenied = SnapPermissions.isMediaPermissionPermanentlyDenied(this)
        if (permanentlyDenied) {
            showCameraPermissionDialog(showCamera = false)
        } else {
            notificationPermissionsLauncher.launch(SnapPermissions.getMediaPermissions())
        }
    }

    /**
     * Same permanent-denial check as above, but the request uses mediaPermissionsLauncher, so a
     * grant ends in openDorvaTra.
     */
    private fun requestMediaPermission() {
        val permanentlyDenied = SnapPermissions.isMediaPermissionPermanentlyDenied(this)
        if (permanentlyDenied) {
            showCameraPermissionDialog(showCamera = false)
        } else {
            mediaPermissionsLauncher.launch(SnapPermissions.getMediaPermissions())
        }
    }

    /**
     * After a first denial the rationale flag is true, and the rationale dialog's OK asks for the
     * camera again. When the flag is false after a denial, only the settings dialog with the
     * camera message is shown. The result is logged either way.
     */
    private fun onCameraPermissionResult(granted: Boolean) {
        if (granted) {
            snapHomeViewModel.onCameraPermissionGranted()
        } else {
            val shouldShowRationale = SnapPermissions.shouldShowCameraRationale(this)
            if (shouldShowRationale) {
                showCameraRationaleDialog(retryRequest = true)
            } else {
                showCameraPermissionDialog(showCamera = true)
            }
        }
        SnapAnalytics.logCameraPermission(granted)
    }

    private fun onMediaPermissionResult(grants: Map<String, Boolean>) {
        // Every requested permission must be granted. An empty map, as from an interrupted
        // request, does not count as granted.
        val granted = grants.isNotEmpty() && grants.values.all { it }
        // The rationale dialog appears only while the system would still show the prompt;
        // otherwise the settings dialog with the media message is used.
        if (granted) {
            openDorvaTra()
        } else {
            val shouldShowRationale = SnapPermissions.shouldShowMediaRationale(this)
            val permanentlyDenied = SnapPermissions.isMediaPermissionPermanentlyDenied(this)
            if (shouldShowRationale && !permanentlyDenied) {
                showCameraRationaleDialog(retryRequest = false)
            } else {
                showCameraPermissionDialog(showCamera = false)
            }
        }
        // Permanent denial is checked again here, after any dialog has been created, for the
        // analytics call.
        SnapAnalytics.logMediaPermissionResult(granted, SnapPermissions.isMediaPermissionPermanentlyDenied(this))
    }

    private fun onNotificationPermissionResult(grants: Map<String, Boolean>) {
        // Uses the same all-granted rule as onMediaPermissionResult. On a rationale denial,
        // showCameraSettingsDialog's OK asks again through this same launcher, so the cycle
        // repeats until the user grants or cancels.
        val granted = grants.isNotEmpty() && grants.values.all { it }
        if (granted) {
            snapHomeViewModel.onMediaPermissionGranted()
        } else {
            val shouldShowRationale = SnapPermissions.shouldShowMediaRationale(this)
            val permanentlyDenied = SnapPermissions.isMediaPermissionPermanentlyDenied(this)
            if (shouldShowRationale && !permanentlyDenied) {
                showCameraSettingsDialog()
            } else {
                showCameraPermissionDialog(showCamera = false)
            }
        }
        SnapAnalytics.logMediaPermissionResult(granted, SnapPermissions.isMediaPermissionPermanentlyDenied(this))
    }

    /**
     * showCamera chooses between the camera and media settings messages. OK opens this app's
     * details screen in system settings, where the permission can be turned on by hand.
     */
    private fun showCameraPermissionDialog(showCamera: Boolean) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.permissionTitle)
        val message = if (showCamera) R.string.cameraPermissionSettings else R.string.mediaPermissionSettings
        builder.setMessage(message)
        builder.setPositiveButton(R.string.ok) { dialog, _ ->
            startInstalledAppDetailsActivity()
            dialog.dismiss()
        }
        builder.setNegativeButton(R.string.cancel) { dialog, _ ->
            dialog.dismiss()
        }
        rationaleDialog = builder.create()
        rationaleDialog?.show()
    }

    /**
     * retryRequest true asks for camera permission again. false goes through
     * requestMediaPermission, which checks permanent denial again before asking.
     */
    private fun showCameraRationaleDialog(retryRequest: Boolean) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.permissionTitle)
        builder.setMessage(R.string.cameraPermissionRationale)
        builder.setPositiveButton(R.string.ok) { dialog, _ ->
            onPermit(retryRequest)
            dialog.dismiss()
        }
        builder.setNegativeButton(R.string.cancel) { dialog, _ ->
            dialog.dismiss()
        }
        dialog = builder.create()
        dialog?.show()
    }

    /**
     * Its OK button asks for the media permissions again through notificationPermissionsLauncher;
     * it does not open system settings.
     */
    private fun showCameraSettingsDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.permissionTitle)
        builder.setMessage(R.string.mediaPermissionRationale)
        builder.setPositiveButton(R.string.ok) { dialog, _ ->
            notificationPermissionsLauncher.launch(SnapPermissions.getMediaPermissions())
            dialog.dismiss()
        }
        builder.setNegativeButton(R.string.cancel) { dialog, _ ->
            dialog.dismiss()
        }
        dialog = builder.create()
        dialog?.show()
    }

    private fun onPermit(retryRequest: Boolean) {
        if (retryRequest) {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        } else {
            requestMediaPermission()
        }
    }

    /**
     * The current mealTypeChar is passed along. The result comes back through
     * onActivityDeeplinkResult.
     */
    private fun openDorvaTra() {
        val intent = DorvaTraActivity.createIntent(this, mealTypeChar = snapHomeViewModel.mealTypeChar)
        dorvaTraLauncher.launch(intent)
    }

    private fun openPrivacySheet() {
        val intent = SnapPrivacySheetActivity.createIntent(this)
        privacySheetLauncher.launch(intent)
    }

    /**
     * The click analytics are logged first, for any option that has a click action.
     * "search_and_add" opens search, and "open_barcode" expands the camera in barcode mode without
     * checking isBarcodeScanEnabled. Any other identifier follows its deeplink, or opens search
     * when the deeplink is null or empty.
     */
    private fun handleOptionClick(option: Options) {
        val deeplink = option.deeplink
        val logData = option.analyticsInfoV2

        // Track analytic
        logData?.findClickAction()?.let {
            AnalyticsActionLogger.log(it, true)
        }

        when (option.identifier) {
            "search_and_add" -> openNutritionSearch(false)
            "open_barcode" -> {
                snapHomeViewModel.setCameraUiState(CameraUiState.EXPANDED)
                snapHomeViewModel.enableBarcodeMode()
            }

            else -> {
                if (deeplink.isNullOrEmpty()) {
                    openNutritionSearch(false)
                } else {
                    BaseApplication.getInstance().handleDeepLink(BaseApplication.getInstance(), deeplink, null)
                }
            }
        }
    }

    /**
     * The query is built from the shared calendar's time and the meal type's ordinal. For example,
     * with dateMs 1000 the link holds
     * "diary_date=1000&mealtype=<ordinal>&is_user_from_snap_home=true", and
     * "&display_meal_type_as_title=true" is added only when mealTypeChar is non-null.
     */
    private fun openNutritionSearch(shouldFinish: Boolean = false) {
        val dateMs = Singletons.CalendarSingleton.getCalendar().timeInMillis
        val uri = StringBuilder().apply {
            append("appscheme://activity/NutritionSearchActivity?isMultiTracking=true&")
            append("diary_date=").append(dateMs).append("&")
            append("mealtype=")
                .append(MealTypeInterface.MealType.getMealTypeFromCharOrNull(snapHomeViewModel.mealTypeChar)?.ordinal)
            append("&is_user_from_snap_home=true")

            if (snapHomeViewModel.mealTypeChar != null) {
                append("&display_meal_type_as_title=true")
            }
        }.toString()
        BaseApplication.getInstance().handleDeepLink(this, uri, "snap")

        if (shouldFinish) {
            finish()
        }
    }

    /**
     * A null uri means the picker closed without a selection, so nothing happens.
     */
    private fun onPhotoPicked(uri: Uri?) {
        if (uri != null) {
            openReviewSheet(uri)
        }
    }

    /**
     * The snap gate is checked first. The system photo picker needs no runtime permission, so it
     * is preferred when available. Without it, an existing media grant opens DorvaTra directly;
     * otherwise the permission is requested, and its grant also ends in DorvaTra.
     */
    private fun pickMedia() {
        if (!snapHomeViewModel.canTakeSnap()) {
            showToastMessage(CommonMessages.notAvailableMessage)
            return
        }

        if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(this)) {
            photoPickerLauncher.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            )
            return
        }

        val granted = SnapPermissions.hasMediaPermission(this)
        if (granted) {
            openDorvaTra()
            return
        }

        CameraAnalytics.logCameraUserAction("permissions_popup_shown")
        requestMediaPermission()
    }

    /**
     * DorvaTra returns the next screen's intent in its result data. That intent is started and
     * this screen finishes, while a non-OK result or missing data leaves the screen open.
     */
    private fun onActivityDeeplinkResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }

        val intent = result.data ?: return
        startActivity(intent)
        finish()
    }

    /**
     * Back is handled in order. A no-food barcode result is cleared first. A camera that is not
     * expanded closes the screen. An expanded camera resets scanning, then either finishes when
     * the screen was launched expanded, including when barcode forced it, or collapses.
     */
    private fun handleBack() {
        if (snapHomeViewModel.barcodeScanState.value is SnapHomeViewModel.BarcodeScanState.NoFoodState) {
            snapHomeViewModel.clearBarcodeResult()
            return
        }

        if (snapHomeViewModel.cameraUiState.value != CameraUiState.EXPANDED) {
            finish()
            return
        }

        CameraAnalytics.logCameraUserAction("back_click")

        snapHomeViewModel.resetScanState()

        if (openExpandedView) {
            finish()
        } else {
            snapHomeViewModel.setCameraUiState(CameraUiState.COLLAPSED)
        }
    }

    /**
     * The file is named "IMG_" plus the current millis. suspendCancellableCoroutine turns the
     * capture callback into a suspend call: the callback runs on the executor thread, and the
     * coroutine resumes in lifecycleScope. A capture error, a missing saved uri or a file failure
     * all end in the catch block, which logs and shows a toast.
     */
    private fun onCameraPictureCaptureClick() {
        if (!snapHomeViewModel.canTakeSnap()) {
            showToastMessage(CommonMessages.notAvailableMessage)
            return
        }

        lifecycleScope.launch {
            try {
                val photo =
                    SnapFileManager.createImageFile(
                        this@SnapHomeActivity,
                        "IMG_" + System.currentTimeMillis()
                    )
                val outputOptions = ImageCapture.OutputFileOptions.Builder(photo).build()

                val service = executor ?: return@launch
                val capture = imageCapture
                val result = suspendCancellableCoroutine<ImageCapture.OutputFileResults> { continuation ->
                    capture.takePicture(
                        outputOptions,
                        service,
                        object : ImageCapture.OnImageSavedCallback {
                            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                                continuation.resume(outputFileResults)
                            }

                            override fun onError(exception: ImageCaptureException) {
                                continuation.resumeWithException(exception)
                            }
                        }
                    )
                }

                val uri = result.savedUri
                    ?: throw NullPointerException("onCameraPictureCaptureClick outputResults.savedUri is null")

                LogUtils.d("manual_snap_latency_debug", "")
                // Captured images go in the second image slot and picked images in the first, as
                // openReviewSheet does, and both use reviewSheetLauncher.
                SnapReviewSheetActivity.launchWithImages(
                    this@SnapHomeActivity,
                    null,
                    uri,
                    snapHomeViewModel.mealTypeChar,
                    reviewSheetLauncher
                )
            } catch (e: Exception) {
                CrashlyticsHandler.logException(e)
                showToast(R.string.errorTryAgain)
            }
        }
    }

    private fun openReviewSheet(uri: Uri) {
        SnapReviewSheetActivity.launchWithImages(
            this,
            uri,
            null,
            snapHomeViewModel.mealTypeChar,
            reviewSheetLauncher
        )
    }

    /**
     * A result other than OK keeps the user on this screen.
     */
    private fun onReviewResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }

        handleLogResult(intent = result.data)
    }

    /**
     * A missing or zero track_date_ts gives a null logDate. A positive value is formatted with the
     * English locale in the device time zone. Either way the summary deeplink opens and the screen
     * finishes.
     */
    private fun handleLogResult(intent: Intent?) {
        val logDateInMs: Long = intent?.getLongExtra("track_date_ts", 0) ?: 0
        val mealTypeChar: String? = intent?.getStringExtra("track_meal_type")

        val logDate =
            logDateInMs
                .takeIf { it > 0 }
                ?.let {
                    DateUtils.getDateString(DateUtils.getCalendar(it), Locale.ENGLISH, TimeZone.getDefault())
                }

        val deeplink = buildElsaLorSummaryDeeplink(
            logDate,
            mealTypeChar = mealTypeChar
        )

        BaseApplication.getInstance().handleDeepLink(this, deeplink, "snap_launch_screen")
        finish()
    }

    /**
     * Collapses only when the home state is a success and the camera is expanded. It is handed to
     * SnapHomeSheets as a callback.
     */
    private fun maybeCollapseCamera() {
        val recognitionState = snapHomeViewModel.homeState.value

        if (recognitionState is Resource.UiSuccess &&
            snapHomeViewModel.cameraUiState.value == CameraUiState.EXPANDED
        ) {
            snapHomeViewModel.collapseCamera()
        }
    }

    /**
     * Passes this activity as the listener, so dismissals arrive in the DismissListener overrides.
     */
    private fun showAlarmPermissionSheet() {
        AlarmPermissionSheetLauncher.show(
            supportFragmentManager,
            alarmPermissionViewModel,
            PermissionScreenType.SNAP,
            this
        )
    }

    private fun showNotificationPermissionSheet() {
        NotificationPermissionSheetLauncher.show(
            supportFragmentManager,
            notificationPermissionViewModel,
            PermissionScreenType.SNAP,
            this
        )
    }

    /**
     * Shows the toast before finishing, so it is still shown after the activity closes.
     */
    private fun showErrorAndFinish() {
        showToast(R.string.errorTryAgain)
        finish()
    }

    // Deeplinks that lead back to the snap screens
    private fun String.isHomeDeeplink(): Boolean =
        this == "appscheme://activity/SnapHome" ||
                this == "appscheme://activity/SnapSettings" ||
                this == "appscheme://activity/SnapHome?open_expanded_view=true"

    /**
     * An empty deeplink shows an error toast and logs no analytics.
     */
    private fun onTrialProgressClick(deeplink: String) {
        if (deeplink.isEmpty()) {
            showToast(R.string.somethingWentWrong)
            return
        }
        SnapAnalytics.logFreemiumClick("freemium_free_trial_progress_popup_clicked")
        BaseApplication.getInstance().handleDeepLink(this, deeplink, null)
    }

    private fun openUrlAndTrack(pageUrl: String) {
        SnapAnalytics.logLinkOpened("snap_and_track_screen")
        BaseApplication.getInstance().handleDeepLink(this, pageUrl, null)
    }

    /**
     * Any exception from building or showing the toast is logged instead of thrown. The
     * off-main-thread log line runs only after a toast was shown from a thread that is not the
     * main one.
     */
    private fun showToast(resId: Int) {
        try {
            Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                LogUtils.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashlyticsHandler.logException(e)
        }
    }

    private fun showToastMessage(message: String) {
        try {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                LogUtils.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashlyticsHandler.logException(e)
        }
    }

    /**
     * stateFlowObserver is launched once for as long as this content stays in composition. The
     * polling state from the snackbar view model takes precedence over the home state. The toast
     * overlay and the sheets are drawn only when that state is not Processing.
     */
    @Composable
    override fun Content() {
        BrewTheme {
            LaunchedEffect(Unit) {
                snapHomeViewModel.stateFlowObserver()
            }
            val recognitionState = snapHomeViewModel.homeState.value
            val processingState by snackBarViewModel.getPollingStateFlow().collectAsStateWithLifecycle()
            val isBarcodeMode by snapHomeViewModel.barcodeModeState

            val mainBoxModifier = Modifier
                .fillMaxSize()
                .background(BrewTheme.colors.background)

            // While snap processing is polling, only the loading screen is shown, whatever the
            // home state is.
            if (processingState is SnapProcessingState.Processing) {
                SnapLoadingScreen(mainBoxModifier)
            } else {
                when (recognitionState) {
                    is Resource.UiError -> {
                        // A null error message is shown as an empty string, and retries go through
                        // RetryHandler with the home view model.
                        SnapErrorScreen(
                            RetryHandler(snapHomeViewModel),
                            mainBoxModifier,
                            recognitionState.message ?: ""
                        )
                    }

                    is Resource.UiLoading -> {
                        SnapLoadingScreen(mainBoxModifier)
                    }

                    is Resource.UiSuccess -> {
                        SnapHomeScreenContentV2(
                            data = recognitionState.data,
                            imageCapture = imageCapture,
                            onCameraPictureCaptureClick = ::onCameraPictureCaptureClick,
                            onBackClick = ::handleBack,
                            shouldShowTurnoffWarningSheet = snapHomeViewModel.turnoffWarningSheetState.value,
                            toggleTurnOffConfigResult = snapHomeViewModel.getToggleConfig().value,
                            onSnapToggle = snapHomeViewModel::onSnapToggle,
                            onSnapSheetButtonClick = snapHomeViewModel::onSnapSheetButtonClick,
                            onAskPermissionClick = ::ensureCameraPermission,
                            onToggleTurnoffConfigRetry = snapHomeViewModel::getToggleTurnoffConfig,
                            onGalleryClick = {
                                CameraAnalytics.logCameraUserAction("add_from_gallery")
                                pickMedia()
                            },
                            onImageDeeplinkClick = { deeplink: String ->
                                BaseApplication.getInstance().handleDeepLink(this@SnapHomeActivity, deeplink, null)
                            },
                            onFaqClick = snapHomeViewModel::onFaqClick,
                            onInfoBannerClick = snapHomeViewModel::onInfoBannerClick,
                            onViewAllGalleryClick = { deeplink: String ->
                                BaseApplication.getInstance().handleDeepLink(this@SnapHomeActivity, deeplink, null)
                            },
                            onCameraStateChange = snapHomeViewModel::setCameraUiState,
                            onOptionClick = ::handleOptionClick,
                            cameraState = snapHomeViewModel.cameraUiState.value,
                            isBarcodeMode = isBarcodeMode,
                            barcodeListener = barcodeListener,
                            onCameraModeClick = {
                                if (isBarcodeMode) {
                                    // The direction is logged from the mode in use before
                                    // toggleScanMode switches it.
                                    CameraAnalytics.logCameraModeSwitch("from_barcode_to_snap")
                                } else {
                                    CameraAnalytics.logCameraModeSwitch("from_snap_to_barcode")
                                }

                                snapHomeViewModel.toggleScanMode()
                            },
                            modifier = mainBoxModifier.navigationBarsPadding()
                        )
                    }
                }

                // The overlay fills the screen and has an empty click handler, so touches do not
                // reach the screen underneath. SnapToast's callback closes the activity.
                if (snackBarViewModel.isToastVisible() && snackBarViewModel.isToastEnabled()) {
                    LaunchedEffect(Unit) {
                    }
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(BrewTheme.colors.background)
                            .clickable { },
                        contentAlignment = Alignment.Center
                    ) {
                        SnapToast(source = "snap_launch_screen") {
                            finish()
                        }
                    }
                }

                // The Boolean argument is ignored. The camera is stopped before nutrition search
                // opens, and search opens without finishing this screen.
                SnapHomeSheets(
                    this@SnapHomeActivity,
                    snapHomeViewModel,
                    { _: Boolean ->
                        snapHomeViewModel.stopCamera()
                        openNutritionSearch()
                    },
                    ::maybeCollapseCamera
                )
            }
        }
    }
}
