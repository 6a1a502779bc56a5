/*
 * Builds the coach tab from several independent loads that each check isAttachedAndActive() before
 * touching views. onCreate wires the plan-state, stream-chat and challenge ViewModels and the
 * EventBus registration. onStart, onResume and EventBus events then start the fetches and
 * re-attach the plan-state observer. Each plan state runs onPlanStateLoaded, which calls
 * loadExperts; only on a first load or a membership change does it fetch expert and doctor status
 * and place one tagged child ExpertFragment per visible expert. Rx subscriptions share one
 * CompositeDisposable, which onStop clears and onDestroy disposes.
 */
package com.obvivio.basic.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.actions.AssistantCardRepository;

import cards.CardNotificationHandler;

import challengedi.ChallengesModule;
import challengeinvite.ChallengeInviteHandler;
import challengeinvitemodel.ChallengeInvite;
import app.challenge.Challenge;
import app.challenge.ChallengeDetails;
import app.challenge2.ChallengeViewModel;
import app.challenge2.ChallengeViewModelFactory;
import app.service.ServiceHolder;
import network.service.NetworkApi;
import post.usecase.FailureFeedbackUseCase;
import post.usecase.FailureOptionsUseCase;
import post.usecase.GetChallengeUseCase;
import post.usecase.GratificationSeenUseCase;
import post.usecase.RegisterChallengeUseCase;
import challengerepo.ChallengesRepository;
import challengeusecase.AcceptInviteUseCase;
import challengeusecase.FetchChallengesUseCase;
import challengeusecase.FetchInviteUseCase;
import challengeusecase.JoinChallengeUseCase;
import challengeusecase.LeaveChallengeUseCase;
import challengeviewmodel.ChallengesViewModel;
import challengeviewmodel.ChallengesViewModelFactory;

import com.obvivio.base.BaseApplication;
import com.obvivio.base.BaseResult;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.EventBusUtils;
import com.obvivio.base.utils.FragmentUtils;
import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.base.utils.ViewUtils2;
import com.obvivio.basic.BaseFragment2;
import com.obvivio.basic.Dimens;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.Menus;
import com.obvivio.basic.activities.DashboardActivity;
import com.obvivio.basic.activities.EnterActivationCodeActivity;
import com.obvivio.basic.activities.ProfileV2Activity;
import com.obvivio.basic.assistant.AssistantManager;
import com.obvivio.basic.assistant.activity.AssistantActivity;
import com.obvivio.basic.doctor.data.model.DoctorStatus;
import com.obvivio.basic.doctor.presentation.view.DoctorFragment;
import com.obvivio.basic.elsalor.BubbleTooltip;
import com.obvivio.basic.helpers.ExpertConnectHelper;
import com.obvivio.basic.models.AnalyticsAction;
import com.obvivio.basic.models.AssistantCardDataResponse;
import com.obvivio.basic.models.CardNotification;
import com.obvivio.basic.models.ZenroViaInfo;
import com.obvivio.basic.models.ExpertAvailable;
import com.obvivio.basic.models.ExpertStatus;
import com.obvivio.basic.models.PlanHook;
import com.obvivio.basic.models.PremiumPlan;
import com.obvivio.basic.models.Prompt;
import com.obvivio.basic.models.UiInfo;
import com.obvivio.basic.models.premium_scheduler.BookingData;
import com.obvivio.basic.persistence.CoachCardPreferences;
import com.obvivio.basic.persistence.HmePref;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.plan_pause.presentation.view.NorroVanStateActivity;
import com.obvivio.basic.plans.plan_showcase.PlansActivity;
import com.obvivio.basic.rest.User;
import com.obvivio.basic.unified_coach_chat.presentation.view.ChannelActivity;
import com.obvivio.basic.unified_coach_chat.presentation.viewModel.StreamChatViewModel;
import com.obvivio.basic.utils.ExpertConnectUtils;
import com.obvivio.basic.utils.ExpertMessageUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.PrefUtil;
import com.obvivio.basic.utils.PremiumSchedulerUtil;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.UrlUtils;
import com.obvivio.challenge.presentation.view.ChallengesBannerComponent;
import com.obvivio.order_management.presentation.activities.OrderManagementIntroActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import dispatchers.AppDispatchers;

import app.doctor.DoctorStatusRepository;

import events.CardNotificationEvent;
import app.ui.events.ExpertRefreshEvent;
import events.PlanStateChangedEvent;
import com.obvivio.basic.helpers.ProfileFetcher.ProfileUpdatedEvent;
import events.UnifiedChatRefreshEvent;

import app.featureflags2.FeatureFlagPreferences;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Objects;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.Triple;
import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.koin.java.KoinJavaComponent;

import com.obvivio.basic.plans.state.view.PlanStateViewModel;

import app.base.rx.ErrorAwareObserver;
import app.media.workout.RxUtils;

import rxutils.DisposableUtils;

import chat.factory.ViewModelFactory;

import app.schedulers.CgmRepository;
import dispatchers.CoroutineDispatchers;

import touch.DragTouchListener;

import viewutils.ViewExtensions;
import com.obvivio.basic.R;

/**
 * Coach tab screen: shows the user's allocated experts, doctor, assistant entry points, plan
 * hooks, challenges, unified chat and a dismissible card notification. Most sections are driven by
 * async loads that check isAttachedAndActive() before touching views.
 */
public class ZenroViaFragment extends BaseFragment2 implements View.OnClickListener {
    /**
     * Null until showCardNotification first inflates the ViewStub; after that the same view is
     * shown or hidden instead of being inflated again.
     */
    private View cardNotificationView;
    /**
     * Last allocated-expert count that loadExperts saw; 0 means none seen yet. The
     * ProfileUpdatedEvent handler resets it to 0 so the next loadExperts treats the result as a
     * first load.
     */
    private int allocatedExpertCount;
    /**
     * Cached in setupViews and used only by showNoExperts; every other transaction calls
     * getChildFragmentManager() directly.
     */
    private FragmentManager childFragmentManager;
    /**
     * Re-read from the profile in onCreate, showExperts and onPlanStateLoaded; a null value there
     * stops the expert load.
     */
    private PremiumPlan purchasedPlan;
    /**
     * Its getParent() is non-null only before the first inflate, which is how showCardNotification
     * tells whether to inflate or reuse cardNotificationView.
     */
    private ViewStub cardNotificationStub;
    private View expertsFragmentContainer;
    private View expertsLoadingView;
    private View freeTrialView;
    private View expertsContainer;
    private View assistantPromptsDivider;
    private View zenroViaBannerContainer;
    private View challengesSection;
    private NestedScrollView scrollView;
    /**
     * Set from ExpertAvailable in loadExperts; onExpertExpanded collapses only the expert types
     * whose flag is true.
     */
    private boolean hasNutritionistExpert;
    private boolean hasFitnessExpert;
    private boolean hasYogaExpert;
    private LinearLayout assistantRow;
    private LinearLayout challengesContainer;
    private LinearLayout planHooksContainer;
    private View planHooksDivider;
    private TextView freeTrialText;
    private View trainerContainer;
    private View dietitianContainer;
    private View yogaContainer;
    private View doctorContainer;
    private View assistantIntroCard;
    private View assistantPromptsCard;
    private View unifiedChatCard;
    private View trainerDivider;
    private View yogaDivider;
    private View doctorDivider;
    private View assistantRowDivider;
    private View unifiedChatDivider;
    /**
     * Created in onCreate before super.onCreate; onStop clears it and onDestroy disposes it, so
     * subscriptions made in onStart or onResume end with the matching stop.
     */
    private CompositeDisposable disposables;
    /**
     * The coach header; scrollToExperts scrolls to its height plus a fixed offset.
     */
    private View scrollTargetView;
    private CoachCardPreferences cardStore;
    /**
     * Assigned only in onCreateOptionsMenu, so it stays null until the menu is built;
     * onPlanStateChanged checks for null before hiding it.
     */
    private MenuItem norroVanMenuItem;
    private PlanStateViewModel planStateViewModel;
    private View planPausedView;
    private ExpertConnectHelper expertConnectHelper;
    private StreamChatViewModel streamChatViewModel;
    /**
     * Registered in onResume for the "unified_coach" action only when unified chat is enabled, and
     * unregistered in onPause.
     */
    private BroadcastReceiver unifiedCoachReceiver;
    private ChallengeInviteHandler challengeInviteHandler;
    private ChallengesViewModel challengesViewModel;
    /** Marks the banner's challenges done or failed; the banner component takes it. */
    private ChallengeViewModel challengeViewModel;
    /**
     * Set true once loadExperts shows the expert list; after that the ExpertRefreshEvent and
     * ProfileUpdatedEvent handlers skip refreshExperts.
     */
    private boolean expertsRefreshed = false;
    /**
     * Recomputed on every loadExperts success and cleared once the expert views have been rebuilt.
     */
    private boolean firstLoad = true;
    /**
     * Starts at -1, so the first plan state delivered always differs and sets membershipChanged;
     * isPlanPaused compares it with 2.
     */
    private int membershipStatus = -1;
    /**
     * Sticky: onPlanStateChanged only ever sets it true, and loadExperts resets it after
     * rebuilding the expert views.
     */
    private boolean membershipChanged = false;
    /**
     * Resolved through Koin on first getValue(), which happens inside fetchExpertStatus.
     */
    private final Lazy<DoctorStatusRepository> doctorStatusRepository =
            KoinJavaComponent.inject(DoctorStatusRepository.class);
    /**
     * Its challenges flag gates every fetchInvite call in this class.
     */
    private final FeatureFlagPreferences featureFlags = FeatureFlagPreferences.getInstance();

