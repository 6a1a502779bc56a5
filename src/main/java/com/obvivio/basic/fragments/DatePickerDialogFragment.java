package com.obvivio.basic.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.obvivio.base.utils.DateUtils2;

import java.util.Calendar;

/**
 * A date picker dialog that opens on the date in its "diary_date" argument (milliseconds; today
 * without one) and hands the picked date to its host activity through DateSetListener. Dates after
 * today can't be picked.
 */
public class DatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /** Implemented by the activity that shows the dialog. */
    public interface DateSetListener {
        void onDateSet(DatePicker view, int year, int month, int dayOfMonth);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = DateUtils2.getCalendar();
        Bundle args = getArguments();
        if (args != null && args.containsKey("diary_date")) {
            calendar.setTimeInMillis(args.getLong("diary_date"));
        }
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), this,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (getActivity() instanceof DateSetListener) {
            ((DateSetListener) getActivity()).onDateSet(view, year, month, dayOfMonth);
        }
    }
}
