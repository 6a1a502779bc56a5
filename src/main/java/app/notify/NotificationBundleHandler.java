/*
 * Turns a push-data Bundle into a grouped system notification, gated by app version code. handle
 * compares the bundle's "vc" value with the running app's version code, optionally under a
 * "vc_qualifier", and calls showNotification only when the rule passes. showNotification reads the
 * title, message, vibrate and sound keys, gets the tap intent from the subclass through
 * createContentIntent, posts on channel "others", and reports the source to analytics.
 */
package app.notify;

import android.app.PendingIntent;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.utils.BundleUtils;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.NotificationUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.R;

public abstract class NotificationBundleHandler implements BundleHandler {
    /**
     * Simple name of the runtime subclass, so log lines name the concrete handler.
     */
    public final String tag = getClass().getSimpleName();
    /**
     * Used when "vibrate" is "true" but "v-pattern" is absent or "none".
     */
    public static final long[] DEFAULT_VIBRATE_PATTERN = com.obvivio.base.utils.NotificationUtils2.BASE_DEFAULT_VIBRATE_PATTERN;

    @Override
    public void handle(Context context, Bundle bundle) {

        AppLogger.debug(tag, "handle called");

        // handle version first
        if (!bundle.containsKey("vc")) {
            // A bundle without "vc" is shown whatever the app version.
            showNotification(context, bundle);
            return;
        }

        int currentVersionCode = ObvivioApp.getInstance().getVersionCode();
        // "vc" must hold a decimal integer; otherwise parseInt throws NumberFormatException, and
        // the exception propagates out of handle.
        int versionCodeInNotification = Integer.parseInt(bundle.getString("vc"));

        if (bundle.containsKey("vc_qualifier")) {
            // With app version 120 and vc "118", "above" shows the notification while "equal" and
            // "below" do not; an unrecognized qualifier shows nothing.
            String qualifier = BundleUtils.getString(bundle, "vc_qualifier", "equal");
            if (qualifier.equals("equal")
                    && currentVersionCode == versionCodeInNotification) {
                showNotification(context, bundle);
            } else if (qualifier.equals("below")
                    && currentVersionCode < versionCodeInNotification) {
                showNotification(context, bundle);
            } else if (qualifier.equals("above")
                    && currentVersionCode > versionCodeInNotification) {
                showNotification(context, bundle);
            }
        } else if (currentVersionCode >= versionCodeInNotification) {
            // Without a qualifier, show for the given version code or newer
            showNotification(context, bundle);
        }
    }

    /**
     * Subclass supplies the PendingIntent fired when the notification is tapped; called once for
     * each notification that is posted.
     */
    protected abstract PendingIntent createContentIntent(Context context, Bundle data);

    /**
     * True only when the profile is both signed in and registered.
     */
    protected boolean isUserReady() {
        Profile profile = ObvivioApp.getInstance().getProfile();
        return profile.isSignedIn() && profile.isRegistrationDone();
    }

    /**
     * Returns null when vibrate is off or the pattern fails to parse, the default pattern when
     * "v-pattern" is absent or "none", and otherwise the parsed array.
     */
    private long[] parseVibratePattern(Bundle data) {
        //Vibrate Feature
        boolean vibrate = "true".equals(BundleUtils.getString(data, "vibrate", "false"));

        long[] v_pattern = null;
        if (vibrate) {
            String vib_pattern_str = BundleUtils.getString(data, "v-pattern", "none");
            if (!"none".equals(vib_pattern_str)) {
                try {
                    v_pattern = ObvivioUtils.getLongArrayFromString(vib_pattern_str);
                } catch (Exception e) {
                    // Parse errors are reported rather than thrown, so the notification still
                    // posts, with a null pattern.
                    CrashReporter.logException(e);
                }
            } else {
                v_pattern = DEFAULT_VIBRATE_PATTERN;
            }
        }
        return v_pattern;
    }

    private void showNotification(Context context, Bundle data) {
        String message = data.getString("message");
        // Falls back to the defaultTitle string resource when the bundle has no title.
        String title = BundleUtils.getString(data, "title", context.getString(R.string.defaultTitle));
        // Nothing is posted or sent to analytics unless both the title and the message are
        // non-empty.
        if (!ObvivioUtils.isEmpty(title) && !ObvivioUtils.isEmpty(message)) {
            //Notification Message NonEmpty
            int smallIcon = com.obvivio.base.utils.NotificationUtils2.getNotificationSmallIcon(context);
            long when = System.currentTimeMillis();
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            CharSequence contentTitle = title;
            CharSequence contentText = message;

            // All notifications from this handler share the "others" channel.
            String channelId = "others";
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context,
                    channelId);
            notificationBuilder.setSmallIcon(smallIcon);
            notificationBuilder.setWhen(when);
            notificationBuilder.setContentText(contentText);
            notificationBuilder.setColor(ContextCompat.getColor(context, com.obvivio.basic.ResourceIds.resIds));
            notificationBuilder.setContentTitle(contentTitle);
            notificationBuilder.setContentIntent(createContentIntent(context, data));
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setVibrate(parseVibratePattern(data));
            // Only the exact string "true" turns sound on; any other value, including "TRUE",
            // leaves it silent.
            boolean sound = "true".equals(BundleUtils.getString(data, "sound", "false"));
            if (sound) {
                notificationBuilder.setSound(RingtoneManager
                        .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            }
            // Passes notification id 0 along with the title; any grouping happens inside
            // NotificationUtils.showGroupedNotification.
            NotificationUtils.showGroupedNotification(context, notificationManager, 0, channelId, notificationBuilder, contentTitle.toString());
            // Analytics are sent only after posting, tagged with the source "backend" and the
            // title.
            CleverTapUtils.sendNotificationSourceAnalytics("backend", title);
        }
    }

}
