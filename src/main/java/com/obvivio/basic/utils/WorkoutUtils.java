/*
 * Static helpers for the workout log. It turns a WorkoutLog into ContentValues and writes,
 * updates, soft-deletes or copies rows through the LogProvider workout-logs URI, then broadcasts
 * the logged date and queues a background sync. Other helpers read that table back as daily
 * calorie and step sums, 31-day counts and recommendations, or rebuild WorkoutLog and Workout
 * objects from cursors. A workout's type (LEVELS, DISTANCE, REPS, DEVICE, V2) decides which
 * columns are stored, which energy calculator runs, how the detail text reads and which picker
 * screen edits it. Deleting only sets isdeleted, so the date-based queries all filter on isdeleted
 * = 0.
 */
package com.obvivio.basic.utils;

import app.workout.WorkoutEntry;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import net.zetetic.database.sqlcipher.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import callback.EnergyProvider;

import app.caltatix.CaltaTixDisplayModel;

import com.obvivio.base.model.WeightGoal;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.AppLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.activities.DashboardActivity;
import com.obvivio.basic.activities.DiaryStepsDetailActivity;
import com.obvivio.basic.activities.WebViewActivityv2;
import com.obvivio.basic.constants.UtilityConstants;
import com.obvivio.basic.database.UserBudgetActivityType;
import com.obvivio.basic.database.UserDatabase;
import com.obvivio.basic.brisaRia.data.datasource.WorkoutDayPlanDatabase;
import com.obvivio.basic.models.Workout;
import com.obvivio.basic.models.WorkoutDetails;
import com.obvivio.basic.models.WorkoutLog;
import com.obvivio.basic.models.WorkoutRecommendation;
import com.obvivio.basic.persistence.UserActivityPreference;
import com.obvivio.basic.persistence.GoogleFitPreference;
import com.obvivio.basic.providers.LogProvider;
import com.obvivio.basic.rest.ApiUrls;
import com.obvivio.basic.services.HandleUserActionIntentService;
import com.obvivio.basic.services.jobservices.WorkoutLogSyncJobIntentService;
import com.obvivio.basic.streaks.StreakReminders;
import com.obvivio.basic.workouttrack.data.source.WorkoutSetPreference;
import com.obvivio.basic.workouttrack.views.activity.WorkoutPickerActivity;

import app.database.DbUtils;

import io.reactivex.Single;

import java.util.TimeZone;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.base.rx.Schedulers;

