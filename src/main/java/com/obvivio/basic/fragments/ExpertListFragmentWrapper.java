/*
 * Runs the coach tab: it fills one scrollable screen with dietitian, trainer, yoga and doctor
 * child fragments, assistant cards, plan hooks, a premium coach card, a challenges banner and a
 * unified chat preview. In onResume, observeMembership subscribes to the plan-state LiveData. Each
 * plan state it delivers runs onMembershipChanged, which calls loadExpertsData, then
 * loadExpertsChosen, then fetchExpertStatus, and finally bindExpertStatus, which places the child
 * fragments. The fields membershipState, membershipChanged, allocatedExpertCount and
 * shouldRefreshExperts decide whether that chain rebinds the sections or stops early. Rx
 * subscriptions collect in one CompositeDisposable that onStop clears and onDestroy disposes.
 * Event-bus events, menu actions and challenge results call observeMembership or refreshZenroVia
 * to run the chain again.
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
import androidx.annotation.Nullable;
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

import com.obvivio.base.BaseApplication;
import com.obvivio.base.BaseDimens;
import com.obvivio.base.BaseResult;
import com.obvivio.base.extensions.DisposableExtensions;
import touch.DragTouchListener;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.base.utils.BaseUiUtils;
import com.obvivio.base.utils.EventBusUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.FragmentUtils;
import com.obvivio.basic.BaseSupportFragmentV3;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.activities.DashboardActivity;
import com.obvivio.basic.activities.EnterActivationCodeActivity;
import com.obvivio.basic.activities.ProfileV2Activity;
import app.actions.AssistantCardRepository;
import com.obvivio.basic.assistant.AssistantManager;
import com.obvivio.basic.assistant.activity.AssistantActivity;
import cards.CardNotificationHandler;
import com.obvivio.basic.doctor.data.DoctorDataRepository;
import com.obvivio.basic.doctor.data.model.DoctorStatus;
import com.obvivio.basic.doctor.presentation.view.DoctorFragment;
import events.UnifiedChatRefreshEvent;
import com.obvivio.basic.events.CoreEvents;
import com.obvivio.basic.events.PremiumZenroViaCardEvent;
import com.obvivio.basic.events.ProfileFetchCompleteEvent;
import com.obvivio.basic.events.RefreshExpertsPageEvent;
import com.obvivio.basic.extensions.ViewUtils;
import com.obvivio.basic.elsalor.PlanPauseDialog;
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
import com.obvivio.basic.persistence.CoachCardPreference;
import com.obvivio.basic.persistence.HmePref;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.plan_pause.presentation.view.NorroVanStateActivity;
import com.obvivio.basic.plans.plan_showcase.PlansActivity;
import com.obvivio.basic.plans.state.view.PlanStateViewModel;
import com.obvivio.basic.rest.User;
import com.obvivio.basic.rx.SingleObserverAdapter;
import com.obvivio.basic.rx.RxSchedulers;
import com.obvivio.basic.unified_coach_chat.presentation.view.ChannelActivity;
import com.obvivio.basic.unified_coach_chat.presentation.viewModel.StreamChatViewModel;
import com.obvivio.basic.utils.ExpertConnectUtils;
import com.obvivio.basic.utils.ExpertMessageUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.PrefUtil;
import com.obvivio.basic.utils.PremiumSchedulerUtil;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.UrlUtils;
import app.challenge.Challenge;
import app.challenge.ChallengeDetails;
import app.challenge2.ChallengeViewModel;
import app.challenge2.ChallengeViewModelFactory;
import app.schedulers.CgmRepository;
import app.service.ServiceHolder;
import challengedi.ChallengesModule;
import challengerepo.ChallengesRepository;
import challengeusecase.AcceptInviteUseCase;
import challengeusecase.FetchChallengesUseCase;
import challengeusecase.FetchInviteUseCase;
import challengeusecase.JoinChallengeUseCase;
import challengeusecase.LeaveChallengeUseCase;
import challengeviewmodel.ChallengesViewModel;
import challengeviewmodel.ChallengesViewModelFactory;
import com.obvivio.journey.JourneyUtils;
import dispatchers.AppDispatchers;
import network.service.NetworkApi;
import post.usecase.FailureFeedbackUseCase;
import post.usecase.FailureOptionsUseCase;
import post.usecase.GetChallengeUseCase;
import post.usecase.GratificationSeenUseCase;
import post.usecase.RegisterChallengeUseCase;
import com.obvivio.challenge.presentation.view.ChallengesBannerComponent;
import com.obvivio.fa.FaPreference;
import com.obvivio.order_management.presentation.activities.OrderManagementIntroActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.Single;
import io.reactivex.SingleSource;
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
import com.obvivio.basic.R;

/**
 * The fragment is its own click listener for the three assistant cards wired in setupViews;
 * onClick tells them apart by view id.
 */
@SuppressWarnings("ALL")
public class ExpertListFragmentWrapper extends BaseSupportFragmentV3 implements View.OnClickListener {

    /**
     * Its measured height is the scroll target in scrollToContent, so the list scrolls to just
     * below this block.
     */
    private View contentSection;

    /**
     * expertsLoaded becomes true once loadExpertsChosen binds with a positive count or sync token,
     * and it stops the event handlers from resetting the view again. The three has* flags are
     * copied from ExpertAvailable on each load and decide which sibling cards
     * refreshDependentExperts collapses.
     */
    private boolean expertsLoaded = false, shouldRefreshExperts = true, hasNutritionistExpert, hasFitnessExpert, hasYogaExpert;

    /**
     * Last allocated-expert count seen by loadExpertsChosen. Zero forces a rebind there, which is
     * why RefreshExpertsPageEvent resets it to zero.
     */
    private int allocatedExpertCount;

    /**
     * Assigned in onViewsReady and read only by showUpgradePlan, so that method depends on
     * onViewsReady having run first.
     */
    private FragmentManager fragmentManager;

    private NestedScrollView scrollView;
    private LinearLayout assistantCardContainer;
    private View assistantDivider;
    private View riaHeader;
    private View riaCtaContainer;

    private LinearLayout planHooksContainer;
    private View planHooksSection;

    private View riaJourneyCard;
    private View assistantIntroCard;
    private View trainerSection;
    private View chatDivider;
    private View dietitianSection;
    private View yogaSection;
    private View doctorSection;
    private View doctorSectionDivider;
    private View yogaDivider;
    private View trainerDivider;
    private View freeTrialBanner;
    private View upgradePlanContainer;
    private View loadingView;
    /**
     * The stub is inflated at most once, in updateCoachCard; premiumCoachCard stays null until
     * then, which is why every use checks it for null.
     */
    private ViewStub premiumCoachCardStub;
    private View premiumCoachCard;
    private View noExpertsView;
    private View infoBannerView;
    private TextView trialDaysText;
    /**
     * Null until onCreateOptionsMenu runs, so onMembershipChanged checks it before hiding it.
     */
    private MenuItem planStateMenuItem;

    /**
     * Holds the subscriptions from the load methods; onStop hands it to clearSafely and onDestroy
     * to disposeSafely, so the same set serves each start-stop cycle.
     */
    private CompositeDisposable disposables;

    /**
     * Re-read from the profile in onCreate, loadExpertsData and updateTrialAndExperts. A null plan
     * sends the user to the profile screen, and a plan with zero experts shows the upgrade
     * section.
     */
    private PremiumPlan purchasedPlan;
    private View chatCard;
    /**
     * Created on first use in startExpertConnect and then reused for every later sync.
     */
    private ExpertConnectHelper expertConnectHelper;
    private CoachCardPreference coachCardPreference;

    // ================= challenges =================
    private ChallengesViewModel challengeViewModel;
    /** Marks the banner's challenges done or failed; the banner component takes it. */
    private ChallengeViewModel challengeBannerViewModel;
    /**
     * challengesContainer holds the one banner component built for the latest successful result;
     * challengesCard wraps it and is shown only while a banner is present.
     */
    private LinearLayout challengesContainer;
    private View challengesCard;

    private StreamChatViewModel streamChatViewModel;
    /**
     * Registered in onResume under the unified-chat flag and unregistered in onPause. Each
     * "unified_coach" local broadcast refetches the channel info while the flag is on.
     */
    private BroadcastReceiver unifiedCoachReceiver;

