/*
 * Shows a user's scheduled consultation calls grouped by expert. A fetch of bookings is turned on
 * a background thread into spinner entries and a name-to-booking map, which the main thread swaps
 * in before it fills the spinner. Each spinner selection then fills the header, the next-call
 * block and the call-history list from that expert's booking. A plan-state observer switches
 * between a pause bubble and the what-to-expect layout, and onResume fetches again when the
 * profile's pause state no longer matches the last observed one. The phone section shows the
 * stored number, and a dialog, the OTP controller and event-bus handlers check a new number before
 * it is shown.
 */
package com.obvivio.basic.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.DeepLinkUtils;
import com.obvivio.base.utils.EventBusHelper;
import com.obvivio.base.utils.FragmentUtils;
import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.base.utils.PhoneNumberHelper;
import com.obvivio.basic.BaseActivity;
import com.obvivio.basic.R;
import com.obvivio.basic.elsalor.BubbleTooltip;
import com.obvivio.basic.fragments.PhoneNumberDialogFragment;
import com.obvivio.basic.helpers.ExpertConnectHelper;
import com.obvivio.basic.models.Expert;
import com.obvivio.basic.models.premium_scheduler.BookingData;
import com.obvivio.basic.models.premium_scheduler.BookingExpertInfo;
import com.obvivio.basic.models.premium_scheduler.CallHistory;
import com.obvivio.basic.models.premium_scheduler.UpcomingCall;
import com.obvivio.basic.services.ProfileSaveService;
import com.obvivio.basic.utils.CalendarUtils;
import com.obvivio.basic.utils.ExpertConnectUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.PremiumSchedulerUtil;
import com.obvivio.basic.utils.ToastUtils;
import com.obvivio.onboarding_growth_flow.BaseSlot;
import com.makeramen.roundedimageview.RoundedImageView;

import viewutils.CallbackRegistry;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.base.rx.ErrorAwareObserver;
import com.obvivio.base.rx.SchedulerTransformer;

import app.ui.events.ExpertRefreshEvent;
import app.ui.events.PhoneNumberEvent;

import app.otp.OtpVerificationController;
import com.obvivio.auth.otp_flow.VerifyOtpBottomSheet;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.adapters.CallHistoryAdapter;

import app.featureflags2.FeatureFlagPreferences;

import app.util5.ViewUtilsKt;

import com.obvivio.basic.plans.state.view.PlanStateViewModel;

/**
 * The activity is its own listener for clicks, spinner selection, the phone-number dialog and the
 * OTP sheet; bindClickListeners attaches the first two, and setupInitialState passes the activity
 * to the OTP controller.
 */
