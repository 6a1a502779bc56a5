/*
 * Workout picker with a level choice and either a count or a duration, chosen by the
 * "is_v2_duration" argument that newInstance writes. The level spinner and the text inputs both
 * feed the base onInputChanged. Every change therefore rebuilds one WorkoutLog from the selected
 * level and the typed calories or quantity, falling back to the energy calculator's estimate.
 * onCreate reads the saved level, reps and duration after the base arguments, onViewsReady
 * prefills the screen and triggers the first computation, and onTrackClicked runs mode-specific
 * checks and warnings before submitResult finalises the log and passes it to handleResult.
 */
package com.obvivio.basic.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvivio.basic.activities.QuantityPickerActivity;
import app.adapters.WorkoutLevelAdapter;
import com.obvivio.basic.constants.UtilityConstants;
import callback.EnergyProvider;
import com.obvivio.basic.models.Workout;
import com.obvivio.basic.models.WorkoutLog;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.WorkoutUtils;

import java.util.List;
import com.obvivio.basic.R;

public class WOV2PickerFragment extends WOPickerBaseFragment implements AdapterView.OnItemSelectedListener {

    public EditText caloriesInput;
    public EditText repsInput;

    /**
     * Copied from the base workoutId; -1 makes handleResult insert instead of update.
     */
    public long logWorkoutId = -1;
    /**
     * Restored duration in minutes, used as the prefill in duration mode. It comes from
     * "l_duration" in edit mode or from a positive "duration_in_minute".
     */
    public long durationMinutes;
    public int savedReps;
    /**
     * Level text matched against each workout's level to restore the spinner position in edit
     * mode.
     */
    public String savedLevel;

    /**
     * The same list as exerciseList, one workout per level; the spinner shows it and its position
     * indexes into it.
     */
    public List<Workout> levelWorkouts;
    public boolean isDurationMode = false;
    public boolean editModeFlag = false;

    public WorkoutLog workoutLog;

    public List<Workout> exerciseList;

    public boolean isFromAppActions = false;
    public double estimatedCalories = -1;
    /**
     * Starts at the first level, so computeLog has a workout before the spinner reports any
     * selection.
     */
    public int selectedLevelIndex = 0;


