/*
 * Turns scheduled reminder intents into notifications for food, workout, steps, weight and water,
 * and re-arms repeating reminders. enqueue packs a message, a notification id and a repeat
 * interval into an intent. onHandleIntent reads them back, asks shouldSkip whether the stored
 * reminder settings enable that id, calls showNotification, and then schedules the next run
 * through NotificationHelper when the interval is positive. showNotification applies further gates
 * (disabled id, mute, feature flags, already logged today, water time window), builds the
 * notification that matches the id, shows it, reports a "rem_sent" event and syncs reminders. The
 * reminder JSON from ReminderJsonImporter is the shared state read by both shouldSkip and
 * isWithinWaterWindow.
 */
package com.obvivio.basic.reminder.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obvivio.base.AppLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.activities.DashboardActivity;
import com.obvivio.basic.activities.WaterReminderTrackActivity;
import com.obvivio.basic.activities.WeightProgressActivity;
import com.obvivio.basic.feature.FeatureFlags;
import com.obvivio.basic.helpers.AppUtils2;
import com.obvivio.basic.helpers.BaseIntentService;
import com.obvivio.basic.json.GsonHelper;
import com.obvivio.basic.models.FoodReminder;
import com.obvivio.basic.models.WalkReminder;
import com.obvivio.basic.models.WaterReminder;
import com.obvivio.basic.models.WeightReminder;
import com.obvivio.basic.models.WorkoutReminder;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.reminder.data.model.ReminderConfig;
import com.obvivio.basic.reminder.data.model.ReminderEventData;
import com.obvivio.basic.reminder.data.model.ReminderMessage;
import com.obvivio.basic.reminder.data.model.ReminderOption;
import com.obvivio.basic.reminder.data.model.ReminderSettings;
import com.obvivio.basic.reminder.data.pref.ReminderJsonImporter;
import com.obvivio.basic.reminder.helper.NotificationHelper;
import com.obvivio.basic.reminder.helper.ReminderSync;
import com.obvivio.basic.utils.CalendarUtils;
import com.obvivio.basic.utils.CrittericismUtils;
import com.obvivio.basic.utils.FoodLogUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.MealTypeInterface;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.ReminderUtils;
import com.obvivio.basic.utils.WaterLogUtils;
import com.obvivio.basic.utils.WeightLogUtils;

import java.util.Calendar;

/**
 * Stateless worker: each queued intent is handled on its own, and every piece of state it reads
 * comes from singletons such as ReminderJsonImporter, FeatureFlags and ObvivioApp.
 */
public class ReminderNotificationService extends BaseIntentService {

    /**
     * Extra keys written by enqueue and read by onHandleIntent; both sides must use the same keys,
     * or the message arrives null (handled as empty, so nothing happens) or the id defaults to 0,
     * which shouldSkip rejects.
     */
    private static final String NOTIFICATION_ID_KEY = "notification_id";
    private static final String MESSAGE_KEY = "message";
    private static final String INTERVAL_KEY = "interval";

    /**
     * Notification ids, grouped by thousands per category; the same value picks the settings
     * option in shouldSkip, the layout in showNotification, the category in getCategory, and is
     * the id the notification is posted under. An id matching no case is skipped by shouldSkip, so
     * pending reminders that still carry an old value would stop showing.
     */
    private static final int NOTIFICATION_ID_FOOD_24_HOURS = 1000;
    private static final int NOTIFICATION_ID_FOOD_BREAKFAST = 1001;
    private static final int NOTIFICATION_ID_FOOD_MORNING_SNACK = 1002;
    private static final int NOTIFICATION_ID_FOOD_LUNCH = 1003;
    private static final int NOTIFICATION_ID_FOOD_EVENING_SNACK = 1004;
    private static final int NOTIFICATION_ID_FOOD_DINNER = 1005;
    private static final int NOTIFICATION_ID_WORKOUT = 2000;
    private static final int NOTIFICATION_ID_STEP = 3000;
    private static final int NOTIFICATION_ID_WEIGHT_WEEKLY = 4001;
    private static final int NOTIFICATION_ID_WEIGHT_EVERY_30_DAYS = 4002;
    /**
     * The three water ids match different settings: 5000 the remind-once flag, 5001 water option 0
     * and 5002 water option 1 in shouldSkip.
     */
    private static final int NOTIFICATION_ID_WATER_24_HOURS_REMIND_ONCE = 5000;
    private static final int NOTIFICATION_ID_WATER_24_HOURS_COUNT_WATER = 5001;
    private static final int NOTIFICATION_ID_WATER_24_HOURS_SPECIFIC_TIME = 5002;

