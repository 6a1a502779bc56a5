/*
 * Registers Google Fit as the user's connected step source with the backend and keeps Fit in step
 * with the app's profile. The two connect methods post the source, the steps goal and any stored
 * username through a Retrofit call. On success they set the steps-connected flag in
 * GoogleFitPreference and start the connected service before the listener is told.
 * checkAndSyncHeightWeight compares the profile with the last synced height and weight kept in
 * that same preference singleton. It writes only the changed values into Fit history, and only
 * when a Google account is signed in. Other helpers build the Fit sign-in options, map activity
 * labels to Fit activity names, and read stored device workout rows through the content provider.
 */
package com.obvivio.basic.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.os.Build;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.core.content.ContextCompat;

import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.ApiErrorUtils;
import com.obvivio.base.utils.AppPreferences;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.basic.ObvivioApp;
import android.app.Activity;
import com.obvivio.basic.models.WorkoutLog;
import com.obvivio.basic.persistence.GoogleFitPreference;
import com.obvivio.basic.providers.LogProvider;
import com.obvivio.basic.rest.User;
import com.obvivio.basic.rest.models.ConnectedDevicePostData;
import com.obvivio.basic.services.HandleUserActionIntentService;

import app.database.DbUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import app.async.ResultCallback;

import retrofit2.Call;
import retrofit2.Response;
import com.obvivio.basic.R;

public class GoogleFitUtils {

    private static final String TAG = GoogleFitUtils.class.getSimpleName();

    /**
     * Plain string names of Fit fields, so other code can match data keys by name without touching
     * the Field class.
     */
    public static final String FIELD_STEPS = Field.FIELD_STEPS.getName();
    public static final String FIELD_DISTANCE = Field.FIELD_DISTANCE.getName();
    public static final String FIELD_CALORIES = Field.FIELD_CALORIES.getName();
    public static final String FIELD_ACTIVITY = Field.FIELD_ACTIVITY.getName();
    public static final String FIELD_DURATION = Field.FIELD_DURATION.getName();

    /**
     * Maps an upper-case display label to a Fit activity name string. Sleep stages and sport
     * variants use dotted sub-names, for example "ROAD BIKING" maps to "biking.road".
     */
    public static final Map<String, String> OTHER_ACTIVITIES;

