/*
 * Static helpers for the booking scheduler: they load and cache the time-of-day definitions
 * (DaySlots), group booking slots by date and time of day, count availability per day for an
 * analytics event, pick the first pager page with open slots, check expert vacation windows and
 * build a calendar insert intent. convertDateListToSlots writes four static start hours that
 * getTimeOfDaySlotFromDate reads, so slots are only classified correctly after those hours are set
 * from the same DaySlots list. Display names are always read from the DaySlots cached in
 * BookingSchedulerPref, not from any list passed in. The grouping keys, the pager selection and
 * getDayTimeOrdered all depend on that cache.
 */
package com.obvivio.basic.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.viewpager.widget.ViewPager;

import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.MapBuilder;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.booking_scheduler.BookingApi;
import com.obvivio.basic.booking_scheduler.BookingSchedulerPref;
import com.obvivio.basic.booking_scheduler.model.DaySlots;
import com.obvivio.basic.freetrial.FreeTrialPrefs;
import com.obvivio.basic.models.Expert;
import com.obvivio.basic.rest.User;
import com.obvivio.basic.rest.models.BookingSlot;

import rxutils.SingleUtils;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import comparators.BookingSlotComparator;

public class BookingUtils {
    /**
     * Hour-of-day boundaries shared by every caller, rewritten on each convertDateListToSlots
     * call; they stay 0 until the first call, and a key missing from the DaySlots list also leaves
     * its boundary at 0.
     */
    private static int morningStartTime;
    private static int afternoonStartTime;
    private static int eveningStartTime;
    private static int lateEveningStartTime;

    /**
     * Pairs a storage-format date key with its parsed Date, so keys can be sorted by time while
     * the original string is still used to look up the slot map.
     */
    private static class DateHolder {
        private String dateString;
        private Date date;

        DateHolder(String dateString) {
            this.dateString =  dateString;
            date = DateUtils2.getDateFromStorageFormatDateString(dateString);
        }

        public Date getDate() {
            return date;
        }

        public String getDateString() {
            return dateString;
        }

        @Override
        public String toString() {
            return dateString + " : " + date;
        }
    }

    /**
     * Uses the cache only when a sync is not due today and a cached list exists; with no cache it
     * fetches even if canSyncToday is false.
     */
    public static Single<List<DaySlots>> checkAndGetDaySlots() {
        BookingSchedulerPref pref = BookingSchedulerPref.getInstance();
        if (!pref.canSyncToday() && pref.getDaySlots() != null) {
            return Single.just(pref.getDaySlots());
        }
        return getDaySlots();
    }

    /**
     * The fetched list is persisted only on success; an error reaches the subscriber and leaves
     * the previous cache untouched.
     */
    public static Single<List<DaySlots>> getDaySlots() {
        return BookingApi.getPreferredDayTimes().doOnSuccess(daySlots -> {
            BookingSchedulerPref.getInstance().saveDaySlots(daySlots).applyChanges();
        });
    }

    /**
     * Each time is converted from the "hh:mm:ss a" pattern to "hh:mm a", the two are joined with "
     * - ", and the result is upper-cased as a whole.
     */
    public static String getReadableStartEndTime(@NonNull String startTime, @NonNull String endTime) {
        return (CalendarUtils.convertTimePatternString(startTime, "hh:mm:ss a", "hh:mm a")
                + " - "
                + CalendarUtils.convertTimePatternString(endTime, "hh:mm:ss a", "hh:mm a"))
                .toUpperCase();
    }

    /**
     * Case-insensitive linear search of the cached list; returns null when nothing is cached or no
     * entry has this key.
     */
    @Nullable
    public static String getDisplayNameForTimeOfDayKey(String key) {
        List<DaySlots> daySlotsList = BookingSchedulerPref.getInstance().getDaySlots();
        if (daySlotsList == null) {
            return null;
        }

        for (DaySlots daySlots : daySlotsList) {
            if (daySlots.getTimeOfDayKey().equalsIgnoreCase(key)) {
                return daySlots.getDisplayName();
            }
        }

        return null;
    }

