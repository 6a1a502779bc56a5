package com.obvivio.base.events;

import java.util.Calendar;

/**
 * Posted when a day is picked in a week strip (WeekViewDayFragment, or today by the header's today
 * button): the picked day, and whether the user picked it. Subscribers read the day with
 * getCalendar, or getDate in the form the diary screens call.
 */
public class SelectedDateChangedEvent extends BaseEvent {

    private final Calendar calendar;
    private final boolean byUser;

    public SelectedDateChangedEvent(Calendar calendar, boolean byUser) {
        this.calendar = calendar;
        this.byUser = byUser;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public Calendar getDate() {
        return calendar;
    }

    public boolean isByUser() {
        return byUser;
    }
}
