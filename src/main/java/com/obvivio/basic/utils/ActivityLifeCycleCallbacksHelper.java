/*
 * Tracks the app's activities through the Application lifecycle callbacks with three counters:
 * created minus destroyed (activityCount), started minus stopped (activityStartCount) and resumed
 * minus paused (the static totalVisibleActivityCount). The first creation registers broadcast
 * receivers and requests the database in the background. The last destruction unregisters them,
 * releases shared resources and ends the launch session. Each resume either starts a new launch
 * session, which runs the one-time launch work, or continues the current one, unless more than
 * five minutes have passed since the last pause. Start callbacks run date, consent, root and
 * low-storage checks, then hand the activity class to a background task that starts, resumes,
 * pauses or tears down UXCam screen recording; the last stop uploads the session.
 */
package com.obvivio.basic.utils;

import android.utils.BroadcastReceiverKtKt;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.OptIn;
import androidx.annotation.RequiresApi;
import androidx.media3.common.util.UnstableApi;

import app.availability.FeatureAvailabilityUseCase;

import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import app.media.workout.RxSchedulers;

import app.consent3.NetworkModule;

import app.consent4.ConsentApiBuilder;

import app.database.DbUtils;

import viewutils.TaskRunner;

import app.featureflags2.FeatureFlagPreferences;

import analytics2.NextGenAnalytics;

import analytics4.AppLaunchTracker;

import com.ixtevo.ai_diet_plan.presentation.activities.AIDietPlanActivity;
import com.obvivio.base.AppLogger;
import com.obvivio.base.persistence.BaseHmePref;
import com.obvivio.base.persistence.LastSyncPreference;
import com.obvivio.base.utils.AppPreferences;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.MetricTracker;
import com.obvivio.base.utils.StorageSpaceChecker;
import com.obvivio.base.utils.XMetricCategory;
import com.obvivio.basic.AppOpsAuditor;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.activities.ActivityUrlHandler;
import com.obvivio.basic.activities.DashboardActivity;
import com.obvivio.basic.activities.ExpertConnectActivity;
import com.obvivio.basic.activities.ExpertMessagesActivity;
import com.obvivio.basic.activities.GenericRedirectActivity;
import com.obvivio.basic.activities.InvalidDateBlockingActivity;
import com.obvivio.basic.activities.LaunchActivity;
import com.obvivio.basic.activities.WebViewActivityv2;
import com.obvivio.basic.assistant.activity.AssistantActivity;
import com.obvivio.basic.dashboard.new_gen.NewGenHomeActivity;
import com.obvivio.basic.dashboard.new_gen.first_time_exp.NextGenFirstTimeExpActivity;
import com.obvivio.basic.diet_plan.DietPlanActivityV2;
import com.obvivio.basic.diy.view.activity.DiyFeaturesV5Activity;
import com.obvivio.basic.norrelia.presentation.view.activity.NorreLiaActivity;
import com.obvivio.basic.download_helpers.FileDownloadStatusReceiver;
import com.obvivio.basic.foodsearch.DownloadUpdateReceiver;
import com.obvivio.basic.helpers.FirebaseAuthManager;
import com.obvivio.basic.brisaRia.presentation.widgets.WorkoutPlanActivity;
import com.obvivio.basic.onboarding.views.NewProfileOnboardingActivity;
import com.obvivio.basic.persistence.HmePref;
import com.obvivio.basic.plans.plan_comparison.view.activity.PlanComparisonActivityV3;
import com.obvivio.basic.plans.plan_detail.PlanDetailsActivity;
import com.obvivio.basic.plans.plan_showcase.PlansActivity;
import com.obvivio.basic.receiver.NetworkStateReceiver;
import com.obvivio.basic.services.DBUpdateFgService;
import com.obvivio.basic.dornetia.DorneTiaDeeplinkActivity;
import com.obvivio.basic.unified_coach_chat.presentation.view.ChannelActivity;
import com.obvivio.food_ui.food_logs.view.FoodLogsActivity;
import com.obvivio.nativeselling.presentation.view.NativeSellingActivity;
import com.obvivio.onboarding_growth_flow.OnboardingLoadingActivity;
import com.obvivio.cyronor.presentation.activity.CallSchedulerActivity;
import com.obvivio.realtimecallingv2.presentation.RTCV3FailureActivity;
import com.obvivio.realtimecallingv2.presentation.RTCV3IntroActivity;
import com.obvivio.realtimecallingv2.presentation.RTCV3LoaderActivity;
import com.obvivio.realtimecallingv2.presentation.RTCV3SuccessActivity;
import com.obvivio.security.RootedDeviceActivity;
import com.obvivio.snap.home.presentation.SnapHomeActivity;
import com.obvivio.snap.manual_snap.presentation.DorvaTraActivity;
import com.obvivio.snap.review.presentation.ui.SnapReviewActivity;
import com.dornetia.sdk.paywall.view.DornetiaPaywallActivity;
import com.uxcam.UXCam;
import com.uxcam.datamodel.UXConfig;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.function.Supplier;

