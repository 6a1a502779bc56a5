package com.obvivio.basic.utils;

import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.CrashReporter;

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
                // Reports through the app's crash reporter (Crashlytics once it is set up), and any
                // failure while reporting is swallowed so logging never throws.
                CrashReporter.logException(e);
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
     * Unlike the methods above, this logs to the crash reporter without a try block.
     */
    public static void dropBreadCrumb(String tag, String whatIsHappening, String error) {
        CrashReporter.logDebug(String.format("%s | %s | %s", tag, whatIsHappening, error));
    }

    public static final String LABLE_API = "api_call";

}
