/*
 * Turns the reminder settings held in a ReminderWrapper into a short summary string for each
 * reminder kind: food, a health schedule, walk, weight and workout. Each method follows the
 * wrapper down to one schedule, lets the status flags of its options and its remind-once option
 * pick a case, and fills a string resource with an AM/PM time built from a minute count, a weekday
 * label, or an entry of the reminderTimeSlots array. Any exception is logged with CrashReporter
 * and the kind's default string is returned. The food method can also change the stored settings,
 * as noted at its remind-once branch.
 */
package com.obvivio.basic.reminder.data.utils;

import android.content.Context;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.basic.reminder.data.model.ReminderOption;
import com.obvivio.basic.reminder.data.model.ReminderSchedules;
import com.obvivio.basic.reminder.data.model.ReminderSettingsData;
import com.obvivio.basic.reminder.data.model.ReminderWrapper;

import app.util5.ValueConvertersKt;

import java.util.Calendar;
import com.obvivio.basic.R;

public class ReminderDescriptions {

    /**
     * Used by the walk and workout summaries: when disabled the fallback resource is shown,
     * otherwise the minute count goes through DateUtils2 into the remindAtTimeFormat string.
     */
    private static String formatTimeOrFallback(Context context, boolean enabled, int minutes, int fallbackRes) {
        if (!enabled) {
            return context.getString(fallbackRes);
        }

        Calendar calendar = DateUtils2.convertTotalMinuteToCalendar(minutes);
        return String.format(context.getString(R.string.remindAtTimeFormat),
                DateUtils2.getTimeFormattedStringAMPM(calendar));
    }

    public static String getFoodReminderDescription(Context context,ReminderWrapper wrapper){
        // Default text, returned when the reminder, the food schedule or its options are null, or
        // when anything throws.
        String toBeSet = context.getString(R.string.remindersDefault);
        try {
            if (wrapper.getReminder() != null) {
                ReminderSettingsData settingsData = wrapper.getReminder().getFoodSchedule();
                if (settingsData != null) {
                    ReminderOption[] reminders = settingsData.getOptions();
                    if (reminders != null) {
                        // Counts enabled options and keeps the index of the last one; statuses
                        // [false, true, false] give count 1 and index 1, while [true, false, true]
                        // give count 2 and the multiple-reminders text.
                        int count = 0;
                        int chosenIndex = 0;
                        for (int i = 0; i < reminders.length; i++) {
                            if (reminders[i].getStatus()) {
                                chosenIndex = i;
                                count++;
                            }
                        }
                        // if any reminder selected
                        if (count > 0) {
                            // one reminder
                            if (count == 1) {
                                // A single enabled option without a value yields an empty string
                                // rather than the default.
                                if (reminders[chosenIndex].getValue() != null) {
                                    Calendar calendar = DateUtils2.convertTotalMinuteToCalendar(
                                            ValueConvertersKt.toIntOrNull(reminders[chosenIndex].getValue()));
                                    return String.format(context.getString(R.string.singleReminderAtTimeFormat), count,
                                            DateUtils2.getTimeFormattedStringAMPM(calendar));
                                } else {
                                    return "";
                                }
                            }
                            // more than one reminders chosen
                            else {
                                return String.format(context.getString(R.string.multipleRemindersFormat), count);
                            }
                        } else {// check for remind once
                            // Reached only when no option is enabled.
                            ReminderOption remindOnce = settingsData.getRemindOnce();
                            if (remindOnce != null && remindOnce.getValue() != null) {
                                boolean isRemindOnceOn = remindOnce.getStatus();
                                // Decides whether the remind-once value is read as a minute count
                                // or as a weekday.
                                boolean isRemindInTime = ReminderThrottleManager.isTimeBasedRemindOnce(remindOnce);

                                if(isRemindOnceOn){
                                    if (isRemindInTime) { // remind in time
                                        // An unparseable value falls back to 1290 before
                                        // formatting.
                                        Calendar calendar = DateUtils2.convertTotalMinuteToCalendar(
                                                ValueConvertersKt.toIntOrDefault(remindOnce.getValue(), 1290));
                                        return String.format(context.getString(R.string.remindAtTimeFormat),
                                                DateUtils2.getTimeFormattedStringAMPM(calendar));
                                    }
                                    else{ // remind on day
                                        String chosenDay = ReminderUtils.getWeekdayLabel(
                                                ValueConvertersKt.toStringOrNull(remindOnce.getValue()));
                                        return String.format(context.getString(R.string.remindOnDayFormat), chosenDay);
                                    }
                                }
                                else{ // remind once is off: switch the schedule off and save it
                                    // Side effect: a summary request with remind-once off turns
                                    // the whole food schedule off and saves the wrapper through
                                    // ReminderUtils, so calling this for display can change stored
                                    // settings.
                                    settingsData.setStatusFlag(false);
                                    wrapper.getReminder().setFoodSchedule(settingsData);
                                    ReminderUtils.saveReminderConfig(wrapper);
                                    return toBeSet;
                                }
                            }
                        }
                        // Empty string when options exist but none is enabled and remind-once is
                        // missing or has no value.
                        return "";
                    }
                }
            }
        }catch (Exception e){
            CrashReporter.logException(e);
        }
        return toBeSet;
    }

