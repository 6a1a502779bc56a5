/*
 * Describes the device as a length-capped model name, an OS string built from the SDK level, and a
 * tablet or mobile type based on the screen size class.
 */
package com.obvivio.base.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

public class BaseDeviceUtils {

    public static String getDeviceModel() {
        String model = Build.MODEL;
        // Models longer than 40 characters are cut to their first 39, so a 45-character name
        // becomes 39 characters.
        if (model.length() > 40) {
            model = model.substring(0, 39);
        }
        return model;
    }

    public static String getDeviceOs() {
        // For example, SDK level 33 gives "android 33".
        return "android " + Build.VERSION.SDK_INT;
    }

    public static String getDeviceType(Context context) {
        // Masked value 4 is SCREENLAYOUT_SIZE_XLARGE, so only extra-large screens count as
        // tablets; large (3) reports mobile.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= 4);

        if (xlarge) {
            return "tablet";
        } else {
            return "mobile";
        }
    }

}
