/*
 * Builds short device descriptions from Build fields and the screen configuration.
 */
package com.obvivio.base.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

public class DeviceInfo2 {

    public static String getDeviceModel() {
        String model = android.os.Build.MODEL;
        /*
         * restricting model name to 40 characters
         */
        if (model.length() > 40) {
            model = model.substring(0, 39);
        }
        return model;
    }

    public static String getDeviceOs() {
        // Gives, for example, "android 34": the API level, not the release name.
        return "android " + Build.VERSION.SDK_INT;
    }

    public static String getDeviceType(Context context) {
        // Only the xlarge size class counts as a tablet, so a large-class screen reports "mobile".
        return (context.getResources().getConfiguration()
                .screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE ? "tablet"
                : "mobile";
    }

    public  static String getSSLCertErrorMessage(){
        // Joins model and OS into one line, for example "SSL Cert Error: <model>, android 34".
        return "SSL Cert Error:"+" "+DeviceInfo2.getDeviceModel() +", "+DeviceInfo2.getDeviceOs();
    }
}
