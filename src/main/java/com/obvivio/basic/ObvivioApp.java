/*
 * Application class that wires app start-up, storage and library set-up, and the hooks that shared
 * base code calls back into. onCreate records the singleton, prepares per-process WebView data
 * directories, and runs initApp on the main thread. initApp creates notification channels, loads
 * native and cached resources, builds the lazy Profile and registers a process lifecycle observer.
 * Heavier work (food database copy, alarms, passive tracking, timezone and reminder sync) then
 * runs in initDeferredComponents on a background scheduler. The Profile built by getProfile is
 * shared state that the start-up steps, foreground hooks and logout all read or replace.
 */
package com.obvivio.basic;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.startup.AppInitializer2;
import app.availability.AvailabilityPreferenceChecker;
import providers.FeatureFlagProvider;
import storage.TokenProvider;
import app.di2.KoinAppModule;
import app.di3.DataModule;
import app.database.DbUtils;
import di.module.DiModuleKt;
import errorhandling.ErrorHandlerPlugins;
import app.expert.di.ExpertKoinModule;
import feature.FeatureModuleKt;
import app.featureflags2.FeatureFlagPreferences;
import food.tracking.FoodDbDownloader;
import gcm.GcmHandlerExecutor;
import app.growth2.GrowthModuleKt;
import libinit.LibraryInitializer;
import misc.MiscModuleKt;
import org.koin.core.module.Module;
import app.di.NoOpProviderFactory;
import app.di.ProviderContract;
import reminder2.ReminderChecker;
import resinit.ResourceLoader;
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import app.base.rx.Schedulers;
import app.di.store.TrackerModules;
import com.obvivio.trackers.handWash.di.HandWashTrackerModules;
import viewutils.TaskRunner;
import brisaria.di.WorkoutDayPlanModule;

import com.bumptech.glide.Glide;
import com.obvivio.base.BaseApplication;
import com.obvivio.base.AppLogger;
import com.obvivio.base.persistence.UserPrefs;
import com.obvivio.base.utils.ActivityStarter;
import com.obvivio.base.utils.AppPreferences;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.EventLogger;
import com.obvivio.base.utils.PlanBudgetProvider;
import com.obvivio.base.utils.MetricTracker;
import com.obvivio.base.utils.UserProfilePrefs;
import com.obvivio.base.utils.XMetricCategory;
import com.obvivio.basic.passive_tracking.PassiveTracking;
import com.obvivio.basic.database.FoodNameDatabaseHelper;
import com.obvivio.basic.database.UserBudgetActivityType;
import com.obvivio.basic.database.UserDatabase;
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils;
import com.obvivio.basic.helpers.DayStatusStore;
import com.obvivio.basic.helpers.BillingSkuHelper;
import com.obvivio.basic.helpers.AppLaunchLibsHandler;
import com.obvivio.basic.persistence.AppConfigPreference;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.precache.PreCache;
import com.obvivio.basic.reminder_v2.ReminderAlarmScheduler;
import com.obvivio.basic.services.HandleUserActionIntentService;
import com.obvivio.basic.dornetia.HmeDornetiaPurchaseController;
import com.obvivio.basic.utils.ActivityLifeCycleCallbacksHelper;
import com.obvivio.basic.utils.AlarmUtilsKt;
import com.obvivio.basic.utils.AppUtils;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.FoodLogUtils;
import com.obvivio.basic.utils.ObvivioUtilClient;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.LogsUtils;
import com.obvivio.basic.utils.PersistentProfile;
import com.obvivio.basic.utils.PremiumAppUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.ProfileExtrasHelper;
import com.obvivio.basic.utils.UrlUtils;
import com.obvivio.basic.utils.UserBudgetUtils;
import com.obvivio.common_theme.ThemeUtils;
import com.obvivio.snap.SnapUtils;
import com.uxcam.UXCam;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import kotlin.Unit;

/**
 * Serves as the WorkManager Configuration.Provider, so WorkManager reads its configuration from
 * getWorkManagerConfiguration.
 */
public class ObvivioApp extends BaseObvivioApp implements Configuration.Provider {

    /**
     * Set first thing in onCreate, so it is null for any code that reads it before the Application
     * is created.
     */
    protected static ObvivioApp instance;
    /**
     * Set to true by onLowMemory; this class never sets it back to false.
     */
    public static boolean isLowMemory;

