/*
 * Routes to a tracking summary screen chosen from the intent extras, then closes itself without
 * ever showing a layout. extractArguments resolves the track type, either from the int
 * "track_type" or, taking precedence, from the string "type". It also resolves a date from
 * "dateInAction" or from today's shared calendar. onCreate switches on that type to launch the
 * matching screen.
 */
package com.obvivio.basic.activities;

import android.os.Bundle;

import com.obvivio.base.singleton.Singletons;
import com.obvivio.basic.BaseActivity;
import com.obvivio.basic.insights.view.activity.InsightActivity;
import com.obvivio.basic.stepstrack.StepsSummaryActivity;
import com.obvivio.basic.utils.ToastUtils;
import com.obvivio.basic.watertrack.BriroRaActivity;
import com.obvivio.basic.workouttrack.WorkoutTrackSummaryActivity;

import java.util.Calendar;
import com.obvivio.basic.R;

/**
 * Activity to launch track details activity depending on track type.
 * There are two possible ways to start the activity:
 * 1. Using an int with the key "track_type". Sample usage{@code intent.putExtra("track_type", 3)}
 * 2. Using string type, e.g. , {@code intent.putExtra("type", "workout")}. Possible values: workout, activity, food, water, steps
 */
public class TrackDetailsActivity extends BaseActivity {

    /**
     * -1 marks an unresolved type; valid codes are 0 food, 1 water, 2 steps and 3 workout.
     */
    private int trackType = -1;

    private Calendar dateInAction;

    private String source;

    @Override
    protected int getDefaultLayout() {
        return 0;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void extractArguments(Bundle bundle) {
        trackType = bundle.getInt("track_type", -1);
        dateInAction = (Calendar) bundle.getSerializable("dateInAction");
        source = bundle.getString("source", null);

        if (dateInAction == null){
            // Cloned so the launched screen gets its own calendar rather than the shared instance.
            dateInAction = (Calendar) Singletons.CalendarSingleton.INSTANCE.getCalendar().clone();
        }

        String trackTypeStr = bundle.getString("type", null);
        // A matching string overrides the int, but an unknown string leaves the int as it was, so
        // "type" set to "sleep" with "track_type" set to 1 still opens water.
        if (trackTypeStr != null){
            switch (trackTypeStr.toLowerCase()) {
                case "food":
                    trackType = 0;
                    break;
                case "water":
                    trackType = 1;
                    break;
                case "activity":
                case "workout":
                    trackType = 3;
                    break;
                case "steps":
                    trackType = 2;
                    break;
            }
        }

        // Neither extra gave a usable type, so the user sees an error and the screen closes.
        if (trackType < 0){
            ToastUtils.showMessage(R.string.errorMessage);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        switch (trackType) {
            case 0:
                InsightActivity.Companion.launch(this, null, dateInAction, "notification", false, false);
                break;
            case 2:
                StepsSummaryActivity.Companion.launchForDate(this, dateInAction, "dashboard");
                break;
            case 1:
                BriroRaActivity.Companion.start(this, dateInAction, source);
                break;
            case 3:
                WorkoutTrackSummaryActivity.start(this, dateInAction, 2);
                break;
            default:
                ToastUtils.showMessage(R.string.errorMessage);
                break;
        }

        // Finishing right after launching keeps this routing screen off the back stack.
        finish();
    }
}
