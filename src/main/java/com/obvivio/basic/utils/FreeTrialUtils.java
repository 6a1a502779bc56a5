/*
 * Keeps free-trial prompt state in a private SharedPreferences file named "pref_free_trial":
 * prompt counters, the first-prompt time, a back-press flag, the post-food-track popup flag and
 * its show count, the last splash index for each trigger type, and the prompt configuration cached
 * as JSON. The shared instance is created lazily by getInstance and holds one editor and a Profile
 * captured at construction; the static helpers call into it. getSplashString first picks a random
 * index for the trigger type that differs from the last one stored, saves it, and then formats the
 * matching string resource with the user's first name. checkAndFetchPlanIfRequiredForFT looks up
 * expert availability and whether today's plan exists on the scheduler that SchedulerUtils
 * supplies, then syncs the diet plan or refreshes the workout day when needed.
 */
package com.obvivio.basic.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import tasks.Answer;

import com.google.gson.Gson;
import com.obvivio.base.utils.AppPreferences;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.StringUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.freetrial.FreeTrialPrefs;
import com.obvivio.basic.freetrial.TrialPromptFrequency;
import com.obvivio.basic.helpers.DietPlanSyncHelper;
import com.obvivio.basic.brisaRia.data.repo.WorkoutDayDayPlanRepo;
import com.obvivio.basic.models.ExpertAvailable;
import com.obvivio.basic.persistence.AppConfigPreference;
import com.obvivio.basic.reminder.data.utils.ReminderUtils;
import com.obvivio.basic.rest.SettingsApi;
import com.obvivio.basic.rest.models.ConfigSettingsData;
import com.obvivio.basic.rosh_bot.data.ZaldaDexRepository2;
import com.obvivio.basic.services.HandleUserActionIntentService;

import io.reactivex.Single;

import java.security.SecureRandom;
import java.util.Calendar;

import rxutils.SchedulerUtils;
import app.base.rx.ErrorAwareObserver;

import org.koin.java.KoinJavaComponent;

import json.GsonProvider;

import workoutplan.sync.WorkoutDayPlanHelper;

/**
 * getInstance builds the object on its first call, so the profile it caches is whatever the
 * application returned at that moment.
 */
public class FreeTrialUtils {
    private static final String PREFS_FREE_TRIAL = "pref_free_trial";
    /**
     * Each splash array holds string resource ids, read by an index that the matching
     * get...SplashIndex helper keeps in 0..length-1; this array has three entries.
     */
    public static final int[] APP_BOOT_SPLASH_STRINGS = { R.string.try_trial_today, R.string.freetrial_fc_try_trial_today, R.string.are_you_free_for_a_while};
    public static final int[] FOOD_TRACK_SPLASH_STRINGS = {R.string.food_journey, R.string.freetrial_fc_healthy_food_habit};
    /**
     * This is final but assigned in the static block below, which runs exactly once when the class
     * is initialised.
     */
    public static final int[] BANNER_CLICK_SPLASH_STRINGS;

    public static final int[] NOTIFICATION_SPLASH_STRINGS = {
            R.string.help_you_shed,
            R.string.freetrial_fc_not_achieved_health_goal,
            R.string.freetrial_fc_banner_stuck_trial_tomorrow,
            R.string.help_you_grow_muscle
    };

    static {
        BANNER_CLICK_SPLASH_STRINGS = new int[]{
                R.string.freetrial_fc_banner_stuck_trial_tomorrow,
                R.string.freetrial_fc_not_achieved_health_goal,
                R.string.freetrial_fc_banner_balanced_diet
        };
    }

