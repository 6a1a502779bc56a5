/*
 * Pulls daily activity totals from the Fit History API and stores them as per-day workout log
 * entries. Callers either sync one day on their own thread through syncDay, or post a range
 * through trySyncRange or syncLastMonth, which queue syncRange on one shared background
 * HandlerThread. syncRange walks the range one day at a time, newest first, and calls
 * readDayActivities for each day. readDayActivities groups activity-segment buckets into walking,
 * running and Others points via addBucketActivity and mergeActivityPoints, then saveDayActivities
 * writes them and tops up Others when the estimated daily step count exceeds the grouped total.
 * Non-negative results are step totals and negative ones are error codes; syncRange stores the
 * final code and a matching message in GoogleFitPreference, which the static message helpers turn
 * into user-facing text.
 */
package com.obvivio.basic.helpers;

import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.tasks.Tasks;
import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.EventLogger;
import com.obvivio.basic.models.ActivityDataPoint;
import com.obvivio.basic.models.WorkoutLog;
import com.obvivio.basic.persistence.GoogleFitPreference;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.GoogleFitUtils;
import com.obvivio.basic.utils.HMeStringUtils;
import com.obvivio.basic.utils.WorkoutLogUtils;

import syncstate.SyncTracker;

import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.HistoryClient;

import com.google.android.gms.fitness.result.DataReadResponse;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import com.obvivio.basic.R;

public class GoogleFitSyncHelper {
    
    /**
     * Each entry is a negative integer in string form, the same shape as the last error code that
     * syncRange stores and that the message and classification helpers below switch on.
     */
    public static final String[] ERROR_CODES = {
            "-5008",
            "-8",
            "-10",
            "-13",
            "-99999",
            "-99998",
            "-7",
            "-15",
            "-5011",
            "-14",
            "-16",
            "-5000",
            "-5005",
            "-5",
            "-6",
            "-4",
            "-3",
            "-2",
            "-99997",
            "-99993",
            "-99996",
            "-99995",
            "-99994"
    };

    //Thread that runs the sync tasks.
    private static final HandlerThread syncThread = new HandlerThread("googleFitSyncThread");
    //Posts sync tasks to the sync thread
    private static Handler handler;

    /**
     * Syncs one calendar day synchronously on the calling thread, and each of its two History
     * reads may wait up to one minute. For today the window ends at the current time; for other
     * days it ends at the end of that day, so yesterday spans its start of day through its end of
     * day. Unlike syncRange, it does not clear the stored error fields and ignores the returned
     * step total or error code.
     */
    @WorkerThread
    public static void syncDay(@NonNull Context context, Date date, boolean isEnabled) {
        if (!isEnabled){
            return;
        }

        Calendar endCal;
        if (DateUtils2.isToday(date)){
            endCal = DateUtils2.getCalendar();
        } else {
            endCal = DateUtils2.getEndOfDay(DateUtils2.getStartOfDayCalendar(date));
        }
        Calendar startCal = DateUtils2.getStartOfDayCalendar(date);

        // Passing true here only affects the SyncTracker notification sent by getHistoryClient
        // when no client can be obtained; the read below passes false.
        HistoryClient fitHistoryClient = getHistoryClient(context, 0,
                true);
        if (fitHistoryClient == null){
            return;
        }

        readDayActivities(context, 0, fitHistoryClient, startCal, startCal.getTimeInMillis(), endCal.getTimeInMillis(), false);
    }

    /**
     * A Fit sync is scheduled only when no workout log sync is running and a Google account is
     * signed in to read the history with.
     */
    public static boolean shouldSync(@NonNull Context context, boolean isWorkoutSyncRunning) {
        return !isWorkoutSyncRunning && GoogleSignIn.getLastSignedInAccount(context) != null;
    }

    /**
     * Posts an asynchronous sync from 30 days ago until now. Because syncRange widens the range to
     * whole days, this covers the calendar day 30 days back through today, 31 days in all. Returns
     * false when disabled or when no history client could be obtained, and true once the work is
     * queued.
     */
    public static boolean syncLastMonth(@NonNull Context context, boolean isEnabled){
        if (!isEnabled){
            return false;
        }
        Calendar endCal = DateUtils2.getCalendar();
        Calendar startCal = DateUtils2.getCalendar();
        startCal.add(Calendar.DATE, -30);
        return trySyncRange(context, 0, startCal.getTimeInMillis(), endCal.getTimeInMillis(), false, true);
    }

