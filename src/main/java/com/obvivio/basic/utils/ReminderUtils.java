/*
 * Static helpers for the reminder feature. They style reminder settings views, map day codes to
 * labels and indexes, and remove reminder notifications by fixed id once a daily goal is met. They
 * resolve reminder settings from JSON held by ReminderJsonImporter, from the A/B rules in the app
 * config, or from bundled preset files, then hand them to NotificationHelper for scheduling.
 * Notification text comes from templates fetched over the network and cached as a JSON list, then
 * picked per event. Shared state lives in singletons (ReminderJsonImporter, FeatureFlags,
 * NotificationHelper, the app profile) that the methods read afresh on each call.
 */
package com.obvivio.basic.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import androidx.core.app.NotificationManagerCompat;
import androidx.collection.ArrayMap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.obvivio.base.AppLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.activities.DashboardActivity;
import com.obvivio.basic.flags.AppFeatureFlags;
import com.obvivio.basic.intercom.IntercomHelper;
import json.GsonProvider;
import com.obvivio.basic.persistence.FeatureFlags;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.reminder.contextual.messages.ReminderMessageFactory;
import com.obvivio.basic.reminder.data.model.ElsaLorReminderMessage;
import com.obvivio.basic.reminder.data.model.ReminderConfig;
import com.obvivio.basic.reminder.data.model.ReminderEventData;
import com.obvivio.basic.reminder.data.model.ReminderEventEntry;
import com.obvivio.basic.reminder.data.model.ReminderInfo;
import com.obvivio.basic.reminder.data.model.ReminderMessage;
import com.obvivio.basic.reminder.data.model.ReminderSettings;
import com.obvivio.basic.reminder.data.model.ReminderTemplate;
import com.obvivio.basic.reminder.data.storage.ReminderJsonImporter;
import com.obvivio.basic.reminder.notification.NotificationHelper;
import com.obvivio.basic.reminder.view.activity.ReminderViewsActivity;
import com.obvivio.basic.rest.DeviceMessagesAPI;
import com.obvivio.basic.rest.models.AppConfigData;
import com.obvivio.basic.rx.SingleObserverAdapter;
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import com.obvivio.basic.rx.RxSchedulers;
import com.obvivio.basic.services.jobservices.ReminderAlarmReceiver;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import kotlin.Pair;

/**
 * All members are static and the class keeps no instance state, so every method gets its inputs
 * from parameters or from singletons such as ReminderJsonImporter.getInstance() at the moment it
 * runs.
 */
public class ReminderUtils {

    /**
     * Day codes are three-letter uppercase strings, but getWeekDayName and getWeekIndex compare
     * them with equalsIgnoreCase, so "mon" and "Mon" also match MONDAY.
     */
    public static final String MONDAY = "MON";
    public static final String TUESDAY = "TUE";
    public static final String WEDNESDAY = "WED";
    public static final String THURSDAY = "THU";
    public static final String FRIDAY = "FRI";
    public static final String SATURDAY = "SAT";
    public static final String SUNDAY = "SUN";

    public static final String WALK = "walk";
    public static final String WORKOUT = "workout";

    /**
     * TAG_WORKOUT holds the same string as WORKOUT, so the two constants compare equal wherever
     * either one is used.
     */
    public static final String TAG_STEPS = "steps";
    public static final String TAG_WORKOUT = "workout";
    public static final String TAG_WATER = "water";
    public static final String TAG_FOOD = "food";

    public static final String KEY_REMINDER = "reminder";
    public static final String KEY_IS_USER_MODIFIED = "is_user_modified";

    public static final int MAX_WATER_MINUTE_SELECTION_TIME = 45; // in min

    /**
     * These integer codes select a branch in dismissNotificationBasedOnBudget; any other value
     * matches no case in that switch and removes nothing.
     */
    public static final int TYPE_WEIGHT = 801;
    public static final int TYPE_WATER = 800;
    public static final int TYPE_STEPS = 802;
    public static final int TYPE_WORKOUT= 803;

    /**
     * getTextEventDataForNotification treats TAG_WATER, TAG_WATER_COUNT and TAG_WATER_TIME alike
     * when deciding whether to use the contextual evening water message.
     */
    public static final String TAG_WATER_COUNT = "water_count";
    public static final String TAG_WATER_TIME = "water_time";
    public static final String TAG_WEIGHT_WEEKLY = "weight_weekly";
    public static final String TAG_WEIGHT_MONTHLY = "weight_monthly";

    /**
     * Hour of day on the 0–23 scale from which water events get the contextual water message: at
     * 17:00 or later the check passes, while at 16:59 it does not.
     */
    private static final int SHOW_WATER_CONTEXTUAL_MSG_AFTER_HOUR = 17;
    /**
     * Hours added to the current time when the water unlock alarm is set; a call at 09:30 sets the
     * alarm for 11:30.
     */
    private static final int SHOW_WATER_UNLOCK_MSG_AFTER_HOUR = 2;

    /**
     * Minimum result of CalendarUtils.getDateDifference between the last login and now for
     * isUserEligibleForThrottle; a result of 3 passes and 2 fails.
     */
    private static final int REMINDER_THROTTLE_MIN_LOGIN_DATE_DIFFERENCE = 3;

    /**
     * These hours split the day for getElsaLorMessageAndAction as half-open ranges [start, end).
     * Breakfast is 6–12, with 10 as the split between its early and late messages; lunch is 12–16,
     * evening 16–20 and dinner 20–24. Hours 0–5 fall through to the after-dinner branch.
     */
    private static final int BREAKFAST_START_TIME = 6;
    private static final int BREAKFAST_MID_TIME = 10;
    private static final int BREAKFAST_END_TIME = 12;
    private static final int LUNCH_START_TIME = 12;
    private static final int LUNCH_END_TIME = 16;
    private static final int EVENING_START_TIME = 16;
    private static final int EVENING_END_TIME = 20;
    private static final int DINNER_START_TIME = 20;
    private static final int DINNER_END_TIME = 24;

    /**
     * Below API 23 only the older setTextAppearance(Context, int) overload exists, so the SDK
     * check chooses the overload; both apply the same style resource to the view.
     */
    public static void changeViewStyle(Context mContext, TextView tv, int resId) {
        if (Build.VERSION.SDK_INT < 23) {
            tv.setTextAppearance(mContext, resId);
        } else {
            tv.setTextAppearance(resId);
        }
    }

