package com.obvivio.basic.utils;

import android.content.Context;

import androidx.annotation.Nullable;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;

/**
 * Sends app events to Facebook's app-events logger, starting the Facebook SDK first when it isn't
 * yet.
 */
public class FacebookAnalyticsUtils {

    public static void checkAndInitializeFacebookSdk(@Nullable FacebookSdk.InitializeCallback callback) {
        try {
            if (FacebookSdk.isInitialized()) {
                if (callback != null) {
                    callback.onInitialized();
                }
                return;
            }
            FacebookSdk.sdkInitialize(ObvivioApp.getInstance(), callback);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    public static void sendEvent(String eventName) {
        sendEvent(ObvivioApp.getInstance(), eventName);
    }

    public static void sendEvent(Context context, String eventName) {
        try {
            checkAndInitializeFacebookSdk(null);
            AppEventsLogger.newLogger(context).logEvent(eventName);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }
}
