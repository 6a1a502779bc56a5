/*
 * Rep-count picker for a single workout. The user types either reps or calories, and each edit
 * rebuilds one WorkoutLog. Typed calories take precedence; otherwise reps are turned into an
 * estimate by the workout type's energy calculator. onCreate reads the saved reps after the base
 * has read the common arguments, onViewsReady prefills one input and runs a first computation, and
 * onTrackClicked validates the current log and the warning thresholds before submitResult
 * finalises it and hands it to handleResult.
 */
package com.obvivio.basic.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.obvivio.basic.activities.QuantityPickerActivity;
import com.obvivio.basic.constants.UtilityConstants;
import callback.EnergyProvider;
import com.obvivio.basic.models.Workout;
import com.obvivio.basic.models.WorkoutLog;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.WorkoutUtils;

import java.util.List;
import com.obvivio.basic.R;

/**
 * Exercise Reps Picker.
 */
public class WORepsPickerFragment extends WOPickerBaseFragment{

    public EditText caloriesInput;
    public EditText repsInput;

    /**
     * Prefilled as the reps value for a new log, so the first summary already shows an estimate
     * for 5 reps.
     */
    public final int DEFAULT_REPS = 5;

    /**
     * Mirrors edit mode. When true, the inputs are restored from preset calories or saved reps
     * instead of the default.
     */
    public boolean hasRepsPreset = false;

    public WorkoutLog workoutLog;

