/*
 * Shows one page per booking date. The constructor takes a map from date string to an inner map of
 * slot lists, sorts the date keys in time order into a fixed array, and page index i then stands
 * for dates[i]. Each page is a new consultation fragment that gets that date's inner map plus the
 * booking settings stored here. Once the array is built, an availability event is sent on a
 * background scheduler, so the constructor does not wait for it.
 */
package app.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obvivio.basic.SafeFragmentStatePagerAdapter;
import com.obvivio.basic.constants.BookingConstants;
import com.obvivio.basic.constants.ConsultationType;
import com.obvivio.basic.fragments.BookConsultFragment;
import com.obvivio.basic.rest.models.BookingSlot;
import com.obvivio.basic.utils.BookingUtils;
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import com.obvivio.base.utils.BaseUtils;
import app.base.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class BookingDatePagerAdapter extends SafeFragmentStatePagerAdapter {
    private final HashMap<String, HashMap<String, List<BookingSlot>>> slotsByDateAndTime;
    private final String[] dates;
    private final String bookingSource;
    private final int durationMinutes;
    private final int expertId;
    private final boolean isFollowUp;
    private final String expertName;
    private final BookingConstants.CallType callType;
    private final String referralCode;
    private final ConsultationType consultationType;

    public BookingDatePagerAdapter(FragmentManager fragmentManager,
                            @Nullable String expertName,
                            HashMap<String, HashMap<String, List<BookingSlot>>> slotsByDateAndTime,
                            String source,
                            int durationMinutes,
                            int expertId,
                            boolean isFollowUp,
                            BookingConstants.CallType callType,
                            @Nullable String referralCode,
                            @Nullable ConsultationType consultationType) {
        super(fragmentManager);

        this.slotsByDateAndTime = slotsByDateAndTime;
        Set<String> dateSet = this.slotsByDateAndTime.keySet();
        List<String> datesList = new ArrayList<>(dateSet);

        // Each date string is parsed into a local-time Calendar and pages are ordered by that
        // time, not by string order. When either string is null or cannot be parsed, the pair
        // compares as equal.
        Collections.sort(datesList, (o1, o2) -> {
            if (o1 == null || o2 == null) {
                return 0;
            }

            Calendar calendar1 = BaseUtils.getCalendarInLocalTime(o1);
            Calendar calendar2 = BaseUtils.getCalendarInLocalTime(o2);

            if (calendar1 == null || calendar2 == null) {
                return 0;
            }
            return calendar1.compareTo(calendar2);
        });

        this.bookingSource = source;
        this.durationMinutes = durationMinutes;
        // The page order is the sorted order, so position 0 is the earliest parsable date. This
        // must be set before the tracking call below, because sendAvailabilityEvent reads this
        // field, not a local list.
        this.dates = datesList.toArray(new String[dateSet.size()]);
        this.expertId = expertId;
        this.isFollowUp = isFollowUp;
        this.expertName = expertName;
        this.callType = callType;
        this.referralCode = referralCode;
        this.consultationType = consultationType;

        // Track without blocking UI
        io.reactivex.Completable.fromAction(() -> sendAvailabilityEvent(slotsByDateAndTime))
                .compose(RxSchedulers.backgroundScheduler())
                .subscribe(new EmptyCompletableObserverAdapter());
    }

    /**
     * Runs inside Completable.fromAction, so an exception thrown here reaches the observer as an
     * error rather than escaping the constructor.
     */
    private void sendAvailabilityEvent(HashMap<String, HashMap<String, List<BookingSlot>>> slotsByDateAndTime) throws Exception{
        BookingUtils.sendBookingAvailabilityEvent(dates, slotsByDateAndTime);
    }

    /**
     * Returns the adapter's own array in page order, so index i is the date shown on page i.
     */
    public String[] getDates(){
        return dates;
    }

    @Override
    public int getCount() {
        // There is one page per distinct date key in the map given to the constructor.
        return dates.length;
    }

    @Override
    @NonNull
    public Fragment getItem(int pos) {
        // The fragment receives only this date's inner map, together with the settings that every
        // page shares.
        String date = dates[pos];
        HashMap<String, List<BookingSlot>> slotByTime = slotsByDateAndTime.get(date);
        return BookConsultFragment.newInstance(expertName,
                                    slotByTime,
                                    bookingSource,
                                    durationMinutes,
                                    expertId,
                                    isFollowUp,
                                    callType,
                                    referralCode,
                                    consultationType);
    }
}
