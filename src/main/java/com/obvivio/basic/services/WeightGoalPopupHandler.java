/*
 * Keeps a local copy of the user's weight goals in sync with the server and raises a one-time
 * popup card notification for a stored goal that has just ended. fetchWeightGoals checks sign-in
 * and the daily sync gate, then fetches on the io scheduler, marks the sync done and passes the
 * array to handleWeightGoals. handleWeightGoals inserts unseen goals or updates known rows through
 * the content resolver. For a known goal that qualifies, it builds card JSON with buildPopupJson,
 * saves it in PopupCardPreferences and posts it via showCardNotification. showCardNotification and
 * showNotificationWithImage both post under notification id 23471 on the "others" channel.
 */
package com.obvivio.basic.services;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.RingtoneManager;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obvivio.base.model.WeightGoal;
import com.obvivio.base.persistence.LastSyncPreference;
import com.obvivio.base.utils.ApiErrorUtils;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.DeepLinkUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.base.utils.NotificationUtils2;
import com.obvivio.base.utils.SyncTimeUtils;
import com.obvivio.base.AppLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.database.UserDatabase;
import com.obvivio.basic.models.CardNotification;
import com.obvivio.basic.persistence.PopupCardPreferences;
import com.obvivio.basic.providers.LogProvider;
import com.obvivio.basic.receiver.NotificationRemoved;
import com.obvivio.basic.rest.User;
import com.obvivio.basic.utils.AnalyticsUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.NotificationUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.UIUtils;

import app.base.rx.ErrorAwareObserver;
import app.base.rx.Schedulers;
import app.database.DbUtils;
import app.notify.NotificationBundleHandler;

import com.obvivio.basic.cards.CardNotificationActions;

import java.util.Date;
import java.util.HashMap;
import com.obvivio.basic.R;

public class WeightGoalPopupHandler {
    /**
     * Used by handleWeightGoals to resolve strings when building the popup card; set once in the
     * constructor.
     */
    Context context;
    private final ContentResolver contentResolver;


    public WeightGoalPopupHandler(Context context, ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
        this.context = context;
    }

