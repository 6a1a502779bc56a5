/*
 * Represents one date section with its GroupChild entries. It formats the stored date string for
 * display and totals the points scored on that date by querying the gamification content provider.
 * The date string is the only shared state: getDate parses it and getPoints uses it as the query
 * filter, so setDate must be called before either.
 */
package com.obvivio.basic.models;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import app.database.DbUtils;
import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.providers.GamificationProvider;
import com.obvivio.basic.utils.ObvivioUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class GroupHeader {

    private String dateString;
    private ArrayList<GroupChild> items;

    public String getDate() {
        // The stored string is parsed into a local-time calendar. A string that cannot be parsed
        // gives an empty label instead of an error.
        Calendar calendar = BaseUtils.getCalendarInLocalTime(dateString);
        if (calendar == null) {
            return "";
        } else {
            boolean isTodayOrYesterday = DateUtils2.isToday(calendar) || DateUtils2.isYesterday(calendar);
            SimpleDateFormat simpDate = ObvivioUtils.getLongDisplayDateFormat();
            String resDate = simpDate.format(calendar.getTime());
            // Only today and yesterday get a relative suffix, giving "<long date> - <relative
            // label>". Any other date shows just the long form.
            if (isTodayOrYesterday) {
                return resDate + " - " + BaseUtils.getTodayRelativeDateString(calendar);
            } else {
                return resDate;
            }
        }
    }

    ;

    public ArrayList<GroupChild> getItems() {
        return items;
    }

    ;

    /**
     * Sums points_scored over the rows whose date_string equals this header's date. The result
     * stays 0 when the cursor is null, has no row, or a SQLiteException occurs.
     */
    public int getPoints(Context c) {
        int points = 0;

        String mProjection[] = {"SUM(points_scored)"};
        String args[] = {dateString};
        Cursor pointsCursor = c.getContentResolver().query(GamificationProvider.pointsUri, mProjection, "date_string=?",
                args, null);
        try {
            if (pointsCursor != null) {
                if (pointsCursor.moveToFirst()) {
                    // The column is looked up by the same expression text used in the projection,
                    // so the two strings must stay identical.
                    points = pointsCursor.getInt(pointsCursor.getColumnIndex("SUM(points_scored)"));
                }
            }
        } catch (SQLiteException e) {
            AppLogger.logStackTrace(e);
            CrashReporter.logException(e);
        } finally {
            // Runs on both the success and error paths, so the cursor is released even when the
            // query fails.
            DbUtils.closeCursor(pointsCursor);
        }
        return points;
    }

    public void setDate(String value) {
        dateString = value;
    }

    ;

    public void setItems(ArrayList<GroupChild> value) {
        items = value;
    }

    ;
}