    public AppLaunchLibsHandler appHelper;

    public ActivityLifeCycleCallbacksHelper activityCallbacks = new ActivityLifeCycleCallbacksHelper();

    /**
     * Holds initFoodDb's result, written from the background thread that runs
     * initDeferredComponents; false until that step finishes.
     */
    private boolean foodDbReady;
    private Profile profile;

    /**
     * Replaced in onCreate by the provider from NoOpProviderFactory.
     */
    ProviderContract tracker = null;

    /**
     * Kept in a field so the same observer instance is added to the process lifecycle in initApp
     * and is only passed on to onLifecycleEvent.
     */
    private final LifecycleEventObserver lifecycleObserver = (owner, event) -> {
        onLifecycleEvent(owner, event);
    };

    /**
     * Reads the profile field directly rather than calling getProfile, so it depends on initApp
     * having already built the profile with getProfile().
     */
    private void checkForDbDownload() {
        AppLogger.debug("debug-fooddb", "checkForDbDownload");
        if (profile.isSignedIn()) {
            FoodDbDownloader foodDbDownloader = new FoodDbDownloader();
            foodDbDownloader.checkAndHandleDownload(this);
        }
    }

    /**
     * Creates all channels in one batch; any exception is reported to CrashReporter instead of
     * crashing start-up.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannels(NotificationManager notificationManager, NotificationChannel... channels) {
        try {
            notificationManager.createNotificationChannels(Arrays.asList(channels));
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * returns instance of this application object
     *
     * @return ObvivioApp
     */
    public static ObvivioApp getInstance() {
        // Null before onCreate has run.
        return instance;
    }

    /** The shop's GraphQL client (the Buy SDK stand-in, over the shop kept in memory). */
    public static com.shopify.buy3.GraphClient graphClient() {
        // Each call builds a new GraphClient over the shared ShopStore; the client is not cached.
        return new com.shopify.buy3.GraphClient(com.shopify.buy3.ShopStore.shared);
    }

    /** The shop's list sources (the customer's addresses), over the shop's client. */
    public com.obvivio.basic.shopify.domain.repository.ShopifyRepository getShopifyRepository() {
        // Each call returns a new repository over the same shared ShopStore.
        return new com.obvivio.basic.shopify.domain.repository.ShopifyRepository(com.shopify.buy3.ShopStore.shared);
    }

