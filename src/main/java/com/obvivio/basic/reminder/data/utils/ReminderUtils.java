/*
 * Static helpers for the reminder feature: they style reminder setting rows, build time-of-day
 * food-logging cards from today's meal logs and calorie budgets, and pick notification text from
 * server templates. They also read, patch and save the reminder configuration, clear notifications
 * once a goal is met, and send analytics events. The shared state is the reminder JSON string in
 * AppSession, with the bundled default reminder file as a fallback. Most mutators parse that
 * string, change one schedule, write the string back, and only then call refreshReminders or
 * saveAndSyncConfig. That order matters, because the refresh path reads the saved string to decide
 * what ReminderScheduler syncs.
 */
package com.obvivio.basic.reminder.data.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.collection.ArrayMap;
import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.obvivio.base.persistence.LastSyncPreference;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.ExactAlarmUtils;
import com.obvivio.base.utils.NotificationUtils2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.database.UserDatabase;
import com.obvivio.basic.helpers.KeyMappingContextualizer;
import com.obvivio.basic.persistence.HmePref;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.reminder.data.model.ReminderDisplayData;
import com.obvivio.basic.reminder.data.model.ReminderMessageTemplate;
import com.obvivio.basic.reminder.data.model.ReminderOption;
import com.obvivio.basic.reminder.data.model.ReminderParamValueData;
import com.obvivio.basic.reminder.data.model.ReminderSchedules;
import com.obvivio.basic.reminder.data.model.ReminderSettingsData;
import com.obvivio.basic.reminder.data.model.ReminderTextAndEventData;
import com.obvivio.basic.reminder.data.model.ReminderTextData;
import com.obvivio.basic.reminder.data.model.ReminderWrapper;
import com.obvivio.basic.reminder.view.activity.ReminderViewsActivity;
import com.obvivio.basic.reminder_v2.ReminderAlarmScheduler;
import com.obvivio.basic.rest.DeviceMessagesAPI;
import com.obvivio.basic.utils.AppUtils;
import com.obvivio.basic.utils.CalendarUtils;
import com.obvivio.basic.utils.ExpertConnectUtils;
import com.obvivio.basic.utils.FoodLogUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.LocalUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.ProfileDataKeyMapKt;
import com.obvivio.basic.utils.ReadWriteJsonFileUtils;
import com.obvivio.basic.utils.SyncUtils;
import com.obvivio.basic.utils.WaterLogUtils;
import com.obvivio.basic.utils.WorkoutUtils;
import com.obvivio.food_ui.food_logs.view.FoodLogsActivity;
import com.obvivio.mealtype.MealTypeHelper;
import com.obvivio.mealtype.MealTypeInterface;

import app.featureflags2.FeatureFlagPreferences;
import app.reminder.contextual.ContextualReminderHelper;
import app.template.TemplateVariables;
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import app.base.rx.ErrorAwareObserver;
import app.media.workout.RxSchedulers;

import reminders.ReminderScheduler;
import session.AppSession;
import json.GsonProvider;


import io.reactivex.Completable;

import java.lang.reflect.Type;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import retrofit2.Response;
import com.obvivio.basic.R;

/**
 * Central helper for reminder-related styling, data shaping, and resource lookups.
 */
public class ReminderUtils extends ExactAlarmUtils {
    /**
     * First element of the click-type pair stored by setClickType; sendReminderEvent copies that
     * pair into the event map, so events carry it under this key.
     */
    private static final String KEY_CLICK_TYPE = "click_type";

    /**
     * Every style change in this class goes through here; each call replaces the view's whole text
     * appearance with the given style resource, using the TextView.setTextAppearance(int)
     * overload.
     */
    public static void setTextStyle(Context context, TextView text, int resId) {
        text.setTextAppearance(resId);
    }

    /**
     * Position is one-based: 0 or less gives an empty label, and 1 gives the first entry of
     * reminder_option_labels. A position past the array's end throws
     * ArrayIndexOutOfBoundsException, which the catch below does not cover.
     */
    public static String getOptionLabel(Context context, int position) {
        if (position <= 0) {
            return "";
        }
        try {
            Resources resources = context.getResources();
            String[] keys = resources.getStringArray(R.array.reminder_option_labels);
            return keys[position - 1];
        } catch (Resources.NotFoundException | NumberFormatException e) {
            CrashReporter.logException(e);
            return "";
        }
    }

    /**
     * Unchecks the radio and dims both texts but leaves enabled states as they are;
     * resetRadioStyles also re-enables all three views.
     */
    public static void resetRadioSelection(Context context, RadioButton radio, TextView message,
                                           TextView time) {
        radio.setChecked(false);
        setTextStyle(context, message, R.style.text_inactive);
        setTextStyle(context, time, R.style.text_inactive);
    }

    /**
     * Style only: checked and enabled states of any surrounding controls are untouched.
     */
    public static void setDefaultStyles(Context context, TextView message, TextView time) {
        setTextStyle(context, message, R.style.text_inactive);
        setTextStyle(context, time, R.style.text_inactive);
    }

    /**
     * Only the message view is re-enabled here; the time view keeps its current enabled state but
     * takes the secondary active style.
     */
    public static void applyActiveStyles(Context context, TextView message, TextView time) {
        message.setEnabled(true);
        setTextStyle(context, message, R.style.text_active_primary);
        setTextStyle(context, time, R.style.text_active_secondary);
    }

    /**
     * Radio and time view end up enabled in both branches; the checked state picks only the
     * styles, active primary and secondary when checked, inactive for both otherwise.
     */
    public static void applyRadioStyles(Context context, RadioButton radio, TextView message,
                                        TextView time) {
        if (radio.isChecked()) {
            radio.setEnabled(true);
            time.setEnabled(true);
            setTextStyle(context, message, R.style.text_active_primary);
            setTextStyle(context, time, R.style.text_active_secondary);
        } else {
            radio.setEnabled(true);
            time.setEnabled(true);
            setTextStyle(context, message, R.style.text_inactive);
            setTextStyle(context, time, R.style.text_inactive);
        }
    }

    /**
     * Leaves the box unchecked but tappable, with both texts in the inactive style.
     */
    public static void applyUncheckedStyles(Context context, CheckBox checkBox, TextView message,
                                            TextView time) {
        checkBox.setChecked(false);
        checkBox.setEnabled(true);
        setTextStyle(context, message, R.style.text_inactive);
        setTextStyle(context, time, R.style.text_inactive);
    }

    /**
     * Stores the opposite of the flag: passing true unchecks the radio, passing false checks it.
     */
    public static void setCheckedInverse(RadioButton radio, boolean checked) {
        radio.setChecked(!checked);
    }

    /**
     * Same inversion as setCheckedInverse, for a checkbox.
     */
    public static void setCheckBoxInverse(CheckBox checkBox, boolean checked) {
        checkBox.setChecked(!checked);
    }

    /**
     * Full reset: the radio is unchecked and all three views are enabled, with both texts dimmed.
     */
    public static void resetRadioStyles(Context context, RadioButton radio, TextView message,
                                        TextView time) {
        radio.setChecked(false);
        radio.setEnabled(true);
        message.setEnabled(true);
        time.setEnabled(true);
        setTextStyle(context, message, R.style.text_inactive);
        setTextStyle(context, time, R.style.text_inactive);
    }

    /**
     * Fifteen ids return true, and each is one that a remove…Notifications method below clears;
     * any other id, including -1, returns false.
     */
    public static boolean isKnownNotificationId(int id) {
        switch (id) {
            case 1000:
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
            case 2000:
            case 3000:
            case 4001:
            case 4002:
            case 5300:
            case 5301:
            case 5000:
            case 5001:
            case 5002:
                return true;
            default:
                return false;
        }
    }

    /**
     * A reminder alarm's request code is its notification id; the reminders whose ids this class
     * knows (meals, workout, steps, weight, water and tracking) are set as exact alarms.
     */
    public static boolean isExactAlarmRequired(int requestCode) {
        return isKnownNotificationId(requestCode);
    }

    /** The same as openReminderView, under the name the tracker screens call. */
    public static void openReminderSettings(Context context, String type) {
        openReminderView(context, type);
    }

    /** A tracker screen opened from a reminder: the reminder-clicked event with its header. */
    public static void trackReminderOpened(String type, String header) {
        // Nothing is sent when type is empty, and the header is added only when non-empty; both
        // rules come from sendReminderClickedEvent.
        sendReminderClickedEvent(type, header);
    }

    /**
     * The type goes in as the "view" extra of an explicit intent for ReminderViewsActivity,
     * started from the given context.
     */
    public static void openReminderView(Context context, String type) {
        Intent intent = new Intent(context, ReminderViewsActivity.class);
        intent.putExtra("view", type);
        context.startActivity(intent);
    }

