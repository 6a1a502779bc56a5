/*
 * Hosts the diary as a tab bar linked to a ViewPager with three pages: calories eaten, calories
 * burnt and steps. Arguments are read in onCreate. createContentView inflates the layout, links
 * the tabs to the pager, and builds DiaryPagerAdapter when diaryView is DIARY_VIEW_HALF_ACTIVE.
 * onViewCreated then fills the tabs and jumps to the page named by defaultView. Selecting a tab
 * sends an analytics event when the tab changes, moves the pager and notifies the host activity
 * through DiaryTabListener, which onAttach requires the activity to implement.
 */
package com.obvivio.basic.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.CrashReporter;
import ui.pager.SafeFragmentStatePagerAdapter;
import com.obvivio.basic.BaseKotlinFragment;
import com.obvivio.basic.utils.BundleUtils;
import com.obvivio.basic.utils.LocalUtils;
import com.obvivio.basic.widgets.DiaryTabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import com.obvivio.basic.R;

public class DiaryWrapperFragment extends BaseKotlinFragment
        implements ViewPager.OnPageChangeListener {

    public Calendar startDate;
    public Calendar endDate;

    /**
     * "def_burnt" and "def_steps" open those pages in onViewCreated. Any other value leaves the
     * pager on page 0.
     */
    public String defaultView = "def_eaten";
    /**
     * The last selected page. It is compared with each new selection, so a view event is sent only
     * when the tab actually changes.
     */
    public int selectedTab = 0;
    /**
     * Indexed by page position, so the order must match I_TYPE_EATEN, I_TYPE_BURNT and
     * I_TYPE_STEPS.
     */
    public static final String[] TAB_TITLES = {"Calorie Eaten", "Calorie Burnt", "Steps"};

    public static final int DIARY_VIEW_HALF_ACTIVE = 2;

    public int diaryView = DIARY_VIEW_HALF_ACTIVE;

    /**
     * Set in onAttach from the host activity and called on every tab selection.
     */
    public DiaryTabListener listener;

    public String source;

    public PagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public DiaryTabLayout tabLayout;

    public static DiaryWrapperFragment newInstance(Calendar startCal, Calendar endCal,
                                                   int diaryView, String defaultView, String source) {
        DiaryWrapperFragment calendarFragment = new DiaryWrapperFragment();
        Bundle args = new Bundle();
        args.putLong("start_date", startCal.getTimeInMillis());
        args.putLong("end_date", endCal.getTimeInMillis());
        args.putInt("diary_view", diaryView);
        args.putString("def_view", defaultView);
        args.putString("source", source);
        calendarFragment.setArguments(args);
        return calendarFragment;
    }

    @Override
    public void initViews() {

    }

    /**
     * The offscreen limit set here is replaced by the setOffscreenPageLimit(2) call in
     * createContentView, which runs afterwards.
     */
    private void initTabs(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.vp_diary);
        viewPager.setOffscreenPageLimit(3);

        tabLayout = (DiaryTabLayout) view.findViewById(R.id.tl_diary);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void readArguments(@NonNull Bundle bundle) {
        startDate = BundleUtils.getDiaryDateFromBundle(bundle, "start_date");
        endDate = BundleUtils.getDiaryDateFromBundle(bundle, "end_date");
        diaryView = bundle.getInt("diary_view");
        defaultView = bundle.getString("def_view");
        // Falls back to the current field value, which is null unless it was set earlier.
        source = bundle.getString("source", source);
    }

    @Nullable
    @Override
    public View createContentView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container) {
        View parentView = inflater.inflate(R.layout.fragment_diary_wrapper, container, false);
        initTabs(parentView);

        FragmentManager manager = getChildFragmentManager();
        // The adapter is built only for this view mode. For any other diaryView, pagerAdapter is
        // not assigned here.
        if (diaryView == DIARY_VIEW_HALF_ACTIVE) {
            pagerAdapter = new DiaryPagerAdapter(manager);
        }

        viewPager.setAdapter(pagerAdapter);
        // With three pages and a limit of 2, every page stays alive from any current position.
        viewPager.setOffscreenPageLimit(2);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Example: on tab 0, tapping tab 2 sends the "steps" event, sets selectedTab to 2,
                // moves the pager and tells the listener. Tapping the current tab goes to
                // onTabReselected, which does nothing.
                int position = tab.getPosition();
                if (selectedTab != position) {
                    notifyTabChanged(position);
                }
                selectedTab = position;
                viewPager.setCurrentItem(selectedTab);
                listener.onDiaryTabSelected(selectedTab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        return parentView;
    }

    /**
     * Page 0 maps to "food", 1 to "activity" and 2 to "steps". Any other position leaves view
     * null, and no event is sent.
     */
    public final void notifyTabChanged(final int position) {
        String view = null;
        if (position == 0) {
            view = "food";
        } else if (DiaryPagerAdapter.I_TYPE_BURNT == position) {
            view = "activity";
        } else if (DiaryPagerAdapter.I_TYPE_STEPS == position) {
            view = "steps";
        }

        sendViewEvent(view);
    }

    /**
     * Sends a "view_diary" event with the category and, when present, the source.
     */
    private void sendViewEvent(String view) {
        if (view != null) {
            HashMap<String, Object> map = new HashMap<>(2);

            if (source != null) {
                map.put("source", source);
            }

            map.put("category", view);
            CleverTapUtils2.sendEventWithMap("view_diary", map);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The host activity must implement DiaryTabListener. If it does not, the cast failure is
     * logged and rethrown with a message naming the activity class.
     */
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        try {
            listener = (DiaryTabListener) activity;
        } catch (ClassCastException e) {
            CrashReporter.logException(e);
            throw new ClassCastException
                    (activity.getClass() + " must implement " + DiaryTabListener.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            readArguments(bundle);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs after createContentView, so tabLayout and viewPager already exist and the adapter is
     * set before the tabs are filled and the default page is chosen.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout.populateTabs();
        if (defaultView.equals("def_burnt")) {
            viewPager.setCurrentItem(DiaryPagerAdapter.I_TYPE_BURNT);
        } else if (defaultView.equals("def_steps")) {
            viewPager.setCurrentItem(DiaryPagerAdapter.I_TYPE_STEPS);
        }
    }

    public interface DiaryTabListener {
        void onDiaryTabSelected(int index);
    }

    /**
     * Builds all three page fragments in its constructor from the outer fragment's startDate and
     * endDate. It must therefore be created after readArguments has run.
     */
    public class DiaryPagerAdapter extends SafeFragmentStatePagerAdapter {
        private static final int TOTAL_ITEMS = 3;
        private static final int I_TYPE_EATEN = 0;
        private static final int I_TYPE_BURNT = 1;
        private static final int I_TYPE_STEPS = 2;
        public DiaryWeekWrapperFragment eatenFragment, burntFragment;
        public Fragment stepsFragment;

        public ArrayList<Fragment> fragments = new ArrayList<>();

        public DiaryPagerAdapter(FragmentManager fm) {
            super(fm);
            // Each page's type is forwarded to the week rows. DiaryWeekFragment opens insight
            // details for 0 and a workout summary for 1.
            eatenFragment = DiaryWeekWrapperFragment.newInstance(startDate, endDate, I_TYPE_EATEN, null);
            fragments.add(eatenFragment);
            burntFragment = DiaryWeekWrapperFragment.newInstance(startDate, endDate, I_TYPE_BURNT, null);
            fragments.add(burntFragment);

            LocalUtils localUtils = LocalUtils.getInstance();

            // The steps page shows weekly step charts, with type 114, only when a tracker is
            // connected. Otherwise it holds a prompt fragment for connecting one.
            if (localUtils.isAnyActivityTrackerConnected()) {
                stepsFragment = DiaryWeekWrapperFragment.newInstance(startDate, endDate,
                        114, null);
            } else {
                stepsFragment = ConnectToStepsTrackerFragment.newInstance();
            }
            fragments.add(stepsFragment);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at 3, matching the three fragments added in the constructor and the three tab
            // titles.
            return TOTAL_ITEMS;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }
    }
}
