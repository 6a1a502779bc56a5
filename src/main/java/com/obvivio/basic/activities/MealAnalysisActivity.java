/*
 * Shows the meal analysis of one diary day in MealAnalysisFragment and handles where its taps
 * lead. The day comes from the diary_date extra, in milliseconds. Tapping a meal detail opens
 * ContributorsV2Activity for that day and meal type, Done goes to the dashboard, and the
 * action-bar home button only closes this screen.
 */
package com.obvivio.basic.activities;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.ActionBar;
import android.view.MenuItem;
import android.view.View;

import com.obvivio.base.AppLogger;
import com.obvivio.basic.BaseActivity3;
import com.obvivio.basic.R;
import com.obvivio.basic.fragments.MealAnalysisFragment;
import com.obvivio.basic.fragments.MealDetailFragment;
import com.obvivio.basic.utils.CalendarUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.base.utils.BaseIntentUtils;
import com.obvivio.basic.elsalor.ContributorsV2Activity;
import com.obvivio.basic.utils.MealTypeInterface;

import java.util.Calendar;

public class MealAnalysisActivity extends BaseActivity3 implements View.OnClickListener,
        MealAnalysisFragment.Listener, MealDetailFragment.Listener {


    /**
     * Holds the current calendar until readIntentExtras replaces it.
     */
    private Calendar mDiaryDate = CalendarUtils.getCalendar();
    private final String tag = this.getClass().getSimpleName();
    private boolean isFromDashboard = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meal_analysis_new;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.btn_done).setOnClickListener(this);
    }

    @Override
    protected void readIntentExtras(Bundle intentExtras) {
        mDiaryDate = CalendarUtils.getCalendar();
        // A missing diary_date reads as 0, which sets the calendar to the epoch instant.
        mDiaryDate.setTimeInMillis(intentExtras.getLong("diary_date"));
        // The dashboard flag is read through the deep-link helper and passed on to the fragment.
        isFromDashboard = BaseIntentUtils.getBooleanFromDeepLink(intentExtras, "is_dashboard");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is built from the date and flag as they stand after super.onCreate; replace
        // swaps out any fragment already in the container.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_content, MealAnalysisFragment.newInstance(mDiaryDate, isFromDashboard));
        ft.commit();
        setupActionBar();
    }

    private void openPfcfFoods(MealTypeInterface.MealType type) {
        Intent intent = new Intent(this, ContributorsV2Activity.class);
        // The date is sent as the storage-format string, not as milliseconds, and meal_type_char
        // is left out when no type is given.
        intent.putExtra("diary_date", ObvivioUtils.getStorageDateStringFromDate(mDiaryDate));
        if (type != null) {
            intent.putExtra("meal_type_char", type.getMealTypeChar());
        }
        startActivity(intent);
    }

    private void setupActionBar() {
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_done) {
            navigateToDashboard();
        }
    }

    @Override
    public void onMealDetailClick(MealTypeInterface.MealType mealType) {
        AppLogger.log(tag, "onMealDetailClick called");

        openPfcfFoods(mealType);
    }

    public void navigateToDashboard(){
        Intent  intent  =   new Intent(this, DashboardActivity.class);
        // CLEAR_TOP removes any screens above an existing dashboard in the task, and finish also
        // closes this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Home only closes this screen, unlike Done, which goes to the dashboard.
            case android.R.id.home:
                finish();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }
}
