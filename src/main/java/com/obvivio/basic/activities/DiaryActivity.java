package com.obvivio.basic.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obvivio.basic.R;
import com.obvivio.basic.fragments.DiaryWrapperFragment;
import com.obvivio.basic.utils.AppUtils;
import com.obvivio.basic.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * The diary: the eaten, burnt and steps tabs of DiaryWrapperFragment from the day the user joined
 * (or today, when the join date is unknown) to today. The "source" extra names who opened it.
 */
public class DiaryActivity extends AppCompatActivity implements DiaryWrapperFragment.DiaryTabListener {

    private int selectedTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary);
        if (savedInstanceState == null) {
            Calendar end = CalendarUtils.getCalendar();
            Calendar start = CalendarUtils.getCalendar();
            Date joined = AppUtils.getDateJoined();
            if (joined != null && joined.before(end.getTime())) {
                start.setTime(joined);
            }
            String source = getIntent().getStringExtra("source");
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.diary_container, DiaryWrapperFragment.newInstance(start, end,
                            DiaryWrapperFragment.DIARY_VIEW_HALF_ACTIVE, "def_eaten", source))
                    .commit();
        }
    }

    @Override
    public void onDiaryTabSelected(int index) {
        selectedTab = index;
    }
}
