/*
 * Lets the user pick a consultation slot from lists grouped by date, then books it. onViewCreated
 * builds an expandable RecyclerView over slotsMap, loads the expert asynchronously and preselects
 * an available slot. Slot taps record selectedSlot and reveal the book button. A tap on that
 * button runs startBooking, which hands off to a free-trial bottom sheet, reuses a stored phone
 * number, or asks for one in a dialog. onPhoneNumberConfirmed then either returns the slot to the
 * calling activity or calls bookSlot. bookSlot books through BookingApi with RxJava, or through a
 * Retrofit call whose BookSlotCallback and PostBookingObserver write a local record and open the
 * next screen.
 */
package com.obvivio.basic.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.obvivio.common_ui.whatsappconsent.WhatsappConsentHelper;

import com.google.gson.JsonElement;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.EventLogger;
import com.obvivio.base.utils.ApiErrorUtils;
import com.obvivio.base.utils.AppPreferences;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.PhoneNumberHelper;
import com.obvivio.base.utils.ToastUtilsKt;
import com.obvivio.base.utils.ViewUtils2;
import com.obvivio.basic.BaseFragment2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.activities.BookingConfirmedActivity;
import com.obvivio.basic.booking_scheduler.BookingApi;
import com.obvivio.basic.booking_scheduler.BookingSuccessActivity;
import com.obvivio.basic.booking_scheduler.model.BookingRequest;
import com.obvivio.basic.constants.BookingConstants;
import com.obvivio.basic.constants.ConsultationType;
import com.obvivio.basic.free_consultations.FcUpcomingConsultation;
import com.obvivio.basic.free_consultations.sp_cp.presentation.activity.SPCPCallBookedActivity;
import com.obvivio.basic.free_trial.view.activity.FtActivationSuccessActivityV2;
import com.obvivio.basic.freetrial.VelroVexBottomSheet;
import com.obvivio.basic.freetrial.FreeTrialPrefs;
import com.obvivio.basic.models.Expert;
import com.obvivio.basic.premium_onboarding.PremiumPreference;
import com.obvivio.basic.rest.User;
import com.obvivio.basic.rest.models.BookingSlot;
import com.obvivio.basic.rest.models.BookingSlotResponse;
import com.obvivio.basic.rest.models.BookingUiInfo;
import com.obvivio.basic.utils.BookingUtils;
import com.obvivio.basic.utils.CalendarUtils;
import com.obvivio.basic.utils.ExpertConnectUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.NetworkMiddleWare;
import com.obvivio.basic.utils.PremiumSchedulerUtil;
import com.obvivio.basic.utils.ProfileExtrasHelper;
import com.obvivio.basic.utils.ToastUtils;

import app.adapters.BookingSlotAdapter;
import animators.SlotItemAnimator;
import app.budget2.BookingDatabaseHelper;
import decorations.ListDividerDecoration;
import viewutils.CallbackRegistry;
import io.reactivex.disposables.Disposable;
import com.obvivio.basic.events.BookingCompleteEvent;
import app.featureflags2.FeatureFlagPreferences;
import garlanix.GarlaNixPrefs;
import app.obvevex.ObveVexManager;
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import app.base.rx.ErrorAwareObserver;
import com.obvivio.basic.rx.NullableObserverAdapter;
import com.obvivio.base.rx.ApiResult;
import app.base.rx.Schedulers;
import app.util5.ViewUtilsKt;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Its state is spread over fields filled in three stages: readArguments fills the argument fields,
 * bindViews fills the view fields, and onViewCreated creates expandableManager and
 * bottomSheetHelper. The booking methods assume all three stages have run. In particular,
 * onBookCallClicked dereferences bottomSheetHelper, which is only non-null after onViewCreated.
 */
public class BookConsultFragment extends BaseFragment2 {

    /**
     * Bundle keys shared by createArguments (writing) and readArguments (reading). Renaming one
     * side alone would make readArguments fall back to its defaults or to null.
     */
    private static final String ARG_PREFERRED_SLOT = "preferred_slot";
    private static final String ARG_SLOTS = "slots";
    private static final String ARG_EXPERT_USERNAME = "expert_username";
    private static final String ARG_FROM_SLOT_ID = "from_slot_id";
    private static final String ARG_PAGE_SOURCE = "page_source";

    /**
     * pageSource values that change control flow. With 4, startBooking opens the free-trial bottom
     * sheet instead of booking. With 6, onPhoneNumberConfirmed returns the slot as an activity
     * result instead of booking. bookSlot also checks the literal values 99 and 32 separately.
     */
    private static final int PAGE_SOURCE_FREE_TRIAL_EXPERT_PROFILE = 4;
    private static final int PAGE_SOURCE_FC_FOR_SPCP = 6;

    private static final String TAG = "BookConsultFragment";

    /**
     * Time-of-day key. When non-null, selectFirstAvailableSlot looks only for an available slot
     * under the matching display name. When null, it takes the first available slot in date order.
     */
    private String preferredSlot;
    /**
     * Maps each group key returned by the adapter's getDates to that group's slots. Group index i
     * and child index j in selectFirstAvailableSlot index into getDates and into these lists.
     */
    private HashMap<String, List<BookingSlot>> slotsMap;
    private String expertUsername;
    /**
     * Defaults to -1 when the argument is absent. bookSlot treats any value of 0 or more as a
     * reschedule of that slot id.
     */
    private int fromSlotId;
    /**
     * Filled asynchronously from onViewCreated and may still be null when booking starts. Every
     * reader checks it for null before use.
     */
    private Expert expert;