    /**
     * Fetches the image synchronously, so it must be called off the main thread. A failed or null
     * bitmap leaves the builder's existing style in place, and the notification is still posted.
     * An empty URL skips the fetch entirely.
     */
    private static void showNotificationWithImage(Context context, NotificationManagerCompat notificationManager, NotificationCompat.Builder mBuilder, String imageUrl, CharSequence title, CharSequence summary) {
        // An empty URL posts the plain notification; both branches post the same id and send the
        // same "local" source analytics.
        if (!imageUrl.isEmpty()) {
            try {
                final Bitmap originalSizeBitmap = BaseImageLoader.getOriginalSizeBitmap(imageUrl);
                if (originalSizeBitmap != null) {
                    final NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                    bigPictureStyle.setBigContentTitle(title);
                    bigPictureStyle.setSummaryText(summary);
                    bigPictureStyle.bigPicture(originalSizeBitmap);
                    mBuilder.setStyle(bigPictureStyle);
                }
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
            NotificationUtils.showGroupedNotification(context, notificationManager, 23471, "others", mBuilder, title);
            AnalyticsUtils.sendNotificationSourceAnalytics("local");
        } else {
            NotificationUtils.showGroupedNotification(context, notificationManager, 23471, "others", mBuilder, title);
            AnalyticsUtils.sendNotificationSourceAnalytics("local");
        }

    }

    /**
     * Returns the JSON that CardNotification parses for the goal-ended popup. It reads the profile
     * and today's calorie budget from the database, so it must run off the main thread. The
     * content embeds entity-escaped font markup that colours two rounded calorie figures: the
     * budget for today's date and the profile's kcal-burnt budget. The card carries two buttons: a
     * close action, and one that opens WeightProgressActivity.
     */
    @WorkerThread
    public static String buildPopupJson(Context context, UserDatabase userDatabase) {
        Profile profile = ObvivioApp.getInstance().getProfile();
        JsonObject j = new JsonObject();
        String calorieData = "&lt;font color=&quot;#ef3033&quot;&gt;" + ObvivioUtils.roundedIntValue(ObvivioUtils.getCalorieBudgetFor(userDatabase, profile, DateUtils2.getCalendar().getTime())) + " Cal&lt;/font&gt; and &lt;font color=&quot;#ef3033&quot;&gt;" + ObvivioUtils.roundedIntValue(profile.getBudgetKcalBurnt()) + " Cal&lt;/font&gt;";
        j.addProperty("header", context.getString(R.string.weightGoalEndedHeader, profile.getDisplayName()));
        j.addProperty("content", context.getString(R.string.weightGoalEndedContent, calorieData));
        j.addProperty("action", "DashboardActivity");
        j.addProperty("action_type", "activity");
        j.addProperty("accent", "#7b1fa2");
        j.addProperty("icon", "ic_weight_goal_ended");
        j.addProperty("icon_type", "drawable");

        JsonArray jsonArray = new JsonArray();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("text", context.getString(R.string.closeLabel));
        jsonObject.addProperty("action", "close");
        jsonArray.add(jsonObject);

        jsonObject = new JsonObject();
        jsonObject.addProperty("text", context.getString(R.string.viewProgressLabel));
        jsonObject.addProperty("action", "WeightProgressActivity");
        jsonObject.addProperty("action_type", "activity");
        jsonArray.add(jsonObject);

        j.add("buttons", jsonArray);
        j.addProperty("show_popup", true);
        return j.toString();
    }

    /**
     * Builds and posts a card notification from a parsed CardNotification. jsonData travels in the
     * tap and button intents so the receiving side can rebuild the card. The button count picks
     * the layout. With 0 buttons, or 1–2 with a "drawable" icon type, posting goes through
     * showNotificationWithImage. With 1–2 buttons and any other icon type, the notification posts
     * without buttons or image. Any other count posts nothing.
     */
    public static void showCardNotification(Context context, CardNotification cardModel, String jsonData) {
        CharSequence title = cardModel.getHeader();
        CharSequence summary = cardModel.getContent();
        String imageUrl = cardModel.getImageUrl();

        CardNotificationActions cardNotificationAction = new CardNotificationActions(context, cardModel, 23471);

        HashMap<String, String> pendingIntentExtras = new HashMap<>(1);
        pendingIntentExtras.put("extra_notification_card_model", jsonData);
        pendingIntentExtras.put("is_sub_type_popup", "true");
        PendingIntent pendingIntent = cardNotificationAction.createContentIntent(pendingIntentExtras);

        // The "notification/" analytics request needs both a URL and the card's analytics flag.
        // The dismissal URL below needs only the URL.
        if (cardNotificationAction.getAnalyticsUrl() != null && cardModel.isAnalyticsEnabled()) {
            ObvivioUtils.makeRequest(cardNotificationAction.getAnalyticsUrl() + "notification/");
        }

        int icon = NotificationUtils2.getNotificationSmallIcon(context);
        long when = System.currentTimeMillis();

        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        final String channelId = "others";

        Intent notificationRemovedIntent = new Intent(context, NotificationRemoved.class);
        notificationRemovedIntent.setAction("com.obvivio.ACTION_NEW_NOTIFICATION_DISMISSED");
        notificationRemovedIntent.putExtra("notification_id", 23471);
        if (cardNotificationAction.getAnalyticsUrl() != null) {
            notificationRemovedIntent.putExtra("analytics_url", cardNotificationAction.getAnalyticsUrl() + "notificationDismissed/");
        }
        // Request code 0 with an immutable flag; the dismissal broadcast reaches
        // NotificationRemoved with the shared id 23471.
        PendingIntent pendingIntentDismissed = PendingIntent.getBroadcast(context, 0, notificationRemovedIntent,
                DeepLinkUtils.getImmutablePendingIntentFlag());

        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId);
        mBuilder.setContentTitle(title)
                .setContentText(summary)
                .setSmallIcon(icon)
                .setWhen(when)
                .setColor(ContextCompat.getColor(context, R.color.notificationColor))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(summary))
                .setDeleteIntent(pendingIntentDismissed)
                .setAutoCancel(true);