    /**
     * Builds a map of date key (storage format) to a map of time-of-day display name to slots. The
     * caller's daySlots list is sorted in place. If either list is null, an empty map is returned
     * and the static boundaries are left unchanged.
     */
    @NonNull
    public static HashMap<String, HashMap<String, List<BookingSlot>>> convertDateListToSlots(
            List<DaySlots> daySlotsList, List<BookingSlot> daySlots) {
        HashMap<String, HashMap<String, List<BookingSlot>>> slotsListHashMap = new HashMap<>();

        boolean isDataInvalid = daySlotsList == null | daySlots == null;
        if (isDataInvalid) {
            return slotsListHashMap;
        }

        // The boundaries must be refreshed before the loop, because getTimeOfDaySlotFromDate
        // classifies each slot against them.
        morningStartTime = getStartTimeForHourForTimeOfDay(daySlotsList,
                "morning");
        afternoonStartTime = getStartTimeForHourForTimeOfDay(daySlotsList,
                "afternoon");
        eveningStartTime = getStartTimeForHourForTimeOfDay(daySlotsList,
                "evening");
        lateEveningStartTime = getStartTimeForHourForTimeOfDay(daySlotsList,
                "late_evening");

        // Sorting first makes each bucket list keep comparator order, since slots are only ever
        // appended.
        Collections.sort(daySlots, new BookingSlotComparator());

        for (BookingSlot s : daySlots) {
            Date d = s.getStartTimeObject();
            String displayDate = getDisplayDate(d);
            String timeOfDaySlot = getTimeOfDaySlotFromDate(d);
            // Drops slots with no start time and slots whose time of day has no display name in
            // the cached list.
            if (TextUtils.isEmpty(timeOfDaySlot)) {
                continue;
            }

            // The first slot of a new date creates the inner map and its list; later slots append
            // to an existing list or start a new one for a new time of day.
            HashMap<String, List<BookingSlot>> hashMap = slotsListHashMap.get(displayDate);
            if (hashMap == null) {
                hashMap = new HashMap<>();
                List<BookingSlot> slots = new ArrayList<>();
                slots.add(s);
                hashMap.put(timeOfDaySlot, slots);
            } else {
                List<BookingSlot> slots = hashMap.get(timeOfDaySlot);
                if (slots != null) {
                    slots.add(s);
                    hashMap.put(timeOfDaySlot, slots);
                } else {
                    slots = new ArrayList<>();
                    slots.add(s);
                    hashMap.put(timeOfDaySlot, slots);
                }
            }

            // If formatting failed, displayDate is null and the slot is stored under the null key,
            // which HashMap allows.
            slotsListHashMap.put(displayDate, hashMap);

        }

        return slotsListHashMap;
    }

    /**
     * The hour is the integer value of the first two characters of the matching start time, so a
     * start time beginning "14" gives 14. A shorter or non-numeric prefix throws. An empty key or
     * no match returns 0.
     */
    private static int getStartTimeForHourForTimeOfDay(List<DaySlots> slotList,
                                                       String timeOfDay) {
        String startTimeString;

        if (TextUtils.isEmpty(timeOfDay)) {
            return 0;
        }

        for (DaySlots dslot: slotList) {
            if (dslot.getTimeOfDayKey().equalsIgnoreCase(timeOfDay)) {
                startTimeString = dslot.getStartTime();

                return Integer.parseInt(startTimeString.substring(0, 2));
            }
        }

        return 0;
    }

    /**
     * Uses the hour in the device's default time zone with half-open ranges. Example with
     * boundaries 6, 12, 17 and 21: hour 13 gives afternoon, while hour 22 and hour 3 both fall
     * through to late_evening. A 0 boundary collapses its range, so those hours land in a later
     * branch.
     */
    @Nullable
    private static String getTimeOfDaySlotFromDate(Date d) {
        if (d == null) {
            return null;
        }

        Calendar c = Calendar.getInstance();
        c.setTime(d);
        int hour = c.get(Calendar.HOUR_OF_DAY);

        if (morningStartTime <= hour && hour < afternoonStartTime) {
            return getDisplayNameForTimeOfDayKey("morning");
        } else if (afternoonStartTime <= hour && hour < eveningStartTime) {
            return getDisplayNameForTimeOfDayKey("afternoon");
        } else if (eveningStartTime <= hour && hour < lateEveningStartTime) {
            return getDisplayNameForTimeOfDayKey("evening");
        } else {
            return getDisplayNameForTimeOfDayKey("late_evening");
        }
    }

