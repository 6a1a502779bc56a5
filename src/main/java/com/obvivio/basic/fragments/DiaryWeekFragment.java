/*
 * Draws one diary week as seven small day pie charts. Arguments for the week start, diary type,
 * visible date range and source are read in onCreate and again on each onResume. loadStepsData
 * then walks the seven day layouts with a day calendar that starts at weekStart and advances one
 * day per layout. Days outside the range, and days of a week that CalendarUtils.isDateInFuture
 * reports as future, are greyed. For type 114, step, calorie and distance maps are looked up by
 * date string and drawn here. Other types start a DailyDataTask per day. onClick maps a tapped day
 * layout back to its date and opens a detail screen chosen by diaryType.
 */
package com.obvivio.basic.fragments;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvivio.base.utils.DateUtils2;
import com.obvivio.basic.BaseKotlinFragment;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.activities.DiaryStepsDetailActivity;
import com.obvivio.basic.activity_trackers.ActivityTrackerHelper;
import com.obvivio.basic.activity_trackers.StepsTracker;
import com.obvivio.basic.asynchtask.DailyDataTask;
import com.obvivio.basic.database.DatabaseHelperFactory;
import com.obvivio.basic.database.HistoryRepository;
import com.obvivio.basic.events.GoogleFitConnectedEvent;
import com.obvivio.basic.events.GoogleFitFetchEvent;
import com.obvivio.basic.insights.view.activity.InsightActivity;
import com.obvivio.basic.models.StepsCalorieDistanceData;
import com.obvivio.basic.utils.CalendarUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.LocalUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.ToastUtils;
import com.obvivio.basic.views.PieChartWithImageText;
import com.obvivio.basic.workouttrack.WorkoutTrackSummaryActivity;

import java.util.Calendar;
import java.util.TreeMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.obvivio.basic.R;