    static {
        // A TreeMap iterates in sorted key order, not insertion order. "AEROBICS" comes first and
        // "ZUMBA" last, so the grouping below has no effect on iteration. Lookups are
        // case-sensitive.
        OTHER_ACTIVITIES = new TreeMap<>();

        OTHER_ACTIVITIES.put("ELEVATOR", "elevator");
        OTHER_ACTIVITIES.put("ESCALATOR", "escalator");
        OTHER_ACTIVITIES.put("IN VEHICLE", "in_vehicle");
        OTHER_ACTIVITIES.put("OTHER", "other");

        OTHER_ACTIVITIES.put("SLEEPING", "sleep");
        OTHER_ACTIVITIES.put("LIGHT SLEEP", "sleep.light");
        OTHER_ACTIVITIES.put("DEEP SLEEP", "sleep.deep");
        OTHER_ACTIVITIES.put("REM SLEEP", "sleep.rem");
        OTHER_ACTIVITIES.put("AWAKE (DURING SLEEP CYCLE)", "sleep.awake");

        // "still" and "unknown" are the two names that getDefaultEnabledValueForActivity leaves
        // disabled by default.
        OTHER_ACTIVITIES.put("STILL", "still");
        OTHER_ACTIVITIES.put("UNKNOWN", "unknown");

        OTHER_ACTIVITIES.put("AEROBICS", "aerobics");
        OTHER_ACTIVITIES.put("ARCHERY", "archery");
        OTHER_ACTIVITIES.put("BADMINTON", "badminton");
        OTHER_ACTIVITIES.put("BASEBALL", "baseball");
        OTHER_ACTIVITIES.put("BASKETBALL", "basketball");
        OTHER_ACTIVITIES.put("BIATHLON", "biathlon");
        OTHER_ACTIVITIES.put("BIKING", "biking");
        OTHER_ACTIVITIES.put("HAND BIKING", "biking.hand");
        OTHER_ACTIVITIES.put("MOUNTAIN BIKING", "biking.mountain");
        OTHER_ACTIVITIES.put("ROAD BIKING", "biking.road");
        OTHER_ACTIVITIES.put("SPINNING", "biking.spinning");
        OTHER_ACTIVITIES.put("STATIONARY BIKING", "biking.stationary");
        OTHER_ACTIVITIES.put("UTILITY BIKING", "biking.utility");
        OTHER_ACTIVITIES.put("BOXING", "boxing");
        OTHER_ACTIVITIES.put("CALISTHENICS", "calisthenics");
        OTHER_ACTIVITIES.put("CIRCUIT TRAINING", "circuit_training");
        OTHER_ACTIVITIES.put("CRICKET", "cricket");
        OTHER_ACTIVITIES.put("CROSSFIT", "crossfit");
        OTHER_ACTIVITIES.put("CURLING", "curling");
        OTHER_ACTIVITIES.put("DANCING", "dancing");
        OTHER_ACTIVITIES.put("DIVING", "diving");
        OTHER_ACTIVITIES.put("ELLIPTICAL", "elliptical");
        OTHER_ACTIVITIES.put("ERGOMETER", "ergometer");
        OTHER_ACTIVITIES.put("FENCING", "fencing");
        OTHER_ACTIVITIES.put("FOOTBALL (AMERICAN)", "football.american");
        OTHER_ACTIVITIES.put("FOOTBALL (AUSTRALIAN)", "football.australian");
        OTHER_ACTIVITIES.put("FOOTBALL (SOCCER)", "football.soccer");
        OTHER_ACTIVITIES.put("FRISBEE", "frisbee_disc");
        OTHER_ACTIVITIES.put("GARDENING", "gardening");
        OTHER_ACTIVITIES.put("GOLF", "golf");
        OTHER_ACTIVITIES.put("GYMNASTICS", "gymnastics");
        OTHER_ACTIVITIES.put("HANDBALL", "handball");
        OTHER_ACTIVITIES.put("HIIT", "interval_training.high_intensity");
        OTHER_ACTIVITIES.put("HIKING", "hiking");
        OTHER_ACTIVITIES.put("HOCKEY", "hockey");
        OTHER_ACTIVITIES.put("HORSEBACK RIDING", "horseback_riding");
        OTHER_ACTIVITIES.put("HOUSEWORK", "housework");
        OTHER_ACTIVITIES.put("ICE SKATING", "ice_skating");
        OTHER_ACTIVITIES.put("INTERVAL TRAINING", "interval_training");
        OTHER_ACTIVITIES.put("JUMPING ROPE", "jump_rope");
        OTHER_ACTIVITIES.put("KAYAKING", "kayaking");
        OTHER_ACTIVITIES.put("KETTLEBELL TRAINING", "kettlebell_training");
        OTHER_ACTIVITIES.put("KICK SCOOTER", "kick_scooter");
        OTHER_ACTIVITIES.put("KICKBOXING", "kickboxing");
        OTHER_ACTIVITIES.put("KITESURFING", "kitesurfing");
        OTHER_ACTIVITIES.put("MARTIAL ARTS", "martial_arts");
        OTHER_ACTIVITIES.put("MEDITATION", "meditation");
        OTHER_ACTIVITIES.put("MIXED MARTIAL ARTS", "martial_arts.mixed");
        OTHER_ACTIVITIES.put("ON FOOT", "on_foot");
        OTHER_ACTIVITIES.put("P90X EXERCISES", "p90x");
        OTHER_ACTIVITIES.put("PARAGLIDING", "paragliding");
        OTHER_ACTIVITIES.put("PILATES", "pilates");
        OTHER_ACTIVITIES.put("POLO", "polo");
        OTHER_ACTIVITIES.put("RACQUETBALL", "racquetball");
        OTHER_ACTIVITIES.put("ROCK CLIMBING", "rock_climbing");
        OTHER_ACTIVITIES.put("ROWING", "rowing");
        OTHER_ACTIVITIES.put("ROWING MACHINE", "rowing.machine");
        OTHER_ACTIVITIES.put("RUGBY", "rugby");
        OTHER_ACTIVITIES.put("SAILING", "sailing");
        OTHER_ACTIVITIES.put("SCUBA DIVING", "scuba_diving");
        OTHER_ACTIVITIES.put("SKATEBOARDING", "skateboarding");
        OTHER_ACTIVITIES.put("SKATING", "skating");
        OTHER_ACTIVITIES.put("CROSS SKATING", "skating.cross");
        OTHER_ACTIVITIES.put("INDOOR SKATING", "skating.indoor");
        OTHER_ACTIVITIES.put("INLINE SKATING (ROLLERBLADING)", "skating.inline");
        OTHER_ACTIVITIES.put("SKIING", "skiing");
        OTHER_ACTIVITIES.put("BACK-COUNTRY SKIING", "skiing.back_country");
        OTHER_ACTIVITIES.put("CROSS-COUNTRY SKIING", "skiing.cross_country");
        OTHER_ACTIVITIES.put("DOWNHILL SKIING", "skiing.downhill");
        OTHER_ACTIVITIES.put("KITE SKIING", "skiing.kite");
        OTHER_ACTIVITIES.put("ROLLER SKIING", "skiing.roller");
        OTHER_ACTIVITIES.put("SLEDDING", "sledding");
        OTHER_ACTIVITIES.put("SNOWBOARDING", "snowboarding");
        OTHER_ACTIVITIES.put("SNOWMOBILE", "snowmobile");
        OTHER_ACTIVITIES.put("SNOWSHOEING", "snowshoeing");
        OTHER_ACTIVITIES.put("SOFTBALL", "softball");
        OTHER_ACTIVITIES.put("SQUASH", "squash");
        OTHER_ACTIVITIES.put("STAIR CLIMBING", "stair_climbing");
        OTHER_ACTIVITIES.put("STAIR CLIMBING MACHINE", "stair_climbing.machine");
        OTHER_ACTIVITIES.put("STAND UP PADDLEBOARDING", "standup_paddleboarding");
        OTHER_ACTIVITIES.put("STRENGTH TRAINING", "strength_training");
        OTHER_ACTIVITIES.put("SURFING", "surfing");
        OTHER_ACTIVITIES.put("SWIMMING", "swimming");
        OTHER_ACTIVITIES.put("SWIMMING POOL", "swimming.pool");
        OTHER_ACTIVITIES.put("SWIMMING OPEN WATER", "swimming.open_water");
        OTHER_ACTIVITIES.put("TABLE TENNIS", "table_tennis");
        OTHER_ACTIVITIES.put("TEAM SPORTS", "team_sports");
        OTHER_ACTIVITIES.put("TENNIS", "tennis");
        OTHER_ACTIVITIES.put("TILTING", "tilting");
        OTHER_ACTIVITIES.put("TREADMILL", "treadmill");
        OTHER_ACTIVITIES.put("VOLLEYBALL", "volleyball");
        OTHER_ACTIVITIES.put("VOLLEYBALL (BEACH)", "volleyball.beach");
        OTHER_ACTIVITIES.put("VOLLEYBALL (INDOOR)", "volleyball.indoor");
        OTHER_ACTIVITIES.put("WAKEBOARDING", "wakeboarding");
        OTHER_ACTIVITIES.put("WATER POLO", "water_polo");
        OTHER_ACTIVITIES.put("WEIGHTLIFTING", "weightlifting");
        OTHER_ACTIVITIES.put("WHEELCHAIR", "wheelchair");
        OTHER_ACTIVITIES.put("WINDSURFING", "windsurfing");
        OTHER_ACTIVITIES.put("YOGA", "yoga");
        OTHER_ACTIVITIES.put("ZUMBA", "zumba");

    }

