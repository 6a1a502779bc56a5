/*
 * Builds one cell view for each of a month page's 42 dates, showing the day number and an optional
 * event marker. Each cell is styled by whether its day is selected, falls in the shown month and
 * lies within the min/max bounds stored in the shared settings. Selection is read from the owning
 * CalendarPagerAdapter, so toggles there appear the next time cells are drawn.
 */
package app.calendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import bk.CalendarUtils2;
import bk.CalendarViewUtils;
import bk.EventMarkers;
import bk.SelectedDay;
import bk.SelectionConfig;


import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import kotlin.collections.CollectionsKt;

import xj.CalendarDay2;
import com.obvivio.basic.R;

class DayCellAdapter extends ArrayAdapter<Date> {
    private Context context;
    private int selectedMonth;
    private LayoutInflater inflater;
    private Calendar today = CalendarUtils2.getToday();
    private CalendarPagerAdapter monthAdapter;
    private SelectionConfig settings;

    DayCellAdapter(CalendarPagerAdapter adapter, Context context, SelectionConfig settings, ArrayList<Date> days, int selectedMonth) {

        super(context, settings.getItemLayoutResource(), days);
        this.monthAdapter = adapter;
        this.context = context;
        this.settings = settings;
        // CalendarPagerAdapter passes -1 when the shown month is December, because the next month
        // is January (0 - 1); this maps it to 11.
        this.selectedMonth = selectedMonth >= 0 ? selectedMonth : 11;
        inflater = LayoutInflater.from(context);
    }

    private boolean isInRange(Calendar calendar) {
        // A null bound leaves that side open, and a day equal to a bound counts as inside because
        // only days strictly before or after are excluded.
        return !((settings.getMinimumDate() != null && calendar.before(settings.getMinimumDate())) || (settings.getMaximumDate() != null && calendar.after(settings.getMaximumDate())));
    }

    private boolean isInSelectedMonth(Calendar cal) {
        return cal.get(Calendar.MONTH) == selectedMonth;
    }

    private boolean isSelectedDate(Calendar calendar) {
        // Mode 0 never shows a selection, and days from the neighbouring months on the grid are
        // never drawn as selected even when they are in the list.
        return settings.getSelectionMode() != 0
                && calendar.get(Calendar.MONTH) == selectedMonth
                && monthAdapter.getSelectedDates().contains(new SelectedDay(calendar));
    }

    private void applyEventMarker(ImageView eventMarker, Calendar calendar) {
        // Markers are drawn only in mode 0 with events set; in every other case the marker view is
        // hidden.
        if (settings.getEvents() != null && settings.getSelectionMode() == 0) {
            // Calendar.equals compares the instant and the calendar settings, so an event matches
            // only if its calendar equals this freshly built GregorianCalendar.
            CalendarDay2 marker = CollectionsKt.firstOrNull(CollectionsKt.w0(settings.getEvents(), ev -> ev.getCalendar().equals(calendar)));
            if (marker != null) {
                EventMarkers.apply(eventMarker, marker.getIcon());
                // Marked days outside the shown month or the bounds are dimmed to 20% opacity
                // instead of being hidden.
                if (!isInSelectedMonth(calendar) || !isInRange(calendar))
                    eventMarker.setAlpha(0.2f);
            }
        } else {
            eventMarker.setVisibility(View.GONE);
        }
    }


    @NonNull
    @Override
    public View getView(int position, View view, @NonNull ViewGroup parent) {
        if (view == null) {
            // Inflates only when no recycled view is passed in; attachToRoot is false so that the
            // list can add the view itself.
            view = inflater.inflate(settings.getItemLayoutResource(), parent, false);
        }

        TextView tv = view.findViewById(R.id.dayLabel);
        ImageView eventMarker = view.findViewById(R.id.dayIcon);
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(getItem(position));

        if (eventMarker != null) {
            applyEventMarker(eventMarker, calendar);
        }

        // Order of precedence: the selected style first, then the normal in-month style, then the
        // disabled style for every other day.
        if (isSelectedDate(calendar)) { // Check if day is selected
            final SelectedDay day =
                    CollectionsKt.firstOrNull(CollectionsKt.w0(monthAdapter.getSelectedDates(), selected -> selected.getCalendar().equals(calendar)));
            if (day != null)
                day.applyStyle(tv);
            CalendarViewUtils.setSelectedDayColors(context, tv, settings.getSelectionStyle());
        } else if (isInSelectedMonth(calendar) && isInRange(calendar))
            CalendarViewUtils.setCurrentMonthDayColors(context, calendar, today, tv, settings.getDayStyle());
        else
            CalendarViewUtils.setDayColors(tv, ContextCompat.getColor(context, R.color.disabledDayColor), 0, R.style.disabledDayStyle);
        tv.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        return view;
    }
}
