/*
 * Lets the user log a distance or equipment workout and returns it as a WorkoutLog. The layout,
 * the pace bands and the preset speed table all depend on the first workout's activity code.
 * onCreate reads prefill values from the arguments, and onCreateView inflates the matching layout,
 * fills it and attaches text watchers. For codes 1122 and 12029 the watchers keep distance,
 * duration, speed and the pace spinner consistent. readInputs builds a lenient draft log and
 * stores a calorie figure in the shared calories field; updateCalorieDisplay and validateAndSubmit
 * both read that field. validateAndSubmit builds the strict log that saveWorkout returns.
 * Distances and speeds are held in metric and converted to the user's unit only for display.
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

import callback.EnergyProvider;
import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.AppPreferences;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.MapBuilder;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.activities.QuantityPickerActivity;
import com.obvivio.basic.constants.UtilityConstants;
import com.obvivio.basic.models.Workout;
import com.obvivio.basic.models.WorkoutLog;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.MetricAndImperialUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.WorkoutPace;
import com.obvivio.basic.utils.WorkoutUtils;

import java.util.List;

import app.adapters.StringSpinnerAdapter;

public class WorkoutTrackFragment extends BaseQuantityFragment
        implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Tag passed to AppLogger.debug in DurationTextWatcher.
     */
    private final String logTag = getClass().getSimpleName();
    private EditText caloriesInput;
    private EditText distanceInput;
    private EditText durationInput;
    private EditText speedInput;
    private EditText inclinationInput;
    private Spinner paceSpinner;
    /**
     * From getExerciseList; every method here reads only index 0, so the list must not be empty.
     */
    private List<Workout> workouts;
    /**
     * Last position reported by onItemSelected: 0 to 2 pick a preset pace, 3 means the speed is
     * typed into speedInput (see readSpeed).
     */
    private int speedSelection;
    /**
     * Copied from the first workout in onCreate; it chooses the layout, the pace bands, the preset
     * speed table and which watchers are attached.
     */
    private long activityCode;
    /**
     * Built by validateAndSubmit and sent by saveWorkout, so validateAndSubmit must run first.
     */
    WorkoutLog workoutLog;
    /**
     * Created on the first readInputs call and reused by later calls.
     */
    WorkoutLog draftWorkoutLog;
    private boolean isEditMode = false;
    /**
     * One-shot guard: code that changes the spinner selection itself sets this false, and
     * onItemSelected then skips its recalculation once and sets it back to true.
     */
    private boolean handleSpinnerEvents = true;
    /**
     * Duration prefill in minutes, from "d_dur" in edit mode or "duration_in_minute" from app
     * actions.
     */
    private long durationMinutes;
    /**
     * Distance prefill, kept in km; displayDistance converts it for the user.
     */
    private double distanceKm;
    /**
     * Rounded estimateCalories result; onCreateView writes it into the inclination field for codes
     * 1123 and 1124.
     */
    private long energyKcal;
    private boolean isFromAppActions = false;
    /**
     * Calorie figure shared by readInputs (which writes it), updateCalorieDisplay and
     * validateAndSubmit. It stays -1 until a value is set, and the display treats anything below
     * zero as 0.
     */
    private double calories = -1.0;
    /**
     * 0 for the distance/time layout, 1 for plain equipment, 2 for equipment with inclination. It
     * is set only by resolveLayoutId, so it is valid only after onCreateView.
     */
    private int activityType = 0;
    /**
     * Returned under "id" by saveWorkout; -1 until onCreate reads getWorkoutId.
     */
    private long workoutId = -1L;
    /**
     * Nullable because not every layout has these labels; both update methods return early when
     * the label is absent.
     */
    @Nullable
    private TextView speedUnitLabel;
    @Nullable
    private TextView distanceUnitLabel;

    /**
     * Callers pass km; the value is converted to the profile's unit before it is written, so it
     * must not already be converted.
     */
    private void displayDistance(double distance) {
        Profile prefs = ObvivioApp.getInstance().getProfile();
        distance = MetricAndImperialUtils.convertSpeedOrDistanceToUserUnits(prefs, distance);
        distanceInput.setText(WorkoutUtils.formatDisplayDouble(distance));
    }

    private void displaySpeed(double speed) {
        Profile prefs = ObvivioApp.getInstance().getProfile();
        speed = MetricAndImperialUtils.convertSpeedOrDistanceToUserUnits(prefs, speed);
        speedInput.setText(WorkoutUtils.formatDisplayDouble(speed));
    }

    /**
     * Called from onViewCreated and after each unit toggle in onClick.
     */
    private void updateSpeedUnitLabel() {
        if (speedUnitLabel == null) {
            return;
        }
        Profile prefs = ObvivioApp.getInstance().getProfile();
        boolean imperial = MetricAndImperialUtils.isImperialDistanceOrSpeed(prefs);
        speedUnitLabel.setText(imperial ? R.string.unit_mph : R.string.unit_kmph);
    }

    private void updateDistanceUnitLabel() {
        if (distanceUnitLabel == null) {
            return;
        }
        Profile prefs = ObvivioApp.getInstance().getProfile();
        boolean imperial = MetricAndImperialUtils.isImperialDistanceOrSpeed(prefs);
        distanceUnitLabel.setText(imperial ? R.string.unit_mi : R.string.unit_km);
    }

    /**
     * Only called when the layout has a spinner. In edit mode without directly entered calories,
     * the stored distance and duration pick the pace; otherwise the first preset is selected.
     */
    private void setupPaceSpinner() {
        paceSpinner.setAdapter(new StringSpinnerAdapter(getActivity(), WorkoutPace.names()));

        if(isEditMode && !hasCalories) {
            syncSpinnerWithSpeed();
        } else {
            paceSpinner.setSelection(0);
        }
    }

    /**
     * Derives km/h from the stored prefill, e.g. 5 km over 30 minutes gives 5 / 0.5 = 10 km/h,
     * which is band 1 for code 12029. With zero minutes the division yields Infinity or NaN, which
     * speedToPaceIndex returns unmatched, so the custom position 3 is used.
     */
    private void syncSpinnerWithSpeed() {
        double speed = distanceKm / (durationMinutes / 60.0);
        double paceIndex = speedToPaceIndex(activityCode, speed);

        if(paceSpinner!=null) {
            // Indexes below 3 are exact presets. Anything else is the speed+1000 sentinel from
            // speedToPaceIndex, so the custom position is chosen and the speed field is unlocked.
            if (paceIndex < 3) {
                paceSpinner.setSelection((int) Math.round(paceIndex));
                speedInput.setEnabled(false);
                // The computed speed is shown, not the preset's table value.
                displaySpeed(speed);
            } else {
                paceSpinner.setSelection(3);
                speedInput.setEnabled(true);
                displaySpeed(speed);
            }
        }

        // Cleared after setSelection; onItemSelected consumes it on the next selection callback,
        // so that callback does not overwrite the fields that were just filled.
        handleSpinnerEvents = false;
    }

    /**
     * The bundle becomes the fragment arguments read in onCreate.
     */
    public static WorkoutTrackFragment newInstance(Bundle bundle) {
        WorkoutTrackFragment fragment = new WorkoutTrackFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Besides returning a layout, this sets activityType, which readInputs and validateAndSubmit
     * switch on. It is called from onCreateView, so those methods depend on the view having been
     * created.
     */
    private int resolveLayoutId() {
        if (activityCode == 1122L || activityCode == 12029L) {
            activityType = 1;
            return R.layout.incl_fitness_equip_normal;
        } else if (activityCode == 1124L || activityCode == 1123L) {
            activityType = 2;
            return R.layout.incl_fitness_equip_with_incl;
        } else {
            activityType = 0;
            return R.layout.incl_distance_time;
        }
    }

    /**
     * Strict counterpart of readInputs: each empty or unparseable field shows a toast and stops
     * without saving. Calories typed directly take precedence over every other field. Otherwise
     * the per-layout fields are parsed and the estimate from the last readInputs run is stored.
     * Only when showCalorieWarning returns false does it go on: an invalid log opens the confirm
     * dialog, and a valid one is saved.
     */
    private void validateAndSubmit() {
        workoutLog = new WorkoutLog();
        workoutLog.workout = workouts.get(0);
        workoutLog.setWorkoutType(UtilityConstants.WorkoutType.DISTANCE);
        workoutLog.setCaloriesEnteredDirectly(false);
        workoutLog.setServerId(serverId);

        String sTime;
        String sInc;
        String sDist;

        // Direct entry ends the method in every case: a positive value is saved without reading
        // distance or duration, and zero or a negative value only shows a toast.
        String sCal = caloriesInput.getText().toString();
        if (!ObvivioUtils.isEmpty(sCal)) {
            double dCal;
            try {
                dCal = Double.parseDouble(sCal);
            } catch (NumberFormatException nfe) {
                ObvivioUtils.showToast(R.string.err_cal_non_numeric_value);
                return;
            }
            if (dCal > 0) {
                workoutLog.setCalories(dCal);
                workoutLog.setCaloriesEnteredDirectly(true);

                // The warning check gets the estimate field, not dCal, and the same decision chain
                // runs as at the end of the method.
                if (!showCalorieWarning(calories)) {
                    if (!WorkoutUtils.isWorkoutValid(workoutLog)) {
                        buildConfirmCalorieDialog().show();
                    } else {
                        saveWorkout();
                    }
                }
            } else {
                ObvivioUtils.showToast(R.string.err_cal_non_positive_value);
            }
            return;
        } else {
            // No direct entry, so the last readInputs estimate is used; it is -1 if readInputs
            // never ran.
            workoutLog.setCalories(calories);
        }

        switch(activityType) {
            case 0:
                sTime = durationInput.getText().toString();
                sDist = distanceInput.getText().toString();

                if (ObvivioUtils.isEmpty(sTime) || ObvivioUtils.isEmpty(sDist)) {
                    ObvivioUtils.showToast(R.string.err_no_workouts_given);
                    return;
                }

                // A non-integer duration such as "1.5" shows an error toast and stops here.
                int time;
                try {
                    time = Integer.parseInt(sTime);
                } catch (NumberFormatException nfe) {
                    ObvivioUtils.showToast(R.string.err_cal_non_numeric_value);
                    return;
                }
                double dist;
                try {
                    dist = Double.parseDouble(sDist);
                } catch (NumberFormatException nfe) {
                    ObvivioUtils.showToast(R.string.err_cal_non_numeric_value);
                    return;
                }

                // Converts the typed value from the user's current unit to km before it is stored.
                Profile prefs = ObvivioApp.getInstance().getProfile();
                dist = MetricAndImperialUtils.getMetricValueBasedOnCurrentDistanceUnit(prefs, dist);

                // setDuration returns the log, so distance is set on the same object.
                workoutLog.setDuration(time).distance = dist;
                break;

            case 1:
                sTime = durationInput.getText().toString();
                sDist = distanceInput.getText().toString();
                // readSpeed returns 0 for an empty or unparseable custom speed, and the check
                // below rejects that 0.
                workoutLog.speed = readSpeed(workoutLog.workout.activityCode);

                if (ObvivioUtils.isEmpty(sTime) || ObvivioUtils.isEmpty(sDist) || workoutLog.speed == 0) {
                    ObvivioUtils.showToast(R.string.err_no_workouts_given);
                    return;
                }

                try {
                    time = Integer.parseInt(sTime);
                } catch (NumberFormatException nfe) {
                    ObvivioUtils.showToast(R.string.err_cal_non_numeric_value);
                    return;
                }
                try {
                    dist = Double.parseDouble(sDist);
                } catch (NumberFormatException nfe) {
                    ObvivioUtils.showToast(R.string.err_cal_non_numeric_value);
                    return;
                }

                prefs = ObvivioApp.getInstance().getProfile();
                dist = MetricAndImperialUtils.getMetricValueBasedOnCurrentDistanceUnit(prefs, dist);

                workoutLog.setDuration(time).distance = dist;
                break;

            // This layout has an inclination field instead of a distance field, so no distance is
            // stored.
            case 2:
                sTime = durationInput.getText().toString();
                sInc = inclinationInput.getText().toString();
                workoutLog.speed = readSpeed(workoutLog.workout.activityCode);

                if (ObvivioUtils.isEmpty(sTime) || ObvivioUtils.isEmpty(sInc) || workoutLog.speed==0.0) {
                    ObvivioUtils.showToast(R.string.err_no_workouts_given);
                    return;
                }

                // Duration and inclination are parsed as ints, so decimal input shows an error toast.
                int incli;
                try {
                    time = Integer.parseInt(sTime);
                    incli = Integer.parseInt(sInc);
                } catch (NumberFormatException nfe) {
                    ObvivioUtils.showToast(R.string.err_cal_non_numeric_value);
                    return;
                }

                workoutLog.setDuration(time).setInclination(incli);
                break;
        }

        if (!showCalorieWarning(calories)) {
            if (!WorkoutUtils.isWorkoutValid(workoutLog)) {
                buildConfirmCalorieDialog().show();
            } else {
                saveWorkout();
            }
        }

    }

    /**
     * Returns the pace band 0 to 2 for a km/h speed, or speed+1000 when no band matches, so
     * callers test for < 3 and subtract 1000 to recover the speed. Bands are (2,4), (3.9,6),
     * (5.9,8) for 1122/1123 and (7.9,10), (9.9,14), (13.9,18) otherwise. The bounds overlap and
     * the first match wins: 3.95 gives 0. For 1122, 6.0 fails the second band's < 6.0 and gives 2.
     * For 12029, 20 km/h gives 1020.
     */
    public static double speedToPaceIndex(long activityCode, double speed) {
        if (activityCode == 1122L || activityCode == 1123L) {
            if (speed > 2 && speed < 4)
                return 0;
            else if (speed > 3.9 && speed < 6.0)
                return 1;
            else if (speed > 5.9 && speed < 8)
                return 2;
        } else {
            if (speed > 7.9 && speed < 10)
                return 0;
            else if (speed > 9.9 && speed < 14)
                return 1;
            else if (speed > 13.9 && speed < 18)
                return 2;
        }
        return speed + 1000;
    }

    /**
     * Maps a pace index to its preset value: 3.5/5.0/7.5 for 1122/1123, or 8/12/17 otherwise. Any
     * other input is treated as the sentinel and 1000 is subtracted. The result is shown in the
     * speed field and stored as the log's speed.
     */
    public double getMetValue(long activityCode, double value) {
        if (activityCode == 1122L || activityCode == 1123L) {
            if (value == 0.0) {
                return 3.5;
            } else if (value == 1.0) {
                return 5.0;
            } else if (value == 2.0) {
                return 7.5;
            } else {
                return value - 1000;
            }
        } else {
            if (value == 0.0d) {
                return 8.0;
            } else if (value == 1.0d) {
                return 12.0;
            } else if (value == 2.0d) {
                return 17.0;
            } else {
                return value - 1000;
            }
        }
    }

    /**
     * A preset position returns the table value for that position. Position 3 parses the custom
     * field and converts it to metric. Empty or unparseable text shows a toast and returns 0, and
     * the unparseable text and its length are also sent to CrashReporter.
     */
    private double readSpeed(long activityCode) {
        if (speedSelection != 3){
            return getMetValue(activityCode,speedSelection);
        } else {
            String value = speedInput.getText().toString();

            if (ObvivioUtils.isEmpty(value)) {
                ObvivioUtils.showToast(R.string.err_no_workouts_given);
                return 0;
            }

            double speed = 0.0;
            try {
                speed = Double.parseDouble(value);
                //convert value to metric system if required
                Profile prefs = ObvivioApp.getInstance().getProfile();
                speed = MetricAndImperialUtils.getMetricValueBasedOnCurrentDistanceUnit(prefs, speed);
            } catch (NumberFormatException nfe) {
                int len = (value == null) ? 0 : value.length();
                CrashReporter.logException(new Exception("etCustomSpeed: value=" + value + ", len=" + len, nfe));
                ObvivioUtils.showToast(R.string.err_cal_invalid_speed);
                return 0.0;
            }

            return speed;
        }
    }

    /**
     * This fragment inflates its view in onCreateView, so this hook supplies none.
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    /**
     * Lenient counterpart of validateAndSubmit, building the draft used for the live estimate. Its
     * own parse failures are logged and counted as 0, though readSpeed may still show a toast. The
     * final calorie figure is left in the calories field.
     */
    @Override protected void readInputs() {
        if (draftWorkoutLog == null) {
            draftWorkoutLog = new WorkoutLog();
            draftWorkoutLog.setWorkoutType(UtilityConstants.WorkoutType.DISTANCE);
        }

        draftWorkoutLog.workout = workouts.get(0);

        String sCal = caloriesInput.getText().toString();
        if (!TextUtils.isEmpty(sCal)) {
            double dCal = 0;
            try {
                // Unparseable text leaves 0, which is below 1 and so leads to the estimate at the
                // end.
                dCal = Double.parseDouble(sCal);
            } catch (NumberFormatException ignored) {}

            draftWorkoutLog.setCalories(dCal);
            draftWorkoutLog.setCaloriesEnteredDirectly(true);
        } else {
            // Cleared to 0 so the estimate below always runs when no calories were typed.
            draftWorkoutLog.setCalories(0);
            draftWorkoutLog.setCaloriesEnteredDirectly(false);

            int time = 0;
            double dist = 0;
            String sTime;
            String sInc;
            String sDist;

            switch (activityType) {
                case 0:
                    sTime = durationInput.getText().toString();
                    sDist = distanceInput.getText().toString();

                    try {
                        if (!ObvivioUtils.isEmpty(sTime)) {
                            time = Integer.parseInt(sTime);
                        }
                    } catch (NumberFormatException e) {
                        CrashReporter.logException(e);
                    }

                    try {
                        if (!ObvivioUtils.isEmpty(sDist)) {
                            //convert distance to metric system if required
                            Profile prefs = ObvivioApp.getInstance().getProfile();
                            dist = MetricAndImperialUtils.getMetricValueBasedOnCurrentDistanceUnit(prefs, Double.parseDouble(sDist));
                        }
                    } catch (NumberFormatException e) {
                        CrashReporter.logException(e);
                    }

                    draftWorkoutLog.setDuration(time);
                    draftWorkoutLog.distance = dist;
                    break;

                case 1:
                    sTime = durationInput.getText().toString();
                    sDist = distanceInput.getText().toString();
                    draftWorkoutLog.speed = readSpeed(draftWorkoutLog.workout.activityCode);

                    try {
                        if (!ObvivioUtils.isEmpty(sTime)) {
                            time = Integer.parseInt(sTime);
                        }
                    } catch (NumberFormatException e) {
                        CrashReporter.logException(e);
                    }

                    try {
                        if (!ObvivioUtils.isEmpty(sDist)) {
                            //convert distance to metric system if required
                            Profile prefs = ObvivioApp.getInstance().getProfile();
                            dist = MetricAndImperialUtils.getMetricValueBasedOnCurrentDistanceUnit(prefs, Double.parseDouble(sDist));
                        }
                    } catch (NumberFormatException e) {
                        CrashReporter.logException(e);
                    }

                    draftWorkoutLog.setDuration(time);
                    draftWorkoutLog.distance = dist;
                    break;

                case 2:
                    sTime = durationInput.getText().toString();
                    sInc = inclinationInput.getText().toString();
                    draftWorkoutLog.speed = readSpeed(draftWorkoutLog.workout.activityCode);

                    try {
                        if (!ObvivioUtils.isEmpty(sTime)) {
                            time = Integer.parseInt(sTime);
                        }
                    } catch (NumberFormatException e) {
                        CrashReporter.logException(e);
                    }

                    int inclination = 0;
                    try {
                        if (!ObvivioUtils.isEmpty(sInc)) {
                            inclination = Integer.parseInt(sInc);
                        }
                    } catch (NumberFormatException e) {
                        CrashReporter.logException(e);
                    }

                    draftWorkoutLog.setDuration(time).setInclination(inclination);
                    break;
            }
        }

        calories = draftWorkoutLog.getCalories();
        // Typed calories of 1 or more are kept. Below that, the calculator for the DISTANCE
        // workout type estimates them. If no calculator is returned, the draft's value stays.
        if (calories < 1) {
            EnergyProvider energyCalculator = WorkoutUtils.getEnergyCalculator(draftWorkoutLog.getWorkoutType());
            if (energyCalculator != null) {
                calories = energyCalculator.getEnergy(draftWorkoutLog);
            }
        }
    }

    /**
     * Sends the log built by validateAndSubmit under "u_in" and the workout id under "id" through
     * the inherited handleQuantityResult.
     */
    @Override
    protected void saveWorkout() {
        Intent result = new Intent();
        result.putExtra("u_in", workoutLog);
        result.putExtra("id", workoutId);
        handleQuantityResult(result);
    }

    /**
     * Does nothing while detached or inactive. The header shows the rounded calories, or 0 when
     * they are not positive, e.g. 123.6 shows as 124 and -1 shows as 0. The progress view gets the
     * same rounding, with negatives clamped to 0.
     */
    @Override
    protected void updateCalorieDisplay() {
        FragmentActivity activity = getActivity();
        if (activity == null || !isAttachedAndActive()) {
            return;
        }
        if (activity instanceof QuantityPickerActivity) {
            if(calories > 0) {
                ((QuantityPickerActivity) activity).setHeaderTitle(String.format(getString(R.string.act_normal_burnt_cal), Math.round(calories)));
            }else {
                ((QuantityPickerActivity) activity).setHeaderTitle(String.format(getString(R.string.act_normal_burnt_cal), 0));
            }
        }

        if (calorieViewModel != null) {
            int cal = 0;
            if (!(calories < 0)) {
                cal = (int) Math.round(calories);
            }
            calorieViewModel.updateProgress(cal);
        }
    }

    @Override
    public void onReportIssue() {
    }

    /**
     * Both unit labels toggle the profile's distance/speed unit, log an analytics event with the
     * new unit name and refresh both labels. The typed numbers are left as they are.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_speed_unit || id == R.id.tv_distance_unit) {
            Profile prefs = ObvivioApp.getInstance().getProfile();
            MetricAndImperialUtils.toggleDistanceOrSpeedUnit(prefs);

            CleverTapUtils2.sendEventWithMap("distance_measure", MapBuilder.create(2)
                    .put("active_unit", prefs.getDistanceUnit().displayName.toLowerCase())
                    .put("source", "workout_track")
                    .build());
            updateSpeedUnitLabel();
            updateDistanceUnitLabel();
        }
    }

    /**
     * Reads the arguments. In edit mode with calories, the inherited value is copied. Otherwise
     * distance, duration and, when "d_ener" is present, the estimateCalories result are read.
     * App-action extras then override duration and distance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isEditMode = isEditMode();
        workouts = getExerciseList();
        workoutId = getWorkoutId();
        // get(0) on the workout list requires getExerciseList to return at least one workout.
        activityCode = workouts.get(0).activityCode;
        Bundle argBundle = getArguments();

        if (argBundle != null) {

            if (isEditMode) {
                if (hasCalories) {
                    calories = super.calories;
                } else {
                    distanceKm = argBundle.getDouble("d_dist");
                    durationMinutes = argBundle.getLong("d_dur");

                    if(argBundle.containsKey("d_ener")) {
                        double energyValue = argBundle.getDouble("d_ener");
                        AppPreferences prefs = ObvivioApp.getInstance().getProfile();
                        // Minutes to hours, e.g. 30 becomes 0.5.
                        double durationHours = durationMinutes / 60.0;
                        double weightValue = prefs.getWeight();
                        energyKcal = Math.round(estimateCalories(
                                energyValue, durationHours, distanceKm, weightValue)
                        );
                    }
                }

            }

            int durationMinute = argBundle.getInt("duration_in_minute", 0);
            if (durationMinute > 0) {
                durationMinutes = durationMinute;
            }
            // Read as an int, then converted to km from unit_text, but only when a positive
            // duration came with it.
            double distance = argBundle.getInt("distance", 0);
            // Defaults to an empty string so toLowerCase cannot meet null.
            String unitText = argBundle.getString("unit_text", "");
            unitText = unitText.toLowerCase();

            if (durationMinute > 0) {
                distanceKm = WorkoutUtils.convertDistanceToKMIfRequired(distance, unitText);
            }

            isFromAppActions = argBundle.getBoolean("is_from_app_actions");
        }
    }

    /**
     * Views missing from a layout come back null, which is why most uses below are guarded.
     * caloriesInput, durationInput and inclinationInput (for 1123/1124) are used without a check
     * where the layout is expected to have them.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The last two arguments ensure LayoutParams are inflated
        // properly.
        View v = inflater.inflate(resolveLayoutId(), container, false);
        caloriesInput = (EditText) v.findViewById(R.id.et_cal_reading);
        distanceInput = (EditText) v.findViewById(R.id.et_distance);
        speedUnitLabel = (TextView) v.findViewById(R.id.tv_speed_unit);
        durationInput = (EditText) v.findViewById(R.id.et_duration);
        paceSpinner = (Spinner) v.findViewById(R.id.pace_spinner);
        speedInput = (EditText) v.findViewById(R.id.et_custom_speed);
        distanceUnitLabel = (TextView) v.findViewById(R.id.tv_distance_unit);
        inclinationInput = (EditText) v.findViewById(R.id.et_inclination);

        if (distanceUnitLabel != null) {
            distanceUnitLabel.setOnClickListener(this);
        }
        if (speedUnitLabel != null) {
            speedUnitLabel.setOnClickListener(this);
        }

        // Set the header image in the activity
        if (getActivity() instanceof QuantityPickerActivity) {
            QuantityPickerActivity activity = ((QuantityPickerActivity) getActivity());
            activity.loadHeaderImage(null, R.raw.workout_header);
        }

        if (paceSpinner != null) {
            // setupPaceSpinner may already sync the spinner from the prefill; the call below
            // repeats that after the text fields are filled.
            setupPaceSpinner();
        }
        if (isEditMode) {
            if (hasCalories) {
                caloriesInput.setText(String.valueOf(super.calories));
                caloriesInput.setSelection(caloriesInput.getText().length());
                caloriesInput.requestFocus();
            } else {
                // Codes 1124 and 1123 use the inclination layout, which has no distance to
                // prefill.
                if (activityCode != 1124L && activityCode != 1123L && distanceInput != null) {
                    displayDistance(distanceKm);
                    distanceInput.setSelection(distanceInput.length());
                }
                if (activityCode == 1124L || activityCode == 1123L) {
                    // Shows the value derived by estimateCalories from "d_ener".
                    inclinationInput.setText(String.valueOf(energyKcal));
                }
                if (durationInput != null) {
                    durationInput.setText(String.valueOf(durationMinutes));
                    durationInput.setSelection(durationInput.length());
                }
                if(durationInput!= null && distanceInput != null ) {
                    // Sets the spinner and speed field from the prefilled distance and duration,
                    // and clears handleSpinnerEvents for the resulting callback.
                    syncSpinnerWithSpeed();
                }
            }
        }
        // Setup watchers for activities that prompt user to select an activity level. The watcher does
        // the heavy lifting of keeping other fields updated and display the calories burnt.
        if(activityCode == 1122L || activityCode == 12029L) {
            // Watchers are attached after the prefill above, so those setText calls do not trigger
            // them. Codes 1122 and 12029 get the three cross-updating watchers; other codes share
            // the inherited textWatcher.
            speedInput.addTextChangedListener(new SpeedTextWatcher());
            distanceInput.addTextChangedListener(new DistanceTextWatcher());
            durationInput.addTextChangedListener(new DurationTextWatcher());
        } else {
            if (speedInput != null) {
                speedInput.addTextChangedListener(textWatcher);
            }
            if(distanceInput != null) {
                distanceInput.addTextChangedListener(textWatcher);
            }
            if(durationInput!= null ) {
                durationInput.addTextChangedListener(textWatcher);
            }
        }
        caloriesInput.addTextChangedListener(textWatcher);
        requireActivity().setTitle(workouts.get(0).name);
        // These setText calls come after the watchers, so their afterTextChanged runs
        // onInputChanged. The focus checks in the cross-updating watchers stop them from rewriting
        // other fields unless that field has focus.
        if(isFromAppActions) {
            durationInput.setText(String.valueOf(durationMinutes));
            displayDistance(distanceKm);
        }
        return v;
    }

    @Override
    public void onHeaderImageFailed() {

    }

    /**
     * Acts only when the spinner is on the custom position, the speed text is non-empty and the
     * speed field has focus. Given a duration it writes the distance; otherwise, given a distance,
     * it writes the duration. Commas become dots, so "7,5" parses as 7.5.
     */
    private class SpeedTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            String sSpeed = speedInput.getText().toString();

            // validate input
            boolean isEmpty = ObvivioUtils.isEmpty(sSpeed);

            // The focus check stops the loop that would start when other watchers or the spinner
            // write the speed field through displaySpeed.
            if (paceSpinner.getSelectedItemPosition() == 3 && !isEmpty && speedInput.hasFocus()) {
                // update duration/dist numbers
                Profile prefs = ObvivioApp.getInstance().getProfile();
                double dist = 0;
                double time = 0;

                if (!ObvivioUtils.isEmpty(distanceInput.getText())) {
                    try {
                        dist = Double.parseDouble(distanceInput.getText().toString());
                        dist = MetricAndImperialUtils.getMetricValueBasedOnCurrentDistanceUnit(prefs, dist);
                    } catch (NumberFormatException e) {
                        CrashReporter.logException(e);
                        dist = 0;
                    }
                }

                if (!ObvivioUtils.isEmpty(durationInput.getText())) {
                    try {
                        time = Double.parseDouble(durationInput.getText().toString());
                    } catch (NumberFormatException e) {
                        CrashReporter.logException(e);
                        time = 0;
                    }
                }

                try {
                    sSpeed = sSpeed.replaceAll(",", ".");
                    double setSpeed = Double.parseDouble(sSpeed);
                    setSpeed = MetricAndImperialUtils.getMetricValueBasedOnCurrentDistanceUnit(prefs, setSpeed);

                    if (time > 0) {
                        // Distance in km is speed times hours, e.g. 12 km/h for 30 minutes gives
                        // 12 * 0.5 = 6.
                        dist = setSpeed * (time / 60);

                        displayDistance(dist);
                    } else if (dist > 0) {
                        // Hours are distance over speed, turned into minutes, e.g. 6 km at 12 km/h
                        // gives 30.
                        time = dist / setSpeed;
                        time *= 60;
                        durationInput.setText(String.valueOf(Math.round(time)));
                    }
                } catch (NumberFormatException nfe) {
                    CrashReporter.logException(nfe);
                    AppLogger.logStackTrace(nfe);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            onInputChanged();
        }
    }

    /**
     * Acts only while the distance field has focus. Given distance and duration, it computes km/h
     * and moves the spinner to the matching band, or to the custom position. Given distance and a
     * typed speed but no duration, it fills in the duration.
     */
    private class DistanceTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // calculate speed, and select the proper pace level on the spinner
            if (distanceInput.hasFocus()) {

                double dist = 0;
                double time = 0;
                double speed;

                if (!ObvivioUtils.isEmpty(distanceInput.getText())) {
                    try {
                        Profile prefs = ObvivioApp.getInstance().getProfile();
                        dist = Double.parseDouble(distanceInput.getText().toString());
                        dist = MetricAndImperialUtils.getMetricValueBasedOnCurrentDistanceUnit(prefs, dist);
                    } catch (NumberFormatException e) {
                        CrashReporter.logException(e);
                        dist = 0;
                    }
                }

                if (!ObvivioUtils.isEmpty(durationInput.getText())) {
                    try {
                        time = Double.parseDouble(durationInput.getText().toString());
                    } catch (NumberFormatException e) {
                        CrashReporter.logException(e);
                        time = 0;
                    }
                }

                if (dist > 0 && time > 0) {
                    // e.g. 3 km in 30 minutes gives 6 km/h; for 1122 that is band 2, and the speed
                    // field then shows the preset 7.5, not 6.
                    speed = dist / (time / 60.0);
                    double paceIndex = speedToPaceIndex(activityCode, speed);

                    if (paceIndex < 3) {
                        // Selecting the position already shown produces no new callback, so the
                        // flag is cleared only when the position changes; otherwise it would
                        // swallow the user's next selection.
                        if (paceSpinner.getSelectedItemPosition() != paceIndex) {
                            handleSpinnerEvents = false;
                        }
                        speedInput.setEnabled(false);
                        paceSpinner.setSelection((int) paceIndex);
                        displaySpeed(getMetValue(activityCode, paceIndex));
                    } else {
                        if (paceSpinner.getSelectedItemPosition() != 3) {
                            handleSpinnerEvents = false;
                        }
                        speedInput.setEnabled(true);
                        paceSpinner.setSelection(3);
                        // Removes the sentinel offset to show the real computed speed.
                        displaySpeed(paceIndex - 1000);
                    }
                }
                // if we don't have a time, update it
                else if (dist > 0 && speedInput.getText().length() > 0) {
                    try {
                        Profile prefs = ObvivioApp.getInstance().getProfile();
                        speed = Double.parseDouble(speedInput.getText().toString());
                        speed = MetricAndImperialUtils.getMetricValueBasedOnCurrentDistanceUnit(prefs, speed);
                        // Minutes are distance over speed times 60, e.g. 5 km at 10 km/h gives 30.
                        time = dist / speed * 60;
                        durationInput.setText(String.valueOf(Math.round(time)));
                    } catch (NumberFormatException nfe) {
                        CrashReporter.logException(nfe);
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            onInputChanged();
        }

    }

    /**
     * Acts only while the duration field has focus, with the duration converted to hours. A
     * non-empty speed field takes priority and sets the distance; otherwise distance and duration
     * select the pace band, as in DistanceTextWatcher.
     */
    private class DurationTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // calculate speed, and select the proper pace level on the spinner
            AppLogger.debug(logTag, "onTextChanged called for duration.");
            if (durationInput.hasFocus()) {
                double dist = 0;
                double time = 0;
                double speed = 0;

                Profile prefs = ObvivioApp.getInstance().getProfile();
                try {
                    if (!ObvivioUtils.isEmpty(distanceInput.getText())) {
                        double distVal = Double.parseDouble(distanceInput.getText().toString());
                        dist = MetricAndImperialUtils.getMetricValueBasedOnCurrentDistanceUnit(prefs, distVal);
                    }
                } catch (NumberFormatException e) {
                    CrashReporter.logException(e);
                    dist = 0;
                }

                try {
                    if (!ObvivioUtils.isEmpty(durationInput.getText())) {
                        time = Double.parseDouble(durationInput.getText().toString());
                        // Minutes to hours, e.g. 45 becomes 0.75.
                        time /= 60d;
                    }
                } catch (NumberFormatException e) {
                    CrashReporter.logException(e);
                    time = 0;
                }

                // duration + speed = distance
                if (time > 0 && !ObvivioUtils.isEmpty(speedInput.getText())) {
                    try {
                        speed = Double.parseDouble(speedInput.getText().toString());
                        speed = MetricAndImperialUtils.getMetricValueBasedOnCurrentDistanceUnit(prefs, speed);
                    } catch (NumberFormatException e) {
                        CrashReporter.logException(e);

                        // An unparseable speed becomes 0, so a distance of 0 is shown.
                        speed = 0;
                    }

                    // e.g. 8 km/h over 0.75 h gives 6 km.
                    dist = speed * time;
                    displayDistance(dist);
                }
                // pace from distance and duration
                else if (dist > 0 && time > 0) {
                    speed = dist / time;

                    // dist is already metric, so the speed is in km/h.

                    double paceIndex = speedToPaceIndex(activityCode, speed);

                    if (paceIndex < 3) {
                        if (paceSpinner.getSelectedItemPosition() != paceIndex) {
                            handleSpinnerEvents = false;
                        }
                        paceSpinner.setSelection((int) paceIndex);
                        speedInput.setEnabled(false);
                        displaySpeed(getMetValue(activityCode, paceIndex));
                    } else {
                        if (paceSpinner.getSelectedItemPosition() != 3) {
                            handleSpinnerEvents = false;
                        }
                        paceSpinner.setSelection(3);
                        speedInput.setEnabled(true);
                        displaySpeed(paceIndex - 1000);
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            onInputChanged();
        }
    }

    /**
     * The flag is ignored; any call runs the same submit path as the done button.
     */
    @Override
    public void setDailyReportMode(boolean value) {
        validateAndSubmit();
    }

    /** The picker's done button: the inputs are checked and the workout saved. */
    @Override
    public void onDoneClicked(boolean canUpdateProgressBar) {
        // canUpdateProgressBar is not used here.
        validateAndSubmit();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Stored before the guard, so readSpeed sees the position even when the callback came from
        // a programmatic selection.
        speedSelection = position;

        // Consumes the one-shot guard set by the syncing code, leaving the fields as that code set
        // them.
        if (!handleSpinnerEvents) {
            handleSpinnerEvents = true;
            return;
        }

        // For 1122/12029 it toggles the custom speed field and then reconciles the duration. For
        // 1123/1124 it only toggles the speed field and shows the preset.
        if (activityCode == 1122L || activityCode == 12029L) {
            if (position == 3) {
                speedInput.setEnabled(true);
                speedInput.requestFocus();
            } else {
                speedInput.setEnabled(false);
                displaySpeed(getMetValue(activityCode,speedSelection));
            }

            double speed = 0;
            double dist = 0;
            double time = 0;

            if (distanceInput.getText().length() > 0) {
                try {
                    // Distance and speed are parsed as typed, both in the user's unit, so their
                    // ratio still gives hours.
                    dist = Double.parseDouble(distanceInput.getText().toString());
                } catch (NumberFormatException nfe) {
                    CrashReporter.logException(nfe);
                }
            }

            if (durationInput.getText().length() > 0) {
                try {
                    time = Double.parseDouble(durationInput.getText().toString());
                } catch (NumberFormatException nfe) {
                    CrashReporter.logException(nfe);
                }
            }

            if (time > 0) {
                // if using a custom speed, make sure to fill in the box before
                // doing any further work.
                if (paceSpinner.getSelectedItemPosition() != 3
                        || speedInput.getText().length() >= 1) {
                    // With a duration present, it only rewrites it rounded to whole minutes, e.g.
                    // "30.4" becomes "30".
                    durationInput.setText(String.valueOf(Math.round(time)));
                }
            } else if (dist > 0) {
                // if using a custom speed, make sure to fill in the box before
                // doing any further work.
                if (paceSpinner.getSelectedItemPosition() != 3
                        || speedInput.getText().length() >= 1) {
                    try {
                        speed = Double.parseDouble(speedInput.getText().toString());
                    } catch (NumberFormatException nfe) {
                        CrashReporter.logException(nfe);
                    }
                    // A zero or unparseable speed leaves time at 0, so "0" is written.
                    if (speed > 0) {
                        time = dist / speed;
                        time *= 60;
                    }
                    durationInput.setText(String.valueOf(Math.round(time)));
                }
            }
        } else if (activityCode == 1123L || activityCode == 1124L) {
            if (position == 3) {
                speedInput.setEnabled(true);
            } else {
                speedInput.setEnabled(false);
                displaySpeed(getMetValue(activityCode,speedSelection));
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}

    @Override
    public void onPause() {
        // The selection listener is attached only while the fragment is resumed, so onItemSelected
        // never runs while it is paused.
        if (paceSpinner != null) {
            paceSpinner.setOnItemSelectedListener(null);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (paceSpinner != null) {
            paceSpinner.setOnItemSelectedListener(this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs the inherited input handling once so the calorie display starts from the prefilled
        // fields.
        onInputChanged();
        if (getActivity() instanceof QuantityPickerActivity) {
            QuantityPickerActivity activity = (QuantityPickerActivity)getActivity();
            activity.setFabTint(
                    ContextCompat.getColor(activity, R.color.header_accent),
                    ContextCompat.getColor(activity, R.color.flat_btn),
                    ContextCompat.getColor(activity, R.color.white));
            activity.setBottomButton(getString(R.string.btn_label_ok), R.raw.ic_bottom_button);
        }
        updateSpeedUnitLabel();
        updateDistanceUnitLabel();
    }

    /**
     * Converts speed to metres per minute (km/h * 1000 / 60). calBurned / minutes / weight * 200
     * gives oxygen cost per kg per minute. After subtracting the speed term, the remainder is
     * divided by the speed-scaled term and multiplied by 100, giving a grade in percent, with
     * constants switched above 7.9 km/h. Example: 300 kcal, 0.5 h, 4 km, 70 kg gives 8 km/h and
     * 133.33 m/min; 300/30/70*200 = 28.571, minus 26.667 = 1.905, divided by 120 and times 100
     * gives about 1.59.
     */
    public double estimateCalories(double calBurned, double durationHours, double distanceKm, double weightKg) {
        double speedKmPerHour = distanceKm / durationHours;
        double spireExponent;
        double spireMultiplier;
        if(speedKmPerHour > 7.9) {
            spireExponent = 0.2;
            spireMultiplier = 0.9;
        } else {
            spireExponent = 0.1;
            spireMultiplier = 1.8;
        }
        // km/h to m/min
        double speedMetersPerMinute = speedKmPerHour * 16.666666666666668;
        double metInside = calBurned / (durationHours * 60.0d) / weightKg;
        double numerator = metInside * 200.0 - spireExponent * speedMetersPerMinute;
        return numerator / (spireMultiplier * speedMetersPerMinute) * 100.0;
    }

}
