/*
 * Builds analytics event payloads and user-profile properties, then hands them to the inherited
 * sendEventWithMap, sendEventWithExtra, pushProfile and onUserLogin. Most event methods build a
 * small HashMap under a fixed event name and leave out null or empty values, so a key is either
 * present with a real value or absent. Several methods read static source fields from
 * AnalyticsConstantsV2, so each event records where the tracking action started. Profile data
 * comes from getProfileMap, which reads the signed-in Profile and several preference singletons.
 * fetchAndSetProfileData adds the user id and dashboard segment, sends the map through
 * onUserLogin, then sends location and crash-reporter user info. The login/signup result methods
 * need a medium saved in HmePref before they run, and they clear it after sending.
 */
package com.obvivio.basic.utils;

import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvivio.base.AppLogger;
import com.obvivio.base.persistence.BaseHmePref;
import com.obvivio.base.utils.AnalyticsUtils2;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.EventLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.constants.UtilityConstants;
import com.obvivio.basic.dashboard.new_gen.DashboardSwitchUtils;
import com.obvivio.basic.persistence.AppConfigPreference;
import com.obvivio.basic.persistence.HmePref;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.reminder.data.utils.ReminderUtils;
import com.obvivio.mealtype.MealTypeInterface;
import com.obvivio.snap.auto.DraraRoToggleUtils;

import app.drararo.SnapPermissions;

import session.AppSession;

import viewutils.TaskRunner;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.featureflags2.FeatureFlagPreferences;

public class CleverTapUtils extends CleverTapUtils2 {

    /**
     * Profile key that is true only when the profile has a non-empty email whose trimmed form ends
     * with neither placeholder suffix below.
     */
    private static final String CT_MSG_EMAIL_FLAG = "MSG-email";
    /**
     * Trimmed emails ending with either of these suffixes get the message-email flag set to false,
     * although the address itself is still sent under "Email".
     */
    private static final String PHONE_HME_EMAIL = "@phone.fitnessapp.example";
    private static final String EXAMPLE_EMAIL = "@example.com";

    /**
     * Converts a meal type to the lowercase value used for "meal_type". A null input or any
     * constant outside the five cases gives null, and the private food-track builder then leaves
     * the key out.
     */
    public static String getAnalyticValueForMealType(MealTypeInterface.MealType mealType) {
        if (mealType == null) {
            return null;
        }
        switch (mealType) {
            case MORNING_SNACK:
                return "morning_snack";
            case BREAKFAST:
                return "breakfast";
            case LUNCH:
                return "lunch";
            case EVENING_SNACK:
                return "evening_snack";
            case DINNER:
                return "dinner";
            default:
                return null;
        }
    }

    /**
     * Collects last-notification times from AppSession under five keys, one per notification
     * source. Sources whose time is not positive are skipped, so the map can be empty, and
     * updateProfile then sends nothing.
     */
    private static HashMap<String, Object> getClevertapProfileNotificationTimes() {
        HashMap<String, Object> map = new HashMap<>(5);
        AppSession appSession = AppSession.getInstance();
        checkAndAddNotificationData("Reminder Notification", appSession.getLastReminderNotificationTime(), map);
        checkAndAddNotificationData("Chat Notification", appSession.getLastChatNotificationTime(), map);
        checkAndAddNotificationData("Backend Notification", appSession.getLastBackendNotificationTime(), map);
        checkAndAddNotificationData("Clevertap Notification", appSession.getLastClevertapNotificationTime(), map);
        checkAndAddNotificationData("Freshchat Notification", appSession.getLastFreshchatNotificationTime(), map);
        return map;
    }

    /**
     * Only positive epoch millis are added, as a Date rather than a raw number. A time of 0
     * (nothing recorded yet) adds no key.
     */
    private static void checkAndAddNotificationData(String key, long millis, HashMap<String, Object> map) {
        if (millis > 0) {
            map.put(key, new Date(millis));
        }
    }

    /**
     * Runs the full profile sync off the calling thread, passing no segment and canOverride false,
     * so the dashboard segment already stored is resent unchanged.
     */
    public static void fetchAndSetProfileData() {
        TaskRunner.runAsync(() -> {
            fetchAndSetProfileData(null, false);
        });
    }

