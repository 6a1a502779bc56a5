/*
 * Stores and reads daily water intake, one row per date, through the WaterLogProvider content
 * resolver, and answers activity questions from those rows. Writes go through
 * createOrUpdateWaterEntry, which looks up the date's row id and then updates that row or inserts
 * a new one before broadcasting the change. Reads return the millilitres for one day, glasses per
 * day over a range, or per-day row counts over recent days; the count queries use raw SQL on
 * WaterLogDatabase directly. Goal lookups and the logged amount are also offered as RxJava Singles
 * that run only when subscribed.
 */
package com.obvivio.basic.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.database.UserBudgetActivityType;
import com.obvivio.basic.database.UserDatabase;
import com.obvivio.basic.providers.WaterLogProvider;
import com.obvivio.basic.services.HandleUserActionIntentService;
import com.obvivio.basic.streaks.StreakReminders;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import kotlin.Pair;

import app.budget2.WaterLogDatabase;
import app.budget2.UserBudgetDao;

import app.database.DbUtils;

import io.reactivex.Single;

public class WaterLogUtils {

    public static final int DEFAULT_LIMIT = 200;
    /**
     * Millilitres per glass, shared by both conversion helpers so that glasses and millilitres
     * stay consistent.
     */
    public static final int ML_TO_GLASS = 250;
    public static final int DEFAULT_PROGRESS = 100;

    /**
     * Integer division truncates partial glasses: 600 ml gives 600 / 250 = 2 glasses, and anything
     * under 250 ml gives 0.
     */
    public static int getWaterLogInGlassMetric(int ml) {
        return (ml / ML_TO_GLASS);
    }

    public static int getWaterLogInMl(int glass) {
        return glass * ML_TO_GLASS;
    }

