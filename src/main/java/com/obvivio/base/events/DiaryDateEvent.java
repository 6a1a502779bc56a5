package com.obvivio.base.events;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;

/**
 * Announces on the default EventBus that the diary date was changed to the given day.
 */
public class DiaryDateEvent extends BaseEvent {

    private final Calendar diaryDate;

    public DiaryDateEvent(Calendar diaryDate) {
        this.diaryDate = diaryDate;
    }

    public void publish() {
        EventBus.getDefault().post(this);
    }
}
