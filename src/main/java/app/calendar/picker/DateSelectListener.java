package app.calendar.picker;

import app.calendar.model.CalendarDay2;

/**
 * Listener for calendar day click.
 * */
public interface DateSelectListener {

    /**
     * Called with the configured day matching the click, or a new one wrapping it.
     */
    void onDateSelected(CalendarDay2 day);

}
