/*
 * Keeps the local workout tables (workout_workoutdb, workoutname, calorieburnmap) in step with a
 * server sync feed, and answers name lookups and searches against those tables.
 * checkAndUpdateWorkoutDB decides whether to sync. fetchDbUpdates then pulls one page of changes
 * on an RxJava io thread, and the apply methods upsert each changed row by id before the next page
 * is requested. A static isWorkoutDbSyncing flag stops a second fetch from starting while one is
 * in flight; each failure, empty-body and completion branch of the response handler clears it. The
 * query methods read the same tables through DbUtils.getDatabase and turn failures into logged
 * exceptions with empty or null results.
 */
package com.obvivio.basic.utils;

import app.workout.WorkoutApiClient;
import app.workout.WorkoutDetailEnvelope;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.rx.ErrorAwareObserver;
import app.database.DbUtils;

import com.obvivio.base.AppLogger;
import com.obvivio.base.persistence.LastSyncPreference;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.base.utils.SyncTimeUtils;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.database.FoodNameDatabaseHelper;
import com.obvivio.basic.models.ExerciseName;
import com.obvivio.basic.models.Workout;

import obvivio.workoutsync.SessionSyncHelper;

import workout.sync.WorkoutSyncResponse;
import workout.sync.CalorieBurnEntry;
import workout.sync.CalorieBurnMaps;
import workout.sync.ExerciseDefinition;
import workout.sync.WorkoutNameChanges;
import workout.sync.WorkoutNameChange;
import workout.sync.WorkoutChanges;

import com.obvivio.basic.constants.WorkoutConstants;

import com.obvivio.basic.comparators.ExerciseNameComparator;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Response;

public class WorkoutDBUtils {

    /**
     * Page size passed to each fetchSyncData call. When the response reports remaining items
     * another page is fetched, so a backlog arrives over several requests.
     */
    private static final int WORKOUT_CHANGES_LIMIT = 100;
    /**
     * Set to true just before a fetch is subscribed and back to false on each branch of the
     * response handler. fetchDbUpdates returns early while it is true, so a fetch started during
     * another one is skipped.
     */
    private static boolean isWorkoutDbSyncing;

    /**
     * Used by the anonymous observer in fetchDbUpdates to clear the guard flag, and must run
     * before continueDbUpdates starts the next page.
     */
    static void setWorkoutDbSyncing(boolean isWorkoutDbSyncing) {
        WorkoutDBUtils.isWorkoutDbSyncing = isWorkoutDbSyncing;
    }

    /**
     * Upserts each calorie burn entry by id. A null map, or a null or empty change list, leaves
     * the table untouched.
     */
    private static void checkAndUpdateBurnMap(CalorieBurnMaps burnMap) {
        if (burnMap != null) {
            List<CalorieBurnEntry> calorieBurnMap = burnMap.getChanges();
            if(calorieBurnMap!=null && !calorieBurnMap.isEmpty()){
                for (CalorieBurnEntry item : calorieBurnMap){
                    updateOrInsertCalorieBurnChange(item);
                }
            }
        }
    }

    /**
     * Same pattern for name changes; a null container or list runs no upserts.
     */
    private static void checkAndUpdateNameChanges(@Nullable WorkoutNameChanges nameChanges) {
        if (nameChanges != null) {
            List<WorkoutNameChange> names = nameChanges.getChanges();
            if(names!=null) {
                for (WorkoutNameChange name : names) {
                    updateOrInsertWorkoutNameChange(name);
                }
            }
        }
    }

    /**
     * Each row's failure is logged inside updateOrInsertWorkoutsChange, so the remaining rows are
     * still applied.
     */
    private static void checkAndUpdateWorkoutChanges(WorkoutChanges changes) {
        if (changes != null) {
            List<ExerciseDefinition> workoutChanges = changes.getChanges();
            if(workoutChanges!=null) {
                for (ExerciseDefinition change : workoutChanges) {
                    updateOrInsertWorkoutsChange(change);
                }
            }
        }
    }

