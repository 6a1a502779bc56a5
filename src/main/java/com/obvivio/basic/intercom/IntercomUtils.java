/*
 * Wraps the Intercom SDK behind static helpers: startup initialization, identified-user login with
 * profile attributes, event logging, opening the messenger and help center, push handling, and
 * per-screen control of in-app message visibility. Most entry points first check
 * isIntercomDisabled and then do nothing, or show a toast for user-facing actions. Visibility
 * decisions combine remote funnel preferences, a per-screen allow list and
 * IntercomFunnelDataAnalyzer eligibility, and every decision ends in setMessagesVisibility. Shared
 * static state is the per-screen listener and count maps, the lazily built push client and the
 * popup-report timestamp. initializeIntercom must run before any call that uses Intercom.client().
 */
package com.obvivio.basic.intercom;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.obvivio.base.BaseIntercomOffViewBindingActivity;
import com.obvivio.base.AppLogger;
import com.obvivio.base.delegate.IntercomOffMarkerActivity;
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper;
import com.obvivio.base.rest.BaseApiUrls;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.MapBuilder;
import com.obvivio.basic.utils.ToastUtils;
import com.obvivio.base_compose.BaseIntercomOffComposeActivity;
import com.obvivio.basic.BaseIntercomOffActivityV3;
import com.obvivio.basic.BaseKotlinIntercomOffActivity;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.diy.view.activity.DiyFeaturesV5Activity;
import com.obvivio.basic.intercom.events.IntercomEvent;
import com.obvivio.basic.intercom.events.IntercomEventRepository;
import com.obvivio.basic.intercom.events.IntercomEventRepositoryProvider;
import com.obvivio.basic.intercom.events.IntercomScreenHmeAnalyticsData;
import com.obvivio.basic.intercom.funnel.data.IntercomFunnelDataAnalyzer;
import com.obvivio.basic.intercom.funnel.data.persistence.IntercomFunnelPref;
import com.obvivio.basic.locale.UserLocaleData;
import com.obvivio.basic.low_cost_plan.view.activity.LowCostPlanActivity;
import com.obvivio.basic.persistence.AppConfigPreference;
import com.obvivio.basic.persistence.HmePref;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.rest.ApiUrls;
import com.obvivio.basic.rest.models.AppConfigData;
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import com.obvivio.basic.rx.RxSchedulers;
import com.obvivio.basic.utils.AnalyticsUtils;
import com.obvivio.basic.utils.HMeStringUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.fa.FaPreference;
import com.obvivio.userrating.play_store_rating.nudge.NudgeActivity;
import com.obvivio.userrating.play_store_rating.user_feedbacks.BraveRoActivity;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.IntercomError;
import io.intercom.android.sdk.IntercomSpace;
import io.intercom.android.sdk.IntercomStatusCallback;
import io.intercom.android.sdk.UnreadConversationCountListener;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;
import io.intercom.android.sdk.push.IntercomPushClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import com.obvivio.basic.R;

public class IntercomUtils {

    private static final String TAG = "IntercomUtils";
    /**
     * Compared case-insensitively with activity simple names, and also used as the screen key for
     * funnel checks, so the dashboard gets the time-based funnel logic.
     */
    private static final String DASHBOARD = "DashboardActivity";

    /**
     * Keyed by activity simple name, so there is one entry per screen name. The exact listener
     * instance is kept so that unregisterUnreadListener can pass it back to the SDK.
     */
    public static final HashMap<String, UnreadConversationCountListener> unreadListeners = new HashMap<>(1);
    /**
     * Last unread count seen per registered screen. Registration seeds -1, so the first real
     * callback (any count of 0 or more) always counts as a change.
     */
    public static final HashMap<String, Integer> unreadCounts = new HashMap<>(1);
    /**
     * Created on first use by getPushClient. It is not built eagerly.
     */
    public static IntercomPushClient pushClient = null;

    /**
     * Caches the last timestamp of when the Intercom event was reported.
     */
    @VisibleForTesting
    public static long lastEventReportTime = 0;

