/*
 * Exposes the app's food, workout, weight, weight-goal, expert, expert-message, steps,
 * referral-credit and GPS logs through one content authority. Each URI path is mapped to a match
 * code, and each code to a database helper and a table name. Every operation follows the same
 * path: match the URI, get that helper's writable database and run the SQL call. Writes then call
 * notifyChange, and queries set the notification URI on the returned cursor, so resolver observers
 * of that URI refresh. Collection-level food and workout writes also send a local broadcast.
 * Food-log deletes only flag rows, and unmatched URIs throw IllegalArgumentException.
 */
package com.obvivio.basic.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;

import app.budget2.WeightLogDatabase;
import app.budget2.ExpertMessageStore;
import app.budget2.FoodLogDatabaseManager;
import app.budget2.WeightGoalLogDatabase;
import app.budget2.WorkoutLogDb;

import app.database.DbUtils;

import logdatabase.StepsLogDatabase;

import com.obvivio.basic.db.ReferralCreditTable;
import com.obvivio.basic.db.GpsLogTable;

/**
 * Content provider that routes each log URI to its own SQLite helper and table. Collection codes
 * (1, 5, 7, 9, 10, 15, 17, 18) act on whole tables; the "/#" codes (2, 6, 8) add a row filter on _id taken
 * from the last path segment.
 */
public class LogProvider extends ContentProvider {
    /**
     * Public URIs that callers pass to the ContentResolver. Each path must match a pattern
     * registered in the static block below, so the "weghtlogs" and "weghtgoallogs" segments must
     * be spelled the same way in both places.
     */
    public static final Uri foodLogsUri = Uri.parse(
            "content://com.obvivio.basic.providers.authority.LogProvider/foodlogs");
    public static final Uri workoutLogsUri = Uri.parse(
            "content://com.obvivio.basic.providers.authority.LogProvider/workoutlogs");
    public static final Uri weightLogsUri = Uri.parse(
            "content://com.obvivio.basic.providers.authority.LogProvider/weghtlogs");
    public static final Uri expertsUri = Uri.parse(
            "content://com.obvivio.basic.providers.authority.LogProvider/experts");
    public static final Uri expertsMessageUri = Uri.parse(
            "content://com.obvivio.basic.providers.authority.LogProvider/experts_message");
    public static final Uri weightGoalLogsUri = Uri.parse(
            "content://com.obvivio.basic.providers.authority.LogProvider/weghtgoallogs");
    /** The RIST band's steps log, one row a day (logdatabase.StepsLogDatabase). */
    public static final Uri RIST_LOG_URI = Uri.parse(
            "content://com.obvivio.basic.providers.authority.LogProvider/stepslogs");
    /** The user's referral credits, one row a credit (com.obvivio.basic.db.ReferralCreditTable). */
    public static final Uri REFERRAL_CREDITS_URI = Uri.parse(
            "content://com.obvivio.basic.providers.authority.LogProvider/referralcredits");
    /** The GPS tracker's saved sessions, one row a session (com.obvivio.basic.db.GpsLogTable). */
    public static final Uri GPS_LOGS_URI = Uri.parse(
            "content://com.obvivio.basic.providers.authority.LogProvider/gpslogs");
    /**
     * Starting from NO_MATCH means any unregistered path makes match() return -1, which lands in
     * the default branch of every switch below and throws.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // The code values are the only link to the switch cases in query, insert, update and
        // delete, so renumbering a pattern here means changing every switch.
        uriMatcher.addURI("com.obvivio.basic.providers.authority.LogProvider", "foodlogs", 1);
        uriMatcher.addURI("com.obvivio.basic.providers.authority.LogProvider", "workoutlogs", 7);
        uriMatcher.addURI("com.obvivio.basic.providers.authority.LogProvider", "weghtlogs", 5);
        uriMatcher.addURI("com.obvivio.basic.providers.authority.LogProvider", "experts", 9);
        uriMatcher.addURI("com.obvivio.basic.providers.authority.LogProvider",
                "experts_message", 10);
        uriMatcher.addURI("com.obvivio.basic.providers.authority.LogProvider", "weghtgoallogs",
                15);
        uriMatcher.addURI("com.obvivio.basic.providers.authority.LogProvider", "stepslogs", 17);
        uriMatcher.addURI("com.obvivio.basic.providers.authority.LogProvider", "referralcredits", 18);
        uriMatcher.addURI("com.obvivio.basic.providers.authority.LogProvider", "gpslogs", 19);
        // The "#" wildcard accepts only a numeric segment, so the last path segment is digits by
        // the time the single-row cases concatenate it into SQL. Only food, workout and weight
        // logs have a single-row form.
        uriMatcher.addURI("com.obvivio.basic.providers.authority.LogProvider", "foodlogs/#", 2);
        uriMatcher.addURI("com.obvivio.basic.providers.authority.LogProvider", "workoutlogs/#",
                8);
        uriMatcher.addURI("com.obvivio.basic.providers.authority.LogProvider", "weghtlogs/#",
                6);
    }

    private final String tag = getClass().getSimpleName();

    /**
     * Helpers cached once in onCreate. The expert, steps, referral and GPS stores are instead
     * fetched through getInstance on every call.
     */
    private FoodLogDatabaseManager foodLogHelper;
    private WorkoutLogDb workoutLogHelper;
    private WeightLogDatabase weightLogHelper;
    private WeightGoalLogDatabase weightGoalLogHelper;