    /**
     * Starts a sync when forced, when SyncTimeUtils allows one for the day based on the stored
     * last sync time, or when the previous sync left items on the server; otherwise it does
     * nothing. Forced callers still go through the in-flight guard in fetchDbUpdates.
     */
    public static void checkAndUpdateWorkoutDB(boolean force) {

        SessionSyncHelper helper = new SessionSyncHelper();
        long lastSyncTs = LastSyncPreference.getInstance().getWorkoutLastSyncTs();
        boolean shouldSync = force || SyncTimeUtils.checkCanSyncForToday(lastSyncTs) || helper.getHasRemainingItems();
        AppLogger.debug("debug-dbsync", "checkAndUpdateWorkoutDB: force="+force+", can sync="+shouldSync);

        if (shouldSync) {
            fetchDbUpdates(helper);
        }
    }

    /**
     * Package-private entry points that each apply one section of a sync response. fetchDbUpdates
     * calls them in the order burn maps, workouts, names.
     */
    static void applyBurnMap(CalorieBurnMaps burnMap){
        checkAndUpdateBurnMap(burnMap);
    }

    static void applyNameChanges(WorkoutNameChanges nameChanges){
        checkAndUpdateNameChanges(nameChanges);
    }

    static void applyWorkoutChanges(WorkoutChanges workoutChanges){
        checkAndUpdateWorkoutChanges(workoutChanges);
    }


