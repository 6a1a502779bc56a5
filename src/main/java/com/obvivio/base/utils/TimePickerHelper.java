/*
 * Shows time pickers in three forms and passes the chosen hour and minute to the abstract
 * onTimeChanged that subclasses implement. The Material variant inflates a custom layout and
 * reports only when its confirm button is pressed. The platform TimePickerDialog variants report
 * when the dialog's time is set, and one of them also writes the time, formatted with AM/PM, into
 * a TextView. Each show method catches failures and reports them to CrashReporter.
 */
package com.obvivio.base.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Calendar;

import databinding.DialogTimePickerBinding;

public abstract class TimePickerHelper {

    private final Context context;

    /**
     * Receives hourOfDay from 0 to 23 and minute from 0 to 59.
     */
    public abstract void onTimeChanged(TimePicker view, int hourOfDay, int minute);

    public TimePickerHelper(Context context) {
        this.context = context;
    }

    private void setFormattedTime(TextView textView, TimePicker view, int hourOfDay, int minute) {
        Calendar calendar = buildCalendarAndNotify(view, hourOfDay, minute);
        textView.setText(DateUtils2.getTimeFormattedStringAMPM(calendar));
    }

    private Calendar buildCalendarAndNotify(TimePicker view, int hourOfDay, int minute) {
        // Starts from DateUtils2.getCalendar and replaces only hour and minute, so the date and
        // seconds come from that calendar.
        Calendar cal = DateUtils2.getCalendar();
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        cal.set(Calendar.MINUTE, minute);
        // Called before returning, so the subclass hears of the change even when the caller
        // ignores the calendar.
        onTimeChanged(view, hourOfDay, minute);
        return cal;
    }

    /**
     * setHour and setMinute need API 23, and the lint warning for that is suppressed.
     */
    @SuppressLint("NewApi")
    public Dialog showMaterialTimePicker(Calendar c, String title) {
        try {
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            DialogTimePickerBinding binding = DialogTimePickerBinding.inflate(LayoutInflater.from(context));
            AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                    .setView(binding.getRoot())
                    .show();
            binding.tvTitle.setText(title);

            TimePicker tp = binding.timePicker;
            binding.btnConfirm.setOnClickListener(view -> notifyTimeChanged(tp, view));
            tp.setHour(hour);
            tp.setMinute(minute);

            return dialog;
        } catch (Exception e) {
            CrashReporter.logException(e);
            // A failure returns null, so callers must null-check the dialog.
            return null;
        }
    }

    @Nullable
    public TimePickerDialog showTimePickerDialog(@StyleRes int styleRes, Calendar c) {
        try {
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // The final false argument selects 12-hour AM/PM display.
            TimePickerDialog dialog = new TimePickerDialog(context,
                    styleRes,
                    (view, hourOfDay, minute1) -> buildCalendarAndNotify(view, hourOfDay, minute1),
                    hour,
                    minute,
                    false);
            dialog.setTitle("");
            dialog.show();

            return dialog;
        } catch (Exception e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    public void showTimePickerForView(final TextView textView, Calendar c) {
        try {
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // The callback formats the picked time with AM/PM into the TextView and notifies the
            // subclass through buildCalendarAndNotify.
            TimePickerDialog dialog = new TimePickerDialog(context, (view, hourOfDay, minute1) -> setFormattedTime(textView, view, hourOfDay, minute1), hour, minute, false);
            dialog.setTitle("");
            dialog.show();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Reads the picker's current values when confirm is pressed, so scrolling the picker without
     * confirming never reports a change.
     */
    private void notifyTimeChanged(TimePicker view, View button) {
        onTimeChanged(view, view.getHour(), view.getMinute());
    }

}