    /**
     * Pixel sizes from dimension resources, used to compute scroll offsets. For example, child
     * index 3 with a 90 px width gives an offset of 270.
     */
    private int slotItemWidth;
    private int slotItemHeight;

    /**
     * Set to true only after a successful Retrofit booking response. While true, onPhoneSubmitted
     * refuses further submissions. The failure callback and the post-booking observer clear it.
     */
    private boolean isSubmitting = false;
    /**
     * The primary slot string passed by the adapter on the last slot click. It is forwarded to
     * analytics in trackSlotConfirmation.
     */
    private String scheduleTime;
    /**
     * Not final in effect: bookSlot rewrites 99 to 2 in place. The later success checks and any
     * second booking attempt therefore see 2.
     */
    private int pageSource;
    /**
     * Holds only the Disposable of the latest scheduler booking, so that onDestroy can dispose it.
     * The Retrofit path does not use this field.
     */
    private Disposable subscription;
    private RecyclerViewExpandableItemManager expandableManager;
    private RecyclerView slotsRecyclerView;
    /**
     * Created lazily by startBooking and reused on later taps; phoneDialogView holds its inflated
     * content. showConfirmDialog requires both to be set.
     */
    private Dialog phoneDialog;
    private View phoneDialogView;
    private Button bookButton;
    /**
     * Last slot delivered by onSlotClicked. Booking, analytics and the result intent all read this
     * field, so booking must not start before a slot has been clicked.
     */
    private BookingSlot selectedSlot;
    private static final String ARG_IS_FOR_BOOKING_SCHEDULER = "is_for_booking_scheduler";
    /**
     * When true, bookSlot routes every booking through bookSchedulerSlot instead of the User
     * reschedule/book calls.
     */
    private boolean isForBookingScheduler = false;
    private static final String KEY_ANIM_STATE = "RecyclerViewExpandableItemManager";
    /**
     * Computed in bindViews from the profile's plan pause state. While true, a slot click keeps
     * the book button hidden.
     */
    private boolean isPlanPaused = false;

    private static final String ARG_CALL_TYPE = "call_type";
    private static final String ARG_REASON = "reason";

    /**
     * Never left null: readArguments replaces a missing or null argument with the audio call type.
     */
    private BookingConstants.CallType callType = BookingConstants.CallType.CALL_TYPE_AUDIO;
    private String reason;

    private static final String ARG_CONSULTATION_TYPE = "consultation_type";

    /**
     * May stay null. PostBookingObserver only compares it against SP_FC to choose the success
     * screen.
     */
    private ConsultationType consultationType = null;

    private LinearLayout bottomContainer;
    private WhatsappConsentHelper bottomSheetHelper = null;
    /**
     * A debounce flag. onBookCallClicked sets it and scheduleBookingReset clears it 2000 ms later,
     * so taps within that window are ignored.
     */
    private Boolean isBookingClicked = false;

    /**
     * Bundles every parameter through createArguments so the values survive fragment re-creation.
     * They are read back in readArguments rather than kept in fields here.
     */
    public static BookConsultFragment newInstance(String preferredSlot,
                                                  HashMap<String, List<BookingSlot>> slotsMap,
                                                  String expertUsername,
                                                  int fromSlotId,
                                                  int pageSource,
                                                  boolean isSlotsPageOfBookingScheduler,
                                                  BookingConstants.CallType callType,
                                                  @Nullable String reason,
                                                  @Nullable ConsultationType consultationType) {

        BookConsultFragment bookConsultFragment = new BookConsultFragment();
        bookConsultFragment.setArguments(
                createArguments(
                        preferredSlot,
                        slotsMap,
                        expertUsername,
                        fromSlotId,
                        pageSource,
                        isSlotsPageOfBookingScheduler,
                        callType,
                        reason,
                        consultationType));
        return bookConsultFragment;
    }

