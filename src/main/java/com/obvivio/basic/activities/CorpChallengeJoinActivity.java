/*
 * Runs the screen where a user joins a corporate challenge, from checking any disclaimer through
 * joining to leaving the screen. onCreate calls checkDisclaimerRequired, which either opens the
 * disclaimer activity or goes on to onJoinPrepared. That step binds saved options or fetches them,
 * and bindTemplate then builds the pager, the terms checkbox, the colours and the join button. A
 * join tap checks the terms, shows the template's disclaimer dialog if needed, then opens the
 * option picker or a confirm dialog that calls joinChallenge. After the join completes, event-bus
 * events are counted until the screen exits through completeAndExit. Boolean fields carry the
 * state these steps share.
 */
package com.obvivio.basic.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.obvivio.base.StringIds;
import com.obvivio.base.rx.RxSchedulers;
import com.obvivio.base.utils.ApiErrorUtils;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.EventBusHelper;
import com.obvivio.base.utils.HtmlUtils;
import com.obvivio.basic.BaseContainerFragment;
import com.obvivio.basic.R;
import com.obvivio.basic.ResourceIds3;
import com.obvivio.basic.ResourceIds4;
import com.obvivio.basic.corporate.CorporateDisclaimerActivity;
import com.obvivio.basic.helpers.ObV2Helper;
import com.obvivio.basic.models.Disclaimer;
import com.obvivio.basic.persistence.AppConfigPreference;
import com.obvivio.basic.rest.User;
import com.obvivio.basic.rest.models.CorporateOptionsResponse;
import com.obvivio.basic.rest.models.CorporateTemplate;
import com.obvivio.basic.rest.models.RegisterCorporateChallengePostBody;
import com.obvivio.basic.utils.CorporateUtils;
import com.obvivio.basic.utils.FirebaseAnalyticsUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.NetworkMiddleWare;
import com.obvivio.basic.utils.PrefUtil;
import com.obvivio.basic.utils.ToastUtils;
import com.viewpagerindicator.CirclePageIndicator;

import app.adapters.CorporateTemplatePagerAdapter;
import app.ui.events.ExpertRefreshEvent;
import app.ui.events.ExpertSyncEvent;
import app.featureflags2.FeatureFlagPreferences;
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import rxutils.SchedulerTransformers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import retrofit2.Call;
import retrofit2.Response;

public class CorpChallengeJoinActivity extends BaseContainerFragment implements View.OnClickListener {
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Counts ExpertRefreshEvent and ExpertSyncEvent arrivals after joinCompleted is set. Events
     * that arrive earlier are not counted.
     */
    int pendingCompletions = 0;
    private CorporateOptionsResponse corporateOptions;
    private Button joinButton;
    private CheckBox tosCheckBox;
    private LinearLayout rootLayout;
    /**
     * Set only in the join request's onComplete. Until then onJoinCompletedCheck ignores events
     * and the progress dialog stays up.
     */
    private boolean joinCompleted = false;
    /**
     * Set when the template disclaimer dialog is accepted, so later join taps skip the dialog.
     */
    private boolean disclaimerAccepted = false;
    /**
     * True on a fresh start, so onJoinPrepared fetches options. It is false after a restore, and
     * the saved options are bound instead.
     */
    private boolean fetchOnStart = true;
    /**
     * True while the options request is running; onBackPressed ignores back presses during that
     * time.
     */
    private boolean loadingOptions = false;
    /**
     * Read once in onCreate. When true, leaving through completeAndExit or back launches
     * onboarding first.
     */
    private boolean alreadyLoggedIn = false;

    public static Intent createIntent(Context context) {
        return new Intent(context, CorpChallengeJoinActivity.class);
    }

