/*
 * Wipes the signed-in user's state on logout, then either relaunches the app at its launch screen
 * or ends the process. logoutAndRestart() is the entry point: it wraps clearAllUserData() in an
 * RxJava Completable composed with Schedulers.ioScheduler(). It closes the Koin container only
 * once that Completable completes, because the wipe looks up several databases and preferences
 * through Koin. clearAllUserData() signs out of remote services and clears databases, alarms, work
 * and files, much of it through the private clear helpers. Its last big step clears every
 * preference object gathered by getAllPreferences(). Failures in guarded steps are reported to
 * CrashReporter and passed over, while an unguarded failure ends the wipe and reaches onError.
 */
package com.obvivio.basic.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.WorkManager;

import session.AppSessionHelper;

import app.dashboard.AppDashboardPref;
import app.dashboard.FreemiumLockPref;

import applock.AppStatusHolder;

import jalterix.JalteRixPrefs;

import lorrilio.BannerPreferences;

import challengepref.BannerViewModel;

import app.share.BranchHolder;

import cache.CacheCleaner;

import plan.pause.AndroidCacheStorage;

import whatsapp.coach.CoachConfig;

import com.facebook.appevents.AppEventsLogger;
import com.obvivio.analyticsapi.local.AnalyticsDatabase;
import com.obvivio.auth.LaunchIntentPreference;
import com.obvivio.auth.TruecallerPreferences;
import com.obvivio.auth.merge.MergePreference;
import com.obvivio.base.AppLogger;
import com.obvivio.base.persistence.BaseHmePref;
import com.obvivio.base.persistence.LastSyncPreference;
import com.obvivio.base.persistence.WeightPhotoLogPreference;
import com.obvivio.base.singleton.Singletons;
import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.base.utils.EventBusHelper;
import com.obvivio.base.utils.SafeRunner;
import com.obvivio.base.BaseSharedPreference;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.ResourceIds4;
import com.obvivio.basic.activities.LaunchActivity;
import com.obvivio.basic.analytics.data.HmeAnalyticsDatabase;
import com.obvivio.basic.assistant.AssistantPreference;
import com.obvivio.basic.assistant.database.AssistantDB;
import com.obvivio.basic.booking_scheduler.BookingSchedulerPref;
import com.obvivio.basic.ralritix.data.repo.local.RalriTixDataStore;
import com.obvivio.basic.contacts_experiment.util.AccessContactBookPref;
import com.obvivio.basic.custom_meals.data.database.CustomFoodDatabase;
import com.obvivio.basic.database.UserDatabase;
import com.obvivio.basic.diet_plan.CpDietPlanPreference;
import com.obvivio.basic.diet_plan.DpUtils;
import com.obvivio.basic.direct_conversion.DirectConversionCache;
import com.obvivio.basic.direct_conversion.DirectConversionPreferences;
import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference;
import com.obvivio.basic.diy.data.persistence.LorneVikPreference;
import com.obvivio.basic.expert_selection.PelmeTorPref;
import com.obvivio.basic.expert_selection.paid_user.data.RalreRiaPreference;
import com.obvivio.basic.feedback.data.FeedbackPreference;
import com.obvivio.basic.feeds.db.FeedsDatabaseHelper;
import com.obvivio.basic.fitFest.FitFestPreference;
import com.obvivio.basic.fragments.ExpertMessagesFragment;
import com.obvivio.basic.freetrial.FreeTrialPrefs;
import com.obvivio.basic.gcm.handlers.GroupMessageGCMHandler;
import com.obvivio.basic.renmenex.data.source.RenmeNexDbHelper;
import com.obvivio.basic.renmenex.data.source.RenmeNexPreference;
import com.obvivio.basic.help_and_support.db.UserIssueDBHelper;
import com.obvivio.basic.intercom.bottom_sheet.data.IntercomSheetSharedPref;
import com.obvivio.basic.brisaRia.data.datasource.MediaWorkoutPreference;
import com.obvivio.basic.brisaRia.data.datasource.WorkoutDayPlanDatabase;
import com.obvivio.basic.nps.NpsPreferences;
import com.obvivio.basic.passive_tracking.PassiveTracking;
import com.obvivio.basic.passive_tracking.PassiveTrackingDatabase;
import com.obvivio.basic.persistence.ApiResponsePreference;
import com.obvivio.basic.persistence.AppConfigPreference;
import com.obvivio.basic.persistence.BudgetCompletionPreference;
import com.obvivio.basic.persistence.CallOptionsPreference;
import com.obvivio.basic.persistence.ChallengePreferences;
import com.obvivio.basic.persistence.CorporateReferralPreferences;
import com.obvivio.basic.persistence.CoachCardPreferences;
import com.obvivio.basic.persistence.CouponPreferences;
import com.obvivio.basic.persistence.DashboardCardPreferences;
import com.obvivio.basic.persistence.DietPlanPreference;
import com.obvivio.basic.persistence.ExpertMessagePreferences;
import com.obvivio.basic.persistence.ForcedSubscriptionPreference;
import com.obvivio.basic.persistence.GoogleFitPreference;
import com.obvivio.basic.persistence.GroupChatPreference;
import com.obvivio.basic.persistence.HealthySuggestionsPreference;
import com.obvivio.basic.persistence.HmePref;
import com.obvivio.basic.persistence.IntercomQuestionPreferences;
import com.obvivio.basic.persistence.MicroPlansPreference;
import com.obvivio.basic.persistence.OneTimeEventPreferences;
import com.obvivio.basic.persistence.OnboardingPreferences;
import com.obvivio.basic.persistence.PlanNotePreferences;
import com.obvivio.basic.persistence.PopupCardPreferences;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.persistence.ReSuggestionsPreference;
import com.obvivio.basic.persistence.RichContentPreferences;
import com.obvivio.basic.persistence.ScreenContentPreference;
import com.obvivio.basic.persistence.UserActivityPreference;
import com.obvivio.basic.plans.discounts.DiscountsPreference;
import com.obvivio.basic.plans.persistance.CategoryPlansPreference;
import com.obvivio.basic.plans.persistance.PlansExtraPreference;
import com.obvivio.basic.premium_onboarding.PremiumPreference;
import com.obvivio.basic.referral.ReferralManager;
import com.obvivio.basic.referral.ReferralSplashPref;
import com.obvivio.basic.reminder_v2.ReminderAlarmScheduler;
import com.obvivio.basic.reminder_v2.ReminderV2Pref;
import com.obvivio.basic.rest.User;
import com.obvivio.basic.rosh_bot.data.ZaldaDexExtraPref;
import com.obvivio.basic.rosh_bot.data.ZaldaDexPref;
import com.obvivio.basic.services.ForegroundNotificationService;
import com.obvivio.basic.streaks.StreakReminders;
import com.obvivio.basic.streaks.StreaksDatabase;
import com.obvivio.basic.streaks.StreaksPreference;
import com.obvivio.basic.dornetia.HmeDornetiaPurchaseController;
import com.obvivio.basic.utils.FirebaseUtils;
import com.obvivio.basic.utils.FoodIFL;
import com.obvivio.basic.utils.FreeTrialUtils;
import com.obvivio.basic.utils.GetStreamUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.LocalUtils;
import com.obvivio.basic.utils.PersistentProfile;
import com.obvivio.basic.utils.PrefUtil;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.ToastUtils;
import com.obvivio.basic.utils.WorkoutIFL;
import com.obvivio.basic.whats_new.WhatsNewPrefs;
import com.obvivio.basic.workoutset.data.WorkoutSetActivityDatabase;
import com.obvivio.basic.workouttrack.data.source.WorkoutSetPreference;
import com.obvivio.basic.zenvetec.data.sources.YogaDb;
import com.obvivio.cgm.data.db.CgmDatabase;
import com.obvivio.cgm.data.db.StepsDatabase;
import com.obvivio.common_theme.ThemeManager;
import com.obvivio.ralvavia.data.persistence.SwapOptionsPreference;
import com.obvivio.exoplayer.ExoPlayerDownloads;
import com.obvivio.integrations.data.local.VitalsDatabase;
import com.obvivio.lordevel.data.local.IFDatabase;
import com.obvivio.mealtype.data.local.MealTimingPreference;
import com.obvivio.mealtype.database.MealTypePreferencesDatabase;
import com.obvivio.new_gen.DashboardV3Preference;
import com.obvivio.nfc_actions.tag_actions.data.NfcActionPreference;
import com.obvivio.cyronor.data.source.local.SchedulerDataStore;
import com.obvivio.settings.SettingsDataStore;
import com.obvivio.smart_scale.GarbeRioPref;
import com.obvivio.snap.SnapUtils;
import com.obvivio.trackers.medicine.data.MedicineTrackerPreference;
import com.obvivio.trackers.medicine.data.database.MedicineTrackerDatabase;
import com.obvivio.trackers.medicine_v2.data.local.MedicineV2CacheDatabase;
import com.obvivio.trackers.medicine_v2.domain.reminder.MedicineV2ReminderCoordinator;
import com.obvivio.trackers.sleep.presentation.activities.SleepReminderScheduler;
import com.obvivio.userrating.InAppRatingManager;

