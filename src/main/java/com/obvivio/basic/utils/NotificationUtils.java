/*
 * Runs the app's notification-side actions: it builds click intents, logs water from a reminder,
 * posts grouped notifications with a summary, shows stored popup cards and answers team invites.
 * Grouped notifications share the group key "HmeNotificationGroup" and summary id 463. On the
 * newer path, showGroupedNotification builds the child, gives it a dismiss broadcast if it has
 * none, and posts a separate summary before the child. Water logging first resets the shared
 * calendar singleton when the day has changed, then sends tracking events, and writes the entry
 * only while the day's total stays within the configured percentage cap.
 */
package com.obvivio.basic.utils;

import android.utils.SdkVersionKt;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import cards.CardNotificationAction;

import app.trigger.TriggerManager;

import com.obvivio.base.AppLogger;
import com.obvivio.base.singleton.Singletons.CalendarSingleton;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.DeepLinkUtils;
import com.obvivio.base.utils.ApiErrorUtils;
import com.obvivio.base.utils.NotificationUtils2;
import com.obvivio.base.utils.ViewUtils2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.helpers.ActionDialog;
import com.obvivio.basic.models.CardNotification;
import com.obvivio.basic.persistence.HmePref;
import com.obvivio.basic.persistence.PopupCardPreferences;
import com.obvivio.basic.persistence.UserActivityPreference;
import com.obvivio.basic.receiver.NotificationRemoved;
import com.obvivio.basic.rest.MyTeamApi;
import com.obvivio.basic.rest.models.TeamInvitationResponseData;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Response;
import com.obvivio.basic.R;

public class NotificationUtils extends NotificationUtils2 {
    /**
     * Builds an implicit intent with the custom click action. The caller's bundle is changed in
     * place: "action" and "notification_id" are written into it before it is nested under the
     * "bundle" extra.
     */
    public static Intent getSpecialNotificationIntent(String action, Bundle dataBundle, int notificationId) {
        Intent notificationIntent;
        notificationIntent = new Intent("com.obvivio.notification.ACTION_CLICK");
        dataBundle.putString("action", action);
        dataBundle.putInt("notification_id", notificationId);
        notificationIntent.putExtra("bundle", dataBundle);
        return notificationIntent;
    }

    /**
     * Passes a quantity of zero and marks the source as a reminder rather than the web.
     */
    public static void addWaterCount(Context context, boolean showMessage) {
        addWaterCount(context, 0, showMessage, false);
    }

    public static void addWaterCount(Context context, int quantity, boolean showMessage, boolean comingFromWeb) {
        Calendar stackCalendar = DateUtils2.getCalendar();
        Calendar calendar = CalendarSingleton.INSTANCE.getCalendar();

        // stackCalendar is a fresh calendar and the singleton holds a shared one; if they fall on
        // different days, the singleton is reset before logging.
        if (!DateUtils2.areSameDays(stackCalendar, calendar)) {
            CalendarSingleton.INSTANCE.reset();
        }
        CleverTapUtils2.sendEventWithExtra("water_track_new", "user_actions", "add");
        // These shared static source fields keep whichever value was assigned last until the next
        // call sets them again.
        if (comingFromWeb) {
            AnalyticsConstantsV2.SOURCE_TRACK_ALL = "water_tag";
            AnalyticsConstantsV2.SOURCE_WATER_TRACK = "water_tag";
        } else {
            AnalyticsConstantsV2.SOURCE_TRACK_ALL = "reminder";
            AnalyticsConstantsV2.SOURCE_WATER_TRACK = "reminder";
        }
        CleverTapUtils.sendTrackAllEventOnTracking(stackCalendar, "water");
        CleverTapUtils.sendEventOnWaterTrack();

        int idealWaterGoal = WaterLogUtils.getUserWaterGoal(stackCalendar.getTime());
        int waterLogged = WaterLogUtils.getWaterLogged(stackCalendar);
        // Adds the new glasses to the amount already logged for today. The per-glass size comes
        // from a resource, so the running total stays in the same unit as the stored log.
        waterLogged = waterLogged + context.getResources().getInteger(R.integer.waterPerGlass) * quantity;

        // Example: 10 glasses logged against a goal of 8 gives 125, so the entry is written only
        // if maxWaterPercentage is at least 125. With a goal of zero glasses the float division
        // yields Infinity or NaN, and either fails the check below, so nothing is written.
        float percentage = (WaterLogUtils.getWaterLogInGlassMetric(waterLogged) / (float) WaterLogUtils.getWaterLogInGlassMetric(idealWaterGoal)) * 100;
        float maxLimit = context.getResources().getInteger(R.integer.maxWaterPercentage);
        // Above the cap the call does nothing at all: no entry, no counter increment, no trigger
        // and no toast. The analytics events above have already been sent by then.
        if (percentage <= maxLimit) {
            WaterLogUtils.createOrUpdateWaterEntry(waterLogged, stackCalendar, ObvivioApp.getInstance().getContentResolver(), false);
            UserActivityPreference.Companion.getInstance().incrementWaterLogCount();
            TriggerManager triggerManager = new TriggerManager();
            triggerManager.attemptTrigger("water_track");
            if (showMessage) {
                // The quantity is passed twice: once to pick the plural form and once as the
                // format argument.
                ToastUtils.showMessage(context.getResources().getQuantityString(R.plurals.waterGlassesAdded, quantity, quantity));
            }
        }
    }

