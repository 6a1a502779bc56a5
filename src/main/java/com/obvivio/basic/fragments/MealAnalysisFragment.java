package com.obvivio.basic.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obvivio.basic.R;
import com.obvivio.basic.utils.MealTypeInterface;

import java.util.Calendar;

/**
 * The meal analysis of one diary day: the day's protein/fat/carb/fibre status (the built
 * CDPFCFStatusFragment for the whole day), then one button for all meals and one for each meal
 * type. A button asks the host activity (its Listener) to open that meal's foods.
 */
public class MealAnalysisFragment extends Fragment {

    private static final String KEY_DIARY_DATE = "diary_date";
    private static final String KEY_IS_FROM_DASHBOARD = "is_dashboard";

    /** The host that opens a meal's foods; the activity implements it. */
    public interface Listener extends MealDetailFragment.Listener {
    }

    private Calendar diaryDate;

    public static MealAnalysisFragment newInstance(Calendar diaryDate, boolean isFromDashboard) {
        MealAnalysisFragment fragment = new MealAnalysisFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_DIARY_DATE, diaryDate.getTimeInMillis());
        args.putBoolean(KEY_IS_FROM_DASHBOARD, isFromDashboard);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        diaryDate = Calendar.getInstance();
        Bundle args = getArguments();
        if (args != null && args.containsKey(KEY_DIARY_DATE)) {
            diaryDate.setTimeInMillis(args.getLong(KEY_DIARY_DATE));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        LinearLayout column = new LinearLayout(inflater.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(column);

        FrameLayout dayStatus = new FrameLayout(inflater.getContext());
        dayStatus.setId(R.id.meal_analysis_day_status);
        column.addView(dayStatus);

        column.addView(mealButton(inflater, getString(R.string.all_meals), null));
        for (MealTypeInterface.MealType mealType : MealTypeInterface.MealType.values()) {
            column.addView(mealButton(inflater, mealType.getDisplayName(), mealType));
        }
        return scrollView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The status fragment is restored by the child fragment manager after a recreation.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.meal_analysis_day_status, CDPFCFStatusFragment.newInstanceForDay(diaryDate, false))
                    .commit();
        }
    }

    private Button mealButton(LayoutInflater inflater, String text, @Nullable MealTypeInterface.MealType mealType) {
        Button button = new Button(inflater.getContext());
        button.setText(text);
        button.setOnClickListener(v -> {
            if (getActivity() instanceof Listener) {
                ((Listener) getActivity()).onMealDetailClick(mealType);
            }
        });
        return button;
    }
}
