/*
 * Wraps one process-wide CleverTapAPI instance, created by initClevertapApi, behind static helpers
 * for events, profile, push, location and in-app settings. The event helpers funnel into
 * sendEventWithMap. It copies the caller's params and adds a user_reg_cohort bucket worked out
 * from the join date stored in UserPrefs. It then sends that map to CleverTap and to the
 * Koin-injected EventTracker, and can also pass the raw params to BaseHmeAnalyticsHelper. Most
 * helpers skip their CleverTap call while the instance is null, so CleverTap drops anything sent
 * before init. createNotification renders a push bundle through the push-template handler set by
 * setCleverTapNotificationHandler, or through the SDK's default renderer.
 */
package com.obvivio.base.utils;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Debug;
import android.text.TextUtils;

import android.utils.SdkVersionKt;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.clevertap.android.sdk.inapp.CTInAppNotification;
import com.clevertap.android.sdk.pushnotification.PushConstants;
import com.obvivio.base.BaseApplication;
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper;
import com.obvivio.base.persistence.BaseHmePref;
import com.obvivio.base.persistence.LastSyncPreference;
import com.obvivio.base.persistence.UserPrefs;
import com.obvivio.base.AppLogger;

import com.clevertap.android.sdk.InAppNotificationListener;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class CleverTapUtils2 {

    /**
     * Shared by every helper here; it stays null until initClevertapApi runs, and a later init
     * call replaces it.
     */
    private static CleverTapAPI cleverTapAPI;
    private static final boolean LOGGING_ENABLED = false;
    /**
     * Koin's inject returns a Lazy, so EventTracker is resolved on the first getValue call in
     * sendEventWithMap, not when this class loads.
     */
    private static final Lazy<EventTracker> analyticsUtil = KoinJavaComponent.inject(EventTracker.class);

    /**
     * Key under which sendEvent(eventName, param) sends its single value.
     */
    private static final String DEFAULT_PARAM_KEY = "param";

    /**
     * Its result is returned unchanged as beforeShow's result for each in-app message CleverTap is
     * about to display.
     */
    public interface InAppFilter {
        boolean shouldSuppress();
    }

    /**
     * Must run before the other helpers for their CleverTap calls to take effect; the instance is
     * built from the account id and token passed in.
     */
    public static void initClevertapApi(Context context, String accId, String accToken) {
        cleverTapAPI = CleverTapAPI.instanceWithConfig(context, CleverTapInstanceConfig.createInstance(context, accId, accToken));
        AppLogger.isDebugEnabled();
    }

    /**
     * Registration failures are logged and swallowed so application startup carries on.
     */
    public static void registerLifecycleCallbacks(BaseApplication application) {
        try {
            com.clevertap.android.sdk.ActivityLifecycleCallback.register(application);

        } catch (Exception e) {
            AppLogger.logStackTrace(e);
        }
    }

    /**
     * Fires the event at most once a day for the given purpose key.
     * <b>Must be executed on background thread.</b>
     */
    @WorkerThread
    public static void checkAndFireEventOnceInADay(@NonNull String purposeKey, @NonNull String eventName, @NonNull Map<String, Object> params) {
        // Same once-a-day check as the overload below, without forwarding to the HME helper.
        checkAndFireEventOnceInADay(purposeKey, eventName, params, false);
    }

    /**
     * Fires the event at most once a day for the given purpose key.
     * <b>Must be executed on background thread.</b>
     */
    @WorkerThread
    public static void checkAndFireEventOnceInADay(@NonNull String purposeKey, @NonNull String eventName, @NonNull Map<String, Object> params, boolean sendToHme) {
        // Logic to execute this once in a day
        LastSyncPreference lastSyncPreference = LastSyncPreference.getInstance();
        // A stored value of 0 means the key was never marked, so the event fires on first use.
        long lastSynchTs = lastSyncPreference.getLastSyncTs(purposeKey);
        // 86400000 ms is 24 hours, a rolling window rather than a calendar day: if the key was
        // marked at 10:00, a call at 09:59 the next day returns here and one at 10:00 fires.
        if (lastSynchTs != 0 && (System.currentTimeMillis() - lastSynchTs) < 86400000L) {
            return;
        }
        // The key is marked before sending, so the 24-hour window starts even when
        // sendEventWithMap sends nothing, for example for an empty event name.
        lastSyncPreference.markSynced(purposeKey);
        sendEventWithMap(eventName, params, sendToHme);
    }

    public static void setInAppNotificationListener(@NonNull InAppFilter inAppFilter) {
        if (cleverTapAPI == null) {
            return;
        }

        // Each call registers a new listener on the instance; only beforeShow has behaviour, and
        // the other two callbacks are empty.
        cleverTapAPI.setInAppNotificationListener(new InAppNotificationListener() {
            @Override
            public boolean beforeShow(Map<String, Object> inAppExtras) {
                return inAppFilter.shouldSuppress();
            }

            @Override
            public void onDismissed(Map<String, Object> inAppExtras, @Nullable Map<String, Object> response) {
            }

            @Override
            public void onShow(CTInAppNotification inAppNotification) {
            }
        });
    }

    public static void setOffline(boolean offLine) {
        if (cleverTapAPI == null) {
            return;
        }
        cleverTapAPI.setOffline(offLine);
    }

    /**
     * Clears cached in-app resources and discards queued in-app messages, reporting any exception
     * instead of throwing; the instance itself is kept, so events sent after logout still go out.
     */
    public static void logout() {
        try {
            if (cleverTapAPI != null) {
                cleverTapAPI.clearInAppResources(true);
                cleverTapAPI.discardInAppNotifications();
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /*
     * Invoked on successful user login
     * */
    public static void onUserLogin(HashMap<String, Object> profile) {
        // Passes the profile map straight to the SDK; nothing happens until the instance exists.
        if (cleverTapAPI != null) {
            cleverTapAPI.onUserLogin(profile);
        }
    }

    public static void createNotification(Context context, Bundle bundle) {
        // On Tiramisu and above, only continue when the CleverTap instance allows it
        if (SdkVersionKt.isAtLeastTiramisu()) {
            // From Android 13 (Tiramisu), a denied push permission stops here, before the bundle
            // is parsed.
            if (!cleverTapAPI.isPushPermissionGranted()) {
                return;
            }
        }

        com.clevertap.android.sdk.pushnotification.NotificationInfo notificationInfo = CleverTapAPI.getNotificationInfo(bundle);
        // Both flags must be true; bundles not from CleverTap, or marked not to render, are
        // ignored.
        if (!(notificationInfo.fromCleverTap && notificationInfo.shouldRender))
            return;

        // The template path needs both a push-template bundle and the
        // isClevertapPushTemplateEnabled preference; otherwise the SDK's default
        // createNotification renders the bundle.
        if (com.clevertap.android.sdk.pushnotification.PushNotificationHandler.isForPushTemplates(bundle)
                && BaseHmePref.Companion.getInstance().isClevertapPushTemplateEnabled()) {
            // This is the handler set by setCleverTapNotificationHandler; if it was never set, an
            // exception is reported and the push is not shown.
            if (CleverTapAPI.getNotificationHandler() != null) {
                CleverTapAPI.getNotificationHandler()
                        .onMessageReceived(context, bundle, PushConstants.FCM.toString());
            } else {
                CrashReporter.logException(new Exception("getNotificationHandler is null"));
            }
        } else {
            CleverTapAPI.createNotification(context, bundle);
        }
    }

    /**
     * Writes one line per param under the debug-ctevent tag, between separator lines;
     * sendEventWithMap calls it only in dev builds or with a debugger attached.
     */
    private static void logCTEvent(String eventName, Map<String, Object> params) {
        AppLogger.debugInternal("debug-ctevent", "Event " + eventName, null, false);
        if (params != null) {
            AppLogger.debugInternal("debug-ctevent", "---------------", null, false);
            for (String key : params.keySet()) {
                AppLogger.debugInternal("debug-ctevent", key + " : " + params.get(key), null, false);
            }
            AppLogger.debugInternal("debug-ctevent", " \n", null, false);
        }
    }

    @Nullable
    public static String getClevertapUserCohort(@Nullable String dateJoined) {
        // Measures days from the join date to the current calendar from DateUtils2.
        return getClevertapUserCohort(dateJoined, DateUtils2.getCalendar());
    }

    /*
     * Cohort bucket based on the days since the user joined
     * */
    @Nullable
    public static String getClevertapUserCohortForJoiningDate(){
        // Cohort for the join date stored in UserPrefs, used by callers that have no date of their
        // own.
        return getClevertapUserCohort(getDateJoinedString());
    }

    /**
     * Taking the calendar as an argument lets tests fix the current time; the public overloads
     * pass the real current calendar.
     */
    @VisibleForTesting
    @Nullable
    public static String getClevertapUserCohort(@Nullable String dateJoined, @NonNull Calendar currentCalendar) {
        Date dateJoinedDate = DateUtils2.getDateFromISOFormatDateString(dateJoined);
        // With no parsed join date there is no cohort, so events go out without user_reg_cohort.
        if (dateJoinedDate == null) {
            return null;
        }

        int days = DateUtils2.daysBetweenHourOfDay(DateUtils2.getCalendar(dateJoinedDate), currentCalendar);

        // Buckets by day count: 0 gives D0, 5 gives D1-7, 20 gives D8-31, 200 gives M1+ and 400
        // gives Y1+.
        if (days == 0) {
            return "D0";
        } else if (days <= 7) {
            return "D1-7";
        } else if (days <= 31) {
            return "D8-31";
        } else if (days <= 365) {
            return "M1+";
        } else {
            return "Y1+";
        }
    }

    /**
     * Unlike the other senders, this does nothing while the instance is null, so EventTracker
     * misses the event too; sendEventWithMap then adds the same cohort again, overwriting it with
     * an equal value.
     */
    public static void sendEvent(String eventName) {
        if (cleverTapAPI != null) {
            String userCohort = getClevertapUserCohort(getDateJoinedString());
            if (userCohort != null) {
                sendEventWithExtra(eventName, "user_reg_cohort", userCohort);
                return;
            }
            sendEventWithMap(eventName, null);
        }
    }

    public static void sendEvent(String eventName, String param) {
        // Sends the value under the fixed key "param"; a null value still sends the event, with no
        // params.
        sendEventWithExtra(eventName, DEFAULT_PARAM_KEY, param);
    }

    private static void sendEventAsMap(@NonNull String eventName, String param, Object objectValue, boolean sendToHme) {
        // Null or empty event names are dropped before any map is built.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>(1);

        // A missing key or a null value leaves the map empty, but the event is still sent.
        if (!TextUtils.isEmpty(param) && objectValue != null) {
            params.put(param, objectValue);
        }

        sendEventWithMap(eventName, params, sendToHme);
    }

    public static void sendEventWithExtra(String eventName, String param, String value) {
        // No null check here, unlike the four-argument String overload, which drops the event when
        // value is null.
        sendEventAsMap(eventName, param, value, false);
    }

    public static void sendEventWithExtra(String eventName, String param, String value, boolean sendToHme) {
        if (value != null) {
            sendEventAsMap(eventName, param, value, sendToHme);
        } else {
            // With a null value the event is logged and dropped, not sent without params.
            AppLogger.info(CleverTapUtils2.class.getSimpleName(), "value is null for " + eventName + " skipping sending event.");
        }
    }

    public static void sendEventWithExtra(String eventName, String param, int value) {
        // The int is boxed to an Integer map value.
        sendEventAsMap(eventName, param, value, false);
    }

    public static void sendEventWithExtra(String eventName, String param, int value, boolean sendToHme) {
        sendEventAsMap(eventName, param, value, sendToHme);
    }

    public static void sendEventWithExtra(String eventName, String param, boolean value) {
        sendEventAsMap(eventName, param, value, false);
    }

    public static void sendEventWithExtra(String eventName, String param, boolean value, boolean sendToHme) {
        sendEventAsMap(eventName, param, value, sendToHme);
    }

    @NonNull
    private static UserPrefs getBaseProfileExtrasPref() {
        // Needs BaseApplication.getInstance() to be set by the time events are sent.
        return BaseApplication.getInstance().userPrefs();
    }

    @Nullable
    private static String getDateJoinedString() {
        return getBaseProfileExtrasPref().getDateJoined();
    }

    public static void sendEventWithMap(String eventName, Map<String, ?> params) {
        // Default path: params are not forwarded to the HME helper.
        sendEventWithMap(eventName, params, false);
    }

    public static void sendEventWithExtraWithFreemium(String eventName, String param, String value,
                                                      boolean isFreemiumUser, boolean isFreemiumLocked) {
        // Sends three params, the given pair plus both freemium flags as Booleans; a null value
        // drops the event instead.
        if (value != null) {
            HashMap<String, Object> params = new HashMap<>(3);
            params.put(param, value);
            params.put("is_user_freemium", isFreemiumUser);
            params.put("is_freemium_locked", isFreemiumLocked);
            sendEventWithMap(eventName, params);
        } else {
            AppLogger.info(CleverTapUtils2.class.getSimpleName(), "value is null for " + eventName + " skipping sending event.");
        }
    }

    @Nullable
    public static String getCleverTapId() {
        try {
            // Any SDK exception is reported and turned into null, the same result as an instance
            // that was never set up.
            return cleverTapAPI == null ? null : cleverTapAPI.getCleverTapID();
        } catch (Exception e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    // Push FCM token to clever tap so that CT can use it for Push
    public static void pushFcmRegistrationId(String pushToken) {
        if (cleverTapAPI != null) {
            // Passing true asks CleverTap to register this FCM token.
            cleverTapAPI.pushFcmRegistrationId(pushToken, true);
        }
    }

    public static void pushProfile(@NonNull HashMap<String, Object> profileUpdate) {
        if (cleverTapAPI != null) {
            cleverTapAPI.pushProfile(profileUpdate);
        }
    }

    public static void setCleverTapNotificationHandler() {
        try {
            // createNotification sends template pushes to this handler; if this setup fails, those
            // pushes are reported and not rendered.
            CleverTapAPI.setNotificationHandler(new com.clevertap.android.pushtemplates.PushTemplateNotificationHandler());
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Use this method <b>only when you have a location object</b> to send to CleverTap
     */
    public static void sendLocation(@NonNull Location location) {
        // Ignored while the instance is null.
        if (cleverTapAPI != null) {
            cleverTapAPI.setLocation(location);
        }
    }

    public static void sendEventWithMap(String eventName, Map<String, ?> params, boolean sendToHme) {
        // If working out the cohort fails, the failure is reported and the event still goes out
        // without a cohort.
        if (!TextUtils.isEmpty(eventName)) {
            String userCohort = null;
            try {
                userCohort = getClevertapUserCohort(getDateJoinedString());
            } catch (Exception e) {
                CrashReporter.logException(e);
            }

            // A fresh map, so this method never changes the caller's params; a null params map
            // becomes an empty one.
            Map<String, Object> updatedParams = new HashMap<>();
            if (params != null) {
                updatedParams.putAll(params);
            }

            if (userCohort != null) {
                // It is written after the caller's entries, so it overrides any user_reg_cohort
                // the caller supplied.
                updatedParams.put("user_reg_cohort", userCohort);
            }
            if (cleverTapAPI != null) {
                cleverTapAPI.pushEvent(eventName, updatedParams);
            }
            try {
                // EventTracker gets the same enriched map even while CleverTap is not set up; its
                // failures are silently ignored.
                analyticsUtil.getValue().trackEvent(updatedParams, eventName);
            }catch (Exception e){}

            // The HME helper gets the caller's original params, without the cohort, and is skipped
            // when params is null.
            if (sendToHme && params!=null){
                try {
                    BaseHmeAnalyticsHelper.trackEvent(eventName, params);
                }catch (Exception e){}
            }

            try {
                // Logging happens after sending, only in dev builds or with a debugger attached,
                // and its exceptions are swallowed.
                if (BaseUtils.isDevApk() || Debug.isDebuggerConnected()) {
                    logCTEvent(eventName, updatedParams);
                }
            }catch (Exception e){}

        }
    }
}