    /**
     * Loads the allocated count and expert availability, then rebuilds the expert section only
     * when the count changed, was never seen, or the membership changed.
     */
    private void loadExperts() {
        getExpertsSingle().subscribe(new ErrorAwareObserver<ExpertsInfo>() {
            @Override
            public void onSuccess(@NonNull ExpertsInfo expertsInfo) {
                super.onSuccess(expertsInfo);
                // The zipped load can finish after the fragment is detached; without this check
                // the view and fragment calls below would fail.
                if (isAttachedAndActive()) {
                    // Example: stored count 2 and new count 3 gives true; stored 2 and new 2 gives
                    // false, so only a pending membershipChanged can trigger a rebuild.
                    firstLoad = allocatedExpertCount == 0 || allocatedExpertCount != expertsInfo.allocatedCount;
                    allocatedExpertCount = expertsInfo.allocatedCount;
                    hasNutritionistExpert = expertsInfo.expertAvailable.hasNutritionistExpert();
                    hasFitnessExpert = expertsInfo.expertAvailable.hasFitnessExpert();
                    hasYogaExpert = expertsInfo.expertAvailable.hasYogaExpert();
                    // Both flags are cleared before the fetches so a later success with the same
                    // count does not rebuild again.
                    if (firstLoad || membershipChanged) {
                        firstLoad = false;
                        membershipChanged = false;
                        fetchExpertStatus();
                        // With no allocated experts and no positive sync token, the spinner is
                        // shown; refreshExperts hides it when an expert or profile event arrives.
                        if (allocatedExpertCount <= 0 && PrefUtil.instance().getAllocatedExpertsSyncToken() <= 0L) {
                            showExpertsLoading();
                        } else {
                            showExperts();
                            // Marks the list as shown so the event handlers do not call
                            // refreshExperts a second time.
                            expertsRefreshed = true;
                        }
                        FragmentActivity activity = getActivity();
                        // Runs the expert sync only while the host activity is alive and the
                        // preference says a refresh is due.
                        if (activity != null && !ObvivioUtils.isFinished(activity)
                                && PrefUtil.instance().shouldRefreshAllocatedExperts()) {
                            refreshAllocatedExperts();
                        }
                    }
                }
            }

            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
                super.onSubscribe(disposable);
                // Null-checked because disposables is created in onCreate and this observer may be
                // subscribed around lifecycle edges.
                if (disposables != null) {
                    disposables.add(disposable);
                }
            }
        });
    }

    /**
     * Runs both loads on the schedulers from RxUtils and emits one ExpertsInfo after both succeed.
     * The first value becomes allocatedCount and the second becomes expertAvailable; an error in
     * either source fails the zip.
     */
    private Single<ExpertsInfo> getExpertsSingle() {
        return Single.zip(ExpertConnectUtils.getExpertsChosenSingle().compose(RxUtils.applySingleSchedulers()),
                ExpertConnectUtils.getExpertAvailableSingle(getContext()).compose(RxUtils.applySingleSchedulers()),
                ExpertsInfo::new);
    }

    /**
     * Used by the event handlers when loadExperts left the spinner up: it hides the spinner and
     * then shows the list.
     */
    private void refreshExperts() {
        hideExpertsLoading();
        showExperts();
    }

    /**
     * View states 1 and 2 from getZenroViaExpertViewState both need the expert card; any other
     * value hides it.
     */
    private boolean isExpertViewVisible(int viewState) {
        return viewState == 2 || viewState == 1;
    }

    /**
     * Refreshes purchasedPlan from the profile, sets the trial banner and then either shows
     * NoExpertsFragment or fetches all expert messages.
     */
    private void showExperts() {
        purchasedPlan = ObvivioApp.getInstance().getProfile().getPurchasedPlan();
        // The trial text and click target are set only for a trial that is not paused; any other
        // membership, or a paused plan, hides the trial view.
        if (ObvivioApp.getInstance().getProfile().getMembershipStatus() == Profile.MembershipStatus.ON_TRIAL
                && !isPlanPaused()) {
            String daysLeftText = getString(R.string.free_trial_days_left,
                    Integer.valueOf(ObvivioApp.getInstance().getProfile().getFreeTrialDaysRemaining()));
            freeTrialText.setText(daysLeftText);
            freeTrialView.setOnClickListener(view -> openPlans(view));
        } else {
            freeTrialView.setVisibility(View.GONE);
        }
        PremiumPlan plan = purchasedPlan;
        // A plan with zero experts swaps in the no-experts fragment and hides the expert list; a
        // null plan skips this branch and still fetches messages.
        if (plan != null && plan.getExpertsCount() == 0) {
            showNoExperts();
            expertsContainer.setVisibility(View.GONE);
            return;
        }
        ExpertMessageUtils.fetchAllExpertsMessages(getActivity());
    }

    /**
     * Fetches the plan hooks on each resume and page refresh; disposables already exists here
     * because onCreate runs before both.
     */
    private void fetchZenroViaInfo() {
        User.getZenroViaInfo().compose(RxUtils.applySingleSchedulers()).subscribe(new ErrorAwareObserver<ZenroViaInfo>() {
            @Override
            public void onSuccess(@NonNull ZenroViaInfo info) {
                super.onSuccess(info);
                showPlanHooks(info.getPlanHooks());
            }

            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
                super.onSubscribe(disposable);
                disposables.add(disposable);
            }
        });
    }

    /**
     * With the dynamic card flag on, the static intro card, assistant row and divider are hidden
     * and the prompts card is loaded instead. With it off, onPlanStateLoaded hides the prompts
     * card and sets up the row and the intro card.
     */
    private void setupAssistantPrompts() {
        if (HmePref.getInstance().isDynamicRiaCardForCp()) {
            assistantIntroCard.setVisibility(View.GONE);
            assistantRow.setVisibility(View.GONE);
            assistantRowDivider.setVisibility(View.GONE);
            fetchAssistantPrompts();
        }
    }

    /**
     * Places the expert, doctor and unified-chat sections from the zipped statuses. If either
     * status is null, every section is hidden and an error toast is shown.
     */
    private void onExpertStatusLoaded(Pair<ExpertStatus, DoctorStatus> pair) {
        ExpertStatus expertStatus = pair.first;
        DoctorStatus doctorStatus = pair.second;
        if (expertStatus != null && doctorStatus != null) {
            boolean canHaveNutritionExpert = expertStatus.getCanHaveNutritionExpert();
            boolean canHaveFitnessExpert = expertStatus.getCanHaveFitnessExpert();
            boolean canHaveYogaExpert = expertStatus.getCanHaveYogaExpert();
            // The same allocated count goes to every ExpertFragment created below.
            int expertCount = expertStatus.getAllocatedExpertCount();
            // Each expert type's view state comes from whether the user can have that expert and
            // whether one is chosen; only states 1 and 2 make its card visible.
            int nutritionViewState = ExpertConnectUtils.getZenroViaExpertViewState(canHaveNutritionExpert,
                    expertStatus.isNutritionExpertChosen());
            int fitnessViewState = ExpertConnectUtils.getZenroViaExpertViewState(canHaveFitnessExpert,
                    expertStatus.isFitnessExpertChosen());
            int yogaViewState = ExpertConnectUtils.getZenroViaExpertViewState(canHaveYogaExpert,
                    expertStatus.isYogaExpertChosen());
            if (isExpertViewVisible(nutritionViewState)) {
                dietitianContainer.setVisibility(View.VISIBLE);
                // The "dietitian" tag lets replaceExpertFragment remove an older instance, and
                // lets collapseExpert and refreshExpertMessages find this one.
                replaceExpertFragment(ExpertFragment.newInstance("dietitian", expertCount),
                        dietitianContainer.getId(), false, "dietitian");
            } else {
                dietitianContainer.setVisibility(View.GONE);
            }
            if (isExpertViewVisible(fitnessViewState)) {
                trainerContainer.setVisibility(View.VISIBLE);
                // The trainer divider copies the dietitian container's visibility, so it appears
                // only when a dietitian card sits above it. Example: dietitian GONE gives a GONE
                // divider.
                trainerDivider.setVisibility(dietitianContainer.getVisibility());
                replaceExpertFragment(ExpertFragment.newInstance("trainer", expertCount),
                        trainerContainer.getId(), false, "trainer");
            } else {
                trainerContainer.setVisibility(View.GONE);
                trainerDivider.setVisibility(View.GONE);
            }
            if (isExpertViewVisible(yogaViewState)) {
                yogaContainer.setVisibility(View.VISIBLE);
                // The yoga divider is turned on only when a dietitian or trainer card is visible
                // above the yoga card.
                if (dietitianContainer.getVisibility() == View.VISIBLE
                        || trainerContainer.getVisibility() == View.VISIBLE) {
                    yogaDivider.setVisibility(View.VISIBLE);
                }
                replaceExpertFragment(ExpertFragment.newInstance("yoga", expertCount),
                        yogaContainer.getId(), false, "yoga");
            } else {
                yogaContainer.setVisibility(View.GONE);
                yogaDivider.setVisibility(View.GONE);
            }
            if (doctorStatus.getAvailable()) {
                // The doctor container is made visible here before its fragment is placed.
                doctorContainer.setVisibility(View.VISIBLE);
                replaceFragment(DoctorFragment.FACTORY.newInstance(doctorStatus), doctorContainer.getId(), false);
            } else {
                doctorContainer.setVisibility(View.GONE);
                doctorDivider.setVisibility(View.GONE);
            }
            // The unified chat card needs at least one expert and the feature flag; its observer
            // is tied to the view lifecycle owner.
            if (ExpertConnectUtils.hasAnyExperts(requireContext())
                    && HmePref.Companion.getInstance().isUnifiedCoachChatEnabled()) {
                unifiedChatCard.setVisibility(View.VISIBLE);
                unifiedChatDivider.setVisibility(View.VISIBLE);
                TextView lastMessageView = (TextView) unifiedChatCard.findViewById(R.id.tv_last_message);
                // Hidden until onLatestMessage receives the first latest-message triple.
                lastMessageView.setVisibility(View.GONE);
                streamChatViewModel.getLatestMessage().observe(getViewLifecycleOwner(),
                        triple -> onLatestMessage(lastMessageView, triple));
            } else {
                unifiedChatCard.setVisibility(View.GONE);
                unifiedChatDivider.setVisibility(View.GONE);
            }
            // The click listener is set whether or not the card is visible.
            unifiedChatCard.setOnClickListener(view -> openUnifiedChat(view));
            return;
        }
        // Reached only when the expert status or the doctor status is null.
        unifiedChatCard.setVisibility(View.GONE);
        unifiedChatDivider.setVisibility(View.GONE);
        dietitianContainer.setVisibility(View.GONE);
        trainerContainer.setVisibility(View.GONE);
        trainerDivider.setVisibility(View.GONE);
        yogaContainer.setVisibility(View.GONE);
        yogaDivider.setVisibility(View.GONE);
        doctorContainer.setVisibility(View.GONE);
        doctorDivider.setVisibility(View.GONE);
        ObvivioUtils.showErrorToast();
    }

    private void hideExpertsLoading() {
        expertsLoadingView.setVisibility(View.GONE);
    }

    /**
     * Finds the expert fragment by tag and acts only if it is added and not being removed. It
     * always collapses the content view; if the fragment was expanded it also rotates the arrow
     * back from 180 to 0, shows the icon, restores the subtitle from the consultation text and
     * clears the flag.
     */
    private void collapseExpert(String expertType) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(ExpertFragment.getFragmentTag(expertType));
        if (fragment != null && !fragment.isRemoving() && fragment.isAdded()) {
            ExpertFragment expertFragment = (ExpertFragment) fragment;
            View expandedView = expertFragment.expandableContent;
            if (expandedView != null) {
                ViewUtils2.collapseView(expandedView);
                if (expertFragment.expanded) {
                    ObvivioUtils.rotate(180, 0, expertFragment.expandArrow);
                    expertFragment.expandIcon.setVisibility(View.VISIBLE);
                    expertFragment.expertTypeSubtitle.setText(expertFragment.consultationDetail.getText().toString());
                    expertFragment.expanded = false;
                }
            }
        }
    }

    /**
     * Creates the helper on the first call with the current context and reuses it afterwards;
     * requireContext throws if the fragment is not attached.
     */
    private void refreshAllocatedExperts() {
        if (expertConnectHelper == null) {
            expertConnectHelper = new ExpertConnectHelper(requireContext());
        }
        expertConnectHelper.syncExperts();
    }

    /**
     * Failures are ignored. A successful fetch only re-runs showExperts, and only if the fragment
     * is still attached and active.
     */
    private void fetchUpcomingCalls() {
        PremiumSchedulerUtil.fetchUpcomingCallAndHistory(true, new PremiumSchedulerUtil.ResponseListener() {
            @Override
            public void onFailure(Throwable e) {}

            @Override
            public void onSuccess(List<BookingData> list) {
                if (!isAttachedAndActive()) {
                    return;
                }
                showExperts();
            }
        });
    }

    /**
     * The "source" argument is stored only when it is non-empty; otherwise the fragment gets no
     * arguments bundle.
     */
    public static Fragment newInstance(String source) {
        Fragment fragment = new ZenroViaFragment();
        if (ObvivioUtils.isNotEmpty(source)) {
            Bundle bundle = new Bundle();
            bundle.putString("source", source);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Wires the card for a tap or a swipe. Both hide the card and send "premium_coach_tab_banner"
     * with card_type and user_action. Only the swipe path also removes the stored card through
     * dismissCardNotification.
     */
    private void setupCardNotificationActions(CardNotification notification, View cardView) {
        CardNotificationHandler handler = new CardNotificationHandler(getActivity(), notification);
        cardView.setOnClickListener(view -> {
            handler.onCardClicked(true);
            cardView.setVisibility(View.GONE);
            Map<String, Object> params = new HashMap<>(2);
            params.put("card_type", notification.getCardType());
            params.put("user_action", "clicked");
            CleverTapUtils2.sendEventWithMap("premium_coach_tab_banner", params);
            // equalsIgnoreCase on the literal tolerates a null or differently cased card type; a
            // referral card also sends a "referral" event with source and user type.
            if ("referral".equalsIgnoreCase(notification.getCardType())) {
                Map<String, Object> referralParams = new HashMap<>(2);
                referralParams.put("source", "coach_tab");
                referralParams.put("ref_user_type", "premium");
                CleverTapUtils2.sendEventWithMap("referral", referralParams);
            }
        });
        // Swiping the card away dismisses it
        cardView.setOnTouchListener(new DragTouchListener(cardView, null, new DragTouchListener.DismissCallbacks() {
            @Override
            public void onDismiss(View view, Object token) {
                cardView.setVisibility(View.GONE);
                // Removes the stored card so a later showCardNotification does not read it again
                // under this key.
                dismissCardNotification();
                Map<String, Object> params = new HashMap<>(2);
                params.put("card_type", notification.getCardType());
                params.put("user_action", "dismissed");
                CleverTapUtils2.sendEventWithMap("premium_coach_tab_banner", params);
            }

            @Override
            public boolean canDismiss(Object token) {
                return true;
            }
        }, false));
    }

    /**
     * Zips expert status with the doctor status and applies the schedulers to the combined Single;
     * the result reaches onExpertStatusLoaded only while the fragment is attached and active.
     */
    private void fetchExpertStatus() {
        Single.zip(ExpertConnectUtils.getExpertStatusSingle(getContext()),
                doctorStatusRepository.getValue().observeDoctorStatus(), Pair::new)
                .compose(RxUtils.applySingleSchedulers())
                .subscribe(new ErrorAwareObserver<Pair<ExpertStatus, DoctorStatus>>() {
            @Override
            public void onSuccess(@NonNull Pair<ExpertStatus, DoctorStatus> pair) {
                super.onSuccess(pair);
                if (!isAttachedAndActive()) {
                    return;
                }
                onExpertStatusLoaded(pair);
            }

            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
                super.onSubscribe(disposable);
                if (disposables != null) {
                    disposables.add(disposable);
                }
            }
        });
    }

    /**
     * Gets the ViewModel and replaces the earlier observer on every call; onResume and both expert
     * events call it, so only one observer tied to the fragment lifecycle stays attached.
     */
    private void observePlanState() {
        if (getActivity() == null) {
            return;
        }
        // ViewModelProvider returns the same PlanStateViewModel for this owner, so reassigning the
        // field keeps the instance created in onCreate.
        planStateViewModel = new ViewModelProvider(this).get(PlanStateViewModel.class);
        LiveData<Integer> planState = planStateViewModel.observePlan(false);
        planState.removeObservers(this);
        // A new observer receives the LiveData's latest value, so each call re-delivers the
        // current plan state and runs onPlanStateChanged again.
        planState.observe(this, state -> onPlanStateChanged(state));
    }

    /**
     * Refreshes purchasedPlan in the condition itself. With no plan, the user is sent to the
     * profile screen with a toast and the experts are not loaded.
     */
    private void onPlanStateLoaded() {
        if ((purchasedPlan = ObvivioApp.getInstance().getProfile().getPurchasedPlan()) == null) {
            ObvivioUtils.goToActivity(getActivity(), ProfileV2Activity.class);
            ObvivioUtils.showToast(getString(R.string.no_active_plan));
            return;
        }
        loadExperts();
        // The static assistant row and intro card are used only when the dynamic prompts card is
        // off; the prompts card is hidden in that case.
        if (!HmePref.getInstance().isDynamicRiaCardForCp()) {
            assistantPromptsCard.setVisibility(View.GONE);
            setupAssistantRow();
            showAssistantIntroCard();
        }
    }

    // Plan state 2 is a paused plan
    private boolean isPlanPaused() {
        return membershipStatus == 2;
    }

    // The triple holds the unread count, the last message text and the attachment type
    private void onLatestMessage(TextView lastMessageView, Triple triple) {
        // Read through the Triple's accessors: second is the text, first the unread count,
        // third the attachment type.
        String text = (String) triple.getSecond();
        int unreadCount = (Integer) triple.getFirst();
        String type = (String) triple.getThird();
        lastMessageView.setVisibility(View.VISIBLE);
        TextView unreadCountView = (TextView) unifiedChatCard.findViewById(R.id.tv_unread_count);
        // A null text or type becomes an empty type, which falls to the default branch; switching
        // on a null String would throw. Example: text null and type "image" keeps the previous
        // text.
        if (text == null || type == null) {
            type = "";
        }
        // A count of 0 hides the badge; any other count is shown through formatUnreadCount.
        if (unreadCount == 0) {
            unreadCountView.setVisibility(View.GONE);
        } else {
            unreadCountView.setVisibility(View.VISIBLE);
            unreadCountView.setText(formatUnreadCount(unreadCount));
        }
        // Attachment types show a fixed label instead of the message text; "unknown", "file" and
        // "link" share the attachment label.
        switch (type) {
            case "unknown":
            case "file":
            case "link":
                lastMessageView.setText(requireContext().getString(R.string.chat_sent_attachment));
                return;
            case "audio":
                lastMessageView.setText(requireContext().getString(R.string.chat_sent_audio));
                return;
            case "giphy":
                lastMessageView.setText(requireContext().getString(R.string.chat_sent_gif));
                return;
            case "image":
                lastMessageView.setText(requireContext().getString(R.string.chat_sent_image));
                return;
            case "video":
                lastMessageView.setText(requireContext().getString(R.string.chat_sent_video));
                return;
            default:
                if (text != null) {
                    lastMessageView.setText(text);
                }
                return;
        }
    }

    private void openUnifiedChat(View view) {
        // Opens the channel screen with both extra arguments null and logs a "send_chat" event
        // with chat_type "unified_chat_new_hook".
        ChannelActivity.start(requireContext(), null, null);
        CleverTapUtils2.sendEventWithExtra("send_chat", "chat_type", "unified_chat_new_hook");
    }

    /**
     * A success shows the invite through the handler, an error shows a toast, and any other result
     * is ignored.
     */
    private void onInviteResult(BaseResult result) {
        if (result instanceof BaseResult.Success) {
            challengeInviteHandler.showInvite((ChallengeInvite) ((BaseResult.Success) result).getData());
            return;
        }
        if (result instanceof BaseResult.Error) {
            ObvivioUtils.showErrorToast();
        }
    }

    /**
     * Join and leave results share this pattern: success reloads the page through refreshPage and
     * failure shows an error toast.
     */
    private Unit onJoinResult(Boolean success) {
        if (success) {
            refreshPage();
        } else {
            ObvivioUtils.showErrorToast();
        }
        return null;
    }

    private Unit onLeaveResult(Boolean success) {
        if (success) {
            refreshPage();
        } else {
            ObvivioUtils.showErrorToast();
        }
        return null;
    }

    /**
     * Each result clears the container first, so repeated fetches never stack banners. A non-empty
     * list hides the section and showChallenges makes it visible again; an empty list or an error
     * leaves it hidden.
     */
    private void onChallengesResult(BaseResult result) {
        if (result instanceof BaseResult.Success) {
            List<Challenge> challenges = ((ChallengeDetails) ((BaseResult.Success) result).getData()).getData();
            if (!challenges.isEmpty()) {
                challengesContainer.removeAllViews();
                challengesSection.setVisibility(View.GONE);
                showChallenges(challenges);
                return;
            }
            challengesSection.setVisibility(View.GONE);
            challengesContainer.removeAllViews();
            return;
        }
        if (result instanceof BaseResult.Error) {
            challengesSection.setVisibility(View.GONE);
            challengesContainer.removeAllViews();
        }
    }

    /**
     * Records whether the state differs from the last one, stores it, toggles the paused view and
     * reloads the page sections. It then re-evaluates the card notification.
     */
    private void onPlanStateChanged(Integer state) {
        if (state == null) {
            return;
        }
        // Once set, the flag is not recomputed here. Example: status -1 and state 1 sets it true,
        // and it stays true until loadExperts clears it.
        if (!membershipChanged) {
            membershipChanged = membershipStatus != state.intValue();
        }
        // State 2 is the paused state: a tooltip anchored on the paused view offers the resume
        // action, handled by ElsaLorCallback.
        if (state.intValue() == 2) {
            // Stored before onPlanStateLoaded, so isPlanPaused in the assistant and trial logic
            // already sees the new state.
            membershipStatus = state;
            new BubbleTooltip(planPausedView, getString(R.string.plan_paused_title), "", new ElsaLorCallback(this))
                    .show(getString(R.string.resume_plan));
            ViewExtensions.show(planPausedView);
            onPlanStateLoaded();
        } else {
            // State 4 hides the manage-plan menu item, matching onCreateOptionsMenu, which hides
            // it when the pause state is 4.
            if (state.intValue() == 4) {
                MenuItem menuItem = this.norroVanMenuItem;
                if (menuItem != null) {
                    menuItem.setVisible(false);
                }
            }
            membershipStatus = state;
            ViewExtensions.hide(planPausedView);
            onPlanStateLoaded();
        }
        showCardNotification();
    }

    /**
     * Scrolls smoothly to y = header height plus the experts offset; any exception is logged
     * instead of crashing.
     */
    private void scrollToExperts() {
        try {
            scrollView.setSmoothScrollingEnabled(true);
            scrollView.smoothScrollTo(0,
                    scrollTargetView.getHeight() + getResources().getDimensionPixelSize(Dimens.experts_scroll_offset));
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    private void openPlans(View view) {
        PlansActivity.Companion.start(requireContext());
    }

    /**
     * A single banner component holds all the challenges and receives challengeViewModel; showing
     * it also sends a "view_card" event.
     */
    private void showChallenges(List<Challenge> challenges) {
        ChallengesBannerComponent component = new ChallengesBannerComponent(requireContext());
        component.bindData(challenges, null, challengeViewModel);
        challengesContainer.addView(component);
        challengesSection.setVisibility(View.VISIBLE);
        CleverTapUtils2.sendEventWithExtra("challenges", "user_action", "view_card");
    }

    /**
     * Inside a DashboardActivity whose getExpectedZenroVia().first is true, the dashboard reopens
     * tab 1 and nothing else runs here. Otherwise a progress dialog is shown, which the
     * ExpertRefreshEvent and ProfileUpdatedEvent handlers later dismiss, and the calls, invite,
     * experts and hooks are refetched.
     */
    private void refreshPage() {
        FragmentActivity activity = getActivity();
        boolean handledByDashboard;
        if (activity instanceof DashboardActivity) {
            DashboardActivity dashboardActivity = (DashboardActivity) activity;
            handledByDashboard = dashboardActivity.getExpectedZenroVia().first;
            if (handledByDashboard) {
                DashboardActivity.openTab(dashboardActivity, 1);
            }
        } else {
            handledByDashboard = false;
        }
        if (!handledByDashboard) {
            showProgress(getString(R.string.refreshing), getString(R.string.please_wait), true);
            fetchUpcomingCalls();
            if (featureFlags.getChallenges()) {
                challengesViewModel.fetchInvite(null, null);
            }
            refreshAllocatedExperts();
            fetchZenroViaInfo();
        }
    }

    /**
     * Removes the stored card under the key that CoachCardPreferences currently reports.
     */
    private void dismissCardNotification() {
        String preferenceKey = cardStore.getCardKey();
        cardStore.removeCard(preferenceKey);
    }

    private void scrollToExpertsDelayed() {
        // Posts the scroll 150 ms later on the scroll view's message queue rather than scrolling
        // inside the expand callback.
        scrollView.postDelayed(() -> scrollToExperts(), 150L);
    }

    /**
     * Values up to 9 are shown as digits and anything larger uses the capped string. Example: 7
     * gives "7" and 23 gives the unread_count_max text.
     */
    private String formatUnreadCount(int count) {
        if (count <= 9) {
            return String.valueOf(count);
        }
        return getString(R.string.unread_count_max);
    }

    /**
     * Makes the container hold one plan-hook child per hook and binds them by index. The divider
     * is shown only when at least one hook exists, so an empty list hides it and binds nothing.
     */
    private void showPlanHooks(List<PlanHook> hooks) {
        int size = hooks.size();
        ViewExtensions.ensureChildViews(planHooksContainer, size, R.layout.layout_plan_hook);
        View divider = planHooksDivider;
        int i = 0;
        ViewExtensions.setVisible(divider, size > 0);
        String titles = "";
        for (; i < size; i++) {
            PlanHook hook = hooks.get(i);
            bindPlanHook(hook, planHooksContainer.getChildAt(i));
            // Joins the titles with commas and no trailing comma. Example: ["A", "B"] gives "A,B".
            titles = titles.concat(hook.getTitle());
            if (i < size - 1) {
                titles = titles.concat(",");
            }
        }
    }

    /**
     * This method and showHelpNewMenu keep exactly one of the two help items visible.
     */
    private void showHelpMenu(Menu menu) {
        menu.findItem(R.id.action_help).setVisible(true);
        menu.findItem(R.id.action_help_new).setVisible(false);
    }

    private void showZenroViaBanner() {
        // Replaces the banner fragment on every onStart while the preference allows it; it is
        // tagged with the banner class name.
        if (HmePref.getInstance().shouldShowZenroViaBanner()) {
            FragmentUtils.replaceFragmentWithTag(getChildFragmentManager(),
                    ZenroViaBannerFragment.Companion.newInstance("coach_tab"), zenroViaBannerContainer.getId(),
                    ZenroViaBannerFragment.class.getName());
        }
    }

    /**
     * Binds icon, title and subtitle, sends the view analytics at bind time and makes the row open
     * the hook's CTA. Because showPlanHooks runs on each resume, the view event is sent again each
     * time.
     */
    private void bindPlanHook(@NonNull PlanHook hook, @NonNull View view) {
        Context context = requireContext();
        RoundedImageView iconView = (RoundedImageView) view.findViewById(R.id.iv_hook_icon);
        TextView titleView = (TextView) view.findViewById(R.id.tv_hook_title);
        TextView subtitleView = (TextView) view.findViewById(R.id.tv_hook_subtitle);
        UiInfo uiInfo = hook.getUiInfo();
        String iconType = uiInfo.getIconType();
        // A "drawable" type resolves the icon by name, and a result of 0 or less means it was not
        // found and uses the placeholder. "url" loads the icon remotely; any other type also uses
        // the placeholder.
        if ("drawable".equalsIgnoreCase(iconType)) {
            int drawable = ViewUtils2.getDrawable(context, uiInfo.getIcon());
            if (drawable > 0) {
                iconView.setImageResource(drawable);
            } else {
                iconView.setImageResource(R.drawable.ic_plan_hook_placeholder);
            }
        } else if ("url".equalsIgnoreCase(iconType)) {
            BaseImageLoader.loadImage(context, uiInfo.getIcon(), iconView);
        } else {
            iconView.setImageResource(R.drawable.ic_plan_hook_placeholder);
        }
        titleView.setText(hook.getTitle());
        subtitleView.setText(hook.getSubtitle());
        AnalyticsAction viewAction = hook.getAnalyticsInfo().getViewAction();
        if (viewAction != null) {
            CleverTapUtils2.sendEventWithExtra(viewAction.getEvent(), viewAction.getParam(), viewAction.getValue());
        }
        view.setOnClickListener(clickedView -> {
            UrlUtils.openStackedActivitiesOrWebView(context, hook.getCta(), null);
            AnalyticsAction clickAction = hook.getAnalyticsInfo().getClickAction();
            if (clickAction != null) {
                CleverTapUtils2.sendEventWithExtra(clickAction.getEvent(), clickAction.getParam(),
                        clickAction.getValue());
            }
        });
    }

    private void showHelpNewMenu(Menu menu) {
        menu.findItem(R.id.action_help).setVisible(false);
        menu.findItem(R.id.action_help_new).setVisible(true);
    }

    /**
     * Single.defer runs shouldShowAssistantIntroCard when the subscription starts, under the
     * RxUtils schedulers, rather than at the time of this call.
     */
    private void showAssistantIntroCard() {
        Single.defer(() -> Single.just(ExpertConnectUtils.shouldShowAssistantIntroCard()))
                .compose(RxUtils.applySingleSchedulers())
                .subscribe(new ErrorAwareObserver<Boolean>() {
            @Override
            public void onError(@NonNull Throwable e) {
                // An error hides the intro card; the try guards against the view no longer being
                // usable.
                try {
                    assistantIntroCard.setVisibility(View.GONE);
                } catch (Exception exception) {
                    CrashReporter.logException(exception);
                }
            }

            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
                if (disposables != null) {
                    disposables.add(disposable);
                }
            }

            @Override
            public void onSuccess(@NonNull Boolean shouldShow) {
                // The card appears only when the check is true and the plan is not paused, with
                // the title and subtitle filled with the assistant name.
                if (shouldShow && !isPlanPaused()) {
                    assistantIntroCard.setVisibility(View.VISIBLE);
                    String assistantName = AssistantManager.INSTANCE.getAssistantName();
                    ((TextView) assistantIntroCard.findViewById(R.id.tv_assistant_intro_title))
                            .setText(getString(R.string.assistant_intro_title, assistantName));
                    ((TextView) assistantIntroCard.findViewById(R.id.tv_assistant_intro_subtitle))
                            .setText(getString(R.string.assistant_intro_subtitle, assistantName));
                    return;
                }
                assistantIntroCard.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the prompts card with its spinner on subscribe, then fills the greeting, question,
     * avatar and one button per prompt. An error hides the whole card.
     */
    private void fetchAssistantPrompts() {
        AssistantCardRepository.INSTANCE.getAssistantCardData().compose(RxUtils.applySingleSchedulers())
                .subscribe(new ErrorAwareObserver<AssistantCardDataResponse>() {
            private void onPromptClicked(Prompt prompt, View view) {
                // A prompt with a null CTA throws from requireNonNull instead of reaching the
                // deep-link handler.
                BaseApplication deepLinkHandler = BaseApplication.getInstance();
                Context context = requireContext();
                String cta = prompt.getCta();
                Objects.requireNonNull(cta);
                deepLinkHandler.handleDeepLink(context, cta, null);
            }

            @Override
            public void onSuccess(@NonNull AssistantCardDataResponse response) {
                super.onSuccess(response);
                assistantPromptsCard.findViewById(R.id.pb_assistant_prompts).setVisibility(View.GONE);
                ((TextView) assistantPromptsCard.findViewById(R.id.tv_assistant_greeting))
                        .setText(getString(R.string.assistant_greeting, AssistantManager.INSTANCE.getAssistantName()));
                ((TextView) assistantPromptsCard.findViewById(R.id.tv_assistant_question))
                        .setText(response.getQuestionText());
                ImageView avatarView = (ImageView) assistantPromptsCard.findViewById(R.id.iv_assistant_avatar);
                BaseImageLoader.loadImage(requireContext(),
                        "https://cdn.example/app-assets/adhoc/pulsating_ria.gif", avatarView);
                ViewGroup promptsContainer = (LinearLayout) assistantPromptsCard
                        .findViewById(R.id.ll_assistant_prompts);
                // Clears the old buttons so each load replaces the prompts rather than appending
                // to them.
                promptsContainer.removeAllViews();
                List<Prompt> prompts = response.getPrompts();
                // A null prompt list throws here, which leaves the spinner hidden and the greeting
                // already set.
                Objects.requireNonNull(prompts);
                for (Prompt prompt : prompts) {
                    View promptView = LayoutInflater.from(requireContext())
                            .inflate(R.layout.layout_assistant_prompt, null, false);
                    ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            getResources().getDimensionPixelSize(Dimens.assistant_prompt_height));
                    params.setMargins(0, getResources().getDimensionPixelSize(R.dimen.margin_small),
                            getResources().getDimensionPixelSize(R.dimen.margin_small),
                            getResources().getDimensionPixelSize(R.dimen.margin_small));
                    promptView.setLayoutParams(params);
                    Button button = (Button) promptView.findViewById(R.id.btn_assistant_prompt);
                    button.setText(prompt.getDisplayText());
                    button.setOnClickListener(view -> onPromptClicked(prompt, view));
                    promptsContainer.addView(button);
                }
                // The divider above the prompts appears only when the banner container is visible.
                if (zenroViaBannerContainer.getVisibility() == View.VISIBLE) {
                    assistantPromptsDivider.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                assistantPromptsCard.setVisibility(View.GONE);
            }

            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
                super.onSubscribe(disposable);
                assistantPromptsCard.setVisibility(View.VISIBLE);
                assistantPromptsCard.findViewById(R.id.pb_assistant_prompts).setVisibility(View.VISIBLE);
                disposables.add(disposable);
            }
        });
    }

    /**
     * Fills the header, content, optional image and accent strip, then attaches the tap and swipe
     * actions. A null view, which happens when no inflated card exists, is skipped.
     */
    private void bindCardNotification(CardNotification notification, View view) {
        if (view == null) {
            return;
        }
        Context context = getContext();
        ((TextView) view.findViewById(R.id.tv_card_header)).setText(notification.getHeader());
        ((TextView) view.findViewById(R.id.tv_card_content)).setText(notification.getContent());
        String imageUrl = notification.getImageUrl();
        // An empty image URL hides the image view; otherwise the view is shown and the image is
        // loaded into it.
        if (ObvivioUtils.isEmpty(imageUrl)) {
            view.findViewById(R.id.iv_card_image).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.iv_card_image).setVisibility(View.VISIBLE);
            BaseImageLoader.loadImage(context, imageUrl, (ImageView) view.findViewById(R.id.iv_card_image));
        }
        // The accent colour is parsed from the card's hex string and falls back to
        // coach_card_accent when parsing does not give a colour.
        view.findViewById(R.id.view_card_accent)
                .setBackgroundColor(ViewUtils2.getParsedColor(notification.getAccentHexString(),
                ContextCompat.getColor(requireContext(), R.color.coach_card_accent)));
        setupCardNotificationActions(notification, view);
    }

    private void showExpertsLoading() {
        expertsLoadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the card while the plan is paused. Otherwise it shows the card only when stored data
     * exists and premium coach cards are enabled, and hides it in every other case.
     */
    private void showCardNotification() {
        if (isPlanPaused()) {
            View view = cardNotificationView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            return;
        }
        String cardData = cardStore.getCardData();
        if (!ObvivioUtils.isEmpty(cardData) && CoachCardPreferences.Companion.getInstance().isPremiumCoachCardsEnabled()) {
            try {
                // Parsing the stored JSON can throw JSONException, which hides the card and logs
                // the error.
                CardNotification notification = new CardNotification(cardData);
                notification.setPreferenceKey(cardStore.getCardKey());
                notification.setCard(cardStore);
                // A ViewStub has a parent only until it is inflated, so the first call inflates it
                // and later calls reuse and re-show the same view.
                if (cardNotificationStub.getParent() != null) {
                    cardNotificationView = cardNotificationStub.inflate();
                } else {
                    View view = cardNotificationView;
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
                bindCardNotification(notification, cardNotificationView);
                return;
            } catch (JSONException e) {
                View view = cardNotificationView;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                CrashReporter.logException(e);
                return;
            }
        }
        View view = cardNotificationView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * A paused plan hides the container. Otherwise NoExpertsFragment replaces its content; commit
     * throws IllegalStateException after state is saved, and that is logged.
     */
    private void showNoExperts() {
        if (isPlanPaused()) {
            ViewExtensions.hide(expertsFragmentContainer);
            return;
        }
        try {
            ViewExtensions.show(expertsFragmentContainer);
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.replace(expertsFragmentContainer.getId(), NoExpertsFragment.newInstance(false),
                    NoExpertsFragment.class.getName());
            transaction.commit();
        } catch (IllegalStateException e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * The row and its divider are shown only when the assistant flag is on, an activity is present
     * and the plan is not paused; otherwise both are hidden.
     */
    private void setupAssistantRow() {
        AssistantManager assistantManager = AssistantManager.INSTANCE;
        FragmentActivity activity = getActivity();
        if (assistantManager.isAssistantFlagEnabled() && activity != null && !isPlanPaused()) {
            assistantRow.setVisibility(View.VISIBLE);
            assistantRowDivider.setVisibility(View.VISIBLE);
            RoundedImageView iconView = (RoundedImageView) assistantRow.findViewById(R.id.iv_assistant_icon);
            TextView nameView = (TextView) assistantRow.findViewById(R.id.tv_assistant_name);
            TextView descriptionView = (TextView) assistantRow.findViewById(R.id.tv_assistant_description);
            assistantRow.findViewById(R.id.iv_assistant_status).setVisibility(View.GONE);
            assistantRow.findViewById(R.id.tv_assistant_time).setVisibility(View.GONE);
            iconView.setImageResource(R.drawable.ic_assistant_avatar);
            nameView.setText(assistantManager.getAssistantName());
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(R.string.assistant_row_description);
            return;
        }
        assistantRow.setVisibility(View.GONE);
        assistantRowDivider.setVisibility(View.GONE);
    }

    /**
     * Refreshes the header of each expert fragment that is currently added and not being removed,
     * passing false each time.
     */
    public void refreshExpertMessages() {
        // Looks up the dietitian fragment under the same "dietitian" tag it is added with.
        Fragment nutritionistFragment = getChildFragmentManager()
                .findFragmentByTag(ExpertFragment.getFragmentTag("dietitian"));
        if (nutritionistFragment != null && !nutritionistFragment.isRemoving() && nutritionistFragment.isAdded()) {
            ((ExpertFragment) nutritionistFragment).refreshHeaderState(false);
        }
        Fragment trainerFragment = getChildFragmentManager().findFragmentByTag(ExpertFragment.getFragmentTag("trainer"));
        if (trainerFragment != null && !trainerFragment.isRemoving() && trainerFragment.isAdded()) {
            ((ExpertFragment) trainerFragment).refreshHeaderState(false);
        }
        Fragment yogaFragment = getChildFragmentManager().findFragmentByTag(ExpertFragment.getFragmentTag("yoga"));
        if (yogaFragment != null && !yogaFragment.isRemoving() && yogaFragment.isAdded()) {
            ((ExpertFragment) yogaFragment).refreshHeaderState(false);
        }
    }

    // Collapses the other experts' cards when one is expanded
    public void onExpertExpanded(String expertType, boolean scrollToExperts) {
        // Type matching ignores case; the expanded type is never collapsed, and an unknown type
        // collapses nothing. Example: "trainer" with dietitian and yoga experts collapses both.
        if (expertType.equalsIgnoreCase("trainer")) {
            if (hasNutritionistExpert) {
                collapseExpert("dietitian");
            }
            if (hasYogaExpert) {
                collapseExpert("yoga");
            }
        } else if (expertType.equalsIgnoreCase("dietitian")) {
            if (hasFitnessExpert) {
                collapseExpert("trainer");
            }
            if (hasYogaExpert) {
                collapseExpert("yoga");
            }
        } else if (expertType.equalsIgnoreCase("yoga")) {
            if (hasNutritionistExpert) {
                collapseExpert("dietitian");
            }
            if (hasFitnessExpert) {
                collapseExpert("trainer");
            }
        }
        // The scroll runs only when the caller asks for it, and then after the delay in
        // scrollToExpertsDelayed.
        if (scrollToExperts) {
            scrollToExpertsDelayed();
        }
    }

    @Override
    protected void readArguments(Bundle bundle) {}

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_coach_tab, container, false);
    }

    @Override
    protected void bindViews(View view) {
        scrollView = (NestedScrollView) view.findViewById(R.id.nsv_coach_tab);
        cardNotificationStub = (ViewStub) view.findViewById(R.id.vs_card_notification);
        expertsFragmentContainer = view.findViewById(R.id.fl_no_experts);
        expertsContainer = view.findViewById(R.id.ll_experts);
        assistantPromptsDivider = view.findViewById(R.id.view_assistant_prompts_divider);
        zenroViaBannerContainer = view.findViewById(R.id.fl_coach_tab_banner);
        freeTrialView = view.findViewById(R.id.ll_free_trial);
        expertsLoadingView = view.findViewById(R.id.pb_experts);
        trainerContainer = view.findViewById(R.id.fl_trainer);
        dietitianContainer = view.findViewById(R.id.fl_dietitian);
        yogaContainer = view.findViewById(R.id.fl_yoga);
        doctorContainer = view.findViewById(R.id.fl_doctor);
        scrollTargetView = view.findViewById(R.id.ll_coach_header);
        assistantRow = (LinearLayout) view.findViewById(R.id.ll_assistant_row);
        assistantRowDivider = view.findViewById(R.id.view_assistant_row_divider);
        doctorDivider = view.findViewById(R.id.view_doctor_divider);
        yogaDivider = view.findViewById(R.id.view_yoga_divider);
        trainerDivider = view.findViewById(R.id.view_trainer_divider);
        // The assistant row, intro card and prompts card all route their clicks to onClick.
        assistantRow.setOnClickListener(this);
        assistantIntroCard = view.findViewById(R.id.cv_assistant_intro);
        assistantIntroCard.setOnClickListener(this);
        assistantPromptsCard = view.findViewById(R.id.cv_assistant_prompts);
        assistantPromptsCard.setOnClickListener(this);
        planPausedView = view.findViewById(R.id.ll_plan_paused);
        freeTrialText = (TextView) view.findViewById(R.id.tv_free_trial);
        planHooksContainer = (LinearLayout) view.findViewById(R.id.ll_plan_hooks);
        planHooksDivider = view.findViewById(R.id.view_plan_hooks_divider);
        unifiedChatCard = view.findViewById(R.id.cl_unified_chat);
        challengesContainer = (LinearLayout) view.findViewById(R.id.ll_challenges);
        challengesSection = view.findViewById(R.id.ll_challenges_section);
        unifiedChatDivider = view.findViewById(R.id.view_unified_chat_divider);
    }

    /**
     * Turns on the options menu and, inside DashboardActivity only, adds top and bottom padding.
     * It attaches the challenge observers before starting the fetches; the invite fetch needs the
     * challenges flag, while the challenge list is always fetched.
     */
    @Override
    protected void setupViews(View view) {
        setHasOptionsMenu(true);
        childFragmentManager = getChildFragmentManager();
        if (getActivity() instanceof DashboardActivity) {
            Resources resources = getResources();
            view.findViewById(R.id.ll_coach_tab_content)
                    .setPaddingRelative(0, resources.getDimensionPixelSize(Dimens.coach_tab_padding_top), 0,
                    resources.getDimensionPixelSize(Dimens.coach_tab_padding_bottom));
        }
        observeChallenges();
        if (featureFlags.getChallenges()) {
            challengesViewModel.fetchInvite(null, null);
        }
        challengesViewModel.fetchChallenges();
    }

    void observeChallenges() {
        // The observers use the view lifecycle owner, so they are removed when the view is
        // destroyed and re-added by the next setupViews.
        challengesViewModel.getInviteResult().observe(getViewLifecycleOwner(), result -> onInviteResult(result));
        challengesViewModel.getJoinEvent().observe(getViewLifecycleOwner(), success -> onJoinResult(success));
        challengesViewModel.getLeaveEvent().observe(getViewLifecycleOwner(), success -> onLeaveResult(success));
        challengesViewModel.getChallengesResult().observe(getViewLifecycleOwner(), result -> onChallengesResult(result));
    }

    /**
     * Tags the fragment with its class name and commits with state loss allowed; an
     * IllegalStateException is logged.
     */
    protected void replaceFragment(Fragment fragment, int containerId, boolean addToBackStack) {
        try {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (addToBackStack) {
                transaction.addToBackStack(null);
            }
            transaction.replace(containerId, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Removes any fragment already holding this expert type's tag in the same transaction, then
     * places the new one under that tag, so each expert type keeps one instance.
     */
    protected void replaceExpertFragment(ExpertFragment expertFragment, int containerId, boolean addToBackStack,
            String expertType) {
        try {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment existingFragment = fragmentManager.findFragmentByTag(ExpertFragment.getFragmentTag(expertType));
            if (existingFragment != null && !existingFragment.isDetached()) {
                transaction.detach(existingFragment);
                transaction.remove(existingFragment);
            }
            if (addToBackStack) {
                transaction.addToBackStack(null);
            }
            transaction.replace(containerId, expertFragment, ExpertFragment.getFragmentTag(expertType))
                    .commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            CrashReporter.logException(e);
        }
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            int id = view.getId();
            // Both assistant cards open the assistant with source "ria_card" and send the
            // assistant card event; the row picks "ria_ft" or "ria_coach" from the free trial
            // state.
            if (id == R.id.cv_assistant_intro || id == R.id.cv_assistant_prompts) {
                AssistantActivity.Companion.start(activity, "ria_card");
                CleverTapUtils2.sendEventWithExtra("premium_card_feedback", "card_type", "assistant");
                return;
            }
            if (id == R.id.ll_assistant_row) {
                boolean freeTrialActivated = ObvivioApp.getInstance().getProfile().isFreeTrialActivated();
                AssistantActivity.Companion.start(activity, freeTrialActivated ? "ria_ft" : "ria_coach");
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Created before super.onCreate so the container exists before any base-class setup runs.
        disposables = new CompositeDisposable();
        super.onCreate(bundle);
        cardStore = CoachCardPreferences.Companion.getInstance();
        firstLoad = true;
        allocatedExpertCount = 0;
        planStateViewModel = new ViewModelProvider(this).get(PlanStateViewModel.class);
        // Paired with the unregister in onDestroy, so events reach the fragment for its whole
        // created lifetime.
        EventBusUtils.register(this);
        challengeInviteHandler = new ChallengeInviteHandler(requireContext());
        purchasedPlan = ObvivioApp.getInstance().getProfile().getPurchasedPlan();
        AppDispatchers dispatchers = AppDispatchers.INSTANCE;
        ViewModelFactory streamChatFactory =
                new ViewModelFactory(CgmRepository.INSTANCE, CoroutineDispatchers.provide());
        streamChatViewModel = new ViewModelProvider(this, streamChatFactory).get(StreamChatViewModel.class);
        // Refetches the unified chat channel for each "unified_coach" broadcast while the feature
        // is enabled.
        unifiedCoachReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (HmePref.getInstance().isUnifiedCoachChatEnabled()) {
                    streamChatViewModel.fetchChannelInfo();
                }
            }
        };
        ChallengesRepository challengesRepository = ChallengesModule.provideRepository();
        // The challenges ViewModel gets fetch, invite, join, leave and accept use cases that share
        // one repository, plus the app dispatchers.
        challengesViewModel = new ViewModelProvider(this,
                new ChallengesViewModelFactory(new FetchChallengesUseCase(challengesRepository),
                        new FetchInviteUseCase(challengesRepository), new JoinChallengeUseCase(challengesRepository),
                        new LeaveChallengeUseCase(challengesRepository), new AcceptInviteUseCase(challengesRepository),
                        dispatchers))
                .get(ChallengesViewModel.class);
        NetworkApi networkApi = ServiceHolder.INSTANCE.getInstance();
        // The banner ViewModel's use cases share one network API instance.
        challengeViewModel = new ViewModelProvider(this,
                new ChallengeViewModelFactory(new GetChallengeUseCase(networkApi), new FailureOptionsUseCase(networkApi),
                        new RegisterChallengeUseCase(networkApi), new GratificationSeenUseCase(networkApi),
                        new FailureFeedbackUseCase(networkApi), CgmRepository.INSTANCE))
                .get(ChallengeViewModel.class);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        boolean isDashboard = getActivity() instanceof DashboardActivity;
        // Builds the coach menu outside the dashboard, or inside it only while tab one is active.
        if (!isDashboard || ((DashboardActivity) getActivity()).isTabOne()) {
            inflater.inflate(Menus.menu_coach_tab, menu);
            Profile profile = ObvivioApp.getInstance().getProfile();
            int csmChatState = ProfileExtrasPref.getInstance().getCsmChatState();
            // For paid users, chat state -1 or 1 shows the new help item and any other state the
            // old one. Manage plan is visible unless the pause state is 4.
            if (profile.isPaidUser()) {
                if (csmChatState != -1 && csmChatState != 1) {
                    showHelpMenu(menu);
                } else {
                    showHelpNewMenu(menu);
                }
                norroVanMenuItem = menu.findItem(R.id.action_manage_plan);
                norroVanMenuItem.setVisible(profile.getPlanPauseState() != 4);
            } else {
                // For other users, chat state -1 or 0 shows the old help item and any other state
                // the new one; manage plan is always hidden.
                if (csmChatState != -1 && csmChatState != 0) {
                    showHelpNewMenu(menu);
                } else {
                    showHelpMenu(menu);
                }
                norroVanMenuItem = menu.findItem(R.id.action_manage_plan);
                norroVanMenuItem.setVisible(false);
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        // Disposes the subscriptions and stops EventBus delivery before the base teardown.
        DisposableUtils.dispose(disposables);
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExpertRefreshEvent event) {
        // Ignored while detached. Otherwise it hides the spinner if the list was never shown,
        // closes the refresh dialog and re-attaches the plan observer, which re-delivers the state
        // and reloads the experts.
        if (!isAttachedAndActive()) {
            return;
        }
        if (!expertsRefreshed) {
            refreshExperts();
        }
        dismissProgress();
        observePlanState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Both help items open the CSM chat activity; the other items are matched one by one
        // below.
        if (itemId != R.id.action_help && itemId != R.id.action_help_new) {
            if (itemId == R.color.action_coach_info) {
                return true;
            }
            if (itemId == R.color.action_refresh) {
                refreshPage();
                return true;
            }
            if (itemId == R.color.action_activation_code) {
                ObvivioUtils.goToActivity(getContext(), EnterActivationCodeActivity.class);
                return true;
            }
            if (itemId == R.color.action_orders) {
                OrderManagementIntroActivity.Companion.start(requireContext());
                return true;
            }
            if (itemId == R.id.action_manage_plan) {
                // Starts the plan state screen and then still passes the item to the superclass.
                NorroVanStateActivity.start(requireContext(), "coach_tab");
            }
            return super.onOptionsItemSelected(item);
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ExpertConnectUtils.openRelevantCSMChatActivity(activity, "coach_tab");
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the registration made in onResume when unified chat is enabled.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(unifiedCoachReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-attaching the plan observer on each resume re-delivers the current plan state and
        // reloads the sections that depend on it.
        observePlanState();
        if (featureFlags.getChallenges()) {
            challengesViewModel.fetchInvite(null, null);
        }
        fetchZenroViaInfo();
        if (HmePref.getInstance().isUnifiedCoachChatEnabled()) {
            // Registration failures are logged instead of crashing the resume.
            try {
                LocalBroadcastManager.getInstance(requireContext())
                        .registerReceiver(unifiedCoachReceiver, new IntentFilter("unified_coach"));
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts an expert sync and reloads the prompts and banner on every start; the channel
        // info is fetched only with unified chat enabled.
        refreshAllocatedExperts();
        setupAssistantPrompts();
        showZenroViaBanner();
        if (HmePref.getInstance().isUnifiedCoachChatEnabled()) {
            streamChatViewModel.fetchChannelInfo();
        }
    }

    @Override
    public void onStop() {
        // clear() ends the current subscriptions but leaves the container usable for the next
        // onStart, unlike the dispose() in onDestroy.
        DisposableUtils.clear(disposables);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProfileUpdatedEvent event) {
        if (!isAttachedAndActive()) {
            return;
        }
        if (!expertsRefreshed) {
            refreshExperts();
        }
        dismissProgress();
        // Resetting the count makes the next loadExperts treat its result as a first load and
        // rebuild the expert views.
        allocatedExpertCount = 0;
        observePlanState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CardNotificationEvent event) {
        // A card change is shown only while attached and active.
        if (!isAttachedAndActive()) {
            return;
        }
        showCardNotification();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlanStateChangedEvent event) {
        // The ViewModel is created in onCreate, so it exists whenever this event is delivered.
        planStateViewModel.loadPlan(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UnifiedChatRefreshEvent event) {
        // The refresh happens only when the event asks for it and unified chat is enabled.
        if (event.refresh && HmePref.getInstance().isUnifiedCoachChatEnabled()) {
            streamChatViewModel.fetchChannelInfo();
        }
    }

    /**
     * Holds the two zipped results from getExpertsSingle: the allocated expert count and the
     * expert availability flags.
     */
    private static class ExpertsInfo {
        int allocatedCount;
        ExpertAvailable expertAvailable;

        ExpertsInfo(int allocatedCount, ExpertAvailable expertAvailable) {
            this.allocatedCount = allocatedCount;
            this.expertAvailable = expertAvailable;
        }
    }
}
