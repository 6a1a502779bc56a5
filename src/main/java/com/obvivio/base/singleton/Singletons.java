package com.obvivio.base.singleton;

import com.obvivio.base.BaseApplication;
import com.obvivio.base.events.DiaryDateEvent;
import com.obvivio.base.utils.BaseCalendarUtils;

import java.util.Calendar;

public class Singletons {

    public enum CalendarSingleton {

        INSTANCE;

        private Calendar diaryDate = BaseCalendarUtils.getCalendar();

        public void resetIfDateInFuture() {
            if(BaseCalendarUtils.isDateInFutureFromToday(diaryDate)) {
                resetToToday();
            }
        }

        public Calendar getDiaryDate() {
            return (Calendar)diaryDate.clone();
        }

        public void resetToToday() {
            diaryDate = BaseCalendarUtils.getCalendar();
        }

        public void setDiaryDate(Calendar diaryDate) {
            this.diaryDate = diaryDate;
            new DiaryDateEvent(diaryDate).publish();
            BaseApplication.getInstance().onDiaryDateChanged(diaryDate);
        }

        public void setDiaryTimeInMillis(long millis) {
            diaryDate.setTimeInMillis(millis);
        }
    }
}
