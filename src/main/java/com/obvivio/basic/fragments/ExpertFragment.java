/*
 * Shows the coach-tab section for one expert type. It loads the expert allocated to that type and
 * then shows either a generic card that invites the user to pick a coach, or an expandable panel
 * with message, consultation, plan and WhatsApp cards. Rx singles read the local database and
 * message counts, and their results reach the views through refreshHeaderState and
 * refreshConsultationStatus. Every subscription that is tracked goes into one CompositeDisposable,
 * which onStop clears and onDestroy disposes. EventBus events, a local broadcast and
 * ExpertTabHelper callbacks each re-run the header refresh, and maybeShowPendingFlow decides which
 * onboarding overlay to open after a refresh or on resume.
 */
package com.obvivio.basic.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obvivio.auth.AuthDrawableRes;
import com.obvivio.base.extensions.DisposableExtensions;
import com.obvivio.base.ImageDefaults;
import com.obvivio.base.rx.ApiResult;
import com.obvivio.base.singleton.Singletons;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.base.utils.BaseUiUtils;
import com.obvivio.base.utils.EventBusUtils;
import com.obvivio.base.utils.FragmentUtils;
import com.obvivio.base.utils.StrikeHtmlTagHandler;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.BaseSupportFragmentV3;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.ColorRes2;
import com.obvivio.basic.activities.BookingActivity;
import com.obvivio.basic.activities.DashboardActivity;
import com.obvivio.basic.activities.ExpertMessagesActivity;
import com.obvivio.basic.activities.ScheduleCallHistoryActivity;
import com.obvivio.basic.assistant.AssistantManager;
import com.obvivio.basic.DrawableRes2;
import com.obvivio.basic.IdRes;
import com.obvivio.basic.coach_profile.presentation.view.WelriNexActivity;
import com.obvivio.basic.expert_selection.free_user.AllExpertListActivity;
import com.obvivio.basic.constants.BookingConstants;
import app.budget2.BookingDatabaseHelper;
import com.obvivio.basic.diet_plan.DietPlanActivityV2;
import com.obvivio.basic.events.BookingCompleteEvent;
import com.obvivio.basic.events.DietQuestionnaireEvent;
import com.obvivio.basic.events.ExpertIncomingMessageEvent;
import com.obvivio.basic.events.WorkoutQuestionnaireEvent;
import com.obvivio.basic.events.ExpertUpdatedEvent;
import com.obvivio.basic.expert_selection.common.ExpertBioActivity;
import com.obvivio.basic.expert_selection.paid_user.views.RalreRiaLandingActivity;
import com.obvivio.basic.expert_selection.paid_user.views.ShortRalreRiaLandingActivity;
import com.obvivio.basic.LayoutRes2;
import com.obvivio.basic.fragments.dialog.CallTypeBottomSheetFragment;
import com.obvivio.basic.extensions.ViewUtils;
import com.obvivio.basic.free_consultations.GarlaNixUtils;
import com.obvivio.basic.freetrial.FreeTrialPrefs;
import com.obvivio.basic.freetrial.FtZenroViaObActivity;
import com.obvivio.basic.helpers.ExpertConnectHelper;
import com.obvivio.basic.helpers.ExpertTabHelper;
import com.obvivio.basic.StringRes2;
import com.obvivio.basic.brisaRia.presentation.widgets.WorkoutPlanActivity;
import com.obvivio.basic.models.Expert;
import com.obvivio.basic.models.ExpertAvailable;
import com.obvivio.basic.models.PremiumPlan;
import com.obvivio.basic.persistence.HmePref;
import com.obvivio.basic.premium_onboarding.PremiumZenroViaObActivity;
import com.obvivio.basic.premium_onboarding.PremiumPreference;
import com.obvivio.basic.rest.models.BookingSlot;
import com.obvivio.basic.rx.NullableSingleObserverAdapter;
import com.obvivio.basic.rx.SingleObserverAdapter;
import com.obvivio.basic.rx.RxSchedulers;
import com.obvivio.basic.unified_coach_chat.presentation.view.ChannelActivity;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.ExpertConnectUtils;
import com.obvivio.basic.utils.ExpertMessageUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.PrefUtil;
import com.obvivio.basic.utils.PremiumAppUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.ToastUtils;
import com.obvivio.basic.utils.UIUtils;
import com.obvivio.basic.utils.UrlUtils;
import com.obvivio.basic.utils.WhatsappConsentUtils;
import com.obvivio.basic.AnimRes;
import com.obvivio.basic.zenvetec.presentation.activities.ZenveTecActivity;
import com.obvivio.fa.FaPreference;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for every card, as the listener for the audio/video choice sheet, and
 * as the overlay listener for ExpertTabHelper.
 */
