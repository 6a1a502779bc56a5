package com.obvivio.basic.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obvivio.base.utils.DateUtils2;
import com.obvivio.basic.BaseKotlinFragment;
import com.obvivio.basic.utils.BundleUtils;
import com.obvivio.basic.utils.ObvivioUtils;

import java.util.ArrayList;
import java.util.Calendar;
import com.obvivio.basic.R;

/**
 * Stacks the weekday header and one DiaryWeekFragment per week covering startDate to endDate for a
 * single diary type.
 */
public class DiaryWeekWrapperFragment extends BaseKotlinFragment {
    public ArrayList<DiaryWeekFragment> weekFragments;
    public DiaryWeekDaysFragment weekDaysFragment;
    public LinearLayout container;
    public String todayDate;
    public FragmentManager childManager;
    public FragmentTransaction transaction;
    public Calendar startDate, endDate;
    public String source;
    public final String TAG = getClass().getSimpleName();
    public int diaryType = 0;

    public static DiaryWeekWrapperFragment newInstance(Calendar startDate, Calendar endDate,
                                                       int diaryType, String source) {
        //returning a new fragment with the given param
        DiaryWeekWrapperFragment calendarFragment = new DiaryWeekWrapperFragment();

        Bundle args = new Bundle();
        args.putLong("start_time", startDate.getTimeInMillis());
        args.putLong("end_time", endDate.getTimeInMillis());
        args.putInt("diary_type", diaryType);
        args.putString("source", source);

        calendarFragment.setArguments(args);
        return calendarFragment;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void readArguments(@NonNull Bundle bundle) {
        startDate = BundleUtils.getDiaryDateFromBundle(bundle, "start_time");
        endDate = BundleUtils.getDiaryDateFromBundle(bundle, "end_time");
        diaryType = bundle.getInt("diary_type");
        source = bundle.getString("source", null);
    }

    @Nullable
    @Override
    public View createContentView(@NonNull LayoutInflater inflater,
                                  @Nullable ViewGroup container) {
        // The container is built once in onCreate and reused, so old views are cleared before the
        // children are attached again.
        this.container.removeAllViews();
        //connect to the child fragment
        childManager = getChildFragmentManager();
        //start the transaction
        transaction = childManager.beginTransaction();
        //add the first fragment (days)
        if (!weekDaysFragment.isAdded()) {
            transaction.add(this.container.getId(), weekDaysFragment);
        }
        //add one fragment per week in the range
        for (DiaryWeekFragment weekFragment : weekFragments) {
            if (!weekFragment.isAdded()) {
                transaction.add(this.container.getId(), weekFragment);
            }
        }
        transaction.commit();
        return this.container;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            readArguments(bundle);
        }
        // The container id is set so child fragments can be added to it by id.
        container = new LinearLayout(getActivity());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setId(R.id.ll_diary_week_container);
        ViewGroup.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(params);
        todayDate = ObvivioUtils.getStorageDateFormat().format(DateUtils2.getCalendar().getTime());
        //creating an array that will hold the week fragment for this item
        weekFragments = new ArrayList<>();
        weekDaysFragment = DiaryWeekDaysFragment.newInstance();

        //set the calendar to the starting date
        Calendar weekStart = DateUtils2.getBeginningOfWeek((Calendar) startDate.clone());

        //until the week is after the end date, create a new fragment with the given params
        while (DateUtils2.getTimeZeroedCalendar(weekStart).compareTo(DateUtils2.getTimeZeroedCalendar(
                endDate)) <= 0) {
            weekFragments.add(DiaryWeekFragment.newInstance(weekStart, diaryType, startDate, endDate, source));
            weekStart.add(Calendar.DAY_OF_YEAR, 7);
        }
    }
}
