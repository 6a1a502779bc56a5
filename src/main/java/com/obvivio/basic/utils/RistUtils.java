/*
 * Static helpers for the RIST wristband screens and its local activity log. Several methods query
 * the same log provider URI by activity date, formatting dates with the shared storage format, and
 * each closes its cursor in a finally block. Others check location services, build a dialog that
 * sends the user to location settings, report the connected device to the server, and pick which
 * RIST screen to open from profile, device preferences and LocalUtils state.
 */
package com.obvivio.basic.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.database.DbUtils;
import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.activities.ChooseRISTActivity;
import com.obvivio.basic.activities.ConnectToExistingRISTActivity;
import com.obvivio.basic.jstyle.SyncRISTActivity;
import com.obvivio.basic.persistence.DevicePreferences;
import com.obvivio.basic.providers.LogProvider;
import com.obvivio.basic.rest.User;
import com.obvivio.basic.rest.models.ConnectedDevicePostData;

import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;
import com.obvivio.basic.R;

public class RistUtils {

    public static final String DEBUG_TAG = "RistUtils";

    /**
     * Does nothing when LocalUtils already reports the device connected; otherwise it posts the
     * device type "RIST" with the current step goal, and only the success callback is logged.
     */
    public static void checkAndSaveConnectedDeviceInfo() {
        LocalUtils localUtils = LocalUtils.getInstance();
        if (localUtils.isRISTConnected())
            return;

        ConnectedDevicePostData postData = new ConnectedDevicePostData("RIST",
                LocalUtils.getInstance().getStepsCountGoal());
        Call<Void> call = User.saveConnectedDeviceInfo(postData);

        NetworkMiddleWare<Void> middleWare = new NetworkMiddleWare<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                AppLogger.debug(RistUtils.class.getSimpleName(), "RIST: checkAndSaveConnectedDeviceInfo success");
            }
        };
        middleWare.getResponse(call);
    }

    /**
     * Returns -1 when the log is empty or the query gives no row; the emptiness check first means
     * MAX(activity_date) is taken over a non-empty table.
     */
    public static int getLastSyncedDayDiff(ContentResolver contentResolver) {
        if (!hasAnyRistLogs(contentResolver)) return -1;
        int ans = -1;
        // Days between now and the latest logged activity date
        String[] projection = {"JULIANDAY('NOW') - JULIANDAY(MAX(activity_date))"};
        Cursor cursor = contentResolver.query(
                LogProvider.RIST_LOG_URI,
                projection,
                null,
                null, null
        );
        try {
            if (DatabaseUtils2.hasRows(cursor)) {
                cursor.moveToFirst();
                // The JULIANDAY difference is a fractional day count and the cast truncates it
                // toward zero, for example 1.5 days becomes 1.
                ans = (int) cursor.getDouble(0);
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return ans;
    }

    /**
     * Only the GPS provider is checked; any exception is logged and the result stays false.
     */
    public static boolean isLocationTurnedOn(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isLocationEnabled = false;
        try {
            isLocationEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            CrashReporter.logHandledException(ex);
        }
        return isLocationEnabled;
    }

    /**
     * The dialog cannot be dismissed by tapping outside, so the user must pick a button: the
     * positive one opens location settings for a result under requestCode, so the caller can check
     * again in onActivityResult, and cancel finishes the activity. The builder is returned
     * unshown.
     */
    public static AlertDialog.Builder getLocationEnablerDialogBuilder(final Activity activity, final int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false)
                .setMessage(R.string.enable_location_message)
                .setPositiveButton(activity.getString(R.string.enable_location),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                activity.startActivityForResult(intent, requestCode);
                            }
                        })
                .setNegativeButton(activity.getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.finish();
                            }
                        });
        return builder;
    }

    /**
     * Updates today's target only when a row for today's date already exists; with no row nothing
     * is written and no broadcast is sent.
     */
    public static void setTargetStepsForTodayInDatabase(Context context, int targetSteps) {
        String[] selectionArgs = {ObvivioUtils.getStorageDateFormat().format(new Date())};
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(
                LogProvider.RIST_LOG_URI,
                null,
                "activity_date= ?",
                selectionArgs,
                null);

        try {
            if (DatabaseUtils2.hasRows(cursor)) {
                ContentValues values = new ContentValues();
                values.put("target_steps", targetSteps);
                contentResolver.update(LogProvider.RIST_LOG_URI,
                        values,
                        "activity_date= ?",
                        selectionArgs);
                // Tells listeners for this action to refresh, sent only after the update has run.
                Intent displayDataChangeIntent = new Intent("com.obvivio.basic.jstyle.ACTION_DISPLAY_DATA_CHANGED");
                LocalBroadcastManager.getInstance(context).sendBroadcast(displayDataChangeIntent);
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    /**
     * Asks for every column of every row only to test whether any row exists.
     */
    public static boolean hasAnyRistLogs(ContentResolver contentResolver) {
        Cursor cursor = contentResolver.query(LogProvider.RIST_LOG_URI,
                null,
                null,
                null, null);
        try {
            if (DatabaseUtils2.hasRows(cursor)) {
                return true;
            } else {
                return false;
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    /**
     * Reads "total_steps" from the first row matching the date and compares strictly, so equal
     * counts give false; a date with no row also gives false.
     */
    public static boolean isStepsOnDateGreaterThan(ContentResolver contentResolver, Calendar cal, int value) {
        String[] selectionArgs = new String[]{ObvivioUtils.getStorageDateFormat().format(cal.getTime())};
        Cursor cursor = contentResolver.query(LogProvider.RIST_LOG_URI,
                null,
                "activity_date= ?",
                selectionArgs,
                null
        );
        try {
            if (DatabaseUtils2.hasRows(cursor)) {
                cursor.moveToFirst();
                // Unlike the lookups with getColumnIndex, this throws if the column is missing.
                int steps = cursor.getInt(cursor.getColumnIndexOrThrow("total_steps"));
                return steps > value;
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return false;
    }

    /**
     * Starts whichever screen getRistActivityClass picks for the current state.
     */
    public static void checkAndOpenRistActivity(Context context) {
        Class ristActivityClass = getRistActivityClass();
        Intent intent = new Intent(context, ristActivityClass);
        context.startActivity(intent);
    }

    /**
     * Decision order: no RIST on the profile leads to ChooseRISTActivity; a RIST on the profile
     * but no saved device, or LocalUtils not connected, leads to ConnectToExistingRISTActivity;
     * everything connected with a valid saved address leads to SyncRISTActivity, and an invalid
     * address falls back to ChooseRISTActivity.
     */
    public static Class getRistActivityClass() {
        ObvivioApp appInstance = ObvivioApp.getInstance();
        Profile profile = appInstance.getProfile();
        LocalUtils localUtils = LocalUtils.getInstance();
        DevicePreferences devicePreferences = DevicePreferences.getInstance(appInstance);
        // Computed before branching but used only in the fully connected case, where a malformed
        // address sends the user back to choosing a device.
        boolean isValidMacAddress = BluetoothAdapter.checkBluetoothAddress(devicePreferences.getDeviceAddress());

        Class cls;
        if (!profile.isRISTConnected()) {
            cls = ChooseRISTActivity.class;
        } else {
            if (!devicePreferences.isDeviceSaved() || !localUtils.isRISTConnected()) {
                cls = ConnectToExistingRISTActivity.class;
            } else {
                if (isValidMacAddress) {
                    cls = SyncRISTActivity.class;
                } else {
                    cls = ChooseRISTActivity.class;
                }
            }
        }
        return cls;
    }
}
