/*
 * Shows one day of a week strip as a tappable cell with the weekday's first letter and the
 * day-of-month number, styled by whether it is selected, today or in the future. The date and a
 * dashboard flag travel through the argument bundle as a string and a boolean, read back in
 * handleArguments. A tap on a past or current day writes the date to the shared calendar singleton
 * and posts a SelectedDateChangedEvent. Every registered cell receives that event on the main
 * thread and restyles itself against the new date, while onResume restyles from the singleton.
 */
package com.obvivio.basic.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.obvivio.base.events.SelectedDateChangedEvent;
import com.obvivio.base.singleton.Singletons;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.EventBusUtils;
import com.obvivio.basic.BaseSupportFragmentV3;
import com.obvivio.basic.ColorRes2;
import com.obvivio.basic.IdRes;
import com.obvivio.basic.LayoutRes2;
import com.obvivio.basic.StringRes2;
import com.obvivio.basic.utils.ObvivioUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeekViewDayFragment extends BaseSupportFragmentV3 implements View.OnClickListener {

    public final Locale LOCALE = Locale.getDefault();
    public final SimpleDateFormat DAY_NAME_FORMAT = new SimpleDateFormat("E", LOCALE);
    public final SimpleDateFormat DAY_NUMBER_FORMAT = new SimpleDateFormat("d", LOCALE);

    public int futureColor;
    public int selectedColor;
    public int defaultBackgroundColor;
    public int defaultTextColor;

    public TextView dayNameText;
    public TextView dayNumberText;
    public LinearLayout containerLayout;

    /**
     * Overwritten by handleArguments with the date parsed from the argument bundle.
     */
    public Calendar calendar = DateUtils2.getCalendar();

    /**
     * When true, the selected and default styles leave the day number's text color as it is and
     * only recolor the day name.
     */
    public boolean isTextColorFixed = false;
    public boolean isFromDashboard = false;

    public static Fragment newInstance(Calendar dateToShow, boolean isFromDashboard) {
        Fragment fragment = new WeekViewDayFragment();
        Bundle b = new Bundle();
        // The date is stored as a string, so later changes to the passed Calendar do not reach
        // this fragment; WeekViewHeaderFragment relies on this when it advances one Calendar
        // across seven cells.
        b.putString("date", BaseUtils.getDateString(dateToShow));
        b.putBoolean("is_from_dashboard", isFromDashboard);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle b) {
        calendar = BaseUtils.getCalendarFromDateString(b.getString("date"));
        isFromDashboard = b.getBoolean("is_from_dashboard", false);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(LayoutRes2.hm_weekview_day_lay, container, false);
    }

    @Override
    public void setupViews(View view) {
        dayNameText = view.findViewById(IdRes.day_name);
        dayNumberText = view.findViewById(IdRes.day_number);
        containerLayout = view.findViewById(IdRes.container_layout);
        containerLayout.setOnClickListener(this);
    }


    @Override
    public void onViewsReady(View view) {
        // With an English locale "E" yields "Mon" and substring(0,1) leaves "M"; "d" gives the day
        // of month without a leading zero, for example "7".
        dayNameText.setText(DAY_NAME_FORMAT.format(calendar.getTime()).substring(0,1));
        dayNumberText.setText(DAY_NUMBER_FORMAT.format(calendar.getTime()));
    }

    /**
     * Runs last in both the selected and the default style, so its future color and today's bold
     * override the colors those styles have just reset. A date after the current instant gets the
     * faded future color; today's date is made bold, and nothing in this class turns bold off
     * again.
     */
    public final void applyDateStyle() {
        if (calendar.after(DateUtils2.getCalendar())) {
            applyFutureStyle();
        }
        if (DateUtils2.isToday(calendar)) {
            applyTodayStyle();
        }
    }

    public final void applyFutureStyle() {
        dayNameText.setTextColor(futureColor);
        dayNumberText.setTextColor(futureColor);
    }

    /**
     * Selects when ref and cal fall on the same day, whatever their order; refreshSelection passes
     * the singleton date first, the event handler passes this cell's date first.
     */
    public final void applyStyleForSelection(Calendar ref, Calendar cal) {
        if (DateUtils2.areSameDays(ref, cal)) {
            applySelectedStyle();
        } else {
            applyDefaultStyle();
        }
    }

    public final void applyDefaultStyle() {
        containerLayout.setBackgroundColor(defaultBackgroundColor);
        dayNameText.setTextColor(defaultTextColor);
        if (!isTextColorFixed) {
            dayNumberText.setTextColor(defaultTextColor);
        }
        applyDateStyle();
    }

    public void refreshSelection() {
        applyStyleForSelection(Singletons.CalendarSingleton.INSTANCE.getDiaryDate(), calendar);
    }

    public final void applySelectedStyle() {
        containerLayout.setBackgroundColor(selectedColor);
        dayNameText.setTextColor(defaultTextColor);
        if (!isTextColorFixed) {
            dayNumberText.setTextColor(defaultTextColor);
        }
        applyDateStyle();
    }

    public final void applyTodayStyle() {
        dayNameText.setTypeface(null, Typeface.BOLD);
        dayNumberText.setTypeface(null, Typeface.BOLD);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The colors are resolved here, once the activity exists; every styling method reads these
        // fields, so none of them may run before this point.
        futureColor = ContextCompat.getColor(getActivity(), ColorRes2.hm_light_text_color);
        selectedColor = ContextCompat.getColor(getActivity(), ColorRes2.hm_green_dark);
        defaultBackgroundColor = ContextCompat.getColor(getActivity(), ColorRes2.hm_white);
        defaultTextColor = ContextCompat.getColor(getActivity(), ColorRes2.dark_text_color);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == IdRes.container_layout) {
            // A future day rejects the tap with a toast and leaves the singleton and the current
            // selection unchanged.
            if (DateUtils2.getCalendar().before(calendar)) {
                ObvivioUtils.showToast(getString(StringRes2.future_disabled_message));
                return;
            }

            // The singleton is written before the event goes out, so a cell that resumes later
            // reads the same date in refreshSelection.
            Singletons.CalendarSingleton.INSTANCE.setDiaryDate(calendar);
            new SelectedDateChangedEvent(calendar, true).post();
            boolean isDayToday = DateUtils2.isToday(calendar);
            if (isFromDashboard) {
                // Analytics goes out only for dashboard cells, labelled "today" or "past"; future
                // days have already returned above.
                CleverTapUtils2.sendEventWithExtra("dashboard_date_picker", "date_selected", isDayToday ? "today" : "past");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelectedDateChangedEvent event) {
        applyStyleForSelection(calendar, event.getCalendar());
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshSelection();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration follows onStart and onStop, so a stopped cell misses events and catches up
        // through refreshSelection in onResume.
        EventBusUtils.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusUtils.unregister(this);
    }
}
