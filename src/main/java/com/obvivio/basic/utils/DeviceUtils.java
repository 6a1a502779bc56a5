/*
 * Device helpers: the locale language code falls back to English's code, and then to "en", when
 * empty, and the navigation-bar check reads a platform resource.
 */
package com.obvivio.basic.utils;

import android.content.res.Resources;

import com.obvivio.base.utils.DeviceInfo2;
import com.obvivio.basic.ObvivioApp;

import java.util.Locale;

public class DeviceUtils extends DeviceInfo2 {

    public static String getDeviceLanguage() {
        // Two fallbacks keep the result non-empty, even if the English locale's code were empty.
        String language = Locale.getDefault().getLanguage();
        if (ObvivioUtils.isEmpty(language)) {
            language = Locale.ENGLISH.getLanguage();
        }
        if (ObvivioUtils.isEmpty(language)) {
            language = "en";
        }
        return language;
    }

    public static String getDeviceDisplayLanguage() {
        return Locale.getDefault().getDisplayLanguage();
    }

    public static boolean isSoftKeysPresent() {

        boolean hasSoftKeys;
        Resources resources = ObvivioApp.getInstance().getResources();
        // Looks up the platform's config_showNavigationBar bool by name. An id of 0 means it was
        // not found, so the result is false; otherwise the resource value decides.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        hasSoftKeys = id > 0 && resources.getBoolean(id);

        return hasSoftKeys;
    }

}
