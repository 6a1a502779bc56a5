/*
 * Gson-mapped model of a food reminder setting, with each field bound to its JSON key through
 * SerializedName, so renaming a Java field does not change the JSON. Two fields have renamed
 * accessors: status is used through isReminderSet and setReminder, and dont_remind_if_tracked
 * through doNotRemindIfTracked.
 */
package com.obvivio.basic.models;

import com.google.gson.annotations.SerializedName;
import com.obvivio.basic.reminder.data.model.RemindOnce;
import com.obvivio.basic.reminder.data.model.ReminderOption;

public class FoodReminder {
    @SerializedName("name")
    String name;
    @SerializedName("description")
    String description;
    @SerializedName("status")
    boolean status;
    @SerializedName("options")
    ReminderOption[] options;
    @SerializedName("remind_once")
    RemindOnce remindOnce;
    @SerializedName("dont_remind_if_tracked")
    boolean dontRemindIfTracked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isReminderSet() {
        return status;
    }

    public void setReminder(boolean isReminderSet) {
        this.status = isReminderSet;
    }

    public RemindOnce getRemindOnce() {
        return remindOnce;
    }

    public void setRemindOnce(RemindOnce remindOnce) {
        this.remindOnce = remindOnce;
    }

    /**
     * Returns the array this object holds, so changes to its elements show up here.
     */
    public ReminderOption[] getOptions() {
        return options;
    }

    public void setOptions(ReminderOption[] options) {
        this.options = options;
    }

    public boolean doNotRemindIfTracked() {
        return dontRemindIfTracked;
    }

    public void setDoNotRemindIfTracked(boolean doNotRemindIfTracked) {
        this.dontRemindIfTracked = doNotRemindIfTracked;
    }
}
