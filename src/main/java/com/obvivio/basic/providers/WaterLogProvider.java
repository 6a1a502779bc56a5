/*
 * Serves the water_log table from WaterLogDatabase under its own authority. query, update and
 * delete accept both the table URI and a numeric-id URI, while insert accepts only the table URI.
 * Update and delete scope the id form with buildSelection. Only writes on the table URI post a
 * WaterLoggedEvent, and every write ends with notifyChange on its URI, which is the notification
 * URI that query sets on its cursors.
 */
package com.obvivio.basic.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obvivio.basic.events.WaterLoggedEvent;

import app.budget2.WaterLogDatabase;

/**
 * Content provider for the single water_log table. It registers the collection path and the
 * single-row path ending with an id.
 */
public class WaterLogProvider extends ContentProvider {

    /**
     * Also the base that insert appends new row ids to.
     */
    public static final Uri waterLogsUri = Uri.parse(
            "content://com.obvivio.basic.providers.authority.WaterLogProvider/water_logs");
    /**
     * Match codes returned by uriMatcher: the collection path and the numeric single-row path.
     */
    private static final int TYPE_WATER_LOGS = 1;
    private static final int TYPE_WATER_LOG = 2;
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Set in onCreate; every other method uses it without a null check.
     */
    private WaterLogDatabase waterLogHelper;

    static {
        uriMatcher.addURI("com.obvivio.basic.providers.authority.WaterLogProvider",
                "water_logs", TYPE_WATER_LOGS);
        uriMatcher.addURI("com.obvivio.basic.providers.authority.WaterLogProvider",
                "water_logs/#", TYPE_WATER_LOG);
    }

    @Override
    public boolean onCreate() {
        // Returning true reports that the provider loaded.
        waterLogHelper = WaterLogDatabase.getInstance(getContext());
        return true;
    }


    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Cursor c;
        SQLiteDatabase db;
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        switch (uriMatcher.match(uri)) {
            case TYPE_WATER_LOGS:
                db = waterLogHelper.getWritableDatabase();
                queryBuilder.setTables("water_log");
                c = queryBuilder.query(db, projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
            case TYPE_WATER_LOG:
                db = waterLogHelper.getWritableDatabase();
                queryBuilder.setTables("water_log");
                // The id filter goes into the builder's own WHERE and the caller's selection is
                // ANDed onto it. The "#" pattern keeps the segment numeric.
                queryBuilder.appendWhere("_id" + "=" + uri.getLastPathSegment());
                c = queryBuilder.query(db, projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        // make sure that potential listeners are getting notified
        c.setNotificationUri(getContext().getContentResolver(), uri);

        return c;

    }

    /**
     * Builds "<where>=<last segment>" and appends the caller clause in parentheses with "and". For
     * example, "_id", ".../water_logs/7" and "c=?" give "_id=7 and (c=?)", and an empty clause
     * gives just "_id=7".
     */
    private String buildSelection(String where, Uri uri, String subClause) {
        String selection = where + "=" + uri.getLastPathSegment();
        if (!TextUtils.isEmpty(subClause)) {
            selection += " and (" + subClause + ")";
        }
        return selection;
    }

    private void notifyWaterLogChanged() {
        // Creates and posts a new WaterLoggedEvent with no arguments, so subscribers learn only
        // that something changed.
        new WaterLoggedEvent().post();
    }


    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri insertedUri;
        // Only the table URI is accepted; inserting at ".../water_logs/3" throws.
        switch (uriMatcher.match(uri)) {
            case TYPE_WATER_LOGS:
                // The returned Uri is waterLogsUri with the new id appended. A failed insert
                // gives null.
                long id = waterLogHelper.getWritableDatabase()
                        .insert("water_log", null, values);
                insertedUri = id == -1 ? null : ContentUris.withAppendedId(waterLogsUri, id);
                // Posted even when the insert failed and the result is null.
                notifyWaterLogChanged();
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return insertedUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count;
        SQLiteDatabase db;
        switch (uriMatcher.match(uri)) {
            case TYPE_WATER_LOGS:
                db = waterLogHelper.getWritableDatabase();
                // A null selection clears the whole table; the number of rows removed is returned.
                count = db.delete("water_log", selection, selectionArgs);
                notifyWaterLogChanged();
                break;
            case TYPE_WATER_LOG:
                db = waterLogHelper.getWritableDatabase();
                // Scopes the delete to the URI's id; the caller's clause can only narrow it.
                selection = buildSelection("_id", uri, selection);
                count = db.delete("water_log", selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // Observers of this URI, including cursors from query, are told to reload.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        // Returns null for every URI, so no MIME type is reported.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count;
        SQLiteDatabase db;
        switch (uriMatcher.match(uri)) {
            case TYPE_WATER_LOGS:
                db = waterLogHelper.getWritableDatabase();
                count = db.update("water_log", values, selection, selectionArgs);
                // Posted after the update, so subscribers that re-read the table see the new
                // values.
                notifyWaterLogChanged();
                break;
            case TYPE_WATER_LOG:
                db = waterLogHelper.getWritableDatabase();
                selection = buildSelection("_id", uri, selection);
                count = db.update("water_log", values, selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

}
