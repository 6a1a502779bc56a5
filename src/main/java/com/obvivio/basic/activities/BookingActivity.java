/*
 * Lets a user book a consultation with an expert. It resolves the expert from the launch extras,
 * then either lists the expert's open booking slots as date tabs or, when none are open, offers a
 * list of preferred custom times to request. Startup may first run background lookups: a stored
 * slot for a reschedule, and a first-booking check. These are merged into one Completable whose
 * observer then calls refreshBookingState, which subscribes to the plan-pause state; a change of
 * that state reloads the days and drives the chain loadDaySlots, fetchSlots, fetchSlotsForExpert,
 * then either showSlotTabs or checkCoachPlanAndLoad and the vacation or preference screens. Every
 * subscription joins one CompositeDisposable, and fields set along the way (slotId,
 * isFirstConsultation, planPauseState, preferredTimeRequested) steer later branches.
 */
package com.obvivio.basic.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.obvivio.base.rest.ErrorResponse;
import com.obvivio.base.DrawableIds;
import com.obvivio.base.rx.AbstractApiObserver;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.DeepLinkUtils;
import com.obvivio.base.utils.ApiErrorUtils;
import com.obvivio.base.utils.EventBusHelper;
import com.obvivio.base.utils.EventLogger;
import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.basic.BaseContainerFragment;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.booking_scheduler.model.DaySlots;
import com.obvivio.basic.constants.BookingConstants.CallType;
import com.obvivio.basic.constants.ConsultationType;
import com.obvivio.basic.elsalor.BubbleTooltip;
import com.obvivio.basic.freetrial.FreeTrialPrefs;
import com.obvivio.basic.freetrial.FtActivationSuccessActivity;
import com.obvivio.basic.helpers.ExpertConnectHelper;
import com.obvivio.basic.models.BookingCustomSlot;
import com.obvivio.basic.models.Expert;
import com.obvivio.basic.models.premium_scheduler.BookingData;
import com.obvivio.basic.persistence.HmePref;
import com.obvivio.basic.rest.BookingAPI;
import com.obvivio.basic.rest.User;
import com.obvivio.basic.rest.models.BookingSlot;
import com.obvivio.basic.utils.BookingUtils;
import com.obvivio.basic.utils.CalendarUtils;
import com.obvivio.basic.utils.ExpertConnectUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.PremiumAppUtils;
import com.obvivio.basic.utils.PremiumSchedulerUtil;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.ProfileUtils;
import com.obvivio.basic.utils.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import app.adapters.BookingDatePagerAdapter;
import app.adapters.CustomSlotsAdapter;
import app.schedulers.android.MainScheduler;
import app.budget2.BookingDatabaseHelper;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import app.ui.events.ExpertRefreshEvent;
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import app.base.rx.ErrorAwareObserver;
import app.base.rx.Schedulers;
import schedulers.IoScheduler;
import app.util5.ViewUtilsKt;
import viewutils.CallbackRegistry;

import io.reactivex.Completable;
import io.reactivex.SingleObserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

import com.obvivio.basic.plans.state.view.PlanStateViewModel;

/**
 * Launched through the static start methods and intent builders below, which write extras that
 * extractArguments reads back; the key strings must match on both sides.
 */
public class BookingActivity extends BaseContainerFragment implements View.OnClickListener {
        /**
         * Value from BookingDatabaseHelper.getUserId for the expert's profile id; 0 makes
         * refreshBookingState call loadUpcomingCallAndHistory, which reads it again on success.
         */
        private int profileStatus = 0;
        /**
         * Audio unless the extras say otherwise; extractArguments also falls back to audio when
         * the extra is missing or not a CallType.
         */
        private CallType callType = CallType.CALL_TYPE_AUDIO;
        private ConsultationType consultationType = null;
        /**
         * Comes from the extras or from the first-booking check in onCreate; in setupActionBar it
         * keeps the title padding and hides the up button.
         */
        private boolean isFirstConsultation = false;
        private boolean isForFc = false;
        private boolean isReschedule = false;
        private Expert expert = null;
        /**
         * planPauseState is the last plan state seen from the view model: -1 until the first one
         * arrives, 2 when paused. planPauseChanged records whether the newest state differed from
         * it.
         */
        private boolean planPauseChanged = false;
        private int planPauseState = -1;

        private PlanStateViewModel viewModel;

