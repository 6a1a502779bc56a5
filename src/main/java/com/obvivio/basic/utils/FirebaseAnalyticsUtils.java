package com.obvivio.basic.utils;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;

import java.util.Map;

/**
 * Sends the app's events and user properties to Firebase Analytics. The "AndFabric" variants also
 * leave the event in the Crashlytics log (Crashlytics came from Fabric), so crash reports show it.
 */
public class FirebaseAnalyticsUtils {

    private static FirebaseAnalytics getAnalytics() {
        return FirebaseAnalytics.getInstance(ObvivioApp.getInstance());
    }

    public static void sendEventToFirebase(String eventName, String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        logEvent(eventName, bundle);
    }

    public static void sendEventToFirebase(String eventName, Map<String, ?> attributes) {
        Bundle bundle = new Bundle();
        if (attributes != null) {
            for (Map.Entry<String, ?> entry : attributes.entrySet()) {
                bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        logEvent(eventName, bundle);
    }

    public static void sendEventToFirebaseAndFabric(String eventName, String key, String value) {
        sendEventToFirebase(eventName, key, value);
        logToCrashlytics(eventName + " " + key + "=" + value);
    }

    public static void sendEventToFirebaseAndFabric(String eventName, Map<String, ?> attributes) {
        sendEventToFirebase(eventName, attributes);
        logToCrashlytics(eventName + " " + attributes);
    }

    /**
     * Sets the Firebase user id and the profile's user properties (gender, age) from the stored
     * profile.
     */
    public static void fetchAndSetProfileData() {
        try {
            Profile profile = ObvivioApp.getInstance().getProfile();
            FirebaseAnalytics analytics = getAnalytics();
            analytics.setUserId(String.valueOf(profile.getUserId()));
            analytics.setUserProperty("gender", profile.getGender());
            analytics.setUserProperty("age", String.valueOf(profile.getAge()));
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /** Copies the CleverTap id into a Firebase user property, when CleverTap has one. */
    public static void setClevertapIdToFirebase() {
        String cleverTapId = CleverTapUtils2.getCleverTapId();
        if (cleverTapId == null) {
            return;
        }
        try {
            getAnalytics().setUserProperty("clevertap_id", cleverTapId);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    private static void logEvent(String eventName, Bundle bundle) {
        try {
            getAnalytics().logEvent(eventName, bundle);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    private static void logToCrashlytics(String message) {
        try {
            FirebaseCrashlytics.getInstance().log(message);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }
}