    /**
     * Synchronized and catching Throwable, so a failing SDK init is reported and does not crash
     * app startup. Verbose SDK logging is turned on only in debug builds.
     */
    public static synchronized void initializeIntercom(Application app, String apiKey, String appId) {
        try {
            Intercom.initialize(app, apiKey, appId);

            if (AppLogger.isDebugBuild())
                Intercom.setLogLevel(Log.VERBOSE);
        } catch (Throwable e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Skips users whose profile id is -1. Otherwise it registers the identified user together with
     * a map of profile attributes.
     */
    public static void loginIntercomUser() {
        if (isIntercomDisabled()) {
            return;
        }

        Profile profile = ObvivioApp.getInstance().getProfile();
        if(profile.getUserId() == -1) {
            return;
        }

        Map<String, Object> customAttributes = null;

        // If any getter below throws, the map keeps only the entries added before the failure, and
        // login still goes ahead with that partial map.
        try {
            customAttributes = new HashMap<>();
            customAttributes.put("name", profile.getName());
            customAttributes.put("profile_url", ApiUrls.getIntercomUserInfoUrl(String.format(Locale.US, "user/info/?username=%s", profile.getUsername())));
            customAttributes.put("phone_no", profile.getPhoneNumber());
            IntercomFunnelPref pref = IntercomFunnelPref.getInstance();
            // Location is sent only once. The flag is set as soon as the value is put in the map,
            // so later logins leave out user_location even if this login fails.
            if (!pref.hasUserLocationSentToIntercom()) {
                UserLocaleData userLocaleData = HmePref.Companion.getInstance().getUserLocationData();
                if (userLocaleData != null) {
                    String countryCode = userLocaleData.getCountryCode();
                    customAttributes.put("user_location", countryCode);
                    pref.setLocationSentToIntercom(true);
                }

            }
            customAttributes.put("weight", profile.getWeight());
            // The cast truncates the BMI, e.g. 24.9 becomes 24.
            customAttributes.put("bmi", (int) profile.getBMI());
            customAttributes.put("plan", profile.getPlanName());
            customAttributes.put("age", profile.getAgeWithoutDoB());
            customAttributes.put("iAge", profile.getAgeIntWithoutDoB());
            customAttributes.put("gender", profile.getGender());
            customAttributes.put("goals", HMeStringUtils.getCommaSeparatedStringFromArray(AnalyticsUtils.getCheckedGoals()));
            customAttributes.put("medical_conditions", HMeStringUtils.getCommaSeparatedStringFromArray(ProfileExtrasPref.getInstance().getMedicalConditions()));
            customAttributes.put("corporate_id", profile.getCorporateId());
            // The value is inverted, so true means notifications are off.
            customAttributes.put("Notification_Blocked", !ObvivioUtils.areNotificationsEnabled());

            customAttributes.put("source_type", profile.getUserSourceType());
            customAttributes.put("source_name", profile.getUserSourceName());

            String ethnicity = profile.getEthnicity();
            // A null ethnicity is sent as an empty string, so the attribute is always present.
            ethnicity = ethnicity == null ? "" : ethnicity;
            customAttributes.put("user_ethnicity", ethnicity);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }

        try {
            String userHash = profile.getIntercomHmac();
            // String concatenation turns the int id into text, and turns a null email into the
            // literal "null".
            String userId = "" + profile.getUserId();
            String email = "" + profile.getEmail();
            final Intercom intercom = Intercom.client();
            // The hash is set on the client before loginIdentifiedUser, so the registration below
            // is made with it.
            intercom.setUserHash(userHash);

            UserAttributes userAttributes = buildUserAttributes(customAttributes, userId, email);

            Registration registration = Registration.create().withUserId(userId).withEmail(email);
            // Attributes are null only when the custom map is null. In that case the user
            // registers with just the id and email.
            if (userAttributes != null) {
                registration.withUserAttributes(userAttributes);
            }

            intercom.loginIdentifiedUser(registration, new IntercomStatusCallback() {
                @Override
                public void onSuccess() {
                    CrashReporter.logMessage("Intercom loginIdentifiedUser success.");
                }

                @Override
                public void onFailure(@NonNull IntercomError error) {
                    int code = error.getErrorCode();
                    // Only error code 3002 triggers one follow-up updateUser with the same
                    // attributes. Every failure, 3002 included, is still reported.
                    if(code == 3002) {
                        retryUpdateUser(intercom, userAttributes);
                    }
                    CrashReporter.logException(new Exception("intercom loginIdentifiedUser error : " + code + " : " + error.getErrorMessage() ));
                }
            });
        } catch (Throwable e) {
            CrashReporter.logException(e);
        }
    }

    @Nullable
    public static UserAttributes buildUserAttributes(@Nullable Map<String, Object> customAttributes, @NonNull String userId, @NonNull String email) {
        if (customAttributes == null) {
            return null;
        }
        return new UserAttributes.Builder()
                .withCustomAttributes(customAttributes)
                .withUserId(userId)
                .withEmail(email)
                .build();
    }

    /**
     * A single immediate attempt with no delay or retry limit, delegating to updateIntercomUser.
     */
    public static void retryUpdateUser(Intercom intercom, UserAttributes userAttributes) {
        updateIntercomUser(intercom, userAttributes);
    }

    /**
     * No-op for null attributes. It does not check isIntercomDisabled, so the caller must only
     * pass a live client. Success is ignored and failures are only reported.
     */
    public static void updateIntercomUser(final Intercom intercom, UserAttributes userAttributes) {
        if (userAttributes == null) {
            return;
        }

        try {
            intercom.updateUser(userAttributes, new IntercomStatusCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure(@NonNull IntercomError error) {
                    int code = error.getErrorCode();
                    CrashReporter.logException(new Exception("intercom update user error : " + code + " : " + error.getErrorMessage()));
                }
            });
        } catch (Throwable e) {
            CrashReporter.logException(e);
        }
    }

    public static void logoutIntercom() {
        try {
            if (isIntercomDisabled()) {
                return;
            }

            // Clears the SDK's user session. The guard sits inside the try block, so an exception
            // thrown there is also caught.
            Intercom.client().logout();
        } catch (Throwable e) {
            CrashReporter.logException(e);
        }
    }


    /**
     * Sends straight to the SDK with no config check. logEventWithMap uses it as the fallback when
     * the backend path fails.
     */
    public static void logIntercomEvent(@NonNull String eventName, @NonNull Map<String, String> attribute) {
        if (isIntercomDisabled()) {
            return;
        }

        try {
            Intercom.client().logEvent(eventName, attribute);
        } catch (Throwable e) {
            CrashReporter.logException(e);
        }
    }

    public static void showMessages() {
        try {
            if (isIntercomDisabled()) {
                // User-facing entry points show a toast instead of failing silently when Intercom
                // is off.
                showUnavailableToast();
                return;
            }

            Intercom.client().present(IntercomSpace.Messages);
        } catch (Throwable e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * A null message becomes an empty prefill. The messages space is presented first, then the
     * composer is opened on top of it.
     */
    public static void showMessageComposer(@Nullable String message) {
        if (isIntercomDisabled()) {
            showUnavailableToast();
            return;
        }
        try {
            if (message == null) {
                message = "";
            }
            showMessages();
            Intercom.client().displayMessageComposer(message);
        } catch (Throwable e) {
            CrashReporter.logException(e);
        }
    }


    public static void showHelpCenter() {
        try {
            if (isIntercomDisabled()) {
                showUnavailableToast();
                return;
            }

            Intercom.client().present(IntercomSpace.HelpCenter);
        } catch (Throwable e) {
            CrashReporter.logException(e);
        }
    }


    /**
     * Uses the application instance as the context, so it can be called without an activity.
     */
    public static void showUnavailableToast() {
        Context context = ObvivioApp.getInstance();
        ToastUtils.showToast(context, context.getString(R.string.intercom_unavailable));
    }

    /**
     * Decides visibility for a resumed screen, applies it, and starts tracking unread counts only
     * when the visibility-evaluation flag is on and the screen should show Intercom.
     */
    public static void registerUnreadListener(Activity activity) {
        try {

            if (isIntercomDisabled()) return;
            boolean shouldShowIntercom = false;

            String screenName = activity.getClass().getSimpleName();

            // The dashboard uses the time-based funnel. Other screens use the allow list when the
            // screen funnel is enabled, and otherwise show unless the activity is one of the
            // Intercom-off types.
            if (DASHBOARD.equalsIgnoreCase(activity.getClass().getSimpleName())) {
                shouldShowIntercom = evaluateVisibility();
            } else {
                FaPreference faPreference = FaPreference.getInstance();
                if (faPreference.isIntercomScreenFunnelEnabled()) {
                    AppLogger.debug(TAG, "Checking if intercom screen enabled");
                    shouldShowIntercom = isScreenInFunnel(screenName);
                } else {
                    if (isIntercomOffScreen(activity)) {
                        AppLogger.debug(TAG, "Checking for intercom off screens");
                        shouldShowIntercom = false;
                    } else {
                        shouldShowIntercom = true;
                    }
                }
            }

            // The decision is applied here, but the listener check below uses the pre-eligibility
            // decision, not this call's return value.
            setMessagesVisibility(shouldShowIntercom, screenName);

            IntercomFunnelPref pref = IntercomFunnelPref.getInstance();

            boolean shouldRegisterMessageListener = pref.isVisibilityEvaluationEnabled() && shouldShowIntercom;

            if (!shouldRegisterMessageListener) {
                AppLogger.debug(TAG, "registerMessageListener condition failed for " + screenName);
                return;
            }

            UnreadConversationCountListener listener = createUnreadListener(screenName);
            // The listener is stored under the screen name, and its count is seeded with -1 so
            // that the first callback is treated as a change.
            Intercom.client().addUnreadConversationCountListener(listener);
            unreadListeners.put(screenName, listener);
            unreadCounts.put(screenName, -1);

        } catch (Throwable e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Captures the screen name, so each callback knows which screen's cached count to compare
     * against.
     */
    public static UnreadConversationCountListener createUnreadListener(String screenName) {
        return unreadCount -> onUnreadCountChanged(screenName, unreadCount);
    }

    /**
     * Stores the latest count globally before any filtering, so the preference tracks counts even
     * for untracked screens. Example: registered at -1, a callback of 2 is stored and
     * re-evaluated; a repeat 2 is ignored; a later 0 is processed but reports no popup.
     */
    public static void onUnreadCountChanged(String screenName, int unreadCount) {
        IntercomFunnelPref pref = IntercomFunnelPref.getInstance();
        pref.setCurrentUnreadCount(unreadCount);

        if (!unreadCounts.containsKey(screenName)) {
            return;
        }

        Integer cachedUnreadCount = unreadCounts.get(screenName);
        if (cachedUnreadCount == null || cachedUnreadCount == unreadCount) {
            return;
        }

        unreadCounts.put(screenName, unreadCount);

        boolean shouldShowIntercom = true;

        // Only the dashboard re-runs the funnel. Any other tracked screen asks to be visible,
        // still subject to eligibility.
        if (DASHBOARD.equalsIgnoreCase(screenName)) {
            shouldShowIntercom = updateVisibilityForUnread(unreadCount);
        }

        // The popup is reported only when messages actually became visible.
        if (setMessagesVisibility(shouldShowIntercom, screenName)) {
            reportPopupShown(unreadCount, screenName, shouldShowIntercom);
        }
    }

    /**
     * Re-applies the dashboard funnel. When there are unread messages and the dashboard is
     * visible, the last-shown timestamp is reset through the preference.
     */
    public static boolean updateVisibilityForUnread(int unreadCount) {
        boolean positivePathVisibility = evaluateVisibility();
        IntercomFunnelPref pref = IntercomFunnelPref.getInstance();

        if (unreadCount > 0 && positivePathVisibility) {
            pref.resetLastShownTimestamp();
        }
        return positivePathVisibility;
    }


    public static void unregisterUnreadListener(String screenName) {
        try {
            if (isIntercomDisabled()) return;

            IntercomFunnelPref pref = IntercomFunnelPref.getInstance();
            // Mirrors the flag checked during registration. While the flag is off, nothing is
            // removed here.
            if (!pref.isVisibilityEvaluationEnabled()) return;

            UnreadConversationCountListener listener = unreadListeners.get(screenName);
            // Both maps are cleared before the SDK listener is removed, so a late callback for
            // this screen is dropped by the containsKey check.
            if (listener != null) {
                unreadListeners.remove(screenName);
                unreadCounts.remove(screenName);
                Intercom.client().removeUnreadConversationCountListener(listener);
            }

        } catch (Throwable e) {
            CrashReporter.logException(e);
        }
    }


    public static void sendPushToken(Application app, String pushToken) {
        if (isIntercomDisabled()) {
            return;
        }

        try {
            // Uses the shared lazily created push client.
            getPushClient().sendTokenToIntercom(app, pushToken);
        } catch (Throwable e) {
            CrashReporter.logException(e);
        }
    }

    public static void processPushMessage() {
        try {
            if (isIntercomDisabled()) {
                return;
            }

            Intercom.client().handlePushMessage();
        } catch (Throwable e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * True only for a positive count. Disabled, failing or zero all give false.
     */
    public static boolean hasUnreadConversations() {
        try {
            return getUnreadCount() > 0;
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return false;
    }

    /**
     * Returns 0 both when Intercom is disabled and when the SDK call throws, so callers cannot
     * tell these apart from having no unread messages.
     */
    public static int getUnreadCount() {
        try {
            if (isIntercomDisabled()) {
                return 0;
            }

            return Intercom.client().getUnreadConversationCount();
        } catch (Throwable e) {
            CrashReporter.logException(e);
        }
        return 0;
    }

    /**
     * Returns true for any Intercom push, even one that is not shown (privacy screen, or app in
     * the foreground and not eligible), so the caller treats it as handled. Returns false when
     * disabled, on non-Intercom data, or on error.
     */
    public static boolean handleIntercomPush(@NonNull Bundle bundle, boolean isPrivacyScreen) {
        try {
            if (isIntercomDisabled()) {
                return false;
            }

            ObvivioApp app = ObvivioApp.getInstance();
            boolean isAppInBackground = app.activityCallbacks.isAppInBackground();

            IntercomPushClient client = getPushClient();
            if (client.isIntercomPush(bundle)) {

                IntercomFunnelDataAnalyzer evaluator = new IntercomFunnelDataAnalyzer();
                // The notification is shown only off the privacy screen, and only when the app is
                // backgrounded or the funnel analyzer allows it. Its receipt is recorded and sent
                // to analytics together with it.
                if (!isPrivacyScreen && (isAppInBackground || evaluator.isEligible())) {
                    IntercomFunnelPref.getInstance().recordNotificationReceived();
                    client.handlePush(app, bundle);
                    CleverTapUtils2.sendEventWithExtra("intercom_event", "notification_type", "push");
                    AnalyticsUtils.sendNotificationSourceAnalytics("intercom");
                }
                return true;
            }
        } catch (Throwable e) {
            CrashReporter.logException(e);
        }

        return false;
    }

    /**
     * Synchronized so concurrent first calls cannot create two clients.
     */
    public static synchronized IntercomPushClient getPushClient() {
        if (pushClient == null) {
            pushClient = new IntercomPushClient();
        }

        return pushClient;
    }


    /**
     * True for any non-production API setting or debug build, so Intercom is live only in
     * production release builds.
     */
    public static boolean isIntercomDisabled() {
        return !BaseApiUrls.isProd() || AppLogger.isDebugBuild();
    }


    /**
     * Stores the dashboard flag, then re-applies visibility right away, so the change takes effect
     * without waiting for a screen change.
     */
    public static void setMessagesEnabled(boolean isEnabled) {
        IntercomFunnelPref pref = IntercomFunnelPref.getInstance();
        pref.setDashboardEvaluationEnabled(isEnabled);

        evaluateVisibility();
    }

    /**
     * Passes a null map. logEventWithMap replaces it with an empty map only on the backend path.
     */
    public static void logEventName(String eventName) {
        logEventWithMap(eventName, null);
    }

    public static void logEventWithAttribute(String eventName, String key, String value) {

        HashMap<String, String> attributes = new HashMap<>(1);
        // The pair is added only when both key and value are non-empty. Otherwise the event is
        // sent with an empty map.
        if (!ObvivioUtils.isEmpty(key) && !ObvivioUtils.isEmpty(value)) {
            attributes.put(key, value);
        }

        logEventWithMap(eventName, attributes);
    }

    /**
     * Skips disabled builds and users without a positive id. Remote config then sends the event
     * either straight to the SDK or to the backend, with the SDK used as fallback on backend
     * failure.
     */
    public static void logEventWithMap(String eventName, @Nullable HashMap<String, String> attributes) {
        final ObvivioApp obvivioApp = ObvivioApp.getInstance();
        final Profile profile = obvivioApp.getProfile();
        int userId = profile.getUserId();

        if (isIntercomDisabled() || userId < 1) {
            return;
        }

        IntercomEventRepository eventRepository = IntercomEventRepositoryProvider.getRepository();
        AppConfigData appConfig = AppConfigPreference.getInstance().getAppConfigData2();
        AppConfigData.IntercomEventsConfig intercomEventsConfig = appConfig == null ? null : appConfig.getIntercomEventsConfig();

        // Despite its name, this holds whatever getTimeInMinutes returns, and the config's
        // disabled and enabled bounds are compared against that same value.
        final int currentHour = DateUtils2.getTimeInMinutes(DateUtils2.getCalendar());
        final boolean shouldReportEvent = shouldReportEvent(intercomEventsConfig, currentHour);

        if (shouldReportEvent) {
            Intercom.client().logEvent(eventName, attributes);
        } else {
            if (attributes == null) {
                // The backend path requires a non-null map, so a null map from logEventName
                // becomes empty here.
                attributes = new HashMap<>(0);
            }
            sendEventToBackend(eventRepository, userId, eventName, attributes);
        }
    }

    /**
     * @return true if the event should be reported, false if the event must not be reported.
     */
    @VisibleForTesting
    public static boolean shouldReportEvent(
            @Nullable AppConfigData.IntercomEventsConfig intercomEventsConfig,
            int currentHour
    ) {
        // No config means SDK reporting. Firing turned off means backend only. Timing turned off
        // means SDK. Otherwise the SDK is used except inside the disabled window; e.g. bounds
        // 600–720 with current 650 give false.
        if (intercomEventsConfig == null) {
            return true;
        } else if (!intercomEventsConfig.isSDKEventFiringEnabled()) {
            return false;
        } else if (!intercomEventsConfig.isSDKEventTimingConfigEnabled()) {
            return true;
        }

        return !isWithinTimeRange(
                intercomEventsConfig.getTimeOfDayDisabled(),
                intercomEventsConfig.getTimeOfDayEnabled(),
                currentHour
        );
    }

    @VisibleForTesting
    public static boolean isWithinTimeRange(int startHour, int endHour, int is) {
        // Both ends are inclusive. A range whose start is greater than its end matches nothing, so
        // events always go to the SDK.
        return startHour <= is && is <= endHour;
    }

    public static void sendEventToBackend(
            @NonNull IntercomEventRepository intercomEventRepository,
            long userId,
            @NonNull String eventName,
            @NonNull Map<String, String> attributes
    ) {
        // Sends a one-element batch stamped in epoch seconds. Subscription uses RxSchedulers'
        // scheduler, so the call returns before the request completes.
        final ArrayList<IntercomEvent> events = new ArrayList<>(1);
        final long epochSecond = System.currentTimeMillis() / 1000;
        final IntercomEvent intercomEvent = new IntercomEvent(epochSecond, eventName, attributes, userId);
        events.add(intercomEvent);
        intercomEventRepository.sendEvents(events)
                .compose(RxSchedulers.subscribeScheduler())
                .subscribe(new EmptyCompletableObserverAdapter() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        AppLogger.debug("debug-intercom", "Intercom backend failed, fallback");
                        // On backend error the event is re-sent through the SDK path.
                        // logIntercomEvent repeats the disabled check there.
                        logEventFallback(eventName, attributes);
                    }
                });
    }

    /**
     * Takes a raw Map and forwards it unchanged to logIntercomEvent.
     */
    public static void logEventFallback(String eventName, Map attributes) {
        logIntercomEvent(eventName, attributes);
    }

    public static void reportPopupShown(int unRead, String screenName, boolean actionAllowed) {
        // The throttle check runs last, so it records a report time only when the count is not 0
        // and the action is allowed.
        if (unRead != 0 && actionAllowed && canReportPopupEvent()) {
            // The same screen name and count go both to CleverTap and to the in-house analytics
            // helper.
            Map<String, Object> hashMap = MapBuilder.create(2).
                    put("screen_name", screenName).
                    put("count", unRead).
                    build();
            CleverTapUtils2.sendEventWithMap("intercom_popup", hashMap);
            BaseHmeAnalyticsHelper.trackAnalytics("intercom_popup", new IntercomScreenHmeAnalyticsData(screenName, unRead));
            AppLogger.debug(TAG, "Analytics - " + "Reporting Intercom popup screen");
        }

    }

    // Throttles popup reporting to at most once every few seconds.
    @VisibleForTesting
    public static boolean canReportPopupEvent() {
        // The first call has no stored time, so it records now and always reports.
        if (lastEventReportTime == 0) {
            lastEventReportTime = Calendar.getInstance().getTimeInMillis();
            return true;
        } else {
            Date previousTime = new Date(lastEventReportTime);
            final long differenceInMillis = new Date().getTime() - previousTime.getTime();
            // The conversion truncates, and more than 3 whole seconds are needed. Example: 3.9 s
            // gives 3, not reported; 4.0 s gives 4, reported.
            final long differenceInSeconds = TimeUnit.SECONDS.convert(differenceInMillis, TimeUnit.MILLISECONDS);
            boolean shouldReportEvent = differenceInSeconds > 3;
            AppLogger.debug(TAG, " throttleCleverTapEvent " + differenceInSeconds + " shouldReportEvent() " + shouldReportEvent);
            // The stored time advances only on an allowed report, so rejected calls do not extend
            // the quiet window.
            if (shouldReportEvent) {
                lastEventReportTime = Calendar.getInstance().getTimeInMillis();
            }
            return shouldReportEvent;
        }
    }

    /**
     * Applies the dashboard's visibility and returns what was really applied. Without visibility
     * evaluation it follows the dashboard flag directly; with it, the time-based funnel. Either
     * way the dashboard must also be in the allow list when the screen funnel is enabled.
     */
    public static boolean evaluateVisibility() {
        boolean isVisible = false;
        IntercomFunnelPref pref = IntercomFunnelPref.getInstance();
        FaPreference faPreference = FaPreference.getInstance();

        boolean dashboardEvaluation = pref.isDashboardEvaluationEnabled();
        if (!pref.isVisibilityEvaluationEnabled()) {
            AppLogger.debug(TAG, "evaluateAndSetIntercomVisibility dashboardEvaluation " + dashboardEvaluation);
            if (faPreference.isIntercomScreenFunnelEnabled()) {
                isVisible = setMessagesVisibility(dashboardEvaluation && isScreenInFunnel(DASHBOARD), DASHBOARD);
            } else {
                isVisible = setMessagesVisibility(dashboardEvaluation, DASHBOARD);
            }
        } else {
            long lastTime = pref.getLastShownTimestamp();
            long now = System.currentTimeMillis();
            int frequency = pref.getShowIntervalInDays();
            boolean shouldShowInFunnel = shouldShowByFunnel(lastTime, now, frequency, dashboardEvaluation);
            AppLogger.debug(TAG, "evaluateAndSetIntercomVisibility " + shouldShowInFunnel);
            if (faPreference.isIntercomScreenFunnelEnabled()) {
                isVisible = setMessagesVisibility(shouldShowInFunnel && isScreenInFunnel(DASHBOARD), DASHBOARD);
            } else {
                isVisible = setMessagesVisibility(shouldShowInFunnel, DASHBOARD);
            }
        }
        return isVisible;
    }

    @VisibleForTesting
    public static boolean shouldShowByFunnel(long lastTime, long now, int frequency, boolean dashboardEvaluation) {
        // Within 2 whole seconds of the last-shown time, or when that time lies in the future,
        // this returns true. So a call right after a reset still shows.
        if (TimeUnit.SECONDS.convert(now - lastTime, TimeUnit.MILLISECONDS) < 2) {
            return true;
        }


        // A frequency of 0 days makes this false for any past time, so visibility then depends
        // only on the dashboard flag.
        boolean isWithinMinimumInterval = now - lastTime < TimeUnit.DAYS.toMillis(frequency);

        if (!isWithinMinimumInterval && !dashboardEvaluation) {
            return false;
        }

        // This reduces to interval elapsed and flag on. Example: frequency 3 days, shown 4 days
        // ago, flag on gives true; shown 1 day ago gives false.
        return !(isWithinMinimumInterval && !dashboardEvaluation) && (!isWithinMinimumInterval && dashboardEvaluation);
    }

    /**
     * Returns the state actually applied. It is false when disabled or on SDK error, and false
     * when a visible request fails the analyzer's eligibility check.
     */
    public static boolean setMessagesVisibility(boolean isVisible, String screenName) {
        if (isIntercomDisabled()) {
            return false;
        }

        AppLogger.debug(TAG, "toggleMessagesVisibility " + screenName + "," + isVisible);

        boolean canShowIntercom = isVisible;
        if (isVisible) {
            IntercomFunnelDataAnalyzer evaluator = new IntercomFunnelDataAnalyzer();
            canShowIntercom = evaluator.isEligible();

        }
        AppLogger.debug(TAG, "toggleMessagesVisibility canShowIntercom " + canShowIntercom);
        try {
            final Intercom intercom = Intercom.client();
            if (canShowIntercom) {
                try {
                    // The 64 dp bottom padding is set only when showing. A failure here is logged
                    // and does not stop the visibility change below.
                    intercom.setBottomPadding(ObvivioUtils.dpToPx(64));
                } catch (Exception e) {
                    CrashReporter.logException(e);
                }
            }
            // Hidden uses GONE, so the launcher does not take layout space.
            intercom.setInAppMessageVisibility(canShowIntercom ? Intercom.Visibility.VISIBLE : Intercom.Visibility.GONE);
            return canShowIntercom;
        } catch (Throwable e) {
            CrashReporter.logException(e);
            return false;
        }
    }

    public static boolean isIntercomOffScreen(Activity activity) {
        // These nine activity types hide messages when the screen funnel is off. A subclass of any
        // listed type matches too.
        return activity instanceof BaseIntercomOffActivityV3 ||
                activity instanceof BaseIntercomOffViewBindingActivity ||
                activity instanceof BaseKotlinIntercomOffActivity ||
                activity instanceof IntercomOffMarkerActivity ||
                activity instanceof DiyFeaturesV5Activity ||
                activity instanceof LowCostPlanActivity ||
                activity instanceof BraveRoActivity ||
                activity instanceof NudgeActivity ||
                activity instanceof BaseIntercomOffComposeActivity;

    }

    @VisibleForTesting
    public static boolean isScreenInFunnel(String screenName) {
        // Matching uses the lowercased simple name, e.g. DashboardActivity becomes
        // dashboardactivity, so allow-list entries only match if stored in lower case.
        return IntercomFunnelPref.getInstance().getEnabledScreens().contains(screenName.toLowerCase());
    }

}
