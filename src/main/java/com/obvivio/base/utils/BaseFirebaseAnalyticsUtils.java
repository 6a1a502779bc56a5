/*
 * Sends events to Firebase Analytics, tagging each one with the user id from AppPreferences, both
 * as the analytics user id and as a user_id bundle param. A constant switch gates every method; it
 * is set to true, so events go out.
 */
package com.obvivio.base.utils;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obvivio.base.BaseApplication;

public class BaseFirebaseAnalyticsUtils {

    /**
     * Read through enabled(); when false, getFirebaseInstance returns null and sendEvent returns
     * at once.
     */
    private static final boolean ANALYTICS_ENABLED = true;

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public static boolean enabled() {
        return ANALYTICS_ENABLED;
    }

    @Nullable
    public static FirebaseAnalytics getFirebaseInstance(Context context) {
        if (!enabled()) return null;

        return FirebaseAnalytics.getInstance(context);
    }

    public static void sendEvent(Context context, String eventName) {
        sendEvent(context, eventName, null);
    }

    public static void sendEvent(Context context, String eventName, Bundle bundle) {
        if (!enabled()) return;

        try {
            AppPreferences session = BaseApplication.getInstance().appPreferences();
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            // Appending "" turns the id into text; a null id would become the string "null".
            firebaseAnalytics.setUserId(session.getUserId() + "");
            // A caller's bundle is changed in place to carry user_id; a null bundle is replaced
            // with a new one.
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("user_id", session.getUserId() + "");
            firebaseAnalytics.logEvent(eventName, bundle);
        } catch (Exception e) {
            // Any failure, including the preference lookup, is reported and the event is dropped.
            CrashReporter.logException(e);
        }
    }
}
