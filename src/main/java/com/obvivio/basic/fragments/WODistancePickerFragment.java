/*
 * Collects a distance-style workout entry, either as calories typed directly or as a duration with
 * a distance, pace or slope, and turns it into a WorkoutLog returned to the host through
 * handleResult. The activity code of the first workout picks one of three layouts in getLayoutId,
 * which also sets inputMode, and that mode decides which fields computeLog and submitWorkoutLog
 * read. Values are held in km and km/h internally: displayDistance and displaySpeed convert them
 * to the profile's unit for the fields, and every read converts back. In the spinner layout, three
 * watchers and onItemSelected keep distance, duration and speed consistent with one another.
 * computeLog keeps energyCalories current; updateSummary shows it, and submitWorkoutLog stores it
 * when no calories are typed.
 */
package com.obvivio.basic.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.MapBuilder;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.activities.QuantityPickerActivity;
import app.adapters.StringSpinnerAdapter;
import com.obvivio.basic.constants.UtilityConstants;
import callback.EnergyProvider;
import com.obvivio.basic.models.Workout;
import com.obvivio.basic.models.WorkoutLog;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.MetricAndImperialUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.WorkoutPace;
import com.obvivio.basic.utils.WorkoutUtils;

import java.util.List;

public class WODistancePickerFragment extends WOPickerBaseFragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Log tag used by DurationTextWatcher.
     */
    private final String tag = getClass().getSimpleName();
    /**
     * Exercises from the base class; only the first entry is read, so the list is assumed
     * non-empty from onCreate on.
     */
    private List<Workout> workouts;
    /**
     * Spinner position last reported by onItemSelected: 0 to 2 are preset paces, and 3 is the
     * custom pace that getSpeedFromInput reads from etCustomSpeed.
     */
    private int paceIndex;
    /**
     * etSpeed is bound to the slope field and is parsed as the inclination in input mode 2.
     */
    private EditText etCalories, etDistance, etSpeed, etCustomSpeed;

    @Nullable private TextView mSpeedUnitLabel;
    @Nullable private TextView mDistanceUnitLabel;
    private Spinner spinnerSpeed;
    /**
     * True in edit mode; decides whether onCreateView fills the fields from the values read in
     * onCreate.
     */
    private boolean isPrefilled = false;
    private long activityCode;
    /**
     * When false, the next onItemSelected call only records paceIndex and resets the flag, so a
     * spinner change made by code does not rewrite the other fields.
     */
    private boolean acceptSelection = true;
    /**
     * estimatedCalories holds the rounded result of estimateEffortPercent from onCreate;
     * durationMinutes and distanceKm hold the prefilled or app-action values in minutes and km.
     */
    private long estimatedCalories, durationMinutes;
    private double distanceKm;
    /**
     * Set from the arguments; makes onCreateView write the duration and distance after the
     * watchers are attached.
     */
    private boolean fromAppActions = false;
    private EditText etDuration;

    /**
     * Latest energy value from computeLog; -1 means none yet, which updateSummary shows as 0.
     */
    private double energyCalories = -1;

    /**
     * workoutLog is built fresh on each submit and sent by submitResult; previewLog is created
     * once and reused by computeLog for the live estimate.
     */
    private WorkoutLog workoutLog, previewLog;
    /**
     * Set by getLayoutId: 1 for the spinner layout, 2 for the slope layout, 0 for the plain
     * distance layout.
     */
    private int inputMode = 0;
    /**
     * Replaced in onCreate by getWorkoutId and sent back under "id".
     */
    private long workoutId = -1;

    /**
     * The arguments set here are read in onCreate under the keys d_dist, d_dur, d_ener,
     * duration_in_minute, distance, unit_text and is_from_app_actions.
     */
    public static WODistancePickerFragment newInstance(Bundle bundle) {
        final WODistancePickerFragment fragment = new WODistancePickerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shows the current estimate in the host header and passes it to the view model. Both use
     * Math.round, so 249.6 becomes 250, and any estimate of zero or below, including the initial
     * -1, is shown as 0.
     */
    @Override
    public void updateSummary() {
        final FragmentActivity activity = getActivity();
        if (activity == null || !isActivityAlive()) {
            return;
        }

        if (activity instanceof QuantityPickerActivity) {
            if (energyCalories > 0) {
                double calories = energyCalories;
                long cal = Math.round(calories);
                ((QuantityPickerActivity) activity).setHeaderTitle(String.format(getString(R.string.weight_loss_before_after_calories), cal));
            } else {
                ((QuantityPickerActivity) activity).setHeaderTitle(String.format(getString(R.string.weight_loss_before_after_calories), 0));
            }
        }

        // viewModel comes from the base class; the count is passed as a whole number.
        if (viewModel != null) {
            int calsConsumed = energyCalories < 0
                    ? 0 : (int) Math.round(energyCalories);
            viewModel.setSelectedCount(calsConsumed);
        }
    }

    /**
     * Reads the edit-mode and app-action arguments into fields before any view exists, so
     * onCreateView can fill the fields from them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isPrefilled = isEditMode();
        workouts = getExercises();
        workoutId = getWorkoutId();
        // The first workout's activity code drives the layout choice, the pace tables and the
        // watcher wiring for the whole fragment.
        activityCode = workouts.get(0).activityCode;

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (isPrefilled) {
                // Preset calories from the base class take priority over the stored distance and
                // duration; onCreateView then fills only the calorie field.
                if (hasPresetCalories) {
                    energyCalories = presetCalories;
                } else {
                    // Stored distance in km and duration in minutes, read under "d_dist" and
                    // "d_dur".
                    distanceKm = bundle.getDouble("d_dist");
                    durationMinutes = bundle.getLong("d_dur");

                    if (bundle.containsKey("d_ener")) {
                        // With stored energy, effort is estimated from energy, duration in hours,
                        // distance and profile weight; 300 kcal over 60 minutes for 4 km at weight
                        // 70 gives about 6.3, which rounds to 6.
                        double energyKcal = bundle.getDouble("d_ener");
                        Profile profile = ObvivioApp.getInstance().getProfile();
                        double weight = profile.getWeight();
                        double effort = estimateEffortPercent(energyKcal, (double) durationMinutes / 60, distanceKm, weight);
                        estimatedCalories = Math.round(effort);
                    }
                }
            }
            // App-action arguments: a duration above 0 replaces any prefilled duration, and only
            // then is the distance, read with getInt, converted from the given unit text to km and
            // stored.
            int duration = bundle.getInt("duration_in_minute", 0);
            if (duration > 0) durationMinutes = duration;

            double distance = bundle.getInt("distance", 0);
            String unit = bundle.getString("unit_text", "").toLowerCase();
            if (duration > 0) distanceKm = WorkoutUtils.convertDistanceToKMIfRequired(distance, unit);

            // Decides whether onCreateView writes the app-action duration and distance into the
            // fields.
            fromAppActions = bundle.getBoolean("is_from_app_actions");
        }
    }

    /**
     * Styles the host once the views exist, after onCreateView has filled the fields.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs the same onInputChanged step the watchers run after each edit, once for the initial
        // field values.
        onInputChanged();
        if (getActivity() instanceof QuantityPickerActivity) {
            QuantityPickerActivity activity = (QuantityPickerActivity) getActivity();
            // Tints the host's floating button with the accent and primary colors and relabels the
            // bottom button as Done, replacing the next icon set in onCreateView.
            int colorPrimary = ContextCompat.getColor(activity, R.color.color_primary_black);
            int colorPrimaryDark = ContextCompat.getColor(activity, R.color.color_primary_black_grey_dark);
            int colorAccent = ContextCompat.getColor(activity, R.color.color_accent_green_dark);
            activity.setFabTint(colorAccent, colorPrimary, colorPrimaryDark);
            activity.setBottomButton(getString(R.string.done), R.drawable.ic_quantity_picker_done);
        }
        // Both unit labels follow the profile's current distance unit.
        updateDistanceUnitLabel();
        updateSpeedUnitLabel();
    }

    /**
     * Maps a speed in km/h to a pace index: 0 = slow, 1 = medium, 2 = fast.
     * Any other speed is returned offset by 1000 as a custom pace.
     */
    private static double paceIndexFor(long code, double speed) {
        // The ranges overlap at their edges, and the first matching branch wins: for code 1122,
        // 3.95 km/h gives 0, not 1. Under the default table, 12 km/h gives 1 and 20 km/h gives
        // 1020.
        switch ((int) code) {
            case 1122:
            case 1123:
                if (speed > 2 && speed < 4) {
                    return 0;
                } else if (speed > 3.9 && speed < 6) {
                    return 1;
                } else if (speed > 5.9 && speed < 8) {
                    return 2;
                } else {
                    return speed + 1000;
                }
            default:
                if (speed > 7.9 && speed < 10) {
                    return 0;
                } else if (speed > 9.9 && speed < 14) {
                    return 1;
                } else if (speed > 13.9 && speed < 18) {
                    return 2;
                } else {
                    return speed + 1000;
                }
        }
    }

    /**
     * Estimates the effort in percent from the burnt energy, the duration in hours,
     * the distance in km and the weight.
     **/
    public double estimateEffortPercent(double energyKcal, double durationHrs, double distanceKm, double weight) {
        // speed is in km/h; a durationHrs of 0 makes it infinite or NaN.
        double speed = distanceKm / durationHrs;
        double per_km_qv = 0.1, per_hr_qv = 1.8;
        // Speeds above 7.9 km/h switch to the second pair of factors.
        if (speed > 7.9) {
            per_km_qv = 0.2;
            per_hr_qv = 0.9;
        }

        // Multiplying km/h by 1000/60 gives metres per minute, so 10 km/h is about 166.7.
        double speedInMpm = speed * (1000.0 / 60.0);
        // Energy is divided by minutes, not hours, and then by the profile weight.
        double energyKcal_per_hr_person = (energyKcal/ (durationHrs * 60)) / weight;
        double effort = energyKcal_per_hr_person * 200;
        double speed_K = per_km_qv * speedInMpm;
        double speed_P = per_hr_qv * speedInMpm;
        // Traced for 300 kcal, 1 hour, 4 km and weight 70: (14.29 - 6.67) / 120 is about 0.0635,
        // which becomes about 6.3 after the multiplication below.
        effort = (effort - speed_K) / speed_P;
        effort *= 100;
        return effort;
    }

    /**
     * Returns null because onCreateView inflates the whole layout itself.
     */
    @Override
    public View getPickerView(LayoutInflater inflater, ViewGroup group) {
        return null;
    }

    /**
     * Binds the fields of the chosen layout, writes any prefilled values, and then attaches the
     * watchers that fit the layout.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(getLayoutId(), container, false);
        // getLayoutId, called just above, also set inputMode. Lookups for fields missing from a
        // layout return null, which is why several fields are null-checked below.
        etCalories = rootView.findViewById(R.id.et_calories);
        etDistance = rootView.findViewById(R.id.et_distance);
        mDistanceUnitLabel = rootView.findViewById(R.id.tv_distance_unit);
        etDuration = rootView.findViewById(R.id.et_duration);
        spinnerSpeed = rootView.findViewById(R.id.spinner_speed);
        etCustomSpeed = rootView.findViewById(R.id.et_custom_speed);
        mSpeedUnitLabel = rootView.findViewById(R.id.speed_unit_label);
        // The slope field is held in etSpeed.
        etSpeed = (EditText) rootView.findViewById(R.id.et_slope);
        // Tapping either unit label toggles the profile unit in onClick.
        if (mSpeedUnitLabel != null) {
            mSpeedUnitLabel.setOnClickListener(this);
        }
        if (mDistanceUnitLabel != null) {
            mDistanceUnitLabel.setOnClickListener(this);
        }
        // Shows only the next icon at first; onViewCreated later sets the Done label and icon.
        if(getActivity() instanceof QuantityPickerActivity) {
            ((QuantityPickerActivity) getActivity()).setBottomButton(null,  R.drawable.health_issues_next_btn);
        }

        // Only layouts that contain a spinner get the pace adapter.
        if (spinnerSpeed != null) {
            setupPaceSpinner();
        }

        // Prefilled values are written before any watcher is attached below, so these setText
        // calls trigger no recalculation.
        if (isPrefilled) {
            if (hasPresetCalories) {
                etCalories.setText(String.valueOf(presetCalories));
                etCalories.setSelection(etCalories.getText().length());
                etCalories.requestFocus();
            } else {
                // Codes 1123 and 1124 use the slope layout, so they get the estimatedCalories
                // value in the slope field instead of a distance.
                if (activityCode != 1124 && activityCode != 1123) {
                    if (etDistance != null) {
                        // displayDistance converts the stored km to the user's unit, and the
                        // cursor is moved to the end of the text.
                        displayDistance(distanceKm);
                        etDistance.setSelection(etDistance.length());
                    }
                }
                if (activityCode == 1124 || activityCode == 1123) {
                    etSpeed.setText(String.valueOf(estimatedCalories));
                }
                if (etDuration != null) {
                    etDuration.setText(String.valueOf(durationMinutes));
                    etDuration.setSelection(etDuration.length());
                }
                // With both fields present, the spinner and the speed field are matched to the
                // stored distance and duration.
                if (etDuration != null && etDistance != null) {
                    syncPaceFromDistance();
                }

            }
        }
        // Codes other than 1122 and 12029 share the base class textWatcher. Those two codes get
        // watchers that derive distance, duration or speed from one another.
        if (activityCode != 1122 && activityCode != 12029) {
            if (etSpeed != null) {
                etSpeed.addTextChangedListener(textWatcher);
            }
            if (etDistance != null) {
                etDistance.addTextChangedListener(textWatcher);
            }
            if (etDuration != null) {
                etDuration.addTextChangedListener(textWatcher);
            }
        }else {
            TextWatcher distanceTextWatcher = new DistanceTextWatcher();
            TextWatcher durationTextWatcher = new DurationTextWatcher();
            TextWatcher customSpeedTextWatcher = new CustomSpeedTextWatcher();
            etCustomSpeed.addTextChangedListener(customSpeedTextWatcher);
            etDistance.addTextChangedListener(distanceTextWatcher);
            etDuration.addTextChangedListener(durationTextWatcher);

        }
        // Calorie edits go through the shared watcher in every layout.
        etCalories.addTextChangedListener(textWatcher);
        requireActivity().setTitle(workouts.get(0).name);
        // These values are written after the watchers are attached, so unlike the prefill they
        // reach them; the mode-1 watchers still skip their work unless their own field has focus.
        if (fromAppActions) {
            etDuration.setText(String.valueOf(durationMinutes));
            displayDistance(distanceKm);
        }
        return rootView;
    }

    /**
     * Chooses the layout from the activity code and, as a side effect, sets inputMode; it must run
     * before computeLog or submitWorkoutLog, which onCreateView ensures.
     */
    private int getLayoutId() {
        switch ((int) activityCode) {
            case 1122:
            case 12029:
                inputMode = 1;
                return R.layout.wo_distance_input_spinner;
            case 1124:
            case 1123:
                inputMode = 2;
                return R.layout.wo_distance_input_position;
            default:
                inputMode = 0;
                return R.layout.wo_distance_input;
        }
    }

    /**
     * Fills the spinner with the WorkoutPace names. New entries and entries with preset calories
     * start on the first pace; only prefilled entries without preset calories get the pace matched
     * from the stored distance and duration.
     */
    private void setupPaceSpinner() {
        spinnerSpeed.setAdapter(new StringSpinnerAdapter(getActivity(), WorkoutPace.names()));
        if (!(isPrefilled && !hasPresetCalories)) {
            spinnerSpeed.setSelection(0);
            return;
        }
        syncPaceFromDistance();
    }

    /**
     * Returns a speed in km/h. A preset pace is looked up in paceToSpeed, while the custom pace
     * (3) parses etCustomSpeed and converts it from the user's unit. An empty or unparsable custom
     * speed shows a toast and yields 0, which submitWorkoutLog treats as missing input.
     */
    public double getSpeedFromInput(long activityCode) {
        double selectedSpeed = 0;
        if (paceIndex != 3) {
            selectedSpeed = paceToSpeed(activityCode, paceIndex);
        } else {
            String sSpeed = etCustomSpeed.getText().toString();
            if (!ObvivioUtils.isEmpty(sSpeed)) {
                try {
                    double value = Double.parseDouble(sSpeed);
                    value = MetricAndImperialUtils.getMetricValueBasedOnCurrentDistanceUnit(ObvivioApp.getInstance().getProfile(), value);
                    selectedSpeed = value;
                    return value;
                } catch (NumberFormatException ex) {
                    int length = sSpeed == null ? 0 : sSpeed.length();
                    // The crash report records the raw text and its length.
                    CrashReporter.logException(new Exception("etCustomSpeed: value=" + sSpeed + ", len=" + length, ex));
                    ObvivioUtils.showToast(R.string.error_distance_speed);
                }
            } else {
                ObvivioUtils.showToast(R.string.error_enter_duration_distance);
            }
        }
        return selectedSpeed;
    }

    /**
     * Reverses paceIndexFor for the preset paces: codes 1122 and 1123 give 3.5, 5 or 7.5, and
     * other codes give 8, 12 or 17. Any other value is treated as an offset custom pace, so 1020
     * gives 20.
     */
    public double paceToSpeed(long code, double pace) {
        switch ((int) code) {
            case 1122:
            case 1123:
                if (pace == 0) {
                    return 3.5;
                } else if (pace == 1) {
                    return 5;
                } else if (pace == 2) {
                    return 7.5;
                } else {
                    return pace - 1000;
                }
            default:
                if (pace == 0) {
                    return 8;
                } else if (pace == 1) {
                    return 12;
                } else if (pace == 2) {
                    return 17;
                } else {
                    return pace - 1000;
                }
        }
    }

    /**
     * The listener is attached only while resumed and removed in onPause, so selections set up in
     * onCreateView are reported only after resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (spinnerSpeed != null) {
            spinnerSpeed.setOnItemSelectedListener(this);
        }
    }

    @Override
    public void onPause() {
        if (spinnerSpeed != null) {
            spinnerSpeed.setOnItemSelectedListener(null);
        }
        super.onPause();
    }

    @Override
    public void onPickerReset() {
    }

    @Override
    public void onPickerCleared() {
    }

    /**
     * Rebuilds previewLog from the fields for the live estimate, without validation: unparsable
     * numbers are logged and treated as 0. Typed calories are used as they are; otherwise the
     * fields for inputMode are read, and the energy comes from the calculator for the workout
     * type.
     */
    @Override
    public void computeLog() {
        if (previewLog == null) {
            previewLog = new WorkoutLog();
            previewLog.setWorkoutType(UtilityConstants.WorkoutType.DISTANCE);
        }

        previewLog.workout = workouts.get(0);
        String calories = etCalories.getText().toString();

        // Any typed calorie text takes priority over the other fields.
        if (!TextUtils.isEmpty(calories)) {
            double cal;
            try {
                cal = Double.parseDouble(calories);
            } catch (NumberFormatException e) {
                cal = 0;
            }
            // Marks the calories as typed so they are not treated as derived.
            previewLog.setCalories(cal);
            previewLog.setCaloriesEnteredDirectly(true);
        } else {
            previewLog.setCalories(0);
            previewLog.setCaloriesEnteredDirectly(false);

            switch (inputMode) {
                case 1:
                    String duration = etDuration.getText().toString();
                    String distance = etDistance.getText().toString();
                    // getSpeedFromInput can show a toast here as well when the custom pace is
                    // empty.
                    previewLog.speed = getSpeedFromInput(previewLog.workout.activityCode);
                    int d = 0;
                    double otherValue;

                    try {
                        if (!ObvivioUtils.isEmpty(duration)) {
                            d = Integer.parseInt(duration);
                        }
                    } catch (NumberFormatException e) {
                        CrashReporter.logException(e);
                    }

                    try {
                        if (!ObvivioUtils.isEmpty(distance)) {
                            double value = Double.parseDouble(distance);
                            otherValue = MetricAndImperialUtils.getMetricValueBasedOnCurrentDistanceUnit(ObvivioApp.getInstance().getProfile(), value);
                        } else {
                            otherValue = 0;
                        }
                    } catch (NumberFormatException e) {
                        otherValue = 0;
                        CrashReporter.logException(e);
                    }

                    previewLog.setDuration(d);
                    previewLog.distance = otherValue;
                    break;
                case 2:
                    duration = etDuration.getText().toString();
                    String slope = etSpeed.getText().toString();
                    previewLog.speed = getSpeedFromInput(previewLog.workout.activityCode);
                    d = 0;
                    int s;

                    try {
                        if (!ObvivioUtils.isEmpty(duration)) {
                            d = Integer.parseInt(duration);
                        }
                    } catch (NumberFormatException e) {
                        CrashReporter.logException(e);
                    }

                    try {
                        if (!ObvivioUtils.isEmpty(slope)) {
                            s = Integer.parseInt(slope);
                        } else {
                            s = 0;
                        }
                    } catch (NumberFormatException e) {
                        s = 0;
                        CrashReporter.logException(e);
                    }

                    // setDuration returns the log, so the inclination is set in the same chain.
                    previewLog.setDuration(d).setInclination(s);
                    break;
                default:
                    duration = etDuration.getText().toString();
                    distance = etDistance.getText().toString();
                    d = 0;

                    try {
                        if (!ObvivioUtils.isEmpty(duration)) {
                            d = Integer.parseInt(duration);
                        }
                    } catch (NumberFormatException e) {
                        CrashReporter.logException(e);
                    }

                    try {
                        if (!ObvivioUtils.isEmpty(distance)) {
                            double value = Double.parseDouble(distance);
                            otherValue = MetricAndImperialUtils.getMetricValueBasedOnCurrentDistanceUnit(ObvivioApp.getInstance().getProfile(), value);
                        } else {
                            otherValue = 0;
                        }
                    } catch (NumberFormatException e) {
                        otherValue = 0;
                        CrashReporter.logException(e);
                    }
                    previewLog.setDuration(d);
                    previewLog.distance = otherValue;
                    break;
            }
        }

        energyCalories = previewLog.getCalories();
        // Typed calories below 1 are replaced by the calculated value, so "0.5" reports the
        // calculator's estimate; if no calculator exists for the type, the parsed value stays.
        if (energyCalories < 1) {
            // The calculator is chosen by workout type, which previewLog set to DISTANCE when it
            // was created.
            EnergyProvider energyCalculator = WorkoutUtils.getEnergyCalculator(previewLog.getWorkoutType());
            if (energyCalculator != null) {
                energyCalories = energyCalculator.getEnergy(previewLog);
            }
        }
    }

    /**
     * Reacts to a pace choice by filling the speed field and, for the spinner layout, by
     * recomputing the duration.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // paceIndex is stored before the guard, so getSpeedFromInput sees the new position even
        // when the callback is swallowed.
        paceIndex = position;
        if (!acceptSelection) {
            acceptSelection = true;
            return;
        }
        // For codes 1122 and 12029, a preset pace writes its speed into the disabled custom field,
        // and then the duration is rounded or derived.
        if (activityCode == 1122 || activityCode == 12029) {
            if (position == 3) {
                etCustomSpeed.setEnabled(true);
                etCustomSpeed.requestFocus();
            } else {
                etCustomSpeed.setEnabled(false);
                double selectedSpeed = paceToSpeed(activityCode, paceIndex);
                displaySpeed(selectedSpeed);
            }
            // Unparsable text is logged and leaves the value at 0.
            double mDistanceValue = 0, mDurationValue = 0, mSpeedValue = 0, newDuration = 0;

            if (etDistance.getText().length() > 0) {
                try {
                    mDistanceValue = Double.parseDouble(etDistance.getText().toString());
                } catch (NumberFormatException e) {
                    CrashReporter.logException(e);
                }
            }
            if (etDuration.getText().length() > 0) {
                try {
                    mDurationValue = Double.parseDouble(etDuration.getText().toString());
                } catch (NumberFormatException e) {
                    CrashReporter.logException(e);
                }
            }

            // A known duration is kept and only rounded to whole minutes, so 45.6 becomes 46;
            // DurationTextWatcher ignores this write unless the duration field has focus.
            if (mDurationValue > 0) {
                // With the custom pace and no speed typed yet, there is nothing to derive from.
                if (spinnerSpeed.getSelectedItemPosition() == 3 && etCustomSpeed.getText().length() < 1) {
                    return;
                }
                etDuration.setText(String.valueOf(Math.round(mDurationValue)));
            } else if (mDistanceValue > 0) {
                if (spinnerSpeed.getSelectedItemPosition() == 3 && etCustomSpeed.getText().length() < 1) {
                    return;
                }
                // Without a duration, one is derived from the distance and speed fields. Both are
                // in the user's unit, so a distance of 5 at speed 10 gives 30 minutes.
                newDuration = mDurationValue;
                try {
                    // The speed text is parsed without unit conversion, matching the unconverted
                    // distance.
                    mSpeedValue = Double.parseDouble(etCustomSpeed.getText().toString());
                    if (mSpeedValue > 0) {
                        newDuration = mDistanceValue / mSpeedValue * 60;
                    }
                } catch (NumberFormatException e) {
                    CrashReporter.logException(e);
                }
                etDuration.setText(String.valueOf(Math.round(newDuration)));
            }
        } else if (activityCode == 1123 || activityCode == 1124) {
            // Codes 1123 and 1124 only toggle and fill the speed field; nothing else is
            // recomputed.
            if (position == 3) {
                // Custom pace: allow entering the speed.
                etCustomSpeed.setEnabled(true);
            } else {
                etCustomSpeed.setEnabled(false);
                double selectedSpeed = paceToSpeed(activityCode, paceIndex);
                displaySpeed(selectedSpeed);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Toggles the profile's shared distance and speed unit, reports the new unit to CleverTap with
     * the source "workout_track", and relabels both fields.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_distance_unit || viewId == R.id.speed_unit_label) {
            Profile profile = ObvivioApp.getInstance().getProfile();
            MetricAndImperialUtils.toggleDistanceOrSpeedUnit(profile);
            CleverTapUtils2.sendEventWithMap("distance_measure",
                    MapBuilder.create(2)
                            .put("active_unit", profile.getDistanceUnit().displayName.toLowerCase())
                            .put("source", "workout_track").build());
            updateDistanceUnitLabel();
            updateSpeedUnitLabel();
        }
    }

    /**
     * Takes a distance in km and writes it in the user's unit using the app's display format.
     */
    private void displayDistance(double distance) {
        Profile profile = ObvivioApp.getInstance().getProfile();
        double displayableDistance = MetricAndImperialUtils.convertSpeedOrDistanceToUserUnits(profile, distance);
        etDistance.setText(WorkoutUtils.formatDisplayDouble(displayableDistance));
    }

    /**
     * Takes a speed in km/h and writes it into the custom speed field in the user's unit.
     */
    private void displaySpeed(double speed) {
        Profile profile = ObvivioApp.getInstance().getProfile();
        double displayableSpeed = MetricAndImperialUtils.convertSpeedOrDistanceToUserUnits(profile, speed);
        etCustomSpeed.setText(WorkoutUtils.formatDisplayDouble(displayableSpeed));
    }

    /**
     * A single imperial flag chooses the label for both distance and speed.
     */
    private void updateDistanceUnitLabel() {
        if (mDistanceUnitLabel == null) {
            return;
        }
        final Profile profile = ObvivioApp.getInstance().getProfile();
        final boolean isImperial = MetricAndImperialUtils.isImperialDistanceOrSpeed(profile);
        mDistanceUnitLabel.setText(isImperial ? R.string.unit_mile : R.string.unit_km);
    }

    private void updateSpeedUnitLabel() {
        if (mSpeedUnitLabel == null) {
            return;
        }
        final Profile profile = ObvivioApp.getInstance().getProfile();
        final boolean isImperial = MetricAndImperialUtils.isImperialDistanceOrSpeed(profile);
        mSpeedUnitLabel.setText(isImperial ? R.string.unit_mph : R.string.unit_kmph);
    }

    /**
     * Matches the spinner to the stored distanceKm and durationMinutes. 10 km in 60 minutes under
     * the default table gives 10 km/h, which is just above 9.9, so pace 1, and the speed field
     * shows 10 in the user's unit. A duration of 0 gives an infinite or NaN speed, which lands on
     * the custom pace.
     */
    private void syncPaceFromDistance() {
        double calc_speed = distanceKm / ((double) durationMinutes / 60);
        double pindex = paceIndexFor(activityCode, calc_speed);

        if (spinnerSpeed != null) {
            if (pindex < 3) {
                spinnerSpeed.setSelection((int) Math.round(pindex));
                etCustomSpeed.setEnabled(false);
                displaySpeed(calc_speed);
            } else {
                spinnerSpeed.setSelection(3);
                etCustomSpeed.setEnabled(true);
                displaySpeed(calc_speed);
            }
        }
        // Set after setSelection, so the callback that this selection triggers is swallowed and
        // does not overwrite the fields just set.
        acceptSelection = false;
    }

    /**
     * Recomputes values after the user edits the duration. If the custom field holds a speed,
     * distance becomes speed times hours, so 10 for 30 minutes gives 5; otherwise a distance
     * together with the duration snaps the spinner to the matching pace. Because displaySpeed also
     * fills the custom field for preset paces, a shown preset speed counts as a speed here too.
     */
    private class DurationTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            AppLogger.log(tag, "onTextChanged called for duration.");
            // The focus check stops text set by code, such as setText calls from the other
            // watchers, from feeding back into this watcher.
            if (!etDuration.hasFocus()) {
                return;
            }
            Profile profile = ObvivioApp.getInstance().getProfile();
            double distanceKm = 0, durationHrs = 0, speedInMPM = 0, newDistanceKm = 0;
            try {
                if (!ObvivioUtils.isEmpty(etDistance.getText())) {
                    double displayedDistance = Double.parseDouble(etDistance.getText().toString());
                    distanceKm = MetricAndImperialUtils.getMetricValueBasedOnCurrentDistanceUnit(profile, displayedDistance);
                }
            } catch (NumberFormatException ex) {
                CrashReporter.logException(ex);
            }
            try {
                if (!ObvivioUtils.isEmpty(etDuration.getText())) {
                    durationHrs = Double.parseDouble(etDuration.getText().toString()) / 60;
                }
            } catch (NumberFormatException ex) {
                CrashReporter.logException(ex);
            }
            if (durationHrs > 0 && !ObvivioUtils.isEmpty(etCustomSpeed.getText())) {
                try {
                    double displayedSpeed = Double.parseDouble(etCustomSpeed.getText().toString());
                    // The speed shown in the user's unit is converted to km/h.
                    speedInMPM = MetricAndImperialUtils.getMetricValueBasedOnCurrentDistanceUnit(profile, displayedSpeed);
                } catch (NumberFormatException ex) {
                    CrashReporter.logException(ex);
                }
                newDistanceKm = speedInMPM * durationHrs;
                displayDistance(newDistanceKm);
            } else if (distanceKm > 0 && durationHrs > 0) {
                double speedKmph = distanceKm / durationHrs;
                speedInMPM = speedKmph;
                double calc_speed = speedInMPM;
                double pindex = paceIndexFor(activityCode, calc_speed);
                if (pindex < 3) {
                    // acceptSelection is cleared only when the position actually changes;
                    // setSelection to the current position reports no new selection, and the flag
                    // would then swallow a later user choice.
                    if (spinnerSpeed.getSelectedItemPosition() != pindex) {
                        acceptSelection = false;
                    }
                    spinnerSpeed.setSelection((int) pindex);
                    etCustomSpeed.setEnabled(false);
                    // A preset pace shows its table speed, not the computed one.
                    double selectedSpeed = paceToSpeed(activityCode, pindex);
                    displaySpeed(selectedSpeed);
                } else {
                    if (spinnerSpeed.getSelectedItemPosition() != 3) {
                        acceptSelection = false;
                    }
                    spinnerSpeed.setSelection(3);
                    etCustomSpeed.setEnabled(true);
                    // pindex - 1000 is the computed speed in km/h.
                    displaySpeed(pindex - 1000);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The onInputChanged step runs after each edit, even when the focus check returned
            // early.
            onInputChanged();
        }
    }

    /**
     * Recomputes values after the user edits the distance. With a duration, the speed is derived
     * and the spinner snapped as in DurationTextWatcher; with only a speed, the duration is
     * distance divided by speed in minutes, so 6 km at 12 km/h gives 30.
     */
    private class DistanceTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!etDistance.hasFocus()) {
                return;
            }
            Profile profile = ObvivioApp.getInstance().getProfile();
            double distanceKm = 0, durationHrs = 0, speedInMPM = 0, newDurationMins = 0;
            try {
                if (!ObvivioUtils.isEmpty(etDistance.getText())) {
                    double displayedDistance = Double.parseDouble(etDistance.getText().toString());
                    distanceKm = MetricAndImperialUtils.getMetricValueBasedOnCurrentDistanceUnit(profile, displayedDistance);
                }
            } catch (NumberFormatException ex) {
                CrashReporter.logException(ex);
            }
            try {
                if (!ObvivioUtils.isEmpty(etDuration.getText())) {
                    durationHrs = Double.parseDouble(etDuration.getText().toString()) / 60;
                }
            } catch (NumberFormatException ex) {
                CrashReporter.logException(ex);
            }
            if (distanceKm > 0 && durationHrs > 0) {
                double speedKmph = distanceKm / durationHrs;
                double calc_speed = speedKmph;
                double pindex = paceIndexFor(activityCode, calc_speed);
                if (pindex < 3) {
                    if (spinnerSpeed.getSelectedItemPosition() != pindex) {
                        acceptSelection = false;
                    }
                    etCustomSpeed.setEnabled(false);
                    spinnerSpeed.setSelection((int) pindex);
                    double selectedSpeed = paceToSpeed(activityCode, pindex);
                    displaySpeed(selectedSpeed);
                } else {
                    if (spinnerSpeed.getSelectedItemPosition() != 3) {
                        acceptSelection = false;
                    }
                    etCustomSpeed.setEnabled(true);
                    spinnerSpeed.setSelection(3);
                    displaySpeed(pindex - 1000);
                }
            } else if (distanceKm > 0 && etCustomSpeed.getText().length() > 0) {
                // Reached only when no duration is entered.
                try {
                    double displayedSpeed = Double.parseDouble(etCustomSpeed.getText().toString());
                    speedInMPM = MetricAndImperialUtils.getMetricValueBasedOnCurrentDistanceUnit(profile, displayedSpeed);
                    newDurationMins = distanceKm / speedInMPM * 60;
                    // This write reaches DurationTextWatcher, which returns early because the
                    // distance field, not the duration field, has focus.
                    etDuration.setText(String.valueOf(Math.round(newDurationMins)));
                } catch (NumberFormatException e) {
                    CrashReporter.logException(e);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            onInputChanged();
        }
    }

    /**
     * Acts only when the custom pace is selected and the speed field is non-empty and focused; a
     * comma in the speed is read as a decimal point. A duration takes precedence, so 8 km/h over
     * 45 minutes gives 6 km; without a duration, the duration is derived from the distance.
     */
    private class CustomSpeedTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String sSpeed = etCustomSpeed.getText().toString();
            // etDurationEmpty is true when the speed text is empty.
            boolean etDurationEmpty = ObvivioUtils.isEmpty(sSpeed);
            if (spinnerSpeed.getSelectedItemPosition() == 3 && !etDurationEmpty && etCustomSpeed.hasFocus()) {
                Profile profile = ObvivioApp.getInstance().getProfile();
                double distanceKm = 0, durationHrs = 0, speedInMPM = 0;
                double newNewDistanceKm = 0;
                if (!ObvivioUtils.isEmpty(etDistance.getText())) {
                    try {
                        double displayedDistance = Double.parseDouble(etDistance.getText().toString());
                        distanceKm = MetricAndImperialUtils.getMetricValueBasedOnCurrentDistanceUnit(profile, displayedDistance);
                    } catch (NumberFormatException e) {
                        CrashReporter.logException(e);
                    }
                }
                if (!ObvivioUtils.isEmpty(etDuration.getText())) {
                    try {
                        // durationHrs holds minutes here; it is divided by 60 where the distance
                        // is computed.
                        durationHrs = Double.parseDouble(etDuration.getText().toString());
                    } catch (NumberFormatException e) {
                        CrashReporter.logException(e);
                    }
                }
                try {
                    double displayedSpeed = Double.parseDouble(sSpeed.replaceAll(",", "."));
                    speedInMPM = MetricAndImperialUtils.getMetricValueBasedOnCurrentDistanceUnit(profile, displayedSpeed);
                    if (durationHrs > 0) {
                        newNewDistanceKm = speedInMPM * (durationHrs / 60);
                        displayDistance(newNewDistanceKm);
                    } else if (distanceKm > 0) {
                        double newDurationMins = distanceKm / speedInMPM * 60;
                        etDuration.setText(String.valueOf(Math.round(newDurationMins)));
                    }
                } catch (NumberFormatException ex) {
                    CrashReporter.logException(ex);
                    ex.printStackTrace();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            onInputChanged();
        }
    }

    /**
     * Sends workoutLog under "u_in" and workoutId under "id" through handleResult; workoutLog is
     * set only by submitWorkoutLog, which calls this after its checks.
     */
    @Override
    public void submitResult() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("u_in", workoutLog);
        resultIntent.putExtra("id", workoutId);

        handleResult(resultIntent);
    }

    /**
     * Done runs submitWorkoutLog whatever resetClicked is.
     */
    @Override
    public void onDoneSelected(boolean resetClicked) {
        submitWorkoutLog();
    }

    /**
     * Builds workoutLog from the fields with strict checks, unlike computeLog: each failed check
     * shows a toast or dialog and returns without submitting. Typed calories must parse and be
     * above 0; otherwise the fields for inputMode must be filled and must parse, and the stored
     * calories are energyCalories from the latest computeLog. Both paths then pass
     * showWarningIfNeeded and isWorkoutValid before submitResult.
     */
    private void submitWorkoutLog() {
        workoutLog = new WorkoutLog();
        workoutLog.workout = workouts.get(0);
        workoutLog.setWorkoutType(UtilityConstants.WorkoutType.DISTANCE);
        // Starts as not typed and is switched only on the typed-calorie path.
        workoutLog.setCaloriesEnteredDirectly(false);

        // serverId comes from the base class.
        workoutLog.setServerId(serverId);

        String calories = etCalories.getText().toString();

        if (!ObvivioUtils.isEmpty(calories)) {
            double cal;
            try {
                cal = Double.parseDouble(calories);
            } catch (NumberFormatException e) {
                ObvivioUtils.showToast(R.string.distance_number_validation_message);
                return;
            }
            // A typed value of zero or below shows the invalid-calories toast.
            if (cal > 0) {
                workoutLog.setCalories(cal);

                workoutLog.setCaloriesEnteredDirectly(true);

                // The warning check receives energyCalories, the value computeLog derived, rather
                // than cal.
                if (showWarningIfNeeded(energyCalories)) {
                    return;
                }

                boolean valid = WorkoutUtils.isWorkoutValid(workoutLog);
                if (!valid) {
                    // A workout that fails isWorkoutValid opens the high-calorie dialog instead of
                    // being submitted.
                    getHighCalorieDialog().show();
                    return;
                }

                submitResult();

                return;
            } else {
                ObvivioUtils.showToast(R.string.error_invalid_calories);
                return;
            }
        } else {
            // Relies on computeLog having run for the current field values.
            workoutLog.setCalories(energyCalories);

            switch (inputMode) {
                case 1:
                    String duration = etDuration.getText().toString();
                    String distance = etDistance.getText().toString();

                    workoutLog.speed = getSpeedFromInput(workoutLog.workout.activityCode);
                    // A speed of 0 means getSpeedFromInput found no usable speed.
                    if (ObvivioUtils.isEmpty(duration) || ObvivioUtils.isEmpty(distance) || workoutLog.speed == 0)  {
                        ObvivioUtils.showToast(R.string.error_enter_duration_distance);
                        return;
                    }

                    int d;
                    try {
                        // The duration must be whole minutes: "30.5" fails to parse and shows the
                        // duration error.
                        d = Integer.parseInt(duration);
                    } catch (NumberFormatException e) {
                        ObvivioUtils.showToast(R.string.error_enter_duration_distance);
                        return;
                    }
                    double otherValue;

                    try {
                        double value = Double.parseDouble(distance);
                        otherValue = MetricAndImperialUtils.getMetricValueBasedOnCurrentDistanceUnit(ObvivioApp.getInstance().getProfile(), value);
                    } catch (NumberFormatException e) {
                        ObvivioUtils.showToast(R.string.distance_number_validation_message);
                        return;
                    }

                    workoutLog.setDuration(d);
                    workoutLog.distance = otherValue;
                    break;
                case 2:
                    duration = etDuration.getText().toString();
                    String slope = etSpeed.getText().toString();
                    workoutLog.speed = getSpeedFromInput(workoutLog.workout.activityCode);
                    // Mode 2 needs a slope instead of a distance, and both duration and slope must
                    // be whole numbers.
                    if (ObvivioUtils.isEmpty(duration) || ObvivioUtils.isEmpty(slope) || workoutLog.speed == 0)  {
                        ObvivioUtils.showToast(R.string.error_enter_duration_distance);
                        return;
                    }

                    int s;
                    try {
                        d = Integer.parseInt(duration);
                        s = Integer.parseInt(slope);
                    } catch (NumberFormatException e) {
                        ObvivioUtils.showToast(R.string.error_enter_duration_distance);
                        return;
                    }

                    workoutLog.setDuration(d).setInclination(s);
                    break;
                default:
                    duration = etDuration.getText().toString();
                    distance = etDistance.getText().toString();
                    // The default layout needs no speed, only a duration and a distance.
                    if (ObvivioUtils.isEmpty(duration) || ObvivioUtils.isEmpty(distance)) {
                        ObvivioUtils.showToast(R.string.error_enter_duration_distance);
                        return;
                    }

                    try {
                        d = Integer.parseInt(duration);
                    } catch (NumberFormatException e) {
                        ObvivioUtils.showToast(R.string.error_enter_duration_distance);
                        return;
                    }

                    try {
                        double value = Double.parseDouble(distance);
                        otherValue = MetricAndImperialUtils.getMetricValueBasedOnCurrentDistanceUnit(ObvivioApp.getInstance().getProfile(), value);
                    } catch (NumberFormatException e) {
                        ObvivioUtils.showToast(R.string.distance_number_validation_message);
                        return;
                    }
                    workoutLog.setDuration(d);
                    workoutLog.distance = otherValue;
                    break;

            }

            if (showWarningIfNeeded(energyCalories)) {
                return;
            }

            boolean valid = WorkoutUtils.isWorkoutValid(workoutLog);
            if (!valid) {
                getHighCalorieDialog().show();
                return;
            }
            submitResult();
        }

    }
}
