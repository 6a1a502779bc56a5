/*
 * Turns a smart reminder push into a notification that suggests logging a food. handle parses the
 * bundle's "data" string into a SmartReminderNotification, builds the notification inside a
 * deferred stream, then posts it. While buttons are added, isFoodLoggable parses each button's
 * action URL and stores foodId, mealType and mealRequestCode in fields. showNotification later
 * reads those same fields, so it must run after buildNotification on the same instance. The
 * notification is posted only if at least one button passes the loggable check.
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

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.notify.BundleHandler;
import app.notify.NotificationBundleHandler;
import rxutils.BuilderObserver;
import rxutils.RxSchedulers;

import com.obvivio.base.rx.OptionalValue;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.DeepLinkUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.base.utils.NotificationUtils2;
import com.obvivio.basic.activities.NutritionTrackActivity;
import com.obvivio.basic.database.FoodNameDatabaseHelper;
import com.obvivio.basic.models.FoodItem;
import com.obvivio.basic.models.NotificationButton;
import com.obvivio.basic.models.SmartReminderNotification;
import com.obvivio.basic.receiver.NotificationRemoved;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.FoodLogUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.IntentUtils;
import com.obvivio.basic.utils.NotificationUtils;
import com.obvivio.basic.utils.UIUtils;
import com.obvivio.food_track.log.FoodLoggingSource;
import com.obvivio.mealtype.MealTypeInterface;
import com.obvivio.basic.ObvivioApp;

import session.AppSession;
import reminders.ReminderScheduler;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.Calendar;
import java.util.List;
import com.obvivio.basic.R;

public class NutritionTrackReminderHandler implements BundleHandler {

    /**
     * Stays -1 until a button action names one of the five mapped meal types. While it is -1,
     * showNotification neither marks a meal as notified nor reschedules a reminder.
     */
    private int mealRequestCode = -1;
    private MealTypeInterface.MealType mealType = null;
    /**
     * Holds the last food id parsed from a button action and is used by the tap intent. When
     * several buttons carry food ids, the last one parsed wins, and a value that fails to parse
     * first sets it to -1.
     */
    private long foodId = -1;

    /**
     * One id is shared by the notify call, the dismiss broadcast and every button's bundle, so all
     * of them refer to the same notification.
     */
    private final static int NOTIFICATION_ID = 667;

    @Override
    public String getName() {
        return "NutritionTrackActivity";
    }

    @Override
    public void handle(final Context context, Bundle bundle) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        String data = bundle.getString("data", null);

        if (data == null) {
            return;
        }

        try {
            final SmartReminderNotification smartReminderNotification = new SmartReminderNotification(data);
            // defer delays the build until subscription, so buildNotification runs on whatever
            // scheduler the ioToMainTransformer subscribes on rather than on the calling thread.
            Observable.defer(() -> buildReminderObservable(context, smartReminderNotification))
                    .compose(RxSchedulers.ioToMainTransformer())
                    .subscribe(new BuilderObserver<NotificationCompat.Builder>() {
                        @Override
                        public void onValue(@Nullable NotificationCompat.Builder builder) {
                            // buildNotification returns null when no button qualifies. That null
                            // arrives here, and nothing is posted.
                            if (builder == null) {
                                return;
                            }
                            NotificationManagerCompat compatNotification = NotificationManagerCompat.from(context);
                            showNotification(context, compatNotification, builder, smartReminderNotification);
                        }
                    });
        } catch (Exception e) {
            // This catch only covers parsing and subscribing; failures raised later inside the
            // asynchronous stream do not reach it.
            CrashReporter.logError(e);
        }
    }

    @Nullable
    public NotificationCompat.Builder buildNotification(Context context, SmartReminderNotification smartReminderNotification) {

        Intent notificationRemovedIntent = new Intent(context, NotificationRemoved.class);
        notificationRemovedIntent.setAction("com.obvivio.ACTION_FOOD_SMART_REMINDER_DISMISSED");
        notificationRemovedIntent.putExtra("notification_id", NOTIFICATION_ID);

        // The request code is fixed at 0, and the dismiss intent carries the shared notification
        // id to the NotificationRemoved receiver.
        PendingIntent onDismissIntent = PendingIntent.getBroadcast(context,
                0, notificationRemovedIntent, DeepLinkUtils.getImmutablePendingIntentFlag());

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "others");

        int smallIcon = NotificationUtils2.getNotificationSmallIcon(context);
        builder.setContentTitle(smartReminderNotification.getHeader())
                .setContentText(smartReminderNotification.getContent())
                .setSmallIcon(smallIcon)
                .setAutoCancel(true)
                .setDeleteIntent(onDismissIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(smartReminderNotification.getContent()));

        String iconType = smartReminderNotification.getIconType();
        String icon = smartReminderNotification.getIcon();
        // A "drawable" type resolves the icon name to a resource id through UIUtils, with the
        // default large icon passed as the fallback argument. A "url" type loads the image and
        // leaves no large icon if that fails. Any other type, or a missing type or icon, uses the
        // default.
        if (!TextUtils.isEmpty(iconType) && !TextUtils.isEmpty(icon)) {
            if ("drawable".equals(iconType)) {
                @DrawableRes int drawableId = UIUtils.getDrawable(context, smartReminderNotification.getIcon(), R.drawable.defaultLargeIcon);
                Bitmap largeIcon = ObvivioUtils.getBitmap(context, drawableId);
                if (largeIcon != null)
                    builder.setLargeIcon(largeIcon);
            } else if ("url".equals(smartReminderNotification.getIconType())) {
                try {
                    // The bitmap is returned directly, so the load runs on the building thread. A
                    // failure is only logged, and the notification goes on without a large icon.
                    Bitmap bitmap = BaseImageLoader.getOriginalSizeBitmap(smartReminderNotification.getIcon());
                    if (bitmap != null)
                        builder.setLargeIcon(bitmap);
                } catch (Exception e) {
                    CrashReporter.logError(e);
                }
            } else {
                setDefaultLargeIcon(context, builder);
            }
        } else {
            setDefaultLargeIcon(context, builder);
        }

        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setVibrate(NotificationBundleHandler.DEFAULT_VIBRATE_PATTERN);

        // Results are combined with the non-short-circuit |, so addButton still runs for every
        // button after one has qualified. For example, results false, true, false give true and
        // add three actions.
        boolean hasLoggableFood = false;
        if (smartReminderNotification.getButtonCount() > 0) {
            try {
                List<NotificationButton> smartReminderButtons = smartReminderNotification.getButtonList();
                if (smartReminderButtons != null && !smartReminderButtons.isEmpty()) {
                    for (NotificationButton notificationButton : smartReminderButtons) {
                        hasLoggableFood = hasLoggableFood | addButton(context, builder, notificationButton);
                    }
                }
            } catch (Exception e) {
                // An exception while reading the buttons is logged and leaves hasLoggableFood as
                // it stood, so buttons added before the failure still count.
                CrashReporter.logError(e);
            }
        }

        // The reminder is shown only when at least one button qualifies
        if (!hasLoggableFood) {
            return null;
        }

        return builder;
    }

    /**
     * Attaches the tap intent, posts the notification and reports the source to analytics. When a
     * mapped meal type was parsed, it also marks that meal as notified and reschedules its
     * reminder. It relies on the fields set during buildNotification.
     */
    public void showNotification(Context context, NotificationManagerCompat compatNotification,
                                 NotificationCompat.Builder builder,
                                 SmartReminderNotification reminderNotification) {
        // Default tap action opens the nutrition tracker
        Intent notificationIntent = NutritionTrackActivity.createIntent(context);
        notificationIntent.putExtra("bundle_source_track_all", "notification");
        notificationIntent.putExtra("bundle_source_food_track", "notification");
        notificationIntent.putExtra("source", "smart_reminder");
        notificationIntent.putExtra("should_log_food", false);
        // foodId is a long narrowed to int for the extra; -1 passes through unchanged when no food
        // id was parsed.
        notificationIntent.putExtra("food_id", (int) foodId);
        notificationIntent.putExtra("notification_id", NOTIFICATION_ID);
        notificationIntent.putExtra("is_smart_reminder", true);
        notificationIntent.putExtra("meal_type", mealType.mealTypeChar);

        // The current time in milliseconds, cast to int, is used as the request code so each
        // posted reminder gets its own content PendingIntent.
        int requestCode = (int) System.currentTimeMillis();
        PendingIntent pendingContentIntent = DeepLinkUtils.getPendingIntentWithDashboardBaseIntent(context, requestCode, notificationIntent);

        if (mealRequestCode > -1) {
            AppSession.getInstance().markMealNotified(mealRequestCode);
        }

        // The header also serves as the notification tag; a null header is passed to analytics as
        // null rather than as text.
        CharSequence tag = "";
        try {
            builder.setContentIntent(pendingContentIntent);
            tag = reminderNotification.getHeader();
            NotificationUtils.showGroupedNotification(context, compatNotification, NOTIFICATION_ID, "others", builder, tag);
            CleverTapUtils.sendNotificationSourceAnalytics("backend",
                    tag != null ? tag.toString() : null);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }

        // Rescheduling runs even if posting threw, because the catch above only logs the error.
        if (mealRequestCode > -1) {
            ReminderScheduler.rescheduleReminder(context, mealRequestCode);
        }
    }

    /**
     * Adds one action button whose PendingIntent opens the button's action with a bundle holding
     * its message, its callback URL, the shared notification id and the smart reminder flag.
     * Returns whether that action points to a loggable food.
     */
    private boolean addButton(Context context, NotificationCompat.Builder builder, NotificationButton notificationButton) {
        Bundle bundleRef = new Bundle();
        bundleRef.putString("message", notificationButton.getMessage());
        bundleRef.putInt("notification_id", NOTIFICATION_ID);
        bundleRef.putString("callback_url", notificationButton.getCallbackUrl());
        bundleRef.putBoolean("is_smart_reminder", true);
        // The button's hashCode is the request code, so buttons with different hash codes get
        // separate PendingIntents.
        PendingIntent pendingIntent = IntentUtils.getActivityPendingIntent(context, notificationButton.hashCode(), notificationButton.getAction(), bundleRef);

        @DrawableRes int drawableRes = 0;
        String type = notificationButton.getIconType();
        String icon = notificationButton.getIcon();
        // Without both an icon name and an icon type, the action gets icon 0; the type's value is
        // checked for emptiness only.
        if (!TextUtils.isEmpty(icon) && !TextUtils.isEmpty(type)) {
            drawableRes = UIUtils.getDrawable(context, icon, 0);
        }
        builder.addAction(drawableRes, notificationButton.getText(), pendingIntent);
        return isFoodLoggable(notificationButton);
    }

    /**
     * Returns true only when all of these hold. The action URL has a query with a parseable
     * food_id and a known meal_type, and the food exists in the food name database. The food is
     * not already tracked today for that meal, and getAlreadyLoggedFood returns a non-null result
     * for it.
     */
    private boolean isFoodLoggable(NotificationButton notificationButton) {
        String action = notificationButton.getAction();
        if (TextUtils.isEmpty(action))
            return false;
        String[] split = action.split("\\?");
        // An action with no "?" splits into one part and is rejected before any query parsing.
        if (split.length < 2)
            return false;
        UrlQuerySanitizer urlQuerySanitizer = new UrlQuerySanitizer();
        // Unregistered parameters must be allowed; otherwise the sanitizer would drop food_id and
        // meal_type, since no parameters are registered.
        urlQuerySanitizer.setAllowUnregisteredParamaters(true);
        urlQuerySanitizer.parseUrl(action);
        List<UrlQuerySanitizer.ParameterValuePair> parameters = urlQuerySanitizer.getParameterList();
        long food_id = -1;
        MealTypeInterface.MealType meal_type = null;

        for (UrlQuerySanitizer.ParameterValuePair parameterValuePair : parameters) {
            if ("food_id".equals(parameterValuePair.mParameter)) {
                try {
                    // A non-numeric value is logged and leaves food_id at its earlier value, and
                    // the finally block copies it to the field either way. For example, "12" sets
                    // both to 12, while "abc" as the first food_id sets both to -1.
                    food_id = Long.parseLong(parameterValuePair.mValue);
                } catch (NumberFormatException e) {
                    CrashReporter.logException(e);
                } finally {
                    foodId = food_id;
                }
            } else if ("meal_type".equals(parameterValuePair.mParameter)) {
                meal_type = MealTypeInterface.MealType.getMealTypeFromCharOrNull(parameterValuePair.mValue);
                // The meal type is stored before validation, but an unknown char leaves the field
                // as it was.
                if (meal_type != null) {
                    mealType = meal_type;
                    setRequestCodeForMealType(meal_type);
                }
            }
        }

        // This calendar, set to the current moment, supplies both today's storage date string and
        // the time passed to the logged-food lookup.
        Calendar cal = DateUtils2.getCalendar();
        // Both parameters are required; a food_id of 0 still passes this test.
        if (food_id <= -1 || meal_type == null) {
            return false;
        }

        FoodItem foodItem = FoodNameDatabaseHelper.findFoodItemByFoodId(food_id);

        if (foodItem == null) {
            return false;
        }

        if (FoodLogUtils.getIdsForTrackedFood(ObvivioUtils.getStorageDateFormat().format(cal.getTime()), meal_type.mealTypeChar)
                .contains(foodItem.getFoodId())) {
            return false;
        }

        try {
            return FoodLogUtils.getAlreadyLoggedFood(foodItem, meal_type, cal, FoodLoggingSource.SEARCH) != null;
        } catch (SQLiteCantOpenDatabaseException e) {
            CrashReporter.logException(e);
        }
        return false;
    }

    private ObservableSource<OptionalValue<NotificationCompat.Builder>> buildReminderObservable(Context context, SmartReminderNotification smartReminderNotification) throws Exception {
        // buildNotification may return null, which RxJava 2 does not allow as an emitted item, so
        // the result is wrapped in OptionalValue.
        return Observable.just(new OptionalValue<>(buildNotification(context, smartReminderNotification)));
    }

    private void setDefaultLargeIcon(Context context, NotificationCompat.Builder builder) {
        Bitmap largeIcon = ObvivioUtils.getBitmap(context, R.drawable.defaultLargeIcon);
        if (largeIcon != null)
            builder.setLargeIcon(largeIcon);
    }

    /**
     * Maps the five listed meal types, in order, to request codes 1001 through 1005. Any other
     * meal type leaves mealRequestCode unchanged, so it may stay -1 or keep the code from an
     * earlier button.
     */
    private void setRequestCodeForMealType(MealTypeInterface.MealType mealType) {
        switch (mealType) {
            case BREAKFAST:
                mealRequestCode = 1001;
                break;
            case MORNING_SNACK:
                mealRequestCode = 1002;
                break;
            case LUNCH:
                mealRequestCode = 1003;
                break;
            case EVENING_SNACK:
                mealRequestCode = 1004;
                break;
            case DINNER:
                mealRequestCode = 1005;
                break;
        }
    }
}