    private static final String BANNER_CLICK_SPLASH_INDEX = "banner_click_splash_index";
    private static final String APP_BOOT_SPLASH_INDEX = "app_boot_splash_index";
    private static final String NOTIFICATION_SPLASH_INDEX = "notification_splash_index";
    /**
     * Holds epoch milliseconds from System.currentTimeMillis; 0 means no time is recorded, which
     * is also what resetPromptData writes.
     */
    private static final String FIRST_FREE_TRIAL_PROMPT_SHOWN_TIME = "first_free_trial_prompt_shown_time";
    private static final String FREE_TRIAL_BACK_PRESS = "back_press";
    private static final String FREE_TRIAL_PROMPT_COUNT = "free_trial_prompt_count_new";
    // key to track FTFC prompt count on app launch
    private static final String FREE_TRIAL_PROMPT_COUNT_FOR_APP_LAUNCH =
            "free_trial_prompt_count_for_app_launch";
    // key to track FTFC prompt count on food track
    private static final String FREE_TRIAL_PROMPT_COUNT_FOR_FOOD_TRACK =
            "free_trial_prompt_count_for_food_track";

    private static final String OLD_COHORT_FREE_TRIAL_PROMPT_COUNT = "old_cohort_free_trial_prompt_count";
    private static final String FOOD_TRACK_SPLASH_INDEX = "food_track_splash_index";

    /**
     * Time of the last saveFtPromptConfigurationData call, passed to SettingsApi along with the
     * cached config; it is 0 if nothing has been saved yet.
     */
    private static final String KEY_INFO_UPDATE_DATE_LONG = "info_update_date_long";

    private static final String SHOW_FREE_TRIAL_POST_FOOD_TRACK = "show_ft_post_food_track";
    private static final String INTERCOM_POST_FOOD_TRACK_ONBOARDING_EVENT_DONE = "intercom_post_food_track_event_count";

    private static final String FT_PROMPT_CONFIGURATION_DATA = "ft_prompt_configuration_data";

    private static final String FREE_TRIAL_POST_FOOD_TRACK_SHOW_COUNT = "ft_post_food_track_show_count";

    private static FreeTrialUtils freeTrialUtils;

    /**
     * The editor is obtained once and reused by every writer; some writers persist with commit,
     * which is synchronous, and others with apply, which is asynchronous but updates the in-memory
     * values at once.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * Used only to choose splash string indices.
     */
    private SecureRandom random = new SecureRandom();
    /**
     * Read only by canShowFreeTrialPopupAfterElsaLor and never refreshed after construction.
     */
    private Profile profile;

    private FreeTrialUtils() {
        this(ObvivioApp.getInstance());
    }

    /**
     * The boolean is sent as the text "true" or "false" under the "slots_available" extra of the
     * "free_trial" event.
     */
    public static void sendFtSlotAvailabilityEvent(boolean isSlotAvailable) {
        CleverTapUtils2.sendEventWithExtra("free_trial",
                "slots_available", String.valueOf(isSlotAvailable));
    }

    /**
     * The food-track Intercom step runs at most once. Once the done flag is set,
     * canSendIntercomElsaLorEvent returns false for good.
     */
    public static void sendElsaLorIntercomEvent() {
        FreeTrialUtils freeTrialUtils = FreeTrialUtils.getInstance();
        // The done flag is written only when the user does not qualify for the post-food-track
        // popup; while they still qualify, nothing is stored and every later call checks again.
        if (freeTrialUtils.canSendIntercomElsaLorEvent()) {
            freeTrialUtils.setIntercomElsaLorEventDuringOnboardingDone();
        }
    }

    private boolean canSendIntercomElsaLorEvent() {

        boolean onBoardingEventAlreadyDone = prefs.getBoolean(
                INTERCOM_POST_FOOD_TRACK_ONBOARDING_EVENT_DONE, false);

        if (onBoardingEventAlreadyDone) {
            return false;
        }

        return !canShowFreeTrialOnElsaLor();
    }

    /**
     * Returns true only when all of these hold: the user is eligible and not paid on a freshly
     * read profile, has not opted out, and passes the show-count check.
     */
    private boolean canShowFreeTrialOnElsaLor() {
        Profile profile = ObvivioApp.getInstance().getProfile();
        // This reads a fresh profile, while canShowFreeTrialPopupAfterElsaLor uses the profile
        // cached in the constructor. Both must report eligibility for this to return true.
        boolean isUserEligible = profile.isEligibleForFreeTrial() && !profile.isPaidUser();
        boolean isFreeTrialOptedOut = LocalUtils.getInstance().getFreeTrialOptOut();
        boolean canShowFtPopupAfterElsaLor =
                canShowFreeTrialPopupAfterElsaLor();

        return isUserEligible && !isFreeTrialOptedOut && canShowFtPopupAfterElsaLor;
    }

