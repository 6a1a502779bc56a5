/*
 * Builds the subtitle strings shown for each reminder category (workout, walk, weight, food and
 * health) from a saved ReminderNotification. Each method walks from the notification to one
 * category's Reminder and its remind-once and repeat options, then chooses a string resource: a
 * time formatted with AM/PM, a remind-once time, a repeat interval taken from a day-options array,
 * or a count of enabled reminders. When an exception occurs, it is reported through CrashReporter
 * and the category's default subtitle is returned. Option values are strings converted by
 * ReminderExtensions helpers, and getNotificationSubtitle can also save a change to the reminder.
 */
package com.obvivio.basic.reminder.data.utils;

import android.content.Context;

import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ArrayRes;
import com.obvivio.basic.StringRes;
import com.obvivio.basic.extensions.ReminderExtensions;
import com.obvivio.basic.reminder.data.model.Reminder;
import com.obvivio.basic.reminder.data.model.ReminderNotification;
import com.obvivio.basic.reminder.data.model.ReminderOptions;
import com.obvivio.basic.reminder.data.model.Reminders;

import java.util.Calendar;

public class ReminderViewsUtils {
    public static String getMorningSubtitle(Context context, ReminderNotification reminderNotification) {
        try {
            // A null anywhere in this chain throws, and the catch turns that into the plain
            // workout subtitle.
            ReminderOptions reminderOptions = reminderNotification.getReminder().getWorkout().getRemindOnce();
            final boolean enabled = reminderOptions.isEnabled();
            // A missing or unparsable value falls back to 570, which formatTimeSubtitle receives
            // as its minute count.
            return formatTimeSubtitle(context, enabled, ReminderExtensions.toIntOrDefault(reminderOptions.getValue(), 570), StringRes.workout_reminder_subtitle);
        } catch (Exception e) {
            CrashReporter.logException(e);
            return context.getString(StringRes.workout_reminder_subtitle);
        }
    }

    public static String getEveningSubtitle(Context context, ReminderNotification reminderNotification) {
        try {
            ReminderOptions reminderOptions = reminderNotification.getReminder().getWalk().getRemindOnce();
            // Follows the same pattern as the morning subtitle but reads the walk reminder, with
            // 1140 as the fallback.
            return formatTimeSubtitle(context, reminderOptions.isEnabled(), ReminderExtensions.toIntOrDefault(reminderOptions.getValue(), 1140), StringRes.walk_reminder_subtitle);
        } catch (Exception e) {
            CrashReporter.logException(e);
            return context.getString(StringRes.walk_reminder_subtitle);
        }
    }

