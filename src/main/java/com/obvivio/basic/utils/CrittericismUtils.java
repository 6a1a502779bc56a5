package com.obvivio.basic.utils;

import com.crashlytics.android.Crashlytics;
import com.obvivio.base.AppLogger;

import io.fabric.sdk.android.Fabric;

public class CrittericismUtils {

    /**
     * Log handled exceptions
     */
    public static void logHandledException(Throwable e) {
        // Debug builds only print; release builds report to Crashlytics.
        if (AppLogger.isDebugMode()) {
            e.printStackTrace();
        } else {
            try {
                // Reports only once Fabric is set up, and any failure while reporting is swallowed
                // so logging never throws.
                if (Fabric.i()) {
                    Crashlytics.logException(e);
                }
            } catch (Exception e2) {
                // ignored
            }
        }
    }

    public static void handleException(Throwable t) {
        if (AppLogger.isDebugMode()) {
            t.printStackTrace();
        } else {
            logHandledException(t);
        }
    }

    /**
     * Unlike the methods above, this calls Crashlytics without a Fabric check or a try block.
     */
    public static void dropBreadCrumb(String tag, String whatIsHappening, String error) {
        Crashlytics.log(String.format("%s | %s | %s", tag, whatIsHappening, error));
    }

    public static final String LABLE_API = "api_call";

}
