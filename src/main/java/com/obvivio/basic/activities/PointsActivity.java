/*
 * Shows the user's points history as an expandable list grouped by date, with a points summary
 * fragment above it and shortcuts to nutrition, exercise and weight tracking. Each onResume
 * reloads the list: loadPoints wraps loadGroupHeaders in an RxJava Single, which queries
 * GamificationProvider first for dates and then for each date's entries. The observer then
 * switches between the progress bar, the list and the empty view. A sync is requested on create
 * and from the sync menu item. The menu path shows a progress dialog that stays until an
 * UpdateResultEvent arrives on the event bus or the activity stops. The bus is registered only
 * between onStart and onStop, and onStop also disposes a pending load.
 */
package com.obvivio.basic.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import adapters.PointsGroupAdapter;
import app.database.DbUtils;
import app.ui.events.UpdateResultEvent;
import app.base.rx.ErrorAwareObserver;
import app.media.workout.SchedulerUtils;
import sync.PointsSyncController;
import com.obvivio.basic.workouttrack.views.activity.WorkoutHomeActivity;

import com.obvivio.base.rx.RxSchedulers;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.EventBusHelper;
import com.obvivio.basic.BaseActivity;
import com.obvivio.basic.R;
import com.obvivio.basic.fragments.UserPointsFragment;
import com.obvivio.basic.models.GroupChild;
import com.obvivio.basic.models.GroupHeader;
import com.obvivio.basic.providers.GamificationProvider;
import com.obvivio.basic.utils.PointsUtils;
import com.obvivio.basic.weight_tracker.presenter.activity.WeightTrackerActivity;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PointsActivity extends BaseActivity implements View.OnClickListener {

    private ExpandableListView groupList;
    /**
     * Created on the first successful load and reused by later ones, so it stays null until a load
     * succeeds.
     */
    private PointsGroupAdapter adapter;
    private LinearLayout emptyView;
    private ProgressBar progressBar;
    /**
     * Subscription of the latest list load, overwritten by each loadPoints call so onStop can
     * dispose it.
     */
    private Disposable mDisposable;

    /**
     * Opens a progress dialog before the request; onEventMainThread closes it when an
     * UpdateResultEvent is posted, and onStop closes it if none arrives while the activity is
     * visible.
     */
    private void syncPoints() {
        startProgressDialog("", getString(R.string.syncing_pts), false);
        PointsSyncController.getInstance().request(new PointsSyncController.PointsSyncRequest(true, true));
    }

    private void loadPoints() {
        // loadGroupHeaders runs inside the Single, on the threads set by
        // SchedulerUtils.singleSchedulers; its own catch blocks turn query exceptions into a
        // shorter list rather than an error.
        Single.fromCallable(() -> loadGroupHeaders())
                .compose(SchedulerUtils.singleSchedulers())
                .subscribe(new ErrorAwareObserver<ArrayList<GroupHeader>>() {
                    @Override
                    public void onSuccess(@NonNull ArrayList<GroupHeader> groupHeaders) {
                        super.onSuccess(groupHeaders);
                        // The first load builds the adapter; later loads, one per onResume, reuse
                        // it and only replace its items.
                        if (adapter == null) {
                            adapter = new PointsGroupAdapter(PointsActivity.this, groupHeaders);
                            groupList.setAdapter(adapter);
                        } else {
                            adapter.setItems(groupHeaders);
                            adapter.notifyDataSetChanged();
                        }

                        groupList.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);

                        // Headers come newest date first, so the two most recent dates are
                        // expanded: with one header only group 0 expands, and with none the empty
                        // view shows.
                        if (adapter.getGroupCount() > 0) {
                            emptyView.setVisibility(View.GONE);
                            groupList.expandGroup(0);
                            if (adapter.getGroupCount() > 1) {
                                groupList.expandGroup(1);
                            }
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // A failed load is shown the same way as an empty history.
                        emptyView.setVisibility(View.VISIBLE);
                        groupList.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        // Kept so onStop can cancel a load still running; the progress bar stays
                        // visible until onSuccess or onError hides it.
                        mDisposable = d;
                        progressBar.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        groupList.setVisibility(View.GONE);
                    }
                });
    }

    private void showPointsFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        UserPointsFragment fragment = UserPointsFragment.Companion.create();
        ft.replace(R.id.parent_container, fragment);
        ft.commit();
    }

    @Override
    protected void onContentViewReady() {
        groupList = (ExpandableListView) findViewById(R.id.group_list);
        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        findViewById(R.id.btn_nutrition).setOnClickListener(this);
        findViewById(R.id.btn_exercise).setOnClickListener(this);
        findViewById(R.id.btn_weight).setOnClickListener(this);

        // Null indicators remove the default group and child arrows that ExpandableListView draws.
        groupList.setGroupIndicator(null);
        groupList.setChildIndicator(null);
        groupList.setChildDivider(getResources().getDrawable(R.color.bg_grey_color));
        groupList.setDivider(getResources().getDrawable(R.color.grey_mid));
    }

    // One header per logged date, each holding that date's non-zero point entries.
    @SuppressLint("Range")
    public ArrayList<GroupHeader> loadGroupHeaders() {
        // Declared outside the try so the finally block can close it even if the query throws.
        Cursor c1 = null;
        Cursor c2;
        ArrayList<GroupHeader> headers = new ArrayList<>();
        String[] cols1 = {"date_string", "points_log._id", "event_tag"};
        try {
            c1 = getContentResolver().query(GamificationProvider.pointsDateUri,
                    cols1, null, null, "date_string DESC");
            if (DatabaseUtils2.hasRows(c1)) {
                if (c1.moveToFirst()) {
                    do {
                        GroupHeader header = new GroupHeader();
                        String date = c1.getString(c1
                                .getColumnIndex("date_string"));
                        header.setDate(date);
                        // Reset for every date so the finally below closes only this date's
                        // cursor, never one already closed on an earlier pass.
                        c2 = null;
                        try {
                            // Rows for this date whose points_scored is not "0", newest entry
                            // first.
                            c2 = getContentResolver()
                                    .query(GamificationProvider.pointsUri,
                                            null,
                                            "date_string=? AND points_scored!=?", new String[]{date, "0"},
                                            "entry_date DESC");
                            ArrayList<GroupChild> children = new ArrayList<>();
                            if (DatabaseUtils2.hasRows(c2)) {
                                if (c2.moveToFirst()) {
                                    do {
                                        GroupChild child = new GroupChild();
                                        int points = c2.getInt(c2
                                                .getColumnIndex("points_scored"));
                                        String feed = c2.getString(c2
                                                .getColumnIndex("points_feed_text"));
                                        String tag = c2.getString(c2
                                                .getColumnIndex("event_tag"));
                                        child.setPoint(points);
                                        child.setFeed(feed);
                                        child.setTag(tag);
                                        children.add(child);
                                    } while (c2.moveToNext());
                                }
                            }
                            // A date with no matching entries still gets a header, with an empty
                            // child list.
                            header.setItems(children);
                            headers.add(header);
                        } catch (Exception e) {
                            // A failure for one date is logged and that date's header is dropped,
                            // since headers.add sits inside this try; the loop goes on with the
                            // next date.
                            CrashReporter.logException(e);
                        } finally {
                            DbUtils.closeCursor(c2);
                        }
                    } while (c1.moveToNext());
                }
            }
        } catch (Exception e) {
            // A failure in the outer query or while moving c1 ends the loop, and the headers built
            // so far are still returned.
            CrashReporter.logException(e);
        } finally {
            DbUtils.closeCursor(c1);
        }
        return headers;
    }

    @Override
    protected void extractArguments(Bundle bundle) {
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.activity_expandable_points;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_nutrition) {
            // Opens the nutrition diary at the current date, passing "points" as the last
            // argument.
            NutritionTrackActivity.startWithDiaryDate(this,
                    DateUtils2.getCalendar(), null, "points");
        } else if (v.getId() == R.id.btn_exercise) {
            Intent intent = new Intent(this, WorkoutHomeActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.btn_weight) {
            WeightTrackerActivity.start(this, null, false, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sync is requested each time the activity is created, without a dialog; the dialog
        // version in syncPoints is reached only from the menu.
        PointsUtils.syncPoints(true, false);
        // The points summary fragment replaces whatever parent_container holds.
        showPointsFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        getMenuInflater().inflate(R.menu.activity_points, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateResultEvent event) {
        // Closes the dialog opened by syncPoints; the event can arrive only while registered,
        // between onStart and onStop.
        dismissProgressDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_sync) {
            syncPoints();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes the list reflect the provider's data each time the
        // activity returns to the foreground.
        loadPoints();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBusHelper.register(this);
    }

    @Override
    protected void onStop() {
        // Pairs with the register call in onStart. The dialog is dismissed because no
        // UpdateResultEvent can reach it once unregistered, and disposing stops a pending load
        // from touching the views.
        EventBusHelper.unregister(this);
        dismissProgressDialog();
        RxSchedulers.dispose(mDisposable);
        super.onStop();
    }

}
