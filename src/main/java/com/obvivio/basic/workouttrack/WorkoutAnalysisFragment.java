/*
 * Builds a workout analysis screen from three child fragments: a summary chart, workout
 * recommendations for a diary date, and a reminder status view. newInstance puts the date into the
 * arguments, and handleArguments reads it back. initViews falls back to the shared calendar
 * singleton's diary date before placing the children. The date passed to newInstance is used only
 * if handleArguments has run before initViews.
 */
package com.obvivio.basic.workouttrack;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvivio.base.BaseViewBindingFragment;
import com.obvivio.base.singleton.Singletons;
import com.obvivio.base.utils.FragmentUtils;
import com.obvivio.basic.databinding.FragmentWorkoutAnalysisBinding;
import com.obvivio.basic.fragments.CAWorkoutRecommendation;
import com.obvivio.basic.fragments.SummaryChartFragment;
import com.obvivio.basic.reminder.view.fragment.ReminderStatusFragment;

import java.util.Calendar;
import com.obvivio.basic.R;

public class WorkoutAnalysisFragment extends BaseViewBindingFragment<FragmentWorkoutAnalysisBinding> {

    /**
     * Date whose recommendations are shown; it comes from the arguments or, failing that, from the
     * shared diary date.
     */
    public Calendar diaryDate;

    public static WorkoutAnalysisFragment newInstance(Calendar diaryDate) {
        WorkoutAnalysisFragment workoutAnalysisFragment = new WorkoutAnalysisFragment();
        Bundle args = new Bundle();
        // This key must match the one read in handleArguments.
        args.putSerializable("diaryDate", diaryDate);
        workoutAnalysisFragment.setArguments(args);
        return workoutAnalysisFragment;
    }

    @Override
    public void handleArguments(Bundle argumentsBundle) {
        // If the key is missing, diaryDate ends up null, and initViews then fills it in.
        diaryDate = (Calendar) argumentsBundle.getSerializable("diaryDate");
    }

    @NonNull
    @Override
    public FragmentWorkoutAnalysisBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentWorkoutAnalysisBinding.inflate(inflater, container, false);
    }

    @Override
    public void initViews() {
        // Covers a fragment created without newInstance or given a null date.
        if (diaryDate == null) {
            diaryDate = Singletons.CalendarSingleton.INSTANCE.getDiaryDate();
        }

        FragmentUtils.replaceFragment(
                getChildFragmentManager(), SummaryChartFragment.newInstance(4), R.id.fl_workout_summary_graph);
        FragmentUtils.replaceFragment(
                getChildFragmentManager(), CAWorkoutRecommendation.newInstance(diaryDate, false), R.id.fl_workout_recommendation);
        FragmentUtils.replaceFragment(
                getChildFragmentManager(), ReminderStatusFragment.createInstance("workout_reminder", true), R.id.fl_workout_reminder);
    }

}