    /**
     * Keeps an item only if it is non-null and has an order other than -1 or a non-empty title.
     * For example, order -1 with title "" is dropped, while order -1 with title "Lunch" is kept.
     */
    public static void addIfValid(List<ReminderDisplayData> list, ReminderDisplayData data) {
        if (data != null && (data.getOrder() != -1 || ObvivioUtils.isNotEmpty(data.getTitle()))) {
            list.add(data);
        }
    }

    /**
     * The Rx action runs on the worker scheduler, but the cached-alarm reschedule at the end runs
     * on the caller's thread right after subscribing. It does not wait for the worker action to
     * finish.
     */
    public static void refreshReminders(Context context, final boolean resetNudge,
                                        final boolean keepScheduled) {
        Completable.fromAction(() -> {
            // shouldSkipRefresh also cancels all alarms when it returns true, so a signed-out user
            // or a disabled feature flag leaves no alarms behind.
            if (shouldSkipRefresh(context)) {
                return;
            }
            // A saved reminder string means the scheduler can sync straight from it. Without one,
            // loadAndSendReminders chooses a config from premium status and the custom-reminder
            // flag.
            if (ObvivioUtils.isNotEmpty(AppSession.getInstance().getReminderJson())) {
                ReminderScheduler.getInstance(context)
                        .syncRemindersFromServer(resetNudge, keepScheduled);
                return;
            }
            loadAndSendReminders(context, resetNudge, keepScheduled);
        }).compose(RxSchedulers.worker()).subscribe(new EmptyCompletableObserverAdapter() {
        });
        // Runs on every call, even when the worker action above returns early because of
        // shouldSkipRefresh.
        ReminderAlarmScheduler alarmScheduler = new ReminderAlarmScheduler(context);
        alarmScheduler.rescheduleCachedAlarms();
    }

    /**
     * Takes a zero-based day with Sunday as 0, so 0 gives SUN and 6 gives SAT. Values from
     * Calendar.DAY_OF_WEEK (SUNDAY = 1) need one subtracted first: Calendar.MONDAY (2) minus one
     * gives 1, which is MON. Any other value falls back to SUN.
     */
    public static String getWeekdayCode(int dayOfWeek) {
        if (dayOfWeek == 0) {
            return "SUN";
        } else if (dayOfWeek == 1) {
            return "MON";
        } else if (dayOfWeek == 2) {
            return "TUE";
        } else if (dayOfWeek == 3) {
            return "WED";
        } else if (dayOfWeek == 4) {
            return "THU";
        } else if (dayOfWeek == 5) {
            return "FRI";
        } else if (dayOfWeek == 6) {
            return "SAT";
        }
        return "SUN";
    }

    public static io.reactivex.Single<ReminderTextData> buildTimeBasedReminder(Context context) {
        return io.reactivex.Single.fromCallable(() -> {
            Calendar noon = com.obvivio.base.utils.DateUtils2.getCalendar();
            // The same calendar is passed down, so the chosen band and the budget date come from
            // one moment.
            int hour = noon.get(Calendar.HOUR_OF_DAY);
            String name = ObvivioApp.getInstance().getProfile().getDisplayName();
            if (hour >= 6 && hour < 12) {
                return buildMorningReminder(context, noon, hour, name);
            } else if (hour >= 12 && hour < 16) {
                return buildAfternoonReminder(context, noon, name, false);
            } else if (hour >= 16 && hour < 20) {
                return buildAfternoonReminder(context, noon, name, true);
            } else if (hour >= 20 && hour < 24) {
                return buildEveningReminder(context, noon, name);
            } else {
                return buildFallbackReminder(context, noon);
            }
        });
    }

    /**
     * Returns null when the default file text is empty or fails to parse; parseReminderConfig logs
     * the parse error.
     */
    @Nullable
    public static ReminderWrapper getDefaultReminderConfig(Context context) {
        ReadWriteJsonFileUtils fileUtils = new ReadWriteJsonFileUtils(context);
        String json = fileUtils.getDefaultReminderJson();
        if (ObvivioUtils.isEmpty(json)) {
            return null;
        }
        return parseReminderConfig(json);
    }

    /**
     * Events without a type are dropped; the header key is included only for a non-empty activity.
     */
    public static void sendReminderClickedEvent(String type, String activity) {
        if (ObvivioUtils.isEmpty(type)) {
            return;
        }
        HashMap<String, Object> data = new HashMap<>(2);
        data.put("type", type);
        if (!ObvivioUtils.isEmpty(activity)) {
            data.put("header", activity);
        }
        CleverTapUtils2.sendEventWithMap("reminder_clicked", data);
    }

    /**
     * Type goes out as the single extra of the tracked event, and an empty type sends nothing.
     */
    public static void sendReminderTrackedEvent(String type) {
        if (ObvivioUtils.isEmpty(type)) {
            return;
        }
        CleverTapUtils2.sendEventWithExtra("reminder_tracked", "type",
                type);
    }

    /**
     * Unlike the clicked event, the header entry is always put, even when activity is null or
     * empty; HashMap accepts a null value.
     */
    public static void sendReminderSentEvent(String type, String activity) {
        if (ObvivioUtils.isEmpty(type)) {
            return;
        }
        Map<String, Object> data = new HashMap<>(2);
        data.put("type", type);
        data.put("header", activity);
        CleverTapUtils2.sendEventWithMap("reminder_sent_v1", data);
    }

    /**
     * Checks today's breakfast and lunch logs and reads the lunch calorie budget. Both logged
     * gives card index 2, neither gives index 0 labelled lunch, and missing breakfast gives index
     * 1 labelled breakfast. If only lunch is missing, the title is personal when isChaministo is
     * true and budget-based otherwise, both labelled lunch.
     */
    @WorkerThread
    private static ReminderTextData buildAfternoonReminder(Context context, Calendar noon,
                                                           String name, boolean isChaministo) {
        Profile profile = ObvivioApp.getInstance().getProfile();

        // Get meal time logs
        String dateStr = ObvivioUtils.getStorageDateFormat().format(com.obvivio.base.utils.DateUtils2.getCalendar().getTime());
        boolean didBreakfast = isMealLogged(MealTypeInterface.MealType.BREAKFAST, dateStr);
        boolean didLunch = isMealLogged(MealTypeInterface.MealType.LUNCH, dateStr);

        String meal = MealTypeInterface.MealType.BREAKFAST.displayName;
        String meal2 = MealTypeInterface.MealType.LUNCH.displayName;

        double bfastBud = ObvivioUtils.getCalorieBudgetRoundedFor(UserDatabase.getDatabase(),
                profile, MealTypeHelper.INSTANCE, noon.getTime(), MealTypeInterface.MealType.LUNCH);
        // The cast drops any fraction, so a budget of 512.7 shows as 512.
        int budget = (int) bfastBud;

        ReminderTextData data = new ReminderTextData();
        if (didBreakfast && didLunch) {
            String title = context.getString(R.string.meal_logged_title,
                    context.getString(R.string.dinner_l));
            fillCardData(data, title, 2, context.getString(R.string.content_description),
                    null);
        } else if (!didBreakfast && !didLunch) {
            String title = context.getString(R.string.meals_pending_title, name);
            fillCardData(data, title, 0, context.getString(R.string.logging_reminder_body),
                    MealTypeInterface.MealType.LUNCH.mealTypeChar);
        } else if (!didBreakfast) {
            String title = context.getString(R.string.breakfast_l, name, meal);
            fillCardData(data, title, 1, context.getString(R.string.breakfast_body),
                    MealTypeInterface.MealType.BREAKFAST.mealTypeChar);
        } else if (isChaministo) {
            String title = context.getString(R.string.breakfast_l, name, meal2);
            fillCardData(data, title, 1, context.getString(R.string.lunch_body),
                    MealTypeInterface.MealType.LUNCH.mealTypeChar);
        } else {
            String title = context.getString(R.string.meal_budget_title, meal2, budget, meal2);
            fillCardData(data, title, 1, context.getString(R.string.lunch_body),
                    MealTypeInterface.MealType.LUNCH.mealTypeChar);
        }
        return data;
    }

    /**
     * Null-safe accessor: a null wrapper gives null instead of throwing.
     */
    @Nullable
    public static ReminderSchedules getReminderSchedule(@Nullable ReminderWrapper reminder) {
        if (reminder == null) {
            return null;
        }
        return reminder.getReminder();
    }