        private LinearLayout contentLayout;
        private LinearLayout emptyStateLayout;
        private RelativeLayout expertCardLayout;
        private RelativeLayout vacationLayout;
        private RoundedImageView vacationPhoto;
        private TextView vacationText;
        private TextView monthText;
        private View noSlotsView;
        private RelativeLayout pausedLayout;
        /**
         * Where the screen was opened from; 99 sends a booking-reminder event, and 4 is handled
         * like an activated free trial for slot events and the preferred-time path.
         */
        private int pageSource;
        private String expertUsername;
        /**
         * When true at onCreate, slot listing is skipped and preferred times are fetched at once.
         * It is also set once no slot is open for a free-trial user, and it picks the success path
         * in postCustomSlot.
         */
        private boolean preferredTimeRequested = false;
        /**
         * Slot being rescheduled, or -1 for none; passed on to the date pager adapter.
         */
        private int slotId;
        private RoundedImageView expertPhoto;
        private RecyclerView slotRecyclerView;
        private ViewPager slotViewPager;
        private TabLayout dateTabLayout;
        private CustomSlotsAdapter slotAdapter;
        /**
         * Preferred times last fetched; onBookClicked indexes it with the adapter's selected
         * position, so it must stay the same list the adapter was built with.
         */
        private List<BookingCustomSlot> customSlots = new ArrayList<>();
        private TextView expertNameText;
        private TextView expertDesignationText;
        private TextView titleText;
        private TextView subtitleText;
        private TextView toolbarTitle = null;
        /**
         * Holds every subscription started here so the lifecycle callbacks can hand them to
         * CallbackRegistry; created at the top of onCreate.
         */
        private CompositeDisposable disposables;
        private long profileId;
        private String expertType;
        private String reason;
        /**
         * Lets the pause analytics event fire at most once. Any first state, paused or not, clears
         * it, so the event is only sent when the paused state is the first one observed.
         */
        private boolean shouldShowPauseEvent = true;
        /**
         * Observer for the merged startup lookups. Whether they complete or fail, the dialog
         * closes and refreshBookingState runs, so a failed lookup just leaves slotId or
         * isFirstConsultation at their earlier values.
         */
        private final EmptyCompletableObserverAdapter slotsObserver = new EmptyCompletableObserverAdapter() {
            @Override
            public void onComplete() {
                super.onComplete();
                dismissProgressDialog();
                refreshBookingState();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                dismissProgressDialog();
                refreshBookingState();
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                super.onSubscribe(d);
                // Adds to disposables without a null check, which relies on onCreate creating it
                // before the merge is subscribed.
                disposables.add(d);
            }
        };

        /**
         * Audio call with no reason; the slot id travels as slot_id and ends up in the pager
         * adapter.
         */
        public static void start(Context context, String expertId, int slotId) {
                startBooking(context, expertId, slotId, CallType.CALL_TYPE_AUDIO, null);
        }

        public static void startWithConsultationType(Context context, String customer,
            int slotId, int callType, @Nullable String preferredConsultationType, @Nullable String coachReason) {
                // An int that CallType.fromValue cannot map gives null, which falls back to audio;
                // the consultation type travels as the consultation_type extra and is parsed in
                // extractArguments.
                CallType calltypeCtype = CallType.fromValue(callType);
                Intent intent = buildBookingIntent(context, customer, slotId, (calltypeCtype == null ? CallType.CALL_TYPE_AUDIO : calltypeCtype), coachReason);
                intent.putExtra("consultation_type", preferredConsultationType);
                context.startActivity(intent);
        }

        /**
         * Every start method except startWithConsultationType and the intent builders ends here.
         */
        public static void startBooking(Context context, String expertId, int slotId, CallType callType, @Nullable String reason) {
                context.startActivity(buildBookingIntent(context, expertId, slotId, callType, reason));
        }

