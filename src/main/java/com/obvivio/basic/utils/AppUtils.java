/*
 * Static helpers for device-clock checks, server settings and config sync, user location and
 * country rules, and a few screen helpers, all built on a shared HmePref instance and other
 * preference singletons. The clock check projects the last server time sample forward with the
 * boot clock and blocks the app when the wall clock drifts too far. fetchSettingsAsync and
 * saveAppSettingsData mirror each other: one copies the server's SettingsData fields into local
 * preferences and the other gathers the same fields from local preferences and uploads them. A
 * location change is posted to the server first; only after that succeeds are the last location
 * saved, the locale details re-read and cached, and the config and food data refreshed. Network
 * calls are RxJava Singles or Completables run on the shared schedulers, and most failures are
 * reported through CrashReporter instead of being thrown.
 */
package com.obvivio.basic.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.actions.AppActionsRepository;

import com.google.gson.JsonSyntaxException;
import com.google.gson.JsonElement;
import com.obvivio.app_maintenance.AppMaintenanceActivity;
import com.obvivio.basic.R;
import com.obvivio.base.persistence.BaseHmePref;
import com.obvivio.basic.rx.SingleObserverAdapter;
import com.obvivio.base.singleton.Singletons;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.BaseDeviceUtils;
import com.obvivio.base.utils.EventLogger;
import com.obvivio.base.utils.IntOverflowUtilsKt;
import com.obvivio.base.utils.NetworkUtils;
import com.obvivio.base.utils.PhoneNumberHelper;
import com.obvivio.base.AppLogger;
import com.obvivio.basic.BasicStringRes;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.RawResources;
import com.obvivio.basic.activities.InvalidDateBlockingActivity;
import com.obvivio.basic.assistant.AssistantActionHandler;
import com.obvivio.basic.assistant.AssistantPreference;
import com.obvivio.basic.assistant.model.MessageAction;
import com.obvivio.basic.diet_plan.DpUtils;
import com.obvivio.basic.direct_conversion.QuizSession;
import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference;
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils;
import com.obvivio.basic.feedback.data.FeedbackPreference;
import com.obvivio.basic.helpers.LogoutHelper;
import com.obvivio.basic.helpers.LogoutHelperKt;
import com.obvivio.basic.locale.CurrencyInfo;
import com.obvivio.basic.locale.LocaleApiResponseConvertorKt;
import com.obvivio.basic.locale.UserLocaleApiResponse;
import com.obvivio.basic.locale.UserLocaleData;
import com.obvivio.basic.locale.UserLocalePostData;
import com.obvivio.basic.models.AppAction;
import com.obvivio.basic.models.AppActionResponse;
import com.obvivio.basic.models.SettingsData;
import com.obvivio.basic.persistence.ApiResponsePreference;
import com.obvivio.basic.persistence.AppConfigPreference;
import com.obvivio.basic.persistence.HmePref;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.plans.persistance.PlansExtraPreference;
import com.obvivio.basic.premium_onboarding.PremiumPreference;
import com.obvivio.basic.referral.ReferralSplashPref;
import com.obvivio.basic.reminder.data.model.ReminderWrapper;
import com.obvivio.basic.reminder.data.model.RemindersPauseData;
import com.obvivio.basic.reminder.data.utils.ReminderScheduleUtils;
import com.obvivio.basic.reminder.data.utils.ReminderUtils;
import com.obvivio.basic.rest.AppConfigDataApi;
import com.obvivio.basic.rest.SettingsApi;
import com.obvivio.basic.rest.User;
import com.obvivio.basic.rest.models.AppConfigData;
import com.obvivio.basic.services.IflSyncHelper;
import com.obvivio.new_gen.DashboardV3Preference;
import com.obvivio.settings.BlockingPreferences;

import session.AppSession;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.snap.data.SnapPreferences;

import kotlin.Pair;

import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import app.base.rx.ErrorAwareObserver;
import app.base.rx.Schedulers;

import app.ui.events.LoginResultEvent;
import app.ui.events.MarkerEvent;
import app.ui.events.PurchaseResultEvent;

import org.koin.java.KoinJavaComponent;

import garlanix.GarlaNixPrefs;

import retrofit2.Response;

import app.adapters.StepTextResources;

import json.GsonProvider;
import com.obvivio.basic.free_consultations.FcUpcomingConsultation;

import reminders.ReminderScheduler;

import app.splash.SplashTriggerPrefs;

import insights.StatusInfo;

import reportreminder.DailyReportReminderHelper;

import dailyreport.DailyReportPrefs;

import meals.CustomMealPreferences;

import app.feedback2.TrackerFeedbackPreference;

import app.cgm.repo.CgmUtils;

import app.prefs.AppPreferences;

import app.nutrition.insight.MiviRioPrefs;

import aidietplan.AiDietPlanPreference;

import app.constants.SupportedCountries;

/**
 * Class containing static utility methods related to app
 * can involve biz logic
 */
public class AppUtils extends NetworkUtils {

    /**
     * 15 × 60 × 1000 = 900,000 ms; a larger gap between the device clock and the projected server
     * time counts as an invalid date.
     */
    private static final int TIME_DIFF_THRESHOLD_IN_MILLIS = 15 * 60 * 1000;//15minutes
    private static final boolean NTP_DATE_CHECK_ENABLED = false;
    /**
     * The unauthorized-response count must go above this, so the warning first shows at a count of
     * 6.
     */
    private static final int UN_AUTHORIZED_API_THRESHOLD = 5;
    /**
     * 50 × 1000 = 50,000 metres; Location.distanceTo returns metres, so the automatic location
     * update needs a move of more than 50 km.
     */
    private static final int LOCATION_METRE_THRESHOLD = 50 * 1000;
    /**
     * City, state or country values equal to this, ignoring case, are treated as blank in the
     * public location text.
     */
    private static final String NII_TEXT = "nii";
    /**
     * Caches the converted locale details only when the response is successful and has a body; any
     * other response leaves the stored data unchanged.
     */
    private static final Consumer<Response<UserLocaleApiResponse>> userLocationDetailAction = response -> {
        UserLocaleApiResponse content = response.body();
        if(response.isSuccessful() && content != null){

            UserLocaleData userLocaleData = LocaleApiResponseConvertorKt.convertToUserLocaleData(content);

            HmePref.Companion.getInstance().setUserLocationData(userLocaleData);
        }
    };
    /**
     * Used when postSuccessfulLocationUpdate gets no observer, so the locale request is still
     * subscribed and its success action still runs.
     */
    private static final ErrorAwareObserver<Response<UserLocaleApiResponse>> emptyObserverAdapter = new ErrorAwareObserver<Response<UserLocaleApiResponse>>() {};

