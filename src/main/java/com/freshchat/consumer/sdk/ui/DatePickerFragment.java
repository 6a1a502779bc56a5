/*
 * Shows a date-picker dialog whose selectable range can be limited by optional minimum and maximum
 * date strings, and hands the chosen date to the host activity. newInstance puts the bounds in the
 * fragment arguments. onCreateDialog reads them back through parseDate and applies them to the
 * picker. When the user confirms a date, onDateSet forwards it to the activity if the activity
 * implements OnDateSelectedListener. The dialog is dismissed on any configuration change, so it is
 * never rebuilt after rotation.
 */
package com.freshchat.consumer.sdk.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.freshchat.consumer.sdk.R;
import com.freshchat.consumer.sdk.util.ExceptionLogger;
import com.freshchat.consumer.sdk.util.SectionItem;
import com.freshchat.consumer.sdk.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {

    /**
     * Puts a bound in the arguments only when it is non-empty. A missing key later reads back as
     * null, so parseDate returns null and that side of the range stays open.
     */
    public static DatePickerFragment newInstance(@Nullable String minDate, @Nullable String maxDate) {
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle arguments = new Bundle();
        if (StringUtils.isNotEmpty((CharSequence) minDate)) {
            arguments.putString("minDate", minDate);
        }
        if (StringUtils.isNotEmpty((CharSequence) maxDate)) {
            arguments.putString("maxDate", maxDate);
        }
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Dismissing here means the dialog does not survive rotation or other configuration changes,
     * and the user must reopen it.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The picker opens on today's date in the default time zone. The month is the zero-based
        // Calendar value that DatePickerDialog expects.
        final Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);

        Context context = getContext();
        DatePickerDialog datePickerDialog =
                new DatePickerDialog(context,
                        R.style.FreshchatDatePickerDialogTheme,
                        this,
                        year,
                        month,
                        day);
        // A bound is applied only if its string parses. A malformed string leaves that side of the
        // range unrestricted rather than failing dialog creation.
        if (getArguments() != null) {
            Date minDate = parseDate(getArguments().getString("minDate"));
            if (minDate != null) {
                datePickerDialog.getDatePicker().setMinDate(minDate.getTime());
            }
            Date maxDate = parseDate(getArguments().getString("maxDate"));
            if (maxDate != null) {
                datePickerDialog.getDatePicker().setMaxDate(maxDate.getTime());
            }
        }
        return datePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Pass the event to the parent activity
        FragmentActivity fragmentActivity = getActivity();
        // A host that does not implement OnDateSelectedListener gets no callback, but the dialog
        // still closes normally.
        if (fragmentActivity != null) {
            if (fragmentActivity instanceof OnDateSelectedListener) {
                ((OnDateSelectedListener) fragmentActivity)
                        .onDateSelected(view, year, month, dayOfMonth);
            }
        }
        // Runs on every date confirmation, whether or not the host received the callback.
        SectionItem.refresh(getContext());
    }

    /**
     * Returns null for null or empty input and for text that does not match the pattern. Parse
     * failures are logged, never thrown.
     */
    @Nullable
    public Date parseDate(@Nullable String dateString) {
        if (StringUtils.isEmpty((CharSequence) dateString)) {
            return null;
        }
        // Locale.US makes the MMM month abbreviation parse in English whatever the device language
        // is. hh is the 12-hour field.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy hh:mm:ss", Locale.US);
        try {
            return sdf.parse(dateString);
        } catch (ParseException e) {
            ExceptionLogger.log(e);
            return null;
        }
    }

    // Implemented by the host activity to receive the picked date
    public interface OnDateSelectedListener {
        void onDateSelected(DatePicker view, int year, int month, int day);
    }
}