    /**
     * Colour and size spans are set before the separator and appended text are added, so they
     * cover only mainText. For mainText "Lunch", len is 5 and both spans cover 0–5. Because the
     * spans are EXCLUSIVE_EXCLUSIVE, text appended at their end does not inherit them and stays in
     * the default style.
     */
    public static SpannableStringBuilder buildHighlightedTitle(Context context, String mainText,
                                                                String appendedText) {
        SpannableStringBuilder titleSpannable = new SpannableStringBuilder();
        titleSpannable.append(mainText);
        int len = titleSpannable.length();
        // Make the title black and slightly larger
        titleSpannable.setSpan(
                new ForegroundColorSpan(0xff000000),
                0 /* start index*/,
                len,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleSpannable.setSpan(
                new RelativeSizeSpan(1.2f),
                0 /* start index*/,
                len,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleSpannable.append(context.getString(R.string.space_holder));
        titleSpannable.append(appendedText);
        return titleSpannable;
    }

    /**
     * Replaces the saved reminder string with whatever the default file read returns, discarding
     * any user changes.
     */
    public static void storeDefaultReminder(Context context) {
        ReadWriteJsonFileUtils fileUtils = new ReadWriteJsonFileUtils(context);
        String json = fileUtils.getDefaultReminderJson();
        AppSession.getInstance().setReminderJson(json);
    }

    /**
     * Uses three tiers: the saved string, then the default file (which is also saved so later
     * calls read it from the session), then an empty wrapper with empty schedules. Malformed JSON
     * in either string is not caught here, so a JsonSyntaxException reaches the caller, unlike in
     * parseReminderConfig.
     */
    @Nullable
    public static ReminderWrapper getOrCreateReminderConfig(Context context) {
        AppSession session = AppSession.getInstance();
        String reminderJson = session.getReminderJson();
        if (ObvivioUtils.isNotEmpty(reminderJson)) {
            return new Gson().fromJson(reminderJson, ReminderWrapper.class);
        }

        ReadWriteJsonFileUtils fileUtils = new ReadWriteJsonFileUtils(context);
        String defaultJson = fileUtils.getDefaultReminderJson();
        if (ObvivioUtils.isNotEmpty(defaultJson)) {
            session.setReminderJson(defaultJson);
            return new Gson().fromJson(defaultJson, ReminderWrapper.class);
        }

        ReminderWrapper wrapper = new ReminderWrapper();
        wrapper.setReminder(new ReminderSchedules());
        return wrapper;
    }

    /**
     * Does nothing for users who are not paid. For paid users it switches the weight schedule on
     * if it is off. The health schedule is switched on only when the plan name counts as a medical
     * plan.
     */
    public static void enablePaidReminderFeatures(Context context) {
        Profile profile = ObvivioApp.getInstance().getProfile();
        if (profile.isPaidUser()) {
            ReminderWrapper reminder = getOrCreateReminderConfig(context);
            if (reminder == null) {
                return;
            }

            ReminderSchedules schedule = reminder.getReminder();
            if (schedule == null) {
                return;
            }

            ReminderSettingsData weight = schedule.getWeightSchedule();
            if (weight != null && !weight.getStatus()) {
                weight.setStatusFlag(true);
            }

            ReminderSettingsData health = schedule.resolveHealthSchedule();
            if (health != null && !health.getStatus()) {
                if (ExpertConnectUtils.isMedicalPlan(ObvivioApp.getInstance().getProfile().getPlanName())) {
                    health.setStatusFlag(true);
                }
            }

            // Whatever resolveHealthSchedule returned is stored back as the health schedule, and
            // the whole wrapper is serialized. No refresh follows, so alarms change only when a
            // later refresh or sync runs.
            schedule.setWeightSchedule(weight);
            schedule.setHealthSchedule(health);
            reminder.setReminder(schedule);
            AppSession.getInstance().setReminderJson(GsonProvider.getGson().toJson(reminder));
        }
    }

    /**
     * Checks today's three main meals and reads the dinner budget. All three logged gives index 2.
     * Exactly two logged gives an index 1 prompt for the missing meal, where only a missing dinner
     * uses the budget title. One or none logged gives the index 0 pending card labelled dinner.
     */
    @WorkerThread
    private static ReminderTextData buildEveningReminder(Context context, Calendar noon,
                                                         String name) {
        Profile profile = ObvivioApp.getInstance().getProfile();

        // Get meal time logs
        String dateStr = ObvivioUtils.getStorageDateFormat().format(com.obvivio.base.utils.DateUtils2.getCalendar().getTime());
        boolean didBreakfast = isMealLogged(MealTypeInterface.MealType.BREAKFAST, dateStr);
        boolean didLunch = isMealLogged(MealTypeInterface.MealType.LUNCH, dateStr);
        boolean didDinner = isMealLogged(MealTypeInterface.MealType.DINNER, dateStr);

        String meal = MealTypeInterface.MealType.BREAKFAST.displayName;
        String meal2 = MealTypeInterface.MealType.LUNCH.displayName;
        String meal3 = MealTypeInterface.MealType.DINNER.displayName;

        double bfastBud = ObvivioUtils.getCalorieBudgetRoundedFor(UserDatabase.getDatabase(),
                profile, MealTypeHelper.INSTANCE, noon.getTime(), MealTypeInterface.MealType.DINNER);
        int budget = (int) bfastBud;

        ReminderTextData data = new ReminderTextData();
        if (didBreakfast && didLunch && didDinner) {
            String title = context.getString(R.string.meal_logged_title,
                    context.getString(R.string.dinner_l));
            fillCardData(data, title, 2, context.getString(R.string.content_description),
                    null);
        } else if ((didBreakfast && didLunch) || (didBreakfast && didDinner) || (didLunch && didDinner)) {
            if (!didBreakfast) {
                String title = context.getString(R.string.breakfast_l, name, meal);
                fillCardData(data, title, 1, context.getString(R.string.breakfast_body),
                        MealTypeInterface.MealType.BREAKFAST.mealTypeChar);
            } else if (!didLunch) {
                String title = context.getString(R.string.breakfast_l, name, meal2);
                fillCardData(data, title, 1, context.getString(R.string.lunch_body),
                        MealTypeInterface.MealType.LUNCH.mealTypeChar);
            } else {
                String title = context.getString(R.string.meal_budget_title, meal3, budget, meal3);
                fillCardData(data, title, 1, context.getString(R.string.dinner_body),
                        MealTypeInterface.MealType.DINNER.mealTypeChar);
            }
        } else {
            String title = context.getString(R.string.meals_pending_title, name);
            fillCardData(data, title, 0, context.getString(R.string.logging_reminder_body),
                    MealTypeInterface.MealType.DINNER.mealTypeChar);
        }
        return data;
    }

    /**
     * Only breakfast matters here. A logged breakfast gives index 2 at any morning hour. If
     * breakfast is not logged, before 10 the title shows the breakfast budget, and from 10 to 11
     * it switches to the personal title with the user's name. For example, hour 9 with no
     * breakfast gives the budget title.
     */
    @WorkerThread
    private static ReminderTextData buildMorningReminder(Context context, Calendar noon,
                                                         int hour, String name) {
        Profile profile = ObvivioApp.getInstance().getProfile();

        // Get meal time logs
        String dateStr = ObvivioUtils.getStorageDateFormat().format(com.obvivio.base.utils.DateUtils2.getCalendar().getTime());
        boolean didBreakfast = isMealLogged(MealTypeInterface.MealType.BREAKFAST, dateStr);
        String meal = MealTypeInterface.MealType.BREAKFAST.displayName;
        double bfastBud = ObvivioUtils.getCalorieBudgetRoundedFor(UserDatabase.getDatabase(),
                profile, MealTypeHelper.INSTANCE, noon.getTime(), MealTypeInterface.MealType.BREAKFAST);
        int budget = (int) bfastBud;

        ReminderTextData data = new ReminderTextData();
        if (hour < 10) {
            if (didBreakfast) {
                String title = context.getString(R.string.meal_logged_title, meal);
                fillCardData(data, title, 2, context.getString(R.string.content_description),
                        MealTypeInterface.MealType.BREAKFAST.mealTypeChar);
            } else {
                String title = context.getString(R.string.meal_budget_title, meal, budget, meal);
                fillCardData(data, title, 1, context.getString(R.string.breakfast_body),
                        MealTypeInterface.MealType.BREAKFAST.mealTypeChar);
            }
        } else {
            if (didBreakfast) {
                String title = context.getString(R.string.meal_logged_title, meal);
                fillCardData(data, title, 2, context.getString(R.string.content_description),
                        MealTypeInterface.MealType.BREAKFAST.mealTypeChar);
            } else {
                String title = context.getString(R.string.breakfast_l, name, meal);
                fillCardData(data, title, 1, context.getString(R.string.breakfast_body),
                        MealTypeInterface.MealType.BREAKFAST.mealTypeChar);
            }
        }
        return data;
    }

    /**
     * Used between midnight and 6. With no meal logged yesterday it returns the index 0 card.
     * Otherwise it returns index 3 with yesterday's consumed calories against yesterday's budget.
     */
    @WorkerThread
    private static ReminderTextData buildFallbackReminder(Context context, Calendar calendar) {
        Profile profile = ObvivioApp.getInstance().getProfile();

        // Meal logs of the previous day
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        String dateStr = ObvivioUtils.getStorageDateFormat().format(calendar.getTime());
        boolean didBreakfast = isMealLogged(MealTypeInterface.MealType.BREAKFAST, dateStr);
        boolean didLunch = isMealLogged(MealTypeInterface.MealType.LUNCH, dateStr);
        boolean didDinner = isMealLogged(MealTypeInterface.MealType.DINNER, dateStr);

        ReminderTextData data = new ReminderTextData();
        String mealTypeChar = MealTypeInterface.MealType.DINNER.mealTypeChar;
        if (!didBreakfast && !didLunch && !didDinner) {
            fillCardData(data, context.getString(R.string.no_meals_logged_title), 0,
                    context.getString(R.string.logging_reminder_body), mealTypeChar);
            return data;
        }
        // Budget and consumption are both for the shifted date, so the title compares the same day
        // on both sides.
        int budget = ObvivioUtils.roundedIntValue(ObvivioUtils.getCalorieBudgetFor(
                UserDatabase.getDatabase(), profile, calendar.getTime()));
        int consumed = ObvivioUtils.roundedIntValue(FoodLogUtils.getCaloriesConsumed(calendar.getTime()));
        String title = context.getString(R.string.calories_consumed_title, consumed, budget);
        fillCardData(data, title, 3, context.getString(R.string.content_description),
                null);
        return data;
    }

    /**
     * The index tells the card variant as this class sets it: 0 nothing logged, 1 one meal to log,
     * 2 all logged, 3 yesterday's calorie summary. Label is a meal type char or null.
     */
    private static void fillCardData(ReminderTextData data, String title, int type, String body,
                                     String mealTypeString) {
        data.setTitle(title);
        data.setIndex(type);
        data.setBody(body);
        data.setLabel(mealTypeString);
    }

    /**
     * Replaces only the food schedule with the default file's food schedule, saves the string,
     * then refreshes. If the default has no schedules, the food schedule is set to null.
     */
    public static void restoreGeneralReminder(Context context) {
        final ReminderSettingsData reminderOptions = getDefaultGeneralReminder(context);
        ReminderWrapper reminder = getOrCreateReminderConfig(context);
        if (reminder != null) {
            ReminderSchedules schedule = reminder.getReminder();
            if (schedule != null) {
                schedule.setFoodSchedule(reminderOptions);
            }
            // The string is written before refreshReminders, so the refresh finds a non-empty
            // saved string and syncs from it.
            AppSession.getInstance().setReminderJson(GsonProvider.getGson().toJson(reminder));
        }
        refreshReminders(context, false, false);
    }

    /**
     * Restores the water schedule from the default file's water schedule, saves, and refreshes.
     * The other schedules keep their saved values.
     */
    public static void restoreSnackSettings(Context context) {
        final ReminderSettingsData reminderOptions = getDefaultSnackSettings(context);
        ReminderWrapper reminder = getOrCreateReminderConfig(context);
        if (reminder != null) {
            ReminderSchedules schedule = reminder.getReminder();
            if (schedule != null) {
                schedule.setWaterSchedule(reminderOptions);
            }
            AppSession.getInstance().setReminderJson(GsonProvider.getGson().toJson(reminder));
        }
        refreshReminders(context, false, false);
    }

    /**
     * Restores the weight schedule from the default file's weight schedule, then saves and
     * refreshes as the other restore methods do.
     */
    public static void restoreLunchSettings(Context context) {
        final ReminderSettingsData reminderSettingsData = getDefaultLunchSettings(context);
        ReminderWrapper reminder = getOrCreateReminderConfig(context);
        if (reminder != null) {
            ReminderSchedules schedule = reminder.getReminder();
            if (schedule != null) {
                schedule.setWeightSchedule(reminderSettingsData);
            }
            AppSession.getInstance().setReminderJson(GsonProvider.getGson().toJson(reminder));
        }
        refreshReminders(context, false, false);
    }

    /**
     * Switches the food schedule off in the saved string. The order matters: saveReminderConfig
     * writes the string first, then saveAndSyncConfig with true flags the wrapper as user-modified
     * and passes it on.
     */
    public static void disableAutoReminder(Context context) {
        String reminder = AppSession.getInstance().getReminderJson();
        if (reminder != null) {
            try {
                ReminderWrapper reminderWrapper = GsonProvider.getGson().fromJson(reminder, ReminderWrapper.class);
                // A missing reminder or food schedule throws NullPointerException, which is
                // caught and logged below.
                ReminderSettingsData snackReminder = reminderWrapper.getReminder().getFoodSchedule();
                snackReminder.setStatusFlag(false);
                saveReminderConfig(reminderWrapper);
                saveAndSyncConfig(context, reminderWrapper, true);
            } catch (JsonSyntaxException | NullPointerException | IncompatibleClassChangeError e) {
                CrashReporter.logException(e);
            }
        }
    }

    /**
     * Same flow as disableAutoReminder, but it switches off the workout schedule and catches any
     * exception from parsing or a missing schedule.
     */
    public static void disableGroupReminder(Context context) {
        String reminder = AppSession.getInstance().getReminderJson();
        if (reminder != null) {
            try {
                ReminderWrapper reminderWrapper = GsonProvider.getGson().fromJson(reminder, ReminderWrapper.class);
                ReminderSettingsData snackReminder = reminderWrapper.getReminder().getWorkoutSchedule();
                snackReminder.setStatusFlag(false);
                saveReminderConfig(reminderWrapper);
                saveAndSyncConfig(context, reminderWrapper, true);
            } catch (IncompatibleClassChangeError | Exception e) {
                CrashReporter.logException(e);
            }
        }
    }

    /**
     * Restores the workout schedule from the default file's workout schedule, then saves and
     * refreshes.
     */
    public static void restoreDinnerSettings(Context context) {
        final ReminderSettingsData reminderSettingsData1 = getDefaultDinnerSettings(context);
        ReminderWrapper reminder = getOrCreateReminderConfig(context);
        if (reminder != null) {
            ReminderSchedules schedule = reminder.getReminder();
            if (schedule != null) {
                schedule.setWorkoutSchedule(reminderSettingsData1);
            }
            AppSession.getInstance().setReminderJson(GsonProvider.getGson().toJson(reminder));
        }
        refreshReminders(context, false, false);
    }

    /**
     * Returns the default file's workout schedule. The default file must hold non-empty JSON: Gson
     * returns null for empty text, and the getReminder call then throws NullPointerException. The
     * other getDefault…Settings helpers share this rule.
     */
    @Nullable
    private static ReminderSettingsData getDefaultDinnerSettings(Context context) {
        ReadWriteJsonFileUtils fileUtils = new ReadWriteJsonFileUtils(context);
        String json = fileUtils.getDefaultReminderJson();
        ReminderWrapper reminderWrapper = new Gson().fromJson(json, ReminderWrapper.class);
        ReminderSchedules schedule = reminderWrapper.getReminder();
        if (schedule == null) {
            return null;
        }
        return schedule.getWorkoutSchedule();
    }

    /**
     * Restores the walk schedule from the default file's walk schedule, then saves and refreshes.
     */
    public static void restoreBreakfastSettings(Context context) {
        final ReminderSettingsData reminderSettingsData1 = getDefaultBreakfastSettings(context);
        ReminderWrapper reminder = getOrCreateReminderConfig(context);
        if (reminder != null) {
            ReminderSchedules schedule = reminder.getReminder();
            if (schedule != null) {
                schedule.setWalkSchedule(reminderSettingsData1);
            }
            AppSession.getInstance().setReminderJson(GsonProvider.getGson().toJson(reminder));
        }
        refreshReminders(context, false, false);
    }

    /**
     * Returns the default file's water schedule, or null when the default has no schedules.
     */
    @Nullable
    private static ReminderSettingsData getDefaultSnackSettings(Context context) {
        ReadWriteJsonFileUtils fileUtils = new ReadWriteJsonFileUtils(context);
        String json = fileUtils.getDefaultReminderJson();
        ReminderWrapper reminderWrapper = new Gson().fromJson(json, ReminderWrapper.class);
        ReminderSchedules schedule = reminderWrapper.getReminder();
        if (schedule == null) {
            return null;
        }
        return schedule.getWaterSchedule();
    }

    /**
     * Null when nothing is saved or the saved string fails to parse. An empty saved string is not
     * null and is handed to Gson as is.
     */
    @Nullable
    public static ReminderWrapper getSavedReminder() {
        String reminderJson = AppSession.getInstance().getReminderJson();
        if (reminderJson == null) {
            return null;
        }

        try {
            return GsonProvider.getGson().fromJson(reminderJson, ReminderWrapper.class);
        } catch (Exception e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    @Nullable
    public static ReminderWrapper getReminderConfigOrNull() {
        AppSession appSession = AppSession.getInstance();
        String reminderJson = appSession.getReminderJson();
        // The saved reminder string is parsed only if custom reminders are on, the reminder
        // feature is on, or getRemindersJson (a session value separate from getReminderJson) is
        // non-empty; otherwise it returns null.
        if (appSession.isCustomReminderEnabled() || appSession.isReminderFeatureOn() || ObvivioUtils.isNotEmpty(appSession.getRemindersJson())) {
            return parseReminderConfig(reminderJson);
        } else {
            return null;
        }
    }

    /**
     * Returns null for empty input and for any parse failure, which is logged, so callers only
     * need a null check.
     */
    @Nullable
    public static ReminderWrapper parseReminderConfig(String json) {
        if (ObvivioUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, ReminderWrapper.class);
        } catch (Exception ex) {
            CrashReporter.logException(ex);
            return null;
        }
    }

    /**
     * Returns the default file's walk schedule, or null when the default has no schedules.
     */
    @Nullable
    private static ReminderSettingsData getDefaultBreakfastSettings(Context context) {
        ReadWriteJsonFileUtils fileUtils = new ReadWriteJsonFileUtils(context);
        String json = fileUtils.getDefaultReminderJson();
        ReminderWrapper reminderWrapper = new Gson().fromJson(json, ReminderWrapper.class);
        ReminderSchedules schedule = reminderWrapper.getReminder();
        if (schedule == null) {
            return null;
        }
        return schedule.getWalkSchedule();
    }

    /**
     * Returns the default file's weight schedule, or null when the default has no schedules.
     */
    @Nullable
    private static ReminderSettingsData getDefaultLunchSettings(Context context) {
        ReadWriteJsonFileUtils fileUtils = new ReadWriteJsonFileUtils(context);
        String json = fileUtils.getDefaultReminderJson();
        ReminderWrapper reminderWrapper = new Gson().fromJson(json, ReminderWrapper.class);
        ReminderSchedules schedule = reminderWrapper.getReminder();
        if (schedule == null) {
            return null;
        }
        return schedule.getWeightSchedule();
    }

    /**
     * Returns the default file's food schedule, or null when the default has no schedules.
     */
    @Nullable
    private static ReminderSettingsData getDefaultGeneralReminder(Context context) {
        ReadWriteJsonFileUtils fileUtils = new ReadWriteJsonFileUtils(context);
        String json = fileUtils.getDefaultReminderJson();
        ReminderWrapper reminderWrapper = new Gson().fromJson(json, ReminderWrapper.class);
        ReminderSchedules schedule = reminderWrapper.getReminder();
        if (schedule == null) {
            return null;
        }
        return schedule.getFoodSchedule();
    }

    /**
     * Silently does nothing when the response or its parameter data is missing; otherwise stores
     * the click type under KEY_CLICK_TYPE.
     */
    public static void setClickType(ReminderTextAndEventData response, String clickType) {
        if (response == null) {
            return;
        }
        ReminderParamValueData paramData = response.getReminderParamValueData();
        if (paramData == null) {
            return;
        }
        paramData.setClickType(new Pair<>(KEY_CLICK_TYPE, clickType));
    }

    /**
     * Weekly and monthly health-log names skip templates and take random local strings. For other
     * names, the given title and body are returned unless templates parse, templates are enabled
     * and the name is non-empty. The first template whose tag matches the name, ignoring case,
     * supplies a variant. Dinner-food and water names after 17:00 may then be replaced by
     * contextual text.
     */
    public static ReminderTextAndEventData getReminderText(String name, String title,
                                                           String body) {
        if ("health_log_weekly".equalsIgnoreCase(name) || "health_log_monthly".equalsIgnoreCase(name)) {
            return buildRandomFoodReminder(title, body);
        }

        // Fallback values in case template fetch fails
        final String defaultTitle = title;
        final String defaultBody = body;

        String[] fallbackText = {defaultTitle, defaultBody};

        AppSession appSession = AppSession.getInstance();

        List<ReminderMessageTemplate> reminderMessageTemplates = null;
        try {
            // Gson returns null for a null string, so templates that were never fetched lead to
            // the fallback below instead of an exception.
            reminderMessageTemplates = GsonProvider.getGson().fromJson(appSession.getMessageTemplatesJson(), getMessageListType());
        } catch (JsonSyntaxException e) {
            CrashReporter.logError(e);
        } catch (IncompatibleClassChangeError | Exception e) {
            CrashReporter.logException(e);
        }

        if (reminderMessageTemplates == null || TextUtils.isEmpty(name) || !appSession.isTemplatesEnabled())
            return new ReminderTextAndEventData(fallbackText[0], fallbackText[1], null);

        for (ReminderMessageTemplate template : reminderMessageTemplates) {
            // Only the first matching tag is used; the return at the end of this iteration means
            // later templates with the same tag are never read.
            if (!name.equalsIgnoreCase(template.getTag())) continue;

            List<ReminderMessageTemplate.MessageVariant> variants = template.getTemplates();
            // A matching template with no variants ends the search, and the given title and body
            // are returned.
            if (variants == null || variants.isEmpty()) break;

            ReminderMessageTemplate.MessageVariant selected;
            if (variants.size() == 1) {
                selected = variants.get(0);
            } else {
                // Picks uniformly among the variants; with three variants the index is 0, 1 or 2.
                int index = new SecureRandom().nextInt(variants.size());
                selected = variants.get(index);
            }

            String resolvedTitle = fallbackText[0];
            String resolvedBody = fallbackText[1];
            String[] resolvedTexts = resolveMessageTexts(selected, name, resolvedTitle, resolvedBody);
            // For the dinner food reminder the contextual helper may supply text; its empty fields
            // are filled from the template texts, and a null result keeps the template texts.
            if ("food_dinner".equalsIgnoreCase(name)) {
                ContextualReminderHelper contextualReminderHelper = ContextualReminderHelper.INSTANCE;
                ReminderTextAndEventData textAndEventData = contextualReminderHelper.getReminderText("food_reminder");
                if(textAndEventData != null){
                    fillTextFromFallback(textAndEventData, resolvedTexts);
                    return textAndEventData;
                }
            } else if ("water".equalsIgnoreCase(name) || "water_count".equalsIgnoreCase(name) || ("water_time".equalsIgnoreCase(name))){
                Calendar calendar = DateUtils2.getCalendar();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                // Contextual water text applies only from 17:00 to midnight; earlier hours keep
                // the template texts.
                if (hour >= 17) {
                    ContextualReminderHelper contextualReminderHelper = ContextualReminderHelper.INSTANCE;
                    ReminderTextAndEventData textAndEventData = contextualReminderHelper.getReminderText("water_reminder");
                    if(textAndEventData != null){
                        fillTextFromFallback(textAndEventData, resolvedTexts);
                        return textAndEventData;
                    }
                }
            }
            return new ReminderTextAndEventData(resolvedTexts[0], resolvedTexts[1], null);
        }

        return new ReminderTextAndEventData(fallbackText[0], fallbackText[1], null);
    }

    /**
     * Merges both ways. A non-empty contextual title or message wins and is copied into the array,
     * and an empty one is filled from the array. For example, a contextual title "Hydrate" with an
     * empty message keeps "Hydrate" and takes the template body as its message.
     */
    private static void fillTextFromFallback(ReminderTextAndEventData textData, String[] fallbackText){
        if(textData==null)return;
        String title = textData.getTitle();
        if (!ObvivioUtils.isEmpty(title)) {
            fallbackText[0] = title;
        } else {
            textData.setTitle(fallbackText[0]);
        }
        String message = textData.getMessage();
        if (!ObvivioUtils.isEmpty(message)) {
            fallbackText[1] = message;
        } else {
            textData.setMessage(fallbackText[1]);
        }
    }

    /**
     * One random index picks both title and message, so the two arrays pair by position. A shorter
     * message array throws at that index, which the catch turns into the given title and message.
     * The title array must be non-empty, since nextInt(0) throws IllegalArgumentException, which
     * is outside this catch.
     */
    private static ReminderTextAndEventData buildRandomFoodReminder(String title, String message) {
        Resources resources = ObvivioApp.getInstance().getResources();
        final String[] headers = resources.getStringArray(R.array.health_log_titles);
        final String[] descriptions = resources.getStringArray(R.array.health_log_messages);
        ReminderTextAndEventData reminderText;
        try {
            int index = new SecureRandom().nextInt(headers.length);
            // Both chosen strings go through replaceKeys with the profile key map before use.
            KeyMappingContextualizer profMsg = new KeyMappingContextualizer(ProfileDataKeyMapKt.getProfileKeyMapData());
            reminderText = new ReminderTextAndEventData(profMsg.replaceKeys(headers[index]),
                    profMsg.replaceKeys(descriptions[index]), null);
        } catch (IndexOutOfBoundsException ex) {
            ReminderParamValueData paramValueData = null;
            reminderText = new ReminderTextAndEventData(title, message, paramValueData);
        }
        return reminderText;
    }

    /**
     * Resolves title and body for a {@link ReminderMessageTemplate.MessageVariant},
     * returning the provided defaults when there is no variant.
     */
    private static String[] resolveMessageTexts(ReminderMessageTemplate.MessageVariant selected,
                                                String name,
                                                String fallbackTitle,
                                                String fallbackBody) {
        // A missing variant keeps the given defaults unchanged.
        if (selected == null) {
            return new String[]{fallbackTitle, fallbackBody};
        }

        String title = null;
        String body = null;

        if (ObvivioUtils.isEmpty(title)) {
            // With parameters, TemplateVariables.formatTemplate fills the variant title using the
            // reminder name and the fallback title; without parameters the raw variant title is
            // used.
            if (selected.getTitleParams() != null && !selected.getTitleParams().isEmpty()) {
                title = TemplateVariables.formatTemplate(
                    selected.getTitleParams(), selected.getTitle(), name, fallbackTitle
                );
            } else {
                title = selected.getTitle();
            }
        }
        if (ObvivioUtils.isEmpty(body)) {
            // The body follows the same rule as the title, using the message parameters and the
            // fallback body.
            if (selected.getMessageParams() != null && !selected.getMessageParams().isEmpty()) {
                body = TemplateVariables.formatTemplate(
                    selected.getMessageParams(), selected.getMessage(), name, fallbackBody
                );
            } else {
                body = selected.getMessage();
            }
        }
        return new String[]{title, body};
    }

    /**
     * Parsing in getReminderText and saving in fetchReminderMessages both use this type, so the
     * stored JSON round-trips as a list of templates.
     */
    static Type getMessageListType() {
        return buildMessageListType();
    }

    private static Type buildMessageListType() {
        // The anonymous TypeToken subclass keeps the generic element type, which erasure would
        // otherwise lose, so Gson builds ReminderMessageTemplate objects instead of maps.
        return new TypeToken<List<ReminderMessageTemplate>>() {
        }.getType();
    }

    /**
     * Marks every source extra as "reminder", passes the meal type, and passes the header. The
     * event data travels as an extra for the food log screen.
     */
    public static Intent createFoodLogIntent(Context context, int mealType, String header, ReminderParamValueData mealLogData) {
        Intent intent = new Intent(context, FoodLogsActivity.class);
        intent.putExtra("source", "reminder");
        intent.putExtra("track_source", "food");
        intent.putExtra("bundle_source_track_all", "reminder");
        intent.putExtra("bundle_source_food_track", "reminder");
        intent.putExtra("mealtype", mealType);
        intent.putExtra("header", header);
        intent.putExtra("reminder_event_data", mealLogData);
        return intent;
    }

    /**
     * Only breakfast, lunch and dinner map to a track source; snacks and other types give null.
     * mealType must not be null, because equals is called on it.
     */
    @Nullable
    public static String getTrackSourceForMeal(MealTypeInterface.MealType mealType) {
        if (mealType.equals(MealTypeInterface.MealType.BREAKFAST)) {
            return "track_breakfast";
        } else if (mealType.equals(MealTypeInterface.MealType.LUNCH)) {
            return "track_lunch";
        } else if (mealType.equals(MealTypeInterface.MealType.DINNER)) {
            return "track_dinner";
        }
        return null;
    }

    /**
     * The JSON is built before the old string is cleared, so a serialization failure is logged and
     * leaves the previous saved string in place.
     */
    public static void saveReminderConfig(@NonNull ReminderWrapper reminderWrapper) {
        AppSession appSession = AppSession.getInstance();
        Type type = new TypeToken<ReminderWrapper>() {
        }.getType();
        try {
            String modifiedReminder = new Gson().toJson(reminderWrapper, type);
            appSession.clearSavedReminder();
            appSession.setReminderJson(modifiedReminder);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * A null wrapper does nothing. Otherwise the schedule is flagged user-modified as given, and
     * the session is marked reminder-enabled and sync-pending. Reminders are fetched and scheduled
     * only when HmePref.isReminderConfig is true, and app settings are always saved. The session
     * reminder string is not written here.
     */
    public static void saveAndSyncConfig(Context context, @Nullable ReminderWrapper reminderWrapper, boolean isUserModified) {
        if (reminderWrapper == null) {
            return;
        }
        ReminderSchedules schedule = reminderWrapper.getReminder();
        if(schedule != null){
            schedule.setUserModified(isUserModified);
        }
        AppSession session = AppSession.getInstance();
        session.setReminderEnabled(true);
        session.setReminderSyncPending(true);
        HmePref hmePref = HmePref.getInstance();
        if (hmePref.isReminderConfig()) {
            ReminderSyncManager.INSTANCE.fetchAndScheduleReminders(reminderWrapper, context);
        }
        AppUtils.saveAppSettingsData(reminderWrapper);
    }

    /**
     * Reads the separate no-reminder file; an empty file gives null, and so does a parse failure.
     */
    @Nullable
    private static ReminderWrapper readNoReminderConfig(Context context) {
        ReadWriteJsonFileUtils fileUtils = new ReadWriteJsonFileUtils(context);
        String json = fileUtils.getNoReminderJsonFile();
        if (ObvivioUtils.isEmpty(json)) {
            return null;
        } else {
            return parseReminderConfig(json);
        }
    }

    /**
     * Picks the config to apply. Non-premium users without custom reminders get the no-reminder
     * file. Others with an empty getRemindersJson and no custom reminders get the default file,
     * and everyone else gets the saved reminder string. For example, a premium user with no custom
     * reminders and nothing in getRemindersJson gets the default file.
     */
    public static void loadAndSendReminders(Context context, boolean isResetNudge, boolean isKeepScheduledReminders) {
        // Checked again here because the method is public and can be called outside
        // refreshReminders.
        if (shouldSkipRefresh(context)) {
            return;
        }
        AppSession session = AppSession.getInstance();
        boolean isCustomReminderEnabled = session.isCustomReminderEnabled();
        Profile profile = ObvivioApp.getInstance().getProfile();
        if (!profile.isPremiumUser() && !isCustomReminderEnabled) {
            ReminderWrapper noReminder = readNoReminderConfig(context);
            applyReminderConfig(context, noReminder, isResetNudge, isKeepScheduledReminders);
        } else {
            // True when getRemindersJson is empty and custom reminders are off.
            if (!ObvivioUtils.isNotEmpty(session.getRemindersJson()) && !isCustomReminderEnabled) {
                ReminderWrapper reminder = getDefaultReminderConfig(context);
                applyReminderConfig(context, reminder, isResetNudge, isKeepScheduledReminders);
            } else {
                String savedReminderJson = session.getReminderJson();
                ReminderWrapper savedWrapper = parseReminderConfig(savedReminderJson);
                applyReminderConfig(context, savedWrapper, isResetNudge, isKeepScheduledReminders);
            }
        }
    }

    /**
     * Clears ids 5301 and 5300, with their group summary where the helper finds it needed.
     */
    public static void removeTrackingNotifications(Context context) {
        final NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        NotificationUtils2.removeNotificationAndSummaryIfNecessary(notificationManagerCompat, 5301);
        NotificationUtils2.removeNotificationAndSummaryIfNecessary(notificationManagerCompat, 5300);
    }

    /**
     * Clears ids 4001 and 4002.
     */
    public static void removeWorkoutNotifications(Context context) {
        final NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        NotificationUtils2.removeNotificationAndSummaryIfNecessary(
                notificationManagerCompat,
                4001);
        NotificationUtils2.removeNotificationAndSummaryIfNecessary(
                notificationManagerCompat,
                4002);
    }

    /**
     * Clears ids 5000, 5001 and 5002.
     */
    public static void removeLogNotifications(Context context) {
        final NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        NotificationUtils2.removeNotificationAndSummaryIfNecessary(
                notificationManagerCompat,
                5000);
        NotificationUtils2.removeNotificationAndSummaryIfNecessary(
                notificationManagerCompat,
                5001);
        NotificationUtils2.removeNotificationAndSummaryIfNecessary(
                notificationManagerCompat,
                5002);
    }

    /**
     * Maps an event code to a goal check. 800 clears 5000–5002 once today's water goal is met, 801
     * always clears the workout ids, 802 clears 3000 once the step goal is reached, and 803 clears
     * 2000 once the burn goal is met. Other codes do nothing.
     */
    public static void removeRecoveryNotifications(Context context, int event) {
        final NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        final Calendar cal = com.obvivio.base.utils.DateUtils2.getCalendar();
        // Built on every call, though only code 803 reads it.
        String cdate_str = ObvivioUtils.getStorageDateStringFromDate(cal);
        switch (event) {
            case 800: {
                if (hasMetWaterGoal(cal)) {
                    removeLogNotifications(context);
                }
                return;
            }
            case 801: {
                removeWorkoutNotifications(context);
                return;
            }
            case 802: {
                if (hasReachedStepGoal(cal)) {
                    NotificationUtils2.removeNotificationAndSummaryIfNecessary(
                            notificationManagerCompat,
                            3000);
                }
                return;
            }
            case 803: {
                if (hasMetBurnGoal(cdate_str)) {
                    NotificationUtils2.removeNotificationAndSummaryIfNecessary(
                            notificationManagerCompat,
                            2000);
                }
                return;
            }
            default: {
                return;
            }
        }
    }

    public static void removeMealNotifications(Context context) {
        final NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        NotificationUtils2.removeNotificationAndSummaryIfNecessary(
                notificationManagerCompat,
                1001);
        NotificationUtils2.removeNotificationAndSummaryIfNecessary(
                notificationManagerCompat,
                1002);
        NotificationUtils2.removeNotificationAndSummaryIfNecessary(
                notificationManagerCompat,
                1003);
        NotificationUtils2.removeNotificationAndSummaryIfNecessary(
                notificationManagerCompat,
                1004);
        NotificationUtils2.removeNotificationAndSummaryIfNecessary(
                notificationManagerCompat,
                1005);
    }

    /**
     * Refresh goes ahead only for a non-null, signed-in, fully registered profile with the
     * reminders feature flag on. In every other case all alarms are cancelled as a side effect
     * before it returns true.
     */
    private static boolean shouldSkipRefresh(Context context) {
        Profile profile = ObvivioApp.getInstance().getProfile();
        boolean isRemindersSupported = FeatureFlagPreferences.getInstance().getReminders();
        if (profile != null && profile.isSignedIn() && profile.isRegistrationDone() && isRemindersSupported) {
            return false;
        } else {
            ReminderScheduler.getInstance(context).cancelAllAlarms();
            return true;
        }
    }

    /**
     * Id 1000 is cleared for every meal, together with the meal's own id, BREAKFAST 1001 through
     * DINNER 1005. A meal type outside these five leaves the id at -1, which is still passed on.
     */
    public static void removeMealReminderNotification(Context context, MealTypeInterface.MealType mealType) {
        final NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        int notificationId = -1;
        switch (mealType) {
            case BREAKFAST:
                notificationId = 1001;
                break;
            case MORNING_SNACK:
                notificationId = 1002;
                break;
            case LUNCH:
                notificationId = 1003;
                break;
            case EVENING_SNACK:
                notificationId = 1004;
                break;
            case DINNER:
                notificationId = 1005;
                break;
        }
        NotificationUtils2.removeNotificationAndSummaryIfNecessary(
                notificationManagerCompat,
                1000);
        NotificationUtils2.removeNotificationAndSummaryIfNecessary(
                notificationManagerCompat,
                notificationId);
    }

    /**
     * Builds a fresh health schedule and replaces the stored one. It is on, with a weekly
     * remind-once option on Sunday, only for medical plans, and it has a single date-based option
     * with value 25 that is off. The wrapper then goes straight to applyReminderConfig with the
     * nudge reset; the session string is not written here.
     */
    public static void createDefaultReminders(Context context) {
        boolean isMedicalPlan = ExpertConnectUtils.isMedicalPlan(ObvivioApp.getInstance().getProfile().getPlanName());
        final ReminderWrapper reminder = getOrCreateReminderConfig(context);
        if (reminder == null) {
            return;
        }
        ReminderSchedules schedule = reminder.getReminder();
        if (schedule == null) {
            return;
        }
        ReminderSettingsData opt = new ReminderSettingsData();
        opt.setName(context.getString(R.string.progress));
        opt.setDescription(context.getString(R.string.your_consultant));
        opt.setStatusFlag(isMedicalPlan);
        ReminderOption remindOnce = new ReminderOption();
        remindOnce.setStatus(isMedicalPlan);
        remindOnce.setTag("remind_once");
        remindOnce.setName(context.getString(R.string.remind_once_label));
        remindOnce.setType(context.getString(R.string.bartype));
        // Uses the same three-letter day codes that getWeekdayCode produces and getWeekdayLabel
        // and getWeekdayNumber read.
        remindOnce.setValue("SUN");
        remindOnce.setView("rb");
        opt.setRemindOnce(remindOnce);

        final ReminderOption option2 = new ReminderOption();
        option2.setStatus(false);
        option2.setTag("date_reminder");
        option2.setName(context.getString(R.string.nudge_consultation));
        option2.setType("date");
        option2.setValue(25);

        final ReminderOption[] options = new ReminderOption[1];
        options[0] = option2;
        opt.setOptions(options);
        opt.setDontRemindIfTracked(false);
        schedule.setHealthSchedule(opt);
        applyReminderConfig(context, reminder, true, false);
    }

    /**
     * Nothing is sent without event data. The type and activity-type pairs must be non-null,
     * because their keys are read directly, while the click type and header are optional. Pairs
     * with the same key overwrite each other in the map.
     */
    public static void sendReminderEvent(String clevertapEvent, @Nullable String activityName, ReminderParamValueData mealLogData) {
        if (mealLogData == null) {
            return;
        }
        ArrayMap<String, Object> map = new ArrayMap<>(3);
        final Pair<String, String> kv1 = mealLogData.getType();
        final Pair<String, String> kv2 = mealLogData.getActivityType();
        map.put(kv1.getFirst(), kv1.getSecond());
        map.put(kv2.getFirst(), kv2.getSecond());
        Pair<String, String> kv3 = mealLogData.getClickType();
        if (kv3 != null) {
            map.put(kv3.getFirst(), kv3.getSecond());
        }
        if (!TextUtils.isEmpty(activityName)) {
            map.put("header", activityName);
        }
        CleverTapUtils2.sendEventWithMap(clevertapEvent, map);
    }

    /**
     * An order of 1 lists the subtitle as enabled and an order of 0 lists it as disabled. A
     * non-empty title with any order other than 0 also lists it as staged, so an enabled item with
     * a title appears in two lists. Each list is sent as its toString form, such as "[Breakfast,
     * Lunch]", and empty lists are left out; the event is sent even when all three are empty.
     */
    public static void sendAdvancedSettingsEvent(List<ReminderDisplayData> reminderList,
                                                 String keyEnabled, String keyDisabled, String keyStaged) {
        int length = reminderList.size();

        List<String> enabledFood = new ArrayList<>(length);
        List<String> disabledFood = new ArrayList<>(length);
        List<String> stagedFood = new ArrayList<>(length);

        for (ReminderDisplayData data : reminderList) {
            if (data.getOrder() == 1) {
                enabledFood.add(data.getSubtitle());
            }
            if (data.getOrder() == 0) {
                disabledFood.add(data.getSubtitle());
            }
            if (ObvivioUtils.isNotEmpty(data.getTitle()) && data.getOrder() != 0) {
                stagedFood.add(data.getSubtitle());
            }
        }

        Map<String, Object> params = new HashMap<>(3);
        if (!enabledFood.isEmpty()) {
            params.put(keyEnabled, enabledFood.toString());
        }
        if (!disabledFood.isEmpty()) {
            params.put(keyDisabled, disabledFood.toString());
        }
        if (!stagedFood.isEmpty()) {
            params.put(keyStaged, stagedFood.toString());
        }

        CleverTapUtils2.sendEventWithMap("reminder_advanced_settings", params);
    }

    private static boolean isMealLogged(MealTypeInterface.MealType mealType, String date) {
        return FoodLogUtils.isMealLogged(mealType, date);
    }

    /**
     * Today's steps must reach or pass the goal; equality counts as reached.
     */
    private static boolean hasReachedStepGoal(Calendar cal) {
        int currentSteps = WorkoutUtils.getStepsCount(cal);
        int stepGoal = LocalUtils.getInstance().getStepsCountGoal();
        return (currentSteps >= stepGoal);
    }

    /**
     * Compares today's logged water with the user's goal for the same date; equality counts as
     * met.
     */
    private static boolean hasMetWaterGoal(Calendar cal) {
        double waterLogged = WaterLogUtils.getWaterLogged(cal);
        double waterGoal = WaterLogUtils.getUserWaterGoal(cal.getTime());
        return (waterLogged >= waterGoal);
    }

    /**
     * The burn budget is rounded to the nearest whole number first, so 299.5 becomes 300, and
     * today's burnt calories must reach it.
     */
    private static boolean hasMetBurnGoal(String dateStr) {
        int budgetCaloriesBurnt = (int) Math.round(
                ObvivioApp.getInstance().getProfile().getBudgetKcalBurnt());
        return WorkoutUtils.getCaloriesBurnt(dateStr) >= budgetCaloriesBurnt;
    }

    /**
     * Skipped entirely when the reminder feature is off. defer makes the config read, the app
     * settings save and the optional scheduling all happen at subscription time, on the worker
     * scheduler.
     */
    public static void syncAppSettings(Context context) {
        if (!AppSession.getInstance().isReminderFeatureOn()) {
            return;
        }
        Completable.defer(() -> {
            final ReminderWrapper reminderWrapper = getOrCreateReminderConfig(context);
            if (reminderWrapper == null) {
                return Completable.complete();
            }
            AppUtils.saveAppSettingsData(reminderWrapper);
            final HmePref appSession = HmePref.getInstance();
            if (appSession.isReminderConfig()) {
                ReminderSyncManager.INSTANCE.fetchAndScheduleReminders(reminderWrapper, context);
            }
            return Completable.complete();
        }).compose(RxSchedulers.worker()).subscribe(new EmptyCompletableObserverAdapter() {
        });
    }

    /**
     * Returns early only when templates are fresh, a cached copy exists, no force is asked, and
     * SyncUtils says the last sync is too recent for another today. If any one of these fails, the
     * templates are fetched.
     */
    public static void fetchReminderMessages(boolean force) {
        final AppSession session = AppSession.getInstance();
        LastSyncPreference lastSyncPreference = LastSyncPreference.getInstance();
        final long prevSyncTs = lastSyncPreference.getLastSyncTs("reminder_message_api_last_sync_ts");

        if (!session.isTemplatesStale() && session.getMessageTemplatesJson() != null && !force
                && !SyncUtils.checkCanSyncTwiceInADay(prevSyncTs)) {
            return;
        }

        DeviceMessagesAPI.fetchReminderMessageTemplates()
                .compose(RxSchedulers.network())
                .subscribe(new ErrorAwareObserver<Response<List<ReminderMessageTemplate>>>() {
                    @Override
                    public void onSuccess(@NonNull Response<List<ReminderMessageTemplate>> listResponse) {
                        AppSession session = AppSession.getInstance();
                        // The stale flag is cleared even for an unsuccessful HTTP response. Only a
                        // successful response replaces the cached templates and records the sync
                        // time.
                        session.setTemplatesStale(false);
                        if (!listResponse.isSuccessful()) {
                            return;
                        }
                        List<ReminderMessageTemplate> templates = listResponse.body();
                        String templatesJson = GsonProvider.getGson().toJson(templates, getMessageListType());
                        session.setMessageTemplatesJson(templatesJson);
                        lastSyncPreference.markSynced("reminder_message_api_last_sync_ts");
                    }
                });
    }

    /**
     * Checks the sync rule against the current wall-clock time.
     */
    public static boolean shouldSyncRemindersNow(@NonNull Profile profile,
                                                 @NonNull ProfileExtrasPref profileExtrasPref,
                                                 boolean isReset) {
        return shouldSyncReminders(
                profile,
                profileExtrasPref,
                System.currentTimeMillis(),
                isReset);
    }

    /**
     * Every condition must hold: not a reset, sync-eligible session, non-empty food-log sync
     * token, non-zero water-log token, and a stored last sync date at least 7 days back by
     * CalendarUtils.getDateDifference. A saved schedule marked user-modified blocks the sync,
     * while a missing flag counts as not modified. For example, a last sync 8 days ago with
     * everything else met gives true.
     */
    public static boolean shouldSyncReminders(@NonNull Profile profile,
                                              @NonNull ProfileExtrasPref profileExtrasPref,
                                              long currentTimeMillis,
                                              boolean isReset) {
        final AppSession session = AppSession.getInstance();

        ReminderWrapper reminderWrapper = getSavedReminder();
        Boolean isUserModified = null;
        if (reminderWrapper != null) {
            ReminderSchedules reminder = reminderWrapper.getReminder();
            if (reminder != null) {
                isUserModified = reminder.getUserModified();
            }
        }

        final Date lastSyncDate = profileExtrasPref.getLastReminderSyncDate();
        final boolean shouldSync = !isReset
                && session.isSyncEligible()
                && ObvivioUtils.isNotEmpty(profile.getFoodLogSyncToken())
                && profile.getWaterLogSyncToken() != 0
                && lastSyncDate != null
                && CalendarUtils.getDateDifference(lastSyncDate.getTime(), currentTimeMillis) >= 7
                && (isUserModified == null || !isUserModified);
        return shouldSync;
    }

    /**
     * Any non-null saved string, even an empty one, is returned as is; only a null string falls
     * back to the default file.
     */
    public static String getReminderJson(Context context) {
        AppSession session = AppSession.getInstance();
        final String reminderJson = session.getReminderJson();
        if (reminderJson != null) {
            return reminderJson;
        } else {
            final ReadWriteJsonFileUtils fileUtils = new ReadWriteJsonFileUtils(context);
            return fileUtils.getDefaultReminderJson();
        }
    }

    /**
     * A null wrapper or a missing schedule becomes a fresh wrapper with empty schedules, so the
     * scheduler always gets an object. The stored reminder is migrated first, then every alarm is
     * cancelled before the sync, so alarms from the previous config do not stay alongside the new
     * ones.
     */
    public static void applyReminderConfig(Context context, @Nullable ReminderWrapper reminder,
                                           boolean isResetNudge, boolean isKeepScheduledReminders) {
        ReminderSchedules reminderSchedule = getReminderSchedule(reminder);
        if (reminderSchedule == null) {
            reminder = new ReminderWrapper();
            reminder.setReminder(new ReminderSchedules());
        }
        final ReminderScheduler scheduler = ReminderScheduler.getInstance(context);
        scheduler.migrateStoredReminder(reminder);
        scheduler.cancelAllAlarms();
        scheduler.syncRemindersFromServer(isResetNudge, isKeepScheduledReminders);

    }

    /**
     * Matches codes ignoring case; null or any unknown code gives the Sunday label.
     */
    public static String getWeekdayLabel(@Nullable String shortCode) {
        Context context = ObvivioApp.getInstance();
        if ("SUN".equalsIgnoreCase(shortCode)) {
            return context.getString(R.string.sunday);
        } else if ("MON".equalsIgnoreCase(shortCode)) {
            return context.getString(R.string.monday);
        } else if ("TUE".equalsIgnoreCase(shortCode)) {
            return context.getString(R.string.tuesday);
        } else if ("WED".equalsIgnoreCase(shortCode)) {
            return context.getString(R.string.wednesday);
        } else if ("THU".equalsIgnoreCase(shortCode)) {
            return context.getString(R.string.thursday);
        } else if ("FRI".equalsIgnoreCase(shortCode)) {
            return context.getString(R.string.friday);
        } else if ("SAT".equalsIgnoreCase(shortCode)) {
            return context.getString(R.string.saturday);
        } else {
            return context.getString(R.string.sunday);
        }
    }

    /**
     * Returns 1 for SUN through 7 for SAT, the same numbering as Calendar.SUNDAY through
     * Calendar.SATURDAY, so the result can go straight to Calendar.DAY_OF_WEEK. Unknown or null
     * codes give 1.
     */
    public static int getWeekdayNumber(@Nullable String shortCode) {
        if ("SUN".equalsIgnoreCase(shortCode)) {
            return 1;
        } else if ("MON".equalsIgnoreCase(shortCode)) {
            return 2;
        } else if ("TUE".equalsIgnoreCase(shortCode)) {
            return 3;
        } else if ("WED".equalsIgnoreCase(shortCode)) {
            return 4;
        } else if ("THU".equalsIgnoreCase(shortCode)) {
            return 5;
        } else if ("FRI".equalsIgnoreCase(shortCode)) {
            return 6;
        } else if ("SAT".equalsIgnoreCase(shortCode)) {
            return 7;
        } else {
            return 1;
        }
    }

    /**
     * Restores the health schedule from the default file's resolved health schedule, then saves
     * and refreshes like the other restore methods.
     */
    public static void restoreAlternateReminder(Context context) {
        final ReminderSettingsData reminderOptions = getDefaultAlternateReminder(context);
        ReminderWrapper reminder = getOrCreateReminderConfig(context);
        if (reminder != null) {
            ReminderSchedules schedule = reminder.getReminder();
            if (schedule != null) {
                schedule.setHealthSchedule(reminderOptions);
            }
            AppSession.getInstance().setReminderJson(GsonProvider.getGson().toJson(reminder));
        }
        refreshReminders(context, false, false);
    }

    /**
     * Uses resolveHealthSchedule rather than a plain getter, so the default's health schedule is
     * whatever that method resolves.
     */
    @Nullable
    private static ReminderSettingsData getDefaultAlternateReminder(Context context) {
        ReadWriteJsonFileUtils fileUtils = new ReadWriteJsonFileUtils(context);
        String json = fileUtils.getDefaultReminderJson();
        ReminderWrapper reminderWrapper = new Gson().fromJson(json, ReminderWrapper.class);
        ReminderSchedules schedule = reminderWrapper.getReminder();
        if (schedule == null) {
            return null;
        }
        return schedule.resolveHealthSchedule();
    }
}