public class DiaryWeekFragment extends BaseKotlinFragment
        implements View.OnClickListener {
    /**
     * Start of the shown week, with its time zeroed in readArguments. It is only cloned, never
     * advanced, so index i of dayLayouts always means weekStart plus i days.
     */
    public Calendar weekStart;
    /**
     * Inclusive visible range, with the time zeroed. Day calendars built from weekStart plus whole
     * days also carry zero time, so compareTo compares calendar dates.
     */
    public Calendar viewStartDate, viewEndDate;
    public SQLiteDatabase database;
    public Context appContext;
    public Profile profile;
    public String storageDate;
    public DailyDataTask loadTask;
    public LinearLayout[] dayLayouts;
    /**
     * 114 selects the steps path in loadStepsData. onClick handles only 0 and 1 and shows a toast
     * for every other value, 114 included.
     */
    public int diaryType = 0;
    /**
     * Becomes true once any in-range day is drawn with steps. onEvent then skips a further reload.
     */
    public boolean stepsLoaded;
    public String source;
    public int defaultTextColor;

    /**
     * Calendars are stored as epoch millis because a Bundle cannot hold a Calendar. readArguments
     * rebuilds them and zeroes their time.
     */
    public static DiaryWeekFragment newInstance(Calendar weekStart,
                                                int diaryType, Calendar viewStartDate, Calendar viewEndDate, String source) {
        DiaryWeekFragment calendarFragment = new DiaryWeekFragment();

        Bundle args = new Bundle();
        args.putLong("week_time", weekStart.getTimeInMillis());
        args.putInt("diary_type", diaryType);
        args.putLong("view_start_date", viewStartDate.getTimeInMillis());
        args.putLong("view_end_date", viewEndDate.getTimeInMillis());
        args.putString("source", source);

        calendarFragment.setArguments(args);
        return calendarFragment;
    }

    @Override
    public void initViews() {
    }

    /**
     * Index i of the array is day offset i from weekStart. loadStepsData and onClick both depend
     * on this id order.
     */
    private void initDayLayouts(View view) {
        dayLayouts = new LinearLayout[7];
        dayLayouts[0] = (LinearLayout) view.findViewById(R.id.ll_week_day_1);
        dayLayouts[1] = (LinearLayout) view.findViewById(R.id.ll_week_day_2);
        dayLayouts[2] = (LinearLayout) view.findViewById(R.id.ll_week_day_3);
        dayLayouts[3] = (LinearLayout) view.findViewById(R.id.ll_week_day_4);
        dayLayouts[4] = (LinearLayout) view.findViewById(R.id.ll_week_day_5);
        dayLayouts[5] = (LinearLayout) view.findViewById(R.id.ll_week_day_6);
        dayLayouts[6] = (LinearLayout) view.findViewById(R.id.ll_week_day_7);
    }

    /**
     * If no tracker is created, the three maps stay null and every in-range day is drawn with 0
     * steps, 0 kcal and 0 distance.
     */
    private void loadStepsData() {
        StepsTracker stepsTracker = ActivityTrackerHelper.createTracker(getActivity());

        TreeMap<String, Integer> stepsMap = null;
        TreeMap<String, Double> caloriesMap = null;
        TreeMap<String, Double> distanceMap = null;
        if (stepsTracker != null) {
            StepsCalorieDistanceData stepsCalorieDistanceData = HistoryRepository.getInstance(getContext()).
                    getStepsCalorieDistanceData(viewStartDate, viewEndDate, stepsTracker.getName());

            stepsMap = stepsCalorieDistanceData.dateStepMap;
            caloriesMap = stepsCalorieDistanceData.dateCalorieMap;
            distanceMap = stepsCalorieDistanceData.dateDistanceMap;
        }

        // Cloned because dayStart is advanced at the end of each pass. Advancing weekStart itself
        // would shift the dates that onClick works out.
        Calendar dayStart = (Calendar) weekStart.clone();
        double kcalBudget = profile.getBudgetKcalBurnt();

        for (LinearLayout layout : dayLayouts) {

            // A separate copy per day, so DailyDataTask gets a calendar that stays fixed after
            // dayStart moves on to the next day.
            Calendar dayStart2 = (Calendar) dayStart.clone();
            PieChartWithImageText pieChart = layout.findViewById(R.id.pie_chart_day);
            pieChart.setMainText(dayStart.get(Calendar.DAY_OF_MONTH) + "");

            // Example: a week starting Monday the 3rd with a view range of the 5th to the 20th.
            // Monday and Tuesday compare below viewStartDate and are greyed. Wednesday the 5th
            // onward are loaded.
            if (!CalendarUtils.isDateInFuture(weekStart, DateUtils2.getCalendar()) &&
                    dayStart2.compareTo(viewStartDate) >= 0
                    && dayStart2.compareTo(viewEndDate) <= 0) {
                if (diaryType == 114) {
                    stepsLoaded = true;

                    // Maps are keyed by the DateUtils2 date string. A date with no entry keeps its
                    // default of 0.
                    String date = DateUtils2.getDateString(dayStart);
                    int steps = 0;
                    double caloriesBurnt = 0;
                    double distance = 0;

                    if (stepsMap != null && stepsMap.containsKey(date)) {
                        steps = stepsMap.get(date);
                    }

                    if (caloriesMap != null && caloriesMap.containsKey(date)) {
                        caloriesBurnt = caloriesMap.get(date);
                    }

                    if (distanceMap != null && distanceMap.containsKey(date)) {
                        distance = distanceMap.get(date);
                    }

                    setupPieChart(steps, pieChart, caloriesBurnt, distance);
                } else {
                    // A new task is started for each in-range day. The loadTask field keeps only
                    // the last one.
                    loadTask = new DailyDataTask(this,
                            diaryType, viewStartDate, viewEndDate, weekStart, appContext, pieChart, layout,
                            profile, dayLayouts, dayStart2, kcalBudget);
                    loadTask.execute();
                }
            } else {
                // Disabled look for days that get no data: no circle and the muted day text
                // colour.
                pieChart.setDrawCircle(false);
                pieChart.setMainTextColor(defaultTextColor);
            }
            dayStart.add(Calendar.DAY_OF_YEAR, 1);
        }
    }

    /**
     * Called from both onCreate and onResume, so the fields are reset to the argument values every
     * time the fragment resumes. source is null when it is absent.
     */
    @Override
    public void readArguments(@NonNull Bundle bundle) {
        Calendar weekTime = DateUtils2.getCalendar();
        weekTime.setTimeInMillis(bundle.getLong("week_time"));
        weekStart = DateUtils2.getTimeZeroedCalendar(weekTime);

        diaryType = bundle.getInt("diary_type");

        viewStartDate = DateUtils2.getCalendar();
        viewStartDate.setTimeInMillis(bundle.getLong("view_start_date"));
        viewStartDate = DateUtils2.getTimeZeroedCalendar(viewStartDate);

        viewEndDate = DateUtils2.getCalendar();
        viewEndDate.setTimeInMillis(bundle.getLong("view_end_date"));
        viewEndDate = DateUtils2.getTimeZeroedCalendar(viewEndDate);

        source = bundle.getString("source", null);
    }

    @Nullable
    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View parentView = inflater.inflate(R.layout.fragment_diary_week, container, false);
        initDayLayouts(parentView);
        return parentView;
    }

    public final void openStepsDetail(int stepCount, double calorie, double distance, View view) {
        DiaryStepsDetailActivity.start(getContext(), stepCount, calorie, distance);
    }

    //this is small pie chart (those that you see in the diary screen)
    public final void setupPieChart(final int stepCount,
                                    final PieChartWithImageText pieChartWithImageText,
                                    final double calorie, final double distance) {
        // Angle is value divided by the step goal, times 360. Example: with a goal of 10000, 2500
        // steps gives 90 degrees. 15000 steps gives 540, because nothing here clamps the angle.
        double target = LocalUtils.getInstance().getStepsCountGoal();
        double value = stepCount;
        int arcColor = ObvivioUtils.getStatusColorForSteps(target, value);
        double goal = LocalUtils.getInstance().getStepsCountGoal() * 1.0;
        int angle = (int) ((value / goal) * (360.0));

        pieChartWithImageText.setArcColor(arcColor);
        pieChartWithImageText.setAngle(angle);
        pieChartWithImageText.invalidate();
        // The lambda captures this day's values, so a tap opens the step detail screen for exactly
        // this chart.
        pieChartWithImageText.setOnClickListener(v -> {
            openStepsDetail(stepCount, calorie, distance, v);
        });
    }

    @Override
    public void onClick(View view) {
        // If the view is not one of the day layouts, day stays at weekStart. If it is, day becomes
        // weekStart plus its index, for example index 3 gives the fourth day.
        Calendar day = (Calendar) weekStart.clone();
        for (int i = 0; i < dayLayouts.length; i++) {
            if (view == dayLayouts[i]) {
                day.add(Calendar.DAY_OF_YEAR, i);
                break;
            }
        }
        switch (diaryType) {
            case 0:
                InsightActivity.Companion.launch(view.getContext(), null, day, "diary", false, false);
                break;
            case 1:
                WorkoutTrackSummaryActivity.start(getContext(), day, 2);
                break;
            default:
                ToastUtils.showMessage(getString(R.string.diary_day_details_unavailable));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Application context, passed to each DailyDataTask in loadStepsData.
        appContext = getActivity().getApplicationContext();
        Bundle bundle = getArguments();
        if (bundle != null) {
            readArguments(bundle);
        }
        profile = ObvivioApp.getInstance().getProfile();
        database = DatabaseHelperFactory.getInstance(getActivity()).getReadableDatabase();
        storageDate = ObvivioUtils.getStorageDateFormat().format(DateUtils2.getCalendar().getTime());

        // Text colour applied to disabled days in loadStepsData.
        defaultTextColor = getResources().getColor(R.color.diary_disabled_day_text);
    }

    /**
     * Runs on the thread that posts the event. It reloads only when the fragment is added and
     * visible, the type is steps, and no steps have been drawn yet.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(GoogleFitConnectedEvent event) {
        if (isVisible() && isAdded()) {
            if (diaryType == 114) {
                if (!stepsLoaded) {
                    loadStepsData();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoogleFitFetchEvent.FetchCompleted event) {
        Calendar last = (Calendar) weekStart.clone();
        last.add(Calendar.DATE, 7);

        if (diaryType == 114) {
            throw null;
        }
    }

    /**
     * Arguments are read again and all seven days reloaded on each resume, so the charts are
     * rebuilt whenever the fragment returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = getArguments();
        if (bundle != null) {
            readArguments(bundle);
        }
        loadStepsData();
    }
}