    private void setIntercomElsaLorEventDuringOnboardingDone() {
        editor.putBoolean(INTERCOM_POST_FOOD_TRACK_ONBOARDING_EVENT_DONE, true).commit();
    }

    /**
     * Returns false when the profile cached at construction is not eligible; otherwise compares
     * the stored show count with the configured limit. With a limit of 2: count 0 gives true, and
     * after two increments count 2 gives false. A limit of 0 never gives true.
     */
    private boolean canShowFreeTrialPopupAfterElsaLor() {

        if (!this.profile.isEligibleForFreeTrial()) {
            return false;
        }

        AppConfigPreference appConfigPreference = AppConfigPreference.getInstance();
        int count = prefs.getInt(FREE_TRIAL_POST_FOOD_TRACK_SHOW_COUNT, 0);
        return (count < appConfigPreference.getFtPostElsaLorPopupCount());
    }

    /**
     * Nothing here checks the limit; it only adds one and commits, so
     * canShowFreeTrialPopupAfterElsaLor sees the new count on its next call.
     */
    public void incrementFreeTrialPopupCountPostElsaLor() {
        int hits = prefs.getInt(FREE_TRIAL_POST_FOOD_TRACK_SHOW_COUNT, 0);
        ++hits;
        editor.putInt(FREE_TRIAL_POST_FOOD_TRACK_SHOW_COUNT, hits)
                .commit();
    }

    public static void checkAndFetchPlanIfRequiredForFT(Context context) {

        // Deferring puts the expert lookup and plan check on the subscription scheduler. An
        // exception thrown inside, such as dereferencing a null ExpertAvailable, becomes an error
        // signal of the Single rather than being thrown to the caller.
        Single.defer(() -> {
            ExpertAvailable expertAvailable =
                    ExpertConnectUtils.getExpertAvailable(context);
            boolean shouldCheck = shouldCheckForPlansForFT(expertAvailable);
            return Single.just(new PlanExpertData(shouldCheck, expertAvailable));
        }).compose(SchedulerUtils.applySingleSchedulers())
                .subscribe(new ErrorAwareObserver<PlanExpertData>() {
                    @Override
                    public void onSuccess(@NonNull PlanExpertData planExpertData) {
                        if (planExpertData.shouldCheckForPlan
                                && null != planExpertData.expertAvailable) {

                            ExpertAvailable expertAvailable = planExpertData.expertAvailable;

                            // A nutritionist takes precedence. Only when there is none does a
                            // fitness or yoga expert trigger the workout-day refresh.
                            if (expertAvailable.hasNutritionistExpert()) {
                                DietPlanSyncHelper.syncDietPlanAsync(false);
                            } else if (expertAvailable.hasFitnessExpert()
                                    || expertAvailable.hasYogaExpert()) {
                                WorkoutDayPlanHelper.refreshCurrentDay(
                                        KoinJavaComponent.get(WorkoutDayDayPlanRepo.class));
                            }
                        }
                    }
                });
    }

    /**
     * Writes 0, while the getter's default for a missing key is 1. A fresh install reads 1 and the
     * first increment stores 2; after a reset it reads 0 and the next increment stores 1.
     */
    public void resetPromptData() {
        editor.putInt(FREE_TRIAL_PROMPT_COUNT, 0).putLong(FIRST_FREE_TRIAL_PROMPT_SHOWN_TIME, 0).apply();
    }

    public int getFreeTrialPromptCount() {
        return prefs.getInt(FREE_TRIAL_PROMPT_COUNT, 1);
    }

    public long getFirstTimePromptShownTime() {
        return prefs.getLong(FIRST_FREE_TRIAL_PROMPT_SHOWN_TIME, 0);
    }

    /**
     * Read, add one and write. Because apply updates memory immediately, two calls in a row add 2.
     */
    public void incrementFreeTrialPromptCount() {
        editor.putInt(FREE_TRIAL_PROMPT_COUNT, getFreeTrialPromptCount() + 1).apply();
    }

