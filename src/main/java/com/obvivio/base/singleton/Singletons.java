/*
 * Keeps the diary date the app has selected in a single enum instance, starting at today. Readers
 * get clones, so changing a returned calendar does not move the selection. setDiaryDate is the
 * only change that publishes a CalendarHolder and notifies the application, while the reset
 * methods and setDiaryTimeInMillis change the date silently.
 */
package com.obvivio.base.singleton;

import com.obvivio.base.BaseApplication;
import com.obvivio.base.utils.DateUtils2;

import java.util.Calendar;

import app.schedule.CalendarHolder;

public class Singletons {

    public enum CalendarSingleton {

        INSTANCE;

        private Calendar diaryDate = DateUtils2.getCalendar();

        public void resetIfDateInFuture() {
            if(DateUtils2.isDateInFutureFromToday(diaryDate)) {
                resetToToday();
            }
        }

        public Calendar getDiaryDate() {
            return (Calendar)diaryDate.clone();
        }

        /** Puts the selected diary date back to today. */
        public static void reset() {
            INSTANCE.resetToToday();
        }

        /** Today's date, whatever diary date is selected. */
        public static Calendar getJustToday() {
            return DateUtils2.getCalendar();
        }

        /** A copy of the selected diary date, read through the single instance. */
        public static Calendar getCalendar() {
            return INSTANCE.getDiaryDate();
        }

        public void resetToToday() {
            diaryDate = DateUtils2.getCalendar();
        }

        public void setDiaryDate(Calendar diaryDate) {
            // The caller's calendar is kept itself, not a copy.
            this.diaryDate = diaryDate;
            new CalendarHolder(diaryDate).publish();
            BaseApplication.getInstance().updateCalendar(diaryDate);
        }

        public void setDiaryTimeInMillis(long millis) {
            diaryDate.setTimeInMillis(millis);
        }
    }
}