    /**
     * Returns an empty map when there is no profile or the user is not signed in. Callers in this
     * class add "Identity" afterwards, so it is never part of this map.
     */
    public static HashMap<String, Object> getProfileMap() {

        ObvivioApp app = ObvivioApp.getInstance();
        Profile profile = app.getProfile();
        ProfileExtrasPref pref = ProfileExtrasPref.getInstance();
        HashMap<String, Object> map = new HashMap<>();

        if (profile != null && profile.isSignedIn()) {

            String gender = "";
            // Gender is reduced to its first character in upper case, e.g. "male" becomes "M". If
            // reading it throws, the exception is reported and "" is sent, so the rest of the
            // profile is still built.
            try {
                gender = profile.getGender();
                if (!ObvivioUtils.isEmpty(gender)) {
                    gender = gender.subSequence(0, 1).toString().toUpperCase();
                }
            } catch (Exception e) {
                CrashReporter.logException(e);
            }

            map.put("Name", profile.getDisplayName());

            String email = profile.getEmail();
            if (ObvivioUtils.isEmpty(email)) {
                map.put(CT_MSG_EMAIL_FLAG, false);
                email = "";
            } else {
                email = email.trim();
                if (email.endsWith(PHONE_HME_EMAIL) || email.endsWith(EXAMPLE_EMAIL)) {
                    map.put(CT_MSG_EMAIL_FLAG, false);
                } else {
                    map.put(CT_MSG_EMAIL_FLAG, true);
                }
            }

            map.put("Email", email);

            // Phone and age are added only when present or positive, so missing values are left
            // out rather than sent as empty or 0.
            String phone = profile.getPhoneNumber();
            if (!ObvivioUtils.isEmpty(phone)) {
                map.put("Phone", phone);
            }

            int age = profile.getAgeIntWithoutDoB();
            if (age > 0) {
                map.put("Age", age);
            }

            map.put("Gender", gender);
            map.put("weight", ObvivioUtils.roundTo(profile.getWeight(), 1));
            map.put("BMI", ObvivioUtils.roundTo(profile.getBMI(), 1));
            // The stored activity-factor value is converted to its display name before it is sent.
            map.put("LifeStyle", UtilityConstants.ActivityFactor.getDisplayNameForValue(profile.getActivityFactor()));

            map.put("Meal_Preference", pref.getDietPreference());
            // Medical conditions and goals are joined into comma-separated strings. An empty
            // result becomes "", so both keys are always present for a signed-in user.
            String medRestrictions = HMeStringUtils.getCommaSeparatedStringFromArray(pref.getMedicalConditions());
            if (ObvivioUtils.isEmpty(medRestrictions)) {
                medRestrictions = "";
            }
            map.put("Medical_Condition", medRestrictions);

            String goals = HMeStringUtils.getCommaSeparatedStringFromArray(AnalyticsUtils.getCheckedGoals());
            if (ObvivioUtils.isEmpty(goals)) {
                goals = "";
            }
            map.put("Primary_Goal", goals);
            // The value is inverted: true means notifications are disabled for the app.
            boolean notificationsBlocked = !ObvivioUtils.areNotificationsEnabled();

            map.put("Notification_Blocked", notificationsBlocked);
            map.put("Play Version", ObvivioUtils.getGooglePlayServiceVersion());

            map.put("Battery_Opt_Disabled", ObvivioUtils.isBatteryOptimizationDisabled(app));
            // Falls back to "unknown" when no country code has been saved.
            map.put("sku_country_code", HmePref.Companion.getInstance().getStringPref("sku_country_code", "unknown"));

            // The resolved dashboard state is stored as its String.valueOf text, so a null state
            // would be sent as "null".
            String currentUiState = String.valueOf(DashboardSwitchUtils.INSTANCE.resolveDashboardUiState(
                    pref,
                    FeatureFlagPreferences.getInstance()
            ));
            map.put("current_app_ui_state", currentUiState);

            // A null value (support not yet known) leaves the key out instead of reporting false.
            Boolean nfcSupported = BaseHmePref.getInstance().getNfcSupported();
            if (nfcSupported != null) {
                map.put("is_nfc_supported", nfcSupported);
            }

            // Reported only while the DraraRo toggle is on. A full grant takes priority: granted
            // gives "Granted", otherwise user-selected media access gives "Denied_Partial",
            // otherwise "Denied".
            if (DraraRoToggleUtils.getInstance().isDraraRoEnabled()) {
                boolean isDraraRoPermissionGranted = SnapPermissions.isDraraRoPermissionGranted(app);
                boolean isMediaVisualUserSelectedPermission = SnapPermissions.isMediaVisualUserSelected(app);
                String draraRoPermissionState = "Denied";
                if (isDraraRoPermissionGranted) {
                    draraRoPermissionState = "Granted";
                } else if (isMediaVisualUserSelectedPermission) {
                    draraRoPermissionState = "Denied_Partial";
                }
                map.put("Auto_Snap_Permission_State", draraRoPermissionState);
            }
        }

        return map;
    }

