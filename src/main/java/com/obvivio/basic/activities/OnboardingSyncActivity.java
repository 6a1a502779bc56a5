/*
 * Final onboarding step: it decides whether the user is corporate and either goes straight to the
 * dashboard or sends a challenge join request and waits for sync results. Event-bus callbacks set
 * flags for the profile save, extras save, points, team, corporate info and extras events.
 * checkAllSynced opens the dashboard once the flags required for that kind of user are all true.
 * Failures show a banner whose click retries any save not yet reported successful and reruns the
 * corporate check. Events arrive only between onStart and onStop, and openDashboard unregisters
 * earlier.
 */
package com.obvivio.basic.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obvivio.base.utils.EventBusHelper;
import com.obvivio.base.AppLogger;
import com.obvivio.basic.BaseActivity2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.events.CorporateInfoEvent;
import com.obvivio.basic.events.ExtrasEvent;
import com.obvivio.basic.events.PointsEvent;
import app.ui.events.PhoneNumberEvent;
import com.obvivio.basic.events.ProfileSyncedEvent;
import com.obvivio.basic.events.TeamEvent;
import com.obvivio.basic.helpers.BannerHelper;
import com.obvivio.basic.intercom.IntercomHelper;
import com.obvivio.basic.plans.JoinPlanRequest;
import com.obvivio.basic.plans.PlanPrefs;
import com.obvivio.basic.prefs.AppStatePrefs;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.rest.CommonRestError;
import com.obvivio.basic.rest.User;
import com.obvivio.basic.services.ProfileSaveService;
import com.obvivio.basic.services.SendProfileExtrasJobIntentService;
import com.obvivio.basic.sync.SyncManager;
import com.obvivio.basic.tracking.ReferralTracker;
import com.obvivio.basic.utils.AFUtils;
import com.obvivio.basic.utils.ChallengeUtil;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.ErrorUtil;
import com.obvivio.basic.utils.FirebaseAnalyticsUtils;
import com.obvivio.basic.utils.GroupChatUtils;
import com.obvivio.basic.utils.NetworkMiddleWare;
import com.obvivio.basic.utils.PointsObjectivesUtils;
import com.obvivio.basic.utils.PointsUtils;
import com.obvivio.basic.utils.PrefUtil;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

public class OnboardingSyncActivity extends BaseActivity2 {
    private static final String TAG = OnboardingSyncActivity.class.getSimpleName();

    private TextView statusText;
    private boolean profileSaved = false;
    private boolean profileExtrasSaved = false;
    private BannerHelper banner;
    private boolean pointsEventReceived;
    private boolean corporateEventReceived;
    private boolean teamEventReceived;
    private boolean extrasEventReceived;

    /**
     * Building the intent clears the onboarding-completed flag, so it stays false until one of
     * this screen's exits sets it again.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, OnboardingSyncActivity.class);
        AppStatePrefs.getInstance().setOnboardingCompleted(false);
        return intent;
    }

    @Override
    protected void readExtras(Bundle bundle) {

    }

    @Override
    protected void setUpToolbar() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_onboarding_profile_sync;
    }

    @Override
    protected void initViews() {
        // The banner action restarts whichever saves have not reported success, reruns the
        // corporate check, then hides the banner.
        banner = new BannerHelper(findViewById(R.id.lin_banner),
                ContextCompat.getColor(this, R.color.white),
                v -> {
                    saveProfileIfNeeded();
                    banner.hide(false);
                });

        statusText = (TextView) findViewById(R.id.tv_personalizing_app);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // statusText must already be bound by initViews here; this call also starts the corporate
        // check and possibly the join request.
        showPreparingStatus();
    }

    private void showPreparingStatus() {
        statusText.setText(getString(R.string.preparing_to_ixtevo_you));
        checkProfileAndProceed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBusHelper.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
    }

    /**
     * Records the profile save result. A failure shows its message unless a banner is already
     * visible, and every result rechecks whether onboarding can finish.
     */
    public void onEventMainThread(PhoneNumberEvent event){
        profileSaved = event.isSuccess();
        AppLogger.debug(TAG, "Profile save : " + profileSaved);
        if(!profileSaved && !banner.isVisible()){
            banner.setMessage(event.getMessage());
            banner.show(true);
        }
        checkAllSynced();
    }

    public void onEventMainThread(ProfileSyncedEvent event){
        profileExtrasSaved = event.isSuccess();
        AppLogger.debug(TAG, "Profile extras success: " + profileExtrasSaved);

        if(!profileExtrasSaved && !banner.isVisible()){
            banner.setMessage(event.getMessage());
            banner.show(true);
        }

        checkAllSynced();
    }

    /**
     * Only saves not yet reported successful are restarted, but checkProfileAndProceed always runs
     * again, so a non-corporate user sends another join request.
     */
    private void saveProfileIfNeeded(){
        if(!profileSaved)
            ProfileSaveService.start(this);
        if(!profileExtrasSaved)
            SendProfileExtrasJobIntentService.start();

        checkProfileAndProceed();
    }