    /**
     * Entry point for scheduling code: message is the notification body, notificationId must be
     * one of the constants above, and interval is the repeat period in milliseconds, where zero or
     * a negative value means show once with no reschedule.
     */
    public static void enqueue(Context context, String message, int notificationId, long interval) {
        Intent notificationIntent = new Intent(context, ReminderNotificationService.class);
        notificationIntent.putExtra(MESSAGE_KEY, message);
        notificationIntent.putExtra(NOTIFICATION_ID_KEY, notificationId);
        notificationIntent.putExtra(INTERVAL_KEY, interval);
        // The job id is the same fixed value for every call, so all reminders are queued as work
        // for this one service under one job id.
        enqueueWork(context, ReminderNotificationService.class, 111014, notificationIntent);
    }

    // Returns true when the stored reminder settings do not enable the reminder for this id.
    private boolean shouldSkip(int notificationID) {
        // With no stored reminder JSON, every reminder is treated as disabled.
        String jsonSettings = ReminderJsonImporter.getInstance().getReminderJson();
        if (jsonSettings == null) {
            return true;
        }

        try {
            // Parses the whole settings tree on each call, so an edit to the settings takes effect
            // at the next fired reminder without restarting anything.
            ReminderSettings settings = GsonHelper.getGson().fromJson(jsonSettings, ReminderSettings.class);
            if (settings == null) {
                return true;
            }
            ReminderConfig config = settings.getConfig();
            switch (notificationID) {
                // The remind-once cases (workout, steps, weekly weight, water once, food all day)
                // all need the reminder object present, its master switch set, and a non-null
                // remindOnce option that is selected; if any part fails, the method returns true
                // and the reminder is skipped.
                case NOTIFICATION_ID_WORKOUT: {
                    WorkoutReminder workoutReminder = config.getWorkoutReminder();
                    return !(workoutReminder != null && workoutReminder.isReminderSet() &&
                            workoutReminder.getRemindOnce() != null && workoutReminder.getRemindOnce().isSelected());
                }
                case NOTIFICATION_ID_STEP: {
                    WalkReminder walkReminder = config.getWalkReminder();
                    return !(walkReminder != null && walkReminder.isReminderSet() &&
                            walkReminder.getRemindOnce() != null && walkReminder.getRemindOnce().isSelected());
                }
                case NOTIFICATION_ID_WEIGHT_WEEKLY:
                    WeightReminder weightReminder = config.getWeightReminder();
                    return !(weightReminder != null && weightReminder.isReminderSet() &&
                            weightReminder.getRemindOnce() != null && weightReminder.getRemindOnce().isSelected());
                // The every-30-days weight reminder is controlled by weight option 0 instead of
                // the remind-once flag, so it can be on while the weekly one is off.
                case NOTIFICATION_ID_WEIGHT_EVERY_30_DAYS:
                    WeightReminder weightReminder2 = config.getWeightReminder();
                    return !(weightReminder2 != null && weightReminder2.isReminderSet() &&
                            weightReminder2.getOptions()[0].isSelected());
                case NOTIFICATION_ID_WATER_24_HOURS_REMIND_ONCE:
                    WaterReminder waterReminder = config.getWaterReminder();
                    return !(waterReminder != null && waterReminder.isReminderSet() &&
                            waterReminder.getRemindOnce() != null && waterReminder.getRemindOnce().isSelected());
                // Water options are read by position: index 0 gates the count-water reminder and
                // index 1 the specific-time reminder.
                case NOTIFICATION_ID_WATER_24_HOURS_COUNT_WATER:
                    WaterReminder waterReminder2 = config.getWaterReminder();
                    return !(waterReminder2 != null && waterReminder2.isReminderSet() &&
                            waterReminder2.getOptions()[0].isSelected());
                case NOTIFICATION_ID_WATER_24_HOURS_SPECIFIC_TIME:
                    WaterReminder waterReminder3 = config.getWaterReminder();
                    return !(waterReminder3 != null && waterReminder3.isReminderSet() &&
                            waterReminder3.getOptions()[1].isSelected());
                case NOTIFICATION_ID_FOOD_24_HOURS: {
                    FoodReminder foodReminder = config.getFoodReminder();
                    return !(foodReminder != null && foodReminder.isReminderSet() &&
                            foodReminder.getRemindOnce() != null && foodReminder.getRemindOnce().isSelected());
                }
                // Food options are read by position: 0 breakfast, 1 morning snack, 2 lunch, 3
                // evening snack, 4 dinner; reordering the options array in the settings JSON would
                // shift which meal each reminder follows.
                case NOTIFICATION_ID_FOOD_BREAKFAST: {
                    FoodReminder foodReminder = config.getFoodReminder();
                    if (foodReminder == null) {
                        return true;
                    }
                    ReminderOption[] options = foodReminder.getOptions();
                    return !(foodReminder.isReminderSet() && options[0].isSelected());
                }
                case NOTIFICATION_ID_FOOD_MORNING_SNACK: {
                    FoodReminder foodReminder = config.getFoodReminder();
                    if (foodReminder == null) {
                        return true;
                    }
                    ReminderOption[] options = foodReminder.getOptions();
                    return !(foodReminder.isReminderSet() && options[1].isSelected());
                }
                case NOTIFICATION_ID_FOOD_LUNCH: {
                    FoodReminder foodReminder = config.getFoodReminder();
                    if (foodReminder == null) {
                        return true;
                    }
                    ReminderOption[] options = foodReminder.getOptions();
                    return !(foodReminder.isReminderSet() && options[2].isSelected());
                }
                case NOTIFICATION_ID_FOOD_EVENING_SNACK: {
                    FoodReminder foodReminder = config.getFoodReminder();
                    if (foodReminder == null) {
                        return true;
                    }
                    ReminderOption[] options = foodReminder.getOptions();
                    return !(foodReminder.isReminderSet() && options[3].isSelected());
                }
                case NOTIFICATION_ID_FOOD_DINNER: {
                    FoodReminder foodReminder = config.getFoodReminder();
                    if (foodReminder == null) {
                        return true;
                    }
                    ReminderOption[] options = foodReminder.getOptions();
                    return !(foodReminder.isReminderSet() && options[4].isSelected());
                }
            }

        } catch (JsonSyntaxException | IncompatibleClassChangeError e) {
            CrittericismUtils.logHandledException(e);
        }

        // Reached for ids that match no case (including the default 0 from onHandleIntent) and
        // after a caught parse error.
        return true;
    }

