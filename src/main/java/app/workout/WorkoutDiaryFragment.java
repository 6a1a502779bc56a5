/*
 * Hosts a workout diary page built from nested child fragments: newInstance stores the date in the
 * arguments bundle, readArguments restores it, and setupViews fills the containers of the inflated
 * ThreeFrameScrollBinding. Whenever setupViews runs, it places the summary chart and the workout
 * recommendation, and it adds the reminder only when the reminders preference is on. The date must
 * be resolved before the recommendation is built, because it is passed into
 * CAWorkoutRecommendation.newInstance.
 */
package app.workout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding3.ThreeFrameScrollBinding;
import app.featureflags2.FeatureFlagPreferences;
import app.reminder.food.ReminderFragment;

import com.obvivio.base.BaseBindingFragment;
import com.obvivio.base.singleton.Singletons.CalendarSingleton;
import com.obvivio.base.utils.FragmentUtils;
import com.obvivio.basic.fragments.CAWorkoutRecommendation;
import com.obvivio.basic.fragments.SummaryChartFragment;

import java.util.Calendar;
import com.obvivio.basic.R;

public class WorkoutDiaryFragment extends BaseBindingFragment<ThreeFrameScrollBinding> {
    private Calendar diaryDate;

    public static WorkoutDiaryFragment newInstance(Calendar date) {
        WorkoutDiaryFragment fragment = new WorkoutDiaryFragment();
        Bundle args = new Bundle();
        // The key must match the one readArguments reads; a null date can be stored and is
        // replaced in setupViews.
        args.putSerializable("diaryDate", date);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle args) {
        // Yields null when the key is absent; setupViews then falls back to the shared
        // calendar.
        this.diaryDate = (Calendar) args.getSerializable("diaryDate");
    }

    @Override
    @NonNull
    public ThreeFrameScrollBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // The false flag means the inflated root is not added to container here.
        return ThreeFrameScrollBinding.inflate(inflater, container, false);
    }

    @Override
    protected void setupViews() {
        if (this.diaryDate == null) {
            this.diaryDate = CalendarSingleton.INSTANCE.getCalendar();
        }

        FragmentUtils.replaceFragment(
                getChildFragmentManager(),
                SummaryChartFragment.newInstance(4),
                R.id.summaryContainer
        );

        FragmentUtils.replaceFragment(
                getChildFragmentManager(),
                CAWorkoutRecommendation.newInstance(this.diaryDate, false),
                R.id.workoutRecommendationContainer
        );

        // With the preference off, this method leaves reminderContainer unfilled.
        if (
                FeatureFlagPreferences.getInstance().getReminders()) {
            FragmentUtils.replaceFragment(
                    getChildFragmentManager(),
                    ReminderFragment.newInstance("workout_reminder", true),
                    R.id.reminderContainer
            );
        }
    }
}