    /**
     * Skips the push for an empty map, e.g. when no notification time was positive.
     */
    private static void updateProfile(HashMap<String, Object> map) {
        if (!map.isEmpty()) {
            pushProfile(map);
        }
    }

    /**
     * The same three-key map goes under "login_signup" to both sendEventWithMap and
     * FirebaseAnalyticsUtils.sendEventToFirebase.
     */
    private static void sendLoginSignupEventWithMultipleAttributes(String source, String value, String status) {
        HashMap<String, Object> map = new HashMap<>(3);
        map.put("source", source);
        map.put("medium", value);
        map.put("status", status);
        CleverTapUtils.sendEventWithMap("login_signup", map);
        FirebaseAnalyticsUtils.sendEventToFirebase("login_signup", map);
    }

    /**
     * Does nothing when no medium is given. Otherwise it picks signup or login labels from
     * openSignUpScreen, then clears the stored medium so a later success call finds none and sends
     * no second result.
     */
    public static void sendFailureEventForLoginSignup(boolean openSignUpScreen, String medium) {

        BaseHmePref pref = HmePref.Companion.getInstance();
        if (ObvivioUtils.isEmpty(medium)) {
            return;
        }
        if (openSignUpScreen) {
            sendLoginSignupEventWithMultipleAttributes("signup", medium, "signup_error");
        } else {
            sendLoginSignupEventWithMultipleAttributes("login", medium, "login_error");
        }
        pref.clearLoginSignupClevertapMedium();
    }

    /**
     * The profile sync starts before the medium check, so it runs on every call even when no event
     * follows. A profile without finished registration counts as a new signup: it also sends
     * "lp_signup" to two trackers and saves the came-from-signup flag as true. Any other profile
     * counts as a login and saves the flag as false.
     */
    public static void sendSuccessEventForLoginSignup() {
        HmePref pref = HmePref.Companion.getInstance();
        ObvivioApp hInstance = ObvivioApp.getInstance();
        fetchAndSetProfileData();
        FirebaseAnalyticsUtils.fetchAndSetProfileData();
        String medium = pref.getLoginSignupClevertapMedium();
        if (ObvivioUtils.isEmpty(medium)) {
            return;
        }
        if (!hInstance.getProfile().isRegistrationDone()) {
            CleverTapUtils.sendLoginSignupEventWithMultipleAttributes("signup", medium, "signup_success");
            AFUtils.sendEvent(hInstance, "lp_signup");
            AnalyticsUtils2.sendEvent(hInstance, "lp_signup");
            pref.saveIfUserCameFromSignup(true);
        } else {
            CleverTapUtils.sendLoginSignupEventWithMultipleAttributes("login", medium, "login_success");
            pref.saveIfUserCameFromSignup(false);
        }
        pref.clearLoginSignupClevertapMedium();
    }

    public static void setV2EventForGoProFromSource(String source) {
        sendEventWithExtra("view_plans_v2", "source", source);
    }

