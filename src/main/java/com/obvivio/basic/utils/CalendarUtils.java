/*
 * Converts dates between text patterns, Calendar and Date objects and epoch milliseconds, and
 * derives day differences, week starts, relative labels and duration text for display. Most
 * methods build a new SimpleDateFormat on each call. Where a method takes a formatter from the
 * parent class, it sets the time zone on that returned object before using it. Overloads without a
 * TimeZone pass TimeZone.getDefault() to the overload that takes one. Parse failures are mostly
 * caught and turned into null, an empty string, zero or the input text, often after a
 * CrashReporter call, so callers must handle those fallback values rather than exceptions.
 */
package com.obvivio.basic.utils;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DateUtils2;


import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * This class provides utility methods for handling dates.
 * <p>
 * Note : dates are stored in the format of yyyy-MM-dd,
 * see {@link DateUtils2#getStorageFormatter()}
 */
public class CalendarUtils extends DateUtils2 {


    /**
     * Day, month and two-digit year joined by dashes, used by getSimpleDateFormatter.
     */
    private static final String SIMPLE_DATE_FORMAT = "dd-MM-yy";

    /**
     * Full month name then four-digit year; getMonthYearInEnglishFormatter pairs it with
     * Locale.ENGLISH so month names stay English whatever the device locale is.
     */
    private static final String MONTH_YEAR_ENGLISH_FORMAT = "MMMM yyyy";

    private static final String ONLY_DATE_FORMAT = "dd";

    /**
     * Day and month only, used for both ends of the range label built by getWeekStartAndEndDate.
     */
    private static final String TAB_DATE_FORMAT = "dd/MM";

    @Nullable
    public static String getCouponStringFormat(Calendar dateTime) {
        // A null calendar gives null. Otherwise the formatter uses the default zone, not the
        // calendar's own zone, because only the instant from getTime() is passed on.
        if (dateTime == null) {
            return null;
        }
        SimpleDateFormat dateFormat = getCouponFormatter();
        return dateFormat.format(dateTime.getTime());
    }

    /**
     * The long is boxed and accepted by DateFormat.format(Object), which treats a Number as epoch
     * milliseconds. The output is the date, a literal T, 24-hour time and a numeric offset such as
     * +0530 for timeZone.
     */
    @Nullable
    public static String getCouponStringCompleteFormat(long timeInMillis, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
        format.setTimeZone(timeZone);
        return format.format(timeInMillis);
    }

    /**
     * Uses the parent's current calendar as the reference week; see the two-argument overload for
     * how the weekday is chosen.
     */
    public static Calendar getCurrentWeekDayCalendarBasedOnDateString(String dateString) {
        return getCurrentWeekDayCalendarBasedOnDateString(dateString, getCalendar());
    }

    /*
    * NOTE : Probably you would want to use @getDateStringBasedOnPattern
    * instead of this
    * */
    @Nullable
    public static String getDateStringBasedOnPattern(String dateString, String toPattern) {
        // The input must be year-month-day. An unparsable or null string, or an illegal toPattern,
        // is reported and yields null. Both formatters use the default locale and zone, so the day
        // never shifts between parse and format.
        try {
            SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date d = originalFormat.parse(dateString);
            SimpleDateFormat format = new SimpleDateFormat(toPattern);
            return format.format(d);
        } catch (Exception e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    @Nullable
    public static String convertTimePatternString(String timeString, String originalPattern, String toPattern) {
        return convertTimePatternString(timeString, originalPattern, toPattern, TimeZone.getDefault());
    }

    /**
     * Parsing and formatting share one zone and the English locale, so only the layout changes and
     * the wall-clock time stays the same. For example, converting HH:mm to hh:mm a turns 14:30
     * into 02:30 PM. Any failure is reported and gives null.
     */
    @Nullable
    public static String convertTimePatternString(String timeString, String originalPattern, String toPattern,
                                                  TimeZone timeZone) {
        try {
            SimpleDateFormat originalFormat = new SimpleDateFormat(originalPattern, Locale.ENGLISH);
            originalFormat.setTimeZone(timeZone);
            Date d = originalFormat.parse(timeString);
            SimpleDateFormat format = new SimpleDateFormat(toPattern, Locale.ENGLISH);
            format.setTimeZone(timeZone);
            return format.format(d);
        } catch (Exception e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    /**
     * Reads the text with the parent's default ISO formatter and rewrites it with the parent's
     * transfer formatter that has no zone text. Unparsable input is reported and gives an empty
     * string, not null.
     */
    public static String convertToApiTransferDateFormat(String dateString) {
        Date date;
        try {
            date = getIsoFormatterDefault().parse(dateString);
        } catch (Exception e) {
            CrashReporter.logException(e);
            return "";
        }
        return getApiTransferDateFormatterWithoutTZ().format(date.getTime());
    }

    /**
     * An empty string is returned when convertToISODateWithTz gives null; otherwise the instant is
     * re-formatted through getIsoFormatDateString in the default zone.
     */
    public static String convertToISOStringWithTz(String dateString) {
        Date date = convertToISODateWithTz(dateString);
        if (date == null) {
            return "";
        }
        return getIsoFormatDateString(date.getTime());
    }

    /**
     * Get calendar from date, month, and correct year(ISO Format yyyy) provided
     */
    @Nullable
    public static Calendar getCalendar(String date, String month, String year) {
        return getCalendar(date, month, year, TimeZone.getDefault());
    }

    @Nullable
    public static Calendar getCalendar(String date, String month, String year, TimeZone timezone) {
        // Joins the parts as year-month-day and parses them with the storage formatter set to the
        // given zone, so the instant is midnight of that day in that zone. Only ParseException is
        // caught; it gives null.
        Date utilDate;
        try {
            SimpleDateFormat sdf = getStorageFormatter();
            sdf.setTimeZone(timezone);
            utilDate = sdf.parse(year + "-" + month + "-" + date);
        } catch (ParseException e) {
            return null;
        }

        // The calendar takes the same zone as the parser, so its fields read back as the day that
        // was parsed.
        Calendar specifiedDate = getCalendar(timezone);
        specifiedDate.setTime(utilDate);
        return specifiedDate;
    }

    public static String getDateStringBasedOnPattern(Calendar calendar, String toPattern) {
        return getDateStringBasedOnPattern(calendar, toPattern, TimeZone.getDefault());
    }

    public static String getDateStringBasedOnPattern(Calendar calendar, String toPattern,
                                                     @NonNull TimeZone timeZone) {
        // The US locale keeps month and day names in English and digits in ASCII whatever the
        // device settings are. The calendar's own zone is ignored in favour of timeZone.
        Date date = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(toPattern, Locale.US);
        sdf.setTimeZone(timeZone);
        return sdf.format(date);
    }

    /**
     * @return "dd/MM - dd/MM" of the given day and six days later; the calendar is moved by six days
     */
    public static String getWeekStartAndEndDate(Calendar calendar) {
        String startDate = getDateStringBasedOnPattern(calendar, TAB_DATE_FORMAT);
        // This changes the caller's calendar. A DAY_OF_YEAR add rolls over month and year ends, so
        // a start on the 28th of a 30-day month ends on the 4th of the next month.
        calendar.add(Calendar.DAY_OF_YEAR, 6);
        return startDate + " - " + getDateStringBasedOnPattern(calendar, TAB_DATE_FORMAT);
    }

    public static Calendar getLatestWeekStartCalendar() {
        return getLatestWeekStartCalendar(getCalendar());
    }

    public static Calendar getLatestWeekStartCalendar(Calendar today) {
        // If the week start lies fewer than seven whole days from today, the current week is still
        // running. That includes 0, when today is the first day of the week, and any negative gap.
        // In that case WEEK_OF_MONTH -1 moves back seven days, to the start of the previous week.
        Calendar startDateCal = DateUtils2.getBeginningOfWeek(today);

        if (getDateDifference(startDateCal.getTimeInMillis(), today.getTimeInMillis()) < 7) {
            startDateCal.add(Calendar.WEEK_OF_MONTH, -1);
        }

        return startDateCal;
    }

    /**
     * Renders that calendar with the parent's getDateString.
     */
    public static String getLatestWeekStartString() {
        return getDateString(getLatestWeekStartCalendar());
    }

    /**
     * Uses {@link #getSimpleDateFormatter()} to convert
     *
     * @return date string using current time
     */
    public static String getCurrentDateStringInSimpleFormat() {
        // A formatting failure is reported and yields null, so callers get either dd-MM-yy text or
        // null.
        SimpleDateFormat storageFormatter = getSimpleDateFormatter();
        try {
            return storageFormatter.format(getCalendar().getTime());
        } catch (Exception e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    /**
     * @return Prepared Simple date formatter of format {@link #SIMPLE_DATE_FORMAT}
     */
    public static SimpleDateFormat getSimpleDateFormatter() {
        // A new instance is built on each call with the default locale and zone.
        return new SimpleDateFormat(SIMPLE_DATE_FORMAT, Locale.getDefault());
    }

    public static SimpleDateFormat getMonthYearInEnglishFormatter() {
        return new SimpleDateFormat(MONTH_YEAR_ENGLISH_FORMAT, Locale.ENGLISH);
    }

    // Formatted date string as per Health Read api
    public static String getHealthReadDateFormat(String dateString) {
        // The text is read as a UTC date-time without an offset, then printed by a formatter in
        // the device's default zone, so the shown day can differ from the UTC day. For example,
        // 22:00 UTC on a device five hours ahead shows the next day. On a parse failure or an
        // illegal argument the input is returned unchanged.
        try {
            Date date = getApiTransferDateFormatWithoutTimezone(true).parse(dateString);
            // so that date according to user's tz get's displayed
            SimpleDateFormat formatter = new SimpleDateFormat("MMMM dd, yyyy");
            return formatter.format(date);
        } catch (ParseException | IllegalArgumentException pe) {
            return dateString;
        }
    }

    /**
     * The formatter is fixed to UTC, so the numeric offset at the end always prints +0000.
     */
    public static String getApiTransferDateFormatted(long timeInMillis) {
        SimpleDateFormat formatter = getApiTransferDateFormat();
        return formatter.format(new Date(timeInMillis));
    }

    public static SimpleDateFormat getApiTransferDateFormat() {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat;
    }

    /**
     * With false, the formatter keeps the default zone, so the same text parses to different
     * instants on devices in different zones.
     */
    public static SimpleDateFormat getApiTransferDateFormatWithoutTimezone(boolean setZoneToUTC) {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // TimeZone will be set by default everywhere, except wherever required
        if (setZoneToUTC) {
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return dateFormat;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getApiTransferDateFormatWithoutTimezone() {
        // The current time is written as device wall time with no offset text, so the zone cannot
        // be recovered from the string.
        SimpleDateFormat formatter = getApiTransferDateFormatWithoutTimezone(false);
        return formatter.format(new Date());
    }

    @Nullable
    public static Date getDateFromApiTransferDateFormatWithoutTimezone(@Nullable String dateString) {
        // Null input gives null without a report. Unparsable text is reported and also gives null.
        // The zone used is whatever the parent's getApiTransferDateFormatterWithoutTZ sets.
        if (dateString == null) {
            return null;
        }
        try {
            SimpleDateFormat formatter = getApiTransferDateFormatterWithoutTZ();
            return formatter.parse(dateString);
        } catch (ParseException e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    /**
     * Compares only the day-of-month numbers of now and the message time, using Date.getDate. An
     * equal number shows just the time. A number one lower, such as the 14th seen on the 15th,
     * shows Yesterday plus the time. Anything else shows day, short month and 12-hour time in the
     * US locale.
     */
    public static String longToMessageListHeaderDate(long date) {
        Calendar calendar = getCalendar();
        // Today's day must be read before the same calendar is moved to the message time, because
        // setTimeInMillis overwrites it.
        int todayDate = calendar.getTime().getDate();
        calendar.setTimeInMillis(date);
        Date msgDate = calendar.getTime();
        int messageDate = msgDate.getDate();

        String displayDate;
        if (messageDate == todayDate) {
            displayDate = ObvivioUtils.getDisplayTime(msgDate);
        } else if (messageDate == todayDate - 1) {
            displayDate = "Yesterday, " +
                    ObvivioUtils.getDisplayTime(msgDate);
        } else {
            SimpleDateFormat simpleDateFormat =
                    new SimpleDateFormat("dd MMM, hh:mm a", Locale.US);
            displayDate = simpleDateFormat.format(msgDate);
        }

        return displayDate;
    }

    public static String getDateInDateMonthTimeFormat(@NonNull Long timeInMillis) {
        // When isToday holds, ", Today" is appended to the parent's AM/PM time text; otherwise the
        // 12-hour time is followed by the day and the short month.
        Calendar calendar = getCalendar(timeInMillis);
        if (isToday(timeInMillis)) {
            return getTimeFormattedStringAMPM(calendar) + ", Today";
        }
        return new SimpleDateFormat("hh:mm a, dd MMM", Locale.getDefault()).format(calendar.getTime());
    }

    public static String getOneWeekISOString(Calendar calendar) {
        // Working on a clone leaves the caller's calendar untouched. WEEK_OF_MONTH +1 adds seven
        // days, and the result is ISO text in the default zone.
        Calendar oneWeekLater = (Calendar) calendar.clone();
        oneWeekLater.add(Calendar.WEEK_OF_MONTH, 1);
        return getIsoFormatDateString(oneWeekLater.getTimeInMillis());
    }

    public static String getOneMonthISOString(Calendar calendar) {
        // MONTH +1 pins the day to the end of a shorter month; for example, the 31st becomes the
        // 30th when the next month has 30 days.
        Calendar oneMonthLater = (Calendar) calendar.clone();
        oneMonthLater.add(Calendar.MONTH, 1);
        return getIsoFormatDateString(oneMonthLater.getTimeInMillis());
    }

    public static String getEightHoursISOString(Calendar calendar) {
        // Eight hours are added to a clone, and the result is ISO text in the default zone.
        Calendar oneHourLater = (Calendar) calendar.clone();
        oneHourLater.add(Calendar.HOUR_OF_DAY, 8);
        return getIsoFormatDateString(oneHourLater.getTimeInMillis());
    }

    /**
     * This is pattern text only: the date and 24-hour time separated by a space, plus a numeric
     * offset. It is the same string used by getIsoFormatterInUTC and getIsoFormatterUS.
     */
    public static String getIsoFormat() {
        return "yyyy-MM-dd HH:mm:ssZ";
    }

    /**
     * Formatting in UTC always prints +0000. When parsing, the offset written in the text decides
     * the instant.
     */
    public static SimpleDateFormat getIsoFormatterInUTC() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ", Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter;
    }

    /**
     * The US locale keeps digits ASCII, and the zone stays the default.
     */
    public static SimpleDateFormat getIsoFormatterUS() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ", Locale.US);
    }

    public static String getIsoFormatDateString(long timeInMillis) {
        return getIsoFormatDateString(timeInMillis, TimeZone.getDefault());
    }

    public static String getIsoFormatDateString(long timeInMillis, TimeZone timeZone) {
        // The zone is set on the formatter returned by getIsoFormatterDefault before formatting,
        // so one instant prints with the wall time and offset of timeZone.
        SimpleDateFormat formatter = getIsoFormatterDefault();
        formatter.setTimeZone(timeZone);
        return formatter.format(new Date(timeInMillis));
    }

    /**
     * Formats any given millis as a storage date in whatever zone the parent's storage formatter
     * carries.
     */
    public static String getStorageFormatNowString(long timeInMillis) {
        SimpleDateFormat formatter = getStorageFormatter();
        return formatter.format(new Date(timeInMillis));
    }

    /**
     * The storage layout is fixed to UTC here. On a device five hours ahead of UTC, 01:00 local
     * time prints the previous day.
     */
    public static SimpleDateFormat getStorageFormatterInUTC() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter;
    }

    public static long getDateTimeStringInMillis(String dateString) {
        // A result of 0 stands for both empty input and unparsable text. Failures go to
        // CrashReporter.logError rather than logException.
        if (ObvivioUtils.isEmpty(dateString)) {
            return 0;
        }
        try {
            SimpleDateFormat isoFormat = getIsoFormatterDefault();
            Date date = isoFormat.parse(dateString);
            return date.getTime();
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
        return 0;
    }

    /**
     * Delegates with the current calendar as today and the Today and Yesterday prefixes turned on.
     */
    public static String getDateInReadableFormat(final String dateString) {
        return getDateInReadableFormat(dateString, getCalendar(), true);
    }

    /**
     * Like today, yesterday and date(normally)
     */
    public static String getDateInReadableFormat(final String dateString, boolean showTodayAndYest) {
        return getDateInReadableFormat(dateString, getCalendar(), showTodayAndYest);
    }

    @VisibleForTesting
    public static String getDateInReadableFormat(final String dateString, Calendar today, boolean showTodayAndYest) {
        // Only the storage day is parsed. An English ordinal suffix is chosen from the day of
        // month, and Today or Yesterday relative to the supplied today can be prefixed. Passing
        // today in lets tests fix the reference day. Any failure is reported, and the empty string
        // set here is returned.
        String displayDate = "";
        try {
            // If this returns null, the next line throws and the catch below returns the empty
            // string.
            Calendar cal = getCalendarFromDateTimeString(dateString, "yyyy-MM-dd");
            int date = cal.get(Calendar.DATE);
            Date d = cal.getTime();
            String showAsToday = "";

            if (showTodayAndYest) {
                if (DateUtils2.isToday(cal, today)) {
                    showAsToday = "Today, ";
                } else if (DateUtils2.isYesterday(cal, today)) {
                    showAsToday = "Yesterday, ";
                }
            }

            // Days 1, 21 and 31 take st; 2 and 22 take nd; 3 and 23 take rd; all others take th,
            // so 11, 12 and 13 get th. For example, day 22 prints as 22nd followed by the month
            // name and the year.
            switch (date) {
                case 1:
                case 21:
                case 31:
                    displayDate = new SimpleDateFormat("d'st' MMMM, yyyy", Locale.getDefault()).format(d);
                    break;
                case 2:
                case 22:
                    displayDate = new SimpleDateFormat("d'nd' MMMM, yyyy", Locale.getDefault()).format(d);
                    break;
                case 3:
                case 23:
                    displayDate = new SimpleDateFormat("d'rd' MMMM, yyyy", Locale.getDefault()).format(d);
                    break;
                default:
                    displayDate = new SimpleDateFormat("d'th' MMMM, yyyy", Locale.getDefault()).format(d);
                    break;
            }
            // The prefix stays empty unless showTodayAndYest matched, so the ordinal date always
            // follows it.
            displayDate = showAsToday + displayDate;
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return displayDate;
    }

    /**
     * Like {@link #getDateInReadableFormat(String, Calendar, boolean)}, but shows only
     * "Today" or "Yesterday" without the date
     */
    public static String getDateInReadableFormatNew(final String dateString, Calendar today, boolean showTodayAndYest) {
        // When enabled and matching, the bare Today or Yesterday constant is returned with no
        // date. Otherwise the same ordinal text as the older overload is returned, and any failure
        // gives an empty string.
        try {
            Calendar cal = getCalendarFromDateTimeString(dateString, "yyyy-MM-dd");
            int date = cal.get(Calendar.DATE);
            Date d = cal.getTime();

            if (showTodayAndYest) {
                if (DateUtils2.isToday(cal, today)) {
                    return STRING_TODAY;
                }
                if (DateUtils2.isYesterday(cal, today)) {
                    return STRING_YESTERDAY;
                }
            }

            switch (date) {
                case 1:
                case 21:
                case 31:
                    return new SimpleDateFormat("d'st' MMMM, yyyy", Locale.getDefault()).format(d);
                case 2:
                case 22:
                    return new SimpleDateFormat("d'nd' MMMM, yyyy", Locale.getDefault()).format(d);
                case 3:
                case 23:
                    return new SimpleDateFormat("d'rd' MMMM, yyyy", Locale.getDefault()).format(d);
                default:
                    return new SimpleDateFormat("d'th' MMMM, yyyy", Locale.getDefault()).format(d);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
            return "";
        }
    }

    /**
     * Starts with today and steps back one day per entry, newest first; for example, n = 3 gives
     * today, yesterday and the day before. An n of 0 or 1 both give a one-item list holding today.
     * A negative n makes the ArrayList constructor throw IllegalArgumentException.
     */
    public static List<String> getLastNDaysStringList(int n) {
        Calendar calendar = getCalendar();
        List<String> nDaysString = new ArrayList<>(n);
        nDaysString.add(getDateString(calendar));
        for (int i = 1; i < n; i++) {
            calendar.add(Calendar.DATE, -1);
            nDaysString.add(getDateString(calendar));
        }
        return nDaysString;
    }

    // Day is 01,02,03,04... etc
    public static String getDayInDDFormat(int day) {
        return checkAndConvertToTwoDigit(day);
    }

    // Month is 01,02,03,04... etc
    public static String getMonthInMMFormat(int month) {
        return checkAndConvertToTwoDigit(month);
    }

    /**
     * This only pads and never truncates, so a four-digit year stays four digits.
     */
    public static String getYearInYYFormat(int year) {
        return checkAndConvertToTwoDigit(year);
    }

    /**
     * @return Only dates
     */
    public static SimpleDateFormat getOnlyDateFormatter() {
        return new SimpleDateFormat(ONLY_DATE_FORMAT, Locale.getDefault());
    }

    /**
     * Adds one leading zero when the decimal text is shorter than two characters: 7 gives 07 and
     * 12 stays 12. -5 already has two characters and stays -5.
     */
    public static String checkAndConvertToTwoDigit(int num) {
        String number = String.valueOf(num);
        if (number.length() < 2) {
            return "0" + number;
        }
        return number;
    }

    public static long getDateDifference(long calendarTimeInMillisFrom, long calendarTimeInMillisTo,
                                         TimeZone timeZone) {
        // Both instants are moved to the start of their day in timeZone, and the millisecond gap
        // is turned into days by TimeUnit, which truncates toward zero. So 23:59 on one day to
        // 00:01 on the next counts as 1, and a from later than to gives a negative count.
        Calendar fromTime = DateUtils2.getStartOfDayCalendar(new Date(calendarTimeInMillisFrom), timeZone);
        Calendar toTime = DateUtils2.getStartOfDayCalendar(new Date(calendarTimeInMillisTo), timeZone);

        long diff = toTime.getTimeInMillis() - fromTime.getTimeInMillis();
        return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
    }

    public static long getDateDifference(long calendarTimeInMillisFrom, long calendarTimeInMillisTo) {
        // Uses the default zone for the day boundaries.
        return getDateDifference(calendarTimeInMillisFrom, calendarTimeInMillisTo, TimeZone.getDefault());
    }

    public static boolean isDateInFuture(Calendar calendarFrom, Calendar calendarTo) {
        // calendarTo is passed as the start and calendarFrom as the end, so the result is true
        // when calendarFrom falls on a later calendar day than calendarTo. Two times on the same
        // day give false.
        return getDateDifference(calendarTo.getTimeInMillis(), calendarFrom.getTimeInMillis()) > 0;
    }

    public static boolean isDateInPast(long calendarTimeInMillisFrom, long calendarTimeInMillisTo) {
        // True when the to instant falls on an earlier calendar day than the from instant.
        return getDateDifference(calendarTimeInMillisFrom, calendarTimeInMillisTo) < 0;
    }

    public static long getDateDiff(@NonNull Date date1, @NonNull Date date2) {
        return getDateDiff(date1, date2, TimeZone.getDefault());
    }

    public static long getDateDiff(@NonNull Date date1, @NonNull Date date2,
                                   @NonNull TimeZone timeZone) {
        // Both dates are first moved to the start of day in timeZone. The gap is then taken by
        // getDateDifference, which moves them to day starts again in the default zone.
        long fromDate = DateUtils2.getStartOfDay(date1, timeZone).getTime();
        long toDate = DateUtils2.getStartOfDay(date2, timeZone).getTime();

        return getDateDifference(fromDate, toDate);
    }

    public static boolean isDaysPassedSinceStartDate(int noOfDays, @NonNull Date startDate,
                                                     @NonNull Date endDate) throws IllegalStateException {
        // A noOfDays below 1 throws before any date work. Otherwise the result is true once the
        // end is at least noOfDays calendar days after the start; for example, 3 needs a gap of 3
        // or more. An end before the start always gives false.
        if (noOfDays < 1) {
            throw new IllegalStateException("Days should be greater than 0");
        }
        long dayDiff = getDateDiff(startDate, endDate);
        return dayDiff >= noOfDays;
    }

    public static String getDayNameString(Calendar calendar) {
        try {
            // Checks today, yesterday and tomorrow in that order, and otherwise uses the parent's
            // short day-and-month formatter. Any exception, such as one from a null calendar, is
            // reported and gives an empty string.
            Date date = calendar.getTime();
            if (DateUtils2.isToday(calendar)) {
                return STRING_TODAY;
            } else if (DateUtils2.isYesterday(calendar)) {
                return STRING_YESTERDAY;
            } else if (DateUtils2.isTomorrow(calendar)) {
                return STRING_TOMORROW;
            } else {
                return DateUtils2.getDateWithShortNameForDayAndMonthDisplayFormatter().format(date);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
            return "";
        }
    }

    public static int getWeekOfYear(Date date) {
        // Week numbers follow the first-day and minimal-days settings of the calendar returned by
        // getCalendar().
        Calendar calendar = getCalendar();
        calendar.setTime(date);
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    public static String getChallengeFormatCorrectedDateString(String dateString) {
        // yyyy-MM-dd'T'HH:mm:ss -> yyyy-MM-dd, the time part is dropped
        if (ObvivioUtils.isEmpty(dateString)) {
            // Empty input gives null. Unparsable input is reported and returned unchanged, so
            // non-empty input always returns some string. Both formatters use the default zone, so
            // the day is not shifted.
            return null;
        }
        try {
            SimpleDateFormat onlyDateFormat =
                    new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            SimpleDateFormat fullFormat = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            return onlyDateFormat.format(fullFormat.parse(dateString));
        } catch (ParseException e) {
            CrashReporter.logException(e);
            return dateString;
        }
    }

    public static String getCallHistoryFormatDateString(String dateString) {
        // Empty input gives null, and unparsable text is returned unchanged after a report. The
        // offset in the text is honoured and the day is printed in the device zone; for example,
        // 23:30 at +0000 on a device at +0530 prints the next day.
        if (ObvivioUtils.isEmpty(dateString)) {
            return null;
        }
        try {
            SimpleDateFormat fullFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ssZ");
            SimpleDateFormat onlyDateFormat =
                    new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            return onlyDateFormat.format(fullFormat.parse(dateString));
        } catch (ParseException e) {
            CrashReporter.logException(e);
            return dateString;
        }
    }

    @Nullable
    public static Calendar getCalendarFromCouponStr(String dateStr) {
        return getCalendarFromCouponStr(dateStr, TimeZone.getDefault());
    }

    @Nullable
    public static Calendar getCalendarFromCouponStr(String dateStr, @NonNull TimeZone timeZone) {
        // Three layouts are tried in turn: T-separated date-time with a numeric offset, then
        // COUPON_FORMAT_WITH_PLUS, then the parent's default ISO formatter. The first one that
        // parses sets the calendar. Null comes back only for empty input or when all three fail.
        if (ObvivioUtils.isEmpty(dateStr)) {
            return null;
        }

        // The calendar and all three parsers share timeZone, so a layout without offset text is
        // read as wall time in that zone.
        Calendar dateTime = DateUtils2.getCalendar(timeZone);
        Date date;

        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ",
                    Locale.getDefault());
            format.setTimeZone(timeZone);
            date = format.parse(dateStr);
            dateTime.setTime(date);
        } catch (ParseException e) {
            // Each failure is only logged at debug level and falls through to the next layout
            // instead of ending the method.
            AppLogger.debug("CalendarUtils", "parse exc 1 : " + e.getMessage());
            try {
                SimpleDateFormat format = new SimpleDateFormat(
                        COUPON_FORMAT_WITH_PLUS, Locale.getDefault());
                format.setTimeZone(timeZone);
                date = format.parse(dateStr);
                dateTime.setTime(date);
            } catch (ParseException e2) {
                AppLogger.debug("CalendarUtils", "parse exc 2 : " + e2.getMessage());
                try {
                    SimpleDateFormat format = DateUtils2.getIsoFormatterDefault();
                    format.setTimeZone(timeZone);
                    date = format.parse(dateStr);
                    dateTime.setTime(date);
                } catch (ParseException e3) {
                    AppLogger.debug("CalendarUtils", "parse exc 3 : " + e3.getMessage());
                    return null;
                }
            }
        }

        return dateTime;
    }

    @Nullable
    public static Calendar getCalendarFromUtcTimeString(@Nullable String timeString) {
        return getCalendarFromUtcTimeString(timeString, TimeZone.getDefault());
    }

    /**
     * Parses a UTC "HH:mm:ss" time; on a parse error the current time is returned
     */
    @Nullable
    protected static Calendar getCalendarFromUtcTimeString(@Nullable String timeString, @NonNull TimeZone timeZone) {
        // Empty input gives null. Only the zone of the calendar from getCalendar() is changed
        // here. A successful parse replaces the whole instant with that UTC time on the epoch day,
        // because HH:mm:ss carries no date.
        if (ObvivioUtils.isEmpty(timeString)) {
            return null;
        }
        Calendar calendar = getCalendar();
        calendar.setTimeZone(timeZone);
        try {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            calendar.setTime(format.parse(timeString));
            return calendar;
        } catch (ParseException e) {
            CrashReporter.logError(e);
            return calendar;
        }
    }

    @Nullable
    public static String getTimeInUsersTimeZone(@Nullable String utcTimeString) {
        return getTimeInUsersTimeZone(utcTimeString, TimeZone.getDefault());
    }

    /**
     * Converts a UTC "HH:mm:ss" time to "hh:mm a" in the given time zone
     */
    @Nullable
    public static String getTimeInUsersTimeZone(@Nullable String utcTimeString, @NonNull TimeZone timeZone) {
        // Empty input or a parse failure gives null. Because the parsed time has no date,
        // formatting uses the offset timeZone had on the epoch day; for example, 09:00:00 in a
        // zone at +0530 gives 02:30 PM.
        if (ObvivioUtils.isEmpty(utcTimeString)) {
            return null;
        }
        try {
            SimpleDateFormat utcFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = utcFormat.parse(utcTimeString);
            SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            displayFormat.setTimeZone(timeZone);
            return displayFormat.format(date);
        } catch (ParseException e) {
            CrashReporter.logError(e);
            return null;
        }
    }

    /**
     * A new formatter is built on each call, in the default locale and zone, for COUPON_FORMAT
     * text.
     */
    private static SimpleDateFormat getCouponFormatter() {
        return new SimpleDateFormat(COUPON_FORMAT, Locale.getDefault());
    }


    @Nullable
    public static Calendar getDateFromDateTime(final String dateStringToBeConverted) {
        // Null input, or text that does not match COUPON_FORMAT, gives null; the latter is
        // reported first. The text is read in the default zone, and the instant is then held in a
        // UTC calendar, so its fields read back in UTC.
        if (dateStringToBeConverted != null) {
            try {
                Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                cal.setTime(getCouponFormatter().parse(dateStringToBeConverted));
                return cal;
            } catch (ParseException e) {
                CrashReporter.logException(e);
            }
        }
        return null;
    }

    public static HashMap<String, Integer> getMonthsWeeksAndDays(Calendar startDate) {
        // Uses the current calendar as the end date.
        return getMonthsWeeksAndDays(getCalendar(), startDate);
    }

    /**
     * Splits the days between the two dates into whole months (of the end date's month length)
     * and left over days, or, below one month, into whole weeks and left over days.
     * This is not aware of months of different lengths and thus may return results off by a day.
     *
     * @return a map with {@link #NUM_OF_MONTHS}, {@link #NUM_OF_WEEKS} and "days_remaining" keys
     */
    @NonNull
    public static HashMap<String, Integer> getMonthsWeeksAndDays(Calendar endDate,
                                                                 Calendar startDate) {
        // Only the days_remaining entry of the parent's time difference is used from here on.
        HashMap<String, Integer> dateDiff = getTimeDifference(startDate, endDate);
        int totalDaysDiff = dateDiff.get("days_remaining");
        int monthsDiff = 0;
        int weeksDiff = 0;
        int daysDiff = 0;
        // The month length is taken from endDate, for example 28 or 29 for February.
        int maxDays = endDate.getActualMaximum(Calendar.DAY_OF_MONTH);

        /*
         * If totalDays < maxDays of month, the days are split into weeks and days.
         * Otherwise they are split into months (of maxDays) and left over days.
         */
        if (totalDaysDiff < maxDays) {
            // For example, 20 days with a 31-day end month give 2 weeks and 6 days, while 45 days
            // give 1 month and 14 days. In each branch the unused count stays 0.
            daysDiff = totalDaysDiff;
            int weeksPassed = daysDiff / 7; // only consider complete weeks
            weeksDiff = weeksPassed;
            daysDiff = daysDiff % 7;
        } else {
            int numMonths = totalDaysDiff / maxDays;
            monthsDiff = numMonths;
            daysDiff = totalDaysDiff % maxDays;
        }

        // The days_remaining key is reused for the leftover days, so callers read the same key as
        // in the parent's map.
        HashMap<String, Integer> map = new HashMap<>(3);
        map.put(NUM_OF_MONTHS, monthsDiff);
        map.put(NUM_OF_WEEKS, weeksDiff);
        map.put("days_remaining", daysDiff);
        return map;
    }


    public static boolean isDifferentDate(@NonNull Calendar calendar1, @NonNull Calendar calendar2) {
        // Different day-of-month numbers always count as different. With equal numbers, a gap of a
        // full day or more still counts, such as the 5th of two consecutive months.
        if (calendar1.get(Calendar.DAY_OF_MONTH) != calendar2.get(Calendar.DAY_OF_MONTH)) {
            return true;
        } else {
            return Math.abs(calendar1.getTimeInMillis() - calendar2.getTimeInMillis()) >= DAY_IN_MS;
        }
    }

    public static void setTimeToNow(Calendar toSet) {
        // Only the time-of-day fields are copied from now, so toSet keeps its year, month and day.
        // Values read in the zone of now are written into toSet's own zone.
        Calendar now = DateUtils2.getCalendar();

        toSet.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY));
        toSet.set(Calendar.MINUTE, now.get(Calendar.MINUTE));
        toSet.set(Calendar.SECOND, now.get(Calendar.SECOND));
        toSet.set(Calendar.MILLISECOND, now.get(Calendar.MILLISECOND));
    }

    public static String getCalenderDuration(Calendar calender) {
        if (calender == null) {
            return null;
        }
        // Measures from the given calendar to now and reports only the first non-zero unit,
        // checking days, then hours, then minutes; for example, 0 days, 3 hours and 40 minutes
        // give 3 hours. Null input, an empty map or all three at zero give null.
        HashMap<String, Integer> dateDiff = DateUtils2.getTimeDifference(calender, Calendar.getInstance());
        if (dateDiff.size() == 0) {
            return null;
        } else if (dateDiff.get("days_remaining") > 0) {
            return dateDiff.get("days_remaining") + " days";
        } else if (dateDiff.get("hours_remaining") > 0) {
            return dateDiff.get("hours_remaining") + " hours";
        } else if (dateDiff.get("minutes_remaining") > 0) {
            return dateDiff.get("minutes_remaining") + " minutes";
        }
        return null;
    }

    public static String getDayOfTheWeekBasedOnDate(Date date) {
        // Zone and week settings come from getCalendar(), and the parent's getDayofTheWeek
        // supplies the name.
        Calendar calendar = getCalendar();
        calendar.setTime(date);
        return DateUtils2.getDayofTheWeek(calendar);
    }


    /**
     * @param durationInMillis1 millis1 time
     * @param durationInMillis2 millis2 time
     * @return "X hours Y minutes Z seconds" from two given calendar's time(curr-prev)
     */
    public static String getDurationString(long durationInMillis1,
                                           long durationInMillis2,
                                           boolean shortForm) {
        // A negative first value, a non-positive second value or a second value not after the
        // first gives an empty string.
        long diff = durationInMillis2 - durationInMillis1;
        if (durationInMillis1 < 0 || durationInMillis2 <= 0 || diff <= 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        // Splits the gap into whole hours, minutes and seconds and drops the leftover
        // milliseconds. For example, 3,725,400 ms gives 1h 2m 5s in the short form and 1 hour 2
        // minutes 5 seconds in the long form. Hours are not folded into days, so 26 hours stays
        // 26h.
        long hours = diff / (60 * 60 * 1000);
        long msLeft = diff - (hours * 60 * 60 * 1000);

        long minutes = msLeft / (60 * 1000);
        msLeft = msLeft - minutes * 60 * 1000;

        long seconds = msLeft / 1000;

        String hoursFormat;
        if (shortForm) {
            hoursFormat = "%dh";
        } else {
            hoursFormat = "%d hour";
        }

        // A zero unit is skipped entirely, and the long form adds an s only for values above one.
        if (hours == 1) {
            sb.append(String.format(Locale.getDefault(), hoursFormat, hours));
        } else if (hours > 1) {
            if (!shortForm) {
                hoursFormat += "s";
            }
            sb.append(String.format(Locale.getDefault(), hoursFormat, hours));
        }

        String minuteFormat;
        if (shortForm) {
            minuteFormat = "%dm";
        } else {
            minuteFormat = "%d minute";
        }

        if (minutes == 1) {
            // A space is added only after earlier text, so the result never starts with a space.
            if (sb.length() > 0) sb.append(" ");

            sb.append(String.format(Locale.getDefault(),
                    minuteFormat, minutes));
        } else if (minutes > 1) {
            if (sb.length() > 0) sb.append(" ");

            if (!shortForm) {
                minuteFormat += "s";
            }
            sb.append(String.format(Locale.getDefault(),
                    minuteFormat, minutes));
        }

        String secondFormat;
        if (shortForm) {
            secondFormat = "%ds";
        } else {
            secondFormat = "%d second";
        }

        if (seconds == 1) {
            if (sb.length() > 0) sb.append(" ");

            sb.append(String.format(Locale.getDefault(),
                    secondFormat, seconds));
        } else if (seconds > 1) {
            if (sb.length() > 0) sb.append(" ");

            if (!shortForm) {
                secondFormat += "s";
            }

            sb.append(String.format(Locale.getDefault(),
                    secondFormat, seconds));
        }

        // A gap under one second leaves the builder empty and returns an empty string.
        return sb.toString();
    }

    public static long getCurrentSystemTimeInSeconds() {
        // Integer division drops the sub-second part.
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * Date and time separated by a space; getCouponFormatter uses it both for formatting and for
     * parsing in getDateFromDateTime.
     */
    private static final String COUPON_FORMAT = "yyyy-MM-dd hh:mm";
    /**
     * The same layout with a plus sign in place of the space; it is the second fallback in
     * getCalendarFromCouponStr.
     */
    private static final String COUPON_FORMAT_WITH_PLUS = "yyyy-MM-dd+hh:mm";
    public static final String CALL_SLOT_DISPLAY_FORMAT = "hh:mm a";
    private static final String CALL_SLOT_DISPLAY_DAY_FORMAT = "EEE, hh:mm a";
    /*
    Ex: 10:45 AM, Wednesday
    Format of display for call slot filters
    */
    private static final String CALL_SLOT_DISPLAY_DAY_FORMAT_V2 = "hh:mm a, EEEE";
    private static final String BOOKED_CALL_SLOT_DISPLAY_DAY_FORMAT_2 = "MMM d, EEEE hh:mm a";
    /**
     * The trailing space in the pattern is printed as a literal space at the end of the output.
     */
    private static final String BOOKED_CALL_SLOT_DISPLAY_DAY_FORMAT = "hh:mm a, EEE, dd MMM ";
    /**
     * Lowercase w is the week of the year and uppercase Y is the week year, so the last days of a
     * calendar year can print the next year's number.
     */
    public static final String WEEK_AND_WEEK_YEAR_FORMAT_API_24 = "w, YYYY";
    /**
     * Time
     */
    public static final String TIME_IN_DISPLAY_FORMAT = "hh:mm:ss a";
    /**
     * Week
     */
    public static final String NUM_OF_WEEKS = "num_of_weeks";
    /**
     * Month
     */
    public static final String NUM_OF_MONTHS = "num_of_months";
    private static final String MONTH_FORMAT = "MMMM";
    public static final String MONTH_FORMAT_SHORT = "MMM";
    public static final String MONTH_AND_DAY_FORMAT = "MMM d";
    /**
     * Date
     */
    public static final String DATE_IN_ENGLISH_SHORT_FORMAT = "dd MMM, yy";
    public static final String DATE_IN_ENGLISH_SHORT_FORMAT_2 = "dd MMM, yyyy";
    public static final String DATE_WITH_DAY_DISPLAY_FORMAT_SHORT = "d MMM, EEE";
    /**
     * Milliseconds in one day, 86,400,000. It is computed in int arithmetic, which fits, and
     * isDifferentDate uses it as its threshold.
     */
    public static final long DAY_IN_MS = 1000 * 60 * 60 * 24;
    public static final String FC_SLOT_UI_FORMAT = "EEE, dd MMM, hh:mm a";
    /**
     * Single-letter weekday labels starting on Sunday, matching Calendar.DAY_OF_WEEK where Sunday
     * is 1, so DAY_OF_WEEK minus 1 indexes this array.
     */
    @NonNull
    public static String[] days = {"S", "M", "T", "W", "T", "F", "S"};
    /**
     * The same labels starting on Monday.
     */
    public static String[] DAYS_MON_START = {"M", "T", "W", "T", "F", "S", "S"};

    /**
     * Returned bare by getDateInReadableFormatNew and getDayNameString, while
     * getDateInReadableFormat writes its own literal with a trailing comma.
     */
    private static final String STRING_TODAY = "Today";
    private static final String STRING_YESTERDAY = "Yesterday";
    private static final String STRING_TOMORROW = "Tomorrow";

    public static SimpleDateFormat getCallSlotDisplayFormatter() {
        return new SimpleDateFormat(CALL_SLOT_DISPLAY_FORMAT, Locale.getDefault());
    }

    /**
     * Same pattern as the no-argument overload, but the display zone is fixed to timeZone instead
     * of the default.
     */
    public static SimpleDateFormat getCallSlotDisplayFormatter(@NonNull TimeZone timeZone) {
        SimpleDateFormat formatter = new SimpleDateFormat(CALL_SLOT_DISPLAY_FORMAT, Locale.getDefault());
        formatter.setTimeZone(timeZone);
        return formatter;
    }

    public static SimpleDateFormat getCallSlotDisplayDayFormatterV2() {
        return new SimpleDateFormat(CALL_SLOT_DISPLAY_DAY_FORMAT_V2, Locale.getDefault());
    }

    public static SimpleDateFormat getCallSlotDisplayDayFormatter() {
        return new SimpleDateFormat(CALL_SLOT_DISPLAY_DAY_FORMAT, Locale.getDefault());
    }

    public static SimpleDateFormat getBookedCallSlotDisplayDayFormatter() {
        return new SimpleDateFormat(BOOKED_CALL_SLOT_DISPLAY_DAY_FORMAT, Locale.getDefault());
    }

    public static SimpleDateFormat getBookedCallSlotDisplayDayFormatter2() {
        return new SimpleDateFormat(BOOKED_CALL_SLOT_DISPLAY_DAY_FORMAT_2, Locale.getDefault());
    }

    public static SimpleDateFormat getFcSlotUIFormatter() {
        return new SimpleDateFormat(FC_SLOT_UI_FORMAT, Locale.getDefault());
    }

    public static SimpleDateFormat getDateWithDayDisplayFormatterShort() {
        return new SimpleDateFormat(DATE_WITH_DAY_DISPLAY_FORMAT_SHORT, Locale.getDefault());
    }

    public static SimpleDateFormat getDateWithDayMonthFormatter() {
        return new SimpleDateFormat("d MMM", Locale.getDefault());
    }

    public static SimpleDateFormat getMonthFormatterShort() {
        return new SimpleDateFormat(MONTH_FORMAT_SHORT, Locale.getDefault());
    }

    public static SimpleDateFormat getMonthDayFormatter() {
        return new SimpleDateFormat("MMM d", Locale.getDefault());
    }

    public static SimpleDateFormat getMonthFormatter() {
        return new SimpleDateFormat(MONTH_FORMAT, Locale.getDefault());
    }

    public static SimpleDateFormat getWeekAndWeekYearFormatterApi24() {
        return new SimpleDateFormat(WEEK_AND_WEEK_YEAR_FORMAT_API_24, Locale.getDefault());
    }

    /**
     * Reads the weekday of a stored date and moves the given reference calendar to that weekday in
     * its current or previous week, then returns the same mutated calendar.
     */
    public static Calendar getCurrentWeekDayCalendarBasedOnDateString(String dateString, Calendar calendar) {
        int dayOfWeek;
        Calendar calendarFromDateTimeString = getCalendarFromDateTimeString(dateString, "yyyy-MM-dd");
        // A null parse result is reported and replaced with the current calendar, so today's
        // weekday is used instead.
        if(calendarFromDateTimeString == null) {
            CrashReporter.logException(new IllegalStateException("CalendarUtils#getCalendarFromDateTimeString returning null"));
            calendarFromDateTimeString = DateUtils2.getCalendar();
        }
        dayOfWeek = calendarFromDateTimeString.get(Calendar.DAY_OF_WEEK);
        int firstDayOfWeek = calendar.getFirstDayOfWeek();
        int todaysWeekDay = calendar.get(Calendar.DAY_OF_WEEK);
        // Steps back seven days first when the target weekday is numerically before the week's
        // first day, or when the reference day is the first day of the week. With Monday first
        // (2), a Sunday target (1) or a Monday reference both move one week back; DAY_OF_WEEK is
        // then set within the resulting week.
        if (dayOfWeek < firstDayOfWeek || todaysWeekDay == firstDayOfWeek) {
            calendar.add(Calendar.DAY_OF_YEAR, -7);
        }
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        return calendar;
    }
}
