/*
 * Loads, in loadInBackground, the cursor that ObjectivesDatabase.getNonPrimaryObjectivesCursor
 * returns for the query given to the constructor; an SQLException is logged to CrashReporter and
 * gives a null cursor.
 */
package app.budget2;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.obvivio.base.utils.CrashReporter;

public class ExpertQueryLoader extends CursorAsyncLoader {
	private ObjectivesDatabase provider;
	String query;

	public ExpertQueryLoader(Context context, ObjectivesDatabase provider, String query)
	{
		super(context);
		this.provider = provider;
		this.query = query;
	}

	@Override
	public Cursor loadInBackground() {
        try {
            return provider.getNonPrimaryObjectivesCursor(query);
        } catch (SQLException exception) {
            CrashReporter.logException(exception);
        }
        return null;
	}
}
