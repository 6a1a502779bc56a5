/*
 * Shows a calendar one month per page: page n is the month n months after
 * settings.getFirstPageDate(), drawn as a 42-date grid that starts on a Monday. The adapter also
 * owns the list of selected days, which DayCellAdapter reads while drawing cells, and each change
 * to that list calls settings.notifySelectionChanged().
 */
package app.calendar.adapter;

import app.calendar.picker.CalendarItemClickListener;
import app.calendar.picker.DateSelectListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import bk.SelectedDay;
import bk.SelectionConfig;

import com.obvivio.basic.calendarview.extensions.CalendarGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import xj.CalendarDay2;
import com.obvivio.basic.R;

public class CalendarPagerAdapter extends PagerAdapter {
    private SelectionConfig settings;
    private Context context;
    private List<SelectedDay> selectedDates = new ArrayList<>();
    private CalendarGridView gridView;

    public CalendarPagerAdapter(Context context, SelectionConfig s) {
        this.context = context;
        this.settings = s;

        // Modes 1 and 4 start with the configured selected date chosen, and every other mode
        // starts with an empty selection.
        switch (settings.getSelectionMode()) {
            case 1:
            case 4:
                toggleDate(new SelectedDay(settings.getSelectedDate()));
                break;
        }
    }

    private void notifySelectionChanged() {
        settings.notifySelectionChanged();
    }

    private void loadMonth(int offset) {
        ArrayList<Date> dates = new ArrayList<Date>();
        Calendar calendar = (Calendar) settings.getFirstPageDate().clone();
        calendar.add(Calendar.MONTH, offset);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int firstDay = calendar.get(Calendar.DAY_OF_WEEK);
        // Steps back to the Monday on or before the 1st: Sunday (1) goes back 6 days, Monday (2)
        // goes back 0 and Wednesday (4) goes back 2.
        calendar.add(Calendar.DAY_OF_MONTH, -(firstDay + (firstDay == 1 ? 5 : -2)));
        while (dates.size() < 6 * 7) {
            dates.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // After 42 days the calendar is always in the month after the shown one, so MONTH - 1 is
        // the shown month; for December this gives 0 - 1 = -1.
        DayCellAdapter adapter = new DayCellAdapter(this, context, settings, dates, calendar.get(Calendar.MONTH) - 1);
        gridView.setAdapter(adapter);
    }

    public void toggleDate(SelectedDay f) {
        // contains and remove use SelectedDay.equals, so toggling an equal day a second time
        // removes it.
        if (!selectedDates.contains(f)) {
            selectedDates.add(f);
            notifySelectionChanged();
        } else {
            selectedDates.remove(f);
            notifySelectionChanged();
        }
    }

    public SelectedDay getFirstSelectedDate() {
        // Throws IndexOutOfBoundsException when nothing is selected.
        return selectedDates.get(0);
    }

    public List<SelectedDay> getSelectedDates() {
        // Returns the live list, not a copy, and DayCellAdapter reads it each time it draws a
        // cell.
        return selectedDates;
    }

    @Override
    public int getCount() {
        // Fixed page count, so page positions are month offsets 0 to 2400 from the first page
        // date.
        return 2401;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setEvents(List<CalendarDay2> events) {
        settings.setEvents(events);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged, as called from setEvents, rebuild every page
        // so that new events get drawn.
        return POSITION_NONE;
    }

    public void setMinDate(Calendar min) {
        settings.setMinimumDate(min);
    }

    public void setMaxDate(Calendar max) {
        settings.setMaximumDate(max);
    }

    public void setDecorator(DateSelectListener listener) {
        settings.setDateSelectListener(listener);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        gridView = (CalendarGridView) inflater.inflate(R.layout.calendarGrid, null);
        gridView.setOnItemClickListener(new CalendarItemClickListener(this, context, settings));
        // gridView must be assigned before loadMonth, because loadMonth sets the adapter on that
        // field; the field holds only the most recently built page.
        loadMonth(position);
        container.addView(gridView);
        return gridView;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the grid view itself, so an identity check is enough.
        return view == o;
    }

    public void selectOnlyDate(SelectedDay fd) {
        selectedDates.clear();
        selectedDates.add(fd);
        notifySelectionChanged();
    }
}
