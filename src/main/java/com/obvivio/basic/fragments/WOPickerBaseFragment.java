/*
 * Shared base for the workout quantity pickers. It reads the launch arguments once in onCreate,
 * turns each edit of a watched text field into computeLog followed by updateSummary, and holds the
 * calorie warning dialogs that gate submission. Subclasses supply the log-building, summary and
 * submit steps. Their submitResult hands an Intent to handleResult, which either returns it to the
 * calling activity in picker flow or inserts or updates the log and reopens the workout home
 * screen. Between onStart and onStop the fragment is registered on the event bus, so a
 * MainThreadEvent acts as a done tap.
 */
package com.obvivio.basic.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.obvivio.base.AppLogger;
import com.obvivio.base.singleton.Singletons;
import com.obvivio.base.utils.EventBusUtils;
import com.obvivio.basic.BaseSupportFragmentV3;
import com.obvivio.basic.activities.QuantityPickerActivity;
import com.obvivio.basic.models.Workout;
import com.obvivio.basic.models.WorkoutLog;
import com.obvivio.basic.persistence.UserActivityPref;
import com.obvivio.basic.services.HandleUserActionIntentService;
import com.obvivio.basic.services.jobservices.WorkoutLogSyncJobIntentService;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.FacebookAnalyticsUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.WorkoutUtils;
import app.settings3.MainThreadEvent;
import com.obvivio.basic.workouttrack.views.activity.WorkoutHomeActivity;
import com.obvivio.basic.workouttrack.views.viewmodel.WorkoutPickerViewModel;
import app.inputfilter.TextWatcherAdapter2;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.obvivio.basic.R;

public abstract class WOPickerBaseFragment extends BaseSupportFragmentV3 implements QuantityPickerActivity.QuantityPickerListener {

    /**
     * Non-null once onCreate returns, because onCreate throws when the fragment has no arguments;
     * trackActivityLogged relies on this.
     */
    @Nullable
    public Bundle arguments;
    public boolean editMode = false;
    public boolean hasPresetCalories = false;
    public boolean isPickerFlow = false;
    /**
     * Stays -1 unless edit mode supplies an "id". The subclasses send it as the "id" extra, and
     * handleResult treats -1 as a new log to insert rather than update.
     */
    public long workoutId = -1;
    /**
     * Read only in edit mode; otherwise it stays 0 and is still copied onto the log by the
     * subclasses' submitResult.
     */
    public long serverId;
    /**
     * Meaningful only when hasPresetCalories is true; the subclasses prefill the calories field
     * from it in edit mode.
     */
    public double presetCalories;
    /**
     * Taken from the "e_list" argument and may be null. The subclasses read its first element, so
     * they expect at least one entry.
     */
    public List<Workout> exercises;
    /**
     * Built lazily on first use and then reused, so each warning is a single dialog instance per
     * fragment.
     */
    public AlertDialog maxCalorieDialog, highCalorieDialog;

    @Nullable
    public WorkoutPickerViewModel viewModel;
    @Nullable
    public String source;
    @Nullable
    public String diaryDate;

    /**
     * Shared by every input a subclass wires up. The alive check stops a late text change from
     * recomputing after the host activity is gone.
     */
    public TextWatcher textWatcher = new TextWatcherAdapter2() {
        @Override
        public void afterTextChanged(Editable editable) {
            if (!isActivityAlive()) {
                return;
            }
            onInputChanged();
        }
    };

    @Override
    public void setupViews(View rootView) {
    }

    @Override
    public void onViewsReady(View rootView) {
    }

    @Override
    public void handleArguments(Bundle arguments) {
    }

    /** The pickers build their views in their own onCreateView, so the base hook adds none. */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /**
     * Called when either reps or calorie are changed (set to new non-empty value)
     */
    public void onInputChanged() {

        // Recomputing must come before the summary, because updateSummary reads the estimate that
        // computeLog leaves behind.
        if (!isActivityAlive()) {
            return;
        }

        computeLog();
        updateSummary();
    }

    /**
     * Shows warning if needed
     *
     * @return true if warning shown, false if not
     */
    public boolean showWarningIfNeeded(double calories) {
        // The higher threshold is checked first. An estimate of 12000 shows only the max dialog,
        // whose OK just dismisses, so nothing is submitted. An estimate of 2500 shows the high
        // dialog, whose OK submits. Below 2000 no dialog appears and the caller carries on.
        if(calories >= 10000.0){
            getMaxCalorieDialog().show();

            return true;
        } else if (calories >= 2000.0) {
            getHighCalorieDialog().show();

            return true;
        }
        return false;
    }

    public static void dismissDialog(DialogInterface dialog,int option) {
        dialog.dismiss();
    }

    public Dialog getMaxCalorieDialog(){
        if (maxCalorieDialog == null){
            // The builder uses the current activity, so the first call has to happen while the
            // fragment is attached.
            AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
            ab.setTitle(R.string.calorie_warning_title);
            ab.setMessage(R.string.max_calorie_warning);
            ab.setPositiveButton(R.string.ok, (dialog, option) -> dismissDialog(dialog,option));

            maxCalorieDialog = ab.create();
        }
        return maxCalorieDialog;
    }

    public Dialog getHighCalorieDialog() {

        if (highCalorieDialog == null){
            AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
            ab.setTitle(R.string.calorie_warning_title);
            ab.setMessage(R.string.high_calorie_warning);
            // Confirming the high-calorie warning submits the log anyway; cancelling only
            // dismisses it.
            ab.setPositiveButton(R.string.ok, (dialog, option) -> onConfirmDialog(dialog,option));

            ab.setNegativeButton(R.string.cancel, (dialog, option) -> dismissDialogOnCancel(dialog,option));

            highCalorieDialog = ab.create();
        }

        return highCalorieDialog;
    }

