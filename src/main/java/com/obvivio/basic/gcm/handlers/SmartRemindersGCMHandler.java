/*
 * Posts a food reminder notification for a push whose type is "NutritionTrackActivity". handle
 * parses the data JSON, builds the notification through a deferred Observable, and shows it in the
 * observer. While building, isFoodAlreadyLogged checks each button's action. For a qualifying
 * button it stores foodId and mealType in the fields, plus a requestCode when the meal is one of
 * five known meals. showReminderNotification later reads those fields to fill the tap intent. A
 * builder is only returned when at least one button in this push qualified, so the fields are set
 * whenever a notification is shown.
 */
package com.obvivio.basic.gcm.handlers;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.obvivio.base.rx.ApiResult;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.base.utils.BaseIntentUtils;
import com.obvivio.base.utils.BaseNotificationUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.DrawableRes2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.activities.NutritionTrackActivity;
import com.obvivio.basic.database.FoodNameDatabaseHelper;
import com.obvivio.basic.gcm.abstract_gcm_handler.AbstractNotificationGCMHandler;
import com.obvivio.basic.gcm.abstract_gcm_handler.GCMHandler;
import com.obvivio.basic.models.FoodItem;
import com.obvivio.basic.models.NotificationButton;
import com.obvivio.basic.models.SmartReminderNotification;
import com.obvivio.basic.receiver.NotificationRemoved;
import com.obvivio.basic.reminder.data.persistance.ReminderPersistence;
import com.obvivio.basic.reminder.helper.ReminderHelper;
import com.obvivio.basic.rx.NullableObserverAdapter;
import com.obvivio.basic.rx.RxSchedulers;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.FoodLogUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.IntentUtils;
import com.obvivio.basic.utils.NotificationUtils;
import com.obvivio.basic.utils.UIUtils;
import com.obvivio.food_track.log.FoodLoggingSource;
import com.obvivio.mealtype.MealTypeInterface;
import com.obvivio.mealtype.MealTypeInterface.MealType;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.Calendar;
import java.util.List;

public class SmartRemindersGCMHandler implements GCMHandler {

    /**
     * These fields hold the last qualifying button's values and stay on the instance between
     * pushes. The values -1 and null mean nothing has qualified yet.
     */
    public int requestCode = -1;
    public MealType mealType = null;
    public long foodId = -1L;

    @Override
    public String getType() {
        return "NutritionTrackActivity";
    }

    @Override
    public void handle(Context context, Bundle bundle) {

        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        String data = bundle.getString("data", null);
        if (data == null) {
            return;
        }

        try {
            SmartReminderNotification notification = new SmartReminderNotification(data);
            // defer postpones the bitmap loading and database lookups in buildReminderNotification
            // until the composed stream is subscribed, on whatever schedulers RxSchedulers
            // supplies.
            Observable.defer(() -> createNotificationObservable(context, notification))
                    .compose(RxSchedulers.observableSchedulers())
                    .subscribe(new NullableObserverAdapter<NotificationCompat.Builder>() {
                        @Override
                        public void onNullableNext(@Nullable NotificationCompat.Builder notificationBuilder) {
                            // A null builder means the push had no buttons or no button qualified,
                            // so nothing is posted.
                            if(notificationBuilder == null){
                                return;
                            }
                            NotificationManagerCompat localNotificationManager = NotificationManagerCompat.from(context);
                            showReminderNotification(context, localNotificationManager, notificationBuilder, notification);
                        }
                    });
        } catch (Exception e) {
            // Catches anything thrown by the SmartReminderNotification constructor on malformed
            // JSON or while setting up the stream; it is logged and no notification appears.
            CrashReporter.logError(e);
        }
    }

    /**
     * Every button is added as an action whatever the result; the returned flag only says whether
     * this button qualifies the notification. The id 667 in the bundle matches the id used when
     * posting and in the delete intent.
     */
    public final boolean addButtonAction(Context context, NotificationCompat.Builder notificationBuilder, NotificationButton notificationButton) {
        Bundle bundle = new Bundle();
        bundle.putString("message", notificationButton.getMessage());
        bundle.putInt("notification_id", 667);
        bundle.putString("callback_url", notificationButton.getCallbackUrl());
        bundle.putBoolean("is_smart_reminder", true);

        // The button's hashCode is the request code, so buttons with different hash codes get
        // separate PendingIntents.
        PendingIntent nutritionPendingIntent = IntentUtils.getActivityPendingIntent(context, notificationButton.hashCode(), notificationButton.getAction(), bundle);
        // drawableId stays 0 unless both icon and icon type are set, and 0 is also the default
        // passed to the lookup.
        int drawableId = 0;
        String iconName = notificationButton.getIconType();
        String icon = notificationButton.getIcon();
        if (!TextUtils.isEmpty(icon) && !TextUtils.isEmpty(iconName)) {
            drawableId = UIUtils.getDrawable(context, icon, drawableId);
        }
        notificationBuilder.addAction(drawableId, notificationButton.getText(), nutritionPendingIntent);
        return isFoodAlreadyLogged(notificationButton);
    }


