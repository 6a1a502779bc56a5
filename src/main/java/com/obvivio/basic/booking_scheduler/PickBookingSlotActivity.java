/*
 * Shows an expert's bookable slots as date tabs. It starts from the day-slot list, preferred slot,
 * expert id and source in the launch intent, and first loads the expert's bio. When the bio
 * arrives it loads the booking slots, merges them with the day slots through BookingUtils and
 * builds a ViewPager of dates linked to a TabLayout. A loading flag records an unfinished load so
 * onStart can restart it after onStop has cleared the subscriptions. Connectivity events and the
 * retry button switch between the content and an error layout, while a failed request closes the
 * screen.
 */
package com.obvivio.basic.booking_scheduler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.basic.BaseActivity;
import com.obvivio.basic.R;
import com.obvivio.basic.booking_scheduler.model.DaySlots;
import com.obvivio.basic.booking_scheduler.model.ExpertInfo;
import com.obvivio.basic.constants.BookingConstants;
import com.obvivio.basic.rest.User;
import com.obvivio.basic.rest.models.BookingSlot;
import com.obvivio.basic.utils.BookingUtils;
import com.obvivio.basic.utils.CalendarUtils;
import com.obvivio.basic.utils.ExpertConnectUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import app.adapters.BookingDatePagerAdapter;
import app.base.rx.ErrorAwareObserver;
import app.base.rx.Schedulers;
import app.ui.events.WorkoutEvent;