    /**
     * Posts a sync of the specified time range if enabled and a history client is available.
     *
     * @return true, if sync was triggered
     */
    public static boolean trySyncRange(Context context, int requestId, long startTime,
                                       long endTime, boolean showPermission, boolean isEnabled){
        if (!isEnabled){
            return false;
        }

        // A null client means getHistoryClient has already stored error code -13 with the generic
        // message and notified SyncTracker, so nothing more is recorded here.
        HistoryClient fitHistoryClient = getHistoryClient(context, requestId, showPermission);
        if (fitHistoryClient == null){
            return false;
        }

        postSyncRange(context, requestId, startTime, endTime, showPermission, fitHistoryClient);
        return true;
    }

    /**
     * Combine activity data of activity newDataPoint with mergeDataPoint
     */
    private static ActivityDataPoint mergeActivityPoints(ActivityDataPoint newDataPoint, ActivityDataPoint mergeDataPoint, long start, long end){
        // Sums steps and duration as integers and distance and calories as decimals, putting each
        // total into mergeDataPoint's field map; a field missing on either side counts as "0", so
        // stored steps "120" plus new steps "80" give "200". Fields present only in mergeDataPoint
        // stay unchanged, and fields of the new point outside these five are dropped. The result
        // carries the start and end passed in, which callers set to the newer bucket's bounds.
        Map<String, String> oldMap = mergeDataPoint.getFields();
        Map<String, String> newMap = newDataPoint.getFields();
        String strValue;
        for (String key : newMap.keySet()){
            if (key.equalsIgnoreCase(GoogleFitUtils.FIELD_STEPS)){
                strValue = sumIntegerField(newMap, oldMap, key);
                oldMap.put(key, strValue);
            } else if (key.equalsIgnoreCase(GoogleFitUtils.FIELD_DISTANCE)){
                strValue = sumDecimalField(newMap, oldMap, key);
                oldMap.put(key, strValue);
            } else if (key.equalsIgnoreCase(GoogleFitUtils.FIELD_CALORIES)){
                strValue = sumDecimalField(newMap, oldMap, key);
                oldMap.put(key, strValue);
            }else if (key.equalsIgnoreCase(GoogleFitUtils.FIELD_ACTIVITY)){
                // The stored point's activity id wins, so a grouped entry keeps the id of the
                // first bucket that entered the group.
                strValue = oldMap.get(key);
                oldMap.put(key, strValue);
            }else if (key.equalsIgnoreCase(GoogleFitUtils.FIELD_DURATION)) {
                strValue = sumIntegerField(newMap, oldMap, key);
                oldMap.put(key, strValue);
            }
        }
        return new ActivityDataPoint(start, end, oldMap);
    }

    //Add the data from current bucket to an activity map
    private static void addBucketActivity(Context context, Bucket bucket, Map<String, ActivityDataPoint> activityMap, GoogleFitPreference preference){
        // Bucketing by activity segment gives each bucket a single activity name, so every data
        // set in it belongs to that one activity.
        long curBucketStart = bucket.getStartTime(TimeUnit.MILLISECONDS);
        long curBucketEnd = bucket.getEndTime(TimeUnit.MILLISECONDS);
        Map<String, String> dataMap = new HashMap<>();// Will store <field name, value> for the activity of current bucket

        for (DataSet dataSet : bucket.getDataSets()){
            List<DataPoint> dataPoints = dataSet.getDataPoints();//A data point contains the values for a single instance of sensor (timestamp, fields and value)
            for (DataPoint dp : dataPoints) {
                for (Field field : dp.getDataType().getFields()) {
                    String activityName = bucket.getActivity();
                    //Skip the calories of activities that are not enabled
                    if (preference.isActivityEnabled(activityName,
                            GoogleFitUtils.getDefaultEnabledValueForActivity(activityName))
                            || !GoogleFitUtils.FIELD_CALORIES.equalsIgnoreCase(field.getName())) {
                        // Values are stored as strings keyed by field name; if several data points
                        // in the bucket carry the same field name, the last one read replaces the
                        // earlier ones.
                        dataMap.put(field.getName(), dp.getValue(field).toString());
                    }
                }
            }
        }
        //this dataPoint contains aggregated sum of steps, cal & dist for one activity eg. walking
        ActivityDataPoint bucketDataPoint = new ActivityDataPoint(curBucketStart, curBucketEnd, dataMap);

        String activityName = bucket.getActivity();
        AppLogger.d("tester-app", "Activity: " + activityName);
        //Write new val in activityMap corresponding to activity of current bucket
        if ("walking".equalsIgnoreCase(activityName)
                || "walking.fitness".equalsIgnoreCase(activityName)
                || "walking.nordic".equalsIgnoreCase(activityName)
                || "walking.stroller".equalsIgnoreCase(activityName)
                || "walking.treadmill".equalsIgnoreCase(activityName)) {
            // All walking variants share one entry under the localized walking label, so a
            // treadmill walk and an outdoor walk on the same day are merged into a single record.
            String walkingKey = context.getString(R.string.walking_label);
            ActivityDataPoint walkingPoint = activityMap.get(walkingKey);
            activityMap.put(walkingKey, walkingPoint == null ? bucketDataPoint
                    : mergeActivityPoints(bucketDataPoint, walkingPoint, curBucketStart, curBucketEnd));
        } else if ("running".equalsIgnoreCase(activityName)
                || "running.jogging".equalsIgnoreCase(activityName)
                || "running.sand".equalsIgnoreCase(activityName)
                || "running.treadmill".equalsIgnoreCase(activityName)) {
            // Running variants are grouped the same way under the localized running label.
            String runningKey = context.getString(R.string.running_label);
            ActivityDataPoint runningPoint = activityMap.get(runningKey);
            activityMap.put(runningKey, runningPoint == null ? bucketDataPoint
                    : mergeActivityPoints(bucketDataPoint, runningPoint, curBucketStart, curBucketEnd));
        } else {
            //All other activities are aggregated under Others
            ActivityDataPoint sumDataPoint = activityMap.get("Others");
            // The literal "Others" is also the activity name saveDayActivities looks up when
            // topping up missing steps, so the two must match.
            if (sumDataPoint == null){
                //for activities other than walking and running
                activityMap.put("Others", bucketDataPoint);
            } else {
                //for activities other than walking and running, sum up there info in one data point
                ActivityDataPoint newDataPoint = mergeActivityPoints(bucketDataPoint, sumDataPoint, curBucketStart, curBucketEnd);
                activityMap.put("Others", newDataPoint);
            }
        }

    }

