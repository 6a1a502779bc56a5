package com.obvivio.basic.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.obvivio.basic.R;

/**
 * One-column picker dialog for a weekday or a day of the month. Subclasses override onSaveClick
 * to receive the shown values and the old and new index.
 */
public class SingleNumberPickerDialog implements View.OnClickListener {

    private Dialog dialog;
    private NumberPicker numberPicker;
    private String[] values;
    private int oldIndex = 0;
    private int newIndex = 0;

    private void createDialog(Context context, String title) {
        dialog = new Dialog(context);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.single_number_picker_dialog);
        ((TextView) dialog.findViewById(R.id.singlePickerTitle)).setText(title);
        Button cancel = dialog.findViewById(R.id.singlePickerCancel);
        Button save = dialog.findViewById(R.id.singlePickerSave);
        cancel.setOnClickListener(this);
        save.setOnClickListener(this);
        numberPicker = dialog.findViewById(R.id.singlePickerValues);
    }

    private void show(Context context, String[] shownValues, int selectedIndex, String title) {
        createDialog(context, title);
        values = shownValues;
        oldIndex = selectedIndex;
        newIndex = selectedIndex;
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(values.length - 1);
        numberPicker.setDisplayedValues(values);
        numberPicker.setValue(selectedIndex);
        numberPicker.setOnValueChangedListener((picker, oldVal, newVal) -> newIndex = newVal);
        dialog.show();
    }

    /**
     * Index 0 is Sunday, in the order of ReminderUtils.getWeekdayCode.
     */
    public void showWeekDialog(Context context, int selectedIndex, String title) {
        String[] days = {
                context.getString(R.string.sunday),
                context.getString(R.string.monday),
                context.getString(R.string.tuesday),
                context.getString(R.string.wednesday),
                context.getString(R.string.thursday),
                context.getString(R.string.friday),
                context.getString(R.string.saturday)
        };
        show(context, days, selectedIndex, title);
    }

    /**
     * Index 0 is the 1st of the month.
     */
    public void showMonthDatesDialog(Context context, int selectedIndex, String title) {
        String[] dates = new String[31];
        for (int i = 0; i < dates.length; i++) {
            dates[i] = String.valueOf(i + 1);
        }
        show(context, dates, selectedIndex, title);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.singlePickerSave) {
            dialog.dismiss();
            onSaveClick(values, oldIndex, newIndex);
        } else if (id == R.id.singlePickerCancel) {
            dialog.dismiss();
        }
    }

    public void onSaveClick(String[] array, int oldIndex, int newIndex) {
    }
}
