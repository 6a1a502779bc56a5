/*
 * Lists the step-tracking apps and devices a user can link, and sends a tap on a row to that
 * tracker's connect or manage flow. Rows are built from connection state in LocalUtils and from
 * feature flags. They are stacked into one ConcatAdapter with a Google Fit switch banner and a
 * single "did not find your device" row. The connect flows hand off to other activities,
 * permission requests and a device-name dialog, and their results come back as EventBus events,
 * which arrive only between onStart and onStop. The googleFitPending and shouldFetchProfileExtras
 * flags carry state from a tap to the later event or lifecycle callback that completes it.
 */
package com.obvivio.basic.stepstrack

import androidx.recyclerview.widget.ConcatAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.BaseUtils as AppUtils
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.basic.BaseActivity
import com.obvivio.basic.R
import com.obvivio.basic.activities.ApiClientActivity
import com.obvivio.basic.activities.FitbitConnectActivity
import com.obvivio.basic.activities.GarminConnectActivity
import com.obvivio.basic.activities.GoogleFitConnectActivity
import com.obvivio.basic.activities.WebViewActivityv2
import com.obvivio.basic.models.AppsAndDevices
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.rest.ApiUrls
import com.obvivio.basic.rest.User
import com.obvivio.basic.s_health.SamsungHealthConnectActivity
import com.obvivio.basic.services.WorkoutLogSyncIntentService
import com.obvivio.basic.utils.ActivityTracker
import com.obvivio.basic.utils.GoogleFitUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.LocalUtils
import com.obvivio.basic.utils.ProfileExtrasHelper
import com.obvivio.basic.utils.StepsUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.healthconnect.domain.HealthConnectAnalytics
import com.obvivio.healthconnect.domain.model.HealthConnectStatus
import com.obvivio.healthconnect.presentation.activity.HealthConnectConnectActivity
import com.obvivio.healthconnect.presentation.viewModel.HealthConnectConnectionViewModel
import app.binding3.DividedRowBinding
import databinding.RecyclerViewBinding
import app.webpage.DeviceNameDialog
import app.webpage.ProgressDialogFragment
import events.DeviceRequestEvent
import events.ProgressEvent
import app.ui.events.SyncCompletedEvent
import app.featureflags2.FeatureFlagPreferences
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.schedule.GrantState
import retrofit2.Response
import com.obvivio.basic.s_health.SHealthConnectedEvent
import shealth.SHealthConnector
import com.obvivio.base.R as BaseR
import com.obvivio.base.utils.R as BaseUtilsR
import fitness.R as FitnessR
import healthconnect.R as HealthConnectR

class AppsDevicesFragment : BaseBindingFragment<RecyclerViewBinding>(), View.OnClickListener {

    /**
     * Scoped to the host activity, so the rows, the click gating and the Health Connect flow all
     * read the same connection status that onStart refreshes.
     */
    private val healthConnectViewModel: HealthConnectConnectionViewModel by activityViewModels()

    /**
     * These capacities only size the backing arrays. populateTrackers clears and refills the
     * tracker list, so its final length depends on which flags are on.
     */
    private val trackerItems = ArrayList<AppsAndDevices>(2)
    private val deviceItems = ArrayList<AppsAndDevices>(5)
    private val adapter = ConcatAdapter()
    private val localUtils = LocalUtils.getInstance()
    /**
     * Created lazily on first use, so the flag preferences are not touched until views are built
     * or a row is tapped.
     */
    private val trackerManager by lazy { FeatureFlagPreferences.getInstance() }
    private lateinit var apiClientActivity: ApiClientActivity
    /**
     * Set while a Google Fit connect is in progress. The GrantState handler consumes it after a
     * permission request, and the SyncCompletedEvent handler uses it to decide whether to leave
     * for the steps summary.
     */
    private var googleFitPending: Boolean = false
    /**
     * When true, a finished Google Fit sync or a Samsung Health connection closes this screen and
     * opens the steps summary.
     */
    private var isAppsDevicesPage: Boolean = false
    private var source: String? = null
    private var syncHelper: SHealthConnector? = null