    /**
     * Reads and saves one day's window, returning a pair whose first value is the saved step total
     * or a negative error code and whose second value tells whether Fit answered from cache. A
     * failed status becomes its negated code, so status 7 yields -7; a request that fails to build
     * gives -99998, and each kind of thrown exception maps to one fixed code from -99993 to
     * -99997.
     */
    private static Pair<Integer, Boolean> readDayActivities(Context context, int requestId, HistoryClient fitHistoryClient,
                                                            Calendar startCal, long start, long end, boolean showPermission){
        // Set end time to present time for today's activity
        long cur = System.currentTimeMillis();
        // Clamping stops a window that reaches into the future, such as today's end of day, from
        // asking for data after now.
        if (end > cur) {
            end = cur;
        }
        final GoogleFitPreference googleFitPreference = GoogleFitPreference.getInstance();
        //Get steps from google fit
        int stepsForTheDay = 0;
        boolean isDailyGfitStepsEnabled = googleFitPreference.isGfitDailyStepQueryEnabled();
        // With the daily query off the estimate stays 0, which disables the top-up in
        // saveDayActivities; with it on, readEstimatedSteps may return a negative error code,
        // which the top-up also ignores because it needs a positive estimate.
        if (isDailyGfitStepsEnabled) {
            stepsForTheDay = readEstimatedSteps(fitHistoryClient,start, end);
        }
        AppLogger.d("tester-app", "Steps for day "+startCal.getTime()+", value= "+stepsForTheDay);
        // Setup the request, specifying DataTypes, Buckets and date range
        DataReadRequest.Builder readRequestBuilder = new DataReadRequest.Builder()
                .aggregate(DataType.TYPE_ACTIVITY_SEGMENT)
                .aggregate(DataType.AGGREGATE_ACTIVITY_SUMMARY)
                .aggregate(DataType.TYPE_CALORIES_EXPENDED)
                .aggregate(DataType.TYPE_DISTANCE_DELTA)
                .bucketByActivitySegment(1, TimeUnit.SECONDS)
                .setTimeRange(start, end, TimeUnit.MILLISECONDS);

        // bucketByActivitySegment gives one bucket per activity segment of at least one second.
        // The step source is chosen by preference: either the derived estimated_steps stream
        // published by the Play services package, or the default step count aggregate.
        if (googleFitPreference.isStepsFilterByGfitPackage()) {
            readRequestBuilder.aggregate(
                    new DataSource.Builder()
                        .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                        .setType(DataSource.TYPE_DERIVED)
                        .setStreamName("estimated_steps")
                        .setAppPackageName("com.google.android.gms")
                        .build());
        } else {
            readRequestBuilder.aggregate(DataType.TYPE_STEP_COUNT_DELTA);
        }

        DataReadRequest readRequest;
        try {
            // Any exception from build() is reported to the crash reporter and returned as -99998.
            readRequest = readRequestBuilder.build();
        } catch (Exception e) {
            CrashReporter.logException(e);
            return new Pair<>(-99998, false);
        }
        boolean dataFromCache;
        try {
            // Invoke the History API to fetch the data with the query and await the result of
            // the read request for up to 1 minute.
            DataReadResponse readDataResult = Tasks
                    .await(fitHistoryClient.readData(readRequest), 1, TimeUnit.MINUTES);
            // Read the status of the request.
            Status status = readDataResult.getStatus();
            // A failed status notifies SyncTracker with this day's window and returns the negated
            // status code, e.g. 7 becomes -7, which syncRange treats as the error that stops its
            // walk.
            if (!status.isSuccess()){
                EventLogger.logEventWithParam("GfitSyncFailure",
                        "status",
                        status.getStatusCode() + ":" + status.getStatusMessage() + ":"+ status.isCanceled()
                                + ":" + status.hasResolution());
                AppLogger.d("tester-app", "History api error: "+status.getStatusCode()
                        +", date: "+ DateUtils2.getDateString(startCal));
                SyncTracker.notifySyncStateChanged(requestId, start, end, showPermission);
                return new Pair<>(status.getStatusCode()*-1, false);
            }
            // The History API reports a result served from its cache as a successful status with
            // code -1; the flag is only logged here and passed back to the caller.
            dataFromCache = status.getStatusCode() == -1;
            if (dataFromCache){
                AppLogger.d("tester-app", "From cache: "+ DateUtils2.getDateString(startCal));
            }

            // Group the buckets by activity.
            Map<String, ActivityDataPoint> activityMap = new HashMap<>();
            // Every bucket is folded into activityMap, so the map ends with at most three entries:
            // the walking label, the running label and "Others".
            for (Bucket bucket : readDataResult.getBuckets()) {
                addBucketActivity(context, bucket, activityMap, GoogleFitPreference.getInstance());
            }
            // The saved total can itself be -99999 when inserting a log entry hits a constraint
            // failure; the caller handles it like any other negative code.
            int stepsForDay = saveDayActivities(context, activityMap, startCal, stepsForTheDay);

            SyncTracker.notifySyncStateChanged(requestId, start, end, showPermission);
            return new Pair<>(stepsForDay, dataFromCache);
        } catch (Throwable t) {
            CrashReporter.logException(t);
            // Tasks.await throws ExecutionException when the task fails, InterruptedException when
            // the thread is interrupted and TimeoutException after the one-minute wait; each type
            // maps to its own code so the stored last error shows which one occurred. Any other
            // Throwable, such as a NumberFormatException from parsing field values, gives -99997.
            if (t instanceof ApiException) {
                ApiException apiException = (ApiException) t;
                EventLogger.logEventWithState("GfitApiException",
                        ""+apiException.getStatusCode(),
                        apiException.getMessage());
                return new Pair<>(-99993, false);
            } else if (t instanceof ExecutionException) {
                return new Pair<>(-99996, false);
            } else if (t instanceof InterruptedException) {
                return new Pair<>(-99995, false);
            } else if (t instanceof TimeoutException) {
                return new Pair<>(-99994, false);
            } else {
                return new Pair<>(-99997, false);
            }
        }
    }