import app.consent4.ConsentApiBuilder;

import com.obvivio.basic.consultation_calls.smart_plan.data.SPConsultationPref;

import app.res2.CoroutineHelper;

import meals.CustomMealPreferences;

import dailyreport.DailyReportPrefs;

import secure.prefs.SecurePreference;
import secure.prefs.DatabaseKeyProvider;

import onboarding.prefs.DiyObPreferences;

import app.doctor.DoctorPreference;

import extraprefs.ExtraPreference;

import app.dashboard.fab.FabOptionsPreference;

import app.helpsupport.prefs.FaqPreferences;

import fasting.FastingPreferences;

import app.facebook.FacebookLoginHelper;

import app.featureflags2.FeatureFlagPreferences;

import featuretoggles.FeatureToggles;

import belrevio.FeedsPreferenceStore;

import garlanix.GarlaNixPrefs;

import app.support3.FreshchatManager;

import app.growth4.GrowthTriggerPreference;

import healthconnect.prefs.HealthConnectPrefs;

import heprefs.HePreference;

import app.insight.prefs.InsightPreference;

import app.insights.data.InsightsPreferences;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import jcprefs.JcPreference;

import app.journey.prefs.JourneyPreference;

import app.prefs.AppPreferences;
import app.prefs.StepsPreferences;

