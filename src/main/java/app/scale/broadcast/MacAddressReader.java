/*
 * Derives a colon-separated, MAC-style string from the first 12 characters of the device's
 * ANDROID_ID and logs it, falling back to a fixed default.
 */
package app.scale.broadcast;

import android.content.Context;
import android.provider.Settings;

import app.log.BroadcastLogger;

import java.util.Locale;

/**
 * 获取MAC地址
 */
public class MacAddressReader {

    /**
     * 由android id生成MAC地址格式的字符串，获取失败时返回默认值
     */
    public static String readMacAddress(Context context) {
        // Returned unchanged when the ID is null, shorter than 12 characters, or the lookup
        // throws, since any exception is swallowed.
        String idStr = "02:00:00:00:00:00";
        try {
            // 获取android id
            String androidId = Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            if (androidId != null && androidId.length() >= 12) {
                StringBuilder macBuilder = new StringBuilder();
                int macLen = 12;
                // Takes characters two at a time, uppercased, with a colon between pairs but not
                // after the last; e.g. "0123456789abcdef" gives "01:23:45:67:89:AB" and the rest
                // is ignored.
                for (int i = 0; i < macLen; i += 2) {
                    macBuilder.append(androidId.substring(i, i + 2).toUpperCase(Locale.US));
                    if (i < (macLen - 2)) {
                        macBuilder.append(":");
                    }
                }
                idStr = macBuilder.toString();
            }

        } catch (Exception exception) {
        }

        BroadcastLogger.logBroadcastInfo("获取到android id " + idStr);

        return idStr;
    }
}
