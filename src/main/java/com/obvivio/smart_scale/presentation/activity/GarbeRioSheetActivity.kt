/*
 * Runs a smart-scale weighing session. It first picks between the intro screen and the connection
 * flow. The connection flow checks location permission, GPS, Bluetooth permission and Bluetooth
 * state, then starts the scale SDK, creates an SDK user, discovers a scale, connects to it and
 * shows the measurement. Every screen change records currentPage and calls
 * GarbeRioHelper.showScreen. The SDK reports back through three listener fields, which move the
 * flow forward or send it to an error screen. A 25-second countdown starts with discovery and is
 * cancelled by stopScaleService. bleDevice and imagePath are saved across recreation; the SDK user
 * is not, so it is created again.
 */
package com.obvivio.smart_scale.presentation.activity

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Looper
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelLazy
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.basic.R
import com.obvivio.basic.weight_transformation.WeightPhotoLogIntroActivity
import com.obvivio.base.persistence.WeightPhotoLogPreference
import com.obvivio.base.utils.AppPreferences
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.ImageUploadValidator
import com.obvivio.base.utils.NumberFormats
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.renmeNex.sensor.data.DeviceModelEnum
import com.obvivio.renmeNex.sensor.data.DeviceStateEnum
import com.obvivio.renmeNex.sensor.data.DeviceTypeEnum
import com.obvivio.profile_units.WeightUnit
import com.obvivio.smart_scale.GarbeRioNavigator
import com.obvivio.smart_scale.GarbeRioPref
import com.obvivio.smart_scale.model.GarbeRioEnum
import com.obvivio.smart_scale.presentation.fragments.GarbeRioConnectFragment
import com.obvivio.smart_scale.presentation.fragments.GarbeRioReConnectFragment
import com.obvivio.smart_scale.presentation.fragments.GarbeRioSuccessFragment
import com.qn.device.out.QNBleBroadcastDevice
import com.qn.device.out.QNBleDevice
import com.qn.device.out.QNBleKitchenDevice
import com.qn.device.out.QNScaleData
import com.qn.device.out.QNUser
import com.qn.device.out.QNBleApi
import com.qn.device.out.QNScaleStoreData
import java.io.File
import scalelistener.ConnectionListener
import scalelistener.DiscoveryListener
import scalelistener.ScaleEventListener
import app.featureflags2.FeatureFlagPreferences
import app.sensor.model.SensorData
import app.garberio.GarbeRioActions
import bodyscale.QnUserFactory
import bodyscale.toBodyMetrics
import com.obvivio.smart_scale.presentation.utils.GarbeRioViewHelper as GarbeRioHelper
import bodyscale.GarbeRioUtils
import garberio.GarbeRioRepository
import garberio.binding.CoordinatorFrameBinding
import talsatia.TalsaTiaAnalytics

/**
 * Shared by the debug logs and the info logs, so every log line from this flow can be filtered by
 * one tag.
 */
private const val TAG = "smart_scale_debug"

/**
 * Connects a smart scale and walks the user through the measurement screens.
 */