    public int savedReps;
    public boolean isFromAppActions = false;
    /**
     * -1 means no usable estimate yet. computeLog overwrites it on every recompute, and
     * onTrackClicked rejects -1.
     */
    public double estimatedCalories = -1;
    public List<Workout> workoutList;
    public long logWorkoutId = -1;


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_wo_reps_picker, container, false);
    }

    @Override
    public void onViewsReady(View rootView) {
        caloriesInput = (EditText) rootView.findViewById(R.id.calories_input);
        repsInput = (EditText) rootView.findViewById(R.id.reps_input);

        QuantityPickerActivity quantityPickerActivity;
        if (getActivity() instanceof QuantityPickerActivity) {
            quantityPickerActivity = (QuantityPickerActivity) getActivity();
            quantityPickerActivity.setHeader(null, R.drawable.picker_header_image);
        }

        // Only one input is prefilled. In edit mode with preset calories the calories field wins
        // and reps stay empty, so computeLog ignores reps.
        if ( hasRepsPreset ) {
            if ( hasPresetCalories ) { // in EDIT mode: use preset calories if present first. Ignore what is saved in reps
                caloriesInput.setText(WorkoutUtils.formatDisplayNumber(String.valueOf(presetCalories)));
                caloriesInput.requestFocus();
                caloriesInput.setSelection( caloriesInput.getText().length() );
            } else { // in EDIT mode with no preset calories - reset with what is saved
                repsInput.setText(WorkoutUtils.formatDisplayNumber(String.valueOf(savedReps)));
                repsInput.requestFocus();
                repsInput.setSelection( repsInput.getText().length() );
            }
        } else { // new track operation, start with default reps
            repsInput.setText(WorkoutUtils.formatDisplayNumber(String.valueOf(DEFAULT_REPS)));
            repsInput.setSelection(repsInput.getText().length());
        }

        // Assumes the exercise list has at least one entry; its first workout names the screen.
        getActivity().setTitle(workoutList.get(0).name);

        // trigger callbacks
        caloriesInput.addTextChangedListener(textWatcher);
        repsInput.addTextChangedListener(textWatcher);

        // Listeners are attached after the prefill, so the setText calls above trigger no
        // recompute; this explicit call builds the first log and summary.
        onInputChanged();

        if (getActivity() instanceof QuantityPickerActivity) {
            quantityPickerActivity = (QuantityPickerActivity) getActivity();

            quantityPickerActivity.setColors(ContextCompat.getColor(quantityPickerActivity, R.color.picker_primary),
                    ContextCompat.getColor(quantityPickerActivity, R.color.picker_primary_dark),
                    ContextCompat.getColor(quantityPickerActivity, R.color.picker_accent));


            quantityPickerActivity.setActionButton(getString(R.string.picker_action_text), R.drawable.picker_action_icon);
        }

        // This setText runs after the watcher is attached, so it triggers a recompute with the
        // app-action reps.
        if (isFromAppActions) {
            repsInput.setText(WorkoutUtils.formatDisplayNumber(String.valueOf(savedReps)));
        }
    }

    public static WORepsPickerFragment newInstance(Bundle extras) {

        WORepsPickerFragment fragment = new WORepsPickerFragment();

        fragment.setArguments(extras);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Base onCreate has already parsed the arguments, so the edit flag, exercise list and id
        // read here are final.
        hasRepsPreset = isEditMode();
        workoutList = getExercises();
        logWorkoutId = getWorkoutId();

        Bundle bundle = getArguments();

        if (bundle != null) {
            if ( hasRepsPreset && !hasPresetCalories ) {
                //we have saved reps
                savedReps = bundle.getInt("r_reps");
            }

            // A positive "reps" argument overrides any saved reps. Example: r_reps 10 and reps 8
            // leave savedReps at 8, while reps 0 keeps 10.
            int reps = bundle.getInt("reps", 0);
            if(reps > 0){
                savedReps = reps;
            }

            isFromAppActions = bundle.getBoolean("is_from_app_actions");
        }
    }

    @Override
    public void computeLog() {
        // The same log object is reused across recomputes; only its type is set once.
        if (workoutLog == null) {
            workoutLog = new WorkoutLog();
            workoutLog.setWorkoutType(UtilityConstants.WorkoutType.REPS);
        }

        // -1 marks a field as not entered; the branches below replace it only when the input
        // parses.
        workoutLog.reps = -1;
        workoutLog.setCalories(-1);
        workoutLog.workout = workoutList.get(0);

        double enteredCalories;
        int enteredReps;

        String caloriesStr = caloriesInput.getText().toString();
        // A non-empty calories field decides the log even if reps are filled: "250" gives calories
        // 250, reps 0 and entered directly. A value that fails to parse leaves both at -1 without
        // looking at reps.
        if (!ObvivioUtils.isEmpty(caloriesStr)) {
            try {
                enteredCalories = Double.parseDouble(caloriesStr);
                workoutLog.setCalories(enteredCalories);
                workoutLog.setCaloriesEnteredDirectly(true);
                workoutLog.reps = 0;
            } catch (NumberFormatException e) {
                // not a number: keep the defaults
            }
        } else {
            String repsText = repsInput.getText().toString();
            try {
                if (!ObvivioUtils.isEmpty(repsText)) {
                    enteredReps = Integer.parseInt(repsText);
                    // Zero or negative reps stay at -1, so "0" leaves the log without reps.
                    if (enteredReps > 0) {
                        workoutLog.reps = Integer.parseInt(repsText);
                    }
                }
            } catch (NumberFormatException e) {
                // not a number: keep the defaults
            }
        }

        estimatedCalories = workoutLog.getCalories();

        // Estimation runs only for reps without calories. For example, 12 reps and no calories
        // asks the energy calculator for 12 reps; if no calculator exists, the estimate stays -1.
        if (estimatedCalories < 1 && workoutLog.reps > 0) {
            EnergyProvider energyCalculator = WorkoutUtils.getEnergyCalculator(workoutLog.getWorkoutType());
            if (energyCalculator != null) {
                estimatedCalories = energyCalculator.getEnergy(workoutLog);
            }
        }
    }

    @Override
    public void submitResult() {

        // Typed calories keep their value, and reps fall to 0 when unset; otherwise the reps
        // estimate becomes the stored calories.
        if (workoutLog.getCalories() > 0) {
            workoutLog.setCaloriesEnteredDirectly(true);
            if (workoutLog.reps < 1) {
                workoutLog.reps = 0;
            }
        } else {
            workoutLog.setCaloriesEnteredDirectly(false);
            workoutLog.setCalories(estimatedCalories);
        }
        workoutLog.setServerId(serverId);


        Intent dataIntent = new Intent();
        dataIntent.putExtra("u_in", workoutLog);
        dataIntent.putExtra("id", logWorkoutId);
        handleResult(dataIntent);
    }

    @Override
    public void updateSummary() {
        // The summary shows the rounded estimate, or 0 when the estimate is 0 or negative. The
        // shared view model gets the same rounding: 37.6 gives 38 and -1 gives 0.
        if (getActivity() instanceof QuantityPickerActivity) {
            if (estimatedCalories > 0) {
                ((QuantityPickerActivity) getActivity()).setSummary(String.format(getString(R.string.calories_format), Math.round(estimatedCalories)));
            } else {
                ((QuantityPickerActivity) getActivity()).setSummary(String.format(getString(R.string.calories_format), 0));
            }
        }
        if (viewModel != null) {
            int caloriesToPublish = 0;
            if (estimatedCalories >= 0) {
                caloriesToPublish = (int) Math.round(estimatedCalories);
            }
            viewModel.updateCalories(caloriesToPublish);
        }
    }

    @Override
    public void onPickerOpened() {

    }

    @Override
    public void onPickerClosed() {

    }

    @Override
    public void onTrackClicked(boolean whetherToUseTotalDuration) {

        // Checks run in order and stop at the first failure, all before the warnings and the
        // validity check. A log that was never computed, has no estimate or has calories of 0 is
        // rejected first.
        if (workoutLog == null || estimatedCalories == -1 || workoutLog.getCalories() == 0) {
            ObvivioUtils.showToast(R.string.invalid_workout_input);
            return;
        }

        if (workoutLog.getCalories() == -1 && workoutLog.reps == -1) {
            ObvivioUtils.showToast(R.string.enter_reps_or_calories);
            return;
        }
        if (workoutLog.reps == -1 && workoutLog.getCalories() == 0) {
            ObvivioUtils.showToast(R.string.calories_cannot_be_zero);
            return;
        }
        if (workoutLog.getCalories() == -1 && workoutLog.reps == 0) {
            ObvivioUtils.showToast(R.string.reps_cannot_be_zero);
            return;
        }

        // At or above the warning thresholds the dialog decides: the high one can still submit on
        // confirm, the max one cannot.
        if (showWarningIfNeeded(estimatedCalories)) {
            return;
        }

        // A log that WorkoutUtils rejects still gets the high-calorie dialog, whose confirm
        // submits it anyway.
        if (!WorkoutUtils.isWorkoutValid(workoutLog)) {
            getHighCalorieDialog().show();
            return;
        }

        submitResult();
    }
}