import app.base.rx.ErrorAwareObserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkoutUtils {

    /**
     * Upper bound that isWorkoutValid applies when calories were entered directly. A value of 2000
     * passes and 2001 fails.
     */
    public static final int WORKOUT_CALORIES_BURN_LIMIT = 2000;
    public static final int WORKOUT_FITBIT_TRACKER = 3;
    public static final int WORKOUT_MOVES_TRACKER = 4;
    /**
     * Device labels. editWorkoutLogItem compares them with equals, so the case must match exactly
     * there. getWorkoutDetailsText compares them ignoring case.
     */
    public static final String DEVICE_GOOGLE_FIT = "Google Fit";
    public static final String DEVICE_HEALTH_CONNECT = "Health Connect";
    public static final String DEVICE_S_HEALTH = "Samsung Health";
    public static final String DEVICE_FITBIT = "fitbit";
    public static final String DEVICE_GARMIN = "garmin";
    public static final int WORKOUT_CALORIES_MAX_THRESHOLD = 10000;
    static final String WORKOUT_CATEGORY_AEROBIC = "Aerobic";
    /**
     * Limits used only by isWorkoutValid. Each check is inclusive, so a value equal to the limit
     * is still valid.
     */
    private static final int WORKOUT_REPS_LIMIT = 200;
    /**
     * V2 durations are checked against this limit in seconds (18000). LEVELS and DISTANCE
     * durations are checked against the 300-minute limit. The same stored number is therefore
     * judged differently depending on the type.
     */
    private static final int WORKOUT_DURATION_LIMIT_IN_SECONDS = 300 * 60;
    private static final int WORKOUT_DURATION_LIMIT_IN_MINUTES = 300;
    private static final int WORKOUT_DISTANCE_LIMIT_IN_KM = 150;
    private static final String DEBUG_TAG = "WorkoutUtils";
    /**
     * The static block fills this with five names; the initial capacity of 3 is only a sizing
     * hint. getIFLWorkoutNames drops entries whose device_name is in this list, using an exact,
     * case-sensitive contains.
     */
    private static final List<String> DEVICE_TRACKERS_LIST = new ArrayList<>(3);
    /**
     * isWorkoutEditable matches a stored integer type code against these values. DEVICE and the
     * distance subtypes are absent, so entries of those types get no edit bundle.
     */
    private static final UtilityConstants.WorkoutType[] EDITABLE_WORKOUT_TYPES = {
            UtilityConstants.WorkoutType.LEVELS,
            UtilityConstants.WorkoutType.DISTANCE,
            UtilityConstants.WorkoutType.REPS,
            UtilityConstants.WorkoutType.V2,
    };
    /**
     * getWorkoutRecommendation skips logs whose workout's activity group is in this list.
     * List.contains matches exactly, so "dancing" in lower case would not be skipped.
     */
    private static final List<String> activityGroupNotToAdvice = new ArrayList<>();


    static {
        DEVICE_TRACKERS_LIST.add(DEVICE_GOOGLE_FIT);
        DEVICE_TRACKERS_LIST.add(DEVICE_HEALTH_CONNECT);
        DEVICE_TRACKERS_LIST.add(DEVICE_S_HEALTH);
        DEVICE_TRACKERS_LIST.add(DEVICE_FITBIT);
        DEVICE_TRACKERS_LIST.add(DEVICE_GARMIN);

        activityGroupNotToAdvice.add("home activities");
        activityGroupNotToAdvice.add("Dancing");
    }

    /**
     * Converts the distance with the profile's unit setting and rounds it to one decimal. It then
     * appends the value, a space and the unit label. The plural label is chosen only when the
     * converted value is above 1, so exactly 1 gets the singular form.
     */
    private static void appendDistanceTextInUserUnit(
            @NonNull Context context,
            @NonNull Profile profile,
            @NonNull StringBuilder stringBuilder,
            double distance
    ) {
        double distanceInUserUnits = MetricAndImperialUtils.convertSpeedOrDistanceToUserUnits(profile, distance);

        stringBuilder.append(ObvivioUtils.roundHalfUpSingleDecimalString(distanceInUserUnits));
        stringBuilder.append(" ");
        stringBuilder.append(MetricAndImperialUtils.getDistanceUnitString(context, profile, distanceInUserUnits > 1));
    }

    /**
     * Tells from the current cursor row whether only calories were entered. It returns false when
     * the type's own inputs are present: for LEVELS a non-zero time and a non-empty level, for
     * DISTANCE a non-zero time and distance, for REPS a non-zero count. It returns true in every
     * other case, including V2, DEVICE and unknown type codes. A null or non-numeric column makes
     * the parse throw; getWorkoutRecommendation catches that for each row.
     */
    @SuppressLint("Range")
    private static boolean areCaloriesLoggedManually(Cursor cursor) {
        int workoutTypeValue = cursor.getInt(cursor.getColumnIndex("workouttype"));
        UtilityConstants.WorkoutType workoutType = UtilityConstants.getWorkoutTypeByValue(workoutTypeValue);
        if (workoutType != null) {
            String timeInMinutes;
            String distanceInKmStr;
            String reps;

            switch (workoutType) {
                case LEVELS:
                    timeInMinutes = cursor.getString(cursor.getColumnIndex("time"));
                    String levelName = cursor.getString(cursor.getColumnIndexOrThrow("level"));

                    if ((Double.parseDouble(timeInMinutes) != 0) && (!TextUtils.isEmpty(levelName))) {
                        return false;
                    }
                    break;
                case DISTANCE:
                    timeInMinutes = cursor.getString(cursor.getColumnIndex("time"));
                    // The distance first passes through formatDisplayNumber, which keeps at most
                    // two decimals. A stored 0.004 becomes "0" and is then treated as no distance.
                    distanceInKmStr = formatDisplayNumber(cursor.getString(cursor.getColumnIndex("distance")));

                    if ((Double.parseDouble(timeInMinutes) != 0)
                            && (Double.parseDouble(distanceInKmStr) != 0)) {
                        return false;
                    }
                    break;
                case REPS:
                    reps = cursor.getString(cursor.getColumnIndex("reps"));
                    if ((Integer.parseInt(reps) != 0)) {
                        return false;
                    }
                    break;
            }
        }
        return true;

    }

    /**
     * insertLog and updateLog call this after the row values are built, so it can add isdeleted to
     * them. Only logs whose workout name equals "Others", ignoring case, are affected.
     */
    private static void checkForGoogleFit(WorkoutLog workoutLog, ContentValues contentValues) {
        // If other activities are disabled, then make it as deleted.
        if (workoutLog.workout.name.equalsIgnoreCase("Others")) {
            if (GoogleFitPreference.getInstance().areOtherActivitiesEnabled()) {
                contentValues.put("isdeleted", 0);
            } else {
                contentValues.put("isdeleted", 1);
            }
        }
    }

    /**
     * Miles are multiplied by 1.6 and metres divided by 1000, so 5 miles gives 8.0 and 2500 meters
     * gives 2.5. Any other unit, including null, returns the distance unchanged. Calling
     * equalsIgnoreCase on the literal keeps a null unit from throwing.
     */
    public static double convertDistanceToKMIfRequired(double distance, String unit) {
        if ("miles".equalsIgnoreCase(unit) || "mile".equalsIgnoreCase(unit)) {
            return distance * 1.6;
        } else if ("meter".equalsIgnoreCase(unit) || "meters".equalsIgnoreCase(unit)) {
            return distance / 1000;
        } else {
            return distance;
        }
    }

    /**
     * Copies the manual entries of one day to another. It takes rows with no device and at least
     * one positive distance, reps, energy or steps value. Each row is rebuilt as a WorkoutLog and
     * passed to insertLog, so every copy is a new row with a fresh log time, and insertLog's
     * broadcast, counter and sync run for each one. The return is the number of matched rows; it
     * is 0 when nothing matched or the query threw.
     */
    public static int copyWorkoutFrom(Context context, Calendar fromClendar, Calendar toCalendar) {
        ContentResolver cr = context.getContentResolver();
        java.text.DateFormat sdf = ObvivioUtils.getStorageDateFormat();
        String date = sdf.format(fromClendar.getTime());
        Cursor cursor = null;
        int length = 0;

        try {
            String[] selectionArgs = {date, String.valueOf(0)};
            cursor = context.getContentResolver().query(LogProvider.workoutLogsUri, null,
                    "datetime = ? AND isdeleted = ? AND (device is null OR device = '')  AND (distance > 0  OR reps > 0  OR energy > 0 OR steps > 0 )",
                    selectionArgs, "_id DESC");
            // The count is taken before the loop. If an insert throws partway, the copy stops but
            // the full matched count is still returned.
            if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                length = cursor.getCount();
                do {
                    WorkoutLog workoutLog = new WorkoutLog(cursor);
                    insertLog(workoutLog, toCalendar, cr);
                } while (cursor.moveToNext());
            } else {
                length = 0;
            }
        } catch (Exception e) {
            CrashReporter.logError(e);
        } finally {
            DbUtils.closeCursor(cursor);
        }

        // The sync is queued once more here even when nothing was copied.
        WorkoutLogSyncJobIntentService.Companion.enqueueWork(context, false);
        return length;
    }

    /**
     * Formats the calendar as a storage date string. The two-argument overload needs that string
     * for its fitness-logged broadcast.
     */
    public static int deleteWorkoutLog(Context context, int logId, Calendar calendar) {
        return deleteWorkoutLog(context, logId, ObvivioUtils.getStorageDateStringFromDate(calendar));
    }

    /**
     * Device-tracked entries, identified by an exact match on one of five device names, open the
     * steps detail screen with their steps, getMetValue and distance. Every other entry is looked
     * up in the workout table by name and turned into an edit bundle, and the picker activity is
     * started when a picker type exists. If the lookup finds nothing, a debug error toast is
     * shown. If the type cannot be edited, a message toast is shown.
     */
    public static void editWorkoutLogItem(@NonNull Context context, @NonNull WorkoutEntry workoutEntry) {
        String deviceName = workoutEntry.getDetails().getDeviceName();
        if (deviceName != null && (deviceName.equals(DEVICE_GOOGLE_FIT) || deviceName.equals(DEVICE_HEALTH_CONNECT)
                || deviceName.equals(DEVICE_FITBIT) || deviceName.equals(DEVICE_GARMIN) || deviceName.equals(DEVICE_S_HEALTH))) {
            DiaryStepsDetailActivity.launch(context,
                    workoutEntry.getDetails().getSteps(),
                    workoutEntry.getMetValue(),
                    workoutEntry.getDetails().getDistanceInKm());
        } else {
            WorkoutDetails details = workoutEntry.getDetails();
            if (details == null) {
                return;
            }

            String workoutName = details.getWorkoutName();

            List<Workout> workoutList = WorkoutDBUtils.getWorkoutListFromDb(workoutName);

            if (workoutList.isEmpty()) {
                ObvivioUtils.showDebugErrorToast();
                return;
            }

            Workout workout = workoutList.get(0);
            // The first catalogue row takes the name logged on the entry. getQuantityPickerType
            // below reads flags from this same object.
            workout.name = workoutName;

            Bundle bundle = getBundleForWorkoutLogEdit(workoutList, workoutEntry);
            if (bundle == null) {
                ToastUtils.showMessage(R.string.workout_unable_to_edit);
                return;
            }

            // getQuantityPickerType returns -1 for DEVICE and for unmatched types. In that case no
            // screen opens and no message is shown.
            int pickerType = getQuantityPickerType(workout);
            if (pickerType != -1) {
                Intent intent = WorkoutPickerActivity.createIntent(context, pickerType, bundle);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Sets isdeleted on today's rows named "Others": 0 when status is true, 1 otherwise. The
     * update runs on the io scheduler through Single.defer, so the content resolver is not called
     * on the caller's thread. The date is computed before the deferral, so the update targets the
     * day on which the method was called. The SQL name match is exact, unlike the case-ignoring
     * check in checkForGoogleFit.
     */
    static void enableDisableOtherActivities(boolean status) {

        String diaryDate = ObvivioUtils.getStorageDateStringFromDate(DateUtils2.getCalendar());

        Single.defer(() -> {
            ContentValues cv = new ContentValues();
            cv.put("isdeleted", status ? 0 : 1);

            // Update only Others Activity type and that is also of today
            String whereClause = "datetime = ? AND name = ?";
            String[] selectionArgs = {diaryDate, "Others"};

            int rowsUpdated = ObvivioApp.getInstance().getContentResolver().update(LogProvider.workoutLogsUri, cv, whereClause, selectionArgs);

            return Single.just(rowsUpdated);
        }).subscribeOn(Schedulers.io()).subscribe(new ErrorAwareObserver<Integer>() {
            @Override
            public void onSuccess(@NonNull Integer result) {
                super.onSuccess(result);
                int rowsUpdated = result;

                // The fitness-logged broadcast is sent only when at least one row changed.
                // Toggling on a day with no "Others" row notifies nobody.
                if (rowsUpdated > 0) {
                    HandleUserActionIntentService.broadcastFitnessLogged(diaryDate);
                }
            }
        });
    }

    // Format calories without decimals; values below 1 keep up to 2 decimals.
    public static String formatDisplayCalories(String value) {
        // Null or empty input gives "". Non-numeric text makes Double.parseDouble throw
        // NumberFormatException.
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // Show the value without decimals.
        NumberFormat formatter = new DecimalFormat("#");
        // 0.456 goes to formatDisplayNumber and gives "0.46". A negative value also goes that way,
        // so -5 gives "-5". Values of 1 and above use the "#" pattern with DecimalFormat's default
        // half-even rounding, so 12.5 gives "12" and 13.5 gives "14". This pattern uses the
        // default locale's symbols rather than Locale.US.
        double num = Double.parseDouble(value);
        if (num < 1) {
            return formatDisplayNumber(value);
        }
        return formatter.format(num);
    }

    /**
     * Fixes Locale.US so the decimal separator is always a dot. Code that parses these strings
     * back with Double.parseDouble, such as areCaloriesLoggedManually, needs that dot.
     */
    public static String formatDisplayDouble(double value) {
        return formatDisplayDouble(value, Locale.US);
    }

    public static String formatDisplayNumber(String value) {
        return formatDisplayNumber(value, Locale.US);
    }

    /**
     * Converts the distance argument to miles (dividing by 1.609) and the weight to pounds. It
     * then evaluates a quadratic in both values with a cross term and scales the result by minutes
     * over 60.0, so the division is not integer division. Worked example: 16.09 and 70 kg give 10
     * and about 154.32. The terms come to about -373.05 + 8.72 + 79.53 + 216.43 - 82.56 + 421.71,
     * which is about 270.8. Over 30 minutes that is about 135.4.
     */
    public static double getBicyclingCaloriesBurnt(double travelledDistanceInKM,
                                                   double enteredWeightInKG, int activityTimeInMinutes) {

        double ridingSpeedInMiles = travelledDistanceInKM / 1.609;
        double enteredWeightInPounds = enteredWeightInKG * 2.20462262185;
        double calBurnPerHour = -37.305090255520724 * ridingSpeedInMiles + 8.721916805406856 + .5153783617717751 * enteredWeightInPounds
                + 2.164314340749898 * Math.pow(ridingSpeedInMiles, 2) + -0.0034667436275981345 * Math.pow(enteredWeightInPounds, 2)
                + 0.27326552267324633 * ridingSpeedInMiles * enteredWeightInPounds;

        return calBurnPerHour * (activityTimeInMinutes / 60.0);
    }

    /**
     * Returns null when the list is empty, the details are missing, the type is not editable or
     * the type code has no enum value. The entry's getSets() is used as the workout type code,
     * getDurationMinutes() as the row id stored under "id", and getMetValue() as the calories.
     */
    @Nullable
    public static Bundle getBundleForWorkoutLogEdit(@NonNull List<Workout> workoutList, @NonNull WorkoutEntry workoutEntry) {
        if (workoutList.isEmpty()) {
            return null;
        }

        WorkoutDetails details = workoutEntry.getDetails();
        if (details == null) {
            return null;
        }

        Workout workout = workoutList.get(0);
        workout.name = details.getWorkoutName();

        int workoutType = workoutEntry.getSets();
        if (!isWorkoutEditable(workoutType)) {
            return null;
        }

        UtilityConstants.WorkoutType workoutTypeEnum = UtilityConstants.getWorkoutTypeByValue(workoutType);

        long workoutDbId = workoutEntry.getDurationMinutes();
        double workoutCalories = workoutEntry.getMetValue();

        Bundle bundle = new Bundle();
        bundle.putBoolean("e_mode", true);
        // This cast succeeds only if the list is an ArrayList at runtime. Any other List
        // implementation throws ClassCastException here.
        bundle.putParcelableArrayList("e_list", (ArrayList<? extends Parcelable>) workoutList);
        if (!workoutList.isEmpty()) {
            bundle.putString("activity_id", String.valueOf(workout.name));
        }
        bundle.putLong("id", workoutDbId);

        if (!workoutList.isEmpty() && workoutTypeEnum != null) {
            switch (workoutTypeEnum) {
                // For every type, non-zero inputs go under that type's own keys. Otherwise only
                // "cal" is set, so the picker gets the calories alone. For example, a REPS entry
                // with 0 reps yields only "cal".
                case LEVELS:
                    long duration = Math.round(details.getTime());
                    String spinnerValue = details.getLevel();

                    if (duration != 0) {
                        bundle.putLong("l_duration", duration);
                        bundle.putString("l_spn_item", spinnerValue);
                    } else {
                        bundle.putDouble("cal", workoutCalories);
                    }

                    break;

                case DISTANCE:
                    double distanceInKm = details.getDistanceInKm();
                    duration = Math.round(details.getTime());

                    if (duration != 0) {
                        bundle.putDouble("d_dist", distanceInKm);
                        bundle.putLong("d_dur", duration);
                        bundle.putDouble("d_ener", workoutCalories);
                    } else {
                        bundle.putDouble("cal", workoutCalories);
                    }

                    break;

                case REPS:
                    int reps = details.getReps();

                    if (reps != 0) {
                        bundle.putInt("r_reps", reps);
                    } else {
                        bundle.putDouble("cal", workoutCalories);
                    }

                    break;

                // When repsFlag is 0 the workout is edited by duration; otherwise by a count read
                // from getReps, stored under "r_reps". The inner breaks skip the level in the
                // calorie-only fallback, so "l_spn_item" is added only when a duration or count
                // was stored.
                case V2:

                    int sets = details.getReps();
                    duration = Math.round(details.getTime());

                    if (workout.repsFlag == 0) {
                        if (duration != 0) {
                            bundle.putLong("l_duration", duration);
                        } else {
                            bundle.putDouble("cal", workoutCalories);
                            break;
                        }
                    } else {
                        if (sets != 0) {
                            bundle.putInt("r_reps", sets);
                        } else {
                            bundle.putDouble("cal", workoutCalories);
                            break;
                        }
                    }
                    spinnerValue = details.getLevel();
                    bundle.putString("l_spn_item", spinnerValue);
                    break;
            }
        } else {
            return null;
        }

        return bundle;
    }

    /**
     * Finds calorieburnmap rows whose intensity contains the workout name (a LIKE substring match)
     * and whose weight band holds the profile weight rounded to an integer. For example, 70.6 kg
     * is looked up as 71. Only the first row's calories are used. The result is 0 when no row
     * matches or the query throws.
     */
    @SuppressLint("Range")
    static double getCaloriesBurnByBodyWeight(String workoutName) {
        ArrayList<Double> listOfCalories = new ArrayList<>();
        SQLiteDatabase database = DbUtils.getDatabase();
        int weight = Math.round(ObvivioApp.getInstance().getProfile().getWeight());
        Cursor cursor = null;

        try {
            String whereClause = "intensity LIKE ? AND ? BETWEEN weight_lower_limit AND weight_upper_limit";
            String[] selectionArgs = {"%" + workoutName + "%", String.valueOf(weight)};

            cursor = database.query("calorieburnmap",
                    new String[]{"calories"}, whereClause, selectionArgs, null, null, null);

            if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                do {
                    listOfCalories.add(cursor.getDouble(cursor.getColumnIndex("calories")));
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            DbUtils.closeCursor(cursor);
        }


        return !listOfCalories.isEmpty() ? listOfCalories.get(0) : 0;
    }

    /**
     * Formats the date as yyyy-MM-dd in the default time zone and sums that day. The string
     * overload matches datetime exactly, so this text must equal the stored date text. Any
     * exception gives 0.
     */
    public static double getCaloriesBurnt(Date date) {
        double calories;

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String dateString = simpleDateFormat.format(date);
            calories = getCaloriesBurnt(dateString);
        } catch (Exception e) {
            calories = 0;
            CrashReporter.logException(e);
        }

        return calories;
    }

    /**
     * Adds only the columns that belong to the log's type and returns the same object it received.
     * Columns a type does not set are absent, so an update leaves their previous values in place.
     * The distance subtypes match no case and add nothing.
     */
    private static ContentValues getContentValuesFilledWithTypeData(ContentValues contentValues, WorkoutLog workoutLog) {
        switch (workoutLog.getWorkoutType()) {
            case LEVELS:
                contentValues.put("time", workoutLog.duration);
                break;
            case REPS:
                contentValues.put("reps", workoutLog.reps);
                break;
            case DISTANCE:
                contentValues.put("time", workoutLog.duration);
                contentValues.put("distance", workoutLog.distance);
                break;
            case DEVICE:
                contentValues.put("steps", workoutLog.steps);
                contentValues.put("distance", workoutLog.distance);
                contentValues.put("device", workoutLog.getDeviceName());
                contentValues.put("time", workoutLog.duration);
                break;
            case V2:
                contentValues.put("reps", workoutLog.reps);
                contentValues.put("time", workoutLog.duration);
                break;
        }

        return contentValues;
    }

    /**
     * Builds a complete new row from the workout identity, the install id, the storage date and
     * the current log time in seconds. Calories entered directly are stored as given. Otherwise
     * the type's calculator computes them, and types without a calculator store 0. isdeleted is
     * not set here; checkForGoogleFit may add it afterwards.
     */
    public static ContentValues getContentValuesForInsert(WorkoutLog workoutLog, Profile profile, String dateString) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("name", workoutLog.workout.name);
        contentValues.put("workouttype", workoutLog.getWorkoutType().value);
        contentValues.put("category", workoutLog.workout.category);
        contentValues.put("install_id", profile.getInstallId());
        contentValues.put("datetime", dateString);
        contentValues.put("logtime", CalendarUtils.getCurrentSystemTimeInSeconds());

        if (workoutLog.isCaloriesEnteredDirectly()) {
            contentValues.put("energy", workoutLog.getCalories());
        } else {
            EnergyProvider energyCalculator = getEnergyCalculator(workoutLog.getWorkoutType());
            contentValues.put("energy", energyCalculator == null ? 0 : energyCalculator.getEnergy(workoutLog));
        }

        contentValues.put("level", workoutLog.workout.level);

        getContentValuesFilledWithTypeData(contentValues, workoutLog);
        return contentValues;
    }

    /**
     * Recomputes energy the same way as the insert path and writes synched = 0, marking the row as
     * not yet synchronised. Name, category and datetime are not included, so an edit cannot move
     * the entry to another workout or day.
     */
    static ContentValues getContentValuesForUpdate(WorkoutLog workoutLog) {
        ContentValues contentValues = new ContentValues();

        if (workoutLog.isCaloriesEnteredDirectly()) {
            contentValues.put("energy", workoutLog.getCalories());
        } else {
            EnergyProvider energyCalculator = getEnergyCalculator(workoutLog.getWorkoutType());
            contentValues.put("energy", energyCalculator == null ? 0 : energyCalculator.getEnergy(workoutLog));
        }

        contentValues.put("level", workoutLog.workout.level);
        contentValues.put("synched", 0);
        // Store the device name only for device-tracked workouts
        if (workoutLog.isDevice()) {
            contentValues.put("device", workoutLog.getDeviceName());
        }

        contentValues = getContentValuesFilledWithTypeData(contentValues, workoutLog);
        // Refresh the log time to now
        contentValues.put("logtime", System.currentTimeMillis() / 1000);

        return contentValues;
    }

    /**
     * Matches on the server-assigned id rather than the local _id. The cursor may be null, and the
     * caller owns it and must close it. The worker-thread annotation marks that it runs a
     * content-provider query.
     */
    @Nullable
    @WorkerThread
    private static Cursor getCursorForServerId(final long serverId) throws SQLiteException {
        return ObvivioApp.getInstance().getContentResolver().query(LogProvider.workoutLogsUri, null, "server_id=?", new String[]{String.valueOf(serverId)}, null);
    }

    /**
     * Appends to the given builder and returns its whole text, so anything the caller put there
     * first is kept. Distance is written first, in user units, when it is non-zero. Time follows
     * as minutes, with appendCommaIfNotEmpty called before it. A time of 1 or less, including
     * negatives, uses the singular label.
     */
    public static String getDistanceDetailsText(@NonNull Context context, @NonNull Profile profile, @NonNull WorkoutDetails details, @NonNull StringBuilder stringBuilder) {
        if (details.getDistanceInKm() != 0) {
            getWorkoutDetailTextInUserUnit(context, profile, details, stringBuilder);
        }

        if (details.getTime() != 0) {
            HMeStringUtils.appendCommaIfNotEmpty(stringBuilder);

            stringBuilder.append(details.getTime());
            stringBuilder.append(" ");
            if (details.getTime() <= 1) {
                stringBuilder.append(context.getString(R.string.workout_minute));
            } else {
                stringBuilder.append(context.getString(R.string.workout_minutes));
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Returns 1 for DISTANCE and its six subtypes, and 0 for every other value, including null.
     */
    public static int getDistanceFlag(UtilityConstants.WorkoutType workoutType) {
        if (workoutType == UtilityConstants.WorkoutType.DISTANCE
                || workoutType == UtilityConstants.WorkoutType.DISTANCE_WALKING
                || workoutType == UtilityConstants.WorkoutType.DISTANCE_RUNNING
                || workoutType == UtilityConstants.WorkoutType.DISTANCE_TREADMILL_WALKING
                || workoutType == UtilityConstants.WorkoutType.DISTANCE_TREADMILL_RUNNING
                || workoutType == UtilityConstants.WorkoutType.DISTANCE_CYCLING
                || workoutType == UtilityConstants.WorkoutType.DISTANCE_OTHERS) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Maps four specific activity codes to 1 or 2 and all others to 0. trackDistanceWorkoutLog
     * picks its branch from this result.
     */
    private static int getDistanceType(long activityId) {
        if (activityId == 1122) {
            return 1;
        } else if (activityId == 12029) {
            return 1;
        } else if (activityId == 1124) {
            return 2;
        } else if (activityId == 1123) {
            return 2;
        }

        return 0;
    }

    /**
     * Returns a new calculator on each call. The distance subtypes fall to the default and get
     * null, so callers store 0 energy for them. A null type makes the switch throw
     * NullPointerException.
     */
    public static EnergyProvider getEnergyCalculator(UtilityConstants.WorkoutType workoutType) {
        switch (workoutType) {
            case LEVELS:
                return new EnergyCalculatorLevels();
            case REPS:
                return new EnergyCalculatorReps();
            case DISTANCE:
                return new EnergyCalculatorDistance();
            case DEVICE:
                return new DeviceEnergyCalculator();
            case V2:
                return new EnergyCalculatorV2();
            default:
                return null;
        }
    }


    /**
     * Uses the first available form. Steps above 0 give only the steps text. Otherwise distance
     * and time are shown together, then distance alone, then time alone, and "" when none is set.
     * Negative steps are treated as 0. Distance is truncated to an int before conversion, so 0.9
     * counts as no distance and 5.7 is shown as 5.
     */
    public static String getGenericWorkoutDetailsText(@NonNull Context context, @NonNull Profile profile, @NonNull WorkoutDetails details) {
        int steps = Math.max(details.getSteps(), 0);
        int distance = (int) details.getDistanceInKm();
        int time = details.getTime();

        StringBuilder stringBuilder;
        if (steps > 0) {
            return context.getString(R.string.workout_steps, String.valueOf(steps));
        } else {
            if (distance > 0 && time > 0) {
                stringBuilder = new StringBuilder();
                appendDistanceTextInUserUnit(context, profile, stringBuilder, distance);

                HMeStringUtils.appendCommaIfNotEmpty(stringBuilder);

                stringBuilder.append(details.getTime());
                stringBuilder.append(" ");

                if (details.getTime() <= 1) {
                    stringBuilder.append(context.getString(R.string.workout_minute_lowercase));
                } else {
                    stringBuilder.append(context.getString(R.string.workout_minutes_lowercase));
                }

                return stringBuilder.toString();

            } else {
                if (distance > 0) {
                    stringBuilder = new StringBuilder();
                    appendDistanceTextInUserUnit(context, profile, stringBuilder, distance);
                    return stringBuilder.toString();
                }
                if (time > 0) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(details.getTime());
                    stringBuilder.append(" ");

                    if (details.getTime() <= 1) {
                        stringBuilder.append(context.getString(R.string.workout_minute_lowercase));
                    } else {
                        stringBuilder.append(context.getString(R.string.workout_minutes_lowercase));
                    }

                    return stringBuilder.toString();
                }
            }
        }

        return "";
    }

    /**
     * Reads the array from WorkoutIFL and keeps the names of entries that either lack device_name
     * or carry a device name not in DEVICE_TRACKERS_LIST. Entries without device_name leave
     * deviceName null, and contains(null) is false, so they are kept. An entry with no "name"
     * makes getString throw JSONException, which aborts the whole list.
     */
    public static ArrayList<String> getIFLWorkoutNames() throws JSONException {
        ArrayList<String> workoutList = new ArrayList<>();
        WorkoutIFL workoutIFL = new WorkoutIFL();
        JSONArray jArray = workoutIFL.getIfl();
        for (int i = 0; i < jArray.length(); i++) {
            JSONObject entry = jArray.getJSONObject(i);
            String name = entry.getString("name");
            String deviceName = null;
            if (entry.has("device_name")) {
                deviceName = entry.getString("device_name");
            }
            if (!DEVICE_TRACKERS_LIST.contains(deviceName)) {
                workoutList.add(name);
            }
        }

        AppLogger.debug(DEBUG_TAG, "Food log entries count: " + workoutList.size());

        return workoutList;
    }

    /**
     * Finds the local row by server id and converts it to a WorkoutEntry. It returns null for
     * device entries, missing details, workouts absent from the catalogue and non-editable types.
     * The finally block closes the cursor on every early return. Unlike editWorkoutLogItem, a
     * picker type of -1 is passed on to createPickerIntent unchanged.
     */
    @Nullable
    public static Intent getIntentForWorkoutLogEdit(@NonNull Context context, @NonNull WorkoutLog workoutLog) {
        Cursor cursor = getCursorForServerId(workoutLog.getServerId());
        try {
        if (!DatabaseUtils2.hasRows(cursor)) {
            return null;
        }

        cursor.moveToFirst();
        WorkoutEntry workoutEntry = WorkoutLogUtils.getWorkoutLogItem(cursor);

        if (workoutEntry.getDetails().getDeviceName() != null) {
            return null;
        }

        WorkoutDetails details = workoutEntry.getDetails();
        if (details == null) {
            return null;
        }

        String workoutName = details.getWorkoutName();

        List<Workout> workoutList = WorkoutDBUtils.getWorkoutListFromDb(workoutName);

        if (workoutList.isEmpty()) {
            return null;
        }

        Workout workout = workoutList.get(0);
        workout.name = workoutName;

        Bundle bundle = getBundleForWorkoutLogEdit(workoutList, workoutEntry);
        if (bundle == null) {
            return null;
        }

        // The server id is added to the bundle alongside the local id, so the picker carries both
        // identifiers.
        bundle.putLong("server_id", workoutLog.getServerId());
        int pickerType = getQuantityPickerType(workout);
        return WorkoutPickerActivity.createPickerIntent(context, pickerType, bundle);
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    /**
     * getWorkoutType can only yield DISTANCE, LEVELS, REPS or V2, so the DEVICE and default
     * branches are reached only by other values. For V2, repsFlag 0 selects the duration picker
     * code, and any other value selects the reps picker code.
     */
    public static int getQuantityPickerType(Workout workout) {
        UtilityConstants.WorkoutType workoutType = getWorkoutType(workout);
        AppLogger.debug("Workout", "Workout type: " + workoutType.name());

        switch (workoutType) {
            case DISTANCE:
                return 13;
            case LEVELS:
                return 11;
            case REPS:
                return 12;
            case DEVICE:
                return -1;
            case V2:
                if (workout.repsFlag == 0) {
                    return 16;
                } else {
                    return 14;
                }
            default:
                return -1;
        }

    }

    /**
     * Returns 1 for REPS, or for V2 when the track-by type equals the REPS display type's value,
     * and 0 otherwise.
     */
    public static int getRepsFlag(UtilityConstants.WorkoutType workoutType, int trackByType) {
        if ((workoutType == UtilityConstants.WorkoutType.REPS
                || (workoutType == UtilityConstants.WorkoutType.V2
                && trackByType == UtilityConstants.WorkoutPlanDisplayType.REPS.value))) {
            return 1;
        }

        return 0;
    }

    /**
     * Speeds above 7.9 use coefficients 0.2 and 0.9; 7.9 itself and below use 0.1 and 1.8. Speed
     * is multiplied by 16.6666667, and the grade term uses inclination divided by 100. The 3.5
     * added as rmr is subtracted again, so only the speed and grade terms remain. That remainder
     * is multiplied by weight / 1000 * 5 and then by the time argument. Example: speed 6, 70 kg,
     * grade 0, time 0.5 gives 100 * 0.1 = 10, then 10 * 70 / 1000 * 5 = 3.5, then 1.75.
     */
    public static double getRunningWalkingCaloriesBurnt(double speed, double enteredWeightInKG, double time, double inclination) {
        final double coConst1;
        final double coConst2;

        if (speed > 7.9) {
            coConst1 = 0.2;
            coConst2 = 0.9;
        } else {
            coConst1 = 0.1;
            coConst2 = 1.8;
        }

        final double rmr = 3.5;
        final double metRestConst = 3.5;
        final double mpm = 16.6666667;

        final double constMET = 5;
        double speedInMpm = speed * mpm;
        double oc1 = coConst1 * speedInMpm;
        double oc2 = coConst2 * speedInMpm * ((inclination / 100));
        double oxygenConsumptionRate = oc1 + oc2 + rmr;
        double metVal = metRestConst;
        double totalDistanceInKm = time;
        double totalWeightInKg = enteredWeightInKG;
        double caloriesBurntPerHour = (oxygenConsumptionRate - metVal) * totalWeightInKg / 1000 * constMET;

        return caloriesBurntPerHour * totalDistanceInKm;
    }

    /**
     * Always passes pace 0, so the result is a preset default. Codes 1122 and 1123 get 3.5; every
     * other code gets 8.
     */
    private static double getSpeed(WorkoutLog workoutLog) {
        return getSpeedForPace(workoutLog.workout.activityCode, 0);
    }

    /**
     * Paces 0, 1 and 2 select a preset speed for each group of activity codes. Any other pace is
     * turned into a speed by subtracting 1000, so a pace of 1006 gives 6.
     */
    private static double getSpeedForPace(long activityId, double pace) {

        AppLogger.debug(DEBUG_TAG, "::getSpeedForPace called::pace:" + pace);

        double speed;
        if (activityId == 1122 || activityId == 1123) {
            if (pace == 0) {
                speed = 3.5;
            } else if (pace == 1) {
                speed = 5;
            } else if (pace == 2) {
                speed = 7.5;
            } else
                speed = pace - 1000;
        } else {
            if (pace == 0) {
                speed = 8;
            } else if (pace == 1) {
                speed = 12;
            } else if (pace == 2) {
                speed = 17;
            } else
                speed = pace - 1000;
        }
        return speed;
    }

    /**
     * Sums the steps of the date's undeleted rows. The aggregate query returns a single row even
     * when no log matches, so the total column is read from that row. The result is 0 only when
     * the cursor has no rows.
     */
    @SuppressLint("Range")
    public static int getStepsCount(Calendar calendar) {
        ContentResolver cr = ObvivioApp.getInstance().getContentResolver();
        String[] projection = {"SUM(steps) as total"};
        String selectionClause = "datetime = ? AND isdeleted = 0";
        String[] selectionArgs = {DateUtils2.getDateString(calendar)};
        Cursor cursor = cr.query(LogProvider.workoutLogsUri, projection, selectionClause, selectionArgs, null);
        try {
            if (DatabaseUtils2.hasRows(cursor)) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex("total");
                return cursor.getInt(columnIndex);
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return 0;
    }

    /**
     * Parses the profile's stored token as a number, and text that does not parse counts as 0. A
     * token of 0 is replaced by the UTC time 30 days ago, in whole seconds. Integer division by
     * 1000 drops the milliseconds before the value is widened to double.
     */
    public static double getSyncToken() {
        double syncToken;

        try {
            syncToken = Double.parseDouble(ObvivioApp.getInstance().getProfile().getWorkoutLogSyncToken());
        } catch (NumberFormatException e) {
            syncToken = 0;
        }

        if (syncToken == 0) {
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            calendar.add(Calendar.DATE, -30);
            syncToken = calendar.getTimeInMillis() / 1000;
        }

        return syncToken;
    }

    /**
     * Thin wrapper that passes the details' kilometre distance to appendDistanceTextInUserUnit.
     */
    private static void getWorkoutDetailTextInUserUnit(
            @NonNull Context context,
            @NonNull Profile profile,
            @NonNull WorkoutDetails details,
            @NonNull StringBuilder stringBuilder) {
        appendDistanceTextInUserUnit(context, profile, stringBuilder, details.getDistanceInKm());
    }

    /**
     * Uses the type passed in, or else looks the workout up by its db id; getWorkoutType maps a
     * missing workout to V2. The switch then builds the text for that type. DISTANCE delegates to
     * getDistanceDetailsText. V2 entries from Fitbit and all types without a case, such as the
     * distance subtypes, delegate to getGenericWorkoutDetailsText.
     */
    public static String getWorkoutDetailsText(@NonNull Context context, @NonNull Profile profile, @NonNull WorkoutDetails details, @Nullable UtilityConstants.WorkoutType workoutTypeFromEntry) {
        UtilityConstants.WorkoutType workoutType = workoutTypeFromEntry;
        if (workoutTypeFromEntry == null) {
            Workout workout = WorkoutDBUtils.getWorkoutFromDB(details.getWorkoutDbId());
            workoutType = getWorkoutType(workout);
        }

        StringBuilder stringBuilder = new StringBuilder();

        switch (workoutType) {
            case LEVELS:
                if (details.getTime() != 0) {
                    stringBuilder.append(details.getTime());
                    stringBuilder.append(" ");

                    if (details.getTime() <= 1) {
                        stringBuilder.append(context.getString(R.string.workout_minute));
                    } else {
                        stringBuilder.append(context.getString(R.string.workout_minutes));
                    }
                }

                if (details.getLevel() != null) {
                    HMeStringUtils.appendCommaIfNotEmpty(stringBuilder);
                    stringBuilder.append(details.getLevel());
                }

                break;
            case DISTANCE:
                return getDistanceDetailsText(context, profile, details, stringBuilder);
            case REPS:
                if (details.getSets() != 0) {
                    stringBuilder.append(details.getSets());
                    stringBuilder.append(" ");
                    stringBuilder.append(context.getString(R.string.workout_sets));
                }
                if (details.getReps() != 0) {
                    HMeStringUtils.appendCommaIfNotEmpty(stringBuilder);
                    stringBuilder.append(details.getReps());
                    stringBuilder.append(" ");
                    stringBuilder.append(context.getString(R.string.workout_reps).toLowerCase());
                }
                break;
            // Device rows show distance, minutes and steps. Minutes are left out for Samsung
            // Health rows and for the total-steps activity. For the total-steps activity from
            // Health Connect or Google Fit, the tracked-steps label is added at the end.
            case DEVICE:
                if (details.getDistanceInKm() != 0) {
                    getWorkoutDetailTextInUserUnit(context, profile, details, stringBuilder);
                }
                String deviceName = details.getDeviceName();
                String workoutName = details.getWorkoutName();
                boolean isStepsActivity = context.getString(R.string.workout_total_steps).equalsIgnoreCase(workoutName);
                if (details.getTime() != 0 && !isStepsActivity) {
                    // Recorded time is in milliseconds; convert it to whole minutes.
                    int time = details.getTime() / 1000 / 60;
                    // Integer division truncates, so 90,000 ms gives 1 and the singular label.
                    if (!DEVICE_S_HEALTH.equalsIgnoreCase(deviceName)) {
                        HMeStringUtils.appendCommaIfNotEmpty(stringBuilder);
                        stringBuilder.append(time);
                        stringBuilder.append(" ");
                        if (time <= 1) {
                            stringBuilder.append(context.getString(R.string.workout_minute));
                        } else {
                            stringBuilder.append(context.getString(R.string.workout_minutes));
                        }
                    }
                }
                if (details.getSteps() > 0) {
                    HMeStringUtils.appendCommaIfNotEmpty(stringBuilder);
                    stringBuilder.append(context.getString(R.string.workout_steps, String.valueOf(details.getSteps())));
                }

                if ((DEVICE_HEALTH_CONNECT.equalsIgnoreCase(deviceName) || DEVICE_GOOGLE_FIT.equalsIgnoreCase(deviceName)) && isStepsActivity) {
                    HMeStringUtils.appendCommaIfNotEmpty(stringBuilder);
                    stringBuilder.append(context.getString(R.string.tracked_steps));
                }

                break;
            case V2:
                if (DEVICE_FITBIT.equalsIgnoreCase(details.getDeviceName())) {
                    return getGenericWorkoutDetailsText(context, profile, details);
                }

                if (details.getSets() != 0) {
                    stringBuilder.append(details.getSets());
                    stringBuilder.append(" ");
                    stringBuilder.append(context.getString(R.string.workout_sets));
                }

                if (details.getReps() != 0) {
                    HMeStringUtils.appendCommaIfNotEmpty(stringBuilder);
                    stringBuilder.append(details.getReps());
                    stringBuilder.append(" ");
                    stringBuilder.append(context.getString(R.string.workout_reps).toLowerCase());
                }

                if (details.getTime() != 0) {
                    HMeStringUtils.appendCommaIfNotEmpty(stringBuilder);
                    stringBuilder.append(details.getTime());
                    stringBuilder.append(" ");

                    if (details.getTime() <= 1) {
                        stringBuilder.append(context.getString(R.string.workout_minute_lowercase));
                    } else {
                        stringBuilder.append(context.getString(R.string.workout_minutes_lowercase));
                    }
                }

                break;
            default:
                return getGenericWorkoutDetailsText(context, profile, details);
        }

        return stringBuilder.toString();
    }

    /**
     * Looks the row up by local _id with no isdeleted filter, so soft-deleted rows are returned
     * too. The result is null when no row matches. Exceptions from the query are not caught here.
     */
    public static WorkoutLog getWorkoutLog(long workoutLogId) {
        Cursor cursor = null;
        WorkoutLog workoutLog = null;

        try {
            cursor = ObvivioApp.getInstance().getContentResolver().query(LogProvider.workoutLogsUri, null,
                    "_id=?", new String[]{String.valueOf(workoutLogId)}, null);
            if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                workoutLog = hydrateWorkoutLogFromCursor(cursor, new WorkoutLog());
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return workoutLog;
    }

    /**
     * The cursor helper matches server_id, but hydrateWorkoutLogFromCursor never reads that
     * column. The id is therefore set on the result explicitly.
     */
    @Nullable
    @WorkerThread
    public static WorkoutLog getWorkoutLogForServerId(final long serverId) {
        WorkoutLog workoutLog = null;
        Cursor cursor = null;

        try {
            cursor = getCursorForServerId(serverId);
            if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                workoutLog = new WorkoutLog();
                hydrateWorkoutLogFromCursor(cursor, workoutLog);
                workoutLog.setServerId(serverId);
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }

        return workoutLog;
    }

    /**
     * Scans undeleted logs dated on or before the given day, newest first. It returns the first
     * one whose workout exists in the catalogue, whose activity group is not excluded and whose
     * type inputs were entered rather than bare calories. The result carries the day difference
     * computed by DateUtils2.daysBetween. A row that throws while being checked is skipped, but a
     * date that fails to parse ends the whole scan. In both cases the method returns null when
     * nothing qualifies.
     */
    @SuppressLint("Range")
    public static WorkoutRecommendation getWorkoutRecommendation(Calendar today) {
        Cursor cursor = null;
        ContentResolver contentResolver;
        WorkoutLog workoutLogAdded;
        try {

            // A null day falls back to the current calendar, so callers may pass null for "today".
            if (today == null) {
                today = DateUtils2.getCalendar();
            }

            contentResolver = ObvivioApp.getInstance().getContentResolver();
            String whereClause = "isdeleted=? AND datetime <= ?";

            String todayDate = ObvivioUtils.getStorageDateFormat().format(today.getTime());
            String sortOrder = "datetime DESC";
            String[] selectionArgs = {String.valueOf(0), todayDate};

            cursor = contentResolver.query(LogProvider.workoutLogsUri, null,
                    whereClause, selectionArgs, sortOrder);

            if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                do {
                    String dateString = cursor.getString(cursor.getColumnIndex("datetime"));
                    Date date = ObvivioUtils.getStorageDateFormat().parse(dateString);
                    Calendar logDate = DateUtils2.getCalendar();
                    logDate.setTime(date);

                    int diff = DateUtils2.daysBetween(today, logDate);

                    try {
                        workoutLogAdded = hydrateWorkoutLogFromCursor(cursor, new WorkoutLog());
                        if (workoutLogAdded.workout != null && !activityGroupNotToAdvice.contains(workoutLogAdded.workout.activityGroup) && !areCaloriesLoggedManually(cursor)) {
                            return new WorkoutRecommendation(diff, workoutLogAdded);
                        }
                    } catch (Exception e) {
                        CrashReporter.logException(e);
                    }

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return null;

    }

    /**
     * Flags are checked in priority order: version 2, then repsFlag 1, then distanceFlag 1, and
     * LEVELS otherwise. A workout with version 1 and both flags set is REPS. A null workout yields
     * V2. DEVICE and the distance subtypes are never returned.
     */
    public static UtilityConstants.WorkoutType getWorkoutType(Workout workout) {
        if (workout == null) {
            return UtilityConstants.WorkoutType.V2;
        }
        if (workout.version == 2) {
            return UtilityConstants.WorkoutType.V2;
        } else if (workout.repsFlag == 1) {
            return UtilityConstants.WorkoutType.REPS;
        } else if (workout.distanceFlag == 1) {
            return UtilityConstants.WorkoutType.DISTANCE;
        } else {
            return UtilityConstants.WorkoutType.LEVELS;
        }
    }

    /**
     * V2 gives 2. LEVELS, REPS, DISTANCE and the six distance subtypes give 1. Every other value,
     * including DEVICE and null, gives 2.
     */
    public static int getWorkoutVersion(UtilityConstants.WorkoutType workoutType) {
        if (workoutType == UtilityConstants.WorkoutType.V2) {
            return 2;
        } else if (workoutType == UtilityConstants.WorkoutType.LEVELS
                || workoutType == UtilityConstants.WorkoutType.REPS
                || workoutType == UtilityConstants.WorkoutType.DISTANCE
                || workoutType == UtilityConstants.WorkoutType.DISTANCE_WALKING
                || workoutType == UtilityConstants.WorkoutType.DISTANCE_RUNNING
                || workoutType == UtilityConstants.WorkoutType.DISTANCE_TREADMILL_WALKING
                || workoutType == UtilityConstants.WorkoutType.DISTANCE_TREADMILL_RUNNING
                || workoutType == UtilityConstants.WorkoutType.DISTANCE_CYCLING
                || workoutType == UtilityConstants.WorkoutType.DISTANCE_OTHERS) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Uses the same filter as copyWorkoutFrom, so it is true exactly when that method would find
     * something to copy for the date. Any exception gives false.
     */
    public static boolean hasManuallyTrackedWorkout(Context context, Calendar calendar) {
        String date = ObvivioUtils.getStorageDateFormat().format(calendar.getTime());
        Cursor cursor = null;

        try {
            String[] selectionArgs = {date, String.valueOf(0)};
            String[] projection = {"_id"};
            cursor = context.getContentResolver().query(LogProvider.workoutLogsUri, projection,
                    "datetime = ? AND isdeleted = ? AND (device is null OR device = '')  AND (distance > 0  OR reps > 0  OR energy > 0 OR steps > 0 )",
                    selectionArgs, "_id DESC");
            return DatabaseUtils2.hasRows(cursor);
        } catch (Exception e) {
            CrashReporter.logError(e);
        } finally {
            DbUtils.closeCursor(cursor);
        }

        return false;
    }

    /**
     * The comparison is strict: burning exactly the budget for the date does not count as met. The
     * profile's burn budget is passed to UserBudgetUtils along with the date.
     */
    public static boolean hasMetWorkoutObjective(Date date) {
        boolean hasMet;
        final double budget = ObvivioApp.getInstance().getProfile().getBudgetKcalBurnt();
        final double activityBurnBudgetForDate = UserBudgetUtils.getBudgetForDate(UserDatabase.getDatabase(),
                date, UserBudgetActivityType.BURN_BUDGET.getType(), budget);
        final double totalCaloriesBurnt = WorkoutUtils.getCaloriesBurnt(date);

        hasMet = totalCaloriesBurnt > activityBurnBudgetForDate;
        return hasMet;
    }

    /**
     * Needs a cursor that has rows and is already positioned. With no rows, throw null raises a
     * NullPointerException. The Range suppression silences the lint warning that getColumnIndex
     * can return -1. A missing column therefore surfaces as an exception from the getter.
     */
    @SuppressLint("Range")
    static Workout hydrateFromCursor(Cursor cursor, Workout workout) {

        if (!DatabaseUtils2.hasRows(cursor)) {
            throw null;
        }

        if (AppLogger.isDebugEnabled()) {
            AppLogger.debug(DEBUG_TAG, DatabaseUtils.dumpCurrentRowToString(cursor));
        }

        workout.id = cursor.getLong(cursor.getColumnIndex("id"));
        workout.name = cursor.getString(cursor.getColumnIndex("name"));
        workout.level = cursor.getString(cursor.getColumnIndex("level"));
        workout.category = cursor.getString(cursor.getColumnIndex("category"));
        workout.met = cursor.getDouble(cursor.getColumnIndex("met"));
        workout.activityCode = cursor.getLong(cursor.getColumnIndex("activity_code"));
        workout.description = cursor.getString(cursor.getColumnIndex("description"));
        workout.activityGroup = cursor.getString(cursor.getColumnIndex("activity_group"));

        workout.repsFlag = cursor.getInt(cursor.getColumnIndex("reps_flag"));
        workout.distanceFlag = cursor.getInt(cursor.getColumnIndex("distance_flag"));
        workout.timePerRep = cursor.getInt(cursor.getColumnIndex("time_per_rep"));
        workout.linearCoeff = cursor.getDouble(cursor.getColumnIndex("linear_coeff"));
        workout.squareCoeff = cursor.getDouble(cursor.getColumnIndex("square_coeff"));
        workout.cubicCoeff = cursor.getDouble(cursor.getColumnIndex("cubic_coeff"));
        workout.constant = cursor.getDouble(cursor.getColumnIndex("constant"));
        workout.version = cursor.getInt(cursor.getColumnIndex("version"));

        return workout;
    }

    /**
     * Runs a second lookup to fetch the catalogue workout by the logged name. The type comes from
     * that catalogue row, not from the stored workouttype column. Steps, device, level and server
     * id are not read.
     */
    @SuppressLint("Range")
    private static WorkoutLog hydrateWorkoutLogFromCursor(Cursor cursor, WorkoutLog workoutLog) {
        workoutLog.workout = WorkoutDBUtils.getWorkoutFromDb(cursor.getString(cursor.getColumnIndex("name")));
        workoutLog.workoutType = getWorkoutType(workoutLog.workout);
        workoutLog.distance = cursor.getDouble(cursor.getColumnIndex("distance"));
        workoutLog.duration = cursor.getInt(cursor.getColumnIndex("time"));
        // Speed is distance per hour, with the duration taken as minutes: 10 over 30 minutes gives
        // 20. A duration of 0 gives Infinity, or NaN when the distance is also 0, which fails the
        // speed check in isWorkoutValid.
        workoutLog.speed = workoutLog.distance / ((double) workoutLog.duration / 60.0);
        workoutLog.inclination = cursor.getInt(cursor.getColumnIndex("incline"));
        workoutLog.reps = cursor.getInt(cursor.getColumnIndex("reps"));
        workoutLog.setCalories(cursor.getDouble(cursor.getColumnIndex("energy")));

        return workoutLog;
    }

    /**
     * Formats the calendar with the storage date format so the row matches the strings other
     * queries compare against.
     */
    public static long insertLog(WorkoutLog workoutLog, Calendar calendar, ContentResolver cr) {
        return insertLog(workoutLog, ObvivioUtils.getStorageDateFormat().format(calendar.getTime()), cr);
    }

    /**
     * Counts undeleted rows with positive energy dated after the day 31 days ago, up to and
     * including today. It returns true when there are 3 or more. Rows are counted, not days, so
     * three logs on a single day also give true. Any exception gives false.
     */
    @SuppressLint("Range")
    public static Boolean isActivityTrackerUsedMoreThanThrice() {
        String whereClause = "datetime > ? AND datetime <= ? AND energy > 0 AND isdeleted = 0";
        Cursor cursor = null;
        int nIncrementalValue = 0;

        try {
            Calendar todayCalendar = DateUtils2.getCalendar();
            String todayDate = DateUtils2.getDateString(todayCalendar);
            todayCalendar.add(Calendar.DATE, -31);
            String thirtyOneDaysDate = DateUtils2.getDateString(todayCalendar);
            String[] selectionArgs = new String[]{thirtyOneDaysDate, todayDate};

            String[] projection = new String[]{
                    "COUNT(_id) as total"
            };
            ContentResolver contentResolver = ObvivioApp.getInstance().getContentResolver();
            cursor = contentResolver.query(LogProvider.workoutLogsUri, projection, whereClause, selectionArgs, null);

            if (DatabaseUtils2.hasRows(cursor)) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex("total");
                nIncrementalValue = cursor.getInt(columnIndex);
            }

            return nIncrementalValue >= 3;

        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            DbUtils.closeCursor(cursor);
        }

        return Boolean.FALSE;
    }

    /**
     * True when the date has any undeleted row, including device rows and rows whose values are
     * all zero. Only SQLiteCantOpenDatabaseException is caught; other exceptions reach the caller.
     */
    public static boolean isAnyWorkoutTracked(Calendar calendar) {
        String date = ObvivioUtils.getStorageDateFormat().format(calendar.getTime());

        Cursor cursor = null;
        try {
            cursor = ObvivioApp.getInstance().getContentResolver().query(
                    LogProvider.workoutLogsUri,
                    new String[]{"name"},
                    "datetime = ? AND isdeleted = ? ",
                    new String[]{date, String.valueOf(0)},
                    null
            );
            return DatabaseUtils2.hasRows(cursor);
        } catch (SQLiteCantOpenDatabaseException e) {
            CrashReporter.logException(e);
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return false;
    }

    /**
     * Same 31-day window and counting as isActivityTrackerUsedMoreThanThrice, but on rows with
     * positive steps. Three step rows on one day already give true.
     */
    @SuppressLint("Range")
    public static Boolean isStepTrackedForMinThreeDays() {
        String whereClause = "datetime > ? AND datetime <= ? AND steps > 0 AND isdeleted = 0";
        Cursor cursor = null;
        int nIncrementalValue = 0;

        try {
            Calendar todayCalendar = DateUtils2.getCalendar();
            String todayDate = DateUtils2.getDateString(todayCalendar);
            todayCalendar.add(Calendar.DATE, -31);
            String thirtyOneDaysDate = DateUtils2.getDateString(todayCalendar);
            String[] selectionArgs = new String[]{thirtyOneDaysDate, todayDate};

            String[] projection = new String[]{
                    "COUNT(_id) as total"
            };
            ContentResolver contentResolver = ObvivioApp.getInstance().getContentResolver();
            cursor = contentResolver.query(LogProvider.workoutLogsUri, projection, whereClause, selectionArgs, null);

            if (DatabaseUtils2.hasRows(cursor)) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex("total");
                nIncrementalValue = cursor.getInt(columnIndex);
            }

            return nIncrementalValue >= 3;

        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            DbUtils.closeCursor(cursor);
        }

        return Boolean.FALSE;
    }

    /**
     * The goal counts as ended only when its end time is strictly before the given time. An end
     * equal to now is not ended.
     */
    public static boolean isWeightGoalEnded(@NonNull WeightGoal weightGoal, long currentTimeMillis) {
        return weightGoal.getEndDate().getTime() < currentTimeMillis;
    }

    /**
     * Takes the default budget and the gender from the current profile and applies the full check.
     */
    public static boolean isWeightGoalPossible(WeightGoal weightGoal, boolean isPro) {
        Profile profile = ObvivioApp.getInstance().getProfile();

        double budgetKcal = profile.getDefaultBudgetKCal();

        return isWeightGoalPossible(weightGoal, budgetKcal, profile.getGender(), isPro);
    }

    public static boolean isWeightGoalPossibleAndNotEnded(
            @NonNull WeightGoal goal,
            double budgetKcal,
            @NonNull String gender,
            boolean isPro) {
        return isWeightGoalPossible(goal, budgetKcal, gender, isPro)
                && !isWeightGoalEnded(goal, System.currentTimeMillis());
    }

    /**
     * Compares the raw integer code against the value of each editable type. An unknown code is
     * never editable.
     */
    private static boolean isWorkoutEditable(int workoutType) {
        for (UtilityConstants.WorkoutType editableType : EDITABLE_WORKOUT_TYPES) {
            if (workoutType == editableType.value) {
                return true;
            }
        }

        return false;
    }

    /**
     * Direct calories must be at most 2000. LEVELS allows up to 300 minutes. DISTANCE allows 300
     * minutes, 150 distance and a speed of 150, reusing the distance constant for speed. REPS
     * allows 200. V2 allows 200 reps and 18000 seconds. Since trackV2WorkoutLog multiplies reps by
     * rounds, 20 reps in 11 rounds gives 220 and fails. Types without a case always pass.
     */
    public static boolean isWorkoutValid(WorkoutLog workoutLog) {
        if (workoutLog.isCaloriesEnteredDirectly()) {
            return workoutLog.getCalories() <= WORKOUT_CALORIES_BURN_LIMIT;
        }

        switch (workoutLog.getWorkoutType()) {
            case LEVELS:
                return workoutLog.duration <= WORKOUT_DURATION_LIMIT_IN_MINUTES;
            case DISTANCE:
                return workoutLog.duration <= WORKOUT_DURATION_LIMIT_IN_MINUTES && workoutLog.distance <= WORKOUT_DISTANCE_LIMIT_IN_KM
                        && workoutLog.speed <= WORKOUT_DISTANCE_LIMIT_IN_KM;
            case REPS:
                return workoutLog.reps <= WORKOUT_REPS_LIMIT;
            case V2:
                return workoutLog.reps <= WORKOUT_REPS_LIMIT && workoutLog.duration <= WORKOUT_DURATION_LIMIT_IN_SECONDS;
            default:
                return true;
        }
    }

    /**
     * Builds the URL from the API base, the model's path and the raw profile sync token as a query
     * parameter. The webview-opened preference is set after the activity start is requested.
     */
    public static void launchWorkoutSetWebView(@NonNull Context context, @NonNull CaltaTixDisplayModel previewData) {
        Profile profile = ObvivioApp.getInstance().getProfile();
        Intent intent = WebViewActivityv2.createIntent(context, ApiUrls.getHmeBaseUrl() + previewData.getWebViewUrl() + "?sync_token=" + profile.getWorkoutLogSyncToken());
        context.startActivity(intent);

        WorkoutSetPreference workoutSetPreference = new WorkoutSetPreference();
        workoutSetPreference.setWebviewOpened(true);
    }

    /**
     * The log is always switched to DISTANCE first. Type 1 sets speed to getSpeed's default and
     * copies time and distance. Type 2 sets speed and time plus an incline of 0 and leaves
     * distance alone. All other codes copy time and distance and keep the previous speed. Code
     * 12029 is type 1 but falls outside the 1122/1123 group in getSpeedForPace, so its default
     * speed is 8.
     */
    public static void trackDistanceWorkoutLog(WorkoutLog workoutLog, WorkoutDetails details) {
        workoutLog.setWorkoutType(UtilityConstants.WorkoutType.DISTANCE);
        int distanceType = getDistanceType(workoutLog.workout.activityCode);

        if (distanceType == 1) {
            String time = "" + details.getTime();
            String distance = "" + details.getDistanceInKm();

            workoutLog.speed = getSpeed(workoutLog);

            if (!TextUtils.isEmpty(time) && !TextUtils.isEmpty(distance) && workoutLog.speed != 0) {
                int duration = Integer.parseInt(time);
                double distanceValue = 0;
                try {
                    distanceValue = Double.parseDouble(distance);
                } catch (NumberFormatException e) {
                    CrashReporter.logException(e);
                }

                workoutLog.setDuration(duration);
                workoutLog.distance = distanceValue;
            }
        } else if (distanceType == 2) {
            String time = "" + details.getTime();
            workoutLog.speed = getSpeed(workoutLog);
            if (!TextUtils.isEmpty(time) && !TextUtils.isEmpty("0") && workoutLog.speed != 0) {
                int duration = Integer.parseInt(time);
                int inclination = Integer.parseInt("0");

                workoutLog.setDuration(duration);
                workoutLog.setInclination(inclination);
            }
        } else { //outdoor or others
            String time = "" + details.getTime();
            String distance = "" + details.getDistanceInKm();
            if (!TextUtils.isEmpty(time) && !TextUtils.isEmpty(distance)) {
                int duration = Integer.parseInt(time);
                double distanceValue = 0;
                try {
                    distanceValue = Double.parseDouble(distance);
                } catch (NumberFormatException e) {
                    CrashReporter.logException(e);
                }

                workoutLog.setDuration(duration);
                workoutLog.distance = distanceValue;
            }
        }
    }

    /**
     * Only a positive time is copied. Zero or negative leaves the log's earlier duration
     * unchanged.
     */
    public static void trackLevelsWorkoutLog(WorkoutLog workoutLog, WorkoutDetails details) {
        workoutLog.setWorkoutType(UtilityConstants.WorkoutType.LEVELS);

        String time = "" + details.getTime();

        if (!TextUtils.isEmpty(time)) {
            if (Integer.parseInt(time) > 0) {
                workoutLog.setDuration(Integer.parseInt(time));
            }
        }
    }

    /**
     * Stores the total count as reps times sets, with sets treated as 1 unless it is positive. 10
     * reps in 3 sets stores 30; 10 reps with 0 sets stores 10. Reps of 0 or less leave the log's
     * reps unchanged.
     */
    public static void trackRepsWorkoutLog(WorkoutLog workoutLog, WorkoutDetails details) {
        workoutLog.setWorkoutType(UtilityConstants.WorkoutType.REPS);

        String reps = "" + details.getReps();

        if (!TextUtils.isEmpty(reps)) {
            if (Integer.parseInt(reps) > 0) {
                int sets = 1;

                if (details.getSets() > 0) {
                    sets = details.getSets();
                }

                workoutLog.reps = Integer.parseInt(reps) * sets;
            }
        }
    }

    /**
     * Zero reps or rounds count as 1, so 0 reps in 3 rounds stores 3. A timed workout (repsFlag 0)
     * with zero time gets a duration of 1. Negative inputs are not replaced. The log's reps field
     * holds the product and its duration field holds the time.
     */
    public static void trackV2WorkoutLog(WorkoutLog workoutLog, WorkoutDetails details) {
        workoutLog.setWorkoutType(UtilityConstants.WorkoutType.V2);
        int reps = details.getReps();
        int rounds = details.getSets();
        int duration = details.getTime();

        if (reps == 0) {
            reps = 1;
        }

        if (rounds == 0) {
            rounds = 1;
        }

        if ((workoutLog.workout.repsFlag == 0) && duration == 0) {
            duration = 1;
        }

        workoutLog.reps = reps * rounds;
        workoutLog.duration = duration;
    }

    /**
     * Builds the update values, applies the "Others" rule and updates the row with this local id.
     * It then sends an analytics event and sets the static DashboardActivity.lastTabSelection to
     * 2. No fitness-logged broadcast or sync enqueue happens here, unlike insertLog and
     * deleteWorkoutLog.
     */
    public static void updateLog(Context context, WorkoutLog workoutLog, long id) {
        ContentValues cv = getContentValuesForUpdate(workoutLog);
        checkForGoogleFit(workoutLog, cv);
        ContentResolver cr = context.getContentResolver();
        cr.update(LogProvider.workoutLogsUri, cv, "_id = ?", new String[]{"" + id});
        CleverTapUtils2.sendEventWithExtra("activity_track_new", "user_actions", "activity_edit");
        DashboardActivity.lastTabSelection = 2;
    }

    /**
     * Keeps at most two decimals and drops trailing zeros, with half-even rounding. 3.14159 gives
     * "3.14", 2.0 gives "2" and 0.125 gives "0.12". The locale's symbols decide the decimal
     * separator.
     */
    public static String formatDisplayDouble(double value, @NonNull Locale locale) {
        NumberFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(locale));
        return df.format(value);
    }

    /**
     * Same formatting, but the text is parsed first. Null throws NullPointerException and
     * non-numeric text throws NumberFormatException.
     */
    public static String formatDisplayNumber(String value, @NonNull Locale locale) {
        NumberFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(locale));
        return df.format(Double.parseDouble(value));
    }

    /**
     * A soft delete: the row keeps its data, and isdeleted = 1 with synched = 0 marks it for the
     * next sync. The broadcast, sync enqueue and analytics event run even when no row had this id.
     * Day-plan links for the log id are then removed; a failure there is only logged. The return
     * is the number of updated rows.
     */
    public static int deleteWorkoutLog(Context context, int logId, String todayDate) {
        ContentValues cv = new ContentValues();
        cv.put("isdeleted", "1");
        cv.put("synched", "0");
        ContentResolver cr = context.getContentResolver();
        int rowsUp = cr.update(LogProvider.workoutLogsUri, cv, "_id=?", new String[]{String.valueOf(logId)});

        HandleUserActionIntentService.broadcastFitnessLogged(todayDate);
        WorkoutLogSyncJobIntentService.Companion.enqueueWork(context, false);
        CleverTapUtils2.sendEventWithExtra("activity_track_new", "user_actions",
                "acitivity_delete");

        try {
            AppLogger.debug("WorkoutLog", "Rows affected:"
                    + WorkoutDayPlanDatabase.getInstance().workoutDayPlanLogDao().deleteByLogEntryId(logId));
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
        return rowsUp;
    }

    /**
     * Builds the row values, applies the "Others" rule and inserts. Only the streak record depends
     * on a successful insert. The broadcast, the log-count increment and the sync enqueue run even
     * when the provider returned null. The result is the new row id taken from the URI's last
     * segment, or -1. A non-numeric segment throws NumberFormatException, which extends
     * IllegalArgumentException, so it is caught here and also gives -1.
     */
    static long insertLog(WorkoutLog workoutLog, String todayDate, ContentResolver cr) {
        try {
            Profile profile = ObvivioApp.getInstance().getProfile();
            ContentValues cv = getContentValuesForInsert(workoutLog, profile, todayDate);
            checkForGoogleFit(workoutLog, cv);
            Uri uri = cr.insert(LogProvider.workoutLogsUri, cv);
            // When uri inserted in workout logs table then only save the activity logs.
            if (uri != null) {
                StreakReminders.saveActivityLogIfToday(todayDate, "workout");
            }
            HandleUserActionIntentService.broadcastFitnessLogged(todayDate);

            UserActivityPreference.Companion.getInstance().incrementWorkoutLogCount();
            WorkoutLogSyncJobIntentService.Companion.enqueueWork(ObvivioApp.getInstance(), false);

            if (uri == null) {
                return -1;
            } else {
                return Long.parseLong(uri.getLastPathSegment());
            }
        } catch (IllegalArgumentException e) {
            CrashReporter.logException(e);
        }
        return -1;
    }

    /**
     * Sums the energy of the date's undeleted rows. With no alias, the result column is named
     * literally "SUM(energy)", so the lookup must use that exact text. No rows or any exception
     * give 0.
     */
    @SuppressLint("Range")
    public static double getCaloriesBurnt(String todayDate) {
        Cursor cursor = null;
        double value = 0;

        try {
            String whereClause = "( (datetime = ? ) AND isdeleted = 0 ) ";
            String[] selectionArgs = {todayDate};

            cursor = ObvivioApp.getInstance().getContentResolver().query(LogProvider.workoutLogsUri, new String[]{"SUM(energy)"},
                    whereClause, selectionArgs, null);


            if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                value = cursor.getDouble(cursor.getColumnIndex("SUM(energy)"));
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            DbUtils.closeCursor(cursor);
        }

        return value;
    }

    /**
     * Subtracts the goal's daily calorie deficit from the budget, rounds the result to the nearest
     * 50 and compares it with the threshold for the gender and plan. The goal is possible when the
     * rounded budget is at or above the threshold. For example, a budget of 1800 with a 500
     * deficit gives 1300 before rounding.
     */
    public static boolean isWeightGoalPossible(
            @NonNull WeightGoal weightGoal,
            double budgetKcal,
            @NonNull String gender,
            boolean isPro) {
        double calorieDeficit = weightGoal.calculateDailyCalorieDeficit();
        budgetKcal -= calorieDeficit;

        budgetKcal = ObvivioUtils.roundToNearest50(budgetKcal);

        double budgetKcalThreshold = ObvivioUtils.getBudgetKcalThreshold(gender, isPro);

        return ((double) Math.round(budgetKcal) >= budgetKcalThreshold);
    }
}
