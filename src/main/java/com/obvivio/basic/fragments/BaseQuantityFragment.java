/*
 * Drives the workout quantity screens: it parses the launch arguments in onCreate, recomputes
 * calories whenever an input changes, holds back saving behind calorie warning dialogs, and turns
 * a finished WorkoutLog into either an activity result or a database insert or update. Text
 * changes flow through textWatcher to onInputChanged, which calls the subclass's readInputs and
 * then updateCalorieDisplay, so readInputs must leave every value the display needs. A subclass's
 * onDoneClicked validates the input, may stop at showCalorieWarning, and otherwise calls
 * saveWorkout, which packs the log into an Intent for handleQuantityResult. A MainThreadEvent
 * received between onStart and onStop also triggers onDoneClicked.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.obvivio.base.AppLogger;
import com.obvivio.base.singleton.Singletons;
import com.obvivio.base.utils.EventBusHelper;
import com.obvivio.basic.BaseFragment2;
import com.obvivio.basic.activities.QuantityPickerActivity;
import com.obvivio.basic.models.Workout;
import com.obvivio.basic.models.WorkoutLog;
import com.obvivio.basic.persistence.UserActivityPreference;
import com.obvivio.basic.services.HandleUserActionIntentService;
import com.obvivio.basic.services.jobservices.WorkoutLogSyncJobIntentService;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.WorkoutUtils;
import com.obvivio.basic.workouttrack.views.activity.WorkoutHomeActivity;

import app.settings3.MainThreadEvent;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


import app.inputfilter.TextWatcherAdapter2;

import app.calriria.WorkoutDetailViewModel;
import com.obvivio.basic.R;

/**
 * Subclasses fill in readInputs, updateCalorieDisplay, saveWorkout and onDoneClicked; the
 * protected fields below are already set when a subclass's own onCreate code runs after
 * super.onCreate.
 */