    /**
     * Callers must handle null: any exception from WorkManager.getInstance, including one caused
     * by a null instance, is logged and turned into null.
     */
    @Nullable
    public static WorkManager getWorkManager() {
        try {
            return WorkManager.getInstance(ObvivioApp.getInstance());
        } catch (Exception e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    /**
     * Initialises the food DB
     *
     * @return true - database is initialized and ready to use
     */
    private boolean initFoodDb() {
        AppLogger.debug("debug-fooddb", "initFoodDB");

        // Download handling starts before the bundled copy below, and only for signed-in users.
        checkForDbDownload();

        // isMinDb() answers true when the metadata's is_min_db is not "true", that is, for the full database.
        final boolean isFullDb = FoodNameDatabaseHelper.isMinDb();
        AppLogger.debug("debug-fooddb", "Full DB: " + isFullDb);

        // The computed value is not stored, so this call only reads the two app versions.
        isAppUpgrade(isFullDb);
        final boolean shouldOverWriteDb = true;
        AppLogger.debug("debug-fooddb", "shouldOverWriteDb: " + shouldOverWriteDb);

        // Copies the bundled database file and then closes the connection, so the isMinDb check at
        // the end reads the database state after the copy.
        DbUtils.copyDatabase(this, "SecuredObviVio.sqlite");
        DbUtils.closeDatabase();

        // If the full db is there and the user is signed in, fetch the download url
        if (isFullDb && profile.isSignedIn()) {
            FoodDbDownloader foodDbDownloader = new FoodDbDownloader();
            foodDbDownloader.fetchDownloadUrl(this);
        }

        // Read again after the copy, so the result reflects the database that is now in place, not
        // the value logged above.
        return FoodNameDatabaseHelper.isMinDb();
    }

    /**
     * Loads the sqlcipher native library
     */
    private static void loadSqlcipherLibrary() {
        try {
            // Must finish before the encrypted databases are opened; initApp calls it ahead of
            // PreCache and the profile load.
            System.loadLibrary("sqlcipher");
            AppLogger.debug("debug-hmeapp", "Sqlcipher Initialized");
        } catch (Exception | UnsatisfiedLinkError e) {
            // Adds the device's ABIs to the report, because a missing native build for the
            // device's ABI is a common cause of this failure.
            String abi = Build.CPU_ABI + ":" + Build.CPU_ABI2;
            abi = abi + " : " + Arrays.toString(Build.SUPPORTED_ABIS);
            CrashReporter.logException(new Exception(e.getMessage() + " : cpu " + abi, e));
            EventLogger.logEventWithParam("SqlcipherLoadLibsFail", "status", e.getMessage());
        }
    }

    /**
     * Tells whether new base flag is turned on
     */
    public static boolean isBaseFlagEnabled() {
        return BaseApplication.getTestMode();
    }

    /**
     * Only ON_START is handled; with ProcessLifecycleOwner this fires when the app's first
     * activity becomes visible, including each return from the background.
     */
    private void onLifecycleEvent(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            onAppStart();
        }
    }

    /**
     * Returns null as its Unit value; only the side effect matters. It reads the profile through
     * getProfile, so it still works if logout has cleared the field.
     */
    private Unit logUserPlanMetrics() {
        Profile profile = getProfile();
        if (profile.isSignedIn()) {
            CrashReporter.setUserPlan(profile.isPremiumUser(), profile.getPlanName(), profile.getUserPlanType());
        }
        return null;
    }

    /**
     * Runs on every foreground entry. The server-date request is skipped until the user has agreed
     * to the terms (isFeatureFlagOn).
     */
    private void onAppStart() {
        if (isFeatureFlagOn()) {
            AppUtils.getServerDate(false);
        }
        CleverTapUtils.fetchAndSetProfileData();
        // Plan metrics are sent to the crash reporter off the main thread.
        TaskRunner.runAsync(this::logUserPlanMetrics);
    }

    /**
     * Runs once, on the background scheduler from onCreate, after initApp has returned on the main
     * thread.
     */
    private void initDeferredComponents() {
        initBackgroundTasks();

        // Passes the Profile, which getProfileHandler returns as an AppPreferences.
        SnapUtils.runStuckImageCheck(getProfileHandler());
        // Publishes the result that isFoodDbReady returns; until this assignment runs, callers see
        // false.
        foodDbReady = initFoodDb();
        GcmHandlerExecutor.Companion.registerAllHandlers();
        DayStatusStore.refresh();

        // Passes false, the same flag this method uses for every start.
        AlarmUtilsKt.setReminderAlarm(false);

        // What the new-gen home's startPassiveTracking(context) does; its file stands with that
        // home's screens of another version, which are not in the build.
        TaskRunner.execute(() -> PassiveTracking.INSTANCE.checkAndEnqueueWork(this));

        // The emulator event is logged only for the basic APK build.
        if (BaseUtils.isBasicApk()) {
            if (ObvivioUtils.isEmulator()) {
                EventLogger.logEvent("EmulatorNewCheck");
            }
        }

        // Signed-in users only: store the device's current timezone ID, then run network syncs
        // when a connection is available.
        if (profile.isSignedIn()) {
            String timezone = TimeZone.getDefault().getID();
            // commit() writes the preference synchronously, which is acceptable because this runs
            // off the main thread.
            profile.checkAndSetTimezoneDirtyBit(timezone).commit();

            // Both syncs are skipped entirely when offline; they run again only on a later start.
            if (BaseUtils.isNetworkAvailable()) {
                FeatureAvailabilityUtils.fetchIfDueForToday();
                new ReminderAlarmScheduler(this).syncIfDue();
            }
        }
    }

    /**
     * The first of the deferred start-up steps. The tree names no background task for it; the
     * workers start where their features schedule them.
     */
    private void initBackgroundTasks() {
    }

    /**
     * Called on the background scheduler from onCreate, so the notification handler may not be set
     * yet when onCreate returns.
     */
    private void initCleverTapHandler() {
        // Initialise CleverTap Notification Callback
        CleverTapUtils2.setCleverTapNotificationHandler();
    }

    /**
     * Create notification channels for reminder and miscellaneous notifications for Oreo and above
     * The app will fail to send notifications on Oreo without creating a channel for notifications
     */
    private void createAppNotificationChannels() {
        // Notification Channels only available for Oreo and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels need the NotificationManager system service; without it, no
            // channels are created.
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Without a manager no channels are created, and later notifications to these IDs will
            // not show on Oreo and above.
            if (notificationManager == null) return;

            // Android only updates the name and description of a channel that already exists, so
            // changes to the ID-keyed channels' importance, sound or vibration here do not reach
            // existing installs unless the ID changes.
            NotificationChannel reminderChannel = new NotificationChannel("reminder_channel",
                    getString(R.string.reminderChannelName),
                    NotificationManager.IMPORTANCE_HIGH);
            reminderChannel.setDescription(getString(R.string.reminderChannelDescription));
            reminderChannel.enableLights(true);
            reminderChannel.enableVibration(true);

            AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .build();
            // The reminder channel gets its own sound, with ringtone usage attributes.
            reminderChannel.setSound(AppUtils.getReminderNotificationSoundUri(), audioAttributes);

            NotificationChannel miscellaneousChannel = new NotificationChannel("others",
                    getString(R.string.otherChannelName),
                    NotificationManager.IMPORTANCE_DEFAULT);
            miscellaneousChannel.setDescription(getString(R.string.otherChannelDescription));
            miscellaneousChannel.enableLights(true);
            miscellaneousChannel.enableVibration(true);

            // Events channel with its own notification sound
            NotificationChannel eventChannel = new NotificationChannel(
                    "events",
                    getString(R.string.eventsChannelName),
                    NotificationManager.IMPORTANCE_DEFAULT);
            eventChannel.setDescription(getString(R.string.eventsChannelDescription));
            AudioAttributes eventAudioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .build();
            eventChannel.setSound(AppUtils.getEventsNotificationSoundUri(), eventAudioAttributes);
            eventChannel.enableLights(true);
            eventChannel.enableVibration(true);

            // Minimum importance, with no sound and no vibration, for quiet background notices.
            NotificationChannel bookAppointmentChannel = new NotificationChannel("misc", getString(R.string.miscChannelName), NotificationManager.IMPORTANCE_MIN);
            bookAppointmentChannel.setDescription(getString(R.string.miscChannelDescription));
            // Passing null for both the sound and its attributes makes the channel silent.
            bookAppointmentChannel.setSound(null, null);
            bookAppointmentChannel.enableVibration(false);

            NotificationChannel snapDetectionChannel = new NotificationChannel(
                    "snap_detection_notification",
                    getString(R.string.snapDetectionChannelName),
                    NotificationManager.IMPORTANCE_HIGH
            );
            snapDetectionChannel.setDescription(getString(R.string.snapDetectionChannelName));
            snapDetectionChannel.setSound(null, null);
            snapDetectionChannel.enableVibration(false);

            NotificationChannel hapticSolroNex = new NotificationChannel(
                    "hme_sticky_notification",
                    getString(R.string.solroNexChannelName),
                    NotificationManager.IMPORTANCE_HIGH
            );
            hapticSolroNex.setDescription(getString(R.string.solroNexChannelName));
            hapticSolroNex.enableLights(true);
            hapticSolroNex.enableVibration(true);

            // The order of channels in this list does not matter; each is created by its ID.
            createNotificationChannels(notificationManager, reminderChannel, miscellaneousChannel, eventChannel,
                    bookAppointmentChannel, hapticSolroNex, snapDetectionChannel);
        }
    }