    /**
     * Counts rows with a positive amount whose date string lies after the date 31 days back and up
     * to today, which covers 31 days including today. Returns true when the count is 3 or more; on
     * any exception it logs the error and returns false.
     */
    public static boolean isWaterLoggedMinThreeTimes() {
        Cursor cursor = null;
        try {
            Calendar calendar = DateUtils2.getCalendar();
            String todayDateString = DateUtils2.getDateString(calendar);
            // The calendar is moved back only after today's string is taken, so one instance
            // yields both range bounds.
            calendar.add(Calendar.DATE, -31);
            String thirtyOneDaysBackDateString = DateUtils2.getDateString(calendar);
            String selection = "date > ? AND date <= ? AND amount > 0";
            String[] selectionArgs = new String[]{thirtyOneDaysBackDateString, todayDateString};

            final ContentResolver contentResolver = ObvivioApp.getInstance()
                    .getContentResolver();
            cursor = contentResolver
                    .query(WaterLogProvider.waterLogsUri, new String[]{
                            "COUNT(_id) as total"}, selection, selectionArgs, null);
            if (DatabaseUtils2.hasRows(cursor)) {
                cursor.moveToFirst();
                int total = cursor.getInt(cursor.getColumnIndex("total"));
                return total >= 3;
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return false;
    }

    /**
     * True when the given day has at least one row with a positive amount; a zero-amount row does
     * not count, and a failed query is logged and gives false.
     */
    public static boolean isWaterLogged(Calendar calendar) {
        Cursor cursor = null;
        try {
            String calendarDateString = BaseUtils.getDateString(calendar);
            String selection = "date =? AND amount > 0";
            String[] selectionArgs = new String[]{calendarDateString};

            final ContentResolver contentResolver = ObvivioApp.getInstance()
                    .getContentResolver();
            cursor = contentResolver.query(WaterLogProvider.waterLogsUri, null,
                    selection, selectionArgs, null);
            return DatabaseUtils2.hasRows(cursor);
        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return false;
    }

    /**
     * Builds a 14-slot array holding the row count for each of the last 14 date strings, placed at
     * that date's position in the list. The number of zero slots is then passed to AppUtils, which
     * turns it into the pair of seven-day and fourteen-day inactivity flags.
     */
    public static Pair<Boolean, Boolean> isInactiveForSevenAndFourteenDays() {
        int[] taskDataForSevenDays = new int[14];
        List<String> dateStrings = CalendarUtils.getLastNDaysStringList(14);
        String selection = "select date, count(*) from water_log where date in (" +
                HMeStringUtils.joinIntoString(dateStrings, '\'') +
                ") group by date";
        Cursor cursor = null;
        try {
            SQLiteOpenHelper openHelper = WaterLogDatabase.getInstance(ObvivioApp.getInstance());
            SQLiteDatabase db = openHelper.getReadableDatabase();
            cursor = db.rawQuery(selection, null);

            if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                do {
                    String date = cursor.getString(0);
                    int count = cursor.getInt(1);
                    // A returned date that is missing from the list gives index -1 and is skipped,
                    // so that day's slot stays 0.
                    int index = dateStrings.indexOf(date);
                    boolean dateFound = (index >= 0);
                    boolean indexValid = (index < 14);
                    if (dateFound & indexValid) taskDataForSevenDays[index] = count;
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            DbUtils.closeCursor(cursor);
        }
        int itemCount = AppUtils.findRepetitiveValueOccurrence(taskDataForSevenDays, 0);
        return AppUtils.isInactiveForSevenAndFourteenDays(itemCount);
    }

    /**
     * Upserts by date. The amount replaces any stored value for that day rather than adding to it,
     * and both paths mark the row unsynced. The update path writes only amount and is_synced, so
     * an existing row keeps its stored goal; a new row takes the profile's current goal. The
     * broadcast is sent after either path, even if the write itself failed and was only logged.
     */
    public static void createOrUpdateWaterEntry(int amount, Calendar calendar, ContentResolver contentResolver, boolean isRefresh) {
        String waterLogDate = ObvivioUtils.getStorageDateFormat().format(calendar.getTime());
        // -1 means no row exists for the date, or the lookup failed.
        int logId = getWaterLogIdTrackedForDate(waterLogDate);
        if (logId > -1) {
            updateWaterEntry(logId, getContentValuesForLocalSave(amount), contentResolver);
        } else {
            createWaterLogEntry(getContentValuesForLocalSave(amount, waterLogDate), contentResolver);
        }
        HandleUserActionIntentService.broadcastWaterLogged(waterLogDate, isRefresh);
    }

    public static void updateWaterEntry(int id, ContentValues values, ContentResolver contentResolver) {
        try {
            contentResolver.update(WaterLogProvider.waterLogsUri, values, "_id = ?", new String[]{id + ""});
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * The streak log runs only when the insert does not throw. It reads the date back from the
     * values, so they must carry a "date" key, which the two-argument getContentValuesForLocalSave
     * supplies.
     */
    public static void createWaterLogEntry(ContentValues values, ContentResolver contentResolver) {
        try {
            contentResolver.insert(WaterLogProvider.waterLogsUri, values);
            StreakReminders.saveActivityLogIfToday(values.getAsString("date"), "water");
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Returns the _id of the first row for the exact date string, or -1 when there is no row or
     * the query throws.
     */
    public static int getWaterLogIdTrackedForDate(String date) {
        Cursor cursor = null;
        try {
            final ContentResolver contentResolver = ObvivioApp.getInstance().getContentResolver();
            String where = "date = ?";
            String[] args = {date};
            cursor = contentResolver
                    .query(WaterLogProvider.waterLogsUri, new String[]{"_id"}, where, args, null);
            if (!DatabaseUtils2.hasRows(cursor)) return -1;

            cursor.moveToFirst();
            return cursor.getInt(cursor.getColumnIndex("_id"));
        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return -1;
    }

    /**
     * fromCallable defers the lookup until subscription and applies no scheduler, so the
     * subscriber decides the thread.
     */
    public static Single<Integer> getUserWaterGoalSingle(@NonNull Date date) {
        return Single.fromCallable(() -> getUserWaterGoal(date));
    }

    public static Single<Integer> getWaterLoggedSingle(@NonNull Date date) {
        return Single.fromCallable(() -> WaterLogUtils.getWaterLogged(date));
    }

    public static int getUserWaterGoal(@NonNull Date date) {
        Profile profile = ObvivioApp.getInstance().getProfile();
        return getUserWaterGoal(date, UserDatabase.getDatabase().getUserBudgetDao(), profile);
    }

    /**
     * Asks UserBudgetUtils for the water budget on that date, with the profile's water goal as the
     * default. If that throws, the profile goal is used directly. The cast truncates, so a budget
     * of 2500.9 becomes 2500.
     */
    public static int getUserWaterGoal(@NonNull Date date, UserBudgetDao userBudgetDao, Profile profile) {
        double budgetValue;
        try {
            budgetValue = UserBudgetUtils.getBudgetForDate(date, UserBudgetActivityType.WATER_BUDGET.getType(), profile.getWaterGoal(), userBudgetDao);
        } catch (Exception e) {
            CrashReporter.logException(e);
            budgetValue = profile.getWaterGoal();
        }
        return (int) budgetValue;
    }

    public static int getWaterLogged(Calendar calendar) {
        return getWaterLogged(calendar.getTime());
    }

    /**
     * Returns the amount of the first matching row, or 0 when the day has no row. The query sits
     * outside the try and nothing is caught, so a failure reaches the caller, for example as an
     * error from getWaterLoggedSingle.
     */
    public static int getWaterLogged(Date date) {
        String dateString = ObvivioUtils.getStorageDateFormat().format(date);
        String where = "(date = ? ) ";
        String[] args = new String[]{dateString};
        final ContentResolver contentResolver = ObvivioApp.getInstance().getContentResolver();
        Cursor cursor = contentResolver.query(WaterLogProvider.waterLogsUri, new String[]{"amount"}, where, args, null);
        try {
            if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return 0;
    }

    /**
     * General form of the 14-day count above: slot i holds the number of rows for the i-th date
     * from CalendarUtils, and days without rows stay 0.
     */
    public static int[] getLastNDaysActivity(int daysCount) {
        int[] taskDataForLastNDays = new int[daysCount];
        List<String> dateStrings = CalendarUtils.getLastNDaysStringList(daysCount);
        String selection = "select date, count(*) from water_log where date in (" +
                HMeStringUtils.joinIntoString(dateStrings, '\'') +
                ") group by date";
        Cursor cursor = null;
        try {
            SQLiteOpenHelper openHelper = WaterLogDatabase.getInstance(ObvivioApp.getInstance());
            SQLiteDatabase db = openHelper.getReadableDatabase();
            cursor = db.rawQuery(selection, null);

            if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                do {
                    String date = cursor.getString(0);
                    int count = cursor.getInt(1);
                    int index = dateStrings.indexOf(date);
                    boolean dateFound = (index >= 0);
                    boolean indexValid = (index < daysCount);
                    if (dateFound & indexValid) taskDataForLastNDays[index] = count;
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return taskDataForLastNDays;
    }

    /**
     * Returns glasses per day keyed by date string, sorted by the TreeMap. Every day from
     * fromCalendar onward is first set to 0, so days without a log still appear. Stored rows then
     * overwrite those keys with their amount converted to glasses.
     */
    public static TreeMap<String, Integer> getWaterLoggedInGlass(Calendar fromCalendar, Calendar toCalendar) {
        TreeMap<String, Integer> items = new TreeMap<>();

        // The copy is advanced so that the caller's calendar is not changed.
        Calendar fromCalendarCopy = (Calendar) fromCalendar.clone();
        String dayString = DateUtils2.getDateString(fromCalendar);
        items.put(dayString, 0);

        // before() compares full timestamps. If fromCalendar is 10:00 on day 1 and toCalendar is
        // 11:00 on day 3, the copy reaches 10:00 on day 3, which is still before, so day 4 is
        // added as well. With toCalendar at 09:00 on day 3, the loop stops at day 3.
        while (fromCalendarCopy.before(toCalendar)) {
            fromCalendarCopy.add(Calendar.DATE, 1);
            String calendarDateString = DateUtils2.getDateString(fromCalendarCopy);
            items.put(calendarDateString, 0);
        }

        DateFormat dateFormat = ObvivioUtils.getStorageDateFormat();
        String fromDateString = dateFormat.format(fromCalendar.getTime());
        String toDateString = dateFormat.format(toCalendar.getTime());
        String where = "(date >= ? AND date <= ?) ";
        String[] args = new String[]{fromDateString, toDateString};
        final ContentResolver contentResolver = ObvivioApp.getInstance().getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(WaterLogProvider.waterLogsUri, new String[]{"date", "amount"}, where, args, null);

            if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                do {
                    String dateString = cursor.getString(0);
                    int waterLogGml = cursor.getInt(1);
                    items.put(dateString, getWaterLogInGlassMetric(waterLogGml));
                } while (cursor.moveToNext());
            }
        } catch (SQLiteCantOpenDatabaseException soce) {
            CrashReporter.logException(soce);
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return items;
    }

    /**
     * Zips the two deferred lookups into Pair(goal, logged ml). The result emits once both succeed
     * and errors if either one fails.
     */
    public static Single<Pair<Integer, Integer>> getUserWaterGoalAndTrackedValue(@NonNull Date date) {
        final Single<Integer> userWaterGoalSingle = getUserWaterGoalSingle(date);
        final Single<Integer> waterLoggedSingle = getWaterLoggedSingle(date);
        return Single.zip(userWaterGoalSingle, waterLoggedSingle, Pair::new);
    }

    /**
     * Values for a new row: the profile's current goal and the date are stored alongside the
     * amount, and is_synced 0 marks the row as not yet synced.
     */
    public static ContentValues getContentValuesForLocalSave(int amount, String date) {
        ContentValues values = new ContentValues();
        Profile profile = ObvivioApp.getInstance().getProfile();
        values.put("amount", amount);
        values.put("goal", profile.getWaterGoal());
        values.put("date", date);
        values.put("is_synced", 0);
        return values;
    }

    /**
     * Values for updating an existing row: only the amount and the unsynced flag, so the row's
     * date and goal stay as they are.
     */
    public static ContentValues getContentValuesForLocalSave(int amount) {
        ContentValues values = new ContentValues();
        values.put("amount", amount);
        values.put("is_synced", 0);
        return values;
    }

}