class GarbeRioSheetActivity : Hilt_GarbeRioBaseActivity<CoordinatorFrameBinding>(),
    GarbeRioNavigator {

    /**
     * Sent with the "weighing_scale" event in onCreate. extractArguments fills it from the
     * "source" extra, and onCreate replaces it with "deeplink" when fromDeeplink is set.
     */
    private var source: String? = ""
    private var fromDeeplink = false
    /**
     * Read from the "is_demo" argument with false as the default. Together with the feature flag,
     * it decides in onCreate whether the screen stays open.
     */
    private var isDemo = false

    /**
     * Photo shown with the result. It is set from imagePath when the photo intro returns, or from
     * the processed file in onImageProcessed.
     */
    override var imageFile: File? = null
    private var dialog: AlertDialog? = null
    /**
     * Scale found by discovery. While it is non-null, checkAndConnect connects to it directly
     * instead of scanning again. It is saved in onSaveInstanceState, so a recreated activity
     * reconnects to the same scale. Its MAC is the one uploaded on activation.
     */
    private var bleDevice: QNBleDevice? = null
    /**
     * Created only after the SDK initializes successfully. Once it is non-null, connectToScaleSdk
     * skips initialization on later attempts, such as a reconnect.
     */
    private var user: QNUser? = null

    /**
     * Holds the connected flag, the last measurement, the device MAC and the activation state. The
     * connected flag decides whether checkIntroShown skips the intro.
     */
    private val pref: GarbeRioPref = GarbeRioPref.getInstance()
    /**
     * The !! makes construction fail if the app component returns no preferences. The weight unit
     * feeds both SDK user creation and the pounds branch of the unsteady-weight display.
     */
    private val userUnitsPref: AppPreferences = BaseApplication.getAppComponent().appPreferences()!!
    override var imagePath: String? = null
    /**
     * The SDK instance is looked up on the first access through scaleSdk, not when the activity is
     * constructed.
     */
    private val sdkLazy: Lazy<QNBleApi> = lazy { QNBleApi.getInstance(this) }
    /**
     * Must be assigned before the first unsteady weight arrives while the unit is pounds. That is
     * its only use, and reading it before assignment throws.
     */
    lateinit var garbeRioUseCase: GarbeRioActions
    /**
     * Creates the GarbeRioRepository view model scoped to this activity's ViewModelStore, using
     * the default factory and creation extras. It is resolved only when a first measurement
     * activates the device.
     */
    private val viewModelLazy = ViewModelLazy(
        GarbeRioRepository::class, { viewModelStore },
        { defaultViewModelProviderFactory }, { defaultViewModelCreationExtras })

    /**
     * Last screen shown. showTimeoutUi reads it so that a late timeout or disconnect does not
     * replace the success screen.
     */
    private var currentPage = GarbeRioEnum.INTRO

    private val scaleSdk: QNBleApi
        get() = sdkLazy.value

    private val viewModel: GarbeRioRepository
        get() = viewModelLazy.value

    companion object {
        /**
         * Puts the analytics source under "source", the key extractArguments reads back.
         */
        fun createIntent(context: Context?, source: String?): Intent {
            return Intent(context, GarbeRioSheetActivity::class.java)
                .apply {
                    putExtra("source", source)
                }
        }

        fun start(
            context: Context,
            source: String
        ) = context.startActivity(
            createIntent(context, source)
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 10023 is the code passed to showLocationEnablerDialog. Whatever the result, the
        // permission chain runs again, so the dialog appears again if GPS is still off.
        if (requestCode == 10023) {
            AppLogger.debug(TAG, "REQUEST_LOCATION_ENABLE - $resultCode")
            checkPermissionsAndProceed()
        } else if (requestCode == 10010) {
            // Only RESULT_OK continues the chain. Any other result shows the Bluetooth-denied
            // toast and leaves the current screen unchanged.
            if (resultCode == RESULT_OK) {
                checkPermissionsAndProceed()
            } else {
                val message = getString(R.string.bluetoothDeniedMessage)
                try {
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                    // The looper check only logs; the toast is shown either way. Exceptions from
                    // showing it are recorded instead of thrown.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        AppLogger.debug("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    ErrorLogger.recordException(e, true)
                }
            }
        } else if (23443 == requestCode) {
            // 23443 is the code launchWeightPhotoIntro uses. imageFile is rebuilt from imagePath
            // before the intro result is checked, so a saved path becomes a file even if the intro
            // was not completed.
            imagePath?.let {
                imageFile = File(it)
            }
            // Capture starts only when the intro reports "arg_intro_done". That flag is also
            // persisted, so the next launch goes straight to capture.
            if (data != null && data.getBooleanExtra("arg_intro_done", false)) {
                WeightPhotoLogPreference.getInstance().markIntroDone()
                captureImage()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super, so the opening animation is disabled, matching the zero transition
        // in finish.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        // Restores bleDevice and imagePath before anything can start a connection.
        savedInstanceState?.let {
            restoreState(it)
        }

        // Runs only if demo mode or the feature flag allows the screen. The return is needed
        // because finish does not stop the rest of onCreate from running.
        if (!GarbeRioUtils.isForDemoOrFaEnabled(isDemo, FeatureFlagPreferences.getInstance().garbeRio)) {
            ErrorLogger.logError(Exception("Smart scale not enabled"))
            finish()
            return
        }
        if (fromDeeplink) {
            source = "deeplink"
        }
        CleverTapUtils2.sendEventWithExtra(
            "weighing_scale",
            "source",
            source
        )
        checkIntroShown()
    }

    override fun onDestroy() {
        // Stops discovery and the countdown, disconnects the known scale, then clears the data and
        // connection listeners set in connectToScaleSdk, so the SDK cannot call back into a
        // destroyed activity.
        stopScaleService()
        disconnectDevice()
        scaleSdk.setBleConnectionChangeListener(null)
        scaleSdk.setDataListener(null)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only 10012 and 10022 feed this flow. 10022 is the location request sent in
        // checkPermissionsAndProceed; every other code is ignored after super.
        if (requestCode != 10012 && requestCode != 10022) {
            return
        }
        handlePermissionResult(grantResults)
    }

    override fun onReconnectRequested(fromReconnectScreen: Boolean) {
        // fromReconnectScreen is passed through. When it is true, connectToScaleSdk keeps the
        // reconnect screen instead of switching to the connect screen.
        TalsaTiaAnalytics.trackScreen("syncing_state")
        checkPermissionsAndProceed(fromReconnectScreen)
    }

    override fun extractArguments(arguments: Bundle) {
        source = arguments.getString("source")
        fromDeeplink = arguments.getBoolean("from_deeplink", false)
        // Read through DeepLinkUtils with false as the default.
        isDemo = DeepLinkUtils.getBooleanFromDeepLink(arguments, "is_demo", false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These two keys are read back by restoreState. user and currentPage are not saved, so the
        // SDK is initialized again and the screen is chosen again after recreation.
        outState.putString("image_path", imagePath)
        outState.putParcelable("ble_device", bleDevice)
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so the closing animation is also disabled.
        overridePendingTransition(0, 0)
    }

    override fun inflateBinding(): CoordinatorFrameBinding {
        return CoordinatorFrameBinding.inflate(layoutInflater)
    }

    override fun onStop() {
        // Dismissed when the activity stops, so no dialog stays attached to the window of a
        // stopped activity.
        if (dialog != null && dialog?.isShowing == true) {
            dialog?.dismiss()
        }
        super.onStop()
    }

    /**
     * To navigate to another page
     */
    override fun onPageChanged(currentPage: GarbeRioEnum) {
        // Storing the page matters: showTimeoutUi compares it with SUCCESS. onGetScaleData also
        // comes through here when a measurement arrives.
        this.currentPage = currentPage
        GarbeRioHelper.showScreen(currentPage, supportFragmentManager)
    }

    override fun onImageProcessed(file: File?, bitmap: Bitmap?) {
        super.onImageProcessed(file, bitmap)
        // A file over the upload limit returns early, leaving imageFile, imagePath and the shown
        // image unchanged. A null file skips the check and clears imageFile.
        file?.let {
            val uploadLimit =
                ImageUploadValidator.isWithinUploadLimit(this, it.absolutePath)
            if (!uploadLimit) {
                return
            }
        }
        imageFile = file
        // An existing path is kept. restoreState defaults to "", and a blank path counts as unset,
        // so it is replaced here.
        if (imagePath.isNullOrBlank()) {
            imagePath = file?.absolutePath
        }
        (supportFragmentManager.findFragmentByTag(
            "GarbeRioSuccessFragment"
        ) as? GarbeRioSuccessFragment)?.let {
            // The bitmap reaches the screen only if the success fragment is present under that tag
            // and the bitmap is non-null.
            if (bitmap != null) {
                it.setScaleImage(bitmap)
            }
        }
    }

    override fun showErrorToast() {
        super.showErrorToast()
        // Same guarded toast as the Bluetooth-denied case: exceptions are recorded, and an
        // off-main-thread call only logs.
        try {
            Toast.makeText(this, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppLogger.debug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            ErrorLogger.recordException(e, true)
        }
    }

    private fun handlePermissionResult(grantResults: IntArray) {
        // An empty result array counts as a denial, and so does any single denied permission. For
        // example, coarse location granted with fine location denied leads to the ERROR screen.
        // Only when every permission is granted does the chain run again.
        if (grantResults.isEmpty() || grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
            ErrorLogger.logError(Exception("GarbeRio checkPermissionResultAndProceed: permission not granted"))
            currentPage = GarbeRioEnum.ERROR
            GarbeRioHelper.showScreen(currentPage, supportFragmentManager)
        } else {
            checkPermissionsAndProceed()
        }
    }

    private fun checkPermissionsAndProceed(fromReconnectScreen: Boolean = false) {
        // Checks run in a fixed order: location permission, GPS, Bluetooth permissions, Bluetooth
        // enabled, then the connection. Each failed step either asks for something and returns, to
        // resume through a result callback, or shows an error screen.
        if (GarbeRioHelper.hasLocationPermission(this)) {
            AppLogger.debug(TAG, "location permission done")
            if (!GarbeRioHelper.isGpsProviderEnabled(this)) {
                GarbeRioHelper.logBluetoothState(this, "isLocationTurnedOn")
                GarbeRioHelper.showLocationEnablerDialog(
                    this,
                    10023
                )
                return
            }
            // A true result stops the chain here. It continues only when this method is called
            // again.
            if (GarbeRioHelper.checkAndRequestBluetoothPermissions(this)) {
                GarbeRioHelper.logBluetoothState(this, "checkAndShowBLEPermissionIfRequired")
                return
            }
            if (GarbeRioHelper.isBluetoothEnabled(this)) {
                AppLogger.debug(TAG, "bluetooth permission done")
            } else {
                showBluetoothError()
                return
            }
            connectToScaleSdk(fromReconnectScreen)
        } else {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ), 10022
            )
        }
    }

    private fun connectToScaleSdk(fromReconnectScreen: Boolean) {
        GarbeRioHelper.logBluetoothState(this, "connectToScaleSdk")
        // A reconnect keeps the screen it was started from. Any other caller switches to the
        // connect screen first.
        if (!fromReconnectScreen) {
            AppLogger.debug(TAG, "connectToScaleSdk granted")
            currentPage = GarbeRioEnum.CONNECT
            GarbeRioHelper.showScreen(currentPage, supportFragmentManager)
        }
        // A non-null user means the SDK is already initialized, so the flow goes straight to
        // discovery or connection.
        if (user != null) {
            ErrorLogger.logInfo("GarbeRio reconnect device", TAG, true)
            checkAndConnect()
        } else {
            AppLogger.debug(TAG, "Initializing SDK")
            QnUserFactory.initWithKey(scaleSdk) { errorCode, desc ->
                ErrorLogger.logInfo("GarbeRio Init Result: $errorCode, $desc", TAG, true)
                // A non-zero code means initialization failed. Discovery and the countdown are
                // stopped, and the error screen is chosen.
                if (errorCode != 0) {
                    stopScaleService()
                    showConnectionError()
                    return@initWithKey
                }
                user = QnUserFactory
                    .createUser(scaleSdk, userUnitsPref) { errorCode1, desc1 ->
                        ErrorLogger.logInfo("GarbeRio BuildUser Result: $errorCode1, $desc1", TAG, true)
                    }
                AppLogger.debug(TAG, "startScanning")
                // The listeners are registered before checkAndConnect, so measurement and
                // connection callbacks from this attempt reach them.
                scaleSdk.setDataListener(scaleListener)
                scaleSdk.setBleConnectionChangeListener(connectionListener)
                checkAndConnect()
            }
        }
    }

    private fun checkAndConnect() {
        GarbeRioHelper.logBluetoothState(this, "checkAndConnect")
        // A known scale, restored or found earlier, is connected directly. Otherwise a new scan
        // starts.
        if (bleDevice == null) {
            startDiscovery()
        } else {
            connectDevice()
        }
    }

    private fun connectDevice() {
        // Local copies let the non-null checks smart-cast for the SDK call.
        val currentDevice = bleDevice
        val currentUser = user
        // A missing user is only logged. A missing device is logged and starts discovery again. If
        // both are missing, both actions happen.
        if (currentDevice == null || currentUser == null) {
            if (user == null) {
                ErrorLogger.logError(Exception("GarbeRio onDeviceDiscover: no user"))
            }
            if (bleDevice == null) {
                ErrorLogger.logError(Exception("GarbeRio onDeviceDiscover: no device"))
                startDiscovery()
            }
            return
        }
        // Stopping discovery also cancels the countdown, so no timeout runs during the connection
        // itself. A later loss is reported through onDisconnected.
        stopScaleService()
        scaleSdk.connectDevice(currentDevice, currentUser) { errorCode, desc ->
            ErrorLogger.logInfo("GarbeRio Connect Device: $errorCode, $desc", TAG, true)
            if (errorCode != 0) {
                showConnectionError()
            }
        }
    }

    private fun checkIntroShown() {
        // The flag is set by the first successful measurement, so later launches skip the intro
        // and go straight to the permission chain.
        if (pref.isGarbeRioConnected) {
            checkPermissionsAndProceed(false)
        } else {
            currentPage = GarbeRioEnum.INTRO
            GarbeRioHelper.showScreen(currentPage, supportFragmentManager)
        }
    }

    private fun showBluetoothError() {
        AppLogger.debug(TAG, "turn on bluetooth")
        GarbeRioHelper.logBluetoothState(this, "onBluetoothNotEnabled")
        currentPage = GarbeRioEnum.BLUETOOTH_ERROR
        GarbeRioHelper.showScreen(currentPage, supportFragmentManager)
    }

    private fun restoreState(savedInstanceState: Bundle) {
        // With the "" default, a missing key gives a blank path rather than null.
        imagePath = savedInstanceState.getString("image_path", "")
        // From API 33 the typed getParcelable is used; older versions use the untyped call.
        bleDevice = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            savedInstanceState.getParcelable("ble_device", QNBleDevice::class.java)
        } else {
            savedInstanceState.getParcelable("ble_device")
        }
    }

    private fun showConnectionError() {
        // Bluetooth being off takes priority over the generic error, and in that case no failure
        // is tracked.
        if (!GarbeRioHelper.isBluetoothEnabled(this)) {
            showBluetoothError()
        } else {
            GarbeRioHelper.logBluetoothState(this, "onConnectionFailed")
            ErrorLogger.logError(Exception("GarbeRio show error ui"))
            TalsaTiaAnalytics.trackSyncStatus("failure")
            currentPage = GarbeRioEnum.ERROR
            GarbeRioHelper.showScreen(currentPage, supportFragmentManager)
        }
    }

    /**
     * Runs 25 seconds with one-second ticks that do nothing; only onFinish matters. startDiscovery
     * starts it and stopScaleService cancels it.
     */
    private val connectionTimer: CountDownTimer =
        object : CountDownTimer(25000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                // Exceptions are caught so a failure while switching screens is logged instead of
                // escaping the timer callback.
                try {
                    ErrorLogger.logError(Exception("GarbeRio connectionTimer timed out"))
                    stopScaleService()
                    showTimeoutUi()
                } catch (e: Throwable) {
                    ErrorLogger.logError(e)
                }
            }
        }

    private fun showTimeoutUi() {
        // Called by the countdown and by onDisconnected. The SUCCESS check leaves the result on
        // screen when the scale disconnects after sending its data.
        if (currentPage == GarbeRioEnum.SUCCESS) {
            return
        }
        if (!GarbeRioHelper.isBluetoothEnabled(this)) {
            showBluetoothError()
        } else {
            GarbeRioHelper.logBluetoothState(this, "showTimeOutUi")
            ErrorLogger.logError(Exception("GarbeRio show timeout ui"))
            currentPage = GarbeRioEnum.TIMEOUT_SCALE
            GarbeRioHelper.showScreen(currentPage, supportFragmentManager)
        }
    }

    private fun startDiscovery() {
        try {
            // The countdown starts before the scan, so the 25 seconds cover both scanning and
            // waiting for a device.
            connectionTimer.start()
            // The discovery listener is set before the scan starts, so the first onDeviceDiscover
            // is not missed.
            scaleSdk.setBleDeviceDiscoveryListener(discoveryListener)
            scaleSdk.startBleDeviceDiscovery { errorCode, desc ->
                ErrorLogger.logInfo("GarbeRio Ble Discovery Result: $errorCode, $desc", TAG, true)
                // A non-zero code means the scan did not start. Discovery and the countdown are
                // stopped, and the error screen is chosen.
                if (errorCode != 0) {
                    stopScaleService()
                    showConnectionError()
                }
            }
        } catch (e: Throwable) {
            ErrorLogger.logError(e)
        }
    }

    private fun stopScaleService() {
        // Called from connectDevice, the error paths, the countdown and onDestroy. Removing the
        // discovery listener means no further found device changes bleDevice. Cancelling the
        // countdown keeps it from showing the timeout screen later.
        try {
            AppLogger.debug(TAG, "stopGarbeRioService")
            scaleSdk.stopBleDeviceDiscovery { errorCode, desc ->
                ErrorLogger.logInfo("GarbeRio Stop Ble: $errorCode, $desc", TAG, true)
            }
            scaleSdk.setBleDeviceDiscoveryListener(null)
            connectionTimer.cancel()
        } catch (e: Throwable) {
            ErrorLogger.logError(e)
        }
    }

    private fun disconnectDevice() {
        // Does nothing when no scale was found or restored.
        bleDevice?.let {
            scaleSdk.disconnectDevice(it) { errorCode, desc ->
                AppLogger.debug(
                    TAG,
                    "GarbeRio disconnect device: $errorCode : $desc"
                )
            }
        }
    }

    /**
     * Only onGetScaleData and onGetUnsteadyWeight drive the screens; the other callbacks log or
     * are empty.
     */
    private val scaleListener = object : ScaleEventListener {

        override fun onScaleStateChange(device: QNBleDevice?, state: Int) {
            AppLogger.debug(TAG, "GarbeRio onScaleStateChange: $state")
        }

        override fun onUserInfo(userId: String?, info: String?) {}

        override fun onDeviceMode(device: QNBleDevice?, mode: Int) {}

        override fun onSnRelated(value: String?) {}

        override fun onGetScaleData(device: QNBleDevice?, scaleData: QNScaleData?) {
            ErrorLogger.logInfo("GarbeRio onGetScaleData: ${scaleData?.scaleItems?.size}", TAG, true)
            // A null result or one with zero items leads to the ERROR screen with a failure
            // tracked. Nothing is saved in that case.
            if (scaleData == null || scaleData.scaleItems.size < 1) {
                ErrorLogger.logError(Exception("GarbeRio onGetScaleData failure: ${scaleData?.scaleItems?.size}"))
                TalsaTiaAnalytics.trackSyncStatus("failure")
                currentPage = GarbeRioEnum.ERROR
                GarbeRioHelper.showScreen(currentPage, supportFragmentManager)
                return
            }

            // The MAC comes from the callback's device and may be null; it is passed to
            // toBodyMetrics as is.
            val mac = device?.mac
            val bodyMetrics = scaleData.toBodyMetrics(mac)
            // The measurement and the connected flag are saved before any screen change. The flag
            // makes the next launch skip the intro.
            pref.setGarbeRioDataObject(bodyMetrics).applyChanges()
            pref.setGarbeRioConnected().applyChanges()

            // Activation happens once: only while the state is NOT_RECEIVED and bleDevice has a
            // MAC. It uses bleDevice's MAC, not the callback's.
            if (pref.deviceState == DeviceStateEnum.NOT_RECEIVED) {
                val deviceMac = bleDevice?.mac
                if (deviceMac != null) {
                    pref.setDeviceState(DeviceStateEnum.ACTIVATED.state).applyChanges()
                    viewModel.uploadSensorData(SensorData(deviceMac, DeviceTypeEnum.WEIGHING_SCALE.value, DeviceModelEnum.LIFETRON.value, DeviceStateEnum.ACTIVATED.state))
                }
            }

            // Once currentPage is SUCCESS, later timeouts and disconnects leave the screen as it
            // is.
            onPageChanged(GarbeRioEnum.SUCCESS)
            TalsaTiaAnalytics.trackSyncStatus("success")
        }

        override fun onGetUnsteadyWeight(device: QNBleDevice?, weight: Double) {
            AppLogger.debug(TAG, "GarbeRio onGetUnsteadyWeight: $weight")
            // Formats with exactly two fraction digits, so 72.5 becomes 72.50 in the format's
            // notation. For pounds, that string is passed on to garbeRioUseCase.formatWeight.
            val unsteadyWeight = NumberFormats.getFormat().apply {
                minimumFractionDigits = 2
                maximumFractionDigits = 2
            }
                .run {
                    val formattedWeight = format(weight)
                    if (userUnitsPref.weightUnit == WeightUnit.POUNDS) {
                        garbeRioUseCase.formatWeight(formattedWeight)
                    } else {
                        formattedWeight
                    }
                }
            val connectFrag =
                supportFragmentManager.findFragmentByTag("SmartScaleConnectFragment") as GarbeRioConnectFragment?
            val reConnectFrag =
                supportFragmentManager.findFragmentByTag("SmartScaleReConnectFragment") as GarbeRioReConnectFragment?
            if (connectFrag?.isVisible == true) {
                connectFrag.updateWeight(unsteadyWeight)
            } else if (reConnectFrag?.isVisible == true) {
                reConnectFrag.updateWeight(unsteadyWeight)
            }
        }

        override fun onReadSnComplete(device: QNBleDevice?, serialNumber: String?) {
            AppLogger.debug(TAG, "GarbeRio readSnComplete: $serialNumber")
        }

        override fun onScaleEventChange(device: QNBleDevice?, state: Int) {
            AppLogger.debug(TAG, "GarbeRio onScaleEventChange: $state")
        }

        override fun onScaleStatus(device: QNBleDevice?, status: Int, enabled: Boolean) {}

        override fun onUserResult(userId: String?, success: Boolean) {}

        override fun onGetElectric(device: QNBleDevice?, state: Int) {
            AppLogger.debug(TAG, "GarbeRio onGetElectric: $state")
        }

        override fun onGetStoredScale(
            device: QNBleDevice?,
            list: MutableList<QNScaleStoreData>?
        ) {
            AppLogger.debug(TAG, "GarbeRio onGetStoredScale: ${list?.size}")
        }
    }

    private val discoveryListener = object : DiscoveryListener {
        override fun onStartScan() {
            AppLogger.debug(TAG, "GarbeRio onStartScan")
        }

        override fun onStopScan() {
            AppLogger.debug(TAG, "GarbeRio onStopScan")
        }

        override fun onDeviceDiscover(qnBleDevice: QNBleDevice) {
            ErrorLogger.logInfo("GarbeRio onDeviceDiscover", TAG, true)
            // Each discovered device replaces bleDevice and the stored MAC.
            bleDevice = qnBleDevice
            bleDevice?.mac?.let { pref.setDeviceMacAddress(it).applyChanges() }
            // Connection starts 500 ms later through rootView. The isDestroyed check skips it if
            // the activity has gone in the meantime.
            rootView.postDelayed({
                try {
                    if (!isDestroyed) {
                        connectDevice()
                    }
                } catch (e: Exception) {
                }
            }, 500)
        }

        override fun onBroadcastDiscover(qnBleBroadcastDevice: QNBleBroadcastDevice) {}

        override fun onKitchenDiscover(qnBleKitchenDevice: QNBleKitchenDevice) {}

        override fun onScanFail(errorCode: Int) {
            ErrorLogger.logInfo("GarbeRio onScanFail: $errorCode", TAG, true)
            // Only the error screen is chosen here; discovery and the countdown are not stopped in
            // this path.
            showConnectionError()
        }
    }

    private val connectionListener = object : ConnectionListener {
        override fun onConnected(qnBleDevice: QNBleDevice) {
            AppLogger.debug(TAG, "GarbeRio onConnected")
        }

        override fun onConnecting(qnBleDevice: QNBleDevice) {
            AppLogger.debug(TAG, "GarbeRio onConnecting")
        }

        override fun onDisconnected(qnBleDevice: QNBleDevice) {
            AppLogger.debug(TAG, "GarbeRio onDisconnected")
            // Shows the timeout or Bluetooth screen, unless the success screen is already showing.
            showTimeoutUi()
        }

        override fun onDisconnecting(qnBleDevice: QNBleDevice) {
            AppLogger.debug(TAG, "GarbeRio onDisconnecting")
        }

        override fun onConnectError(qnBleDevice: QNBleDevice, errorCode: Int) {
            ErrorLogger.logInfo("GarbeRio onConnectError", TAG, true)
            // Shows the Bluetooth screen if Bluetooth is off, otherwise the generic error screen.
            showConnectionError()
        }

        override fun onServiceSearchComplete(qnBleDevice: QNBleDevice) {
            AppLogger.debug(TAG, "GarbeRio onServiceSearchComplete")
        }

        override fun onStartInteracting(device: QNBleDevice?) {
            AppLogger.debug(TAG, "GarbeRio onStartInteracting")
        }
    }

    fun launchWeightPhotoIntro() {
        // Once the intro has been completed, capture starts directly. Otherwise the intro is
        // launched with 23443, and its result is handled in onActivityResult.
        if (WeightPhotoLogPreference.getInstance().isIntroDone) {
            captureImage()
        } else {
            val intent = WeightPhotoLogIntroActivity.createIntent(this)!!
            startActivityForResult(intent, 23443)
        }
    }
}
