/*
 * Handles taps on a calendar day grid and keeps two records of the selection in step: the pager
 * adapter's list of selected days and each day's text styling. onItemClick turns the tapped item
 * into a GregorianCalendar and branches on the integer selection mode from SelectionConfig into
 * single select, toggle, range building or replacing the first selection. Whether a day already
 * counts as selected is read back from its TextView's text color. The adapter list and the styling
 * must therefore be changed together. The DateSelectListener is only called in modes 0 and 4, and
 * only when one is configured.
 */
package app.calendar.picker;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.calendar.util.CalendarUtils2;
import app.calendar.util.CalendarViewUtils;
import app.calendar.util.SelectedDay;
import app.calendar.util.SelectionConfig;

import app.calendar.adapter.CalendarPagerAdapter;


import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import kotlin.collections.CollectionsKt;

import app.calendar.model.CalendarDay2;
import com.obvivio.basic.R;

public class CalendarItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Owns the selected-day list; every selection change here goes through its selectOnlyDate or
     * toggleDate.
     */
    private CalendarPagerAdapter adapter;
    private Context context;
    /**
     * Supplies the mode, colors, style, pre-set selected days and the optional listener read on
     * each tap.
     */
    private SelectionConfig selection;

    public CalendarItemClickListener(CalendarPagerAdapter adapter, Context context, SelectionConfig selection) {
        this.adapter = adapter;
        this.context = context;
        this.selection = selection;
    }

    /**
     * Restores the default styling on every currently selected day before selecting the new one,
     * so only the new day stays highlighted.
     */
    private void clearAndSelect(TextView v, Calendar calendar) {
        for (SelectedDay d : this.adapter.getSelectedDates()) {
            unhighlight(d);
        }
        select(v, calendar);
    }

    /**
     * True only when there is a previous selection, the tapped date differs from it, and the
     * tapped view is not already showing the selected color.
     */
    private boolean isSelectable(SelectedDay d, TextView v, Calendar calendar) {
        return d != null && !calendar.equals(d.getCalendar()) && isNotSelectedColor(v);
    }

    /**
     * Selection is inferred from the displayed color: a day whose current text color equals
     * R.color.selectedTextColor is treated as already selected.
     */
    private boolean isNotSelectedColor(TextView v) {
        return v.getCurrentTextColor() != ContextCompat.getColor(context, R.color.selectedTextColor);
    }

    /**
     * Callers check that the listener is non-null first, because it is used here without a check.
     * If no selected days are configured, a new CalendarDay2 is reported. Otherwise the configured
     * list and an equality test on the calendar are passed to CollectionsKt.w0, and firstOrNull of
     * that result is reported when non-null, falling back to a new CalendarDay2.
     */
    private void notifySelected(Calendar calendar) {
        DateSelectListener dateListener = selection.getDateSelectListener();
        if (selection.getSelectedDays() == null) {
            dateListener.onDateSelected(new CalendarDay2(calendar));
            return;
        }
        CalendarDay2 day = CollectionsKt.firstOrNull(CollectionsKt.w0(selection.getSelectedDays(), d -> d.getCalendar().equals(calendar)));
        if (day != null) {
            dateListener.onDateSelected(day);
        } else {
            dateListener.onDateSelected(new CalendarDay2(calendar));
        }
    }

    /**
     * Re-styles the day's stored view with the default text color through
     * CalendarViewUtils.applyStyle; the adapter list is not changed here.
     */
    private void unhighlight(SelectedDay day) {
        CalendarViewUtils.applyStyle(context, day.getCalendar(),
                CalendarUtils2.getDefaultTextColor(), (TextView) day.getView(), selection.getSelectedStyle());
    }

    /**
     * Styles the view as selected and makes it the adapter's only selected date.
     */
    private void select(TextView v, Calendar calendar) {
        CalendarViewUtils.applySelectedStyle(context, v, selection.getSelectedColor());
        this.adapter.selectOnlyDate(new SelectedDay(v, calendar));
    }

    /**
     * Whether the day is in the adapter list decides whether it is styled as selected or reset,
     * and the same SelectedDay is then toggled in the list.
     */
    private void toggleSelection(View view, Calendar calendar) {
        TextView v = view.findViewById(R.id.dayText);
        SelectedDay day = new SelectedDay(v, calendar);
        if (!this.adapter.getSelectedDates().contains(day)) {
            CalendarViewUtils.applySelectedStyle(context, v, selection.getSelectedColor());
        } else {
            unhighlight(day);
        }
        this.adapter.toggleDate(day);
    }

    /**
     * Taps on a day already showing the selected color are ignored. With no selection the day
     * becomes the start, with one selection it closes a range, and with more it starts over from
     * this day.
     */
    private void selectMultiple(View view, Calendar calendar) {
        TextView v = view.findViewById(R.id.dayText);
        if (!isNotSelectedColor(v)) {
            return;
        }
        List<SelectedDay> selectedDays = this.adapter.getSelectedDates();
        if (selectedDays.size() > 1) { clearAndSelect(v, calendar); }
        if (selectedDays.size() == 1) { selectRange(v, calendar); }
        if (selectedDays.isEmpty()) { select(v, calendar); }
    }

    /**
     * Toggles each date returned by CalendarUtils2.getDatesBetween from the first selected day to
     * the tapped one. Those entries carry no view, so the tapped day is styled directly and the
     * whole adapter is then refreshed.
     */
    private void selectRange(TextView v, Calendar calendar) {
        for (Calendar c : CalendarUtils2.getDatesBetween(this.adapter.getFirstSelectedDate().getCalendar(), calendar)) {
            this.adapter.toggleDate(new SelectedDay(c));
        }
        CalendarViewUtils.applySelectedStyle(context, v, selection.getSelectedColor());
        this.adapter.toggleDate(new SelectedDay(v, calendar));
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Moves the selection to the tapped day, then resets the styling of the previous first
     * selection. Nothing happens if isSelectable rejects the tap.
     */
    private void replaceSelection(View view, Calendar calendar) {
        SelectedDay d = this.adapter.getFirstSelectedDate();
        TextView v = view.findViewById(R.id.dayText);
        if (isSelectable(d, v, calendar)) {
            select(v, calendar);
            unhighlight(d);
        }
    }

    /**
     * The adapter item at the position must be a Date, because it is cast directly. It is placed
     * in a GregorianCalendar with the default time zone and locale. Mode values outside 0 to 4
     * fall through the switch and do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTime((Date) parent.getItemAtPosition(position));
        switch (selection.getSelectionMode()) {
            case 0:
                // Without a listener this mode changes nothing, not even the adapter selection.
                if (selection.getDateSelectListener() != null) {
                    adapter.selectOnlyDate(new SelectedDay(view, calendar));
                    notifySelected(calendar);
                }
                break;
            case 2:
                toggleSelection(view, calendar);
                break;
            case 3:
                selectMultiple(view, calendar);
                break;
            case 1:
                replaceSelection(view, calendar);
                break;
            case 4:
                replaceSelection(view, calendar);
                if (selection.getDateSelectListener() != null) notifySelected(calendar);
                break;
        }
    }
}
