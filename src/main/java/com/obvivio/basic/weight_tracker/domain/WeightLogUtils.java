/*
 * Stores and reads weight logs and weight goals through the app's content provider, and keeps the
 * profile's current weight and unit in step with the newest log. A manual entry passes from
 * validateAndLogWeight to insertWeightLog, which upserts the row by date in saveWeightLog.
 * checkAndSaveWeightLog then updates the profile unless the new log is older than the newest
 * stored one, and a sync service is started. Goals are built by buildWeightGoal from a pace step
 * and read back as a weekly rate and level by calculateWeeklyRate and getWeightGoalRateInZone. The
 * same data feeds progress text and a donut animation. Shared state is the app-wide profile and
 * the preferences reached through the application singleton.
 */
package com.obvivio.basic.weight_tracker.domain;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;
import androidx.appcompat.widget.Toolbar;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.obvivio.base.AppLogger;
import com.obvivio.base.extensions.Quadruple;
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper;
import com.obvivio.base.model.WeightGoal;
import com.obvivio.base.persistence.EventPref;
import com.obvivio.base.rx.ApiResult;
import com.obvivio.base.rx.BaseEmptyCompletableObserverAdapter;
import com.obvivio.base.rx.BaseNullableSingleObserverAdapter;
import com.obvivio.base.rx.RxSchedulers;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.BaseDBUtils;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.StringUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.MapBuilder;
import viewutils.TaskRunner;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.IdRes;
import com.obvivio.basic.PluralsRes;
import com.obvivio.basic.StringRes;
import com.obvivio.basic.activities.DashboardActivity;
import com.obvivio.basic.dbresources.HMeDBUtils;
import app.onboarding.model.WeightGoalState2;
import com.obvivio.basic.onboarding.views.NewTargetWeightActivity;
import com.obvivio.base.utils.AppPreferences;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.providers.LogProvider;
import com.obvivio.basic.rest.User;
import com.obvivio.basic.services.HandleUserActionIntentService;
import com.obvivio.basic.services.ProfileSyncHelper;
import com.obvivio.basic.services.WeightLogUploader;
import com.obvivio.basic.services.WeightLogSyncIntentService;
import com.obvivio.basic.streaks.StreakUtils;
import com.obvivio.basic.utils.CalendarUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.weight_tracker.data.WeightLog;
import com.obvivio.basic.weight_tracker.presenter.activity.WeightTrackerActivity;
import com.obvivio.fa.FaPreference;
import com.obvivio.renmeNex.data.model.SourceType;
import com.obvivio.profile_units.WeightUnit;
import com.obvivio.weight_tracker.WeightLogSyncTrigger;
import com.obvivio.weight_tracker.data.offline.OfflineWeightPreference;
import com.obvivio.weight_tracker.domain.WeightLoggedEvent;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.Unit;
import kotlin.ranges.RangesKt;

/**
 * Component holding all the weight tracker functionalities.
 */
public class WeightLogUtils implements WeightLogSyncTrigger {

    /**
     * Reads start, target and current weight in kg from the profile and sets the direction from
     * whether start is above target. Example: start 80, target 70 and current 75 give total 10,
     * done 5 and the label "Lost". A current weight that has moved away from the target makes done
     * negative, and it is clamped to 0 so no progress is shown. The donut, if given, animates at
     * once, while the text is set from a task handed to TaskRunner.
     */
    public static void showWeightGoalProgress(@NonNull Context context, @Nullable DonutProgress progressDonut,
                                              @NonNull TextView weightGoalTxt) {
        ObvivioApp application = ObvivioApp.getInstance();
        Profile profile = application.getProfile();
        // Without an active goal only the not-set message is shown, and the donut is left as it
        // is.
        if (!profile.isWeightGoalActive()) {
            weightGoalTxt.setText(context.getString(StringRes.weight_goal_not_set));
            return;
        }

        float target = profile.getTargetWeight();
        float start = profile.getStartWeight();
        float current = profile.getWeight();
        float total;
        double done;
        String prefLabel;    //Lost, Gained

        // When start equals target the else branch runs with total 0 and the label "Gained".
        if (start > target) {
            total = start - target;
            done = start - current;
            prefLabel = "Lost";
        } else {
            total = target - start;
            done = current - start;
            prefLabel = "Gained";
        }

        // Both a weight still at the start and one past it in the wrong direction count as zero
        // progress, which picks the plain goal message in setWeightGoalText.
        if ((start == current) || (done < 0)) {
            done = 0;
        }

        animateDonutProgress(progressDonut, done, total);

        updateWeightGoalTextAsync(context, done, total, profile, prefLabel, weightGoalTxt);
    }

    /**
     * Builds the weeks_left plural from the number of weeks between the goal end date and
     * rangeStartDate, or returns an empty string when there is no goal. A zero result is raised to
     * 1 and the sign is then dropped, so an end date already in the past still gives a positive
     * count: -3 becomes the plural with quantity 3.
     */
    public static String getWeeksBetweenText(Context context, Profile profile, Date rangeStartDate) {
        String weeksLeftText = "";
        WeightGoal weightGoal = profile.getWeightGoal();
        if (weightGoal == null) {
            return weeksLeftText;
        }

        int weeks = BaseUtils.getWeeksBetween(weightGoal.getEndDate(), rangeStartDate);
        if (weeks == 0) {
            weeks = 1;  //to avoid 0 weeks.
        }
        weeks = Math.abs(weeks);

        return context.getResources().getQuantityString(PluralsRes.weeks_left, weeks, weeks);
    }

    /**
     * Hands setWeightGoalText to TaskRunner, so the thread that touches the TextView is the one
     * TaskRunner picks.
     */
    public static void updateWeightGoalTextAsync(final Context context, final double final_done,
                                                 final float final_total, final Profile profile,
                                                 final String prefLabel, final TextView weightGoalTxt) {
        TaskRunner.run(() -> setWeightGoalText(final_done, context, final_total, profile, prefLabel, weightGoalTxt));
    }

