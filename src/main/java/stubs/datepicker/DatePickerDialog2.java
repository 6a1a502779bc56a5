/*
 * Stand-in for the calendar date picker library's picker dialog (picker.DatePickerDialog2), which no
 * registry here serves. Written from its callers (DailySummaryFragment through DatePickerBuilder): a
 * working one-day picker on the platform's DatePickerDialog, starting on the selected date and
 * handing the picked day to the builder's listener as a one-element list of Calendar; the caller
 * dismisses it once it accepts the day.
 */
package picker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.util.Calendar;
import java.util.Collections;

import pickerbuilder.DatePickerBuilder;

public class DatePickerDialog2 {

    private final DatePickerDialog dialog;

    public DatePickerDialog2(Context context, Calendar selectedDate, int backgroundRes,
                             DatePickerBuilder.OnSelectDateListener listener) {
        Calendar start = selectedDate != null ? selectedDate : Calendar.getInstance();
        dialog = new DatePickerDialog(context, null,
                start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        // The picked day goes to the listener without closing the dialog, so a day the caller
        // refuses (a future one) can be picked again.
        dialog.setButton(DatePickerDialog.BUTTON_POSITIVE, context.getString(android.R.string.ok), (d, which) -> {
            Calendar picked = (Calendar) start.clone();
            picked.set(dialog.getDatePicker().getYear(), dialog.getDatePicker().getMonth(),
                    dialog.getDatePicker().getDayOfMonth());
            listener.onSelect(Collections.singletonList(picked));
        });
        if (backgroundRes != 0 && dialog.getWindow() != null) {
            Drawable background = ContextCompat.getDrawable(context, backgroundRes);
            if (background != null) {
                dialog.getWindow().setBackgroundDrawable(background);
            }
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
