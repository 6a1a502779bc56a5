/*
 * Builds the one-line summary text shown for each reminder type (food, water, weight, workout and
 * walk) from a ReminderSettings object, using string resources and CalendarUtils time formatting.
 * Each public description method wraps its work in a catch-all that reports the exception through
 * CrittericismUtils and then returns an empty string. The food and water methods also write back:
 * when neither an option nor remind-once is enabled, they switch that reminder off and persist the
 * whole settings object through ReminderUtils.saveAsJson, so calling them can change stored state.
 * Workout and walk share getDescription, which formats a remind-once time or falls back to a
 * prompt string chosen by the caller.
 */
package com.obvivio.basic.utils;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;

import com.obvivio.basic.R;
import com.obvivio.basic.models.FoodReminder;
import com.obvivio.basic.models.WaterReminder;
import com.obvivio.basic.models.WeightReminder;
import com.obvivio.basic.reminder.data.model.RemindOnce;
import com.obvivio.basic.reminder.data.model.ReminderSettings;
import com.obvivio.basic.reminder.data.model.ReminderOption;

import java.util.Calendar;

public class ReminderViewsUtils {
    /**
     * Public string keys for callers; nothing in this class reads any of these constants.
     */
    public static final String LL_REMIND = "ll_remind";
    public static final String CB_REMIND = "cb_remind";
    public static final String TV_REMIND_TIME = "tv_remind_time";
    public static final String TV_REMIND_NAME = "tv_remind_name";

    public static final String LL_DONT_REMIND = "ll_dont_remind";
    public static final String CB_DONT_REMIND = "cb_dont_remind";
    public static final String TV_DONT_REMIND_NAME = "tv_dont_remind_name";

    public static final int marginDP = 16;

    public static final String TYPE_TIME = "time";
    public static final String TYPE_TIME_DIFF = "time_diff";
    public static final String TYPE_NUMBER = "number";
    public static final String TYPE_WEEKDAY = "weekday";
    public static final String TYPE_DATE = "date";
    public static final String HOUR_OF_DAY = "hod";
    public static final String MINUTE = "min";

    /**
     * Counts the enabled food options. Exactly one gives its time, more than one gives only the
     * count, and none falls through to the remind-once setting. For example, two enabled options
     * produce food_at_different_time formatted with 2.
     */
    public static String getFoodReminderDescription(Context context, ReminderSettings settings) {
        String description = "";
        try {
            FoodReminder foodReminder = settings.getReminders().getFoodReminder();
            ReminderOption[] options = foodReminder.getOptions();

            int numOfSelectedTimes = 0;
            int selectedIndex = 0;
            // selectedIndex ends on the last enabled option. It is only read when the count is 1,
            // so at that point it is the sole enabled option.
            for (int i = 0; i < options.length; i++) {
                if (options[i].isEnabled()) {
                    selectedIndex = i;
                    numOfSelectedTimes++;
                }
            }

            if (numOfSelectedTimes > 0) {
                if (numOfSelectedTimes == 1) {
                    // The option value is an integer string that is parsed and turned into a
                    // Calendar by CalendarUtils. A non-numeric value throws, and the catch makes
                    // the method return an empty string.
                    String selectedTime = options[selectedIndex].getValue();
                    Calendar calendar =
                            CalendarUtils.convertTotalMinuteToCalendar(Integer.parseInt(selectedTime));

                    description = String.format(context.getString(R.string.food_at_one_time),
                            numOfSelectedTimes, CalendarUtils.getTimeFormattedStringAMPM(calendar));
                } else if (numOfSelectedTimes > 1) {
                    description = String.format(context.getString(R.string.food_at_different_time),
                            numOfSelectedTimes);
                }
            } else {
                RemindOnce remindOnce = foodReminder.getRemindOnce();
                if (remindOnce.isEnabled()) {
                    Calendar calendar = CalendarUtils.convertTotalMinuteToCalendar(
                            Integer.parseInt(settings.getReminders().getFoodReminder().getRemindOnce().getValue()));
                    description = String.format(context.getString(R.string.track_once_reminder),
                            CalendarUtils.getTimeFormattedStringAMPM(calendar));
                } else {
                    // With nothing enabled, the food reminder is switched off and the full
                    // settings object is saved, so the stored state matches the set-reminder
                    // prompt returned here.
                    foodReminder.setReminder(false);
                    settings.getReminders().setFoodReminder(foodReminder);
                    ReminderUtils.saveAsJson(settings);
                    description = context.getString(R.string.set_food_reminder);
                }
            }
        } catch (Exception e) {
            CrittericismUtils.logHandledException(e);
        }

        return description;
    }

