/*
 * Runs the end of profile onboarding: it saves the profile, waits for the save result on the event
 * bus, then walks the user through a chain of optional setup screens before leaving for the
 * growth-flow loading screen, the dashboard, or simply closing. The save goes one of two ways: a
 * local save awaited through EmailUpdateEvent, or ProfileSaveService awaited through
 * PhoneNumberEvent. A successful result sets the moveToGrowthFlow or moveToDashboard flag and
 * calls exitOnboarding. exitOnboarding runs the optional screens in a fixed order, and each
 * screen's result callback starts the next check. finishOnboardingFlow then reads those flags to
 * pick the destination.
 */
package com.obvivio.basic.onboarding.views

import app.util.ext.isNetworkConnected
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isInvisible
import com.obvivio.auth.LaunchIntentPreference
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.EventLogger
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.activities.GoogleFitObActivity
import com.obvivio.basic.activities.HealthConnectObActivity
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBViewModel
import com.obvivio.basic.persistence.OnboardingPreferences
import com.obvivio.basic.persistence.OnboardingPreferences2
import com.obvivio.basic.services.ProfileSaveService
import com.obvivio.basic.services.jobservices.WeightLogSyncJobIntentService
import com.obvivio.basic.services.jobservices.WorkoutLogSyncJobIntentService
import com.obvivio.basic.dornetia.HmeDornetiaPurchaseController
import com.obvivio.basic.utils.AFUtils
import com.obvivio.basic.utils.DashboardUtils
import com.obvivio.basic.utils.LocalUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.StepsUtils
import com.obvivio.basic.utils.setReminderAlarm
import com.obvivio.healthconnect.domain.model.HealthConnectStatus
import com.obvivio.healthconnect.presentation.viewModel.HealthConnectConnectionViewModel
import com.obvivio.onboarding_growth_flow.OnboardingLoadingActivity
import com.obvivio.permission.alarm.presentation.activity.AlarmPermissionObActivity
import com.obvivio.permission.notifications.presentation.activity.NotificationPermissionObActivity
import app.dashboard.AppDashboardPref
import events.EmailUpdateEvent
import app.ui.events.PhoneNumberEvent
import app.featureflags2.FeatureFlagPreferences
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import checker.NotificationPermissionChecker
import app.base.rx.ErrorAwareObserver
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewProfileOnboardingActivity : BaseProfileOnboardingHiltActivity() {

    companion object {
        /**
         * Start the Profile Onboarding Activity
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, NewProfileOnboardingActivity::class.java))
        }

        /**
         * Opens the dashboard as the only screen of the task.
         */
        @JvmStatic
        fun moveToDashboard(activity: android.app.Activity) {
            // Clears this task's activities so that the dashboard is left as its only screen.
            val intent = Intent(activity, DashboardActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
            activity.finishAffinity()
        }

        /**
         * Number of failed profile saves tolerated before moving on
         */
        private const val MAX_RETRIES = 2
    }

    /**
     * Variable to get the profile instance from ObviVioApp
     */
    private val profile = ObvivioApp.getInstance().profile

    /**
     * Variable to check if onboarding flow is completed and moving to loading screens of GrowthFlow
     */
    private var moveToGrowthFlow: Boolean = false

    /**
     * Variable to check if onboarding flow is completed and moving to dashboard
     */
    private var moveToDashboard: Boolean = false

    /**
     * True, if activity is waiting for profile save response
     */
    private var awaitingProfileSave = false

    /**
     * True, if activity is waiting for email update response
     */
    private var awaitingEmailUpdate = false

    /**
     * Variable to track retry count to save profile on error
     */
    private var saveRetryCount = 0

    /**
     * Variable to access the HealthConnect ViewModel
     */
    private val healthConnectViewModel by viewModels<HealthConnectConnectionViewModel>()

    /**
     * Renames the generated getter so it does not clash on the JVM with the private
     * getLocalUtils() method, which has the same signature.
     */
    @get:JvmName("localUtilsValue")
    private val localUtils by lazy { getLocalUtils() }

    private fun getLocalUtils(): LocalUtils {
        return LocalUtils.instance
    }

    override val applyTopInset: Boolean
        get() = true

    override fun openFirstScreen() = exitOnboarding()

    private fun exitOnboarding() {
        // The availability result is ignored. Success and error both go on to
        // runPostOnboardingSetup, so a failed fetch never stalls the flow.
        FeatureAvailabilityUtils.fetchCombinedStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ErrorAwareObserver<Boolean>() {
                    override fun onSuccess(t: Boolean) {
                        super.onSuccess(t)
                        runPostOnboardingSetup()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        runPostOnboardingSetup()
                    }
                })
    }

    /**
     * Looked up through the provider on every access rather than cached in a field.
     */
    override val viewModel: NewProfileOBViewModel get() = viewModelProvider[NewProfileOBViewModel::class.java]

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PhoneNumberEvent) {
        // Save results are ignored unless this screen started a ProfileSaveService save. Events
        // posted while a local save is pending are therefore dropped.
        if (!awaitingProfileSave) {
            return
        }

        dismissProgressDialog()

        if (event.isSuccess) {
            // Clears the waiting flag first, so a second success event cannot start exitOnboarding
            // again.
            resetSaveState()
            viewModel.saveProfilePreAuth(profile)

            HmeDornetiaPurchaseController.onProfileSaved()
            moveToGrowthFlow = true
            exitOnboarding()
        } else {
            // With MAX_RETRIES at 2 this branch is reached on the third failed event, after two
            // failures have only raised the counter, so the flow moves on even when the profile
            // was never saved.
            if (saveRetryCount >= MAX_RETRIES) {
                // fail safe. move to growth flow even if onboarding didn't save completely.
                CrashReporter.logException(Exception("Error in ProfileSaveCompleteEvent - Moving to growthflow"))

                resetSaveState()
                moveToGrowthFlow = true
                exitOnboarding()
            } else {
                // Shows the onboarding content again so the user is back on a visible screen after
                // a failed save. awaitingProfileSave stays true, so later results are still
                // handled.
                if (binding.contentLayout?.visibility != View.VISIBLE) {
                    binding.contentLayout?.visibility = View.VISIBLE
                }
                saveRetryCount++
            }
        }
    }

    /**
     * Open Loading screens of Growth Flow
     */
    private fun openLoadingAndFinish() {
        syncLogs()
        // finishAffinity runs after the loading screen is started, so onboarding and every screen
        // below it in the task are closed.
        OnboardingLoadingActivity.openLoadingScreen(this@NewProfileOnboardingActivity)
        finishAffinity()
    }

    private fun resetSaveState() {
        awaitingProfileSave = false
        // Marks the pre-signup flow as active once a profile save has ended, whether it succeeded
        // or the retry limit was reached.
        if (!LaunchIntentPreference.instance.isPreSignupFlow()) {
            LaunchIntentPreference.instance.setPreSignupFlow(true)
        }
    }

    /**
     * Open the dashboard and close the onboarding flow.
     */
    private fun openDashboard() {
        syncLogs()
        val intent = Intent(this, DashboardActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finishAffinity()
    }

    /**
     * The subscription lasts from create to destroy, so save results that arrive while the
     * activity is stopped are still delivered here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusHelper.register(this)
    }

    override fun onDestroy() {
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    override fun onOnboardingComplete() {
        // The "ob_complete" attribution event is sent only for users whose registration is not
        // done.
        if (!profile.isRegistrationDone()) {
            AFUtils.sendEvent(this, "ob_complete")
        }

        // Marks the profile details, weight goal and medical screens as completed.
        with(OnboardingPreferences.getInstance()) {
            isProfileDetailsScreen = true
            isWeightGoalScreen = true
            isMedicalSelectedScreen = true
        }

        OnboardingPreferences2.instance.setFireObDashboardEvent(true)

        // Starts the save before the end event is logged. The rest of the flow continues only when
        // a save result arrives on the event bus.
        saveProfileAndFinish()

        EventLogger.logEvent("NewLongOBEnded")
    }

    override val applyBottomInset: Boolean
        get() = true

    override val optInForEdgeToEdge: Boolean
        get() = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EmailUpdateEvent) {
        // Only a save started by the local branch of saveProfileAndFinish is handled here.
        if (!awaitingEmailUpdate) {
            return
        }

        dismissProgressDialog()
        if (event.isSuccess) {
            // If the post-signup flag is already set, a success only dismisses the dialog and
            // awaitingEmailUpdate stays true. Otherwise the launch flags are switched to
            // post-signup and the flow heads for the dashboard.
            if (!LaunchIntentPreference.instance.isPostSignupFlow()) {
                awaitingEmailUpdate = false
                LaunchIntentPreference.instance.setPostSignupFlow(true)
                LaunchIntentPreference.instance.setPrePostSignupFlow(false)
                moveToDashboard = true
                exitOnboarding()
            }
        } else {
            if (binding.contentLayout?.visibility != View.VISIBLE) {
                binding.contentLayout?.visibility = View.VISIBLE
            }
            try {
                Toast.makeText(this, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                // The handler is subscribed in MAIN mode, so this log line is written only if the
                // event reaches this code off the main thread.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.debugInternal("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.recordException(e, true)
            }
        }
    }

    /**
     * Registered as a property initializer, so the launcher exists before the activity starts, as
     * the Activity Result API requires. The result value is ignored and the chain always moves on
     * to the tracker check.
     */
    private val draraRoSignupLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            result -> checkActivityTracker()
    }

    /**
     * Whatever the user chose on the tracker screen, the next step is the alarm permission check.
     */
    private val activityTrackerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            result -> checkAlarmPermission()
    }

    /**
     * Whatever the outcome on the alarm screen, the notification permission check comes next.
     */
    private val alarmPermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            result -> checkNotificationPermission()
    }

    private val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { finishOnboardingFlow() }

    /**
     * First link of the post-onboarding chain. The signup permission screen is shown only when
     * both feature flags are on. Otherwise the chain goes straight to the tracker check.
     */
    private fun checkDraraRoSignup() {
        val featureFlags = FeatureFlagPreferences.instance
        if (featureFlags.draraRoSignupOb && featureFlags.draraRoFeatureAvailable) {
            DraraRoSignupPermissionActivity.launch(this, draraRoSignupLauncher)
            return
        }

        checkActivityTracker()
    }

    private fun checkActivityTracker() {
        // don't ask again if user has already connected Health Connect or Google Fit
        if (!launchActivityTrackerOnboarding()) {
            checkAlarmPermission()
        }
    }

    /**
     * Returns true only when a tracker onboarding screen was launched, in which case its launcher
     * continues the chain. It returns false when the profile was not prefilled, when a tracker is
     * already connected, or when neither Health Connect nor Google Fit qualifies. Health Connect
     * wins when its tracker is enabled and the status is INSTALLED. Otherwise Google Fit is
     * offered if it is installed.
     */
    private fun launchActivityTrackerOnboarding(): Boolean {
        if (!viewModel.isPrefilled()) {
            return false
        }

        if (localUtils.isAnyActivityTrackerConnected()) return false

        // Hides the onboarding content before another screen is opened on top, so it does not show
        // behind that screen.
        binding.contentLayout?.isInvisible = true

        if (healthConnectViewModel.isTrackerEnabled() && healthConnectViewModel.currentStatus == HealthConnectStatus.INSTALLED) {
            HealthConnectObActivity.launchActivity(this, activityTrackerLauncher)
            return true
        }

        if (!StepsUtils.isGoogleFitInstalled(this)) return false

        GoogleFitObActivity.launch(this, activityTrackerLauncher)
        return true
    }

    private fun checkAlarmPermission() {
        // The alarm permission screen is launched only when there is no network connection and the
        // profile is complete. In every other case the chain skips to the notification check.
        if (!isNetworkConnected() && viewModel.isProfileComplete()) {
            binding.contentLayout?.isInvisible = true
            AlarmPermissionObActivity.launch(this, alarmPermissionLauncher)
        } else {
            checkNotificationPermission()
        }
    }

    private fun checkNotificationPermission() {
        // The notification screen is skipped when the permission is already granted or when the
        // view model reports no pending sync.
        if (NotificationPermissionChecker.isGranted(this) || !viewModel.hasPendingSync()) {
            finishOnboardingFlow()
        } else {
            binding.contentLayout?.isInvisible = true
            // Records when the notification permission was last asked for, just before the request
            // screen opens.
            AppDashboardPref.instance.setLastNotificationPermissionTime()
            NotificationPermissionObActivity.launch(this, notificationPermissionLauncher)
        }
    }

    private fun finishOnboardingFlow() {
        // Growth flow takes priority over the dashboard. If neither flag is set, as happens when
        // openFirstScreen starts the chain, the activity just finishes.
        when {
            moveToGrowthFlow -> openLoadingAndFinish()
            moveToDashboard -> openDashboard()
            else -> finish()
        }

        // Still runs after the finish call above, because finishing does not stop this method.
        setReminderAlarm(false)
    }

    private fun saveProfileAndFinish() {
        // The local-save branch applies only in the pre-signup flow for a profile that was not
        // prefilled. If post-signup is already set, there is nothing to save and the screen just
        // closes, without running the post-onboarding chain.
        if (LaunchIntentPreference.instance.isPreSignupFlow() && !viewModel.isPrefilled()) {
            if (!LaunchIntentPreference.instance.isPostSignupFlow()) {
                awaitingEmailUpdate = true
                // Marks the email as dirty and commits it before the local save, so the save
                // carries the email change.
                profile.setEmailDirtyBit(true).commit()
                startProgressDialog(getString(R.string.progressDialogTitle), getString(R.string.profileSaveMessage), true)
                viewModel.saveProfileLocallyFlow(profile)
            } else {
                finish()
            }
        } else {
            awaitingProfileSave = true
            startProgressDialog(getString(R.string.progressDialogTitle), getString(R.string.profileSaveMessage), true)
            ProfileSaveService.startProfileSave(this)
        }
    }

    private fun runPostOnboardingSetup() {
        // Order of the post-onboarding steps: the purchase controller is initialized and config
        // settings are fetched before the permission chain begins.
        HmeDornetiaPurchaseController.initialize()
        DashboardUtils.fetchConfigSettingsV2()
        checkDraraRoSignup()
    }

    private fun syncLogs() {
        // Queues both log syncs before each exit from onboarding. The false arguments are passed
        // through as the services define them.
        WorkoutLogSyncJobIntentService.enqueue(this, false)
        WeightLogSyncJobIntentService.enqueue(this, false, false)
    }

}