    /**
     * The caller chooses both key and value; only the event name "ad_infrastructure" is fixed.
     */
    public static void sendAdEvent(String key, String value) {
        HashMap<String, Object> map = new HashMap<>(1);
        map.put(key, value);
        sendEventWithMap("ad_infrastructure", map);
    }

    public static void sendDebugEvent(String key, String value) {
        sendEventWithExtra("debug", key, value);
    }

    /**
     * Like its neighbours, this is a one-property wrapper over sendEventWithExtra; only the event
     * name and key differ.
     */
    public static void sendEventForZenroVia(String key, String value) {
        sendEventWithExtra("coach_tab", key, value);
    }

    public static void sendEventForZenroViaV2(String source) {
        sendEventWithExtra("coach_tab_v2", "source", source);
    }

    public static void sendEventForFenvaTor(String source) {
        sendEventWithExtra("coach_tab_v3", "source", source);
    }

    public static void sendEventForPlanGuideLine(String guideLine) {
        sendEventWithExtra("diet_and_workout_plan", "guideline", guideLine);
    }

    public static void sendEventForFeedClick(String feedId, int videoId, String source, boolean isBlog) {
        HashMap<String, Object> props = new HashMap<>(4);
        // feed_type depends only on isBlog. An empty source is left out.
        props.put("feed_type", isBlog ? "blog" : "video");
        if (!TextUtils.isEmpty(feedId)) {
            props.put("feed_id", feedId);
        }
        if (!ObvivioUtils.isEmpty(source)) {
            props.put("source", source);
        }
        props.put("feed_id", videoId);
        CleverTapUtils.sendEventWithMap("discover", props);
    }

    /**
     * All "discover_actions" methods below share one event name and differ in a single key/value
     * pair, e.g. like=blog versus like=video versus like=comment.
     */
    public static void sendEventForFeedLikeBlog() {
        HashMap<String, Object> props = new HashMap<>(1);
        props.put("like", "blog");
        CleverTapUtils.sendEventWithMap("discover_actions", props);
    }

    public static void sendEventForFeedLikeVideo() {
        HashMap<String, Object> props = new HashMap<>(1);
        props.put("like", "video");
        CleverTapUtils.sendEventWithMap("discover_actions", props);
    }

    /** A user's action on a feed comment (report, copy, delete ...). */
    public static void sendEventForFeedUserAction(String action) {
        HashMap<String, Object> props = new HashMap<>(1);
        props.put("comment_actions", action);
        CleverTapUtils.sendEventWithMap("discover_actions", props);
    }

    public static void sendEventForFeedComment(String source) {
        HashMap<String, Object> props = new HashMap<>(2);
        props.put("comment", "feed");
        if (!ObvivioUtils.isEmpty(source)) {
            props.put("source", source);
        }
        CleverTapUtils.sendEventWithMap("discover_actions", props);
    }

    public static void sendEventForFeedReply(String source) {
        HashMap<String, Object> props = new HashMap<>(2);
        props.put("reply", "comment");
        if (!ObvivioUtils.isEmpty(source)) {
            props.put("source", source);
        }
        CleverTapUtils.sendEventWithMap("discover_actions", props);
    }

    public static void sendEventForFeedCommentLike() {
        HashMap<String, Object> props = new HashMap<>(1);
        props.put("like", "comment");
        CleverTapUtils.sendEventWithMap("discover_actions", props);
    }

    public static void sendEventForReplyLike() {
        HashMap<String, Object> props = new HashMap<>(1);
        props.put("like", "reply");
        CleverTapUtils.sendEventWithMap("discover_actions", props);
    }

    public static void sendEventForProfileActions(String action) {
        HashMap<String, Object> props = new HashMap<>(1);
        props.put("profile_actions", action);
        CleverTapUtils.sendEventWithMap("discover_actions", props);
    }

    /**
     * "type" holds feedId. The option pair is added only when both key and value are non-empty,
     * e.g. key "choice" with a null option sends only "type".
     */
    public static void sendEventsForFenlalio(int feedId, @Nullable String optionKey, @Nullable String option) {
        HashMap<String, Object> props = new HashMap<>(2);
        props.put("type", feedId);
        if (!(TextUtils.isEmpty(optionKey) || TextUtils.isEmpty(option))) {
            props.put(optionKey, option);
        }
        CleverTapUtils.sendEventWithMap("fenlalio", props);
    }

