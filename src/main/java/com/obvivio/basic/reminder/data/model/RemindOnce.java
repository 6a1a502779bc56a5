package com.obvivio.basic.reminder.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The "remind_once" block of a tracker's reminder settings (the older reminder models: FoodReminder, WalkReminder,
 * WeightReminder, WorkoutReminder ...): whether the one daily reminder is on, and its value (minutes of the day, or a
 * weekday), in the same "status"/"value" keys as {@link ReminderOption}. isEnabled and isSelected both tell the
 * switch's state.
 */
public class RemindOnce {
    @SerializedName("status")
    boolean status;

    @SerializedName("value")
    String value;

    public boolean isEnabled() {
        return status;
    }

    public boolean isSelected() {
        return status;
    }

    public String getValue() {
        return value;
    }
}