    /**
     * If the first option is enabled, its value is shown as is. Otherwise the second option is
     * read as a repeat interval in minutes. The count only decides whether any option is enabled;
     * it does not pick which option is used.
     */
    public static String getWaterDescription(Context context, ReminderSettings settings) {
        String description = "";
        try {
            WaterReminder waterReminder = settings.getReminders().getWaterReminder();
            ReminderOption[] options = waterReminder.getOptions();
            int numOfSelectedTimes = 0;
            for (ReminderOption option : options) {
                if (option.isEnabled()) {
                    numOfSelectedTimes++;
                }
            }

            if (numOfSelectedTimes > 0) {
                ReminderOption option = options[0];
                if (option.isEnabled()) {
                    String selectedTime = option.getValue();
                    description = context.getString(R.string.set_water_reminde_me, selectedTime);
                } else {
                    option = options[1];
                    int reminderRepeatInMinute = Integer.parseInt(option.getValue());
                    // Intervals up to 45 are shown in minutes. Larger ones are divided by 60 with
                    // integer division, which drops any remainder; for example, 120 shows as 2
                    // hours.
                    if(reminderRepeatInMinute <= 45){
                        description = context.getString(R.string.set_water_reminder_me_every, reminderRepeatInMinute,
                                context.getString(R.string.minute));
                    }else{
                        description = context.getString(R.string.set_water_reminder_me_every, reminderRepeatInMinute/60,
                                context.getString(R.string.hour));
                    }
                }
            } else {
                // With no enabled option, the remind-once time is shown instead. If that is also
                // off, the water reminder is disabled and persisted, the same as in the food
                // branch.
                RemindOnce remindOnce = waterReminder.getRemindOnce();
                if (remindOnce.isEnabled()) {
                    Calendar calendar = CalendarUtils.convertTotalMinuteToCalendar(
                            Integer.parseInt(waterReminder.getRemindOnce().getValue()));
                    description = String.format(context.getString(R.string.track_once_reminder),
                            CalendarUtils.getTimeFormattedStringAMPM(calendar));
                } else {
                    waterReminder.setReminder(false);
                    settings.getReminders().setWaterReminder(waterReminder);
                    ReminderUtils.saveAsJson(settings);
                    description = context.getString(R.string.set_water_reminder);
                }
            }
        } catch (Exception e) {
            CrittericismUtils.logHandledException(e);
        }

        return description;
    }

    /**
     * Remind-once holds a weekly day and the first option holds a monthly date. Remind-once is
     * checked first, so it wins when both are enabled. A null value in whichever one applies
     * yields the set_weight_reminder prompt.
     */
    public static String getWeightDescription(Context context, ReminderSettings settings) {
        String description = "";
        try {
            WeightReminder weightReminder = settings.getReminders().getWeightReminder();
            RemindOnce remindOnce = weightReminder.getRemindOnce();
            boolean hasSetRemindOnce = remindOnce.isEnabled();
            ReminderOption option = weightReminder.getOptions()[0];
            if (hasSetRemindOnce) {
                remindOnce = weightReminder.getRemindOnce();
                if (remindOnce.getValue() != null) {
                    // The remind-once value is passed to ReminderUtils.getWeekDayName to get the
                    // label inserted into every_text.
                    String days = remindOnce.getValue();
                    String day;
                    day = ReminderUtils.getWeekDayName(days);
                    description = String.format(context.getString(R.string.every_text), day);
                } else {
                    description = context.getString(R.string.set_weight_reminder);
                }
            } else if (option.isEnabled()) {
                if (option.getValue() != null) {
                    String days[] = context.getResources().getStringArray(R.array.month_date);
                    int date = Integer.parseInt(option.getValue());
                    // The stored date is 1-based against the month_date array, so date 1 picks
                    // days[0]. A value of 0, or one past the array end, throws, and the catch
                    // returns an empty string.
                    String day = days[((date) - 1)];
                    description = String.format(context.getString(R.string.every_month_text), day);
                } else {
                    description = context.getString(R.string.set_weight_reminder);
                }
            } else {
                description = context.getString(R.string.set_weight_reminder);
            }
        } catch (Exception e) {
            CrittericismUtils.logHandledException(e);
        }
        return description;
    }

    public static String getWorkoutDescription(Context context, ReminderSettings settings) {
        String description = "";
        try {
            // Workout reads only its remind-once entry; its options are not consulted.
            RemindOnce remindOnce = settings.getReminders().getWorkoutReminder().getRemindOnce();
            boolean hasSetRemindOnce = remindOnce.isEnabled();
            description = getDescription(context, hasSetRemindOnce, remindOnce, R.string.track_workout_reminder_description);
        } catch (Exception e) {
            CrittericismUtils.logHandledException(e);
        }
        return description;
    }

    public static String getWalkDescription(Context context, ReminderSettings settings) {
        String description = "";
        try {
            RemindOnce remindOnce = settings.getReminders().getWalkReminder().getRemindOnce();
            boolean hasSetRemindOnce = remindOnce.isEnabled();
            description = getDescription(context, hasSetRemindOnce, remindOnce, R.string.set_walk_reminder);
        } catch (Exception e) {
            CrittericismUtils.logHandledException(e);
        }
        return description;
    }

    /**
     * The remind-once time is formatted only when it is both enabled and has a value. In every
     * other case the method returns the fallback resource p_set_steps_reminder, which each caller
     * chooses for its reminder type.
     */
    private static String getDescription(Context context, boolean hasSetRemindOnce, RemindOnce remindOnce, int p_set_steps_reminder) {
        String description;
        if (hasSetRemindOnce) {
            if (remindOnce.getValue() != null) {
                String time = remindOnce.getValue();
                Calendar calendar = CalendarUtils.convertTotalMinuteToCalendar(
                        Integer.parseInt(time));
                description = String.format(context.getString(R.string.track_once_reminder),
                        CalendarUtils.getTimeFormattedStringAMPM(calendar));
            } else {
                description = context.getString(p_set_steps_reminder);
            }
        } else {
            description = context.getString(p_set_steps_reminder);
        }
        return description;
    }

    /**
     * Unchecks the switch before opening the reminder view for reminderType, using the switch's
     * own context to open it.
     */
    public static void disableSwitchAndShowReminderView(SwitchCompat compat, String reminderType) {
        compat.setChecked(false);
        ReminderUtils.openReminderView(compat.getContext(), reminderType);
    }
}