public abstract class BaseQuantityFragment extends BaseFragment2 implements QuantityPickerActivity.PickerCallback,
        QuantityPickerActivity.QuantityPickerListener {
    // Workout List
    protected List<Workout> exerciseList;
    /**
     * True when the is_picker_flow argument is set; handleQuantityResult then hands the Intent
     * back to the calling activity instead of writing the log itself.
     */
    protected boolean isPickerFlow = false;
    /**
     * Stays -1 unless edit mode supplies id; subclasses send it back as the id extra, and -1 there
     * makes handleQuantityResult insert rather than update.
     */
    private long workoutId = -1;

    //Edit mode
    protected boolean editMode = false;
    /**
     * Read only in edit mode; otherwise it keeps the default 0, which the subclasses still copy
     * onto the log when saving.
     */
    protected long serverId;
    /**
     * Set together with calories when the cal argument is present; the subclasses use it in edit
     * mode to prefill the calories field instead of the quantity.
     */
    protected boolean hasCalories = false;
    protected double calories;
    /**
     * Scoped to the host activity, so any fragment that asks the same activity for this type gets
     * the same instance; updateCalorieDisplay pushes the rounded calories into it.
     */
    protected @Nullable WorkoutDetailViewModel calorieViewModel;

    /**
     * Kept from onCreate so sendTrackingEvents can read the tracking keys later; it is non-null
     * once onCreate has returned, because onCreate throws otherwise.
     */
    private @Nullable Bundle arguments;
    private @Nullable String source;
    private @Nullable String diaryDate;

    //Warning dialogs
    private AlertDialog highCalorieDialog;
    /**
     * Both dialogs are created on first use by their build methods and reused afterwards.
     */
    private AlertDialog confirmCalorieDialog;

    /**
     * Positive-button handler of the confirm dialog: accepting the warning saves without running
     * the checks in onDoneClicked again.
     */
    private void onDialogConfirmed(DialogInterface dialog, int which) {
        saveWorkout();
    }

    // should be called when there is a change in the input fields
    protected void onInputChanged() {
        // Incomplete input is skipped, so readInputs does not run on it and the display keeps its
        // last values.
        if (!isValidInput()) return;
        readInputs();
        updateCalorieDisplay();
    }

    /** Whether the current inputs can be read; pickers with inputs that may be incomplete narrow it. */
    protected boolean isValidInput() {
        return true;
    }

    /** Called when the picker page comes into view; pickers with nothing to start leave it empty. */
    public void onPickerShown() {
    }

    /** Called when the picker page leaves view; pickers with nothing to stop leave it empty. */
    public void onPickerHidden() {
    }

    /** Reads, checks and saves the entered quantity. */
    public abstract void onDoneClicked(boolean canUpdateProgressBar);

    /** The workout pickers offer no issue report; nothing to do here. */
    @Override
    public void onReportIssue() {
    }

    /** The workout pickers show no header image of their own; nothing to do here. */
    @Override
    public void onHeaderImageFailed() {
    }

    /** The workout pickers have no daily-report layout; nothing to do here. */
    @Override
    public void setDailyReportMode(boolean cameFromRia) {
    }

    //updates the calories
    protected abstract void updateCalorieDisplay();

    //reads the quantity inputs
    protected abstract void readInputs();

    //saves the workout
    protected abstract void saveWorkout();

    /**
     * shows warning in case the calories are very high or the input is dubious
     *
     * @param calories
     * @return If warning is shown
     */
    protected boolean showCalorieWarning(double calories) {
        boolean showWarning = true;
        // Thresholds are checked highest first: 12000 shows the blocking dialog, 2500 shows the
        // confirm dialog, and 1500 shows nothing and returns false so the caller goes on.
        if (calories >= 10000) {
            buildHighCalorieDialog().show();
        } else if (calories >= 2000) {
            buildConfirmCalorieDialog().show();
        } else {
            showWarning = false;
        }

        // True tells the caller to stop; any save then happens only through the confirm dialog's
        // OK button.
        return showWarning;
    }

    protected Dialog buildHighCalorieDialog() {
        if (highCalorieDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.calorie_warning_title);
            builder.setMessage(R.string.calorie_limit_exceeded_message);
            // The only button just dismisses, so a total of 10000 or more stops the save until the
            // input is changed.
            builder.setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss());
            highCalorieDialog = builder.create();
        }
        return highCalorieDialog;
    }

    protected Dialog buildConfirmCalorieDialog() {
        if (confirmCalorieDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.calorie_warning_title);

            builder.setMessage(R.string.calorie_confirm_message);

            // OK routes to onDialogConfirmed and thus saveWorkout; Cancel only dismisses and
            // leaves the inputs as they are.
            builder.setPositiveButton(R.string.ok, this::onDialogConfirmed);
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
            confirmCalorieDialog = builder.create();
        }
        return confirmCalorieDialog;
    }

    /**
     * Left empty: the subclasses find their views in setupViews.
     */
    @Override
    protected void bindViews(View view) {

    }

    /**
     * Arguments are parsed in onCreate instead, so this hook does nothing.
     */
    @Override
    protected void readArguments(Bundle args) {

    }

    /**
     * Empty; DurationQuantityFragment calls it through super and RepsQuantityFragment does not.
     */
    @Override
    protected void setupViews(View view) {

    }

    public long getWorkoutId() {
        return workoutId;
    }

    public List<Workout> getExerciseList() {
        return exerciseList;
    }

    public boolean isEditMode() {
        return editMode;
    }

    // Handle quantity result
    public void handleQuantityResult(Intent data) {
        // A null result is ignored: nothing is saved and the activity stays open.
        if (data == null) return;

        FragmentActivity activity = requireActivity();
        // In the picker flow the caller does the saving: the Intent goes back unchanged with
        // RESULT_OK and this activity closes.
        if (isPickerFlow) {
            AppLogger.debug("workout_flow_debug", "onWorkoutQuantityResult :: KEY_SHOULD_RETURN_TO_CGM");

            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else {

            WorkoutLog workoutLog = data.getParcelableExtra("u_in");
            // The log's date comes from the shared calendar singleton.
            Calendar date = Singletons.CalendarSingleton.INSTANCE.getCalendar();
            // The subclasses put their workoutId here, so -1 (create mode) means a new entry.
            long workoutLogId = data.getLongExtra("id", -1);

            // If a new workout log is being inserted we send tracking events
            if (workoutLogId == -1) {
                WorkoutUtils.insertLog(workoutLog, date, activity.getContentResolver());
                sendTrackingEvents(date);
            } else {
                // The update path sends no tracking events; it bumps the stored workout log count,
                // broadcasts the fitness log for the date's storage string and starts a background
                // sync.
                WorkoutUtils.updateLog(activity, workoutLog, workoutLogId);
                UserActivityPreference userActivityPreference = UserActivityPreference.Companion.getInstance();
                userActivityPreference.incrementWorkoutLogCount();

                HandleUserActionIntentService.broadcastFitnessLogged(ObvivioUtils.getStorageDateStringFromDate(date));

                // update in the log in the back end

                WorkoutLogSyncJobIntentService.Companion.startSync(activity, false);
            }
            // Both paths open the workout home screen for the same date and then close this
            // activity.
            WorkoutHomeActivity.Companion.start(activity, date, null);

            activity.finish();
        }
    }

    public void sendTrackingEvents(Calendar date) {
        // Relies on the arguments kept in onCreate; missing keys give null values, which are
        // passed on as they are.
        String source = arguments.getString("activity_source", null);
        String activityId = arguments.getString("activity_id", null);

        CleverTapUtils.sendTrackAllEventOnTracking(date, "activity");
        CleverTapUtils.sendEventOnActivityTrack(activityId, source);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses requireActivity, so the fragment must be attached here.
        calorieViewModel = new ViewModelProvider(requireActivity()).get(WorkoutDetailViewModel.class);

        arguments = getArguments();
        // e_mode is the only required key; without it onCreate throws and the fragment cannot
        // start.
        if (arguments == null || !arguments.containsKey("e_mode"))
            throw new NullPointerException("Edit mode boolean is required.");
        editMode = arguments.getBoolean("e_mode");
        source = arguments.getString("source");
        // A missing is_picker_flow reads as false, so the default is the direct save path.
        isPickerFlow = arguments.getBoolean("is_picker_flow");
        if (arguments.containsKey("diary_date"))
            diaryDate = arguments.getString("diary_date");

        AppLogger.debug(tag, "Edit mode: " + this.editMode);

        // containsKey is used rather than a default, so a stored 0 still counts: cal = 0.0 sets
        // hasCalories with calories 0.
        if (arguments.containsKey("cal")) {
            this.calories = arguments.getDouble("cal");
            hasCalories = true;
        }

        // May be null here; the subclasses call get(0) on it in setupViews, so they need a
        // non-empty list.
        exerciseList = arguments.getParcelableArrayList("e_list");

        if (exerciseList != null) {
            AppLogger.debug(tag, "ExerciseDetailsList has " + exerciseList.size() + " items.");
        }

        // Only edit mode carries a row id and a server id; in create mode workoutId stays -1 and
        // serverId 0.
        if (editMode) {
            workoutId = arguments.getLong("id");
            serverId = arguments.getLong("server_id");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MainThreadEvent e) {
        // Any MainThreadEvent counts as a Done press while subscribed, with false as
        // canUpdateProgressBar.
        onDoneClicked(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so the subscription lasts only while the fragment
        // is started.
        EventBusHelper.register(this);
    }

    @Override
    public void onStop() {
        EventBusHelper.unregister(this);
        super.onStop();
    }

    /**
     * A {TextWatcher} which re-reads the inputs whenever a field changes
     */
    protected TextWatcher textWatcher = new TextWatcherAdapter2() {
        @Override
        public void afterTextChanged(Editable view) {
            // Shared by every input field of the subclasses; each edit re-runs the full read and
            // display cycle through onInputChanged.
            if (!isValidInput()) return;
            onInputChanged();
        }
    };
}