    public static void checkAndRemoveSummaryNotification(Context context, int groupId) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        removeNotificationAndSummaryIfNecessary(notificationManagerCompat, groupId, false);
    }

    /**
     * Builds the group summary that stands in for the given child notification. It reuses the
     * child's large icon and content intent, so tapping the summary acts like tapping the child.
     */
    private static NotificationCompat.Builder getSummaryNotificationBuilder(Context context, CharSequence contentTitleSummary,
            Notification underlyingNotification, String addCampChannelId) {
        Bitmap largeIconBitmap = null;
        if (underlyingNotification.getLargeIcon() != null) {
            BitmapDrawable bd = null;
            try {
                // loadDrawable may return a drawable that is not a BitmapDrawable; the cast
                // exception is caught and logged, and the summary is then built without a large
                // icon.
                bd = (BitmapDrawable) underlyingNotification.getLargeIcon().loadDrawable(context);
            } catch (Exception e) {
                AppLogger.logStackTrace(e);
            }
            if (bd != null) {
                largeIconBitmap = bd.getBitmap();
            }
        }

        // Broadcast sent when the summary notification is dismissed
        Intent deleteIntent = new Intent(context, NotificationRemoved.class);
        deleteIntent.setAction("com.obvivio.ACTION_GENERAL_NOTIFICATION_DISMISSED");
        // 463 matches the id the summary is posted under in showGroupedNotification, so the
        // dismiss receiver gets the summary's own id.
        deleteIntent.putExtra("notification_id", 463);
        PendingIntent deleteSummaryNotifIntent = PendingIntent.getBroadcast(context, ViewUtils2.generateId(), deleteIntent, DeepLinkUtils.getImmutableOneShotPendingIntentFlag());

        int smallIconResource = getNotificationSmallIcon(context);
        NotificationCompat.Builder summaryNotifBuilder = new NotificationCompat.Builder(context, addCampChannelId)
                .setSmallIcon(smallIconResource)
                .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY)
                .setColor(ContextCompat.getColor(context, R.color.notificationColor))
                .setContentTitle(contentTitleSummary)
                .setAutoCancel(true)
                .setDeleteIntent(deleteSummaryNotifIntent)
                .setContentIntent(underlyingNotification.contentIntent)
                .setGroupSummary(true)
                .setGroup("HmeNotificationGroup");

        int sdkVersion = Build.VERSION.SDK_INT;
        // Applies only to API 24 and 25 and only to the reminder channel. Channels do not exist
        // before API 26, so the sound has to be set on the builder itself.
        if ((sdkVersion == Build.VERSION_CODES.N || sdkVersion == Build.VERSION_CODES.N_MR1)
                && addCampChannelId.equals("reminder_channel")) {
            // On Nougat the reminder sound is set on the summary explicitly
            Uri soundUri = AppUtils.getReminderNotificationSoundUri();
            summaryNotifBuilder.setSound(soundUri);
        }

        if (largeIconBitmap != null) {
            summaryNotifBuilder.setLargeIcon(largeIconBitmap);
        }

        return summaryNotifBuilder;
    }

    public static void showGroupedNotification(Context context, NotificationManagerCompat notificationManager, int notificationId,
            String addCampChannelId, NotificationCompat.Builder localBuilder, CharSequence contentTitleSummary) {
        // Below Nougat no separate summary is posted; the child marks itself as the group summary
        // so it still carries the group's alert.
        boolean isAtLeastNougat = SdkVersionKt.isAtLeastNougat();
        localBuilder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY);
        if (!isAtLeastNougat) {
            //Legacy devices summary notification use a notification with flag; setGroupSummary(true)
            localBuilder.setGroupSummary(true);
        }
        Notification underlyingNotification = localBuilder.setGroup("HmeNotificationGroup")
                .build();

        // Setting deleteIntent where none is set
        if (underlyingNotification.deleteIntent == null) {
            Intent deleteIntent = new Intent(context, NotificationRemoved.class);
            deleteIntent.setAction("com.obvivio.ACTION_GENERAL_NOTIFICATION_DISMISSED");
            deleteIntent.putExtra("notification_id", notificationId);
            underlyingNotification.deleteIntent = PendingIntent.getBroadcast(context, ViewUtils2.generateId(), deleteIntent,
                    DeepLinkUtils.getImmutableOneShotPendingIntentFlag());
        }

        // The summary is posted under the fixed id 463 before the child. Each grouped post
        // replaces the same summary, so its icon and content intent follow the latest child.
        if (isAtLeastNougat) {
            //Show summary notification
            NotificationCompat.Builder summaryBuilder = getSummaryNotificationBuilder(context, contentTitleSummary, underlyingNotification, addCampChannelId);
            Notification summaryWrapperNotification = summaryBuilder.build();
            notificationManager.notify(463, summaryWrapperNotification);

            //Add the counting NotificationCounts
            HmePref.Companion.getInstance().addNotificationCount(notificationId);
        }

        //Show the notification itself
        notificationManager.notify(notificationId, underlyingNotification);
    }

    /**
     * Returns true only when a stored, unexpired card was handed to the dialog. A null argument,
     * missing card content or any exception while parsing or showing yields false.
     */
    public static boolean showDialogCards(Activity activity, ActionDialog actionDialog, PopupCardPreferences card) {
        if (activity == null || actionDialog == null || card == null) return false;

        boolean showed = false;
        String cardJson = card.getLastCardContent();
        if (cardJson == null) return false;

        try {
            String cardId = card.getLastCardId();
            CardNotification cardNotification = new CardNotification(cardJson);
            cardNotification.setPreferenceKey(cardId);
            cardNotification.setCard(card);
            CardNotificationAction cna = new CardNotificationAction(activity, cardNotification);

            long expTs = cardNotification.getElapseTime();
            // An expiry of 0 or below means the card never expires. A positive timestamp that is
            // already past removes the card, and no dialog is shown.
            if (expTs > 0 && System.currentTimeMillis() > expTs) {
                card.removeCard(cardId);
            } else {
                actionDialog.setContent(cna);
                actionDialog.showContent();
                showed = true;
            }
            // Runs whether the card was shown or expired, clearing notification 23471. If the code
            // before it throws, it is skipped.
            NotificationUtils2.removeNotificationAndSummaryIfNecessary(NotificationManagerCompat.from(activity), 23471);
        } catch (Exception e) {
            CrashReporter.logException(e);
            return false;
        }

        return showed;
    }

    public static void acceptDeclineTeamInvite(int id, String action) {
        Call<TeamInvitationResponseData> caller = MyTeamApi.getInstance().respondInvitation(id, action);
        // Only successful responses with a body are acted on. An "accept" or "decline" action,
        // compared case-insensitively, gets its own toast and analytics event; any other action is
        // ignored silently.
        new NetworkMiddleWare<TeamInvitationResponseData>() {
            @Override public void onResponse(Call<TeamInvitationResponseData> call, Response<TeamInvitationResponseData> response) {
                if (!response.isSuccessful()) {
                    ApiErrorUtils.showResponseErrorToast(response);
                    return;
                }
                TeamInvitationResponseData data = response.body();
                if (data != null) {
                    if (data.getAction().equalsIgnoreCase("accept")) {
                        ObvivioUtils.showToast(R.string.teamInviteAccepted);
                        CleverTapUtils2.sendEventWithExtra("corporate_teams",
                                "user_action",
                                "accept_invite"
                        );
                    } else if (data.getAction().equalsIgnoreCase("decline")) {
                        ObvivioUtils.showToast(R.string.teamInviteDeclined);
                        CleverTapUtils2.sendEventWithExtra("corporate_teams",
                                "user_action",
                                "decline_invite"
                        );
                    }
                }
            }
        }.getResponse(caller);
    }
}