    public static void dismissDialogOnCancel(DialogInterface dialog,int option) {
        dialog.dismiss();
    }

    public final void onConfirmDialog(DialogInterface dialog, int option) {
        submitResult();
    }

    public long getWorkoutId() {
        return workoutId;
    }

    public List<Workout> getExercises() {
        return exercises;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public abstract void submitResult();

    /**
     * Call this to update log in realtime
     */
    public abstract void computeLog();

    /**
     * Call this to update summary in realtime
     */
    public abstract void updateSummary();

    /**
     * The track button was tapped (MainThreadEvent, the picker screen's done): the picker logs its workout.
     * resetClicked is true when the tap came from the picker's reset action.
     */
    public abstract void onDoneSelected(boolean resetClicked);

    /** The picker's own input view, or null when its layout already holds the inputs. */
    public View getPickerView(LayoutInflater inflater, ViewGroup group) {
        return null;
    }

    /** The host reset the picker's inputs. */
    public void onPickerReset() {
    }

    /** The host cleared the picker's inputs. */
    public void onPickerCleared() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the host activity, so all picker fragments in that activity share one
        // WorkoutPickerViewModel and the calories that updateSummary publishes.
        viewModel = new ViewModelProvider(requireActivity()).get(WorkoutPickerViewModel.class);

        arguments = getArguments();
        // A missing "e_mode" key is treated as fatal and stops creation with an exception, so
        // every launch must state edit or new.
        if (arguments == null || !arguments.containsKey("e_mode")) {
            throw new NullPointerException("Edit mode boolean is required.");
        }

        editMode = arguments.getBoolean("e_mode");
        source = arguments.getString("source");
        // Defaults to false, so handleResult writes to the database unless the launcher opts into
        // getting the result back.
        isPickerFlow = arguments.getBoolean("is_picker_flow", false);
        if (arguments.containsKey("diary_date")) {
            diaryDate = arguments.getString("diary_date");
        }

        AppLogger.d(logTag, "Edit mode: " + editMode);

        // The key's presence, not its value, sets hasPresetCalories, so a preset of 0 still counts
        // as preset.
        if (arguments.containsKey("cal")) {
            // we have calories
            presetCalories = arguments.getDouble("cal");
            hasPresetCalories = true;
        }

        exercises = arguments.getParcelableArrayList("e_list");
        if (exercises != null) {
            AppLogger.d(logTag, "ExerciseDetailsList has " + exercises.size() + " items.");
        }

        // Outside edit mode workoutId keeps -1 and serverId keeps 0, which makes handleResult
        // insert a new log.
        if (editMode) {
            // get the ids
            workoutId = arguments.getLong("id");
            serverId = arguments.getLong("server_id");
        }
    }

    /**
     * Delivered on the main thread while registered in onStart; it reports a plain done, never a
     * reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MainThreadEvent event) {
        onDoneSelected(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBusUtils.registerSafely(this);
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop means no event reaches the fragment after it stops.
        EventBusUtils.unregisterSafely(this);
        super.onStop();
    }

    /**
     * Needs an attached activity, since requireActivity throws otherwise; a null intent is
     * ignored.
     */
    public void handleResult(Intent dataIntent) {
        if (dataIntent == null) {
            return;
        }

        FragmentActivity activity = requireActivity();
        // In picker flow nothing is stored here. The intent goes back as RESULT_OK and the caller
        // does the saving.
        if (isPickerFlow) {

            AppLogger.d("workout_flow_debug", "onWorkoutQuantityResult :: KEY_SHOULD_RETURN_TO_CGM");

            activity.setResult(Activity.RESULT_OK, dataIntent);

            activity.finish();
            return;
        }

        WorkoutLog workoutLog = dataIntent.getParcelableExtra("u_in");
        // The log date comes from the shared calendar singleton, not from the "diary_date"
        // argument read in onCreate.
        Calendar diaryDate = Singletons.CalendarSingleton.INSTANCE.getDiaryDate();
        long logId = dataIntent.getLongExtra("id", -1);

        // Example: a new log carries id -1 from workoutId, so it is inserted and tracked. An edit
        // carrying id 42 updates row 42, bumps the log count, starts the user-action service for
        // the date and starts a sync.
        if (logId == -1) {
            WorkoutUtils.insertLog(workoutLog, diaryDate, activity.getContentResolver());
            trackActivityLogged(diaryDate);
        } else {//update exercise log in database
            WorkoutUtils.updateLog(activity, workoutLog, logId);
            UserActivityPref.Companion.getInstance().incrementWorkoutLogCount();
            HandleUserActionIntentService.startForDate(ObvivioUtils.getStorageDateStringFromDate(diaryDate));
            WorkoutLogSyncJobIntentService.Companion.startSync(activity, false);
        }

        //ending the activity now as we're done with it
        WorkoutHomeActivity.Companion.start(activity, diaryDate, null);
        activity.finish();
    }

    /**
     * Uses arguments without a null check, which holds because onCreate rejects a null bundle.
     */
    public void trackActivityLogged(Calendar date) {
        String workoutSource = arguments.getString("activity_source", null);
        String workoutId = arguments.getString("activity_id", null);

        CleverTapUtils.sendTrackAllEventOnTracking(date, "activity");
        CleverTapUtils.sendEventOnActivityTrack(workoutId, workoutSource);
        FacebookAnalyticsUtils.sendEvent("activity_track_new");
    }
}
