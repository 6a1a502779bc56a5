/*
 * Applies a workout-log sync response to the local workout log provider and then records that the
 * sync finished. Each entry in "updates" is mapped to provider columns and then inserted or merged
 * into a matching row. A row whose timestamp is later than the sync start time is left untouched,
 * so local edits made during the sync are kept. Once all entries are handled, the new sync token
 * is committed, the session is marked as synced and the entry count is posted. Budget progress
 * checks and the Google Fit setting update run only when the stored token was "0" before this
 * sync.
 */
package com.obvivio.basic.services;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.database.DbUtils;
import events.BookingListItems;

import obvivio.workoutsync.SessionSyncHelper;

import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.persistence.GoogleFitPreference;
import com.obvivio.basic.providers.LogProvider;
import com.obvivio.basic.streaks.StreakRemindersKt;
import com.obvivio.basic.utils.BudgetCompletionUtil;
import com.obvivio.basic.utils.GoogleFitUtils;
import com.obvivio.basic.utils.Profile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkoutSyncHandler
{
    private static final String logTag = "n";

    private final Context context;

    /**
     * Read once from the app instance at construction; processSyncResponse reads and overwrites
     * the sync token on this same object.
     */
    private Profile profile;

    public WorkoutSyncHandler(Context context)
    {
        this.context = context;
        profile = ObvivioApp.getInstance().getProfile();
    }

    /**
     * Pushes the stored "other activities" flag into GoogleFitUtils; saveWorkoutUpdates calls this
     * only after a first sync.
     */
    private static void updateGoogleFitSetting()
    {
        GoogleFitPreference fitPreference = GoogleFitPreference.getInstance();
        GoogleFitUtils.changeGoogleFitOthersSetting(fitPreference.areOtherActivitiesEnabled());
    }

    /**
     * Maps server keys to local column names: workout_type to workouttype, calories to energy,
     * date to datetime and device_name to device. Optional fields (distance, time, reps, met,
     * steps, device_name) are put only when present and non-null, so an update leaves those
     * columns as they were. Any missing required key makes a getter throw JSONException, and
     * nothing is returned.
     */
    private static ContentValues toContentValues(JSONObject entry) throws JSONException
    {
        ContentValues values = new ContentValues();
        values.put("name", entry.getString("name"));
        values.put("workouttype", entry.getInt("workout_type"));
        values.put("level", entry.getString("level"));
        if (!entry.isNull("distance"))
        {
            values.put("distance", entry.getDouble("distance"));
        }
        if (!entry.isNull("time"))
        {
            values.put("time", entry.getDouble("time"));
        }

        if (!entry.isNull("reps"))
        {
            values.put("reps", entry.getInt("reps"));
        }
        values.put("category", entry.getString("category"));
        values.put("energy", entry.getDouble("calories"));
        values.put("install_id", entry.getString("install_id"));
        values.put("server_id", entry.getInt("server_id"));
        values.put("isdeleted", entry.getInt("isdeleted"));
        // Every row built from a server entry is stored with synched set to 1.
        values.put("synched", 1);
        values.put("datetime", entry.getString("date"));

        if (!entry.isNull("met"))
        {
            values.put("met", entry.getDouble("met"));
        }
        if (!entry.isNull("steps"))
        {
            values.put("steps", entry.getInt("steps"));
        }
        if (!entry.isNull("device_name"))
        {
            values.put("device", entry.getString("device_name"));
        }

        return values;
    }

    /**
     * Runs one provider query with three alternative matches and then decides per matched row how
     * to merge. Ownership of the cursor stays here; it is closed in finally whatever happens.
     */
    private static void upsertWorkoutEntry(Context context, JSONObject entry, long tempSyncTime) throws JSONException
    {
        ContentValues values = toContentValues(entry);
        // local_id is read outside the try block below, so a missing key throws to
        // saveWorkoutUpdates, which reports it and moves to the next entry.
        int localId = entry.getInt("local_id");
        String installId = entry.getString("install_id");
        int serverId = values.getAsInteger("server_id");
        String workOutNumber = values.getAsString("name");
        String device = values.getAsString("device");
        String dateTime = values.getAsString("datetime");

        String[] workOutWithServerId = {"_id", "server_id", "install_id",
                "timestamp", "device", "datetime", "name"};

        // Match by server id, by local id and install id, or an unsynced entry with the same date, device and name
        Cursor cur = context.getContentResolver().query(LogProvider.workoutLogsUri, workOutWithServerId,
                "server_id = ? OR (_id = ? AND install_id = ? ) OR (datetime = ? AND device = ? AND name = ? AND server_id == -1 )",
                new String[]{"" + serverId, "" + localId, "" + installId, "" + dateTime, "" + device, "" + workOutNumber}, null);

        // Failures from here on, including insert or update errors, are reported and swallowed, so
        // the caller counts the entry as done.
        try
        {
            // No matching row means the entry is new on this device; it is inserted and its date
            // is passed to StreakRemindersKt with the "workout" kind.
            if (!DatabaseUtils2.hasRows(cur) || !cur.moveToFirst())
            {
                AppLogger.debug(logTag, "LOCAL ENTRY-WORKOUT NO");
                context.getContentResolver().insert(LogProvider.workoutLogsUri, values);
                StreakRemindersKt.saveActivityLogIfToday(dateTime, "workout");
            }
            else
            {
                final int tsIndex = cur.getColumnIndexOrThrow("timestamp");
                final int idIndex = cur.getColumnIndexOrThrow("_id");
                final int serverIdIndex = cur.getColumnIndexOrThrow("server_id");
                final int installIdIndex = cur.getColumnIndexOrThrow("install_id");
                final int datetimeIndex = cur.getColumnIndexOrThrow("datetime");
                final int deviceIndex = cur.getColumnIndexOrThrow("device");
                final int nameIndex = cur.getColumnIndexOrThrow("name");

                do
                {
                    long timeStamp = cur.getLong(tsIndex);
                    AppLogger.debug(logTag, "Latest time stamp of the workout entry: " + timeStamp + " sync start time: " + tempSyncTime);

                    // Example: the sync started at 1000 and the row's timestamp is 1200, so the
                    // row was edited locally during the sync and the server copy is dropped. The
                    // break also skips any remaining matched rows for this entry.
                    if (timeStamp > tempSyncTime)
                    {
                        AppLogger.debug(logTag + "d", "This entry has been modified after the sync so drop the response.");
                        break;
                    }

                    int dbId = cur.getInt(idIndex);
                    int dbServerId = cur.getInt(serverIdIndex);
                    String dbInstallId = cur.getString(installIdIndex);
                    String dateTimeFromDb = cur.getString(datetimeIndex);
                    String deviceFromDb = cur.getString(deviceIndex);
                    String nameFromDb = cur.getString(nameIndex);

                    // A server id match updates every row carrying that server id with the full
                    // server values.
                    if (dbServerId == serverId)
                    {
                        AppLogger.debug(logTag, "LOCAL ENTRY-WORKOUT YEs - Has Server ID");
                        context.getContentResolver().update(LogProvider.workoutLogsUri, values, "server_id= ?", new String[]{"" + dbServerId});
                    }
                    else if (dateTime != null && dateTime.equals(dateTimeFromDb)
                            && device != null && device.equals(deviceFromDb)
                            && workOutNumber != null && workOutNumber.equals(nameFromDb)
                            && dbServerId < 1)
                    {
                        AppLogger.debug(logTag, "LOCAL ENTRY-WORKOUT Local DB has value for same date, device and name");
                        // Only server_id is written here, so the local row keeps its own fields
                        // and just gains the server link. The update targets the matched row's
                        // dbId.
                        values = new ContentValues();
                        values.put("server_id", serverId);
                        context.getContentResolver().update(LogProvider.workoutLogsUri, values, "_id= ?", new String[]{"" + dbId});

                    }
                    else if (dbId == localId && installId.equals(dbInstallId))
                    {
                        // The row was created on this device, identified by local id and install
                        // id, and it gets the full server values, including the server id.
                        AppLogger.debug(logTag, "LOCAL ENTRY-WORKOUT YEs - DOes not have server id");
                        context.getContentResolver().update(LogProvider.workoutLogsUri, values, "_id= ?", new String[]{"" + localId});
                    }
                } while (cur.moveToNext());
            }
        }
        catch (Exception e)
        {
            CrashReporter.logException(e);
        }
        finally
        {
            DbUtils.closeCursor(cur);
        }
    }

    /**
     * Merges each entry, then finishes the sync. getJSONObject sits outside the per-entry try, so
     * only a malformed array element aborts the loop. That happens before the token is saved, and
     * the JSONException reaches the caller.
     */
    public static void saveWorkoutUpdates(Context context, Profile profile, JSONArray updateArray,
                                          String newToken, long tempSyncTime) throws JSONException
    {
        int totalLogs = updateArray.length();
        for (int i = 0; i < totalLogs; i++)
        {
            JSONObject entry = updateArray.getJSONObject(i);
            try
            {
                upsertWorkoutEntry(context, entry, tempSyncTime);
            }
            catch (Exception ex)
            {
                // One bad entry is reported and skipped, so the rest of the batch is still
                // applied.
                CrashReporter.logException(ex);
            }
        }

        String alitdWindowStartDate = DateUtils2.getStorageFormatNowString();
        boolean isFirstSync = profile.getWorkoutLogSyncToken().equalsIgnoreCase("0");
        if (isFirstSync)
        {
            BudgetCompletionUtil.checkForWorkoutBudgetProgress(context, alitdWindowStartDate, false);
            BudgetCompletionUtil.checkForStepsBudgetProgress(context, alitdWindowStartDate, false);
        }

        profile.setWorkoutLogSyncToken(newToken).commit();
        new SessionSyncHelper().setFirstTimeSynced(true);
        // The count posted includes entries that failed and were skipped.
        BookingListItems.post(totalLogs);
        if (isFirstSync)
        {
            updateGoogleFitSetting();
        }
    }

    public void processSyncResponse(JSONObject response, long tempSyncTime) throws JSONException
    {
        // A missing "updates" or "sync_token" key throws here before any row or the token is
        // changed.
        JSONArray updateArray = response.getJSONArray("updates");
        String newToken = response.getString("sync_token");
        saveWorkoutUpdates(context, profile, updateArray, newToken, tempSyncTime);
    }
}