    /**
     * Uses the same storage formatter that DateHolder parses, so map keys round-trip. A formatting
     * exception is logged and null is returned.
     */
    private static String getDisplayDate(Date date) {
        try {
            return DateUtils2.getStorageFormatter().format(date);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return null;
    }

    /*
    * @return - int array: {today, d+1, d+2, d+3 and beyond}
    * */
    public static int[] getDayAvailabilityData(@NonNull String[] dayKeys, @NonNull HashMap<String, HashMap<String, List<BookingSlot>>> slotHashMap,
            @NonNull Calendar today, @NonNull TimeZone timeZone) {
        // Works on a clone so the caller's calendar is not shifted. After the two adds below,
        // cTimeZone points two days ahead, and that moment is the cutoff for the "beyond" bucket.
        Calendar cTimeZone = (Calendar) today.clone();
        cTimeZone.setTimeZone(timeZone);

        String todayString = DateUtils2.getDateString(cTimeZone, Locale.ENGLISH, timeZone);
        cTimeZone.add(Calendar.DATE, 1);
        String dSingleString = DateUtils2.getDateString(cTimeZone, Locale.ENGLISH, timeZone);
        cTimeZone.add(Calendar.DATE, 1);
        String dPostDouble = DateUtils2.getDateString(cTimeZone, Locale.ENGLISH, timeZone);

        // Index 0 is today, 1 is tomorrow, 2 is the day after, and 3 sums every later date. A key
        // repeated in dayKeys overwrites buckets 0 to 2 but is added twice to bucket 3.
        int data[] = {0, 0, 0, 0};

        for (String dayKey: dayKeys)
        {
            HashMap<String, List<BookingSlot>> slotsForDay = slotHashMap.get(dayKey);
            // A key absent from the map counts as 0 rather than being skipped, which still matters
            // for overwriting buckets 0 to 2.
            int count = slotsForDay == null ? 0 : getAvailableSlotsCount(slotsForDay.values());
            if (dayKey.equalsIgnoreCase(todayString)) {
                data[0] = count;
            } else if (dayKey.equalsIgnoreCase(dSingleString)) {
                data[1] = count;
            } else if (dayKey.equalsIgnoreCase(dPostDouble)) {
                data[2] = count;
            } else {
                Date date = DateUtils2.getDateFromStorageFormatDateString(dayKey);
                Calendar cDate = DateUtils2.getCalendar(date, timeZone);
                // Only dates after the day-plus-two moment are summed, so past keys and keys
                // before that cutoff add nothing.
                if (cDate.after(cTimeZone)) {
                    data[3] += count;
                }
            }
        }

        return data;
    }

    /**
     * Counts the slots for which {@link BookingSlot#isAvailable()} returns true
     * @param timeBookingSlotsMapCollection - lists of slots to count over
     * @return number of available slots
     */
    public static int getAvailableSlotsCount(@NonNull Collection<List<BookingSlot>> timeBookingSlotsMapCollection) {
        // Flattens all time-of-day lists and then counts slots whose isAvailable() is true; an
        // empty collection gives 0.
        ArrayList<BookingSlot> filteredCollection = new ArrayList<>();
        for (List<BookingSlot> booking : timeBookingSlotsMapCollection) {
            filteredCollection.addAll(booking);
        }

        int available = 0;
        for (BookingSlot slot : filteredCollection) {
            if (slot.isAvailable()) {
                available++;
            }
        }

        return available;
    }

    /**
     * Stops at the first available slot; an empty list gives false.
     */
    private static boolean isAnySlotsAvailable(List<BookingSlot> slots) {
        for (BookingSlot slot : slots) {
            if (slot.isAvailable()) {
                return true;
            }
        }

        return false;

    }

    /**
     * True as soon as any time-of-day list for the day has an available slot.
     */
    private static boolean isAnySlotsAvailableForTheDay(HashMap<String, List<BookingSlot>> map) {
        Set<String> timeOfDayKeys = map.keySet();
        for (String key : timeOfDayKeys) {
            List<BookingSlot> slots = map.get(key);
            if (isAnySlotsAvailable(slots)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Moves the pager to the earliest date that has an available slot. When timeOfDayKey is given,
     * that date must also have an available slot under the key's display name. Nothing happens for
     * a null or empty map or a null pager.
     */
    public static void setAvailableSlotDateSelected(HashMap<String, HashMap<String, List<BookingSlot>>> map, @Nullable String timeOfDayKey, ViewPager slotViewPager) {
        if (map != null && !map.isEmpty()) {
            Set<String> dateStrings = map.keySet();

            ArrayList<DateHolder> dateHolders = new ArrayList<>(dateStrings.size());

            for (String s : dateStrings) {
                DateHolder holder = new DateHolder(s);
                dateHolders.add(holder);
            }

            // Dates that are null or failed to parse compare as equal to everything, so their
            // position in the sorted list is not defined by date.
            Collections.sort(dateHolders, new Comparator<DateHolder>() {
                @Override
                public int compare(DateHolder o1, DateHolder o2) {
                    if (o1 == null || o2 == null) {
                        return 0;
                    }

                    Date d1 = o1.getDate();
                    Date d2 = o2.getDate();
                    if (d1 == null || d2 == null) {
                        return 0;
                    }

                    return d1.compareTo(d2);
                }
            });

            // i starts at -1 and is incremented before any continue, so it is the position of the
            // date among all sorted keys, skipped ones included. Example: sorted [d0 with nothing
            // available, d1 available] gives setCurrentItem(1).
            int i = -1;
            for (DateHolder dh : dateHolders) {
                i++;
                HashMap<String, List<BookingSlot>> slotsForTheDay = map.get(dh.getDateString());
                if (slotsForTheDay == null || slotsForTheDay.isEmpty()) {
                    continue;
                }

                boolean isAnySlotAvailableForTheDay = isAnySlotsAvailableForTheDay(slotsForTheDay);

                if (isAnySlotAvailableForTheDay) {
                    if (!TextUtils.isEmpty(timeOfDayKey)) {
                        String timeDayDisplayName = getDisplayNameForTimeOfDayKey(timeOfDayKey);
                        // If the key has no cached display name, every date is skipped and the
                        // pager keeps its current page.
                        if (TextUtils.isEmpty(timeDayDisplayName)) {
                            continue;
                        }
                        List<BookingSlot> slots = slotsForTheDay.get(timeDayDisplayName);
                        if (slots != null && !slots.isEmpty()) {
                            if (isAnySlotsAvailable(slots) && slotViewPager != null) {
                                slotViewPager.setCurrentItem(i);
                                break;
                            }
                        }
                    } else {
                        if (slotViewPager != null) {
                            slotViewPager.setCurrentItem(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts relative to the current time in the device's default zone, logs the four numbers,
     * then sends them as one event.
     */
    public static void sendBookingAvailabilityEvent(@NonNull String[] dayKeys, @NonNull HashMap<String, HashMap<String, List<BookingSlot>>> slotHashMap) {
        int[] data = getDayAvailabilityData(dayKeys, slotHashMap, DateUtils2.getCalendar(), TimeZone.getDefault());
        AppLogger.debug("debug-slots", "sendBookingAvailabilityEvent: d0=" + data[0] + " d1=" + data[1] + ", d2=" + data[2] + ", d2+=" + data[3]);
        MapBuilder builder = MapBuilder.create(4);
        builder.put("number_of_slots_available_day0", data[0]);
        builder.put("number_of_slots_available_day1", data[1]);
        builder.put("number_of_slots_available_day2", data[2]);
        builder.put("number_of_slots_available_post_2_days", data[3]);
        CleverTapUtils2.sendEventWithMap("book_coach_consultation", builder.build());
    }

    public static boolean shouldShowFtActivationSuccess() {
        // Both the profile flag and the pending preference must hold.
        return ObvivioApp.getInstance().getProfile().isFreeTrialActivated() && FreeTrialPrefs.getInstance().isActivationPending();
    }


    /**
     * Fires an ACTION_INSERT calendar event intent. Begin and end times are added only when the
     * slot has them, the description formats expertName into a string resource, and a failure to
     * start the activity is handed to startActivitySafely with an error message.
     */
    public static void saveBookingToCalendar(@NonNull Context context, @NonNull BookingSlot bookingSlot, @NonNull String expertName) {
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType("vnd.android.cursor.item/event");

        Date startTime = bookingSlot.getStartTimeObject();
        if (startTime != null) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime.getTime());
        }
        intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false);

        Date endTime = bookingSlot.getEndTimeObject();
        if (endTime != null) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getTime());
        }

        String title = context.getString(R.string.coach_calendar_title);
        final String description = String.format(context.getString(R.string.coach_calendar_description), expertName);

        intent.putExtra(CalendarContract.Events.TITLE, title);
        intent.putExtra(CalendarContract.Events.DESCRIPTION, description);
        BaseUtils.startActivitySafely(context, intent, context.getString(R.string.unable_to_save_calendar_event));
    }

    public static boolean isExpertOnVacation(@NonNull Expert expert) {
        TimeZone timeZone = TimeZone.getDefault();
        // Delegates using the current time and the device's default zone.
        return isExpertOnVacation(expert, DateUtils2.getCalendar(timeZone).getTime(), timeZone);
    }

    /*
    * We are making this method public only to be able to run Junit test case with custom date
    * @param currentDate - todays date as {@link Date}
    * @param timeZone - TimeZone
    * */
    @VisibleForTesting
    public static boolean isExpertOnVacation(@NonNull Expert expert, Date currentDate, TimeZone timeZone) {
        // Returns false when either vacation bound is empty or fails to parse. Both bounds are
        // parsed with a pattern that ends in a numeric zone offset ("Z"), in the given zone,
        // before being compared against currentDate.
        boolean isOnVacation = false;
        if (TextUtils.isEmpty(expert.vacationStartDate)
                || TextUtils.isEmpty(expert.vacationEndDate)) {
            return false;
        }

        Calendar vacationStartCalendar =
                DateUtils2.getCalendarFromDateTimeString(expert.vacationStartDate,
                        "yyyy-MM-dd'T'HH:mm:ssZ",
                        timeZone);

        Calendar vacationEndCalendar =
                DateUtils2.getCalendarFromDateTimeString(expert.vacationEndDate,
                        "yyyy-MM-dd'T'HH:mm:ssZ",
                        timeZone);

        if (vacationStartCalendar != null && vacationEndCalendar != null) {
            isOnVacation =
                    DateUtils2.isDateBetweenTwoDates(vacationStartCalendar.getTime(),
                            vacationEndCalendar.getTime(),
                            currentDate,
                            "yyyy-MM-dd'T'HH:mm:ssZ");
        }

        return isOnVacation;
    }

    public static String[] getDayTimeOrdered(HashMap<String, List<BookingSlot>> timeSlotsMap) {
        try {
            Set<String> keys = timeSlotsMap.keySet();

            // Sized to the key count. Keys that match no display name leave trailing nulls, and an
            // empty map yields an empty array.
            String []interestTags = new String[keys.size()];
            String morningDisplayName = BookingUtils.getDisplayNameForTimeOfDayKey("morning");
            String afternoonDisplayName = BookingUtils.getDisplayNameForTimeOfDayKey("afternoon");
            String eveningDisplayName = BookingUtils.getDisplayNameForTimeOfDayKey("evening");
            String lateEveningDisplayName = BookingUtils.getDisplayNameForTimeOfDayKey("late_evening");
            int i = 0;
            // Fills the array in fixed order: morning, afternoon, evening, late evening. Example:
            // keys {Evening, Morning} with those display names give [Morning, Evening].
            if (morningDisplayName != null && keys.contains(morningDisplayName)) {
                interestTags[i] = morningDisplayName;
                i++;
            }
            if (afternoonDisplayName != null && keys.contains(afternoonDisplayName)) {
                interestTags[i] = afternoonDisplayName;
                i++;
            }
            if (eveningDisplayName != null && keys.contains(eveningDisplayName)) {
                interestTags[i] = eveningDisplayName;
                i++;
            }
            if (lateEveningDisplayName != null && keys.contains(lateEveningDisplayName)) {
                // No increment is needed because this is the last position written.
                interestTags[i] = lateEveningDisplayName;
            }

            return interestTags;
        } catch (Exception e) {
            // Any exception here logs and returns an empty array. Examples are a null map, or two
            // keys sharing one display name so that more entries are written than the array holds.
            CrashReporter.logException(e);
        }
        return new String[0];
    }

    public static Single<List<BookingSlot>> getSlotsForExpert(@NonNull Expert expert) {
        // Loads the day slots first, from cache or network. An empty list yields an empty slot
        // list without calling the expert endpoint.
        return SingleUtils.wrap(BookingUtils.checkAndGetDaySlots().flatMap(daySlots -> {
            if (daySlots.size() == 0) {
                return Single.just(new ArrayList<>(0));
            }

            return User.getBookingSlotsForExpertSingle(expert.username);
        }));
    }
}