    /**
     * From Android 10 (Q) on, activity recognition is a runtime permission and must be granted.
     * Below Q that check is skipped and only fine location decides. For example, on API 28 with
     * location granted this returns true.
     */
    public static boolean isGFitPermissionsGranted(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Same backend registration as connectGoogleFitTracker but without a progress dialog. The
     * listener gets true only after a 2xx response, and false on an HTTP error or a transport
     * failure. If the context is already finished, the listener is never called, so callers must
     * not wait on it.
     */
    public static void onGoogleFitTrackerConnected(final Context context, final ResultCallback<Boolean> listener) {
        ConnectedDevicePostData stepsSource = new ConnectedDevicePostData("google_fit", LocalUtils.getInstance().getStepsCountGoal());
        String accountName = GoogleFitPreference.getInstance().getUsername();
        // The username is optional; when none is stored the post data goes without it.
        if (accountName != null) {
            stepsSource.setUsername(accountName);
        }
        Call<Void> call = User.saveConnectedDeviceInfo(stepsSource);
        new NetworkMiddleWare<Void>() {

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // The base failure handling runs before the finished check, so it happens even
                // when the context is gone.
                super.onFailure(call, t);
                if (ObvivioUtils.isFinished(context)) {
                    return;
                }

                listener.onResult(false);
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (ObvivioUtils.isFinished(context)) {
                    return;
                }

                // A non-2xx response shows the parsed error body as a toast and leaves the
                // connected flag unset.
                if (!response.isSuccessful()) {
                    ApiErrorUtils.showRestErrorToast(ApiErrorUtils.parseErrorBody(response));
                    listener.onResult(false);
                    return;
                }
                // The flag is written before the service starts and before the listener runs, so
                // both follow the preference change.
                GoogleFitPreference.getInstance().setStepsConnected(true).applyChanges();
                HandleUserActionIntentService.startGoogleFitConnected();
                listener.onResult(true);
            }
        }.getResponse(call);
    }