    private var connectSheet: DeviceNameDialog? = null
    private var progressDialog: ProgressDialogFragment? = null
    /**
     * Set when a tracker web view is opened. The next onStart clears it and refetches profile
     * extras once, so returning from the web flow picks up the new tracker state.
     */
    private var shouldFetchProfileExtras: Boolean = false


    /**
     * A missing page flag defaults to false, and a missing source stays null, which later keeps
     * track_source out of the analytics map.
     */
    override fun readArguments(extras: Bundle) {
        isAppsDevicesPage = extras.getBoolean(IS_APPS_DEVICES_PAGE, false)
        source = extras.getString(SOURCE)
    }

    /**
     * Nothing is attached if the fragment has no activity yet. Child adapter order sets on-screen
     * order: trackers, devices, Google Fit banner, then the "did not find" row.
     */
    override fun initViews() {
        populateTrackers()
        val activity = activity
        if (activity != null) {
            val trackerAdapter = AppsAdapter(
                activity, localUtils, trackerItems, true,
                ::onTrackerItemClicked,
                healthConnectViewModel,
                isAppsDevicesPage
            )
            adapter.addAdapter(trackerAdapter)

            val deviceAdapter = AppsAdapter(
                activity, localUtils, deviceItems, false,
                ::onTrackerItemClicked,
                healthConnectViewModel,
                isAppsDevicesPage

            )
            adapter.addAdapter(deviceAdapter)
            // The banner appears only when Google Fit is neither connected nor offered as a row
            // and the banner flag is on. For example, Google Fit not connected, googleFit flag off
            // and banner flag on gives true.
            val showGoogleFitHeader: Boolean =
                !localUtils.isGoogleFitConnected && !trackerManager.googleFit && trackerManager.googleFitSwitchBanner
            val headerAdapter = BannerAdapter(
                activity,
                showGoogleFitHeader,
                getString(R.string.gfit_switch_top_banner),
                BaseR.drawable.ic_info,
                isAppsDevicesPage
            )
            adapter.addAdapter(headerAdapter)

            // The fragment itself is the click listener, so a tap on this row reaches onClick.
            val didNotFindAdapter = DidNotFindDeviceAdapter(activity, this)
            adapter.addAdapter(didNotFindAdapter)
            binding.list.adapter = adapter

        }
    }

    /**
     * Both lists are cleared first, so calling this again does not duplicate rows. Health Connect
     * and Fitbit are always added. Google Fit, Samsung Health and Garmin depend on connection
     * state or preferences, and the order added is the order shown.
     */
    private fun populateTrackers() {
        trackerItems.clear()
        deviceItems.clear()
        trackerItems.add(
            AppsAndDevices(
                getString(HealthConnectR.string.name_health_connect),
                HealthConnectR.drawable.health_connect_icon,
                false,
                localUtils.isHealthConnectConnected,
                ActivityTracker.HEALTH_CONNECT
            )
        )

        // Google Fit stays listed for a user who is already connected even when the flag that
        // offers it is off.
        if (localUtils.isGoogleFitConnected || trackerManager.googleFit) {
            trackerItems.add(
                AppsAndDevices(
                    getString(R.string.google_fit),
                    FitnessR.drawable.g_fit,
                    false,
                    localUtils.isGoogleFitConnected,
                    ActivityTracker.GOOGLE_FIT,
                    isGoogleFitBannerEnabled = trackerManager.googleFitSwitchBanner,
                    bannerIcon = BaseR.drawable.ic_info
                )
            )
        }
        val hmePref = HmePref.getInstance()
        if (hmePref.isSamsungHealthEnabled) {
            trackerItems.add(
                AppsAndDevices(
                    getString(R.string.samsung_health),
                    R.drawable.ic_samsung_health,
                    false,
                    localUtils.isSHealthConnected,
                    ActivityTracker.S_HEALTH
                )
            )
        }

        trackerItems.add(
            AppsAndDevices(
                getString(R.string.name_fitbit),
                R.drawable.ic_fitbit,
                false, localUtils.isFitBitConnected,
                ActivityTracker.FITBIT
            )
        )

        // The cast needs the host to be an AppCompatActivity. The connector made here is the one
        // released in onDestroy.
        syncHelper = SHealthConnector(activity as AppCompatActivity)

        if (hmePref.isGarminEnabled) {
            trackerItems.add(
                AppsAndDevices(
                    getString(R.string.name_garmin),
                    R.drawable.ic_garmin,
                    false,
                    localUtils.isGarminConnected, ActivityTracker.GARMIN
                )
            )
        }
    }

