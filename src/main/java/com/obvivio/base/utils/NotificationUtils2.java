package com.obvivio.base.utils;

import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.obvivio.base.persistence.BaseHmePref;

public class NotificationUtils2 {
    public static final String HME_NOTIFICATION_GROUP = "HmeNotificationGroup";
    public static final String CHANNEL_REMINDER = "reminder_channel";
    public static final String CHANNEL_EVENTS = "events";
    public static final String CHANNEL_MISC = "misc";
    public static final String CHANNEL_OTHERS = "others";
    public static final String CHANNEL_HME_SNAP_DETECTION_NOTIFICATION = "snap_detection_notification";
    public static final String CHANNEL_HME_STICKY_NOTIFICATION = "hme_sticky_notification";
    public static final String UNIFIED_CHAT_INTENT_FILTER = "unified_coach";

    public static final String NOTIFICATION_ACTION = "action";
    public static final String ACTION_CLOSE = "close";
    public static final String ACTION_CALL_NUMBER = "call_number";
    public static final String MOBILE_NUMBER = "mobile_number";
    public static final String NOTIFICATION_ID = "notification_id";
    public static final String INTENT_BUNDLE = "bundle";


    /**
     * Vibration pattern in milliseconds, alternating pause and vibrate: 100 off, 200 on, 100 off,
     * 500 on.
     */
    public static final long[] BASE_DEFAULT_VIBRATE_PATTERN = new long[]{100, 200, 100, 500};

    public static int getNotificationSmallIcon(Context context) {
        return context.getResources().getIdentifier("ic_hme_small_logo", "drawable", context.getPackageName());
    }


    /**
     * This method should be called if you are NOT sure whether the notification id is already canceled or not.
     * If you are sure it was just showing recently, then provide the method {@code removeNotificationAndSummaryIfNecessary(manager, notificationId, false);}
     */
    public static void removeNotificationAndSummaryIfNecessary(NotificationManagerCompat manager, int notificationId) {
        removeNotificationAndSummaryIfNecessary(manager, notificationId, true);
    }

    /*
     * Cancels the notification only if shouldCancel is set, then updates the group summary
     * count, cancelling the summary when this was the last counted notification.
     */
    protected static void removeNotificationAndSummaryIfNecessary(NotificationManagerCompat manager, int notificationId, boolean shouldCancel) {
        // Grouped notifications with a summary are only counted from Android N on; below that only
        // the cancel happens.
        final boolean isGroupSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;

        try {
            if (shouldCancel) {
                manager.cancel(notificationId);
            }
            // An id of -1 is never counted, so the summary bookkeeping is skipped for it.
            if (notificationId != -1 && isGroupSupported) {
                BaseHmePref pref = BaseHmePref.Companion.getInstance();
                if (pref.isNotificationCounted(notificationId)) {
                    // When the notification being removed is the last counted one, the summary
                    // with id 463 is cancelled and the whole count cleared, rather than dropping
                    // just this id.
                    if (pref.getNotificationCount() == 1) {
                        manager.cancel(463);
                        pref.clearNotificationCount();
                    } else {
                        pref.removeNotificationCount(notificationId);
                    }
                }
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }

    }
}