    public static void sendSpotlightViewEvent(String id) {
        sendSpotLightEvent(id, "view");
    }

    public static void sendSpotlightClickEvent(String id) {
        sendSpotLightEvent(id, "clicked");
    }

    /**
     * PREMIUM maps to "premium" and ON_TRIAL to "free_trial"; every other membership status is
     * reported as "free".
     */
    private static String getUserType() {
        Profile profile = ObvivioApp.getInstance().getProfile();
        switch (profile.getMembershipStatus()) {
            case PREMIUM:
                return "premium";
            case ON_TRIAL:
                return "free_trial";
            default:
                return "free";
        }
    }

    /**
     * The two public wrappers fix the action to "view" or "clicked". The user type is read from
     * the current profile each time the event is sent.
     */
    private static void sendSpotLightEvent(String id, String action) {
        HashMap<String, Object> map = new HashMap<>(3);
        map.put("card_id", id);
        map.put("user_type", getUserType());
        map.put("user_actions", action);
        sendEventWithMap("spotlight", map);
    }

    /**
     * Every property is optional, so "send_chat" can go out with an empty map when all four inputs
     * are empty.
     */
    public static void sendEventOnGroupChat(
            String groupId,
            String groupName,
            String messageType,
            String chatType) {
        HashMap<String, Object> properties = new HashMap<>(4);
        if (!TextUtils.isEmpty(messageType)) {
            properties.put("message_type", messageType);
        }
        if (!TextUtils.isEmpty(groupId)) {
            properties.put("chat_group_id", groupId);
        }
        if (!TextUtils.isEmpty(groupName)) {
            properties.put("chat_group_name", groupName);
        }
        if (!TextUtils.isEmpty(chatType)) {
            properties.put("chat_type", chatType);
        }
        sendEventWithMap("send_chat", properties);
    }

    /**
     * Sends "food_track_new" first. When SOURCE_TRACK_ALL equals "water_reminder" (ignoring case),
     * it also sends "food_from_water_tracked" with the same meal value, which may be null.
     */
    public static void sendEventOnElsaLor(
            String foodName,
            MealTypeInterface.MealType mealType,
            String foodType,
            String foodSource,
            boolean isGivenInputTime,
            boolean isUserFreemium,
            boolean isFreemiumLocked) {

        String mealTypeValue = getAnalyticValueForMealType(mealType);
        sendEventOnElsaLor(foodName, mealTypeValue, foodType, foodSource, isGivenInputTime, isUserFreemium, isFreemiumLocked);
        String trackAllSource = AnalyticsConstantsV2.SOURCE_TRACK_ALL;
        if (trackAllSource != null) {
            if (trackAllSource.equalsIgnoreCase("water_reminder")) {
                sendEventWithExtra("food_from_water_tracked", "meal_type", mealTypeValue);
            }
        }

    }

    /**
     * track_source is taken from the static SOURCE_FOOD_TRACK at send time. Null text inputs are
     * left out, while the time-input flag, tracker version and freemium flag are always sent.
     */
    private static void sendEventOnElsaLor(String foodName, String mealType, String foodType,
                                             String foodSource, boolean isGivenInputTime, boolean isUserFreemium, boolean isFreemiumLocked) {
        HashMap<String, Object> map = new HashMap<>(5);

        String elsaLorSource = AnalyticsConstantsV2.SOURCE_FOOD_TRACK;
        if (elsaLorSource != null) {
            map.put("track_source", elsaLorSource);
        }
        if (mealType != null) {
            map.put("meal_type", mealType);
        }
        if (foodName != null) {
            map.put("food_name", foodName);
        }
        if (foodType != null) {
            map.put("track_type", foodType);
        }
        if (foodSource != null) {
            map.put("food_source", foodSource);
        }
        map.put("time_input_given_with_meal", isGivenInputTime);
        map.put("tracker_version", tracker.FoodTrackerVersion.getVersion());
        map.put("is_user_freemium", isUserFreemium);
        sendEventWithMap("food_track_new", map);
    }