    /**
     * If the host is not an ApiClientActivity, the cast failure is only logged and the lateinit
     * field stays unset.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            apiClientActivity = context as ApiClientActivity
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Only the content layout of the "did not find" row opens the device-name dialog. Its result
     * returns as a DeviceRequestEvent.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.content_layout) {
            connectSheet = DeviceNameDialog()
            FragmentUtils.showAppCompatDialog(
                childFragmentManager,
                connectSheet, DeviceNameDialog::class.java.name
            )
        }
    }

    /**
     * The tracked progress dialog is dismissed before the Samsung Health connector is released and
     * the fragment is torn down.
     */
    override fun onDestroy() {
        dismissProgressDialog()
        syncHelper?.onDestroy()
        super.onDestroy()
    }

    /**
     * POSTING runs on whatever thread posted the event, so the request setup here runs on that
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: DeviceRequestEvent) {
        if (!isSafeToUpdateUi()) {
            return
        }
        submitDeviceRequest(event.requestDeviceName)
    }

    /**
     * Delivered after a permission request. A grant while a Google Fit connect is pending starts
     * the tracker connection. The pending flag is then cleared whether or not the grant succeeded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(grantState: GrantState) {
        if (!isSafeToUpdateUi()) {
            return
        }
        if (googleFitPending) {
            if (grantState.isGranted) {
                connectGoogleFitTracker()
            }
            if (googleFitPending) {
                googleFitPending = false
            }
        }
    }

    /**
     * Rebinds every row in all child adapters when the screen returns to the foreground.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        adapter.notifyDataSetChanged()
    }

    /**
     * Registering here pairs with unregistering in onStop, so events are only handled while the
     * fragment is started.
     */
    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
        if (shouldFetchProfileExtras) {
            shouldFetchProfileExtras = false
            ProfileExtrasHelper.fetchProfileExtrasAsync()
        }
        // Refreshes the shared view model with the stored Health Connect state, so its status is
        // current before a row is tapped.
        healthConnectViewModel.refreshConnectionState(localUtils.isHealthConnectConnected)
    }

    override fun onStop() {
        try {
            // The device-name dialog is closed on stop. Dismiss failures are logged rather than
            // thrown.
            if (connectSheet?.isAdded == true) {
                connectSheet?.dismiss()
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }

        EventBusHelper.unregister(this)
        super.onStop()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RecyclerViewBinding {
        return RecyclerViewBinding.inflate(inflater, container, false)
    }

    private fun dismissProgressDialog() {
        try {
            progressDialog?.dismiss()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * If Google Fit is missing, sends an analytics event and opens its Play Store page, with a
     * fallback message when the store cannot be opened. Otherwise it opens
     * ConnectGoogleFitActivity.
     */
    private fun openGoogleFitSetup() {
        if (!StepsUtils.isGoogleFitInstalled(context)) {
            CleverTapUtils.sendEventWithExtra("apps_and_devices", "user_action", "install_google_fit")
            AppUtils.startActivitySafely(
                requireContext(),
                AppUtils.getPlayStoreIntent("com.google.android.apps.fitness"),
                requireContext().getString(R.string.play_store_not_available)
            )
        } else {
            requireContext().startActivity(Intent(context, ConnectGoogleFitActivity::class.java))
        }
    }

    /**
     * The cast requires an ApiClientActivity host. The result is delivered through
     * onGoogleFitConnectResult.
     */
    private fun connectGoogleFitTracker() {
        GoogleFitUtils.connectGoogleFitTracker(activity as ApiClientActivity) { b -> onGoogleFitConnectResult(b) }
    }

    /**
     * A successful connect sets googleFitPending again. A later SyncCompletedEvent on the
     * apps-and-devices page can then route to the summary.
     */
    private fun onGoogleFitConnectResult(b: Boolean) {
        if (!b) {
            return
        }
        googleFitPending = true
    }

    /**
     * Any previous tracked dialog is dismissed first, so at most one instance is held in
     * progressDialog.
     */
    private fun showProgressDialog() {
        dismissProgressDialog()
        progressDialog = ProgressDialogFragment()
        progressDialog?.let {
            FragmentUtils.showDialogFragment(
                childFragmentManager,
                it,
                ProgressDialogFragment::class.java.name
            )
        }
    }

    /**
     * Row taps pass here only if some tracker is already connected, the row is Health Connect, or
     * Health Connect is not enabled. For example, with nothing connected and Health Connect
     * enabled, a Fitbit tap shows the "disconnect other sources" toast instead.
     */
    private fun onTrackerItemClicked(tracker: ActivityTracker) {
        if (localUtils.isAnyActivityTrackerConnected || tracker == ActivityTracker.HEALTH_CONNECT || !healthConnectViewModel.isEnabled()) {
            when (tracker) {
                ActivityTracker.GOOGLE_FIT -> connectGoogleFit()
                ActivityTracker.FITBIT -> connectFitbit()
                ActivityTracker.S_HEALTH -> connectSamsungHealth()
                ActivityTracker.GARMIN -> connectGarmin()
                ActivityTracker.HEALTH_CONNECT -> connectHealthConnect()
                else -> Unit
            }
        } else {
            requireContext().showToast(BaseUtilsR.string.disconnect_other_sources)
        }
    }

    /**
     * Fitbit, Garmin and Google Fit follow one pattern. If this tracker is connected, its manage
     * screen opens. If another tracker is connected, a progress dialog is shown and nothing else
     * happens. Otherwise a connect event is sent and the connect flow starts.
     */
    private fun connectFitbit() {
        if (localUtils.isFitBitConnected) {
            startActivity(Intent(activity, FitbitConnectActivity::class.java))
            return
        }

        if (localUtils.isAnyActivityTrackerConnected) {
            showProgressDialog()
            return
        }
        // The tracker_type value sent here is also passed to the web view as its analytics value.
        sendConnectEvent("Fitbit")
        openTrackerWebView(ApiUrls().fitbitConnectURL, getString(R.string.connect_fitbit_device), "Fitbit")
    }

    private fun connectGarmin() {
        if (localUtils.isGarminConnected) {
            startActivity(Intent(activity, GarminConnectActivity::class.java))
            return
        }

        if (localUtils.isAnyActivityTrackerConnected) {
            showProgressDialog()
            return
        }
        sendConnectEvent("Garmin")
        openTrackerWebView(ApiUrls().garminConnectURL, getString(R.string.connect_garmin_device), "Garmin")
    }

    /**
     * Once the troubleshoot flag check is passed, googleFitPending is set before the permission
     * check. Both paths, connecting now or waiting for a GrantState, can then finish the flow.
     */
    private fun connectGoogleFit() {
        if (localUtils.isGoogleFitConnected) {
            startActivity(Intent(activity, GoogleFitConnectActivity::class.java))
            return
        }

        if (localUtils.isAnyActivityTrackerConnected) {
            showProgressDialog()
            return
        }
        sendConnectEvent("Google_Fit")

        // With the troubleshoot flag on, the user goes to the install or setup screen and no
        // pending state is set.
        if (FeatureFlagPreferences.getInstance().gfitTroubleshootEnabled) {
            openGoogleFitSetup()
            return
        }
        googleFitPending = true
        // With permissions already granted, the connect starts at once. Otherwise location
        // permissions are requested and the GrantState event resumes the flow. A host that is not
        // a BaseActivity just returns, leaving the pending flag set.
        if (GoogleFitUtils.isGFitPermissionsGranted(requireContext())) {
            connectGoogleFitTracker()
        } else {
            (requireActivity() as? BaseActivity)?.requestLocationPermissions(false, true) ?: return
        }
    }

    /**
     * A connected Health Connect opens its screen directly. Otherwise the action depends on the
     * view model's status: connect screen, install or update in the store, a toast, or permission
     * settings. Each branch sends its own analytics event tagged "steps".
     */
    private fun connectHealthConnect() {
        if (localUtils.isHealthConnectConnected) {
            HealthConnectConnectActivity.start(requireContext())
            return
        }

        if (localUtils.isAnyActivityTrackerConnected) {
            showProgressDialog()
            return
        }
        val healthConnectStatus = healthConnectViewModel.currentStatus
        when (healthConnectStatus) {
            HealthConnectStatus.INSTALLED -> {
                HealthConnectConnectActivity.start(requireContext())
                HealthConnectAnalytics.trackConnectClick("steps")
            }
            HealthConnectStatus.NOT_INSTALLED -> {
                healthConnectViewModel.openHealthConnectApp(requireContext())
                HealthConnectAnalytics.trackInstallClick("steps")
            }
            HealthConnectStatus.NOT_SUPPORTED -> {
                requireContext().showToast(HealthConnectR.string.device_not_supported_health_connect)
                HealthConnectAnalytics.trackNotSupportedClick("steps")
            }
            HealthConnectStatus.INSTALLED_UPDATE_REQUIRED -> {
                healthConnectViewModel.openHealthConnectApp(requireContext())
                HealthConnectAnalytics.trackInstallClick("steps")
            }
            HealthConnectStatus.SCREEN_LOCK_DISABLED -> {
                healthConnectViewModel.openPermissionSettings(requireContext())
                HealthConnectAnalytics.trackScreenLockClick("steps")
            }
        }
        // Reached after every status branch, including the not-supported toast, so a connect event
        // is sent for each attempt that gets past the early returns.
        sendConnectEvent("HealthConnect")
    }

    /**
     * Unlike the other trackers, the installed-package check comes before the other-tracker check.
     * This path sends no connect analytics event.
     */
    private fun connectSamsungHealth() {
        if (localUtils.isSHealthConnected) {
            startActivity(Intent(activity, SamsungHealthConnectActivity::class.java))
            return
        }

        if (!AppUtils.isPackageInstalled("com.sec.android.app.shealth")) {
            ObvivioUtils.launchMarketPage(activity, "com.sec.android.app.shealth")
            return
        }

        // This dialog is a new instance that is not stored in progressDialog, so
        // dismissProgressDialog and onDestroy do not close it.
        if (localUtils.isAnyActivityTrackerConnected) {
            ProgressDialogFragment().show(
                childFragmentManager,
                ProgressDialogFragment::class.java.name
            )
        } else {
            // The current network availability is passed to the connector. A successful connection
            // is reported back as SHealthConnectedEvent.
            syncHelper?.connect(WorkoutLogSyncIntentService.isNetworkAvailable())
        }
    }

    /**
     * Marks that profile extras must be refetched on the next onStart, then opens the web flow
     * with its exit URL handling.
     */
    private fun openTrackerWebView(url: String, title: String, analyticsValue: String) {
        shouldFetchProfileExtras = true
        WebViewActivityv2.startWithExitUrl(requireContext(), title, url, null, analyticsValue)
    }

    private fun submitDeviceRequest(feedback: String) {
        // An empty name shows a prompt and sends nothing. A name of only spaces is not empty and
        // is still submitted.
        if (TextUtils.isEmpty(feedback)) {
            ToastUtils.showMessage(getString(R.string.tracker_not_provided))
            return
        } else {
            showProgressDialog("", getString(R.string.please_wait), false)

            // The request body is a single "feedback" entry holding the typed device name.
            val feedbackMap = HashMap<String, String>(1)
            feedbackMap["feedback"] = feedback
            User.postUserDeviceRequest(feedbackMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserverAdapter<Response<Void>>() {
                    // Both callbacks check that the UI is still usable before touching the dialog,
                    // since the response can arrive after the fragment has gone.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (!isSafeToUpdateUi()) {
                            return
                        }
                        hideProgressDialog()
                    }

                    override fun onSuccess(response: Response<Void>) {
                        super.onSuccess(response)
                        if (!isSafeToUpdateUi()) {
                            return
                        }
                        hideProgressDialog()
                        // A non-2xx response is not an error here. Its body is parsed and the
                        // server's message is shown as a toast.
                        if (response.isSuccessful) {
                            ToastUtils.showMessage(R.string.wnt_we_will_try_to_add_this)
                        } else {
                            val error = ApiErrorUtils.parseErrorBody(response)
                            requireContext().showToast(ApiErrorUtils.getErrorMessage(response, error))
                        }
                    }
                })
        }
    }

    /**
     * Builds the apps_and_devices event. With a null source the map holds only user_action and
     * tracker_type. With a source, track_source is added as a third entry.
     */
    private fun sendConnectEvent(trackerValue: String) {
        val properties = HashMap<String, Any>(3)
        source?.let {
            properties["track_source"] = it
        }
        properties["user_action"] = "connect"
        properties["tracker_type"] = trackerValue
        CleverTapUtils.sendEventWithMap("apps_and_devices", properties)
    }

    // Shows a short toast and logs when called off the main thread
    private fun Context.showToast(messageRes: Int) {
        try {
            Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.reportException(e, true)
        }
    }

    /**
     * Same as the resource overload, but takes text such as a parsed server error message.
     */
    private fun Context.showToast(message: CharSequence?) {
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
     * The constructor is private so holders are built only through create, which attaches the
     * click listener once per holder.
     */
    private class DidNotFindDeviceViewHolder private constructor(val binding: DividedRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun create(
                inflater: LayoutInflater,
                parent: ViewGroup,
                didNotFindDeviceClickListener: View.OnClickListener
            ): DidNotFindDeviceViewHolder {
                val binding = DividedRowBinding.inflate(inflater, parent, false)
                val didNotFindDeviceViewHolder = DidNotFindDeviceViewHolder(binding)
                didNotFindDeviceViewHolder.binding.contentLayout.setOnClickListener(
                    didNotFindDeviceClickListener
                )
                return didNotFindDeviceViewHolder
            }
        }
    }

    /**
     * Supplies the single "did not find your device" row. Its content is fixed by the layout, so
     * binding does nothing.
     */
    private class DidNotFindDeviceAdapter(context: Context, private val didNotFindDeviceClickListener: View.OnClickListener) :
        RecyclerView.Adapter<DidNotFindDeviceViewHolder>() {

        private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DidNotFindDeviceViewHolder {
            return DidNotFindDeviceViewHolder.create(layoutInflater, parent, didNotFindDeviceClickListener)
        }

        override fun onBindViewHolder(holder: DidNotFindDeviceViewHolder, position: Int) {
        }

        /**
         * Always exactly one row, whatever the state of the tracker lists.
         */
        override fun getItemCount(): Int {
            return 1
        }
    }

    companion object {

        private const val IS_APPS_DEVICES_PAGE = "IsAppsDevicesPage"
        private const val SOURCE = "source"

        /**
         * Stores both values in the arguments bundle so readArguments can restore them, including
         * after the fragment is recreated.
         */
        fun newInstance(isAppsDevicesPage: Boolean, source: String?): AppsDevicesFragment {
            val fragment = AppsDevicesFragment()
            val args = Bundle()
            args.putBoolean(IS_APPS_DEVICES_PAGE, isAppsDevicesPage)
            args.putString(SOURCE, source)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Shows the syncing dialog when showProgress is true and hides it otherwise. Nothing happens
     * once the UI can no longer be updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ProgressEvent) {
        if (!isSafeToUpdateUi()) {
            return
        }
        if (event.showProgress) {
            showProgressDialog(
                getString(R.string.please_wait),
                getString(R.string.syncing_data),
                true
            )
        } else {
            hideProgressDialog()
        }
    }

    /**
     * The progress dialog is hidden on every completed sync.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SyncCompletedEvent) {
        if (!isSafeToUpdateUi()) {
            return
        }

        hideProgressDialog()

        // Only a sync that follows a Google Fit connect on the apps-and-devices page leaves for
        // the summary. Clearing the flag first makes later syncs stay on this screen.
        if (isAppsDevicesPage && googleFitPending) {
            googleFitPending = false
            activity?.let { act ->
                StepsSummaryActivity.launch(act, null)
                act.finish()
            }
        }
    }

    /**
     * A Samsung Health connection on the apps-and-devices page opens the steps summary and closes
     * the host activity. On other pages the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SHealthConnectedEvent) {
        if (isSafeToUpdateUi() && isAppsDevicesPage) {
            activity?.let { activity ->
                StepsSummaryActivity.launch(activity, null)
                activity.finish()
            }
        }
    }
}