    /**
     * Stores the given count exactly; the app-launch and food-track counts have separate keys and
     * do not affect the general prompt count.
     */
    public void setFreeTrialPromptCountForAppLaunch(int count) {
        editor.putInt(FREE_TRIAL_PROMPT_COUNT_FOR_APP_LAUNCH, count).apply();
    }

    public int getFreeTrialPromptCountForAppLaunch() {
        return prefs.getInt(FREE_TRIAL_PROMPT_COUNT_FOR_APP_LAUNCH, 0);
    }

    public void setFreeTrialPromptCountForFoodLog(int count) {
        editor.putInt(FREE_TRIAL_PROMPT_COUNT_FOR_FOOD_TRACK, count).apply();
    }

    /**
     * Reads the same food-track key that setFreeTrialPromptCountForFoodLog writes.
     */
    public int getFreeTrialPromptCountForElsaLor() {
        return prefs.getInt(FREE_TRIAL_PROMPT_COUNT_FOR_FOOD_TRACK, 0);
    }

    public void setFirstTimePromptShownTime() {
        editor.putLong(FIRST_FREE_TRIAL_PROMPT_SHOWN_TIME, System.currentTimeMillis()).apply();
    }

    public boolean isBackPressedFromFreeTrial() {
        return prefs.getBoolean(FREE_TRIAL_BACK_PRESS, false);
    }

    public void setIsBackPressedFromFreeTrial(boolean isBackPressed) {
        editor.putBoolean(FREE_TRIAL_BACK_PRESS, isBackPressed).commit();
    }

    public void setShowFTFCPopupPostElsaLor(boolean showFreeTrialPopupPostElsaLor) {

        // Clearing the flag is unconditional. Setting it needs eligibility from either the
        // post-food-track popup limit or the ZaldaDex check.
        if (!showFreeTrialPopupPostElsaLor) {
            editor.putBoolean(SHOW_FREE_TRIAL_POST_FOOD_TRACK, false).commit();
            return;
        }
        // if user is eligible to receive a popup post food track or
        // if ZaldaDex allows the food track popup
        if (canShowFreeTrialPopupAfterElsaLor() ||
                ZaldaDexRepository2.INSTANCE.isElsaLorPopupEligible()) {
            // If neither check passes, nothing is written, so a previously stored true stays true.
            editor.putBoolean(SHOW_FREE_TRIAL_POST_FOOD_TRACK, true).commit();
        }
    }

    public boolean shouldShowFTFCPopupPostElsaLor() {
        return prefs.getBoolean(SHOW_FREE_TRIAL_POST_FOOD_TRACK, false);
    }

    /**
     * Every getSharedPreferences call here uses the same file name, so all instances would share
     * the same stored values.
     */
    private FreeTrialUtils(Context context) {
        prefs = context.getSharedPreferences(PREFS_FREE_TRIAL, Context.MODE_PRIVATE);
        editor = prefs.edit();
        profile = ObvivioApp.getInstance().getProfile();
    }

    /**
     * Each call moves the stored index for the type to a new value before formatting, even if
     * formatting then falls back.
     */
    public static String getSplashString(Context context, int type) {
        int splashStringIndex = getSplashStringIndex(type);
        return getSplashString(context, type, splashStringIndex);
    }