    /**
     * to check whether it is an upgrade or not
     */
    private boolean isAppUpgrade(boolean isFullDb) {

        // Compares the installed version code with the one stored in PersistentProfile. For
        // example, with version 800 and last version 760 on a full database the result is false;
        // with last version 700 it is true; with equal versions it is false.
        int version = BaseUtils.getAppVersion(this);
        int lastVersion = PersistentProfile.getInstance(this).getAppVersion();

        if (version > lastVersion) {
            // A full database from version 759 or later does not count as an upgrade here.
            if (isFullDb && lastVersion >= 759) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean isFeatureFlagOn() {
        // The feature flag is tied to whether the user has agreed to the terms, through the
        // library handler that initHelper creates.
        return appHelper.hasAgreedToTnc();
    }

    @Override
    public void initHelper() {
        // appHelper is null until this runs, and isFeatureFlagOn and getFirebaseDatabase
        // dereference it.
        appHelper = AppLaunchLibsHandler.create(this);
        appHelper.initializeLibs();
    }

    @Override
    public void logFoodBudget(@NonNull Calendar calendar) {
        // Fire and forget: the budget lookup runs on the IO scheduler, the result is only logged,
        // and errors go to CrashReporter. The subscription is not kept, so it cannot be cancelled.
        io.reactivex.Single.fromCallable(() -> UserBudgetUtils.getBudgetForDate(UserDatabase.getDatabase(), calendar.getTime(), UserBudgetActivityType.FOOD_BUDGET.getType(), -1.0))
                .subscribeOn(Schedulers.getIoScheduler())
                .doOnSuccess(budget -> {
                    AppLogger.debug("debug-budget", "Singleton: date= " + calendar.getTime() + ", budget: " + String.valueOf(budget));
                }).doOnError(CrashReporter::logException)
                .subscribe();
    }

    @Override
    public void handleUserAction(@NonNull String action, @Nullable Bundle data) {
        // Forwards the action and its optional extras as a broadcast to the intent service.
        HandleUserActionIntentService.broadcastUserAction(action, data);
    }

    @Override
    public boolean openUrl(@NonNull Context context, @NonNull String intentUrl, @Nullable String paymentSrcTrack) {
        return UrlUtils.openStackedActivitiesOrWebView(context, intentUrl, paymentSrcTrack);
    }

    @Override
    public void refreshFeatureAvailability() {
        FeatureAvailabilityUtils.fetchKillSwitchData();
    }

    @Override
    @WorkerThread
    public void refreshProfile(boolean basic, boolean profileExtras) {
        // Marked @WorkerThread because the refresh is done synchronously inside this call.
        ObvivioUtils.refreshProfileAndExtras(basic, profileExtras);
    }

    @Override
    public boolean isSupportedFeature(int featureId) {
        // Support for a feature ID is judged by whether that ID's reminder is enabled.
        return ReminderChecker.isReminderEnabled(featureId);
    }

    public void logoutAndClearProfile() {
        // The logout call must come before the field is cleared, since it needs the current
        // Profile.
        profile.logout();

        // Clearing the field and the prefs instance makes the next getProfile call build a new
        // Profile with new UserProfilePrefs, while isProfileSignedIn returns false until then.
        profile = null;
        UserProfilePrefs.clearInstance();
    }

    /**
     * Drops what the app keeps in memory for the signed-in user's session: the last deep link and
     * its source, and the freemium lock state. Logout calls it before the preferences are cleared.
     */
    public void clearSessionState() {
        // Empty strings, not null, are stored as the cleared deep link and source.
        setLastDeepLink("");
        setLastSource("");
        updateLockState(false);
    }

    public com.google.firebase.database.FirebaseDatabase getFirebaseDatabase() {
        return appHelper.getFirebaseDatabase();
    }


    public Profile getProfile() {
        // Built lazily on first use: initApp calls this early, and logout resets it to null so a
        // fresh Profile is created afterwards. There is no synchronisation, so threads calling
        // this at the same moment could each create one.
        if (profile == null) {
            PersistentProfile profileStore = PersistentProfile.getInstance(this);
            UserProfilePrefs sourceWrapper = UserProfilePrefs.getOrCreate(this, profileStore);
            profile = new Profile(this, sourceWrapper);
        }

        return profile;
    }

    private com.obvivio.basic.utils.UserPreferences userPreferences;
    private com.obvivio.basic.models.Trivia trivia;

    /** The older services' user settings (their URL credentials and what they store from the server). */
    public com.obvivio.basic.utils.UserPreferences getUserPreferences() {
        // Created once per process on first access and reused afterwards.
        if (userPreferences == null) {
            userPreferences = new com.obvivio.basic.utils.UserPreferences(this);
        }
        return userPreferences;
    }

    /** The same settings as getUserPreferences(). */
    public com.obvivio.basic.utils.UserPreferences getPreferences() {
        return getUserPreferences();
    }

    /** The app's event bus. */
    public org.greenrobot.eventbus.EventBus getBus() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }

    /** Records that the user has seen the screen telling them the free trial ended (the free trial's "ft_pref" file). */
    public void setTrialEndedSeen(boolean seen) {
        // apply() writes the flag to disk asynchronously and returns immediately.
        getSharedPreferences("ft_pref", MODE_PRIVATE).edit().putBoolean("ft_trial_ended_seen", seen).apply();
    }

    /** Keeps the trivia item last fetched, for the life of the process. */
    public void setTrivia(com.obvivio.basic.models.Trivia trivia) {
        // Kept in memory only, so it is lost when the process ends.
        this.trivia = trivia;
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // A default builder with no custom worker factory or executor.
        return new Configuration.Builder().build();
    }

    @Override
    public void fetchProfileExtras() {
        ProfileExtrasHelper.fetchProfileExtrasAsync();
    }

    protected void initApp() {
        // Channels are created before the libraries initialise, so any notification posted during
        // start-up has a channel to use.
        createAppNotificationChannels();
        LibraryInitializer.initialize(this);

        // Loads the native cipher library before PreCache and the profile load, which may open
        // encrypted storage.
        loadSqlcipherLibrary();
        PreCache.cache(this);
        // Called for its side effect of building the Profile; the boolean result is ignored.
        getProfile().isSignedIn();

        try {
            // Application.getProcessName exists only from API 28, so the process log is skipped on
            // older devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                final String prn = Application.getProcessName();
                final String pn = getPackageName();
                final String pid = "" + android.os.Process.myPid();
                CrashReporter.logTagged("Init: " + "prn=" + prn + ",  pn:" + pn + ", pid=" + pid, "debug-hmeapp", true);
            }
        } catch (Throwable t) {
            CrashReporter.logException(t);
        }
        // Initialises the purchase controller, then asks for SKUs and closes the billing
        // connection as soon as the result arrives, whatever it is.
        HmeDornetiaPurchaseController.initialize();
        BillingSkuHelper billingSkuHelper = new BillingSkuHelper(ObvivioApp.this);
        billingSkuHelper.requestSku(result -> {
            billingSkuHelper.endBillingConnection();
        });

        // From here on, errors sent to ErrorHandlerPlugins are passed to CrashReporter.
        ErrorHandlerPlugins.setErrorHandler(CrashReporter::logException);
        try {
            // A failed resource load is logged and start-up goes on.
            ResourceLoader.load(R.id.initResource);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }

        // The dark-mode setting comes from the feature-flag preferences, which must be readable at
        // this point.
        ThemeUtils.setDarkModeEnabled(this, FeatureFlagPreferences.getInstance().getDarkMode());
        if (AppLogger.isDebugEnabled()) {
            ThemeUtils.setThemeTestActivityEnabled(this);
        }

        // Runs after the theme and the other libraries are set up.
        new AppInitializer2().initialize(this);
        // Registered last, so the first ON_START only reaches onAppStart after the rest of initApp
        // has finished.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
    }

