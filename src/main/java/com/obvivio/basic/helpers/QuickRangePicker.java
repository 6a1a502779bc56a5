/*
 * Offers quick date-range choices from a lazily inflated panel and reports the chosen range to a
 * listener. show inflates the ViewStub once, wires three range buttons and the panel itself to
 * onClick, and later calls only change visibility. onClick derives both dates from the current
 * calendar, hides the panel, and calls the listener only when both date strings are non-empty.
 */
package com.obvivio.basic.helpers;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.obvivio.base.utils.DateUtils2;
import com.obvivio.basic.R;
import com.obvivio.basic.utils.CalendarUtils;

import java.util.Calendar;

public class QuickRangePicker implements View.OnClickListener {
    private final ViewStub stub;
    private RangeSelectedListener listener;

    private View quickRangeView;

    public interface RangeSelectedListener {
        void onRangeSelected(String fromDate, String toDate);
    }

    public QuickRangePicker(Activity activity) {
        // The stub may be missing from the activity's layout; show then does nothing.
        stub = (ViewStub) activity.findViewById(R.id.weight_range_stub);
    }

    /**
     * Assumes show has already inflated the panel.
     */
    public void hide() {
        quickRangeView.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return quickRangeView != null && quickRangeView.getVisibility() == View.VISIBLE;
    }

    public void setListener(RangeSelectedListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (stub == null) {
            return;
        }

        if (quickRangeView == null) {
            // A ViewStub can be inflated only once, so the inflated view is kept and reused on
            // later shows.
            quickRangeView = stub.inflate();
            quickRangeView.findViewById(R.id.weight_range_2weeks).setOnClickListener(this);
            quickRangeView.findViewById(R.id.weight_range_month).setOnClickListener(this);
            quickRangeView.findViewById(R.id.weight_range_3months).setOnClickListener(this);
            // A tap on the panel itself matches no button id, leaves toDate null and only hides
            // the panel without calling the listener.
            quickRangeView.setOnClickListener(this);
        }

        quickRangeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The from date is formatted before any helper below receives the calendar, so it always
        // reflects the current time.
        Calendar cal = DateUtils2.getCalendar();
        String fromDate = CalendarUtils.getIsoFormatDateString(cal.getTimeInMillis()),
                toDate = null;
        int vId = v.getId();

        if (vId == R.id.weight_range_2weeks) {
            toDate = CalendarUtils.getEightHoursISOString(cal);
        } else if (vId == R.id.weight_range_month) {
            toDate = CalendarUtils.getOneWeekISOString(cal);
        } else if (vId == R.id.weight_range_3months) {
            toDate = CalendarUtils.getOneMonthISOString(cal);
        }

        // The panel is hidden before the callback, so the listener runs with the picker already
        // closed.
        hide();

        if (listener != null && !TextUtils.isEmpty(fromDate) && !TextUtils.isEmpty(toDate)) {
            listener.onRangeSelected(fromDate, toDate);
        }
    }

}
