/*
 * Shows every goal as a single-choice list with the stored primary goal preselected, and saves the
 * chosen goal's tag as the new primary goal. Goals and the current primary goal come from the
 * profile-extras preference store. The save runs on an IO scheduler and closes the screen when it
 * completes. If profile extras have not been fetched yet, a loading dialog stays up until a
 * BookingEvent reporting completion arrives. Events are received only between onStart and onStop,
 * and onStop also disposes any save still pending.
 */
package com.obvivio.basic.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivio.base.rx.RxSchedulers;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.EventBusHelper;
import com.obvivio.basic.BaseActivity;
import com.obvivio.basic.models.Goal;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.ProfileExtrasFormBuilder;
import com.obvivio.basic.utils.ProfileExtrasHelper;
import com.obvivio.basic.utils.ToastUtils;

import java.util.ArrayList;

import app.adapters.GoalRadioAdapter;

import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import schedulers.IoScheduler;

import app.ui.events.BookingEvent;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import com.obvivio.basic.R;

public class MyGoalsActivity extends BaseActivity {

    private Toolbar toolbar;
    private ImageView headerIcon;
    private TextView titleView;
    private ImageButton saveButton;

    private TextView corporateLabel;

    private RecyclerView goalsRecyclerView;
    /**
     * Read when the activity is constructed, before onCreate, so it holds whatever goals the store
     * had at that moment.
     */
    private ArrayList<Goal> savedGoals = ProfileExtrasPref.getInstance().getAllGoals();
    /**
     * Filled by loadSelectedGoals and passed to the adapter as the initial selection.
     */
    private ArrayList<Goal> selectedGoals = new ArrayList<>();

    /**
     * Holds the pending save so onStop can dispose it and keep its callbacks off a stopped
     * activity.
     */
    private Disposable subscription = null;

    private GoalRadioAdapter goalsAdapter = null;

    @Override
    protected int getDefaultLayout() {
        return R.layout.layoutMyGoals;
    }

    @Override
    protected void extractArguments(Bundle args) {
    }

    @Override
    protected void onContentViewReady() {
        toolbar = (Toolbar) findViewById(R.id.resIdGoalsToolbar);
        // Zero insets let the custom header views in the toolbar span its full width.
        toolbar.setContentInsetsAbsolute(0, 0);

        setSupportActionBar(toolbar);
        headerIcon = (ImageView) toolbar.findViewById(R.id.resIdHeaderIcon);
        saveButton = (ImageButton) toolbar.findViewById(R.id.resIdSaveButton);

        titleView = (TextView) toolbar.findViewById(R.id.resIdTitle);
        titleView = (TextView) toolbar.findViewById(R.id.resIdTitle);
        corporateLabel = (TextView) findViewById(R.id.resIdCorporateLabel);
        headerIcon.setImageResource(R.drawable.resGoalsHeader);
        titleView.setText(getResources().getString(R.string.myGoalsTitle));

        // The custom back arrow replaces the default up indicator, and the empty title leaves only
        // the custom title view visible.
        Drawable upArrow = getResources().getDrawable(R.drawable.resBackArrow);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("");
        ab.setHomeAsUpIndicator(upArrow);

        goalsRecyclerView = (RecyclerView) findViewById(R.id.resIdGoalsRecycler);

        // The selection must be loaded before the adapter is built, because the adapter receives
        // both lists when it is constructed.
        loadSelectedGoals();
        goalsAdapter = new GoalRadioAdapter(savedGoals, selectedGoals);
        goalsRecyclerView.setAdapter(goalsAdapter);

        saveButton.setOnClickListener(this::onSaveClick);

    }

    private void onSaveClick(View v){
        saveGoal();
    }

    /**
     * The guards run in order: no adapter shows a generic error, an empty selected tag asks the
     * user to pick a goal, and only then is the event logged and the save started.
     */
    private void saveGoal() {
        if (goalsAdapter == null) {
            ObvivioUtils.showErrorToast();
            return;
        }

        String selectedTag = goalsAdapter.getSelectedTag();
        if (ObvivioUtils.isEmpty(selectedTag)) {
            ToastUtils.showMessage(R.string.selectGoalMessage);
            return;
        }

        CleverTapUtils2.sendEventWithExtra("edit_profile", "user_action", "updated_primary_goals");
        // Only the primary goal is set on the form, and subscribeOn moves the save work onto the
        // IO scheduler.
        ProfileExtrasHelper.saveProfileExtras(ProfileExtrasPref.getInstance(), new ProfileExtrasFormBuilder().setPrimaryGoal(selectedTag))
                .subscribeOn(IoScheduler.io())
                .subscribe(new EmptyCompletableObserverAdapter() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        // The disposable is stored before the progress dialog is shown so that
                        // onStop can cancel this save.
                        subscription = d;
                        startProgressDialog(null, getString(R.string.savingMessage), false);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissProgressDialog();
                        // The screen closes only after the save completes; on error it stays open
                        // so the user can try again.
                        finish();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ObvivioUtils.showErrorToast(e);
                    }
                });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getProfile().isPartOfACorporate()) {
            corporateLabel.setVisibility(View.VISIBLE);
        } else {
            corporateLabel.setVisibility(View.GONE);
        }
        // When extras are not cached yet, a blocking loader is shown that only a complete event in
        // onEventMainThread dismisses.
        if (!ProfileExtrasPref.getInstance().isProfileExtrasFetched()) {
            startProgressDialog("", getString(R.string.loadingGoals), false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookingEvent bookingEvent) {
        if(isFinishing()){
            return;
        }
        // A complete event dismisses the loader. Any other event starts another async fetch of
        // profile extras, so the loader stays up until a complete event arrives.
        if (bookingEvent.isComplete()) {
            dismissProgressDialog();
        } else {
            ProfileExtrasHelper.fetchProfileExtrasAsync();
        }
    }

    /**
     * Adds a copy of each goal whose tag matches the stored primary goal ignoring case, so "abc"
     * matches a goal tagged "ABC". Null goals and goals with a null tag or name are skipped, and a
     * null primary goal leaves the selection empty.
     */
    public void loadSelectedGoals() {
        String selectedGoal = ProfileExtrasPref.getInstance().getPrimaryGoal();

        ArrayList<Goal> goals = ProfileExtrasPref.getInstance().getAllGoals();
        if (selectedGoal != null) {
            for (Goal goal : goals) {
                if (goal != null &&  goal.getTag() != null && goal.getName() != null && selectedGoal.equalsIgnoreCase(goal.getTag())) {
                    selectedGoals.add(new Goal(goal.getTag(),goal.getName()));
                }
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration here and unregistration in onStop mean events are delivered only while the
        // activity is started.
        EventBusHelper.register(this);
    }

    @Override
    protected void onStop() {
        // The pending save is disposed before unregistering and before super.onStop, so its
        // completion cannot dismiss dialogs or call finish after the screen stops.
        RxSchedulers.dispose(subscription);
        EventBusHelper.unregister(this);
        super.onStop();
    }
}
