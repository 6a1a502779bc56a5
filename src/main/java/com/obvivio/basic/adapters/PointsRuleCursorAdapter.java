package com.obvivio.basic.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.obvivio.basic.R;

/**
 * The ways to earn points (rows of the gamification provider's events-to-points table): each row
 * shows the points and the rule's feed text.
 */
public class PointsRuleCursorAdapter extends SimpleCursorAdapter {

    public PointsRuleCursorAdapter(Context context, int layout, Cursor cursor, String[] from, int[] to, int flags) {
        super(context, layout, cursor, from, to, flags);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view.findViewById(R.id.tv_points)).setText(cursor.getString(cursor.getColumnIndexOrThrow("points")));
        ((TextView) view.findViewById(R.id.tv_feed_text)).setText(cursor.getString(cursor.getColumnIndexOrThrow("feed_text")));
    }
}