    public static WOV2PickerFragment newInstance(Bundle extras, boolean isDurationMode) {

        WOV2PickerFragment fragment = new WOV2PickerFragment();
        // Writes the mode flag into the caller's bundle itself before that bundle becomes the
        // fragment arguments.
        extras.putBoolean("is_v2_duration", isDurationMode);
        fragment.setArguments(extras);

        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_wo_v2_picker, container, false);
    }

    @Override
    public void onViewsReady(View rootView) {
        super.onViewsReady(rootView);

        caloriesInput = (EditText) rootView.findViewById(R.id.calories_input);
        repsInput = (EditText) rootView.findViewById(R.id.quantity_input);
        Spinner levelSpinner = (Spinner) rootView.findViewById(R.id.level_spinner);
        TextView levelTextView = (TextView) rootView.findViewById(R.id.level_label);

        QuantityPickerActivity quantityPickerActivity;
        if (getActivity() instanceof QuantityPickerActivity) {
            quantityPickerActivity = (QuantityPickerActivity) getActivity();
            quantityPickerActivity.setHeader(null, R.drawable.picker_header_image);
        }

        // Only the label changes with the mode; the same quantity field holds reps or minutes.
        if (!isDurationMode) {
            levelTextView.setText(getText(R.string.reps_label));
        } else {
            levelTextView.setText(R.string.duration_label);
        }
                repsInput.setHint(getText(R.string.quantity_hint));

        levelSpinner.setAdapter(new WorkoutLevelAdapter(getActivity(), levelWorkouts));
        levelSpinner.setOnItemSelectedListener(this);

        // Level strings in spinner order, so a saved level name can be turned into a spinner
        // position.
        String[] present_levels = new String[levelWorkouts.size()];
        int counter = 0;
        for (Workout workout : levelWorkouts) {
            present_levels[counter++] = workout.level;
        }

        // In edit mode with preset calories only the calories field is filled and the spinner
        // keeps its first level. Otherwise the saved quantity for the current mode and the saved
        // level are restored.
        if (editModeFlag) {
            if (hasPresetCalories) { // in EDIT mode: use preset calories if present first. Ignore what is saved in reps
                caloriesInput.setText(WorkoutUtils.formatDisplayNumber(String.valueOf(presetCalories)));
                caloriesInput.requestFocus();
                caloriesInput.setSelection(caloriesInput.getText().length());
            } else { // in EDIT mode with no preset calories - reset with what is saved
                repsInput.setText(WorkoutUtils.formatDisplayNumber(String.valueOf(
                        isDurationMode ? durationMinutes : savedReps)));

                levelSpinner.setSelection(ObvivioUtils.getPositionOfItemInArray(present_levels, savedLevel));
                repsInput.requestFocus();
                repsInput.setSelection(repsInput.getText().length());
            }
        } else { // new track operation, start with default reps
            // New logs start at 30 in duration mode and at 5 in reps mode.
            repsInput.setText(WorkoutUtils.formatDisplayNumber(String.valueOf(isDurationMode ? 30 : 5)));
            repsInput.setSelection(repsInput.getText().length());
        }

        // Assumes at least one level workout; the first one titles the screen.
        getActivity().setTitle(levelWorkouts.get(0).name);

        // trigger callbacks
        caloriesInput.addTextChangedListener(textWatcher);
        repsInput.addTextChangedListener(textWatcher);

        // Listeners are attached only after the prefill, so this explicit call produces the first
        // log and summary.
        onInputChanged();

        if (getActivity() instanceof QuantityPickerActivity) {
            quantityPickerActivity = (QuantityPickerActivity) getActivity();

            quantityPickerActivity.setColors(ContextCompat.getColor(quantityPickerActivity, R.color.picker_primary),
                    ContextCompat.getColor(quantityPickerActivity, R.color.picker_primary_dark),
                    ContextCompat.getColor(quantityPickerActivity, R.color.picker_accent));


            quantityPickerActivity.setActionButton(getString(R.string.picker_action_text), R.drawable.picker_action_icon);
        }

        // Runs after the watcher is attached, so it triggers a recompute with the app-action
        // quantity.
        if (isFromAppActions) {
            repsInput.setText(WorkoutUtils.formatDisplayNumber(String.valueOf(isDurationMode ? durationMinutes : savedReps)));
        }
    }

    @Override
    public void computeLog() {
        if (workoutLog == null) {
            workoutLog = new WorkoutLog();
            workoutLog.setWorkoutType(UtilityConstants.WorkoutType.V2);
        }

        // The level workout set on the next line replaces this, so the log always ends up with the
        // selected level.
        workoutLog.workout = exerciseList.get(0);
        workoutLog.workout = levelWorkouts.get(selectedLevelIndex);

        // Only the field for the current mode is reset to -1; the other keeps whatever it held.
        if (isDurationMode) {
            workoutLog.duration = -1;
        } else {
            workoutLog.reps = -1;
        }
        workoutLog.setCalories(-1);

        double enteredCalories;
        int enteredCount;
        boolean caloriesEnteredDirectly = false;

        String enteredCaloriesStr = caloriesInput.getText().toString();
        // Typed calories win over the quantity: "300" gives calories 300 and a quantity of 0 for
        // the current mode. A value that fails to parse leaves the -1 markers in place.
        if (!ObvivioUtils.isEmpty(enteredCaloriesStr)) {
            try {
                enteredCalories = Double.parseDouble(enteredCaloriesStr);
                workoutLog.setCalories(enteredCalories);
                caloriesEnteredDirectly = true;
                workoutLog.setCaloriesEnteredDirectly(caloriesEnteredDirectly);
                if (isDurationMode) {
                    workoutLog.duration = 0;
                } else {
                    workoutLog.reps = 0;
                }
            } catch (NumberFormatException e) {
                // not a number: keep the defaults
            }
        } else {
            String enteredCountStr = repsInput.getText().toString();
            try {
                if (!ObvivioUtils.isEmpty(enteredCountStr)) {
                    enteredCount = Integer.parseInt(enteredCountStr);
                    // Zero or negative quantities leave the -1 marker. Example in duration mode:
                    // "45" sets duration 45 and keeps calories at -1.
                    if (enteredCount > 0) {
                        if (isDurationMode) {
                            workoutLog.duration = Integer.parseInt(enteredCountStr);
                        } else {
                            workoutLog.reps = Integer.parseInt(enteredCountStr);
                        }
                    }
                }
            } catch (NumberFormatException e) {
                // not a number: keep the defaults
            }
        }
        estimatedCalories = workoutLog.getCalories();

        // Unlike the reps picker, estimation is attempted whenever the estimate is below 1, even
        // when no quantity was entered.
        if (estimatedCalories < 1) {
            EnergyProvider energyCalculator = WorkoutUtils.getEnergyCalculator(workoutLog.getWorkoutType());
            if (energyCalculator != null) {
                estimatedCalories = energyCalculator.getEnergy(workoutLog);
            }
        }
    }

    @Override
    public void submitResult() {

        // When calories were typed, both reps and duration are floored at 0, whatever the mode.
        if (workoutLog.getCalories() > 0) {
            workoutLog.setCaloriesEnteredDirectly(true);
            if (workoutLog.reps < 1) {
                workoutLog.reps = 0;
            }
            if (workoutLog.duration < 1) {
                workoutLog.duration = 0;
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
        if (getActivity() instanceof QuantityPickerActivity) {
            // Shows the rounded estimate or 0; the view model gets the same rounding, with
            // negative estimates published as 0.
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

        // Both branches run the same checks, in duration mode against duration and otherwise
        // against reps. Each failure shows a toast and stops before submission.
        if (isDurationMode) {
            if (workoutLog == null) {
                ObvivioUtils.showToast(R.string.invalid_workout_input);
                return;
            }

            if (workoutLog.getCalories() == -1 && workoutLog.duration == -1) {
                ObvivioUtils.showToast(R.string.enter_reps_or_calories);
                return;
            }
            if (workoutLog.duration == 0 && workoutLog.getCalories() == 0) {
                ObvivioUtils.showToast(R.string.calories_cannot_be_zero);
                return;
            }
            if (workoutLog.getCalories() == -1 && workoutLog.duration == 0) {
                ObvivioUtils.showToast(R.string.reps_cannot_be_zero);
                return;
            }
            // Rejects a missing estimate or calories of 0 after the more specific messages have
            // had their chance.
            if (estimatedCalories == -1 || workoutLog.getCalories() == 0) {
                ObvivioUtils.showToast(R.string.invalid_workout_input);
                return;
            }

            // Estimates of 2000 or more open a warning dialog and stop here; confirming the high
            // one submits later.
            if (showWarningIfNeeded(estimatedCalories)) {
                return;
            }

            // An invalid log opens the high-calorie dialog, whose confirm still submits it.
            if (!WorkoutUtils.isWorkoutValid(workoutLog)) {
                getHighCalorieDialog().show();
                return;
            }
        } else {
            if (workoutLog == null) {
                ObvivioUtils.showToast(R.string.invalid_workout_input);
                return;
            }

            if (workoutLog.getCalories() == -1 && workoutLog.reps == -1) {
                ObvivioUtils.showToast(R.string.enter_reps_or_calories);
                return;
            }
            if (workoutLog.reps == 0 && workoutLog.getCalories() == 0) {
                ObvivioUtils.showToast(R.string.calories_cannot_be_zero);
                return;
            }
            if (workoutLog.getCalories() == -1 && workoutLog.reps == 0) {
                ObvivioUtils.showToast(R.string.reps_cannot_be_zero);
                return;
            }
            if (estimatedCalories == -1 || workoutLog.getCalories() == 0) {
                ObvivioUtils.showToast(R.string.invalid_workout_input);
                return;
            }

            if (showWarningIfNeeded(estimatedCalories)) {
                return;
            }

            if (!WorkoutUtils.isWorkoutValid(workoutLog)) {
                getHighCalorieDialog().show();
                return;
            }
        }

        submitResult();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Base onCreate has already parsed the shared arguments, so these reads reflect the launch
        // bundle.
        editModeFlag = isEditMode();

        exerciseList = getExercises();
        logWorkoutId = getWorkoutId();
        // Same source as exerciseList, so the level spinner and the first exercise come from one
        // list.
        levelWorkouts = getExercises();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key means reps mode.
            isDurationMode = bundle.getBoolean("is_v2_duration", false);

            if (editModeFlag && !hasPresetCalories) {//edit mode, and no preset calories, so we default to the previously saved ones from the log
                savedReps = bundle.getInt("r_reps");
                savedLevel = bundle.getString("l_spn_item");
                durationMinutes = bundle.getLong("l_duration");
            }

            // A positive "duration_in_minute" overrides the saved duration, and a positive "reps"
            // overrides the saved reps. Example: l_duration 20 and duration_in_minute 45 leave
            // durationMinutes at 45.
            int durationInMinute = bundle.getInt("duration_in_minute", 0);
            if (durationInMinute > 0) {
                durationMinutes = durationInMinute;
            }

            int reps = bundle.getInt("reps", 0);
            if (reps > 0) {
                savedReps = reps;
            }
            isFromAppActions = bundle.getBoolean("is_from_app_actions");

        }
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner position indexes levelWorkouts directly, and the recompute makes the new
        // level's estimate show at once.
        selectedLevelIndex = position;
        onInputChanged();

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
