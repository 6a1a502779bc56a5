package com.obvivio.base.utils;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

/**
 * Date and time helpers shared by the app: calendars for now, a time or a date string, start and
 * end of day, day comparisons, minutes of the day and the display and storage formats.
 * <p>
 * Dates are stored as yyyy-MM-dd (see {@link #getStorageFormatter()}); API date-times are ISO
 * yyyy-MM-dd'T'HH:mm:ssZ (see {@link #getIsoFormatterDefault()}).
 */
public class DateUtils2 {

    public static final String STORAGE_DATE_FORMAT = "yyyy-MM-dd";
    public static final String ISO_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
    public static final String API_TRANSFER_FORMAT_WITHOUT_TZ = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String TIME_AM_PM_FORMAT = "hh:mm a";

    private static final String DAYS_REMAINING = "days_remaining";
    private static final String HOURS_REMAINING = "hours_remaining";
    private static final String MINUTES_REMAINING = "minutes_remaining";
    private static final String SECONDS_REMAINING = "seconds_remaining";

    // ---- calendars ----

    /**
     * The app's calendars start their week on Monday, whatever the locale: the day plans store
     * Monday as the week's first day and refuse calendars built otherwise.
     */
    @NonNull
    public static Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        return calendar;
    }

    @NonNull
    public static Calendar getCalendar(TimeZone timeZone) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        return calendar;
    }

    @NonNull
    public static Calendar getCalendar(Long timeInMillis) {
        Calendar calendar = getCalendar();
        calendar.setTimeInMillis(timeInMillis);
        return calendar;
    }

    @NonNull
    public static Calendar getCalendar(Long timeInMillis, TimeZone timeZone) {
        Calendar calendar = getCalendar(timeZone);
        calendar.setTimeInMillis(timeInMillis);
        return calendar;
    }

    @NonNull
    public static Calendar getCalendar(Date date) {
        Calendar calendar = getCalendar();
        calendar.setTime(date);
        return calendar;
    }

    @NonNull
    public static Calendar getCalendar(Date date, TimeZone timeZone) {
        Calendar calendar = getCalendar(timeZone);
        calendar.setTime(date);
        return calendar;
    }

    /**
     * A calendar on the given date, as a date picker gives it (month 0-based); the time of day is
     * kept from now, like getCalendar().
     */
    @NonNull
    public static Calendar getCalendar(int year, int month, int dayOfMonth) {
        Calendar calendar = getCalendar();
        calendar.set(year, month, dayOfMonth);
        return calendar;
    }

    /**
     * A calendar for a date stored as yyyy-MM-dd; null when the string does not parse.
     */
    public static Calendar getCalendar(String storageDate) {
        return getCalendarFromDateTimeString(storageDate, STORAGE_DATE_FORMAT);
    }

    public static Calendar getCalendarFromDateTimeString(String dateTime, String format) {
        return getCalendarFromDateTimeString(dateTime, format, TimeZone.getDefault());
    }

    /**
     * Parses dateTime with format (English digits and names); null when it is null or does not
     * parse.
     */
    public static Calendar getCalendarFromDateTimeString(String dateTime, String format, TimeZone timeZone) {
        if (dateTime == null || format == null) {
            return null;
        }
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.ENGLISH);
            formatter.setTimeZone(timeZone);
            Date date = formatter.parse(dateTime);
            if (date == null) {
                return null;
            }
            return getCalendar(date, timeZone);
        } catch (ParseException e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    /**
     * An ISO date-time from the API (yyyy-MM-dd'T'HH:mm:ssZ, or without a zone as UTC) in the
     * device's time zone; a yyyy-MM-dd date is that day in the device's time zone.
     */
    public static Calendar getCalendarInLocalTime(String dateTime) {
        Date date = convertToISODateWithTz(dateTime);
        if (date == null && dateTime != null) {
            try {
                SimpleDateFormat formatter = getApiTransferDateFormatterWithoutTZ();
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                date = formatter.parse(dateTime);
            } catch (ParseException e) {
                return getCalendar(dateTime);
            }
        }
        return date == null ? null : getCalendar(date);
    }

    @NonNull
    public static Calendar getTimeZeroedCalendar(Calendar calendar) {
        Calendar zeroed = (Calendar) calendar.clone();
        setStartOfDay(zeroed);
        return zeroed;
    }

    @NonNull
    public static Calendar getTimeZeroedCalendar(Date date) {
        return getTimeZeroedCalendar(getCalendar(date));
    }

    @NonNull
    public static Calendar getSecondsZeroedCalendar(Long timeInMillis) {
        Calendar calendar = getCalendar(timeInMillis);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    @NonNull
    public static Date getSecondsCleared(Date date) {
        return getSecondsZeroedCalendar(date.getTime()).getTime();
    }

    @NonNull
    public static Calendar getStartOfDayCalendar(Date date) {
        return getStartOfDayCalendar(date, TimeZone.getDefault());
    }

    @NonNull
    public static Calendar getStartOfDayCalendar(Date date, TimeZone timeZone) {
        Calendar calendar = getCalendar(date, timeZone);
        setStartOfDay(calendar);
        return calendar;
    }

    /**
     * The first day of calendar's week (the locale's first weekday) at 00:00.
     */
    @NonNull
    public static Calendar getBeginningOfWeek(Calendar calendar) {
        Calendar weekStart = getTimeZeroedCalendar(calendar);
        int diff = weekStart.get(Calendar.DAY_OF_WEEK) - weekStart.getFirstDayOfWeek();
        if (diff < 0) {
            diff += 7;
        }
        weekStart.add(Calendar.DAY_OF_MONTH, -diff);
        return weekStart;
    }

    @NonNull
    public static Calendar getYesterdayCalender() {
        return getYesterdayCalender(getCalendar());
    }

    @NonNull
    public static Calendar getYesterdayCalender(Calendar calendar) {
        Calendar yesterday = (Calendar) calendar.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        return yesterday;
    }

    @NonNull
    public static Calendar getYesterdayCalender(Date date, TimeZone timeZone) {
        return getYesterdayCalender(getCalendar(date, timeZone));
    }

    @NonNull
    public static Calendar getTomorrowCalender(Calendar calendar) {
        Calendar tomorrow = (Calendar) calendar.clone();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        return tomorrow;
    }

    @NonNull
    public static Calendar get31DaysBefore(Calendar calendar) {
        Calendar before = (Calendar) calendar.clone();
        before.add(Calendar.DAY_OF_MONTH, -31);
        return before;
    }

    public static void addDayToMonth(Calendar calendar, int days) {
        calendar.add(Calendar.DAY_OF_MONTH, days);
    }

    // ---- start and end of day ----

    private static void setStartOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private static void setEndOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
    }

    @NonNull
    public static Calendar getStartOfDay(Calendar calendar) {
        return getTimeZeroedCalendar(calendar);
    }

    @NonNull
    public static Date getStartOfDay(Date date) {
        return getStartOfDay(date, TimeZone.getDefault());
    }

    @NonNull
    public static Date getStartOfDay(Date date, TimeZone timeZone) {
        return getStartOfDayCalendar(date, timeZone).getTime();
    }

    public static long getStartOfDay(Long timeInMillis) {
        return getStartOfDay(timeInMillis, TimeZone.getDefault());
    }

    public static long getStartOfDay(Long timeInMillis, TimeZone timeZone) {
        Calendar calendar = getCalendar(timeInMillis, timeZone);
        setStartOfDay(calendar);
        return calendar.getTimeInMillis();
    }

    @NonNull
    public static Calendar getEndOfDay(Calendar calendar) {
        Calendar end = (Calendar) calendar.clone();
        setEndOfDay(end);
        return end;
    }

    @NonNull
    public static Date getEndOfDay(Date date) {
        return getEndOfDay(date, TimeZone.getDefault());
    }

    @NonNull
    public static Date getEndOfDay(Date date, TimeZone timeZone) {
        Calendar calendar = getCalendar(date, timeZone);
        setEndOfDay(calendar);
        return calendar.getTime();
    }

    public static long getEndOfDay(Long timeInMillis) {
        return getEndOfDay(timeInMillis, TimeZone.getDefault());
    }

    public static long getEndOfDay(Long timeInMillis, TimeZone timeZone) {
        Calendar calendar = getCalendar(timeInMillis, timeZone);
        setEndOfDay(calendar);
        return calendar.getTimeInMillis();
    }

    // ---- day comparisons ----

    /**
     * Whether date lies between start and end, both included, compared at the precision of format
     * ("yyyy-MM-dd" compares by day). Any null date gives false.
     */
    public static boolean isDateBetweenTwoDates(@Nullable Date start, @Nullable Date end, @Nullable Date date,
                                                @NonNull String format) {
        if (start == null || end == null || date == null) {
            return false;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
        try {
            Date from = dateFormat.parse(dateFormat.format(start));
            Date to = dateFormat.parse(dateFormat.format(end));
            Date at = dateFormat.parse(dateFormat.format(date));
            return from != null && to != null && at != null && !at.before(from) && !at.after(to);
        } catch (ParseException e) {
            return false;
        }
    }

    public static boolean areSameDays(Calendar first, Calendar second) {
        if (first == null || second == null) {
            return false;
        }
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameDate(Calendar first, Calendar second) {
        return areSameDays(first, second);
    }

    public static boolean isTwoCalendarDatesEquals(Calendar first, Calendar second) {
        return areSameDays(first, second);
    }

    public static boolean isSameYear(Calendar calendar) {
        return calendar.get(Calendar.YEAR) == getCalendar().get(Calendar.YEAR);
    }

    public static boolean isToday(Calendar calendar) {
        return areSameDays(calendar, getCalendar());
    }

    public static boolean isToday(Calendar calendar, Calendar today) {
        return areSameDays(calendar, today);
    }

    public static boolean isToday(Long timeInMillis) {
        return timeInMillis != null && isToday(getCalendar(timeInMillis));
    }

    public static boolean isToday(Date date) {
        return date != null && isToday(getCalendar(date));
    }

    public static boolean isToday(Long timeInMillis, Long todayInMillis, TimeZone timeZone) {
        return areSameDays(getCalendar(timeInMillis, timeZone), getCalendar(todayInMillis, timeZone));
    }

    public static boolean isToday(Date date, Date today, TimeZone timeZone) {
        return areSameDays(getCalendar(date, timeZone), getCalendar(today, timeZone));
    }

    public static boolean isTomorrow(Calendar calendar) {
        return isTomorrow(calendar, getCalendar());
    }

    public static boolean isTomorrow(Calendar calendar, Calendar today) {
        return areSameDays(calendar, getTomorrowCalender(today));
    }

    public static boolean isTomorrow(Long timeInMillis) {
        return timeInMillis != null && isTomorrow(getCalendar(timeInMillis));
    }

    public static boolean isTomorrow(Date date) {
        return date != null && isTomorrow(getCalendar(date));
    }

    public static boolean isTomorrow(Long timeInMillis, Long todayInMillis, TimeZone timeZone) {
        return isTomorrow(getCalendar(timeInMillis, timeZone), getCalendar(todayInMillis, timeZone));
    }

    public static boolean isTomorrow(Date date, Date today, TimeZone timeZone) {
        return isTomorrow(getCalendar(date, timeZone), getCalendar(today, timeZone));
    }

    public static boolean isYesterday(Calendar calendar) {
        return isYesterday(calendar, getCalendar());
    }

    public static boolean isYesterday(Calendar calendar, Calendar today) {
        return areSameDays(calendar, getYesterdayCalender(today));
    }

    public static boolean isYesterday(Long timeInMillis) {
        return timeInMillis != null && isYesterday(getCalendar(timeInMillis));
    }

    public static boolean isYesterday(Date date) {
        return date != null && isYesterday(getCalendar(date));
    }

    public static boolean isYesterday(Long timeInMillis, Long todayInMillis, TimeZone timeZone) {
        return isYesterday(getCalendar(timeInMillis, timeZone), getCalendar(todayInMillis, timeZone));
    }

    /**
     * Whether calendar's day comes after today's.
     */
    public static boolean isDateInFutureFromToday(Calendar calendar) {
        return isDateInFutureFromDate(calendar, getCalendar());
    }

    public static boolean isDateInFutureFromToday(Date date) {
        return date != null && isDateInFutureFromToday(getCalendar(date));
    }

    public static boolean isDateInFutureFromToday(Long timeInMillis) {
        return timeInMillis != null && isDateInFutureFromToday(getCalendar(timeInMillis));
    }

    /**
     * Whether date's day comes after fromDate's day.
     */
    public static boolean isDateInFutureFromDate(Calendar date, Calendar fromDate) {
        return getTimeZeroedCalendar(date).after(getTimeZeroedCalendar(fromDate));
    }

    public static boolean isDateInFutureFromDate(Date date, Date fromDate) {
        return isDateInFutureFromDate(getCalendar(date), getCalendar(fromDate));
    }

    public static boolean isDateInFutureFromDate(Long date, Long fromDate) {
        return isDateInFutureFromDate(getCalendar(date), getCalendar(fromDate));
    }

    /**
     * Whether date's day comes before other's day.
     */
    public static boolean isOldDay(Calendar date, Calendar other) {
        return getTimeZeroedCalendar(date).before(getTimeZeroedCalendar(other));
    }

    public static boolean isOldDay(Date date, Date other) {
        return isOldDay(getCalendar(date), getCalendar(other));
    }

    /**
     * Whether the moment has already gone by.
     */
    public static boolean isDatePassed(Date date) {
        return date != null && date.before(new Date());
    }

    public static boolean isDatePassed(Calendar calendar) {
        return calendar != null && isDatePassed(calendar.getTime());
    }

    public static boolean isDatePassed(Long timeInMillis) {
        return timeInMillis != null && timeInMillis < System.currentTimeMillis();
    }

    /**
     * Whether date lies within start and end, both included.
     */
    public static boolean isDateBetweenTwoDates(Date start, Date end, Date date) {
        if (start == null || end == null || date == null) {
            return false;
        }
        return !date.before(start) && !date.after(end);
    }

    /**
     * The same as {@link #isDateBetweenTwoDates(Date, Date, Date)} for date strings of format.
     */
    public static boolean isDateBetweenTwoDates(String start, String end, String date, String format) {
        Calendar startCal = getCalendarFromDateTimeString(start, format);
        Calendar endCal = getCalendarFromDateTimeString(end, format);
        Calendar dateCal = getCalendarFromDateTimeString(date, format);
        if (startCal == null || endCal == null || dateCal == null) {
            return false;
        }
        return isDateBetweenTwoDates(startCal.getTime(), endCal.getTime(), dateCal.getTime());
    }

    /**
     * Whole calendar days between the two days, whichever comes first.
     */
    public static int daysBetween(Calendar first, Calendar second) {
        long start = getTimeZeroedCalendar(first).getTimeInMillis();
        long end = getTimeZeroedCalendar(second).getTimeInMillis();
        return (int) Math.abs(Math.round((end - start) / (double) TimeUnit.DAYS.toMillis(1)));
    }

    public static int daysBetween(Date first, Date second) {
        return daysBetween(getCalendar(first), getCalendar(second));
    }

    public static int daysBetween(Long first, Long second) {
        return daysBetween(getCalendar(first), getCalendar(second));
    }

    /**
     * Whole 24-hour spans from start to end (negative when end comes first).
     */
    public static int daysBetweenHourOfDay(Calendar start, Calendar end) {
        return (int) TimeUnit.MILLISECONDS.toDays(end.getTimeInMillis() - start.getTimeInMillis());
    }

    public static int daysBetweenHourOfDay(Date start, Date end) {
        return (int) TimeUnit.MILLISECONDS.toDays(end.getTime() - start.getTime());
    }

    public static long getDaysDifference(Long first, Long second) {
        return TimeUnit.MILLISECONDS.toDays(Math.abs(first - second));
    }

    public static long hoursDiffBetweenInMinutes(Long first, Long second) {
        return TimeUnit.MILLISECONDS.toMinutes(Math.abs(first - second));
    }

    // ---- minutes of the day ----

    public static int getTotalMinutes(int hourOfDay, int minute) {
        return hourOfDay * 60 + minute;
    }

    public static int getTotalMinutes(Calendar calendar) {
        return getTotalMinutes(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    public static int getTotalMinutesInInteger(int hourOfDay, int minute) {
        return getTotalMinutes(hourOfDay, minute);
    }

    public static int getTotalMinutesInInteger(Calendar calendar) {
        return getTotalMinutes(calendar);
    }

    public static int getTimeInMinutes(int hourOfDay, int minute) {
        return getTotalMinutes(hourOfDay, minute);
    }

    public static int getTimeInMinutes(Calendar calendar) {
        return getTotalMinutes(calendar);
    }

    /**
     * Today at the given minute of the day.
     */
    @NonNull
    public static Calendar convertTotalMinuteToCalendar(int totalMinutes) {
        Calendar calendar = getCalendar();
        setStartOfDay(calendar);
        calendar.set(Calendar.HOUR_OF_DAY, totalMinutes / 60);
        calendar.set(Calendar.MINUTE, totalMinutes % 60);
        return calendar;
    }

    /**
     * The day of the given calendar at the given minute of the day; the calendar itself is set and
     * returned.
     */
    @NonNull
    public static Calendar convertTotalMinuteToCalendar(@NonNull Calendar calendar, int totalMinutes) {
        setStartOfDay(calendar);
        calendar.set(Calendar.HOUR_OF_DAY, totalMinutes / 60);
        calendar.set(Calendar.MINUTE, totalMinutes % 60);
        return calendar;
    }

    /**
     * Hours and minutes of a count of minutes.
     */
    @NonNull
    public static Pair<Integer, Integer> getHourAndMinutes(int totalMinutes) {
        return new Pair<>(totalMinutes / 60, totalMinutes % 60);
    }

    public static int getHourOfTheDay() {
        return getCalendar().get(Calendar.HOUR_OF_DAY);
    }

    public static int getYear(Calendar calendar) {
        return calendar.get(Calendar.YEAR);
    }

    public static int getDayOfMonth(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The month counted from 1 (Calendar counts from 0).
     */
    public static int getMonthWithOffset(Calendar calendar) {
        return calendar.get(Calendar.MONTH) + 1;
    }

    // ---- differences ----

    /**
     * Splits a duration into days, hours, minutes and seconds ("days_remaining",
     * "hours_remaining", "minutes_remaining", "seconds_remaining"); hours are those left over
     * after whole days.
     */
    @NonNull
    public static HashMap<String, Integer> getDiffInHourMinSecondFromMilliSecond(long millis) {
        HashMap<String, Integer> map = new HashMap<>(4);
        map.put(DAYS_REMAINING, (int) TimeUnit.MILLISECONDS.toDays(millis));
        map.put(HOURS_REMAINING, (int) (TimeUnit.MILLISECONDS.toHours(millis) % 24));
        map.put(MINUTES_REMAINING, (int) (TimeUnit.MILLISECONDS.toMinutes(millis) % 60));
        map.put(SECONDS_REMAINING, (int) (TimeUnit.MILLISECONDS.toSeconds(millis) % 60));
        return map;
    }

    /**
     * The time from start to end, split as {@link #getDiffInHourMinSecondFromMilliSecond(long)}; the callers pass the
     * later time first (a sleep's end and start, a deadline and now, a goal's target date and now).
     */
    @NonNull
    public static HashMap<String, Integer> getTimeDifference(Calendar end, Calendar start) {
        return getDiffInHourMinSecondFromMilliSecond(end.getTimeInMillis() - start.getTimeInMillis());
    }

    @NonNull
    public static HashMap<String, Integer> getTimeDifference(Date end, Date start) {
        return getDiffInHourMinSecondFromMilliSecond(end.getTime() - start.getTime());
    }

    @NonNull
    public static HashMap<String, Integer> getTimeDifference(Long end, Long start) {
        return getDiffInHourMinSecondFromMilliSecond(end - start);
    }

    // ---- formatters ----

    @NonNull
    public static String getStorageDateFormat() {
        return STORAGE_DATE_FORMAT;
    }

    @NonNull
    public static SimpleDateFormat getStorageFormatter() {
        return getStorageFormatter(Locale.ENGLISH);
    }

    @NonNull
    public static SimpleDateFormat getStorageFormatter(Locale locale) {
        return new SimpleDateFormat(STORAGE_DATE_FORMAT, locale);
    }

    @NonNull
    public static SimpleDateFormat getIsoFormatterDefault() {
        return new SimpleDateFormat(ISO_DATE_FORMAT, Locale.ENGLISH);
    }

    @NonNull
    public static SimpleDateFormat getApiTransferDateFormatterWithoutTZ() {
        return new SimpleDateFormat(API_TRANSFER_FORMAT_WITHOUT_TZ, Locale.ENGLISH);
    }

    @NonNull
    public static SimpleDateFormat getTimeInAmPmFormatter() {
        return new SimpleDateFormat(TIME_AM_PM_FORMAT, Locale.getDefault());
    }

    @NonNull
    public static SimpleDateFormat getHourMinSecFormatter() {
        return new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
    }

    @NonNull
    public static SimpleDateFormat getWeekdayFormatter() {
        return new SimpleDateFormat("EEE", Locale.getDefault());
    }

    @NonNull
    public static SimpleDateFormat getFullWeekdayFormatter() {
        return new SimpleDateFormat("EEEE", Locale.getDefault());
    }

    @NonNull
    public static SimpleDateFormat getFullWeekdayFormatter(TimeZone timeZone) {
        SimpleDateFormat formatter = getFullWeekdayFormatter();
        formatter.setTimeZone(timeZone);
        return formatter;
    }

    @NonNull
    public static SimpleDateFormat getDisplayDateFormat(Locale locale) {
        return new SimpleDateFormat("dd MMM yyyy", locale);
    }

    @NonNull
    public static SimpleDateFormat getDateWithDayDisplayFormatter() {
        return new SimpleDateFormat("EEEE, dd MMM", Locale.getDefault());
    }

    @NonNull
    public static SimpleDateFormat getDateWithShortNameForDayAndMonthDisplayFormatter() {
        return new SimpleDateFormat("EEE, dd MMM", Locale.getDefault());
    }

    @NonNull
    public static SimpleDateFormat getDateMonthInEnglishShortFormatter(TimeZone timeZone) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM", Locale.ENGLISH);
        formatter.setTimeZone(timeZone);
        return formatter;
    }

    @NonNull
    public static SimpleDateFormat getDateInEnglishFormatter() {
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
    }

    // ---- strings ----

    @NonNull
    public static String getDateString(Calendar calendar) {
        return getDateString(calendar, Locale.ENGLISH);
    }

    /**
     * The calendar's day in the storage format yyyy-MM-dd; no calendar (a screen whose date is not chosen yet, like
     * the dashboard's diary date before init) stands for today.
     */
    @NonNull
    public static String getDateString(Calendar calendar, Locale locale) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        return getDateString(calendar, locale, calendar.getTimeZone());
    }

    @NonNull
    public static String getDateString(Calendar calendar, Locale locale, TimeZone timeZone) {
        SimpleDateFormat formatter = getStorageFormatter(locale);
        formatter.setTimeZone(timeZone);
        return formatter.format(calendar.getTime());
    }

    @NonNull
    public static String getDateString(Date date) {
        return getStorageFormatter().format(date);
    }

    @NonNull
    public static String getDateInStorageFormat(Calendar calendar) {
        return getDateString(calendar);
    }

    @NonNull
    public static String getStorageFormatNowString() {
        return getDateString(getCalendar());
    }

    @NonNull
    public static String getIsoFormatNowString() {
        return getIsoFormatterDefault().format(getCalendar().getTime());
    }

    /**
     * A date stored as yyyy-MM-dd; null when it does not parse.
     */
    public static Date getDateFromStorageFormatDateString(String storageDate) {
        Calendar calendar = getCalendar(storageDate);
        return calendar == null ? null : calendar.getTime();
    }

    /**
     * An ISO date-time (yyyy-MM-dd'T'HH:mm:ssZ); null when it does not parse.
     */
    public static Date getDateFromISOFormatDateString(String isoDate) {
        return convertToISODateWithTz(isoDate);
    }

    public static Date convertToISODateWithTz(String isoDate) {
        if (isoDate == null) {
            return null;
        }
        try {
            return getIsoFormatterDefault().parse(isoDate);
        } catch (ParseException e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    @NonNull
    public static String getTimeFormattedStringAMPM(Calendar calendar) {
        return getTimeInAmPmFormatter().format(calendar.getTime());
    }

    @NonNull
    public static String getTimeFormattedStringAMPM(Date date) {
        return getTimeInAmPmFormatter().format(date);
    }

    /**
     * A minute of the day as hh:mm a.
     */
    @NonNull
    public static String getTimeFormattedStringAMPM(int totalMinutes) {
        return getTimeFormattedStringAMPM(convertTotalMinuteToCalendar(totalMinutes));
    }

    /** A minute of the day given as text ("480" is 08:00) as hh:mm a. */
    @NonNull
    public static String getTimeFormattedStringAMPM(@NonNull String totalMinutes) {
        return getTimeFormattedStringAMPM(Integer.parseInt(totalMinutes.trim()));
    }

    @NonNull
    public static String getTimeFormattedString(Calendar calendar) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendar.getTime());
    }

    @NonNull
    public static String getTimeFormattedString(Date date) {
        return getTimeFormattedString(getCalendar(date));
    }

    @NonNull
    public static String getTimeFormattedString(int totalMinutes) {
        return getTimeFormattedString(convertTotalMinuteToCalendar(totalMinutes));
    }

    @NonNull
    public static String getTimeDateMonthString(Date date) {
        return new SimpleDateFormat("hh:mm a, dd MMM", Locale.getDefault()).format(date);
    }

    @NonNull
    public static String getDateMonthString(Calendar calendar) {
        return new SimpleDateFormat("dd MMM", Locale.getDefault()).format(calendar.getTime());
    }

    @NonNull
    public static String getDateInCallSlotDisplayFormat(Calendar calendar) {
        return new SimpleDateFormat("dd MMM, hh:mm a", Locale.getDefault()).format(calendar.getTime());
    }

    @NonNull
    public static String getDayofTheWeek(Calendar calendar) {
        return getFullWeekdayFormatter().format(calendar.getTime());
    }

    /**
     * The short name of a Calendar.DAY_OF_WEEK value.
     */
    @NonNull
    public static String getDayString(Context context, int dayOfWeek) {
        return new DateFormatSymbols(context.getResources().getConfiguration().getLocales().get(0))
                .getShortWeekdays()[dayOfWeek];
    }

    @NonNull
    public static String getDateInEnglishFormat(Calendar calendar) {
        return getDateInEnglishFormatter().format(calendar.getTime());
    }

    @NonNull
    public static String getDateInEnglishFormat(Date date) {
        return getDateInEnglishFormatter().format(date);
    }

    @NonNull
    public static String getDateInEnglishShortFormat(Calendar calendar) {
        return new SimpleDateFormat("dd MMM, yy", Locale.ENGLISH).format(calendar.getTime());
    }

    @NonNull
    public static String getDateInEnglishShortFormatWithoutComma(Calendar calendar) {
        return new SimpleDateFormat("dd MMM yy", Locale.ENGLISH).format(calendar.getTime());
    }

    @NonNull
    public static String getDateInEnglishShortFormatWithoutComma(Date date) {
        return getDateInEnglishShortFormatWithoutComma(getCalendar(date));
    }

    @NonNull
    public static String getDateTextInMonthFormat(Calendar calendar) {
        return new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(calendar.getTime());
    }

    @NonNull
    public static String getDateInDisplayFormat(Calendar calendar) {
        return getDisplayDateFormat(Locale.getDefault()).format(calendar.getTime());
    }

    @NonNull
    public static String getDisplayTimeWithFullDateString(Date date) {
        return new SimpleDateFormat("hh:mm a, dd MMM yyyy", Locale.getDefault()).format(date);
    }

    @NonNull
    public static String getDisplayFullDate(Date date) {
        return new SimpleDateFormat("EEEE, dd MMMM", Locale.getDefault()).format(date);
    }

    @NonNull
    public static String getDisplayFullDateWithYear(TimeZone timeZone, Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE, dd MMMM yyyy", Locale.getDefault());
        formatter.setTimeZone(timeZone);
        return formatter.format(date);
    }

    @NonNull
    public static String getWeekdayDateFormat(Date date) {
        return getDateWithShortNameForDayAndMonthDisplayFormatter().format(date);
    }

    @NonNull
    public static String getDateYearFormat(Date date) {
        return getDisplayDateFormat(Locale.getDefault()).format(date);
    }

    @NonNull
    public static String getMonthFromDate(Date date) {
        return new SimpleDateFormat("dd MMM", Locale.getDefault()).format(date);
    }

    /**
     * The time and date of timeInMillis as the device shows them (time format per the user's
     * 12/24-hour setting).
     */
    @NonNull
    public static String convertLongToDisplayTimeAndDate(Context context, long timeInMillis, TimeZone timeZone) {
        String timePattern = android.text.format.DateFormat.is24HourFormat(context) ? "HH:mm" : TIME_AM_PM_FORMAT;
        SimpleDateFormat formatter = new SimpleDateFormat(timePattern + ", dd MMM yyyy", Locale.getDefault());
        formatter.setTimeZone(timeZone);
        return formatter.format(new Date(timeInMillis));
    }

    /** The same, in the device's time zone. */
    @NonNull
    public static String convertLongToDisplayTimeAndDate(Context context, long timeInMillis) {
        return convertLongToDisplayTimeAndDate(context, timeInMillis, TimeZone.getDefault());
    }

    /**
     * Puts the one-letter weekday names, Monday first, into the seven text views.
     */
    public static void setWeekDayString(Context context, TextView[] textViews) {
        String[] names = new DateFormatSymbols(context.getResources().getConfiguration().getLocales().get(0))
                .getShortWeekdays();
        int[] mondayFirst = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
                Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};
        for (int i = 0; i < textViews.length && i < mondayFirst.length; i++) {
            String name = names[mondayFirst[i]];
            textViews[i].setText(name.isEmpty() ? name : name.substring(0, 1).toUpperCase(Locale.getDefault()));
        }
    }
}