    /**
     * Counts only the leading run of matching values and stops at the first mismatch: {3, 3, 5, 3}
     * with 3 gives 2, and an empty array gives 0.
     */
    static int findRepetitiveValueOccurrence(int[] values, int repetitiveVal) {
        int counter = 0;
        int length = values.length;
        for (int i = 0; i < length; i++) {
            if (values[i] == repetitiveVal) {
                counter++;
            } else {
                break;
            }
        }
        return counter;
    }

    /**
     * A payment screen's outcome ("SUCCESS" or else): a paid plan is read again with the profile;
     * otherwise the user is told the payment did not go through.
     */
    public static void handlePaymentResult(String status) {
        if ("SUCCESS".equals(status)) {
            com.obvivio.basic.services.ProfileFetchService.fetchProfile(com.obvivio.basic.ObvivioApp.getInstance(), true);
        } else {
            com.obvivio.basic.utils.ToastUtils.showMessage(R.string.payment_not_completed);
        }
    }

    /**
     * Uses the stored server time, its boot-clock stamp, and the current boot-clock and wall-clock
     * readings.
     */
    public static boolean isDeviceDateTimeInvalid() {
        HmePref pref = HmePref.Companion.getInstance();
        return isDeviceDateTimeInvalid(pref.getServerTime(), SystemClock.elapsedRealtime(),
                pref.getServerApiElapsedTime(), System.currentTimeMillis());
    }

    /**
     * Returns true when the device wall clock differs by more than 15 minutes from the time
     * projected from the last server time sample. The server time is carried forward by the
     * boot-clock delta: serverTime + (elapsedNow - elapsedAtSample). Note the subtraction below is
     * written as elapsedNow - sampleElapsed.
     */
    public static boolean isDeviceDateTimeInvalid(long nptBasedServiceTimeMs,
        long elapsedSinceBootMs, long nptBasedServiceElapsedTimeMs, long currentTimeMillis) {

        // -1 means no server time has been recorded, so there is nothing to compare and the date
        // is not treated as invalid.
        if (nptBasedServiceTimeMs == -1 || elapsedSinceBootMs == -1) {
            return false;
        }

        // This clears the shared preference instance, whichever values were passed in as
        // arguments.
        final HmePref pref = HmePref.Companion.getInstance();
        final boolean cleared =
                checkAndClearObsoleteNtpCache(pref, elapsedSinceBootMs, nptBasedServiceElapsedTimeMs,
                        false);

        // An obsolete cache has just been cleared, so there is nothing left to compare against.
        if (cleared) {
            return false;
        }

        // Example: sample elapsed 10,000 ms and elapsed now 70,000 ms give 60,000 ms. This value
        // is added to the stored server time.
        final long elapsedDiffSinceBootInMs =
                elapsedSinceBootMs - nptBasedServiceElapsedTimeMs;

        // Continuing the example: a server time of 1,000,000 ms becomes 1,060,000 ms, so a wall
        // clock of 2,000,000 ms is 940,000 ms away and is invalid.
        final long currentDateTimeMillis =
                nptBasedServiceTimeMs + elapsedDiffSinceBootInMs;

        // Finally checking the device time from the current time.
        return (Math.abs(currentTimeMillis - currentDateTimeMillis)
                > TIME_DIFF_THRESHOLD_IN_MILLIS);
    }

    /**
     * Reads the boot clock and the stored sample stamp itself, so callers only choose whether to
     * force the clear.
     */
    public static boolean checkAndClearObsoleteNtpCache(HmePref pref, boolean ignoreThreshold) {
        return checkAndClearObsoleteNtpCache(pref, SystemClock.elapsedRealtime(),
                pref.getServerApiElapsedTime(), ignoreThreshold);
    }

