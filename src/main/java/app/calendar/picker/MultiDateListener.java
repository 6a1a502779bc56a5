/*
 * Callback that receives a list of Calendar values in a single call.
 */
package app.calendar.picker;

import java.util.Calendar;
import java.util.List;

public interface MultiDateListener {

    void onDatesSelected(List<Calendar> calendars);

}