import session.AppSessionHelper;

public class ActivityLifeCycleCallbacksHelper implements Application.ActivityLifecycleCallbacks{

    /**
     * Built on first use only, then passed as a Lazy to the consent check on every start.
     */
    private final Lazy<ConsentApiBuilder> consentSharedPreferenceLazy = LazyKt.lazy(() -> new ConsentApiBuilder());
    /**
     * Created minus destroyed activities; zero marks the first creation and the last destruction
     * of a run.
     */
    private int activityCount = 0;

    /**
     * Track whether a DashboardActivity or NewGenHomeActivity instance currently exists, matched
     * by simple class name.
     */
    public boolean isHomeCreated1 = false;
    public boolean isHomeCreated2 = false;

    private final NetworkStateReceiver networkStateReceiver = new NetworkStateReceiver();
    private final DownloadUpdateReceiver downloadUpdateReceiver = new DownloadUpdateReceiver();
    private final FileDownloadStatusReceiver fileDownloadStatusReceiver = new FileDownloadStatusReceiver();

    private final IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    private final IntentFilter downloadFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

    /**
     * Set when an ExpertMessagesActivity resumes and cleared only when one stops, so it stays true
     * through a pause.
     */
    private boolean isExpertMessageActivityVisible = false;

    /**
     * Number of activities that are started and not yet stopped.
     */
    private int activityStartCount = 0;

    /**
     * False until the first resume of a launch session; clearAppLaunchSession resets it so the
     * next resume starts a new session.
     */
    private boolean appLaunchPushed = false;

    /**
     * Time of the last pause in milliseconds; 0 means no pause since the session was cleared,
     * which disables the expiry test.
     */
    private long lastSeen = 0;
    /**
     * 300000 ms; a resume more than this long after the last pause counts as a new launch.
     */
    private static final long FIVE_MINUTES_IN_MILLIS = 5 * 60 * 1000;

    /**
     * Set on the first creation of a run and consumed by the next resume, which then calls
     * resumeAfterProcessKill instead of resumeSession.
     */
    private boolean isLaunch = false;

    private static final boolean APP_LAUNCH_LOGGING_ENABLED = false;
    /**
     * Static, so every instance shares it: resumed minus paused activities, also read by
     * onActivityCreated and isAppInBackground.
     */
    public static int totalVisibleActivityCount;
    /**
     * Wall-clock times of the first start and the first creation in a run.
     */
    public static long lastLaunchStartTs;
    public static long lastLaunchCreateTs;
    /**
     * Each get() builds a new StorageSpaceChecker for the app instance.
     */
    private final Supplier<StorageSpaceChecker> ramCheckHelper = () -> new StorageSpaceChecker(ObvivioApp.getInstance());
    /**
     * Shared by both sendUxcamEnabled calls, so only the first of them is sent per instance.
     */
    private boolean uxCamEventFiredOnce = false;

    private void logAppLaunch(String message) {
        ObvivioUtils.isDevDebugApp();
    }

