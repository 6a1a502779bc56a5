package com.obvivio.basic.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.obvivio.base.utils.CleverTapUtils2;

/**
 * Reports at each app launch how much location access the app has: precise, approximate or none.
 */
public class LocationAwarenessHelper {

    private LocationAwarenessHelper() {
    }

    public static void checkAndFireEvents(Activity activity) {
        String access;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            access = "precise";
        } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            access = "approximate";
        } else {
            access = "none";
        }
        CleverTapUtils2.sendEventWithExtra("location_access", "access", access);
    }
}
