/*
 * Hosts a three-step diet plan questionnaire (profile, diet, submit) whose step fragments are
 * swapped into one container and driven by shared Back and Next/Submit buttons. When the auto diet
 * plan timestamp is zero, setup first waits behind a progress dialog for the diet_plan_preferences
 * config action. Otherwise it builds the bottom bar at once. Submitting hides the form, sets
 * pendingSave and starts the profile-extras send service. The matching ProfileSyncedEvent then
 * restores the form on failure, or clears and refetches the diet plan and finishes with RESULT_OK.
 * Event bus registration spans onCreate to onDestroy.
 */
package com.obvivio.basic.diy.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.obvivio.base.utils.EventBusHelper;
import com.obvivio.basic.BaseActivity5;
import com.obvivio.basic.R;
import renlaria.DietPlanPrefs;
import com.obvivio.basic.diy.data.DietPlanRepository;
import com.obvivio.basic.diy.view.adapter.LoadingHelper;
import com.obvivio.basic.diy.view.fragment.DietStepFragment;
import com.obvivio.basic.diy.view.fragment.ProfileStepFragment;
import com.obvivio.basic.diy.view.fragment.QuestionnaireHost;
import com.obvivio.basic.diy.view.fragment.QuestionnaireStepFragment;
import com.obvivio.basic.diy.view.fragment.SubmitStepFragment;
import com.obvivio.basic.events.ProfileSyncedEvent;
import app.ui.events.ActionEvent;
import com.obvivio.basic.extensions.ViewUtils;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.rest.SettingsApi;
import com.obvivio.basic.rest.models.HealthySuggestion;
import com.obvivio.basic.rx.SingleObserverAdapter;
import com.obvivio.basic.rx.RxSchedulers;
import com.obvivio.basic.services.SendProfileExtrasJobIntentService;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.FragmentUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.Single;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public final class NorreLiaQuestionnaireActivity extends BaseActivity5 implements QuestionnaireHost {
    /**
     * IntentFactory's constructor is private, so this is the only instance callers can use.
     */
    public static final IntentFactory intentFactory = new IntentFactory();

    /**
     * Step currently shown; showNextStep and showPreviousStep decide where to go by its type
     * alone.
     */
    private Fragment currentFragment;
    /**
     * Subscription of the diet plan refetch, disposed in onDestroy and when a sync fails.
     */
    private Disposable disposable;
    private String source;
    /**
     * True only between pressing Submit and handling the next ProfileSyncedEvent, so sync events
     * outside a submit are ignored.
     */
    private boolean pendingSave;
    /**
     * Lazily created cache from view id to the view found for it.
     */
    private HashMap _$_findViewCache;

    @Override
    public int getLayoutResId() {
        return R.layout.layout_diy_diet_plan_questionnaire;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // The value "profile" allows back presses while the questionnaire is pending and
        // suppresses the completion analytics event.
        this.source = bundle.getString("source");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both event handlers below depend on this registration, which must precede the config
        // fetch so its completion event is not missed.
        EventBusHelper.register(this);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        // A zero timestamp sends the setup through the config fetch; the ActionEvent handler then
        // dismisses the dialog and calls setupBottomBar.
        if (ProfileExtrasPref.getInstance().getAutoDietPlanFetchedTimestamp() == 0) {
            this.showProgressDialog("", this.getString(R.string.please_wait), false);
            SettingsApi.fetchConfigSettings("diet_plan_preferences");
        } else {
            setupBottomBar();
        }
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        RxSchedulers.dispose(this.disposable);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(ActionEvent profileUpdateEvent) {
        // Only reacts to the action name requested in onCreate, and skips finished activities so
        // no views are touched after the screen is gone.
        if (!ObvivioUtils.isFinished((Context) this) && "diet_plan_preferences".equals(profileUpdateEvent.getAction())) {
            this.dismissProgressDialog();
            setupBottomBar();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(ProfileSyncedEvent profileSyncedEvent) {
        if (!ObvivioUtils.isFinished((Context) this) && this.pendingSave) {
            // Cleared before branching so each submit handles exactly one sync result.
            this.pendingSave = false;
            if (!profileSyncedEvent.isSuccess()) {
                ToastUtils.showMessage(R.string.failed_to_save_try_again);
                // Undoes showLoading: disposes any refetch and shows the buttons and form again so
                // the user can resubmit.
                RxSchedulers.dispose(this.disposable);
                LoadingHelper.hideLoading((LinearLayout) _$_findCachedViewById(R.id.ll_loading));
                ViewUtils.visible(_$_findCachedViewById(R.id.ll_dp_bottom_buttons));
                ViewUtils.visible((FrameLayout) _$_findCachedViewById(R.id.fl_dp_questionnaire));
                return;
            }
            DietPlanRepository dietPlanRepository = new DietPlanRepository();
            // The repository is cleared before the refetch.
            dietPlanRepository.clear();
            // Defer postpones FetchDietPlanTask until subscription, so the profile extras fetch
            // and diet plan request start only here, on the schedulers from applySchedulers.
            Single.defer((Callable) new FetchDietPlanTask(dietPlanRepository)).compose(RxSchedulers.applySchedulers()).subscribe(new SingleObserverAdapter() {
                @Override
                public void onSuccess(Object result) {
                    onDietPlanFetched((HashMap) result);
                }

                public void onDietPlanFetched(HashMap<String, List<HealthySuggestion>> dietPlan) {
                    super.onSuccess((Object) dietPlan);
                    // Marks the questionnaire done, which also lifts the back press block in
                    // onBackPressed.
                    DietPlanPrefs.Companion.setQuestionnairePending(false);
                    if (!"profile".equals(NorreLiaQuestionnaireActivity.this.source)) {
                        CleverTapUtils.sendEventWithExtra("diy_onboarding", "screen_name", "diet_plan");
                    }
                    NorreLiaQuestionnaireActivity.this.setResult(RESULT_OK);
                    NorreLiaQuestionnaireActivity.this.finish();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Restores the form so the user can resubmit, as for a failed sync.
                    ToastUtils.showMessage(R.string.failed_to_save_try_again);
                    LoadingHelper.hideLoading((LinearLayout) _$_findCachedViewById(R.id.ll_loading));
                    ViewUtils.visible(_$_findCachedViewById(R.id.ll_dp_bottom_buttons));
                    ViewUtils.visible((FrameLayout) _$_findCachedViewById(R.id.fl_dp_questionnaire));
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    super.onSubscribe(disposable);
                    // Stored so onDestroy can dispose it if the activity closes before the fetch
                    // ends.
                    NorreLiaQuestionnaireActivity.this.disposable = disposable;
                }
            });
        }
    }

    /**
     * Runs once setup may proceed. It sets icons, text colours and click listeners on the shared
     * buttons, then shows step 1. The progress bar inside the bottom bar is made invisible first.
     */
    private void setupBottomBar() {
        ViewUtils.invisible((ProgressBar) _$_findCachedViewById(R.id.ll_dp_bottom_buttons).findViewById(R.id.pb_onboarding));
        ((Button) _$_findCachedViewById(R.id.ll_dp_bottom_buttons).findViewById(R.id.btn_back))
                .setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.drawable_left_selector, 0, 0, 0);
        ((Button) _$_findCachedViewById(R.id.ll_dp_bottom_buttons).findViewById(R.id.btn_skip_next))
                .setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.drawable_right_selector, 0);
        ((Button) _$_findCachedViewById(R.id.ll_dp_bottom_buttons).findViewById(R.id.btn_back))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NorreLiaQuestionnaireActivity.this.showPreviousStep();
                    }
                });
        Context context = (Context) this;
        ((Button) _$_findCachedViewById(R.id.ll_dp_bottom_buttons).findViewById(R.id.btn_back))
                .setTextColor(ContextCompat.getColorStateList(context, R.color.selector_text_bottom_bar));
        ((Button) _$_findCachedViewById(R.id.ll_dp_bottom_buttons).findViewById(R.id.btn_skip_next))
                .setTextColor(ContextCompat.getColorStateList(context, R.color.selector_text_bottom_bar));
        ((Button) _$_findCachedViewById(R.id.ll_dp_bottom_buttons).findViewById(R.id.btn_skip_next))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Fragment fragment = NorreLiaQuestionnaireActivity.this.currentFragment;
                        // Anything that is not a QuestionnaireStepFragment, including null, leaves
                        // Next with no effect.
                        QuestionnaireStepFragment questionnaireStepFragment = fragment instanceof QuestionnaireStepFragment
                                ? (QuestionnaireStepFragment) fragment : null;
                        if (questionnaireStepFragment != null) {
                            // The step fragment's isValid result gates moving forward.
                            if (questionnaireStepFragment.isValid()) {
                                NorreLiaQuestionnaireActivity.this.showNextStep();
                            }
                        }
                    }
                });
        this.showStep(1);
    }

    /**
     * Step 2 goes back to 1 and step 3 to 2; on step 1 nothing happens, and showStep(1) also
     * disables the Back button.
     */
    private void showPreviousStep() {
        if (this.currentFragment instanceof DietStepFragment) {
            this.showStep(1);
        } else if (this.currentFragment instanceof SubmitStepFragment) {
            this.showStep(2);
        }
    }

    private void showNextStep() {
        if (this.currentFragment instanceof ProfileStepFragment) {
            this.showStep(2);
        } else if (this.currentFragment instanceof DietStepFragment) {
            this.showStep(3);
        } else if (this.currentFragment instanceof SubmitStepFragment) {
            // On the submit step Next acts as Submit. The form is hidden and pendingSave is set
            // before the service starts, so the resulting ProfileSyncedEvent finds pendingSave
            // true.
            this.showLoading();
            this.pendingSave = true;
            SendProfileExtrasJobIntentService.start();
        }
    }

    /**
     * Hides the bottom buttons and form container; both failure paths make them visible again.
     */
    private void showLoading() {
        // The message argument falls back to its default
        LoadingHelper.showLoading((Context) this, (LinearLayout) _$_findCachedViewById(R.id.ll_loading));
        ViewUtils.invisible(_$_findCachedViewById(R.id.ll_dp_bottom_buttons));
        ViewUtils.invisible((FrameLayout) _$_findCachedViewById(R.id.fl_dp_questionnaire));
    }

    /**
     * Each call builds a new fragment for the step, replaces the container content with it, sets
     * the button states and label, and logs a screen event. For example, step 3 enables Back and
     * labels the right button Submit. Any step number other than 1 to 3 changes nothing.
     */
    private void showStep(int step) {
        switch (step) {
            case 1: {
                this.currentFragment = (Fragment) ProfileStepFragment.Factory.newInstance(this.source);
                FragmentManager supportFragmentManager = this.getSupportFragmentManager();
                FragmentUtils.replaceFragment(supportFragmentManager, this.currentFragment,
                        ((FrameLayout) _$_findCachedViewById(R.id.fl_dp_questionnaire)).getId());
                ((Button) _$_findCachedViewById(R.id.ll_dp_bottom_buttons).findViewById(R.id.btn_back)).setEnabled(false);
                ((Button) _$_findCachedViewById(R.id.ll_dp_bottom_buttons).findViewById(R.id.btn_skip_next)).setEnabled(true);
                ((Button) _$_findCachedViewById(R.id.ll_dp_bottom_buttons).findViewById(R.id.btn_skip_next))
                        .setText((CharSequence) this.getString(R.string.next));
                CleverTapUtils.sendEventWithExtra("diy_onboarding", "screen_name", "diy_questionnaire_1");
                break;
            }
            case 2: {
                this.currentFragment = (Fragment) DietStepFragment.Factory.newInstance(this.source);
                FragmentManager supportFragmentManager = this.getSupportFragmentManager();
                FragmentUtils.replaceFragment(supportFragmentManager, this.currentFragment,
                        ((FrameLayout) _$_findCachedViewById(R.id.fl_dp_questionnaire)).getId());
                ((Button) _$_findCachedViewById(R.id.ll_dp_bottom_buttons).findViewById(R.id.btn_back)).setEnabled(true);
                ((Button) _$_findCachedViewById(R.id.ll_dp_bottom_buttons).findViewById(R.id.btn_skip_next)).setEnabled(true);
                ((Button) _$_findCachedViewById(R.id.ll_dp_bottom_buttons).findViewById(R.id.btn_skip_next))
                        .setText((CharSequence) this.getString(R.string.next));
                CleverTapUtils.sendEventWithExtra("diy_onboarding", "screen_name", "diy_questionnaire_2");
                break;
            }
            case 3: {
                this.currentFragment = (Fragment) SubmitStepFragment.Factory.newInstance(this.source);
                FragmentManager supportFragmentManager = this.getSupportFragmentManager();
                FragmentUtils.replaceFragment(supportFragmentManager, this.currentFragment,
                        ((FrameLayout) _$_findCachedViewById(R.id.fl_dp_questionnaire)).getId());
                ((Button) _$_findCachedViewById(R.id.ll_dp_bottom_buttons).findViewById(R.id.btn_back)).setEnabled(true);
                ((Button) _$_findCachedViewById(R.id.ll_dp_bottom_buttons).findViewById(R.id.btn_skip_next)).setEnabled(true);
                ((Button) _$_findCachedViewById(R.id.ll_dp_bottom_buttons).findViewById(R.id.btn_skip_next))
                        .setText((CharSequence) this.getString(R.string.submit));
                CleverTapUtils.sendEventWithExtra("diy_onboarding", "screen_name", "diy_questionnaire_3");
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while the questionnaire is pending unless the screen was opened from
        // "profile". For example, a pending questionnaire with source "onboarding" ignores Back,
        // while source "profile" closes it.
        if (!DietPlanPrefs.Companion.isQuestionnairePending() || "profile".equals(this.source)) {
            super.onBackPressed();
        }
    }

    /**
     * Looks each id up once and reuses the stored view after that. A null result is stored too,
     * but it is looked up again on the next call because get returns null.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(i);
        if (view == null) {
            view = this.findViewById(i);
            this._$_findViewCache.put(i, view);
        }
        return view;
    }

    public static final class IntentFactory {
        private IntentFactory() {
        }

        public final Intent createIntent(Context context, String source) {
            // Stores source under "source", the key readArguments reads.
            return new Intent(context, NorreLiaQuestionnaireActivity.class).putExtra("source", source);
        }
    }
}
