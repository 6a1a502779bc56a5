/*
 * Exposes the message and group tables of the MessageDatabase singleton as content URIs. Each URI
 * is matched to an integer code, and the code picks the table. Item URIs add an _id filter, taken
 * from the last path segment, through appendIdSelection. Writes go to the writable database, and
 * notifyUriChanged then alerts observers unless the URI carries a notify value other than true.
 * Queries can also run caller-supplied SQL when the URI is the raw_query path or
 * BaseContentProvider.isRawQuery flags it. Inserts that produce a positive row id start a
 * GroupInfoUpdater with the row's ch_id and grp_id.
 */
package com.obvivio.basic.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvivio.base.utils.CrashReporter;

import java.util.Arrays;

import app.ui.events.GroupInfoUpdater;


import app.budget2.MessageDatabase;

public class FirebaseMessageProvider extends ContentProvider {
    /**
     * Match codes for uriMatcher. Apart from RAW_QUERY, every list code has an item code one
     * higher (1/2, 3/4, 5/6, 7/8) that addresses a single row by _id.
     */
    private static final int RAW_QUERY = 0;
    private static final int MESSAGES_LIST = 1;
    private static final int MESSAGES_ID = 2;
    /**
     * Public URIs that callers hand to the ContentResolver; their authority and paths must stay
     * identical to the patterns registered in the static block, or they match nothing.
     */
    public static final Uri rawQueryUri = Uri.parse("content://com.obvivio.basic.providers.authority.FirebaseMessageProvider/raw_query");
    public static final Uri messagesUri = Uri.parse("content://com.obvivio.basic.providers.authority.FirebaseMessageProvider/firebase_messages");
    public static final Uri groupInfoUri = Uri.parse("content://com.obvivio.basic.providers.authority.FirebaseMessageProvider/group_info");
    public static final Uri groupMembersUri = Uri.parse("content://com.obvivio.basic.providers.authority.FirebaseMessageProvider/group_members");
    public static final Uri groupMembersInfoUri = Uri.parse("content://com.obvivio.basic.providers.authority.FirebaseMessageProvider/group_members_info");
    private static final int GROUP_INFO_LIST = 3;
    private static final int GROUP_INFO_ID = 4;
    private static final int GROUP_MEMBERS = 5;
    private static final int GROUP_MEMBERS_ID = 6;
    private static final int GROUP_MEMBERS_INFO = 7;
    private static final int GROUP_MEMBERS_INFO_ID = 8;
    /**
     * Starting from NO_MATCH means any URI not registered below matches -1 and lands in the
     * default branches.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI("com.obvivio.basic.providers.authority.FirebaseMessageProvider", "raw_query", RAW_QUERY);
        uriMatcher.addURI("com.obvivio.basic.providers.authority.FirebaseMessageProvider", "firebase_messages", MESSAGES_LIST);
        // The * wildcard accepts any single path segment, not only digits, so
        // firebase_messages/abc also matches MESSAGES_ID; appendIdSelection quotes the segment as
        // a string.
        uriMatcher.addURI("com.obvivio.basic.providers.authority.FirebaseMessageProvider", "firebase_messages/*", MESSAGES_ID);
        uriMatcher.addURI("com.obvivio.basic.providers.authority.FirebaseMessageProvider", "group_info", GROUP_INFO_LIST);
        uriMatcher.addURI("com.obvivio.basic.providers.authority.FirebaseMessageProvider", "group_info/*", GROUP_INFO_ID);
        uriMatcher.addURI("com.obvivio.basic.providers.authority.FirebaseMessageProvider", "group_members", GROUP_MEMBERS);
        uriMatcher.addURI("com.obvivio.basic.providers.authority.FirebaseMessageProvider", "group_members/*", GROUP_MEMBERS_ID);
        uriMatcher.addURI("com.obvivio.basic.providers.authority.FirebaseMessageProvider", "group_members_info", GROUP_MEMBERS_INFO);
        uriMatcher.addURI("com.obvivio.basic.providers.authority.FirebaseMessageProvider", "group_members_info/*", GROUP_MEMBERS_INFO_ID);
    }

    /**
     * Set once in onCreate from MessageDatabase.getInstance and shared by every operation, each of
     * which asks it for the writable database.
     */
    private MessageDatabase dbHelper;

    /**
     * Example: rowId 42 yields the messagesUri path followed by /42.
     */
    public static Uri buildMessageUriWithId(long rowId) {
        return ContentUris.withAppendedId(messagesUri, rowId);
    }