    /**
     * Reads resolveHealthSchedule(); the remind-once status chooses the weekday text, otherwise
     * the first option decides whether a time-slot text is shown.
     */
    public static String getRenmeNexDescription(Context context,ReminderWrapper wrapper){
        String toBeSet =  context.getString(R.string.scheduleDefault);;

        try {
            ReminderSchedules reminderSchedules = wrapper.getReminder();
            if (reminderSchedules != null) {
                ReminderSettingsData settingsData = reminderSchedules.resolveHealthSchedule();
                if (settingsData != null) {
                    ReminderOption remindOnce = settingsData.getRemindOnce();
                    if (remindOnce != null) {
                        boolean isRemindAtDate = remindOnce.getStatus();

                        ReminderOption remindAtTime;
                        // With no options array a new ReminderOption is used, so the time branch
                        // depends on that object's default status; an empty array throws at index
                        // 0 and ends in the catch.
                        if(settingsData.getOptions() == null)
                            remindAtTime = new ReminderOption();
                        else
                            remindAtTime = settingsData.getOptions()[0];

                        if(isRemindAtDate){
                            if(ValueConvertersKt.toStringOrNull(remindOnce.getValue()) != null){
                                String chosenDay = ReminderUtils.getWeekdayLabel(
                                        ValueConvertersKt.toStringOrNull(remindOnce.getValue()));
                                return  String.format(context.getString(R.string.remindOnDayFormat), chosenDay);
                            }
                            else{
                                // Same resource as the default, returned when the remind-once
                                // value converts to null.
                                return context.getString(R.string.scheduleDefault);
                            }
                        }
                        else{ // time based remind at
                            if(remindAtTime.getStatus()){
                                if(remindAtTime.getValue() != null){
                                    String[] closingTimeArr = context.getResources().getStringArray(R.array.reminderTimeSlots);
                                    // The value is a 1-based slot index: value 3 reads
                                    // closingTimeArr[2], and an unparseable value uses 25, which
                                    // reads index 24. An index of 0 or past the array end throws
                                    // and the default is returned.
                                    int scheduledTime = ValueConvertersKt.toIntOrDefault(remindAtTime.getValue(), 25);
                                    return  String.format(context.getString(R.string.remindAtSlotFormat), closingTimeArr[scheduledTime-1]);
                                }
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            CrashReporter.logException(e);
        }
        // Also reached when the time option is off or has no value.
        return toBeSet;
    }

    public static String getWalkDescription(Context context,ReminderWrapper wrapper){
        try {
            // A null anywhere in this chain throws and leads to nightReminderDefault through the
            // catch.
            ReminderOption sleepOption = wrapper.getReminder().getWalkSchedule().getRemindOnce();
            // An unparseable value becomes 1140.
            return formatTimeOrFallback(context, sleepOption.getStatus(),
                    ValueConvertersKt.toIntOrDefault(sleepOption.getValue(), 1140), R.string.nightReminderDefault);
        }
        catch (Exception e){
            CrashReporter.logException(e);
        }
        return context.getString(R.string.nightReminderDefault);
    }

    public static String getWeightDescription(Context context,ReminderWrapper wrapper){
        try {
            ReminderSettingsData evening = wrapper.getReminder().getWeightSchedule();
            boolean isRemindAtDate = evening.getRemindOnce().getStatus();
            // options[0] is read before the branch, so a null or empty options array gives the
            // default even when the weekday branch alone could have produced text.
            ReminderOption remindAtTime = evening.getOptions()[0];
            // if isRemindAtDate is true then set remind on day reminder text
            if(isRemindAtDate){
                ReminderOption remindOnce = evening.getRemindOnce();
                if(ValueConvertersKt.toStringOrNull(remindOnce.getValue()) != null){
                    String chosenDay = ReminderUtils.getWeekdayLabel(
                            ValueConvertersKt.toStringOrNull(remindOnce.getValue()));
                    return  String.format(context.getString(R.string.remindOnDayFormat), chosenDay);
                }
                else{
                    return context.getString(R.string.eveningReminderDefault);
                }
            }
            else{// set text for remind at time slot
                if(remindAtTime.getStatus()){
                    // Because the value already parsed here, the 25 fallback below never applies
                    // on this path.
                    if(ValueConvertersKt.toIntOrNull(remindAtTime.getValue()) != null){
                        String[] closingTimeArr = context.getResources().getStringArray(R.array.reminderTimeSlots);
                        // Uses the same 1-based slot index as getRenmeNexDescription.
                        int scheduledTime = ValueConvertersKt.toIntOrDefault(remindAtTime.getValue(), 25);
                        return  String.format(context.getString(R.string.remindAtSlotFormat), closingTimeArr[scheduledTime-1]);
                    }
                    else{
                        return context.getString(R.string.eveningReminderDefault);
                    }
                }
                else{
                    return context.getString(R.string.eveningReminderDefault);
                }
            }
        }
        catch (Exception e){
            CrashReporter.logException(e);
        }
        return context.getString(R.string.eveningReminderDefault);
    }

    public static String getWorkoutDescription(Context context,ReminderWrapper wrapper){
        try {
            // Same pattern as getWalkDescription with the workout schedule, 570 as fallback and
            // morningReminderDefault as the text when off or on error.
            ReminderOption  wakeUpOption= wrapper.getReminder().getWorkoutSchedule().getRemindOnce();
            return formatTimeOrFallback(context, wakeUpOption.getStatus(),
                    ValueConvertersKt.toIntOrDefault(wakeUpOption.getValue(), 570), R.string.morningReminderDefault);
        }
        catch (Exception e){
            CrashReporter.logException(e);
        }
        return context.getString(R.string.morningReminderDefault);
    }
}
