/*
 * Lets the user log a single repetition-based workout either by a rep count or by typing calories
 * directly. onCreate reads the saved or suggested rep count after the base has parsed its
 * arguments, setupViews prefills the fields and attaches the shared text watcher, and each edit
 * re-runs readInputs and updateCalorieDisplay. readInputs rebuilds the WorkoutLog from -1 marks
 * and computes calculatedCalories. onDoneClicked rejects empty, zero or uncomputable input and
 * goes through the base's warnings before saveWorkout hands the log to handleQuantityResult.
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
import com.obvivio.basic.models.Workout;
import com.obvivio.basic.models.WorkoutLog;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.WorkoutUtils;

import callback.EnergyProvider;

import java.util.List;
import com.obvivio.basic.R;

public class RepsQuantityFragment extends BaseQuantityFragment {

    /**
     * Created by the first readInputs and reused; while null, onDoneClicked reports invalid input.
     */
    private WorkoutLog workoutLog;
    private boolean editing = false;
    /**
     * Rep count for prefilling: the saved count in edit mode, replaced by any positive reps
     * argument.
     */
    private int savedReps;
    private EditText caloriesInput;
    private EditText repsInput;
    private final int defaultReps = 5;
    private boolean fromAppActions = false;

    private List<Workout> workouts;
    /**
     * -1 until computed; onDoneClicked rejects the input while it is -1.
     */
    private double calculatedCalories = -1;
    /**
     * -1 unless edit mode supplied an id, which decides between insert and update.
     */
    private long selectedWorkoutId = -1;

    public static RepsQuantityFragment newInstance(Bundle arguments) {
        RepsQuantityFragment fragment = new RepsQuantityFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_reps_quantity, container, false);
    }

    @Override
    protected void setupViews(View view) {
        caloriesInput = view.findViewById(R.id.et_calories);
        repsInput = view.findViewById(R.id.et_reps);
        if (getActivity() instanceof QuantityPickerActivity) {
            ((QuantityPickerActivity) getActivity()).loadHeaderImage(null, R.drawable.ic_quantity_header);
        }

        if (editing) {
            if (hasCalories) {
                caloriesInput.setText(WorkoutUtils.formatDisplayNumber(String.valueOf(this.calories)));
                caloriesInput.requestFocus();
                caloriesInput.setSelection(caloriesInput.getText().length());
            } else {
                repsInput.setText(WorkoutUtils.formatDisplayNumber(String.valueOf(savedReps)));
                repsInput.requestFocus();
                repsInput.setSelection(repsInput.getText().length());
            }
        } else {
            // New entries start at defaultReps, 5.
            repsInput.setText(WorkoutUtils.formatDisplayNumber(String.valueOf(defaultReps)));
            repsInput.setSelection(repsInput.getText().length());
        }

        // The title is the first workout's name; the list must be non-empty.
        getActivity().setTitle(workouts.get(0).name);
        // The watchers are attached after prefilling, so the explicit onInputChanged below does
        // the first computation.
        caloriesInput.addTextChangedListener(textWatcher);
        repsInput.addTextChangedListener(textWatcher);

        //show calorie count
        onInputChanged();

        if (getActivity() instanceof QuantityPickerActivity) {
            QuantityPickerActivity activity = ((QuantityPickerActivity) getActivity());
            activity.setFabTint(ContextCompat.getColor(activity, R.color.fab_tint_normal),
                    ContextCompat.getColor(activity, R.color.fab_tint_pressed),
                    ContextCompat.getColor(activity, R.color.fab_tint_ripple));

            activity.setBottomButton(getString(R.string.bottom_button_label), R.id.ic_bottom_button);
        }

        // Runs after the watchers are attached, so the new text triggers a fresh read.
        if (fromAppActions) {
            repsInput.setText(WorkoutUtils.formatDisplayNumber(String.valueOf(savedReps)));
        }
    }

    @Override
    protected void readInputs() {
        if (workoutLog == null) {
            workoutLog = new WorkoutLog();
            workoutLog.setWorkoutType(UtilityConstants.WorkoutType.REPS);
        }

        // Both marks are reset on every read, so earlier edits leave no rep or calorie values
        // behind.
        workoutLog.reps = -1;
        workoutLog.setCalories(-1);
        workoutLog.workout = workouts.get(0);

        String caloriesInputString = caloriesInput.getText().toString();

        try {
            if (!ObvivioUtils.isEmpty(caloriesInputString)) {
                double calIn = Double.parseDouble(caloriesInputString);
                workoutLog.setCalories(calIn);
                workoutLog.setCaloriesEnteredDirectly(true);
                workoutLog.reps = 0;
            } else {
                String stepsInputString = repsInput.getText().toString();
                if (!ObvivioUtils.isEmpty(stepsInputString)) {
                    // Negative reps leave reps at -1 and zero reps are kept as 0. Unparseable text
                    // is dropped by the catch and keeps the sentinels.
                    if (Integer.parseInt(stepsInputString) >= 0) workoutLog.reps = Integer.parseInt(stepsInputString);
                }
            }
        } catch (NumberFormatException ignored) {

        }

        calculatedCalories = workoutLog.getCalories();
        // The calculator runs only for a positive rep count with no usable calories: 12 reps gives
        // calories -1, so getEnergy supplies the total; 0 or an empty field leaves -1.
        if (calculatedCalories < 1 && workoutLog.reps > 0) {
            EnergyProvider energyCalculator = WorkoutUtils.getEnergyCalculator(workoutLog.getWorkoutType());
            if (energyCalculator != null)
                calculatedCalories = energyCalculator.getEnergy(workoutLog);
        }
    }

    @Override
    protected void saveWorkout() {
        // Typed calories are kept as they are, and a rep count still at -1 is stored as 0.
        if (workoutLog.getCalories() > 0) {
            workoutLog.setCaloriesEnteredDirectly(true);
            if (workoutLog.reps < 1) workoutLog.reps = 0;
        } else {
            workoutLog.setCaloriesEnteredDirectly(false);
            // Otherwise the computed total is stored and the log is marked as calculated.
            workoutLog.setCalories(calculatedCalories);
        }

        workoutLog.setServerId(serverId);

        Intent data = new Intent();
        data.putExtra("u_in", workoutLog);
        data.putExtra("id", selectedWorkoutId);

        handleQuantityResult(data);
    }

    @Override
    protected void updateCalorieDisplay() {
        if (getActivity() instanceof QuantityPickerActivity) {
            if (calculatedCalories > 0) {
                ((QuantityPickerActivity) getActivity()).setHeaderTitle(String.format(getString(R.string.calories_format),
                        Math.round(calculatedCalories)));
            } else {
                ((QuantityPickerActivity) getActivity()).setHeaderTitle(String.format(getString(R.string.calories_format), 0));
            }
        }

        if (calorieViewModel != null) {
            int progress = calculatedCalories < 0 ? 0 : (int) Math.round(calculatedCalories);
            calorieViewModel.updateProgress(progress);
        }
    }

    @Override
    public void onPickerShown() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        editing = this.isEditMode();
        workouts = this.getExerciseList();
        selectedWorkoutId = this.getWorkoutId();

        Bundle arguments = getArguments();
        if (arguments != null) {
            // super.onCreate has already set hasCalories, so r_reps is restored only for entries
            // saved by reps.
            if (editing && !hasCalories) {
                savedReps = arguments.getInt("r_reps");
            }
            // A positive reps argument overrides, so reps = 10 prefills 10.
            int reps = arguments.getInt("reps", 0);
            if (reps > 0) savedReps = reps;

            fromAppActions = arguments.getBoolean("is_from_app_actions");
        }
    }

    @Override
    public void onPickerHidden() {
    }

    @Override
    public void onDoneClicked(boolean canUpdateProgressBar) {
        // The first two checks test for null themselves: empty fields give -1/-1 and the empty
        // message, and a typed 0 reps gives -1/0 and the zero message.
        if (workoutLog != null && workoutLog.getCalories() == -1 && workoutLog.reps == -1) {
            ObvivioUtils.showToast(R.string.empty_quantity_error);
            return;
        }

        if (workoutLog != null && workoutLog.getCalories() == -1 && workoutLog.reps == 0) {
            ObvivioUtils.showToast(R.string.zero_quantity_error);
            return;
        }

        // A null log lands here, as does a total of -1 when no calculator result exists, or
        // calories typed as 0.
        if (workoutLog == null || calculatedCalories == -1 || workoutLog.getCalories() == 0) {
            ObvivioUtils.showToast(R.string.invalid_quantity_error);
            return;
        }

        if (workoutLog.reps == -1 && workoutLog.getCalories() == 0) {
            ObvivioUtils.showToast(R.string.zero_calories_error);
            return;
        }

        // Totals of 2000 or more stop here; the confirm dialog can still save.
        if (showCalorieWarning(calculatedCalories)) return;

        // A log that fails the workout check goes through the confirm dialog, whose OK saves it.
        if (!WorkoutUtils.isWorkoutValid(workoutLog)) {
            buildConfirmCalorieDialog().show();
            return;
        }

        saveWorkout();
    }
}