    public static String getOptionSubtitle(Context context, ReminderNotification reminderNotification) {
        try {
            Reminder optionReminder = reminderNotification.getReminder().getWeight();
            boolean remindOnceEnabled = optionReminder.getRemindOnce().isEnabled();
            // The first repeat option is read before the branch, so an empty options array throws
            // here even when remind-once is enabled, which ends in the weight default.
            ReminderOptions reminderOptions = optionReminder.getOptions()[0];
            Context appContext = context;
            if (remindOnceEnabled) {
                ReminderOptions remindOnce = optionReminder.getRemindOnce();

                // A value that toCalendarOrNull cannot convert gives null, which falls through to
                // the plain weight subtitle.
                Calendar calendar = ReminderExtensions.toCalendarOrNull(remindOnce.getValue());
                if (calendar != null) {
                    String fTime = ReminderUtils.formatReminderTime(calendar);
                    String reminderSubtitle = appContext.getString(StringRes.remind_once_at);
                    return String.format(reminderSubtitle, fTime);
                } else {
                    return appContext.getString(StringRes.weight_reminder_subtitle);
                }
            } else {
                if (reminderOptions.isEnabled()) {
                    // The value is a 1-based index into reminder_day_options, so value 3 picks
                    // daysArray[2]; a value of 0 or one past the array length throws and is
                    // caught, giving the default.
                    Integer days = ReminderExtensions.toIntOrNull(reminderOptions.getValue());
                    if (days != null) {
                        String[] daysArray = context.getResources().getStringArray(ArrayRes.reminder_day_options);
                        int position = ReminderExtensions.toIntOrDefault(reminderOptions.getValue(), 25);
                        return String.format(appContext.getString(StringRes.reminder_repeat_every), daysArray[position - 1]);
                    } else {
                        return appContext.getString(StringRes.weight_reminder_subtitle);
                    }
                } else {
                    return appContext.getString(StringRes.weight_reminder_subtitle);
                }
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
            return context.getString(StringRes.weight_reminder_subtitle);
        }
    }

    /**
     * Disabled reminders show only the given generic resource, while enabled ones show
     * reminder_at_time filled with the minute count converted to a calendar and formatted with
     * AM/PM.
     */
    public static String formatTimeSubtitle(Context context, boolean enabled, int minutes, int stringRes) {
        if (!enabled) {
            return context.getString(stringRes);
        }
        Calendar calendar = DateUtils2.convertTotalMinuteToCalendar(minutes);
        return String.format(context.getString(StringRes.reminder_at_time), DateUtils2.getTimeFormattedStringAMPM(calendar));
    }

    public static String getNotificationSubtitle(Context context, ReminderNotification reminderNotification) {
        String defaultSubtitle = context.getString(StringRes.food_reminder_subtitle);
        try {
            Reminders reminders = reminderNotification.getReminder();
            if (reminders == null) {
                return defaultSubtitle;
            }

            Reminder notificationReminder = reminders.getFood();
            if (notificationReminder == null) {
                return defaultSubtitle;
            }

            ReminderOptions[] options = notificationReminder.getOptions();
            if (options == null) {
                return defaultSubtitle;
            }

            // Counts the enabled options and remembers the index of the last one, which matters
            // only when exactly one is enabled.
            int optionSelectedCount = 0;
            int lastSelectedIndex = 0;
            for (int i = 0; i < options.length; i++) {
                if (options[i].isEnabled()) {
                    optionSelectedCount++;
                    lastSelectedIndex = i;
                }
            }

            if (optionSelectedCount > 0) {
                if (optionSelectedCount == 1) {
                    // With exactly one enabled option but no value, an empty string is returned
                    // rather than the default.
                    if (options[lastSelectedIndex].getValue() == null) {
                        return "";
                    }

                    Calendar calendar = DateUtils2.convertTotalMinuteToCalendar(ReminderExtensions.toIntOrNull(options[lastSelectedIndex].getValue()));
                    return String.format(context.getString(StringRes.reminders_count_at_time), optionSelectedCount, DateUtils2.getTimeFormattedStringAMPM(calendar));
                } else {
                    // Two or more enabled options show only their count, for example three enabled
                    // options give reminders_count formatted with 3.
                    return String.format(context.getString(StringRes.reminders_count), optionSelectedCount);
                }
            } else {
                // With no enabled repeat option, the remind-once setting decides, and a missing
                // option or value yields an empty string.
                ReminderOptions notificationOption = notificationReminder.getRemindOnce();
                if (notificationOption == null || notificationOption.getValue() == null) {
                    return "";
                }

                final boolean enabled = notificationOption.isEnabled();
                // isFixedTime decides whether the value is read as a minute count with fallback
                // 1290 or converted by toCalendarOrNull as a one-off time.
                final boolean fixed_time = AlarmClockReminderPrefs.isFixedTime(notificationOption);
                if (enabled) {
                    if (fixed_time) {
                        Calendar calendar = DateUtils2.convertTotalMinuteToCalendar(ReminderExtensions.toIntOrDefault(notificationOption.getValue(), 1290));
                        return String.format(context.getString(StringRes.reminder_at_time), DateUtils2.getTimeFormattedStringAMPM(calendar));
                    } else {
                        String value = ReminderUtils.formatReminderTime(ReminderExtensions.toCalendarOrNull(notificationOption.getValue()));
                        return String.format(context.getString(StringRes.remind_once_at), value);
                    }
                } else {
                    // A disabled remind-once reminder is switched off and saved
                    notificationReminder.setStatus(false);
                    // The modified reminder is written back into the notification before saving,
                    // so the stored copy carries status false, and building this subtitle
                    // therefore has a persistent side effect.
                    reminderNotification.getReminder().setFood(notificationReminder);
                    ReminderUtils.saveReminderNotification(reminderNotification);
                    return defaultSubtitle;
                }

            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        // Reached only after an exception, because every path inside the try returns.
        return defaultSubtitle;
    }

    public static String getReminderSubtitle(Context context, ReminderNotification reminderNotification) {
        String defaultSubtitle = context.getString(StringRes.health_reminder_subtitle);
        try {
            Reminders reminders = reminderNotification.getReminder();
            if (reminders == null) {
                return defaultSubtitle;
            }
            // resolveHealth selects the health reminder, and a null result or a null remind-once
            // option gives the default.
            Reminder healthReminder = reminders.resolveHealth();
            if (healthReminder == null) {
                return defaultSubtitle;
            }
            ReminderOptions reminderOptions = healthReminder.getRemindOnce();
            if (reminderOptions == null) {
                return defaultSubtitle;
            }
            boolean enabled = reminderOptions.isEnabled();
            ReminderOptions optionReminder;

            // Missing options are replaced by a new ReminderOptions so the repeat branch below has
            // an object to read, while an empty array throws and ends in the default.
            if (healthReminder.getOptions() == null) {
                optionReminder = new ReminderOptions();
            } else {
                optionReminder = healthReminder.getOptions()[0];
            }
            Context appContext = context;
            if (enabled) {
                ReminderOptions remindOnce = healthReminder.getRemindOnce();

                Calendar calendar = ReminderExtensions.toCalendarOrNull(remindOnce.getValue());
                if (calendar != null) {
                    String fTime = ReminderUtils.formatReminderTime(calendar);
                    String reminderSubtitle = appContext.getString(StringRes.remind_once_at);
                    return String.format(reminderSubtitle, fTime);
                } else {
                    return appContext.getString(StringRes.health_reminder_subtitle);
                }
            } else {
                // The repeat text uses the same 1-based day index as the weight subtitle, so value
                // 1 picks the first entry of reminder_day_options.
                if (optionReminder.isEnabled() && optionReminder.getValue() != null) {
                    String[] daysArray = context.getResources().getStringArray(ArrayRes.reminder_day_options);
                    int position = ReminderExtensions.toIntOrDefault(optionReminder.getValue(), 25);
                    return String.format(appContext.getString(StringRes.reminder_repeat_every), daysArray[position - 1]);
                } else {
                    return defaultSubtitle;
                }
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return defaultSubtitle;
    }

}
