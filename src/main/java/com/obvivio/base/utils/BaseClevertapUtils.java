/*
 * Wraps one shared SDK client, created by initClevertapApi, behind static helpers that send
 * events, profile updates, location, push tokens and notifications. Every event helper ends in
 * sendEventWithMap, which copies the caller's map and adds a user_reg_cohort bucket built from the
 * stored joining date. It then hands the map to the SDK client, to the injected BaseAnalyticsUtil,
 * optionally to BaseHmeAnalyticsHelper, and to a debug logger. Most helpers silently do nothing
 * until initClevertapApi has set the client, so it must run first. checkAndFireEventOnceInADay
 * adds a per-key daily throttle stored in EventPref.
 */
package com.obvivio.base.utils;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Debug;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.clevertap.android.pushtemplates.PushTemplateNotificationHandler;
import com.clevertap.android.sdk.ActivityLifecycleCallback;
import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.clevertap.android.sdk.inapp.CTInAppNotification;
import com.clevertap.android.sdk.pushnotification.PushConstants;
import com.obvivio.android_extensions.BuildFlags;
import com.obvivio.base.AppLogger;
import com.obvivio.base.BaseApplication;
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper;
import com.obvivio.base.persistence.BaseHmePref;
import com.obvivio.base.persistence.EventPref;
import com.obvivio.base.persistence.ProfileExtrasPref2;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class BaseClevertapUtils {

    private static final String DEFAULT_PARAM_KEY = "param";
    private static final boolean LOGGING_ENABLED = false;
    /**
     * Shared SDK client; stays null until initClevertapApi runs, and most helpers check it before
     * use.
     */
    private static CleverTapAPI cleverTapAPI;

    /**
     * Read through getValue() only inside a try in sendEventWithMap, so a failure to obtain it
     * never stops the event from reaching the SDK client.
     */
    private static final Lazy<BaseAnalyticsUtil> analyticsUtil = KoinJavaComponent.e(BaseAnalyticsUtil.class);

    /**
     * Same daily throttle, without forwarding to BaseHmeAnalyticsHelper.
     */
    @WorkerThread
    public static void checkAndFireEventOnceInADay(@NonNull String pref, @NonNull String eventName, @NonNull Map<String, Object> params){
        checkAndFireEventOnceInADay(pref, eventName, params, false);
    }

    @WorkerThread
    public static void checkAndFireEventOnceInADay(@NonNull String pref, @NonNull String eventName, @NonNull Map<String, Object> params, boolean sendToAppsFlyers) {
        EventPref eventPref = EventPref.getInstance();
        // A stored value of 0 means the key has never fired, so the event goes out.
        final long lastFiredTime = eventPref.getLastFiredTime(pref);

        // Example: a last fire 23 hours ago leaves a gap below DAY_IN_MILLIS (86,400,000 ms), so
        // the method returns; at 25 hours the event fires again.
        long curTime = System.currentTimeMillis();

        //Check if time difference between now and last save time is less than a day, if yes then return as we wont try again
        //Else go for firing event
        if (lastFiredTime != 0 && (curTime - lastFiredTime) < DateUtils.DAY_IN_MILLIS) {
            return;
        }

        //save time going to send event and then send it
        eventPref.saveFiredTime(pref);

        // The time is saved before sending, so a send that throws still blocks the next attempt
        // for a full day.
        sendEventWithMap(eventName, params, sendToAppsFlyers);

    }


    /**
     * Returns early when BuildFlags says notification permission is required and the client's
     * check is false; that check reads cleverTapAPI without a null test, so initClevertapApi must
     * have run in that case.
     */
    public static void createNotification(Context context, Bundle extras) {
        if (BuildFlags.isNotificationPermissionRequired() && !cleverTapAPI.Q()) return;

        final com.clevertap.android.sdk.pushnotification.f ctPnFlags = CleverTapAPI.G(extras);
        // Both flags parsed from the bundle must be set, otherwise the bundle is ignored.
        if (ctPnFlags.a && ctPnFlags.b) {
            // When the extra check passes and BaseHmePref is enabled, the bundle goes to the
            // static handler as an FCM push; otherwise the static CleverTapAPI.k call receives it.
            if (com.clevertap.android.sdk.pushnotification.g.e(extras) && BaseHmePref.Companion.getInstance().isEnabled()) {
                if (CleverTapAPI.F() != null) {
                    CleverTapAPI.F().b(context, extras, PushConstants.PushType.FCM.toString());
                } else {
                    // A missing handler is only reported; there is no fallback, so nothing is
                    // rendered in this branch.
                    CrashReporter.logException(new Exception("getNotificationHandler is null"));
                }
            } else {
                CleverTapAPI.k(context, extras);
            }
        }
    }

    @NonNull
    private static ProfileExtrasPref2 getBaseProfileExtrasPref() {
        return BaseApplication.getInstance().getProfileExtrasPref();
    }

    @Nullable
    public static String getCleverTapId() {
        try {
            // Returns null both before init and when the SDK call throws; the exception is sent to
            // CrashReporter.
            return cleverTapAPI == null ? null : cleverTapAPI.u();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return null;
    }


    /**
     * Uses DateUtils2's current calendar as the reference point for the day count.
     */
    @Nullable
    public static String getClevertapUserCohort(@Nullable String joiningDateISOFormatString) {
        return getClevertapUserCohort(joiningDateISOFormatString, DateUtils2.getCalendar());
    }


    /**
     * Returns the cohort string for the stored joining date.
     */
    @Nullable
    public static String getClevertapUserCohortForJoiningDate() {
        return getClevertapUserCohort(getDateJoinedString());
    }

    @Nullable
    private static String getDateJoinedString() {
        return getBaseProfileExtrasPref().getDateJoined();
    }

    /**
     * Calling this again replaces the shared client for every later helper call.
     */
    public static void initClevertapApi(final Context context, String accountId, String token) {
        cleverTapAPI = CleverTapAPI.M(context, CleverTapInstanceConfig.b(context, accountId, token));
        AppLogger.init();
    }

    /**
     * Only reached from sendEventWithMap on dev APKs or with a debugger attached; prints the event
     * name, then one line per param.
     */
    private static void logCTEvent(String eventName, Map<String, Object> params) {
        AppLogger.log("debug-ctevent", "Event " + eventName, null, false);

        if (params != null) {
            AppLogger.log("debug-ctevent", "---------------", null, false);
            for (String key : params.keySet()) {
                AppLogger.log("debug-ctevent", key + " : " + params.get(key), null, false);
            }
            AppLogger.log("debug-ctevent", " \n", null, false);
        }
    }

    public static void logout(){
        try{
            if (cleverTapAPI != null) cleverTapAPI.o();
        }catch (Exception e){
            CrashReporter.logException(e);
        }
    }

    /**
     * No-op before initClevertapApi, as are the token and profile pushes below.
     */
    public static void onUserLogin(HashMap<String, Object> profileUpdateMap) {
        if (cleverTapAPI != null) cleverTapAPI.Y(profileUpdateMap);
    }

    public static void pushFcmRegistrationId(String token) {
        if (cleverTapAPI != null) cleverTapAPI.e0(token, true);
    }

    public static void pushProfile(@NonNull HashMap<String,Object> map) {
        if (cleverTapAPI != null) cleverTapAPI.g0(map);
    }

    /**
     * Exceptions are only printed, so a failed registration does not stop app start-up.
     */
    public static void registerLifecycleCallbacks(BaseApplication context) {
        try {
            ActivityLifecycleCallback.a(context);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Unlike the other senders, this does nothing at all before init, not even the
     * BaseAnalyticsUtil forwarding; sendEventWithMap puts the same cohort value again.
     */
    public static void sendEvent(String eventName) {
        if (cleverTapAPI != null){
            String cohort = getClevertapUserCohort(getDateJoinedString());
            if (cohort != null) {
                sendEventWithExtra(eventName, "user_reg_cohort", cohort);
            } else {
                sendEventWithMap(eventName, null);
            }
        }
    }


    /**
     * Wraps one key and value in a single-entry map for sendEventWithMap.
     */
    private static void sendEventAsMap(String eventName, String key, Object value, boolean fireAppsFlyersEvent){
        HashMap<String, Object> params = new HashMap<>(1);
        params.put(key, value);
        sendEventWithMap(eventName, params, fireAppsFlyersEvent);
    }

    public static void sendEvent(String eventName, String value) {
        sendEventWithExtra(eventName, DEFAULT_PARAM_KEY, value);
    }

    /**
     * Forwards without the null check that the four-argument String overload applies, so a null
     * value becomes a map entry.
     */
    public static void sendEventWithExtra(String eventName, String key, String value) {
        sendEventAsMap(eventName, key, value, false);
    }

    public static void sendEventWithExtra(String eventName, String key, String value, boolean fireAppsFlyersEvent) {

        if (value != null) sendEventAsMap(eventName, key, value, fireAppsFlyersEvent);
        else AppLogger.error(BaseClevertapUtils.class.getSimpleName(), "value is null for " + eventName + " skipping sending event.");

    }

    public static void sendEventWithExtra(String eventName, String key, boolean value, boolean fireAppsFlyersEvent) {

        sendEventAsMap(eventName, key, value, fireAppsFlyersEvent);

    }




    public static void sendEventWithExtra(String eventName, String key, int value, boolean fireAppsFlyersEvent) {

        sendEventAsMap(eventName, key, value, fireAppsFlyersEvent);

    }

    public static void sendEventWithExtra(String eventName, String key, boolean value) {

        sendEventAsMap(eventName, key, value, false);

    }

    public static void sendEventWithExtra(String eventName, String key, int value) {

        sendEventAsMap(eventName, key, value, false);

    }

    /**
     * Sends the given key plus two freemium flags; a null value is logged and nothing is sent.
     * This path never forwards to BaseHmeAnalyticsHelper.
     */
    public static void sendEventWithExtraWithFreemium(String eventName, String key, String value, boolean isUserFreemium, boolean isFreemiumScreenNotSkippable) {
        if (value != null) {

            HashMap<String, Object> params = new HashMap<>(3);
            params.put(key, value);
            params.put("is_user_freemium", isUserFreemium);
            params.put("is_freemium_locked", isFreemiumScreenNotSkippable);

            sendEventWithMap(eventName, params);

        } else AppLogger.error(BaseClevertapUtils.class.getSimpleName(), "value is null for " + eventName + " skipping sending event.");
    }

    public static void sendEventWithMap(String eventName, Map<String, Object> eventProps) {
        sendEventWithMap(eventName, eventProps, false);
    }

    public static void sendEventWithMap(String eventName, Map<String, Object> eventProps, boolean fireAppsFlyerEvent) {
        // A null or empty event name is dropped before any destination is reached.
        if (TextUtils.isEmpty(eventName)) return;

        String cohort = getClevertapUserCohort(getDateJoinedString());
        // Copying keeps the caller's map unchanged; a user_reg_cohort the caller supplied is
        // overwritten whenever a cohort is computed.
        Map<String, Object> newParams = new HashMap<>();
        if (eventProps != null) {
            newParams.putAll(eventProps);
        }

        if (cohort != null) {
            newParams.put("user_reg_cohort", cohort);
        }

        if (cleverTapAPI != null){
            cleverTapAPI.d0(eventName, newParams);
        }


        // Each destination after the SDK sits in its own try, so a failure in one does not stop
        // the others.
        try {

            BaseAnalyticsUtil analyticsUtil = BaseClevertapUtils.analyticsUtil.getValue();
            analyticsUtil.trackEvent(newParams, eventName);
        } catch (Exception ignored) {
        }


        try {
            // Receives the caller's original map without the cohort, and only when that map is
            // non-null and the flag is set.
            if (eventProps != null && fireAppsFlyerEvent) {
                BaseHmeAnalyticsHelper.sendEvent(eventName, eventProps);
            }
        } catch (Exception ignored) {
        }

        try {
            if (BaseUtils.isDevApk() || Debug.isDebuggerConnected())
                logCTEvent(eventName, newParams);
        } catch (Exception ignored) {
        }
    }




    public static void sendLocation(@NonNull Location location) {
        if (cleverTapAPI != null) {
            cleverTapAPI.s0(location);
        }
    }

    /**
     * Registers the template handler statically; errors are reported and swallowed.
     */
    public static void setCleverTapNotificationHandler() {
        try {
            CleverTapAPI.u0(new PushTemplateNotificationHandler());
        } catch (Exception ex) {
            CrashReporter.logException(ex);
        }
    }

    /**
     * No-op before init. The overridden c callback returns filter.isAllowed() whatever extras it
     * is given; a and b are left empty.
     */
    public static void setInAppNotificationListener(@NonNull final InAppNotificationFilter filter) {
        if (cleverTapAPI == null) return;
        cleverTapAPI.r0(new com.clevertap.android.sdk.c0() {
            public void a(CTInAppNotification inAppNotification) {

            }


            @Override
            public boolean c(Map<String, Object> inAppExtras) {
                return filter.isAllowed();
            }

            public void b(Map<String, Object> inAppExtras, @Nullable Map<String, Object> response) {

            }
        });
    }

    public static void setOffline(boolean status) {
        if (cleverTapAPI != null) {
            cleverTapAPI.v0(status);
        }
    }

    /**
     * Gives the yes-or-no answer for setInAppNotificationListener; it sees no message data.
     */
    public interface InAppNotificationFilter {
        boolean isAllowed();
    }

    /**
     * Buckets the days between the joining date and calendar: 0 gives D0, up to 7 D1-7, up to 31
     * D8-31, up to 365 M1+, above that Y1+. Example: joining 10 days earlier gives D8-31.
     */
    @Nullable
    @VisibleForTesting
    public static String getClevertapUserCohort(@Nullable String joiningDateISOFormatString, @NonNull Calendar calendar) {

        Date dateJoined = DateUtils2.getDateFromISOFormatDateString(joiningDateISOFormatString);
        // An unparsable or null date string yields no cohort, so callers skip the user_reg_cohort
        // entry.
        if (dateJoined == null) {
            return null;
        }

        Calendar dateJoinedCalendar = DateUtils2.getCalendar(dateJoined);

        int daysToJoinedDate = DateUtils2.daysBetweenHourOfDay(dateJoinedCalendar, calendar);
        if (daysToJoinedDate == 0) {
            return "D0";
        } else if (daysToJoinedDate <= 7) {
            return "D1-7";
        } else if (daysToJoinedDate <= 31) {
            return "D8-31";
        } else if (daysToJoinedDate <= 365) {
            return "M1+";
        } else {
            return "Y1+";
        }
    }

}
