/*
 * Builds a seven-day week strip: starting from the beginning of the week that contains weekDate,
 * it places one day-cell fragment in each of seven containers, using the objective variant when
 * requested. A today button, disabled and greyed for the last week, selects the current date by
 * writing it to the calendar singleton and posting a SelectedDateChangedEvent, which the day cells
 * receive to restyle themselves. Options arrive through the argument bundle built in newInstance
 * and are read back in handleArguments. The dashboard flag is passed on to every cell.
 */
package com.obvivio.basic.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obvivio.base.events.SelectedDateChangedEvent;
import com.obvivio.base.singleton.Singletons;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.basic.BaseSupportFragmentV3;
import com.obvivio.basic.ColorRes2;
import com.obvivio.basic.IdRes;
import com.obvivio.basic.LayoutRes2;

import java.util.Calendar;

public class WeekViewHeaderFragment extends BaseSupportFragmentV3 implements View.OnClickListener {

    public FrameLayout day1Container;
    public FrameLayout day2Container;
    public FrameLayout day3Container;
    public FrameLayout day4Container;
    public FrameLayout day5Container;
    public FrameLayout day6Container;
    public FrameLayout day7Container;
    public ImageButton todayButton;

    public Calendar weekDate;

    public boolean isLastWeek;
    public boolean isObjectiveWeekHeader;
    public boolean isFromDashboard;

    public static Fragment newInstance(Calendar weekDate,
                                       boolean isLastWeek,
                                       boolean isObjectiveWeekHeader,
                                       boolean isFromDashboard) {
        Fragment fragment = new WeekViewHeaderFragment();
        Bundle b = new Bundle();
        // Calendar is Serializable, so it is stored whole and cast back in handleArguments.
        b.putSerializable("week_date", weekDate);
        b.putBoolean("is_last_week", isLastWeek);
        b.putBoolean("is_objective_week_header", isObjectiveWeekHeader);
        b.putBoolean("is_from_dashboard", isFromDashboard);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle b) {
        weekDate = (Calendar) b.getSerializable("week_date");
        isLastWeek = b.getBoolean("is_last_week", false);
        isObjectiveWeekHeader = b.getBoolean("is_objective_week_header", false);
        isFromDashboard = b.getBoolean("is_from_dashboard", false);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(LayoutRes2.hm_weekview_lay, container, false);
    }

    @Override
    public void setupViews(View view) {
        day1Container = view.findViewById(IdRes.day_1);
        day2Container = view.findViewById(IdRes.day_2);
        day3Container = view.findViewById(IdRes.day_3);
        day4Container = view.findViewById(IdRes.day_4);
        day5Container = view.findViewById(IdRes.day_5);
        day6Container = view.findViewById(IdRes.day_6);
        day7Container = view.findViewById(IdRes.day_7);
        todayButton = view.findViewById(IdRes.empty_day);
        todayButton.setOnClickListener(this);
    }

    @Override
    public void onViewsReady(View view) {
        // Cloning keeps the day-by-day advances below from changing weekDate itself.
        Calendar cal = (Calendar) weekDate.clone();
        cal = DateUtils2.getBeginningOfWeek(cal);
        // For the last week the today button is disabled and its icon greyed; otherwise it is
        // enabled and drawn black.
        if (isLastWeek) {
            todayButton.setEnabled(false);
            todayButton.setColorFilter(ContextCompat.getColor(requireActivity(),ColorRes2.hm_drop_shadow_gray));
        } else {
            todayButton.setEnabled(true);
            todayButton.setColorFilter(ContextCompat.getColor(requireActivity(),ColorRes2.hm_black));
        }

        cal = DateUtils2.getBeginningOfWeek(cal);
        // Each cell takes the current value of cal. WeekViewDayFragment.newInstance turns it into
        // a string at once, so advancing the shared cal afterwards leaves earlier cells unchanged.
        // If the week begins on the 3rd, the seven containers get the 3rd through the 9th.
        replaceChildFragment(createDayFragment(cal), null, day1Container.getId());
        cal.add(Calendar.DAY_OF_WEEK, 1);
        replaceChildFragment(createDayFragment(cal), null, day2Container.getId());
        cal.add(Calendar.DAY_OF_WEEK, 1);
        replaceChildFragment(createDayFragment(cal), null, day3Container.getId());
        cal.add(Calendar.DAY_OF_WEEK, 1);
        replaceChildFragment(createDayFragment(cal), null, day4Container.getId());
        cal.add(Calendar.DAY_OF_WEEK, 1);
        replaceChildFragment(createDayFragment(cal), null, day5Container.getId());
        cal.add(Calendar.DAY_OF_WEEK, 1);
        replaceChildFragment(createDayFragment(cal), null, day6Container.getId());
        cal.add(Calendar.DAY_OF_WEEK, 1);
        replaceChildFragment(createDayFragment(cal), null, day7Container.getId());
        cal.add(Calendar.DAY_OF_WEEK, 1);
    }

    /**
     * Only the cell class differs; both variants get the same date and dashboard flag.
     */
    public final Fragment createDayFragment(Calendar cal) {
        if (isObjectiveWeekHeader) {
            return ObjectiveWeekViewDayFragment.newInstance(cal, isFromDashboard);
        }
        return WeekViewDayFragment.newInstance(cal, isFromDashboard);
    }

    /**
     * A null params keeps the arguments the fragment's own newInstance set; a non-null bundle
     * would replace them. commitAllowingStateLoss lets the replace go through even after state has
     * been saved, but that change is then lost if the state is restored.
     */
    public void replaceChildFragment(Fragment fragment, Bundle params, int containerId) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (params != null) {
            fragment.setArguments(params);
        }
        transaction.replace(containerId, fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == IdRes.empty_day) {
            // Unlike a day cell's tap, no future-date check is made before this date is selected.
            Calendar calendar = DateUtils2.getCalendar();
            // The singleton is updated before the event is posted, as a day cell's tap does.
            Singletons.CalendarSingleton.INSTANCE.setDiaryDate(calendar);
            new SelectedDateChangedEvent(calendar, true).post();
        }
    }
}