    /**
     * Returns the splash string of the given type at the given index.
     * NOTIFICATION_SPLASH_STRINGS[0] is returned in case of failure.
     */
    public static String getSplashString(Context context, int type, int resId) {
        // Any exception thrown while reading the profile, trimming the display name or formatting
        // ends in the catch block's fallback.
        try {
            AppPreferences appPreferences = ObvivioApp.getInstance().getProfile();
            switch (type) {
                // app boot
                case 121:
                    return context.getString(FreeTrialUtils.APP_BOOT_SPLASH_STRINGS[resId], StringUtils.getFirstName(appPreferences.getDisplayName().trim()));
                // food track
                case 122:
                    return context.getString(FreeTrialUtils.FOOD_TRACK_SPLASH_STRINGS[resId], StringUtils.getFirstName(appPreferences.getDisplayName().trim()));
                // banner click
                case 123:
                    if (resId == BANNER_CLICK_SPLASH_STRINGS.length)
                        return context.getString(FreeTrialUtils.BANNER_CLICK_SPLASH_STRINGS[resId]);
                    else
                        return context.getString(FreeTrialUtils.BANNER_CLICK_SPLASH_STRINGS[resId], StringUtils.getFirstName(appPreferences.getDisplayName().trim()));
                // Any type other than 121, 122 or 123 uses the notification strings.
                default:
                    if (resId == NOTIFICATION_SPLASH_STRINGS.length)
                        return context.getString(FreeTrialUtils.NOTIFICATION_SPLASH_STRINGS[resId]);
                    else
                        return context.getString(FreeTrialUtils.NOTIFICATION_SPLASH_STRINGS[resId], StringUtils.getFirstName(appPreferences.getDisplayName().trim()));
            }
        } catch (Exception e) {
            // The fallback is loaded without a first-name format argument.
            return context.getString(FreeTrialUtils.NOTIFICATION_SPLASH_STRINGS[0]);
        }
    }

    /**
     * Every call writes a new index for the chosen type, so calling this just to peek at the
     * current index still changes it.
     */
    private static int getSplashStringIndex(int type) {
        FreeTrialUtils freeTrialUtils = getInstance();
        switch (type) {
            // app boot
            case 121:
                return freeTrialUtils.getAppBootSplashIndex();
            // food track
            case 122:
                return freeTrialUtils.getElsaLorSplashIndex();
            // banner click
            case 123:
                return freeTrialUtils.getBannerClickSplashIndex();
            default:
                return freeTrialUtils.getNotificationSplashIndex();
        }
    }

    /**
     * nextFloat is in [0,1), times 100 gives [0,100), and the remainder by length is cast down.
     * With length 2 and 0.537: 53.7 % 2 = 1.7, so 1. If the last index was 1, it becomes 2, which
     * is past the end and wraps to 0. For arrays of two or more, the result never repeats the last
     * stored index, and a first call, where the default last index is 0, never returns 0.
     */
    private int getElsaLorSplashIndex() {
        int lastCount = prefs.getInt(FOOD_TRACK_SPLASH_INDEX, 0);
        int index = (int) (random.nextFloat() * 100 % FreeTrialUtils.FOOD_TRACK_SPLASH_STRINGS.length);
        if (index == lastCount) {
            index++;
        }
        if (index > FreeTrialUtils.FOOD_TRACK_SPLASH_STRINGS.length - 1) {
            index = 0;
        }
        // commit makes the new index durable before it is returned, so the next call compares
        // against it.
        editor.putInt(FOOD_TRACK_SPLASH_INDEX, index).commit();
        return index;
    }

    private int getBannerClickSplashIndex() {
        int lastCount = prefs.getInt(BANNER_CLICK_SPLASH_INDEX, 0);
        // Three entries: with 0.25, 25.0 % 3 = 1; if 1 was last, the result is 2.
        int index = (int) (random.nextFloat() * 100 % FreeTrialUtils.BANNER_CLICK_SPLASH_STRINGS.length);
        if (index == lastCount) {
            index++;
        }
        if (index > FreeTrialUtils.BANNER_CLICK_SPLASH_STRINGS.length - 1) {
            index = 0;
        }
        editor.putInt(BANNER_CLICK_SPLASH_INDEX, index).commit();
        return index;
    }

    private int getAppBootSplashIndex() {
        int lastCount = prefs.getInt(APP_BOOT_SPLASH_INDEX, 0);
        // Three entries: with 0.4, 40.0 % 3 = 1; if 1 was last, the result is 2; if the roll is 2
        // and 2 was last, it wraps to 0.
        int index = (int) (random.nextFloat() * 100 % FreeTrialUtils.APP_BOOT_SPLASH_STRINGS.length);
        if (index == lastCount) {
            index++;
        }
        if (index > FreeTrialUtils.APP_BOOT_SPLASH_STRINGS.length - 1) {
            index = 0;
        }
        editor.putInt(APP_BOOT_SPLASH_INDEX, index).commit();
        return index;
    }