    /**
     * Writes one workout log entry per grouped activity for the day and returns the steps saved,
     * or -99999 if creating an entry hits a SQLite constraint failure, which skips the remaining
     * activities and the step top-up. Entries found by date string, the "Google Fit" source and
     * the activity name are updated; otherwise a new one is created. stepsForTheDay is the daily
     * estimate and is used only for the top-up after the loop.
     */
    @WorkerThread
    private static int saveDayActivities(@NonNull Context context,
                                     @NonNull Map<String, ActivityDataPoint> activityMap,
                                     @NonNull Calendar startCal, int stepsForTheDay){
        int totalStepsForTheDay = 0;
        int durationActivity;
        int deviceWorkoutLogId;
        int activityId;
        double calories;
        double distance;
        int steps;
        String activityName;
        ActivityDataPoint dataPoint;
        Map<String, String> activityFields;
        // This date string is both the lookup key for existing entries and the date stored on new
        // ones, so its format has to stay the same between syncs.
        String dateString = DateUtils2.getDateString(startCal, Locale.ENGLISH, TimeZone.getDefault());

        for (String key : activityMap.keySet()){
            // Values are reset for each activity so a field missing from one entry reads as 0, or
            // -1 for the activity id, instead of carrying over from the previous activity.
            steps = 0;
            calories = 0;
            distance = 0;
            durationActivity = 0;
            activityId = -1;
            dataPoint = activityMap.get(key);
            if (dataPoint != null){
                activityFields = dataPoint.getFields();
                for (String fieldKey : activityFields.keySet()){
                    String value = activityFields.get(fieldKey);
                    // Null values are skipped so the defaults set above remain.
                    if (value == null){
                        continue;
                    }
                    if (fieldKey.equalsIgnoreCase(GoogleFitUtils.FIELD_STEPS)){
                        // Steps, activity id and duration must be integer strings, and distance
                        // and calories decimal strings; a malformed value throws
                        // NumberFormatException, which readDayActivities turns into -99997.
                        steps = Integer.parseInt(value);
                    } else if (fieldKey.equalsIgnoreCase(GoogleFitUtils.FIELD_DISTANCE)){
                        distance = Double.parseDouble(value);
                    } else if (fieldKey.equalsIgnoreCase(GoogleFitUtils.FIELD_CALORIES)){
                        calories = Double.parseDouble(value);
                    } else if (fieldKey.equalsIgnoreCase(GoogleFitUtils.FIELD_ACTIVITY)){
                        activityId = Integer.parseInt(value);
                    } else if (fieldKey.equalsIgnoreCase(GoogleFitUtils.FIELD_DURATION)){
                        durationActivity = Integer.parseInt(value);
                    }
                }
            }

            activityName = key;
            // Fit reports distance in metres, and dividing by 1000 stores kilometres, so 2500.0
            // becomes 2.5.
            distance = distance / 1000.0;

            deviceWorkoutLogId = WorkoutLogUtils.getDeviceWorkoutLogIdTrackedForDate(dateString,
                    "Google Fit", activityName);

            AppLogger.d("tester-app",
                    "Date="+dateString+", Id="+deviceWorkoutLogId+", steps="+ steps + ", distance="+distance +
                           ", cal=" + calories + ", act=" + activityName + ", actId=" + activityId +
                            " ,duration="+durationActivity);


            // An activity with only a duration, for example one whose calories were filtered out
            // and that has no steps or distance, is neither written nor counted in the total.
            if (steps <= 0 && calories <= 0 && distance <= 0){
                AppLogger.d("tester-app", "Skipping zero valued activity: "+activityName);
            } else {
                totalStepsForTheDay += steps;
                // Ids above -1 are treated as an existing entry to update; otherwise a new entry
                // is inserted.
                if (deviceWorkoutLogId > -1){
                    WorkoutLogUtils.updateDeviceEntry(deviceWorkoutLogId, steps, distance,
                            durationActivity, calories, "Google Fit",
                            context.getContentResolver(), activityName, activityId);
                } else {
                    try {
                        WorkoutLogUtils.createDeviceEntry(steps, distance, durationActivity, calories, dateString,
                                "Google Fit",
                                context.getContentResolver(), activityName, activityId);
                    } catch (SQLiteConstraintException e) {
                        CrashReporter.logException(e);
                        return -99999;
                    }
                }
            }
        }
        if (GoogleFitPreference.getInstance().isGfitDailyStepQueryEnabled()) {
            // Tops up the Others entry when the day's positive estimate exceeds the steps saved
            // above; an estimate of 5000 against walking 3000 plus Others 1200 gives a delta of
            // 800.
            if (stepsForTheDay > 0 && totalStepsForTheDay<stepsForTheDay) {
                CrashReporter.logTagged("Steps mismatch, Date=" + dateString + ", aggregated steps= " + totalStepsForTheDay + ", stepsForTheDay= " + stepsForTheDay
                        , "tester-app", true);
                EventLogger.logEvent("GfitStepsMismatch");
                int stepsDelta = stepsForTheDay - Math.max(0, totalStepsForTheDay);
                Pair<Integer, WorkoutLog> pair = GoogleFitUtils.getDeviceWorkoutLogTrackedForDate(
                        dateString, "Google Fit", "Others");
                deviceWorkoutLogId = pair.first;
                WorkoutLog workoutLog = pair.second;
                // When activityMap had an Others entry, the stored Others steps are kept and the
                // delta added, so 1200 + 800 = 2000. Without one, a stored Others entry gets the
                // delta alone as its steps, keeping its distance, duration and calories.
                if (deviceWorkoutLogId > 0 && workoutLog != null){
                    WorkoutLogUtils.updateDeviceEntry(deviceWorkoutLogId,
                            (activityMap.containsKey("Others") ? workoutLog.steps : 0) + stepsDelta,
                            workoutLog.distance,
                            workoutLog.duration,
                            workoutLog.getCalories(),
                            "Google Fit",
                            context.getContentResolver(), "Others", 0);
                    // The returned total is raised to the estimate so it matches the daily count
                    // Fit reports.
                    totalStepsForTheDay = stepsForTheDay;
                } else {
                    try {
                        // With no stored Others entry, a new one holding only the delta steps is
                        // created; if that fails the total stays at the sum saved in the loop.
                        WorkoutLogUtils.createDeviceEntry(stepsDelta, 0, 0, 0,
                                dateString,
                                "Google Fit", context.getContentResolver(), "Others", 0);
                        //Since the new aggregate is now equal to the aggregate returned by the API
                        totalStepsForTheDay = stepsForTheDay;
                    } catch (Throwable e) {
                        CrashReporter.logException(e);
                    }
                }
            }
        }

        return totalStepsForTheDay;
    }