import viewutils.CallbackRegistry;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class PickBookingSlotActivity extends BaseActivity implements View.OnClickListener {

    private static final String ARG_DAY_TIME_SLOTS = "arg_day_slots";

    private static final String ARG_EXPERT_ID = "arg_expert_id";

    private static final String ARG_PREFERRED_SLOT = "arg_preferred_slot";

    private static final String ARG_SOURCE = "arg_source";

    /**
     * Day slots from the intent, merged with the fetched booking slots once they arrive.
     */
    private ArrayList<DaySlots> daySlots;

    /**
     * A value of -1 makes extractArguments show an error toast and finish the screen.
     */
    private int expertId;

    /**
     * Handed to the pager adapter and to BookingUtils to choose which date starts selected.
     */
    private String preferredSlot;

    private int source;

    private LinearLayout contentLayout;

    private TabLayout tabLayout;

    private TextView expertName;

    private TextView expertDetails;

    private TextView monthText;

    private RelativeLayout noSlotsLayout;

    private RoundedImageView expertImage;

    private ViewPager viewPager;

    private View errorLayout;

    /**
     * True from the start of loadExpertInfo until the slot list arrives. The error paths finish
     * the screen without clearing it.
     */
    private boolean loading;

    /**
     * Snapshot of loading taken in onStop; when true, onStart restarts the load from the bio
     * request.
     */
    private boolean reloadOnStart;

    /**
     * Collects every subscription made here so onStop and onDestroy can end them together.
     */
    private io.reactivex.disposables.CompositeDisposable disposable;

    private static Intent createIntent(@NonNull Context context,
                                       @NonNull ArrayList<DaySlots> daySlots,
                                       @NonNull String preferredSlot,
                                       int expertId, int source) {
        // The extra keys written here are read back in extractArguments.
        Intent intent = new Intent(context, PickBookingSlotActivity.class);
        intent.putParcelableArrayListExtra(ARG_DAY_TIME_SLOTS, daySlots);
        intent.putExtra(ARG_EXPERT_ID, expertId);
        intent.putExtra(ARG_PREFERRED_SLOT, preferredSlot);
        intent.putExtra(ARG_SOURCE, source);
        return intent;
    }

    /*
     * Can be used to show a list of available slots in proper format.
     */
    public static void start(Context context, List<DaySlots> daySlots, String preferredSlot, int expertId, int source) {
        // The list is cast to ArrayList for the parcelable extra, so callers must pass an
        // ArrayList or this line throws ClassCastException.
        Intent intent = PickBookingSlotActivity.createIntent(context, (ArrayList<DaySlots>) daySlots, preferredSlot,
                expertId, source);
        context.startActivity(intent);
    }

    @Override
    protected void onContentViewReady() {
        contentLayout = findViewById(R.id.slots_content);
        tabLayout = findViewById(R.id.slots_tab_bar);
        expertName = findViewById(R.id.tv_expert_name);
        expertDetails = findViewById(R.id.tv_expert_details);
        monthText = findViewById(R.id.cur_month_tv);
        expertImage = findViewById(R.id.iv_expert);
        noSlotsLayout = findViewById(R.id.no_slots_layout);
        viewPager = findViewById(R.id.slots_vp);
        errorLayout = findViewById(R.id.layout_error_view);

        // Both buttons belong to the error layout and are handled in onClick.
        findViewById(R.id.btn_retry).setOnClickListener(this);
        findViewById(R.id.btn_support).setOnClickListener(this);
    }

    @Override
    protected void extractArguments(Bundle arguments) {
        daySlots = arguments.getParcelableArrayList(ARG_DAY_TIME_SLOTS);
        expertId = arguments.getInt(ARG_EXPERT_ID);
        preferredSlot = arguments.getString(ARG_PREFERRED_SLOT);
        source = arguments.getInt(ARG_SOURCE);

        // An expert id of -1 cannot be used for the bio request, so the screen closes right away.
        if (expertId == -1) {
            ToastUtils.showMessage(getString(R.string.error_message) + ", " + getString(R.string.please_try_again_later));
            finish();
        }
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.activity_book_consult_slots;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so the set exists before any load can start and add to it.
        disposable = new io.reactivex.disposables.CompositeDisposable();

        super.onCreate(savedInstanceState);

        // Nothing else is set up once finish() has been called, for example for an expert id of
        // -1.
        if (isFinishing()) {
            return;
        }

        // With no day slots there is nothing to merge with, so only a toast is shown and no
        // request is made.
        if (daySlots == null || daySlots.isEmpty()) {
            ToastUtils.showMessage(R.string.failed_api_request);
            return;
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Without a network the error layout replaces the content, and loading waits for the retry
        // button or a connectivity event.
        if (!BaseUtils.isNetworkAvailable()) {
            contentLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        } else {
            loadExpertInfo();
        }
    }

    private void loadExpertInfo() {
        // Set before the request so that an onStop during either the bio or the slot request marks
        // a reload.
        loading = true;
        // The same progress dialog style is reused by loadSlotsForDate, whose own dialog follows
        // once this one is dismissed on success.
        startProgressDialog("", getString(R.string.loading_wait), false);
        BookingApi.getExpertBio(expertId)
                .compose(Schedulers.applySchedulers())
                .subscribe(new ErrorAwareObserver<ExpertInfo>(true) {

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        super.onSubscribe(d);
                        // Guards the add in case a subscription arrives when the set is not there.
                        if (disposable != null) {
                            disposable.add(d);
                        }
                    }

                    @Override
                    public void onSuccess(@io.reactivex.annotations.NonNull ExpertInfo expertInfo) {
                        // The response can arrive after the screen has finished, and then the
                        // views are left alone.
                        if (ObvivioUtils.isFinished(PickBookingSlotActivity.this)) {
                            return;
                        }
                        dismissProgressDialog();
                        // A null bio leaves nothing to show, so the screen closes.
                        if (expertInfo == null) {
                            finish();
                            return;
                        }
                        // The slot request is started before the header views are filled, so the
                        // second request runs while the bio is displayed.
                        loadSlotsForDate(expertInfo.getExpertUsername());
                        expertName.setText(expertInfo.getName());
                        expertDetails.setText(getString(R.string.with_expert_details, expertInfo.getName(),
                                getString(R.string.coach_designation), expertInfo.getExperience()));
                        BaseImageLoader.loadRoundedImage(PickBookingSlotActivity.this, expertInfo.getImageUrl(), expertImage, R.drawable.expert_placeholder);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (ObvivioUtils.isFinished(PickBookingSlotActivity.this)) {
                            return;
                        }
                        dismissProgressDialog();
                        // A failed bio request closes the screen rather than showing the error
                        // layout.
                        finish();
                    }
                });
    }

    @Override
    protected void onStop() {
        // Records whether a load was still in progress, because clearing the subscriptions below
        // stops its callbacks from ever arriving.
        reloadOnStart = loading;
        CallbackRegistry.clear(disposable);
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is reset first so a later onStart does not load again, and the stale dialog
        // from the interrupted load is dismissed before a new one opens.
        if (reloadOnStart) {
            reloadOnStart = false;
            dismissProgressDialog();
            loadExpertInfo();
        }
    }

    /**
     * The value passed in is used for the slot request and handed unchanged to showSlots and from
     * there to the pager adapter.
     */
    private void loadSlotsForDate(String date) {
        startProgressDialog("", getString(R.string.please_wait_while_we_fetch_slots), false);

        User.getBookingSlotsForExpertSingle(date)
                .compose(Schedulers.applySchedulers())
                .subscribe(new ErrorAwareObserver<List<BookingSlot>>() {

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        super.onSubscribe(d);
                        if (disposable != null) {
                            disposable.add(d);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (ObvivioUtils.isFinished(PickBookingSlotActivity.this)) {
                            return;
                        }
                        dismissProgressDialog();
                        finish();
                    }

                    @Override
                    public void onSuccess(@io.reactivex.annotations.NonNull List<BookingSlot> bookingSlots) {
                        if (ObvivioUtils.isFinished(PickBookingSlotActivity.this)) {
                            return;
                        }
                        // Cleared only here, so only a full bio-then-slots success stops onStart
                        // from reloading.
                        loading = false;
                        dismissProgressDialog();
                        // Outer and inner maps are keyed by strings and end in slot lists. A null
                        // or empty result makes showSlots show the no-slots layout.
                        HashMap<String, HashMap<String, List<BookingSlot>>> availableSlots =
                                BookingUtils.convertDateListToSlots(daySlots, bookingSlots);
                        showSlots(availableSlots, date);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_retry) {
            // Retry only shows the content again and reloads. It does not recheck the network
            // first.
            showContent();
        } else if (id == R.id.btn_support) {
            // Opens the support chat with no extra argument.
            ExpertConnectUtils.openRelevantCSMChatActivity(this,null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up button closes the screen, and the item is still passed on to the base
            // handler.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadExpertInfo();
    }

    private void updateMonthLabel(String date) {
        // The date string is parsed in local time, and the label shows its month.
        Calendar calendar = BaseUtils.getCalendarInLocalTime(date);
        monthText.setText(CalendarUtils.getMonthFormatter().format(calendar.getTime()));
    }

    private void showSlots(HashMap<String, HashMap<String, List<BookingSlot>>> slotMap, String date) {
        // An empty map hides the content, shows the no-slots layout and sends a no_slots_available
        // analytics event.
        if (slotMap == null || slotMap.isEmpty()) {
            CleverTapUtils2.sendEventWithExtra("external_scheduler",
                    "coach_screen", "no_slots_available");
            contentLayout.setVisibility(View.GONE);
            noSlotsLayout.setVisibility(View.VISIBLE);
        } else {
            CleverTapUtils2.sendEventWithExtra("external_scheduler",
                    "coach_screen", "slots_available");
            // The slot map, preferred slot, source and an audio call type are passed to the
            // adapter, which builds one page per date.
            final BookingDatePagerAdapter adapter = new BookingDatePagerAdapter(getSupportFragmentManager(),
                    preferredSlot, slotMap, date,
                    0, source, true, BookingConstants.CallType.CALL_TYPE_AUDIO,
                    null, null);
            viewPager.setAdapter(adapter);
            // Removing older listeners stops a listener from an earlier adapter from reading dates
            // of the wrong adapter if showSlots runs again.
            viewPager.clearOnPageChangeListeners();
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the month label in step with the page the user swipes to.
                    String date = adapter.getDates()[position];
                    updateMonthLabel(date);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // Creates one tab per adapter page, which the loop below relies on when it calls
            // getTabAt(i).
            tabLayout.setupWithViewPager(viewPager);

            // Keeps two pages on each side of the current one alive, so nearby dates are not
            // rebuilt on every swipe.
            viewPager.setOffscreenPageLimit(2);
            // The counter i advances in step with j. With three dates, tabs 0 to 2 each get a
            // custom view showing the day of the month and the weekday, and only index 0 sets the
            // initial month label.
            int i = 0;
            String[] dates = adapter.getDates();
            for (int j = 0, datesLength = dates.length; j < datesLength; j++) {
                String eachDate = dates[j];
                if (i == 0) {
                    updateMonthLabel(eachDate);
                }
                View view = View.inflate(this, R.layout.item_tab_book_consult, null);
                Calendar calendar = BaseUtils.getCalendarInLocalTime(eachDate);
                ((TextView) view.findViewById(R.id.tv_date))
                        .setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                ((TextView) view.findViewById(R.id.tv_day))
                        .setText(DateUtils2.getWeekdayFormatter().format(calendar.getTime()));
                // Assumes a tab exists at index i, as created by setupWithViewPager for the same
                // adapter.
                tabLayout.getTabAt(i).setCustomView(view);
                i++;
            }

            try {
                // If choosing the preferred date fails, the error is logged and the pager stays on
                // its current page.
                BookingUtils.setAvailableSlotDateSelected(slotMap, preferredSlot, viewPager);
            } catch (Exception e) {
                CrashReporter.logError(e);   //Ignore this crash, add detailed log only.
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WorkoutEvent event) {
        // Events that arrive while the screen is finishing, or before the views are bound, are
        // ignored.
        if (isFinishing() || errorLayout == null) {
            return;
        }
        // Each reconnection calls showContent, which starts a fresh bio and slot load.
        if (event.isConnected()) {
            showContent();
        } else {
            contentLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Here the set goes to CallbackRegistry.dispose, while onStop uses clear, so a reload
        // after onStart can still add to the same set until the activity is destroyed.
        CallbackRegistry.dispose(disposable);
        super.onDestroy();
    }
}
