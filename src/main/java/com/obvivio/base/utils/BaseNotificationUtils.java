/*
 * Holds the extra keys, channel ids and group name used for notifications, and cancels a
 * notification while keeping a persisted count of grouped notifications in step.
 * removeNotificationAndSummaryIfNecessary consults BaseHmePref for that count: when the cancelled
 * notification is the last counted one, the summary is cancelled too and the count is cleared;
 * otherwise only that id is removed from the count.
 */
package com.obvivio.base.utils;

import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.obvivio.base.persistence.BaseHmePref;

public class BaseNotificationUtils {

    /**
     * Vibration timings in milliseconds, in Android's pattern form: an initial delay followed by
     * alternating on and off durations.
     */
    public static final long[] BASE_DEFAULT_VIBRATE_PATTERN = new long[]{100, 200, 100, 500};

    /**
     * Intent Extra Keys
     */
    public static final String NOTIFICATION_ID = "notification_id";
    public static final String INTENT_BUNDLE = "bundle";
    public static final String CHANNEL_MISC = "misc";
    public static final String CHANNEL_OTHERS = "others";
    public static final String CHANNEL_EVENTS = "events";
    public static final String CHANNEL_REMINDER = "reminder_channel";
    public static final String CHANNEL_HME_STICKY_NOTIFICATION = "hme_sticky_notification";
    public static final String CHANNEL_HME_SNAP_DETECTION_NOTIFICATION = "snap_detection_notification";

    public static final String HME_NOTIFICATION_GROUP = "HmeNotificationGroup";

    public static final String ACTION_CALL_NUMBER = "call_number";
    public static final String MOBILE_NUMBER = "mobile_number";
    public static final String NOTIFICATION_ACTION = "action";
    public static final String ACTION_CLOSE = "close";

    // Filters
    public static final String UNIFIED_CHAT_INTENT_FILTER = "unified_coach";

    public static void removeNotificationAndSummaryIfNecessary(NotificationManagerCompat notificationManagerCompat, int notificationId) {
        removeNotificationAndSummaryIfNecessary(notificationManagerCompat, notificationId, true);
    }

    /**
     * With remove false, only the group count is updated and nothing is cancelled. An id of -1 or
     * an API level below 24 skips the count bookkeeping entirely, and any failure is logged rather
     * than thrown.
     */
    public static void removeNotificationAndSummaryIfNecessary(NotificationManagerCompat notificationManagerCompat, int notificationId, boolean remove) {
        boolean isSummaredNeeded = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        try {
            if (remove) {
                notificationManagerCompat.cancel(notificationId);
            }
            if (notificationId == -1 || !isSummaredNeeded) {
                return;
            }
            BaseHmePref pref = BaseHmePref.Companion.getInstance();
            // Notifications not tracked in the count return here, leaving the summary in place.
            if (!pref.isNotificationCounted(notificationId)) {
                return;
            }
            // Having passed the check above, a count of 1 means this id is the only counted
            // notification left.
            if (pref.getNotificationCount() == 1) {
                // Last grouped notification: remove the summary notification as well
                notificationManagerCompat.cancel(463);
                pref.clearNotificationCount();
            } else {
                pref.removeNotificationCount(notificationId);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Resolves the drawable by name through BaseUiUtils.
     */
    public static int getNotificationSmallIcon(Context context) {
        return BaseUiUtils.getDrawable(context, "ic_hme_small_logo");
    }

}