    /**
     * Inserts all rows in one transaction with CONFLICT_REPLACE, so a row whose key already exists
     * replaces the old one. If any insert returns a non-positive id, the SQLException skips
     * setTransactionSuccessful and endTransaction in finally rolls back every row of the batch. An
     * empty array runs no insert, still notifies and returns 0.
     */
    private int bulkInsertRows(Uri uri, String tableName, ContentValues[] values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (ContentValues contentValues : values) {
                long _id = db.insertWithOnConflict(tableName, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                if (_id <= 0) {
                    throw new SQLException("Failed to insert row into " + uri);
                }
            }
            db.setTransactionSuccessful();
            notifyUriChanged(uri);
            return values.length;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Only the four list URIs accept bulk inserts; item and raw_query URIs throw
     * IllegalArgumentException.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        String tableName;
        switch (uriMatcher.match(uri)) {
            case MESSAGES_LIST:
                tableName = "messages";
                return bulkInsertRows(uri, tableName, values);
            case GROUP_INFO_LIST:
                tableName = "group_info";
                return bulkInsertRows(uri, tableName, values);
            case GROUP_MEMBERS:
                tableName = "group_members";
                return bulkInsertRows(uri, tableName, values);
            case GROUP_MEMBERS_INFO:
                tableName = "group_members_info";
                return bulkInsertRows(uri, tableName, values);
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    /**
     * Deletes from the table chosen by the URI, with item URIs narrowing the caller's selection to
     * one _id. An unmatched URI deletes nothing and returns 0, and notifyUriChanged still runs.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = uriMatcher.match(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int numDeleted = 0;
        switch (match) {
            case MESSAGES_LIST:
                numDeleted = db.delete("messages", selection, selectionArgs);
                break;
            case MESSAGES_ID:
                selection = appendIdSelection("_id", uri, selection);
                numDeleted = db.delete("messages", selection, selectionArgs);
                break;
            case GROUP_INFO_LIST:
                numDeleted = db.delete("group_info", selection, selectionArgs);
                break;
            case GROUP_INFO_ID:
                selection = appendIdSelection("_id", uri, selection);
                numDeleted = db.delete("group_info", selection, selectionArgs);
                break;
            case GROUP_MEMBERS:
                numDeleted = db.delete("group_members", selection, selectionArgs);
                break;
            case GROUP_MEMBERS_ID:
                selection = appendIdSelection("_id", uri, selection);
                numDeleted = db.delete("group_members", selection, selectionArgs);
                break;
            case GROUP_MEMBERS_INFO:
                numDeleted = db.delete("group_members_info", selection, selectionArgs);
                break;
            case GROUP_MEMBERS_INFO_ID:
                selection = appendIdSelection("_id", uri, selection);
                numDeleted = db.delete("group_members_info", selection, selectionArgs);
                break;
            default:
                break;
        }
        notifyUriChanged(uri);
        return numDeleted;
    }

    /**
     * Observers are notified when the URI has no notify query parameter or has notify=true; any
     * other value, such as notify=false, suppresses the notification.
     */
    public void notifyUriChanged(Uri uri) {
        String param = uri.getQueryParameter("notify");
        if (param == null || "true".equals(param))
            getContext().getContentResolver().notifyChange(uri, null);
    }

    /**
     * No MIME types are reported; every URI gets null.
     */
    @Override
    @Nullable
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Messages use CONFLICT_IGNORE, so an existing row is kept and no new id is reported, while
     * the three group tables use CONFLICT_REPLACE. Item and raw_query URIs throw
     * IllegalArgumentException.
     */
    @Override
    @Nullable
    public Uri insert(Uri uri, ContentValues values) {
        int match = uriMatcher.match(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long rowId = 0;
        Uri result = null;
        switch (match) {
            case MESSAGES_LIST:
                rowId = db.insertWithOnConflict("messages", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                result = buildMessageUriWithId(rowId);
                break;
            case GROUP_INFO_LIST:
                rowId = db.insertWithOnConflict("group_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                result = ContentUris.withAppendedId(groupInfoUri, rowId);
                break;
            case GROUP_MEMBERS:
                rowId = db.insertWithOnConflict("group_members", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                result = ContentUris.withAppendedId(groupMembersUri, rowId);
                break;
            case GROUP_MEMBERS_INFO:
                rowId = db.insertWithOnConflict("group_members_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                result = ContentUris.withAppendedId(groupMembersInfoUri, rowId);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // Only a positive rowId counts as a new row; only then does the GroupInfoUpdater run and
        // observers get notified. Values lacking ch_id or grp_id pass null to it, and an ignored
        // message still returns a URI ending in its non-positive rowId.
        if (rowId > 0) {
            processInsertedGroupRow(values.getAsString("ch_id"), values.getAsString("grp_id"));
            notifyUriChanged(uri);
        }
        return result;
    }

    @Override
    public boolean onCreate() {
        // MessageDatabase.getInstance supplies the shared helper; returning true reports the
        // provider as loaded.
        dbHelper = MessageDatabase.getInstance(getContext());
        return true;
    }

    /**
     * Picks the table from the URI and returns a Cursor registered on that same URI, so
     * notifyUriChanged after a write reaches anyone observing it.
     */
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        Cursor cursor = null;
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // BaseContentProvider.isRawQuery can flag a raw query on any matched URI, and the
        // RAW_QUERY path sets the flag regardless.
        boolean isRawQueryRequest = BaseContentProvider.isRawQuery(uri);
        switch (uriMatcher.match(uri)) {
            case RAW_QUERY:
                isRawQueryRequest = true;
                break;
            case MESSAGES_LIST:
                queryBuilder.setTables("messages");
                break;
            case MESSAGES_ID:
                queryBuilder.setTables("messages");
                selection = appendIdSelection("_id", uri, selection);
                break;
            case GROUP_INFO_LIST:
                queryBuilder.setTables("group_info");
                break;
            case GROUP_INFO_ID:
                queryBuilder.setTables("group_info");
                selection = appendIdSelection("_id", uri, selection);
                break;
            case GROUP_MEMBERS:
                queryBuilder.setTables("group_members");
                break;
            case GROUP_MEMBERS_ID:
                queryBuilder.setTables("group_members");
                selection = appendIdSelection("_id", uri, selection);
                break;
            case GROUP_MEMBERS_INFO:
                queryBuilder.setTables("group_members_info");
                break;
            case GROUP_MEMBERS_INFO_ID:
                queryBuilder.setTables("group_members_info");
                selection = appendIdSelection("_id", uri, selection);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        if (isRawQueryRequest) {
            // The selection holds the whole SQL statement for raw queries
            cursor = db.rawQuery(selection, selectionArgs);
        } else {
            // An IllegalArgumentException from the builder is logged with the selection and its
            // arguments, and the method then returns null instead of throwing.
            try {
                cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null,
                        sortOrder);
            } catch (IllegalArgumentException e) {
                CrashReporter.logException(new Exception("selection : " + selection + " : selectionArgs " + Arrays.toString(selectionArgs), e));
            }
        }
        // A null cursor, from a logged failure, skips notification registration.
        if (cursor != null)
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * Mirrors delete: the same table mapping and _id narrowing apply, unmatched URIs update
     * nothing and return 0, and notifyUriChanged runs either way.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = uriMatcher.match(uri);
        SQLiteDatabase db = dbHelper .getWritableDatabase();
        int numUpdated = 0;
        switch (match) {
            case MESSAGES_LIST:
                numUpdated = db.update("messages", values, selection,
                        selectionArgs);
                break;
            case MESSAGES_ID:
                selection = appendIdSelection("_id", uri, selection);
                numUpdated = db.update("messages", values, selection,
                        selectionArgs);
                break;
            case GROUP_INFO_LIST:
                numUpdated = db.update("group_info", values, selection,
                        selectionArgs);
                break;
            case GROUP_INFO_ID:
                selection = appendIdSelection("_id", uri, selection);
                numUpdated = db.update("group_info", values, selection,
                        selectionArgs);
                break;
            case GROUP_MEMBERS:
                numUpdated = db.update("group_members", values, selection,
                        selectionArgs);
                break;
            case GROUP_MEMBERS_ID:
                selection = appendIdSelection("_id", uri, selection);
                numUpdated = db.update("group_members", values, selection,
                        selectionArgs);
                break;
            case GROUP_MEMBERS_INFO:
                numUpdated = db.update("group_members_info", values, selection,
                        selectionArgs);
                break;
            case GROUP_MEMBERS_INFO_ID:
                selection = appendIdSelection("_id", uri, selection);
                numUpdated = db.update("group_members_info", values, selection,
                        selectionArgs);
                break;
            default:
                break;
        }
        notifyUriChanged(uri);
        return numUpdated;
    }

    /**
     * Builds the _id filter from the last path segment, escaped as an SQL string literal, then
     * ANDs the caller's selection after it. Example: firebase_messages/42 with selection read=0
     * gives _id='42' AND read=0; an empty or null selection leaves just _id='42'.
     */
    private String appendIdSelection(String idColumn, Uri uri, String selection) {
        String updatedSelection = idColumn + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(uri.getLastPathSegment()));
        if (!TextUtils.isEmpty(selection))
            updatedSelection += " AND " + selection;
        return updatedSelection;
    }

    /**
     * Creates a GroupInfoUpdater for the inserted row's channel and group ids and calls execute on
     * it.
     */
    private void processInsertedGroupRow(String channelId, String groupId) {
        GroupInfoUpdater groupInfoUpdater = new GroupInfoUpdater(channelId, groupId);
        groupInfoUpdater.execute();
    }
}
