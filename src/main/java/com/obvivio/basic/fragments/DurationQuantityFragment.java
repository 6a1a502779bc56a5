/*
 * Lets the user log a level-based workout either by a quantity, minutes or reps depending on
 * is_v2_duration, or by typing calories directly. onCreate takes the quantity, level and mode from
 * the arguments after the base has parsed its own, setupViews prefills the fields and the level
 * spinner and attaches the shared text watcher, and each edit or spinner pick re-runs readInputs
 * and updateCalorieDisplay. readInputs rebuilds the WorkoutLog and calculatedCalories from the
 * fields, using -1 as the mark for nothing entered. onDoneClicked checks those marks in a fixed
 * order and only then calls saveWorkout, which hands the log to the base's handleQuantityResult.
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

import app.adapters.WorkoutLevelAdapter;

import com.obvivio.basic.activities.QuantityPickerActivity;
import com.obvivio.basic.constants.UtilityConstants;
import com.obvivio.basic.models.Workout;
import com.obvivio.basic.models.WorkoutLog;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.WorkoutUtils;

import callback.EnergyProvider;

import java.util.List;
import com.obvivio.basic.R;

/**
 * Also the spinner's listener: choosing a level updates selectedPosition and recomputes the
 * calories.
 */
public class DurationQuantityFragment extends BaseQuantityFragment
        implements AdapterView.OnItemSelectedListener {

    /**
     * Created by the first readInputs and reused; while it is still null, onDoneClicked reports
     * invalid input.
     */
    private WorkoutLog workoutLog;
    private boolean editing = false;
    private boolean fromAppActions = false;
    /**
     * Prefill values: reps for reps mode and duration for duration mode; only the active one is
     * shown.
     */
    private int reps;
    /**
     * Level name from edit-mode arguments; setupViews turns it into a spinner position by matching
     * it against each workout's level.
     */
    private String selectedLevel;
    private EditText caloriesInput;
    private EditText valueInput;

    /**
     * Both this and levelWorkouts point at the base's exercise list; levelWorkouts feeds the
     * spinner and readInputs takes the selected entry from it.
     */
    private List<Workout> workoutList;
    private List<Workout> levelWorkouts;
    private long duration;

    /**
     * -1 until readInputs computes a value; onDoneClicked treats -1 as no usable calorie total.
     */
    private double calculatedCalories = -1;
    private long selectedWorkoutId = -1;
    /**
     * Spinner index into levelWorkouts, starting at the first level.
     */
    private int selectedPosition = 0;
    /**
     * Chooses between minutes (true) and reps (false) for the value field's label, its default and
     * every check.
     */
    private boolean isV2Duration = false;

    public static DurationQuantityFragment newInstance(Bundle bundle, boolean isV2Duration) {
        DurationQuantityFragment fragment = new DurationQuantityFragment();
        // The flag is written into the passed bundle itself, which then becomes the fragment's
        // arguments.
        bundle.putBoolean("is_v2_duration", isV2Duration);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_duration_quantity, container, false);
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        caloriesInput = view.findViewById(R.id.et_calories);
        valueInput = view.findViewById(R.id.et_value);
        Spinner workoutLevelSpinner = view.findViewById(R.id.sp_workout_level);
        TextView durationView = view.findViewById(R.id.tv_value_label);
        // The header image is set only when the host is a QuantityPickerActivity.
        if (getActivity() instanceof QuantityPickerActivity) {
            ((QuantityPickerActivity) getActivity()).loadHeaderImage(null, R.drawable.ic_quantity_header);
        }

        if (!isV2Duration) {
            durationView.setText(getText(R.string.reps_label));
        } else {
            durationView.setText(R.string.duration_label);
        }
        valueInput.setHint(getText(R.string.value_hint));
        workoutLevelSpinner.setAdapter(new WorkoutLevelAdapter(getActivity(), levelWorkouts));
        workoutLevelSpinner.setOnItemSelectedListener(this);
        // The levels array follows the adapter's order, so a matched index is also a spinner
        // position.
        String[] levels = new String[levelWorkouts.size()];
        int i = 0;
        for (Workout workout : levelWorkouts) {
            levels[i] = workout.level;
            i++;
        }
        // Edit mode prefills whatever was saved: the calories if the log had them, otherwise the
        // quantity and the level.
        if (editing) {
            if (hasCalories) {
                caloriesInput.setText(WorkoutUtils.formatDisplayNumber(String.valueOf(this.calories)));
                caloriesInput.requestFocus();
                caloriesInput.setSelection(caloriesInput.getText().length());
            } else {
                valueInput.setText(WorkoutUtils.formatDisplayNumber(String.valueOf(isV2Duration ? duration : reps)));
                workoutLevelSpinner.setSelection(ObvivioUtils.getPositionOfItemInArray(levels, selectedLevel));
                valueInput.requestFocus();
                valueInput.setSelection(valueInput.getText().length());
            }
        } else {
            // New entries start at 30 in duration mode or 5 in reps mode.
            valueInput.setText(WorkoutUtils.formatDisplayNumber(String.valueOf(isV2Duration ? 30 : 5)));
            valueInput.setSelection(valueInput.getText().length());
        }

        // The title is the first level's workout name; an empty list fails here.
        getActivity().setTitle(levelWorkouts.get(0).name);
        // The watchers are attached after the initial setText calls, so prefilling triggers no
        // reads; onInputChanged below computes once explicitly.
        caloriesInput.addTextChangedListener(textWatcher);
        valueInput.addTextChangedListener(textWatcher);

        onInputChanged();

        if (getActivity() instanceof QuantityPickerActivity) {
            QuantityPickerActivity activity = ((QuantityPickerActivity) getActivity());
            activity.setFabTint(ContextCompat.getColor(activity, R.color.fab_tint_normal),
                    ContextCompat.getColor(activity, R.color.fab_tint_pressed),
                    ContextCompat.getColor(activity, R.color.fab_tint_ripple));

            activity.setBottomButton(getString(R.string.bottom_button_label), R.id.ic_bottom_button);
        }

        // This setText runs after the watchers are attached, so it re-reads the inputs and
        // refreshes the calorie header.
        if (fromAppActions) {
            valueInput.setText(WorkoutUtils.formatDisplayNumber(String.valueOf(isV2Duration ? duration : reps)));
        }
    }

    @Override
    protected void readInputs() {
        if (workoutLog == null) {
            workoutLog = new WorkoutLog();
            // The type is V2 in both modes and decides which energy calculator readInputs uses.
            workoutLog.setWorkoutType(UtilityConstants.WorkoutType.V2);
        }
        workoutLog.workout = workoutList.get(0);
        workoutLog.workout = levelWorkouts.get(selectedPosition);

        // Only the active quantity is reset to -1 on each read; the other field keeps whatever the
        // log already held.
        if (isV2Duration) {
            workoutLog.duration = -1;
        } else {
            workoutLog.reps = -1;
        }

        workoutLog.setCalories(-1);

        // A non-empty calories field takes priority over the quantity: 300 sets calories 300 and
        // the quantity 0, whatever the value field holds.
        String caloriesInputString = caloriesInput.getText().toString();
        try {
            if (!ObvivioUtils.isEmpty(caloriesInputString)) {
                double calIn = Double.parseDouble(caloriesInputString);
                workoutLog.setCalories(calIn);
                workoutLog.setCaloriesEnteredDirectly(true);
                if (isV2Duration) {
                    workoutLog.duration = 0;
                } else {
                    workoutLog.reps = 0;
                }
            } else {
                String durationOrRepsInputString = valueInput.getText().toString();
                if (!ObvivioUtils.isEmpty(durationOrRepsInputString)) {
                    // Negative input leaves the sentinel and zero is kept as 0. Non-numeric text
                    // falls into the catch and leaves the sentinels too.
                    if (Integer.parseInt(durationOrRepsInputString) >= 0) {
                        if (isV2Duration) {
                            workoutLog.duration = Integer.parseInt(durationOrRepsInputString);
                        } else {
                            workoutLog.reps = Integer.parseInt(durationOrRepsInputString);
                        }
                    }
                }
            }
        } catch (NumberFormatException ignored) {

        }

        // Calories below 1, including the -1 mark, go to the V2 energy calculator: 20 minutes with
        // an empty calories field leaves calories at -1, so getEnergy supplies the total; with no
        // calculator, -1 stays.
        calculatedCalories = workoutLog.getCalories();
        if (calculatedCalories < 1) {
            EnergyProvider energyCalculator = WorkoutUtils.getEnergyCalculator(workoutLog.getWorkoutType());
            if (energyCalculator != null)
                calculatedCalories = energyCalculator.getEnergy(workoutLog);
        }
    }

    @Override
    protected void saveWorkout() {
        // A positive calories value was typed by the user; a quantity still at the -1 mark is
        // stored as 0.
        if (workoutLog.getCalories() > 0) {
            workoutLog.setCaloriesEnteredDirectly(true);
            if (workoutLog.reps < 1) workoutLog.reps = 0;
            if (workoutLog.duration < 1) workoutLog.duration = 0;
        } else {
            // Otherwise the computed total is stored and the log is marked as calculated.
            workoutLog.setCaloriesEnteredDirectly(false);
            workoutLog.setCalories(calculatedCalories);
        }

        workoutLog.setServerId(serverId);

        Intent data = new Intent();
        data.putExtra("u_in", workoutLog);
        // selectedWorkoutId is -1 for a new entry, which handleQuantityResult turns into an
        // insert.
        data.putExtra("id", selectedWorkoutId);

        handleQuantityResult(data);
    }

    @Override
    protected void updateCalorieDisplay() {
        if (getActivity() instanceof QuantityPickerActivity) {
            // The header shows the rounded total, so 152.6 appears as 153, and 0 when nothing
            // positive was computed.
            if (calculatedCalories > 0) {
                ((QuantityPickerActivity) getActivity()).setHeaderTitle(String.format(getString(R.string.calories_format),
                        Math.round(calculatedCalories)));
            } else {
                ((QuantityPickerActivity) getActivity()).setHeaderTitle(String.format(getString(R.string.calories_format), 0));
            }
        }

        if (calorieViewModel != null) {
            // The view model gets no negative value: -1 becomes 0.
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

        // Runs after super.onCreate, so edit mode, the list, the id and hasCalories are already
        // parsed.
        editing = this.isEditMode();
        workoutList = this.getExerciseList();
        selectedWorkoutId = this.getWorkoutId();

        levelWorkouts = this.getExerciseList();
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            isV2Duration = arguments.getBoolean("is_v2_duration", false);
            // The saved quantity and level are restored only for entries that were saved by
            // quantity rather than by calories.
            if (editing && !hasCalories) {
                reps = arguments.getInt("r_reps");
                selectedLevel = arguments.getString("l_spn_item");
                duration = arguments.getLong("l_duration");
            }
            // Positive duration_in_minute and reps arguments override the saved values; 0 or an
            // absent key keeps them, so duration_in_minute = 45 prefills 45.
            int durationInMins = arguments.getInt("duration_in_minute", 0);
            if (durationInMins > 0) duration = durationInMins;

            // This local shadows the field, hence the this.reps on the next line.
            int reps = arguments.getInt("reps", 0);
            if (reps > 0) this.reps = reps;

            fromAppActions = arguments.getBoolean("is_from_app_actions");
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // readInputs takes the log's workout from this position, so a level change recomputes the
        // calories.
        selectedPosition = position;
        onInputChanged();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onPickerHidden() {
    }

    /**
     * Same checks as the reps screen, tested against duration or reps depending on the mode. Empty
     * and zero quantities get their own messages before the generic invalid-quantity check.
     */
    @Override
    public void onDoneClicked(boolean canUpdateProgressBar) {
        // Each branch runs the same sequence for its quantity: a null log means readInputs never
        // ran; then come the empty, zero-calories, zero-quantity and no-total checks, the warning
        // dialogs, and finally the workout check.
        if (isV2Duration) {
            if (workoutLog == null) {
                ObvivioUtils.showToast(R.string.invalid_quantity_error);
                return;
            }

            // Leaving both fields empty keeps calories and duration at -1.
            if (workoutLog.getCalories() == -1 && workoutLog.duration == -1) {
                ObvivioUtils.showToast(R.string.empty_quantity_error);
                return;
            }

            if (workoutLog.duration == -1 && workoutLog.getCalories() == 0) {
                ObvivioUtils.showToast(R.string.zero_calories_error);
                return;
            }

            // A typed 0 minutes gives calories -1 and duration 0.
            if (workoutLog.getCalories() == -1 && workoutLog.duration == 0) {
                ObvivioUtils.showToast(R.string.zero_quantity_error);
                return;
            }

            // calculatedCalories stays -1 when no calculator result exists for the type.
            if (calculatedCalories == -1 || workoutLog.getCalories() == 0) {
                ObvivioUtils.showToast(R.string.invalid_quantity_error);
                return;
            }

            // Totals of 2000 or more stop here; the confirm dialog can still save.
            if (showCalorieWarning(calculatedCalories)) return;

            // A log that fails the workout check also goes through the confirm dialog, whose OK
            // saves it.
            if (!WorkoutUtils.isWorkoutValid(workoutLog)) {
                buildConfirmCalorieDialog().show();
                return;
            }
        } else {
            // Same sequence as above, tested against reps.
            if (workoutLog == null) {
                ObvivioUtils.showToast(R.string.invalid_quantity_error);
                return;
            }

            if (workoutLog.getCalories() == -1 && workoutLog.reps == -1) {
                ObvivioUtils.showToast(R.string.empty_quantity_error);
                return;
            }

            if (workoutLog.reps == -1 && workoutLog.getCalories() == 0) {
                ObvivioUtils.showToast(R.string.zero_calories_error);
                return;
            }

            if (workoutLog.getCalories() == -1 && workoutLog.reps == 0) {
                ObvivioUtils.showToast(R.string.zero_quantity_error);
                return;
            }

            if (calculatedCalories == -1 || workoutLog.getCalories() == 0) {
                ObvivioUtils.showToast(R.string.invalid_quantity_error);
                return;
            }

            if (showCalorieWarning(calculatedCalories)) return;

            if (!WorkoutUtils.isWorkoutValid(workoutLog)) {
                buildConfirmCalorieDialog().show();
                return;
            }
        }

        saveWorkout();
    }
}
