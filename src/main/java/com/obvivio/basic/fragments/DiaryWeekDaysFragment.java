/*
 * Shows the row of seven weekday names above the diary's week rows. The layout holds seven
 * TextViews. Once the views exist, they are handed in order to CalendarUtils.setWeekDayString,
 * which fills in the day names. Argument handling and view setup do nothing.
 */
package com.obvivio.basic.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvivio.basic.BaseSupportFragmentV3;
import com.obvivio.basic.utils.CalendarUtils;
import com.obvivio.basic.R;

/**
 * This ui widget is used to set week day names on the header on diary ui.
 */

public class DiaryWeekDaysFragment extends BaseSupportFragmentV3 {
    public static DiaryWeekDaysFragment newInstance() {
        return new DiaryWeekDaysFragment();
    }

    @Override
    public void handleArguments(Bundle bundle) {

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_diary_week_days, container, false);
    }

    @Override
    public void setupViews(View view) {

    }

    @Override
    public void onViewsReady(View view) {
        // The array order (day_1 to day_7) is the order in which setWeekDayString receives the
        // labels, so it must match the column order of the week rows below it.
        TextView[] tvArr = new TextView[]{(TextView) view.findViewById(R.id.tv_week_day_1),
                (TextView) view.findViewById(R.id.tv_week_day_2),
                (TextView) view.findViewById(R.id.tv_week_day_3),
                (TextView) view.findViewById(R.id.tv_week_day_4),
                (TextView) view.findViewById(R.id.tv_week_day_5),
                (TextView) view.findViewById(R.id.tv_week_day_6),
                (TextView) view.findViewById(R.id.tv_week_day_7)
        };

        CalendarUtils.setWeekDayString(view.getContext(), tvArr);
    }
}