    public static void sendEventOnWeightTrack(boolean isPhotoAdded) {
        HashMap<String, Object> map = new HashMap<>(2);
        String weightTrackSource = AnalyticsConstantsV2.SOURCE_WEIGHT_TRACK;
        if (weightTrackSource != null) {
            map.put("track_source", weightTrackSource);
        }
        // A photo changes only track_type; both cases use the same event name.
        if (isPhotoAdded) {
            map.put("track_type", "weight_with_photo");
        } else {
            map.put("track_type", "weight");
        }
        sendEventWithMap("weight_track_new", map);
    }

    public static void sendEventOnWaterTrack() {
        HashMap<String, Object> map = new HashMap<>(1);
        // The track source is read from a static field, so it reflects whatever was set last
        // before this call.
        String waterTrackSource = AnalyticsConstantsV2.SOURCE_WATER_TRACK;
        if (waterTrackSource != null) {
            map.put("track_source", waterTrackSource);
        }
        sendEventWithMap("water_track_new", map);
    }

    /**
     * Reads the share_type and feature_share string extras from the intent, so the intent must be
     * non-null. An empty extra or type leaves its key out.
     */
    public static void sendEventOnSharing(String type, Intent intent) {
        String share = intent.getStringExtra("share_type");
        String shareFor = intent.getStringExtra("feature_share");

        HashMap<String, Object> map = new HashMap<>(3);
        if (!ObvivioUtils.isEmpty(share)) {
            map.put("share_type", share);
        }
        if (!ObvivioUtils.isEmpty(shareFor)) {
            map.put("feature_share", shareFor);
        }

        if (!ObvivioUtils.isEmpty(type)) {
            map.put("share_source ", type);
        }
        sendEventWithMap("social_share", map);
    }

    public static void sendEventOnActivityTrack(String activityTrackName, String trackType) {
        HashMap<String, Object> map = new HashMap<>(3);
        if (activityTrackName != null) {
            map.put("activity_name", activityTrackName);
        }
        // Each of the three keys is added only when its value is non-null.
        String activityTrackSource = AnalyticsConstantsV2.SOURCE_ACTIVITY_TRACK;
        if (activityTrackSource != null) {
            map.put("track_source", activityTrackSource);
        }
        if (trackType != null) {
            map.put("track_type", trackType);
        }
        sendEventWithMap("activity_track_new", map);
    }

    /**
     * Completely depends on {@link AnalyticsConstantsV2#SOURCE_TRACK_ALL}
     */
    public static void sendElsaLorAllEvent(String date) {
        // The date string is parsed with the yyyy-MM-dd pattern before it is passed to the
        // Calendar overload.
        Calendar calendar = DateUtils2.getCalendarFromDateTimeString(date, "yyyy-MM-dd");
        sendElsaLorAllEvent(calendar);
    }

    /**
     * Completely depends on {@link AnalyticsConstantsV2#SOURCE_TRACK_ALL}
     */
    public static void sendElsaLorAllEvent(Calendar calendar) {
        // Food logs are sent as a track-all event with log type "food".
        sendTrackAllEventOnTracking(calendar, "food");
    }

    /**
     * Completely depends on {@link AnalyticsConstantsV2#SOURCE_TRACK_ALL}
     */
    public static void sendTrackAllEventOnTracking(Calendar calendar, String logType) {
        HashMap<String, Object> props = new HashMap<>(3);
        props.put("track_type", logType);
        // The source is rewritten: "water_reminder" is sent as "reminder", and any other value is
        // sent unchanged. A null source sends no track_source.
        String originalSource = AnalyticsConstantsV2.SOURCE_TRACK_ALL;
        if (originalSource != null) {
            if (originalSource.equalsIgnoreCase("water_reminder")) {
                props.put("track_source", "reminder");
            } else {
                props.put("track_source",
                        AnalyticsConstantsV2.SOURCE_TRACK_ALL);
            }
            // Only a source equal to "reminder" (any case) also calls
            // ReminderUtils.sendReminderTrackedEvent. "water_reminder" does not, even though it is
            // reported as "reminder".
            if (AnalyticsConstantsV2.SOURCE_TRACK_ALL.equalsIgnoreCase("reminder")) {
                ReminderUtils.sendReminderTrackedEvent(logType);
            }
        }
        // track_day is "today" or "past". A null calendar leaves the key out.
        if (calendar != null) {
            if (DateUtils2.isToday(calendar)) {
                props.put("track_day", "today");
            } else {
                props.put("track_day", "past");
            }
        }
        // The same props map is sent to both sendEventWithMap and AFUtils under "track_all_new".
        sendEventWithMap("track_all_new", props);
        AFUtils.INSTANCE.sendEventWithMap(ObvivioApp.getInstance(), "track_all_new", props);
    }