    private int getNotificationSplashIndex() {
        int lastCount = prefs.getInt(NOTIFICATION_SPLASH_INDEX, 0);
        // Four entries: with 0.99, 99.0 % 4 = 3; if 3 was last, it becomes 4 and wraps to 0.
        int index = (int) (random.nextFloat() * 100 % FreeTrialUtils.NOTIFICATION_SPLASH_STRINGS.length);
        if (index == lastCount) {
            index++;
        }
        if (index > FreeTrialUtils.NOTIFICATION_SPLASH_STRINGS.length - 1) {
            index = 0;
        }
        editor.putInt(NOTIFICATION_SPLASH_INDEX, index).commit();
        return index;
    }

    /**
     * Finds out whether today's plan exists for the user's expert type, then applies the
     * trial-state rules in the boolean overload.
     */
    public static boolean shouldCheckForPlansForFT(ExpertAvailable expertAvailable) {
        boolean isPlanAvailable =
                isPlanAvailableBasedOnExpertAvailableForFt(expertAvailable);
        return shouldCheckForPlansForFT(isPlanAvailable);
    }

    @WorkerThread
    public static void doOnFtActivateApiSuccess(@NonNull Context context) {
        // The Context parameter is not used here. Plan-related preferences are cleared, the
        // activated action is handed to the service, and app configuration is fetched again, in
        // that order.
        PaymentUtils.clearPlanRelatedPrefs(false, false);
        HandleUserActionIntentService.startFreeTrialActivated();
        AppUtils.fetchAppConfigData();
    }

    public static void doOnFtSuccess(Context context) {
        // Both FreeTrialPrefs values are saved by the single applyChanges call.
        FreeTrialPrefs.getInstance().setActivationSuccessShown(true)
                .setObToShow("message").applyChanges();
        ReminderUtils.loadAndSendReminders(context, true, true);
        new Answer().run(context);
    }

    /**
     * Nutritionist: true when today's diet plan list is non-empty. Fitness: true unless the day
     * title for today's index is "not_generated". Yoga-only or no expert: false, which makes the
     * caller request a refresh. A null argument throws NullPointerException.
     */
    private static boolean isPlanAvailableBasedOnExpertAvailableForFt(ExpertAvailable expertAvailable) {
        Calendar calendar = DateUtils2.getCalendar();
        if (expertAvailable.hasNutritionistExpert()) {
            return DietPlanUtils.getPlansForTheDay(calendar).size() > 0;
        } else if(expertAvailable.hasFitnessExpert()) {
            WorkoutDayDayPlanRepo freeTrialFcPlansRepo =
                    KoinJavaComponent.get(WorkoutDayDayPlanRepo.class);
            String dayTitle = freeTrialFcPlansRepo.getDayTitle2(WorkoutDayPlanHelper.getDayIndex(calendar));
            return !dayTitle.equals("not_generated");
        }
        return false;
    }

    /**
     * Passes the cached config, which is null if absent, and the last save time, which is 0 if
     * never saved; SettingsApi decides whether to fetch.
     */
    public void checkAndFetchFtPromptConfigurationDataConfig(boolean force) {
        SettingsApi.checkAndFetchConfigSettingData(force,
                FT_PROMPT_CONFIGURATION_DATA,
                getFtPromptConfigurationData(),
                prefs.getLong(KEY_INFO_UPDATE_DATE_LONG, 0),
                7);
    }

