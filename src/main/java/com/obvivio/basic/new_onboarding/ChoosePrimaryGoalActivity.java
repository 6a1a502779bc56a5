/*
 * Onboarding screen that lists the goals stored in ProfileExtrasPref and saves the one the user
 * taps as the primary goal. On create it either shows the stored goals at once or fetches profile
 * extras first. After a fetch it waits for a BookingEvent on the EventBus, then shows the goals or
 * a retry dialog. A tapped goal updates onboarding flags and is saved as an Rx Completable. On
 * completion the screen logs analytics, routes onward and finishes. Bus registration and the
 * pending save both end in onStop.
 */
package com.obvivio.basic.new_onboarding;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import app.base.rx.Schedulers;
import app.featureflags2.FeatureFlagPreferences;
import app.ui.events.BookingEvent;

import com.obvivio.base.rx.RxSchedulers;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.EventBusHelper;
import com.obvivio.basic.BaseActivity;
import com.obvivio.basic.activities.CorpChallengeJoinActivity;
import com.obvivio.basic.helpers.ObV2Helper;
import com.obvivio.basic.models.Goal;
import com.obvivio.basic.onboarding.OnboardingUtilsKt;
import com.obvivio.basic.persistence.OnboardingPreferences;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.utils.FirebaseAnalyticsUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.ProfileExtrasFormBuilder;
import com.obvivio.basic.utils.ProfileExtrasHelper;
import com.obvivio.basic.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.adapters.GoalAdapter;
import com.obvivio.basic.R;

public class ChoosePrimaryGoalActivity extends BaseActivity implements GoalAdapter.OnGoalClickListener {

    private RecyclerView recyclerView;
    private AlertDialog alertDialog;

    private List<Goal> goals;
    private GoalAdapter goalAdapter;
    /**
     * Subscription of the current save. It is only set in onSubscribe and is kept so onStop can
     * dispose it.
     */
    private Disposable disposable;

    /**
     * Besides building the intent, this clears the main-goal-screen flag in OnboardingPreferences,
     * even if the caller never starts the intent.
     */
    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, ChoosePrimaryGoalActivity.class);
        OnboardingPreferences.getInstance().setMainGoalScreen(false);
        return intent;
    }

    @Override
    protected void extractArguments(Bundle bundle) {
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.activity_choose_primary_goal;
    }

    @Override
    protected void onContentViewReady() {
        recyclerView = findViewById(R.id.rv_goals);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored extras are used directly. Otherwise a fetch starts, and the goals appear only
        // after the BookingEvent handler runs.
        if (ProfileExtrasPref.getInstance().isProfileExtrasFetched()) {
            showGoals();
        } else {
            refreshProfileExtras();
        }
    }

    /**
     * Runs on the main thread for each BookingEvent while registered. It closes the fetch progress
     * dialog, then shows the goals on success or the retry dialog on failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookingEvent event) {
        dismissProgressDialog();
        if (event.isSuccess()) {
            showGoals();
        } else {
            showErrorDialog();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBusHelper.register(this);
    }

    @Override
    protected void onStop() {
        // Disposing before unregistering stops a save still in flight from delivering its
        // callbacks, so they cannot dismiss dialogs or navigate after the screen stops.
        RxSchedulers.dispose(disposable);
        EventBusHelper.unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Closes both dialogs so neither outlives the window when the activity is destroyed while
        // one is showing.
        dismissProgressDialog();
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        super.onDestroy();
    }

    private void refreshProfileExtras() {
        // Without network only a toast appears. No progress dialog, fetch or retry dialog follows,
        // so the list stays empty.
        if (!BaseUtils.isNetworkAvailable()) {
            ToastUtils.showMessage(R.string.error_no_network);
            return;
        }
        startProgressDialog(getString(R.string.progress_title_fetch), getString(R.string.progress_message_fetch), false);
        ProfileExtrasHelper.fetchProfileExtrasAsync();
    }

    @SuppressWarnings("MissingSuperCall")
    @Override
    public void onBackPressed() {
        // Prevent back button event propagation from this point onward.
    }

    private void showGoals() {
        goals = ProfileExtrasPref.getInstance().getAllGoals();
        // An empty goal list leaves the RecyclerView without an adapter, so no goal can be picked.
        if (goals.size() > 0) {
            goalAdapter = new GoalAdapter(goals, this);

            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(goalAdapter);
        }
    }

    private void retryFetch(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        refreshProfileExtras();
    }

    private void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.error_dialog_title);
        builder.setMessage(R.string.error_dialog_message);
        builder.setPositiveButton(R.string.error_dialog_retry, (dialogInterface, i) -> retryFetch(dialogInterface, i));

        builder.setNegativeButton(R.string.negative_button_text, (dialogInterface, i) -> dialogInterface.dismiss());

        alertDialog = builder.show();
    }

    @Override
    public void onGoalTagSelected(String goalTag) {
        // Onboarding flags change only while onboarding is in progress. Outside it, the goal is
        // still saved.
        if (ObV2Helper.isOnboardingInProgress()) {
            OnboardingPreferences obPrefs = OnboardingPreferences.getInstance();
            if (goalTag.equalsIgnoreCase("lose_weight")) {
                obPrefs.setGoalWeight(false);
            }

            // Clears the goal, level and medical screen flags and sets the main goal screen flag
            // to true.
            obPrefs.setGoalScreen(false);
            obPrefs.setLevelScreen(false);
            obPrefs.setMedicalSelectedScreen(false);

            obPrefs.setMainGoalScreen(true);
        }

        ProfileExtrasPref extras = ProfileExtrasPref.getInstance();
        ProfileExtrasFormBuilder formBuilder = new ProfileExtrasFormBuilder();
        // The form carries the tapped tag and the onboarding state JSON, which is read after the
        // flags above were updated.
        formBuilder.setPrimaryGoal(goalTag).setProfileOnboardingState(OnboardingUtilsKt.getProfileObStateJson());

        // The save result arrives in this observer. onSubscribe shows a progress dialog, and
        // either onComplete or onError closes it. onComplete moves on to navigateNext. onError
        // shows an error toast and leaves the user here to tap again.
        ProfileExtrasHelper.saveProfileExtras(extras, formBuilder).compose(Schedulers.getCompletableSchedulers()).subscribe(new EmptyCompletableObserverAdapter() {
            @Override
            public void onComplete() {
                super.onComplete();
                dismissProgressDialog();
                navigateNext();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                dismissProgressDialog();
                ObvivioUtils.showErrorToast(e);
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                super.onSubscribe(d);
                disposable = d;
                startProgressDialog(null, getString(R.string.progress_message_save), false);
            }
        });


    }

    /**
     * Sends the Primary_Goal onboarding event to CleverTap and Firebase, then picks the next
     * screen. Corporate join takes precedence over onboarding. When neither applies, the activity
     * just finishes.
     */
    private void navigateNext() {
         CleverTapUtils2.sendEventWithExtra("onboarding", "screen_name", "Primary_Goal");
         FirebaseAnalyticsUtils.sendEventToFirebase("onboarding", "screen_name", "Primary_Goal");
        if (getProfile().isCorporateJoinRequired(this)) {
            // Must navigate to the corporate join screen.
            startActivity(CorpChallengeJoinActivity.createIntent(this));
        } else {
            if (ObV2Helper.isOnboardingInProgress()) {
                ObV2Helper.launchOnboarding(this, FeatureFlagPreferences.getInstance());
            }
        }
        finish();
    }
}
