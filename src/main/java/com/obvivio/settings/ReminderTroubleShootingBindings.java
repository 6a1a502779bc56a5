/*
 * Static setters write injected dependencies straight into the fields of a
 * ReminderTroubleShootingActivity, with one setter per field.
 */
package com.obvivio.settings;

import androidx.annotation.NonNull;

import app.callbacks.Action;

import app.reminder2.AlarmClockSettings;

// Field injection helpers for ReminderTroubleShootingActivity
public final class ReminderTroubleShootingBindings {

    public static void setReminderTroubleShootingHelper(@NonNull ReminderTroubleShootingActivity target,
                                                     Action appSessionHelper) {
        // A plain field write: the value is not checked, so null is stored as given.
        target.appSessionHelper = appSessionHelper;
    }

    public static void setReminderTroubleShootingTracker(@NonNull ReminderTroubleShootingActivity target,
                                                 AlarmClockSettings reminderUtils) {
        // Despite the method name, this assigns the reminderUtils field.
        target.reminderUtils = reminderUtils;
    }
}