    /**
     * Selects the first available slot and expands the section, scrolling such that the parent
     * section is in view.
     */
    private void selectFirstAvailableSlot(BookingSlotAdapter adapter) {
        // A null date array means there are no groups to expand. The method then returns before
        // the button-hiding step, so the button keeps its current state.
        String[] dates = adapter.getDates();
        if (dates == null) {
            return;
        }

        if (preferredSlot == null) {
            try {
                // i counts groups in getDates order and j counts children within a group. Skipped
                // unavailable slots still advance j, so j stays equal to the adapter's child
                // position.
                int i = 0;
                for (String date : dates) {
                    List<BookingSlot> bookingSlots = slotsMap.get(date);
                    // A date with no list ends the whole method, not just this group. Later dates
                    // are not searched and the button-hiding step below is skipped.
                    if (bookingSlots == null) {
                        return;
                    }
                    int j = 0;
                    for (BookingSlot bookingSlot : bookingSlots) {
                        if (!bookingSlot.isAvailable()) {
                            j++;
                            continue;
                        }
                        // Expands before scrolling so the child rows exist. The offset j *
                        // slotItemWidth grows with the slot's position; for example, the third
                        // slot (j = 2) with a 100 px width gives 200.
                        expandableManager.expandGroup(i);
                        expandableManager.scrollToGroup(i, j * slotItemWidth, slotItemHeight, slotItemHeight);
                        // Mark slot as selected.
                        adapter.selectSlot(
                                i,
                                j,
                                bookingSlot,
                                adapter.getDates()[i],
                                true);
                        return;
                    }
                    i++;
                }
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        } else {
            try {
                // A preferred key with no display name ends the search without touching the
                // button.
                String timeOfDay = BookingUtils.getDisplayNameForTimeOfDayKey(preferredSlot);
                if (timeOfDay == null) {
                    return;
                }
                for (int i = 0; i < dates.length; i++) {
                    String date = dates[i];
                    if (date.equalsIgnoreCase(timeOfDay)) {
                        // Slots here are looked up by the matched date string.
                        List<BookingSlot> bookingSlots = slotsMap.get(date);
                        if (bookingSlots != null) {
                            for (int j = 0; j < bookingSlots.size(); j++) {
                                BookingSlot bookingSlot = bookingSlots.get(j);
                                if (!bookingSlot.isAvailable()) {
                                    continue;
                                }
                                expandableManager.expandGroup(i);
                                expandableManager.scrollToGroup(i, j * slotItemWidth, slotItemHeight, slotItemHeight);
                                // Mark slot as selected.
                                adapter.selectSlot(
                                        i,
                                        j,
                                        bookingSlot,
                                        adapter.getDates()[i],
                                        true
                                );
                                return;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        }

        // Reached when neither search found and selected an available slot, or when the searches
        // ended in an exception. The button is hidden only if no slot has been recorded in
        // selectedSlot.
        if (selectedSlot == null) {
            // Move the booking button below its position and hide it.
            bookButton
                    .animate()
                    .translationY(bookButton.getHeight())
                    .setDuration(0)
                    .setListener(
                            new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    // The end callback can run after the screen is closing, so the
                                    // view is only touched while the activity is alive and the
                                    // fragment is attached. Clearing the listener stops it from
                                    // firing on the later show animation.
                                    if (!ObvivioUtils.isFinished(getActivity()) && isAttachedAndActive()) {
                                        bookButton.animate().setListener(null);
                                        bookButton.setVisibility(View.GONE);
                                    }
                                }
                            })
                    .start();
        }
    }

    private void trackSlotConfirmation(BookingSlot bookingSlot, String primarySlot) {
        // Holds up to three entries. The day entry is added only when the calendar helper returns
        // a non-empty name, so the event may carry two keys.
        HashMap<String, Object> map = new HashMap<>(3);
        map.put("user_actions", "confirm_slot");
        map.put("call_schedule_time", primarySlot);
        String dayOfTheWeekBasedOnDate = CalendarUtils.getDayOfTheWeekBasedOnDate(
                bookingSlot.getStartTimeObject());
        if (!TextUtils.isEmpty(dayOfTheWeekBasedOnDate)) {
            map.put("call_schedule_day", dayOfTheWeekBasedOnDate);
        }
        CleverTapUtils2.sendEventWithMap("book_coach_consultation", map);
    }

    private void showConfirmDialog(final BookingSlot bookingSlot) {
        TextView slotTimeText = phoneDialogView.findViewById(R.id.text_view_slot_info);
        // Requires phoneDialogView and phoneDialog to be set, which startBooking guarantees before
        // calling this method.
        slotTimeText.setText(bookingSlot.getDisplayDate() + "\n" + bookingSlot.getDisplayTimeRange());
        phoneDialog.show();

        // Posting to the phone field delays the keyboard request until the dialog's views are
        // attached and can take focus.
        phoneDialog.findViewById(R.id.et_phone).post(() -> showKeyboardForPhone());
    }

    /**
     * Reached both from the dialog submit and directly from startBooking with the stored number.
     * In the stored-number case the same number is written back to the profile.
     */
    private void onPhoneNumberConfirmed(String normalizedPhoneNumber) {
        if (phoneDialog != null && phoneDialog.isShowing()) {
            phoneDialog.dismiss();
        }
        ObvivioApp.getInstance().getProfile().setPhoneNumber(normalizedPhoneNumber).commit();
        trackSlotConfirmation(selectedSlot, scheduleTime);
        // For this source nothing is booked here: the chosen slot goes back to the calling
        // activity as the "arg_selected_slot" extra with RESULT_OK, and the activity closes.
        if (pageSource == PAGE_SOURCE_FC_FOR_SPCP) {
            Intent intent = new Intent();
            intent.putExtra("arg_selected_slot", selectedSlot);
            Activity activity = requireActivity();
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            bookSlot(selectedSlot);
            // This event is sent as soon as bookSlot returns, before the scheduler request has
            // completed. It fires whether or not the request later succeeds or the device was
            // offline.
            if (isForBookingScheduler) {
                CleverTapUtils2.sendEventWithExtra(
                        "free_consultation",
                        "user_action",
                        "slot_selected");
            }
        }
    }

    private void bookSlot(final BookingSlot bookingSlot) {

        // Both flags are captured before pageSource is rewritten, because the success handlers
        // need to know the original source. The rewrite of 99 to 2 persists in the field even when
        // there is no network.
        boolean isSource99 = pageSource == 99;
        boolean isSource32 = pageSource == 32;
        if (isSource99) {
            pageSource = 2;
        }
        if (!BaseUtils.isNetworkAvailable()) {
            ObvivioUtils.showNoInternetMessage();
        } else {
            if (isForBookingScheduler) {
                // The scheduler path shows its own progress dialog. Returning here keeps the
                // generic progress dialog below from being shown a second time.
                bookSchedulerSlot(bookingSlot);
                return;
            }

            ObvivioUtils.startProgressDialogForContext(
                    getActivity(),
                    getString(R.string.booking_consultation),
                    getString(R.string.please_wait),
                    false);

            Call<BookingSlotResponse> call = null;
            // The default of -1 from readArguments selects a new booking. A fromSlotId of 0 or
            // more sends a reschedule request from that slot to the chosen one, and reason is not
            // sent.
            if (fromSlotId >= 0) {
                call = User.rescheduleSlot(fromSlotId, bookingSlot.getSlotId(), pageSource, callType);
            } else {
                call = User.bookSlot(bookingSlot.getSlotId(), pageSource, callType, reason);
            }

            // The callback keeps a reference to this fragment and checks isAttachedAndActive
            // before touching the UI, because the response can arrive after the user leaves.
            BookSlotCallback callback = new BookSlotCallback(this, bookingSlot, isSource99, isSource32);
            callback.getResponse(call);
        }
    }

    /**
     * Re-enables booking after 2 seconds by resetting the threshold flag.
     */
    private void scheduleBookingReset() {
        // Posting on the main looper makes enableBooking run on the UI thread, the same thread
        // that reads the flag in onBookCallClicked. requireContext throws if the fragment is
        // detached when the tap is handled.
        Handler handler = new Handler(requireContext().getMainLooper());
        handler.postDelayed(() -> {
            enableBooking();
        }, 2000);
    }

    /**
     * Builds the arguments bundle for this fragment.
     */
    @VisibleForTesting
    public static Bundle createArguments(
            String preferredSlot,
            HashMap<String, List<BookingSlot>> slotsMap,
            String expertUsername,
            int fromSlotId,
            int pageSource,
            boolean isSlotsPageOfBookingScheduler,
            BookingConstants.CallType callType,
            String reason,
            @Nullable ConsultationType consultationType) {
        // The slot map and the enum values are stored as Serializable, so readArguments must cast
        // them back to the same types.
        final Bundle args = new Bundle();
        args.putString(ARG_PREFERRED_SLOT, preferredSlot);
        args.putSerializable(ARG_SLOTS, slotsMap);
        args.putString(ARG_EXPERT_USERNAME, expertUsername);
        args.putInt(ARG_FROM_SLOT_ID, fromSlotId);
        args.putInt(ARG_PAGE_SOURCE, pageSource);
        args.putBoolean(ARG_IS_FOR_BOOKING_SCHEDULER, isSlotsPageOfBookingScheduler);
        args.putSerializable(ARG_CALL_TYPE, callType);
        args.putString(ARG_REASON, reason);
        args.putSerializable(ARG_CONSULTATION_TYPE, consultationType);
        return args;
    }

    /**
     * Enables booking action once the threshold flag is reset.
     */
    private void enableBooking() {
        // Clears the debounce flag only. It does not cancel or reset any booking already started
        // by the earlier tap.
        isBookingClicked = false;
        AppLogger.debug(TAG, "booking enabled after threshold");
    }


    @Override
    protected void readArguments(Bundle args) {
        // Only the preferred-slot read is guarded; on failure preferredSlot stays null, which
        // selects the first-available search. The other reads run unguarded.
        try {
            preferredSlot = args.getString(ARG_PREFERRED_SLOT);
        } catch (Exception e) {
            CrashReporter.logException(e);
            EventLogger.logEvent("BookConsultExtractException");
        }
        // The raw HashMap cast is unchecked. Lists of any other element type would only fail
        // later, when slots are read.
        slotsMap = (HashMap) args.getSerializable(ARG_SLOTS);
        expertUsername = args.getString(ARG_EXPERT_USERNAME);
        fromSlotId = args.getInt(ARG_FROM_SLOT_ID, -1);
        // Missing page source becomes 0, which matches none of the special values 2, 4, 6, 32 or
        // 99.
        pageSource = args.getInt(ARG_PAGE_SOURCE, 0);
        isForBookingScheduler = args.getBoolean(ARG_IS_FOR_BOOKING_SCHEDULER);
        callType = (BookingConstants.CallType) args.getSerializable(ARG_CALL_TYPE);
        if(callType==null){
            callType = BookingConstants.CallType.CALL_TYPE_AUDIO;
        }
        reason = args.getString(ARG_REASON);

        consultationType = (ConsultationType) args.getSerializable(ARG_CONSULTATION_TYPE);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_book_consult, parent, false);
    }

    @Override
    protected void bindViews(@NonNull View contentView) {
        slotsRecyclerView = contentView.findViewById(R.id.rv_slots);
        bottomContainer = contentView.findViewById(R.id.ll_bottom_container);
        bookButton = contentView.findViewById(R.id.accept_btn);
        // onViewCreated later sets this back to false, and that later value is the one in effect.
        slotsRecyclerView.setHasFixedSize(true);
        slotItemWidth = getResources().getDimensionPixelSize(R.dimen.slot_item_width);
        slotItemHeight = getResources().getDimensionPixelSize(R.dimen.slot_item_height);
        // The plan pause state is read once here. A change while the screen is open does not
        // update button visibility.
        isPlanPaused = (ObvivioApp.getInstance().getProfile().getPlanPauseState() == 2);
    }

    @Override
    protected void setupViews(View contentView) {

    }

    /**
     * Public entry for scheduler bookings. It is called from bookSlot after the network check,
     * with pageSource already rewritten from 99 to 2.
     */
    public void bookSchedulerSlot(BookingSlot bookingSlot) {

        CleverTapUtils2.sendEventWithExtra("external_scheduler",
                "user_actions",
                "confirm");
        // The activity is captured now so the async callbacks can use it. They still check
        // isAttachedAndActive before any UI work.
        final Activity activity = getActivity();

        if (phoneDialog != null) {
            phoneDialog.dismiss();
        }

        ObvivioUtils.startProgressDialogForContext(
                activity,
                getString(R.string.booking_consultation),
                getString(R.string.please_wait),
                false);
        final AppPreferences profile = ObvivioApp.getInstance().getProfile();

        // The request carries the slot id, the profile username and the current pageSource.
        // Results are observed on the main thread so the callbacks can touch views.
        BookingApi.bookSlot(new BookingRequest(bookingSlot.getSlotId(), profile.getUsername(), pageSource))
                .observeOn(Schedulers.mainThread())
                .subscribe(new ErrorAwareObserver<Response<JsonElement>>() {
                    @Override
                    public void onSuccess(@NonNull Response<JsonElement> response) {
                        if (response.isSuccessful()) {
                            // The completion event and the sync run for any successful response,
                            // even if the fragment has been detached. Only the steps inside the
                            // attachment check are skipped.
                            new BookingCompleteEvent().send();
                            ObveVexManager.INSTANCE.sync(true);
                            if (isAttachedAndActive()) {
                                ObvivioUtils.dismissProgressDialogForContext(activity);
                                PremiumSchedulerUtil.fetchUpcomingCallAndHistory(false, null);
                                FcUpcomingConsultation upcomingConsultation = new FcUpcomingConsultation(bookingSlot);
                                // Stores the booked slot locally as the upcoming consultation
                                // before the success screen opens.
                                GarlaNixPrefs.getInstance().saveUpcomingConsultation(upcomingConsultation);
                                if (activity != null) {
                                    ProfileExtrasHelper.fetchProfileExtrasAsync();
                                }
                                if (!ObvivioUtils.isFinished(activity)) {
                                    activity.startActivity(new Intent(activity, BookingSuccessActivity.class));
                                    activity.finish();
                                }

                                // Because bookSlot rewrites 99 to 2, this event also fires for
                                // bookings that started with source 99.
                                if (pageSource == 2 && expert != null) {
                                    CleverTapUtils2.sendEventWithExtra(
                                            "booking_reminder",
                                            "successful_booking",
                                            expert.expertType);
                                }
                            }
                        } else {
                            // Non-2xx responses and thrown errors both end with the same generic
                            // toast. The server's error body is not shown.
                            if (isAttachedAndActive()) {
                                ObvivioUtils.dismissProgressDialogForContext(activity);
                                ToastUtils.showMessage(resources.R.string.unable_to_book_expert);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (!isAttachedAndActive()) {
                            return;
                        }
                        ObvivioUtils.dismissProgressDialogForContext(activity);
                        ToastUtils.showMessage(resources.R.string.unable_to_book_expert);
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        // Kept so onDestroy can dispose it. A second scheduler booking would
                        // replace this reference.
                        subscription = d;
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Disposing prevents the scheduler callbacks from running after destruction. The dialog
        // dismiss is wrapped so that a failure there is logged and super.onDestroy still runs.
        CallbackRegistry.dispose(this.subscription);
        try {
            if (phoneDialog != null && phoneDialog.isShowing()) {
                phoneDialog.dismiss();
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Expansion state is restored only when the saved bundle contains a Parcelable under
        // KEY_ANIM_STATE; otherwise the manager starts from scratch.
        Parcelable savedState = savedInstanceState != null ? savedInstanceState.getParcelable(KEY_ANIM_STATE) : null;
        // The expert lookup runs in parallel with list setup. Until it delivers, expert stays
        // null, and the phone dialog and the local booking record go without expert details.
        ExpertConnectUtils.getExpertForUsernameSingle(getActivity(), expertUsername)
                .map(optional -> new ApiResult<>(optional.getOrNull()))
                .toObservable()
                .observeOn(Schedulers.mainThread())
                .subscribe(new NullableObserverAdapter<Expert>() {
                    @Override
                    public void onNullableNext(@Nullable Expert expert) {
                        BookConsultFragment.this.expert = expert;

                    }
                });
        // Order matters here. The manager wraps the adapter before setAdapter, is attached to the
        // RecyclerView after the adapter is set, and only then can selectFirstAvailableSlot expand
        // and scroll groups.
        expandableManager = new RecyclerViewExpandableItemManager(savedState);
        // Each expansion, whether from the user or from code, scrolls so the expanded group is in
        // view.
        expandableManager.setOnGroupExpandListener((groupPosition, fromUser, payload) -> {
            scrollToGroup(groupPosition, fromUser, payload);
        });

        bottomSheetHelper = new WhatsappConsentHelper(bottomContainer);

        BookingSlotAdapter adapter = new BookingSlotAdapter(getActivity(), slotsMap);
        adapter.setListener(this::onSlotClicked);
        adapter.setItemManager(expandableManager);
        RecyclerView.Adapter wrappedAdapter = expandableManager.createWrappedAdapter(adapter);
        final SimpleItemAnimator itemAnimator = new SlotItemAnimator();
        // Disabling change animations keeps selection updates from cross-fading rows.
        itemAnimator.setSupportsChangeAnimations(false);
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        slotsRecyclerView.setLayoutManager(layoutManager);
        slotsRecyclerView.setAdapter(wrappedAdapter);
        slotsRecyclerView.setItemAnimator(itemAnimator);
        slotsRecyclerView.setHasFixedSize(false);
        Drawable drawable = ContextCompat.getDrawable(requireContext(), R.drawable.slot_list_divider);
        slotsRecyclerView.addItemDecoration(new ListDividerDecoration(drawable, true));
        expandableManager.attachRecyclerView(slotsRecyclerView);

        // Runs after the listener and adapter are in place, so the initial selection goes through
        // the same adapter path as a tap.
        selectFirstAvailableSlot(adapter);

        bookButton.setOnClickListener(this::onBookCallClicked);
    }

    private void scrollToGroup(int groupPosition, boolean fromUser, Object payload) {
        if (!ObvivioUtils.isFinished(getActivity()) && isAttachedAndActive()) {
            try {
                if (expandableManager != null) {
                    // The offset scales with the group's size; for example, 4 children at 120 px
                    // each give 480. Exceptions are logged so a scroll during teardown cannot
                    // crash the screen.
                    expandableManager.scrollToGroup(
                            groupPosition,
                            expandableManager.getChildCount(groupPosition) * slotItemWidth,
                            slotItemHeight,
                            slotItemHeight);
                }
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        }
    }

    private void onSlotClicked(BookingSlot bookingSlot, String primarySlot, boolean unselectSlot) {
        // Both fields are overwritten on every click, so the last clicked slot is the one that
        // gets booked.
        selectedSlot = bookingSlot;
        scheduleTime = primarySlot;
        CleverTapUtils2.sendEventWithExtra(
                "book_coach_consultation",
                "slot_click",
                bookingSlot.getDisplayTimeRange());
        // The CTA text is updated and a hidden button is slid back into view unless the plan is
        // paused.
        if (bookButton != null) {
            Date date = bookingSlot.getStartTimeObject();
            // Without a start time, the slot's display range is used as the button text argument
            // instead of a formatted date.
            String dateString =
                    date != null
                            ? DateUtils.formatDateTime(
                            getActivity(),
                            date.getTime(),
                            DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_12HOUR
                                    | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME)
                            : bookingSlot.getDisplayTimeRange();
            String onCta = getString(R.string.book_call_on_arg, dateString);
            bookButton.setText(onCta);
            // A hidden button slides up over 200 ms back to translation 0, undoing the offset from
            // selectFirstAvailableSlot. A visible button only gets new text. A paused plan forces
            // the button hidden.
            if (bookButton.getVisibility() != View.VISIBLE && !isPlanPaused) {
                bookButton.setVisibility(View.VISIBLE);
                bookButton
                        .animate()
                        .translationY(0)
                        .setDuration(200)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .start();
            } else if (isPlanPaused) {
                ViewUtilsKt.hideView(bookButton);
            }
        } else {
            ViewUtilsKt.hideView(bookButton);
        }
    }

    private void onBookCallClicked(View v) {
        // Prevents multiple bookings within 2 seconds.
        if(isBookingClicked){
            // Duplicate taps inside the 2-second window are reported as a logged exception and
            // otherwise ignored.
            CrashReporter.logException(new Exception("BookConsultFragment - Book a call already clicked"));
            AppLogger.debug(TAG, "Book a call already clicked");
            return;
        }
        // The flag is set before any booking work, so even taps that open a dialog or bottom sheet
        // count toward the 2-second window.
        isBookingClicked = true;
        scheduleBookingReset();

        CleverTapUtils2.sendEventWithExtra(
                "book_coach_consultation",
                "user_actions",
                "book_call_cta_click");
        startBooking();
        // The WhatsApp consent box's state is sent on every accepted tap, including when booking
        // ends immediately through the bottom sheet or a stored phone number.
        bottomSheetHelper.submitConsent();
    }

    private void onPhoneDialogDismissed(DialogInterface dialogInterface) {
        if (slotsRecyclerView != null) {
            // Posting on the list defers the keyboard hide until the dialog window is gone.
            // Failures are logged rather than thrown.
            slotsRecyclerView.post(this::hideKeyboardSafely);
        }
    }

    private void hideKeyboardSafely() {
        try {
            ViewUtils2.hideKeyboard(slotsRecyclerView, getActivity());
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    private void onPhoneSubmitted(EditText phone, View v) {
        // This blocks a second submit only after a successful Retrofit response has set the flag.
        // Before that, the flag is still false.
        if (isSubmitting) {
            ToastUtils.showMessage(getString(R.string.booking_in_progress));
            return;
        }
        String phoneNumber = phone.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showMessage(getString(R.string.phone_number_empty_msg));
            return;
        }

        // Dashes are removed and the number normalized before validation. For example,
        // "12345-67890" becomes "1234567890", which is then checked as a number for region IN and
        // stored in that form.
        String normalizedPhoneNumber = PhoneNumberUtils.normalizeNumber(phoneNumber.replaceAll("-", ""));
        if (!PhoneNumberHelper.isValidPhoneNumberForRegion(normalizedPhoneNumber, "IN")) {
            ToastUtils.showMessage(getString(R.string.phone_number_correct_msg));
            return;
        }
        onPhoneNumberConfirmed(normalizedPhoneNumber);
    }

    private void onPhoneDialogCancelled(View v) {
        phoneDialog.dismiss();
    }

    private void showKeyboardForPhone() {
        try {
            ViewUtils2.showKeyboard(phoneDialog.findViewById(R.id.et_phone), getActivity());
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    public void startBooking() {
        // Free-trial sources skip phone collection and booking here; the bottom sheet receives the
        // selected slot instead.
        if (pageSource == PAGE_SOURCE_FREE_TRIAL_EXPERT_PROFILE) {
            VelroVexBottomSheet.Companion.show(getActivity(), selectedSlot);
            return;
        }
        String phoneNumber = ObvivioApp.getInstance().getProfile().getPhoneNumber();
        // A stored number skips the dialog entirely and books straight away.
        if (!ObvivioUtils.isEmpty(phoneNumber)) {
            onPhoneNumberConfirmed(phoneNumber);
            return;
        }
        // The dialog is built once and reused; only the slot text is refreshed on later opens.
        if (phoneDialog != null && phoneDialogView != null) {
            showConfirmDialog(selectedSlot);
            return;
        }
        phoneDialog = new Dialog(getActivity(), R.style.BookingDialogTheme);
        try {
            phoneDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            CrashReporter.logException(e);
            ToastUtilsKt.showToastMessage(requireContext(), "requestWindowFeature: FEATURE_NO_TITLE failed");
        }
        phoneDialog.setOnDismissListener(this::onPhoneDialogDismissed);
        phoneDialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_content, null, false);
        final EditText phone = phoneDialogView.findViewById(R.id.et_phone);
        // Only reached when the stored number was judged empty, so this pre-fill applies only if
        // the two emptiness checks disagree.
        if (!TextUtils.isEmpty(phoneNumber)) {
            phone.setText(phoneNumber);
        }
        // Places the cursor after any pre-filled text.
        phone.setSelection(phone.getText().length());

        // Tint the phone field background
        phone.getBackground().mutate().setColorFilter(ContextCompat.getColor(getActivity(), R.color.phone_input_tint), PorterDuff.Mode.SRC_ATOP);

        View submitBtn = phoneDialogView.findViewById(R.id.btn_confirm);
        submitBtn.setOnClickListener(v -> onPhoneSubmitted(phone, v));
        View cancelBtn = phoneDialogView.findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(this::onPhoneDialogCancelled);

        // Expert photo and name are added only if the async lookup has finished by the time the
        // dialog is first built. Because the dialog is reused, later opens do not pick up an
        // expert that arrives afterwards.
        if (expert != null && expert.profile_pic != null) {
            final ImageView profileView = phoneDialogView.findViewById(R.id.iv_expert_profile_pic);
            BaseImageLoader.loadRoundedImage(
                    getActivity(),
                    expert.profile_pic,
                    profileView,
                    com.obvivio.base.R.drawable.ic_health_coach_default_large);
        }

        if (expert != null) {
            final TextView callInfoText = phoneDialogView.findViewById(R.id.promo_text_box_text);
            callInfoText.setText(getString(R.string.call_from_our_coach, expert.name));
        }

        phoneDialog.setContentView(phoneDialogView);
        showConfirmDialog(selectedSlot);
    }

    /**
     * Static to avoid an implicit outer reference, yet it holds the fragment explicitly. Every UI
     * step therefore checks isAttachedAndActive first. The two source flags keep the pageSource
     * values from before bookSlot's rewrite.
     */
    private static class BookSlotCallback
            extends NetworkMiddleWare<BookingSlotResponse> {

        private final BookingSlot slot;
        private final boolean isSource99;
        private final boolean isSource32;

        final BookConsultFragment fragment;

        BookSlotCallback(
                BookConsultFragment fragment,
                BookingSlot slot,
                boolean isSource99,
                boolean isSource32) {
            this.fragment = fragment;
            this.slot = slot;
            this.isSource99 = isSource99;
            this.isSource32 = isSource32;
        }

        /**
         * Runs inside Completable.defer on the io scheduler, so database writes stay off the main
         * thread. An IllegalStateException is logged and the booking still completes; any other
         * exception becomes the Completable's error.
         */
        private CompletableSource createBookingCompletable(final BookingSlot bookingSlot)
                throws Exception {
            ObvivioApp obvivioApp = ObvivioApp.getInstance();
            try {
                BookingDatabaseHelper databaseHelper = BookingDatabaseHelper.getInstance(obvivioApp);
                // Reads the expert loaded asynchronously in onViewCreated; the local record is
                // skipped if that lookup has not delivered a non-null expert yet.
                if (fragment.expert != null) {
                    databaseHelper.insertBookingSlot(
                            bookingSlot, fragment.expert.profile_id, fragment.expert.username, "", 0);
                }
                // Unlike the reschedule check in bookSlot, this drops the rescheduled slot's local
                // booking only for ids above zero, so a fromSlotId of exactly 0 books through
                // reschedule but leaves no local row to remove.
                if (fragment.fromSlotId > 0) {
                    databaseHelper.deleteBySlotId(fragment.fromSlotId);
                }
            } catch (IllegalStateException e) {
                CrashReporter.logException(e);
            }

            return Completable.complete();
        }

        @Override
        public void onResponse(
                Call<BookingSlotResponse> call, Response<BookingSlotResponse> response) {
            if (!fragment.isAttachedAndActive()) {
                return;
            }
            ObvivioUtils.dismissProgressDialogForContext(fragment.getActivity());
            if (!response.isSuccessful()) {
                ApiErrorUtils.showResponseErrorToast(response);
            } else {
                // Set before the local write starts, so a new phone submission is refused until
                // PostBookingObserver finishes.
                fragment.isSubmitting = true;
                // A missing body stores null as the success UI info, and the booking still
                // proceeds to the local write.
                BookingUiInfo bookingUiInfo = response.body() != null ? response.body().getBookingUiInfo() : null;
                PremiumPreference.getInstance().setBookingSuccessUiInfo(bookingUiInfo);
                // No observeOn is applied, so PostBookingObserver.onComplete runs on the thread
                // supplied by Schedulers.io().
                Completable.defer(
                                () -> {
                                    return createBookingCompletable(slot);
                                })
                        .subscribeOn(Schedulers.io())
                        .subscribe(new PostBookingObserver(this));
            }
        }

        @Override
        public void onFailure(Call<BookingSlotResponse> call, Throwable t) {
            // Like onResponse, this guard skips the UI updates once the fragment is no longer
            // attached and active.
            if (!fragment.isAttachedAndActive()) {
                return;
            }
            ObvivioUtils.dismissProgressDialogForContext(fragment.getActivity());
            fragment.isSubmitting = false;
        }
    }

    /**
     * Runs after the local booking record is written. It sends analytics and the completion event
     * unconditionally, then chooses the next screen only while the fragment is still attached.
     */
    private static class PostBookingObserver extends EmptyCompletableObserverAdapter {

        final BookSlotCallback callback;

        PostBookingObserver(BookSlotCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onComplete() {
            super.onComplete();
            // Uses the captured flag because the fragment's pageSource has already been changed
            // from 99 to 2.
            if (callback.isSource99 && callback.fragment.expert != null) {
                CleverTapUtils2.sendEventWithExtra(
                        "booking_reminder",
                        "successful_booking",
                        callback.fragment.expert.expertType);
            }

            if (callback.isSource32) {
                CleverTapUtils2.sendEventWithExtra(
                        "user_concern",
                        "user_action",
                        "call_booked_success");
            }

            new BookingCompleteEvent().send();

            if (callback.fragment.isAttachedAndActive()) {
                final Activity activity = callback.fragment.getActivity();
                if (activity == null) {
                    return;
                }

                // Priority order: a pending free-trial activation wins; then an SP_FC consultation
                // with the SP/CP video flag on; otherwise the generic confirmation screen receives
                // the slot, username, source and call type.
                if (ObvivioApp.getInstance().getProfile().isFreeTrialActivated() && FreeTrialPrefs.getInstance().isActivationPending()) {
                    FtActivationSuccessActivityV2.Launcher.start(
                            activity,
                            callback.fragment.expert,
                            callback.slot,
                            true);
                } else {
                    boolean isSpCpCallEnabled = FeatureFlagPreferences.getInstance().getSpCpVideoConsultation();
                    if (callback.fragment.consultationType == ConsultationType.SP_FC && isSpCpCallEnabled) {
                        SPCPCallBookedActivity.start(activity, callback.slot.getSlotId());
                    } else {
                        // Show the booking confirmation.
                        BookingConfirmedActivity.start(
                                activity,
                                callback.slot,
                                callback.fragment.expertUsername,
                                callback.fragment.pageSource,
                                callback.fragment.callType);
                    }
                }
                // The booking screen closes after any of the three launches. isSubmitting is
                // cleared only on this attached path, so if the fragment has detached, the flag
                // stays set on the discarded fragment.
                activity.finish();
                callback.fragment.isSubmitting = false;
            }
        }
    }
}