    @Nullable
    public NotificationCompat.Builder buildReminderNotification(Context context, SmartReminderNotification notification) {
        boolean shouldNotify = false;
        // Dismissing the notification broadcasts the smart-reminder-dismissed action to
        // NotificationRemoved, carrying id 667.
        Intent intent = new Intent(context, NotificationRemoved.class);
        intent.setAction("com.obvivio.ACTION_FOOD_SMART_REMINDER_DISMISSED");
        intent.putExtra("notification_id", 667);

        int stickyPendingIntentFlag = BaseIntentUtils.getImmutablePendingIntentFlag();
        PendingIntent deleteIntent = PendingIntent.getBroadcast(context, 0, intent, stickyPendingIntentFlag);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "others");
        int notificationIconId = BaseNotificationUtils.getNotificationSmallIcon(context);
        notificationBuilder.setContentTitle(notification.getHeader()).setContentText(notification.getContent()).setSmallIcon(notificationIconId).setAutoCancel(true).setDeleteIntent(deleteIntent).setStyle(new NotificationCompat.BigTextStyle().bigText(notification.getContent()));

        String imageType = notification.getIconType();
        String imageIconName = notification.getIcon();

        // A "drawable" type looks up a named resource, with the default large icon as the
        // fallback. A "url" type downloads the image. Any other type, or a missing icon or type,
        // uses the default large icon. A failed or null download leaves no large icon set.
        if (!TextUtils.isEmpty(imageType) && !TextUtils.isEmpty(imageIconName)) {
            if ("drawable".equals(imageType)) {
                Bitmap b = ObvivioUtils.getBitmap(context, UIUtils.getDrawable(context, notification.getIcon(), DrawableRes2.notification_large_icon));
                if (b != null) {
                    notificationBuilder.setLargeIcon(b);
                }
            } else if ("url".equals(notification.getIconType())) {
                try {
                    Bitmap b = BaseImageLoader.getOriginalSizeBitmap(notification.getIcon());
                    if (b != null) {
                        notificationBuilder.setLargeIcon(b);
                    }
                } catch (Exception e) {
                    CrashReporter.logError(e);
                }
            } else {
                //don't have a proper drawable; using default icon
                setDefaultLargeIcon(context, notificationBuilder);
            }
        } else {
            //don't have a proper drawable; using default icon
            setDefaultLargeIcon(context, notificationBuilder);
        }

        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        notificationBuilder.setVibrate(AbstractNotificationGCMHandler.VIBRATION_PATTERN);

        if (notification.getButtonCount() > 0) {
            try {
                List<NotificationButton> buttonList = notification.getButtonList();
                if (buttonList == null || buttonList.isEmpty()) {
                    return null;
                }

                for (NotificationButton button : buttonList) {
                    // The |= keeps checking and adding every button, and one qualifying button is
                    // enough to post. If several qualify, the fields end up holding the last one's
                    // food and meal.
                    shouldNotify |= addButtonAction(context, notificationBuilder, button);
                }
            } catch (Exception e) {
                CrashReporter.logError(e);
            }
        } else {
            return null;
        }

