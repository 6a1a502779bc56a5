/*
 * Lets the user log a workout that has named levels, either as calories typed directly or as a
 * duration from which calories are estimated. onCreate loads the workout list, the id and any
 * saved duration or level from the arguments, and setupViews then fills the spinner and the inputs
 * and attaches the shared textWatcher. readInputs rebuilds workoutLog from the inputs and
 * recomputes calculatedCalories, which updateCalorieDisplay shows in the header and the progress
 * view. onDoneClicked runs its checks in order, and saveWorkout sends the log back through
 * handleQuantityResult only when they all pass.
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

import androidx.core.content.ContextCompat;

import app.adapters.WorkoutLevelAdapter;

import callback.EnergyProvider;

import com.obvivio.basic.activities.QuantityPickerActivity;
import com.obvivio.basic.constants.UtilityConstants;
import com.obvivio.basic.models.Workout;
import com.obvivio.basic.models.WorkoutLog;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.WorkoutUtils;

import java.util.List;
import com.obvivio.basic.R;

public class WorkoutLevelFragment extends BaseQuantityFragment implements AdapterView.OnItemSelectedListener {

    private EditText durationInput;
    private EditText caloriesInput;
    private List<Workout> workouts;
    /**
     * Minutes restored in edit mode or passed as duration_in_minute; the latter wins when it is
     * above zero.
     */
    private long savedDuration;
    private String savedLevel;
    private boolean fromAppActions = false;
    private WorkoutLog workoutLog;
    /**
     * Spinner position chosen by the user, which readInputs uses to pick the entry from workouts;
     * it starts at the first entry.
     */
    private int selectedIndex = 0;
    private long workoutId = -1L;
    /**
     * -1.0 means no calorie value could be found, and onDoneClicked rejects the form in that case.
     */
    private double calculatedCalories = -1.0;

    public static WorkoutLevelFragment newInstance(Bundle bundle) {
        WorkoutLevelFragment fragment = new WorkoutLevelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_workout_level, container, false);
    }

    @Override
    protected void setupViews(View view) {
        durationInput = view.findViewById(R.id.et_duration);
        caloriesInput = view.findViewById(R.id.et_calories);
        int i = 0;
        // Level names in the same order as workouts, so the index of savedLevel in this array is
        // also its spinner position.
        String[] levels = new String[workouts.size()];
        for (Workout workout : workouts) {
            levels[i++] = workout.level;
        }
        Spinner levelSpn = view.findViewById(R.id.spn_level);
        levelSpn.setAdapter(new WorkoutLevelAdapter(getActivity(), workouts));
        levelSpn.setOnItemSelectedListener(this);
        // Edit mode restores either the stored calories or the stored duration and level, with the
        // cursor at the end of the text; a new entry starts at 30 minutes.
        if (editMode) {
            if (hasCalories) {
                caloriesInput.setText(WorkoutUtils.formatDisplayNumber(String.valueOf(calories)));
                caloriesInput.requestFocus();
                caloriesInput.setSelection(caloriesInput.getText().length());
            } else {
                durationInput.setText(WorkoutUtils.formatDisplayNumber(String.valueOf(savedDuration)));
                levelSpn.setSelection(ObvivioUtils.getPositionOfItemInArray(levels, savedLevel));
                durationInput.requestFocus();
                durationInput.setSelection(durationInput.getText().length());
            }
        } else {
            durationInput.setText(WorkoutUtils.formatDisplayNumber(String.valueOf(30)));
            durationInput.setSelection(durationInput.getText().length());
        }
        // Needs workouts to be non-empty, since the title comes from the first workout's name.
        getActivity().setTitle(workouts.get(0).name);
        caloriesInput.addTextChangedListener(textWatcher);
        durationInput.addTextChangedListener(textWatcher);
        // Computes the first header and progress values from the prefilled text before the user
        // types anything.
        onInputChanged();

        if (getActivity() instanceof QuantityPickerActivity) {
            QuantityPickerActivity quantityPickerActivity = (QuantityPickerActivity) getActivity();
            quantityPickerActivity.setFabTint(ContextCompat.getColor(quantityPickerActivity, R.color.fab_tint_normal), ContextCompat.getColor(quantityPickerActivity, R.color.fab_tint_pressed), ContextCompat.getColor(quantityPickerActivity, R.color.fab_tint_ripple));
            quantityPickerActivity.setBottomButton(getString(R.string.bottom_button_text), R.drawable.ic_bottom_button);
        }

        if (fromAppActions) {
            // This runs after the watchers are attached, so the change passes through textWatcher;
            // the value is written raw, without formatDisplayNumber.
            durationInput.setText(String.valueOf(savedDuration));
        }
    }

    @Override
    protected void readInputs() {
        if (workoutLog == null) {
            workoutLog = new WorkoutLog();
            workoutLog.setWorkoutType(UtilityConstants.WorkoutType.LEVELS);
        }
        // Both values are reset to -1 on each call, so a field cleared since the last call does
        // not keep its old value; -1 means not entered.
        workoutLog.duration = -1;
        workoutLog.setCalories(-1.0);
        workoutLog.workout = workouts.get(selectedIndex);

        String caloriesString = caloriesInput.getText().toString();

        // Calories take priority, and when that field is non-empty the duration field is ignored.
        // For example "250" gives calories 250 and duration 0, while "abc" is swallowed and leaves
        // both at -1.
        if (!ObvivioUtils.isEmpty(caloriesString)) {
            try {
                double calories = Double.parseDouble(caloriesString);
                workoutLog.setCalories(calories);
                workoutLog.setCaloriesEnteredDirectly(true);
                workoutLog.duration = 0;
            } catch (NumberFormatException e) {
            }
        } else {
            String durationStr = durationInput.getText().toString();
            try {
                //Invalidate form if duration isn't present
                if (!ObvivioUtils.isEmpty(durationStr)) {
                    int duration = Integer.parseInt(durationStr);
                    // A duration of 0 or below leaves duration at -1, so onDoneClicked then asks
                    // for a duration or calories.
                    if (duration > 0) {
                        workoutLog.setDuration(Integer.parseInt(durationStr));
                    }
                }
            } catch (NumberFormatException e) {
            }
        }

        calculatedCalories = workoutLog.getCalories();
        // Calories are estimated only when none were entered and a positive duration exists. For
        // example, calories -1 with duration 45 go to the LEVELS energy provider; if no provider
        // is found, calculatedCalories stays -1.
        if (calculatedCalories < 1 && workoutLog.duration > 0) {
            EnergyProvider energyProvider = WorkoutUtils.getEnergyCalculator(workoutLog.getWorkoutType());
            if (energyProvider != null) {
                calculatedCalories = energyProvider.getEnergy(workoutLog);
            }
        }
    }

    @Override
    protected void saveWorkout() {
        // Typed calories are kept and the duration is floored at 0; otherwise the estimate from
        // readInputs becomes the stored calories.
        if (workoutLog.getCalories() > 0) {
            workoutLog.setCaloriesEnteredDirectly(true);
            if (workoutLog.duration < 1) {
                workoutLog.duration = 0;
            }
        } else {
            workoutLog.setCaloriesEnteredDirectly(false);
            workoutLog.setCalories(calculatedCalories);
        }
        workoutLog.setServerId(serverId);
        Intent data = new Intent();
        data.putExtra("u_in", workoutLog);
        // workoutId stays -1 unless getWorkoutId supplied one in onCreate.
        data.putExtra("id", workoutId);
        handleQuantityResult(data);
    }

    @Override
    protected void updateCalorieDisplay() {
        if (getActivity() instanceof QuantityPickerActivity) {
            // The header shows whole calories, so 123.6 shows 124, and zero or negative estimates
            // show 0.
            if (calculatedCalories > 0) {
                ((QuantityPickerActivity) getActivity()).setHeaderTitle(String.format(getString(R.string.calories_burnt_format), Math.round(calculatedCalories)));
            } else {
                ((QuantityPickerActivity) getActivity()).setHeaderTitle(String.format(getString(R.string.calories_burnt_format), 0));
            }
        }
        if (calorieViewModel != null) {
            // Negative values such as the -1 marker are clamped to 0 before the progress is
            // updated.
            int cals = calculatedCalories < 0 ? 0 : (int) Math.round(calculatedCalories);
            calorieViewModel.updateProgress(cals);
        }
    }

    @Override
    public void onPickerShown() {

    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Loaded here because setupViews reads workouts to build the spinner and the title.
        workouts = getExerciseList();
        workoutId = getWorkoutId();
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (editMode && !hasCalories) {
                savedDuration = bundle.getLong("l_duration");
                savedLevel = bundle.getString("l_spn_item");
            }
            int durationInMin = bundle.getInt("duration_in_minute", 0);
            // A positive duration_in_minute overrides any restored duration, so 20 makes
            // savedDuration 20.
            if (durationInMin > 0) {
                savedDuration = durationInMin;
            }
            fromAppActions = bundle.getBoolean("is_from_app_actions");
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position is stored before recomputing so that readInputs picks the newly selected
        // level.
        selectedIndex = position;
        onInputChanged();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Removed first so the watchers attached in setupViews are not added twice.
        durationInput.removeTextChangedListener(textWatcher);
        caloriesInput.removeTextChangedListener(textWatcher);
        caloriesInput.addTextChangedListener(textWatcher);
        durationInput.addTextChangedListener(textWatcher);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The watchers are added again in onStart.
        durationInput.removeTextChangedListener(textWatcher);
        caloriesInput.removeTextChangedListener(textWatcher);
    }

    @Override
    public void onPickerHidden() {

    }

    @Override
    public void onDoneClicked(boolean canUpdateProgressBar) {
        // The checks run in this order, each with its own message: no log yet; neither value
        // entered (both -1); calories typed as 0; calories -1 with duration 0; then no usable
        // estimate or zero calories.
        if (workoutLog == null) {
            ObvivioUtils.showToast(R.string.invalid_workout_input);
            return;
        } else if (workoutLog.getCalories() == -1.0 && workoutLog.duration == -1) {
            ObvivioUtils.showToast(R.string.enter_duration_or_calories);
            return;
        } else if (workoutLog.duration == 0 && workoutLog.getCalories() == 0) {
            ObvivioUtils.showToast(R.string.invalid_calories);
            return;
        } else if (workoutLog.getCalories() == -1.0 && workoutLog.duration == 0) {
            ObvivioUtils.showToast(R.string.invalid_duration);
            return;
        } else if (calculatedCalories == -1.0 || workoutLog.getCalories() == 0) {
            ObvivioUtils.showToast(R.string.invalid_workout_input);
            return;
        }

        // When a calorie warning is shown, saving stops here, so the validity dialog is reached
        // only after this check.
        if (showCalorieWarning(calculatedCalories)) return;

        if (!WorkoutUtils.isWorkoutValid(workoutLog)) {
            buildConfirmCalorieDialog().show();
            return;
        }
        saveWorkout();
    }
}