    private AlertDialog buildOptionsDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(getString(ResourceIds4.corp_challenge_success));
        alertDialog.setMessage(getString(ResourceIds4.corp_challenge_success_desc));
        // OK sends the join request; Cancel only closes the dialog and leaves the screen open.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), this::onJoinAccepted);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), (dialog, which) -> alertDialog.dismiss());
        return alertDialog;
    }

    private AlertDialog buildDisclaimerDialog(Disclaimer disclaimer) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(disclaimer.getTitle());
        alertDialog.setMessage(disclaimer.getBody());
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), this::onDisclaimerAccept);
        // Declining the template disclaimer closes the whole screen.
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), this::onDisclaimerDecline);
        return alertDialog;
    }

    // Closes the screen once both events have arrived after the join completed.
    private void onJoinCompletedCheck() {
        if (joinCompleted) {
            pendingCompletions++;
            // Any two events count, so two refresh events also reach 2. Using == means a third
            // event does not run completeAndExit again.
            if (pendingCompletions == 2) {
                completeAndExit();
            }
        }
    }

    private void onJoinPrepared() {
        // The button stays disabled with loading text until bindTemplate enables it.
        joinButton.setText(ResourceIds4.loading);
        AppConfigPreference.getInstance().setShowCorpJoin(false).applyChanges();
        joinButton.setEnabled(false);

        if (!fetchOnStart) {
            bindTemplate();
        } else {
            fetchCorporateOptions();
        }
    }

    private void checkDisclaimerRequired() {
        boolean showDisclaimer = false;
        // The disclaimer activity is opened only when it was denied before and a URL is stored.
        // Its result, code 22343, comes back through onActivityResult.
        if (AppConfigPreference.getInstance().isDisclaimerDenied()) {
            String disclaimerLink = PrefUtil.instance().getDisclaimerUrl();
            if (!ObvivioUtils.isEmpty(disclaimerLink)) {
                startActivityForResult(CorporateDisclaimerActivity.createIntent(this, disclaimerLink, true), 22343);
                showDisclaimer = true;
            }
        }

        if (!showDisclaimer) {
            onJoinPrepared();
        }
    }

    private void completeAndExit() {
        dismissProgressDialog();
        // Only a user in onboarding is sent on to it; otherwise the screen just closes.
        if (alreadyLoggedIn) {
            markChallengeJoined();
        }
        finish();
    }

    private void markChallengeJoined() {
        ObV2Helper.launchOnboarding(this, FeatureFlagPreferences.getInstance());
    }

    private void onJoinClicked() {
        // The terms check applies only when the checkbox is visible and a terms URL exists.
        // onClick loads the options first, so corporateOptions is non-null here.
        if (tosCheckBox.getVisibility() == View.VISIBLE && !ObvivioUtils.isEmpty(corporateOptions.getTosUrl()) && !tosCheckBox.isChecked()) {
            ObvivioUtils.showToast(ResourceIds4.toast_check_t_and_c);
            return;
        }
        Disclaimer disclaimer = corporateOptions.getTemplate().getDisclaimer();
        if (disclaimer == null || disclaimerAccepted) {
            proceedAfterDisclaimer();
        } else {
            buildDisclaimerDialog(disclaimer).show();
        }
    }

    private void joinChallenge() {
        startProgressDialog(getString(ResourceIds4.uc_register), getString(ResourceIds4.please_wait), true);
        // Called with three nulls before the request, so the event is sent whether or not the join
        // succeeds.
        CorporateUtils.sendCorporateJoinEvent(null, null, null);
        int corpId = corporateOptions.getCorporateId();
        CorporateUtils.joinChallenge(corpId, new RegisterCorporateChallengePostBody(corpId))
                .compose(SchedulerTransformers.applyCompletableSchedulers())
                .subscribe(new EmptyCompletableObserverAdapter() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        joinCompleted = true;
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        // After an error the screen stays open, unless CorporateUtils reports it
                        // as an already-joined error.
                        if (CorporateUtils.checkAndHandleAlreadyJoinError(e)) {
                            finish();
                        }
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        // Added so onStop and onDestroy can cancel a running join request.
                        disposables.add(d);
                    }
                });
    }

    private void onJoinAccepted(DialogInterface dialog, int which) {
        joinChallenge();
    }

    private void onDisclaimerAccept(DialogInterface dialog, int which) {
        disclaimerAccepted = true;
        proceedAfterDisclaimer();
    }

    private void onDisclaimerDecline(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    private void proceedAfterDisclaimer() {
        // When a city or business unit must be chosen, the picker replaces the confirm dialog; its
        // result, code 10532, exits directly.
        if (isCitySelectionNeeded()) {
            openOptionPicker();
        } else {
            showOptionsDialog();
        }
    }

    private void bindTemplate() {
        // Same check as in fetchCorporateOptions. It also covers options restored from saved
        // state, which were never checked there.
        if (corporateOptions == null || corporateOptions.getTemplate() == null) {
            PrefUtil.instance().setNextUrl(null);
            ToastUtils.showMessage(ResourceIds4.corporate_challenge_error);
            finish();
            return;
        }

        String tosUrl = corporateOptions.getTosUrl();
        if (TextUtils.isEmpty(tosUrl)) {
            tosCheckBox.setVisibility(View.GONE);
        } else {
            // The terms URL goes into an HTML string, and LinkMovementMethod makes its link
            // tappable inside the checkbox label.
            tosCheckBox.setText(HtmlUtils.fromHtml(getString(ResourceIds4.i_accept_tos, tosUrl)));
            tosCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
            tosCheckBox.setVisibility(View.VISIBLE);
            tosCheckBox.setChecked(corporateOptions.isCheckTos());
        }

        ViewPager viewPager = (ViewPager) findViewById(ResourceIds3.pager);
        viewPager.setAdapter(new CorporateTemplatePagerAdapter(getSupportFragmentManager(), corporateOptions));
        viewPager.setCurrentItem(0);
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Pages are reported from 1, so the first page becomes screen 1.
                position += 1;
                String eventScreenName = getString(ResourceIds4.corporate_onboarding_screen_name, position);
                CleverTapUtils2.sendEventWithExtra("onboarding", "screen_name", eventScreenName);
                FirebaseAnalyticsUtils.sendEventToFirebase("onboarding", "screen_name", eventScreenName);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        CirclePageIndicator circlePageIndicator = (CirclePageIndicator) findViewById(ResourceIds3.indicator);
        int bgColor = Color.WHITE;
        CorporateTemplate corporateTemplate = corporateOptions.getTemplate();
        if (corporateTemplate != null) {
            try {
                bgColor = Color.parseColor(corporateTemplate.getBgColor());
            } catch (IllegalArgumentException | NullPointerException e) {
                CrashReporter.logException(e);
            }
            // The dot indicator appears only for templates with more than one page.
            if (corporateTemplate.getNumberOfPages() > 1) {
                circlePageIndicator.setViewPager(viewPager);
                circlePageIndicator.setStrokeColor(getResources().getColor(R.color.unfilled_circle));
                circlePageIndicator.setFillColor(getResources().getColor(R.color.filled_circle));
                circlePageIndicator.setCentered(true);
            } else {
                circlePageIndicator.setVisibility(View.GONE);
            }
        }

        rootLayout.setBackgroundColor(bgColor);
        joinButton.setEnabled(true);
        CorporateUtils.setupJoinButtonTemplate(corporateTemplate, joinButton,
                isCitySelectionNeeded());
    }

    private boolean isCitySelectionNeeded() {
        // False when the options are not loaded yet.
        return null != corporateOptions && (corporateOptions.isCitySelectionRequired() || corporateOptions.isBUSelectionRequired());
    }

    private void showOptionsDialog() {
        buildOptionsDialog().show();
    }

    private void openOptionPicker() {
        startActivityForResult(CorporateOptionPickerActivity.createIntent(this, corporateOptions), 10532);
    }

    @Override
    protected void extractArguments(@NonNull Bundle arguments) {

    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.activity_corporate_join;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10532:
                // A successful picker result exits at once without waiting for the event count.
                if (resultCode == RESULT_OK) {
                    completeAndExit();
                }
                break;
            case 22343:
                // Runs the disclaimer check again after acceptance; any other result closes the
                // screen.
                if (resultCode == RESULT_OK) {
                    checkDisclaimerRequired();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while options load, or when loaded options do not allow skipping. If the
        // options never loaded, back works.
        if (!loadingOptions && (corporateOptions == null || corporateOptions.canSkipChallenge())) {
            if (alreadyLoggedIn) {
                markChallengeJoined();
                finish();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds3.join_button) {
            // The options are not loaded yet, for example after a failed fetch, so the tap fetches
            // them again.
            if (corporateOptions == null) {
                fetchCorporateOptions();
                ObvivioUtils.showToast(StringIds.fetching_information);
            } else {
                onJoinClicked();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restore uses the saved options and skips the fetch.
        if (savedInstanceState != null) {
            fetchOnStart = false;
            corporateOptions = savedInstanceState.getParcelable("arg_corp_option_response");
        }

        alreadyLoggedIn = ObV2Helper.isOnboardingInProgress();
        // Views are looked up before checkDisclaimerRequired because bindTemplate uses them.
        rootLayout = (LinearLayout) findViewById(ResourceIds3.root_layout);
        joinButton = (Button) findViewById(ResourceIds3.join_button);
        joinButton.setOnClickListener(this);
        tosCheckBox = (CheckBox) findViewById(ResourceIds3.tos_checkbox);
        tosCheckBox.setMovementMethod(LinkMovementMethod.getInstance());

        checkDisclaimerRequired();
    }

    @Override
    protected void onDestroy() {
        RxSchedulers.disposeSafely(disposables);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExpertRefreshEvent event) {
        onJoinCompletedCheck();
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Also restored in onCreate, before the bindTemplate call it makes when savedInstanceState
        // is present.
        corporateOptions = savedInstanceState.getParcelable("arg_corp_option_response");
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("arg_corp_option_response", corporateOptions);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The bus is registered only while the screen is started, so completion events reach it
        // only between onStart and onStop.
        EventBusHelper.register(this);
    }

    @Override
    protected void onStop() {
        EventBusHelper.unregister(this);
        // clear() cancels a running join request but keeps the container usable after a later
        // onStart.
        disposables.clear();
        super.onStop();
    }

    /**
     * Sticky, so the last posted sync event is delivered at registration and counts even if it was
     * posted while the screen was stopped.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ExpertSyncEvent event) {
        EventBusHelper.getInstance(ExpertSyncEvent.class);
        onJoinCompletedCheck();
    }

    private void fetchCorporateOptions() {
        startProgressDialog(getString(ResourceIds4.loading_title), getString(ResourceIds4.please_wait), true);

        // Set before the request and cleared first in both callbacks, even when the screen has
        // already finished.
        loadingOptions = true;

        Call<CorporateOptionsResponse> call = User.getCorporateOptions();

        new NetworkMiddleWare<CorporateOptionsResponse>() {
            @Override
            public void onFailure(Call<CorporateOptionsResponse> call, Throwable t) {
                loadingOptions = false;
                if (ObvivioUtils.isFinished(CorpChallengeJoinActivity.this)) {
                    return;
                }

                // On failure only the progress dialog is closed; a later join tap fetches again.
                dismissProgressDialog();
            }

            @Override
            public void onResponse(Call<CorporateOptionsResponse> call, Response<CorporateOptionsResponse> response) {
                loadingOptions = false;
                if (ObvivioUtils.isFinished(CorpChallengeJoinActivity.this)) {
                    return;
                }

                dismissProgressDialog();
                if (response.isSuccessful()) {
                    corporateOptions = response.body();
                    if (corporateOptions == null || corporateOptions.getTemplate() == null) {
                        PrefUtil.instance().setNextUrl(null);
                        ToastUtils.showMessage(ResourceIds4.corporate_challenge_error);
                        finish();
                        return;
                    }
                    // The next URL is cleared when the challenge can be skipped, as it is on the
                    // error path above.
                    if (corporateOptions.canSkipChallenge()) {
                        PrefUtil.instance().setNextUrl(null);
                    }
                    bindTemplate();
                } else {
                    // A non-2xx response goes to the shared error handler, and the screen stays as
                    // it is.
                    ApiErrorUtils.handleError(response, ApiErrorUtils.parseErrorBody(response));
                }
            }
        }.getResponse(call);
    }
}
