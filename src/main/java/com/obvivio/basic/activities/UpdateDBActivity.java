/*
 * Maintenance screen for the food and workout databases. Its buttons start an update through a
 * foreground service, reset both databases, restore, and check the workout database. onCreate
 * shows either the update button or the restore button, depending on an app flag and a stored
 * preference, and then wires each button to its handler. For the life of the activity it is
 * registered on the event bus, and each StatusEvent it receives is reported as a success or
 * failure toast on the main thread.
 */
package com.obvivio.basic.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import com.obvivio.base.utils.EventBusUtils;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.BaseEventActivity;
import com.obvivio.basic.services.DBUpdateFgService;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.ToastUtils;
import com.obvivio.basic.utils.WorkoutDBUtils;
import com.obvivio.fa.FaPreference;

import dbupdate.DbUpdater;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import events.StatusEvent;
import com.obvivio.basic.R;

public class UpdateDBActivity extends BaseEventActivity {

    /**
     * The activity holds one updater for its lifetime and uses it for restore requests.
     */
    private final DbUpdater mDbUpdater = new DbUpdater();

    private void onUpdateClick(View view) {
        ToastUtils.showMessage(getString(R.string.food_db_update_started), Toast.LENGTH_LONG);
        DBUpdateFgService.startUpdate();
    }

    /**
     * Static because only the view's context is needed.
     */
    private static void onResetClick(View view) {
        ObvivioUtils.resetFoodAndWorkoutDb(view.getContext());
    }

    private void onRestoreClick(View view) {
        ToastUtils.showMessageLong(R.string.db_restore_started);
        // The restore gets this activity as its context.
        mDbUpdater.restore(this, false);
    }

    private static void onWorkoutCheckClick(View view) {
        WorkoutDBUtils.checkAndUpdateWorkoutDB(true);
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, UpdateDBActivity.class));
    }

    @Override
    protected void restoreState(@NonNull Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_db;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so events also arrive while the screen is
        // paused.
        EventBusUtils.register(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Button updateFoodDb = (Button) findViewById(R.id.btn_update_food_db);
        Button resetDb = (Button) findViewById(R.id.btn_reset_db);
        Button restoreDb = (Button) findViewById(R.id.btn_restore_db);
        Button checkWorkoutDb = (Button) findViewById(R.id.btn_check_workout_db);

        // Update is hidden only when updates are not allowed and online-only search is off. In
        // every other case restore is hidden instead, so exactly one of the two buttons shows.
        if (!ObvivioApp.getInstance().isFoodDbUpdateAllowed() && !FaPreference.getInstance().isFoodDbSearchOnlineOnly()) {
            updateFoodDb.setVisibility(View.GONE);
        } else {
            restoreDb.setVisibility(View.GONE);
        }
        updateFoodDb.setOnClickListener(this::onUpdateClick);
        resetDb.setOnClickListener(UpdateDBActivity::onResetClick);
        restoreDb.setOnClickListener(this::onRestoreClick);
        checkWorkoutDb.setOnClickListener(UpdateDBActivity::onWorkoutCheckClick);
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    /**
     * Any StatusEvent received while the screen exists gives a toast, whichever button started the
     * work.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StatusEvent event) {
        if (event.isSuccess()) {
            ObvivioUtils.showToast(R.string.db_update_success);
        } else {
            ObvivioUtils.showToast(R.string.db_update_failed);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate just closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
