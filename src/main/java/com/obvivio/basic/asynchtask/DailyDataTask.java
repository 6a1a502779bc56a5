package com.obvivio.basic.asynchtask;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;

import com.obvivio.basic.utils.FoodLogUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.WorkoutUtils;
import com.obvivio.basic.views.PieChartWithImageText;

import java.util.Calendar;

/**
 * Loads one diary day off the main thread and draws it on that day's small pie chart: the
 * calories eaten (diary type 0) against the day's calorie budget, or the calories burnt (type 1)
 * against the burn budget. The day's layout then opens the day on a tap (the week fragment's
 * click listener).
 */
public class DailyDataTask extends AsyncTask<Void, Void, Double> {

    private final View.OnClickListener clickListener;
    private final int diaryType;
    private final Calendar viewStartDate;
    private final Calendar viewEndDate;
    private final Calendar weekStart;
    private final Context context;
    private final PieChartWithImageText pieChart;
    private final LinearLayout dayLayout;
    private final Profile profile;
    private final LinearLayout[] dayLayouts;
    private final Calendar day;
    private final double kcalBudget;

    public DailyDataTask(View.OnClickListener clickListener, int diaryType, Calendar viewStartDate, Calendar viewEndDate,
                         Calendar weekStart, Context context, PieChartWithImageText pieChart, LinearLayout dayLayout,
                         Profile profile, LinearLayout[] dayLayouts, Calendar day, double kcalBudget) {
        this.clickListener = clickListener;
        this.diaryType = diaryType;
        this.viewStartDate = viewStartDate;
        this.viewEndDate = viewEndDate;
        this.weekStart = weekStart;
        this.context = context;
        this.pieChart = pieChart;
        this.dayLayout = dayLayout;
        this.profile = profile;
        this.dayLayouts = dayLayouts;
        this.day = day;
        this.kcalBudget = kcalBudget;
    }

    @Override
    protected Double doInBackground(Void... voids) {
        if (diaryType == 1) {
            return WorkoutUtils.getCaloriesBurnt(day.getTime());
        }
        return FoodLogUtils.getCaloriesConsumed(day, (String) null);
    }

    @Override
    protected void onPostExecute(Double calories) {
        double budget = diaryType == 1 ? kcalBudget : getCalorieBudget();
        double value = calories == null ? 0 : calories;
        pieChart.setArcColor(ObvivioUtils.getStatusColorForSteps(budget, value));
        pieChart.setAngle(budget > 0 ? (value / budget) * 360.0 : 0);
        pieChart.invalidate();
        dayLayout.setOnClickListener(clickListener);
    }

    private double getCalorieBudget() {
        try {
            return ObvivioUtils.getCalorieBudgetFor(com.obvivio.basic.database.UserDatabase.getDatabase(), profile, day.getTime());
        } catch (Exception e) {
            return 0;
        }
    }
}