    /**
     * In FitnessOptions, 0 is ACCESS_READ and 1 is ACCESS_WRITE. Only height and weight ask for
     * write access, which saveUserHeight and saveUserWeight need for their inserts; every other
     * type is read only.
     */
    public static FitnessOptions buildFitnessOptions() {
        return FitnessOptions.builder()
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA, 0)
                .addDataType(DataType.AGGREGATE_STEP_COUNT_DELTA, 0)
                .addDataType(DataType.TYPE_HEIGHT, 1)
                .addDataType(DataType.TYPE_WEIGHT, 1)

                .addDataType(DataType.TYPE_ACTIVITY_SEGMENT, 0)
                .addDataType(DataType.AGGREGATE_ACTIVITY_SUMMARY, 0)
                .addDataType(DataType.TYPE_CALORIES_EXPENDED, 0)
                .addDataType(DataType.TYPE_DISTANCE_DELTA, 0)

                .build();
    }

    /**
     * The comparison ignores case, so "STILL" gives false and "yoga" gives true. A null activity
     * also gives true, because equalsIgnoreCase(null) is false.
     */
    public static boolean getDefaultEnabledValueForActivity(String activity) {
        return !"unknown".equalsIgnoreCase(activity) && !"still".equalsIgnoreCase(activity);
    }

    /**
     * The method is synchronized on the class, so its comparisons and launches do not interleave.
     * The inserts it starts finish asynchronously. The last synced values change only when an
     * insert succeeds, so a failed write is tried again on the next call.
     */
    public synchronized static void checkAndSyncHeightWeight() {

        ObvivioApp app = ObvivioApp.getInstance();
        AppPreferences profile = ObvivioApp.getInstance().getProfile();

        // The cast drops the fraction. A profile height of 175.8 becomes 175, which equals a
        // stored 175.0, so no write happens.
        int height = (int) profile.getHeight();
        float weight = profile.getWeight();

        GoogleFitPreference googleFitPreferenceInstance = GoogleFitPreference.getInstance();
        float lastSyncedHeight = googleFitPreferenceInstance.getHeight();
        float lastSyncedWeight = googleFitPreferenceInstance.getWeight();

        // Zero or negative values are treated as unset and are never sent.
        if (height > 0 && height != lastSyncedHeight) {
            AppLogger.debug(TAG, "Updating height: from " + lastSyncedHeight + ", to " + height);
            saveUserHeight(app, height);
        }

        if (weight > 0F && weight != lastSyncedWeight) {
            AppLogger.debug(TAG, "Updating weight: from " + lastSyncedWeight + ", to " + weight);
            saveUserWeight(app, weight);
        }
    }

    /**
     * Returns silently when no Google account is signed in. Any error is logged to the crash
     * reporter, not thrown.
     */
    private static void saveUserHeight(Context context, float height) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account == null) {
            return;
        }

        // Divides by 100 to get meters, the unit of Fit's height type. For example, 175 becomes
        // 1.75.
        float heightInMeters = height / 100f;
        try {
            Calendar calendar = DateUtils2.getCalendar();
            calendar.setTime(new Date());
            long endTime = calendar.getTimeInMillis();
            // The start is moved back one day, so the point covers the day ending now instead of a
            // single instant.
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            long startTime = calendar.getTimeInMillis();

            DataSet dataSet = createDataForRequest(context, DataType.TYPE_HEIGHT, DataSource.TYPE_RAW, heightInMeters, startTime, endTime, TimeUnit.MILLISECONDS);
            Fitness.getHistoryClient(context, account)
                    .insertData(dataSet)
                    .addOnSuccessListener(command -> {
                        // Stores the value before the meters conversion, since
                        // checkAndSyncHeightWeight compares that unit against the profile.
                        GoogleFitPreference.getInstance().setHeight(height).applyChanges();
                        AppLogger.debug(TAG, "saveUserHeight: " + height + ", status=success");
                    })
                    .addOnFailureListener(e -> CrashReporter.logException(new Exception("height error : " + height, e)));
        } catch (Exception e) {
            // This catch covers only synchronous errors from building the data set or the client;
            // insert failures arrive through the failure listener above.
            CrashReporter.logException(new Exception("height error : " + height, e));
        }
    }

    /**
     * Works like saveUserHeight, but the weight is passed as given, with no unit conversion.
     */
    private static void saveUserWeight(Context context, float weight) {

        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account == null) {
            return;
        }

        try {
            Calendar calendar = DateUtils2.getCalendar();
            calendar.setTime(new Date());
            long endTime = calendar.getTimeInMillis();
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            long startTime = calendar.getTimeInMillis();

            DataSet dataSet = createDataForRequest(context, DataType.TYPE_WEIGHT, DataSource.TYPE_RAW, weight, startTime, endTime, TimeUnit.MILLISECONDS);
            Fitness.getHistoryClient(context, account)
                    .insertData(dataSet)
                    .addOnSuccessListener(aVoid -> {
                        // Recorded as last synced only after Fit accepts the insert.
                        GoogleFitPreference.getInstance().setWeight(weight).applyChanges();
                        AppLogger.debug(TAG, "saveUserWeight: " + weight + ", status=success");
                    })
                    .addOnFailureListener(e -> CrashReporter.logException(new Exception("weight error : " + weight, e)));
        } catch (Exception e) {
            CrashReporter.logException(new Exception("weight error : " + weight, e));
        }
    }

    // Builds a data set holding a single int or float point for the given interval.
    private static DataSet createDataForRequest(Context context, DataType dataType,
                                                int dataSourceType, final Object values,
                                                long startTime, long endTime, TimeUnit timeUnit) {
        // The source is tagged with this app's package and the given data type, so Fit records the
        // points as coming from this app.
        DataSource dataSource = new DataSource.Builder()
                .setAppPackageName(context)
                .setDataType(dataType)
                .setType(dataSourceType)
                .build();

        DataPoint.Builder dataPointBuilder = DataPoint.builder(dataSource)
                .setTimeInterval(startTime, endTime, timeUnit);
        // The value must be an Integer or a Float. Both callers here pass a float, which is
        // autoboxed to Float and takes this else branch. Any other type, such as Double, throws
        // ClassCastException at the cast, and the callers' catch logs it.
        if (values instanceof Integer) {
            dataPointBuilder.setIntValues((Integer) values);
        } else {
            dataPointBuilder.setFloatValues((Float) values);
        }
        DataPoint dataPoint = dataPointBuilder.build();

        return DataSet.builder(dataSource)
                .add(dataPoint)
                .build();
    }

    /**
     * The preference is saved first; then today's stored workout logs are shown or hidden to match
     * the new setting.
     */
    public static void changeGoogleFitOthersSetting(boolean otherActivitiesEnabled) {
        GoogleFitPreference.getInstance()
                .setOtherActivitiesEnabled(otherActivitiesEnabled)
                .applyChanges();
        changeTodaysGoogleFitLogs(otherActivitiesEnabled);
    }

    private static void changeTodaysGoogleFitLogs(boolean show) {
        WorkoutUtils.enableDisableOtherActivities(show);
    }

    /**
     * Reads the steps stored under the device name "Google Fit" for the given calendar through
     * StepsUtils.
     */
    public static int getStepsCount(Calendar calendar) {
        int steps = StepsUtils.getDeviceStepsCount(calendar, "Google Fit");
        return steps;
    }

    // Returns the row id and workout log, or (-1, null) when nothing is tracked.
    @SuppressLint("Range")
    @WorkerThread
    public static Pair<Integer, WorkoutLog> getDeviceWorkoutLogTrackedForDate(@NonNull String date, @NonNull String deviceName, @NonNull String apiWorkoutName) {
        Cursor cursor = null;
        try {
            cursor = ObvivioApp.getInstance().getContentResolver().query(LogProvider.workoutLogsUri,
                    null,
                    "datetime = ? AND device = ? AND name = ?",
                    new String[]{date, deviceName, apiWorkoutName},
                    null);
            // An empty result returns the not-found pair at once.
            if (!DatabaseUtils2.hasRows(cursor)) return new Pair<>(-1, null);
            if (cursor.moveToFirst()) {
                // Each named column must exist; getColumnIndex returns -1 for a missing one, and
                // reading index -1 throws.
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                // Steps, distance, time and energy are copied from the row. The device and workout
                // names come from the arguments, not the row.
                WorkoutLog workoutLog = WorkoutLogUtils.getWorkoutLogForDevice(
                        cursor.getInt(cursor.getColumnIndex("steps")),
                        cursor.getDouble(cursor.getColumnIndex("distance")),
                        cursor.getInt(cursor.getColumnIndex("time")),
                        cursor.getDouble(cursor.getColumnIndex("energy")),
                        deviceName,
                        apiWorkoutName,
                        0
                );
                return new Pair<>(id, workoutLog);
            }
        } catch (SQLiteCantOpenDatabaseException e) {
            CrashReporter.logException(e);
        } finally {
            // Runs on every exit, including both returns above, so the cursor is never left open.
            DbUtils.closeCursor(cursor);
        }
        // Reached when moveToFirst fails or the database could not be opened.
        return new Pair<>(-1, null);
    }

    /**
     * Shows a progress dialog, then makes the same backend registration as
     * onGoogleFitTrackerConnected. The dialog is dismissed before the listener is told the result.
     * If the activity has finished by then, this code neither dismisses the dialog nor calls the
     * listener.
     */
    public static void connectGoogleFitTracker(final Activity context, final ResultCallback<Boolean> listener) {
        ObvivioUtils.startProgressDialogForContext(context,
                context.getString(R.string.connect_progress_title),
                context.getString(R.string.connect_progress_message),
                true);
        ConnectedDevicePostData stepsSource = new ConnectedDevicePostData("google_fit", LocalUtils.getInstance().getStepsCountGoal());
        String accountName = GoogleFitPreference.getInstance()
                .getUsername();
        if (accountName != null) {
            stepsSource.setUsername(accountName);
        }
        Call<Void> call = User.saveConnectedDeviceInfo(stepsSource);
        new NetworkMiddleWare<Void>() {

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // Unlike onGoogleFitTrackerConnected, the base failure handling is not called
                // here; only the dialog and the listener react.
                if (ObvivioUtils.isFinished(context)) {
                    return;
                }

                ObvivioUtils.dismissProgressDialogForContext(context);
                listener.onResult(false);
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (ObvivioUtils.isFinished(context)) {
                    return;
                }

                // The dialog is dismissed before the success check, so it closes on error
                // responses too.
                ObvivioUtils.dismissProgressDialogForContext(context);
                if (!response.isSuccessful()) {
                    ApiErrorUtils.showRestErrorToast(ApiErrorUtils.parseErrorBody(response));
                    listener.onResult(false);
                    return;
                }
                // The flag is persisted, and the service started, before the listener reports
                // success.
                GoogleFitPreference.getInstance()
                        .setStepsConnected(true)
                        .applyChanges();
                HandleUserActionIntentService.startGoogleFitConnected();
                // The source also called a refreshData() of its own base activity here; no base
                // activity in this tree has one, so each caller refreshes in its listener.
                listener.onResult(true);
            }
        }.getResponse(call);
    }
}