public class ScheduleCallHistoryActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener,
        PhoneNumberDialogFragment.PhoneNumberListener, VerifyOtpBottomSheet.OtpListener {
    private ImageView headerImage;
    private TextView headerNameText;
    /**
     * Raw bookings from the latest fetch, assigned inside buildExpertInfo while it runs on the
     * background thread.
     */
    private List<BookingData> bookings;
    private List<CallHistory> callHistory;
    /**
     * Spinner entries and the booking lookup; the success callback of loadExpertInfos replaces
     * both together from the pending copies.
     */
    private List<BookingExpertInfo> expertInfos;
    /**
     * Keyed by the booking's expert name, while onItemSelected looks entries up by their username;
     * a lookup hits only when the two strings are exactly equal.
     */
    private HashMap<String, BookingData> bookingsByUsername;

    private CallHistoryAdapter callHistoryAdapter;
    private PhoneNumberDialogFragment infoDialog;

    /**
     * Created in onCreate before super.onCreate; onStop clears it and onDestroy disposes it, which
     * cancels a build still in flight.
     */
    private CompositeDisposable compositeDisposable;
    private PlanStateViewModel viewModel;

    private OtpVerificationController presenter;
    
    private ImageView toolbarIcon;
    /**
     * Slot of the latest upcoming call of the selected expert, handed to BookingActivity on
     * reschedule; it stays 0 until a selection with upcoming calls.
     */
    private int slotId;
    private String expertUsername;
    /**
     * Read with DeepLinkUtils from the call_type argument, -1 when that argument is absent.
     */
    private int callType;
    private String consultationType = null;

    private Button rescheduleButton;
    private ImageButton backButton;
    private LinearLayout historySection;
    private LinearLayout consultLayout;
    private RoundedImageView expertAvatar;
    private RecyclerView callHistoryList;
    private RelativeLayout emptyState;
    private Spinner expertSpinner;
    private TextView toolbarNameText;
    private TextView expertTypeText;
    private TextView noCallsText;
    private TextView nextCallTime;
    private TextView phoneText;
    private TextView nextCallStatus;
    private View spinnerArea;
    private TextView phoneActionText;
    private TextView phoneTitle;
    /**
     * Used both by the OTP controller and by onOtpSubmitted: the code and number are written to
     * the profile, which is marked dirty and committed, and ProfileSaveService starts behind a
     * progress dialog that the PhoneNumberEvent handler later dismisses.
     */
    private final OtpVerificationController.OtpListener presenterCallbacks = new OtpVerificationController.OtpListener() {
        @Override
        public void onOtpEntered(@NonNull String otp, @NonNull String phoneNumber) {
            getProfile().setPhoneNumber(phoneNumber).setOtp(otp).setDirtyBit(true).commit();
            startProgressDialog("", getString(R.string.verifying_otp), false);
            ProfileSaveService.start(ScheduleCallHistoryActivity.this);
        }

        @Override
        public void onVerificationRequired() {
            updatePhoneSection();
        }
    };
    /**
     * True while the cached plan state is 2; onItemSelected then keeps the reschedule button
     * hidden even when calls exist.
     */
    private boolean isConsultationPending = false;
    /**
     * Stays -1 until the first plan-state emission, so onResume can tell a missing value from a
     * changed one.
     */
    private int planPauseStateCache = -1;
    private final FeatureFlagPreferences userPrefs = FeatureFlagPreferences.getInstance();
    /**
     * Written by buildExpertInfo off the main thread and read only in the success callback, which
     * runs later on the main thread.
     */
    private List<BookingExpertInfo> pendingExpertInfos;
    private HashMap<String, BookingData> pendingBookingsByUsername;
    /**
     * Set while a build is in flight, so onStart can start again a load whose subscription onStop
     * cancelled.
     */
    private boolean expertInfosLoading = false;

    /**
     * Only the expert username goes into the extras, so extractArguments falls back to -1 for
     * call_type and to null for consultation_type.
     */
    public static void start(Context context, String expertUsername) {
        Intent intent = new Intent(context, ScheduleCallHistoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("expert_username", expertUsername);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The bubble view is looked up once and captured by the observer; each emitted plan state is
     * passed to updateConsultationVisibility while the observer stays bound to this activity's
     * lifecycle.
     */
    private void observeConsultationState() {
        View bubbleTextView = findViewById(R.id.pausedConsultBubble);
        ScheduleCallHistoryActivity activity = this;
        viewModel = new ViewModelProvider(this).get(PlanStateViewModel.class);
        viewModel.observePlan(false)
                .observe(
                        activity,
                        integer ->
                                 updateConsultationVisibility(bubbleTextView, integer));
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.activity_schedule_call_history;
    }

    /**
     * Order matters: views are bound first, setupInitialState then uses them and creates the
     * collections, and only then does the fetch start and the listeners get attached.
     */
    @Override
    protected void onContentViewReady() {
        ActionBar actionBar = getSupportActionBar();
        // Shows only the custom view, so the custom header layout takes the place of the default
        // title.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.schedule_call_history_custom_header);
        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.toolbar_background)));
        View headerView = actionBar.getCustomView();
        // The custom view's parent is the Toolbar; zeroing its content insets lets the header use
        // the full width.
        Toolbar toolbar = ((Toolbar)(headerView.getParent()));
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbarIcon = headerView.findViewById(R.id.expertChatGroupPicToolbar);
        backButton = (ImageButton) headerView.findViewById(R.id.backButton);
        expertAvatar = (RoundedImageView) headerView.findViewById(R.id.expertAvatar);
        toolbarNameText = (TextView) headerView.findViewById(R.id.expertNameText);
        expertTypeText = (TextView) headerView.findViewById(R.id.expertTypeText);
        expertSpinner = (Spinner) headerView.findViewById(R.id.expertSpinner);

        spinnerArea = findViewById(R.id.upperHeaderArea);
        rescheduleButton =  findViewById(R.id.rescheduleCallButton);
        callHistoryList = findViewById(R.id.callHistoryList);
        emptyState = findViewById(R.id.noCallHistoryLayout);
        noCallsText = findViewById(R.id.noCallText);
        nextCallTime =  findViewById(R.id.nextCallTime);
        historySection = findViewById(R.id.historyLayout);
        consultLayout = findViewById(R.id.what_to_expect_layout);
        phoneText = findViewById(R.id.phoneText);
        phoneTitle = findViewById(R.id.phoneTitle);
        phoneActionText = findViewById(R.id.phoneAction);
        nextCallStatus = findViewById(R.id.nextCallStatus);
        headerNameText = findViewById(R.id.consultExpertNameTextView);
        headerImage = findViewById(R.id.consultExpertGroupImage);

        setupInitialState();

        fetchUpcomingCalls();

        bindClickListeners();
    }

    private void fetchUpcomingCalls() {
        // The dialog cannot be cancelled by the user, so each outcome has to dismiss it: the
        // failure branch here, the null branch below, or the callbacks in loadExpertInfos.
        startProgressDialog(null, getString(R.string.fetching_info), false);
        PremiumSchedulerUtil.fetchUpcomingCallAndHistory(true, new PremiumSchedulerUtil.ResponseListener() {
            @Override
            public void onFailure(Throwable reason) {
                // Once the activity is finishing, results are dropped without touching the views.
                if(isFinishing())
                    return;
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(List<BookingData> data) {
                if (isFinishing()) {
                    return;
                }
                // A null list counts as a failure and shows a toast; an empty list still goes
                // through loadExpertInfos, and populateSpinner then logs index 0 with size 0 and
                // sets no selection.
                if (data != null) {
                    loadExpertInfos(data);
                } else {
                    dismissProgressDialog();
                    ToastUtils.showMessage(getString(R.string.booking_failed));
                }
            }
        });
    }

    /**
     * Creates empty collections so the adapter and lookups have non-null lists before the first
     * fetch returns, builds the OTP controller, fills the phone section and starts observing the
     * plan state.
     */
    private void setupInitialState() {

        expertTypeText.setText("");
        toolbarIcon.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);

        final int whiteColor = ContextCompat.getColor(this, R.color.color_white);
        toolbarNameText.setTextColor(whiteColor);
        expertTypeText.setTextColor(whiteColor);
        bookingsByUsername = new HashMap<>();
        callHistory = new ArrayList<>();
        expertInfos = new ArrayList<>();
        presenter = new OtpVerificationController(this, getSupportFragmentManager(), presenterCallbacks, this, userPrefs, null, false);
        updatePhoneSection();
        observeConsultationState();
    }

    /**
     * Runs on each plan-state emission. State 2 shows the bubble and its tooltip and hides the
     * what-to-expect layout; any other value hides the bubble and shows that layout. Both branches
     * hide the reschedule button, and only onItemSelected shows it again.
     */
    private void updateConsultationVisibility(View bubbleTextView, Integer planPauseState) {
        // Cached before branching so that onResume can compare it with the profile.
        planPauseStateCache = planPauseState;
        if(planPauseState == 2){
            isConsultationPending = true;
            // A new tooltip is built and shown on every emission of state 2; its first action goes
            // through NorroVanCallback.
            new BubbleTooltip(bubbleTextView, getString(R.string.consult_resheduling_txt),"", new NorroVanCallback(this, bubbleTextView)).show(getString(R.string.ok));
            ViewUtilsKt.showView(bubbleTextView);
            ViewUtilsKt.hideView(consultLayout);
            ViewUtilsKt.hideView(rescheduleButton);
        }else {
            isConsultationPending = false;
            ViewUtilsKt.hideView(bubbleTextView);
            ViewUtilsKt.showView(consultLayout);
            ViewUtilsKt.hideView(rescheduleButton);
        }
    }

    /**
     * Runs on the io scheduler through Single.defer. The returned array holds the index of the
     * requested expert in the built expert list, then the number of experts chosen. If no name
     * matches, the index stays 0.
     */
    private SingleSource buildExpertInfo(List data) throws Exception{
        // The loop fills only local collections; expertInfos and bookingsByUsername are not
        // touched until the swap on the main thread.
        BookingData info;
        bookings = data;
        // Built into new collections on every fetch; the main thread swaps them in
        List<BookingExpertInfo> infos = new ArrayList<>();
        HashMap<String, BookingData> byUsername = new HashMap<>();

        int chosenIndex = 0;
        for(int index = 0; index < bookings.size(); index++){
            info = bookings.get(index);
            String expertName = info.getExpertName();
            // A booking without an expert name goes into neither the map nor the list.
            if(null != expertName){
                // A later booking with the same name replaces the earlier one in the map, while
                // each of them still adds its own spinner entry.
                byUsername.put(expertName, info);

                // A booking whose expert data cannot be found is skipped, so expertInfos can be
                // shorter than bookings. The chosen index counts the added experts, and
                // populateSpinner still checks its range.
                Expert expertData = ExpertConnectUtils.getExpertDataForUserName(this, expertName);
                if(null != expertData){
                    BookingExpertInfo bookingExpertInfo = new BookingExpertInfo();
                    bookingExpertInfo.setName(expertData.name);
                    bookingExpertInfo.setUsername(expertData.username);
                    bookingExpertInfo.setExpertImage(expertData.profile_pic);
                    bookingExpertInfo.setExpertType(expertData.expertType);
                    // The match ignores case, and when several bookings match, the last one added
                    // wins: bookings x, y, x with x requested give index 2.
                    if(null != expertUsername && expertUsername.equalsIgnoreCase(expertName)){
                        // The size before the add is the position this entry is about to take.
                        chosenIndex = infos.size();
                    }
                    infos.add(bookingExpertInfo);
                }
            }
        }
        pendingExpertInfos = infos;
        pendingBookingsByUsername = byUsername;
        // The second slot comes from ExpertConnectUtils, not from the size of infos.
        return Single.just(new Integer[] {chosenIndex, ExpertConnectUtils.getExpertsChosenCount()});
    }

    /**
     * Defers the build so that it runs only when subscribed, and ioToMain delivers the result on
     * the main thread. The flag stays true until a callback runs, so a build cancelled by onStop
     * leaves it set.
     */
    private void loadExpertInfos(List<BookingData> data) {
        expertInfosLoading = true;
        Single.defer(() -> buildExpertInfo(data)).compose(SchedulerTransformer.ioToMain()).subscribe(new ErrorAwareObserver<Integer[]>() {
            @Override
            public void onSuccess(@NonNull Integer[] resultIndices) {
                expertInfosLoading = false;
                dismissProgressDialog();
                // Both collections are swapped in together, before the list adapter and the
                // spinner are built from them.
                expertInfos = pendingExpertInfos;
                bookingsByUsername = pendingBookingsByUsername;

                setupCallHistoryList();
                // A count below two hides the spinner, and INVISIBLE keeps its space in the
                // header: a count of 1 hides it and 2 shows it.
                if (resultIndices[1] < 2) {
                    expertSpinner.setVisibility(View.INVISIBLE);
                } else {
                    expertSpinner.setVisibility(View.VISIBLE);
                }
                // The new adapter makes the spinner report a selection through onItemSelected,
                // which fills the rest of the screen.
                populateSpinner(resultIndices[0]);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Only the loading flag and the dialog are reset; the screen keeps whatever expert
                // data it showed before.
                super.onError(e);
                expertInfosLoading = false;
                dismissProgressDialog();
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Adding the subscription lets onStop and onDestroy cancel a build that is still
                // running.
                if(compositeDisposable != null){
                    compositeDisposable.add(d);
                }
            }
        });
    }

    /**
     * Fills both the toolbar header and the in-page header from one entry, and a null entry leaves
     * both unchanged. ExpertConnectHelper turns the expert type key into a label, and both images
     * fall back to default_avatar.
     */
    private void showExpertHeader(BookingExpertInfo info){
        if(info == null){
            return;
        }
        toolbarNameText.setText(info.getName());
        expertTypeText.setText(ExpertConnectHelper.getExpertTypeLabelForKey(this, info.getExpertType()));
        BaseImageLoader.loadRoundedImage(this, info.getExpertImage(), expertAvatar, R.drawable.default_avatar);
        headerNameText.setText(info.getName());
        BaseImageLoader.loadRoundedImage(this, info.getExpertImage(), headerImage, R.drawable.default_avatar);
    }

    /**
     * Rebuilt on every successful load from the current callHistory; onItemSelected then passes
     * each expert's history in through updateCalls.
     */
    private void setupCallHistoryList(){
        callHistoryAdapter = new CallHistoryAdapter(this, callHistory);
        callHistoryList.setLayoutManager(new LinearLayoutManager(this));
        callHistoryList.setAdapter(callHistoryAdapter);
    }

    /**
     * The ArrayAdapter shows each entry through its toString. An index outside the list is
     * reported to CrashReporter and no selection is set: with three entries, index 3 logs size=3
     * and returns.
     */
    private void populateSpinner(int selectedPosition){
        ArrayAdapter<BookingExpertInfo> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, expertInfos);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expertSpinner.setAdapter(adapter);
        if(expertInfos.isEmpty() || selectedPosition < 0 || selectedPosition >= expertInfos.size()){
            CrashReporter.logException(new Exception("Invalid position index=" + selectedPosition + ", size=" + expertInfos.size()));
            return;
        }
        expertSpinner.setSelection(selectedPosition);
    }

    /**
     * A new dialog is made for each tap and kept in infoDialog so that onDestroy can dismiss it;
     * the number the user picks arrives through onPhoneNumberSelected.
     */
    private void showInfoDialog() {
        infoDialog = PhoneNumberDialogFragment.newInstance(false);
        infoDialog.setMessage(getString(R.string.consult_call_us_msg));
        infoDialog.setTextColor(ContextCompat.getColor(this, R.color.purple_header_gradient));
        infoDialog.setTitle(getString(R.string.v50_call_us));
        infoDialog.showCancelButton();
        FragmentUtils.showDialogInBackStack(getSupportFragmentManager(), infoDialog, PhoneNumberDialogFragment.class.getName());
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        rescheduleButton.setOnClickListener(this);
        expertSpinner.setOnItemSelectedListener(this);
        spinnerArea.setOnClickListener(this);
        phoneActionText.setOnClickListener(this);
    }

    /**
     * A missing username shows a toast and finishes the activity; the two optional values are only
     * passed on to BookingActivity when the user reschedules.
     */
    @Override
    protected void extractArguments(Bundle args) {
        expertUsername = args.getString("expert_username", null);
        callType = DeepLinkUtils.getIntFromDeeplink(args, "call_type", -1);
        consultationType = args.getString("consultation_type", null);
        if(expertUsername == null){
            ToastUtils.showMessage(getString(R.string.image_speaker_problem));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so it already exists for any work that call sets off.
        compositeDisposable = new CompositeDisposable();
        super.onCreate(savedInstanceState);
    }

    /**
     * A number counts as set only when it is non-empty and valid for region code "IN"; otherwise
     * the number text is hidden and the add-number prompts are shown. The text is set in both
     * cases, so the hidden view still holds a number that failed the check.
     */
    private void updatePhoneSection() {
        //get profile and update ui
        String phoneNumber = getProfile().getPhoneNumber();
        phoneText.setText(phoneNumber);
        if(!ObvivioUtils.isEmpty(phoneNumber) && PhoneNumberHelper.isValidPhoneNumberForRegion(phoneNumber, "IN")){
            phoneTitle.setText(getString(R.string.your_contact));
            phoneText.setVisibility(View.VISIBLE);
            phoneActionText.setText(getString(R.string.calling_number));
        } else {
            phoneTitle.setText(getString(R.string.add_mobile));
            phoneActionText.setText(getString(R.string.your_phone_number));
            phoneText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the call-us dialog if it is still open while the activity is destroyed.
        if(null != infoDialog && infoDialog.isShowing()){
            infoDialog.dismissIfShowing();
        }
        CallbackRegistry.dispose(compositeDisposable);
        super.onDestroy();
    }

    /**
     * Reloads the plan with true, and the observer then runs updateConsultationVisibility again;
     * events arrive only while the activity is registered between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@NonNull ExpertRefreshEvent event) {
        viewModel.loadPlan(true);
    }

    /**
     * Ends the profile save started from presenterCallbacks: the dialog is dismissed and the
     * stored code cleared in either case, then the controller goes on to its next step or shows
     * the error reason.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhoneNumberEvent event) {

        if (ObvivioUtils.isFinished(this)) {
            return;
        }

        dismissProgressDialog();
        getProfile().clearOtp();

        if (event.isSuccess()) {
            presenter.onEmailVerifyRequested();
        } else {
            presenter.showErrorMessage(event.getErrorReason());
        }
    }

    /**
     * Dispatches by view id. Reschedule reads the spinner's current position from expertInfos,
     * hands the username, slotId, callType and consultationType to BookingActivity and then
     * finishes.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.backButton){
            finish();
        }else if(id == R.id.rescheduleCallButton){
            CleverTapUtils2.sendEventWithExtra("book_coach_consultation", "user_actions", "reschedule");
            int position = expertSpinner.getSelectedItemPosition();
            // The spinner's adapter is built from expertInfos, so its position indexes the same
            // list.
            BookingExpertInfo expert = expertInfos.get(position);
            if(null != expert) {
                BookingActivity.startWithConsultationType(this, expert.getUsername(), slotId, callType, consultationType , null);
                finish();
            }else{
                ToastUtils.showMessage(getString(R.string.please_schedule_unbooked_consult));
            }
        }else if(id == R.id.upperHeaderArea){
            // The header area passes taps to the spinner only while it is visible, which means two
            // or more chosen experts.
            if(expertSpinner.getVisibility() == View.VISIBLE) {
                expertSpinner.performClick();
            }
        }else if(id == R.id.phoneAction){
            showInfoDialog();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner's own text is hidden because the header views show the selected name.
        TextView selectedText = (TextView) expertSpinner.getSelectedView();
        if (selectedText != null) {
            selectedText.setVisibility(View.GONE);
        }
        BookingExpertInfo expert = (BookingExpertInfo) parent.getAdapter().getItem(position);
        String uniqueId = expert.getUsername();

        // Without a booking for this username, the history and upcoming sections are hidden and a
        // toast is shown.
        if(bookingsByUsername.containsKey(uniqueId)) {
            historySection.setVisibility(View.VISIBLE);
            BookingData bookingData = bookingsByUsername.get(uniqueId);
            showExpertHeader(expertInfos.get(position));

            // A missing booking or call list is handled like an empty one.
            List<UpcomingCall> upcomingCalls = bookingData != null? bookingData.getUpcomingCallList() : null;
            if (upcomingCalls != null && !upcomingCalls.isEmpty()) {
                // Latest start time first
                Collections.sort(upcomingCalls,
                        (previous, next) -> Long.compare(CalendarUtils.getDateTimeStringInMillis(next.getStartTime()),
                        CalendarUtils.getDateTimeStringInMillis(previous.getStartTime())));

                // After the descending sort, index 0 is the call with the latest start, which may
                // already be past; calls at 10:00 and 12:00 pick 12:00. The sort reorders the
                // booking's own list.
                UpcomingCall call = upcomingCalls.get(0);
                if (!isConsultationPending) {
                    rescheduleButton.setVisibility(View.VISIBLE);
                }
                noCallsText.setVisibility(View.GONE);
                // Kept for the reschedule button, which only this branch can show.
                slotId = call.getSlotId();

                String startTime = call.getStartTime();
                nextCallTime.setVisibility(View.VISIBLE);
                nextCallTime.setText(BaseSlot.getFormattedTime(startTime) + ", " + BaseSlot.getFormattedDate(startTime));
                // A start time in the past shows the last-call label, otherwise the next-call
                // label.
                if (DateUtils2.isDatePassed(DateUtils2.getDateFromISOFormatDateString(startTime))) {
                    nextCallStatus.setText(R.string.last_call_scheduled);
                } else {
                    nextCallStatus.setText(R.string.next_call_scheduled);
                }
            } else {
                // A non-empty fallback message from the booking takes the place of the time text;
                // with neither calls nor a message, the time rows are hidden and the no-upcoming
                // label is shown.
                String callFallbackMsg = bookingData != null ? bookingData.getUpcomingCallFallbackMessage() : null;
                if (callFallbackMsg != null && !TextUtils.isEmpty(callFallbackMsg)) {
                    rescheduleButton.setVisibility(View.GONE);
                    noCallsText.setVisibility(View.VISIBLE);
                    nextCallTime.setVisibility(View.VISIBLE);
                    nextCallTime.setText(bookingData.getUpcomingCallFallbackMessage());
                    nextCallStatus.setText(R.string.next_call_scheduled);
                } else {
                    rescheduleButton.setVisibility(View.GONE);
                    noCallsText.setVisibility(View.GONE);
                    nextCallTime.setVisibility(View.GONE);
                    nextCallStatus.setText(R.string.no_upcoming_calls);
                }
            }

            // callHistory is replaced with this expert's list, and the adapter only receives it
            // when it is non-empty; otherwise the empty-state layout is shown and the adapter
            // keeps its previous rows.
            callHistory = bookingData != null ? bookingData.getCallHistoryList() : null;
            if(callHistory != null && !callHistory.isEmpty()) {
                callHistoryList.setVisibility(View.VISIBLE);
                emptyState.setVisibility(View.GONE);
                callHistoryAdapter.updateCalls(callHistory);
            }else {
                callHistoryList.setVisibility(View.GONE);
                emptyState.setVisibility(View.VISIBLE);
            }
        }else {
            ToastUtils.showMessage(getString(R.string.booking_failed));
            callHistoryList.setVisibility(View.GONE);
            emptyState.setVisibility(View.VISIBLE);
            historySection.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Skips the check while the cache is still -1, and fetches again only when the profile's pause
     * state differs from the last observed one: cached 2 and profile 0 fetches again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(planPauseStateCache != -1 && planPauseStateCache != getProfile().getPlanPauseState()){
            fetchUpcomingCalls();
        }
    }

    /**
     * Registering here and unregistering in onStop limits the event handlers to the time the
     * activity is visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBusHelper.register(this);
        // A load cancelled by onStop is started again
        if (expertInfosLoading) {
            // The flag is reset and the old dialog dismissed first, because fetchUpcomingCalls
            // opens a new one.
            expertInfosLoading = false;
            dismissProgressDialog();
            fetchUpcomingCalls();
        }
    }

    /**
     * A build cancelled here delivers neither callback, so expertInfosLoading stays true for
     * onStart; the event bus is unregistered and an open OTP sheet is closed as well.
     */
    @Override
    protected void onStop() {
        CallbackRegistry.clear(compositeDisposable);
        EventBusHelper.unregister(this);
        if (presenter != null) {
            presenter.dismissOtpSheet();
        }
        super.onStop();
    }

    /**
     * A code submitted from the sheet takes the same path as the controller's own callback.
     */
    @Override
    public void onOtpSubmitted(@NonNull String otp, @NonNull String phoneNumber) {
        presenterCallbacks.onOtpEntered(otp, phoneNumber);
    }

    /**
     * Refreshes the phone section once the OTP sheet reports success.
     */
    @Override
    public void onSuccess() {
        updatePhoneSection();
    }

    /**
     * A null number is ignored; otherwise verification starts with the schedule-call OTP flag and
     * the source call_history.
     */
    @Override
    public void onPhoneNumberSelected(String phoneNumber) {
        if (phoneText != null && phoneNumber != null) {
            presenter.showPhoneVerification(phoneNumber, userPrefs.getScheduleCallOtpVerificationEnabled(), "call_history");
        }
    }
}
