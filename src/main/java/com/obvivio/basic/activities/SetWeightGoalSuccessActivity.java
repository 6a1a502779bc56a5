/*
 * Shows a success screen after a weight goal is set, comparing the current daily calorie budgets
 * for food and workout with the baseline values passed in as extras. onCreate reads the goal from
 * the app profile and fills the two calorie cards. It then chains two fades: a one second intro
 * that reveals the header and title, whose end callback starts a second set that swaps them for
 * the icons, subtitle, calorie figures and button. Back and the button both leave for the
 * dashboard, and only the button records a "got_it" event.
 */
package com.obvivio.basic.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvivio.base.model.WeightGoal;
import com.obvivio.base.utils.ViewUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.BaseActivity;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.weight_tracker.domain.WeightTrackerUtils;
import com.obvivio.basic.weight_tracker.presenter.activity.WeightTrackerActivity;
import com.obvivio.basic.R;

public class SetWeightGoalSuccessActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Baselines from the "initial_food_calorie" and "initial_workout_calorie" extras, defaulting
     * to 0, so a missing extra makes each delta equal the full current value.
     */
    private long initialFoodCalories = 0;
    private long initialWorkoutCalories = 0;
    private String source;

    private TextView headerView, titleView, subtitleView;
    /**
     * Two instances of the same card layout whose children share ids, so initViews looks each
     * child up inside its own card.
     */
    private View eatenCard, burntCard;
    private TextView eatenCaloriesView, burntCaloriesView, eatenDiffView, burntDiffView;
    private ImageView successIcon, tintedIcon;
    private Button gotItButton;

    private Profile profile;
    private WeightGoal weightGoal;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views used by bindCalorieData and playIntroAnimation must already be assigned
        // through initViews by this point.
        super.onCreate(savedInstanceState);
        profile = ObvivioApp.getInstance().getProfile();
        weightGoal = profile.getWeightGoal();

        bindCalorieData();

        playIntroAnimation();
    }

    private void bindCalorieData() {
        // Without a goal there is nothing to confirm, so the missing state is reported with the
        // username and the screen closes.
        if (weightGoal == null) {
            CrashReporter.logException(new IllegalStateException("weightGoal null. username:" + profile.getUsername()));
            finish();
            return;
        }

        titleView.setText(WeightTrackerUtils.getGoalMessage(this, R.string.goal_message));

        // Each figure is the rounded profile value, and its delta against the baseline is cast to
        // int; for a budget of 1800 and a baseline of 2000 the delta is -200.
        int foodCalorie = ObvivioUtils.roundedIntValue(profile.getDefaultBudgetKcalRounded());
        eatenCaloriesView.setText(getString(R.string.cur_cal_value_fmt, String.valueOf(foodCalorie)));
        setCalorieDelta((int) (foodCalorie - initialFoodCalories), eatenDiffView);

        int workoutCalorie = ObvivioUtils.roundedIntValue(profile.getBudgetKcalBurnt());
        burntCaloriesView.setText(getString(R.string.cur_cal_value_fmt, String.valueOf(workoutCalorie)));
        setCalorieDelta((int) (workoutCalorie - initialWorkoutCalories), burntDiffView);
    }

    private void setCalorieDelta(int diff, TextView view) {
        // Negative deltas get a down triangle, while zero and positive deltas get an up triangle.
        // The text shows only the magnitude, so -200 appears as 200 next to a down arrow and the
        // arrow alone carries the sign.
        Drawable drawable = diff < 0 ? ContextCompat.getDrawable(this, R.drawable.ic_action_triangle_down) : ContextCompat.getDrawable(this, R.drawable.ic_action_triangle_up);
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        view.setText(getString(R.string.cur_cal_value_fmt, String.valueOf(Math.abs(diff))));
    }

    private void playIntroAnimation() {
        ObjectAnimator headerAnimator = ObjectAnimator.ofFloat(headerView, "alpha", 0, 1);
        ObjectAnimator titleAnimator = ObjectAnimator.ofFloat(titleView, "alpha", 0, 1);

        AnimatorSet introAnimator = new AnimatorSet();
        // Header and title fade from 0 to 1 together over one second.
        introAnimator.setDuration(1000);
        introAnimator.playTogether(headerAnimator, titleAnimator);
        introAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Chaining from onAnimationEnd keeps the second stage from starting until the
                // intro has fully finished.
                runSuccessAnimation();
            }
        });

        introAnimator.start();
    }

    private void runSuccessAnimation() {
        ObjectAnimator headerAnimator = ObjectAnimator.ofFloat(headerView, "alpha", 1, 0);
        ObjectAnimator titleAnimator = ObjectAnimator.ofFloat(titleView, "alpha", 1, 0);
        ObjectAnimator successIconAnimator = ObjectAnimator.ofFloat(successIcon, "alpha", 0, 1);
        ObjectAnimator tintedIconAnimator = ObjectAnimator.ofFloat(tintedIcon, "alpha", 0, 1);
        ObjectAnimator subtitleAnimator = ObjectAnimator.ofFloat(subtitleView, "alpha", 0, 1);
        ObjectAnimator eatenCalorieAnimator = ObjectAnimator.ofFloat(eatenCaloriesView, "alpha", 0, 1);
        ObjectAnimator eatenDiffAnimator = ObjectAnimator.ofFloat(eatenDiffView, "alpha", 0, 1);
        ObjectAnimator burntCalorieAnimator = ObjectAnimator.ofFloat(burntCaloriesView, "alpha", 0, 1);
        ObjectAnimator burntDiffAnimator = ObjectAnimator.ofFloat(burntDiffView, "alpha", 0, 1);

        ObjectAnimator gotItAnimator = ObjectAnimator.ofFloat(gotItButton, "alpha", 0, 1);

        // Images are set just before this stage's fade-in, so both icons stay blank during the
        // intro.
        successIcon.setImageResource(R.drawable.ic_success_circle);
        Drawable drawable = ViewUtils2.getCompatTintedDrawable(this, R.drawable.ic_successfully_set_your_goal, R.color.successTint);
        tintedIcon.setImageDrawable(drawable);

        AnimatorSet successAnimation = new AnimatorSet();
        // After the intro the screen holds for two seconds, then over one second the header and
        // title fade out while everything else fades in, so the full sequence takes about four
        // seconds.
        successAnimation.setStartDelay(2000);
        successAnimation.setDuration(1000);
        successAnimation.playTogether(headerAnimator, titleAnimator,
                subtitleAnimator, successIconAnimator, tintedIconAnimator,
                eatenCalorieAnimator, eatenDiffAnimator,
                burntCalorieAnimator, burntDiffAnimator,
                gotItAnimator);

        successAnimation.start();
    }

    @Override
    protected void initViews() {
        headerView = findViewById(R.id.headerViewId);
        titleView = findViewById(R.id.titleViewId);
        subtitleView = findViewById(R.id.subtitleViewId);

        eatenCard = findViewById(R.id.eatenCardId);
        burntCard = findViewById(R.id.burntCardId);

        // Both cards contain caloriesValueId and diffViewId, so searching from each card root
        // tells them apart where a lookup on the activity would not.
        eatenCaloriesView = eatenCard.findViewById(R.id.caloriesValueId);
        eatenDiffView = eatenCard.findViewById(R.id.diffViewId);
        burntCaloriesView = burntCard.findViewById(R.id.caloriesValueId);
        burntDiffView = burntCard.findViewById(R.id.diffViewId);

        // The success icon sits in the eaten card and the tinted icon in the burnt card, each
        // under the shared iconId.
        successIcon = eatenCard.findViewById(R.id.iconId);
        tintedIcon = burntCard.findViewById(R.id.iconId);

        gotItButton = findViewById(R.id.gotItButtonId);
        gotItButton.setOnClickListener(this);
    }

    @Override
    protected void extractArguments(Bundle args) {
        // Read with getInt, so the values are ints widened into the long fields.
        initialFoodCalories = args.getInt("initial_food_calorie", 0);
        initialWorkoutCalories = args.getInt("initial_workout_calorie", 0);
        source = args.getString("source", null);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.setWeightGoalSuccess;
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen and goes to the dashboard with WeightTrackerActivity opened,
        // without the tracking event the button sends.
        finish();
        ObvivioUtils.goToDashboardAndOpenNewActivity(this, WeightTrackerActivity.class);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Only the got-it button is registered with this listener, and clicks from any other id
        // are ignored.
        if (viewId == R.id.gotItButtonId) {
            WeightTrackerUtils.trackWeightAction("got_it");
            WeightTrackerUtils.openDashboardWithTracker(this);
            finish();
        }
    }
}
