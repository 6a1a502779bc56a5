package com.obvivio.basic.calendarview.extensions;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Custom {@link GridView} used to populate the content of the current displayed
 * month
 */
@SuppressWarnings("WeakerAccess")
public class CalendarGridView extends GridView {
    public CalendarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * onMeasure is overridden to define the expanded measures of the grid
     * It will take all the height needed to prevent vertical scroll
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // AT_MOST with a huge bound lets the grid report its full content height. The shift by 2
        // keeps the size clear of the top two bits, which MeasureSpec uses for the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
