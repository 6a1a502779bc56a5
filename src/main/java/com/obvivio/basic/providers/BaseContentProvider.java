/*
 * Maps content URIs of the form /table or /table/id onto a SQLite database that a subclass
 * supplies through getDatabase, and implements the standard provider operations on top of it. Each
 * operation first builds a QueryParams from the URI, which yields the table name and the effective
 * selection, then runs the matching SQLiteDatabase call. Query parameters on the URI change the
 * behaviour: rawQuery=true makes query run the caller's selection string as complete SQL, and
 * notify=false suppresses change notifications after writes. applyBatch and bulkInsert wrap all
 * their work in one database transaction.
 */
package com.obvivio.basic.providers;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public abstract class BaseContentProvider extends ContentProvider {
    private static final String RAW_QUERY_PARAM = "rawQuery";
    private static final String NOTIFY_PARAM = "notify";

    /**
     * Appends notify=true or notify=false; since notifyChange fires only for the exact string true
     * or a missing parameter, passing false silences observers for writes made through the
     * returned URI.
     */
    public static Uri buildNotifyUri(Uri uri, boolean notify) {
        return uri.buildUpon().appendQueryParameter(NOTIFY_PARAM, String.valueOf(notify)).build();
    }

    /**
     * Combines buildRawUri and buildNotifyUri in one builder, so the URI carries rawQuery=true
     * together with the chosen notify value.
     */
    public static Uri buildRawNotifyUri(Uri uri, boolean notify) {
        return uri.buildUpon()
                .appendQueryParameter(RAW_QUERY_PARAM, String.valueOf(true))
                .appendQueryParameter(NOTIFY_PARAM, String.valueOf(notify))
                .build();
    }

    public static Uri buildRawUri(Uri uri) {
        return uri.buildUpon().appendQueryParameter(RAW_QUERY_PARAM, String.valueOf(true)).build();
    }

    // Notifies observers unless the URI explicitly disables notification
    public void notifyChange(Uri uri) {
        // A missing parameter counts as true, so plain URIs notify; any other value, including a
        // differently cased True, suppresses the notification.
        String notify = uri.getQueryParameter(NOTIFY_PARAM);
        if (notify == null || "true".equals(notify)) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    /**
     * Subclasses supply the helper, and every operation here calls getWritableDatabase on it,
     * query included.
     */
    public abstract SQLiteOpenHelper getDatabase();

    public static boolean isRawQuery(Uri uri) {
        final String rawQueryParam = uri.getQueryParameter(RAW_QUERY_PARAM);
        // The match is exact and case-sensitive, so rawQuery=TRUE is not treated as a raw query.
        return rawQueryParam != null && "true".equals(rawQueryParam);
    }

    // Resolves the table and selection addressed by a content URI
    public class QueryParams {
        public final String table;
        public final String selection;
        public final String[] selectionArgs;
        public final boolean rawQuery;
        public final String rawSql;

        /**
         * Two path segments address a single row: /items/42 yields table items and selection
         * _id=42, and any caller selection is rejected. A raw query therefore needs a one-segment
         * URI, because its SQL travels in selection, which the two-segment branch refuses.
         */
        public QueryParams(Uri uri, String selection, String[] selectionArgs) {
            rawQuery = isRawQuery(uri);
            if (rawQuery) {
                rawSql = selection;
            } else {
                rawSql = null;
            }

            if (uri.getPathSegments().size() == 1) {
                table = uri.getPathSegments().get(0);
                this.selection = selection;
                this.selectionArgs = selectionArgs;
            } else if (uri.getPathSegments().size() == 2) {
                if (!TextUtils.isEmpty(selection)) {
                    throw new UnsupportedOperationException(
                            "WHERE clause not supported: " + uri);
                }
                table = uri.getPathSegments().get(0);
                // ContentUris.parseId reads the last path segment as a long, so a non-numeric id
                // throws NumberFormatException.
                this.selection = "_id=" + ContentUris.parseId(uri);
                this.selectionArgs = null;
            } else {
                throw new IllegalArgumentException(
                        "Invalid URI: " + uri);
            }
        }

        /**
         * Used by insert and bulkInsert, which accept only a one-segment table URI; selection,
         * selectionArgs and rawSql are always null here.
         */
        public QueryParams(Uri uri) {
            rawQuery = isRawQuery(uri);
            rawSql = null;
            if (uri.getPathSegments().size() == 1) {
                table = uri.getPathSegments().get(0);
                this.selection = null;
                this.selectionArgs = null;
            } else {
                throw new IllegalArgumentException(
                        "Invalid URI: " + uri);
            }
        }
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        // With no selection, a one-segment URI leaves selection null and gets a dir type, while
        // /table/id gets the _id selection and an item type; for example /notes/3 gives
        // vnd.android.cursor.item/notes.
        final QueryParams queryParams = new QueryParams(uri, null, null);
        final boolean error = TextUtils.isEmpty(queryParams.selection);
        return error ? "vnd.android.cursor.dir/" + queryParams.table
                : "vnd.android.cursor.item/" + queryParams.table;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final QueryParams queryParams = new QueryParams(uri);
        // SQLiteDatabase.insert returns -1 on failure, and in that case null is returned and no
        // observers are notified.
        final long id = getDatabase().getWritableDatabase().insert(queryParams.table, null, values);
        if (id < 0) {
            return null;
        }
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        final SQLiteDatabase db = getDatabase().getWritableDatabase();
        // The transaction is opened before super.applyBatch, so each operation's call into this
        // provider's insert, update or delete runs inside it, and an exception from any of them
        // rolls back the whole batch.
        db.beginTransaction();
        try {
            final ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        } finally {
            // If setTransactionSuccessful was not reached, endTransaction rolls back everything
            // done since beginTransaction.
            db.endTransaction();
        }
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        final QueryParams queryParams = new QueryParams(uri);

        final SQLiteDatabase db = getDatabase().getWritableDatabase();
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                final long id = db.insert(queryParams.table, null, value);
                // A failed insert returns 0 at once; the finally block still ends the transaction
                // without marking it successful, so every row inserted so far is rolled back and
                // no notification is sent.
                if (id < 0) {
                    return 0;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifyChange(uri);
        // Reaching this point means every insert succeeded, so the requested count is returned; an
        // empty array still commits, notifies and returns 0.
        return values.length;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        final QueryParams queryParams = new QueryParams(uri, selection, selectionArgs);
        final SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(queryParams.table);
        Cursor cursor;
        SQLiteDatabase db = getDatabase().getWritableDatabase();
        // Raw mode ignores projection and sortOrder and runs the caller's selection text as the
        // whole statement, with selectionArgs as its bind values.
        if (queryParams.rawQuery) {
            cursor = db.rawQuery(queryParams.rawSql, queryParams.selectionArgs);
        } else {
            cursor = qb.query(db, projection, queryParams.selection,
                    queryParams.selectionArgs, null, null, sortOrder);
        }
        // Registering the request URI lets a notifyChange on that URI signal this cursor's
        // observers.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final QueryParams queryParams = new QueryParams(uri, selection, selectionArgs);
        final int count =
                getDatabase().getWritableDatabase().update(queryParams.table, values, queryParams.selection,
                        queryParams.selectionArgs);
        // Observers are notified only when at least one row actually changed.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final QueryParams queryParams = new QueryParams(uri, selection, selectionArgs);
        final int count =
                getDatabase().getWritableDatabase().delete(queryParams.table, queryParams.selection,
                        queryParams.selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

}