    private void showNotification(String message,
                                  int notificationId) {
        // An id marked disabled in ReminderJsonImporter is dropped before any other check, even
        // when its settings option is selected.
        if (notificationId == ReminderJsonImporter.getInstance().getDisabledNotificationId()) {
            return;
        }

        if (AppUtils2.isNotificationMuted()) {
            return;
        }

        // Feature flags are read once up front; only workout (activity), steps, weight and water
        // cases consult them, food reminders ignore them.
        FeatureFlags featureFlags = FeatureFlags.INSTANCE;
        boolean waterNotInFlag = !featureFlags.isWaterEnabled();
        boolean stepsNotInFlag = !featureFlags.isStepsEnabled();
        boolean weightNotInFlag = !featureFlags.isWeightEnabled();
        boolean activityNotInFlag = !featureFlags.isActivityEnabled();

        // Today's date string, used only by the meal cases to ask FoodLogUtils whether that meal
        // is already logged.
        String date = CalendarUtils.getDateString(CalendarUtils.getCalendar());

        NotificationCompat.Builder builder = null;

        ReminderMessage reminderMsgForNotification = null;
        // Any exception thrown inside the switch is logged, not rethrown; if it occurs before
        // builder is assigned nothing is shown, but if it occurs after (for example in a clear
        // call) the notification is still posted below.
        try {
            switch (notificationId) {
                // The all-day food reminder is a simple notification with no meal check and no
                // content intent passed in.
                case NOTIFICATION_ID_FOOD_24_HOURS: {
                    reminderMsgForNotification = ReminderUtils.getTextEventDataForNotification(
                            "food",
                            getString(R.string.food_log_reminder_title),
                            message
                    );
                    builder = NotificationHelper.buildSimpleNotification(reminderMsgForNotification,
                            "com.obvivio.ACTION_MEAL_REMINDER",
                            R.drawable.food_notification, notificationId);
                }
                break;
                case NOTIFICATION_ID_FOOD_BREAKFAST:
                    // A meal already logged today suppresses its reminder entirely: no
                    // notification, no event, no sync.
                    if (FoodLogUtils.isMealLogged(MealTypeInterface.MealType.BREAKFAST, date)) {
                        return;
                    }

                    // The meal type ordinal is put both into the meal intent and into the bundle
                    // handed to buildNotification, so both the content tap and the action see the
                    // same meal.
                    final int bid = MealTypeInterface.MealType.BREAKFAST.ordinal();
                    reminderMsgForNotification = ReminderUtils.getTextEventDataForNotification(
                            "food_breakfast",
                            getString(R.string.notification_food_reminder_individual_header, getString(R.string.breakfast)),
                            message);
                    Intent breakfastIntent =
                            ReminderUtils.getMealIntent(this, bid, reminderMsgForNotification.getEventData());
                    Bundle bBundle = new Bundle();
                    bBundle.putInt("mealtype", bid);
                    builder = NotificationHelper.buildNotification(
                            reminderMsgForNotification,
                            getString(R.string.track_breakfast),
                            "com.obvivio.ACTION_TRACKED_MEAL_REMINDER",
                            R.drawable.food_notification,
                            R.drawable.ic_notification_food,
                            notificationId,
                            breakfastIntent,
                            bBundle
                    );
                    // Food reminders are cleared only after the builder is created, so a branch
                    // that returns early (meal already logged) leaves them untouched.
                    ReminderUtils.clearAllFoodReminders(this);
                    break;
                case NOTIFICATION_ID_FOOD_MORNING_SNACK:
                    if (FoodLogUtils.isMealLogged(MealTypeInterface.MealType.MORNING_SNACK, date)) {
                        return;
                    }

                    final int msid = MealTypeInterface.MealType.MORNING_SNACK.ordinal();
                    reminderMsgForNotification = ReminderUtils.getTextEventDataForNotification(
                            "food_morning_snack",
                            getString(R.string.notification_food_reminder_individual_header, getString(R.string.morning_snack)),
                            message
                    );

                    Intent morningSnackIntent =
                            ReminderUtils.getMealIntent(this, msid, reminderMsgForNotification.getEventData());

                    Bundle msBundle = new Bundle();
                    msBundle.putInt("mealtype", msid);
                    builder = NotificationHelper.buildNotification(
                            reminderMsgForNotification,
                            getString(R.string.track_ms),
                            "com.obvivio.ACTION_TRACKED_MEAL_REMINDER",
                            R.drawable.food_notification,
                            R.drawable.ic_notification_food,
                            notificationId,
                            morningSnackIntent,
                            msBundle
                    );
                    ReminderUtils.clearAllFoodReminders(this);
                    break;
                case NOTIFICATION_ID_FOOD_LUNCH:
                    if (FoodLogUtils.isMealLogged(MealTypeInterface.MealType.LUNCH, date)) {
                        return;
                    }

                    final int lid = MealTypeInterface.MealType.LUNCH.ordinal();
                    reminderMsgForNotification = ReminderUtils.getTextEventDataForNotification(
                            "food_lunch",
                            getString(R.string.notification_food_reminder_individual_header, getString(R.string.lunch)),
                            message
                    );

                    Bundle lunchBundle = new Bundle();
                    lunchBundle.putInt("mealtype", lid);
                    Intent lunchIntent =
                            ReminderUtils.getMealIntent(this, lid, reminderMsgForNotification.getEventData());
                    builder = NotificationHelper.buildNotification(
                            reminderMsgForNotification,
                            getString(R.string.track_l),
                            "com.obvivio.ACTION_TRACKED_MEAL_REMINDER",
                            R.drawable.food_notification,
                            R.drawable.ic_notification_food,
                            notificationId,
                            lunchIntent,
                            lunchBundle
                    );
                    ReminderUtils.clearAllFoodReminders(this);
                    break;
                case NOTIFICATION_ID_FOOD_EVENING_SNACK:
                    //Track evening snack
                    if (FoodLogUtils.isMealLogged(MealTypeInterface.MealType.SNACK, date)) {
                        return;
                    }

                    // The evening snack maps to MealType.SNACK, so both its logged check and its
                    // mealtype extra use that constant's ordinal.
                    final int sid = MealTypeInterface.MealType.SNACK.ordinal();
                    reminderMsgForNotification = ReminderUtils.getTextEventDataForNotification(
                            "food_evening_snack",
                            getString(R.string.notification_food_reminder_individual_header, getString(R.string.evening_snack)),
                            message
                    );

                    Bundle snackBundle = new Bundle();
                    snackBundle.putInt("mealtype", sid);
                    Intent snackIntent =
                            ReminderUtils.getMealIntent(this, sid, reminderMsgForNotification.getEventData());
                    builder = NotificationHelper.buildNotification(
                            reminderMsgForNotification,
                            getString(R.string.track_es),
                            "com.obvivio.ACTION_TRACKED_MEAL_REMINDER",
                            R.drawable.food_notification,
                            R.drawable.ic_notification_food,
                            notificationId,
                            snackIntent,
                            snackBundle
                    );
                    ReminderUtils.clearAllFoodReminders(this);
                    break;
                case NOTIFICATION_ID_FOOD_DINNER:
                    //Track dinner
                    if (FoodLogUtils.isMealLogged(MealTypeInterface.MealType.DINNER, date)) {
                        return;
                    }

                    final int did = MealTypeInterface.MealType.DINNER.ordinal();
                    reminderMsgForNotification = ReminderUtils.getTextEventDataForNotification(
                            "food_dinner",
                            getString(R.string.notification_food_reminder_individual_header, getString(R.string.dinner)),
                            message
                    );

                    Bundle dinnerBundle = new Bundle();
                    dinnerBundle.putInt("mealtype", did);

                    // Dinner alone records the "content" click type on its message before the meal
                    // intent is built from its event data, and it uses its own action string
                    // ending in _DINNER.
                    ReminderUtils.addReminderClickTypeEvent(reminderMsgForNotification, "content");

                    Intent dinnerIntent =
                            ReminderUtils.getMealIntent(this, did, reminderMsgForNotification.getEventData());
                    builder = NotificationHelper.buildNotification(
                            reminderMsgForNotification,
                            getString(R.string.track_d),
                            "com.obvivio.ACTION_TRACKED_MEAL_REMINDER_DINNER",
                            R.drawable.food_notification,
                            R.drawable.ic_notification_food,
                            notificationId,
                            dinnerIntent,
                            dinnerBundle
                    );
                    ReminderUtils.clearAllFoodReminders(this);
                    break;
                case NOTIFICATION_ID_WORKOUT: {
                    //Track workouts
                    if (activityNotInFlag) {
                        return;
                    }

                    reminderMsgForNotification = ReminderUtils.getTextEventDataForNotification(
                            "workout",
                            getString(R.string.weight_notification_title),
                            message
                    );

                    builder = NotificationHelper.buildSimpleNotification(
                            reminderMsgForNotification,
                            "com.obvivio.ACTION_WORKOUT_REMINDER",
                            R.drawable.workout_notification,
                            notificationId
                    );
                }
                break;
                case NOTIFICATION_ID_STEP: {
                    //Track steps
                    if (stepsNotInFlag) {
                        return;
                    }

                    reminderMsgForNotification = ReminderUtils.getTextEventDataForNotification(
                            "steps",
                            getString(R.string.walk_notification_title),
                            message
                    );

                    // Step reminders open the dashboard and pass a null bundle, so no extra data
                    // rides on the action.
                    Intent walkIntent = getDashboardIntent();
                    builder = NotificationHelper.buildNotification(
                            reminderMsgForNotification,
                            getString(R.string.notification_track_now),
                            "com.obvivio.ACTION_WALK_REMINDER",
                            R.drawable.walk_notification,
                            R.drawable.ic_notification_walk,
                            notificationId,
                            walkIntent,
                            null
                    );
                }
                break;
                case NOTIFICATION_ID_WEIGHT_WEEKLY: {
                    //Track weight
                    if (weightNotInFlag || WeightLogUtils.isWeightLoggedToday()) {
                        return;
                    }

                    reminderMsgForNotification = ReminderUtils.getTextEventDataForNotification(
                            "weight_weekly",
                            getString(R.string.weight_weekday_notification_title),
                            message
                    );

                    Intent weightIntent = getWeightIntent();
                    builder = NotificationHelper.buildNotification(
                            reminderMsgForNotification,
                            getString(R.string.notification_track_now),
                            "com.obvivio.ACTION_WEIGHT_REMINDER",
                            R.drawable.weight_notification,
                            R.drawable.ic_notification_weight,
                            notificationId,
                            weightIntent,
                            null
                    );
                    // Clears pending weight reminders only once a weekly notification has actually
                    // been built.
                    ReminderUtils.clearAllWeightReminders(this);
                }
                break;
                case NOTIFICATION_ID_WEIGHT_EVERY_30_DAYS: {
                    //Track weight - monthly
                    if (weightNotInFlag || WeightLogUtils.isWeightLoggedToday()) {
                        return;
                    }

                    // The monthly weight reminder shares the weekly one's action string, icons and
                    // tap intent, and differs only in its event key and title and in what it
                    // passes as the second argument.
                    reminderMsgForNotification = ReminderUtils.getTextEventDataForNotification(
                            "weight_monthly",
                            getString(R.string.weight_date_notification_title),
                            message
                    );

                    builder = NotificationHelper.buildNotification(
                            reminderMsgForNotification,
                            getString(R.string.weight_date_notification_body),
                            "com.obvivio.ACTION_WEIGHT_REMINDER",
                            R.drawable.weight_notification,
                            R.drawable.ic_notification_weight,
                            notificationId,
                            getWeightIntent(),
                            null
                    );
                    ReminderUtils.clearAllWeightReminders(this);
                }

                break;
                case NOTIFICATION_ID_WATER_24_HOURS_REMIND_ONCE: {
                    //Track water - remind once
                    if (waterNotInFlag) {
                        return;
                    }

                    reminderMsgForNotification = ReminderUtils.getTextEventDataForNotification(
                            "water",
                            getString(R.string.water_notification_remind_once_title),
                            message
                    );

                    // The "content" click type is added before getWaterIntent copies the event
                    // data into the intent, so the ordering of these two calls matters for what
                    // the tap carries.
                    ReminderUtils.addReminderClickTypeEvent(reminderMsgForNotification, "content");
                    Intent handleWaterIntent = getWaterIntent(reminderMsgForNotification.getEventData());
                    builder = NotificationHelper.buildNotification(
                            reminderMsgForNotification,
                            getWaterButtonText(),
                            "com.obvivio.ACTION_WATER_REMINDER",
                            R.drawable.water_notification,
                            R.drawable.ic_plus,
                            notificationId,
                            handleWaterIntent,
                            null
                    );
                    ReminderUtils.clearAllWaterReminders(this);
                }
                break;
                case NOTIFICATION_ID_WATER_24_HOURS_COUNT_WATER: {
                    //Track water - count
                    if (waterNotInFlag) {
                        return;
                    }

                    reminderMsgForNotification = ReminderUtils.getTextEventDataForNotification(
                            "water_count",
                            getString(R.string.water_count_notification),
                            message
                    );

                    ReminderUtils.addReminderClickTypeEvent(reminderMsgForNotification, "content");

                    // Count and specific-time water reminders are built only inside the configured
                    // time window and below the goal threshold; otherwise builder stays null, so
                    // nothing is shown, water reminders are not cleared and no sync runs.
                    if (isWithinWaterWindow()) {
                        Intent handleWaterIntent = getWaterIntent(reminderMsgForNotification.getEventData());
                        builder = NotificationHelper.buildNotification(
                                reminderMsgForNotification,
                                getWaterButtonText(),
                                "com.obvivio.ACTION_WATER_REMINDER",
                                R.drawable.water_notification,
                                R.drawable.ic_plus,
                                notificationId,
                                handleWaterIntent,
                                null
                        );
                        ReminderUtils.clearAllWaterReminders(this);
                    }
                }
                break;
                case NOTIFICATION_ID_WATER_24_HOURS_SPECIFIC_TIME: {
                    //Track water - specific time
                    if (waterNotInFlag) {
                        return;
                    }

                    reminderMsgForNotification = ReminderUtils.getTextEventDataForNotification(
                            "water_time",
                            getString(R.string.water_remind_time_title),
                            message
                    );

                    ReminderUtils.addReminderClickTypeEvent(reminderMsgForNotification, "content");

                    if (isWithinWaterWindow()) {
                        Intent handleWaterIntent = getWaterIntent(reminderMsgForNotification.getEventData());

                        builder = NotificationHelper.buildNotification(
                                reminderMsgForNotification,
                                getWaterButtonText(),
                                "com.obvivio.ACTION_WATER_REMINDER",
                                R.drawable.water_notification,
                                R.drawable.ic_plus,
                                notificationId,
                                handleWaterIntent,
                                null
                        );
                        ReminderUtils.clearAllWaterReminders(this);
                    }
                }

                break;
                // Unknown ids return without posting, although shouldSkip has normally filtered
                // them out already.
                default:
                    return;
            }
        } catch (Exception e) {
            CrittericismUtils.logHandledException(e);
        }
        // A null builder covers every case that decided not to notify and any exception thrown
        // before the builder was set.
        if (builder == null) {
            return;
        }

        // Title and message are passed alongside the builder together with the notification id, so
        // a later reminder with the same id goes through showNotification with the same id again.
        NotificationHelper.showNotification(this, builder, new String[] {reminderMsgForNotification.getTitle(),
                        reminderMsgForNotification.getMessage()},
                notificationId);

        // The "rem_sent" analytics event is sent only for reminders that were actually shown, and
        // only when the message carries event data.
        ReminderEventData eventData = reminderMsgForNotification.getEventData();
        if (eventData != null) {
            ReminderUtils.sendContextualizedReminderEvent("rem_sent", eventData);
        }
        // After each shown notification, a ReminderSync is built from the current profile, profile
        // extras and reminder importer, and sync runs on this worker thread.
        Profile profile = ObvivioApp.getInstance().getProfile();
        ProfileExtrasPref profileExtrasPref = ProfileExtrasPref.getInstance();
        ReminderJsonImporter reminderJsonImporter = ReminderJsonImporter.getInstance();
        ReminderSync reminderSync = new ReminderSync(profile, profileExtrasPref, reminderJsonImporter);
        reminderSync.sync();

        // Logs this service instance under the "debug-throttle" tag after each posted
        // notification.
        AppLogger.log("debug-throttle", "" + this);
    }

