package com.obvivio.base.utils;

import android.os.Build;
import android.view.autofill.AutofillManager;

import com.obvivio.base.BaseApplication;

/**
 * Whether the platform's autofill can be used on this device.
 */
public final class AutoFillUtils {

    private AutoFillUtils() {
    }

    /** Autofill came with Android O; older devices don't support it. */
    public static boolean isUnsupportedDevice() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }

    /** The device has autofill but it is switched off or not offered for this app. */
    public static boolean isRestrictedDevice() {
        if (isUnsupportedDevice()) {
            return false;
        }
        try {
            AutofillManager manager = BaseApplication.getContext().getSystemService(AutofillManager.class);
            return manager == null || !manager.isAutofillSupported() || !manager.isEnabled();
        } catch (RuntimeException e) {
            CrashReporter.logException(e);
            return false;
        }
    }
}