    /**
     * Sets the box to the opposite of the flag: passing true leaves it unchecked and passing false
     * checks it.
     */
    public static void setCheckBox(CheckBox checkBox, boolean isChecked) {
        if (isChecked) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(true);
        }
    }

    /**
     * Uses the same inverted rule as setCheckBox: true unchecks the button, false checks it.
     */
    public static void setRadioButton(RadioButton radioButton, boolean isChecked) {
        if (isChecked) {
            radioButton.setChecked(false);
        } else {
            radioButton.setChecked(true);
        }
    }

    /**
     * Greys out both labels with the unchecked style but leaves their enabled state as it was; the
     * RadioButton overload below also unchecks the button.
     */
    public static void disableRemindOnceView(Context mContext, TextView tv1, TextView tv2) {
        changeViewStyle(mContext, tv1, R.style.unchecked_light_text_style);
        changeViewStyle(mContext, tv2, R.style.unchecked_light_text_style);
    }

    public static void disableRemindOnceView(Context mContext, RadioButton rb, TextView tv1, TextView tv2) {
        rb.setChecked(false);
        changeViewStyle(mContext, tv1, R.style.unchecked_light_text_style);
        changeViewStyle(mContext, tv2, R.style.unchecked_light_text_style);
    }

    /**
     * Leaves the box enabled but unchecked, with both labels in the unchecked style. The
     * RadioButton overload below also enables both labels, which this one does not.
     */
    public static void enableWithUnCheckedView(Context mContext, CheckBox cb, TextView tv1, TextView tv2) {
        cb.setChecked(false);
        cb.setEnabled(true);
        changeViewStyle(mContext, tv1, R.style.unchecked_light_text_style);
        changeViewStyle(mContext, tv2, R.style.unchecked_light_text_style);
    }

    public static void enableWithUnCheckedView(Context mContext, RadioButton rb, TextView tv1, TextView tv2) {
        rb.setChecked(false);
        rb.setEnabled(true);
        tv1.setEnabled(true);
        tv2.setEnabled(true);
        changeViewStyle(mContext, tv1, R.style.unchecked_light_text_style);
        changeViewStyle(mContext, tv2, R.style.unchecked_light_text_style);
    }

    /**
     * Enables only the first label; the second label keeps whatever enabled state it had but gets
     * the primary color style.
     */
    public static void enableRemindOnceView(Context mContext, TextView tv1, TextView tv2) {
        tv1.setEnabled(true);
        changeViewStyle(mContext, tv1, R.style.NormalReminderTextStyle);
        changeViewStyle(mContext, tv2, R.style.primary_color_text_style);
    }

    /**
     * Both branches enable the button and the second label; only the styles differ, with normal
     * and primary color styles when checked and the unchecked style otherwise. The first label's
     * enabled state is never changed here.
     */
    public static void enableView(Context mContext, RadioButton rb, TextView tv1, TextView tv2) {
        if (rb.isChecked()) {
            rb.setEnabled(true);
            tv2.setEnabled(true);
            changeViewStyle(mContext, tv1, R.style.NormalReminderTextStyle);
            changeViewStyle(mContext, tv2, R.style.primary_color_text_style);
        } else {
            rb.setEnabled(true);
            tv2.setEnabled(true);
            changeViewStyle(mContext, tv1, R.style.unchecked_light_text_style);
            changeViewStyle(mContext, tv2, R.style.unchecked_light_text_style);
        }
    }

    public static boolean isChecked(CheckBox cb) {
        return cb.isChecked();

    }

    /**
     * Maps a day code to its localized name from the app string resources. An unmatched code falls
     * back to the Sunday label, so an unexpected value such as "XYZ" shows Sunday instead of
     * failing.
     */
    public static String getWeekDayName(String day) {
        ObvivioApp app = ObvivioApp.getInstance();
        String mDay;
        if (day.equalsIgnoreCase(SUNDAY)) {
            mDay = app.getString(R.string.sunday_text);
        } else if (day.equalsIgnoreCase(MONDAY)) {
            mDay = app.getString(R.string.monday_text);
        } else if (day.equalsIgnoreCase(TUESDAY)) {
            mDay = app.getString(R.string.tuesday_text);
        } else if (day.equalsIgnoreCase(WEDNESDAY)) {
            mDay = app.getString(R.string.wednesday_text);
        } else if (day.equalsIgnoreCase(THURSDAY)) {
            mDay = app.getString(R.string.thursday_text);
        } else if (day.equalsIgnoreCase(FRIDAY)) {
            mDay = app.getString(R.string.friday_text);
        } else if (day.equalsIgnoreCase(SATURDAY)) {
            mDay = app.getString(R.string.saturday_text);
        } else {
            mDay = app.getString(R.string.sunday_text);
        }
        return mDay;
    }

    /**
     * Returns the java.util.Calendar day-of-week numbering, SUNDAY = 1 through SATURDAY = 7; for
     * example "WED" gives 4, which equals Calendar.WEDNESDAY. Unknown codes give 1, matching the
     * Sunday fallback of getWeekDayName.
     */
    public static int getWeekIndex(String day) {
        int mDay;
        if (day.equalsIgnoreCase(SUNDAY)) {
            mDay = 1;
        } else if (day.equalsIgnoreCase(MONDAY)) {
            mDay = 2;
        } else if (day.equalsIgnoreCase(TUESDAY)) {
            mDay = 3;
        } else if (day.equalsIgnoreCase(WEDNESDAY)) {
            mDay = 4;
        } else if (day.equalsIgnoreCase(THURSDAY)) {
            mDay = 5;
        } else if (day.equalsIgnoreCase(FRIDAY)) {
            mDay = 6;
        } else if (day.equalsIgnoreCase(SATURDAY)) {
            mDay = 7;
        } else {
            mDay = 1;
        }
        return mDay;
    }

    /**
     * day is a 1-based day-of-month string, so "1" reads element 0 of the month_date array. A
     * non-numeric string makes Integer.parseInt throw NumberFormatException, and a number outside
     * the array bounds throws ArrayIndexOutOfBoundsException.
     */
    public static String getDate(Context context, String day) {
        String[] date = context.getResources().getStringArray(R.array.month_date);
        return date[Integer.parseInt(day) - 1];
    }

    /**
     * Starts ReminderViewsActivity with the given name stored under the "view" extra key; the
     * receiving side must read that same key.
     */
    public static void openReminderView(Context context, String view) {
        Intent intent = new Intent(context, ReminderViewsActivity.class);
        intent.putExtra("view", view);
        context.startActivity(intent);
    }

    /**
     * Uses the stored reminder JSON when there is any and only asks ReadWriteJsonFileUtils for the
     * bundled default otherwise. Unlike getReminderNotificationObject, it does not save the
     * default back, so each call with nothing stored reads the default again.
     */
    public static String getOrCreateSettingsJson(Context context) {
        ReminderJsonImporter importer = ReminderJsonImporter.getInstance();
        String json = importer.getReminderJson();
        if (json != null) {
            return json;
        }

        ReadWriteJsonFileUtils writeUtils = new ReadWriteJsonFileUtils(context);
        return writeUtils.getDefaultReminderJson();
    }

    /**
     * Checks today's progress for the given type and removes notifications only once the goal is
     * reached. Workout and steps each remove one notification id, water removes the whole water
     * set, and weight removes both weight ids with no goal check at all.
     */
    public static void dismissNotificationBasedOnBudget(Context context, int type) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        Calendar calendar = CalendarUtils.getCalendar();
        // Today's date as a storage-format key; the workout check needs this string, while the
        // steps and water checks take the Calendar itself.
        String dateString = ObvivioUtils.getStorageDateStringFromDate(calendar);
        switch (type) {
            case TYPE_WORKOUT:
                if (isWorkoutBudgetCompleted(dateString)) {
                    NotificationUtils.removeNotificationAndSummaryIfNecessary(notificationManagerCompat, 2000);
                }
                break;
            case TYPE_STEPS:
                if (isStepsBudgetCompleted(calendar)) {
                    NotificationUtils.removeNotificationAndSummaryIfNecessary(notificationManagerCompat, 3000);
                }
                break;
            case TYPE_WATER:
                if (isWaterGoalCompleted(calendar)) {
                    clearAllWaterReminders(context);
                }
                break;
            case TYPE_WEIGHT:
                clearAllWeightReminders(context);
                break;
        }
    }

    /**
     * Dismisses the food reminder group notification and the notification
     * for the given meal type
     */
    public static void dismissCorrespondingMealReminderNotification(Context context,
                                                                    MealTypeInterface.MealType  mealType) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        // Stays -1 for any meal type not listed in the switch, and the removal call below is still
        // made with that value.
        int notificationId = -1;
        switch (mealType) {
            case BREAKFAST:
                notificationId = 1001;
                break;
            case LUNCH:
                notificationId = 1003;
                break;
            case DINNER:
                notificationId = 1005;
                break;
            case MORNING_SNACK:
                notificationId = 1002;
                break;
            case SNACK:
                notificationId = 1004;
                break;
        }

        // Id 1000 is removed together with the meal-specific id. The mapping is breakfast 1001,
        // morning snack 1002, lunch 1003, snack 1004 and dinner 1005, the same ids that
        // clearAllFoodReminders removes.
        NotificationUtils.removeNotificationAndSummaryIfNecessary(notificationManagerCompat, 1000);
        NotificationUtils.removeNotificationAndSummaryIfNecessary(notificationManagerCompat, notificationId);
    }
    /**
     * Removes the four water notification ids. 5200 is also the request code and notification_id
     * extra used by setUpAlarmForAutoWaterUnlockNotification.
     */
    public static void clearAllWaterReminders(Context context) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        NotificationUtils.removeNotificationAndSummaryIfNecessary(notificationManagerCompat, 5000);
        NotificationUtils.removeNotificationAndSummaryIfNecessary(notificationManagerCompat, 5001);
        NotificationUtils.removeNotificationAndSummaryIfNecessary(notificationManagerCompat, 5002);
        NotificationUtils.removeNotificationAndSummaryIfNecessary(notificationManagerCompat, 5200);
    }

    /**
     * Removes weight ids 4001 and 4002; dismissNotificationBasedOnBudget calls this for
     * TYPE_WEIGHT without checking any goal.
     */
    public static void clearAllWeightReminders(Context context) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        NotificationUtils.removeNotificationAndSummaryIfNecessary(notificationManagerCompat, 4001);
        NotificationUtils.removeNotificationAndSummaryIfNecessary(notificationManagerCompat, 4002);
    }

    /**
     * Removes the five meal ids 1001–1005 but not 1000, which
     * dismissCorrespondingMealReminderNotification removes as well.
     */
    public static void clearAllFoodReminders(Context context) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        NotificationUtils.removeNotificationAndSummaryIfNecessary(notificationManagerCompat, 1001);
        NotificationUtils.removeNotificationAndSummaryIfNecessary(notificationManagerCompat, 1002);
        NotificationUtils.removeNotificationAndSummaryIfNecessary(notificationManagerCompat, 1003);
        NotificationUtils.removeNotificationAndSummaryIfNecessary(notificationManagerCompat, 1004);
        NotificationUtils.removeNotificationAndSummaryIfNecessary(notificationManagerCompat, 1005);
    }

    /**
     * Compares calories burnt on the given storage-format date against the profile's burn budget
     * rounded to an int. For example, a budget of 299.6 rounds to 300, so 299.9 burnt does not yet
     * count as complete, while 300.0 does.
     */
    private static boolean isWorkoutBudgetCompleted(String date) {
        Profile profile = ObvivioApp.getInstance().getProfile();
        int budgetBurnt = (int) Math.round(profile.getBudgetKcalBurnt());
        double caloriesBurnt = WorkoutUtils.getCaloriesBurnt(date);

        return caloriesBurnt >= budgetBurnt;
    }

    /**
     * Complete when today's step count equals or exceeds the goal from LocalUtils; 8000 steps
     * against an 8000 goal counts as complete, and 7999 does not.
     */
    private static boolean isStepsBudgetCompleted(Calendar calendar) {
        int stepsGoalFixed = new LocalUtils().getStepsCountGoal();
        int stepsCount = WorkoutUtils.getStepsCount(calendar);
        return stepsCount >= stepsGoalFixed;
    }

    /**
     * Compares the water logged on the calendar's day to the user's goal for that same date; equal
     * values count as complete.
     */
    private static boolean isWaterGoalCompleted(Calendar calendar) {
        return WaterLogUtils.getWaterLogged(calendar) >= WaterLogUtils.getUserWaterGoal(calendar.getTime());
    }

    /**
     * Fetches reminder message templates on the IO scheduler and stores them in the importer as a
     * JSON list. getTextEventDataForNotification later parses that list with the same type from
     * getReminderListType.
     */
    public static void checkAndFetchReminderMessages(boolean forceFetch) {
        ReminderJsonImporter importer = ReminderJsonImporter.getInstance();

        // A fetch runs when forceFetch is true, when no template JSON is cached yet, or when the
        // importer reports isMessagesFetched(). The call is skipped only when none of the three
        // holds.
        if ((importer.isMessagesFetched() || importer.getMessagesJson() == null) || forceFetch) {
            DeviceMessagesAPI.fetchReminderMessageTemplates()
                    .compose(RxSchedulers.io())
                    .subscribe(new SingleObserverAdapter<retrofit2.Response<List<ReminderTemplate>>>() {
                        @Override
                        public void onSuccess(retrofit2.Response<List<ReminderTemplate>> response) {
                            ReminderJsonImporter instance = ReminderJsonImporter.getInstance();
                            // The in-progress flag is cleared before the success check, so a
                            // successful response and an unsuccessful HTTP response both reset it.
                            instance.setFetchInProgress(false);
                            // A response outside the 2xx range returns here, so the previously
                            // saved templates stay as they were.
                            if (!response.isSuccessful()) {
                                return;
                            }
                            List<ReminderTemplate> list = response.body();
                            // Serializing with the generic list type keeps the element type, so
                            // the stored string parses back into List<ReminderTemplate>.
                            String listString = GsonProvider.getInstance()
                                    .toJson(list, getReminderListType());
                            instance.saveMessagesJson(listString);
                        }
                    });
        }
    }

    /**
     * Resolves settings in three steps. It uses the stored JSON first. Otherwise it uses the
     * bundled default JSON, which is also saved to the importer so later calls find it. If that is
     * empty too, it returns an empty ReminderSettings with a new ReminderConfig. Parse errors
     * propagate from here, whereas getReminderNotification catches them.
     */
    public static ReminderSettings getReminderNotificationObject(Context context) {
        ReminderJsonImporter importer = ReminderJsonImporter.getInstance();
        String settingsString = importer.getReminderJson();
        ReminderSettings reminderSettings;
        if (ObvivioUtils.isNotEmpty(settingsString)) {
            reminderSettings = new Gson().fromJson(settingsString, ReminderSettings.class);
        } else {
            ReadWriteJsonFileUtils writeUtils = new ReadWriteJsonFileUtils(context);
            settingsString = writeUtils.getDefaultReminderJson();
            if (ObvivioUtils.isNotEmpty(settingsString)) {
                importer.saveReminderJson(settingsString);
                reminderSettings = new Gson().fromJson(settingsString, ReminderSettings.class);
            } else {
                reminderSettings = new ReminderSettings();
                reminderSettings.setReminderConfig(new ReminderConfig());
            }
        }
        return reminderSettings;
    }

    /**
     * Returns null for empty input and also when Gson throws (after logging the exception), so
     * callers get null in both cases. saveJsonAndSetAlarm replaces such a null result with empty
     * settings.
     */
    private static ReminderSettings getReminderNotification(String mJsonStr) {
        if (ObvivioUtils.isEmpty(mJsonStr)) {
            return null;
        }
        ReminderSettings mConfig = null;
        try {
            mConfig = new Gson().fromJson(mJsonStr, ReminderSettings.class);
        } catch (Exception e) {
            CrittericismUtils.logHandledException(e);
        }
        return mConfig;
    }

    /**
     * Chooses notification text for an event. With cached templates and the reminder flow enabled,
     * it takes a random template for the matching reminder type and fills its title and message.
     * It may then overlay contextual text for dinner food or evening water events. In every other
     * case it returns the given title and message, with no event data.
     */
    public static ReminderMessage getTextEventDataForNotification(String eventName, String title, String message) {
        ReminderMessage reminderMessage;

        // Fallback title and message for the early returns and for the no-match return at the end;
        // they are replaced once a matching template is found.
        String[] titleMessage = {title, message};
        ReminderJsonImporter importer = ReminderJsonImporter.getInstance();
        List<ReminderTemplate> list;

        // Parses the cached template list. Malformed JSON, other exceptions and
        // IncompatibleClassChangeError are logged, and all of them are treated as having no
        // templates.
        try {
            String listString = importer.getMessagesJson();
            list = GsonProvider.getInstance().fromJson(listString, getReminderListType());
        } catch (JsonSyntaxException je) {
            CrittericismUtils.handleException(je);
            list = null;
        } catch (Exception | IncompatibleClassChangeError e) {
            CrittericismUtils.logHandledException(e);
            list = null;
        }

        if (list == null) {
            return new ReminderMessage(titleMessage[0], titleMessage[1], null);
        }

        if (TextUtils.isEmpty(eventName) || !importer.isReminderFlowEnabled()) {
            return new ReminderMessage(titleMessage[0], titleMessage[1], null);

        }
        // Only the first template whose reminder type equals eventName, ignoring case, is used;
        // the loop either breaks or returns on that entry.
        for (ReminderTemplate template : list) {
            if (!eventName.equalsIgnoreCase(template.getReminderType())) {
                continue;
            }

            List<ReminderTemplate.TemplateMessage> templates = template.getTemplates();
            // A matching type with no messages breaks out of the loop and falls through to the
            // plain title and message.
            if (templates == null || templates.isEmpty()) {
                break;
            }

            ReminderTemplate.TemplateMessage templateMessage;
            // for displaying single template message
            if (templates.size() == 1) {
                templateMessage = templates.get(0);
            } else {
                // nextInt gives a uniform index in [0, size); with three templates, each one is
                // chosen about a third of the time.
                int randIndex = new Random().nextInt(templates.size());
                templateMessage = templates.get(randIndex);
            }

            // important method for setting title and message of notification.
            titleMessage = getTitleAndMessage(templateMessage, eventName, title, message);

            // Contextual title and message for the dinner food notification.
            if ("food_dinner".equalsIgnoreCase(eventName)) {
                // For food_dinner, the factory's food_reminder message is used when it exists,
                // with its empty fields filled from the template text. A null result falls through
                // to the plain template message, since the water check below cannot match
                // food_dinner.
                reminderMessage = ReminderMessageFactory.createMessage("food_reminder");

                if (reminderMessage != null) {
                    setTitleMessageWithContextualData(reminderMessage, titleMessage);
                    return reminderMessage;
                }
            }

            // Conditional setting for water track notification.
            // For checking corresponding part of the day.
            if ((TAG_WATER.equalsIgnoreCase(eventName) ||
                    TAG_WATER_COUNT.equalsIgnoreCase(eventName) ||
                    TAG_WATER_TIME.equalsIgnoreCase(eventName))
                    && CalendarUtils.getCalendar().get(Calendar.HOUR_OF_DAY) >= SHOW_WATER_CONTEXTUAL_MSG_AFTER_HOUR) {
                // At 17:00 or later, water events use the factory's water_reminder message. Before
                // that hour, or when the factory returns null, the plain template text is used.
                reminderMessage = ReminderMessageFactory.createMessage("water_reminder");
                if (reminderMessage != null) {
                    setTitleMessageWithContextualData(reminderMessage, titleMessage);
                    return reminderMessage;
                }
            }
            reminderMessage = new ReminderMessage(titleMessage[0], titleMessage[1], null);
            return reminderMessage;
        }
        // Reached when no template matches eventName, or when the matching one has no messages.
        reminderMessage = new ReminderMessage(titleMessage[0], titleMessage[1], null);
        return reminderMessage;
    }

    /**
     * Builds a [title, message] array from a template. A template without variants gives its own
     * title or message. With variants, UserInfoUtils.getMessageToShow picks one from the variants,
     * the template default, the event name and the caller's text. A null template returns the
     * caller's title and message.
     */
    private static String[] getTitleAndMessage(ReminderTemplate.TemplateMessage templateMessage, String eventName, String title, String message) {
        if (templateMessage == null) {
            return new String[]{title, message};
        }

        String[] titleMessage = new String[2];
        if (ObvivioUtils.isEmpty(titleMessage[0])) {
            if (templateMessage.getTitleVariants() == null || templateMessage.getTitleVariants().isEmpty()) {
                titleMessage[0] = templateMessage.getTitle();
            } else {
                titleMessage[0] =
                        UserInfoUtils.getMessageToShow(templateMessage.getTitleVariants(), templateMessage.getTitle(), eventName, title);
            }
        }
        if (ObvivioUtils.isEmpty(titleMessage[1])) {
            if (templateMessage.getMessageVariants() == null || templateMessage.getMessageVariants().isEmpty()) {
                titleMessage[1] = templateMessage.getMessage();
            } else {
                titleMessage[1] = UserInfoUtils.getMessageToShow(templateMessage.getMessageVariants(), templateMessage.getMessage(),
                        eventName, message);
            }
        }
        return titleMessage;
    }

    /**
     * Merges in both directions: a non-empty field in the contextual message overwrites the
     * template text in the array, and an empty field is filled from the array. For example, a
     * contextual title "Hydrate" with an empty message ends up with title "Hydrate" and the
     * template message on both sides.
     */
    private static void setTitleMessageWithContextualData(
                        ReminderMessage message, String[] titleMessage) {
        if (message == null) {
            return;
        }
        String messageString = message.getTitle();
        if (!ObvivioUtils.isEmpty(messageString)) {
            titleMessage[0] = messageString;
        } else {
            message.setTitle(titleMessage[0]);
        }
        messageString = message.getMessage();
        if (!ObvivioUtils.isEmpty(messageString)) {
            titleMessage[1] = messageString;
        } else {
            message.setMessage(titleMessage[1]);
        }
    }

    /**
     * The anonymous TypeToken subclass captures the generic List<ReminderTemplate>, so Gson knows
     * the element type when serializing and parsing; a raw List.class cannot express that type.
     */
    private static Type getReminderListType() {
        return new TypeToken<List< ReminderTemplate>>() {
        }.getType();
    }

    /**
     * An empty event type sends nothing; otherwise a reminder_sent event carries the type under
     * the "type" key.
     */
    public static void sendReminderSentEvent(String reminderEventType) {
        if (ObvivioUtils.isEmpty(reminderEventType)) {
            return;
        }
        CleverTapUtils.sendEventWithExtra("reminder_sent", "type", reminderEventType);
    }

    /**
     * Sends reminder_clicked with the type under "type"; an empty type sends nothing.
     */
    public static void sendReminderClickedEvent(String reminderEventType) {
        if (ObvivioUtils.isEmpty(reminderEventType)) {
            return;
        }
        Map<String, Object> extras = new HashMap<>(2);
        extras.put("type", reminderEventType);
        String reminderId = null;
        if (ObvivioUtils.isNotEmpty(reminderId)) {
            extras.put("source", reminderId);
        }
        CleverTapUtils.sendEventWithMap("reminder_clicked", extras);
    }

    /**
     * Same shape as sendReminderSentEvent, sent under the reminder_tracked event name.
     */
    public static void sendReminderTrackedEvent(String reminderEventType) {
        if (ObvivioUtils.isEmpty(reminderEventType)) {
            return;
        }
        CleverTapUtils.sendEventWithExtra("reminder_tracked",
                "type", reminderEventType);
    }

    /**
     * Round-trips the app config's ReminderConfig through JSON built by getAppConfigReminderJson,
     * so the caller gets a new object parsed from that JSON. A missing config or a parse failure
     * returns null, and the failure is logged.
     */
    private static ReminderConfig getReminderNotificationObjectFromAppConfig(AppConfigData appConfigData) {
        String json = getAppConfigReminderJson(appConfigData);
        if (ObvivioUtils.isNotEmpty(json)) {
            try {
                return new Gson().fromJson(json, ReminderConfig.class);
            } catch (Exception e) {
                CrittericismUtils.logHandledException(e);
            }
        }
        return null;
    }

    /**
     * Loads the bundled no-reminder JSON. checkUserAndSetReminderAlarm uses it for non-premium
     * users without a custom reminder when there is no app config.
     */
    private static ReminderSettings getZeroReminderObject(Context context) {
        ReadWriteJsonFileUtils writeJsonFileUtils = new ReadWriteJsonFileUtils(context);
        String json = writeJsonFileUtils.getNoReminderJsonFile();

        if (ObvivioUtils.isEmpty(json)) {
            return null;
        }

        return getReminderNotification(json);
    }

    /**
     * Returns null when the default file text is empty or fails to parse;
     * checkUserAndSetReminderAlarm relies on saveJsonAndSetAlarm to cover that null.
     */
    public static ReminderSettings getDefaultReminderObject(Context context) {
        ReadWriteJsonFileUtils writeJsonFileUtils = new ReadWriteJsonFileUtils(context);
        String json = writeJsonFileUtils.getDefaultReminderJson();

        if (ObvivioUtils.isEmpty(json)) {
            return null;
        }

        return getReminderNotification(json);
    }

    /**
     * Loads a bundled preset, with the same null rules as getDefaultReminderObject.
     */
    public static ReminderSettings getThreeWaterAndWeightReminderObject(Context context) {
        ReadWriteJsonFileUtils writeJsonFileUtils = new ReadWriteJsonFileUtils(context);
        String json = writeJsonFileUtils.getThreeWaterAndWeightReminderJsonFile();

        if (ObvivioUtils.isEmpty(json)) {
            return null;
        }

        return getReminderNotification(json);
    }

    /**
     * Works like getThreeWaterAndWeightReminderObject but reads the two-reminder preset file.
     */
    public static ReminderSettings getTwoWaterAndWeightReminderObject(Context context) {
        ReadWriteJsonFileUtils writeJsonFileUtils = new ReadWriteJsonFileUtils(context);
        String json = writeJsonFileUtils.getTwoWaterAndWeightReminderJsonFile();

        if (ObvivioUtils.isEmpty(json)) {
            return null;
        }

        return getReminderNotification(json);
    }

    /**
     * Makes the scheduling decision on Schedulers.io(). Signed-out users get their reminders
     * cancelled. With stored JSON, scheduling runs directly; otherwise
     * checkUserAndSetReminderAlarm picks the settings first. Completion is observed on the main
     * thread by an EmptyCompletableObserverAdapter.
     */
    public static void setReminderPreferenceAndAlarm(final Context mContext, final boolean dailyLogOut, final boolean phaseUpdate) {
        io.reactivex.Completable.fromAction(() -> {
            if (checkAndCancelRemindersOnLogout(mContext)) {
                return;
            }

            ReminderJsonImporter importer = ReminderJsonImporter.getInstance();
            String json = importer.getReminderJson();
            if (ObvivioUtils.isNotEmpty(json)) {
                // On this path setReminderSettings is not called, unlike in saveJsonAndSetAlarm;
                // only scheduleReminders runs, with the flags passed through.
                NotificationHelper.getInstance(mContext).scheduleReminders(dailyLogOut, phaseUpdate);
            } else {
                checkUserAndSetReminderAlarm(mContext, dailyLogOut, phaseUpdate);
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(RxSchedulers.mainThread()).subscribe(new EmptyCompletableObserverAdapter() {
        });

    }

    /**
     * Returns true after cancelling reminders through NotificationHelper when the profile is null
     * or not signed in; both callers stop on true.
     */
    private static boolean checkAndCancelRemindersOnLogout(Context mContext) {
        Profile profile = ObvivioApp.getInstance().getProfile();
        if (profile != null && profile.isSignedIn()) {
            return false;
        }
        NotificationHelper.getInstance(mContext).cancelReminders();
        return true;
    }

    /**
     * Picks which settings to schedule. A non-premium user without a custom reminder gets the
     * no-reminder preset when there is no app config, the app config's reminder config when there
     * is one, and the default preset otherwise. Other users get the default preset when they have
     * neither saved user JSON nor a custom reminder, and the stored JSON otherwise.
     */
    public static void checkUserAndSetReminderAlarm(Context mContext, boolean dailyLogOut, boolean phaseUpdate) {
        if (checkAndCancelRemindersOnLogout(mContext)) {
            return;
        }

        ReminderJsonImporter importer = ReminderJsonImporter.getInstance();
        FeatureFlags flags = FeatureFlags.getInstance();
        AppConfigData appConfigData = flags.getAppConfigData();
        boolean hasCustomReminder = importer.hasCustomReminder();
        // Computed before the branch but stored only when the app config yields a reminder config;
        // a missing group gives an empty string.
        String groupName = getReminderGroupName(appConfigData);
        if (!ObvivioApp.getInstance().getProfile().isPremiumUser() && !hasCustomReminder) {

            if (appConfigData == null) {
                saveJsonAndSetAlarm(mContext, getZeroReminderObject(mContext), dailyLogOut, phaseUpdate);
                return;
            }

            ReminderConfig object = getReminderNotificationObjectFromAppConfig(appConfigData);
            if (object != null) {
                // App config reminders are recorded with their group name and have reminders
                // switched on before scheduling.
                importer.setReminderGroupName(groupName);
                importer.setReminderEnabled(true);

                ReminderSettings settings = new ReminderSettings();
                settings.setReminderConfig(object);
                saveJsonAndSetAlarm(mContext, settings, dailyLogOut, phaseUpdate);
            } else {
                // Before falling back to the default preset, reminders are switched off if the
                // user had disabled them and no custom or app-config reminder applies.
                checkUserPreferenceAndSendExitEvent(importer);
                saveJsonAndSetAlarm(mContext, getDefaultReminderObject(mContext), dailyLogOut, phaseUpdate);
            }
        } else {
            checkUserPreferenceAndSendExitEvent(importer);

            if (!ObvivioUtils.isNotEmpty(importer.getUserReminderJson()) && !hasCustomReminder) {
                saveJsonAndSetAlarm(mContext, getDefaultReminderObject(mContext), dailyLogOut, phaseUpdate);
            } else {
                saveJsonAndSetAlarm(mContext, getReminderNotification(importer.getReminderJson()), dailyLogOut, phaseUpdate);
            }
        }
    }

    /**
     * Always schedules something: null settings, or settings without a config, are replaced by an
     * empty ReminderSettings with a new ReminderConfig. The helper first receives the settings,
     * then cancelReminders runs, and only then does scheduleReminders run.
     */
    public static void saveJsonAndSetAlarm(Context mContext, ReminderSettings settings,
                                           boolean dailyLogout, boolean phaseUpdate) {
        if (getReminderObject(settings) == null) {
            settings = new ReminderSettings();
            settings.setReminderConfig(new ReminderConfig());
        }

        NotificationHelper instance = NotificationHelper.getInstance(mContext);
        instance.setReminderSettings(settings);
        instance.cancelReminders();
        instance.scheduleReminders(dailyLogout, phaseUpdate);
    }

    /**
     * Clears the stored JSON before serializing. If toJson or the save throws, the exception is
     * logged and nothing is written after the clear.
     */
    public static void saveAsJson(ReminderSettings reminderSettings) {
        ReminderJsonImporter importer = ReminderJsonImporter.getInstance();
        importer.clearReminderJson();
        String jsonStr;
        Type type = new TypeToken<ReminderSettings>() {
        }.getType();
        try {
            jsonStr = new Gson().toJson(reminderSettings, type);
            importer.saveReminderJson(jsonStr);
        } catch (Exception e) {
            CrittericismUtils.logHandledException(e);
        }
    }

    /**
     * Overwrites the stored reminder JSON with the bundled default text, without parsing or
     * checking it first.
     */
    public static void setDefaultReminder(Context context) {
        ReadWriteJsonFileUtils writeJsonFileUtils = new ReadWriteJsonFileUtils(context);
        String defaultReminderJson = writeJsonFileUtils.getDefaultReminderJson();
        ReminderJsonImporter odo = ReminderJsonImporter.getInstance();
        odo.saveReminderJson(defaultReminderJson);
    }

    /**
     * Null-safe accessor; saveJsonAndSetAlarm uses a null result here to decide when to substitute
     * empty settings.
     */
    public static ReminderConfig getReminderObject(ReminderSettings settings) {
        if (settings == null) {
            return null;
        }
        return settings.getReminderConfig();
    }

    /**
     * Returns the stored settings only when the user has shaped them through a custom reminder, a
     * reset flag or saved user JSON, and returns null otherwise. A parse failure also gives null
     * through getReminderNotification.
     */
    public static ReminderSettings checkAndGetReminderDataOnLogout() {
        ReminderJsonImporter importer = ReminderJsonImporter.getInstance();
        String json = importer.getReminderJson();
        if (importer.hasCustomReminder() || importer.isReminderReset() ||
                ObvivioUtils.isNotEmpty(importer.getUserReminderJson())) {
            return getReminderNotification(json);
        }
        return null;
    }

    /**
     * Walks from appConfigData to its AB test rules to the reminder info, returning null at the
     * first missing link.
     */
    private static ReminderInfo getAppConfigReminderInfoObject(AppConfigData appConfigData) {
        ReminderInfo info = null;
        if (appConfigData == null) {
            return null;
        }

        AppConfigData.AbTestRules rules = appConfigData.getAbTestRule();

        if (rules == null) {
            return null;
        }

        info = rules.getReminderInfo();

        return info;
    }

    /**
     * Returns "" rather than null when the reminder info, its group or the group name is missing
     * or empty, so the caller can store the result directly.
     */
    private static String getReminderGroupName(AppConfigData appConfigData) {
        String groupName = "";
        ReminderInfo info = getAppConfigReminderInfoObject(appConfigData);
        if (info == null) {
            return groupName;
        }
        ReminderInfo.ReminderGroup group = info.getGroup();

        if (group == null) {
            return groupName;
        }
        groupName = group.getName();

        if (ObvivioUtils.isEmpty(groupName)) {
            return "";
        }

        return groupName;
    }

    /**
     * Serializes the app config's reminder config to JSON, or returns null when there is none.
     * checkUserPreferenceAndSendExitEvent uses the emptiness of this string to tell whether the
     * app config supplies reminders.
     */
    private static String getAppConfigReminderJson(AppConfigData appConfigData) {
        ReminderInfo info = getAppConfigReminderInfoObject(appConfigData);
        if (info == null) {
            return null;
        }

        ReminderConfig reminderConfig = info.getReminderConfig();

        if (reminderConfig == null) {
            return null;
        }

        Gson gson = new Gson();
        return gson.toJson(reminderConfig);
    }

    /**
     * Turns reminders off only when three things hold: the user disabled them, there is no usable
     * custom reminder (either no custom flag or no saved user JSON), and the app config carries no
     * reminder config. It never turns reminders back on.
     */
    private static void checkUserPreferenceAndSendExitEvent(ReminderJsonImporter importer) {
        if (importer.isReminderDisabledByUser() && (!importer.hasCustomReminder()
                || ObvivioUtils.isEmpty(importer.getUserReminderJson())) &&
                ObvivioUtils.isEmpty(getAppConfigReminderJson(FeatureFlags.getInstance().getAppConfigData()))) {
            importer.setReminderEnabled(false);
        }
    }

    /**
     * Sets the config's user-modified flag, re-checks the disabled state, marks the importer as
     * synced and pending sync, then passes the settings to AppUtils and IntercomHelper. A null
     * settings object or config skips only the flag step; the remaining calls still run, receiving
     * the same settings value.
     */
    public static void sendEventAndSaveModifiedReminderToServer(ReminderSettings settings, boolean userModified) {
        if (settings != null) {
            ReminderConfig settingsReminderConfig = settings.getReminderConfig();
            if (settingsReminderConfig != null) {
                settingsReminderConfig.setUserModified(userModified);
            }
        }

        ReminderJsonImporter importer = ReminderJsonImporter.getInstance();
        checkUserPreferenceAndSendExitEvent(importer);
        importer.setSyncedToServer(true);
        importer.setPendingSync(true);
        AppUtils.saveAppSettingsData(settings);
        IntercomHelper.updateReminderSettings(settings, true);
    }

    /**
     * Removes the reminder info from the saved app config and persists the result; nothing is
     * saved when there is no config or no AB test rules.
     */
    public static void clearAppConfigReminderData() {
        FeatureFlags flags = FeatureFlags.getInstance();
        AppConfigData appConfigData = flags.getAppConfigData();
        if (appConfigData == null) {
            return;
        }
        AppConfigData.AbTestRules rules = appConfigData.getAbTestRule();

        if (rules == null) {
            return;
        }

        rules.setReminderInfo(null);
        appConfigData.setAbTestRule(rules);
        flags.saveAppConfigData(appConfigData);
    }

    /**
     * Adds the entry only when it carries information, meaning a type other than -1 or a non-empty
     * value. A null entry, or type -1 with an empty value, is dropped. Duplicates are not checked.
     */
    public static void checkAndAddChangedEventDataToList(List<ReminderEventEntry> list,
                                                         ReminderEventEntry entry) {
        if (entry != null && (entry.getType() != -1 || ObvivioUtils.isNotEmpty(entry.getValue()))) {
            list.add(entry);
        }
    }

    /**
     * Sorts entries by type: 1 goes to the changed list and 0 to the unchanged list. Any entry
     * with a non-empty value and a type other than 0 also goes to the value list, so a type-1
     * entry with a value appears twice. Each non-empty list is sent in its toString form, such as
     * "[Water, Steps]", under the caller's key. The event is sent even when all lists are empty.
     */
    public static void sendEventBasedOnListData(List<ReminderEventEntry> list,
                                                String changedKey, String unChangedKey,
                                                String changedOnlyValueKey) {

        int size = list.size();
        int changedType = 1, unChangedType = 0;
        List<String> changedList = new ArrayList<>(size);
        List<String> unChangedList = new ArrayList<>(size);
        List<String> changedOnlyValueList = new ArrayList<>(size);
        for (ReminderEventEntry eventEntry : list) {
            // Add to change list
            if (eventEntry.getType() == changedType) {
                changedList.add(eventEntry.getLabel());
            }

            // Add to unchanged list
            if (eventEntry.getType() == unChangedType) {
                unChangedList.add(eventEntry.getLabel());
            }

            // Add to value changed only.
            if (ObvivioUtils.isNotEmpty(eventEntry.getValue()) &&
                    eventEntry.getType() != unChangedType) {
                changedOnlyValueList.add(eventEntry.getLabel());
            }
        }

        Map<String, Object> eventMap = new HashMap<>(3);
        if (!changedList.isEmpty()) {
            eventMap.put(changedKey, changedList.toString());
        }

        if (!unChangedList.isEmpty()) {
            eventMap.put(unChangedKey, unChangedList.toString());
        }

        if (!changedOnlyValueList.isEmpty()) {
            eventMap.put(changedOnlyValueKey, changedOnlyValueList.toString());
        }

        CleverTapUtils.sendEventWithMap("reminder_advanced_settings", eventMap);
    }

    /**
     * Chooses a message by the current hour, using the ranges documented on the time constants.
     * For example, 10:30 gives the late breakfast message and 02:00 gives the summary of
     * yesterday.
     */
    public static ElsaLorReminderMessage getElsaLorMessageAndAction(Context context) {
        Calendar calendar = CalendarUtils.getCalendar();
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        // The display name is read once and used only by the branches whose strings greet the user
        // by name.
        String userName = ObvivioApp.getInstance().getProfile().getDisplayName();

        if (hourOfDay >= BREAKFAST_START_TIME && hourOfDay < BREAKFAST_END_TIME) {
            return getMessageForBreakFastTime(context, calendar, hourOfDay, userName);
        } else if (hourOfDay >= LUNCH_START_TIME && hourOfDay < LUNCH_END_TIME) {
            return getMessageForLunchAndEveningTime(context, calendar, userName, false);
        } else if (hourOfDay >= EVENING_START_TIME && hourOfDay < EVENING_END_TIME) {
            return getMessageForLunchAndEveningTime(context, calendar, userName, true);
        } else if (hourOfDay >= DINNER_START_TIME && hourOfDay < DINNER_END_TIME) {
            return getMessageForDinnerTime(context, calendar, userName);
        } else {
            return getMessageForAfterDinnerTime(context, calendar);
        }
    }

    /**
     * Before 10:00 an untracked breakfast shows the suggested breakfast calories; from 10:00 to
     * 11:59 it uses the by-name reminder instead. A tracked breakfast gets the same praise in both
     * halves. Type 2 always pairs with the view_analysis button and type 1 with a track button.
     */
    private static ElsaLorReminderMessage getMessageForBreakFastTime(Context context, Calendar calendar, int hourOfDay, String userName) {
        // Reads the clock again for the date key instead of using the passed calendar; the two
        // name the same day unless midnight passes between the reads.
        String currentDateString = ObvivioUtils.getStorageDateFormat().format(CalendarUtils.getCalendar().getTime());
        boolean isBreakfastTracked = isMealTypeLogged(MealTypeInterface.MealType.BREAKFAST, currentDateString);
        String breakFastTag = MealTypeInterface.MealType.BREAKFAST.getDisplayName();
        ElsaLorReminderMessage calorieInfo;
        int caloriesBasedOnMealType = FoodLogUtils.getSuggestedCal(calendar, com.obvivio.mealtype.MealTypeInterface.MealType.BREAKFAST);
        String msgInfo;
        String buttonMessage;
        int type;
        calorieInfo = new ElsaLorReminderMessage();
        if (hourOfDay < BREAKFAST_MID_TIME) {
            if (isBreakfastTracked) {
                buttonMessage = context.getString(R.string.view_analysis);
                msgInfo = context.getString(R.string.good_job_on_traking_meal, breakFastTag);
                type = 2;
                setReminderElsaLorObject(calorieInfo, msgInfo, type, buttonMessage, MealTypeInterface.MealType.BREAKFAST.getMealTypeChar());
            } else {
                buttonMessage = context.getString(R.string.track_breakfast);
                msgInfo = context.getString(R.string.had_meal_you_have_num_cal, breakFastTag, caloriesBasedOnMealType, breakFastTag);
                type = 1;
                setReminderElsaLorObject(calorieInfo, msgInfo, type, buttonMessage, MealTypeInterface.MealType.BREAKFAST.getMealTypeChar());
            }
        } else {
            if (isBreakfastTracked) {
                buttonMessage = context.getString(R.string.view_analysis);
                msgInfo = context.getString(R.string.good_job_on_traking_meal, breakFastTag);
                type = 2;
                setReminderElsaLorObject(calorieInfo, msgInfo, type, buttonMessage, MealTypeInterface.MealType.BREAKFAST.getMealTypeChar());
            } else {
                buttonMessage = context.getString(R.string.track_breakfast);
                msgInfo = context.getString(R.string.hey_you_have_not_tracked_your_meal, userName, breakFastTag);
                type = 1;
                setReminderElsaLorObject(calorieInfo, msgInfo, type, buttonMessage, MealTypeInterface.MealType.BREAKFAST.getMealTypeChar());
            }
        }
        return calorieInfo;
    }

    /**
     * Lunch and evening share one decision table. Both meals tracked gives praise with no meal
     * char. Neither tracked gives the generic forgot message, type 0, pointing at lunch. A missing
     * breakfast gives the breakfast prompt. When only lunch is missing, the evening uses the
     * by-name prompt and lunchtime shows the suggested lunch calories.
     */
    private static ElsaLorReminderMessage getMessageForLunchAndEveningTime(Context context, Calendar calendar, String userName, boolean isEvening) {
        String currentDateString = ObvivioUtils.getStorageDateFormat().format(CalendarUtils.getCalendar().getTime());
        boolean isBreakfastTracked = isMealTypeLogged(MealTypeInterface.MealType.BREAKFAST, currentDateString);
        boolean isLunchTracked = isMealTypeLogged(MealTypeInterface.MealType.LUNCH, currentDateString);
        String breakFastTag = MealTypeInterface.MealType.BREAKFAST.getDisplayName();
        String lunchTag = MealTypeInterface.MealType.LUNCH.getDisplayName();
        ElsaLorReminderMessage trackReminderMessage;
        String buttonName;
        String msgInfo;
        int type;
        int calorieBasedOnMealType = FoodLogUtils.getSuggestedCal(calendar, com.obvivio.mealtype.MealTypeInterface.MealType.LUNCH);
        trackReminderMessage = new ElsaLorReminderMessage();
        if (isBreakfastTracked && isLunchTracked) {
            buttonName = context.getString(R.string.view_analysis);
            msgInfo = context.getString(R.string.good_job_on_traking_meal, context.getString(R.string.meals));
            type = 2;
            setReminderElsaLorObject(trackReminderMessage, msgInfo, type, buttonName, null);
        } else if (!isBreakfastTracked && !isLunchTracked) {
            buttonName = context.getString(R.string.track_meal);
            msgInfo = context.getString(R.string.hey_user_you_forgot_to_track_your_meal_today, userName);
            type = 0;
            setReminderElsaLorObject(trackReminderMessage, msgInfo, type, buttonName, MealTypeInterface.MealType.LUNCH.getMealTypeChar());
        } else if (!isBreakfastTracked) {
            buttonName = context.getString(R.string.track_breakfast);
            msgInfo = context.getString(R.string.hey_you_have_not_tracked_your_meal, userName, breakFastTag);
            type = 1;
            setReminderElsaLorObject(trackReminderMessage, msgInfo, type, buttonName, MealTypeInterface.MealType.BREAKFAST.getMealTypeChar());
        } else {
            if (isEvening) {
                buttonName = context.getString(R.string.track_l);
                msgInfo = context.getString(R.string.hey_you_have_not_tracked_your_meal, userName, lunchTag);
                type = 1;
                setReminderElsaLorObject(trackReminderMessage, msgInfo, type, buttonName, MealTypeInterface.MealType.LUNCH.getMealTypeChar());
            } else {
                buttonName = context.getString(R.string.track_l);
                msgInfo = context.getString(R.string.had_meal_you_have_num_cal, lunchTag, calorieBasedOnMealType, lunchTag);
                type = 1;
                setReminderElsaLorObject(trackReminderMessage, msgInfo, type, buttonName, MealTypeInterface.MealType.LUNCH.getMealTypeChar());
            }
        }
        return trackReminderMessage;
    }

    /**
     * All three meals tracked gives praise. When exactly one meal is missing, that meal is
     * prompted, and a missing dinner shows the suggested dinner calories. For example, breakfast
     * and lunch tracked without dinner gives the dinner calorie prompt.
     */
    private static ElsaLorReminderMessage getMessageForDinnerTime(Context context, Calendar calendar, String userName) {
        String currentDateString = ObvivioUtils.getStorageDateFormat().format(CalendarUtils.getCalendar().getTime());
        boolean isBreakfastTracked = isMealTypeLogged(MealTypeInterface.MealType.BREAKFAST, currentDateString);
        boolean isLunchTracked = isMealTypeLogged(MealTypeInterface.MealType.LUNCH, currentDateString);
        boolean isDinnerTracked = isMealTypeLogged(MealTypeInterface.MealType.DINNER, currentDateString);
        String breakFastTag = MealTypeInterface.MealType.BREAKFAST.getDisplayName();
        String lunchTag = MealTypeInterface.MealType.LUNCH.getDisplayName();
        String dinnerTag = MealTypeInterface.MealType.DINNER.getDisplayName();
        int caloriesBasedOnMealType = FoodLogUtils.getSuggestedCal(calendar, com.obvivio.mealtype.MealTypeInterface.MealType.DINNER);
        ElsaLorReminderMessage calorieInfo;
        String buttonMessage;
        String msgInfo;
        int type;
        calorieInfo = new ElsaLorReminderMessage();
        if (isBreakfastTracked && isLunchTracked && isDinnerTracked) {
            buttonMessage = context.getString(R.string.view_analysis);
            msgInfo = context.getString(R.string.good_job_on_traking_meal, context.getString(R.string.meals));
            type = 2;
            setReminderElsaLorObject(calorieInfo, msgInfo, type, buttonMessage, null);
        } else if ((!isBreakfastTracked && !isLunchTracked && !isDinnerTracked)
                || (!isBreakfastTracked && !isLunchTracked)
                || (!isBreakfastTracked && !isDinnerTracked)
                || (!isLunchTracked && !isDinnerTracked)) {
            // The four alternatives above reduce to "at least two of the three meals untracked",
            // which gives the generic type-0 message pointing at dinner.
            buttonMessage = context.getString(R.string.track_meal);
            msgInfo = context.getString(R.string.hey_user_you_forgot_to_track_your_meal_today, userName);
            type = 0;
            setReminderElsaLorObject(calorieInfo, msgInfo, type, buttonMessage, MealTypeInterface.MealType.DINNER.getMealTypeChar());
        } else {
            // Exactly one meal is untracked at this point, so exactly one of these branches
            // matches it.
            if (!isBreakfastTracked) {
                buttonMessage = context.getString(R.string.track_breakfast);
                msgInfo = context.getString(R.string.hey_you_have_not_tracked_your_meal, userName, breakFastTag);
                type = 1;
                setReminderElsaLorObject(calorieInfo, msgInfo, type, buttonMessage, MealTypeInterface.MealType.BREAKFAST.getMealTypeChar());
            } else if (!isLunchTracked) {
                buttonMessage = context.getString(R.string.track_l);
                msgInfo = context.getString(R.string.hey_you_have_not_tracked_your_meal, userName, lunchTag);
                type = 1;
                setReminderElsaLorObject(calorieInfo, msgInfo, type, buttonMessage, MealTypeInterface.MealType.LUNCH.getMealTypeChar());
            } else {
                buttonMessage = context.getString(R.string.track_d);
                msgInfo = context.getString(R.string.had_meal_you_have_num_cal, dinnerTag, caloriesBasedOnMealType, dinnerTag);
                type = 1;
                setReminderElsaLorObject(calorieInfo, msgInfo, type, buttonMessage, MealTypeInterface.MealType.DINNER.getMealTypeChar());
            }

        }
        return calorieInfo;
    }

    /**
     * For hours 0–5 it looks at yesterday. Any tracked meal gives a type-3 summary of calories
     * consumed against the budget; no tracked meal gives the type-0 forgot message pointing at
     * dinner.
     */
    private static ElsaLorReminderMessage getMessageForAfterDinnerTime(Context context, Calendar calendar) {
        // Moves the caller's calendar back one day, so the budget and consumption below are also
        // read for yesterday; getElsaLorMessageAndAction does not use the calendar after this
        // call.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        String yesterdayDateString = ObvivioUtils.getStorageDateFormat().format(calendar.getTime());
        boolean isBreakfastTracked = isMealTypeLogged(MealTypeInterface.MealType.BREAKFAST, yesterdayDateString);
        boolean isLunchTracked = isMealTypeLogged(MealTypeInterface.MealType.LUNCH, yesterdayDateString);
        boolean isDinnerTracked = isMealTypeLogged(MealTypeInterface.MealType.DINNER, yesterdayDateString);
        ElsaLorReminderMessage calorieInfo;
        String buttonMessage;
        String msgInfo;
        int type;
        calorieInfo = new ElsaLorReminderMessage();
        String dinnerMealChar = MealTypeInterface.MealType.DINNER.getMealTypeChar();
        if (isBreakfastTracked || isLunchTracked || isDinnerTracked) {
            // Budget and consumption both use yesterday's date from the shifted calendar and are
            // rounded to ints before being formatted into the string.
            int budgetCal = ObvivioUtils.roundedIntValue(ObvivioApp.getInstance().getProfile().getBudgetKcalRoundedFor(calendar));
            int todayCaloriesConsumed = ObvivioUtils.roundedIntValue(FoodLogUtils.getCaloriesConsumed(calendar.getTime()));
            buttonMessage = context.getString(R.string.view_analysis);
            msgInfo = context.getString(R.string.you_consumed_calorie_of_budget_calorie, todayCaloriesConsumed, budgetCal);
            type = 3;
            setReminderElsaLorObject(calorieInfo, msgInfo, type, buttonMessage, null);
        } else {
            buttonMessage = context.getString(R.string.track_meal);
            msgInfo = context.getString(R.string.yesterday_you_forgot_to_track_your_meals);
            type = 0;
            setReminderElsaLorObject(calorieInfo, msgInfo, type, buttonMessage, dinnerMealChar);
        }
        return calorieInfo;
    }

    /**
     * Sets all four fields every time; the praise and summary messages pass a null meal char
     * because they are not tied to one meal.
     */
    private static void setReminderElsaLorObject(ElsaLorReminderMessage object, String msgInfo, int eventType, String buttonMessage, String mealTypeChar) {
        object.setMessage(msgInfo);
        object.setType(eventType);
        object.setActionText(buttonMessage);
        object.setMealTypeChar(mealTypeChar);
    }

    /**
     * Converts between the two MealTypeInterface.MealType types through their meal type char: the
     * local enum's char is looked up in the com.obvivio.mealtype type that FoodLogUtils takes.
     */
    private static boolean isMealTypeLogged(MealTypeInterface.MealType mealType, String key) {
        return FoodLogUtils.isMealLogged(com.obvivio.mealtype.MealTypeInterface.MealType.getMealTypeFromChar(mealType.getMealTypeChar()), key);
    }

    /**
     * Builds a DashboardActivity intent tagged with reminder sources and the meal type code, and
     * attaches eventData under reminder_event_data; it does not start the activity itself.
     */
    public static Intent getMealIntent(Context context, int mealType, ReminderEventData eventData) {
        Intent intent = new Intent(context, DashboardActivity.class);
        intent.putExtra("source", "reminder");
        intent.putExtra("track_source", "food");
        intent.putExtra("bundle_source_track_all", "reminder");
        intent.putExtra("bundle_source_food_track", "reminder");
        intent.putExtra("mealtype", mealType);

        /**
         * for sending contextualized reminder messages
         */
        intent.putExtra("reminder_event_data", eventData);

        return intent;
    }

    /**
     * Only text1 gets the black color and the 1.2× size, because both spans end at its length
     * before the space and text2 are appended. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended at the
     * span edge from being covered by them.
     */
    public static SpannableStringBuilder getSummaryText(Context context, String text1, String text2) {
        SpannableStringBuilder summaryStringBuilder = new SpannableStringBuilder();
        summaryStringBuilder.append(text1);
        int l = summaryStringBuilder.length();
        summaryStringBuilder.setSpan(new ForegroundColorSpan(Color.BLACK), 0, l, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        summaryStringBuilder.setSpan(new RelativeSizeSpan(1.2f), 0, l, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        summaryStringBuilder.append(context.getString(R.string.char_space));
        summaryStringBuilder.append(text2);
        return summaryStringBuilder;
    }

    /**
     * Returns the tracking key for breakfast, lunch and dinner, and null for the snack types and
     * any other meal type.
     */
    public static String getMealTrackString(MealTypeInterface.MealType mealType) {
        if (mealType.equals(MealTypeInterface.MealType.BREAKFAST))
            return "track_breakfast";
        if (mealType.equals(MealTypeInterface.MealType.LUNCH))
            return "track_lunch";
        if (mealType.equals(MealTypeInterface.MealType.DINNER))
            return "track_dinner";

        return null;
    }

    /**
     * Method to know if the user is eligible for reminder throttle or not.
     * Returns false if any of the conditions isn't met.
     */
    public static boolean isUserEligibleForThrottle(Profile profile,
                                                    ProfileExtrasPref pref) {
        // mIsUserModified stays null when no settings are stored, when there is no config, or when
        // the config returns null; the final check treats null as not modified.
        ReminderConfig config = null;
        ReminderSettings mSettings = ReminderUtils.getCurrentReminderNotification();
        if(mSettings != null) {
            config = mSettings.getReminderConfig();
        }
        Boolean mIsUserModified = null;
        if(config != null) {
            mIsUserModified = config.isUserModified();
        }
        Date lastLoginDate = pref.getLastLoginDate();
        long currentTime = System.currentTimeMillis();

        // Every condition must hold: reminders eligible and not disabled by flag, a non-empty food
        // sync token, a non-zero water sync token, a last login date at least three difference
        // units ago, an even-id user, and a config not modified by the user. The && chain stops at
        // the first false, so lastLoginDate is read only when it is non-null.
        return  ReminderJsonImporter.getInstance().isReminderEligible()
                && !(AppFeatureFlags.flags.isReminderDisabled())
                && ObvivioUtils.isNotEmpty(profile.getFoodLogSyncToken())
                && profile.getWaterLogSyncToken() != 0L
                && lastLoginDate != null
                && CalendarUtils.getDateDifference(lastLoginDate.getTime(),
                    currentTime) >= REMINDER_THROTTLE_MIN_LOGIN_DATE_DIFFERENCE
                && profile.isEvenIdUser()
                && (mIsUserModified == null || !mIsUserModified);

    }

    /**
     * Returns null when nothing is stored or when the stored JSON fails to parse (the error is
     * logged). Unlike getReminderNotificationObject, it never falls back to the default file.
     */
    public static ReminderSettings getCurrentReminderNotification() {
        ReminderJsonImporter importer = ReminderJsonImporter.getInstance();
        String reminderJson = importer.getReminderJson();
        if(reminderJson == null)
            return null;

        ReminderSettings data = null;
        try {
            data = GsonProvider.getInstance()
                    .fromJson(reminderJson, ReminderSettings.class);
        } catch (Exception e) {
            CrittericismUtils.logHandledException(e);
        }
        return data;
    }

    /**
     * Stores click_type on the message's event data, so sendContextualizedReminderEvent adds it as
     * a third extra; a message without event data is left as it is.
     */
    public static void addReminderClickTypeEvent(ReminderMessage message, String clickTypeValue) {
        if(message == null)
            return;

        ReminderEventData eventData = message.getEventData();
        if(eventData == null)
            return;
        eventData.setClickTypeData(new Pair<String, String>("click_type", clickTypeValue));
    }

    /**
     * Sends the first and second pairs plus the optional click type as event extras. A later pair
     * with the same key overwrites the earlier value in the map.
     */
    public static void sendContextualizedReminderEvent(String eventName, ReminderEventData eventData) {
        if(eventData == null)
            return;
        Map<String, Object> extras = new ArrayMap<>(3);
        Pair<String, String> first = eventData.getFirstData();
        Pair<String, String> second = eventData.getSecondData();

        extras.put(first.getFirst(), first.getSecond());
        extras.put(second.getFirst(), second.getSecond());
        Pair<String, String> third = eventData.getClickTypeData();
        if(third != null) {
            extras.put(third.getFirst(), third.getSecond());
        }

        CleverTapUtils.sendEventWithMap(eventName, extras);
    }

    // Schedules the water unlock notification a few hours from now.
    public static void setUpAlarmForAutoWaterUnlockNotification(Context context) {
        AlarmManager mManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if(mManager == null)
            return;

        // The notification_id 5200 matches the request code below and one of the ids that
        // clearAllWaterReminders removes.
        Intent myIntent = new Intent(context, ReminderAlarmReceiver.class);
        myIntent.putExtra("notification_id", 5200);

        Calendar calendar = CalendarUtils.getCalendar();
        // Adding to HOUR_OF_DAY rolls into the next day when needed, so 23:15 becomes 01:15 on the
        // following date.
        calendar.add(Calendar.HOUR_OF_DAY, SHOW_WATER_UNLOCK_MSG_AFTER_HOUR);
        try {
            myIntent.setClass(context, ReminderAlarmReceiver.class);
            // FLAG_CANCEL_CURRENT cancels any existing pending intent with request code 5200 and
            // an equal intent before creating the new one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    5200,
                    myIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);

            // set() is inexact from API 19 on, so the alarm may fire some time after the two-hour
            // mark; RTC_WAKEUP wakes the device for it.
            mManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            AppLogger.log("test-rem", "Set alarm for water unlock after first food");
        } catch (Exception e){
            CrittericismUtils.logHandledException(e);
        }
    }

    /**
     * Index 0 is Sunday through 6 for Saturday, which is getWeekIndex's numbering minus one; any
     * other index, negative ones included, falls back to Sunday.
     */
    public static String getWeekValue(int selectedWeek){
        if (selectedWeek == 0) {
            return SUNDAY;
        } else if (selectedWeek == 1) {
            return MONDAY;
        } else if (selectedWeek == 2) {
            return TUESDAY;
        } else if (selectedWeek == 3) {
            return WEDNESDAY;
        } else if (selectedWeek == 4) {
            return THURSDAY;
        } else if (selectedWeek == 5) {
            return FRIDAY;
        } else if (selectedWeek == 6) {
            return SATURDAY;
        } else {
            return SUNDAY;
        }
    }
}
