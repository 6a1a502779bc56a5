/*
 * Background work that unlocks water reminders automatically, at most once, and notifies the user.
 * handleWork first checks the WaterUnlockState flags, then the profile. When both pass, it marks
 * the auto unlock done, schedules reminders through WaterReminder2, shows a notification and sends
 * a CleverTap event. Companion.enqueue submits this work to JobIntentService under a fixed job id.
 */
package com.obvivio.basic.reminder.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.obvivio.base.AppLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.activities.WaterTrackActivity;
import com.obvivio.basic.helpers.BaseIntentService;
import com.obvivio.basic.preference.WaterUnlockState;
import com.obvivio.basic.reminder.WaterReminder2;
import com.obvivio.basic.services.NotificationSound;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.CrittericismUtils;
import com.obvivio.basic.utils.IntentUtils;
import com.obvivio.basic.utils.NotificationUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.UIUtils;

public final class AutoWaterUnlockNotificationService extends BaseIntentService {

    @Override
    public void handleWork(Intent intent) {
        ObvivioApp appInstance = ObvivioApp.getInstance();
        Profile profile = appInstance.getProfile();

        AppLogger.log("test-rem", "AutoWaterUnlockNotificationService: started");

        // Work proceeds only if auto unlock is enabled and eligible, water is not yet unlocked and
        // the auto unlock is not yet done. Any one failing check returns without logging further.
        if (!WaterUnlockState.INSTANCE.isAutoUnlockEnabled() || !WaterUnlockState.INSTANCE.isAutoUnlockEligible() ||
                WaterUnlockState.INSTANCE.isWaterUnlocked() || WaterUnlockState.INSTANCE.isAutoUnlockDone()) {
            return;
        }

        // The profile checks come after the state flags. A signed-out user, or one for whom
        // isEvenIdUser is false, gets nothing.
        if (!profile.isSignedIn() || !profile.isEvenIdUser()) {
            return;
        }

        AppLogger.log("test-rem", "AutoWaterUnlockNotificationService: unlocking water");

        // The done flag is set before reminders are scheduled and the notification is built. So it
        // is already set if a later step throws.
        WaterUnlockState.INSTANCE.setAutoUnlockDone();
        new WaterReminder2().scheduleReminders();

        // This is the same singleton as appInstance; here it serves as the Context for the
        // notification.
        ObvivioApp app = ObvivioApp.getInstance();
        showWaterUnlockNotification(app, profile);
        CleverTapUtils.sendEventWithExtra("unlock", "auto_unlock", "water");
    }

    private void showWaterUnlockNotification(Context context, Profile profile) {
        Intent actionIntent = new Intent(context, WaterTrackActivity.class);
        actionIntent.putExtra("source", "notification");
        actionIntent.putExtra("activity_type", "water_unlock");
        // The tap intent opens WaterTrackActivity with source and activity_type extras. It is
        // wrapped with the dashboard base intent and a request code from UIUtils.generateId.
        PendingIntent pendingIntent = IntentUtils.getPendingIntentWithDashboardBaseIntent(context, UIUtils.generateId(), actionIntent);

        String title;
        // Any exception while loading the emoji title is logged through CrittericismUtils, and the
        // plain title string is used instead.
        try {
            title = getString(R.string.auto_water_unlock_notification_title_emoji);
        } catch (Exception e) {
            CrittericismUtils.logHandledException(e);
            title = getString(R.string.auto_water_unlock_notification_title);
        }

        // The profile's display name is formatted into the message, which also fills the expanded
        // BigTextStyle text.
        String alert = getString(R.string.auto_water_unlock_notification_message, profile.getDisplayName());
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "reminder_channel");
        notificationBuilder
                .setContentTitle((CharSequence) title)
                .setContentText((CharSequence) alert)
                .setSmallIcon(R.drawable.ic_stat_hme)
                .setWhen(System.currentTimeMillis())
                .setColor(ContextCompat.getColor(context, R.color.brand_water_track))
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setVibrate(NotificationSound.VIBRATION_PATTERN)
                .setContentIntent(pendingIntent)
                .setStyle((NotificationCompat.Style) new NotificationCompat.BigTextStyle().bigText((CharSequence) alert));

        // The notification is posted with fixed id 5200 on "reminder_channel", the same channel id
        // the builder was created with.
        NotificationUtils.showGroupedNotification(context, NotificationManagerCompat.from(context),
                5200, "reminder_channel",
                notificationBuilder, (CharSequence) title);
        CleverTapUtils.sendEventWithExtra("rem_sent", "type", "water_unlock");
        AppLogger.log("test-rem", "Shown water unlock notification");
    }

    public static final class Companion {

        private Companion() {
        }

        public final void enqueue(Context context) {
            // JobIntentService expects one job id per service class, so every enqueue reuses
            // 181018.
            JobIntentService.enqueueWork(context, AutoWaterUnlockNotificationService.class, 181018, new Intent(context, AutoWaterUnlockNotificationService.class));
        }

    }

    /**
     * Callers reach enqueue as AutoWaterUnlockNotificationService.Companion.enqueue(context).
     */
    public static final Companion Companion = new Companion();
}