    /**
     * Returns null when nothing is stored, when the stored string is empty, or when the JSON
     * cannot be parsed; a parse failure is also sent to CrashReporter.
     */
    @Nullable
    public TrialPromptFrequency getFtPromptConfigurationData() {

        String configString = prefs.getString(FT_PROMPT_CONFIGURATION_DATA,
                null);

        if (ObvivioUtils.isEmpty(configString)) {
            return null;
        }

        try {
            Gson gson = GsonProvider.getGson();
            return gson.fromJson(configString, TrialPromptFrequency.class);
        } catch (Exception e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    /**
     * Stores only the FT prompt part of the settings, as JSON, and stamps the save time that
     * checkAndFetchFtPromptConfigurationDataConfig reports.
     */
    public void saveFtPromptConfigurationData(ConfigSettingsData configData) {
        editor.putString(FT_PROMPT_CONFIGURATION_DATA,
                GsonProvider.getGson().toJson(configData.getFtPromptConfigurationData()))
                .putLong(KEY_INFO_UPDATE_DATE_LONG, System.currentTimeMillis())
                .apply();
    }

    /**
     * Invalid when neither WhatsApp nor primary is added, or when main is added and either primary
     * is missing or WhatsApp is added. main=true, whatsapp=false, primary=true is valid;
     * main=true, whatsapp=true, primary=true is invalid; main=false, whatsapp=true, primary=false
     * is valid.
     */
    public static boolean isFTPhoneNumberInvalid(boolean isMainNumberAdded,
                                                 boolean isWhatsAppNumberAdded,
                                                 boolean isPrimaryNumberAdded) {
        return (!isWhatsAppNumberAdded && !isPrimaryNumberAdded)
                || (isMainNumberAdded && (!isPrimaryNumberAdded || isWhatsAppNumberAdded));
    }

    public int getOldCohortFreeTrialPromptCount() {
        return prefs.getInt(OLD_COHORT_FREE_TRIAL_PROMPT_COUNT, 0);
    }

    /**
     * Starts from the default of 0, so the first increment stores 1.
     */
    public void incrementOldCohortFreeTrialPromptCount() {
        editor.putInt(OLD_COHORT_FREE_TRIAL_PROMPT_COUNT, getOldCohortFreeTrialPromptCount() + 1).apply();
    }

    public static void setUpButtonTextBasedOnEthnicity(Context context, Button btnOnboardingCtFreeTrial, Profile profile) {
        // The value is lowercased before matching, so "Chinese" and "CHINESE" both match; a null
        // ethnicity throws NullPointerException here.
        String ethnicity = profile.getEthnicity().toLowerCase();
        switch (ethnicity) {
            case "indian":
                btnOnboardingCtFreeTrial.setText(context.getString(R.string.start_free_trial_indians));
                break;
            case "chinese":
                btnOnboardingCtFreeTrial.setText(context.getString(R.string.start_free_trial_chinese));
                break;
            case "malay":
            case "sarawakian":
            case "sabahan":
            case "malaysian":
                btnOnboardingCtFreeTrial.setText(context.getString(R.string.start_free_trial_malay ));
                break;
            // Unmatched values get the same text as "indian".
            default:
                btnOnboardingCtFreeTrial.setText(context.getString(R.string.start_free_trial_indians));
                break;
        }
    }

    /**
     * Removes every key in this preferences file, including counters, flags, splash indices and
     * the cached config; the profile cached in memory is unchanged.
     */
    public void clear() {
        editor.clear().commit();
    }

    /**
     * Carries the decision and the looked-up experts from the background step to onSuccess.
     */
    private static class PlanExpertData {
        boolean shouldCheckForPlan;
        ExpertAvailable expertAvailable;

        PlanExpertData(boolean shouldCheckForPlan,
                       ExpertAvailable expertAvailable) {
            this.shouldCheckForPlan = shouldCheckForPlan;
            this.expertAvailable = expertAvailable;
        }
    }

    public static FreeTrialUtils getInstance() {
        if (freeTrialUtils == null) {
            freeTrialUtils = new FreeTrialUtils();
        }
        return freeTrialUtils;
    }

    /**
     * True only when the trial is activated, at least one trial day has been used, and no plan is
     * available. Total 7 and remaining 7 gives false; remaining 5 with no plan gives true.
     */
    public static boolean shouldCheckForPlansForFT(boolean isPlanAvailableBasedOnExpertAvailable) {
        Profile profile = ObvivioApp.getInstance().getProfile();
        //User is not in FT
        if (!profile.isFreeTrialActivated()){
            return false;
        }
        //No FT day has elapsed yet
        else if (profile.getFreeTrialDaysTotal() == profile.getFreeTrialDaysRemaining()){
            return false;
        } else return !isPlanAvailableBasedOnExpertAvailable;
    }

}
