/*
 * Routes to one of three workout screens and then closes itself. start() puts a date and a page
 * number into an intent, and extractArguments reads them back with fallbacks. onCreate then opens
 * WorkoutPlanActivity for page 0, WorkoutInsightActivity for page 2 or WorkoutHomeActivity for any
 * other value, and calls finish() in every branch. onCreate reads the pageNo field as already set,
 * so if extractArguments has not run, the field's default of 0 sends the user to the plan screen.
 */
package com.obvivio.basic.workouttrack;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obvivio.base.singleton.Singletons;
import com.obvivio.basic.BaseActivity;
import com.obvivio.basic.brisaRia.presentation.widgets.WorkoutPlanActivity;
import com.obvivio.basic.workouttrack.views.activity.WorkoutHomeActivity;
import com.obvivio.basic.workouttrack.views.activity.WorkoutInsightActivity;

import java.util.Calendar;

/**
 * This class is used for launch Workout track page from other pages
 */
@Deprecated
public class WorkoutTrackSummaryActivity extends BaseActivity {

    private int pageNo;
    private Calendar diaryDate;

    public static void start(Context context, Calendar calendar, int pageNo) {

        Intent intent = new Intent(context, WorkoutTrackSummaryActivity.class);

        // These extra keys must match the ones extractArguments reads, or the target page falls
        // back to its defaults.
        intent.putExtra("diaryDate", calendar);
        intent.putExtra("pageNo", pageNo);

        context.startActivity(intent);
    }

    @Override
    protected int getDefaultLayout() {
        // Returns 0 because this activity shows no layout of its own; it only forwards to another
        // screen.
        return 0;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Bundle bundle = intent.getExtras();
        if(bundle != null)
            extractArguments(bundle);
    }

    @Override
    protected void extractArguments(Bundle bundle) {
        diaryDate = (Calendar) bundle.getSerializable("diaryDate");
        // A missing date falls back to the calendar held by the shared CalendarSingleton.
        if(diaryDate == null)
            diaryDate = Singletons.CalendarSingleton.INSTANCE.getCalendar();
        // A missing page number defaults to 1, which goes to the home screen in onCreate, as does
        // any value other than 0 or 2 (for example 5).
        pageNo = bundle.getInt("pageNo", 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(pageNo == 0){
            WorkoutPlanActivity.Companion.start(this, diaryDate, null);
            finish();
        }
        else if(pageNo == 2){
            WorkoutInsightActivity.Companion.start(this, diaryDate);
            finish();
        }
        else{
            WorkoutHomeActivity.Companion.start(this, diaryDate,null);
            finish();
        }
    }
}
