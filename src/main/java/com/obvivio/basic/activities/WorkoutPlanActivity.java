/*
 * Shows the workout plan for one chosen day under a toolbar whose title shows that date. The day
 * comes from the "diary_date" intent extra in readIntentExtras, or else from the shared diary
 * calendar. setupViews, run from onCreate, sets the title, makes a title tap open the week view
 * and places a WorkoutPlanFragment for that day in the container. Between onStart and onStop the
 * activity is on the event bus: DateSelectedEvent swaps the day, title and fragment, and
 * WeekChangedEvent moves the week pager forward. The fragment calls setDateTitleEnabled to switch
 * the title between the date and a fixed label.
 */
package com.obvivio.basic.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.k;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.obvivio.base.utils.EventBusHelper;
import com.obvivio.basic.BaseActivity3;
import com.obvivio.basic.R;
import com.obvivio.basic.providers.DiaryDateProvider;
import com.obvivio.basic.brisaRia.presentation.widgets.WorkoutPlanFragment;
import com.obvivio.basic.helpers.WeekViewHelper;
import com.obvivio.basic.utils.CalendarUtils;
import com.obvivio.basic.utils.FragmentUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.events.DateSelectedEvent;
import com.obvivio.basic.events.WeekChangedEvent;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class WorkoutPlanActivity
  extends BaseActivity3
  implements WorkoutPlanFragment.DateTitleListener
{
  /**
   * Holds start, which puts the date in the "diary_date" extra that readIntentExtras reads back.
   */
  public static final Companion Companion = new Companion();
  /**
   * Maps view ids to views; it is filled lazily by _$_findCachedViewById and never cleared here.
   */
  private HashMap _$_findViewCache;
  /**
   * Decides whether a title tap opens the week view; it starts true and only setDateTitleEnabled
   * changes it.
   */
  private boolean dateClickable;
  /**
   * The day whose plan is shown; each new fragment is built from it, and each DateSelectedEvent
   * replaces it.
   */
  private Calendar selectedDate;
  /**
   * Created only in setupViews; the event handlers use it without a null check and depend on
   * onCreate having run before onStart registers them.
   */
  private WeekViewHelper weekViewHelper;
  
  public WorkoutPlanActivity()
  {
    dateClickable = true;
  }
  
  private final void setupViews()
  {
    // Makes sure the title and the fragment get a day even when readIntentExtras set none.
    if (selectedDate == null) {
      selectedDate = DiaryDateProvider.CalendarProvider.INSTANCE.getCalendar();
    }
    weekViewHelper = new WeekViewHelper((k)this, 2, 3);
    updateDateTitle(selectedDate);
    TextView textView = (TextView)_$_findCachedViewById(R.id.tv_workout_plan_date);
    textView.setOnClickListener((View.OnClickListener)new View.OnClickListener()
    {
      public final void onClick(View view)
      {
        // While the fragment has turned the title off, taps do nothing.
        if (!dateClickable) {
          return;
        }
        weekViewHelper.toggleWeekView(true);
      }
    });
    showWorkoutPlanFragment();
  }
  
  private final void showWorkoutPlanFragment()
  {
    // Replaces whatever fragment is in the container, so each call shows a new fragment for the
    // current selectedDate.
    FragmentUtils.replaceFragment(getSupportFragmentManager(), WorkoutPlanFragment.newInstance(selectedDate, null), R.id.fl_workout_plan_fragment);
  }
  
  private final void updateDateTitle(Calendar calendar)
  {
    // With a null calendar the title keeps its current text.
    if (calendar != null)
    {
      String relativeDate = ObvivioUtils.getTodayRelativeDateString(calendar);
      // "Today" and "Yesterday" use the English template, other dates the date template
      if ((!Intrinsics.areEqual(relativeDate, "Today")) && (!Intrinsics.areEqual(relativeDate, "Yesterday")))
      {
        TextView textView = (TextView)_$_findCachedViewById(R.id.tv_workout_plan_date);
        textView.setText((CharSequence)getString(R.string.workout_plan_title_date_template, new Object[] { relativeDate }));
      }
      else
      {
        TextView textView = (TextView)_$_findCachedViewById(R.id.tv_workout_plan_date);
        textView.setText((CharSequence)getString(R.string.workout_plan_title_english_template, new Object[] { relativeDate }));
      }
    }
  }
  
  @Override
  public View _$_findCachedViewById(int id)
  {
    if (_$_findViewCache == null) {
      _$_findViewCache = new HashMap();
    }
    View cachedView = (View)_$_findViewCache.get(Integer.valueOf(id));
    View view = cachedView;
    // On a miss it calls findViewById and caches the result; a null result looks like a miss again
    // next time, so missing ids are looked up again on every call.
    if (cachedView == null)
    {
      view = findViewById(id);
      _$_findViewCache.put(Integer.valueOf(id), view);
    }
    return view;
  }
  
  @Override
  protected int getLayoutResId()
  {
    return R.layout.activity_workout_plan;
  }
  
  public final void onEventMainThread(DateSelectedEvent event)
  {
    // Drops events that arrive once the activity is finishing.
    if (ObvivioUtils.isFinished((Context)this)) {
      return;
    }
    // Checks the shared diary calendar, not the event's date: if that calendar is on today and the
    // pager is off page 0, the pager goes back to page 0, marked as programmatic before the page
    // is set.
    if ((CalendarUtils.areSameDays(DiaryDateProvider.CalendarProvider.INSTANCE.getCalendar(), CalendarUtils.getCalendar())) && (weekViewHelper.getCurrentPage() != 0))
    {
      weekViewHelper.setProgrammaticScroll(true);
      weekViewHelper.setCurrentPage(0);
    }
    // The new day is stored first so that the title and the new fragment both use it.
    selectedDate = event.getDate();
    updateDateTitle(selectedDate);
    showWorkoutPlanFragment();
    if (event.shouldToggleWeekView()) {
      weekViewHelper.toggleWeekView(true);
    }
  }
  
  public final void onEventMainThread(WeekChangedEvent event)
  {
    int currentPage = weekViewHelper.getCurrentPage();
    // Steps forward by one page, but never past page 1: page 0 goes to 1, and page 1 or higher
    // stays unchanged.
    if (currentPage < 1)
    {
      weekViewHelper.setProgrammaticScroll(true);
      weekViewHelper.setCurrentPage(currentPage + 1);
    }
  }
  
  @Override
  protected void onStart()
  {
    super.onStart();
    EventBusHelper.register((Object)this);
  }
  
  @Override
  protected void onStop()
  {
    // Runs the provider's future-date check before the activity leaves the event bus.
    DiaryDateProvider.CalendarProvider.INSTANCE.checkFutureAndResetToToday();
    EventBusHelper.unregister((Object)this);
    super.onStop();
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    // A null item or any other id goes to super; this one fixed id finishes the activity and
    // consumes the event.
    if ((item != null) && (item.getItemId() == 16908332))
    {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
  
  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setSupportActionBar((Toolbar)_$_findCachedViewById(R.id.tb_workout_plan));
    ActionBar supportActionBar = getSupportActionBar();
    if (supportActionBar != null) {
      supportActionBar.a((CharSequence)"");
    }
    setupViews();
  }
  
  @Override
  protected void readIntentExtras(Bundle arguments)
  {
    Serializable serializable = arguments.getSerializable("diary_date");
    // A missing extra, or a value that is not a Calendar, becomes null and falls back to the
    // shared provider's calendar.
    Calendar calendar = (serializable instanceof Calendar) ? (Calendar)serializable : null;
    if (calendar == null) {
      calendar = DiaryDateProvider.CalendarProvider.INSTANCE.getCalendar();
    }
    selectedDate = calendar;
  }
  
  @Override
  public void setDateTitleEnabled(boolean enabled)
  {
    this.dateClickable = enabled;
    // When enabled, the title shows the date again with a dropdown icon at its end; when disabled,
    // it shows the fixed label with no icon.
    if (enabled)
    {
      updateDateTitle(selectedDate);
      ((TextView)_$_findCachedViewById(R.id.tv_workout_plan_date)).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable((Context)this, R.drawable.drawable_dropdown_black), null);
    }
    else
    {
      TextView textView = (TextView)_$_findCachedViewById(R.id.tv_workout_plan_date);
      textView.setText((CharSequence)getString(R.string.workout_plan));
      ((TextView)_$_findCachedViewById(R.id.tv_workout_plan_date)).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
    }
  }
  
  public static final class Companion
  {
    private Companion() {}
    
    /**
     * A null calendar is still put in the intent, and readIntentExtras then falls back to the
     * provider's calendar.
     */
    public final void start(Context context, Calendar calendar)
    {
      Intent intent = new Intent(context, WorkoutPlanActivity.class);
      intent.putExtra("diary_date", (Serializable)calendar);
      context.startActivity(intent);
    }
  }
}
