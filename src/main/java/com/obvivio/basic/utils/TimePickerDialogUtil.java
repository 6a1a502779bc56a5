/*
 * Shows a 12-hour TimePickerDialog seeded from a given Calendar. When a time is picked, it writes
 * the time as AM/PM text into a TextView and then calls the overridable onTimeSelected hook. The
 * Calendar passed in is only read, never changed.
 */
package com.obvivio.basic.utils;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

public class TimePickerDialogUtil {

    Context context;
    public TimePickerDialogUtil(Context context){
        this.context = context;
    }

    public void settingTime(final TextView textView, Calendar calendar) {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(context,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // A fresh calendar from CalendarUtils.getCalendar receives the picked hour
                        // and minute. Its other fields come from that call, not from the seed
                        // calendar.
                        Calendar calendar = CalendarUtils.getCalendar();
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        textView.setText(CalendarUtils.getTimeFormattedStringAMPM(calendar));
                        TimePickerDialogUtil.this.onTimeSelected(view, hourOfDay, minute);
                    }
                }, hour, minute,
                false);
        timePickerDialog.setTitle("");
        timePickerDialog.show();
    }

    // Hook for subclasses, called after the text view shows the picked time.
    public void onTimeSelected(TimePicker view, int hourOfDay, int minute) {

    }
}
