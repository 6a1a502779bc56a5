package com.obvivio.base.utils;

import android.content.Context;
import android.widget.Toast;

import com.obvivio.basic.R;

/**
 * Short toasts shown from a screen's context.
 */
public class ToastHelper {

    public static void showToast(Context context, String message) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The generic error message; with checkNetwork set, the no-connection message instead when the
     * device is offline.
     */
    public static void showErrorToast(Context context, boolean checkNetwork) {
        if (context == null) {
            return;
        }
        int messageRes = checkNetwork && !BaseUtils.isNetworkAvailable()
                ? R.string.no_internet_connection
                : R.string.something_went_wrong;
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }
}
