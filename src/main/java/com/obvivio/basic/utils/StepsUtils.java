package com.obvivio.basic.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.persistence.GoogleFitPreference;
import com.obvivio.basic.providers.LogProvider;

import java.util.Calendar;

import app.database.DbUtils;

/**
 * Step counts read from the workout log table, and small helpers of the step tracker screens.
 */
public class StepsUtils {

    private static final String GOOGLE_FIT_PACKAGE = "com.google.android.apps.fitness";

    /**
     * Steps logged for the given day by one source (the workout log's device column), or 0 when
     * nothing is logged.
     */
    public static int getDeviceStepsCount(Calendar calendar, String deviceName) {
        Cursor cursor = null;
        try {
            cursor = ObvivioApp.getInstance().getContentResolver().query(LogProvider.workoutLogsUri,
                    new String[]{"SUM(steps) as total"},
                    "datetime = ? AND device = ? AND isdeleted = 0",
                    new String[]{DateUtils2.getDateString(calendar), deviceName},
                    null);
            if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex("total"));
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return 0;
    }

    /** Steps that a synced tracker (Fitbit, Garmin) stored for the day. */
    public static int getStepsFromDb(Calendar calendar, String source) {
        return getDeviceStepsCount(calendar, source);
    }

    public static boolean isGoogleFitInstalled(Context context) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(GOOGLE_FIT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The sync error shows only while Google Fit is the connected tracker and its last sync failed. */
    public static boolean isSyncErrorVisible(LocalUtils localUtils, GoogleFitPreference googleFitPreference) {
        return localUtils.getConnectedActivityTracker() == ActivityTracker.GOOGLE_FIT.getValue()
                && !ObvivioUtils.isEmpty(googleFitPreference.getLastSyncErrorCode());
    }

    /** Spins a sync icon once around its centre. */
    public static void syncAnimation(View view) {
        if (view == null) {
            return;
        }
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotate);
    }
}
