/*
 * Shows one randomly chosen workout tip or piece of workout advice on the shared expert card,
 * depending on whether a workout is tracked for the card's diary date. newInstance packs the date
 * and shadow flag into arguments, and ExpertBaseFragment.readArguments turns them into diaryDate
 * and showShadow. loadWorkoutState computes the log state inside a Single using the RxSchedulers
 * schedulers, adds the subscription to the inherited disposables, and fills titleText and
 * bodyText. It runs from setupViews and again on every onResume, so the text is picked anew each
 * time the fragment comes back.
 */
package com.obvivio.basic.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.obvivio.basic.R;
import com.obvivio.basic.utils.WorkoutUtils;

import io.reactivex.disposables.Disposable;

import io.reactivex.Single;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Random;

import app.base.rx.ErrorAwareObserver;
import rxbase.RxSchedulers;

public class CAWorkoutRecommendation extends ExpertBaseFragment implements View.OnClickListener {

    public static Fragment newInstance(Calendar calendar, boolean showShadow) {
        Fragment fragment = new CAWorkoutRecommendation();
        Bundle args = new Bundle();
        // A null calendar leaves out the diary_date key, so readArguments keeps the default
        // calendar it got from DateUtils2.
        if (null != calendar) {
            args.putLong("diary_date", calendar.getTimeInMillis());
        }
        args.putBoolean("show_shadow", showShadow);
        fragment.setArguments(args);
        return fragment;
    }

    private void showWorkoutTip() {
        final String[] advice = getResources().getStringArray(R.array.workout_tips);
        final int size = advice.length;
        Random random = new SecureRandom();
        // nextInt returns 0 to size-1 and rejects a bound of zero, so the tips array must not be
        // empty; the title shows the one-based index, e.g. index 2 is shown as tip 3.
        int next = random.nextInt(size);
        titleText.setText(getString(R.string.ca_tip_title, next + 1));
        bodyText.setText(advice[next]);
    }

    private void showWorkoutAdvice() {
        final String[] advice = getResources().getStringArray(R.array.workout_advice);
        final int size = advice.length;
        Random random = new SecureRandom();
        // Uses the same selection as showWorkoutTip but draws from the advice array, which is
        // shown when nothing is tracked for the date.
        int next = random.nextInt(size);
        titleText.setText(getString(R.string.ca_tip_title, next + 1));
        bodyText.setText(advice[next]);
    }

    @Override
    protected int getTintColor() {
        return ContextCompat.getColor(requireActivity(), R.color.ca_workout_r);
    }

    /**
     * Four outcomes of the diary check; loadWorkoutState maps them in pairs onto the two displays.
     */
    private enum WorkoutLogState {
        NOT_LOGGED_TODAY_HAVE_PREVIOUS_LOG,
        NOT_LOGGED_TODAY_NO_PREVIOUS_LOG,
        LOGGED_TODAY,
        LOGGED_TODAY_OBJECTIVE_MET
    }

    /**
     * Any tracked workout for diaryDate gives a LOGGED state, refined by whether the objective is
     * met; otherwise a non-null recommendation selects the HAVE_PREVIOUS_LOG variant.
     */
    private WorkoutLogState getWorkoutLogState() {
        if (WorkoutUtils.isAnyWorkoutTracked(diaryDate)) {
            if (WorkoutUtils.hasMetWorkoutObjective(diaryDate.getTime())) {
                return WorkoutLogState.LOGGED_TODAY_OBJECTIVE_MET;
            }
            return WorkoutLogState.LOGGED_TODAY;
        } else {
            if (WorkoutUtils.getWorkoutRecommendation(diaryDate) != null) {
                return WorkoutLogState.NOT_LOGGED_TODAY_HAVE_PREVIOUS_LOG;
            }
            return WorkoutLogState.NOT_LOGGED_TODAY_NO_PREVIOUS_LOG;
        }
    }

    private void loadWorkoutState() {
        Single.fromCallable(this::getWorkoutLogState)
                .compose(RxSchedulers.applySingleSchedulers())
                .subscribe(new ErrorAwareObserver<WorkoutLogState>() {
                    @Override
                    public void onSuccess(@NonNull WorkoutLogState workoutLogState) {
                        super.onSuccess(workoutLogState);
                        // Each pair of states leads to the same display, so only the tracked
                        // versus not tracked split changes which array is used.
                        switch (workoutLogState) {
                            case LOGGED_TODAY:
                            case LOGGED_TODAY_OBJECTIVE_MET:
                                showWorkoutTip();
                                break;

                            case NOT_LOGGED_TODAY_HAVE_PREVIOUS_LOG:
                            case NOT_LOGGED_TODAY_NO_PREVIOUS_LOG:
                                showWorkoutAdvice();
                                break;
                        }
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        // Registering the subscription ties it to the base fragment's stop and
                        // destroy cleanup.
                        disposables.add(d);
                    }
                });
    }

    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);
        loadWorkoutState();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadWorkoutState();
    }
}