    /**
     * Queries the derived estimated_steps stream bucketed by day and returns the first step value
     * found, which for a window of at most one day is that day's estimate. A failed status returns
     * its negated code, and an empty result or any exception returns -99992; all of these are
     * negative, so saveDayActivities never tops up from them.
     */
    @WorkerThread
    private static int readEstimatedSteps(HistoryClient fitHistoryClient, long start, long end){
        try {
            DataSource estimatedStepSource = new DataSource.Builder()
                    .setAppPackageName("com.google.android.gms")
                    .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                    .setType(DataSource.TYPE_DERIVED)
                    .setStreamName("estimated_steps")
                    .build();
            DataReadRequest stepReadRequest = new DataReadRequest.Builder()
                    .aggregate(estimatedStepSource)
                    .bucketByTime(1, TimeUnit.DAYS)
                    .setTimeRange(start, end, TimeUnit.MILLISECONDS)
                    .build();

            // Fetch the estimated steps for this day.
            DataReadResponse readStepsResult = Tasks.await(fitHistoryClient
                    .readData(stepReadRequest), 1, TimeUnit.MINUTES);
            // Read the status of the request.
            Status status = readStepsResult.getStatus();
            if (!status.isSuccess()){
                return status.getStatusCode() * -1;
            }

            //Return the first steps value found.
            for(Bucket bucket: readStepsResult.getBuckets()){
                for(DataSet dataSet: bucket.getDataSets()){
                    List<DataPoint> dataPoints = dataSet.getDataPoints();//A data point contains the values for a single instance of sensor (timestamp, fields and value)
                    for (DataPoint dp : dataPoints) {
                        for (Field field : dp.getDataType().getFields()) {
                            if (Field.FIELD_STEPS.equals(field)){
                                return dp.getValue(field).asInt();
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            CrashReporter.logException(e);
        }
        return -99992;
    }

    /**
     * Missing fields count as "0" via getFieldOrZero, so "1.5" plus a missing field gives "1.5";
     * the sum goes back as a string because field maps hold string values.
     */
    private static String sumDecimalField(Map<String, String> oldMap,
                                          Map<String, String> mergeMap, String field) {
        double oldValue = Double.parseDouble(getFieldOrZero(oldMap, field));
        double mergeValue = Double.parseDouble(getFieldOrZero(mergeMap, field));

        return String.valueOf(oldValue + mergeValue);
    }

    /**
     * Works like sumDecimalField but parses with Integer.parseInt, so both values must be integer
     * strings.
     */
    private static String sumIntegerField(Map<String, String> oldMap,
                                          Map<String, String> mergeMap, String field) {
        int oldValue = Integer.parseInt(getFieldOrZero(oldMap, field));
        int mergeValue = Integer.parseInt(getFieldOrZero(mergeMap, field));

        return String.valueOf(oldValue + mergeValue);
    }

    /**
     * Only absent keys fall back to "0"; a key mapped to null returns null, which both parse calls
     * reject.
     */
    private static String getFieldOrZero(Map<String, String> map, String field) {
        return map.containsKey(field) ? map.get(field) : "0";
    }

    /**
     * Sync the given time range
     */
    private static void syncRange(Context context, int requestId, HistoryClient fitHistoryClient, long start,
                                  long end, boolean showPermission) {
        // Runs on the sync thread: clears the stored error message, code and dirty bit, then walks
        // whole days from the end day back to the start day, reading and saving each through
        // readDayActivities. Start Monday 10:00 and end Wednesday 15:00 syncs Wednesday, Tuesday
        // and Monday, each from midnight to the end of the day, clamped to now. The walk stops at
        // the first negative result, whose code and matching message become the stored last error;
        // otherwise both stay cleared.
        AppLogger.d("tester-app", "Started syncing");

        final GoogleFitPreference googleFitPreference = GoogleFitPreference.getInstance();
        googleFitPreference.setLastSyncErrorMessage("");
        googleFitPreference.setLastSyncErrorCode("");
        googleFitPreference.resetDirtyBit();

        Calendar startCal = DateUtils2.getStartOfDayCalendar(new Date(start));
        Calendar endCal = DateUtils2.getEndOfDay(DateUtils2.getStartOfDayCalendar(new Date(end)));

        // The loop window starts at the end day's midnight and ends at the end day's last moment;
        // both are clones so moving them back leaves startCal and endCal untouched.
        Calendar tempStartCal = (Calendar) DateUtils2.getStartOfDayCalendar(new Date(end)).clone();
        Calendar tempEndCal = (Calendar) endCal.clone();

        String syncMessage;

        // Results of the synced days, latest day first; the last slot holds the final error code
        String commaSepErrorCodes[] = new String[] {"-", "-", "-", "-", "-", "-", "-", "-"};

        // Only the first seven days get a slot; a month-long sync still walks every day but
        // reports only the latest seven step totals.
        int dayOfWeekCount = 0;
        boolean dataFromCache = false;

        //Walk backwards one day at a time from the end day towards the start day.
        while (!tempStartCal.getTime().before(startCal.getTime())){
            long tempStart = tempStartCal.getTimeInMillis();
            long tempEnd = tempEndCal.getTimeInMillis();

            // A negative millisecond time is a date before the 1970 epoch; the sync then stops
            // with code -13 and the generic error message without reading further days.
            if (tempStart < 0L || tempEnd < 0L) {
                AppLogger.i("tester-app","Invalid time:"+start+":"+end+"/"+tempStart+":"+tempEnd);
                EventLogger.logEventWithParam("GfitSyncFailure",
                        "state",
                        start+":"+end+"/"+tempStart+":"+tempEnd);

                syncMessage = context.getString(R.string.error_when_syncing);
                googleFitPreference.setLastSyncErrorMessage(syncMessage);
                googleFitPreference.setLastSyncErrorCode("-13");
                SyncTracker.notifySyncStateChanged(requestId, -1, -1, showPermission);
                return;
            }

            // A copy is passed so nothing done with it inside readDayActivities or
            // saveDayActivities can shift the loop's calendar.
            Calendar tempCal = (Calendar) tempStartCal.clone();
            Pair<Integer, Boolean> response = readDayActivities(context, requestId, fitHistoryClient,
                    tempCal, tempStart, tempEnd, showPermission);
            int currentStepsError = response.first;
            // Any day answered from cache marks the whole run as from cache.
            dataFromCache = dataFromCache || response.second;

            // Zero steps is not an error, so a day without activity keeps the walk going.
            if (currentStepsError < 0) {
                //A negative value is an error code.
                commaSepErrorCodes[7] = currentStepsError+"";
                break;
            }

            if (dayOfWeekCount < 7) {
                commaSepErrorCodes[dayOfWeekCount++] = currentStepsError+"";
            }

            // Both calendars move back together, so each iteration covers exactly one calendar
            // day.
            tempStartCal.add(Calendar.DAY_OF_MONTH, -1);
            tempEndCal.add(Calendar.DAY_OF_MONTH, -1);
        }

        // All eight slots are joined with commas, e.g. 5000,4200,-,-,-,-,-,-7 for two saved days
        // followed by a failure on the third.
        CleverTapUtils.sendEventOnGoogleFitStepSync(HMeStringUtils.getCommaSeparatedStringFromArray(commaSepErrorCodes),
                dataFromCache);

        // getSyncErrorMessage returns an empty string for the "-" placeholder, so a run without
        // errors leaves the message cleared.
        googleFitPreference.setLastSyncErrorMessage(getSyncErrorMessage(context,commaSepErrorCodes[7]));
        googleFitPreference.setLastSyncErrorCode(!commaSepErrorCodes[7].equals("-")?
                commaSepErrorCodes[7]
                : "");
        AppLogger.d("tester-app", "Ended syncing, from cache= " + dataFromCache
                +", error="+googleFitPreference.getLastSyncErrorMessage());

        // Each day was reported with its own window inside readDayActivities; this final call uses
        // -1 for both times, the same values used by the early-exit paths.
        SyncTracker.notifySyncStateChanged(requestId, -1, -1, showPermission);
    }

    /**
     * Maps a stored error code string to one of five user-facing messages: play services, sign-in,
     * network, generic or interrupted. Any code with no case, including the "-" placeholder for no
     * error, gives an empty string, which syncRange stores as the message.
     */
    @NonNull
    private static String getSyncErrorMessage(@NonNull Context context,
                                             @NonNull String errorCode){
        switch (errorCode) {
            case "-2":
            case "-3":
                return context.getString(R.string.error_when_syncing_play_services);
            case "-4":
            case "-5":
            case "-6":
            case "-5000":
            case "-5005":
            case "-99993":
                return context.getString(R.string.error_when_syncing_sign_in);
            case "-7":
            case "-15":
            case "-5011":
            case "-99994":
                return context.getString(R.string.error_when_syncing_network);
            case "-8":
            case "-10":
            case "-13":
            case "-17":
            case "-5008":
            case "-99996":
            case "-99997":
            case "-99998":
            case "-99999":
                return context.getString(R.string.error_when_syncing);
            case "-14":
            case "-16":
            case "-99995":
                return context.getString(R.string.error_when_syncing_interrupted);
            default:
                return "";
        }
    }

    /**
     * Helper method to build a fine grained error description corresponding to the given
     * error code
     * {@link com.obvivio.basic.utils.GoogleFitUtils}
     * @param context application context
     * @param errorCode error Code for which the complete error message is required
     * @return error description.
     */
    public static @NonNull String buildErrorDescription(@NonNull Context context, @NonNull String errorCode, String errorMessage){
        // Unlike getSyncErrorMessage, -2 and -3 get separate descriptions, and every unlisted
        // code, including generic ones such as -13, falls through to a description that embeds
        // errorMessage. The code is always appended after a space, so -7 gives the network
        // description followed by the error_code_suffix text formatted with "-7".
        StringBuilder errorDescription = new StringBuilder();
        switch (errorCode){
            case "-2":
                errorDescription.append(context.getString(R.string.error_description_update_required));
                break;
            case "-3":
                errorDescription.append(context.getString(R.string.error_description_service_disabled));
                break;
            case "-4":
            case "-5":
            case "-6":
            case "-5000":
            case "-5005":
            case "-99993":
                errorDescription.append(context.getString(R.string.error_description_sign_in));
                break;
            case "-7":
            case "-15":
            case "-5011":
            case "-99994":
                errorDescription.append(context.getString(R.string.error_description_network));
                break;
            case "-14":
            case "-16":
            case "-99995":
                errorDescription.append(context.getString(R.string.error_description_interrupted));
                break;
            default:
                errorDescription.append(context.getString(R.string.error_description_with_detail, errorMessage));
                break;
        }
        return errorDescription.append(" ").append(context.getString(R.string.error_code_suffix, errorCode)).toString();
    }

    /**
     * Returns true for exactly the ten codes that getSyncErrorMessage maps to the sign-in and
     * network messages; play services, interrupted and generic codes return false.
     */
    public static boolean isKnownErrorCode(@NonNull String errorCode){
        switch (errorCode){
            case "-4":
            case "-5":
            case "-6":
            case "-7":
            case "-15":
            case "-5000":
            case "-5005":
            case "-5011":
            case "-99993":
            case "-99994":
                return true;
            default:
                return false;
        }
    }

    /**
     * Matches only -14 and -16, two of the three codes mapped to the interrupted message; -99995
     * is not included.
     */
    public static boolean isSpecialErrorCode(@NonNull String errorCode){
        return "-14".equalsIgnoreCase(errorCode)
                || "-16".equalsIgnoreCase(errorCode);
    }

    /**
     * Returns the History client for the last signed-in account, or null after recording the
     * failure. Both a missing account and an exception from Fitness.getHistoryClient store the
     * generic message with code -13, log a GfitSyncFailure event and notify SyncTracker with -1
     * times, so callers only need to return.
     */
    @Nullable
    private static HistoryClient getHistoryClient(@NonNull Context context, int requestId, boolean showPermission){
        final GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(context);
        final GoogleFitPreference googleFitPreference = GoogleFitPreference.getInstance();
        if (googleSignInAccount == null){
            String errorCodeTag = "syncOnThread googleSignInAccount null";
            AppLogger.d("tester-app", errorCodeTag);
            EventLogger.logEventWithParam("GfitSyncFailure",
                    "state",
                    errorCodeTag);

            googleFitPreference.setLastSyncErrorMessage(context.getString(R.string.error_when_syncing));
            googleFitPreference.setLastSyncErrorCode("-13");
            SyncTracker.notifySyncStateChanged(requestId, -1, -1, showPermission);
            return null;
        }

        HistoryClient fitHistoryClient;
        try {
            fitHistoryClient = Fitness.getHistoryClient(context, googleSignInAccount);
        } catch (Exception e) {
            CrashReporter.logException(e);

            String errorMessage = "History Client Failed: "+e.getMessage();
            AppLogger.d("tester-app", errorMessage);

            EventLogger.logEventWithParam("GfitSyncFailure",
                    "state",
                    errorMessage);

            googleFitPreference.setLastSyncErrorMessage(context.getString(R.string.error_when_syncing));
            googleFitPreference.setLastSyncErrorCode("-13");
            SyncTracker.notifySyncStateChanged(requestId, -1, -1, showPermission);
            return null;
        }

        return fitHistoryClient;
    }

    private static void postSyncRange(Context context, int requestId,
                                      long start, long end, boolean showPermission,
                                      HistoryClient fitHistoryClient) {
        // The shared thread is started lazily on the first post, with the handler bound to its
        // looper; HandlerThread.start may run only once, which is why it sits behind the null
        // check. Later posts reuse the same thread, so range syncs run one at a time in the order
        // posted while this method returns at once.
        if (handler == null){
            syncThread.start();
            handler = new Handler(syncThread.getLooper());
        }
        handler.post(() -> syncRange(context, requestId, fitHistoryClient, start, end, showPermission));
    }
}
