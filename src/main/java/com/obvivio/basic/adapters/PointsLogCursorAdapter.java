package com.obvivio.basic.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.obvivio.basic.R;

/**
 * The user's points log (the gamification provider's points_log rows, newest first): each row
 * shows the points scored, what they were for and the day.
 */
public class PointsLogCursorAdapter extends SimpleCursorAdapter {

    public PointsLogCursorAdapter(Context context, int layout, Cursor cursor, String[] from, int[] to, int flags) {
        super(context, layout, cursor, from, to, flags);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view.findViewById(R.id.tv_points)).setText(cursor.getString(cursor.getColumnIndexOrThrow("points_scored")));
        ((TextView) view.findViewById(R.id.tv_feed_text)).setText(cursor.getString(cursor.getColumnIndexOrThrow("points_feed_text")));
        ((TextView) view.findViewById(R.id.tv_date)).setText(cursor.getString(cursor.getColumnIndexOrThrow("date_string")));
    }
}