        PendingIntent positivePendingIntent = cardNotificationAction.createPositiveIntent(pendingIntentExtras);
        PendingIntent negativePendingIntent = cardNotificationAction.createNegativeIntent(pendingIntentExtras);

        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setVibrate(NotificationBundleHandler.DEFAULT_VIBRATE_PATTERN);
        // With no content intent, tapping the notification only auto-cancels it.
        if (pendingIntent != null) {
            mBuilder.setContentIntent(pendingIntent);
        }
        switch (cardModel.getButtonCount()) {
            case 0:
                showNotificationWithImage(context, notificationManager, mBuilder, imageUrl, title, summary);
                break;

            case 1:
                if (cardModel.getIconType().equalsIgnoreCase("drawable")) {
                    mBuilder.addAction(UIUtils.getDrawable(context, cardModel.getPositiveButtonIcon(), R.drawable.defaultActionIcon), cardModel.getPositiveLabel(), positivePendingIntent);
                    showNotificationWithImage(context, notificationManager, mBuilder, imageUrl, title, summary);
                } else {
                    NotificationUtils.showGroupedNotification(context, notificationManager, 23471, channelId, mBuilder, title);
                    AnalyticsUtils.sendNotificationSourceAnalytics("local");
                }
                break;

            case 2:
                if (cardModel.getIconType().equalsIgnoreCase("drawable")) {
                    int drawablePositiveButton = UIUtils.getDrawable(context, cardModel.getPositiveButtonIcon(), R.drawable.defaultActionIcon);
                    int drawableNegativeButton = UIUtils.getDrawable(context, cardModel.getNegativeButtonIcon(), R.drawable.defaultActionIcon);

                    mBuilder.addAction(drawablePositiveButton, cardModel.getPositiveLabel(), positivePendingIntent)
                            .addAction(drawableNegativeButton, cardModel.getNegativeLabel(), negativePendingIntent);
                    showNotificationWithImage(context, notificationManager, mBuilder, imageUrl, title, summary);

                } else {
                    NotificationUtils.showGroupedNotification(context, notificationManager, 23471, channelId, mBuilder, title);
                    AnalyticsUtils.sendNotificationSourceAnalytics("local");
                }
                break;
        }
    }

    /**
     * Runs only for a signed-in user, and only when SyncTimeUtils accepts the stored last
     * weight-goal sync time. Errors are logged and the sync mark is left unchanged.
     */
    public void fetchWeightGoals() {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }
        final LastSyncPreference pref = LastSyncPreference.getInstance();

        if (!SyncTimeUtils.checkCanSyncForToday(pref.getWeightGoalLogSyncLastTs())) {
            return;
        }
        User.getWeightGoalsLog().subscribeOn(Schedulers.io()).subscribe(new ErrorAwareObserver<WeightGoal[]>() {
            @Override
            public void onSuccess(@NonNull WeightGoal[] weightGoals) {
                // The sync is marked before handling, so a failure inside handleWeightGoals still
                // counts as today's sync.
                pref.markWeightGoalLogSynced();
                handleWeightGoals(weightGoals);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                AppLogger.debug("debug-weightlog", "onError: " + ApiErrorUtils.getErrorMessage(e));
            }
        });
    }

    /**
     * Inserts goals that are not stored yet, with popup_shown 0, and refreshes deactivation and
     * active state on known ones. A malformed goal is logged and skipped, and the loop goes on
     * with the remaining goals.
     */
    @SuppressLint("Range")
    @WorkerThread
    public void handleWeightGoals(WeightGoal[] weightGoals) {
        Cursor cursor;
        try {
            for (WeightGoal goal : weightGoals) {
                cursor = null;
                try {

                    // Selection is built from the numeric goal id. Only popup_shown is read back,
                    // and only in the update branch.
                    cursor = contentResolver.query(LogProvider.weightGoalLogsUri, new String[]{"id", "popup_shown"}, "id = " + goal.getId(), null, null);
                    if (!DatabaseUtils2.hasRows(cursor)) {
                        ContentValues values = new ContentValues();
                        values.put("id", goal.getId());
                        Date deactivateTime = goal.getDeactivateTime();
                        // Dates are stored as Date.toString() text; a missing deactivation time is
                        // stored as null.
                        values.put("deactivate_time", deactivateTime != null ? deactivateTime.toString() : null);
                        values.put("is_active", goal.isActive());
                        values.put("popup_shown", 0);
                        values.put("start_date", goal.getStartDate().toString());
                        values.put("end_date", goal.getEndDate().toString());
                        values.put("start_weight", goal.getStartWeight());
                        values.put("target_weight", goal.getTargetWeight());
                        // Rows written from server data get dirtybit "0", in both the insert and
                        // the update branch.
                        values.put("dirtybit", "0");

                        contentResolver.insert(LogProvider.weightGoalLogsUri, values);
                    } else {
                        ContentValues values = new ContentValues();
                        Date deactivateTime = goal.getDeactivateTime();
                        values.put("deactivate_time", deactivateTime != null ? deactivateTime.toString() : null);
                        values.put("is_active", goal.isActive());
                        values.put("dirtybit", "0");

                        // update values
                        contentResolver.update(LogProvider.weightGoalLogsUri, values, "id = ?", new String[]{Long.toString(goal.getId())});

                        // This branch sits in the else of the same hasRows check, so the popup
                        // step runs when the cursor reports rows here.
                        if (DatabaseUtils2.hasRows(cursor)) {
                            if (cursor.moveToFirst()) {

                                //handle Popups
                                Date currDate = new Date(System.currentTimeMillis());
                                // Qualifies only when the goal is inactive, the stored popup_shown
                                // is 0, and the end date is not after now. An end date later than
                                // the current moment skips the popup.
                                if (!goal.isActive() && cursor.getInt(cursor.getColumnIndex("popup_shown")) == 0 && !goal.getEndDate().after(currDate)) {

                                    // Window is 3 × 24 × 3,600,000 = 259,200,000 ms. A goal
                                    // deactivated two days ago gives a gap of 172,800,000 ms, so
                                    // the popup is built. With no deactivation time the
                                    // subtraction starts from 0, so the gap is the whole epoch
                                    // time and the check fails.
                                    if ((currDate.getTime() - (deactivateTime != null ? deactivateTime.getTime() : 0)) < 3 * 24 * 3600000L) {

                                        CardNotification cardModel = null;
                                        String jsonData = null;
                                        // A failure to build or parse the JSON is logged and
                                        // leaves cardModel null, so nothing is saved or shown.
                                        try {
                                            jsonData = buildPopupJson(context, UserDatabase.getDatabase());
                                            cardModel = new CardNotification(jsonData);
                                        } catch (Exception e) {
                                            CrashReporter.logException(e);
                                        }

                                        if (cardModel != null) {
                                            // The card is saved to preferences under the goal id
                                            // before the notification is posted.
                                            PopupCardPreferences.getInstance().addWeightLogCard(jsonData, goal.getId());
                                            showCardNotification(context, cardModel, jsonData);
                                        }
                                    }
                                }

                            }

                        }
                    }
                } catch (Exception e) {
                    // Any failure for one goal is logged and the loop continues; the cursor is
                    // closed in finally on every path.
                    CrashReporter.logException(e);
                } finally {
                    DbUtils.closeCursor(cursor);
                }
            }
        } catch (Exception e) {
            // Catches failures outside the per-goal block, such as a null array.
            CrashReporter.logException(e);

        }
    }

}