import legacy.LegacyPreference;

import localcache.LocalCachePreference;

import ordermanagement.LocalDataSource;

import logdatabase.ActivityLogDatabase;
import app.budget2.BookingDatabaseHelper;
import app.budget2.ChallengeDb;
import app.budget2.FoodLogDatabaseManager;
import app.budget2.GamificationDatabase;
import app.budget2.MessageDatabase;
import app.budget2.ObjectivesDatabase;
import logdatabase.SleepLogDatabase;
import logdatabase.StepsLogDatabase;
import app.budget2.WaterLogDatabase;
import app.budget2.WorkoutLogDb;

import snap.lowcost.LowCostPrefs;

import medicine.reminder.MedicineReminderScheduler;

import rentetor.RenteTorPrefs;

import app.nutrition.insight.MiviRioPrefs;

import app.onboarding7.OnboardingConfigManager;

import org.koin.java.KoinJavaComponent;

import app.otp.OtpSharedPreference;

import app.health.data.PassiveTrackingPreferences;

import app.valbevel.ValbeVelPreference;

import billing.PlayBillingPreferences;

import app.prefs2.AppPreferencesStore;

import app.preference.PreferenceStore;

import app.obvevex.ObveVexPrefs;

import app.mitevex.WelneTorPreferences;

import dorlalor.RecipePreferenceStore;

import reminders.ReminderScheduler;

import retrofit2.Call;
import retrofit2.Response;

import rtc.preference.RtcV3Preference;

import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import app.base.rx.Schedulers;

import session.AppSession;

import obvivio.workoutsync.SessionSyncHelper;

import app.shortcuts.ShortcutHelper;

import sleeppreferences.SleepTrackerPreference;

import app.sleep.tracker.SleepTrackerRepository;

import app.snap.data.SnapPreferences;

import app.splash.SplashTriggerPrefs;

import spotlight2.SpotlightDismissTracker;

import solronex.data.SolroNexPref;

import app.testimonials.TestimonialPrefs;

import com.obvivio.common_theme.ThemePreference;

import app.feedback2.TrackerFeedbackPreference;

import uhconfig.UhConfigPreference;

import welvafen.WelvaFenPreferences;

import voprefs.VoPreference;

import brirora.BriroRaPreference;

import app.weeklyreport.WeekReportCache;

import app.widgets.WidgetPreference;

public class LogoutHelper {