    public static void sendEventOnStepTrack() {
        HashMap<String, Object> map = new HashMap<>(1);
        String stepTrackSource = AnalyticsConstantsV2.SOURCE_STEP_TRACK;
        if (stepTrackSource != null) {
            map.put("track_source", stepTrackSource);
        }

        sendEventWithMap("steps_track_new", map);
    }

    /**
     * Uses the same "steps_track_new" event as a manual step track; only from_cache and
     * step_count_gfit tell a synced count apart. The step count is sent as a string.
     */
    public static void sendEventOnGoogleFitStepSync(String steps, boolean fromCache) {
        HashMap<String, Object> map = new HashMap<>(2);
        String stepTrackSource = AnalyticsConstantsV2.SOURCE_STEP_TRACK;
        if (stepTrackSource != null) {
            map.put("track_source", stepTrackSource);
        }
        map.put("from_cache", fromCache);
        map.put("step_count_gfit", steps);
        sendEventWithMap("steps_track_new", map);
    }

    /**
     * Sends location on CT, only while an activity is running.
     */
    public static void sendLocation() {
        ActivityLifeCycleCallbacksHelper helper = ObvivioApp.getInstance().activityCallbacks;
        if (!helper.isAnyActivityRunning()) {
            // no activity running: only log the state instead of fetching location
            AppLogger.debug("debug-location", "CleverTapUtils#sendLocation: Location fetch in Bg");
            EventLogger.logEventWithState("LocCheck", "ct", helper.isAppInBackground() + "");
        } else {
            // Any exception from the location lookup is reported, not thrown, so
            // fetchAndSetProfileData still goes on to the crash-reporter and id steps.
            try {
                Location location = ObvivioUtils.getLastKnownLocation(ObvivioApp.getInstance().getApplicationContext());
                // No location is sent when no last-known location is available.
                if (location != null) {
                    sendLocation(location);
                }
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        }
    }

    /**
     * eventName must be non-null. is_user_freemium is added only for "food_track_new" and
     * "food_track_actions", and is_freemium_locked only for "food_track_actions". Any other event
     * gets just the pair and the tracker version.
     */
    public static void sendFoodLogEvent(
            String eventName, String key, String value, boolean isUserFreemium, boolean isFreemiumLocked) {
        HashMap<String, Object> props = new HashMap<>(4);
        props.put(key, value);
        props.put("tracker_version", tracker.FoodTrackerVersion.getVersion());
        if (eventName.equals("food_track_new")) {
            props.put("is_user_freemium", isUserFreemium);
        } else if (eventName.equals("food_track_actions")) {
            props.put("is_user_freemium", isUserFreemium);
            props.put("is_freemium_locked", isFreemiumLocked);
        }
        sendEventWithMap(eventName, props);
    }

    /**
     * Synchronized, so overlapping calls (such as the background one started by the no-argument
     * overload) cannot interleave reading and saving the stored segment. A negative user id stops
     * the method before anything is sent.
     */
    public static synchronized void fetchAndSetProfileData(@Nullable String segment, boolean canOverride) {
        Profile profile = ObvivioApp.getInstance().getProfile();
        int userId = profile.getUserId();
        if (userId < 0) {
            return;
        }
        HashMap<String, Object> map = getProfileMap();
        map.put("Identity", userId);
        // Add dashboard segment to Clevertap profile
        String currentSegment = HmePref.getInstance().getUserDashboardSegment();

        // With canOverride, the method returns early, with no profile push at all, unless the
        // segment is non-empty and differs from the stored one. For example, stored "A" and
        // segment "a" match ignoring case, so nothing is sent. Without canOverride, the given
        // segment (or else the stored one) is sent and saved again.
        if (canOverride) {
            if (ObvivioUtils.isEmpty(segment) || segment.equalsIgnoreCase(currentSegment)) {
                return;
            }
            map.put("dashboard_segment", segment);
            HmePref.getInstance().setUserDashboardSegment(segment);
        } else {
            String segmentName = ObvivioUtils.isNotEmpty(segment) ? segment : currentSegment;
            if (ObvivioUtils.isNotEmpty(segmentName)) {
                map.put("dashboard_segment", segmentName);
                HmePref.getInstance().setUserDashboardSegment(segmentName);
            }
        }

        // The profile is pushed first; location, crash-reporter user info and id sharing with
        // FirebaseAnalyticsUtils follow only on paths that reach here.
        onUserLogin(map);
        sendLocation();
        CrashReporter.setUserInfo(userId, ObvivioApp.getInstance().isFoodDbReady(), ObvivioUtils.getGooglePlayServiceVersion());
        FirebaseAnalyticsUtils.setClevertapIdToFirebase();
    }

    /**
     * Pushes a single profile property. The map is never empty, so updateProfile always sends it.
     */
    public static void updateRiaPersona(@NonNull String personaName) {

        HashMap<String, Object> map = new HashMap<>(1);
        map.put("Ria Persona Selected", personaName);
        updateProfile(map);

    }

    public static void sendNotificationSourceAnalytics(String source) {
        sendNotificationSourceAnalytics(source, null);
    }

    public static void sendNotificationSourceAnalytics(String source, String type) {
        sendNotificationSourceAnalytics(source, type, null);
    }

    /**
     * The method has two independent parts. The "notification_received" event is sent only when
     * the config flag allows it. The profile update of notification times depends only on the
     * source.
     */
    public static void sendNotificationSourceAnalytics(String source, String type, HashMap<String, Object> extraParams) {

        if (AppConfigPreference.getInstance().isNotifCtapAnalyticsEnabled()) {
            Map<String, Object> values = new HashMap<>(2);
            values.put("source", source);
            if (ObvivioUtils.isNotEmpty(type)) {
                values.put("subject", type);
            }
            if (extraParams != null) {
                // Extra params are added last, so an extra "source" or "subject" key replaces the
                // value set above.
                values.putAll(extraParams);
            }
            sendEventWithMap("notification_received", values);
        }

        String ctEventName;
        // "others" returns here. Any source not listed in the switch maps to null and skips the
        // profile update.
        if ("others".equals(source)) {
            return;
        }
        switch (source) {
            case "backend":
                ctEventName = "backend_notification";
                break;
            case "clevertap":
                ctEventName = "clevertap_notification";
                break;
            case "chat":
                ctEventName = "chat_notification";
                break;
            case "local":
                ctEventName = "reminder_notification";
                break;
            case "freshchat":
                ctEventName = "freshchat_notification";
                break;
            default:
                ctEventName = null;
        }

        // The notification-time map is read before setLastNotificationTime(source), so the pushed
        // times describe earlier notifications, not this one.
        if (ctEventName != null) {
            HashMap<String, Object> map = getClevertapProfileNotificationTimes();
            updateProfile(map);
            AppSession.getInstance().setLastNotificationTime(source);
        }
    }

    /**
     * Tracks a food entry with no name or meal type, source "fitnessapp" and no time input. The
     * casts select the MealType overload.
     */
    public static void sendEventOnElsaLor(String foodType, boolean isUserFreemium, boolean isFreemiumLocked) {
        sendEventOnElsaLor(
                (String) null,
                (MealTypeInterface.MealType) null,
                foodType,
                "fitnessapp",
                false,
                isUserFreemium,
                isFreemiumLocked);
    }
}
