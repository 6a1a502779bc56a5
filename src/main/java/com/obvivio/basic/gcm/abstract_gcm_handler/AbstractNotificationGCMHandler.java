/*
 * Turns a push bundle into a grouped notification on the "others" channel after the same version
 * gate the silent commands use. handle checks vc and vc_qualifier, and showNotification builds the
 * notification from the title, message, sound and vibration keys. The subclass supplies only the
 * tap intent, through buildContentIntent. Subclasses also get the shared vibration default, the
 * log tag and a sign-in check.
 */
package com.obvivio.basic.gcm.abstract_gcm_handler;

import android.app.PendingIntent;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.BaseNotificationUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ColorRes2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.StringRes2;
import com.obvivio.basic.utils.BundleUtils;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.NotificationUtils;
import com.obvivio.basic.utils.Profile;

/**
 * Base for GCM commands that show a notification.
 * The notification is shown only if the app version matches the optional "vc" / "vc_qualifier" params.
 */
public abstract class AbstractNotificationGCMHandler implements GCMHandler {

    /**
     * Used when vibration is on but no v-pattern key is given.
     */
    public static final long[] defaultVibratePattern = BaseNotificationUtils.BASE_DEFAULT_VIBRATE_PATTERN;

    public final String tag;

    public AbstractNotificationGCMHandler() {
        // getClass resolves to the concrete subclass, so each handler logs under its own name.
        this.tag = this.getClass().getSimpleName();
    }

    @Override
    public void handle(Context context, Bundle data) {
        AppLogger.logDebug(tag, "handle called");
        if (data.containsKey("vc")) {
            int currentAppVersion = ObvivioApp.getInstance().getAppVersionCode();
            // vc must parse as an integer, or parseInt throws out of handle.
            int appVersion = Integer.parseInt(data.getString("vc"));
            if (data.containsKey("vc_qualifier")) {
                String versionQualifier = BundleUtils.getString(data, "vc_qualifier", "equal");
                if (versionQualifier.equals("equal") && currentAppVersion == appVersion) {
                    showNotification(context, data);
                } else if (versionQualifier.equals("below") && currentAppVersion < appVersion) {
                    showNotification(context, data);
                } else if (versionQualifier.equals("above") && currentAppVersion > appVersion) {
                    showNotification(context, data);
                }
            } else {
                // No qualifier makes vc a minimum version: app 300 shows for vc 300 but not for vc
                // 301.
                if (currentAppVersion >= appVersion) {
                    showNotification(context, data);
                }
            }
        } else {
            showNotification(context, data);
        }
    }

    /**
     * A missing title falls back to the default title string, and an empty title or message
     * returns with nothing shown.
     */
    public final void showNotification(Context context, Bundle data) {
        String message = data.getString("message");
        String title = BundleUtils.getString(data, "title", context.getString(StringRes2.default_notification_title));
        if (ObvivioUtils.isEmpty(title) || ObvivioUtils.isEmpty(message)) {
            return;
        }
        int iconRes = BaseNotificationUtils.getNotificationSmallIcon(context);

        long when = System.currentTimeMillis();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // The channel id "others" is passed again to showGroupedNotification below.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "others");
        builder.setSmallIcon(iconRes);
        builder.setWhen(when);
        builder.setContentText(message);
        builder.setColor(ContextCompat.getColor(context, ColorRes2.notification_color));
        builder.setContentTitle(title);
        builder.setContentIntent(buildContentIntent(context, data));
        // Auto-cancel removes the notification once it is tapped.
        builder.setAutoCancel(true);
        // A null result from getVibratePattern sets no custom pattern.
        builder.setVibrate(getVibratePattern(data));
        // Sound plays only when the sound key is exactly true; the default false leaves it silent.
        if ("true".equals(BundleUtils.getString(data, "sound", "false"))) {
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }

        NotificationUtils.showGroupedNotification(context, notificationManager, 0, "others", builder, title);

        // Analytics runs only after the notification has been posted, and is keyed by the title.
        CleverTapUtils.sendNotificationSourceAnalytics("backend", title);
    }

    public abstract PendingIntent buildContentIntent(Context context, Bundle data);

    /**
     * Returns null unless vibrate is exactly true. It then parses the v-pattern string into a long
     * array, and a missing key or none selects the default pattern. A parse failure is logged and
     * yields null.
     */
    public final long[] getVibratePattern(Bundle data) {
        if (!"true".equals(BundleUtils.getString(data, "vibrate", "false"))) {
            return null;
        }

        String vpattern = BundleUtils.getString(data, "v-pattern", "none");
        if (!"none".equals(vpattern)) {
            try {
                return ObvivioUtils.getLongArrayFromString(vpattern);
            } catch (Exception e) {
                CrashReporter.logException(e);
            }

        } else {
            return defaultVibratePattern;
        }
        return null;
    }

    /**
     * Both the sign-in flag and the registration flag must hold.
     */
    public boolean isSignedInAndRegistered() {
        Profile profile = ObvivioApp.getInstance().getProfile();
        return profile.isSignedIn() && profile.isRegistrationDone();
    }
}