    @Override
    public boolean onCreate() {
        // Fills the four cached helper fields before any other call can arrive; query and the
        // write methods dereference them without a null check.
        foodLogHelper = FoodLogDatabaseManager.getInstance(getContext());
        workoutLogHelper = WorkoutLogDb.getInstance(getContext());
        weightLogHelper = WeightLogDatabase.getInstance(getContext());
        weightGoalLogHelper = WeightGoalLogDatabase.getInstance(getContext());
        return false;
    }

    /**
     * Sets the matched table on a fresh SQLiteQueryBuilder and passes the caller's projection,
     * selection, arguments and sort order straight through, with no GROUP BY or HAVING.
     */
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        Cursor c;
        SQLiteDatabase db;
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        switch (uriMatcher.match(uri)) {
            case 1:
                db = foodLogHelper.getWritableDatabase();
                queryBuilder.setTables("foodlog");
                c = queryBuilder.query(db, projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
            case 2:
                db = foodLogHelper.getWritableDatabase();
                queryBuilder.setTables("foodlog");
                // appendWhere puts the id filter into the builder's own WHERE, and the builder
                // ANDs the caller's selection onto it. For example, ".../foodlogs/42" with
                // selection "meal=1" reads only rows where _id=42 and meal=1.
                queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
                c = queryBuilder.query(db, projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
            case 5:
                db = weightLogHelper.getWritableDatabase();
                queryBuilder.setTables("weightlog");
                c = queryBuilder.query(db, projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
            case 6:
                db = weightLogHelper.getWritableDatabase();
                queryBuilder.setTables("weightlog");
                queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
                c = queryBuilder.query(db, projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
            case 7:
                db = workoutLogHelper.getWritableDatabase();
                queryBuilder.setTables("workoutlog");
                c = queryBuilder.query(db, projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
            case 8:
                db = workoutLogHelper.getWritableDatabase();
                queryBuilder.setTables("workoutlog");
                queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
                c = queryBuilder.query(db, projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
            case 9:
                // Expert data is reached through the application instance rather than this
                // provider's getContext().
                db = ExpertMessageStore.getInstance(ObvivioApp.getInstance()).getWritableDatabase();
                queryBuilder.setTables("experts");
                c = queryBuilder.query(db, projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
            case 10:
                db = ExpertMessageStore.getInstance(ObvivioApp.getInstance()).getWritableDatabase();
                queryBuilder.setTables("expert_messages");
                c = queryBuilder.query(db, projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
            case 15:
                db = weightGoalLogHelper.getWritableDatabase();
                queryBuilder.setTables("weightgoallog");
                c = queryBuilder.query(db, projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
            case 17:
                db = StepsLogDatabase.getInstance(getContext()).getWritableDatabase();
                queryBuilder.setTables(StepsLogDatabase.TABLE_NAME);
                c = queryBuilder.query(db, projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
            case 18:
                db = ReferralCreditTable.getInstance(getContext()).getWritableDatabase();
                queryBuilder.setTables(ReferralCreditTable.TABLE_NAME);
                c = queryBuilder.query(db, projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
            case 19:
                db = GpsLogTable.getInstance(getContext()).getWritableDatabase();
                queryBuilder.setTables(GpsLogTable.TABLE_NAME);
                c = queryBuilder.query(db, projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
            default:
                // Unknown paths end up here, including a single-row form of a table that registers
                // none, such as ".../experts/3".
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        // make sure that potential listeners are getting notified
        c.setNotificationUri(getContext().getContentResolver(), uri);

        return c;

    }

    /**
     * Produces "<where>=<last segment>" and appends the caller clause, in parentheses, with
     * "and". For example "_id", ".../foodlogs/42" and "synched=0" give "_id=42 and (synched=0)".
     */
    private String buildSelection(String where, Uri uri, String subClause) {
        String selection = where + "=" + uri.getLastPathSegment();
        // A null or empty caller clause leaves only the id filter, for example "_id=42".
        if (!TextUtils.isEmpty(subClause)) {
            selection += " and (" + subClause + ")";
        }
        return selection;
    }

    /**
     * Reads the datetime column of the first workout row matching the selection and arguments into
     * a local ContentValues, and returns nothing. A SQLiteException is passed to CrashReporter,
     * and the cursor is closed in finally whether or not a row was found.
     */
    private void queryWorkoutDatetime(SQLiteDatabase workoutLogDB, String selection,
            String[] selectionArgs) {
        String[] projcection = new String[] { "datetime" };
        Cursor c = workoutLogDB.query("workoutlog", projcection, selection,
                selectionArgs, null, null, null);
        ContentValues values = new ContentValues();
        try {
            if (c != null) {
                if (c.moveToFirst()) {
                    values.put("datetime",
                            c.getString(c.getColumnIndex("datetime")));
                }
            }
        } catch (SQLiteException ex) {
            CrashReporter.logException(ex);
        } finally {
            DbUtils.closeCursor(c);
        }
    }

    /**
     * The action string is the whole contract with receivers: they match on it exactly, and the
     * intent carries no extras, so a receiver learns only that the food table changed and must
     * re-read it.
     */
    private void notifyFoodLogChanged() {
        // Local broadcast, we will receive it in app, no use outside
        Intent intent = new Intent();
        intent.setAction("com.obvivio.CHANGE_IN_FOOD_LOG_DB");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * Same as notifyFoodLogChanged, but with the workout action string.
     */
    private void notifyWorkoutLogChanged() {
        // Local broadcast, we will receive it in app, no use outside
        Intent intent = new Intent();
        intent.setAction("com.obvivio.CHANGE_IN_WORKOUT_LOG_DB");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * Dispatches on the match code. Food logs get a soft delete through update, and every other
     * table gets a real delete whose row count is returned.
     */
    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        // Food logs are only flagged as deleted, so they add nothing to the count
        int count = 0;
        // isDeleted never changes, so the flag written is always 1.
        boolean isDeleted = true;
        SQLiteDatabase db;
        ContentValues values;
        int matchCode = uriMatcher.match(uri);
        switch (matchCode) {
            case 1:
                db = foodLogHelper.getWritableDatabase();
                values = new ContentValues();
                // The food row stays in the table with isdeleted=1, synched reset to 0 and a fresh
                // millisecond timestamp. Any reader of foodlog therefore sees flagged rows unless
                // it filters on isdeleted.
                values.put("isdeleted", isDeleted ? 1 : 0);
                values.put("synched", 0);
                values.put("timestamp", System.currentTimeMillis());
                // With a null selection this flags every food row.
                db.update("foodlog", values, selection, selectionArgs);
                notifyFoodLogChanged();
                break;
            case 2:
                db = foodLogHelper.getWritableDatabase();
                // buildSelection puts the id first. For example, ".../foodlogs/42" with selection
                // "meal=?" becomes "_id=42 and (meal=?)", and the caller's selectionArgs still
                // line up with its own placeholders.
                selection = buildSelection("_id", uri, selection);
                values = new ContentValues();
                values.put("isdeleted", isDeleted ? 1 : 0);
                values.put("synched", 0);
                values.put("timestamp", System.currentTimeMillis());
                db.update("foodlog", values, selection, selectionArgs);
                break;
            case 5:
                db = weightLogHelper.getWritableDatabase();
                // A null selection removes every weight row; delete returns the number of rows
                // removed, which becomes the result.
                count = db.delete("weightlog", selection, selectionArgs);
                break;
            case 6:
                db = weightLogHelper.getWritableDatabase();
                selection = buildSelection("_id", uri, selection);
                count = db.delete("weightlog", selection, selectionArgs);
                break;
            case 7:
                db = workoutLogHelper.getWritableDatabase();
                count = db.delete("workoutlog", selection, selectionArgs);
                notifyWorkoutLogChanged();
                // Runs with the same selection and arguments after the delete and the broadcast.
                queryWorkoutDatetime(db, selection, selectionArgs);
                break;
            case 8:
                db = workoutLogHelper.getWritableDatabase();
                String uriId = uri.getLastPathSegment();
                // With no caller selection the arguments are passed as null, because "_id=<id>"
                // has no placeholders. Otherwise the caller clause is wrapped in parentheses, so
                // an OR inside it cannot widen the match beyond this id.
                count = TextUtils.isEmpty(selection) ?
                        db.delete("workoutlog", "_id=" + uriId, null) :
                        db.delete("workoutlog", "_id=" + uriId + " and (" + selection + ")",
                                selectionArgs);
                break;
            case 9:
                db = ExpertMessageStore.getInstance(ObvivioApp.getInstance()).getWritableDatabase();
                count = db.delete("experts", selection, selectionArgs);
                break;
            case 10:
                db = ExpertMessageStore.getInstance(ObvivioApp.getInstance()).getWritableDatabase();
                count = db.delete("expert_messages", selection, selectionArgs);
                break;
            case 15:
                db = weightGoalLogHelper.getWritableDatabase();
                count = db.delete("weightgoallog", selection, selectionArgs);
                break;
            case 17:
                db = StepsLogDatabase.getInstance(getContext()).getWritableDatabase();
                count = db.delete(StepsLogDatabase.TABLE_NAME, selection, selectionArgs);
                break;
            case 18:
                db = ReferralCreditTable.getInstance(getContext()).getWritableDatabase();
                count = db.delete(ReferralCreditTable.TABLE_NAME, selection, selectionArgs);
                break;
            case 19:
                // GPS logs use the store's database directly, without a local db variable.
                count = GpsLogTable.getInstance(getContext()).getWritableDatabase()
                        .delete(GpsLogTable.TABLE_NAME, selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // Runs for every matched code, including the soft-deleted food rows, so cursors that query
        // registered on this URI are told to reload.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        // Returns null for every URI, so no MIME type is reported.
        return null;
    }

    /**
     * Only collection codes are accepted, and a single-row URI such as ".../foodlogs/5" throws.
     * The result is a relative Uri made of the path name and the row id from
     * SQLiteDatabase.insert, which is -1 on failure, so a failed food insert returns
     * "foodlogs/-1".
     */
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        Uri insertedUri;
        // Supplies the current and next ids used for food and workout rows.
        DbUtils dbUtils = new DbUtils();
        switch (uriMatcher.match(uri)) {
            case 1:
                // These puts change the caller's ContentValues in place, so after the call it
                // holds the timestamp and the chosen _id.
                values.put("timestamp", System.currentTimeMillis());
                long guid = -1;
                if (values.containsKey("_id")) {
                    guid = values.getAsLong("_id");
                }
                // Keep a supplied id only if it is newer than the current one
                if (guid > 0 && guid > dbUtils.currentGuid()) {
                    values.put("_id", guid);
                } else {
                    values.put("_id", dbUtils.nextGuid());
                }
                insertedUri = Uri.parse("foodlogs/" + foodLogHelper.getWritableDatabase()
                        .insert("foodlog", null, values));
                notifyFoodLogChanged();
                break;
            case 5:
                // Weight rows are inserted with the caller's values unchanged; no id or timestamp
                // is added.
                insertedUri = Uri.parse("weghtlogs/" + weightLogHelper.getWritableDatabase()
                        .insert("weightlog", null, values));
                break;
            case 7:
                // Workout rows always get a fresh id from nextGuid, overwriting any _id the caller
                // supplied.
                values.put("_id", dbUtils.nextGuid());
                values.put("timestamp", System.currentTimeMillis());
                insertedUri = Uri.parse("workoutlogs/" + workoutLogHelper.getWritableDatabase()
                        .insert("workoutlog", null, values));
                // Sent after the insert, so receivers that re-read the table see the new row.
                notifyWorkoutLogChanged();
                break;
            case 9:
                insertedUri = Uri.parse("experts/" + ExpertMessageStore.getInstance(ObvivioApp.getInstance())
                        .getWritableDatabase()
                        .insert("experts", null, values));
                break;
            case 10:
                insertedUri = Uri.parse("experts_message/" + ExpertMessageStore.getInstance(ObvivioApp.getInstance())
                        .getWritableDatabase()
                        .insert("expert_messages", null, values));
                break;
            case 15:
                insertedUri = Uri.parse("weghtgoallogs/" + weightGoalLogHelper.getWritableDatabase()
                        .insert("weightgoallog", null, values));
                break;
            case 17:
                insertedUri = Uri.parse("stepslogs/" + StepsLogDatabase.getInstance(getContext())
                        .getWritableDatabase()
                        .insert(StepsLogDatabase.TABLE_NAME, null, values));
                break;
            case 18:
                insertedUri = Uri.parse("referralcredits/" + ReferralCreditTable.getInstance(getContext())
                        .getWritableDatabase()
                        .insert(ReferralCreditTable.TABLE_NAME, null, values));
                break;
            case 19:
                insertedUri = Uri.parse("gpslogs/" + GpsLogTable.getInstance(getContext())
                        .getWritableDatabase()
                        .insert(GpsLogTable.TABLE_NAME, null, values));
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // Tells observers of the collection URI to reload; the returned row URI is not notified
        // separately.
        getContext().getContentResolver().notifyChange(uri, null);
        return insertedUri;
    }

    /**
     * Food and workout updates, both collection and single-row, stamp the current time into the
     * caller's values. All other tables get the caller's values unchanged.
     */
    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        int count;
        SQLiteDatabase db;
        int matchCode = uriMatcher.match(uri);
        switch (matchCode) {
            case 1:
                db = foodLogHelper.getWritableDatabase();
                values.put("timestamp", System.currentTimeMillis());
                // A null selection updates every food row, and the count of changed rows is
                // returned.
                count = db.update("foodlog", values, selection, selectionArgs);
                notifyFoodLogChanged();
                break;
            case 2:
                db = foodLogHelper.getWritableDatabase();
                // Same id-first clause as in delete, so ".../foodlogs/42" with "meal=?" updates
                // only where _id=42 and (meal=?).
                selection = buildSelection("_id", uri, selection);
                values.put("timestamp", System.currentTimeMillis());
                count = db.update("foodlog", values, selection, selectionArgs);
                break;
            case 5:
                db = weightLogHelper.getWritableDatabase();
                count = db.update("weightlog", values, selection, selectionArgs);
                break;
            case 6:
                db = weightLogHelper.getWritableDatabase();
                selection = buildSelection("_id", uri, selection);
                count = db.update("weightlog", values, selection, selectionArgs);
                break;
            case 7:
                db = workoutLogHelper.getWritableDatabase();
                values.put("timestamp", System.currentTimeMillis());
                count = db.update("workoutlog", values, selection, selectionArgs);
                notifyWorkoutLogChanged();
                // Runs with the same selection and arguments after the update and the workout
                // broadcast.
                queryWorkoutDatetime(db, selection, selectionArgs);
                break;
            case 8:
                db = workoutLogHelper.getWritableDatabase();
                String uriId = uri.getLastPathSegment();
                values.put("timestamp", System.currentTimeMillis());
                // Same id handling as the workout delete: the arguments are dropped when there is
                // no caller clause, and the clause is parenthesized otherwise.
                count = TextUtils.isEmpty(selection) ?
                        db.update("workoutlog", values,
                                "_id=" + uriId, null) :
                        db.update("workoutlog", values,
                                "_id=" + uriId + " and (" + selection + ")",
                                selectionArgs);
                break;
            case 9:
                db = ExpertMessageStore.getInstance(ObvivioApp.getInstance()).getWritableDatabase();
                count = db.update("experts", values, selection, selectionArgs);
                break;
            case 10:
                db = ExpertMessageStore.getInstance(ObvivioApp.getInstance()).getWritableDatabase();
                count = db.update("expert_messages", values, selection,
                        selectionArgs);
                break;
            case 15:
                db = weightGoalLogHelper.getWritableDatabase();
                count = db.update("weightgoallog", values, selection, selectionArgs);
                break;
            case 17:
                db = StepsLogDatabase.getInstance(getContext()).getWritableDatabase();
                count = db.update(StepsLogDatabase.TABLE_NAME, values, selection, selectionArgs);
                break;
            case 18:
                db = ReferralCreditTable.getInstance(getContext()).getWritableDatabase();
                count = db.update(ReferralCreditTable.TABLE_NAME, values, selection, selectionArgs);
                break;
            case 19:
                count = GpsLogTable.getInstance(getContext()).getWritableDatabase()
                        .update(GpsLogTable.TABLE_NAME, values, selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // Sent for every matched code, whether or not any row changed.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