        if (shouldNotify) {
            return notificationBuilder;
        } else {
            return null;
        }
    }

    /**
     * Reads food_id and meal_type from the action's query string and, when the button qualifies,
     * stores them in the fields. For example "x?food_id=42&meal_type=b" sets foodId to 42 and picks
     * the meal type for "b". It returns false when either value is missing, when the food is
     * unknown, or when the food is already tracked today for that meal.
     */
    public final boolean isFoodAlreadyLogged(NotificationButton button) {
        String action = button.getAction();
        if (TextUtils.isEmpty(action)) {
            return false;
        }

        String[] split = action.split("\\?");
        if (split.length < 2) {
            return false;
        }

        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
        sanitizer.setAllowUnregisteredParamaters(true);
        sanitizer.parseUrl(action);
        List<UrlQuerySanitizer.ParameterValuePair> params = sanitizer.getParameterList();
        long foodId = -1;
        MealType mealType = null;
        for (UrlQuerySanitizer.ParameterValuePair param : params) {
            if ("food_id".equals(param.mParameter)) {
                try {
                    foodId = Long.parseLong(param.mValue);
                } catch (NumberFormatException e) {
                    CrashReporter.logException(e);
                }
            } else if ("meal_type".equals(param.mParameter)) {
                mealType = MealTypeInterface.MealType.getMealTypeFromCharOrNull(param.mValue);
            }
        }

        // The same calendar feeds both the date string for the tracked-food check and the
        // logged-food lookup.
        Calendar calendar = DateUtils2.getCalendar();

        // A non-numeric food_id fails to parse and leaves foodId at -1, so it also ends here with
        // false.
        if (foodId <= -1 || mealType == null) {
            return false;
        }

        // A food id missing from the food-name database yields null, and the button does not
        // qualify.
        FoodItem foodItem = FoodNameDatabaseHelper.getFoodItem(foodId);
        if (foodItem != null) {
            String date = ObvivioUtils.getStorageDateFormat().format(calendar.getTime());
            //already logged
            if (FoodLogUtils.getIdsForTrackedFood(date, mealType.mealTypeChar).contains(foodItem.getFoodId())) {
                return false;
            }
            try {
                // The fields and request code are updated only when a logged-food record is found.
                // If the database cannot be opened, the error is logged and the button does not
                // qualify.
                if (FoodLogUtils.getAlreadyLoggedFood(foodItem, mealType, calendar, FoodLoggingSource.SEARCH) != null) {
                    this.foodId = foodId;
                    this.mealType = mealType;
                    setRequestCodeForMealType(mealType);
                    return true;
                }
            } catch (SQLiteCantOpenDatabaseException e) {
                CrashReporter.logException(e);
            }
        }

        return false;
    }

    /**
     * Observable.just rejects null in RxJava 2, so the possibly null builder is wrapped in an
     * ApiResult to travel through the stream.
     */
    public final ObservableSource createNotificationObservable(Context context, SmartReminderNotification notification) throws Exception {
        return Observable.just(new ApiResult(buildReminderNotification(context, notification)));
    }

    /**
     * Requires a non-null mealType, which holds when the builder came from
     * buildReminderNotification, since only a qualifying button returns one and that button sets
     * the field.
     */
    public void showReminderNotification(Context context, NotificationManagerCompat localNotificationManager, NotificationCompat.Builder notificationBuilder, SmartReminderNotification notification) {

        Intent reminderIntent = NutritionTrackActivity.createIntent(context);
        reminderIntent.putExtra("bundle_source_track_all", "notification");
        reminderIntent.putExtra("bundle_source_food_track", "notification");
        reminderIntent.putExtra("source", "smart_reminder");
        reminderIntent.putExtra("should_log_food", false);
        // foodId is narrowed to int for this extra, so 42L is sent as 42.
        reminderIntent.putExtra("food_id", (int) foodId);
        reminderIntent.putExtra("notification_id", 667);
        reminderIntent.putExtra("is_smart_reminder", true);
        reminderIntent.putExtra("meal_type", mealType.mealTypeChar);

        // The time-based request code keeps each reminder's tap intent separate from earlier ones.
        PendingIntent reminderPendingIntent = BaseIntentUtils.getPendingIntentWithDashboardBaseIntent(context, (int) System.currentTimeMillis(), reminderIntent);

        // For the five mapped meals, the reminder is marked shown before posting and updated
        // through ReminderHelper afterwards, using codes 1001 to 1005. While requestCode is still
        // -1, both steps are skipped.
        if (requestCode > -1) {
            ReminderPersistence.getInstance().saveSmartReminderShown(requestCode);
        }

        try {
            notificationBuilder.setContentIntent(reminderPendingIntent);
            CharSequence title = notification.getHeader();
            NotificationUtils.showGroupedNotification(context, localNotificationManager, 667, "others", notificationBuilder, title);
            CleverTapUtils.sendNotificationSourceAnalytics("backend", title != null ? title.toString() : null);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }

        if (requestCode > -1) {
            ReminderHelper.updateReminder(context, requestCode);
        }
    }

    public final void setDefaultLargeIcon(Context context, NotificationCompat.Builder notificationBuilder) {
        Bitmap b = ObvivioUtils.getBitmap(context, DrawableRes2.notification_large_icon);
        if (b != null) notificationBuilder.setLargeIcon(b);
    }

    /**
     * Maps breakfast, morning snack, lunch, evening snack and dinner to 1001 through 1005 in that
     * order. Any other meal type leaves requestCode at its previous value, which may come from an
     * earlier push.
     */
    public final void setRequestCodeForMealType(MealType mealType) {
        if (mealType == null) {
            return;
        }
        switch (mealType) {
            case BREAKFAST:
                requestCode = 1001;
                break;
            case MORNING_SNACK:
                requestCode = 1002;
                break;
            case LUNCH:
                requestCode = 1003;
                break;
            case EVENING_SNACK:
                requestCode = 1004;
                break;
            case DINNER:
                requestCode = 1005;
                break;
        }
    }
}
