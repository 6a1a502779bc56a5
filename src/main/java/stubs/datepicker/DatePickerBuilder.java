/*
 * Stand-in for the calendar date picker library's builder (pickerbuilder.DatePickerBuilder), which no
 * registry here serves. Written from its caller (DailySummaryFragment): it keeps the picker's settings
 * and builds a DatePickerDialog2 on the selected date. The colour and text settings are kept for the
 * picker's look; the platform picker draws with the app theme, only the background is applied.
 */
package pickerbuilder;

import android.content.Context;

import java.util.Calendar;
import java.util.List;

import picker.DatePickerDialog2;

public class DatePickerBuilder {

    /** Receives the picked days, oldest first (one day for a one-day picker). */
    public interface OnSelectDateListener {
        void onSelect(List<Calendar> calendars);
    }

    private final Context context;
    private final OnSelectDateListener listener;
    private int pickerType;
    private int headerRes;
    private int textRes;
    private int selectedRes;
    private int todayRes;
    private int accentRes;
    private int backgroundRes;
    private Calendar selectedDate;

    public DatePickerBuilder(Context context, OnSelectDateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public DatePickerBuilder setPickerType(int pickerType) {
        this.pickerType = pickerType;
        return this;
    }

    public DatePickerBuilder setHeaderRes(int headerRes) {
        this.headerRes = headerRes;
        return this;
    }

    public DatePickerBuilder setTextRes(int textRes) {
        this.textRes = textRes;
        return this;
    }

    public DatePickerBuilder setSelectedRes(int selectedRes) {
        this.selectedRes = selectedRes;
        return this;
    }

    public DatePickerBuilder setTodayRes(int todayRes) {
        this.todayRes = todayRes;
        return this;
    }

    public DatePickerBuilder setSelectedDate(Calendar selectedDate) {
        this.selectedDate = selectedDate;
        return this;
    }

    public DatePickerBuilder setAccentRes(int accentRes) {
        this.accentRes = accentRes;
        return this;
    }

    public DatePickerBuilder setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
        return this;
    }

    public DatePickerDialog2 build() {
        return new DatePickerDialog2(context, selectedDate, backgroundRes, listener);
    }
}