    /**
     * Requests one page of changes, applies it and, if the server reports more, requests the next
     * page through continueDbUpdates. The chain repeats until getRemainingCount is zero or a
     * request fails, and the SessionSyncHelper carries the sync token and the remaining-items flag
     * between pages.
     */
    private static void fetchDbUpdates(SessionSyncHelper workoutPreference) {

        if (isWorkoutDbSyncing) {
            AppLogger.debug("debug-dbsync", "fetchDbUpdates: Sync already going on, skip");
            return;
        }
        AppLogger.debug("debug-dbsync", "fetchDbUpdates: Starting sync");

        // Set before subscribing so a call arriving while this request is in flight is skipped.
        isWorkoutDbSyncing = true;

        // defer reads the local database version at subscription time, on the io scheduler chosen
        // below, rather than on the calling thread while the chain is built. The version string is
        // then turned into the sync token for the request.
        Single.defer(() -> Single.just(String.valueOf(FoodNameDatabaseHelper.getWorkoutDbVersion())))
                .flatMap(version -> {
                    return WorkoutApiClient.INSTANCE.fetchSyncData(workoutPreference.getSyncToken(version), WORKOUT_CHANGES_LIMIT);
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new ErrorAwareObserver<Response<WorkoutSyncResponse>>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // Clearing the flag on failure lets the next checkAndUpdateWorkoutDB call
                        // try again; the remaining-items flag and the sync token keep their
                        // earlier values.
                        setWorkoutDbSyncing(false);
                        AppLogger.debug("debug-dbsync", "fetchDbUpdates: Sync failed, "+e.getMessage());
                    }

                    @Override
                    public void onSuccess(Response<WorkoutSyncResponse> workoutSyncResponse) {
                        super.onSuccess(workoutSyncResponse);

                        // A non-2xx HTTP response ends the round without saving a token or
                        // applying changes.
                        if (!workoutSyncResponse.isSuccessful()) {
                            AppLogger.debug("debug-dbsync", "fetchDbUpdates: Sync failed, api failed");
                            setWorkoutDbSyncing(false);
                            return;
                        }

                        final WorkoutSyncResponse workoutSync = workoutSyncResponse.body();
                        if (workoutSync == null) {
                            AppLogger.debug("debug-dbsync", "fetchDbUpdates: Sync failed, null response");
                            setWorkoutDbSyncing(false);
                            return;
                        }

                        // The new token is stored before the changes are applied. Row failures
                        // during applying are only logged, so the next page request still starts
                        // from this token.
                        workoutPreference.setSyncToken(workoutSync.getNewSyncToken());

                        applyBurnMap(workoutSync.getCalorieBurnMaps());
                        applyWorkoutChanges(workoutSync.getWorkouts());
                        applyNameChanges(workoutSync.getWorkoutNames());

                        // Recorded after every page, so the daily check in checkAndUpdateWorkoutDB
                        // sees a sync today even when more pages follow.
                        LastSyncPreference.getInstance().markWorkoutSynced();

                        if (workoutSync.getRemainingCount() > 0) {
                            // has more
                            AppLogger.debug("debug-dbsync", "fetchDbUpdates: Has more to sync: " + workoutSync.getRemainingCount());
                            // The remaining flag is kept so a later checkAndUpdateWorkoutDB
                            // resumes even if this chain stops. The guard must be cleared before
                            // continueDbUpdates, because fetchDbUpdates returns at once while it
                            // is still true.
                            workoutPreference.setHasRemainingItems(true);
                            setWorkoutDbSyncing(false);
                            continueDbUpdates(workoutPreference);
                        } else {
                            AppLogger.debug("debug-dbsync", "fetchDbUpdates: No more to sync");
                            workoutPreference.setHasRemainingItems(false);
                            // The database is closed only after the last page has been applied.
                            DbUtils.closeDatabase();
                            setWorkoutDbSyncing(false);
                        }

                    }
                });
    }

    /**
     * Re-enters fetchDbUpdates for the next page; the caller must clear isWorkoutDbSyncing first.
     */
    static void continueDbUpdates(SessionSyncHelper workoutPreference) {
        fetchDbUpdates(workoutPreference);
    }

    /**
     * Maps an exercise definition to workout_workoutdb columns, storing the three booleans as 1 or
     * 0. includeId is true for inserts, where the row needs its server id, and false for updates,
     * where the id is only used in the WHERE clause.
     */
    private static ContentValues getContentValuesForWorkout(ExerciseDefinition ele, boolean includeId) {
        ContentValues values = new ContentValues();
        if (includeId) {
            values.put("id", ele.getId());
        }
        values.put("activity_code", ele.getActivityCode());
        values.put("activity_group", ele.getActivityGroup());
        values.put("category", ele.getCategory());
        values.put("constant", ele.getConstant());
        values.put("cubic_coeff", ele.getCubicCoeff());
        values.put("description", ele.getDescription());
        values.put("distance_flag", ele.getDistanceFlag() ? 1 : 0);
        values.put("level", ele.getLevel());
        values.put("linear_coeff", ele.getLinearCoeff());
        values.put("met", ele.getMet());
        values.put("name", ele.getName());
        values.put("reps_flag", ele.getRepsFlag() ? 1 : 0);
        values.put("square_coeff", ele.getSquareCoeff());
        values.put("time_per_rep", ele.getTimePerRep());
        values.put("version", ele.getVersion());
        values.put("is_deleted", ele.isDeleted() ? 1 : 0);
        return values;
    }

    /**
     * Builds a LIKE query over names joined to their workouts, keeping only rows where neither the
     * workout nor the name is soft-deleted. The search text is placed inside the pattern between
     * wildcards.
     */
    private static String getQueryString(String userSearchEntry) {
        // Single quotes are doubled so the search text stays inside the SQL string literal
        String escapedEntry = userSearchEntry == null ? null : userSearchEntry.replace("'", "''");
        return "SELECT workout_workoutdb.*, workoutname.workout_name FROM workout_workoutdb, workoutname"
                + " WHERE workout_name LIKE '%%"
                + escapedEntry + "%%'"
                + " AND workout_workoutdb.id = workoutname.workout_id"
                + " AND workout_workoutdb.is_deleted = 0"
                + " AND workoutname.is_deleted = 0";
    }

    /**
     * Returns one ExerciseName per distinct matching name: null if the query throws, and an empty
     * list when nothing matches. Names are collected in a HashSet, so duplicates from several rows
     * collapse into one, and the result order follows the set rather than the query.
     */
    public static ArrayList<ExerciseName> getSearchResultsLike(String userSearchEntry) {
        Cursor cursor = null;
        ArrayList<ExerciseName> results = new ArrayList<>();
        Set<String> workoutNames = new HashSet<>();
        String query = getQueryString(userSearchEntry);
        boolean hasRows;
        try {
            cursor = DbUtils.getDatabase().rawQuery(query, null);
            hasRows = DatabaseUtils2.hasRows(cursor);
            if (hasRows && cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndexOrThrow("workout_name");
                do {
                    workoutNames.add(cursor.getString(nameIndex));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            CrashReporter.logException(ex);
            return null;
        } finally {
            DbUtils.closeCursor(cursor);
        }

        for (String name : workoutNames) {
            ExerciseName exerciseName = new ExerciseName();
            exerciseName.setName(name);
            results.add(exerciseName);
        }

        return results;
    }

    /**
     * Looks up a workout by its id and hydrates it from the row; item ends up holding the last row
     * hydrated. A missing workout is logged and, when auto sync is enabled, triggers a forced sync
     * so a later lookup can find it, but this call still returns null.
     */
    @Nullable
    public static Workout getWorkoutFromDB(String workoutId) {
        Cursor cursor = null;
        Workout item = null;
        try {
            cursor = DbUtils.getDatabase().query("workout_workoutdb", null, "id = ?", new String[]{workoutId}, null, null, null, "10");
            boolean hasRows = DatabaseUtils2.hasRows(cursor);
            if (hasRows && cursor.moveToFirst()) {
                do {
                    item = WorkoutUtils.hydrateFromCursor(cursor, new Workout());
                } while (cursor.moveToNext());
            }
            if (item == null) {
                CrashReporter.logException(new IllegalStateException("Workout not present in db : " + workoutId));
                AppLogger.debug("debug-dbsync", "trackWorkout: Missing workout=" + workoutId);
                // Forcing the sync skips the daily check, but the in-flight guard in
                // fetchDbUpdates still applies.
                if (new SessionSyncHelper().isAutoSyncEnabled()) {
                    checkAndUpdateWorkoutDB(true);
                }
            }
        } catch (Exception ex) {
            CrashReporter.logException(ex);
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return item;
    }

    /**
     * Returns the first workout whose name matches exactly, or null when none does.
     */
    public static Workout getWorkoutFromDb(String workoutName) {
        List<Workout> workouts = getWorkoutListFromDb(workoutName);
        if (workouts.size() > 0) {
            return workouts.get(0);
        }
        return null;
    }

    /**
     * Finds the workout for an exact name and reads its stored detail from PersistentProfile.
     * Returns null when no workout has that name, an empty string when no detail or detail info is
     * stored, and otherwise the info's image URL.
     */
    @Nullable
    public static String getWorkoutImageUrlFromName(String workoutName) {
        List<Workout> workouts = getWorkoutListFromDb(workoutName, 1);

        if (workouts.isEmpty()) {
            return null;
        }

        long workoutId = workouts.get(0).id;

        PersistentProfile persistentProfile = PersistentProfile.getInstance(ObvivioApp.getInstance());
        WorkoutDetailEnvelope workoutDetail = persistentProfile.getWorkoutInfo(workoutId);

        if (workoutDetail == null || workoutDetail.getInfo() == null) {
            return "";
        }

        return workoutDetail.getInfo().getImageUrl();
    }

    public static List<Workout> getWorkoutListFromDb(String workoutName) {
        return getWorkoutListFromDb(workoutName, -1);
    }

    /**
     * Exact-name lookup joined through workoutname; sqlEscapeString quotes the name and escapes
     * its quotes. This query does not filter on is_deleted. Rows that hydrate to null are skipped,
     * and a query error is logged and leaves whatever was collected before it.
     */
    @NonNull
    private static List<Workout> getWorkoutListFromDb(String workoutName, int limit) {
        List<Workout> workouts = new ArrayList<>();
        Cursor cursor = null;
        try {
            String query = "SELECT workout_workoutdb.*, workoutname.workout_name FROM workout_workoutdb, workoutname"
                    + " WHERE workout_name="
                    + DatabaseUtils.sqlEscapeString(workoutName)
                    + " AND workout_workoutdb.id = workoutname.workout_id LIMIT 10";
            cursor = DbUtils.getDatabase().rawQuery(query, null);
            boolean hasRows = DatabaseUtils2.hasRows(cursor);
            if (hasRows && cursor.moveToFirst()) {
                do {
                    Workout workout = new Workout();
                    workout = WorkoutUtils.hydrateFromCursor(cursor, workout);
                    if (workout != null) {
                        workouts.add(workout);
                    }
                }
                while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            CrashReporter.logException(ex);
        } finally {
            DbUtils.closeCursor(cursor);
        }

        // The SQL already caps the rows at 10, and limit trims further. With limit -1 all rows are
        // returned; with limit 1 and three rows, subList(0, min(1, 3)) keeps only the first. The
        // sublist is a view of the list built here.
        if (limit == -1 || workouts.isEmpty()) {
            return workouts;
        }

        return workouts.subList(0, Math.min(limit, workouts.size()));
    }

    /**
     * Turns search results into display names and never returns null: the list is empty when the
     * search fails or finds nothing. Results are first sorted with ExerciseNameComparator. When
     * WorkoutConstants.EXERCISE_NAMES is non-empty, names on that list move ahead of the rest
     * while each group keeps the sorted order; for example, sorted Cycling, Running, Walking with
     * only Walking listed gives Walking, Cycling, Running.
     */
    @NonNull
    public static ArrayList<String> getWorkoutsForSearchText(String searchText) {
        ArrayList<ExerciseName> workouts = WorkoutDBUtils.getSearchResultsLike(searchText);
        List<String> a_z = Arrays.asList(WorkoutConstants.EXERCISE_NAMES);
        final ArrayList<String> azWorkouts = new ArrayList<>();

        if (workouts != null) {
            Collections.sort(workouts, new ExerciseNameComparator());
            if (a_z.size() == 0) {
                for (ExerciseName workoutName : workouts) {
                    azWorkouts.add(workoutName.getName());
                }
            } else {
                // Names from the preferred list come first, the rest follow in sorted order
                ArrayList<String> workoutArrayList = new ArrayList<>();
                for (ExerciseName workoutName : workouts) {
                    String name = workoutName.getName();
                    if (!azWorkouts.contains(name) && !workoutArrayList.contains(name)) {
                        if (a_z.contains(name)) {
                            azWorkouts.add(name);
                        } else {
                            workoutArrayList.add(name);
                        }
                    }
                }
                azWorkouts.addAll(workoutArrayList);
            }
        }
        return azWorkouts;
    }

    /**
     * Inserts a new calorie burn row keyed by the server id. insertOrThrow lets a failure reach
     * updateOrInsertCalorieBurnChange, which logs it.
     */
    private static void insertCalorieBurnMapItem(CalorieBurnEntry answer) {

        ContentValues values = new ContentValues();
        values.put("id", answer.getId());
        values.put("calories", answer.getCalories());
        values.put("weight_lower_limit", answer.getWeightLowerLimit());
        values.put("weight_upper_limit", answer.getWeightUpperLimit());
        values.put("intensity", answer.getIntensity());

        DbUtils.getDatabase().insertOrThrow("calorieburnmap", null, values);

    }

    /**
     * Inserts with the id column included; like the calorie insert, errors propagate to the upsert
     * caller, which logs them.
     */
    private static void insertWorkoutItem(ExerciseDefinition workout) {
        ContentValues columnValues = getContentValuesForWorkout(workout, true);

        DbUtils.getDatabase().insertOrThrow("workout_workoutdb", null, columnValues);
    }

    /**
     * Unlike the other inserts, this one catches and logs its own SQLException, so a failed name
     * insert never reaches the caller's handler.
     */
    private static void insertWorkoutNameItem(WorkoutNameChange workoutName) {
        ContentValues values = new ContentValues();
        values.put("_id", workoutName.getId());
        values.put("workout_name", workoutName.getName());
        values.put("workout_id", workoutName.getWorkoutId());
        values.put("is_deleted", workoutName.isDeleted() ? 1 : 0);
        try {
            DbUtils.getDatabase().insertOrThrow("workoutname", null, values);
        } catch (SQLException error) {
            CrashReporter.logException(error);
        }
    }

    /**
     * Overwrites every column except id on the calorie burn row matched by id.
     */
    private static void updateCalorieBurnMapItem(CalorieBurnEntry answer) {
        ContentValues values = new ContentValues();
        values.put("calories", answer.getCalories());
        values.put("weight_lower_limit", answer.getWeightLowerLimit());
        values.put("weight_upper_limit", answer.getWeightUpperLimit());
        values.put("intensity", answer.getIntensity());

        DbUtils.getDatabase().update("calorieburnmap", values, "id = ?",
                new String[]{String.valueOf(answer.getId())});
    }

    /**
     * Upserts by id: an empty cursor means the row is new and is inserted, otherwise it is
     * updated. Any exception, including one from insertOrThrow, is logged with logError rather
     * than logException, and the cursor is closed in finally.
     */
    private static void updateOrInsertCalorieBurnChange(CalorieBurnEntry calorieBurnChange) {
        Cursor cursor = null;
        boolean hasRows;
        try {
            cursor = DbUtils.getDatabase().query("calorieburnmap", null, "id = ?", new String[]{calorieBurnChange.getId() + ""}, null, null, null);
            hasRows = DatabaseUtils2.hasRows(cursor);
            if (!hasRows) {
                insertCalorieBurnMapItem(calorieBurnChange);
                return;
            }
            updateCalorieBurnMapItem(calorieBurnChange);
        } catch (Exception ex) {
            CrashReporter.logError(ex);
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    /**
     * Same upsert for names, keyed on the _id column rather than id.
     */
    private static void updateOrInsertWorkoutNameChange(WorkoutNameChange workoutName) {
        Cursor cursor = null;
        boolean hasRows;
        try {
            cursor = DbUtils.getDatabase().query("workoutname", null, "_id = ?", new String[]{workoutName.getId() + ""}, null, null, null);
            hasRows = DatabaseUtils2.hasRows(cursor);

            if (!hasRows) {
                insertWorkoutNameItem(workoutName);
                return;
            }
            updateWorkoutNameItem(workoutName);
        } catch (Exception ex) {
            CrashReporter.logError(ex);
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    /**
     * Same upsert for workouts keyed on id; the cursor is only used to test whether a row exists.
     */
    private static void updateOrInsertWorkoutsChange(ExerciseDefinition workout) {
        Cursor cursor = null;
        boolean hasRows;
        try {
            cursor = DbUtils.getDatabase().query("workout_workoutdb", null, "id = ?", new String[]{String.valueOf(workout.getId())}, null, null, null);
            hasRows = DatabaseUtils2.hasRows(cursor);

            if (!hasRows) {
                insertWorkoutItem(workout);
                return;
            }
            updateWorkoutItem(workout);
        } catch (Exception ex) {
            CrashReporter.logError(ex);
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    /**
     * Builds the column values without id so the update leaves the key unchanged, and logs update
     * errors instead of rethrowing them.
     */
    private static void updateWorkoutItem(ExerciseDefinition workout) {
        ContentValues columnValues = getContentValuesForWorkout(workout, false);
        columnValues.remove("id");
        try {
            DbUtils.getDatabase().update("workout_workoutdb", columnValues,
                    "id=?", new String[]{workout.getId() + ""});
        } catch (Exception error) {
            CrashReporter.logException(error);
        }
    }

    /**
     * Updates the name text and workout link of the row matched by _id; errors are logged here and
     * not passed to the caller.
     */
    private static void updateWorkoutNameItem(WorkoutNameChange workoutName) {
        ContentValues values = new ContentValues();
        values.put("workout_name", workoutName.getName());
        values.put("workout_id", workoutName.getWorkoutId());
        // Like insertWorkoutNameItem, this also writes is_deleted, so a name can be soft-deleted
        // through an update as well as an insert.
        values.put("is_deleted", workoutName.isDeleted() ? 1 : 0);
        try {
            DbUtils.getDatabase().update("workoutname", values,
                    "_id = ?", new String[]{String.valueOf(workoutName.getId())});
        } catch (Exception error) {
            CrashReporter.logException(error);
        }
    }
}
