package com.obvivio.basic.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.obvivio.base.utils.ApplicationWrapperHolder;

/**
 * Shows short and long toasts from anywhere in the app, on the main thread.
 */
public class ToastUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showMessage(CharSequence message) {
        show(appContext(), message, Toast.LENGTH_SHORT, -1);
    }

    public static void showMessage(int messageRes) {
        Context context = appContext();
        if (context != null) {
            show(context, context.getString(messageRes), Toast.LENGTH_SHORT, -1);
        }
    }

    /**
     * Callers pass either a toast duration (Toast.LENGTH_SHORT, Toast.LENGTH_LONG) or a gravity
     * (Gravity.BOTTOM, Gravity.CENTER) as the second argument.
     */
    public static void showMessage(String message, int durationOrGravity) {
        if (durationOrGravity == Toast.LENGTH_SHORT || durationOrGravity == Toast.LENGTH_LONG) {
            show(appContext(), message, durationOrGravity, -1);
        } else {
            show(appContext(), message, Toast.LENGTH_SHORT, durationOrGravity);
        }
    }

    public static void showMessage(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT, -1);
    }

    public static void showToast(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT, -1);
    }

    public static void showMessageLong(String message) {
        show(appContext(), message, Toast.LENGTH_LONG, -1);
    }

    public static void showMessageLong(int messageRes) {
        Context context = appContext();
        if (context != null) {
            show(context, context.getString(messageRes), Toast.LENGTH_LONG, -1);
        }
    }

    /** Shows the message only in debuggable builds. */
    public static void showMessageForDebug(String message) {
        Context context = appContext();
        if (context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            show(context, message, Toast.LENGTH_SHORT, -1);
        }
    }

    private static void show(Context context, CharSequence message, int duration, int gravity) {
        if (context == null || message == null || message.length() == 0) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable showToast = () -> {
            Toast toast = Toast.makeText(appContext, message, duration);
            if (gravity != -1) {
                toast.setGravity(gravity, 0, 0);
            }
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast.run();
        } else {
            mainHandler.post(showToast);
        }
    }

    private static Context appContext() {
        return ApplicationWrapperHolder.getContext();
    }
}