        /**
         * Common extras: expert_username, slot_id, call_type as a serialized enum and reason; a
         * slot_id of -1 means no slot.
         */
        @NonNull
        private static Intent buildBookingIntent(Context context, String expertId, int slotId, CallType callType, @Nullable String reason) {
                Intent intent = new Intent(context, BookingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("expert_username", expertId);
                bundle.putInt("slot_id", slotId);
                bundle.putSerializable("call_type", callType);
                bundle.putString("reason", reason);
                intent.putExtras(bundle);
                return intent;
        }

        /**
         * This and startWithReason pass slot -1, the value used here for no slot.
         */
        public static void startWithCallType(Context context, String expertId, CallType callType) {
                startBooking(context, expertId, -1, callType, null);
        }

        public static void startWithReason(Context context, String expertId, CallType callType, @Nullable String reason) {
                startBooking(context, expertId, -1, callType, reason);
        }

        /**
         * Same extras as startBooking plus page_source, which extractArguments reads with a
         * default of 0.
         */
        public static void startWithPageSource(Context context, String expertId, CallType callType,
            @Nullable String reason, int requestType) {
                Intent intent = buildIntentWithPageSource(context, expertId, callType, reason, requestType);
                context.startActivity(intent);
        }

        @NonNull
        private static Intent buildIntentWithPageSource(Context context, String expertId, CallType callType,
            @Nullable String reason, int requestType) {
                Intent intent = buildBookingIntent(context, expertId, -1, callType, reason);
                intent.putExtra("page_source", requestType);
                return intent;
        }

        /**
         * Returns the intent instead of starting it. No call_type extra is written, so
         * extractArguments falls back to audio, and no slot_id, so it defaults to -1.
         */
        public static Intent createFirstConsultationIntent(Context context, String expertId,
            int requestType, boolean isFirstConsultation) {
                Intent intent = new Intent(context, BookingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("expert_username", expertId);
                bundle.putInt("page_source", requestType);
                bundle.putBoolean("ft_first_consultation", isFirstConsultation);
                intent.putExtras(bundle);
                return intent;
        }

        /**
         * Sets ft_get_preferred_time, which makes onCreate skip slot loading and fetch preferred
         * custom times straight away.
         */
        public static Intent createFreeTrialIntent(Context context, String expertId) {
                Intent intent = new Intent(context, BookingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("expert_username", expertId);
                bundle.putBoolean("ft_get_preferred_time", true);
                intent.putExtras(bundle);
                return intent;
        }

        /**
         * Reads back the extras written by the builders. The DeepLinkUtils helpers read fields
         * that may also come from a deep link, with defaults of false, -1 for slot_id and 0 for
         * page_source.
         */
        @Override
        protected void extractArguments(Bundle bundle) {
                expertUsername = bundle.getString("expert_username");
                callType = (CallType) bundle.getSerializable("call_type");
                expertType = bundle.getString("expert_type");
                isReschedule = DeepLinkUtils.getBooleanFromDeepLink(bundle, "is_reschedule", false);
                slotId = DeepLinkUtils.getIntFromDeeplink(bundle, "slot_id", -1);
                pageSource = DeepLinkUtils.getIntFromDeeplink(bundle, "page_source", 0);
                isFirstConsultation = DeepLinkUtils.getBooleanFromDeepLink(bundle, "ft_first_consultation");
                isForFc = DeepLinkUtils.getBooleanFromDeepLink(bundle, "is_for_fc", false);
                preferredTimeRequested = bundle.getBoolean("ft_get_preferred_time", false);
                reason = bundle.getString("reason", null);

                if (callType == null) {
                        callType = CallType.CALL_TYPE_AUDIO;
                }

                // consultation_type is only written by startWithConsultationType, so in other
                // launches a null string reaches fromValue.
                consultationType = ConsultationType.fromValue(bundle.getString("consultation_type", null));
        }

        /**
         * Looks up the expert card's child views once the layout is set; showCustomSlots later
         * fills them.
         */
        private void bindHeaderViews() {
                expertNameText = expertCardLayout.findViewById(R.id.name);
                expertDesignationText = expertCardLayout.findViewById(R.id.designation);
                titleText = expertCardLayout.findViewById(R.id.title);
                subtitleText = expertCardLayout.findViewById(R.id.subtitle);
                expertPhoto = expertCardLayout.findViewById(R.id.dp);
        }

        /**
         * Creates the plan view model and observes its plan state with this screen's lifecycle;
         * each value goes to onPlanPauseStateChanged with the plan_pause_anchor view, which
         * anchors the pause tooltip.
         */
        private void observeViewModel(Context context) {
                View parentMargin = findViewById(R.id.plan_pause_anchor);
                viewModel = new ViewModelProvider(this).get(PlanStateViewModel.class);
                viewModel.observePlan(false).observe(this,
                        state -> {
                                onPlanPauseStateChanged(parentMargin, context, state);
                        }
                );
        }

        @Override
        protected int getDefaultLayout() {
                return R.layout.activity_booking;
        }

        /**
         * handleBackNavigation runs first, so its navigation or broadcast happens before the
         * default back handling.
         */
        @Override
        public void onBackPressed() {
                handleBackNavigation();
                super.onBackPressed();
        }

        /**
         * The up button finishes directly and so skips handleBackNavigation; every item is
         * reported as handled.
         */
        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
                if (item.getItemId() == android.R.id.home) {
                        finish();
                }
                return true;
        }

        @Override
        protected void onStart() {
                // Registration lets ExpertRefreshEvent reach onEventMainThread while the screen is
                // started; onStop undoes it.
                super.onStart();
                EventBusHelper.register(this);
        }

        @Override
        protected void onStop() {
                EventBusHelper.unregister(this);
                CallbackRegistry.clear(disposables);
                super.onStop();
        }

        @Override
        protected void onDestroy() {
                CallbackRegistry.dispose(disposables);
                super.onDestroy();
        }

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
                // disposables must exist before any subscription below, since slotsObserver adds
                // to it without a null check.
                disposables = new CompositeDisposable();
                super.onCreate(savedInstanceState);

                slotViewPager = findViewById(R.id.view_pager);
                dateTabLayout = findViewById(R.id.tab_date);
                monthText = findViewById(R.id.text_month);
                contentLayout = findViewById(R.id.content);
                emptyStateLayout = findViewById(R.id.empty_state);
                expertCardLayout = findViewById(R.id.expert_card);
                vacationLayout = findViewById(R.id.card_vacation);
                vacationPhoto = findViewById(R.id.dp_vacation);
                vacationText = findViewById(R.id.text_vacation_message);
                findViewById(R.id.button_message_experts).setOnClickListener(this);
                findViewById(R.id.button_message_experts_vacation).setOnClickListener(this);
                noSlotsView = findViewById(R.id.no_slots);
                pausedLayout = findViewById(R.id.paid_session_layout);

                slotRecyclerView = findViewById(R.id.rv_slots);
                findViewById(R.id.btn_book).setOnClickListener(this);

                // resolveExpert sets expert and may fill expertUsername from the expert type.
                resolveExpert();
                bindHeaderViews();

                // Free-trial preferred-time mode: no slot loading or plan observation, only the
                // custom times and the title.
                if (preferredTimeRequested) {
                        fetchPreferences();
                        setupActionBar();
                        return;
                }

                BookingDatabaseHelper dbHelper = BookingDatabaseHelper.getInstance(this);

                // Without an expert there is nothing to book; the failure log records the username
                // and type that were tried.
                if (expert == null) {
                        showErrorAndFinish(expertUsername + ":" + expertType);
                        return;
                }

                // For a reschedule launched without a slot id, reads the slot stored for this
                // expert on the I/O scheduler; an empty result sets -1. Only this side effect
                // matters, the element is dropped.
                final Completable cancelBookingCompletable = dbHelper.getSlotForExpertAsync(expert.profile_id)
                        .subscribeOn(IoScheduler.io())
                        .map(bookingSlotOptionalValue -> {
                                slotId = bookingSlotOptionalValue.isPresent() ? bookingSlotOptionalValue.get().getSlotId() : -1;
                                return true;
                        }).ignoreElement();

                // Stores the first-booking answer in isFirstConsultation, which setupActionBar
                // reads later.
                final Completable isFtFirstConsulCompletable = PremiumSchedulerUtil.isFirstTimeBooking(this)
                        .subscribeOn(IoScheduler.io())
                        .map(isFirstConsul -> {
                                isFirstConsultation = isFirstConsul;
                                return true;
                        }).ignoreElement();

                List<Completable> completables = new ArrayList<>();
                // Each lookup is added only when needed; if none is, refreshBookingState runs at
                // once and no progress dialog is shown.
                if (isReschedule && slotId == -1) {
                        completables.add(cancelBookingCompletable);
                }

                // Checked only for activated free trials whose extras did not already mark a first
                // consultation.
                if (!isFirstConsultation && ObvivioApp.getInstance().getProfile().isFreeTrialActivated()) {
                        completables.add(isFtFirstConsulCompletable);
                }

                if (!completables.isEmpty()) {
                        startProgressDialog(null, getString(R.string.msg_loading), false);
                        // merge runs the lookups together and completes after all of them, or
                        // errors at the first failure; results are delivered on the main thread
                        // before any view is touched.
                        Completable.merge(completables).observeOn(MainScheduler.mainThread()).subscribe(slotsObserver);
                } else {
                        refreshBookingState();
                }
        }

        /**
         * Runs after the startup lookups and from onResume when the pause state moved. With a
         * network it observes the plan state, whose first value then triggers slot loading.
         */
        private void refreshBookingState() {
                if (expert != null) {
                        setupActionBar();
                        profileId = expert.profile_id;
                        // A status of 0 triggers loadUpcomingCallAndHistory, which reads the
                        // status again once its fetch succeeds.
                        profileStatus = BookingDatabaseHelper.getInstance(this).getUserId(expert.profile_id);
                        if (profileStatus == 0) {
                                loadUpcomingCallAndHistory();
                        }

                        // Page source 99 marks an entry from a booking reminder.
                        if (pageSource == 99) {
                                CleverTapUtils2.sendEventWithExtra("booking_reminder", "booking_reminder_clicked", expert.expertType);
                        }
                }

                // Offline: show the empty state and return before observing the plan, so no slots
                // are loaded.
                if (!BaseUtils.isNetworkAvailable()) {
                        ObvivioUtils.showNoInternetMessage();
                        emptyStateLayout.setVisibility(View.VISIBLE);
                        contentLayout.setVisibility(View.GONE);
                        return;
                }

                Context context = this;
                observeViewModel(context);
        }


        /**
         * Compares the new state with the stored one before storing it. Example: first value 0
         * differs from -1, so the anchor is hidden and loadDaySlots runs; another 0 changes
         * nothing; then 2 differs, shows the Paused tooltip with a Resume action, hides the
         * no-slots view and reloads. Null values are ignored.
         */
        private void onPlanPauseStateChanged(View parentMargin, Context context, Integer state) {
                if (state != null) {
                        planPauseChanged = planPauseState != state;
                        if (state == 2) {
                                planPauseState = state;
                                // Show pause tooltip
                                new BubbleTooltip(parentMargin, getString(R.string.paused), "", new PlanPauseClickListener(this, context))
                                    .showWithAction(getString(R.string.resume));
                                ViewUtilsKt.showView(parentMargin);
                                ViewUtilsKt.hideView(noSlotsView);

                                // Sends the pause event once, and only if no earlier state has
                                // already turned the flag off.
                                if (shouldShowPauseEvent) {
                                        CleverTapUtils2.sendEventWithExtra("plan_pause", "screen_name", "book_call_paused");
                                        shouldShowPauseEvent = false;
                                }

                        } else {
                                planPauseState = state;
                                shouldShowPauseEvent = false;
                                ViewUtilsKt.hideView(parentMargin);
                        }

                        // Cleared before reloading so the flag only reflects the latest value.
                        if (planPauseChanged) {
                                planPauseChanged = false;
                                loadDaySlots();
                        }
                }
        }

        /**
         * 2 is the paused state, matching the check in onPlanPauseStateChanged.
         */
        private boolean isPausedState() {
                return planPauseState == 2;
        }


        /**
         * Once a plan state has been seen, a mismatch with the profile's stored pause state reruns
         * refreshBookingState; before that, -1 skips the check.
         */
        @Override
        protected void onResume() {
                super.onResume();
                if (planPauseState != -1 && planPauseState != getProfile().getPlanPauseState()) {
                        refreshBookingState();
                }
        }

        /**
         * Does nothing until an expert is known; it can run more than once, from the
         * preferred-time path in onCreate and from each refreshBookingState.
         */
        private void setupActionBar() {
                if (expert == null) {
                        return;
                }

                Toolbar toolbar = findViewById(R.id.toolbar);
                setSupportActionBar(toolbar);
                final ActionBar bar = getSupportActionBar();
                if (bar != null) {
                        bar.setDisplayHomeAsUpEnabled(true);
                        bar.setHomeButtonEnabled(true);
                        // setDisplayOptions replaces every flag with show-custom only, clearing
                        // the up flag set just above; the up flag is restored at the end from
                        // isFirstConsultation.
                        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

                        bar.setCustomView(R.layout.layout_action_bar_title);
                        View viewActionBar = bar.getCustomView();
                        // The custom view's parent is cast to Toolbar so its content insets can be
                        // zeroed and the title can use the full width.
                        ViewParent parent = viewActionBar.getParent();
                        Toolbar parent1 = (Toolbar) parent;
                        parent1.setContentInsetsAbsolute(0, 0);

                        toolbarTitle = viewActionBar.findViewById(R.id.bar_title);
                        if (!isFirstConsultation) {
                               toolbarTitle.setPaddingRelative(0, 0, 0, 0);
                        }

                        toolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.action_bar_title_color));

                        // The title uses the first word of the name: a two-word name gives its
                        // first word, a one-word name itself. An exception while splitting is
                        // logged, names stays empty, and the full name is used.
                        String[] names = new String[0];
                        try {
                                names = expert.name.split(" ");
                        } catch (Exception e) {
                                CrashReporter.logException(e);
                        }
                        String firstName = (names.length < 1) ? expert.name : names[0];

                        toolbarTitle.setText(getString(R.string.your_consultation_with, firstName));

                        bar.setDisplayShowCustomEnabled(true);
                        // The up button is shown only when this is not a first consultation.
                        bar.setDisplayHomeAsUpEnabled(!isFirstConsultation);
                }
        }

        /**
         * A null list closes the dialog and asks for the days again, repeating until a list
         * arrives or an error finishes the screen; otherwise the expert's slots are fetched for
         * those days.
         */
        private void fetchSlots(List<DaySlots> dates) {
                if (dates == null) {
                        dismissProgressDialog();
                        loadDaySlots();
                } else {
                        fetchSlotsForExpert(dates);
                }
        }

        /**
         * Fetches the expert's slots and groups them by the given days with
         * BookingUtils.convertDateListToSlots. Date tabs appear only when the grouping is
         * non-empty and at least one slot is available; otherwise the screen falls back to the
         * coach-plan, vacation and preferred-time path.
         */
        private void fetchSlotsForExpert(List<DaySlots> dates) {
                User.getBookingSlotsForExpertSingle(expertUsername)
                     .subscribeOn(IoScheduler.io())
                     .observeOn(MainScheduler.mainThread())
                        .subscribe(new ErrorAwareObserver<List<BookingSlot>>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {
                                        super.onSubscribe(d);
                                        if (disposables != null) {
                                                disposables.add(d);
                                        }
                                }

                                @Override
                                public void onSuccess(@NonNull final List<BookingSlot> slots) {
                                        final HashMap<String, HashMap<String, List<BookingSlot>>> hashMap =
                                                        BookingUtils.convertDateListToSlots(dates, slots);

                                        // Becomes true as soon as an available slot is found and
                                        // stays false for an empty list. Example: unavailable,
                                        // available, unavailable stops at the second slot with
                                        // true.
                                        boolean noSlots = false;

                                        for(BookingSlot slot : slots) {
                                                noSlots = slot.isAvailable();
                                                if (noSlots) {
                                                        break;
                                                }
                                        }

                                        if (hashMap.keySet().size() > 0 && noSlots) {
                                                if (getProfile().isFreeTrialActivated() || pageSource == 4) {
                                                        sendFreeTrialEvent("slots_shown");
                                                }
                                                dismissProgressDialog();
                                                showSlotTabs(hashMap);
                                        } else {
                                                // Free-trial users, and entries with page source 4,
                                                // switch to preferred-time mode so a later
                                                // custom-slot request ends on the activation-success
                                                // path.
                                                if (getProfile().isFreeTrialActivated() || pageSource == 4) {
                                                        dismissProgressDialog();
                                                        BookingActivity.this.preferredTimeRequested = true;
                                                        sendFreeTrialEvent("slots_not_shown");
                                                }
                                                // The no-slots view stays hidden while the plan is
                                                // paused, matching what onPlanPauseStateChanged does
                                                // for the paused state.
                                                checkCoachPlanAndLoad();
                                                if (isPausedState()) {
                                                        ViewUtilsKt.hideView(noSlotsView);
                                                } else {
                                                        ViewUtilsKt.showView(noSlotsView);
                                                }
                                                EventLogger.logEventWithParam("BookingNoSlots", "expert", expertUsername);
                                                contentLayout.setVisibility(View.GONE);
                                        }
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {
                                        super.onError(e);
                                        // Any load failure shows the empty state in place of the
                                        // slot content.
                                        dismissProgressDialog();
                                        emptyStateLayout.setVisibility(View.VISIBLE);
                                        contentLayout.setVisibility(View.GONE);
                                }
                        });
        }

        /**
         * Loads the expert's preferred custom times. Being offline or getting an empty list
         * finishes the screen through showErrorAndFinish; otherwise the list is stored and shown.
         */
        private void fetchPreferences() {
                if (!BaseUtils.isNetworkAvailable()) {
                        dismissProgressDialog();
                        showErrorAndFinish(getResources().getString(R.string.error_no_internet));
                        return;
                }

                BookingAPI.fetchPreferenceForExpert(expert.expertId)
                          .compose(Schedulers.singleTransformer())
                        .subscribe(new SingleObserver<List<BookingCustomSlot>>() {
                           @Override
                           public void onSubscribe(@NonNull Disposable d) {
                                   if (disposables != null) {
                                           disposables.add(d);
                                   }
                           }

                           @Override
                           public void onSuccess(@NonNull final List<BookingCustomSlot> customSlots) {
                                   dismissProgressDialog();

                                   if (customSlots.isEmpty()) {
                                           showErrorAndFinish(getString(R.string.no_preferred_slots));
                                   } else {
                                           BookingActivity.this.customSlots = customSlots;
                                           showCustomSlots();
                                   }
                           }

                           @Override
                           public void onError(@NonNull Throwable e) {
                                   // showErrorAndFinish shows its fixed toast; the API message
                                   // only goes into the failure log.
                                   showErrorAndFinish(ApiErrorUtils.getErrorMessage(e));
                                   dismissProgressDialog();
                           }
                        });
        }


        /**
         * Runs each time the plan-pause state changes; shows a loading dialog, gets the days to
         * show, and finishes the screen if that fails.
         */
        private void loadDaySlots() {
                startProgressDialog("", getString(R.string.msg_slots_loading), false);
                BookingUtils.getDaySlots()
                            .compose(Schedulers.singleTransformer())
                        .subscribe(new ErrorAwareObserver<List<DaySlots>>() {
                                   @Override
                                   public void onSubscribe(@NonNull Disposable d) {
                                           super.onSubscribe(d);
                                           if (disposables != null) {
                                                   disposables.add(d);
                                           }
                                   }

                                   @Override
                                   public void onSuccess(@NonNull List<DaySlots> daySlots) {
                                           super.onSuccess(daySlots);
                                           fetchSlots(daySlots);
                                   }

                                   @Override
                                   public void onError(@NonNull Throwable e) {
                                           super.onError(e);
                                           dismissProgressDialog();
                                           finish();
                                   }
                           });
        }

        /**
         * When offline or on failure the user is sent to the dashboard's expert tab; on success
         * only profileStatus is refreshed.
         */
        private void loadUpcomingCallAndHistory() {
                if (!BaseUtils.isNetworkAvailable()) {
                        ObvivioUtils.showNoInternetMessage();
                        PremiumAppUtils.goToDashboardAndOpenExpertTab(BookingActivity.this);
                        return;
                }

                startProgressDialog(null, getString(R.string.msg_please_wait), false);
                PremiumSchedulerUtil.fetchUpcomingCallAndHistory(true, new PremiumSchedulerUtil.ResponseListener() {
                           @Override
                           public void onFailure(Throwable e) {
                                   // The result can arrive after the screen finished, in which
                                   // case nothing is touched.
                                   if (ObvivioUtils.isFinished(BookingActivity.this)) {
                                           return;
                                   }

                                   dismissProgressDialog();
                                   PremiumAppUtils.goToDashboardAndOpenExpertTab(BookingActivity.this);
                                   ApiErrorUtils.showErrorToast(e);
                           }

                           @Override
                           public void onSuccess(List<BookingData> data) {
                                   if (ObvivioUtils.isFinished(BookingActivity.this)) {
                                           return;
                                   }

                                   dismissProgressDialog();
                                   profileStatus = BookingDatabaseHelper.getInstance(BookingActivity.this).getUserId(profileId);
                           }
                });
        }


        /**
         * Picks one follow-up for back. OTC-plan users go to the dashboard expert tab; free-trial
         * users who still need it see the activation success screen; everyone else triggers a
         * local broadcast.
         */
        private void handleBackNavigation() {
                if (ProfileUtils.hasOTCPlan()) {
                        PremiumAppUtils.goToDashboardAndOpenExpertTab(BookingActivity.this);
                        return;
                }

                if(getProfile().isFreeTrialActivated()){
                        if(FreeTrialPrefs.getInstance().shouldShowActivationSuccess()){
                                FtActivationSuccessActivity.start(this);
                                return;
                        }
                }

                Intent intent = new Intent();
                // Broadcast within this app only, with the ExpertsObtained action.
                intent.setAction("com.obvivio.basic.services.ExpertConnectIntentService.ExpertsObtained");
                LocalBroadcastManager.getInstance(ObvivioApp.getInstance()).sendBroadcast(intent);
        }

        /**
         * Syncs allocated experts in the background, then runs the vacation check whether the sync
         * succeeds or fails.
         */
        private void checkExpertConnect() {
                ExpertConnectHelper.syncAllocatedExperts(this)
                        .subscribeOn(IoScheduler.io())
                        .observeOn(MainScheduler.mainThread())
                        .subscribe(new ErrorAwareObserver<Boolean>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {
                                        if (disposables != null) {
                                                disposables.add(d);
                                        }
                                }

                                @Override
                                public void onSuccess(@NonNull Boolean aBoolean) {
                                        // resolveExpert only replaces expert when none was found
                                        // before, so an expert resolved earlier is kept.
                                        resolveExpert();
                                        handleVacationState();
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {
                                        super.onError(e);
                                        handleVacationState();
                                }
                        });
        }

        /**
         * Reached when no slot is open. Users on neither a coach plan nor a free trial see the
         * paused-session layout. When HmePref asks for a refresh, experts are synced and the
         * vacation check runs before preferred times; otherwise preferred times load directly,
         * without the vacation check.
         */
        private void checkCoachPlanAndLoad() {
                Profile profile = getProfile();
                if (!ObvivioUtils.isOnCoachPlan(profile) && !profile.isFreeTrialActivated()) {
                        ViewUtilsKt.showView(pausedLayout);
                        contentLayout.setVisibility(View.GONE);
                        dismissProgressDialog();
                } else if (HmePref.getInstance().shouldRefreshExperts())  {
                        checkExpertConnect();
                } else {
                        fetchPreferences();
                }
        }


        private void handleVacationState() {
                // An expert on vacation gets the vacation card instead of preferred times.
                if (BookingUtils.isExpertOnVacation(expert)) {
                        showVacationState();
                        dismissProgressDialog();
                } else {
                        fetchPreferences();
                }
        }

        /**
         * Two-step lookup. With no username but an expert type, the expert for that type is taken
         * and its username copied; then, if there is still no expert and there is a username, the
         * expert is looked up by username. An expert found earlier is kept.
         */
        private void resolveExpert() {
                if (ObvivioUtils.isEmpty(expertUsername) && ObvivioUtils.isNotEmpty(expertType)) {
                        expert = ExpertConnectUtils.getExpert(this, expertType);
                        if (expert != null) {
                                expertUsername = expert.username;
                        }
                }

                if (ObvivioUtils.isNotEmpty(expertUsername) && expert == null) {
                        expert = ExpertConnectUtils.getExpertDataForUserName(this, expertUsername);
                }
        }

        /**
         * Fills the expert card, binds the preferred times to the list and shows the card in place
         * of the slot tabs; the toolbar title is blanked when one exists.
         */
        private void showCustomSlots() {
                CleverTapUtils2.sendEventWithExtra("book_coach_consultation",
                        "screen_name",
                        "call_preference_time_full_screen_new");
                expertNameText.setText(expert.name);
                expertDesignationText.setText(expert.designation);
                titleText.setText(R.string.your_coach_available_for_call);
                subtitleText.setText(R.string.select_day);
                BaseImageLoader.loadRoundedImage(this, expert.profile_pic, expertPhoto, DrawableIds.ic_profile_placeholder);
                slotRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                // slotAdapter stays null until this runs, which is how onBookClicked tells that no
                // preferred times are on screen.
                slotAdapter = new CustomSlotsAdapter(this, customSlots);
                slotRecyclerView.setAdapter(slotAdapter);
                expertCardLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                if (toolbarTitle != null) {
                        toolbarTitle.setText("");
                }
        }

        /**
         * Shows one tab per date of the grouped slots, each with its day of month and weekday,
         * then opens the date chosen by BookingUtils.setAvailableSlotDateSelected.
         */
        private void showSlotTabs(HashMap<String, HashMap<String, List<BookingSlot>>> slots) {
                emptyStateLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                final BookingDatePagerAdapter adapter =
                                new BookingDatePagerAdapter(getSupportFragmentManager(), null, slots,
                                                expertUsername,
                                                slotId,
                                                pageSource,
                                                isForFc,
                                                callType,
                                                reason,
                                                consultationType);

                slotViewPager.setAdapter(adapter);
                // Keeps two pages on each side of the current one alive.
                slotViewPager.setOffscreenPageLimit(2);
                slotViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                                // Each date change sends an analytics event and updates the month
                                // label.
                                String dateStr = adapter.getDates()[position];
                                sendCallScheduleDayEvent(dateStr);
                                setMonthTitle(dateStr);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                });
                // Must run before the loop below, which reads the tabs this creates from the
                // adapter's pages.
                dateTabLayout.setupWithViewPager(slotViewPager);

                // The month label starts from the first date; later pages update it through the
                // listener.
                String[] dates = adapter.getDates();
                int i = 0;
                for (String date : dates) {
                        if (i == 0) {
                                setMonthTitle(date);
                        }

                        View view = View.inflate(this, R.layout.item_tab_date_slot, null);
                        Calendar calendar = BaseUtils.getCalendarInLocalTime(date);
                        TextView textDate = view.findViewById(R.id.text_subtype);
                        // Each tab is at least 18% of the screen width in pixels; a 1080 px wide
                        // screen gives 194.
                        int dpWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.18);
                        view.setMinimumWidth(dpWidth);
                        // A date that cannot be parsed gives a blank tab rather than failing.
                        textDate.setText(calendar == null ? "" : calendar.get(Calendar.DAY_OF_MONTH) + "");
                        TextView textDay = view.findViewById(R.id.text_day);
                        textDay.setText(calendar == null ? "" : DateUtils2.getWeekdayFormatter().format(calendar.getTime()));
                        TabLayout.Tab tabAt = dateTabLayout.getTabAt(i++);
                        if (tabAt != null) {
                                tabAt.setCustomView(view);
                        }
                }

                // A failure to pick the start date is only logged.
                try {
                        BookingUtils.setAvailableSlotDateSelected(slots, null, slotViewPager);
                } catch (Exception e) {
                        CrashReporter.logException(e);
                }
        }

        /**
         * Sends the chosen preferred time. A successful response finishes the screen, first
         * opening either the free-trial activation screen (in preferred-time mode, when
         * BookingUtils says so) or the booked confirmation; an error response or failure shows a
         * toast and leaves the screen open.
         */
        private void postCustomSlot(BookingCustomSlot customSlot) {
                startProgressDialog("", getString(R.string.requesting), false);
                BookingAPI.postPreferenceForExpert(expert.expertId, customSlot)
                        .compose(Schedulers.observableTransformer())
                        .subscribe(new AbstractApiObserver<Response<JsonElement>>() {
                                @Override
                                public void onNext(@NonNull Response<JsonElement> response) {
                                        dismissProgressDialog();
                                        // isSuccessful is true for HTTP 2xx codes; other codes
                                        // also arrive in onNext and are turned into a message from
                                        // the error body.
                                        if (response.isSuccessful()) {
                                                if (preferredTimeRequested) {
                                                        if (BookingUtils.shouldShowFtActivationSuccess()) {
                                                                FtActivationSuccessActivity.start(BookingActivity.this);
                                                        }
                                                } else {
                                                        CustomSlotBookedActivity.Companion.launch(BookingActivity.this,
                                                            expert.expertType,
                                                            pageSource,
                                                            1);
                                                }
                                                BookingActivity.this.finish();
                                        } else {
                                                ErrorResponse errorResponse = ApiErrorUtils.parseErrorBody(response);
                                                ToastUtils.showMessage(ApiErrorUtils.getResponseErrorMessage(response, errorResponse));
                                        }
                                }

                                @Override
                                public void onError(Throwable e) {
                                        super.onError(e);
                                        dismissProgressDialog();
                                        ToastUtils.showMessage(ApiErrorUtils.getErrorMessage(e));
                                }

                                @Override
                                public void onSubscribe(Disposable d) {
                                        super.onSubscribe(d);
                                        disposables.add(d);
                                }
                        });
        }

        /**
         * Parses the vacation start and end with the pattern below in the device time zone. The
         * message is set only when both parse, otherwise the layout's own text stays; it is an
         * HTML string rendered with Html.fromHtml.
         */
        private void showVacationState() {
                CleverTapUtils2.sendEventWithExtra("book_coach_consultation",
                        "screen_name",
                        "coach_on_vacation");
                TimeZone timeZone = TimeZone.getDefault();
                Calendar vacationStartCal = DateUtils2.getCalendarFromDateTimeString(
                        expert.vacationStartDate,
                        "yyyy-MM-dd'T'HH:mm:ssZ",
                        timeZone);
                Calendar vacationEndCal = DateUtils2.getCalendarFromDateTimeString(
                        expert.vacationEndDate,
                        "yyyy-MM-dd'T'HH:mm:ssZ",
                        timeZone);


                if (vacationStartCal != null && vacationEndCal != null) {
                        String startDateMsg = DateUtils2.getDateString(vacationStartCal);
                        startDateMsg = CalendarUtils.getDateInReadableFormat(startDateMsg, false);
                        String endDateMsg = DateUtils2.getDateString(vacationEndCal);
                        endDateMsg = CalendarUtils.getDateInReadableFormat(endDateMsg, false);

                        vacationText.setText(Html.fromHtml(getString(R.string.coach_vacation_message, startDateMsg, endDateMsg)));
                }

                BaseImageLoader.loadRoundedImage(this, expert.profile_pic, vacationPhoto, DrawableIds.ic_profile_placeholder);
                vacationLayout.setVisibility(View.VISIBLE);
        }

        /**
         * Nothing happens until preferred times are shown. A position of -1 means nothing
         * selected, a position inside customSlots books that time, and anything else shows a
         * generic error.
         */
        private void onBookClicked() {
                if (!BaseUtils.isNetworkAvailable()) {
                        ToastUtils.showMessage(getString(R.string.no_internet_connection));
                        return;
                }

                if (slotAdapter == null) {
                        return;
                }

                if (slotAdapter.getSelectedPosition() == -1) {
                        ToastUtils.showMessage(getString(R.string.please_select_a_slot));

                } else if (!customSlots.isEmpty() && slotAdapter.getSelectedPosition() < customSlots.size()) {
                        postCustomSlot(customSlots.get(slotAdapter.getSelectedPosition()));
                } else {
                        ToastUtils.showMessage(R.string.error_generic);
                }
        }

        private void sendFreeTrialEvent(String screen) {
                CleverTapUtils2.sendEventWithExtra("free_trial",
                        "scheduler_page", screen);
        }

        /**
         * Blank when the date cannot be parsed.
         */
        private void setMonthTitle(String dateStr) {
                Calendar calendar = BaseUtils.getCalendarInLocalTime(dateStr);
                String monthTitle = calendar == null ?
                        "" :
                        CalendarUtils.getMonthFormatter().format(calendar.getTime());
                monthText.setText(monthTitle);
        }


        /**
         * Dates that cannot be parsed send no event.
         */
        private void sendCallScheduleDayEvent(String dateStr) {
                Calendar calendar = BaseUtils.getCalendarInLocalTime(dateStr);
                if (calendar == null) {
                        return;
                }
                CleverTapUtils2.sendEventWithExtra("book_coach_consultation",
                        "call_schedule_day",
                        DateUtils2.getWeekdayFormatter().format(calendar.getTime()));
        }

        /**
         * Reloads the plan state when experts are refreshed; the new value reaches
         * onPlanPauseStateChanged through the observer from observeViewModel.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(ExpertRefreshEvent event) {
                viewModel.loadPlan(true);
        }

        /**
         * The vacation message button opens the expert chat and closes this screen; the other
         * message button opens the chat from openRelevantCSMChatActivity and keeps this screen.
         */
        @Override
        public void onClick(View view) {
                int id = view.getId();

                if (id == R.id.btn_book) {
                        onBookClicked();
                } else if (id == R.id.button_message_experts_vacation) {
                        ExpertMessagesActivity.start(this, expert, "coach_on_vacation", reason);
                        finish();
                } else if (id == R.id.button_message_experts) {
                        ExpertConnectUtils.openRelevantCSMChatActivity(this, null);
                }
        }

        /**
         * The toast text is fixed; msg is only the BookingFailure log parameter.
         */
        private void showErrorAndFinish(String msg) {
                ToastUtils.showMessage(getString(R.string.you_are_not_the_right_coach));
                EventLogger.logEventWithParam("BookingFailure", "status", msg);
                finish();
        }
}