    protected void checkProfileAndProceed() {
        Profile userProfile = getProfile();
        ProfileExtrasPref profileExtrasPref = ProfileExtrasPref.getInstance();
        // Any one of the three checks marks the user corporate. Those users skip the challenge
        // join and open the dashboard at once, without waiting for sync events.
        if(PrefUtil.instance().isCorporateEligibleUser() || userProfile.isCorporateJoinRequired(this) || userProfile.isPartOfACorporate()) {
            profileExtrasPref.setCorporateUser(true);
            AppStatePrefs.getInstance().setOnboardingCompleted(true);
            SendProfileExtrasJobIntentService.start();
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        } else {
            profileExtrasPref.setCorporateUser(false);
            joinChallenge(false);
        }
    }


    /**
     * Back is ignored, so the user cannot leave onboarding before it routes to the dashboard.
     */
    @Override
    public void onBackPressed() {}

    private void joinChallenge(boolean fromPlan){
        String planSource = ProfileExtrasPref.getInstance().getPlanSource();
        // Without a stored plan source no join request is sent; the user only sees a toast and
        // stays on this screen.
        if(planSource == null){
            ToastUtils.showMessage(R.string.some_error_occured);
            return;
        }

        Call<JsonObject> call =
                User.joinJalteRix(new JoinPlanRequest(false, getProfile().getPhoneNumber(), fromPlan,
                        planSource));
        new NetworkMiddleWare<JsonObject>(){
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(isFinishing())
                    return;

                if(!response.isSuccessful()){
                    dismissProgressDialog();

                    final CommonRestError restError = ErrorUtil.getRestError(response);
                    // An already-joined error is treated as a join for local state, so sync tasks
                    // run and the challenge flags are set before the error is reported below.
                    if(ErrorUtil.isErrorCodeMatched("alreadyJoined21DayChallenge", restError)){
                        onChallengeJoined();
                    }
                    // Every unsuccessful response still completes onboarding and opens the
                    // dashboard, and the error is reported after navigation has started.
                    AppStatePrefs.getInstance().setOnboardingCompleted(true);
                    openDashboard();
                    ErrorUtil.handleError(response, restError);
                } else {
                    // On success the dashboard is not opened here; checkAllSynced opens it later,
                    // once the awaited events arrive.
                    onChallengeJoined();
                    IntercomHelper.logEvent("21day_challenge_joined");
                    AFUtils.INSTANCE.sendEventWithParamAndValue(ObvivioApp.getInstance(), "joined_21dayplan", "source", planSource);
                    ReferralTracker.INSTANCE.sendEvent(ObvivioApp.getInstance(), "joined_21dayplan", planSource);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if(isFinishing()) return;

                // A transport failure keeps the user here with the banner, whose action reruns the
                // join through checkProfileAndProceed.
                showErrorBanner();
                ErrorUtil.checkForConnectException(t);
            }
        }.getResponse(call);
    }

    private void showErrorBanner() {
        banner.setMessage(getString(R.string.some_error_occur));
        banner.show(true);
    }

    /**
     * Each flag is committed separately, so the joined flag is stored before the pending flag is
     * cleared.
     */
    private void onChallengeJoined() {
        runSyncTasks();
        PlanPrefs.getInstance().setChallengeJoined(true).commit();
        PlanPrefs.getInstance().setJoinChallengePending(false).commit();
    }

    private void runSyncTasks(){
        ProfileSaveService.start(this);
        SendProfileExtrasJobIntentService.start();
        PointsObjectivesUtils.syncObjectives(false, true);
        SyncManager.getInstance().requestSync(new SyncManager.SyncRequest(false), true);
        ChallengeUtil.fetchAndSaveChallenges(this);
        GroupChatUtils.fetchEligibleGroups();
    }

    /**
     * Besides marking points as received, each arrival of this event requests a fresh points sync.
     */
    public void onEventMainThread(PointsEvent pointsEvent) {
        pointsEventReceived = true;
        checkAllSynced();
        PointsUtils.syncPoints(false, true);
    }

    public void onEventMainThread(TeamEvent teamEvent){
        teamEventReceived = true;
        checkAllSynced();
    }

    public void onEventMainThread(CorporateInfoEvent corpInfoEvent){
        corporateEventReceived = true;
        checkAllSynced();
    }

    public void onEventMainThread(ExtrasEvent extrasEvent){
        extrasEventReceived = true;
        checkAllSynced();
    }

    private void checkAllSynced() {
        // Corporate users wait for four data events plus both saves, while others need only the
        // two saves. For example, a corporate user with both saves done but no TeamEvent yet stays
        // on this screen.
        if (getProfile().isPartOfACorporate()) {
            if (corporateEventReceived && teamEventReceived && pointsEventReceived && extrasEventReceived && isExtrasAndProfileSaved()) {
                dismissProgressDialog();
                openDashboard();
            }
        } else {
            if (isExtrasAndProfileSaved()) {
                dismissProgressDialog();
                openDashboard();
            }
        }
    }

    private boolean isExtrasAndProfileSaved() {
        return profileExtrasSaved && profileSaved;
    }

    private void openDashboard(){
        CleverTapUtils.fetchAndSetProfileData();
        // Unregistered before navigation, so late events cannot call openDashboard again from this
        // instance.
        EventBusHelper.unregister(this);
        FirebaseAnalyticsUtils.fetchAndSetProfileData();
        AppStatePrefs appState = AppStatePrefs.getInstance();
        appState.setOnboardingCompleted(true);
        appState.onOnboardingFinished();

        startActivity(new Intent(this, DashboardActivity.class));

        SendProfileExtrasJobIntentService.start();
        finish();
    }
}
