/*
 * Screen that lists weight logs in a RecyclerView backed by a database Cursor. Views are looked up
 * in onContentViewReady, and onCreate sets up the toolbar and the PhotoLogAdapter. Every onResume
 * reloads the profile's weight unit and queries all logs. Each result replaces the held cursor in
 * the adapter and closes the previous one. onDestroy marks the screen destroyed and closes the
 * last cursor, so results that arrive late are closed instead of shown.
 */
package com.obvivio.basic.weight_tracker.presenter.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivio.base.rx.RxSchedulers;
import com.obvivio.base.rx.ValueSingleObserver;
import com.obvivio.basic.BaseActivity;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.weight_tracker.domain.WeightTrackerUtils;
import com.obvivio.profile_units.WeightUnit;

import app.database.DbUtils;
import app.weight.photos.PhotoLogAdapter;
import com.obvivio.basic.R;

public class WeightTrackTimelineActivity extends BaseActivity {

    /**
     * Cursor the adapter is currently showing. It is owned here and closed when it is replaced or
     * when the activity is destroyed.
     */
    private Cursor cursor;
    /**
     * Set in onDestroy, so a query that finishes afterwards closes its own cursor instead of
     * touching the adapter.
     */
    private boolean destroyed;
    private WeightUnit weightUnit;
    private PhotoLogAdapter adapter;

    private Toolbar toolbar = null;
    private RecyclerView recyclerView;

    /**
     * The source string goes into the "source" extra; extractArguments leaves it unread.
     */
    public static Intent newIntent(Context context, String source) {
        Intent intent = new Intent(context, WeightTrackTimelineActivity.class);
        intent.putExtra("source", source);
        return intent;
    }

    @Override
    protected int getDefaultLayout(){
        return R.layout.weightTrackTimeline;
    }

    @Override
    protected void extractArguments(Bundle args){

    }

    @Override
    protected void onContentViewReady(){
        // onCreate uses both views right after super.onCreate, so this callback must have run by
        // then.
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.timelineRecyclerView);
    }

    public static void start(Context context, String source){
        context.startActivity(newIntent(context, source));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(toolbar);

        ActionBar actionBar =  getSupportActionBar();
        if(actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // cursor and weightUnit still hold null here unless something set them earlier;
        // loadWeightLogs supplies both on the first onResume.
        adapter = new PhotoLogAdapter(this, cursor, weightUnit);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // destroyed is set before the close, so a result still in flight closes its own cursor
        // rather than replacing this one.
        DbUtils.closeCursor(cursor);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so logs or a unit changed elsewhere show when the user returns.
        loadWeightLogs();
    }


    public void loadWeightLogs() {
        // Read before the query starts, so the unit handed to the adapter is the one current at
        // this reload.
        weightUnit = ObvivioApp.getInstance().getProfile().getWeightUnit();
        WeightTrackerUtils.observeAllLogs()
                .compose(RxSchedulers.ioMainSingleTransformer())
                .subscribe(new ValueSingleObserver<Cursor>() {
                    @Override
                    public void onValue(@Nullable Cursor newData) {
                        // After destroy nothing else would close newData, so it is closed here and
                        // the adapter is left untouched.
                        if (destroyed) {
                            DbUtils.closeCursor(newData);
                            return;
                        }
                        // Swap in the new cursor and release the previous one
                        Cursor oldData = WeightTrackTimelineActivity.this.cursor;
                        WeightTrackTimelineActivity.this.cursor = newData;
                        // Without an adapter, the new cursor is still stored in the field so
                        // onDestroy can close it; only the old cursor is closed.
                        if (adapter == null) {
                            DbUtils.closeCursor(oldData);
                            return;
                        }
                        adapter.setWeightUnit(weightUnit);
                        adapter.swapCursor(WeightTrackTimelineActivity.this.cursor);
                        // The old cursor is closed only after swapCursor, so the adapter never
                        // holds a closed cursor. For example, when two resumes fire quickly, the
                        // first result is closed once the second arrives.
                        DbUtils.closeCursor(oldData);
                    }
                });
    }
}
