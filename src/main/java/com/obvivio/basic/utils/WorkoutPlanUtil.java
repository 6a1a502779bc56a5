/*
 * Fetches and caches a workout plan note, decides when to show it, and logs workouts picked from a
 * plan. On the note path, checkPlanAndFetchWorkoutPlanNote leads to fetchWorkoutPlanNote. That
 * method skips the network when a note is stored and the last call was recent, unless forced;
 * otherwise it calls PlanNotesService and stores the note, the call date and the note's update
 * time in PlanNotePreferences. shouldShowWorkoutPlanNotesCard later reads those values to keep the
 * card up for three days, and the static isFetchingWorkoutPlanNotes flag marks a request in
 * progress. On the tracking path, performTrack looks the workout up in the local database, then
 * trackWorkout fills and inserts a WorkoutLog and can link it to a plan day.
 */
package com.obvivio.basic.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import callback.ActionListener;

import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.basic.constants.UtilityConstants;
import com.obvivio.basic.brisaRia.data.datasource.WorkoutDayPlanDatabase;
import com.obvivio.basic.models.PlanNotes;
import com.obvivio.basic.models.Workout;
import com.obvivio.basic.models.WorkoutDetails;
import com.obvivio.basic.models.WorkoutLog;
import com.obvivio.basic.persistence.PlanNotePreferences;
import com.obvivio.basic.premium_onboarding.PlanNotesService;

import java.util.Calendar;

import app.base.rx.ErrorAwareObserver;
import app.media.workout.RxUtils;

import app.ui.events.FetchResultEvent;


import app.workoutplan.WorkoutDayPlanLog;

import obvivio.workoutsync.SessionSyncHelper;

import retrofit2.Response;
import com.obvivio.basic.R;

public class WorkoutPlanUtil {

    /**
     * Seven guideline entries, each with image_resource, title and info keys, held as a JSON array
     * string.
     */
    public static final String WORKOUT_PLAN_GUIDELINE_JSON = "[\n" +
            "{\n" +
            "\"image_resource\":\"ic_workout_plan_guideline6\",\n" +
            "\"title\":\"Fuel up\",\n" +
            "\"info\":\"Have a protein and carb meal or snack before your workout to avoid fatigue and perform better\"\n" +
            "},\n" +
            "{\n" +
            "\"image_resource\":\"ic_workout_plan_guideline1\",\n" +
            "\"title\":\"Warm up to get going\",\n" +
            "\"info\":\"Warm up your joints and muscles with some stretches to prep up the body and prevent injuries\"\n" +
            "},\n" +
            "{\n" +
            "\"image_resource\":\"ic_workout_plan_guideline4\",\n" +
            "\"title\":\"Burn the fat\",\n" +
            "\"info\":\"Target full body cardio routines and multi joint strength routines to keep fat burning throughout the day\"\n" +
            "},\n" +
            "{\n" +
            "\"image_resource\":\"ic_workout_plan_guideline5\",\n" +
            "\"title\":\"Focus on your heart rate\",\n" +
            "\"info\":\"Keep your heart rate elevated during workout for a better calorie burn and to see quicker results\"\n" +
            "},\n" +
            "{\n" +
            "\"image_resource\":\"ic_workout_plan_guideline3\",\n" +
            "\"title\":\"Stretch, relax, recover\",\n" +
            "\"info\":\"Follow cool down stretches post workout to bring your breathing, body temperature and heart rate back to normal and enhance muscle recovery\"\n" +
            "},\n" +
            "{\n" +
            "\"image_resource\":\"ic_workout_plan_guideline2\",\n" +
            "\"title\":\"Burn away everyday\",\n" +
            "\"info\":\"Calorie in has to have calorie out every single day. Follow a minimum of 30 minutes of exercise daily\"\n" +
            "},\n" +
            "{\n" +
            "\"image_resource\":\"ic_workout_plan_guideline7\",\n" +
            "\"title\":\"Post workout refuel\",\n" +
            "\"info\":\"Make sure to eat within 15 - 60 minutes of completing the workout for quick muscle recovery and instant energy\"\n" +
            "}\n" +
            "]";