    /**
     * The order of steps matters in places. The server logout runs before
     * obvivioApp.logoutAndClearProfile(), while the profile is still in place. The medicine
     * reminders are recomputed only after the medicine databases have been cleared. Most risky
     * steps catch and report their own failures, so one failure does not stop the rest of the
     * wipe.
     */
    public static void clearAllUserData() {

        ObvivioApp obvivioApp = ObvivioApp.getInstance();
        // The profile is consulted only for the isBecomeUser() check below, which decides whether
        // the server is told about the logout.
        Profile profile = obvivioApp.getProfile();

        // logout everything here
        AppEventsLogger.clearUserID();
        FacebookLoginHelper.logOut();

        // When isBecomeUser() is true the server call is skipped, but every local clearing step
        // still runs. Otherwise this blocks the wiping thread until the request finishes or fails.
        if (!profile.isBecomeUser()) {
            logoutFromServer();
        }
        // These sign-out, chat-disconnect, web-storage and service-stop calls have no catch here.
        // If any of them throws, clearAllUserData() ends before any local data is touched, and the
        // error reaches onError in logoutAndRestart().
        FirebaseUtils.signOut();
        CleverTapUtils2.logout();
        GetStreamUtils.disconnectChatClient(obvivioApp);
        ObvivioUtils.clearWebviewCookies();
        ObvivioUtils.clearAllWebStorage();
        ForegroundNotificationService.Companion.stop(obvivioApp);
        obvivioApp.logoutAndClearProfile();

        RenmeNexDbHelper.Companion.getInstance().clearLogs();
        new FoodIFL().clear();
        new WorkoutIFL().clear();
        LocalUtils.getInstance().clear();
        FreeTrialUtils.getInstance().clear();
        DpUtils.INSTANCE.clearPreference();

        // If CustomFoodDatabase.clearAll() throws, the exception is only logged and the alarm
        // cancels below still run.
        try {
            //clear complete food db
            CustomFoodDatabase.Companion.clearAll();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        //clear scheduled alarms
        ReminderScheduler.getInstance(obvivioApp).cancelAllAlarms();
        // The streak reminder cancel, the cache clear and the alarm cancel just before them have
        // no catch. An exception from any of them ends the method here, leaving the user databases
        // and preferences uncleared.
        StreakReminders.cancelStreakReminder();
        new CacheCleaner().clearAll(obvivioApp);

        try {
            UserDatabase.Companion.clearAll();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }

        try {
            // Removes every notification the app has posted, so none raised for the signed-out
            // user stays visible.
            NotificationManagerCompat.from(obvivioApp).cancelAll();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }

        //reset calendar singleton
        Singletons.CalendarSingleton.INSTANCE.reset();
        GroupMessageGCMHandler.clearPreferences(obvivioApp);
        BranchHolder.getInstance().logout();
        // Each of these five helpers catches its own failure, so a database that cannot be cleared
        // does not keep the next one from being cleared.
        clearMedicineDatabases(obvivioApp);
        clearMealTypeDatabase(obvivioApp);
        clearValtaRiaDatabase(obvivioApp);
        clearVitalsDatabase(obvivioApp);
        clearPassiveTrackingDatabase(obvivioApp);

        MedicineReminderScheduler.INSTANCE.cancelAllAlarms();
        MedicineV2ReminderCoordinator.recomputeReminders(obvivioApp);
        // The tracker feedback preference is cleared directly here, because it is not among the
        // objects that getAllPreferences() returns.
        SleepReminderScheduler.INSTANCE.cancelAll(obvivioApp);
        TrackerFeedbackPreference.getInstance().clear();

        // The secure preference holding the database key is cleared after the databases above have
        // been cleared.
        DatabaseKeyProvider.clearSecurePreference(SecurePreference.getInstance());

        // Both helpers close their database after emptying its tables, and both catch their own
        // exceptions.
        clearWorkoutDayPlanDatabase();
        clearHmeAnalyticsDatabase();

        SchedulerDataStore.clearDataStore();
        RalriTixDataStore.clearDataStore();
        SettingsDataStore.clearDataStore();

        EventBusHelper.unregisterAll();
        PassiveTracking.stop(obvivioApp);

        // These clears share one try block, so the first exception skips every remaining line in
        // it. For example, if ChallengeDb throws, the feeds, issues, sleep tracker, streaks,
        // workout set, rating, assistant, yoga, CGM, steps and analytics clears are all skipped.
        // The wipe itself goes on after the catch.
        try {
            FoodLogDatabaseManager.getInstance(obvivioApp).clearData();
            WorkoutLogDb.getInstance(obvivioApp).clearData();
            ActivityLogDatabase.getInstance(obvivioApp).clearData();
            SleepLogDatabase.getInstance(obvivioApp).clearData();
            GamificationDatabase.getInstance(obvivioApp).clearData();
            StepsLogDatabase.getInstance(obvivioApp).clearData();
            WaterLogDatabase.getInstance(obvivioApp).clear();
            BookingDatabaseHelper.getInstance(obvivioApp).clearBookings();
            ObjectivesDatabase.getInstance(obvivioApp).resetDatabase();
            MessageDatabase.getInstance(obvivioApp).clearData();
            ChallengeDb.getInstance(obvivioApp).clearData();
            FeedsDatabaseHelper.Companion.getInstance(obvivioApp).clearFeedTables();
            // The sleep tracker repository on the next line is fetched from Koin, which is still
            // open here because logoutAndRestart() closes it only after this method returns.
            UserIssueDBHelper.Companion.obtain(obvivioApp).clearTables();
            ((SleepTrackerRepository) KoinJavaComponent.get(SleepTrackerRepository.class)).clearLocalData();
            StreaksDatabase.Companion.clearDatabase();

            WorkoutSetActivityDatabase.deleteAllData();
            InAppRatingManager.clearRatingDatabase();
            AssistantDB.Companion.clearDatabase();
            clearYogaDatabase();
            // clearCgmDatabase() and clearStepsDatabase() catch Throwable themselves, so their
            // failures never reach the shared catch below. clearYogaDatabase() just above has no
            // catch of its own.
            clearCgmDatabase(obvivioApp);
            clearStepsDatabase(obvivioApp);
            AnalyticsDatabase.clearDatabase(obvivioApp);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }

        // Downloads, API client state and launcher shortcuts are reset with no catch, so a failure
        // here stops the wipe before work, alarms and preferences are cleared.
        ExoPlayerDownloads.clearAll();
        BaseApiUtils.onUserLogout();
        ShortcutHelper.removeAllShortcuts(obvivioApp);

        // A null WorkManager is skipped, leaving any queued work in place.
        WorkManager workManager = ObvivioApp.getWorkManager();
        if (workManager != null) {
            workManager.cancelAllWork();
        }

        // The terms flag is set to an explicit false instead of being cleared along with the other
        // preferences.
        PersistentProfile.getInstance(obvivioApp).setTncAgreed(false);
        new ReminderAlarmScheduler(obvivioApp).clearAllAlarms();
        obvivioApp.clearSessionState();
        // getAllPreferences() builds the set and clearPreferences() empties each member without a
        // catch. An exception there ends the method, skipping the attachment, snap, chat support
        // and purchase resets below.
        clearPreferences(getAllPreferences(obvivioApp));

        // Deletes the files under the directory returned by
        // ExpertMessagesFragment.getAttachmentDirectory(), inside SafeRunner.runSafely rather than
        // a try block.
        SafeRunner.runSafely(() -> {
            File attachmentsDir = new File(ExpertMessagesFragment.getAttachmentDirectory(obvivioApp));
            deleteRecursively(attachmentsDir);
            return null;
        });
        clearSnapCache(obvivioApp);
        FreshchatManager.INSTANCE.resetUser();
        // These last resets run only when every earlier unguarded step, including the preference
        // clear, returned without throwing.
        HmeDornetiaPurchaseController.getInstance().resetDornetia();
    }

    /**
     * Works by calling SnapUtils.initStorage() with the given context. Nothing else is done here.
     */
    private static void clearSnapCache(@NonNull Context obvivioApp) {
        SnapUtils.initStorage(obvivioApp);
    }

    /**
     * Catches Throwable rather than Exception, so even an Error from CgmDatabase.initialize() is
     * only logged and never reaches the shared try block in clearAllUserData().
     */
    private static void clearCgmDatabase(@NonNull ObvivioApp context) {
        try {
            CgmDatabase.initialize(context);
        } catch (Throwable e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Empties every table and then closes the instance. If getDatabase() or clearAllTables()
     * throws, close() is skipped and the failure is only logged.
     */
    private static void clearHmeAnalyticsDatabase() {
        try {
            HmeAnalyticsDatabase dbToClear = HmeAnalyticsDatabase.getDatabase();
            dbToClear.clearAllTables();
            dbToClear.close();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * This helper and the passive tracking, meal type and vitals helpers report failures through
     * CrashReporter.logError, while the other helpers use logException.
     */
    private static void clearValtaRiaDatabase(@NonNull Context context) {
        try {
            IFDatabase.clearDatabase(context);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * The two databases sit in separate try blocks, so a failure with the first still lets the
     * second be cleared. Each one is fetched from Koin, emptied, closed, and then its file is
     * deleted by name. Catching Throwable keeps even an Error from escaping into
     * clearAllUserData().
     */
    private static void clearMedicineDatabases(@NonNull ObvivioApp context) {
        try {
            MedicineTrackerDatabase dbToClear = KoinJavaComponent.get(MedicineTrackerDatabase.class);
            dbToClear.clearAllTables();
            dbToClear.close();
            DatabaseUtils2.deleteDatabase(context, "medicine_tracker.db");
        } catch (Throwable e) {
            CrashReporter.logException(e);
        }
        try {
            MedicineV2CacheDatabase dbToClear = KoinJavaComponent.get(MedicineV2CacheDatabase.class);
            dbToClear.clearAllTables();
            dbToClear.close();
            DatabaseUtils2.deleteDatabase(context, "medicine_v2_cache.db");
        } catch (Throwable e) {
            CrashReporter.logException(e);
        }
    }

    private static void clearPassiveTrackingDatabase(@NonNull Context context) {
        try {
            PassiveTrackingDatabase.clearDatabase(context);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * Calls clear() on each member in HashSet order, which is unspecified. Any exception stops the
     * loop, so which preferences stay uncleared depends on that order.
     */
    private static void clearPreferences(@NonNull Set<BaseSharedPreference> allPrefs) {
        for (BaseSharedPreference persistenceLayerBase : allPrefs) {
            persistenceLayerBase.clear();
        }
    }

    /**
     * Uses the same Throwable catch as clearCgmDatabase(), which keeps steps database failures out
     * of the shared try block.
     */
    private static void clearStepsDatabase(@NonNull ObvivioApp obvivioApp) {
        try {
            StepsDatabase.clearDatabase(obvivioApp);
        } catch (Throwable e) {
            CrashReporter.logException(e);
        }
    }

    private static void clearMealTypeDatabase(@NonNull Context context) {
        try {
            MealTypePreferencesDatabase.clearDatabase(context);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    private static void clearVitalsDatabase(@NonNull Context context) {
        try {
            VitalsDatabase.clearDatabase(context);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * Fetched from Koin like the medicine databases, so it must run before logoutAndRestart()
     * closes Koin. A failure in clearAllTables() skips close() and is only logged.
     */
    private static void clearWorkoutDayPlanDatabase() {
        try {
            WorkoutDayPlanDatabase dbToClear = KoinJavaComponent.get(WorkoutDayPlanDatabase.class);
            dbToClear.clearAllTables();
            dbToClear.close();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Has no catch of its own. Inside clearAllUserData() it runs in the shared try block, so its
     * failure skips the CGM, steps and analytics clears after it.
     */
    private static void clearYogaDatabase() {
        YogaDb.Companion.clearAllData();
    }

    /**
     * Walks the tree depth first: a plain file is deleted directly, and a directory has each entry
     * handled in turn, recursing into subdirectories. listFiles() returns null when a directory
     * cannot be read, and that directory is then passed over.
     */
    private static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] contents = file.listFiles();
            if (contents != null) {
                for (File entry : contents) {
                    if (entry.isDirectory()) {
                        deleteRecursively(entry);
                    } else {
                        entry.delete();
                    }
                }
            }
        } else {
            file.delete();
        }
    }

    /**
     * Entries mix shared instances from getInstance() and Companion accessors with new objects
     * built on the given context. Two of them are fetched from Koin and cast to
     * BaseSharedPreference, so building the set also needs Koin to be open. Because the entries go
     * into a HashSet, an object listed twice, such as LaunchIntentPreference.getInstance(), is
     * kept once when both calls return the same object. The preferences from InAppRatingManager
     * are added afterwards.
     */
    @VisibleForTesting
    public static Set<BaseSharedPreference> getAllPreferences(Context context) {
        Set<BaseSharedPreference> preferenceSet = new HashSet<>(java.util.Arrays.asList(
                ProfileExtrasPref.getInstance(),
                FeatureFlagPreferences.getInstance(),
                new LegacyPreference(context),
                AppStatusHolder.getInstance(context),
                PrefUtil.instance(),
                GoogleFitPreference.getInstance(),
                HealthySuggestionsPreference.getInstance(),
                ReferralManager.getInstance(),
                ReferralSplashPref.Companion.getInstance(),
                WhatsNewPrefs.getInstance(),
                FreeTrialPrefs.getInstance(),
                PremiumPreference.getInstance(),
                CategoryPlansPreference.getInstance(),
                new PlansExtraPreference(),
                JalteRixPrefs.getInstance(),
                TestimonialPrefs.getInstance(),
                CouponPreferences.getInstance(),
                DiscountsPreference.getInstance(),
                ReSuggestionsPreference.getInstance(),
                GroupChatPreference.getInstance(),
                WeightPhotoLogPreference.getInstance(),
                ForcedSubscriptionPreference.getInstance(),
                BudgetCompletionPreference.getInstance(),
                GarlaNixPrefs.getInstance(),
                DietPlanPreference.getInstance(),
                HmePref.Companion.getInstance(),
                NpsPreferences.Companion.getInstance(),
                ExpertMessagePreferences.Companion.getInstance(),
                DirectConversionCache.Companion.getInstance(),
                ZaldaDexExtraPref.Companion.getInstance(),
                FaqPreferences.Companion.getInstance(),
                PlanNotePreferences.Companion.getInstance(),
                SpotlightDismissTracker.Companion.getInstance(),
                IntercomSheetSharedPref.Companion.getInstance(),
                SplashTriggerPrefs.getInstance(),
                new InsightPreference(),
                new FeedsPreferenceStore(context),
                new RenmeNexPreference(context),
                GarbeRioPref.Companion.getInstance(),
                new WeekReportCache(),
                OneTimeEventPreferences.getInstance(),
                LorneVikPreference.getInstance(),
                DiyFeaturePreference.getInstance(),
                new ExtraPreference(),
                new RenteTorPrefs(),
                new WorkoutSetPreference(),
                new DiyObPreferences(),
                new SolroNexPref(context),
                WelvaFenPreferences.Companion.getInstance(),
                CustomMealPreferences.Companion.getInstance(),
                MiviRioPrefs.Companion.getOrCreate(context),
                HePreference.fromContext(context),
                BannerPreferences.getInstance(),
                AppSession.getInstance(),
                StreaksPreference.Companion.getInstance(context),
                new ConsentApiBuilder(),
                OnboardingPreferences.getInstance(),
                ApiResponsePreference.getInstance(),
                MicroPlansPreference.getInstance(),
                MedicineTrackerPreference.getInstance(),
                new FeatureToggles(),
                UhConfigPreference.Companion.getInstance(),
                new RalreRiaPreference(context),
                new VoPreference(context),
                RtcV3Preference.getInstance(),
                new FastingPreferences(context),
                new CoroutineHelper(),
                (BaseSharedPreference) KoinJavaComponent.get(AppPreferences.class),
                (BaseSharedPreference) KoinJavaComponent.get(StepsPreferences.class),
                LastSyncPreference.getInstance(),
                OnboardingConfigManager.getInstance(),
                ChallengePreferences.getInstance(),
                AppConfigPreference.getInstance(),
                PopupCardPreferences.getInstance(),
                DashboardCardPreferences.getInstance(),
                CallOptionsPreference.getInstance(),
                AssistantPreference.getInstance(),
                UserActivityPreference.getInstance(),
                DirectConversionPreferences.getInstance(),
                PelmeTorPref.getInstance(),
                new SessionSyncHelper(),
                new FeedbackPreference(context),
                new FabOptionsPreference(context),
                new RecipePreferenceStore(context),
                new JourneyPreference(context),
                new MediaWorkoutPreference(context),
                LaunchIntentPreference.getInstance(),
                GrowthTriggerPreference.getInstance(),
                LocalDataSource.getInstance(),
                PassiveTrackingPreferences.getInstanceLazy(),
                new JcPreference(),
                FitFestPreference.getInstance(),
                WidgetPreference.getInstance(),
                new InsightsPreferences(),
                new ThemeManager(context),
                NfcActionPreference.getInstance(),
                new DashboardV3Preference(context),
                PlayBillingPreferences.getInstance(),
                SnapPreferences.getInstance(),
                ObV2Helper.clearOnboardingScreenFlags(),
                ThemePreference.Companion.getInstance(),
                LaunchIntentPreference.getInstance(),
                BookingSchedulerPref.getInstance(),
                new BriroRaPreference(context),
                FreemiumLockPref.getInstance(),
                OtpSharedPreference.getInstance(),
                new PreferenceStore(),
                CorporateReferralPreferences.getInstance(),
                new LowCostPrefs(context),
                new AndroidCacheStorage(context),
                new DoctorPreference(context),
                SPConsultationPref.getInstance(),
                new HealthConnectPrefs(context),
                new SwapOptionsPreference(),
                new AppPreferencesStore(context),
                new ReminderV2Pref(context),
                WelneTorPreferences.getInstance(),
                AccessContactBookPref.getInstance(),
                CoachConfig.getInstance(),
                MealTimingPreference.getInstance(context),
                TruecallerPreferences.getInstance(),
                new DailyReportPrefs(),
                new AppDashboardPref(context),
                new BannerViewModel(context),
                new ScreenContentPreference(context),
                MergePreference.getInstance(),
                new SleepTrackerPreference(context),
                ValbeVelPreference.getInstance(),
                RichContentPreferences.getInstance(),
                CpDietPlanPreference.getInstance(),
                IntercomQuestionPreferences.getInstance(),
                new LocalCachePreference(context),
                CoachCardPreferences.getInstance(),
                ZaldaDexPref.getInstance(),
                new ObveVexPrefs()
        ));
        preferenceSet.addAll(InAppRatingManager.getPreferences());
        return preferenceSet;
    }

    /**
     * Runs the logout request synchronously with Retrofit's execute(), so it blocks the calling
     * thread. A response outside 200 to 299 and a thrown exception are both only logged, and
     * neither stops the local wipe.
     */
    private static void logoutFromServer() {
        final Call<Void> call = User.logout();
        try {
            Response<Void> response = call.execute();
            if (response.isSuccessful()) {
                AppLogger.debug("LogoutHelper", ObvivioApp.getInstance().getString(ResourceIds4.logout_success));
            } else {
                AppLogger.debug("LogoutHelper", ObvivioApp.getInstance().getString(ResourceIds4.logout_failed));
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Returns at once when ObvivioUtils.isFinished(context) is true. Otherwise clearAllUserData()
     * runs inside a Completable composed with Schedulers.ioScheduler(), and restart then chooses
     * between relaunching LaunchActivity and ending the process once the wipe completes.
     */
    public static void logoutAndRestart(final Context context, boolean restart) {
        if (ObvivioUtils.isFinished(context)) {
            return;
        }

        io.reactivex.Completable.fromAction(LogoutHelper::clearAllUserData)
                .compose(Schedulers.ioScheduler())
                .subscribe(new EmptyCompletableObserverAdapter() {
                    @Override
                    public void onComplete() {
                        // Koin is closed only now, after every Koin lookup in clearAllUserData()
                        // and getAllPreferences() has run. A failure to close is logged and the
                        // exit continues.
                        super.onComplete();
                        try {
                            KoinJavaComponent.getKoin().close();
                        } catch (Exception e) {
                            CrashReporter.logException(e);
                        }
                        // Both objects come from companion getInstance() accessors, not from
                        // KoinJavaComponent, whose container was just closed.
                        BaseHmePref baseHmePref = BaseHmePref.Companion.getInstance();
                        AppSessionHelper appSessionHelper = AppSessionHelper.Companion.getInstance();
                        // Without a restart, the app session is ended when session analytics is
                        // enabled, and the process is killed without any screen being started.
                        if (!restart) {
                            if (baseHmePref.isAppSessionAnalyticsEnabled()) {
                                appSessionHelper.endSession();
                            }
                            android.os.Process.killProcess(android.os.Process.myPid());
                            return;
                        }

                        // NEW_TASK lets the launch work from a non-Activity context. Together with
                        // CLEAR_TASK it removes every activity of the existing task, so back
                        // cannot return to a signed-in screen.
                        Intent intent = new Intent(context, LaunchActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                        // The session is ended only after the launch has been requested and the
                        // calling Activity finished. The process is then killed, as in the
                        // no-restart branch.
                        if (baseHmePref.isAppSessionAnalyticsEnabled()) {
                            appSessionHelper.endSession();
                        }
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }

                    // Reached when an unguarded step of clearAllUserData() throws. The logout
                    // error toast is shown and an Activity context is finished, but the process is
                    // not killed and Koin is not closed. Whatever was cleared before the failure
                    // stays cleared.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        ToastUtils.showMessage(ResourceIds4.logout_error);
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                });
    }
}
