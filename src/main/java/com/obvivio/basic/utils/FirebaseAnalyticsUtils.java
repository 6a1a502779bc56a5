package com.obvivio.basic.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obvivio.base.BaseApplication;
import com.obvivio.base.persistence.UserPrefs;
import com.obvivio.base.utils.AnalyticsUtils2;
import com.obvivio.base.utils.ApplicationWrapperHolder;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.UserProfileHolder;

import java.util.Map;

/**
 * Events for Firebase Analytics, and the same events as breadcrumbs in the crash log (Fabric).
 */
public class FirebaseAnalyticsUtils {

    public static void sendEventToFirebase(String eventName, String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        AnalyticsUtils2.sendEvent(ApplicationWrapperHolder.getContext(), eventName, bundle);
    }

    /** An event with several attributes, each sent as text. */
    public static void sendEventToFirebase(String eventName, Map<String, Object> eventAttributes) {
        Bundle bundle = new Bundle();
        if (eventAttributes != null) {
            for (Map.Entry<String, Object> entry : eventAttributes.entrySet()) {
                bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        AnalyticsUtils2.sendEvent(ApplicationWrapperHolder.getContext(), eventName, bundle);
    }

    /** Sets the user's CleverTap id as a Firebase user property, so the two can be matched. */
    public static void setClevertapIdToFirebase() {
        try {
            FirebaseAnalytics firebaseAnalytics = AnalyticsUtils2.getFirebaseInstance(ApplicationWrapperHolder.getContext());
            String cleverTapId = CleverTapUtils2.getCleverTapId();
            if (firebaseAnalytics != null && cleverTapId != null) {
                firebaseAnalytics.setUserProperty("clevertap_id", cleverTapId);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    public static void sendEventToFirebaseAndFabric(String eventName, String key, String value) {
        sendEventToFirebase(eventName, key, value);
        CrashReporter.log(eventName + " " + key + ": " + value);
    }

    public static void sendEventToFirebaseAndFabric(String eventName, Map<String, Object> eventAttributes) {
        Bundle bundle = new Bundle();
        if (eventAttributes != null) {
            for (Map.Entry<String, Object> entry : eventAttributes.entrySet()) {
                bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        AnalyticsUtils2.sendEvent(ApplicationWrapperHolder.getContext(), eventName, bundle);
        CrashReporter.log(eventName + " " + eventAttributes);
    }

    /**
     * Sets the signed-in user's id and profile fields as Firebase user properties.
     */
    public static void fetchAndSetProfileData() {
        try {
            Context context = ApplicationWrapperHolder.getContext();
            FirebaseAnalytics firebaseAnalytics = AnalyticsUtils2.getFirebaseInstance(context);
            if (firebaseAnalytics == null) {
                return;
            }
            int userId = UserProfileHolder.getCurrentUserId();
            if (userId <= 0) {
                return;
            }
            firebaseAnalytics.setUserId(userId + "");
            UserPrefs userPrefs = BaseApplication.getInstance().userPrefs();
            firebaseAnalytics.setUserProperty("diet_preference", userPrefs.getDietPreference());
            firebaseAnalytics.setUserProperty("user_reg_cohort",
                    CleverTapUtils2.getClevertapUserCohort(userPrefs.getDateJoinedOrNull()));
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }
}
