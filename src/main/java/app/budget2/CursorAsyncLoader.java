/*
 * Caches the most recently loaded Cursor so that a restarted loader gets it back at once, and
 * reloads only when content has changed or nothing is cached. Every cursor that is replaced,
 * canceled or delivered after reset is closed here, so subclasses only implement loadInBackground.
 */
package app.budget2;

import android.content.Context;
import android.database.Cursor;

import androidx.loader.content.AsyncTaskLoader;

public abstract class CursorAsyncLoader extends AsyncTaskLoader<Cursor> {

    private Cursor cachedCursor;

    public CursorAsyncLoader(Context context) {
        super(context);
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Cancels any pending background load before the cached cursor is closed.
        onStopLoading();
        if (cachedCursor != null && !cachedCursor.isClosed()) {
            cachedCursor.close();
        }
        cachedCursor = null;
    }

    @Override
    protected void onStartLoading() {
        if (cachedCursor != null) {
            deliverResult(cachedCursor);
        }
        // Runs even after the cached cursor has been redelivered, so a pending content change
        // still triggers a fresh query.
        if (takeContentChanged() || cachedCursor == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void deliverResult(Cursor cursor) {
        // After reset nothing owns the result, so it is closed instead of cached.
        if (isReset()) {
            if (cursor != null) {
                cursor.close();
            }
            return;
        }
        Cursor previousCuror = cachedCursor;
        cachedCursor = cursor;
        if (isStarted()) {
            super.deliverResult(cursor);
        }
        // The old cursor is closed only after the new one has been delivered, and not when the
        // same cursor arrives again, so the consumer never holds a closed cursor.
        if (previousCuror != null && previousCuror != cursor && !previousCuror.isClosed()) {
            previousCuror.close();
        }
    }

    @Override
    public void onCanceled(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