    public boolean isFoodDbReady() {
        return foodDbReady;
    }

    public boolean isProfileSignedIn() {
        // Does not build the profile: returns false when it has not been created yet or has been
        // cleared by logout.
        return profile != null && profile.isSignedIn();
    }

    @NonNull
    @Override
    public com.obvivio.base.persistence.AppConfigPreference getPersistenceStore() {
        return AppConfigPreference.getInstance();
    }

    @Override
    public void onCreate() {
        long startTime = System.currentTimeMillis();
        // Set before anything else so that static access through getInstance, used by
        // getWorkManager and other helpers, works during the rest of start-up.
        instance = this;
        // Replaces the field's null start value with the factory's provider.
        tracker = NoOpProviderFactory.create();
        // The CleverTap notification handler is set on the background scheduler and is not
        // awaited.
        io.reactivex.Completable
                .fromAction(this::initCleverTapHandler)
                .subscribeOn(Schedulers.getBackgroundScheduler())
                .subscribe(new EmptyCompletableObserverAdapter(true));

        // Registered on the main thread before super.onCreate, so activity callbacks are in place
        // before any activity starts.
        CleverTapUtils2.registerLifecycleCallbacks(this);

        try {
            // From API 28, processes of one app may not share a WebView data directory, and the
            // suffix has to be set before WebView is first used in the process. Each process other
            // than the main one gets a suffix named after itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = Application.getProcessName();
                String packageName = getPackageName();
                // The main process, whose name equals the package name, keeps the default
                // directory.
                if (!packageName.equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        } catch (Throwable t) {
            CrashReporter.logException(t);
        }

        // The base class runs its own onCreate after instance and the WebView suffix are set.
        super.onCreate();
        // Main-thread set-up; it must finish before the deferred components are scheduled, since
        // they read the profile that this step builds.
        instance.initApp();

        // Deferred work runs off the main thread, so the time logged below covers only the
        // main-thread part of start-up.
        io.reactivex.Completable.fromAction(this::initDeferredComponents)
                .subscribeOn(Schedulers.getBackgroundScheduler())
                .subscribe(new EmptyCompletableObserverAdapter(true));

        AppLogger.debug("debug-hmeapp", "Time taken: " + (System.currentTimeMillis() - startTime));
    }

    @Override
    public void onLowMemory() {
        // The metric's action name is built before any cleanup runs.
        final String methodName = getClass().getSimpleName() + "#onLowMemory";
        final String action = MetricTracker.buildActionNameStatic(methodName);
        super.onLowMemory();
        // Frees Glide's in-memory image cache.
        Glide.get(this).clearMemory();
        // The flag stays set for the life of the process.
        isLowMemory = true;

        try {
            // A failure to cancel the current session is logged so that the metric below is still
            // recorded.
            UXCam.cancelCurrentSession();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        MetricTracker.logMetric(action, methodName, XMetricCategory.LOW_MEMORY);
    }

    @Override
    public void onTrimMemory(int level) {
        final String methodName = getClass().getSimpleName() + "#onTrimMemory";
        final String action = MetricTracker.buildActionNameStatic(methodName);
        super.onTrimMemory(level);
        // Passes the system's trim level to Glide, which decides how much of its cache to release.
        Glide.get(this).trimMemory(level);

        MetricTracker.logMetric(action, methodName, XMetricCategory.LOW_MEMORY);
    }

    @Nullable
    @Override
    public PlanBudgetProvider getLogger() {
        return LogsUtils.INSTANCE;
    }

    @NonNull
    @Override
    public AppPreferences getProfileHandler() {
        return getProfile();
    }

    @NonNull
    @Override
    public UserPrefs getProfileExtrasStore() {
        return ProfileExtrasPref.getInstance();
    }

    @NonNull
    @Override
    public ActivityStarter createUtilClient() {
        return new ObvivioUtilClient();
    }

    @NonNull
    @Override
    public TokenProvider getAnalyticsConfig() {
        return StorageBucketUrlProvider.INSTANCE;
    }

    @Override
    public int getDaysSinceJoinedPremium() {
        return PremiumAppUtils.getDaysSinceJoinedPremium();
    }

    @NonNull
    @Override
    public FeatureFlagProvider createAnalyticsTracker() {
        return AvailabilityPreferenceChecker.getInstance(FeatureFlagPreferences.getInstance());
    }

    @Nullable
    @Override
    public String getFoodImageBaseUrl(long foodId) {
        return FoodLogUtils.getFoodImageHashedBaseUrl(foodId);
    }

    @NonNull
    @Override
    public List<Module> getInitializers() {
        // Gives all the dependency-injection modules in one list; their order matters only if the
        // container loading them treats duplicate definitions by position.
        return Arrays.asList(
                ExpertKoinModule.getModule(),
                DataModule.getModule(),
                KoinAppModule.getModule(),
                FeatureModuleKt.getModule(),
                TrackerModules.getDataModule(),
                TrackerModules.getMedicineTrackerModule(),
                TrackerModules.getMedicineV2Module(),
                TrackerModules.getSleepModule(),
                HandWashTrackerModules.getHandWashTrackerModule(),
                WorkoutDayPlanModule.getModule(),
                GrowthModuleKt.getModule(),
                MiscModuleKt.getModule(),
                DiModuleKt.getModule()
        );
    }

    /**
     * Whether the food database may take the server's updates: it has a version to update from (a
     * negative one is where DBUpdateFgService's run stops without a request).
     */
    public boolean isFoodDbUpdateAllowed() {
        // For example, a version of 0 allows updates and -1 does not.
        return com.obvivio.basic.database.FoodNameDatabaseHelper.getFoodDbVersion() >= 0;
    }
}