public class ExpertFragment extends BaseSupportFragmentV3 
      implements View.OnClickListener, CallTypeBottomSheetFragment.CallTypeSelectionListener, ExpertTabHelper.OverlayListener {

   /**
    * onActivityResult sends a RESULT_OK with this request code straight to onVideoCallSelected.
    */
   public  static final int REQUEST_CODE_VIDEO_CALL = 1040;

   /**
    * Read in handleArguments with a default of "", so it is not null after that point. It is the
    * key for the expert lookup, the icon map, plan routing and analytics labels.
    */
   @Nullable public String expertType;
   /**
    * Stays null until loadExpert finds an expert for expertType. Most handlers return early or
    * show an error toast while it is null.
    */
   public Expert expert;
   /**
    * Starts from the fragment arguments and is overwritten by every successful header refresh.
    * maybeShowPendingFlow goes on only while it equals 1.
    */
   public int expertsChosenCount;
   public HashMap<String, Integer> expertTypeIcons;
   /**
    * Tracks whether the expandable panel is open. toggleExpandable flips it, so callers that need
    * the panel open set it to false first and then toggle.
    */
   public boolean expanded = false;
   /**
    * The plan-overlay count, set to 1 or 0 by updateOverlayForType. updateUnreadBadge adds it to
    * the message unread count to get the header total.
    */
   public int unreadCount = 0;
   /**
    * Written by refreshConsultationStatus. It is true only when the expert still has unused
    * consultations. A consultation-card tap books when it is true and opens the call history
    * otherwise.
    */
   public boolean hasCallCredits;
   /**
    * Set when the free-trial consultation icon starts its fade animation. BookingCompleteEvent
    * uses it so it only resets the icon that this fragment animated.
    */
   public boolean bookingCompleted = false;
   /**
    * -1 means no booked slot is known. refreshConsultationStatus stores the booked slot's id here,
    * and the call button books against it only when it is positive.
    */
   public int slotId = -1;
   /**
    * Set by ExpertUpdatedEvent for this fragment's expert and consumed in onResume, which then
    * runs maybeShowPendingFlow once.
    */
   public boolean pendingRefresh = false;
   /**
    * Records which card started the call flow: false for the consultation card, true for the call
    * button. The later sheet callbacks pass it to startBooking to choose the booking path.
    */
   public boolean videoCall = false;
   /**
    * Set just before the call history screen opens, so the consultation status is reloaded once
    * when the user comes back.
    */
   public boolean refreshOnResume = false;
   // Set once the overlay status for the expert types has been received
   public boolean listReceived = false;
   /**
    * Loaded once in onCreate and shared by the message and consultation icons. Those icons clear
    * their animation in onStop and when a booking completes.
    */
   @Nullable public Animation fadeAnimation = null;
   /**
    * Created in onViewsReady, so it is null before the views exist. It is stopped in onStop and
    * destroyed in onDestroy.
    */
   @Nullable public ExpertTabHelper expertTabHelper;
   /**
    * clear() in onStop drops the current subscriptions but leaves the container usable for the
    * next start. dispose() in onDestroy makes it dispose any later additions at once.
    */
   public CompositeDisposable disposables;
   public  final FaPreference faPreference = FaPreference.getInstance();
   public  final PremiumPreference premiumPreference = PremiumPreference.getInstance();
   public  final HmePref hmePref = HmePref.getInstance();
   /**
    * Kept so that onStop can detach this fragment as its listener and dismiss it. Because the
    * field is nulled there, the next tap creates a fresh sheet.
    */
   @Nullable public CallTypeBottomSheetFragment callTypeSheet;

   // Cached references
   public Activity activity;
   /**
    * Cached from the app in onCreate and read for plan, free-trial and paid-user checks throughout
    * the fragment.
    */
   public Profile profile;
   /**
    * The booking database. refreshConsultationStatus returns without doing anything while it is
    * null.
    */
   public BookingDatabaseHelper database;
   /**
    * The card targeted by the most recent overlay request. When the tour returns with request code
    * 1007, onActivityResult replays a click on it.
    */
   @Nullable
   public View pendingOverlayView; 

   // Views references
   public  View expertCardView;
   public  View expertsContainer;
   public  ImageView iconView;
   public  RoundedImageView expertImage;
   public  TextView expertTypeTitle;
   /**
    * Bound only so that setupViews can hide it.
    */
   public  TextView hiddenTitle;
   public  ImageView expandIcon;
   public  TextView expertNameText;
   public  ImageView expertAvatar;
   public  TextView expertTypeSubtitle;
   /**
    * Header unread total. unreadCountTextSmall is the per-message badge inside the message card.
    */
   public  TextView unreadCountText;
   public  TextView unreadCountTextSmall;
   public  View expandClickArea;
   public  View expandableContent;
   public  ImageView expandArrow;
   public  View expandToggle;
   public  View messageCard;
   public  View consultationCard;
   public  View planCardView;
   public  View unreadCountBadge;
   public  TextView consultationTitle;
   public  TextView planCountText;
   public  View planCountBadge;
   public  TextView consultationCardTitle;
   public  TextView consultationDetail;
   public  ImageView messageIcon;
   public  TextView consultationStatusText;
   public  ImageView consultationIcon;
   public  TextView planTitleText;
   /**
    * Subtitle of the plan card. It shows either the free-trial text or the plan overlay text and
    * is hidden by default.
    */
   public  TextView overlayTitleText;
   public  ImageView planIcon;
   public  Button callButton;
   public  View whatsappContainer;
   public  ImageView whatsappIcon;
   public  TextView whatsappTitle;
   public  TextView whatsappSubtitle;
   /**
    * Refreshes the header when another component broadcasts a new message count for this
    * fragment's expert.
    */
   public  final BroadcastReceiver unreadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Stops broadcasts that arrive while the fragment is inactive from touching its
                // views.
                if (!isFragmentActive()) return;

                String action = intent.getAction();
                // Ignores other actions and any broadcast that arrives before an expert has been
                // loaded.
                if (action == null || expert == null || !action.equals("action_update_expert_message_count")) {

                    return;
                }

                String username = intent.getStringExtra("expertUsername");
                // Only a broadcast that carries this expert's username triggers a refresh. isEmpty
                // also covers a missing extra.
                if (!TextUtils.isEmpty(username) && expert.username.equals(username)) {
                    refreshHeaderState(false);
                }
            } catch (Exception e) {
                // The failure is only logged, so an error here does not escape onReceive.
                CrashReporter.logException(e);
            }
        }
    };
   
    /**
     * Argument key for the expert type string.
     */
    public  final static String EXPERT_TYPE_KEY = "expert_type_key";
   /**
    * Argument key under which newInstance stores the chosen-experts count.
    */
   public final static String CALL_AVAILABLE_SLOTS = "num_of_experts_chosen";
   /**
    * Forwards the progress dialog requests from the WhatsApp consent dialog to this fragment's own
    * progress dialog.
    */
   public  final WhatsappConsentUtils.LoaderCallback whatsappConsentCallback = new WhatsappConsentUtils.LoaderCallback() {
        @Override
        public void startLoaderDialog(@NonNull String progressTitle, @NonNull String progressMessage, boolean cancelable) {
            showProgressDialog(progressTitle, progressMessage, cancelable);
        }

        @Override
        public void dismissProgressDialog() {
            // The call is qualified with the outer instance because this method has the same name.
            // An unqualified call would call itself again.
            ExpertFragment.this.dismissProgressDialog();
        }
    };

    /**
     * @param expertType         Expert type key
     * @param expertsChosenCount Number of experts chosen by the user
     * @return New instance carrying the given arguments
     */
    public static ExpertFragment newInstance(String expertType, int expertsChosenCount) {

        ExpertFragment expertFragment = new ExpertFragment();

        // The values travel in the arguments bundle so that handleArguments can read them back,
        // including when the fragment is recreated.
        Bundle bundle = new Bundle();
        bundle.putString(EXPERT_TYPE_KEY, expertType);
        bundle.putInt(CALL_AVAILABLE_SLOTS, expertsChosenCount);
        expertFragment.setArguments(bundle);

        // Return the new instance
        return  expertFragment;

    }

    /**
     * Unique ID for each tab [Expert fragments]
     * @param type Expert Type
     */
    public static String getFragmentTag(String type) {
        // Builds one tag per type, for example the class name followed by ":trainer", so each
        // type's fragment can be found on its own.
        return ExpertFragment.class.getName() + ":" + type;
    }
    
    /**
     * Read arguments passed to the initialized fragment instance
     */
    @Override
    public void handleArguments(Bundle args) {
        // The "" default keeps the later equalsIgnoreCase calls from failing. An empty type
        // matches no branch, so a plan-card tap falls through to the diet plan.
        expertType = args.getString(EXPERT_TYPE_KEY, "");
        expertsChosenCount = args.getInt(CALL_AVAILABLE_SLOTS, 0);
    }

    /**
     * @return Layout resource for the views of this fragment to be bind to
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Return the layout resource id
        return inflater.inflate(LayoutRes2.fragment_expert, container, false);
    }

    /**
     * Called from creating views after inflating the fragment view layout to handle UI actions
     *
     * @param fragmentView Root layout view of the fragment
     */
    @Override
    public void setupViews(View fragmentView) {

        // Binds the two top-level containers. Sub-views are then looked up inside their own card
        // because the cards reuse ids such as tv_title and tv_subtitle.
        expertCardView = fragmentView.findViewById(IdRes.expert_card);
        expertsContainer = fragmentView.findViewById(IdRes.experts_container);

        // Expert Card Header View (if there is no expert available)
        iconView = expertCardView.findViewById(IdRes.iv_icon);
        // The icon and subtitle of the no-expert card are hidden from the start.
        iconView.setVisibility(View.GONE);
        expertImage = (RoundedImageView) expertCardView.findViewById(IdRes.iv_expert_type);
        expertTypeTitle = (TextView) expertCardView.findViewById(IdRes.tv_expert_type_title);
        hiddenTitle = (TextView) expertCardView.findViewById(IdRes.tv_expert_card_subtitle);
        hiddenTitle.setVisibility(View.GONE);

        //Experts List Header Views
        expandIcon = expertsContainer.findViewById(IdRes.iv_expand_icon);
        // Header views of the expert panel. expandToggle is looked up from the root rather than
        // from the container.
        expertNameText = (TextView) expertsContainer.findViewById(IdRes.tv_expert_name);
        expertAvatar = (ImageView) expertsContainer.findViewById(IdRes.iv_expert_avatar);
        expertTypeSubtitle = (TextView) expertsContainer.findViewById(IdRes.tv_expert_subtitle);
        unreadCountText = (TextView) expertsContainer.findViewById(IdRes.tv_unread_count);
        expandClickArea = expertsContainer.findViewById(IdRes.expand_click_area);
        expandableContent = expertsContainer.findViewById(IdRes.expandable_content);
        expandArrow = expertsContainer.findViewById(IdRes.iv_expand_arrow);
        expandToggle = fragmentView.findViewById(IdRes.expand_toggle);

        //ExpandableContent SubViews; Message Consultation and Plan Cards
        messageCard = expertsContainer.findViewById(IdRes.message_card);
        consultationCard = expertsContainer.findViewById(IdRes.consultation_card);
        planCardView = expertsContainer.findViewById(IdRes.plan_card);

        //Message Card subviews
        consultationTitle = (TextView) messageCard.findViewById(IdRes.tv_title);
        consultationDetail = (TextView) messageCard.findViewById(IdRes.tv_subtitle);
        messageIcon = (ImageView) messageCard.findViewById(IdRes.iv_card_icon);
        unreadCountTextSmall = (TextView) messageCard.findViewById(IdRes.tv_count);
        // The plan card's count badge uses the same ids as the message card, so it is found
        // through planCardView.
        planCountText = (TextView) planCardView.findViewById(IdRes.tv_count);
        unreadCountBadge = messageCard.findViewById(IdRes.count_badge);
        planCountBadge = planCardView.findViewById(IdRes.count_badge);

        //Consultation Card subviews
        consultationCardTitle = (TextView) consultationCard.findViewById(IdRes.tv_title);
        consultationStatusText = (TextView) consultationCard.findViewById(IdRes.tv_subtitle);
        consultationIcon = (ImageView) consultationCard.findViewById(IdRes.iv_card_icon);

        //Plan Card subviews
        planTitleText = (TextView) planCardView.findViewById(IdRes.tv_title);
        overlayTitleText = (TextView) planCardView.findViewById(IdRes.tv_subtitle);
        planIcon = (ImageView) planCardView.findViewById(IdRes.iv_card_icon);

        // The call button sits inside the consultation card and has its own click branch.
        callButton = (Button) consultationCard.findViewById(IdRes.btn_call);

        // WhatsApp card views. updateWhatsappButton decides whether the card is shown.
        whatsappContainer = fragmentView.findViewById(IdRes.whatsapp_container);
        whatsappIcon = whatsappContainer.findViewById(IdRes.iv_card_icon);
        whatsappTitle = whatsappContainer.findViewById(IdRes.tv_title);
        whatsappSubtitle = whatsappContainer.findViewById(IdRes.tv_subtitle);

        // Every bound view shares onClick, which dispatches on the view id.
        bindClickListeners();
    }

    /**
     * Any additional processing to be done on views before they are exposed to the user
     *
     * @param fragmentView Root layout view of the fragment
     */
    @Override
    public void onViewsReady(View fragmentView) {

        // Default card texts. refreshExpertViews and refreshConsultationStatus replace them once
        // an expert is loaded.
        consultationCardTitle.setText(StringRes2.consultation_card_title);
        planTitleText.setText(StringRes2.workout_plan_title); // For trainer
        overlayTitleText.setVisibility(View.GONE); //Default no warning overlay is set

        // The helper reports back through updateOverlayForType and is driven by loadFreeTrialText
        // and the questionnaire events.
        expertTabHelper = new ExpertTabHelper(requireActivity(), this);

        consultationStatusText.setVisibility(View.VISIBLE);
        UIUtils.setIconColorForResource(planIcon, DrawableRes2.ic_plan, ColorRes2.coach_tab_accent);
        UIUtils.setIconColorForResource(messageIcon, DrawableRes2.ic_message, ColorRes2.coach_tab_accent);
        UIUtils.setIconColorForResource(consultationIcon, DrawableRes2.ic_consultation, ColorRes2.coach_tab_accent);

        // A covered expert (a single-expert plan or an active free trial) keeps the panel open
        // permanently. The arrow and toggle are hidden and the click area loses its listener, so
        // the panel cannot be collapsed.
        if (isExpertCovered()) {
            expandArrow.setVisibility(View.GONE);
            expandToggle.setVisibility(View.GONE);
            expandableContent.setVisibility(View.VISIBLE);
            expandClickArea.setOnClickListener(null);
        } else {
            // For every other user the panel starts collapsed and the arrow stays visible for
            // toggling.
            expandArrow.setVisibility(View.VISIBLE);
            expandableContent.setVisibility(View.GONE);
        }
    }

    /**
     * Initialize the non view members and objects of this fragment here
     *
     * @param savedInstanceState : Instance state of the fragment
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Allocated once per fragment instance. onStop only clears it, so it stays usable until
        // onDestroy disposes it.
        disposables = new CompositeDisposable();
        super.onCreate(savedInstanceState);

        // The activity is cached here, so calls that take it before attachment would receive null.
        activity = getActivity();
        profile = ObvivioApp.getInstance().getProfile();
        database = BookingDatabaseHelper.getInstance(activity);

        //Load the fade animation for views
        fadeAnimation = AnimationUtils.loadAnimation(activity, AnimRes.fade);

        // updateExpertHeader looks up expertType in this map and expects one of these three keys.
        expertTypeIcons = new HashMap<>(3);
        expertTypeIcons.put("dietitian", DrawableRes2.ic_dietitian);
        expertTypeIcons.put("trainer", DrawableRes2.ic_trainer);
        expertTypeIcons.put("yoga", DrawableRes2.ic_yoga);

        // Starts a sync of the allocated experts when the preference asks for it.
        if(PrefUtil.instance().shouldRefreshAllocatedExpertsForSmallerTimeLimit()) {
            new ExpertConnectHelper(requireContext()).syncExperts();
        }

        // The fragment is registered here and unregistered in onDestroy, so EventBus events still
        // arrive while the fragment is stopped.
        EventBusUtils.register(this);
    }

    /**
     * Loads the free trial text and listens for unread message count updates
     */
    @Override
    public void onStart() {
        super.onStart();
        // This returns early until an expert is loaded. loadExpert therefore calls it again once
        // the expert arrives.
        loadFreeTrialText();

        // The receiver is registered on every start and unregistered on every stop. loadExpert may
        // also unregister it early when there is no expert.
        LocalBroadcastManager.getInstance(activity)
                            .registerReceiver(unreadReceiver,
                                              new IntentFilter("action_update_expert_message_count"));
    }

    /**
     * Any tasks that should be done in the {@link #onStop()} should be taken care of here
     */
    @Override
    public void onStop() {

        // Drops the running subscriptions without disposing the container, because onStart and
        // later refreshes add to it again.
        DisposableExtensions.clear(disposables);

        if (expertTabHelper != null) {
            expertTabHelper.stop();
        }

        // Ends the fade animations started by updateUnreadBadge and the free-trial consultation
        // branch.
        messageIcon.setAnimation(null);
        consultationIcon.setAnimation(null);

        try {
            // Wrapped in try, so a failure during unregistration is only logged.
            LocalBroadcastManager.getInstance(activity)
                    .unregisterReceiver(unreadReceiver);
        } catch(Exception e) {
            CrashReporter.logException(e);
        }

        if (callTypeSheet != null) {
            // The listener is detached before dismissal so that the sheet cannot call back into a
            // stopped fragment.
            callTypeSheet.setListener(null);
            ViewUtils.dismissSafely(callTypeSheet);
            callTypeSheet = null;
        }

        super.onStop();
    }

    /**
     * Loads the expert once the view is created
     *
     * @param view               : Root fragment view to which the UI components are attached to.
     * @param savedInstanceState : Instance state of the fragment
     */
    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The expert is loaded after the base view setup, so the view fields already exist when
        // the result arrives.
        loadExpert();
    }

    /**
     * Free up all allocated resources and cancel/stop any active process under the fragment.
     */
    @Override
    public void onDestroy() {
        // Disposes every tracked subscription. Any subscription added after this point is disposed
        // at once.
        DisposableExtensions.dispose(disposables);

        if (expertTabHelper != null) {
            expertTabHelper.destroy();
        }
        EventBusUtils.unregister(this);
        super.onDestroy();
    }


    /**
     * Marks the pending flow to be checked on resume when the current expert is updated
     *
     * @param expertUpdatedEvent Event carrying the profile id of the updated expert
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExpertUpdatedEvent expertUpdatedEvent) {
        // Ignores updates for any other expert, and updates that arrive before an expert is
        // loaded. The work is deferred to onResume through the flag.
        if (expert == null || expert.profile_id != expertUpdatedEvent.profileId || isDetached()) {
            return;
        }

        pendingRefresh = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reload the consultation status after returning from the call history screen
        if (refreshOnResume) {
            refreshOnResume = false;
            refreshConsultationStatus();
        }

        // canShowExpertContent also starts a header refresh when an expert is loaded. When it
        // returns false, the pending flow is left flagged.
        if (!canShowExpertContent()) {
            return;
        }
        // When the dashboard is not resumed yet, pendingRefresh stays true and the check runs
        // again on the next resume.
        if (pendingRefresh && isDashboardReady()) {
            pendingRefresh = false;
            maybeShowPendingFlow();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the tapped view. onActivityResult reaches this method too, when
        // it replays a click on pendingOverlayView.
        Context context = view.getContext();
        int id = view.getId();
        if (id == IdRes.expert_card) {
            sendCoachSelectEvent();
            // Chooses the coach-selection screen: the short or full RalreRia landing when those
            // flags are on, and otherwise the expert list filtered by this type.
            if (faPreference.isRalreRiaEnabled()) {
                if (faPreference.isShortRalreRiaEnabled()) {
                    ShortRalreRiaLandingActivity.start(context);
                } else {
                    RalreRiaLandingActivity.start(context);
                }
            } else {
                AllExpertListActivity.Companion.startWithExpertType(context, expertType, 3);
            }

        } else if (id == IdRes.expand_click_area
                || id == IdRes.iv_expand_arrow
                || id == IdRes.expand_toggle
                || id == IdRes.iv_expand_icon) {
            // All four expand controls share one toggle, and none of them asks the parent to
            // refresh the other types.
            toggleExpandable(false);

        } else if (id == IdRes.message_card) {
            // The free-trial analytics event is sent even when messaging then turns out to be
            // disabled.
            if (profile.isFreeTrialActivated()) {
                CleverTapUtils2.sendEventWithExtra("free_trial", "user_action", "coach_tab_message");
            }
            if (expert == null || !expert.isMessagingEnabled()) {
                ToastUtils.showMessage(getString(StringRes2.message_disabled_for_expert));
            } else if(HmePref.Companion.getInstance().isUnifiedCoachChatEnabled()){
                ChannelActivity.start(requireContext(), null, null);
                CleverTapUtils2.sendEventWithExtra("send_chat", "chat_type", "coach_image");
            }else {
                openExpertMessages();
            }

        } else if (id == IdRes.iv_expert_avatar) {

            if (expert == null) {
                return;
            }
            // The profile screen depends on the WelriNex v2 flag. The old bio screen is opened by
            // username.
            if(HmePref.getInstance().isWelriNexV2()) {
                WelriNexActivity.launch(requireContext(), expert, false, "", -1, false);
            } else {
                ExpertBioActivity.Companion.startWithUsername(context, expert.username);
            }

        } else if (id == IdRes.consultation_card) {

            if (expert == null) {
                return;
            }

            // The consultation card always takes the non-video path, so startBooking later starts
            // by call type without a slot.
            videoCall = false;
            if (profile.isFreeTrialActivated()) {
                CleverTapUtils2.sendEventWithExtra("free_trial", "user_action", "coach_tab_consultation_call_click");
            }
            if (hasCallCredits) {
                showCallTypeOrBook(context, videoCall);
            } else {
                // Without credits the call history is shown instead, and the status is reloaded
                // when the user returns.
                refreshOnResume = true;
                ScheduleCallHistoryActivity.start(context, expert.username);
            }

        } else if (id == IdRes.plan_card) {

            if (profile.isFreeTrialActivated()) {
                // The source is read from the flag before the flag is reset. It is "coach" only
                // for the first tap after that flag was set.
                FreeTrialPrefs freeTrialManager = FreeTrialPrefs.getInstance();
                @Nullable String source = freeTrialManager.isPlanViewFromCoach() ? "coach" : "notification";
                freeTrialManager.setPlanViewFromCoach(false).applyChanges();
                Map<String, Object> map = new HashMap<>(2);
                map.put("user_action", "coach_tab_workout_diet_plan_click");
                map.put("diet_workout_plan_view_source", source);
                CleverTapUtils2.sendEventWithMap("free_trial", map);
            }

            // Trainer opens the workout plan and yoga opens ZenveTec. Every other value, including
            // "", opens the diet plan.
            if (expertType.equalsIgnoreCase("trainer")) {
                openWorkoutPlan();
            } else if (expertType.equalsIgnoreCase("yoga")){
                openZenveTec();
            } else {
                openDietPlan();
            }

        } else if (id == IdRes.btn_call) {
            videoCall = true;
            // A positive slotId means refreshConsultationStatus found a booked slot, so booking
            // continues against that slot.
            if (slotId > 0) {
                showCallTypeOrBook(requireContext(), videoCall);
            } else {
                refreshOnResume = true;
                ScheduleCallHistoryActivity.start(context, expert.username);
            }

        } else if (id == IdRes.whatsapp_container) {
            // The click event is sent before the link is checked, so taps that end in the error
            // toast are counted too.
            String deepLink = PremiumAppUtils.getWhatsappCoachChatDeeplink(premiumPreference, expertType);
            @Nullable String source = UrlUtils.getStringParamFromUrl(deepLink, "source");
            WhatsappConsentUtils.sendUserClickEvent(source);

            // The second value of the stored consent pair decides whether the link opens directly
            // or the consent dialog comes first.
            boolean isWhatsappUserMarketingConsent = hmePref.getWhatsappConsent().getSecond();
            if (ObvivioUtils.isEmpty(deepLink)) {
                ObvivioUtils.showErrorToast();
                return;
            }

            if (isWhatsappUserMarketingConsent) {
                WhatsappConsentUtils.openWhatsappDeepLink(requireContext(), deepLink);
            } else {
                // The consent dialog receives the shared disposables and the progress callback, so
                // its work ends with this fragment's subscriptions.
                trackDialog(WhatsappConsentUtils.showWhatsappConsentDialog(requireContext(), deepLink, disposables, whatsappConsentCallback, source));
            }
        }
    }

    /**
     * loadExpert from local database
     */
    private void loadExpert() {
        // Looks up the expert for expertType on the Rx schedulers. A null result means no expert
        // is allocated for this type.
        ExpertConnectUtils.getExpertForKeySingle(activity, expertType)
                .compose(RxSchedulers.singleSchedulers())
                .subscribe(new NullableSingleObserverAdapter<Expert>() {
                    @Override public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        if (disposables != null) {
                            disposables.add(d);
                        }
                    }
                    @Override
                    public void onNullableNext(@Nullable Expert expertTemp) {
                        // The result can arrive after the fragment has stopped, so the views are
                        // touched only while it is active.
                        if (!isFragmentActive()) {
                            return;
                        }

                        // With no expert, the generic card is shown and the unread receiver is
                        // removed, because it has no username to match.
                        if (expertTemp == null) {
                            showExpertCard();
                            // No expert for this type, so stop listening for unread count updates
                            try {
                                if (unreadReceiver != null) {
                                    LocalBroadcastManager.getInstance(activity)
                                            .unregisterReceiver(unreadReceiver);
                                }
                            } catch(Exception e) {
                                CrashReporter.logException(e);
                            }
                            return;
                        }

                        // Stored before any refresh, because refreshHeaderState and the later
                        // cards return early while expert is null.
                        expert = expertTemp;

                        expertCardView.setVisibility(View.GONE);
                        expertsContainer.setVisibility(View.VISIBLE);

                        // Unified coach chat replaces the per-expert message card, so the card is
                        // hidden.
                        if (hmePref.isUnifiedCoachChatEnabled()) {
                            messageCard.setVisibility(View.GONE);
                        } else {
                            messageCard.setVisibility(View.VISIBLE);
                        }

                        BaseImageLoader.loadRoundedImage(activity,
                                                     expert.profile_pic,
                                                     expertAvatar,
                                                     ImageDefaults.profile_placeholder);
                        expertNameText.setText(expert.name);
                        // The message card's title is filled from a format string with the
                        // expert's name.
                        consultationTitle.setText(String.format(getString(StringRes2.message_expert_format), expert.name));

                        // true lets maybeShowPendingFlow run once this first header load finishes.
                        refreshHeaderState(true);
                        // Repeated here because the onStart call returned early while expert was
                        // still null.
                        loadFreeTrialText();
                        updateWhatsappButton(expert);
                    }
                });
    }

    /**
     * Fetch allowed credits for free trial / paid consultations and show them
     */
    public final void loadFreeTrialText() {
        // prevent update before fragment is set
        if (expert == null) {
            return;
        }

        if (!profile.isFreeTrialActivated()) {
            // Asks the helper only until listReceived is set, so later starts do not fetch the
            // status again.
            if (!listReceived && expertTabHelper != null) {
                expertTabHelper.loadOverlayStatus(expertType);
            }
            return;
        }

        // defer runs buildFreeTrialText at subscription time, on the scheduler that
        // singleSchedulers applies.
        Single.defer(() -> {
                    return buildFreeTrialText();
                })
                .compose(RxSchedulers.singleSchedulers())
                .subscribe(new SingleObserverAdapter<String>() {

                    @Override
                    public void onSuccess(@NonNull String s) {
                        if (!isFragmentActive()) {
                            return;
                        }

                        // An empty result means no expert type was available, so the plan card
                        // subtitle stays hidden.
                        if (TextUtils.isEmpty(s)) {
                            overlayTitleText.setVisibility(View.GONE);
                        } else {
                            overlayTitleText.setVisibility(View.VISIBLE);
                            overlayTitleText.setText(s);
                        }
                    }

                    @Override public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        if (!isFragmentActive()) {
                            return;
                        }
                        // On error the subtitle is hidden instead of showing stale text.
                        overlayTitleText.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Update ZenroVia Header for experts
     */
    private void updateExpertHeader() {
        // Fills the no-expert card with the type name and the icon for expertType.
        String coachTypeName = ExpertConnectUtils.getExpertTypeNameForKey(activity, expertType);
        // The header is written only after setupViews has bound the views.
        if (expertTypeTitle == null) {
            return;
        }
        // Set view contents and state
        expertTypeTitle.setText(getString(StringRes2.my_s, coachTypeName));
        expertImage.setBackgroundResource(ColorRes2.coach_tab_accent);
        // The map returns null for a type outside its three keys.
        expertImage.setImageResource(expertTypeIcons.get(expertType));
        expertImage.setColorFilter(ContextCompat.getColor(activity, ColorRes2.expert_type_icon_tint));
    }

    /**
     * Configure UI to handle expanded / collapsed expert content
     */
    public final void toggleExpandable(boolean refreshDependentExperts) {
        //collapse active , lets collapse this expertise section
        if (expanded) {
            //Collapse Expertise section
            BaseUiUtils.collapseView(expandableContent);
            // The arrow rotates from 180 back to 0 degrees.
            ObvivioUtils.rotate(180, 0, expandArrow);
            if(hmePref.isUnifiedCoachChatEnabled()) {
                // The expand icon returns only when unified coach chat is off, because the message
                // entry lives in the panel in that case.
                expandIcon.setVisibility(View.GONE);
            } else {
                expandIcon.setVisibility(View.VISIBLE);
            }
            unreadCountBadge.setVisibility(View.GONE);
            // The collapsed header shows the message card's subtitle, which setSubtitle fills with
            // the recent message time.
            expertTypeSubtitle.setText(consultationDetail.getText()
                                               .toString());
            expanded = false;
        } else {
            //expand collapsed section
            BaseUiUtils.expandView(expandableContent);
            // The counts and subtitles are reloaded when the panel opens.
            refreshHeaderState(false);
            ObvivioUtils.rotate(0, 180, expandArrow);
            expandIcon.setVisibility(View.GONE);
            // The open header shows the type label instead of the message time. The label is ""
            // while no expert is loaded.
            String consultationRemarks = (expert == null) ? "" :
                    ExpertConnectHelper.getExpertTypeLabelForKey(getContext(), expert.expertType);

            expertTypeSubtitle.setText(consultationRemarks);
            expanded = true;
            // The label is turned back into a type key for the analytics event. No event is sent
            // when that lookup gives an empty key.
            String label = ExpertConnectHelper.getExpertKeyForLabel(getActivity(), consultationRemarks);
            if(ObvivioUtils.isNotEmpty(label)) {
                CleverTapUtils.sendEventForZenroVia("unfurl", label);
            }
        }

        //Also collapse/expand other expertise without user interaction
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof ExpertListFragmentWrapper) {
            ((ExpertListFragmentWrapper) parentFragment)
                                           .refreshDependentExperts(expertType,
                                                                    refreshDependentExperts);
        }
    }

    /**
     * Switches to the no-expert card and fills its header.
     */
    public final void showExpertCard() {
        // If experts container is not added, view already removed from layout.
        // No need to execute it.
        if (expertsContainer == null) {
            return;
        }

        expertsContainer.setVisibility(View.GONE);
        expertCardView.setVisibility(View.VISIBLE);

        updateExpertHeader();
    }

    /**
     * Get a flag to indicate if this expert is covered under premium
     * plan
     *
     * @return {@code true} if the purchased plan has a single expert or the free trial is active.
     *          {@code false} - otherwise
     */
    public final boolean isExpertCovered() {
        // For example, a two-expert plan with no free trial returns false and the panel stays
        // collapsible. A one-expert plan returns true.
        PremiumPlan plan = profile.getPurchasedPlan();
        return ((null != plan && plan.getExpertsCount() == 1) || profile.isFreeTrialActivated());
    }
    
    /**
     * Update UI component to handle the unread count and show proper animation
     */
    private void updateUnreadBadge(int newUnreadCount) {
        // Both counts at or below zero clear the animation, the toggle and the small badge. For
        // example, 0 new messages and no plan overlay hide everything.
        if (newUnreadCount <= 0 && unreadCount <= 0) {
            messageIcon.setAnimation(null);
            expandToggle.setVisibility(View.GONE);
            unreadCountBadge.setVisibility(View.GONE);
            return;
        }

        // Any unread item makes the message icon fade to draw attention.
        messageIcon.startAnimation(fadeAnimation);

        // Show the header count only when the expert is not covered
        if (unreadCountText != null && !isExpertCovered()) {
            // This local variable has the same name as the field, so the field is reached through
            // this below.
            String unreadCountText = ExpertMessageUtils.getUnReadMessageCountDisplayString(unreadCount + newUnreadCount);
            if(hmePref.isUnifiedCoachChatEnabled()) {
                expandToggle.setVisibility(View.GONE);
                this.unreadCountText.setVisibility(View.GONE);
            } else {
                expandToggle.setVisibility(View.VISIBLE);
                this.unreadCountText.setVisibility(View.VISIBLE);
                this.unreadCountText.setText(unreadCountText);
            }
        }

        // Show the small badge only if the view has unread count
        if (unreadCountTextSmall != null && newUnreadCount > 0) {
            unreadCountBadge.setVisibility(View.VISIBLE);
            String unreadCountSmallText = ExpertMessageUtils.getUnReadMessageCountDisplayString(newUnreadCount);
            unreadCountTextSmall.setText(unreadCountSmallText);
        }

    }

    /**
     * Opens the onboarding activity for a section and passes the view's top edge in window
     * coordinates minus the status-bar offset. Users who are neither paid nor on a free trial get
     * nothing.
     */
    public final void showTooltip(View view, String targetSection) {
        if (view == null) {
            return;
        }

        try {
            int[] locations = new int[2];
            view.getLocationInWindow(locations);
            int top = locations[1];
            int offset = UIUtils.getInverseStatusBarHeight(activity);
            top -= offset;
            // Paid users go to the premium tour unless they are on OTM/OTC. Free-trial users go to
            // the free-trial tour, which does not receive the expert.
            if (profile.isPaidUser() && !profile.isOtmOtcUser()) {
                startActivity(PremiumZenroViaObActivity.createIntent(activity, top, targetSection, expert));
            } else if (profile.isFreeTrialActivated()) {
                startActivity(FtZenroViaObActivity.createIntent(activity, top, targetSection));
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Used from delayed runnables, where an exception would otherwise reach the message loop.
     * Failures are only logged.
     */
    public final void showOverlaySafely(String section) {
        try {
            showOverlayForSection(section);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Show the onboarding overlay for the given section of the coach tab
     * @param section Section to highlight: consultation, plan or message
     */
    public final void showOverlayForSection(String section) {
        // Maps a section name to its card. Only plan sends an analytics event, with location left
        // null for types other than trainer and dietitian.
        View targetView = null;
        String location = null;
        switch (section) {
            case "consultation":
                targetView = consultationCard;
                break;

            case "plan":
                if (expertType.equalsIgnoreCase("trainer")) {
                    location = "workout_plan";
                } else if (expertType.equalsIgnoreCase("dietitian")) {
                    location = "diet_plan";
                }
                targetView = planCardView;
                CleverTapUtils2.sendEventWithExtra("free_trial", "plan_overlay", location);
                break;

            case "message":
                targetView = messageCard;
                break;

            default:
                break;
        }

        // Any section other than consultation, plan or message ends here without effect.
        if (targetView == null){
            return;
        }

        // Kept so that a RESULT_OK from the tour can replay a click on this card.
        pendingOverlayView = targetView;
        // The tooltip is posted on the card with a 150 ms delay. The checks inside cover the
        // activity or fragment going away in between.
        pendingOverlayView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (ObvivioUtils.isFinished(getActivity()) ||
                            !isFragmentActive() ||
                            pendingOverlayView == null) {
                        return;
                    }

                    showTooltip(pendingOverlayView, section);
                    // Removes this runnable from the card's queue in case it is still pending.
                    pendingOverlayView.removeCallbacks(this);
                } catch (Exception e) {
                    CrashReporter.logException(e);
                }
            }
        }, 150);
    }

    /**
     * Combines the booked slot and the fallback message for this expert, both read on the io
     * scheduler. Each empty ApiResult becomes null in the holder. This needs expert to be set.
     */
    public final void refreshConsultationStatus() {
        if (database == null) {
            return;
        }

        Single.zip(database.getSlotForExpertAsync(expert.profile_id)
                                          .subscribeOn(io.reactivex.schedulers.Schedulers.io()),
                                  database.getFallbackMsgAsync(expert.profile_id)
                                          .subscribeOn(io.reactivex.schedulers.Schedulers.io()),
                                  (bookingSlotResult,
                                   expertNameResult) -> {
                                      return new SlotAndNameHolder(bookingSlotResult.isEmpty() ?
                                                                           null :
                                                                           bookingSlotResult.get(),
                                                                   expertNameResult.isEmpty() ?
                                                                           null :
                                                                           expertNameResult.get());
                                  }).compose(RxSchedulers.singleSchedulers())
                          .subscribe(new SingleObserverAdapter<SlotAndNameHolder>() {

                              @Override
                              public void onSuccess(@NonNull SlotAndNameHolder holder) {
                                  super.onSuccess(holder);

                                  if (ObvivioUtils.isFinished(getActivity()) || !isFragmentActive()) {
                                      return;
                                  }

                                  // The second value is the fallback message, shown when no
                                  // consultation can be booked.
                                  BookingSlot slot = holder.bookingSlot;
                                  String lastCallHandledByDetails = holder.statusText;

                                  // With a booked slot, the title shows ended or upcoming
                                  // depending on the slot's end time. A slot that ends today shows
                                  // its time range with the word for today, and any other slot
                                  // shows its start time and date.
                                  if (slot != null && slot.getSlotId() > 0) {

                                      Date slotEndTime = slot.getEndTimeObject();
                                      if (DateUtils2.isDatePassed(slotEndTime)) {
                                          consultationCardTitle.setText(StringRes2.consultation_ended_title);
                                      } else {
                                          consultationCardTitle.setText(StringRes2.consultation_status_title);
                                      }
                                      if (DateUtils2.isToday(slotEndTime)) {
                                          consultationStatusText.setText(getString(StringRes2.slot_time_format,
                                                                                   slot.getDisplayTimeRange(),
                                                                                   getString(StringRes2.today)));
                                      } else {
                                          consultationStatusText.setText(getString(StringRes2.slot_time_format,
                                                                                   slot.getDisplayStartTime(),
                                                                                   slot.getDisplayDateForZenroViaUpcomingCall()));
                                      }
                                      // With a booked slot, credits are reported as none and the
                                      // call button takes over, booking against the stored slotId.
                                      hasCallCredits = false;
                                      callButton.setVisibility(View.VISIBLE);
                                      slotId = slot.getSlotId();

                                  } else if (expert.isConsultationEnabled() &&
                                          expert.getMaxConsultationCount() > 0) {

                                      if (expert.getMaxConsultationCount() -
                                              expert.getConsultationCount() > 0) {

                                          if (profile.isFreeTrialActivated()) {
                                              String bookingConsultationText;
                                              // The free-trial text depends on whether the profile
                                              // has a valid phone number.
                                              if (ObvivioApp.getInstance().getProfile().isValidPhoneNumberSet()) {
                                                  bookingConsultationText = getString(StringRes2.free_trial_consultation_text);
                                              } else {
                                                  bookingConsultationText = getString(StringRes2.free_trial_consultation_text_no_phone);
                                              }

                                              try {
                                                  // The text is parsed as HTML with a strike tag
                                                  // handler. If parsing throws, the raw string is
                                                  // shown instead.
                                                  consultationStatusText.setText(Html.fromHtml(
                                                          bookingConsultationText,
                                                          null,
                                                          new StrikeHtmlTagHandler()));
                                              } catch (Exception e) {
                                                  CrashReporter.logException(e);
                                                  consultationStatusText.setText(
                                                          bookingConsultationText);
                                              }
                                              UIUtils.setIconColorForResource(consultationIcon,
                                                                              DrawableRes2.ic_consultation,
                                                                              ColorRes2.coach_tab_accent);
                                              // The icon fades until BookingCompleteEvent, which
                                              // checks bookingCompleted, clears it.
                                              consultationIcon.startAnimation(fadeAnimation);
                                              bookingCompleted = true;
                                          } else {
                                              consultationStatusText.setText(StringRes2.book_consultation_text);
                                          }
                                          consultationCardTitle.setText(StringRes2.book_consultation_title);
                                          consultationStatusText.setVisibility(View.VISIBLE);
                                          hasCallCredits = true;
                                      } else {
                                          // With credits used up, the last fallback message is
                                          // shown when one exists. Otherwise the title says there
                                          // is no consultation and the status line is hidden.
                                          if (!TextUtils.isEmpty(lastCallHandledByDetails)) {
                                              consultationCardTitle.setText(getString(StringRes2.consultation_status_title));
                                              consultationStatusText.setText(lastCallHandledByDetails);
                                              consultationStatusText.setVisibility(View.VISIBLE);
                                          } else {
                                              consultationCardTitle.setText(StringRes2.no_consultation_title);
                                              consultationStatusText.setVisibility(View.GONE);
                                          }
                                          hasCallCredits = false;
                                      }
                                      callButton.setVisibility(View.GONE);
                                  } else {
                                      // When consultations are disabled or have a maximum of zero,
                                      // the same fallback rules apply and the call button is
                                      // hidden.
                                      if (!TextUtils.isEmpty(lastCallHandledByDetails)) {
                                          consultationCardTitle.setText(getString(StringRes2.consultation_status_title));
                                          consultationStatusText.setText(lastCallHandledByDetails);
                                          consultationStatusText.setVisibility(View.VISIBLE);
                                      } else {
                                          consultationCardTitle.setText(StringRes2.no_consultation_title);
                                          consultationStatusText.setVisibility(View.GONE);
                                      }
                                      hasCallCredits = false;
                                      callButton.setVisibility(View.GONE);
                                  }

                              }

                              @Override
                              public void onSubscribe(@NonNull Disposable d) {
                                  // Tracked so that onStop and onDestroy end the database reads.
                                  super.onSubscribe(d);
                                  if (disposables != null) {
                                      disposables.add(d);
                                  }
                              }
                          });
    }

    /**
     * Open the specific room based on the {@link #expert}
     */
    public final void openExpertMessages() {
        // Requires expert to be set. The only call, from onClick, comes after a null check.
        CleverTapUtils2.sendEventWithExtra("view_chat", "source", "coach_tab");
        Intent messagesIntent = new Intent(activity, ExpertMessagesActivity.class);
        messagesIntent.putExtra("expert_type", expert.expertType);
        activity.startActivity(messagesIntent);
    }

    public final void openWorkoutPlan() {
        // Records the plan source and type before opening the workout plan for the shared
        // calendar.
        Map<String, Object> map = new HashMap<>(2);
        map.put("view_plan_source", "coach_tab");
        map.put("plan_type", "workout_plan");
        CleverTapUtils2.sendEventWithMap("diet_and_workout_plan", map);

        WorkoutPlanActivity.Companion.start(requireContext(), Singletons.CalendarSingleton.INSTANCE.getCalendar(), "coach_tab");

    }

    public final void openZenveTec() {
        // The same analytics event as for the workout plan, with the yoga plan type, before
        // ZenveTec opens.
        Map<String, Object> map = new HashMap<>(2);
        map.put("view_plan_source", "coach_tab");
        map.put("plan_type", "yoga_plan");
        CleverTapUtils2.sendEventWithMap("diet_and_workout_plan", map);

        ZenveTecActivity.start(requireActivity(), Singletons.CalendarSingleton.INSTANCE.getCalendar());
    }

    private void openDietPlan() {
        // The diet plan event carries only the plan type and no source key.
        CleverTapUtils2.sendEventWithExtra("diet_and_workout_plan", "plan_type", "diet_plan");

        DietPlanActivityV2.Companion.start(activity, "coach_tab");
    }

    /**
     * Handle result of free trial feature tour displayed
     *
     * @param requestCode Request code of the started activity
     * @param resultCode  Activity Response code
     * @param data        data received from the result
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored, so a cancelled tour does nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1007:
                if (pendingOverlayView == null) {
                    break;
                }
                // Replays a tap on the card the tour pointed at, so onClick opens it as if the
                // user had tapped it.
                onClick(pendingOverlayView);
                break;

            case REQUEST_CODE_VIDEO_CALL:
                onVideoCallSelected();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WorkoutQuestionnaireEvent workoutQuestionnaireEvent) {
        // A finished workout questionnaire asks the helper to recompute the workout overlay.
        if (expertTabHelper != null) {
            expertTabHelper.refreshWorkoutOverlay();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DietQuestionnaireEvent dietQuestionnaireEvent) {
        // The diet questionnaire has the same effect for the diet overlay.
        if (expertTabHelper != null) {
            expertTabHelper.refreshDietOverlay();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookingCompleteEvent bookingCompleteEvent) {
        // The event is acted on only when this fragment started the consultation animation.
        if (!bookingCompleted) {
            return;
        }

        UIUtils.setIconColorForResource(consultationIcon, DrawableRes2.ic_consultation, ColorRes2.coach_tab_accent);
        consultationIcon.setAnimation(null);
        bookingCompleted = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExpertIncomingMessageEvent expertMessageEvent) {

        // Skip when the fragment is not active or no expert is set
        if (!isFragmentActive() || expert == null) {
            return;
        }

        refreshHeaderState(false);
    }

    public final void maybeShowPendingFlow() {
        // Stops when the fragment is inactive, the dashboard is not resumed, the assistant flag is
        // on, or the plan pause state equals 2.
        if (!isFragmentActive() || !isDashboardReady() || AssistantManager.INSTANCE.isAssistantFlagEnabled() || profile.getPlanPauseState() == 2) {
            return;
        }

        // Onboarding runs only for users with exactly one chosen expert, and only in the fragment
        // whose type matches that expert.
        if (expertsChosenCount != 1 || expert == null || !expertType.equals(expert.expertType)) {
            return;
        }

        boolean isPaidUser = profile.isPaidUser();
        // During a free trial the stored section decides which overlay opens. Nothing opens when
        // no section is stored.
        if (profile.isFreeTrialActivated() && !FreeTrialPrefs.getInstance().isFreeTrialOver()) {
            String targetSection = FreeTrialPrefs.getInstance().getObToShow();
            if (targetSection == null) {
                return;
            }
            showOverlayForSection(targetSection);
        }
        else if (isPaidUser &&
                                 !GarlaNixUtils.shouldShowUpcomingConsultation())
        {
            // After premium onboarding, only a pending plan step that has not been shown opens the
            // plan overlay, with the panel expanded first.
            if (premiumPreference.isPremiumObComplete()) {
                if (premiumPreference.isPremiumWorkoutObShown() || !premiumPreference.getPremiumObState().equals("plan")) {
                    return;
                }
                // Setting the flag to false makes the following toggle always expand.
                expanded = false;
                toggleExpandable(false);
                showOverlayForSection("plan");
            } else {
                // Without a stored state, onboarding starts at message or consultation depending
                // on whether messaging is enabled. The panel expands and the other types are
                // refreshed too.
                String targetSection = premiumPreference.getPremiumObState();
                if (targetSection == null) {
                    targetSection = expert.isMessagingEnabled()
                            ? "message"
                            : "consultation";
                    expanded = false;
                    toggleExpandable(true);
                }
                String finalTargetSection = targetSection;
                // The overlay opens 150 ms later through the guarded wrapper, so any failure is
                // only logged.
                new Handler().postDelayed(() -> showOverlaySafely(finalTargetSection), 150);

            }
        }
    }

    public final boolean isDashboardReady() {
        // A host that is not a DashboardActivity counts as ready. A dashboard must report that it
        // is resumed.
        if (activity != null && activity instanceof DashboardActivity) {
            boolean isDashboardResumed = ((DashboardActivity) activity).isDashboardResumed();
            if (!isDashboardResumed) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reloads the unread count, the recent message time and the chosen-experts count, then updates
     * the header. With checkPending set it also runs the onboarding check.
     */
    public final void refreshHeaderState(final boolean checkPending) {
        if (expert == null) {
            return;
        }
        loadHeaderState().subscribe(new SingleObserverAdapter<ExpertHeaderState>() {

            @Override
            public void onSuccess(@NonNull ExpertHeaderState expertHeaderState) {
                super.onSuccess(expertHeaderState);

                if (!isFragmentActive()) {
                    return;
                }

                // The badge is updated before the subtitle, because setSubtitle goes on to
                // refreshExpertViews and the consultation reload.
                updateUnreadBadge(expertHeaderState.unreadCount);
                setSubtitle(expertHeaderState.recentMessageTime);

                // The fresh count replaces the value from the arguments before
                // maybeShowPendingFlow reads it.
                expertsChosenCount = expertHeaderState.expertsChosenCount;

                if(checkPending && expert.expertType.equals(expertType)) {
                    maybeShowPendingFlow();
                }
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                super.onSubscribe(d);
                if (disposables != null) {
                    disposables.add(d);
                }
            }
        });
    }

    private Single<ExpertHeaderState> loadHeaderState() {
        // Each source is placed on the Rx schedulers before the zip. The zip emits only after all
        // three succeed and fails if any of them fails.
        return Single.zip(ExpertMessageUtils.getMessageUnreadCountSingle(expert.username)
                                                  .compose(RxSchedulers.singleSchedulers()),
                                 ExpertConnectUtils.setRecentMsgTimeSingle(getActivity(),
                                                                           expert.username)
                                                   .compose(RxSchedulers.singleSchedulers()),
                                 ExpertConnectUtils.getExpertsChosenSingle()
                                                   .compose(RxSchedulers.singleSchedulers()),
                                 (unreadCountResponse, recentChatResponse, expertsChosenCountResponse) -> {
                                     return combineHeaderState(unreadCountResponse, recentChatResponse, expertsChosenCountResponse);
                                 });
    }

    /**
     * Unboxes both counts and turns an empty recent-chat result into a null time. A present value
     * must be a String, or the cast throws.
     */
    public static ExpertHeaderState combineHeaderState(Integer unreadCountResponse, ApiResult recentChatResponse, Integer expertsChosenCountResponse) throws Exception {
        return new ExpertHeaderState(unreadCountResponse,
                                     recentChatResponse.isEmpty() ? null : (String) recentChatResponse.get(),
                                     expertsChosenCountResponse);
    }

    /**
     * Returns false for a paid user without a connected coach, and for a free user whose trial has
     * ended. In every other case it refreshes the header when an expert exists and returns true.
     */
    public boolean canShowExpertContent() {
        boolean isPaidUser = profile.isPaidUser();

        // Don't show anything for paid when they don't have any coach connected yet
        if (isPaidUser && expert == null){
            return false;
        }

        // Don't show coach tab contents to free users after free trial.
        if (!isPaidUser && FreeTrialPrefs.getInstance().isFreeTrialOver()) {
            return false;
        }
        // Refresh the current state when an expert is available
        if (expert != null) {
            refreshHeaderState(false);
        }
        return true;
    }

    public final void sendCoachSelectEvent() {
        // Maps the type to an analytics coach type. An unknown type sends the event without the
        // coach_type key.
        HashMap<String, Object> map = new HashMap<>(2);
        @Nullable String coachType = null;
        if (expertType.equalsIgnoreCase("yoga")) {
            coachType = "yoga_coach";
        } else if (expertType.equalsIgnoreCase("dietitian")) {
            coachType = "diet_coach";
        } else if (expertType.equalsIgnoreCase("trainer")) {
            coachType = "fitness_coach";
        }

        if (coachType != null) {
            map.put("coach_type", coachType);
        }
        map.put("screen_name", "select_coach_type");
        CleverTapUtils2.sendEventWithMap("coach_select", map);
    }

    /**
     * Re-applies the card visibility and titles after every subtitle update, then reloads the
     * consultation status.
     */
    public final void refreshExpertViews() {
        if (expert == null) {
            return;
        }

        // Messaging turned off hides the message card and also the expand arrow.
        if (!expert.isMessagingEnabled()) {
            messageCard.setVisibility(View.GONE);
            expandArrow.setVisibility(View.GONE);
        }

        // This check only hides the card or sets its icon. updateWhatsappButton also requires a
        // non-empty link before showing it.
        if (!PremiumAppUtils.isWhatsappCoachChatEnabled(app.featureflags2.FeatureFlagPreferences.getInstance(), expertType)) {
            whatsappContainer.setVisibility(View.GONE);
        } else {
            whatsappIcon.setImageResource(AuthDrawableRes.ic_whatsapp);
        }

        boolean isNutritionist = expertType.equalsIgnoreCase("dietitian");
        boolean isFitness = expertType.equalsIgnoreCase("trainer");
        boolean isYoga = expertType.equalsIgnoreCase("yoga");
        // Dietitian, yoga and trainer get their own plan title. Any other type hides the plan
        // card.
        if (isNutritionist) {
            planTitleText.setText(StringRes2.diet_plan_title);
        } else if (isYoga) {
            planTitleText.setText(getString(StringRes2.yoga_plan_title));
        } else if (isFitness) {
            planTitleText.setText(StringRes2.workout_plan_title);
        } else {
            planCardView.setVisibility(View.GONE);
        }

        // Plan-based hiding runs after the type-based changes, so it can still hide cards shown
        // above.
        hideUnavailableCards();
        refreshConsultationStatus();
    }

    private void setSubtitle(String recentMessageTime) {
        try {
            // With no recent message, only the subtitle visibility is set and the card refresh
            // still runs.
            if (ObvivioUtils.isEmpty(recentMessageTime)) {
                if(hmePref.isUnifiedCoachChatEnabled()) {
                    expertTypeSubtitle.setVisibility(View.GONE);
                } else {
                    expertTypeSubtitle.setVisibility(View.VISIBLE);
                }
                refreshExpertViews();
                return;
            }
            if(hmePref.isUnifiedCoachChatEnabled()) {
                expertTypeSubtitle.setVisibility(View.GONE);
            } else {
                expertTypeSubtitle.setVisibility(View.VISIBLE);
                expertTypeSubtitle.setText(recentMessageTime);
            }
            // The message card subtitle keeps the time, so that collapsing the panel can copy it
            // into the header.
            consultationDetail.setText(recentMessageTime);

            refreshExpertViews();
            // For a single-expert plan the header shows the type label instead of the message
            // time.
            PremiumPlan premiumPlan = profile.getPurchasedPlan();
            if (null == premiumPlan || premiumPlan.getExpertsCount() != 1) {
                return;
            }
            if (expert == null) {
                return;
            }

            if(hmePref.isUnifiedCoachChatEnabled()) {
                expertTypeSubtitle.setVisibility(View.GONE);
            } else {
                expertTypeSubtitle.setVisibility(View.VISIBLE);
                expertTypeSubtitle.setText(ExpertConnectHelper.getExpertTypeLabelForKey(getContext(), expert.expertType));
            }
        } catch (Exception e) {
            // Any failure during this update is only logged.
            CrashReporter.logException(e);
        }
    }

    public final SingleSource<String> buildFreeTrialText() throws Exception {
        ExpertAvailable expertAvailable = ExpertConnectUtils.getExpertAvailable(activity);
        String freeTrialText;
        // The first match wins, in the order nutritionist, yoga, fitness. With none of them the
        // text is "", which hides the subtitle.
        if (expertAvailable.hasNutritionistExpert()) {
            freeTrialText = getString(StringRes2.free_trial_text_format, getString(StringRes2.nutritionist));
        } else if (expertAvailable.hasYogaExpert()) {
            freeTrialText = getString(StringRes2.free_trial_text_format, getString(StringRes2.yoga_expert));
        } else if (expertAvailable.hasFitnessExpert()) {
            freeTrialText = getString(StringRes2.free_trial_text_format, getString(StringRes2.fitness_expert));
        } else {
            freeTrialText = "";
        }

        return Single.just(freeTrialText);
    }

    @Override
    public void onAudioCallSelected() {
        // Both sheet callbacks reuse the videoCall flag from the last tap to choose the booking
        // path, and pass the call type the user picked.
        startBooking(requireContext(), videoCall, BookingConstants.CallType.CALL_TYPE_AUDIO);
    }

    @Override
    public void onVideoCallSelected() {
        startBooking(requireContext(), videoCall, BookingConstants.CallType.CALL_TYPE_VIDEO);
    }

    @Override
    public void onSheetDismissed(boolean didActInside) {

    }

    public final void showCallTypeOrBook(Context context, boolean videoCall) {
        if (expert == null) {
            ObvivioUtils.showErrorToast();
            return;
        }

        // When consultation is enabled for the type, the user chooses audio or video on a sheet.
        // Otherwise booking starts straight away as audio.
        if (ExpertConnectHelper.isConsultationEnabled(expert.expertType, app.featureflags2.FeatureFlagPreferences.getInstance())) {
            callTypeSheet = CallTypeBottomSheetFragment.newInstance();
            callTypeSheet.setListener(this);
            FragmentUtils.showDialogFragment(getParentFragmentManager(), callTypeSheet, CallTypeBottomSheetFragment.class.getName());
        } else {
            startBooking(context, videoCall, BookingConstants.CallType.CALL_TYPE_AUDIO);
        }
    }

    public final void startBooking(Context context, boolean videoCall, BookingConstants.CallType type) {
        if (expert == null) {
            ObvivioUtils.showErrorToast();
            return;
        }

        // A call-button flow books the stored slotId. A consultation-card flow starts booking with
        // only the call type.
        if (videoCall) {
            BookingActivity.startBooking(context, expert.username, slotId, type, null);
        } else {
            BookingActivity.startWithCallType(context, expert.username, type);
        }
    }

    public final void updateWhatsappButton(@NonNull Expert expert) {
        // The card is shown only when the flag is on for this type and the deep link is non-empty.
        String url = PremiumAppUtils.getWhatsappCoachChatDeeplink(premiumPreference, expertType);
        boolean shouldShowWhatsapp = PremiumAppUtils.isWhatsappCoachChatEnabled(app.featureflags2.FeatureFlagPreferences.getInstance(), expertType)
                && ObvivioUtils.isNotEmpty(url);
        if (!shouldShowWhatsapp) {
            whatsappContainer.setVisibility(View.GONE);
            return;
        }
        whatsappContainer.setVisibility(View.VISIBLE);
        whatsappIcon.setImageResource(AuthDrawableRes.ic_whatsapp);
        String name = expert.name;
        // A null or empty expert name falls back to a generic coach name in the title.
        if (name == null || name.isEmpty()) {
            name = getString(StringRes2.coach_fallback_name);
        }
        whatsappTitle.setText(getString(StringRes2.whatsapp_chat_title_format, name));
        whatsappSubtitle.setVisibility(View.GONE);
    }

    public final void hideUnavailableCards() {
        PremiumPlan premiumPlan = profile.getPurchasedPlan();
        if (premiumPlan != null) {
            // The plan name decides which cards stay: OTC hides message and plan, OTM hides
            // consultation and plan. Any other plan leaves all cards as they are.
            if(premiumPlan.getName().equalsIgnoreCase("OTC")) {
                messageCard.setVisibility(View.GONE);
                planCardView.setVisibility(View.GONE);
            } else if(premiumPlan.getName().equalsIgnoreCase("OTM")) {
                consultationCard.setVisibility(View.GONE);
                planCardView.setVisibility(View.GONE);
            }
        }
    }

    private void bindClickListeners() {
        // Every click target routes to onClick. The containers are also registered even though
        // onClick has no branch for the panel container.
        expertAvatar.setOnClickListener(this);
        expertCardView.setOnClickListener(this);
        expertsContainer.setOnClickListener(this);
        expandIcon.setOnClickListener(this);
        expandClickArea.setOnClickListener(this);
        expandToggle.setOnClickListener(this);
        expandArrow.setOnClickListener(this);
        messageCard.setOnClickListener(this);
        consultationCard.setOnClickListener(this);
        callButton.setOnClickListener(this);
        planCardView.setOnClickListener(this);
        whatsappContainer.setOnClickListener(this);
    }

    @Override
    public void updateOverlayForType(boolean shouldShowOverlay, @NonNull String expertType) {
        // Marked as received whatever the outcome, so loadFreeTrialText never asks the helper
        // again.
        this.listReceived = true;
        // Only an overlay for this fragment's own type counts. Dietitian and trainer show the plan
        // text with a count of 1, and any other type resets the count to 0.
        if (shouldShowOverlay && this.expertType.equalsIgnoreCase(expertType)) {
            overlayTitleText.setVisibility(View.VISIBLE);
            if (expertType.equalsIgnoreCase("dietitian")) {
                unreadCount = 1;
                overlayTitleText.setText(getString(StringRes2.diet_plan_overlay_text));
                planCountBadge.setVisibility(View.VISIBLE);
                planCountText.setText(String.valueOf(unreadCount));
            } else if (expertType.equalsIgnoreCase("trainer")) {
                unreadCount = 1;
                overlayTitleText.setText(getString(StringRes2.workout_plan_overlay_text));
                planCountBadge.setVisibility(View.VISIBLE);
                planCountText.setText(String.valueOf(unreadCount));
            } else {
                unreadCount = 0;
                overlayTitleText.setVisibility(View.GONE);
                planCountBadge.setVisibility(View.GONE);
            }
        } else {
            unreadCount = 0;
            overlayTitleText.setVisibility(View.GONE);
            planCountBadge.setVisibility(View.GONE);
        }
        // Refreshes the header so that the new plan count reaches the unread total.
        refreshHeaderState(false);
    }

    /**
     * Result of loadHeaderState. recentMessageTime is null when the recent-chat lookup returned
     * nothing.
     */
    public static class ExpertHeaderState {
        public int unreadCount;
        public String recentMessageTime;
        public int expertsChosenCount;
        public ExpertHeaderState(final int unreadCount, final String recentMessageTime, final int expertsChosenCount) {
            this.unreadCount = unreadCount;
            this.recentMessageTime = recentMessageTime;
            this.expertsChosenCount = expertsChosenCount;
        }
    }

    /**
     * Result of the consultation zip. Either field is null when its database read returned
     * nothing, and statusText is the fallback message.
     */
    public static class SlotAndNameHolder {
        public BookingSlot bookingSlot;
        public String statusText;
        public SlotAndNameHolder(BookingSlot bookingSlot, String statusText) {
            this.bookingSlot = bookingSlot;
            this.statusText = statusText;
        }
    }

}
