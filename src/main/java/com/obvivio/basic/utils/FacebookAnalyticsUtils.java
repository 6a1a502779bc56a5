package com.obvivio.basic.utils;

import android.content.Context;

import androidx.annotation.Nullable;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.obvivio.base.utils.ApplicationWrapperHolder;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.UserProfileHolder;

/**
 * Facebook app events: initialises the Facebook SDK once and logs the events that Facebook tracks.
 */
public class FacebookAnalyticsUtils {

    /**
     * Initialises the SDK when it isn't yet and ties the signed-in user to the app events. A failed
     * initialisation (no app id configured) is reported and leaves events off.
     */
    public static void checkAndInitializeFacebookSdk(@Nullable FacebookSdk.InitializeCallback callback) {
        try {
            Context context = ApplicationWrapperHolder.getContext();
            if (!FacebookSdk.isInitialized()) {
                FacebookSdk.sdkInitialize(context, callback);
            }
            int userId = UserProfileHolder.getCurrentUserId();
            if (userId > 0) {
                AppEventsLogger.setUserID(userId + "");
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    public static void sendEvent(String eventName) {
        sendEvent(ApplicationWrapperHolder.getContext(), eventName);
    }

    /**
     * Events before the SDK is initialised are dropped.
     */
    public static void sendEvent(Context context, String eventName) {
        if (!FacebookSdk.isInitialized()) {
            return;
        }
        try {
            AppEventsLogger.newLogger(context).logEvent(eventName);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }
}
