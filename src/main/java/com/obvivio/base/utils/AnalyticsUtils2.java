/*
 * Sends Firebase Analytics events that carry the current user's id, behind a compile-time switch.
 * When the switch is off, getFirebaseInstance returns null and both sendEvent overloads return
 * without logging. When it is on, each send reads the id from UserProfileHolder and then logs the
 * event.
 */
package com.obvivio.base.utils;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsUtils2 {

    private static final boolean ANALYTICS_ENABLED = true;

    protected static boolean enabled() {
        return ANALYTICS_ENABLED;
    }

    @Nullable
    public static FirebaseAnalytics getFirebaseInstance(Context context) {
        if (!enabled()) {
            return null;
        }
        return FirebaseAnalytics.getInstance(context);
    }

    public static void sendEvent(Context context, String eventName) {
        sendEvent(context, eventName, null);
    }

    /**
     * Each call sets the Firebase user id and also writes it as a "user_id" string parameter. A
     * null bundle gets a new one, but a bundle that is passed in is changed in place. Any
     * exception, including one from the user lookup, goes to CrashReporter and is not thrown.
     */
    public static void sendEvent(Context context, String eventName, Bundle bundle) {
        if (!enabled()) {
            return;
        }

        try {
            int userId = UserProfileHolder.getCurrentUserId();

            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            firebaseAnalytics.setUserId(userId + "");

            Bundle finalBundle = bundle;
            if (finalBundle == null) {
                finalBundle = new Bundle();
            }
            finalBundle.putString("user_id", userId + "");

            firebaseAnalytics.logEvent(eventName, finalBundle);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }
}