    public ActivityLifeCycleCallbacksHelper() {
        // Widens the download filter to match notification clicks as well as completions; it must
        // be in place before onActivityCreated registers both download receivers with it.
        downloadFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
        String className = getClass().getSimpleName() + "#onActivityCreated";
        String metricAction = MetricTracker.buildActionNameStatic(className);

        if (isDashboardScreen(activity)) {
            isHomeCreated1 = true;
        }else if(isNewGenScreen(activity)){
            isHomeCreated2 = true;
        }

        // The count is checked before the increment further down, so this branch runs only for the
        // first activity of a run.
        if (activityCount == 0) {
            lastLaunchCreateTs = System.currentTimeMillis();
            logAppLaunch("onActivityCreated: from 0 count");

            ObvivioApp app = ObvivioApp.getInstance();

            BroadcastReceiverKtKt.registerReceiverLegacy(app, networkStateReceiver, connectivityFilter);
            BroadcastReceiverKtKt.registerReceiverLegacy(app, downloadUpdateReceiver, downloadFilter);
            // Both download receivers share one filter and are unregistered together when the last
            // activity is destroyed.
            BroadcastReceiverKtKt.registerReceiverLegacy(app, fileDownloadStatusReceiver, downloadFilter);

            // The wrong-date event is sent once per run, at the first creation.
            if (AppUtils.isDeviceDateTimeInvalid()) {
                CleverTapUtilsKt.sendWrongDateClevertapEvent(activity);
            }

            AFUtils.sendEvent(activity.getApplicationContext(), "app_launched");

            // Requests the database on the io scheduler so the first access happens off the
            // calling thread; the result and completion are ignored.
            io.reactivex.Completable.fromAction(DbUtils::getDatabase).compose(RxSchedulers.io()).subscribe(new EmptyCompletableObserverAdapter());
            isLaunch = true;
        }

        if (BaseHmePref.Companion.getInstance().isAppSessionAnalyticsEnabled()) {
            AppSessionHelper manager = AppSessionHelper.Companion.getInstance();
            // Activities exist but none is visible, and the arriving screen is an entry point
            // (redirect, URL handler or launch), so the launch is flagged as coming from a
            // notification.
            if (activityCount > 0 && totalVisibleActivityCount == 0 && (activity instanceof GenericRedirectActivity || activity instanceof ActivityUrlHandler || activity instanceof LaunchActivity)) {
                manager.setNotificationLaunch(true);
            }

            // Any screen other than LaunchActivity turns the session-expiry check off; a
            // DashboardActivity created after a process kill turns it back on below and clears the
            // kill flag.
            if (!(activity instanceof LaunchActivity)) {
                manager.setShouldCheckSessionExpired(false);
            }

            if (activity instanceof DashboardActivity && manager.isProcessKill()) {
                manager.setShouldCheckSessionExpired(true);
                manager.setProcessKill(false);
            }
        }


        activityCount++;

        logAppLaunch("onActivityCreated: count=" + activityCount + ", name=" + activity.getLocalClassName());

        MetricTracker.logMetric(metricAction, className, XMetricCategory.ONCREATE);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        String className = getClass().getSimpleName() + "#onActivityStarted";
        String metricAction = MetricTracker.buildActionNameStatic(className);

        // The first start of a run records its time; the counter itself is incremented further
        // down, after the checks.
        if (activityStartCount == 0) {
            logAppLaunch("onActivityStarted: from 0 count");

            lastLaunchStartTs = System.currentTimeMillis();
        }

        // The invalid-date check is skipped when the blocking screen itself is starting.
        if (!(activity instanceof InvalidDateBlockingActivity)) {
            AppUtils.checkAndShowOrHideInvalidDateBlockingScreen(activity);
        }

        FeatureFlagPreferences featureFlagPreferences = FeatureFlagPreferences.getInstance();
        NetworkModule.showSeekConsent(activity, consentSharedPreferenceLazy, featureFlagPreferences);

        ++activityStartCount;

        logAppLaunch("onActivityStarted: count=" + activityStartCount + ", name=" + activity.getLocalClassName());

        AppLogger.debug("RootChecking", activity.getLocalClassName() + " ," + ObvivioUtils.isPreviouslyRootDetected);

        try {
            ObvivioApp application = ObvivioApp.getInstance();
            // Signed-in state decides both the root dialog argument and which screen may show the
            // low-storage warning.
            final boolean isShowRootDialog = application.getProfileHandler().isSignedIn();
            if (!(activity instanceof RootedDeviceActivity)) {
                ObvivioUtils.checkAndShowRootDetectDialog(activity, featureFlagPreferences, isShowRootDialog, ObvivioUtils.isPreviouslyRootDetected);
            }


            // At most once per launch session: signed-in users see the warning on
            // NewGenHomeActivity, signed-out users on LaunchActivity. The flag is set only when
            // the screen was actually shown, so a skipped check can retry on a later start.
            if (!lowStorageWarningShownOnce &&
                    ((isShowRootDialog && activity instanceof NewGenHomeActivity) ||
                            (!isShowRootDialog) && activity instanceof LaunchActivity)) {
                boolean shown = ObvivioUtils.checkAndShowLowStorageWarningScreen(activity, isShowRootDialog, featureFlagPreferences.getLowStorageWarning(), handler);
                if (shown) {
                    lowStorageWarningShownOnce = true;
                }
            }
        } catch (Exception e) {
            // Failures here are only reported, so the recording toggle and the metric below still
            // run.
            CrashReporter.logException(e);
        }

        // Runs on every start so recording follows the current screen; the decision itself is made
        // on a background thread.
        checkAndToggleRecording(activity);

        MetricTracker.logMetric(metricAction, className, XMetricCategory.ONSTART);
    }

