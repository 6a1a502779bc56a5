/*
 * Loads the one-row SUM(points) cursor for its date on a background thread. An SQLException is
 * logged and returned as null, which the base loader caches and delivers like any other result.
 */
package app.budget2;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.obvivio.base.utils.CrashReporter;

public class PointsSumLoader extends CursorAsyncLoader {
    private String date;
    private ObjectivesDatabase dbHelper;

    public PointsSumLoader(Context context, ObjectivesDatabase objectivesDatabase, String date) {
        super(context);
        this.dbHelper = objectivesDatabase;
        this.date = date;
    }

    @Override
    public Cursor loadInBackground() {
        try {
            return dbHelper.getPointsSumCursor(date);
        } catch(SQLException e) {
            CrashReporter.logException(e);
            return null;
        }
    }
}