    /**
     * The boot clock restarts at zero on a reboot, so a current reading below the stored stamp
     * means the stored server time can no longer be projected and must be dropped.
     */
    public static boolean checkAndClearObsoleteNtpCache(HmePref pref, long sinceBootInMs,
            long sIsoBootMs, boolean ignoreThreshold) {

        if (sinceBootInMs < sIsoBootMs || ignoreThreshold) {
            Map<String, String> logs = new HashMap<>(2);
            // The logged state is "sampleStamp:currentReading", which shows whether a reboot or a
            // forced refresh caused the clear.
            logs.put("state", (sIsoBootMs + ":" + sinceBootInMs));
            logs.put("status", ("ForceRefresh:" + ignoreThreshold));
            EventLogger.logEventWithParams("ObsoleteNtp", logs);

            // Returns true after clearing so that callers skip the comparison they would otherwise
            // make against data that was just removed.
            pref.clearServerTimes();

            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs only for a signed-in user with time blocking enabled; when the device date is invalid
     * it opens the blocking screen and finishes the calling activity.
     */
    static void checkAndShowOrHideInvalidDateBlockingScreen(Activity activity) {
        if (isTimeBlockingEnabled() && ObvivioApp.getInstance().getProfile().isSignedIn()) {
            HmePref pref = HmePref.Companion.getInstance();
            // Same reboot check as checkAndClearObsoleteNtpCache, done inline without logging an
            // event.
            if (SystemClock.elapsedRealtime() < pref.getServerApiElapsedTime()) {
                pref.clearServerTimes();
            }
            long mNtpDate = pref.getServerTime();
            long mNtpSinceBootMillis = pref.getServerApiElapsedTime();
            // With a usable sample, the drift check runs; without one, getServerDate is called
            // instead and no blocking happens on this pass.
            if (mNtpDate != -1 && mNtpSinceBootMillis != -1) {
                if (isDeviceDateTimeInvalid()) {
                    InvalidDateBlockingActivity.Companion.start(activity);
                    activity.finish();
                }
            } else {
                getServerDate(true);
            }
        }
    }

    /**
     * Any failure while reading the count is logged and the maintenance screen is not shown.
     */
    public static void checkAndShowServerMaintenanceScreen(Activity activity) {
        try {
            int mCount = ApiResponsePreference.getInstance().getServerMaintenanceCount();
            // The maintenance screen opens from the fourth recorded maintenance response on (count
            // 4 or more).
            if (mCount > 3) {
                AppMaintenanceActivity.Companion.start(activity);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    public static void getServerDate(boolean ignoreRate) {
        // Check real quick if there is any connectivity.
        if (!BaseUtils.isNetworkAvailable()) {
            return;
        }
    }

    /**
     * Returns the dialog it showed, or null when the warning is disabled, the count is at or below
     * the threshold, or building the dialog throws.
     */
    @Nullable
    public static Dialog checkAndShowUnAuthorizedWarningDialog(Context context) {
        boolean showWarningDialog;
        try {
            com.obvivio.base.persistence.ApiResponsePreference prefs =
                ApiResponsePreference.getInstance();
            showWarningDialog = prefs.isUnauthWarningEnabled();
            if (!showWarningDialog) {
                return null;
            }

            int mCount = prefs.getUnauthCount();
            if (mCount > UN_AUTHORIZED_API_THRESHOLD) {
                androidx.appcompat.app.AlertDialog.Builder builder =
                    new androidx.appcompat.app.AlertDialog.Builder(context);
                // The dialog cannot be cancelled, so the user must choose logout to leave it.
                builder.setCancelable(false);
                builder.setTitle(BasicStringRes.UNAUTHORIZED_TITLE);
                builder.setMessage(BasicStringRes.UNAUTHORIZED_MESSAGE);
                builder.setPositiveButton(R.string.LOGOUT, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both logout helpers run in turn with the same context and flag.
                        LogoutHelper.logoutAndRestart(context, true);
                        LogoutHelperKt.logoutUser(context, true);
                    }
                });

                return builder.show();
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }

        return null;
    }

    /**
     * Downloads when the config preference reports a prompt due today, or whenever the caller
     * forces it.
     */
    public static void checkAndUpdateAppConfigData(boolean forceShouldDownload) {
        AppConfigPreference configPreference = AppConfigPreference.getInstance();
        boolean shouldDownload = configPreference.isPromptDueToday();

        if (!shouldDownload && !forceShouldDownload) {
            return;
        }

        fetchAppConfigData();
    }

    /**
     * The save happens inside doOnSuccess, so the config is stored only if a caller subscribes to
     * the returned Single.
     */
    @NonNull
    public static Single<AppConfigData> fetchAppConfig() {
        return AppConfigDataApi.getInstance().getAppConfigData()
                .doOnSuccess(response -> setAppConfigData(response));
    }

    /**
     * Fire-and-forget: drops the value, runs on the IO scheduler, and lets the empty observer take
     * the result.
     */
    public static void fetchAppConfigData() {
        AppUtils.fetchAppConfig().ignoreElement()
                .compose(Schedulers.ioCompletable())
                .subscribe(new EmptyCompletableObserverAdapter());
    }

    /**
     * Unless forced, the fetch runs only when SyncUtils allows a sync for the stored timestamp;
     * the saved sync token is sent so the server can answer relative to it.
     */
    public static void checkAndProcessAppActions(Context context, boolean forceSync) {
        HmePref pref = HmePref.getInstance();
        long lastSyncTime = pref.getAppActionsSyncTimestamp();
        if (!forceSync && !SyncUtils.checkCanSyncForFiveMinutes(lastSyncTime)) {
            return;
        }
        String syncToken = pref.getAppActionsSyncToken();
        AppActionsRepository.INSTANCE.fetchAppActions(syncToken)
                .compose(Schedulers.ioMainSingle())
                .subscribe(new SingleObserverAdapter<AppActionResponse>() {
                    @Override
                    public void onSuccess(@NonNull AppActionResponse response) {
                        super.onSuccess(response);
                        List<MessageAction> actions = new ArrayList<>();
                        List<AppAction> appActions = response.getAppActions();
                        // A null action list still reaches the handler, as an empty list, and
                        // still moves the sync state forward.
                        if (appActions != null) {
                            for (AppAction action : appActions) {
                                // The params arrive as a JSON tree; an action's params are an object (anything else
                                // is handed on as no params).
                                JsonElement params = action.getParameters();
                                actions.add(new MessageAction(action.getAction(),
                                        params != null && params.isJsonObject() ? params.getAsJsonObject() : null));
                            }
                        }
                        // The actions are handled before the timestamp and token are saved, so if
                        // handling throws, the old token is kept and is sent again on the next
                        // call.
                        AssistantActionHandler.INSTANCE.handleActions(context, actions);
                        pref.updateAppActionsSyncTimestamp();
                        pref.setAppActionsSyncToken(response.getSyncToken());
                    }
                });
    }

    /**
     * Restores settings saved on the server into local preferences, then posts
     * LoginResultEvent(true); an unsuccessful response, an empty body or an error posts
     * LoginResultEvent(false) instead.
     */
    public static void fetchSettingsAsync(Context context) {
        SettingsApi.getAppSettings().compose(Schedulers.ioMainSingle()).subscribe(new ErrorAwareObserver<Response<SettingsData>>() {
            @Override
            public void onSuccess(@NonNull Response<SettingsData> response) {
                super.onSuccess(response);
                SettingsData content = response.body();
                // Nothing is restored on this path, so no local preference changes when the body
                // is missing.
                if (!response.isSuccessful() || content == null) {
                    new LoginResultEvent(false).post();
                    return;
                }

                // A server reminder is applied only while no reminder config is set locally, so
                // local settings are not overwritten.
                if (content.getReminder() != null && !HmePref.getInstance().isReminderConfig()) {
                    ReminderScheduler scheduler = ReminderScheduler.getInstance(context);
                    // Existing alarms are cancelled before the server reminder is looked at, so
                    // they stay cancelled even when the reminder is then disabled as inactive.
                    scheduler.cancelAllAlarms();
                    ReminderWrapper reminder = new ReminderWrapper();
                    reminder.setReminder(content.getReminder());
                    // The reminder is saved and synced only when disableWhenInactive returns
                    // false.
                    if (!scheduler.disableWhenInactive(reminder)) {
                        checkAndSetReminderAndPreference(reminder);
                        scheduler.syncRemindersFromServer(true, true);
                    }
                }

                // Pause data and the daily report reminder are applied only when present; the
                // other fields are passed on as they are, nulls included.
                RemindersPauseData pauseData = content.getReminderPauseData();
                if (pauseData != null) {
                    ReminderScheduleUtils.INSTANCE.savePauseData(pauseData);
                }

                QuizSession.INSTANCE.syncDirectConversionData(content.getDirectConversionSyncData());
                ReferralSplashPref.Companion.getInstance().setElsaLorCount(
                        content.getReferralSplashShownElsaLorCount());
                SplashTriggerPrefs.getInstance().saveShownStamp(content.getLastSplashShownTime());
                GarlaNixPrefs.getInstance().restoreUpcomingConsultation(content.getFcConsultationSettingsData());

                StatusInfo dailyReportReminder = content.getDailyReportReminder();
                if (dailyReportReminder != null) {
                    DailyReportReminderHelper dailyReportReminderHelper =
                            new DailyReportReminderHelper();
                    dailyReportReminderHelper.scheduleReminder(context, dailyReportReminder);
                }

                saveShowcaseSettings(context, content.getPrefShowcaseView());
                saveScreenFeedbackData(context, content);

                // Custom meals OB
                CustomMealPreferences mealPreferences = CustomMealPreferences.Companion.getInstance();
                mealPreferences.setOnBoardingShown(content.isCustomMealObShown());

                // The server stores "questionnaire done" while DpUtils takes "should ask", so the
                // value is negated here and negated again in saveAppSettingsData.
                DpUtils.INSTANCE.updatePreferenceAndSync(!content.isDietPlanQuestionnaireDone(), false);

                TrackerFeedbackPreference fp = TrackerFeedbackPreference.getInstance();
                fp.setDashboardFeedbackSubmitted(content.isDashboardFeedbackSubmitted());

                BaseHmePref.getInstance().setFirstElsaLorReminderShown(content.isFirstElsaLorReminderShown());
                ObvivioApp obvivioApp = ObvivioApp.getInstance();
                CgmUtils.applyReminderSettings(obvivioApp, KoinJavaComponent.get(AppPreferences.class), content.getCgmReminderSettings());

                PlansExtraPreference plansExtraPreference = new PlansExtraPreference();
                plansExtraPreference.setUserChoiceBillingInfoShown(content.isUserChoiceBillingInfoShown());

                PremiumPreference.getInstance().setOneConnectObShown(content.isOneConnectObShown());
                boolean isRiaV2WhatsNewShown = content.isRiaV2WhatsNewShown();
                // These two flags are only ever set when the server says true; a false value does
                // not reset a flag that is already set locally.
                if (isRiaV2WhatsNewShown) {
                    AssistantPreference.getInstance().setRiaV2WhatsNewShown();
                }

                boolean isFirstTimeExpDone = content.isFirstTimeExpDone();
                if (isFirstTimeExpDone) {
                    new DashboardV3Preference(obvivioApp).markFirstTimeExpFinished();
                }

                MiviRioPrefs miviRioPrefs = MiviRioPrefs.getOrCreate(obvivioApp);
                boolean isMiviRioObDone = content.isMiviRioObDone();
                miviRioPrefs.setFirstTimeUxDone(isMiviRioObDone);

                SnapPreferences.getInstance().setDraraRoLookBackInfo(content.getDraraRoLookBackInfo());
                String aiDietPlanObDate = content.getAiDietPlanObDate();
                // An empty or null date is skipped, so a stored date is not erased by a blank
                // value.
                if (!TextUtils.isEmpty(aiDietPlanObDate)) {
                    new AiDietPlanPreference(obvivioApp).setAiDietPlanObDate(aiDietPlanObDate);
                }
                // Posted last, after every preference above has been written, so listeners see the
                // restored state.
                new LoginResultEvent(true).post();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                new LoginResultEvent(false).post();
            }
        });
    }

    /**
     * Writes each entry to the "PrefShowCaseView" preferences by its runtime type; values of other
     * types, such as Double or null, are skipped.
     */
    private static <T> void saveShowcaseData(Context context, @Nullable Map<String, T> mData) {
        if (mData == null) {
            return;
        }
        try {
            // Keys are cast to String; a non-String key throws, the catch logs it, and apply is
            // never reached, so none of the entries are written.
            Iterator it = mData.keySet().iterator();
            SharedPreferences.Editor prefEdit = context.getSharedPreferences("PrefShowCaseView", Context.MODE_PRIVATE).edit();
            while (it.hasNext()) {
                String key = (String) it.next();
                T value = mData.get(key);
                if (value instanceof Long) {
                    prefEdit.putLong(key, (Long) value);
                } else if (value instanceof Integer) {
                    prefEdit.putInt(key, (Integer) value);
                } else if (value instanceof String) {
                    prefEdit.putString(key, (String) value);
                } else if (value instanceof Boolean) {
                    prefEdit.putBoolean(key, (Boolean) value);
                } else if (value instanceof Float) {
                    prefEdit.putFloat(key, (Float) value);
                }
            }
            // Nothing is written until this single apply, which commits all the entries together.
            prefEdit.apply();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Returns every entry in the "PrefShowCaseView" preferences, the same store saveShowcaseData
     * writes, or null if reading fails.
     */
    private static Map<String, ?> getShowcaseViewData() {
        try {
            Context mContext = ObvivioApp.getInstance();
            SharedPreferences mPref = mContext.getSharedPreferences("PrefShowCaseView", Context.MODE_PRIVATE);
            return mPref.getAll();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }

        return null;
    }

    static void saveScreenFeedbackData(Context context, SettingsData content) {
        saveScreenFeedback(context, content);
    }

    /**
     * Only non-empty maps are saved, so an empty or missing map from the server leaves the local
     * feedback history intact.
     */
    private static void saveScreenFeedback(Context context, SettingsData content) {
        try {
            FeedbackPreference fp = new FeedbackPreference(context);
            Map<String, Long> recentShownDays = content.getScreenFeedbackTimestamps();
            // Only JsonSyntaxException is caught here; any other exception from the preference
            // reaches the caller.
            if (recentShownDays != null && !recentShownDays.isEmpty()) {
                fp.saveRecentFeedbackShownDays(recentShownDays);
            }

            Map<String, Integer> recentShownCounts = content.getScreenFeedbackCounts();
            if (recentShownCounts != null && !recentShownCounts.isEmpty()) {
                fp.saveRecentFeedbackShownCounts(recentShownCounts);
            }
        } catch (JsonSyntaxException e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * The raw map is passed on unchecked to the typed writer, which skips entries whose type it
     * does not support.
     */
    static void saveShowcaseSettings(Context context, Map mData) {
        saveShowcaseData(context, mData);
    }

    /**
     * Uploads the settings together with the reminder currently saved on the device.
     */
    public static void saveAppSettingsData() {
        saveAppSettingsData(ReminderUtils.getSavedReminder());
    }

    /**
     * Collects the same fields that fetchSettingsAsync restores, reading each from its local
     * preference, and uploads them in one request on the IO scheduler.
     */
    public static void saveAppSettingsData(@Nullable ReminderWrapper reminder) {
        SettingsData settingsData = new SettingsData();
        settingsData.setReminder(ReminderUtils.getReminderSchedule(reminder));
        settingsData.setReminderPauseData(ReminderScheduleUtils.INSTANCE.getPauseData());
        settingsData.setDirectConversionSyncData(QuizSession.INSTANCE.getSyncData());
        settingsData.setReferralSplashShownElsaLorCount(
                ReferralSplashPref.Companion.getInstance().getElsaLorCount());
        settingsData.setLastSplashShownTime(SplashTriggerPrefs.getInstance().getShownStamp());
        FcUpcomingConsultation upcomingConsultation = GarlaNixPrefs.getInstance().getUpcomingConsultation();
        // Saved as its JSON, the form restoreUpcomingConsultation puts back.
        settingsData.setFcConsultationSettingsData(upcomingConsultation == null ? null : GsonProvider.getGson().toJson(upcomingConsultation));
        settingsData.setDailyReportReminder(new DailyReportPrefs().getNotificationSetting());
        // shouldAskForPreference true means the questionnaire is still open, hence the negation;
        // the same pattern applies to the custom-meal onboarding flag below.
        settingsData.setDietPlanQuestionnaireDone(!DpUtils.INSTANCE.shouldAskForPreference());
        settingsData.setPrefShowcaseView(getShowcaseViewData());
        ObvivioApp obvivioApp = ObvivioApp.getInstance();
        FeedbackPreference feedbackPreference = new FeedbackPreference(obvivioApp);
        settingsData.setScreenFeedbackTimestamps(feedbackPreference.getRecentFeedbackShownDays());
        settingsData.setScreenFeedbackCounts(feedbackPreference.getRecentFeedbackShownCounts());
        settingsData.setCustomMealObShown(!CustomMealPreferences.Companion.getInstance().isOnBoarding());
        settingsData.setFirstElsaLorReminderShown(BaseHmePref.getInstance().isFirstElsaLorReminderShown());
        settingsData.setUserChoiceBillingInfoShown(new PlansExtraPreference().isUserChoiceBillingInfoShown());
        settingsData.setOneConnectObShown(PremiumPreference.getInstance().isOneConnectObShown());
        settingsData.setRiaV2WhatsNewShown(AssistantPreference.getInstance().isRiaV2WhatsNewShown());
        boolean isFirstTimeExpDone = new DashboardV3Preference(obvivioApp).isFirstTimeExpFinished();
        settingsData.setMiviRioObDone(MiviRioPrefs.getOrCreate(obvivioApp).isFirstTimeUxDone());
        settingsData.setFirstTimeExpDone(isFirstTimeExpDone);
        settingsData.setDraraRoLookBackInfo(SnapPreferences.getInstance().getDraraRoLookBackInfo());
        settingsData.setDashboardFeedbackSubmitted(TrackerFeedbackPreference.getInstance().getDashboardFeedbackSubmitted());
        settingsData.setCgmReminderSettings(CgmUtils.extractReminderSettings(KoinJavaComponent.get(AppPreferences.class)));
        settingsData.setAiDietPlanObDate(new AiDietPlanPreference(obvivioApp).getAiDietPlanObDate());
        // A successful save clears the app-settings dirty flag; a failed save or an error leaves
        // the flag as it was.
        SettingsApi.saveAppSettings(settingsData).compose(Schedulers.ioSingle()).subscribe(new ErrorAwareObserver<Response<JsonElement>>() {
            @Override
            public void onSuccess(@NonNull Response<JsonElement> response) {
                super.onSuccess(response);
                if (response.isSuccessful()) {
                    AppSession.getInstance().setAppSettingsDirty(false);
                }
            }
        });
    }

    /**
     * Stores two JSON forms of the reminder: a snapshot taken before any change and a copy after
     * it is enabled.
     */
    public static void checkAndSetReminderAndPreference(@NonNull ReminderWrapper reminder) {
        AppSession session = AppSession.getInstance();
        // Taken before setEnabled, so the snapshot keeps the reminder exactly as it was received.
        session.setReminderSnapshot(GsonProvider.getGson().toJson(reminder));
        // Only a reminder that has settings is switched on; the session is still marked enabled
        // either way.
        if (reminder.getReminder() != null && reminder.getReminder().getSettings() != null) {
            reminder.getReminder().setEnabled(Boolean.TRUE);
        }

        session.setReminderJson(GsonProvider.getGson().toJson(reminder));
        session.setReminderEnabled(true);
    }

    /**
     * Null when the stored join date is missing or cannot be parsed as an ISO date.
     */
    @Nullable
    public static Date getDateJoined() {
        return DateUtils2.getDateFromISOFormatDateString(ProfileExtrasPref.getInstance().getDateJoined());
    }

    /**
     * Returns -1 when there is no join date.
     */
    public static int getDaysSinceJoined() {
        Date dateJoined = getDateJoined();
        if (dateJoined == null) {
            return -1;
        }
        // The day difference is narrowed to int through IntOverflowUtilsKt.toIntExact.
        return IntOverflowUtilsKt.toIntExact(ExpertConnectUtils.getDateDiffFromJoinedToCurrentDate(dateJoined));
    }

    /**
     * A parsed start date wins, then a parsed end date; with neither, the shared calendar
     * singleton is returned.
     */
    @NonNull
    public static Calendar getDiaryDateForAppActionsStartEndTime(@Nullable String start, @Nullable String end) {
        Date startDate = CalendarUtils.getDateFromApiTransferDateFormatWithoutTimezone(start);
        Date endDate = CalendarUtils.getDateFromApiTransferDateFormatWithoutTimezone(end);
        if (startDate != null) {
            return DateUtils2.getCalendar(startDate);
        } else if (endDate != null) {
            return DateUtils2.getCalendar(endDate);
        }
        return Singletons.CalendarSingleton.INSTANCE.getCalendar();
    }

    //region Location
    public static void updateUserLocationAndRefreshData(@NonNull Location location, boolean isManualUpdate, boolean shouldDoCallsDueToMore500MetreChange,
        @Nullable SingleObserver<Response<UserLocaleApiResponse>> getLocationDataObserver
    ) {
        // Posts the location first; only after the server accepts it are local state, feature
        // availability and the locale details refreshed.
        UserLocalePostData userLocalePostData = new UserLocalePostData(location);
        User.updateUserLocale(userLocalePostData)
                .compose(Schedulers.ioSingle())
                .subscribe(new ErrorAwareObserver<Response<JsonElement>>() {
                    @Override
                    public void onSuccess(@NonNull Response<JsonElement> response) {
                        super.onSuccess(response);
                        // On success, the manual-update flag is saved before the location is
                        // posted, so later automatic checks can skip user-chosen locations.
                        if(response.isSuccessful()){
                            HmePref.Companion.getInstance().setUserLocationProvidedByUser(isManualUpdate);
                            FeatureAvailabilityUtils.refreshFeatureAvailability();
                            postSuccessfulLocationUpdate(location, getLocationDataObserver);
                            new PurchaseResultEvent(true).post();
                            // The plan data refresh and the diet plan cache clear run only when
                            // the caller marks the move as large.
                            if(shouldDoCallsDueToMore500MetreChange){
                                PaymentUtils.refreshAllPlanRelatedData(true);
                                DiyFeaturePreference.getInstance().clearDietPlansAndSyncTimestamps();
                            }
                        } else {
                            EventLogger.logEventWithParam("LocationUpdateFailure", "state", userLocalePostData.toString());
                            new PurchaseResultEvent(false).post();
                            // An optional caller observer is told about both failure paths, with a
                            // generic exception for an unsuccessful response or the original
                            // throwable for an error.
                            if (getLocationDataObserver != null) {
                                getLocationDataObserver.onError(new Exception("Location Update failed"));
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        EventLogger.logEventWithParam("LocationUpdateFailure", "state", userLocalePostData.toString());
                        new PurchaseResultEvent(false).post();
                        if (getLocationDataObserver != null) {
                            getLocationDataObserver.onError(e);
                        }
                    }
                });
    }

    /**
     * Saves the location as the last known one, which checkAndUpdateLocationIfNeeded measures
     * later moves from, then re-reads the locale details, forces a config download and syncs food
     * data.
     */
    public static void postSuccessfulLocationUpdate(@NonNull Location location, @Nullable SingleObserver<Response<UserLocaleApiResponse>> getLocationDataObserver){
        HmePref.Companion.getInstance().setLastLocation(location);
        // With no observer, the empty adapter subscribes, so the locale details are still fetched
        // and cached.
        getUserLocationDetail().subscribe(getLocationDataObserver!=null?getLocationDataObserver:emptyObserverAdapter);
        checkAndUpdateAppConfigData(true);
        IflSyncHelper.syncFoodIfl();
    }

    /**
     * doOnSuccess stores the locale details before any subscriber receives the response.
     */
    public static Single<Response<UserLocaleApiResponse>> getUserLocationDetail(){
        return User.getUserLocale()
                .doOnSuccess(userLocationDetailAction)
                .compose(Schedulers.ioSingle());
    }

    /**
     * Wraps the posted data with a null second argument so it can be compared like stored locale
     * data.
     */
    public static boolean isUserLocationChanged(@NonNull UserLocalePostData userLocaleData){
        return isUserLocationChanged(new UserLocaleData(userLocaleData, null));
    }

    /**
     * Compares only the state and country text, ignoring case: "Pune, Maharashtra, India" and
     * "Mumbai, Maharashtra, India" both give "Maharashtra, India", so a city change alone returns
     * false. With no stored data, it returns true.
     */
    private static boolean isUserLocationChanged(@NonNull UserLocaleData userLocaleData){
        UserLocaleData previousData = HmePref.Companion.getInstance().getUserLocationData();

        if(null == previousData){
            return true;
        }
        return !getUserLocationDetailSecondaryText(previousData).equalsIgnoreCase(getUserLocationDetailSecondaryText(userLocaleData));
    }

    public static String getUserLocationDetailPrimaryText(@NonNull UserLocalePostData userLocalePostData){
        return getUserLocationDetailPrimaryText(new UserLocaleData(userLocalePostData, null));
    }

    /**
     * Joins city, state and country with ", ", skipping empty parts; the result is an empty string
     * when all three are empty.
     */
    public static String getUserLocationDetailPrimaryText(@NonNull UserLocaleData userLocaleData){
        String detailText;

        StringBuilder mLocBuilder = new StringBuilder();
        String mCity = userLocaleData.getCity();
        if (!ObvivioUtils.isEmpty(mCity)) {
            mLocBuilder.append(mCity);
            mLocBuilder.append(", ");
        }
        String mState = userLocaleData.getState();
        if (!ObvivioUtils.isEmpty(mState)) {
            mLocBuilder.append(mState);
            mLocBuilder.append(", ");
        }
        String mCountry = userLocaleData.getCountry();
        // Without a country, the trailing ", " is removed: city "Pune" and state "Maharashtra"
        // build "Pune, Maharashtra, ", which becomes "Pune, Maharashtra".
        if (!ObvivioUtils.isEmpty(mCountry)) {
            mLocBuilder.append(mCountry);
        } else if (mLocBuilder.lastIndexOf(",") > 0) {
            mLocBuilder.delete(mLocBuilder.lastIndexOf(","), mLocBuilder.length());
        }

        detailText = mLocBuilder.toString();

        return detailText;
    }

    /**
     * Same joining and trimming as the primary text, without the city; this is the form
     * isUserLocationChanged compares.
     */
    public static String getUserLocationDetailSecondaryText(@NonNull UserLocaleData userLocaleData){
        String detailText;
        StringBuilder mLocBuilder = new StringBuilder();

        String mState = userLocaleData.getState();
        if (!ObvivioUtils.isEmpty(mState)) {
            mLocBuilder.append(mState);
            mLocBuilder.append(", ");
        }
        String mCountry = userLocaleData.getCountry();
        if (!ObvivioUtils.isEmpty(mCountry)) {
            mLocBuilder.append(mCountry);
        } else if (mLocBuilder.lastIndexOf(",") > 0) {
            mLocBuilder.delete(mLocBuilder.lastIndexOf(","), mLocBuilder.length());
        }

        detailText = mLocBuilder.toString();

        return detailText;
    }

    /**
     * Updates the location automatically only when the user has not set one by hand and location
     * updates are on.
     */
    public static void checkAndUpdateLocationIfNeeded(){

        HmePref hmePref = HmePref.Companion.getInstance();

        // Nothing to do when the user set the location manually or location updates are off
        if(hmePref.isUserLocationProvidedByUser() || !hmePref.isLocationUpdateEnabled()){
            return;
        }

        Location cachedLocation = hmePref.getLastLocation();

        Location latLong = ObvivioUtils.getLastKnownLocation(ObvivioApp.getInstance());
        // Updates when a last known location exists and either nothing is cached or the move is
        // more than 50 km; the update is treated as large and not manual.
        if(null != latLong && (null == cachedLocation || cachedLocation.distanceTo(latLong)>LOCATION_METRE_THRESHOLD)){
            //If there is a difference, then save changes locally and update on server
            updateUserLocationAndRefreshData(latLong, false, true, null);
            CleverTapUtils2.sendEventWithExtra(
                "globalization",
                "location_change_source",
                    "auto_detection"
            );
        }
    }

    /**
     * Returns null unless the data is present and latitude, longitude and city are all non-empty.
     */
    @Nullable
    public static Location getLocationFromUserLocationData(UserLocalePostData userLocalePostData) {
        Location location = null;

        if( null != userLocalePostData && !ObvivioUtils.isEmpty(userLocalePostData.getLatitude()) && !ObvivioUtils.isEmpty(userLocalePostData.getLongitude())&& !ObvivioUtils.isEmpty(userLocalePostData.getCity())){
            // Double.parseDouble throws NumberFormatException for non-numeric text; that exception
            // is not caught here.
            double latitude = Double.parseDouble(userLocalePostData.getLatitude());
            double longitude = Double.parseDouble(userLocalePostData.getLongitude());
            location = new Location("");
            location.setLatitude(latitude);
            location.setLongitude(longitude);
        }

        return location;
    }

    /**
     * Shows the city (or the state when the city is blank) and then the country, each capitalised,
     * and returns null when both the city and the state are blank.
     */
    @Nullable
    public static String getUserPublicVisibleLocationText(UserLocaleData data) {
        if (data == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        String city = data.getCity();
        String state = data.getState();

        // Matching values are blanked first, so they fall through the same emptiness checks as
        // missing values.
        if (NII_TEXT.equalsIgnoreCase(city)) {
            city = "";
        }

        if (NII_TEXT.equalsIgnoreCase(state)) {
            state = "";
        }

        // Only one of the city or the state is shown, never both: "pune" and "maharashtra" give
        // "Pune, " before the country is added.
        if (!ObvivioUtils.isEmpty(city)) {
            builder.append(HMeStringUtils.stringCapitalize(city)).append(", ");
        } else if (!ObvivioUtils.isEmpty(state)) {
            //if city not get, then state alone visible
            builder.append(HMeStringUtils.stringCapitalize(state)).append(", ");
        } else {
            // A null builder marks that there is no place to show, which skips the country step
            // and returns null.
            builder = null;
        }

        if (builder != null) {
            String country = data.getCountry();
            if (NII_TEXT.equalsIgnoreCase(country)) {
                country = "";
            }
            // Without a country, the trailing ", " is trimmed, so the result is the city or the
            // state alone.
            if (!ObvivioUtils.isEmpty(country)) {
                builder.append(HMeStringUtils.stringCapitalize(country));
            } else if (builder.lastIndexOf(",") > 0) {
                builder.delete(builder.lastIndexOf(","), builder.length());
            }
        }

        return (builder != null ? builder.toString() : null);
    }
    //endregion

    //region CustomTab
    /** An internal build: the dev or demo app, or any debuggable build. */
    public static boolean isInternalBuild() {
        // Both the dev and demo checks and the debuggable flag of the installed app are read, so a
        // debuggable build counts as internal.
        Context context = ObvivioApp.getInstance();
        return BaseUtils.isDevApk() || BaseUtils.isDemoApk()
                || (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * A custom tab exists only when the config has a non-empty web URL; the share text, URL and
     * image alone do not turn it on.
     */
    public static boolean isCustomTab() {
        AppConfigData.CustomizedTabConfig customizedTabConfig =
            AppConfigPreference.getCustomizedTabConfig();
        return customizedTabConfig != null && ObvivioUtils.isNotEmpty(customizedTabConfig.getWebUrl());
    }

    /**
     * Null when there is no custom tab config or its share text is empty; the share URL and image
     * getters below follow the same rule.
     */
    @Nullable
    public static String getCustomTabShareText() {
        AppConfigData.CustomizedTabConfig customizedTabConfig =
            AppConfigPreference.getCustomizedTabConfig();
        if (customizedTabConfig != null &&
                ObvivioUtils.isNotEmpty(customizedTabConfig.getShareText())) {
            return customizedTabConfig.getShareText();
        } else {
            return null;
        }
    }

    @Nullable
    public static String getCustomTabShareUrl() {
        AppConfigData.CustomizedTabConfig customizedTabConfig =
                AppConfigPreference.getCustomizedTabConfig();
        if (customizedTabConfig != null &&
                ObvivioUtils.isNotEmpty(customizedTabConfig.getShareUrl())) {
            return customizedTabConfig.getShareUrl();
        } else {
            return null;
        }
    }

    @Nullable
    public static String getCustomTabShareImage() {
        AppConfigData.CustomizedTabConfig customizedTabConfig =
                AppConfigPreference.getCustomizedTabConfig();
        if (customizedTabConfig != null &&
                ObvivioUtils.isNotEmpty(customizedTabConfig.getShareImage())) {
            return customizedTabConfig.getShareImage();
        } else {
            return null;
        }
    }
    //endregion

    // MarkerEvent means that config data was just downloaded from server.
    private static void setAppConfigData(AppConfigData data) {

        // Stores the config and its fetch time in one commit before the marker event is posted.
        AppConfigPreference.getInstance()
                .saveAppConfigData(data)
                .setLastFetchTime(System.currentTimeMillis())
                .applyChanges();
        new MarkerEvent().post();
    }

    /**
     * Uses the custom tab's web URL when set, else the immunity tab URL kept in the config
     * preference.
     */
    public static String getImmunityTabUrl() {
        AppConfigData.CustomizedTabConfig customizedTabConfig =
            AppConfigPreference.getCustomizedTabConfig();
        if (customizedTabConfig != null &&
                ObvivioUtils.isNotEmpty(customizedTabConfig.getWebUrl())) {
            return customizedTabConfig.getWebUrl();
        }

        return AppConfigPreference.getImmunityTabWebUrl();
    }

    /**
     * Uses the custom tab's name when set, else a title string from StepTextResources.
     */
    public static String getImmunityTabTitle(Context context) {
        AppConfigData.CustomizedTabConfig customizedTabConfig =
            AppConfigPreference.getCustomizedTabConfig();
        if (customizedTabConfig != null &&
                ObvivioUtils.isNotEmpty(customizedTabConfig.getTabName())) {
            return customizedTabConfig.getTabName();
        }

        String title = context.getString(StepTextResources.getTitleResId(3));

        return title;
    }

    /**
     * Puts network fields, then the manufacturer, model and OS into the map; a failure is logged
     * and whatever was added so far is returned.
     */
    public static Map<String, String> getNetworkAndDeviceAlertData() {
        Context context = ObvivioApp.getInstance();
        Map<String, String> extraParams = new HashMap<>();
        try {
            getNetworkAlertData(context, extraParams);
            extraParams.put("manufacturer", Build.MANUFACTURER);
            extraParams.put("model", BaseDeviceUtils.getDeviceModel());
            extraParams.put("os", BaseDeviceUtils.getDeviceOs());
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return extraParams;
    }

    /**
     * Has its own catch, so a network read failure does not stop the device fields from being
     * added.
     */
    private static void getNetworkAlertData(Context context, Map<String, String> extraParams) {
        try {
            String simOp = getSimOperatorName(context);
            AppLogger.debug("test-net", "Sim:" + simOp);
            extraParams.put("sim_op_name", simOp);
            String networkOp = getNetworkOperatorName(context);
            AppLogger.debug("test-net", "Net:" + networkOp);
            extraParams.put("network_op_name", networkOp);
            NetworkUtils.getBasicNetworkAlertData(context, extraParams);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Null when the telephony service is unavailable; the SIM operator getter below follows the
     * same rule.
     */
    @Nullable
    public static String getNetworkOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return (tm == null) ? null : tm.getNetworkOperatorName();
    }

    @Nullable
    public static String getSimOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return (tm == null) ? null : tm.getSimOperatorName();
    }

    /**
     * Builds an android.resource URI from the package name and the raw resource, the form a
     * notification sound expects; the reminder sound below is built the same way.
     */
    public static Uri getEventsNotificationSoundUri() {
        ObvivioApp obvivioApp = ObvivioApp.getInstance();
        return Uri.parse("android.resource://" + obvivioApp.getPackageName() + "/" + RawResources.EVENTS_NOTIFICATION_SOUND);
    }

    public static Uri getReminderNotificationSoundUri() {
        ObvivioApp obvivioApp = ObvivioApp.getInstance();
        return Uri.parse("android.resource://" + obvivioApp.getPackageName() + "/" + RawResources.REMINDER_NOTIFICATION_SOUND);
    }

    /**
     * Only phone-number logins are checked; when the stored phone number is empty, the username is
     * tested as the number.
     */
    public static boolean isIndianPhoneNumberLogin(Profile profile) {
        if (!profile.isPhoneNumberLogin()) {
            return false;
        }
        String phoneNumber = profile.getPhoneNumber();

        if (ObvivioUtils.isEmpty(phoneNumber)) {
            phoneNumber = profile.getUsername();
        }

        return isIndianPhoneNumber(phoneNumber);
    }

    /**
     * True only when the number is valid for region "IN" and its parsed prefix reads as 91; an
     * invalid number or an unparseable prefix leaves the prefix at 0 and gives false.
     */
    public static boolean isIndianPhoneNumber(@Nullable String num) {
        if (ObvivioUtils.isEmpty(num)) {
            return false;
        }

        int regionPrefix = 0;
        boolean isValid = PhoneNumberHelper.isValidPhoneNumberForRegion(num, "IN");
        if (isValid) {
            Pair<String, String> numberPair = PhoneNumberHelper.parsePhoneNumber(num, "IN");
            try {
                regionPrefix = Integer.parseInt(numberPair.getFirst());
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        }
        return regionPrefix == 91;
    }

    /**
     * An unknown (empty) country counts as Indian here, so the method returns false for it.
     */
    public static boolean isNonIndianUser(@NonNull Profile profile) {
        String country = profile.getCountry();
        if (ObvivioUtils.isEmpty(country)) {
            return false;
        }

        return !"india".equalsIgnoreCase(country);
    }

    /**
     * The config's list of countries replaces the built-in list when present; the match ignores
     * case and an empty profile country gives false.
     */
    public static boolean isSEAUser(@NonNull Profile profile, @Nullable AppConfigData appConfigData) {
        String country = profile.getCountry();
        if (ObvivioUtils.isEmpty(country)) {
            return false;
        }

        List<String> seaCountries = SupportedCountries.countries;
        if (appConfigData != null) {
            AppConfigData.CountryConfig countryConfig = appConfigData.getCountryConfig();
            if (countryConfig != null && countryConfig.getSeaCountries() != null) {
                seaCountries = countryConfig.getSeaCountries();
            }
        }

        for (String seaCountry : seaCountries) {
            if (seaCountry.equalsIgnoreCase(country)) {
                return true;
            }
        }

        return false;
    }

    /**
     * The first flag is 7 days or more, the second exactly 14: 10 gives (true, false), 14 gives
     * (true, true), 20 gives (true, false).
     */
    static Pair<Boolean, Boolean> isInactiveForSevenAndFourteenDays(int daysInactive) {
        boolean sevenDays = daysInactive >= 7;
        boolean fourteenDays = daysInactive == 14;

        return new Pair<>(sevenDays, fourteenDays);
    }

    /**
     * Both the profile flag and the settings flag must be on.
     */
    public static boolean isTimeBlockingEnabled() {
        return ProfileExtrasPref.getInstance().isTimeChangeBlockingEnabled() &&
                BlockingPreferences.Companion.getInstance().isTimeBlockingEnabled();
    }

    /**
     * Missing stored locale data counts as a change; otherwise the saved currency is compared with
     * the stored one by equals, and by the equals contract a null stored value counts as a change.
     */
    public static boolean isUserCurrencyChanged(@NonNull CurrencyInfo savedCurrency){
        UserLocaleData userLocaleData = HmePref.Companion.getInstance().getUserLocationData();
        if(null == userLocaleData){
            return true;
        }
        CurrencyInfo currencyInfo = userLocaleData.getCurrencyInfo();
        return !savedCurrency.equals(currencyInfo);
    }

    /** Whether the device has a network that reaches the internet. */
    public static boolean isNetworkAvailable() {
        return BaseUtils.isNetworkAvailable();
    }

    /** Whether the device has a network that reaches the internet. */
    public static boolean isConnected() {
        return BaseUtils.isNetworkAvailable();
    }

    /** Whether a sync with the server can run now: a signed-in user and a network. */
    public static boolean canSync() {
        return ObvivioApp.getInstance().getProfile().isSignedIn() && BaseUtils.isNetworkAvailable();
    }

    /**
     * Passes straight to ObvivioUtils with the given context.
     */
    public static Location getLastKnownLocation(Context context) {
        return ObvivioUtils.getLastKnownLocation(context);
    }

    public static void showMessage(String message) {
        ToastUtils.showMessage(message);
    }

    // The older screens' helpers, under the names they call.

    public static void showToast(String message) {
        ToastUtils.showMessage(message);
    }

    /**
     * Takes a string resource id; the String overload above shows the text as given.
     */
    public static void showToast(int messageRes) {
        ToastUtils.showMessage(messageRes);
    }

    /**
     * Starts the screen with a plain explicit intent that carries no extras or flags.
     */
    public static void launchActivity(Activity activity, Class<? extends Activity> screen) {
        activity.startActivity(new android.content.Intent(activity, screen));
    }

    /** A plan's name as the older screens show it: "GOLD" gives "Gold". */
    public static String formatPlanName(String planName) {
        // Lowercasing uses Locale.US so the result does not depend on the device language; a
        // single letter such as "a" becomes "A".
        if (planName == null || planName.isEmpty()) return "";
        String lower = planName.toLowerCase(java.util.Locale.US);
        return Character.toUpperCase(lower.charAt(0)) + lower.substring(1);
    }

    /** A mobile number as the older pay screens take it: ten digits, without a country code. */
    public static boolean isValidPhoneNumber(String phoneNumber) {
        // Surrounding spaces are trimmed before the check, but a leading "+" or country code
        // fails, since exactly ten digits must remain.
        return phoneNumber != null && phoneNumber.trim().matches("[0-9]{10}");
    }
}