    /**
     * Compares simple names, so only a class named exactly NewGenHomeActivity matches, not a
     * subclass.
     */
    private boolean isNewGenScreen(Activity activity) {
        String className = activity.getClass().getSimpleName();
        return className.equals(NewGenHomeActivity.class.getSimpleName());
    }

    /**
     * Same simple-name comparison, against DashboardActivity.
     */
    private boolean isDashboardScreen(Activity activity) {
        String className = activity.getClass().getSimpleName();
        return className.equals(DashboardActivity.class.getSimpleName());
    }

    @Override
    public void onActivityResumed(@NonNull final Activity activity) {

        String className = getClass().getSimpleName() + "#onActivityResumed";
        String metricAction = MetricTracker.buildActionNameStatic(className);
        if (totalVisibleActivityCount == 0) {
            logAppLaunch("onActivityResumed: from 0 count");
        }
        totalVisibleActivityCount++;

        if (activity instanceof ExpertMessagesActivity) {
            isExpertMessageActivityVisible = true;
        }

        // Example: paused at t and resumed at t + 300001 ms gives a gap over 300000, so the
        // session is cleared and the block below treats this resume as a new launch.
        if ((lastSeen > 0) && (System.currentTimeMillis() - lastSeen > FIVE_MINUTES_IN_MILLIS)) {
            logAppLaunch("Session expired");
            clearAppLaunchSession();
        }

        // One-time launch work: resets the low-storage flag, tracks the launch, fires location
        // events and sets the discovery hook screen to show.
        if (!appLaunchPushed) {
            appLaunchPushed = true;
            lowStorageWarningShownOnce = false;
            logAppLaunch("App Launch");
            AppLaunchTracker.trackAppLaunch();
            LocationAwarenessHelper.checkAndFireEvents(activity);
            setShowDiscoveryHookScreenOnAppLaunch(true);

            long lastCheck = LastSyncPreference.getInstance().getLastSyncTs("kill_switch_api_last_ts");
            // The feature-availability request goes out only for a signed-in user and when the
            // sync check on the stored kill-switch timestamp allows it.
            if (ObvivioApp.getInstance().getProfile().isSignedIn() && SyncUtils.checkCanSyncForFiveMinutes(lastCheck)) {
                FeatureAvailabilityUseCase.Companion.getInstance().requestOrQueue(true, false);
            }
        }

        CrashReporter.logScreenView(activity.getClass().getSimpleName());
        // Read after the increment, so a first resume from zero reports foreground.
        CrashReporter.setAppBackground(totalVisibleActivityCount == 0);

        logAppLaunch("onActivityResumed: count=" + totalVisibleActivityCount + ", name=" + activity.getLocalClassName());

        if (BaseHmePref.Companion.getInstance().isAppSessionAnalyticsEnabled()) {
            AppSessionHelper manager = AppSessionHelper.Companion.getInstance();
            // The first resume after a fresh creation resumes after a process kill; later resumes
            // continue the session.
            if (isLaunch) {
                isLaunch = false;
                manager.resumeAfterProcessKill();
            } else {
                manager.resumeSession();
            }
        }
        MetricTracker.logMetric(metricAction, className, XMetricCategory.ONRESUME);
    }