    /**
     * API levels above M (24 and later) get the button label with a plus; 23 and below get the
     * plain label.
     */
    private String getWaterButtonText() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.M ?
                getString(R.string.water_notification_button_with_plus) :
                getString(R.string.water_notification_button);
    }

    /**
     * Tap target for step reminders; both source extras are set to "reminder" so the dashboard can
     * tell the launch came from a reminder.
     */
    private Intent getDashboardIntent() {
        final Intent intent = new Intent(this, DashboardActivity.class);
        intent.putExtra("bundle_source_track_all", "reminder");
        intent.putExtra("bundle_source_step_track", "reminder");
        return intent;
    }

    /**
     * Builds on getTrackIntent for WeightProgressActivity with track type "weight", then adds the
     * weight-specific source extra.
     */
    private Intent getWeightIntent() {
        Intent weightIntent = getTrackIntent(WeightProgressActivity.class, "weight");
        weightIntent.putExtra("bundle_source_track_all", "reminder");
        weightIntent.putExtra("bundle_source_weight_track", "reminder");
        return weightIntent;
    }

    /**
     * Tap target for all three water reminders; it carries the reminder's event data so the
     * tracking screen can report which reminder was used.
     */
    private Intent getWaterIntent(ReminderEventData eventData) {
        final Intent intent = new Intent(this, WaterReminderTrackActivity.class);
        intent.putExtra("bundle_source_track_all", "reminder");
        intent.putExtra("source", "notification");
        intent.putExtra("track_source", "water");
        intent.putExtra("bundle_source_water_track", "reminder");
        // Starts as false and click_type as "content_click", marking a tap on the notification
        // body instead of an in-notification track action.
        intent.putExtra("is_water_tracked_from_notification", false);
        intent.putExtra("click_type", "content_click");
        // ReminderEventData must be Parcelable or Serializable for this putExtra overload to
        // apply.
        intent.putExtra("reminder_event_data", eventData);
        return intent;
    }

    /**
     * Shared base for tracking screens: marks the launch as coming from a reminder and records
     * which item (trackType) to track.
     */
    private Intent getTrackIntent(Class<?> clazz, String trackType) {
        Intent weightIntent = new Intent(this, clazz);
        weightIntent.putExtra("bundle_source_track_all", "reminder");
        weightIntent.putExtra("source", "reminder");
        weightIntent.putExtra("track_source", trackType);
        return weightIntent;
    }

    // True when one more glass would take today's intake above the configured percentage of the goal.
    private boolean isWaterGoalReached() {
        // Adds one default glass to today's logged millilitres before converting to glasses; for
        // example, if that total converts to 7 glasses, the goal to 8 glasses and the limit is 80,
        // then 7/8*100 = 87.5 > 80, so the goal counts as reached.
        final int currentWaterLogInMl = WaterLogUtils.getWaterLogged(CalendarUtils.getCalendar())
                + getResources().getInteger(R.integer.default_ml_to_glass);
        final int currentWaterLogInGlasses = WaterLogUtils.getWaterLogInGlassMetric(currentWaterLogInMl);
        final float waterGoal = WaterLogUtils.getWaterLogInGlassMetric(WaterLogUtils.getUserWaterGoal());
        // The cast to float keeps 7/8 from truncating to 0, which would make the check false until
        // the goal was fully met.
        return (((float) currentWaterLogInGlasses) / waterGoal) * 100
                > getResources().getInteger(R.integer.default_water_cirlce_limit_percentage);
    }

    /**
     * True only when water reminder settings exist, the current time lies between the stored start
     * and end, and isWaterGoalReached is false; missing JSON, a missing water reminder or a parse
     * error all give false.
     */
    private boolean isWithinWaterWindow() {
        String jsonSettings = ReminderJsonImporter.getInstance().getReminderJson();
        if (jsonSettings == null) {
            return false;
        }

        Calendar calendar = CalendarUtils.getCalendar();
        try {
            // Uses a plain Gson instance here, while shouldSkip parses the same JSON through
            // GsonHelper.
            Gson gson = new Gson();
            ReminderSettings settings = gson.fromJson(jsonSettings, ReminderSettings.class);
            WaterReminder reminder = settings.getConfig().getWaterReminder();
            // Current time is turned into a minute count so it can be compared directly with the
            // stored start and end times, which are parsed from strings as whole minutes.
            int timeInMins = CalendarUtils.getTotalMinutesInInteger(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
            if (reminder != null) {
                int startTimeInMins = Integer.parseInt(reminder.getTimeBetween().getStartTime());
                int endTimeInMins = Integer.parseInt(reminder.getTimeBetween().getEndTime());
                // Both bounds are inclusive, so a reminder firing exactly at the start or end
                // minute still passes; the goal check runs only when the time test passes, because
                // && short-circuits.
                return timeInMins >= startTimeInMins && timeInMins <= endTimeInMins && !isWaterGoalReached();
            }
            return false;
        } catch (JsonSyntaxException | IncompatibleClassChangeError e) {
            CrittericismUtils.logHandledException(e);
            return false;
        }
    }

    /**
     * Runs once per queued intent: validates the extras, applies shouldSkip, shows the
     * notification, then reschedules when a positive interval was given.
     */
    @Override
    public void onHandleIntent(Intent intent) {
        String message = intent.getStringExtra(MESSAGE_KEY);
        // Missing id defaults to 0, which no case matches, so shouldSkip returns true and the
        // intent is dropped.
        final int notificationId = intent.getIntExtra(NOTIFICATION_ID_KEY, 0);

        // An empty or missing message ends handling before any settings are read, and the reminder
        // is not rescheduled either.
        if (ObvivioUtils.isEmpty(message)) {
            return;
        }

        // A skipped reminder is also not rescheduled, so turning a reminder off in settings stops
        // its repeat chain the next time it fires.
        if (shouldSkip(notificationId)) {
            return;
        }

        // The reschedule below still runs when showNotification returns early (meal already
        // logged, feature flag off, outside the water window), so those reminders keep repeating.
        showNotification(message, notificationId);

        //repeat is same as interval
        final long repeatIntervalMs = intent.getLongExtra(INTERVAL_KEY, -1);
        // The -1 default, and any zero or negative value, means a one-off reminder.
        if (repeatIntervalMs <= 0) {
            return;
        }

        Calendar calendar = CalendarUtils.getCalendar();
        // Next run is now plus the interval; for example an interval of 86,400,000 ms fired at
        // 08:00 schedules the next one for 08:00 the following day, so delivery delays carry
        // forward into later runs.
        long futureMs = calendar.getTimeInMillis() + repeatIntervalMs;
        calendar.setTimeInMillis(futureMs);
        // Re-arms with the same message, interval and id, so each run schedules its successor and
        // the chain continues only while reminders keep being handled here.
        NotificationHelper.getInstance(this).scheduleReminder(message, calendar, repeatIntervalMs, notificationId, true);
    }

    /**
     * Maps a notification id to its category name: water, weight, steps, activity (for workout) or
     * food.
     */
    public static String getCategory(int notificationID) {
        // Ids not listed, including 0, yield the empty string rather than null.
        String category = "";
        switch (notificationID) {
            case NOTIFICATION_ID_WATER_24_HOURS_SPECIFIC_TIME:
            case NOTIFICATION_ID_WATER_24_HOURS_COUNT_WATER:
            case NOTIFICATION_ID_WATER_24_HOURS_REMIND_ONCE:
                category = "water";
                break;
            case NOTIFICATION_ID_WEIGHT_EVERY_30_DAYS:
            case NOTIFICATION_ID_WEIGHT_WEEKLY:
                category = "weight";
                break;
            case NOTIFICATION_ID_STEP:
                category = "steps";
                break;
            case NOTIFICATION_ID_WORKOUT:
                category = "activity";
                break;
            case NOTIFICATION_ID_FOOD_DINNER:
            case NOTIFICATION_ID_FOOD_EVENING_SNACK:
            case NOTIFICATION_ID_FOOD_LUNCH:
            case NOTIFICATION_ID_FOOD_MORNING_SNACK:
            case NOTIFICATION_ID_FOOD_BREAKFAST:
            case NOTIFICATION_ID_FOOD_24_HOURS:
                category = "food";
                break;
        }
        return category;
    }
}
