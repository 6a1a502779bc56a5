/*
 * Lets the user log a levels-type workout by picking a level in a spinner and entering either
 * calories directly or a duration. onCreate reads the workouts, the log id and, for edits, the
 * saved duration and level; onViewsReady fills in the inputs. Spinner selections call
 * onInputChanged, and text edits go to the base class textWatcher. computeLog builds workoutLog
 * from the inputs and derives estimatedCalories, updateSummary shows that estimate, and onSubmit
 * validates the log before submitResult returns it in an Intent.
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

import androidx.annotation.Nullable;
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

public class WOLevelsPickerFragment extends WOPickerBaseFragment implements AdapterView.OnItemSelectedListener {

  /**
   * Read from "is_from_app_actions"; when true, onViewsReady's last step overwrites the duration
   * field with savedDuration, unformatted.
   */
  public boolean isFromAppActions = false;

  public int selectedPosition = 0;
  public long logId = -1;
  /**
   * Stays -1 until computeLog sets it; onSubmit treats -1 as nothing computed.
   */
  public double estimatedCalories = -1;
  /**
   * Comes from "l_duration" when editing without preset calories, and is replaced by
   * "duration_in_minute" when that is positive.
   */
  public long savedDuration;
  public String selectedLevel;
  public List<Workout> workouts;
  public EditText caloriesInput;
  public EditText durationInput;

  public WorkoutLog workoutLog;

  public static WOLevelsPickerFragment newInstance(Bundle bundle) {
    WOLevelsPickerFragment fragment = new WOLevelsPickerFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
    return inflater.inflate(R.layout.FRAGMENT_QUANTITY_PICKER_ACTIVITY_LEVEL, container, false);
  }

  @Override
  public void onViewsReady(View contentView) {
    caloriesInput = contentView.findViewById(R.id.et_cals);
    durationInput = contentView.findViewById(R.id.et_duration);

    // Level names are kept in the same order as workouts, so the position of selectedLevel in this
    // array is also the spinner index.
    String[] drLevelsArr = new String[workouts.size()];
    int ctr = 0;
    for (Workout workout : workouts) {
      drLevelsArr[ctr++] = workout.level;
    }

    Spinner levelSpinner = contentView.findViewById(R.id.level_spinner);
    WorkoutLevelAdapter adapter = new WorkoutLevelAdapter(getActivity(), workouts);

    levelSpinner.setAdapter(adapter);
    levelSpinner.setOnItemSelectedListener(this);

    // Editing with preset calories focuses the calories field; editing without them restores the
    // duration and level; a new entry defaults the duration to 30.
    if (editMode) {
      if (hasPresetCalories) {
        caloriesInput.setText(WorkoutUtils.formatDisplayNumber(String.valueOf(presetCalories)));
        caloriesInput.requestFocus();
        caloriesInput.setSelection(caloriesInput.getText().length());
      }
      else {
        durationInput.setText(WorkoutUtils.formatDisplayNumber(String.valueOf(savedDuration)));
        levelSpinner.setSelection(ObvivioUtils.getPositionOfItemInArray(drLevelsArr, selectedLevel));

        durationInput.requestFocus();
        durationInput.setSelection(durationInput.getText().length());
      }
    }
    else {
      durationInput.setText(WorkoutUtils.formatDisplayNumber(String.valueOf(30)));
      durationInput.setSelection(durationInput.getText().length());
    }

    // workouts must not be empty, or get(0) throws IndexOutOfBoundsException.
    getActivity().setTitle(workouts.get(0).name);

    caloriesInput.addTextChangedListener(textWatcher);
    durationInput.addTextChangedListener(textWatcher);

    // Called once so the summary reflects the prefilled values before any edit.
    onInputChanged();

    if (getActivity() instanceof QuantityPickerActivity) {
      QuantityPickerActivity quantityPickerActivity = (QuantityPickerActivity) getActivity();
      quantityPickerActivity.setTextColors(
          ContextCompat.getColor(quantityPickerActivity, R.color.pickers_title_text_color),
          ContextCompat.getColor(quantityPickerActivity, R.color.pickers_info_text_color),
          ContextCompat.getColor(quantityPickerActivity, R.color.pickers_action_text_color));
      quantityPickerActivity.setActionButton(getString(R.string.delete), R.drawable.ic_delete_holo_layer);
    }

    // This runs after the watchers are attached, so the setText passes through textWatcher.
    if (isFromAppActions) {
      durationInput.setText(String.valueOf(savedDuration));
    }
  }

  @Override
  public void computeLog() {
    // The log is created once and reused; duration and calories are reset to -1 on every call so
    // that stale values never carry over.
    if (workoutLog == null) {
      workoutLog = new WorkoutLog();
      workoutLog.setWorkoutType(UtilityConstants.WorkoutType.LEVELS);
    }

    workoutLog.duration = -1;
    workoutLog.setCalories(-1.0);
    workoutLog.workout = workouts.get(selectedPosition);

    String caloriesInputStr = caloriesInput.getText().toString();

    // A filled calories field wins and forces duration to 0; for example "250" gives calories 250
    // and duration 0. A value that fails to parse leaves both at -1.
    if (!ObvivioUtils.isEmpty(caloriesInputStr)) {
      try {
        double cals = Double.parseDouble(caloriesInputStr);
        workoutLog.setCalories(cals);
        workoutLog.setCaloriesEnteredDirectly(true);
        workoutLog.duration = 0;
      }
      catch (NumberFormatException e) {
        // invalid input leaves the defaults in place
      }
    }
    else {
      String durationStr = durationInput.getText().toString();
      try {
        // A zero or negative duration leaves duration at -1.
        if (!ObvivioUtils.isEmpty(durationStr) && Integer.parseInt(durationStr) > 0) {
          workoutLog.setDuration(Integer.parseInt(durationStr));
        }
      }
      catch (NumberFormatException e) {
        // invalid input leaves the defaults in place
      }
    }

    // With calories empty and duration "45", calories are -1 and duration is 45, so the
    // calculator's estimate is used; if there is no calculator for the type, the estimate stays
    // -1.
    estimatedCalories = workoutLog.getCalories();
    if (estimatedCalories < 1 && workoutLog.duration > 0) {
      EnergyProvider calculator = WorkoutUtils.getEnergyCalculator(workoutLog.getWorkoutType());
      if (calculator != null) {
        estimatedCalories = calculator.getEnergy(workoutLog);
      }
    }
  }

  @Override
  public void onResetInputs() {
    // NOP
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    workouts = getExercises();
    logId = getWorkoutId();

    Bundle args = getArguments();
    if (args != null) {
      // Duration and level are restored only in the same case that onViewsReady fills them in:
      // editing without preset calories.
      if (editMode && !hasPresetCalories) {
        savedDuration = args.getLong("l_duration");
        selectedLevel = args.getString("l_spn_item");
      }
      int durationInMinute = args.getInt("duration_in_minute", 0);
      if (durationInMinute > 0) {
        savedDuration = durationInMinute;
      }
      isFromAppActions = args.getBoolean("is_from_app_actions");
    }
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    selectedPosition = position;
    onInputChanged();
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
    // NOP
  }

  @Override
  public void onStart() {
    super.onStart();
    // Removed first so the watchers attached in onViewsReady are not added twice.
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
  public void onDataCleared() {
    // NOP
  }

  @Override
  public void submitResult() {
    // Positive calories are kept as entered, and a duration below 1 is stored as 0; otherwise the
    // estimate is stored and marked as not entered directly.
    if (workoutLog.getCalories() > 0) {
      workoutLog.setCaloriesEnteredDirectly(true);
      if (workoutLog.duration < 1) {
        workoutLog.duration = 0;
      }
    }
    else {
      workoutLog.setCaloriesEnteredDirectly(false);
      workoutLog.setCalories(estimatedCalories);
    }

    workoutLog.setServerId(serverId);
    Intent resultIntent = new Intent();
    // The log goes under "u_in" and logId under "id".
    resultIntent.putExtra("u_in", workoutLog);
    resultIntent.putExtra("id", logId);
    handleResult(resultIntent);
  }

  @Override
  public void updateSummary() {
    if (getActivity() instanceof QuantityPickerActivity) {
      if (estimatedCalories > 0) {
        ((QuantityPickerActivity) getActivity()).setSummaryText(
            String.format(getString(R.string.burned_cals), Math.round(estimatedCalories)));
      }
      else {
        ((QuantityPickerActivity) getActivity()).setSummaryText(String.format(getString(R.string.burned_cals), 0));
      }
    }
    if (viewModel != null) {
      // A negative estimate is shown as 0; otherwise it is rounded, so 152.6 becomes 153.
      int calories = estimatedCalories < 0 ? 0 : (int) Math.round(estimatedCalories);
      viewModel.setCalories(calories);
    }
  }

  @Override
  public void onSubmit(boolean isSubmitForced) {
    if (workoutLog == null) {
      ObvivioUtils.showToast(R.string.no_exercise_selected);
      return;
    }

    // The checks run in order: both -1, both 0, calories -1 with duration 0, then no estimate or
    // zero calories. Next, showWarningIfNeeded can stop the submit, and an invalid workout opens
    // the high-calorie dialog.
    if (workoutLog.getCalories() == -1 && workoutLog.duration == -1) {
      ObvivioUtils.showToast(R.string.error_msg_calories_required);
      return;
    }

    if (workoutLog.duration == 0 && workoutLog.getCalories() == 0) {
      ObvivioUtils.showToast(R.string.zero_calories_warning);
      return;
    }

    if (workoutLog.getCalories() == -1f && workoutLog.duration == 0) {
      ObvivioUtils.showToast(R.string.zero_error_workout_activity);
      return;
    }

    if (estimatedCalories == -1.0f || workoutLog.getCalories() == 0.0f) {
      ObvivioUtils.showToast(R.string.no_exercise_selected);
      return;
    }

    if (showWarningIfNeeded(estimatedCalories)) {
      return;
    }

    if (!WorkoutUtils.isWorkoutValid(workoutLog)) {
      getHighCalorieDialog().show();
      return;
    }

    submitResult();
  }
}