    /**
     * Compared with each new plan state to set membershipChanged; a value of 2 makes
     * isOnTrialMembership true.
     */
    private int membershipState = -1; // -1 = not set
    /**
     * Obtained in onCreate and again in observeMembership; ViewModelProvider with the same owner
     * returns the same instance both times.
     */
    private PlanStateViewModel plansViewModel;
    /**
     * Kept so that observeMembership can remove the previous observers before it observes again.
     */
    private LiveData<Integer> membershipLiveData;
    /**
     * A Koin lazy injection; the repository is resolved on the first getValue call in
     * fetchExpertStatus.
     */
    private final Lazy<DoctorDataRepository> doctorDataRepository = KoinJavaComponent.inject(DoctorDataRepository.class);
    /**
     * Sticky flag set by onMembershipChanged and cleared only when loadExpertsChosen rebinds. It
     * forces a rebind even when the expert count has not changed.
     */
    private boolean membershipChanged = false;
    private final FaPreference faPreference = FaPreference.getInstance();

    /**
     * The "source" argument is stored only when it is non-empty; otherwise the fragment has no
     * arguments bundle at all.
     */
    @NonNull
    public static Fragment newInstance(@Nullable String source) {
        Fragment fragment = new ExpertListFragmentWrapper();
        if (ObvivioUtils.isNotEmpty(source)) {
            Bundle args = new Bundle();
            args.putString("source", source);
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * True only when the last state delivered to onMembershipChanged was 2. Before any delivery
     * the state is -1, so this returns false. The assistant card, intro card, upgrade section,
     * coach card and trial banner all check it.
     */
    private boolean isOnTrialMembership() {
        return membershipState == 2;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.expertListLayout, container, false);
    }

    /**
     * Assigns every view field that later methods dereference without null checks, such as
     * bindExpertStatus and updateCoachCard. The three click listeners set here send taps to
     * onClick.
     */
    @Override
    public void setupViews(View view) {
        scrollView = view.findViewById(R.id.expertListScroll);
        premiumCoachCardStub = view.findViewById(R.id.premiumCoachStub);

        upgradePlanContainer = view.findViewById(R.id.upgradePlanFrame);
        noExpertsView = view.findViewById(R.id.noExpertsContainer);
        riaCtaContainer = view.findViewById(R.id.riaCtaLayout);
        riaHeader = view.findViewById(R.id.riaHeaderView);
        freeTrialBanner = view.findViewById(R.id.freeTrialBannerView);
        loadingView = view.findViewById(R.id.loadingContainer);

        trainerSection = view.findViewById(R.id.trainerSectionView);
        dietitianSection = view.findViewById(R.id.dietitianSectionView);
        yogaSection = view.findViewById(R.id.yogaSectionView);
        doctorSection = view.findViewById(R.id.doctorSectionView);

        contentSection = view.findViewById(R.id.expertsContentView);

        assistantCardContainer = view.findViewById(R.id.riaCoachCard);
        assistantDivider = view.findViewById(R.id.assistantDividerView);

        doctorSectionDivider = view.findViewById(R.id.doctorDividerView);
        yogaDivider = view.findViewById(R.id.yogaDividerView);
        trainerDivider = view.findViewById(R.id.trainerDividerView);

        assistantCardContainer.setOnClickListener(this);

        assistantIntroCard = view.findViewById(R.id.assistantIntroCardView);
        assistantIntroCard.setOnClickListener(this);
        riaJourneyCard = view.findViewById(R.id.riaJourneyCardView);
        riaJourneyCard.setOnClickListener(this);

        infoBannerView = view.findViewById(R.id.infoBannerView);
        trialDaysText = view.findViewById(R.id.trialDaysTextView);

        planHooksContainer = view.findViewById(R.id.planHooksContainerView);
        planHooksSection = view.findViewById(R.id.planHooksSectionView);

        chatCard = view.findViewById(R.id.chatCardView);
        challengesContainer = view.findViewById(R.id.challengesContainerView);
        challengesCard = view.findViewById(R.id.challengesCardView);
        chatDivider = view.findViewById(R.id.chatDividerView);
    }

    /**
     * Enables the options menu, stores the child fragment manager for showUpgradePlan, and
     * attaches the challenge observers before the first fetch.
     */
    @Override
    public void onViewsReady(View view) {
        setHasOptionsMenu(true);
        fragmentManager = getChildFragmentManager();

        // Extra header padding is applied only when the host is DashboardActivity; other hosts
        // keep the layout's own padding.
        if (getActivity() instanceof DashboardActivity) {
            Resources resources = getResources();
            View dashboardHeader = view.findViewById(R.id.dashboardHeader);
            dashboardHeader.setPaddingRelative(0, resources.getDimensionPixelSize(R.dimen.dashboardTopPadding), 0, resources.getDimensionPixelSize(R.dimen.dashboardBottomPadding));
        }

        // The observers use getViewLifecycleOwner, so this must run after the view exists, and
        // they are removed with the view.
        observeChallenges();
        if (faPreference.isChallengesEnabled()) {
            challengeViewModel.fetchChallenges();
        }
        // The user's goals are fetched even when challenges are disabled; the journey sync stores
        // them.
        JourneyUtils.syncJourney();
    }

    @Override
    public void handleArguments(Bundle bundle) {
    }

    /**
     * Builds the four view models and the broadcast receiver once per fragment instance; the
     * view-bound work waits for onViewsReady.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Built before super.onCreate, so the set exists from the very start of creation.
        disposables = new CompositeDisposable();
        super.onCreate(savedInstanceState);
        coachCardPreference = CoachCardPreference.Companion.getInstance();
        plansViewModel = new ViewModelProvider(this).get(PlanStateViewModel.class);
        shouldRefreshExperts = true;
        allocatedExpertCount = 0;

        // The registration lasts until onDestroy, so events can arrive while the fragment is
        // stopped or has no view; the @Subscribe handlers below that touch views check
        // isFragmentAlive first.
        EventBusUtils.register(this);

        purchasedPlan = ObvivioApp.getInstance().getProfile().getPurchasedPlan();

        // The factory supplies the repository and coroutine dispatchers that StreamChatViewModel
        // needs.
        streamChatViewModel = new ViewModelProvider(
                this,
                new chat.factory.ViewModelFactory(
                        app.schedulers.CgmRepository.INSTANCE,
                        dispatchers.CoroutineDispatchers.get()
                )
        ).get(StreamChatViewModel.class);

        // Checks the flag at delivery time, so a broadcast received after the flag is turned off
        // does nothing.
        unifiedCoachReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (HmePref.getInstance().isUnifiedCoachChatEnabled()) {
                    streamChatViewModel.fetchChannelInfo();
                }
            }
        };

        // One repository instance is shared by all five challenge use cases given to the factory.
        ChallengesRepository repository = ChallengesModule.provideRepository();
        challengeViewModel = new ViewModelProvider(
                this,
                new ChallengesViewModelFactory(
                        new FetchChallengesUseCase(repository),
                        new FetchInviteUseCase(repository),
                        new JoinChallengeUseCase(repository),
                        new LeaveChallengeUseCase(repository),
                        new AcceptInviteUseCase(repository),
                        AppDispatchers.INSTANCE
                )
        ).get(ChallengesViewModel.class);
        // One NetworkApi instance is shared by the five use cases of the banner view model.
        NetworkApi networkApi = ServiceHolder.INSTANCE.getInstance();
        challengeBannerViewModel = new ViewModelProvider(this,
                new ChallengeViewModelFactory(new GetChallengeUseCase(networkApi), new FailureOptionsUseCase(networkApi),
                        new RegisterChallengeUseCase(networkApi), new GratificationSeenUseCase(networkApi),
                        new FailureFeedbackUseCase(networkApi), CgmRepository.INSTANCE))
                .get(ChallengeViewModel.class);
    }

    /**
     * Builds the menu only off the dashboard, or on the dashboard when isTabOne is true; in every
     * other case nothing is inflated and planStateMenuItem is left as it was.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        final boolean isOnDashboardActivity = getActivity() instanceof DashboardActivity;
        final boolean isChatMenuVisible = (getActivity() instanceof DashboardActivity) && ((DashboardActivity) getActivity()).isTabOne();

        if (!isOnDashboardActivity || isChatMenuVisible) {
            inflater.inflate(R.menu.zenroViaMenu, menu);
            Profile profile = ObvivioApp.getInstance().getProfile();
            // The nudged status can flip which chat item shows. A paid user with status -1 or 1
            // gets the free item, and a free user with -1 or 0 gets the paid item. With -1, both
            // kinds of user swap.
            int nudgedMembershipStatus = ProfileExtrasPref.getInstance().getNudgedMembershipStatus();
            if (profile.isPaidUser()) {
                if (nudgedMembershipStatus == -1 || nudgedMembershipStatus == 1) {
                    // as if non paid user
                    setFreeUserMenu(menu);
                } else {
                    setPaidUserMenu(menu);
                }

                // For paid users the plan-state item shows unless the pause state is 4; free users
                // never see it.
                planStateMenuItem = menu.findItem(R.id.planStateItem);
                planStateMenuItem.setVisible(profile.getPlanPauseState() != 4);
            } else {
                if (nudgedMembershipStatus == -1 || nudgedMembershipStatus == 0) {
                    // as if paid user
                    setPaidUserMenu(menu);
                } else {
                    setFreeUserMenu(menu);
                }
                planStateMenuItem = menu.findItem(R.id.planStateItem);
                planStateMenuItem.setVisible(false);
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The two chat items share one action. The profile item is consumed with no action. The
     * plan-state item starts its activity and then goes on to super instead of returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.paidMenuItem || itemId == R.id.freeMenuItem) {
            if (getActivity() != null) {
                ExpertConnectUtils.openRelevantCSMChatActivity(getActivity(), "coach_tab");
            }
            return true;
        } else if (itemId == R.id.profileItem) {
            return true;
        } else if (itemId == R.id.refreshItem) {
            refreshZenroVia();
            return true;
        } else if (itemId == R.id.activationCodeItem) {
            ObvivioUtils.goToActivity(getContext(), EnterActivationCodeActivity.class);
            return true;
        } else if (itemId == R.id.orderManagementItem) {
            OrderManagementIntroActivity.Companion.start(requireContext());
            return true;
        } else if (itemId == R.id.planStateItem) {
            NorroVanStateActivity.start(requireContext(), "coach_tab");
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Exactly one of the two chat items stays visible: the paid item here, the free item in
     * setFreeUserMenu.
     */
    private void setPaidUserMenu(Menu menu) {
        MenuItem paidUserItem = menu.findItem(R.id.paidMenuItem);
        paidUserItem.setVisible(true);
        MenuItem freeUserItem = menu.findItem(R.id.freeMenuItem);
        freeUserItem.setVisible(false);
    }

    private void setFreeUserMenu(Menu menu) {
        MenuItem paidUserItem = menu.findItem(R.id.paidMenuItem);
        paidUserItem.setVisible(false);
        MenuItem freeUserItem = menu.findItem(R.id.freeMenuItem);
        freeUserItem.setVisible(true);
    }

    /**
     * Runs on every start: it syncs experts, loads the dynamic assistant card and group list when
     * their flags allow, and refetches the chat channel.
     */
    @Override
    public void onStart() {
        super.onStart();
        startExpertConnect();
        showRiaIfNeeded();
        showGroupListIfEnabled();

        if (HmePref.getInstance().isUnifiedCoachChatEnabled()) {
            streamChatViewModel.fetchChannelInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is called on every resume; each call replaces the previous observer with this
        // fragment as lifecycle owner, so the current plan state is delivered again.
        observeMembership();

        if (faPreference.isChallengesEnabled()) {
            challengeViewModel.fetchChallenges();
        }

        // Plan hooks are reloaded on each resume, so they reflect the latest server data when the
        // user returns.
        loadZenroViaInfo();

        if (HmePref.getInstance().isUnifiedCoachChatEnabled()) {
            // Registration errors are logged instead of thrown, so resume goes on without the
            // receiver.
            try {
                LocalBroadcastManager.getInstance(requireContext()).registerReceiver(unifiedCoachReceiver,
                        new IntentFilter("unified_coach"));
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        }
    }

    /**
     * Balances the registration in onResume, so broadcasts arrive only while the fragment is
     * resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(unifiedCoachReceiver);
    }

    @Override
    public void onStop() {
        // Clearing in onStop cancels the pending loads started while the fragment was visible.
        DisposableExtensions.clearSafely(disposables);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Disposing here ends the set for good; onDestroy is also where the event-bus registration
        // from onCreate ends.
        DisposableExtensions.disposeSafely(disposables);
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    /**
     * Called from onStart, refreshZenroVia, and from loadExpertsChosen when the preference asks
     * for it, so the sync can run several times in one session.
     */
    private void startExpertConnect() {
        if (expertConnectHelper == null) {
            expertConnectHelper = new ExpertConnectHelper(requireContext());
        }

        expertConnectHelper.syncExperts();
    }

    /**
     * With the dynamic card flag on, the static assistant cards are hidden and the journey card
     * replaces them. With the flag off, loadExpertsData takes care of the static cards and hides
     * the journey card.
     */
    private void showRiaIfNeeded() {
        if (HmePref.getInstance().isDynamicRiaCardForCp()) {
            assistantIntroCard.setVisibility(View.GONE);
            assistantCardContainer.setVisibility(View.GONE);
            assistantDivider.setVisibility(View.GONE);
            loadRiaJourneyCard();
        }
    }

    /**
     * The group list replaces whatever occupies the container with riaHeader's id, tagged with its
     * class name.
     */
    private void showGroupListIfEnabled() {
        if (HmePref.getInstance().isGroupChatForZenroVia()) {
            FragmentUtils.replaceFragmentWithTag(getChildFragmentManager(),
                    GroupListFragment.Companion.newInstance("coach_tab"),
                    riaHeader.getId(),
                    GroupListFragment.class.getName());
        }
    }

    /**
     * The card shows only when the assistant flag is on, an activity is attached and the plan
     * state is not 2. Otherwise the card and its divider are hidden.
     */
    private void updateAssistantCard() {
        final AssistantManager assistantManager = AssistantManager.INSTANCE;
        final FragmentActivity activity = getActivity();
        boolean shouldShowAssistant = assistantManager.isAssistantFlagEnabled() && activity != null && !isOnTrialMembership();
        if (shouldShowAssistant) {
            assistantCardContainer.setVisibility(View.VISIBLE);
            assistantDivider.setVisibility(View.VISIBLE);

            RoundedImageView assistantAvatarView = assistantCardContainer.findViewById(R.id.assistantAvatar);
            TextView assistantTitleView = assistantCardContainer.findViewById(R.id.assistantTitle);
            TextView assistantSubtitleView = assistantCardContainer.findViewById(R.id.assistantSubtitle);

            View statusIcon = assistantCardContainer.findViewById(R.id.assistantStatusIcon);
            // The status and extra icons are always hidden on this card, whatever state it shows.
            statusIcon.setVisibility(View.GONE);

            View extraIcon = assistantCardContainer.findViewById(R.id.assistantExtraIcon);
            extraIcon.setVisibility(View.GONE);

            assistantAvatarView.setImageResource(R.drawable.assistantAvatarIcon);
            assistantTitleView.setText(assistantManager.getAssistantName());

            assistantSubtitleView.setVisibility(View.VISIBLE);
            assistantSubtitleView.setText(R.string.riaCoachSubtitle);
        } else {
            assistantCardContainer.setVisibility(View.GONE);
            assistantDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Single.defer runs shouldShowAssistantIntroCard when the chain is subscribed, not when it is
     * built, so every call reads a fresh value through the schedulers from applySchedulers.
     */
    private void loadAssistantIntroCard() {
        Single.defer(ExpertListFragmentWrapper::getAssistantIntroSingle)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new SingleObserverAdapter<Boolean>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        try {
                            assistantIntroCard.setVisibility(View.GONE);
                        } catch (Exception ex) {
                            CrashReporter.logException(ex);
                        }
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The subscription is tracked only when the set exists, so onStop can
                        // cancel it.
                        if (disposables != null) disposables.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull Boolean showCard) {
                        // Even when the check says to show the card, plan state 2 keeps it hidden.
                        if (showCard && !isOnTrialMembership()) {
                            assistantIntroCard.setVisibility(View.VISIBLE);
                            String assistantName = AssistantManager.INSTANCE.getAssistantName();
                            ((TextView) assistantIntroCard.findViewById(R.id.assistantCardTitle)).setText(getString(R.string.assistantIntroTitle, assistantName));
                            ((TextView) assistantIntroCard.findViewById(R.id.assistantCardSubtitle)).setText(getString(R.string.assistantIntroSubtitle, assistantName));
                        } else {
                            assistantIntroCard.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * onSubscribe shows the card with its progress indicator. Success fills the title, question,
     * avatar and prompt buttons and hides the progress, and an error hides the whole card.
     */
    private void loadRiaJourneyCard() {
        Single<AssistantCardDataResponse> single = AssistantCardRepository.INSTANCE.getAssistantCardData();
        single.compose(RxSchedulers.applySchedulers()).subscribe(new SingleObserverAdapter<AssistantCardDataResponse>() {
            @Override
            public void onSuccess(@NonNull AssistantCardDataResponse assistantCardDataResponse) {
                super.onSuccess(assistantCardDataResponse);

                riaJourneyCard.findViewById(R.id.riaProgress).setVisibility(View.GONE);

                String assistantName = AssistantManager.INSTANCE.getAssistantName();
                ((TextView) riaJourneyCard.findViewById(R.id.riaTitle)).setText(getString(R.string.riaJourneyTitle, assistantName));
                ((TextView) riaJourneyCard.findViewById(R.id.riaQuestion)).setText(assistantCardDataResponse.getQuestionText());

                ImageView riaAvatar = riaJourneyCard.findViewById(R.id.riaAvatar);
                BaseImageLoader.loadImage(requireContext(), "https://static.app.example/app-assets/adhoc/pulsating_ria.gif", riaAvatar);

                LinearLayout promptContainer = riaJourneyCard.findViewById(R.id.riaPromptContainer);
                // Clearing first keeps repeated loads, one per onStart, from stacking duplicate
                // prompt buttons.
                promptContainer.removeAllViews();
                // A null prompt list makes requireNonNull throw inside onSuccess, so none of the
                // prompts are added.
                for (final Prompt prompt : Objects.requireNonNull(assistantCardDataResponse.getPrompts())) {
                    View view = LayoutInflater.from(requireContext()).inflate(R.layout.promptItem, null, false);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            getResources().getDimensionPixelSize(R.dimen.promptButtonHeight));
                    layoutParams.setMargins(0,
                            getResources().getDimensionPixelSize(BaseDimens.promptMargin),
                            getResources().getDimensionPixelSize(BaseDimens.promptMargin),
                            getResources().getDimensionPixelSize(BaseDimens.promptMargin));

                    view.setLayoutParams(layoutParams);
                    Button button = view.findViewById(R.id.promptButton);
                    button.setText(prompt.getDisplayText());
                    // The prompt's CTA is checked for null only when the button is tapped, and a
                    // null CTA throws then.
                    button.setOnClickListener(v -> BaseApplication.getInstance().handleDeepLink(requireContext(), Objects.requireNonNull(prompt.getCta()), null));
                    promptContainer.addView(button);
                }

                // The CTA row appears only if riaHeader is visible when the data arrives; it is
                // never hidden here.
                if (riaHeader.getVisibility() == View.VISIBLE) {
                    riaCtaContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                super.onSubscribe(d);
                riaJourneyCard.setVisibility(View.VISIBLE);
                riaJourneyCard.findViewById(R.id.riaProgress).setVisibility(View.VISIBLE);

                // Unlike the other observers, this adds without a null check on the set.
                disposables.add(d);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                riaJourneyCard.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Takes no arguments and declares a checked exception so that it matches the Callable that
     * Single.defer expects.
     */
    private static SingleSource<Boolean> getAssistantIntroSingle() throws Exception {
        return Single.just(ExpertConnectUtils.shouldShowAssistantIntroCard());
    }

    /**
     * Gate for rebinding the expert sections. It copies the latest counts and flags into fields,
     * then rebinds only when the count changed or the membership changed since the last rebind.
     */
    private void loadExpertsChosen() {
        getExpertsChosenAndAvailable().subscribe(new SingleObserverAdapter<ExpertsState>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                super.onSubscribe(d);
                if (disposables != null) disposables.add(d);
            }

            @Override
            public void onSuccess(@NonNull ExpertsState expertsState) {
                super.onSuccess(expertsState);

                // Fragment may be detached by this time
                if (!isFragmentAlive()) {
                    return;
                }

                // Example: previous 0 and new 2 gives a refresh; previous 2 and new 2 gives none;
                // previous 2 and new 3 gives a refresh.
                shouldRefreshExperts = allocatedExpertCount == 0 || (allocatedExpertCount != expertsState.allocatedExpertCount);
                allocatedExpertCount = expertsState.allocatedExpertCount;
                hasNutritionistExpert = expertsState.expertAvailable.hasNutritionistExpert();
                hasFitnessExpert = expertsState.expertAvailable.hasFitnessExpert();
                hasYogaExpert = expertsState.expertAvailable.hasYogaExpert();

                // Both flags are cleared before the work starts, so the next load skips the rebind
                // unless something changes again.
                if (shouldRefreshExperts || membershipChanged) {
                    shouldRefreshExperts = false;
                    membershipChanged = false;

                    // The status fetch starts on every rebind, whether the loading view or the
                    // bound sections are shown below.
                    fetchExpertStatus();

                    // The loading view is shown only when both the count and the stored sync token
                    // are zero or less. Otherwise the trial banner and expert messages update and
                    // expertsLoaded becomes true.
                    if (allocatedExpertCount <= 0 &&
                            PrefUtil.instance().getAllocatedExpertsSyncToken() <= 0) {
                        showLoading();
                    } else {
                        updateTrialAndExperts();
                        expertsLoaded = true;
                    }

                    FragmentActivity activity = getActivity();
                    if (activity != null && !ObvivioUtils.isFinished(activity)) {
                        // Another expert sync starts only when the preference asks for one and the
                        // activity is still running.
                        if (PrefUtil.instance().shouldRefreshAllocatedExperts()) {
                            startExpertConnect();
                        }
                    }
                }
            }
        });
    }

    /**
     * Combines the chosen count and availability into one ExpertsState once both singles succeed;
     * an error from either one fails the combined single.
     */
    private Single<ExpertsState> getExpertsChosenAndAvailable() {
        return Single.zip(ExpertConnectUtils.getExpertsChosenSingle().compose(RxSchedulers.applySchedulers()),
                ExpertConnectUtils.getExpertAvailableSingle(getContext()).compose(RxSchedulers.applySchedulers()),
                ExpertsState::new);
    }

    /**
     * Expert status and doctor status are fetched together and bound only as a pair, so neither
     * section is drawn from half the data.
     */
    private void fetchExpertStatus() {
        Single.zip(ExpertConnectUtils.getExpertStatusSingle(getContext()),
                doctorDataRepository.getValue().loadDoctorStatus(),
                Pair::new)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new SingleObserverAdapter<Pair<ExpertStatus, DoctorStatus>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        if (disposables != null) disposables.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull Pair<ExpertStatus, DoctorStatus> pair) {
                        super.onSuccess(pair);

                        // Fragment may be detached by this time
                        if (!isFragmentAlive()) {
                            return;
                        }

                        bindExpertStatus(pair);
                    }
                });
    }

    /**
     * Shows or hides each expert section from the paired statuses. A null in either half hides
     * every section and shows an error toast.
     */
    private void bindExpertStatus(Pair<ExpertStatus, DoctorStatus> pair) {
        ExpertStatus expertStatus = pair.first;
        DoctorStatus doctorStatus = pair.second;

        if (expertStatus == null || doctorStatus == null) {
            chatCard.setVisibility(View.GONE);
            chatDivider.setVisibility(View.GONE);
            dietitianSection.setVisibility(View.GONE);
            trainerSection.setVisibility(View.GONE);
            trainerDivider.setVisibility(View.GONE);
            yogaSection.setVisibility(View.GONE);
            yogaDivider.setVisibility(View.GONE);

            doctorSection.setVisibility(View.GONE);
            doctorSectionDivider.setVisibility(View.GONE);

            ObvivioUtils.showErrorToast();
            return;
        }
        
        // This local shadows the field of the same name: the count from ExpertStatus goes to each
        // ExpertFragment, while the field keeps the value set in loadExpertsChosen.
        int allocatedExpertCount = expertStatus.getAllocatedExpertCount();
        boolean canHaveNutritionExpert = expertStatus.getCanHaveNutritionExpert();
        boolean isNutritionExpertChosen = expertStatus.isNutritionExpertChosen();
        boolean canHaveFitnessExpert = expertStatus.getCanHaveFitnessExpert();
        boolean isFitnessExpertChosen = expertStatus.isFitnessExpertChosen();
        boolean canHaveYogaExpert = expertStatus.getCanHaveYogaExpert();
        boolean isYogaExpertChosen = expertStatus.isYogaExpertChosen();

        boolean doctorAvailable = doctorStatus.getAvailable();

        int dietitianViewState = ExpertConnectUtils.getZenroViaExpertViewState(canHaveNutritionExpert, isNutritionExpertChosen);
        int fitnessViewState = ExpertConnectUtils.getZenroViaExpertViewState(canHaveFitnessExpert, isFitnessExpertChosen);
        int yogaViewState = ExpertConnectUtils.getZenroViaExpertViewState(canHaveYogaExpert, isYogaExpertChosen);

        if (isExpertViewVisible(dietitianViewState)) {
            dietitianSection.setVisibility(View.VISIBLE);
            replaceExpertFragment(ExpertFragment.newInstance("dietitian", allocatedExpertCount), dietitianSection.getId(), false, "dietitian");
        } else {
            dietitianSection.setVisibility(View.GONE);
        }

        if (isExpertViewVisible(fitnessViewState)) {
            trainerSection.setVisibility(View.VISIBLE);
            // The trainer divider copies the dietitian section's visibility, so it appears only
            // when a dietitian section sits above it.
            trainerDivider.setVisibility(dietitianSection.getVisibility());
            replaceExpertFragment(ExpertFragment.newInstance("trainer", allocatedExpertCount), trainerSection.getId(), false, "trainer");
        } else {
            trainerSection.setVisibility(View.GONE);
            trainerDivider.setVisibility(View.GONE);
        }

        if (isExpertViewVisible(yogaViewState)) {
            yogaSection.setVisibility(View.VISIBLE);
            // The yoga divider is only ever set to VISIBLE here. When neither section above is
            // visible, it keeps whatever visibility it had before.
            if (dietitianSection.getVisibility() == View.VISIBLE || trainerSection.getVisibility() == View.VISIBLE) {
                yogaDivider.setVisibility(View.VISIBLE);
            }
            replaceExpertFragment(ExpertFragment.newInstance("yoga", allocatedExpertCount), yogaSection.getId(), false, "yoga");
        } else {
            yogaSection.setVisibility(View.GONE);
            yogaDivider.setVisibility(View.GONE);
        }

        if (doctorAvailable) {
            // The doctor section is made visible here before its fragment is placed.
            doctorSection.setVisibility(View.VISIBLE);
            replaceChildFragment(DoctorFragment.FACTORY.newInstance(doctorStatus), doctorSection.getId(), false);
        } else {
            // doctorSectionDivider is hidden in this branch and is not shown anywhere in this
            // class.
            doctorSection.setVisibility(View.GONE);
            doctorSectionDivider.setVisibility(View.GONE);
        }

        // The chat card needs both at least one expert and the unified-chat flag. Each pass
        // through this branch adds another latest-message observer tied to the view lifecycle.
        if (ExpertConnectUtils.hasAnyExperts(requireContext()) && HmePref.Companion.getInstance().isUnifiedCoachChatEnabled()) {
            chatCard.setVisibility(View.VISIBLE);
            chatDivider.setVisibility(View.VISIBLE);

            TextView messagePreview = chatCard.findViewById(R.id.chatPreviewTitle);
            messagePreview.setVisibility(View.GONE);

            streamChatViewModel.getLatestMessage().observe(getViewLifecycleOwner(), pair1 ->
                    bindChatPreview(messagePreview, pair1));
        } else {
            chatCard.setVisibility(View.GONE);
            chatDivider.setVisibility(View.GONE);
        }

        // The click listener is set even when the card is hidden, so the card opens the chat
        // whenever it is later shown.
        chatCard.setOnClickListener(this::openChat);
    }

    /**
     * The triple carries the unread count first, the message text second and the message type
     * third. The type picks a fixed label, and text messages show their own body.
     */
    private void bindChatPreview(TextView messagePreview, Triple<Integer, String, String> triple) {
        String message = triple.getSecond();
        int unreadCount = triple.getFirst();
        String messageType = triple.getThird();
        messagePreview.setVisibility(View.VISIBLE);
        TextView chatCountView = chatCard.findViewById(R.id.chatCountView);
        // A null message or null type falls through to the default branch. Example: text "hi" with
        // type null becomes type "", and the preview shows "hi".
        if (message == null || messageType == null) {
            messageType = "";
        }
        // Zero unread hides the badge; 5 shows "5"; 12 shows the overflow string from
        // getExpertCountLabel.
        if (unreadCount == 0) {
            chatCountView.setVisibility(View.GONE);
        } else {
            chatCountView.setVisibility(View.VISIBLE);
            chatCountView.setText(getExpertCountLabel(unreadCount));
        }
        switch (messageType) {
            case "video":
                messagePreview.setText(requireContext().getString(R.string.chatVideoPreview));
                break;
            case "image":
                messagePreview.setText(requireContext().getString(R.string.chatImagePreview));
                break;
            case "audio":
                messagePreview.setText(requireContext().getString(R.string.chatAudioPreview));
                break;
            case "giphy":
                messagePreview.setText(requireContext().getString(R.string.chatGifPreview));
                break;
            case "file":
            case "link":
            case "unknown":
                messagePreview.setText(requireContext().getString(R.string.chatAttachmentPreview));
                break;
            default:
                // A null message leaves the preview with its previous text.
                if (message != null) {
                    messagePreview.setText(message);
                }
                break;
        }
    }

    private void openChat(View view) {
        ChannelActivity.start(requireContext(), null, null);
        CleverTapUtils2.sendEventWithExtra("send_chat", "chat_type", "unified_chat_new_hook");
    }

    /**
     * Counts up to 9, including zero and negative values, are printed as numbers; anything above 9
     * uses the overflow string.
     */
    private String getExpertCountLabel(int expertCount) {
        return expertCount <= 9 ? String.valueOf(expertCount) : getString(R.string.unreadCountOverflow);
    }

    private boolean isExpertViewVisible(int expertViewState) {
        // States 1 and 2 from getZenroViaExpertViewState show a section; any other value hides it.
        return expertViewState == 2 ||
                expertViewState == 1;
    }

    /**
     * Asks each of the three expert fragments to redraw, but only those that are added and not
     * being removed; missing ones are skipped.
     */
    public void refreshExperts() {
        // The dietitian section is looked up under the same "dietitian" tag it is added with.
        Fragment nutritionistFragment = getChildFragmentManager().findFragmentByTag(ExpertFragment.getFragmentTag("dietitian"));
        if (nutritionistFragment != null && !nutritionistFragment.isRemoving() && nutritionistFragment.isAdded()) {
            ((ExpertFragment) nutritionistFragment).refreshExpertViews();
        }
        Fragment trainerFragment = getChildFragmentManager().findFragmentByTag(ExpertFragment.getFragmentTag("trainer"));
        if (trainerFragment != null && !trainerFragment.isRemoving() && trainerFragment.isAdded()) {
            ((ExpertFragment) trainerFragment).refreshExpertViews();
        }
        Fragment yogaFragment = getChildFragmentManager().findFragmentByTag(ExpertFragment.getFragmentTag("yoga"));
        if (yogaFragment != null && !yogaFragment.isRemoving() && yogaFragment.isAdded()) {
            ((ExpertFragment) yogaFragment).refreshExpertViews();
        }
    }

    /**
     * When one expert card is used, the other two card types are collapsed if the user has those
     * experts. Example: "trainer" collapses the dietitian card when hasNutritionistExpert is true
     * and the yoga card when hasYogaExpert is true. Types match without regard to case. Any other
     * type collapses nothing but can still scroll, and a null type throws.
     */
    public void refreshDependentExperts(String expertType, boolean isHavingMessage) {
        if (expertType.equalsIgnoreCase("trainer")) {
            if (hasNutritionistExpert) {
                collapseExpertCard("dietitian");
            }
            if (hasYogaExpert) {
                collapseExpertCard("yoga");
            }
        } else if (expertType.equalsIgnoreCase("dietitian")) {
            if (hasFitnessExpert) {
                collapseExpertCard("trainer");
            }
            if (hasYogaExpert) {
                collapseExpertCard("yoga");
            }
        } else if (expertType.equalsIgnoreCase("yoga")) {
            if (hasNutritionistExpert) {
                collapseExpertCard("dietitian");
            }
            if (hasFitnessExpert) {
                collapseExpertCard("trainer");
            }
        }

        if (isHavingMessage) {
            scheduleScrollToContent();
        }
    }

    /**
     * Reaches directly into ExpertFragment's fields. If there is no expandable content it returns
     * before doing anything; otherwise it always collapses the content, and the arrow, icon and
     * subtitle change only when the card was expanded.
     */
    private void collapseExpertCard(String type) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(ExpertFragment.getFragmentTag(type));
        if (fragment != null && !fragment.isRemoving() && fragment.isAdded()) {
            ExpertFragment expertFragment = (ExpertFragment) fragment;
            if (expertFragment.expandableContent == null) {
                return;
            }
            BaseUiUtils.collapseView(expertFragment.expandableContent);
            // if fragment is expanded, we need to collapse
            if (expertFragment.expanded) {
                ObvivioUtils.rotate(180, 0, expertFragment.expandArrow);
                expertFragment.expandIcon.setVisibility(View.VISIBLE);
                expertFragment.expertTypeSubtitle.setText(expertFragment.consultationDetail.getText().toString());
                expertFragment.expanded = false;
            }
        }
    }

    /**
     * Posts the scroll to the scroll view's queue to run 150 ms later instead of scrolling at
     * once.
     */
    private void scheduleScrollToContent() {
        scrollView.postDelayed(this::scrollToContent, 150L);
    }

    /**
     * The target is the content block's height plus a dimension offset. Example: a height of 800
     * px and an offset of 40 px scroll to y 840. Any exception is logged instead of thrown.
     */
    private void scrollToContent() {
        try {
            scrollView.setSmoothScrollingEnabled(true);
            int top = contentSection.getHeight();
            int offset = getResources().getDimensionPixelSize(R.dimen.scrollOffset);
            scrollView.smoothScrollTo(0, top + offset);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * On the dashboard, if getExpectedZenroVia().first is true, tab 1 opens and nothing is
     * refreshed. Otherwise a progress dialog opens, which the expert event handlers later dismiss,
     * and calls, challenges, the expert sync and plan hooks all reload.
     */
    private void refreshZenroVia() {
        FragmentActivity activity = getActivity();
        if (activity instanceof DashboardActivity) {
            final DashboardActivity dashboard = (DashboardActivity) activity;
            final boolean refreshDashboardProfile = dashboard.getExpectedZenroVia().first;
            final boolean actionTriggered;
            if (refreshDashboardProfile) {
                DashboardActivity.openTab(dashboard, 1);
                actionTriggered = true;
            } else {
                actionTriggered = false;
            }

            if (actionTriggered) {
                return;
            }
        }

        showProgressDialog(getString(R.string.refreshingTitle),
                getString(R.string.pleaseWaitMessage),
                true);

        loadUpcomingCalls();

        if (faPreference.isChallengesEnabled()) {
            challengeViewModel.fetchChallenges();
        }

        startExpertConnect();
        loadZenroViaInfo();
    }

    /**
     * Only the fact that the fetch succeeded is used: on success the trial banner and expert
     * messages update if the fragment is still alive, and a failure changes nothing.
     */
    private void loadUpcomingCalls() {
        PremiumSchedulerUtil.fetchUpcomingCallAndHistory(true, new PremiumSchedulerUtil.ResponseListener() {
            @Override
            public void onSuccess(List<BookingData> upcomingCallList) {
                if (!isFragmentAlive()) {
                    return;
                }
                updateTrialAndExperts();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // no op
            }
        });
    }

    /**
     * Each result rebuilds the plan-hook list; the subscription goes into the shared set so onStop
     * cancels a pending load.
     */
    private void loadZenroViaInfo() {
        User.getZenroViaInfo()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new SingleObserverAdapter<ZenroViaInfo>() {
                    @Override
                    public void onSuccess(@NonNull ZenroViaInfo zenroViaInfo) {
                        super.onSuccess(zenroViaInfo);
                        renderPlanHooks(zenroViaInfo.getPlanHooks());
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
    }

    /**
     * Uses inflateChildren to make the container match the hook count, then binds child i to hook
     * i. The section is visible only for a non-empty list, and a null list throws on size. The
     * titles are also joined with commas, so A, B and C give "A,B,C".
     */
    private void renderPlanHooks(List<PlanHook> planHooks) {
        int hookCount = planHooks.size();
        ViewUtils.inflateChildren(planHooksContainer, hookCount, R.layout.planHookItem);
        ViewUtils.setVisible(planHooksSection, hookCount > 0);
        StringBuilder hooksTitle = new StringBuilder();
        for (int i = 0; i < hookCount; i++) {
            PlanHook planHook = planHooks.get(i);
            View child = planHooksContainer.getChildAt(i);
            bindPlanHook(planHook, child);

            hooksTitle.append(planHook.getTitle());
            if (i < hookCount - 1) {
                hooksTitle.append(",");
            }
        }
    }

    /**
     * "drawable" icons are resolved by name from resources, and a result of 0 or less falls back
     * to the placeholder. "url" icons go to the image loader, and any other type shows the
     * placeholder; both type checks ignore case.
     */
    private void bindPlanHook(@NonNull PlanHook planHook, @NonNull View hookView) {
        Context context = requireContext();
        RoundedImageView icon = hookView.findViewById(R.id.hookIcon);
        TextView title = hookView.findViewById(R.id.hookTitle);
        TextView subTitle = hookView.findViewById(R.id.hookSubtitle);

        UiInfo uiInfo = planHook.getUiInfo();
        String iconType = uiInfo.getIconType();
        if ("drawable".equalsIgnoreCase(iconType)) {
            int drawableResId = BaseUiUtils.getDrawable(context, uiInfo.getIcon());
            if (drawableResId > 0) {
                icon.setImageResource(drawableResId);
            } else {
                icon.setImageResource(R.drawable.placeholderIcon);
            }
        } else if ("url".equalsIgnoreCase(iconType)) {
            BaseImageLoader.loadImage(context, uiInfo.getIcon(), icon);
        } else {
            icon.setImageResource(R.drawable.placeholderIcon);
        }

        title.setText(planHook.getTitle());
        subTitle.setText(planHook.getSubtitle());

        // The view event is sent on every bind, so each render of the hooks reports them again.
        AnalyticsAction viewAction = planHook.getAnalyticsInfo().getViewAction();
        if (viewAction != null) {
            CleverTapUtils2.sendEventWithExtra(viewAction.getEvent(), viewAction.getParam(), viewAction.getValue());
        }

        hookView.setOnClickListener(view -> {
            openPlanHook(context, planHook, view);
        });
    }

    /**
     * Opens the hook's CTA first and then sends its click event, if it has one; it is static
     * because it needs only the context and the hook.
     */
    private static void openPlanHook(Context context, PlanHook planHook, View view) {
        String cta = planHook.getCta();
        UrlUtils.openStackedActivitiesOrWebView(context, cta, null);
        AnalyticsAction clickAction = planHook.getAnalyticsInfo().getClickAction();
        if (clickAction != null) {
            CleverTapUtils2.sendEventWithExtra(clickAction.getEvent(), clickAction.getParam(), clickAction.getValue());
        }
    }

    /**
     * Reruns the membership observation, so the current plan state is delivered again and the
     * expert sections reload. The view is reset first only if experts were never bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CoreEvents.ListOfExpertsObtained listOfExpertsObtained) {
        if (!isFragmentAlive()) {
            return;
        }
        if (!expertsLoaded)
            resetExpertsView();

        dismissProgressDialog();
        observeMembership();
    }

    @Override
    public void onClick(View v) {
        final FragmentActivity activity = getActivity();
        // A tap with no attached activity is ignored, since each launcher below needs one.
        if (activity == null) {
            return;
        }
        final int id = v.getId();
        if (id == R.id.assistantIntroCardView || id == R.id.riaJourneyCardView) {
            AssistantActivity.launcher.launch(activity, "ria_card");
            CleverTapUtils2.sendEventWithExtra("premium_card_feedback", "card_type", "assistant");
        } else if (id == R.id.riaCoachCard) {
            // The coach card opens the assistant with source "ria_ft" if a free trial was ever
            // activated, otherwise with "ria_coach".
            final boolean freeTrialEverUsed = ObvivioApp.getInstance().getProfile().isFreeTrialActivated();
            AssistantActivity.launcher.launch(activity, freeTrialEverUsed ? "ria_ft" : "ria_coach");
        }
    }

    /**
     * Runs on every plan-state delivery. Without a purchased plan it opens the profile screen and
     * shows a toast; with one it loads experts, and the static assistant cards load only when the
     * dynamic card flag is off.
     */
    private void loadExpertsData() {
        purchasedPlan = ObvivioApp.getInstance().getProfile().getPurchasedPlan();
        if (purchasedPlan == null) {
            ObvivioUtils.goToActivity(getActivity(), ProfileV2Activity.class);
            ObvivioUtils.showToast(getString(R.string.noPlanFound));
        } else {
            loadExpertsChosen();
            if (!HmePref.getInstance().isDynamicRiaCardForCp()) {
                riaJourneyCard.setVisibility(View.GONE);
                updateAssistantCard();
                loadAssistantIntroCard();
            }
        }
    }

    /**
     * Ties all three observers to the view lifecycle, so it must run after the view exists;
     * onViewsReady calls it.
     */
    public void observeChallenges() {
        challengeViewModel.getJoinEvent().observe(getViewLifecycleOwner(), this::onChallengeActionResult);
        challengeViewModel.getLeaveEvent().observe(getViewLifecycleOwner(), this::onChallengeRefreshResult);
        challengeViewModel.getChallengesResult().observe(getViewLifecycleOwner(), this::onChallengesResult);
    }

    /**
     * Returns null as Unit to match the Kotlin callback type. A successful join runs a full
     * refresh, and a failed one shows an error toast.
     */
    private Unit onChallengeActionResult(Boolean isSuccess) {
        if (isSuccess) {
            refreshZenroVia();
        } else {
            ObvivioUtils.showErrorToast();
        }
        return null;
    }

    /**
     * Handles leave results the same way as joins: a full refresh on success, an error toast on
     * failure.
     */
    private Unit onChallengeRefreshResult(Boolean isSuccess) {
        if (isSuccess) {
            refreshZenroVia();
        } else {
            ObvivioUtils.showErrorToast();
        }
        return null;
    }

    /**
     * A non-empty success rebuilds the banner: the old banner is cleared and hidden, then
     * addChallengesBanner shows a new one. An empty success or an error leaves nothing shown, and
     * any other result type leaves the view as it is.
     */
    private void onChallengesResult(BaseResult result) {
        if (result instanceof BaseResult.Success) {
            List<Challenge> challenges = ((ChallengeDetails) ((BaseResult.Success) result).getData()).getData();
            if (!challenges.isEmpty()) {
                challengesContainer.removeAllViews();
                challengesCard.setVisibility(View.GONE);
                addChallengesBanner(challenges);
            } else {
                challengesCard.setVisibility(View.GONE);
                challengesContainer.removeAllViews();
            }
        } else if (result instanceof BaseResult.Error) {
            challengesCard.setVisibility(View.GONE);
            challengesContainer.removeAllViews();
        }
    }

    /**
     * A new banner component is built for each result; the view-card event is sent every time a
     * non-empty list arrives.
     */
    private void addChallengesBanner(List<Challenge> challenges) {
        ChallengesBannerComponent component = new ChallengesBannerComponent(requireContext());
        component.bindData(challenges, null, challengeBannerViewModel);
        challengesContainer.addView(component);

        challengesCard.setVisibility(View.VISIBLE);
        CleverTapUtils2.sendEventWithExtra("challenges", "user_action", "view_card");
    }

    /**
     * Tags the fragment with its class name and commits allowing state loss, so a commit after the
     * state is saved does not throw; any other IllegalStateException is logged.
     */
    public void replaceChildFragment(Fragment fragment, int id, boolean addToBackStack) {
        try {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (addToBackStack) {
                transaction.addToBackStack(null);
            }
            transaction.replace(id, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Removes any fragment already tagged for this type in the same transaction, then adds the new
     * one under that tag, so refreshExperts and collapseExpertCard can find it. The local manager
     * shadows the field.
     */
    public void replaceExpertFragment(ExpertFragment expertFragment, int id, boolean addToBackStack, String type) {
        try {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragmentByTag = fragmentManager.findFragmentByTag(ExpertFragment.getFragmentTag(type));
            if (fragmentByTag != null && !fragmentByTag.isDetached()) {
                transaction.detach(fragmentByTag);
                transaction.remove(fragmentByTag);
            }
            if (addToBackStack) {
                transaction.addToBackStack(null);
            }
            transaction.replace(id, expertFragment, ExpertFragment.getFragmentTag(type)).commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * The remaining-days text is set only when the profile is on trial and the plan state is not
     * 2; in every other case the banner is hidden. A plan with zero experts gets the upgrade
     * section; any other plan, null included, fetches the expert messages.
     */
    private void updateTrialAndExperts() {
        purchasedPlan = ObvivioApp.getInstance().getProfile().getPurchasedPlan();
        if (ObvivioApp.getInstance().getProfile().getMembershipStatus() == Profile.MembershipStatus.ON_TRIAL && !isOnTrialMembership()) {
            String trialDays = getString(R.string.trialDaysRemaining, ObvivioApp.getInstance().getProfile().getFreeTrialDaysRemaining());
            trialDaysText.setText(trialDays);
            freeTrialBanner.setOnClickListener(this::openPlans);
        } else {
            freeTrialBanner.setVisibility(View.GONE);
        }

        if (purchasedPlan != null && purchasedPlan.getExpertsCount() == 0) {
            showUpgradePlan();
            noExpertsView.setVisibility(View.GONE);
        } else {
            ExpertMessageUtils.fetchAllExpertsMessages(getActivity());
        }
    }

    /**
     * Takes down the loading view and then refreshes the trial banner and expert messages.
     */
    private void resetExpertsView() {
        hideLoading();
        updateTrialAndExperts();
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void openPlans(View v) {
        PlansActivity.Companion.start(requireContext());
    }

    /**
     * Plan state 2 hides the upgrade section. Otherwise the section is shown and filled with a
     * plain commit, so a commit after the state is saved throws, and that exception is caught and
     * logged. It needs the fragmentManager field from onViewsReady.
     */
    private void showUpgradePlan() {
        if (isOnTrialMembership()) {
            ViewUtils.hide(upgradePlanContainer);
            return;
        }
        try {
            ViewUtils.show(upgradePlanContainer);

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(upgradePlanContainer.getId(), UpgradePlanFragment.newInstance(false), UpgradePlanFragment.class.getName());
            transaction.commit();
        } catch (IllegalStateException e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Works like the list-obtained handler but also sets the count to zero, so the next
     * loadExpertsChosen always rebinds. Example: a count of 3 becomes 0, and the next load
     * refreshes even if the server still says 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshExpertsPageEvent refreshExpertsPageEvent) {
        if (!isFragmentAlive()) {
            return;
        }
        if (!expertsLoaded) {
            resetExpertsView();
        }
        dismissProgressDialog();
        allocatedExpertCount = 0;
        observeMembership();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final PremiumZenroViaCardEvent premiumZenroViaCardEvent) {
        if (!isFragmentAlive()) {
            return;
        }
        // Re-reads the stored card data and shows, binds or hides the premium coach card.
        updateCoachCard();
    }

    /**
     * Fills the header, content, optional image and accent bar from the notification. The
     * card-accent color resource is passed to getParsedColor as the default color, and a null card
     * is ignored.
     */
    private void bindCoachCard(CardNotification notification, View coachCard) {
        if (coachCard == null) {
            return;
        }

        Context context = getContext();
        TextView coachHeader = coachCard.findViewById(R.id.coachHeader);
        coachHeader.setText(notification.getHeader());
        TextView coachContent = coachCard.findViewById(R.id.coachContent);
        coachContent.setText(notification.getContent());

        String imageUrl = notification.getImageUrl();
        // An empty image URL hides the image view; a present URL shows the view and loads it.
        if (ObvivioUtils.isEmpty(imageUrl)) {
            coachCard.findViewById(R.id.coachImage).setVisibility(View.GONE);
        } else {
            ImageView coachImage = coachCard.findViewById(R.id.coachImage);
            coachImage.setVisibility(View.VISIBLE);
            BaseImageLoader.loadImage(context, imageUrl, coachImage);
        }

        View coachAccentBar = coachCard.findViewById(R.id.coachAccentBar);
        coachAccentBar.setBackgroundColor(BaseUiUtils.getParsedColor(notification.getAccentHexString(),
                ContextCompat.getColor(requireContext(), R.color.cardAccentColor)));

        setupCardActions(notification, coachCard);
    }

    /**
     * A tap goes to onCardClicked. A swipe dismiss hides the card, deletes the stored card under
     * its key and sends a "dismissed" event. canDismiss always allows the swipe.
     */
    private void setupCardActions(CardNotification notification, View coachCard) {
        final CardNotificationHandler cardNotificationActions = new CardNotificationHandler(getActivity(), notification);

        coachCard.setOnClickListener(view -> {
            onCardClicked(cardNotificationActions, coachCard, notification, view);
        });

        coachCard.setOnTouchListener(new DragTouchListener(coachCard, null, new DragTouchListener.DismissCallbacks() {
            @Override
            public void onDismiss(View v, Object token) {
                coachCard.setVisibility(View.GONE);
                removeCoachCardPreference();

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
     * Public and static, so it takes everything it needs as arguments. The handler runs first,
     * then the card hides and the "clicked" event is sent. A referral card also sends a referral
     * event. Unlike a dismiss, a click leaves the stored card in the preference.
     */
    public static void onCardClicked(@NonNull CardNotificationHandler cardNotificationActions,
                                     @NonNull View coachCard,
                                     @NonNull CardNotification cardNotification,
                                     @NonNull View coachCardView) {
        cardNotificationActions.onCardClicked(true);
        coachCard.setVisibility(View.GONE);
        Map<String, Object> params = new HashMap<>(2);
        params.put("card_type", cardNotification.getCardType());
        params.put("user_action", "clicked");
        CleverTapUtils2.sendEventWithMap("premium_coach_tab_banner", params);
        if ("referral".equalsIgnoreCase(cardNotification.getCardType())) {
            Map<String, Object> referralParams = new HashMap<>(2);
            referralParams.put("source", "coach_tab");
            referralParams.put("ref_user_type", "premium");
            CleverTapUtils2.sendEventWithMap("referral", referralParams);
        }
    }

    /**
     * Plan state 2 hides the card. Empty stored data or the disabled coach-card flag also hides
     * it. Otherwise the JSON is parsed and bound, and a parse failure hides the card and is
     * logged.
     */
    private void updateCoachCard() {
        if (isOnTrialMembership()) {
            if (premiumCoachCard != null) {
                premiumCoachCard.setVisibility(View.GONE);
            }
        } else {
            String coachCardJsonString = coachCardPreference.getCardData();
            if (ObvivioUtils.isEmpty(coachCardJsonString) || !CoachCardPreference.Companion.getInstance().isPremiumCoachCardsEnabled()) {
                if (premiumCoachCard != null) {
                    premiumCoachCard.setVisibility(View.GONE);
                }
                return;
            }

            try {
                CardNotification notification = new CardNotification(coachCardJsonString);
                notification.setPreferenceKey(coachCardPreference.getCardKey());
                notification.setCard(coachCardPreference);

                // A ViewStub loses its parent once inflated, so a null parent means the card view
                // already exists and only needs to be shown again.
                if (premiumCoachCardStub.getParent() != null) {
                    // First time inflating the view stub
                    premiumCoachCard = premiumCoachCardStub.inflate();
                } else if (premiumCoachCard != null) {
                    // Stub already inflated
                    premiumCoachCard.setVisibility(View.VISIBLE);
                }
                bindCoachCard(notification, premiumCoachCard);
            } catch (JSONException e) {
                if (premiumCoachCard != null) {
                    premiumCoachCard.setVisibility(View.GONE);
                }
                CrashReporter.logException(e);
            }
        }
    }

    /**
     * Deletes the stored card under the key the preference reports, so later updateCoachCard calls
     * find no data for it.
     */
    private void removeCoachCardPreference() {
        String prefKey = coachCardPreference.getCardKey();
        coachCardPreference.removeCard(prefKey);
    }

    /**
     * Asks the plan view model to reload; the new state reaches onMembershipChanged through the
     * LiveData observed in observeMembership.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProfileFetchCompleteEvent event) {
        // The view model is created in onCreate, so it exists whenever this event is delivered.
        plansViewModel.loadPlan(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UnifiedChatRefreshEvent event) {
        // Refetches only when the event asks for it and unified chat is enabled.
        if (event.refresh && HmePref.getInstance().isUnifiedCoachChatEnabled()) {
            streamChatViewModel.fetchChannelInfo();
        }
    }

    /**
     * Without an activity nothing is observed. Otherwise every observer this fragment added to the
     * previous LiveData is removed before the new one is observed, with the fragment itself, not
     * its view, as lifecycle owner.
     */
    private void observeMembership() {
        if (getActivity() == null) {
            return;
        }
        plansViewModel = new ViewModelProvider(this).get(PlanStateViewModel.class);
        if (membershipLiveData != null) {
            membershipLiveData.removeObservers(this);
        }
        membershipLiveData = plansViewModel.observePlan(false);
        membershipLiveData.observe(this, this::onMembershipChanged);
    }

    /**
     * Stores the new state, runs loadExpertsData and updates the coach card for each state that is
     * not null. In every branch membershipState is set before loadExpertsData, so the trial checks
     * in that chain see the new value.
     */
    private void onMembershipChanged(Integer planState) {
        if (planState == null) return;

        if (!membershipChanged) {
            // if membership changes, this var shouldn't be reset
            membershipChanged = membershipState != planState;
        }

        // State 2 shows the info banner with a manage action that opens the plan-state screen
        // through PlanStateDialogListener.
        if (planState == 2) {
            membershipState = planState;
            PlanPauseDialog dialog = new PlanPauseDialog(infoBannerView, getString(R.string.planStateBannerMessage), "",
                    new PlanStateDialogListener(this));
            dialog.setActionText(getString(R.string.norroVan));
            ViewUtils.show(infoBannerView);
            loadExpertsData();
        } else if (planState == 4) {
            // State 4 hides the plan-state menu item once the menu has been built, along with the
            // info banner.
            if (planStateMenuItem != null) {
                planStateMenuItem.setVisible(false);
            }
            membershipState = planState;
            ViewUtils.hide(infoBannerView);
            loadExpertsData();
        } else {
            membershipState = planState;
            ViewUtils.hide(infoBannerView);
            loadExpertsData();
        }
        updateCoachCard();
    }

    /**
     * Value pair built by the zip in getExpertsChosenAndAvailable: the allocated count from one
     * source and the availability flags from the other.
     */
    public static class ExpertsState {
        public int allocatedExpertCount;
        public ExpertAvailable expertAvailable;

        public ExpertsState(int allocatedExpertCount, ExpertAvailable expertAvailable) {
            this.allocatedExpertCount = allocatedExpertCount;
            this.expertAvailable = expertAvailable;
        }
    }
}