    /**
     * final_done and final_total arrive in kg. The done part is converted to pounds when the
     * profile unit is pounds and rounded to one decimal, and the total goes through
     * formatWeightWithUnit with its unit label. Zero done picks the lose or gain goal format from
     * prefLabel. Otherwise the progress format gets done, total and label and is parsed as HTML.
     * The method returns null typed as kotlin Unit, the value handed back through the lambda given
     * to TaskRunner.run.
     */
    public static Unit setWeightGoalText(double final_done, Context context,
                                         float final_total, Profile profile,
                                         String prefLabel, TextView weightGoalTxt) {
        String msg;
        // The done value and total_str are both shown in the profile unit.
        String done_str = String.valueOf(ObvivioUtils.roundToSingleDecimals(
                profile.getWeightUnit() == WeightUnit.POUNDS ? BaseUtils.convertKgToPound(final_done) : final_done));
        String total_str = formatWeightWithUnit(context, final_total, profile.getWeightUnit());

        if (final_done <= 0) {
            // Only the exact label "Lost" picks the lose format, and any other label gets the gain
            // format.
            if (prefLabel.equals("Lost")) {
                msg = context.getResources().getString(StringRes.lose_weight_goal_format, total_str);
                weightGoalTxt.setText(msg);
            } else {
                weightGoalTxt.setText(context.getResources().getString(StringRes.gain_weight_goal_format, total_str));
            }
        } else {
            // A failure while formatting or parsing the HTML is reported, and the TextView keeps
            // its previous text.
            try {
                msg = context.getResources().getString(StringRes.weight_goal_progress_format, done_str, total_str,
                        prefLabel);
                CharSequence spanned = StringUtils.fromHtml(msg);
                weightGoalTxt.setText(spanned);
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        }
        return null;
    }

    /**
     * The input is always in kg. For POUNDS it is converted before half-up rounding to one
     * decimal, then a space and the unit label are added. Any unit other than KG or POUNDS shows
     * the not-set string and no number at all.
     */
    public static String formatWeightWithUnit(Context context, float weightInKg, WeightUnit unit) {
        String weightWithUnit;
        switch (unit) {
            case KG:
                weightWithUnit = ObvivioUtils.roundHalfUpSingleDecimalString(weightInKg)
                        + " " + context.getString(StringRes.kg);
                break;
            case POUNDS:
                weightWithUnit = ObvivioUtils.roundHalfUpSingleDecimalString(BaseUtils.convertKgToPound(weightInKg))
                        + " " + context.getString(StringRes.lbs);
                break;
            default:
                weightWithUnit = context.getString(StringRes.unit_not_set);
                break;
        }
        return weightWithUnit;
    }

    /**
     * Shows only the menu item that switches to the other unit: in kg the lbs item is visible and
     * the kg item is hidden, and for any other unit it is the reverse. If the toolbar, its menu or
     * either item is missing, the method returns early and the profile unit is not saved either.
     * Otherwise the unit is committed to the profile.
     */
    public static void updateUnitMenuItems(Toolbar toolbar, WeightUnit currentUnit) {
        if (toolbar == null) {
            return;
        }

        Menu menu = toolbar.getMenu();
        if (menu == null) {
            return;
        }

        MenuItem kg = menu.findItem(IdRes.action_kg);
        if (kg == null) {
            return;
        }

        MenuItem pounds = menu.findItem(IdRes.action_lbs);
        if (pounds == null) {
            return;
        }

        if (currentUnit == WeightUnit.KG) {
            kg.setVisible(false);
            pounds.setVisible(true);
        } else {
            kg.setVisible(true);
            pounds.setVisible(false);
        }

        ObvivioApp.getInstance().getProfile().setWeightUnit(currentUnit).commit();
    }

    /**
     * Upserts by date, treating each date as one row. An existing date is updated in place with
     * dirtybit set to "1", while a new date is inserted and reported to the streak tracker.
     * Logging the same day again therefore never calls StreakUtils.onLogAdded a second time.
     */
    @VisibleForTesting
    public static void saveWeightLog(Context context, ContentValues cv, String logDateStr) {
        boolean hasLogForDate = hasLogForDate(logDateStr);
        if (hasLogForDate) {
            cv.put("dirtybit", "1");
            // The where clause matches on the exact stored date string, the same string
            // hasLogForDate checked.
            context.getContentResolver().update(LogProvider.weightLogsUri, cv, "date = ?", new String[] {logDateStr});
        } else {
            context.getContentResolver().insert(LogProvider.weightLogsUri, cv);
            StreakUtils.onLogAdded(logDateStr, "weight");
        }
    }

    /**
     * Stores weightInKg as the string it receives, under the storage-format date and the given
     * source. A missing image is stored as an empty string, which the image_url != '' filter in
     * getLatestImageLogCursor leaves out. After the row is saved, the profile is updated
     * asynchronously, the dashboard's remembered tab is set to 3, a sync is started and a
     * weight-logged broadcast goes out.
     */
    public static void insertWeightLog(Context context, String weightInKg,
                                       Calendar logCal, WeightUnit unit, String imageUrl, EditText weightTxt,
                                       int source) {
        final ContentValues cv = new ContentValues();
        cv.put("weight", weightInKg);
        // Formatting with getStorageDateFormat keeps this string equal to the one that
        // hasLogForDate and the update's date = ? compare against.
        final String logDateStr = ObvivioUtils.getStorageDateFormat().format(logCal.getTime());
        cv.put("date", logDateStr);
        cv.put("source", source);

        if (ObvivioUtils.isEmpty(imageUrl)) {
            cv.put("image_url", "");
        } else {
            cv.put("image_url", imageUrl);
        }

        saveWeightLog(context, cv, logDateStr);

        checkAndSaveWeightLog(context, logCal, weightInKg, unit, weightTxt);
        DashboardActivity.lastTabSelection = 3;

        WeightLogSyncIntentService.startSyncService(context, false, false);
        // The broadcast carries today's date from DateUtils2.getCalendar, not the log date, so a
        // back-filled log still reports today.
        HandleUserActionIntentService.broadcastWeightLogged(BaseUtils.getDateString(DateUtils2.getCalendar()));
    }

    /**
     * The comparison ignores case, and a null connected tracker gives false because
     * equalsIgnoreCase(null) is false.
     */
    public static boolean isOmronSource(ProfileExtrasPref extrasPref) {
        return "omron".equalsIgnoreCase(extrasPref.getConnectedWeightTracker());
    }

    /**
     * Uses the device's default time zone to decide day boundaries.
     */
    public static boolean haveWeightGoalsChanged(@Nullable WeightGoal firstGoal, @Nullable WeightGoal secondGoal) {
        return haveWeightGoalsChangedInZone(firstGoal, secondGoal, TimeZone.getDefault());
    }

    /**
     * True when exactly one goal is null, or when both exist and areWeightGoalsSame finds a
     * difference. Two null goals count as unchanged, because the second check runs only when
     * firstGoal is present.
     */
    public static boolean haveWeightGoalsChangedInZone(@Nullable WeightGoal firstGoal, @Nullable WeightGoal secondGoal,
                                                       @NonNull TimeZone timeZone) {
        boolean haveGoalsChanged = (firstGoal == null && secondGoal != null) ||
                (firstGoal != null && secondGoal == null);
        if (firstGoal != null) {
            haveGoalsChanged = haveGoalsChanged || !areWeightGoalsSame(firstGoal, secondGoal, timeZone);
        }

        return haveGoalsChanged;
    }

    /**
     * Start and target weights must match exactly under Float.compare, so 70.0 and 70.05 differ.
     * Dates compare by calendar day in timeZone: start dates are moved to the start of their day
     * and end dates to the end of theirs. Goals starting at 08:00 and at 21:00 on the same day
     * therefore still match. A date present in one goal and missing in the other makes the goals
     * differ.
     */
    public static boolean areWeightGoalsSame(@NonNull WeightGoal firstGoal, @Nullable WeightGoal secondGoal,
                                             @NonNull TimeZone timeZone) {

        if (secondGoal == null) {
            return false;
        }

        float firstWeight = firstGoal.getStartWeight();
        float firstTarget = firstGoal.getTargetWeight();
        Date firstStart = firstGoal.getStartDate();
        Date firstEnd = firstGoal.getEndDate();

        float secondWeight = secondGoal.getStartWeight();
        float secondTarget = secondGoal.getTargetWeight();
        Date secondStart = secondGoal.getStartDate();
        Date secondEnd = secondGoal.getEndDate();

        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (Float.compare(firstWeight, secondWeight) != 0) {
            return false;
        }

        if (Float.compare(firstTarget, secondTarget) != 0) {
            return false;
        }

        if ((firstStart == null && secondStart != null) || (firstStart != null && secondStart == null)) {
            return false;
        }

        firstStart = DateUtils2.getStartOfDay(firstStart, timeZone);
        secondStart = DateUtils2.getStartOfDay(secondStart, timeZone);

        if (firstStart.getTime() != secondStart.getTime()) {
            return false;
        }

        if ((firstEnd == null && secondEnd != null) || (firstEnd != null && secondEnd == null)) {
            return false;
        }

        firstEnd = DateUtils2.getEndOfDay(firstEnd, timeZone);
        secondEnd = DateUtils2.getEndOfDay(secondEnd, timeZone);

        return firstEnd.getTime() == secondEnd.getTime();
    }

    /**
     * targetWeight must be in currentUnit. The profile's ideal range and current weight are stored
     * in kg and are converted to pounds when needed. The range bounds are truncated to whole
     * numbers, so 56.9 becomes 56, before checkTargetWeightPossible decides.
     */
    public static boolean isTargetWeightPossible(float targetWeight, WeightUnit currentUnit) {
        Profile profile = ObvivioApp.getInstance().getProfile();
        int minWeight;
        int maxWeight;
        float currentWeight;
        if (WeightUnit.POUNDS.equals(currentUnit)) {
            minWeight = (int) BaseUtils.convertKgToPound(profile.getIdealStartWeight());
            maxWeight = (int) BaseUtils.convertKgToPound(profile.getIdealEndWeight());
            currentWeight = BaseUtils.convertKgToPound(profile.getWeight());
        } else {
            minWeight = (int) profile.getIdealStartWeight();
            maxWeight = (int) profile.getIdealEndWeight();
            currentWeight = profile.getWeight();
        }
        return ObvivioUtils.checkTargetWeightPossible(minWeight, maxWeight, currentWeight, targetWeight);
    }

    /**
     * Empty or unparsable input counts as not possible, and a parse failure is also reported.
     */
    public static boolean isTargetWeightStringPossible(String weightStr, WeightUnit currentUnit) {
        if (ObvivioUtils.isEmpty(weightStr)) {
            return false;
        }
        float targetWeight;
        try {
            targetWeight = Float.parseFloat(weightStr);
        } catch (NumberFormatException exc) {
            CrashReporter.logException(exc);
            return false;
        }

        return isTargetWeightPossible(targetWeight, currentUnit);
    }

    /**
     * date must be in the storage date format. The result is whether any row holds exactly that
     * string, and the cursor is closed in finally even if the check throws.
     */
    public static boolean hasLogForDate(String date) {
        ObvivioApp application = ObvivioApp.getInstance();
        Cursor query = application.getContentResolver().query(
                LogProvider.weightLogsUri,
                new String[] {"date"},
                "date = ?",
                new String[] {date},
                null
        );
        try {
            return BaseDBUtils.hasRows(query);
        } finally {
            HMeDBUtils.closeCursor(query);
        }
    }

    /**
     * Uses the device's default time zone for the window boundaries.
     */
    public static boolean hasMoreLogsThan(int days, int count, @NonNull Date endDate) throws IllegalStateException {
        return hasMoreLogsThanInZone(days, count, endDate, TimeZone.getDefault());
    }

    /**
     * Counts logs in a window of days days that ends on endDate, with dates strictly after endDate
     * minus days and up to endDate itself. For days 31 and endDate on 31 March, the lower bound is
     * 28 February in a common year, so 1 to 31 March are counted. The bounds are compared as
     * strings, so the check depends on DateUtils2.getDateString producing text that sorts in date
     * order. The result is true only when the total is strictly greater than count, and a query
     * failure is reported and gives false.
     */
    @SuppressLint("Range")
    public static boolean hasMoreLogsThanInZone(int days, int count, @NonNull Date endDate,
                                                @NonNull TimeZone timeZone) throws IllegalStateException {
        // Both argument checks throw before any query. A count of 0 is accepted and then means at
        // least one log.
        if (days < 1) {
            throw new IllegalStateException("Days value should be greater than 0.");
        }

        if (count < 0) {
            throw new IllegalStateException("Count value should be greater than 0.");
        }

        Cursor cursor = null;
        try {
            Calendar calendar = DateUtils2.getCalendar(endDate, timeZone);
            String endDateDisplay = DateUtils2.getDateString(calendar, Locale.ENGLISH, timeZone);
            // Stepping back days from endDate gives the exclusive lower bound of the window.
            calendar.add(Calendar.DAY_OF_MONTH, -days);
            String startDateDisplay = DateUtils2.getDateString(calendar, Locale.ENGLISH, timeZone);

            // COUNT returns a single row whose column is aliased total, which is read below.
            String[] projection = {"COUNT(date) as total"};

            ObvivioApp application = ObvivioApp.getInstance();
            cursor = application.getContentResolver().query(
                    LogProvider.weightLogsUri,
                    projection,
                    "date > ? AND date <= ?",
                    new String[] {startDateDisplay, endDateDisplay},
                    null
            );

            if (BaseDBUtils.hasRows(cursor)) {
                // The cursor starts before the first row, so moveToFirst is needed before getInt.
                cursor.moveToFirst();
                int total = cursor.getInt(cursor.getColumnIndex("total"));
                return total > count;
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            HMeDBUtils.closeCursor(cursor);
        }

        return false;
    }

    /**
     * True when more than 3 logs exist in the last 31 days (the weekly and monthly weight
     * reminders are skipped then).
     */
    public static Boolean isWeightLoggedForPeriod() {
        // The fixed arguments pass both checks, so the catch guards against a throw from
        // hasMoreLogsThan, and any such throw maps to false.
        try {
            return hasMoreLogsThan(31, 3, new Date());
        } catch (IllegalStateException e) {
            CrashReporter.logException(e);
            return false;
        }
    }

    /**
     * Matches today's date in the device zone, the same format the logs are stored with.
     */
    public static boolean hasLogToday() {
        ObvivioApp application = ObvivioApp.getInstance();
        Cursor query = application.getContentResolver().query(
                LogProvider.weightLogsUri,
                new String[] {"date"},
                "date = ?",
                new String[] {ObvivioUtils.getStorageDateFormat().format(new Date())},
                null
        );
        // Closing the cursor in finally, as in hasLogForDate, covers the case where hasRows
        // throws.
        try {
            return BaseDBUtils.hasRows(query);
        } finally {
            HMeDBUtils.closeCursor(query);
        }
    }

    /**
     * Single.defer runs the query on each subscription, on the scheduler the subscriber applies,
     * rather than when this method is called.
     */
    @SuppressLint("Range")
    public static Single<ApiResult<WeightLog>> getLatestWeightLogAsync(final Context context) {
        return Single.defer(() -> getLatestWeightLog(context));
    }

    /**
     * Takes the row with the greatest date string, sorted descending, and copies it into a
     * WeightLog along with its id column as the log id. A null context, no rows or any error each
     * give an ApiResult holding null, and errors are reported instead of thrown. The cursor is
     * closed in finally only after the values are copied out, and that includes the early return.
     */
    public static SingleSource getLatestWeightLog(Context context) throws Exception {
        Cursor cursor = null;
        if (context != null) {
            try {
                cursor = context.getContentResolver()
                        .query(
                                LogProvider.weightLogsUri,
                                new String[] {"date",
                                        "weight",
                                        "source",
                                        "added_by_name",
                                        "id"},
                                null,
                                null,
                                "date DESC"
                        );
                // Reading columns needs a current row, so an empty result or a failed moveToFirst
                // ends here.
                if (!BaseDBUtils.hasRows(cursor) || !cursor.moveToFirst()) {
                    return Single.just(new ApiResult<WeightLog>(null));
                }

                WeightLog weightLog = new WeightLog();
                weightLog.setDate(cursor.getString(cursor.getColumnIndex("date")));
                weightLog.setWeight(cursor.getDouble(cursor.getColumnIndex("weight")));
                weightLog.setSource(cursor.getInt(cursor.getColumnIndex("source")));
                weightLog.setAddedByName(cursor.getString(cursor.getColumnIndex("added_by_name")));

                int logId = cursor.getInt(cursor.getColumnIndex("id"));
                weightLog.setLogId(logId);

                return Single.just(new ApiResult<>(weightLog));
            } catch (Exception e) {
                CrashReporter.logException(e);
            } finally {
                HMeDBUtils.closeCursor(cursor);
            }
        }

        return Single.just(new ApiResult<WeightLog>(null));
    }

    /**
     * Reads the date at pos from a cursor the caller owns and leaves it open and moved to pos. An
     * out-of-range pos gives null. getColumnIndexOrThrow turns a missing date column into an
     * exception, which is reported before null is returned.
     */
    @Nullable
    public static String getDateAtPosition(Cursor cursor, int pos) {
        try {
            if (BaseDBUtils.hasRows(cursor) && cursor.moveToPosition(pos)) {
                return cursor.getString(cursor.getColumnIndexOrThrow("date"));
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return null;
    }

    /**
     * Takes the newest log date, parses it as yyyy-MM-dd and returns the absolute day difference
     * to now, so a future log date is also a positive count. No logs or any failure return 0, the
     * same value as a log made today. The provider query runs on the calling thread, so this must
     * not run on the main thread.
     */
    @SuppressLint("Range")
    @WorkerThread
    public static int getDaysSinceLastLog() {
        ObvivioApp app = ObvivioApp.getInstance();
        Cursor cursor = app.getContentResolver().query(
                LogProvider.weightLogsUri,
                new String[] {"date"},
                null,
                null,
                "date DESC"
        );
        try {
            if (BaseDBUtils.hasRows(cursor) && cursor.moveToFirst()) {
                String date = cursor.getString(cursor.getColumnIndex("date"));

                Calendar lastLogCal = DateUtils2.getCalendarFromDateTimeString(
                        date,
                        "yyyy-MM-dd"
                );

                long todayTime = DateUtils2.getCalendar().getTimeInMillis();
                long dateDiff = CalendarUtils.getDateDifference(todayTime, lastLogCal.getTimeInMillis());
                return (int) Math.abs(dateDiff);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            HMeDBUtils.closeCursor(cursor);
        }
        return 0;
    }

    /**
     * Defers the query to subscription time, like getLatestWeightLogAsync.
     */
    public static Single<ApiResult<Cursor>> getImageLogsAsync(final Context context) {
        return Single.defer(() -> getLatestImageLogCursor(context));
    }

    /**
     * Returns an open cursor over every log with a non-empty image URL, newest first, already
     * moved to its first row. The receiver owns that cursor and must close it. An empty cursor is
     * closed here and replaced by an ApiResult holding null, which is also what a null context or
     * an error gives.
     */
    public static SingleSource getLatestImageLogCursor(Context context) throws Exception {
        if (context != null) {
            try {
                Cursor cur = context.getContentResolver()
                        .query(
                                LogProvider.weightLogsUri,
                                new String[] {"_id",
                                        "date",
                                        "weight",
                                        "image_url",
                                        "source"},
                                "image_url IS NOT NULL AND image_url != ''",
                                null,
                                "date DESC"
                        );
                if (BaseDBUtils.hasRows(cur)) {
                    cur.moveToFirst();
                    return Single.just(new ApiResult<>(cur));
                }
                // Reached only when there are no rows, so closing here leaves nothing open that
                // the caller would have to handle.
                HMeDBUtils.closeCursor(cur);
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        }
        return Single.just(new ApiResult<Cursor>(null));
    }

    public static Single<ApiResult<Cursor>> getAllLogsAsync() {
        return Single.defer(() -> getAllLogsCursor());
    }

    /**
     * Returns an open, unmoved cursor over all logs, newest first, and the receiver must close it.
     * If the query throws, the error is reported and the result wraps the null that cur still
     * holds.
     */
    public static SingleSource getAllLogsCursor() throws Exception {
        Cursor cur = null;
        try {
            ObvivioApp app = ObvivioApp.getInstance();
            cur = app.getContentResolver()
                    .query(LogProvider.weightLogsUri,
                            new String[] {
                                    "_id",
                                    "date",
                                    "weight",
                                    "image_url",
                                    "source",
                                    "added_by_name",
                                    "id"
                            },
                            null,
                            null,
                            "date DESC"
                    );
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return Single.just(new ApiResult<>(cur));
    }

    /**
     * Sets popup_shown to 1 on one goal row. A goalId of -1 means the id is looked up first: the
     * goal with no deactivate_time that has the latest start_date. If none is found or the lookup
     * fails, nothing is updated. Update errors are reported rather than passed on, and a completed
     * Completable is returned either way.
     */
    public static CompletableSource markPopupShown(long goalId, Context context) throws Exception {
        if (goalId == -1) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(
                        LogProvider.weightGoalLogsUri, new String[] {"id"}, "deactivate_time IS NULL",
                        null, "start_date DESC"
                );
                // Rows are sorted by start_date descending, so the first row is the most recently
                // started active goal.
                if (BaseDBUtils.hasRows(cursor) && cursor.moveToFirst()) {
                    goalId = cursor.getInt(cursor.getColumnIndex("id"));
                } else {
                    goalId = -1;
                }
            } catch (Exception e) {
                CrashReporter.logException(e);
                goalId = -1;
            } finally {
                HMeDBUtils.closeCursor(cursor);
            }
        }

        if (goalId == -1) {
            return Completable.complete();
        }

        final ContentValues contentValues = new ContentValues();
        contentValues.put("popup_shown", 1);
        try {
            context.getContentResolver().update(
                    LogProvider.weightGoalLogsUri,
                    contentValues,
                    "id = ?",
                    new String[] {goalId + ""});
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return Completable.complete();
    }

    /**
     * Starts two activities as one back stack: the dashboard at the bottom and the tracker screen
     * on top, so leaving the tracker lands on the dashboard.
     */
    public static void startDashboardWithTracker(Context context) {
        Intent dashboardIntent = new Intent(context, DashboardActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start them, and CLEAR_TOP
        // removes screens above an existing dashboard.
        dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivities(new Intent[] {
                dashboardIntent,
                WeightTrackerActivity.createIntent(context, null, true, false),
        });
    }

    /**
     * Deletes every log whose source column equals the string in selectionArgs. The delete goes
     * through the provider on the calling thread.
     */
    public static void deleteOmronLogs(Context context) {
        final String[] selectionArgs = {"omron"};
        context.getContentResolver().delete(LogProvider.weightLogsUri, "source = ?", selectionArgs);
    }

    /**
     * Sends the weight_track_new event with the action stored under user_actions.
     */
    public static void sendTrackNewEvent(String action) {
        HashMap<String, Object> map = new HashMap<>(1);
        map.put("user_actions", action);
        CleverTapUtils2.sendEventWithMap("weight_track_new", map);
    }

    /**
     * Sends weight_measure with the active unit and the source to two places: the event-map helper
     * and BaseHmeAnalyticsHelper, wrapped in a WeightMeasureAnalyticsEvent.
     */
    public static void sendWeightMeasureEvent(String weightUnit, String source) {
        CleverTapUtils2.sendEventWithMap(
                "weight_measure",
                MapBuilder.create(2)
                        .put("active_unit", weightUnit)
                        .put("source", source)
                        .build()
        );
        BaseHmeAnalyticsHelper.trackAnalytics(
                "weight_measure",
                new WeightMeasureAnalyticsEvent(weightUnit, source)
        );
    }

    /**
     * Sends the same event as sendTrackNewEvent, but passes the action as a single extra key
     * instead of a map.
     */
    public static void sendTrackNewExtraEvent(String action) {
        CleverTapUtils2.sendEventWithExtra("weight_track_new", "user_actions", action);
    }

    /**
     * Turns done/total into a percentage clamped to 0..100 and truncated to a whole number. For
     * example, 5 of 10 gives 50, 3.77 of 10 gives 37 and 12 of 10 gives 100. With a single target
     * value, ObjectAnimator animates the donut's progress from its current value to that number
     * over 500 ms, slowing towards the end. A null donut is ignored.
     */
    public static void animateDonutProgress(DonutProgress progressDonut, double done, float total) {
        if (progressDonut != null) {
            float percent = (((float) done / total) * 100);
            // coerceIn runs before the int cast, so the cast only drops the fraction of a value
            // already inside 0..100.
            float finalProgress = (int) (RangesKt.coerceIn(percent, 0f, 100f));
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
                    progressDonut,
                    "progress",
                    finalProgress
            );
            objectAnimator.setDuration(500);
            objectAnimator.setInterpolator(new DecelerateInterpolator());
            objectAnimator.start();
        }
    }

    /**
     * @return True if {@code condition} is true and {@code val} is false. False, otherwise.
     */
    public static boolean isAndNot(boolean condition, boolean val) {
        return condition && !val;
    }

    /**
     * The upload and profile sync run before the new weight is written to the profile. weight must
     * be a kg string that parses as a float, or saveProfileWeight throws.
     */
    public static void saveWeightAndSync(Context context, String weight, WeightUnit unit) {
        runSyncTasks(new WeightLogUploader(context.getContentResolver()),
                new ProfileSyncHelper(context, context.getContentResolver()),
                false, false);
        saveProfileWeight(weight, unit);
    }

    /**
     * Uploads dirty weight logs first, then syncs the profile, passing both flags on unchanged.
     */
    public static void runSyncTasks(WeightLogUploader logService, ProfileSyncHelper profileService,
                                    boolean clearStartWeight, boolean deactivateGoal) {
        logService.uploadDirtyWeightLogs();
        profileService.sync(clearStartWeight, deactivateGoal);
    }

    /**
     * level is the goal pace step (1 to 4), mapped to a weekly weight change.
     */
    public static WeightGoal createWeightGoal(int level, double weight, double targetWeight) {
        // The goal starts at the current time in the device's time zone.
        return buildWeightGoal(
                getWeeklyRateForStep(level),
                weight,
                targetWeight,
                System.currentTimeMillis(),
                TimeZone.getDefault()
        );
    }

    /**
     * Uses the profile's current and target weight in kg, and starts the goal at
     * logDateTimeInMillis instead of now.
     */
    public static WeightGoal createWeightGoalFromProfile(int level, long logDateTimeInMillis) {
        AppPreferences appPreferences = ObvivioApp.getInstance().getProfile();

        double currentWeight = appPreferences.getWeight();
        double targetWeight = appPreferences.getTargetWeight();

        return buildWeightGoal(
                getWeeklyRateForStep(level),
                currentWeight,
                targetWeight,
                logDateTimeInMillis,
                TimeZone.getDefault()
        );
    }

    /**
     * Runs after the log row is written. It reloads the newest log by date and updates the profile
     * weight and unit only when logCal is later than that log or on the same day. Back-filling an
     * older date therefore leaves the current weight alone, and when no log is found the profile
     * is updated anyway. The callback then clears the input if the screen is still alive, marks
     * offline data as changed and needing refresh, and posts a WeightLoggedEvent. All of this runs
     * in onValue, on the thread chosen by applySingleSchedulers.
     */
    public static void checkAndSaveWeightLog(final Context context, final Calendar logCal, final String weightInKg,
                                             final WeightUnit unit, final EditText weightTxt) {
        Single<ApiResult<WeightLog>> afterDeleteCall = WeightLogUtils.getLatestWeightLogAsync(context);
        afterDeleteCall
                .compose(RxSchedulers.applySingleSchedulers())
                .subscribe(new BaseNullableSingleObserverAdapter<WeightLog>() {
                    @Override
                    public void onValue(@Nullable WeightLog weightLog) {

                        Calendar weightLogCal = null;
                        if (weightLog != null) {
                            String logDateStr = weightLog.getDate();
                            weightLogCal = DateUtils2.getCalendarFromDateTimeString(logDateStr, "yyyy-MM-dd");
                        }

                        if (weightLogCal != null) {
                            // The stored date is zeroed to midnight before the comparison. logCal
                            // comes from the same yyyy-MM-dd parsing in validateAndLogWeight, so
                            // the two compare by day.
                            Calendar savedWeightLogCal = DateUtils2.getTimeZeroedCalendar(weightLogCal);
                            if (CalendarUtils.isDateInFuture(logCal, savedWeightLogCal)
                                    || DateUtils2.areSameDays(logCal, savedWeightLogCal)) {
                                saveProfileWeight(weightInKg, unit);
                            }
                        } else {
                            saveProfileWeight(weightInKg, unit);
                        }
                        // The check on the screen state stops the callback from writing to a view
                        // whose screen has already finished.
                        if (!ObvivioUtils.isFinished(context) && (weightTxt != null)) {
                            weightTxt.setText("");
                        }

                        // Setting both offline flags before posting the event means listeners that
                        // react to it see the changed state.
                        OfflineWeightPreference offlinePreference = new OfflineWeightPreference(context);
                        offlinePreference.setDataChanged(true);
                        offlinePreference.setRefreshNeeded(true);
                        new WeightLoggedEvent().post();
                    }
                });
    }

    /**
     * Forces a backend pull only when the feature preference enables it and the profile's
     * connected tracker matches in isOmronSource. The empty observer adapter handles completion
     * and errors. isInitialSync is passed on as skipSourceCheck.
     */
    public static void syncOmronIfEnabled(@NonNull String userUniqueId, boolean isInitialSync) {
        if (FaPreference.getInstance().isOmronTrackerEnabled() && isOmronSource(ProfileExtrasPref.getInstance())) {
            forceSyncOmron(userUniqueId, isInitialSync).compose(
                    RxSchedulers.applyCompletableSchedulers()
            ).subscribe(new BaseEmptyCompletableObserverAdapter());
        }
    }

    /**
     * weightInKg must parse as a float, or a NumberFormatException reaches the caller before
     * anything is saved. The weight and the unit are committed in two separate calls.
     */
    public static void saveProfileWeight(String weightInKg, WeightUnit weightUnit) {
        Profile profile = ObvivioApp.getInstance().getProfile();
        profile.setWeight(Float.parseFloat(weightInKg)).commit();
        profile.setWeightUnit(weightUnit).commit();
    }

    /**
     * Parses the kg string, converts it to pounds and rounds to two decimals. Input that is not a
     * number throws NumberFormatException.
     */
    public static String convertKgStringToPound(String kgString) {
        return String.valueOf(ObvivioUtils.roundTwoDecimals(
                BaseUtils.convertKgToPound(Double.parseDouble(kgString))));
    }

    /**
     * The duration follows from the pace: days = round(abs(from - to) * 7 / rate). For 80 to 70 kg
     * at 0.5 kg a week that is round(10 * 7 / 0.5) = 140 days, so the end date is 140 days after
     * the start. Both dates keep the time of day of logDateTimeInMillis, and the day arithmetic is
     * done in timeZone. Only the dates and weights are set on the goal, and the inputs and result
     * are written to the app log.
     */
    @NonNull
    public static WeightGoal buildWeightGoal(double levelRate, double weightFrom, double weightTo,
                                             long logDateTimeInMillis, TimeZone timeZone) {
        double weightDiff = Math.abs(weightFrom - weightTo);

        // weightDiff / levelRate gives total weeks for goal.
        // Multiplied by 7 it gives total days for goal, rounded to an int.
        int diffInDays = (int) Math.round((weightDiff * 7) / levelRate);

        Calendar startDateCal = DateUtils2.getCalendar(timeZone);
        startDateCal.setTimeInMillis(logDateTimeInMillis);

        Calendar endDateCal = DateUtils2.getCalendar(timeZone);
        endDateCal.setTimeInMillis(logDateTimeInMillis);
        // Adding to DAY_OF_MONTH lets Calendar roll over month and year ends, so 140 days after 1
        // January lands on 21 May in a common year.
        endDateCal.add(Calendar.DAY_OF_MONTH, diffInDays);

        WeightGoal weightGoal = new WeightGoal();
        weightGoal.setStartDate(startDateCal.getTime());
        weightGoal.setEndDate(endDateCal.getTime());
        weightGoal.setStartWeight((float) weightFrom);
        weightGoal.setTargetWeight((float) weightTo);

        String message = "Level: " + levelRate
                + ", "
                + DateUtils2.getDateString(startDateCal)
                + ", "
                + DateUtils2.getDateString(endDateCal)
                + ", level: "
                + levelRate
                + ", weight delta: "
                + weightDiff
                + ", start:"
                + weightFrom
                + ", target:"
                + weightTo;
        AppLogger.log(
                NewTargetWeightActivity.class.getSimpleName(),
                message
        );
        return weightGoal;
    }

    public static Pair<Integer, Double> getWeightGoalRate(@NonNull WeightGoal weightGoal) {
        return getWeightGoalRateInZone(weightGoal, TimeZone.getDefault());
    }

    /**
     * Maps the goal's weekly rate back to a pace step of getWeeklyRateForStep. Only exactly 0.25,
     * 0.5, 0.75 and 1.0 match, and calculateWeeklyRate has already rounded to quarters. Any other
     * rate, such as 1.25 or 0, gives level -1, and the rate itself is returned as the pair's
     * second value.
     */
    public static Pair<Integer, Double> getWeightGoalRateInZone(@NonNull WeightGoal weightGoal, @NonNull TimeZone timeZone) {
        double rate = calculateWeeklyRate(weightGoal, timeZone);

        int level;
        if (Double.compare(rate, 0.25) == 0) {
            level = 1;
        } else if (Double.compare(rate, 0.5) == 0) {
            level = 2;
        } else if (Double.compare(rate, 0.75) == 0) {
            level = 3;
        } else if (Double.compare(rate, 1.0) == 0) {
            level = 4;
        } else {
            level = -1;
        }

        return new Pair<>(level, rate);
    }

    /**
     * @return Weekly rate rounded to the nearest 0.25. E.g. 1.0, 1.25, etc.
     */
    public static double calculateWeeklyRate(@NonNull WeightGoal weightGoal, @NonNull TimeZone timeZone) {
        Date startDate = weightGoal.getStartDate();
        Date endDate = weightGoal.getEndDate();
        // The day count between end and start in timeZone, with the sign dropped. A 140-day goal
        // is 20 weeks, and a 10 kg difference over 20 weeks gives 0.5.
        double days = Math.abs(CalendarUtils.getDateDiff(endDate, startDate, timeZone));
        double weeks = days * 1.0 / 7;
        double weeklyRate = Math.abs(weightGoal.getStartWeight() - weightGoal.getTargetWeight()) / weeks;
        return ObvivioUtils.roundNearestTo(weeklyRate, 0.25d);
    }

    /**
     * Steps 1 to 4 map to 0.25 through 1.0 per week in quarter steps. Any other step gives -1.0,
     * which matches no level in getWeightGoalRateInZone.
     */
    public static double getWeeklyRateForStep(int step) {
        double rate;
        switch (step) {
            case 1:
                rate = 0.25;
                break;

            case 2:
                rate = 0.5;
                break;

            case 3:
                rate = 0.75;
                break;

            case 4:
                rate = 1.0;
                break;

            default:
                rate = -1.0;
                break;
        }
        return rate;
    }

    /**
     * Each pace step has its own label. Unknown levels, including -1 from getWeightGoalRateInZone,
     * fall back to the slow label.
     */
    public static String getGoalLabel(int level, Context context) {
        return switch (level) {
            case 1 -> context.getString(StringRes.goal_pace_slow);
            case 2 -> context.getString(StringRes.goal_pace_moderate);
            case 3 -> context.getString(StringRes.goal_pace_fast);
            case 4 -> context.getString(StringRes.goal_pace_very_fast);
            default -> context.getString(StringRes.goal_pace_slow);
        };
    }

    /**
     * Fills formatResId with five arguments in this order: the lowercased direction, the rounded
     * difference in the user's unit, the unit label, the week count and the week or weeks label.
     * Equal start and target weights count as lose. The week count comes from the goal's own start
     * and end dates, with zero raised to 1 and the sign dropped, so a goal shorter than a week
     * reads as one week. With no goal the result is an empty string.
     */
    public static String getWeightGoalSummary(Context context, int formatResId) {
        Profile profile = ObvivioApp.getInstance().getProfile();
        WeightGoal weightGoal = profile.getWeightGoal();
        if (weightGoal == null) {
            return "";
        }

        float weightDiff = weightGoal.getStartWeight() - weightGoal.getTargetWeight();
        String direction;
        if (weightDiff >= 0) {
            direction = context.getString(StringRes.lose).toLowerCase();
        } else if (weightDiff < 0) {
            direction = context.getString(StringRes.gain).toLowerCase();
            weightDiff = -weightDiff;
        } else {
            direction = null;
        }

        // The kg difference is converted to the user's unit and then rounded half-up to one
        // decimal, so 10 kg shown in kg becomes "10.0".
        float roundedDiff = (float) ObvivioUtils.roundHalfUpSingleDecimal(profile.getWeightInUserWeightUnit(weightDiff));
        int weeks = Math.abs(BaseUtils.getWeeksBetween(weightGoal.getEndDate(), weightGoal.getStartDate()));
        if (weeks == 0) {
            weeks = 1;
        }

        // weeks is at least 1 here, so the singular label is used only for exactly one week.
        String weekLabel = weeks < 2 ? context.getString(StringRes.week) : context.getString(StringRes.weeks);
        String unitLabel = profile.getWeightUnit() == WeightUnit.KG
                ? context.getString(StringRes.kg)
                : context.getString(StringRes.lbs);
        return context.getResources().getString(formatResId, direction, String.valueOf(roundedDiff), unitLabel,
                String.valueOf(weeks), weekLabel);
    }

    /**
     * Defers markPopupShown with logId passed as goalId, so -1 looks up the active goal. The
     * provider work happens on subscription, not when this is called.
     */
    @SuppressLint("Range")
    public static Completable deactivateOmronLog(Context context, long logId) {
        return Completable.defer(() -> markPopupShown(logId, context));
    }

    /**
     * For source 1 to 4 it returns (false, source) when that source's flag is set, reading the
     * first flag for 1, the third for 2, the fourth for 3 and the second for 4. Otherwise it
     * returns true with the nearest lower source whose flag is set, checking 3, then 2, then 1, or
     * -1 when none is set. Example: source 3 with its own flag and the flag for 2 off, and the
     * flag for 1 on, gives (true, 1). A source outside 1..4 passes through as (false, source).
     */
    public static Pair<Boolean, Integer> resolveSourcePopup(int source,
                                                            @NonNull Quadruple<Boolean, Boolean, Boolean, Boolean> quadruple) {
        if (source >= 1 && source <= 4) {
            boolean showForManual = quadruple.getFirst();
            boolean showForObviVioStep = quadruple.getThird();
            boolean showForOmron = quadruple.getFourth();
            boolean showForGFit = quadruple.getSecond();

            if (source == 1 && showForManual) {
                return new Pair<>(false, 1);
            } else if (source == 2 && showForObviVioStep) {
                return new Pair<>(false, 2);
            } else if (source == 3 && showForOmron) {
                return new Pair<>(false, 3);
            } else if (source == 4 && showForGFit) {
                return new Pair<>(false, 4);
            } else if (source == 1) {
                return new Pair<>(true, -1);
            } else if (source == 2) {
                return new Pair<>(true, showForManual ? 1 : -1);
            } else if (source == 3) {
                return new Pair<>(true, showForObviVioStep ? 2 : showForManual ? 1 : -1);
            } else {
                return new Pair<>(true, showForOmron ? 3 : showForObviVioStep ? 2 : showForManual ? 1 : -1);
            }
        } else {
            return new Pair<>(false, source);
        }
    }

    /**
     * With an existing goal, its pace level from getWeightGoalRate goes into resolveSourcePopup's
     * int argument, and the pair's second value is kept. Level 3 with the quadruple's fourth flag
     * set gives 3, and level -1 passes through as -1. Without a goal, the third flag picks 2,
     * otherwise the first flag picks 1, otherwise nothing is picked. Any level of 0 or below
     * yields null without calling getGoalForLevel.
     */
    @Nullable
    public static WeightGoal getGoalFromOnboardingModel(@Nullable WeightGoal existingGoal,
                                                        @NonNull WeightGoalState2 onboardingModel) {
        Quadruple<Boolean, Boolean, Boolean, Boolean> quadruple = onboardingModel.getPossibility();
        int level = -1;
        if (existingGoal != null) {
            level = resolveSourcePopup(
                    getWeightGoalRate(existingGoal).first,
                    quadruple
            ).second;
        } else {
            boolean showForGFit = quadruple.getThird();
            boolean showForOmron = quadruple.getFirst();
            if (showForGFit) {
                level = 2;
            } else if (showForOmron) {
                level = 1;
            }
        }

        return level <= 0 ? null : onboardingModel.getGoalForLevel(level);
    }

    /**
     * Starts the sync service from the application context, with both flags false as in
     * insertWeightLog.
     */
    @Override
    public void startSync() {
        ObvivioApp application = ObvivioApp.getInstance();
        WeightLogSyncIntentService.startSyncService(application, false, false);
    }

    /**
     * The user id is passed as both of the first two arguments. The stored last-sync timestamp is
     * cleared only after the backend call completes, and it is kept if the call fails.
     */
    public static Completable forceSyncOmron(@NonNull String userUniqueId, boolean skipSourceCheck) {
        return User.forceSyncOmronFromBackend(userUniqueId, userUniqueId, skipSourceCheck)
                .doOnComplete(WeightLogUtils::clearOmronLastSyncTs);
    }

    /**
     * Declared to throw so it can serve as the doOnComplete action.
     */
    public static void clearOmronLastSyncTs() throws Exception {
        EventPref.getInstance().remove("omron_weight_last_sync_ts");
    }

    /**
     * Returns true only when insertWeightLog ran without throwing. Each failed check shows a toast
     * and returns false: an empty weight, an empty date, an unparsable weight, a weight outside 30
     * to 300 kg after pound conversion, or a date that fails yyyy-MM-dd parsing or falls after
     * today. A date of today is accepted, because only dates after today's midnight are rejected.
     */
    public static boolean validateAndLogWeight(Context context, String weightStr, String logDateStr,
                                               WeightUnit unit, String imageUrl, EditText weightTxt,
                                               int weightSource) {

        // Any source value below MANUAL's is raised to it, so a lower value is stored as manual.
        if (weightSource < SourceType.MANUAL.getValue()) {
            weightSource = SourceType.MANUAL.getValue();
        }

        if (ObvivioUtils.isEmpty(weightStr)) {
            ObvivioUtils.showToast(StringRes.enter_weight);
            return false;
        }

        if (ObvivioUtils.isEmpty(logDateStr)) {
            ObvivioUtils.showToast(StringRes.select_date);
            return false;
        }

        final float weightInUnitFloat;
        try {
            weightInUnitFloat = Float.parseFloat(weightStr);
        } catch (NumberFormatException exc) {
            CrashReporter.logException(exc);
            ObvivioUtils.showToast(StringRes.invalid_weight);
            return false;
        }

        float weightInKg;
        if (unit == WeightUnit.POUNDS) {
            weightInKg = BaseUtils.convertPoundToKg(weightInUnitFloat);
        } else {
            weightInKg = weightInUnitFloat;
        }

        // The range is checked in kg and both bounds are inclusive: 29.9 fails, while 30 and 300
        // pass.
        if (weightInKg < 30 || weightInKg > 300) {
            ObvivioUtils.showToast(StringRes.invalid_weight);
            return false;
        } else {
            // The kg value is stored in Java's float string form, so 70.5f becomes "70.5".
            String weightInKgStr = String.valueOf(weightInKg);

            Calendar logCal = DateUtils2.getCalendarFromDateTimeString(logDateStr, "yyyy-MM-dd");
            Calendar currentCal = DateUtils2.getCalendar();
            currentCal = DateUtils2.getTimeZeroedCalendar(currentCal);
            if (logCal == null || currentCal.before(logCal)) {
                ObvivioUtils.showToast(StringRes.invalid_log_date);
                return false;
            } else {
                try {
                    // The offline data flag is set here before the insert, and set again later by
                    // checkAndSaveWeightLog.
                    new OfflineWeightPreference(context).setDataChanged(true);
                    WeightLogUtils.insertWeightLog(
                            context,
                            weightInKgStr,
                            logCal,
                            unit,
                            imageUrl,
                            weightTxt,
                            weightSource
                    );
                    return true;
                } catch (Exception e) {
                    CrashReporter.logException(e);
                    ObvivioUtils.showErrorToast();
                    return false;
                }
            }
        }
    }

    /**
     * Turns the span that CalendarUtils measures from startDate, split into whole months, weeks
     * and leftover days, into a plural label. With at least one month, more than 15 leftover days
     * rounds up to the next month, 8 to 15 days adds half a month, and 7 or fewer shows whole
     * months only. Example: 2 months and 10 days gives the text "2.5" with the months_decimal
     * plural at quantity 2. Under a month it shows weeks, or days when there are no whole weeks.
     */
    public static String getElapsedTimeText(Date startDate, Resources resources) {
        String timeDifferenceString = null;
        Calendar calendar = DateUtils2.getCalendar();
        calendar.setTime(startDate);

        HashMap<String, Integer> elapsedTimeMap = CalendarUtils.getMonthsWeeksAndDays(calendar);

        double months = elapsedTimeMap.get("num_of_months");
        int weeks = elapsedTimeMap.get("num_of_weeks");
        int days = elapsedTimeMap.get("days_remaining");

        // US symbols keep a dot as the decimal separator, so parseDouble can read the formatted
        // text back in any device locale.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);

        NumberFormat numberFormat = new DecimalFormat("#.#", symbols);

        if (months > 0) {
            if (days > 15) {
                int roundedMonths = (int) (months + 1);
                timeDifferenceString = resources.getQuantityString(PluralsRes.months_decimal, roundedMonths,
                        String.valueOf(roundedMonths));
            } else if (days > 7) {
                months = months + 0.5;
                try {
                    // The round trip through the "#.#" format keeps months to at most one decimal
                    // before it is shown.
                    String monthsString = numberFormat.format(months);
                    months = Double.parseDouble(monthsString);
                } catch (NumberFormatException e) {
                    CrashReporter.logException(e);
                }
                timeDifferenceString = resources.getQuantityString(PluralsRes.months_decimal, (int) months,
                        String.valueOf(months));
            } else {
                timeDifferenceString = resources.getQuantityString(PluralsRes.months, (int) months, (int) months);
            }
        } else {
            if (weeks == 0) {
                timeDifferenceString = resources.getQuantityString(PluralsRes.days, days, days);
            } else {
                timeDifferenceString = resources.getQuantityString(PluralsRes.weeks, weeks, weeks);
            }
        }

        return timeDifferenceString;
    }

}