    /**
     * Day threshold passed to shouldCallPlanNoteApi; a non-forced call is skipped until at least
     * this many days have passed since the stored call date.
     */
    private static final long NUM_OF_DAYS_TO_CALL_API = 1L;
    /**
     * Set true just before subscribing and false in onError and onSuccess, so it is true only
     * while a request is running.
     */
    public static boolean isFetchingWorkoutPlanNotes = false;


    /**
     * Does nothing unless the profile is on a coach plan; the force flag is passed through
     * unchanged.
     */
    public static void checkPlanAndFetchWorkoutPlanNote(Profile profile, boolean isForceApiCall) {
        if (!ObvivioUtils.isOnCoachPlan(profile)) {
            return;
        }
        fetchWorkoutPlanNote(isForceApiCall);
    }


    /**
     * Skips the request only when all three of these hold: it is not forced, the last call was
     * less than NUM_OF_DAYS_TO_CALL_API days ago, and a note is stored. With no stored note it
     * fetches again even if the API was called today. Either way the outcome is announced by
     * posting a FetchResultEvent.
     */
    public static void fetchWorkoutPlanNote(boolean isForceApiCall) {
        String storedNote = PlanNotePreferences.Companion.getInstance()
                .getWorkoutPlanNote();
        if (!isForceApiCall && !shouldCallPlanNoteApi(NUM_OF_DAYS_TO_CALL_API) && !ObvivioUtils.isEmpty(storedNote)) {
            return;
        }

        isFetchingWorkoutPlanNotes = true;
        PlanNotesService.getWorkoutPlanNotes()
                .compose(RxUtils.getScheduler())
                .subscribe(new ErrorAwareObserver<Response<PlanNotes>>() {
                    // Clears the flag and posts a false result, so listeners learn the fetch ended
                    // without a note.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        isFetchingWorkoutPlanNotes = false;
                        (new FetchResultEvent(false)).post();
                    }

                    @Override
                    public void onSuccess(Response<PlanNotes> t) {
                        super.onSuccess(t);
                        // Stays false for an unsuccessful response, a null body or empty note
                        // text; each of these also leaves the stored note as it was.
                        boolean foundNote = false;
                        if (t.isSuccessful()) {
                            PlanNotes planNotes = t.body();
                            if (planNotes != null) {
                                String noteText = planNotes.getNote();
                                PlanNotePreferences preferences = PlanNotePreferences.Companion.getInstance();
                                // The call date is saved whenever a body arrives, even with empty
                                // note text, which restarts the one-day wait.
                                preferences.updateWorkoutApiCallDate();
                                if (!TextUtils.isEmpty(noteText)) {
                                    preferences.setWorkoutPlanNote(noteText);
                                    // updatedAt is converted to milliseconds before deciding
                                    // whether the card should be shown again.
                                    applyNoteShownPrefForTime(CalendarUtils.getDateTimeStringInMillis(planNotes.getUpdatedAt()));
                                    foundNote = true;
                                }
                            }
                        }
                        isFetchingWorkoutPlanNotes = false;
                        (new FetchResultEvent(foundNote)).post();
                    }
                });
    }

    /**
     * Shows the card only when the show flag is on, a note is stored, and fewer than three days
     * have passed since the note's update time. The expiry check also writes the current day
     * number to preferences, so this read has a side effect.
     */
    public static boolean shouldShowWorkoutPlanNotesCard() {
        PlanNotePreferences preferences = PlanNotePreferences.Companion.getInstance();
        String storedNote = preferences.getWorkoutPlanNote();
        long currentTime = DateUtils2.getCalendar().getTimeInMillis();
        long noteUpdateTime = preferences.getWorkoutPlanNoteApiUpdateTime();
        return preferences.shouldShowWorkoutPlanNotes() && !ObvivioUtils.isEmpty(storedNote) && !isWorkoutPlanNoteCardExpired(noteUpdateTime, currentTime);
    }

    /**
     * Package-private entry point to setNoteShownPrefBasedOnUpdatedTime, called from the fetch
     * success callback.
     */
    static void applyNoteShownPrefForTime(long noteRealTime) {
        setNoteShownPrefBasedOnUpdatedTime(noteRealTime);
    }

    /**
     * Turns the show flag on only when the new update time is strictly later than the stored one,
     * so refetching an unchanged note keeps the flag's current value. The new time is stored in
     * either case.
     */
    private static void setNoteShownPrefBasedOnUpdatedTime(long noteRealTime) {
        PlanNotePreferences planNotePreferences = PlanNotePreferences.Companion.getInstance();
        long noteNotShownTime = planNotePreferences.getWorkoutPlanNoteApiUpdateTime();
        if (noteNotShownTime < noteRealTime) {
            planNotePreferences.setShouldShowWorkoutPlanNotes(true);
        }
        planNotePreferences.setWorkoutPlanNoteApiUpdateTime(noteRealTime);
    }

    /**
     * A stored time of -1 means no note time, and the card never expires. Otherwise a day
     * difference of 0, 1 or 2 keeps the card and records day 1, 2 or 3; for example, a difference
     * of 2 stores day 3. A difference of 3 or more, or a negative one, expires the card.
     */
    public static boolean isWorkoutPlanNoteCardExpired(long noteNotShownTime, long currentTime) {
        if (noteNotShownTime == -1) {
            return false;
        }
        long diff = CalendarUtils.getDateDifference(noteNotShownTime, currentTime);

        // the card stays for three days after the note update
        if (diff >= 0L && diff < 3L) {
            PlanNotePreferences.Companion.getInstance().setWorkoutPlanNoteClickedDay(diff + 1);
            return false;
        }
        return true;
    }

    @SuppressWarnings("SameParameterValue")
    private static boolean shouldCallPlanNoteApi(long numOfDaysSinceLastCall) {
        PlanNotePreferences planNotePreferences = PlanNotePreferences.Companion.getInstance();
        String dateString = planNotePreferences.getWorkoutApiCallDate();
        if (ObvivioUtils.isEmpty(dateString)) {
            return true;
        }

        Calendar apiTime = DateUtils2.getCalendarFromDateTimeString(dateString, "yyyy-MM-dd");
        if (apiTime == null) {
            return true;
        }

        long diff = CalendarUtils.getDateDifference(apiTime.getTime().getTime(), System.currentTimeMillis());
        return diff >= numOfDaysSinceLastCall;
    }

    /**
     * Builds a dialog without showing it; its buttons call onConfirm or onDismiss on the listener,
     * which may be null.
     */
    public static AlertDialog getDialogForTrackAllActivities(Context context, ActionListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.trackAllDialogTitle));
        builder.setMessage(context.getString(R.string.trackAllDialogMessage));
        builder.setPositiveButton(context.getString(R.string.trackAllDialogPositive), (dialog, which) -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });

        builder.setNegativeButton(context.getString(R.string.dialogNegative), (dialog, which) -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        // Button colours are set in the show listener because AlertDialog creates its buttons only
        // when shown, and getButton returns null before that.
        alertDialog.setOnShowListener(dialogInterface -> {
            Button btnPositive = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE);
            Button btnNegative = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_NEGATIVE);
            btnPositive.setTextColor(Color.BLUE);
            btnNegative.setTextColor(Color.BLACK);
        });

        return alertDialog;
    }

    /**
     * Logs the workout; if the workout id is not in the local database, it starts a workout
     * database refresh instead when sync is allowed.
     */
    public static void performTrack(WorkoutDetails workoutDetails, Context context, SessionSyncHelper sessionSyncHelper, Calendar cal, boolean isWorkoutScheduled) {
        String workoutId = workoutDetails.getWorkoutDbId();
        AppLogger.debug("debug-wotrack", "performTrack: Workout=" + workoutId);
        Workout workout = WorkoutDBUtils.getWorkoutFromDB(workoutId);

        // The last argument is passed on as caloriesEnteredDirectly. A workout missing from the
        // local database cannot be logged, so only the refresh below runs for it.
        if (workout != null) {
            trackWorkout(context, workout, workoutDetails, cal, isWorkoutScheduled);
        }

        // Only a non-empty id triggers the refresh, and only when auto sync is enabled; the
        // workout itself is not logged in this pass.
        if (workout == null && !ObvivioUtils.isEmpty(workoutId)) {
            AppLogger.debug("debug-dbsync", "performTrack: Missing workout=" + workoutId);
            if (sessionSyncHelper.isAutoSyncEnabled()) {
                WorkoutDBUtils.checkAndUpdateWorkoutDB(true);
            }
        }
    }

    /**
     * Builds a log for the workout, lets WorkoutUtils fill it according to the workout's type, and
     * inserts it when a date is given. Types outside the switch leave the log with only its
     * workout set.
     */
    public static void trackWorkout(Context context, Workout workout, WorkoutDetails workoutDetails, Calendar cal, boolean caloriesEnteredDirectly) {
        WorkoutLog workoutLog = new WorkoutLog();
        workoutLog.workout = workout;

        UtilityConstants.WorkoutType workoutType = WorkoutUtils.getWorkoutType(workout);
        switch (workoutType) {
            case LEVELS:
                WorkoutUtils.trackLevelsWorkoutLog(workoutLog, workoutDetails);
                break;
            case REPS:
                WorkoutUtils.trackRepsWorkoutLog(workoutLog, workoutDetails);
                break;
            case V2:
                WorkoutUtils.trackV2WorkoutLog(workoutLog, workoutDetails);
                break;
            case DISTANCE:
            case DISTANCE_WALKING:
            case DISTANCE_RUNNING:
            case DISTANCE_TREADMILL_WALKING:
            case DISTANCE_TREADMILL_RUNNING:
            case DISTANCE_CYCLING:
            case DISTANCE_OTHERS:
                WorkoutUtils.trackDistanceWorkoutLog(workoutLog, workoutDetails);
                break;
        }

        // Unilateral workouts double the filled value, so 10 reps become 20. Reps are doubled for
        // REPS, and for V2 with repsFlag 1; duration is doubled otherwise. Calories are then taken
        // straight from the details.
        if (caloriesEnteredDirectly) {
            if (workout.isUnilateral) {
                if (workoutType == UtilityConstants.WorkoutType.REPS || (workoutType == UtilityConstants.WorkoutType.V2 && workout.repsFlag == 1)) {
                    workoutLog.reps *= 2;
                } else {
                    workoutLog.duration *= 2;
                }
            }

            workoutLog.setCalories(workoutDetails.getCalories());
            workoutLog.setCaloriesEnteredDirectly(true);
        }

        // With a null Calendar nothing is inserted and no plan link is written.
        if (cal != null) {
            long logId = WorkoutUtils.insertLog(workoutLog, cal, context.getContentResolver());
            // Links the new log id to the plan entry by server id and storage date; a null server
            // id is stored as an empty string so the link row can still be built.
            if (caloriesEnteredDirectly) {
                String date = ObvivioUtils.getStorageDateStringFromDate(cal);
                String dbScheduledId = workoutDetails.getServerId();
                if (dbScheduledId == null) dbScheduledId = "";
                WorkoutDayPlanLog planLog = new WorkoutDayPlanLog(dbScheduledId, logId, date);
                WorkoutDayPlanDatabase.getInstance().workoutDayPlanLogDao().insert(planLog);
            }
        }
    }
}