    /**
     * Clears the variable tracking applaunch and also towards lastSeen ts
     */
    private void clearAppLaunchSession() {
        logAppLaunch("clearAppLaunchSession");
        appLaunchPushed = false;
        lastSeen = 0;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        String className = getClass().getSimpleName() + "#onActivityPaused";
        String metricAction = MetricTracker.buildActionNameStatic(className);
        // Stored for the five-minute expiry test in the next resume.
        lastSeen = System.currentTimeMillis();
        totalVisibleActivityCount--;
        CrashReporter.setAppBackground(totalVisibleActivityCount == 0);
        logAppLaunch("onActivityPaused: count=" + totalVisibleActivityCount + ", name=" + activity.getLocalClassName());
        if (BaseHmePref.Companion.getInstance().isAppSessionAnalyticsEnabled()) {
            AppSessionHelper.Companion.getInstance().scheduleDelayedCheck();
        }
        MetricTracker.logMetric(metricAction, className, XMetricCategory.ONPAUSE);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    /**
     * True while no activity of the app is visible (none resumed), the same test the crash
     * reporter's background flag uses.
     */
    public boolean isAppInBackground() {
        return totalVisibleActivityCount == 0;
    }

    /**
     * True while any activity of the app is created and not yet destroyed.
     */
    public boolean isAnyActivityRunning() {
        return activityCount > 0;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        String className = getClass().getSimpleName() + "#onActivityStopped";
        String metricAction = MetricTracker.buildActionNameStatic(className);

        // Decremented before checkAndStopScreenRecording, so the last stop sees zero.
        activityStartCount--;

        if (activity instanceof ExpertMessagesActivity) {
            isExpertMessageActivityVisible = false;
        }

        logAppLaunch("onActivityStopped: count=" + activityStartCount + ", name=" + activity.getLocalClassName());

        // Replaces the helper's callback name with the activity's full class name, so the stop
        // metric is logged under the activity.
        className = activity.getClass().getName();

        checkAndStopScreenRecording();

        MetricTracker.logMetric(metricAction, className, XMetricCategory.ONSTOP);
    }

    @Override
    public void onActivityDestroyed(final Activity activity) {

        String className = getClass().getSimpleName() + "#onActivityDestroyed";
        String metricAction = MetricTracker.buildActionNameStatic(className);

        // Decremented first so the zero test below fires on the last destruction.
        activityCount--;

        logAppLaunch("onActivityDestroyed: count=" + activityCount + ", name=" + activity.getLocalClassName());

        if (isDashboardScreen(activity)) {
            isHomeCreated1 = false;
        }else if(isNewGenScreen(activity)){
            isHomeCreated2 = false;
        }

        if (activityCount == 0) {

            ObvivioApp app = ObvivioApp.getInstance();
            // Each unregister has its own try, so a failure on one receiver does not skip the
            // others.
            try {
                app.unregisterReceiver(networkStateReceiver);
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
            try {
                app.unregisterReceiver(downloadUpdateReceiver);
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
            try {
                app.unregisterReceiver(fileDownloadStatusReceiver);
            } catch (Exception e) {
                CrashReporter.logException(e);
            }

            if (app.appHelper.isFirebaseReady()) {
                FirebaseAuthManager.Companion.getInstance().disconnect();
            }

            // The database stays open while DBUpdateFgService reports an update in progress.
            if (!DBUpdateFgService.isUpdating()) {
                DbUtils.closeDatabase();
            }

            //will destroy all the messages data
            ExpertDetailsHelper.Companion helper = ExpertDetailsHelper.Companion;
            if (helper.isInitialized()) {
                helper.getInstance().destroy();
            }

            // Clear current app launch session when app completely dies
            clearAppLaunchSession();
        }
        MetricTracker.logMetric(metricAction, className, XMetricCategory.ONDESTROY);
    }

    /**
     * Callable only on API 30 (Android R) and above.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public void startAuditing() {
        AppOpsAuditor.startAuditing();
    }

    public boolean isExpertMessageActivityVisible() {
        return isExpertMessageActivityVisible;
    }

    private boolean isFoodLogRecordingEnabled() {
        AppPreferences appPreferences = ObvivioApp.getInstance().getProfileHandler();
        FeatureFlagPreferences featureFlagPreferences = FeatureFlagPreferences.getInstance();
        // Example: with the nutrition insights flag on, user id 35 qualifies (35 % 5 == 0) and 36
        // does not, so only ids divisible by 5 are recorded on food logs.
        return (featureFlagPreferences.getNutritionInsights() && (appPreferences.getUserId() % 5 == 0));
    }

    @OptIn(markerClass = UnstableApi.class)
    private boolean shouldRecordForActivity(Class<?> activityClass) {
        // Matches exact classes with ==, so subclasses of these screens are not recorded;
        // FoodLogsActivity is recorded only when isFoodLogRecordingEnabled holds.
        return activityClass == NewGenHomeActivity.class
                || activityClass == AssistantActivity.class
                || activityClass == DietPlanActivityV2.class
                || activityClass == NorreLiaActivity.class
                || activityClass == WorkoutPlanActivity.class
                || activityClass == ChannelActivity.class
                || activityClass == DashboardActivity.class
                || activityClass == ExpertConnectActivity.class
                || activityClass == SnapHomeActivity.class
                || activityClass == DorvaTraActivity.class
                || activityClass == SnapReviewActivity.class
                || activityClass == WebViewActivityv2.class
                || activityClass == NativeSellingActivity.class
                || activityClass == PlanDetailsActivity.class
                || activityClass == DiyFeaturesV5Activity.class
                || activityClass == PlansActivity.class
                || activityClass == PlanComparisonActivityV3.class
                || activityClass == NextGenFirstTimeExpActivity.class
                || activityClass == NewProfileOnboardingActivity.class
                || activityClass == OnboardingLoadingActivity.class
                || activityClass == RTCV3IntroActivity.class
                || activityClass == RTCV3FailureActivity.class
                || activityClass == RTCV3SuccessActivity.class
                || activityClass == RTCV3LoaderActivity.class
                || activityClass == CallSchedulerActivity.class
                || activityClass == DorneTiaDeeplinkActivity.class
                || activityClass == DornetiaPaywallActivity.class
                || activityClass == AIDietPlanActivity.class
                || (activityClass == FoodLogsActivity.class && isFoodLogRecordingEnabled());
    }

    private boolean checkAndInitUxCam(Class<?> activityClass) {
        StorageSpaceChecker spaceChecker = ramCheckHelper.get();
        // true when the device is under the given resource thresholds, recording is skipped then
        boolean belowThreshold = spaceChecker.hasEnoughSpace(20f, 4);
        // When recording is switched off, memory is low or resources are short, any existing
        // config is torn down. Pending uploads are deleted and the live session is cancelled, then
        // config is cleared so a later call can build it again.
        if (!FeatureFlagPreferences.getInstance().getScreenRecording() ||
                ObvivioApp.isLowMemory || belowThreshold) {
            if (config != null) {
                if (UXCam.isRecording()) {
                    UXCam.deletePendingUploads();
                    UXCam.cancelCurrentSession();
                }

                config = null;
            }
            return false;
        } else if (config == null && shouldRecordForActivity(activityClass)) {
            AppPreferences appPreferences = ObvivioApp.getInstance().getProfile();
            if (!appPreferences.isSignedIn()) {
                return false;
            }

            // The recording options of the obfuscated builder calls (i, j) have no counterpart in
            // the UXCam stand-in, which records nothing.
            config = new UXConfig
                    .Builder("YOUR_UXCAM_APP_KEY")
                    .build();
            UXCam.setUserIdentity(appPreferences.getUserId() + "");
            return true;
        }

        // Also false when a config already exists, so the caller resumes or pauses instead of
        // starting again.
        return false;
    }

    /**
     * Volatile because TaskRunner background tasks write and read it.
     */
    private volatile UXConfig config = null;
    /**
     * Created with the Looper of the thread that constructs this helper, and passed to the
     * low-storage warning.
     */
    private final Handler handler = new Handler();


    private synchronized void checkAndToggleRecording(Activity activity) {
        // Only the class is captured for the background task, so the task does not hold the
        // activity itself.
        Class<?> activityClass = activity.getClass();

        TaskRunner.runInBackground(() -> {
            try {
                boolean initializeUxCam = checkAndInitUxCam(activityClass);

                // No config means recording is off; the first NewGenHomeActivity visit reports
                // that, once.
                if (config == null) {
                    if (activityClass == NewGenHomeActivity.class && !uxCamEventFiredOnce) {
                        uxCamEventFiredOnce = true;
                        NextGenAnalytics.INSTANCE.sendUxcamEnabled(false);
                    }
                } else if (shouldRecordForActivity(activityClass)) {
                    // A newly built config starts a session, while an existing one only resumes
                    // recording; non-recordable screens pause it and keep the session alive.
                    if (initializeUxCam) {
                        if (!uxCamEventFiredOnce) {
                            uxCamEventFiredOnce = true;
                            NextGenAnalytics.INSTANCE.sendUxcamEnabled(true);
                        }

                        UXCam.startWithConfiguration(config);
                    } else UXCam.resumeScreenRecording();
                } else {
                    UXCam.pauseScreenRecording();
                }
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        });
    }

    private void checkAndStopScreenRecording() {
        try {
            // Called after the stop counter is decremented, so the session ends and uploads only
            // when the last started activity stops.
            if (activityStartCount == 0 && UXCam.isRecording()) {
                UXCam.stopSessionAndUploadData();
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    private void setShowDiscoveryHookScreenOnAppLaunch(boolean show) {
        HmePref.getInstance().setDiscoveryHookScreenOnAppLaunch(show);
    }

    /**
     * Reset to false at the start of each launch session in onActivityResumed.
     */
    private boolean lowStorageWarningShownOnce = false;
}
