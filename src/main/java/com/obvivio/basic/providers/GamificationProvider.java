/*
 * Serves leaderboard, points_log and events_points_map rows from the GamificationDatabase
 * singleton through content URIs. Every method fetches the writable database itself, matches the
 * URI to a code and picks the table; item URIs narrow the selection to the _id in the last path
 * segment. Each write method then notifies observers of the given URI unconditionally, and cursors
 * from query are registered on that URI so they receive those notifications. Deleting points rows
 * resets their score instead of removing them, and only the points list has a transactional bulk
 * insert here.
 */
package com.obvivio.basic.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import app.budget2.GamificationDatabase;

public class GamificationProvider extends ContentProvider {
    /**
     * Public URIs for callers; pointsDateUri returns points grouped by date_string, and
     * pointsTableUri reads events_points_map.
     */
    public static final Uri pointsUri = Uri.parse("content://com.obvivio.basic.providers.authority.GamificationProvider/points");
    public static final Uri pointsTableUri = Uri.parse("content://com.obvivio.basic.providers.authority.GamificationProvider/points_table");
    public static final Uri pointsDateUri = Uri.parse("content://com.obvivio.basic.providers.authority.GamificationProvider/points/date");
    /**
     * Match codes for uriMatcher. The # patterns match only numeric segments, so points/date can
     * never be taken as POINTS_ID.
     */
    private static final int LEADERBOARD_LIST = 1;
    private static final int LEADERBOARD_ID = 2;
    private static final int POINTS_LIST = 3;
    private static final int POINTS_ID = 4;
    private static final int POINTS_DAY_GROUPED_LIST = 5;
    private static final int POINTS_TABLE = 6;
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI("com.obvivio.basic.providers.authority.GamificationProvider", "leaderboard",
                LEADERBOARD_LIST);
        uriMatcher.addURI("com.obvivio.basic.providers.authority.GamificationProvider", "leaderboard/#",
                LEADERBOARD_ID);
        uriMatcher.addURI("com.obvivio.basic.providers.authority.GamificationProvider", "points",
                POINTS_LIST);
        uriMatcher.addURI("com.obvivio.basic.providers.authority.GamificationProvider", "points/date",
                POINTS_DAY_GROUPED_LIST);
        uriMatcher.addURI("com.obvivio.basic.providers.authority.GamificationProvider", "points/#",
                POINTS_ID);
        uriMatcher.addURI("com.obvivio.basic.providers.authority.GamificationProvider", "points_table",
                POINTS_TABLE);
    }

    /**
     * Performs no setup and returns false; each operation gets the database from
     * GamificationDatabase.getInstance when it runs.
     */
    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * LEADERBOARD_ID and POINTS_ID use appendWhere, so the builder ANDs the _id filter with the
     * caller's selection.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        Cursor retVal = null;
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        SQLiteDatabase db = GamificationDatabase.getInstance(getContext()).getWritableDatabase();
        String groupBy = null;
        switch (uriMatcher.match(uri)) {
            case LEADERBOARD_LIST:
                queryBuilder.setTables("leaderboard");
                retVal = queryBuilder.query(db, projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
            case LEADERBOARD_ID:
                queryBuilder.setTables("leaderboard");
                queryBuilder.appendWhere("_id=" + uri
                        .getLastPathSegment());
                retVal = queryBuilder.query(db, projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
            // Example: a query on points/date sets groupBy to date_string, then shares the
            // points_log query below and yields one row per date_string; a plain points query
            // keeps groupBy null.
            case POINTS_DAY_GROUPED_LIST:
                groupBy = "date_string";
                // falls through to query points grouped by day
            case POINTS_LIST:
                queryBuilder.setTables("points_log");
                retVal = queryBuilder.query(db, projection, selection, selectionArgs, groupBy, null,
                        sortOrder);
                break;
            case POINTS_ID:
                queryBuilder.setTables("points_log");
                queryBuilder.appendWhere("_id=" + uri
                        .getLastPathSegment());
                retVal = queryBuilder.query(db, projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
            case POINTS_TABLE:
                queryBuilder.setTables("events_points_map");
                retVal = queryBuilder.query(db, projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
        }
        // Registers the cursor so the notifyChange calls in the write methods reach it.
        retVal.setNotificationUri(getContext().getContentResolver(), uri);
        return retVal;
    }

    /**
     * Leaderboard rows are inserted plainly while points rows use CONFLICT_REPLACE. The returned
     * URI appends the row id to the request URI, so points with rowId 17 gives points/17;
     * unmatched URIs return null, yet a change is still notified.
     */
    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        Uri insertUri = null;
        int match = uriMatcher.match(uri);
        SQLiteDatabase db = GamificationDatabase.getInstance(getContext()).getWritableDatabase();
        switch (match) {
            case LEADERBOARD_LIST:
                long rowId = db.insert("leaderboard", null, contentValues);
                insertUri = Uri.withAppendedPath(uri, String.valueOf(rowId));
                break;
            case POINTS_LIST:
                rowId = db.insertWithOnConflict("points_log",
                        null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                insertUri = Uri.withAppendedPath(uri, String.valueOf(rowId));
                break;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return insertUri;
    }

    /**
     * Only leaderboard list and item URIs and the points list are handled; anything else,
     * including POINTS_ID, deletes nothing and returns 0.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteOpenHelper searchSuggestsDatabase = GamificationDatabase.getInstance(getContext());
        int match = uriMatcher.match(uri);
        SQLiteDatabase db = searchSuggestsDatabase.getWritableDatabase();
        int numDeleted = 0;
        switch (match) {
            case LEADERBOARD_LIST:
                numDeleted = db.delete("leaderboard", selection, selectionArgs);
                break;
            case LEADERBOARD_ID:
                selection = appendIdSelection("_id", uri, selection);
                numDeleted = db.delete("leaderboard", selection, selectionArgs);
                break;
            case POINTS_LIST:
                // Points are not removed, their score is reset to zero
                ContentValues cv = new ContentValues();
                cv.put("points_scored", 0);
                // The returned count is the number of points_log rows whose score was set to 0.
                numDeleted = db.update("points_log", cv, selection, selectionArgs);
                break;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return numDeleted;
    }

    /**
     * Handles the leaderboard and points list and item URIs; other codes, such as POINTS_TABLE,
     * leave numUpdated at 0.
     */
    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        int match = uriMatcher.match(uri);
        SQLiteDatabase db = GamificationDatabase.getInstance(getContext()).getWritableDatabase();
        int numUpdated = 0;
        switch (match) {
            case LEADERBOARD_LIST:
                numUpdated = db.update("leaderboard", contentValues, selection,
                        selectionArgs);
                break;
            case LEADERBOARD_ID:
                selection = appendIdSelection("_id", uri, selection);
                numUpdated = db.update("leaderboard", contentValues, selection,
                        selectionArgs);
                break;
            case POINTS_LIST:
                numUpdated = db.update("points_log", contentValues, selection,
                        selectionArgs);
                break;
            case POINTS_ID:
                selection = appendIdSelection("_id", uri, selection);
                numUpdated = db.update("points_log", contentValues, selection,
                        selectionArgs);
                break;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return numUpdated;
    }

    /**
     * ANDs the caller's selection after an _id filter built from the last path segment. Example:
     * leaderboard/5 with selection rank>10 gives _id=5 and rank>10, and the # patterns ensure the
     * segment is numeric for item URIs.
     */
    private String appendIdSelection(String idColumn, Uri uri, String selection) {
        String updatedSelection = idColumn + "=" + uri.getLastPathSegment();
        if (!TextUtils.isEmpty(selection))
            updatedSelection += " and " + selection;
        return updatedSelection;
    }

    /**
     * Only the points list gets a single-transaction bulk insert; other URIs go to
     * ContentProvider.bulkInsert, which calls insert once per row.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        String tableName;
        switch (uriMatcher.match(uri)) {
            case POINTS_LIST:
                tableName = "points_log";
                break;
            default:
                return super.bulkInsert(uri, values);
        }
        SQLiteDatabase db = GamificationDatabase.getInstance(getContext()).getWritableDatabase();
        db.beginTransaction();
        try {
            for (ContentValues contentValues : values) {
                long _id = db.insertWithOnConflict(tableName, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                // A non-positive id throws, so finally ends the transaction without
                // setTransactionSuccessful and no row of the batch is kept.
                if (_id <= 0) {
                    throw new SQLException("Failed to insert row into " + uri);
                }
            }
            db.setTransactionSuccessful();
            getContext().getContentResolver().notifyChange(uri, null);
            return values.length;
        } finally {
            db.endTransaction();
        }
    }
}
