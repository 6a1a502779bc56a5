/*
 * Loads the primary objectives of its date on a background thread, with the footer row appended
 * when any exist. An SQLException is logged and delivered as a null cursor.
 */
package app.budget2;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.obvivio.base.utils.CrashReporter;

public class PrimaryObjectivesLoader extends CursorAsyncLoader {
    String date;
    private ObjectivesDatabase dbHelper;

    public PrimaryObjectivesLoader(Context context, ObjectivesDatabase dbHelper, String date) {
        super(context);
        this.dbHelper = dbHelper;
        this.date = date;
    }

    @Override
    public Cursor loadInBackground() {
        try {
            return dbHelper.getPrimaryObjectivesCursor(date);
        } catch(SQLException e) {
            CrashReporter.logException(e);
            return null;
        }
    }
}
