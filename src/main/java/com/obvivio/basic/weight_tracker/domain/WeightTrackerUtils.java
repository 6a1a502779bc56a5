/*
 * Static helpers for the weight tracker that format goal and progress text, write and query weight
 * log rows through the log content provider, compare and build weight goals, and start sync and
 * analytics calls. A manual entry flows through addWeightFromInput, which validates and converts
 * the value to kg, then addWeightLog, which writes the row through saveWeightLog and then calls
 * saveLogAndRefresh. That last step reads the newest log asynchronously and updates the profile
 * weight only when the new entry is not older than it. Goal helpers work as a pair:
 * buildWeightGoal turns a weight delta and a weekly pace into an end date, and getWeeklyRate with
 * getGoalLevelAndDelta turns a goal's dates back into a pace level from 1 to 4. Shared state is
 * the app-wide Profile, the weight log and goal tables behind LogProvider, and several preference
 * singletons.
 */
package com.obvivio.basic.weight_tracker.domain;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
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
import com.obvivio.base.persistence.LastSyncPreference;
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import com.obvivio.base.rx.OptionalValue;
import com.obvivio.base.rx.RxSchedulers;
import com.obvivio.base.rx.BaseNullableSingleObserverAdapter;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.HtmlUtils;
import com.obvivio.base.utils.MapBuilder;
import com.obvivio.base.utils.SafeRunner;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.PluralsRes;
import com.obvivio.basic.ResourceIds3;
import com.obvivio.basic.ResourceIds4;
import com.obvivio.basic.activities.DashboardActivity;
import com.obvivio.basic.onboarding.views.NewTargetWeightActivity;
import com.obvivio.basic.persistence.OnboardingPreferences;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.providers.LogProvider;
import com.obvivio.basic.rest.User;
import com.obvivio.basic.services.HandleUserActionIntentService;
import com.obvivio.basic.services.WeightLogSyncIntentService;
import com.obvivio.basic.services.WeightLogSyncer;
import com.obvivio.basic.services.WeightLogUploader;
import com.obvivio.basic.streaks.StreakReminders;
import com.obvivio.basic.utils.CalendarUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.weight_tracker.data.WeightLog;
import com.obvivio.basic.weight_tracker.presenter.activity.WeightTrackerActivity;
import com.obvivio.renmeNex.data.model.SourceType;
import com.obvivio.profile_units.WeightUnit;

import app.database.DbUtils;
import app.featureflags2.FeatureFlagPreferences;
import app.onboarding.model.WeightGoalState2;
import callback2.OnEventListener;
import viewutils.TaskRunner;
import com.obvivio.weight_tracker.data.offline.OfflineWeightPreference;
import com.obvivio.weight_tracker.domain.WeightLoggedEvent;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.ranges.RangesKt;

/**
 * Every member is static except onEvent, which an instance registered as an OnEventListener uses
 * to start a weight log sync.
 */
public class WeightTrackerUtils implements OnEventListener {

    /**
     * Fills the string resource goalStatusId with five arguments: the lowercased lose or gain
     * word, the weight delta converted to the profile unit and rounded half-up to one decimal, the
     * unit name, the week count and the singular or plural week word. For example, start 80 and
     * target 75 over a ten-week goal give "lose", "5.0", the unit name, "10" and the plural weeks
     * word. Returns an empty string when the profile has no goal.
     */
    public static String getGoalMessage(Context context, int goalStatusId) {
        Profile profile = ObvivioApp.getInstance().getProfile();
        WeightGoal goal = profile.getWeightGoal();
        if (goal == null) {
            return "";
        }

        float diff = goal.getStartWeight() - goal.getTargetWeight();
        String formatString = null;

        // A delta of exactly zero takes the lose branch, so a goal whose start equals its target
        // reads as losing 0.
        if (diff >= 0) {
            formatString = context.getString(ResourceIds4.lose).toLowerCase();
        } else if (diff < 0) {
            formatString = context.getString(ResourceIds4.gain).toLowerCase();
            // The delta is negated so the message always shows a positive amount and the direction
            // comes only from the gain word.
            diff = -(diff);
        }

        diff = (float) ObvivioUtils.roundHalfUpSingleDecimal(profile.getWeightInUserWeightUnit(diff));
        // The absolute value keeps the count positive whichever order getWeeksBetween expects its
        // arguments in; a zero count is raised to 1 below, so the message never says 0 weeks.
        int weeks = Math.abs(BaseUtils.getWeeksBetween(goal.getEndDate(), goal.getStartDate()));
        if (weeks == 0) {
            weeks = 1;
        }
        // Below 2 picks the singular word, which after the raise above means exactly one week.
        String weeksStr = weeks < 2 ? context.getString(ResourceIds4.week) : context.getString(ResourceIds4.weeks);
        String unitName = profile.getWeightUnit() == WeightUnit.KG ? context.getString(ResourceIds4.kg) : context.getString(ResourceIds4.lbs);
        return context.getResources().getString(goalStatusId, formatString, String.valueOf(diff), unitName, String.valueOf(weeks), weeksStr);
    }

    /**
     * Maps goal levels 1 to 4 to a weekly pace of 0.25, 0.5, 0.75 and 1.0; any other level gives
     * -1.0. These are the same four values that getGoalLevelAndDelta maps back to a level, so the
     * two switches must be changed together.
     */
    private static double getGoalLevelFraction(int level) {
        final double goalLevelFraction;
        switch (level) {
            case 1:
                goalLevelFraction = 0.25;
                break;
            case 2:
                goalLevelFraction = 0.5;
                break;
            case 3:
                goalLevelFraction = 0.75;
                break;
            case 4:
                goalLevelFraction = 1.0;
                break;
            default:
                goalLevelFraction = -1.0;
                break;
        }
        return goalLevelFraction;
    }


    /**
     * With an active goal, works out the direction from start against target, the full distance as
     * max and the distance covered so far, then animates the donut and sets the text. For example,
     * start 90, target 80 and current 85 give "Lost", max 10 and 5 covered, so the donut animates
     * to 50. Without an active goal, only the no-goal text is set and the donut is left as it is.
     */
    public static void showGoalProgress(@NonNull Context context,
                                        @Nullable DonutProgress mGoalProgress,
                                        @NonNull TextView mInfoTv) {
        Profile profile = ObvivioApp.getInstance().getProfile();
        boolean hasGoal = profile.isWeightGoalActive();
        if (hasGoal) {
            float target = profile.getTargetWeight();
            float start = profile.getStartWeight();
            float current = profile.getWeight();
            String postFix;
            float max;
            double weightToShow;
            // A start equal to the target falls into the gained branch with max 0.
            if (start > target) {
                // These literal postfix values are compared in showProgressText and passed into
                // the progress string, so renaming one means changing both places.
                postFix = "Lost";
                max = start - target;
                weightToShow = start - current;
            } else {
                postFix = "Gained";
                max = target - start;
                weightToShow = current - start;
            }

            // A negative value means the current weight moved away from the target, which is shown
            // as no progress rather than a negative amount.
            if (start == current || weightToShow < 0) {
                weightToShow = 0;
            }
            animateProgress(mGoalProgress, weightToShow, max);

            showProgressText(context, weightToShow, max, profile, postFix, mInfoTv);
        } else {
            mInfoTv.setText(context.getString(ResourceIds4.no_weight_goal));
        }
    }

    /**
     * Counts the weeks between the goal's end date and currentDate as an absolute value, so an end
     * date already in the past also gives a positive count; zero is raised to 1. The count is used
     * both to pick the plural form and as its format argument. Returns an empty string when there
     * is no goal.
     */
    public static String getWeeksRemainingText(Context context,
                                               Profile profile,
                                               Date currentDate) {
        WeightGoal goal = profile.getWeightGoal();
        if (goal == null) {
            return "";
        }

        int weeks = Math.abs(BaseUtils.getWeeksBetween(goal.getEndDate(), currentDate));
        if (weeks == 0) {
            weeks = 1;
        }
        String stringResult;
        stringResult = context.getResources().getQuantityString(PluralsRes.weeks_remaining, weeks, weeks);
        return stringResult;
    }

    /**
     * All work runs inside SafeRunner.runSafely. When nothing has been covered yet (zero or less),
     * shows the full amount still to lose or gain. Otherwise it shows the HTML progress string
     * built from the covered amount, the formatted total and the postfix.
     */
    public static void showProgressText(Context context,
                                        double weightToShow,
                                        float max,
                                        Profile profile,
                                        String postFix,
                                        TextView mInfoTv) {
        SafeRunner.runSafely(() -> {
            // toShow carries no unit suffix and is not passed through formatWeight; the unit name
            // reaches the text only through max1.
            String toShow = String.valueOf(ObvivioUtils.roundToSingleDecimals(weightToShow));
            String max1 = formatWeight(context, max, profile.getWeightUnit());
            if (weightToShow <= 0) {
                if (postFix.equals("Lost")) {
                    mInfoTv.setText(context.getResources().getString(ResourceIds4.weight_to_lose_format, max1));
                } else {
                    mInfoTv.setText(context.getResources().getString(ResourceIds4.weight_to_gain_format, max1));
                }

            } else {
                try {
                    // Exceptions from formatting or HTML parsing are logged and leave the previous
                    // text in place.
                    mInfoTv.setText(HtmlUtils.fromHtml(context.getResources().getString(ResourceIds4.weight_progress_format, toShow, max1, postFix)));
                } catch (Exception e) {
                    CrashReporter.logException(e);
                }
            }
            // The lambda returns a value because runSafely takes a value-returning block; the
            // result is not used.
            return null;
        });
    }

    /**
     * Treats the weight as kg: it is rounded half-up to one decimal for KG, or converted to pounds
     * first for POUNDS. Any other unit shows the not-available string.
     */
    private static String formatWeight(Context context, float weight, WeightUnit unit) {
        switch (unit) {
            case KG:
                return ObvivioUtils.roundHalfUpSingleDecimalString(weight) + " " +
                        context.getString(ResourceIds4.kg);
            case POUNDS:
                return ObvivioUtils.roundHalfUpSingleDecimalString(BaseUtils.convertKgToPound(weight)) + " " +
                        context.getString(ResourceIds4.lbs);
            default:
                return context.getString(ResourceIds4.not_available);
        }
    }

    /**
     * Shows only the menu item for the unit that is not current, so the toolbar offers a switch to
     * the other unit. The unit is then saved to the profile through TaskRunner, off the calling
     * thread. The save happens only when the toolbar, its menu and both unit items all exist; if
     * any is missing, the unit is not saved either.
     */
    public static void updateUnitMenu(Toolbar toolbarView,
                                      WeightUnit unit) {
        if (toolbarView != null) {
            final Menu menu = toolbarView.getMenu();
            if (menu != null) {
                final MenuItem kgUnitMenu = menu.findItem(ResourceIds3.menu_unit_kg);
                if (kgUnitMenu != null) {
                    final MenuItem lbsUnitMenu = menu.findItem(ResourceIds3.menu_unit_lbs);
                    if (lbsUnitMenu != null) {
                        if (unit == WeightUnit.KG) {
                            kgUnitMenu.setVisible(false);
                            lbsUnitMenu.setVisible(true);
                        } else {
                            kgUnitMenu.setVisible(true);
                            lbsUnitMenu.setVisible(false);
                        }

                        TaskRunner.execute(() -> {
                            Profile profile = ObvivioApp.getInstance().getProfile();
                            profile.setWeightUnit(unit).commit();
                        });
                    }
                }
            }
        }
    }

    /**
     * Keeps one row per date. An existing date is updated with dirtybit "1", which marks it for
     * the dirty-log upload in runSync. A new date is inserted instead, and StreakReminders records
     * weight activity when that date is today. The check and the write are separate provider
     * calls.
     */
    @VisibleForTesting
    public static void saveWeightLog(Context context, ContentValues values, String weightLogDate) {
        if (hasLogForDate(weightLogDate)) {
            values.put("dirtybit", "1");
            context.getContentResolver().update(LogProvider.weightLogsUri,
                    values,
                    "date = ?", new String[]{weightLogDate});
        } else {
            context.getContentResolver().insert(LogProvider.weightLogsUri, values);
            StreakReminders.saveActivityLogIfToday(weightLogDate, "weight");
        }
    }

    /**
     * Adds the weight log.
     */
    public static void addWeightLog(Context context,
                                    String weight,
                                    Calendar selectedCal,
                                    WeightUnit unit,
                                    String imageUrl,
                                    EditText weightSubtextEditTxt,
                                    int source,
                                    boolean showProgress) {

        // The weight is stored exactly as the string passed in; addWeightFromInput passes the kg
        // value.
        ContentValues values = new ContentValues();
        values.put("weight", weight);
        String weightLogDate = ObvivioUtils.getStorageDateFormat().format(selectedCal.getTime());
        values.put("date", weightLogDate);
        values.put("source", source);

        // A missing image is stored as an empty string; observeLogsWithImages filters out both
        // null and empty values.
        if (!ObvivioUtils.isEmpty(imageUrl)) {
            values.put("image_url", imageUrl);
        } else {
            values.put("image_url", "");
        }

        // The row must be written before saveLogAndRefresh reads the newest log. Because the new
        // date is then always on or before the newest row, the on-or-after test there passes
        // exactly when this entry is the latest one.
        saveWeightLog(context, values, weightLogDate);
        saveLogAndRefresh(context, selectedCal, weight, unit, weightSubtextEditTxt);

        // Sets the dashboard's static tab selection to 3 before any sync or broadcast.
        DashboardActivity.lastTabSelection = 3;
        // An immediate sync service start happens only when showProgress is true;
        // addWeightFromInput passes false.
        if (showProgress) {
            WeightLogSyncIntentService.startSyncService(context, false, false);
        }
        // The broadcast carries today's date string, not the date of the log that was saved.
        HandleUserActionIntentService.broadcastWeightLogged(DateUtils2.getDateString(DateUtils2.getCalendar()));
    }

    /**
     * Matches the stored connected-tracker name against "omron" ignoring case.
     */
    public static boolean isOmronConnected(ProfileExtrasPref extrasPref) {
        return "omron".equalsIgnoreCase(extrasPref.getConnectedWeightTracker());
    }

    public static boolean isWeightGoalChanged(@Nullable WeightGoal newGoal, @Nullable WeightGoal oldGoal) {
        return isWeightGoalChangedInZone(newGoal, oldGoal, TimeZone.getDefault());
    }

    /**
     * Both goals null counts as unchanged; exactly one null counts as changed; two non-null goals
     * count as changed when isSameWeightGoal says they differ.
     */
    public static boolean isWeightGoalChangedInZone(@Nullable WeightGoal newGoal, @Nullable WeightGoal oldGoal, @NonNull TimeZone timeZone) {
        boolean isChanged = (oldGoal == null && newGoal != null) || (oldGoal != null && newGoal == null);
        if (newGoal != null) {
            isChanged |= !isSameWeightGoal(newGoal, oldGoal, timeZone);
        }
        return isChanged;
    }

    /**
     * Compares weights exactly with Float.compare, so 70.0 and 70.01 differ. Dates are compared by
     * calendar day in timeZone: start dates at start of day and end dates at end of day. For
     * example, start times of 08:00 and 20:00 on the same day count as the same start. A null old
     * goal is never the same.
     */
    public static boolean isSameWeightGoal(@NonNull WeightGoal newGoal, @Nullable WeightGoal oldGoal, @NonNull TimeZone timeZone) {
        if (oldGoal == null) {
            return false;
        }

        float startWeightNew = newGoal.getStartWeight(), startWeightOld = oldGoal.getStartWeight();
        float targetWeightNew = newGoal.getTargetWeight(), targetWeightOld = oldGoal.getTargetWeight();
        Date startDateNew = newGoal.getStartDate(), startDateOld = oldGoal.getStartDate();
        Date endDateNew = newGoal.getEndDate(), endDateOld = oldGoal.getEndDate();

        int compareResult = Float.compare(startWeightNew, startWeightOld);
        if (compareResult != 0) { // 0 is considered to be equal
            return false;
        }

        compareResult = Float.compare(targetWeightNew, targetWeightOld);
        if (compareResult != 0) {
            return false;
        }

        // Exactly one null start date means the goals differ; only then does the code compare day
        // boundaries.
        if ((startDateNew == null && startDateOld != null) || (startDateNew != null && startDateOld == null)) {
            return false;
        }

        Date todayStartTimeSet = DateUtils2.getStartOfDay(startDateNew, timeZone);
        Date oldStartTimeSet = DateUtils2.getStartOfDay(startDateOld, timeZone);
        if (todayStartTimeSet.getTime() != oldStartTimeSet.getTime()) {
            return false;
        }

        // This condition is true exactly when one end date is null and the other is not.
        if (!((endDateNew != null || endDateOld == null) && (endDateNew == null || endDateOld != null))) {
            // only one of the end dates is set
            return false;
        }

        Date todayEndTimeSet = DateUtils2.getEndOfDay(endDateNew, timeZone);
        Date oldEndTimeSet = DateUtils2.getEndOfDay(endDateOld, timeZone);
        return todayEndTimeSet.getTime() == oldEndTimeSet.getTime();

    }

    /**
     * Function to check if target weight given is possible or not
     *
     * @param targetWeight target weight user wants
     * @param unit         Weight unit
     * @return possible or not
     */
    public static boolean isTargetWeightPossible(float targetWeight, WeightUnit unit) {
        // Profile weights are kept in kg, so for POUNDS the ideal bounds and the current weight
        // are converted to match targetWeight's unit before checking. The ideal bounds are cut to
        // whole numbers by the int cast, so 60.9 becomes 60, while the current weight keeps its
        // fraction.
        Profile profile = ObvivioApp.getInstance().getProfile();
        int startIdealWeight;
        int endIdealWeight;
        float currentWeight;
        if (WeightUnit.POUNDS.equals(unit)) {
            startIdealWeight = (int) BaseUtils.convertKgToPound(profile.getIdealStartWeight());
            endIdealWeight = (int) BaseUtils.convertKgToPound(profile.getIdealEndWeight());
            currentWeight = BaseUtils.convertKgToPound(profile.getWeight());
        } else {// KG
            startIdealWeight = (int) profile.getIdealStartWeight();
            endIdealWeight = (int) profile.getIdealEndWeight();
            currentWeight = profile.getWeight();
        }

        return ObvivioUtils.checkTargetWeightPossible(startIdealWeight, endIdealWeight, currentWeight, targetWeight);
    }


    /**
     * Parses the target weight input and checks whether it is possible.
     *
     * @param targetWeightInput target weight user wants
     * @param unit              {@link WeightUnit}.
     * @return True if valid.
     */
    public static boolean isTargetWeightValid(String targetWeightInput, final WeightUnit unit) {
        // Empty input returns false without logging; input that cannot be parsed is logged to
        // CrashReporter and also returns false.
        float targetWeight;
        if (ObvivioUtils.isEmpty(targetWeightInput)) {
            return false;
        }

        try {
            targetWeight = Float.parseFloat(targetWeightInput);
        } catch (NumberFormatException e) {
            CrashReporter.logException(e);
            return false;
        }

        return isTargetWeightPossible(targetWeight, unit);
    }

    /**
     * Runs a blocking provider query on the calling thread for rows whose date column equals
     * weightLogDate exactly, using the same storage-format string that addWeightLog writes. The
     * cursor is closed in finally whether or not rows exist.
     */
    public static boolean hasLogForDate(final String weightLogDate) {
        Uri uri = LogProvider.weightLogsUri;
        String[] projection = {"date"};
        String selection = "date = ?";
        String[] args = {weightLogDate};
        boolean hasLog = false;
        final Cursor cursor = ObvivioApp.getInstance().getContentResolver().query(uri, projection, selection, args, null);
        try {
            if (DatabaseUtils2.hasRows(cursor)) {
                hasLog = true;
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return hasLog;
    }

    /**
     * Same check in the device's default time zone; see hasLoggedInDaysInZone.
     */
    public static boolean hasLoggedInDays(int days, int maxAllowedCount, @NonNull Date from) throws IllegalStateException {
        return hasLoggedInDaysInZone(days, maxAllowedCount, from, TimeZone.getDefault());
    }

    /**
     * Checks whether more than maxAllowedCount logs exist in the last days up to from.
     *
     * @param days              Number of days to check.
     * @param maxAllowedCount   Max no. of logs allowed.
     * @param from              Time from which days to be counted.
     * @param timeZone          {@link TimeZone}
     * @return Has logged in last days or not.
     */
    @SuppressLint("Range")
    public static boolean hasLoggedInDaysInZone(int days, int maxAllowedCount, @NonNull Date from, @NonNull TimeZone timeZone) throws IllegalStateException {
        // Counts log rows whose date string lies after from minus days and up to from, so days 31
        // from day D covers D-30 through D. Returns true only when the count is strictly greater
        // than maxAllowedCount. Bad arguments throw before the try; query and read failures are
        // logged and return false.
        if (days < 1) {
            throw new IllegalStateException("Days value should be greater than 0.");
        }

        // A maxAllowedCount of 0 is accepted, and then a single log in the window is enough for
        // true.
        if (maxAllowedCount < 0) {
            throw new IllegalStateException("Count value should be greater than 0.");
        }

        Cursor cursor = null;
        try {
            Calendar toCalendar = DateUtils2.getCalendar(from, timeZone);
            // toDate is captured before the calendar is moved back, because the same Calendar
            // object is reused for fromDate.
            String toDate = DateUtils2.getDateString(toCalendar, Locale.ENGLISH, timeZone);

            toCalendar.add(Calendar.DAY_OF_MONTH, -days);
            String fromDate = DateUtils2.getDateString(toCalendar, Locale.ENGLISH, timeZone);

            String[] selectionArgs = {fromDate, toDate};
            // The aggregate gives a single row, read through its total alias.
            String[] projection = {"COUNT(date) as total"};
            cursor = ObvivioApp.getInstance().getContentResolver().query(LogProvider.weightLogsUri,
                    projection,
                    "date > ? AND date <= ?",
                    selectionArgs, null);

            boolean hasLoggedInDays = false;
            if (DatabaseUtils2.hasRows(cursor)) {
                cursor.moveToFirst();
                hasLoggedInDays = cursor.getInt(cursor.getColumnIndex("total")) > maxAllowedCount;
            }

            return hasLoggedInDays;
        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return false;
    }

    /**
     * Checks whether more than three weights were logged in the last 31 days.
     */
    public static Boolean hasLoggedInLastMonth() {
        // With 31 days and a limit of 3, three logs in the window give false and four give true.
        // Both arguments pass the checks, so the catch covers only the declared exception.
        try {
            return hasLoggedInDays(31, 3, new Date());
        } catch (IllegalStateException e) {
            CrashReporter.logException(e);
        }
        return false;
    }

    /**
     * Same exact-date lookup as hasLogForDate, with today formatted in the storage date format on
     * the calling thread.
     */
    public static boolean hasLogToday() {
        final Cursor cursor = ObvivioApp.getInstance().getContentResolver().query(LogProvider.weightLogsUri,
                new String[]{"date"},
                "date = ?",
                new String[]{ObvivioUtils.getStorageDateFormat().format(new Date())}, null);
        try {
            return DatabaseUtils2.hasRows(cursor);
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    /**
     * Starts the dashboard with the weight tracker on top of it as one back stack. The flags sit
     * on the first intent, so pressing back from the tracker returns to a fresh dashboard, and
     * NEW_TASK lets a non-activity context make the call.
     */
    public static void openDashboardWithTracker(Context context) {
        final Intent intent = new Intent(context, DashboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivities(new Intent[]{intent, WeightTrackerActivity.createIntent(context, null, true, false)});
    }

    /**
     * Deletes every weight log row whose source column equals the string "omron".
     */
    public static void deleteOmronLogs(Context context) {
        String selection = "source = ?";
        String[] selectionArgs = {"omron"};
        context.getContentResolver().delete(LogProvider.weightLogsUri, selection, selectionArgs);
    }

    /**
     * Sends a weight_track_new analytics event with the action under the user_actions key.
     */
    public static void trackWeightAction(String eventName) {
        HashMap<String, Object> weightInfo = new HashMap<>(1);
        weightInfo.put("user_actions", eventName);
        CleverTapUtils2.sendEventWithMap("weight_track_new", weightInfo);
    }

    /**
     * Sends the same unit and source both to CleverTap and, wrapped in a WeightUnitSyncRequest, to
     * the Hme analytics helper.
     */
    public static void trackWeightMeasure(String activeUnit, String source) {
        CleverTapUtils2.sendEventWithMap("weight_measure",
                MapBuilder.create(2)
                        .put("active_unit", activeUnit)
                        .put("source", source)
                        .build());

        BaseHmeAnalyticsHelper.trackHmeAnalytics("weight_measure", new WeightUnitSyncRequest(activeUnit, source));
    }

    public static void trackWeightEvent(String eventAction) {
        CleverTapUtils2.sendEventWithExtra("weight_track_new",
                "user_actions", eventAction);
    }

    /**
     * The percentage is covered over max, times 100, clamped to 0..100 and then cut to a whole
     * number. For example, 5 of 10 gives 50 and 3.33 of 10 gives 33. The animation runs for 500 ms
     * with deceleration from the donut's current progress. A null donut is skipped.
     */
    public static void animateProgress(DonutProgress donutProgress, double weightToShow, float max) {
        if (donutProgress != null) {
            float progress = (int) RangesKt.coerceIn((((float) weightToShow / max) * 100), 0F, 100F);
            ObjectAnimator animation = ObjectAnimator.ofFloat(donutProgress, "progress", progress);
            animation.setDuration(500);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.start();
        }
    }

    /**
     * True only when the toggle is on and HRA is not connected.
     */
    public static boolean isEnabledOnly(boolean omronToggleEnabled, boolean isHraConnected) {
        return omronToggleEnabled && !isHraConnected;
    }


    /**
     * Uploads dirty local logs and runs the syncer (via runSync with both flags false) before
     * writing weight and unit to the profile.
     */
    public static void saveWeightAndSync(Context context, String weight, WeightUnit unit) {
        // Upload locally stored logs
        WeightLogUploader uploader = new WeightLogUploader(context.getContentResolver());
        WeightLogSyncer syncer = new WeightLogSyncer(context, context.getContentResolver());

        runSync(uploader, syncer, false, false);
        saveProfileWeight(weight, unit);
    }

    /**
     * Dirty rows are uploaded before the syncer call, so locally edited logs are sent first; the
     * two flags are passed through to syncWeightLogs unchanged.
     */
    public static void runSync(WeightLogUploader weightLogUploader,
                               WeightLogSyncer weightLogSyncer,
                               boolean allWeightLogs,
                               boolean measuredAutoFromOmron) {
        weightLogUploader.uploadDirtyWeightLogs();

        weightLogSyncer.syncWeightLogs(allWeightLogs, measuredAutoFromOmron);
    }

    /**
     * The email is passed as both of the first two arguments. The omron last-sync key is marked
     * only when the backend call completes, not when it errors.
     */
    public static Completable forceOmronSync(@NonNull String userEmail, boolean forceSync) {
        return User.forceSyncOmronFromBackend(userEmail, userEmail, forceSync)
                .doOnComplete(() -> LastSyncPreference.getInstance().markSynced("omron_weight_last_sync_ts"));

    }

    /**
     * Reads the newest log on the schedulers from RxSchedulers.singleSchedulers(). Profile weight
     * and unit are updated only when the selected date is the same day as, or later than, the
     * newest log, so backfilling an older day leaves the profile weight alone. When there are no
     * logs, or the read failed, the weight is always saved. Afterwards the input is cleared if the
     * screen is still alive, the offline preference is flagged as changed and needing refresh, and
     * a WeightLoggedEvent is posted.
     */
    private static void saveLogAndRefresh(final Context context,
                                          final Calendar selectedCal,
                                          final String weight,
                                          final WeightUnit unit,
                                          final EditText weightSubtextEditTxt) {

        observeLatestLog(context)
                .compose(RxSchedulers.singleSchedulers())
                .subscribe(new BaseNullableSingleObserverAdapter<WeightLog>() {
                    @Override
                    public void onValue(@Nullable WeightLog latestWeightLog) {

                        // The newest date is parsed as yyyy-MM-dd and zeroed to midnight so it
                        // compares with selectedCal by day; an unparseable date takes the null
                        // branch and saves the weight.
                        Calendar latestLogCal = latestWeightLog != null ? DateUtils2.getCalendarFromDateTimeString(latestWeightLog.getDate(), "yyyy-MM-dd") : null;
                        if (latestLogCal != null) {
                            latestLogCal = DateUtils2.getTimeZeroedCalendar(latestLogCal);

                            if (CalendarUtils.isDateInFuture(selectedCal, latestLogCal) ||
                                    DateUtils2.areSameDays(selectedCal, latestLogCal)) {
                                saveProfileWeight(weight, unit);
                            }

                        } else {
                            saveProfileWeight(weight, unit);
                        }

                        if (!ObvivioUtils.isFinished(context) && weightSubtextEditTxt != null) {
                            weightSubtextEditTxt.setText("");
                        }

                        OfflineWeightPreference helper = new OfflineWeightPreference(context);
                        helper.setDataChanged(true);
                        helper.setRefreshNeeded(true);
                        new WeightLoggedEvent().post();
                    }
                });
    }

    /**
     * Float.parseFloat throws NumberFormatException on non-numeric text. Weight and unit are
     * committed in two separate writes.
     */
    public static void saveProfileWeight(String weight, WeightUnit unit) {
        Profile profile = ObvivioApp.getInstance().getProfile();
        profile.setWeight(Float.parseFloat(weight))
                .commit();
        profile.setWeightUnit(unit)
                .commit();
    }

    /**
     * Marks the popup as shown for the given weight goal, or for the active one when weightGoalId is -1.
     *
     * @param context      - context
     * @param weightGoalId - Weight Goal id of user, or -1.
     * @return Completable
     */
    @SuppressLint("Range")
    public static Completable markOmronPopupShown(Context context,
                                                  long weightGoalId) {
        // Deferred, so the lookup and update run on subscribe and on whatever scheduler the caller
        // picks. An id of -1 means the newest goal by start_date whose deactivate_time is null.
        // When no such row exists or the query fails, nothing is updated. Update failures are
        // logged, and every branch completes without an error.
        return Completable.defer(() -> {
            long id;
            if (weightGoalId == -1) {
                Cursor cursor = null;
                try {
                    cursor = context.getContentResolver().query(LogProvider.weightGoalLogsUri,
                            new String[]{"id"},
                            "deactivate_time IS NULL", null,
                            "start_date DESC");
                    if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                        // The id is read with getInt and then widened to long for the update.
                        id = cursor.getInt(cursor.getColumnIndex("id"));
                    } else {
                        id = -1;
                    }
                } catch (Exception e) {
                    CrashReporter.logException(e);
                    id = -1;
                } finally {
                    DbUtils.closeCursor(cursor);
                }
            } else {
                id = weightGoalId;
            }
            final Completable completable;
            if (id != -1) {
                ContentValues values = new ContentValues();
                values.put("popup_shown", 1);
                try {
                    context.getContentResolver().update(LogProvider.weightGoalLogsUri, values, "id = ?",
                            new String[]{"" + id});
                } catch (Exception e) {
                    CrashReporter.logException(e);
                }
                completable = Completable.complete();
            } else {
                completable = Completable.complete();
            }
            return completable;
        });
    }

    /**
     * Starts the goal now, in the default time zone, with the pace for the given level.
     */
    public static WeightGoal createWeightGoal(int level, double startWeight, double targetWeight) {
        double goalLevelFraction = getGoalLevelFraction(level);
        long today = System.currentTimeMillis();
        return buildWeightGoal(goalLevelFraction, startWeight, targetWeight, today, TimeZone.getDefault());
    }

    /**
     * Validates in order and shows a toast on the first failure: weight present, date present,
     * weight numeric, weight within 30..300 kg inclusive after any pound conversion, and a date
     * that parses and is not after today. For example, 150 lbs becomes about 68 kg and passes,
     * while 700 lbs becomes about 317 kg and fails. Returns true only after addWeightLog runs
     * without throwing.
     */
    public static boolean addWeightFromInput(Context context, String weightStr, String rawDate, WeightUnit unit,
                                             String imageUrl, EditText weightTxt, int source) {

        // Any source value below MANUAL is raised to MANUAL.
        int sourceType = source < SourceType.MANUAL.getValue() ? SourceType.MANUAL.getValue() : source;

        if (ObvivioUtils.isEmpty(weightStr)) {
            ObvivioUtils.showToast(ResourceIds4.enter_weight);
            return false;
        }

        if (ObvivioUtils.isEmpty(rawDate)) {
            ObvivioUtils.showToast(ResourceIds4.select_date);
            return false;
        }

        float weight;
        try {
            weight = Float.parseFloat(weightStr);
        } catch (NumberFormatException e) {
            CrashReporter.logException(e);
            ObvivioUtils.showToast(ResourceIds4.invalid_weight);
            return false;
        }

        if (unit == WeightUnit.POUNDS) {
            weight = BaseUtils.convertPoundToKg(weight);
        }

        if ((weight < 30) || (weight > 300)) {
            ObvivioUtils.showToast(ResourceIds4.invalid_weight);
            return false;
        }

        // From here the string holds the kg value, so the log row stores kg, while unit is passed
        // on only for the profile's display unit.
        weightStr = String.valueOf(weight);

        final Calendar selectedCal = DateUtils2.getCalendarFromDateTimeString(rawDate, "yyyy-MM-dd");
        // Today at midnight; before() is strict, so a selected date of today is accepted and only
        // future dates are rejected.
        final Calendar currentDateCal = DateUtils2.getTimeZeroedCalendar(DateUtils2.getCalendar());
        if (selectedCal == null || currentDateCal.before(selectedCal)) {
            ObvivioUtils.showToast(ResourceIds4.invalid_date);
            return false;
        }

        try {
            // The data-changed flag is set before the write and set again in saveLogAndRefresh
            // after the newest-log read.
            new OfflineWeightPreference(context).setDataChanged(true);
            addWeightLog(context, weightStr, selectedCal, unit, imageUrl, weightTxt, sourceType, false);
        } catch (Exception e) {
            CrashReporter.logException(e);
            ObvivioUtils.showErrorToast();
            return false;
        }

        return true;
    }

    /**
     * Reads start and target weights from OnboardingPreferences rather than Profile, and starts
     * the goal at newStartDate.
     */
    public static WeightGoal createWeightGoalFromProfile(int level, long newStartDate) {
        double goalLevelFraction = getGoalLevelFraction(level);
        OnboardingPreferences prefManager = OnboardingPreferences.getInstance();
        double startW = prefManager.getStartWeight();
        double targetW = prefManager.getTargetWeight();

        return buildWeightGoal(goalLevelFraction, startW, targetW, newStartDate, TimeZone.getDefault());
    }


    /**
     * Syncs only when the feature flag is on and the omron tracker is connected. The call is
     * fire-and-forget: results and errors go to an empty observer.
     */
    public static void syncOmronIfNeeded(@NonNull String userEmail, boolean forceSync) {
        if (FeatureFlagPreferences.getInstance().getOmronTrackerEnabled() && isOmronConnected(ProfileExtrasPref.getInstance())) {
            forceOmronSync(userEmail, forceSync)
                    .compose(RxSchedulers.completableSchedulers())
                    .subscribe(new EmptyCompletableObserverAdapter());
        }
    }

    /**
     * Double.parseDouble throws on non-numeric input; the pound value is rounded to two decimals,
     * so "50" gives about 110.23.
     */
    public static String convertKgStringToPound(String weightInKg) {
        double weightInPound = BaseUtils.convertKgToPound(Double.parseDouble(weightInKg));
        weightInPound = ObvivioUtils.roundTwoDecimals(weightInPound);
        return String.valueOf(weightInPound);
    }

    /**
     * Moves the cursor to position as a side effect. Returns null for a null or empty cursor, an
     * out-of-range position, or a missing date column, logging only the thrown cases.
     */
    @Nullable
    public static String getDateAtPosition(Cursor cursor, int position) {
        try {
            if (DatabaseUtils2.hasRows(cursor) && cursor.moveToPosition(position)) {
                final int weightLogDateColumnIndex = cursor.getColumnIndexOrThrow("date");
                return cursor.getString(weightLogDateColumnIndex);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return null;
    }

    /**
     * When months is above zero, remaining days over 15 round up to the next whole month, 8 to 15
     * add half a month, and 7 or fewer are dropped. With no months, the text shows days when weeks
     * is zero, otherwise weeks alone with the leftover days ignored. For example, 2 months and 10
     * days give 2.5, and 2 months and 20 days give 3. The plural quantity uses the whole part, so
     * 2.5 selects the form for 2.
     */
    public static String getDurationText(Date nowDate, Resources resources) {
        Calendar currentCal = DateUtils2.getCalendar();
        currentCal.setTime(nowDate);
        HashMap<String, Integer> durationInfo = CalendarUtils.getMonthsWeeksAndDays(currentCal);

        // no of months
        final double durationMonths = durationInfo.get("num_of_months");
        // no of weeks
        final int weeks = durationInfo.get("num_of_weeks");
        // days_remaining
        final int daysRemaining = durationInfo.get("days_remaining");

        // US symbols make the formatter always write a '.' decimal point, which Double.parseDouble
        // needs, whatever the device locale.
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);

        final DecimalFormat decimalFormat = new DecimalFormat("#.#", otherSymbols);

        final String durationText;
        if (durationMonths > 0) {
            if (daysRemaining > 0) {
                if (daysRemaining > 15) {
                    double finalMonths = durationMonths + 1;
                    durationText = resources.getQuantityString(PluralsRes.months_decimal, (int) finalMonths, String.valueOf((int) finalMonths));
                } else if (daysRemaining > 7) {
                    double finalMonths = 0.5 + durationMonths;
                    try {
                        finalMonths = Double.parseDouble(decimalFormat.format(finalMonths));
                    } catch (NumberFormatException e) {
                        CrashReporter.logException(e);
                    }
                    durationText = resources.getQuantityString(PluralsRes.months_decimal, (int) finalMonths, String.valueOf(finalMonths));
                } else {
                    durationText = resources.getQuantityString(PluralsRes.months, (int) durationMonths, (int) durationMonths);
                }
            } else {
                durationText = resources.getQuantityString(PluralsRes.months, (int) durationMonths, (int) durationMonths);
            }
        } else if (weeks == 0) {
            durationText = resources.getQuantityString(PluralsRes.days, daysRemaining, daysRemaining);
        } else {
            durationText = resources.getQuantityString(PluralsRes.weeks, weeks, weeks);
        }

        return durationText;
    }

    /**
     * Each flag in the quadruple says whether one level, 1 to 4 in order, is feasible. A feasible
     * selected level returns (false, level). Otherwise it returns true with the highest feasible
     * lower level, or -1 when none is feasible. For example, selected 3 with only level 1 feasible
     * gives (true, 1). A level outside 1..4 returns (false, level) untouched.
     */
    public static Pair<Boolean, Integer> getGoalStatus(int selectedGoalLevel, @NonNull
            Quadruple<Boolean, Boolean, Boolean, Boolean> trueWeightGoalLevelPair) {
        if (selectedGoalLevel >= 1 && selectedGoalLevel <= 4) {
            boolean isSelectedGoalSelected = trueWeightGoalLevelPair.getFirst();
            boolean isLifeStyleGoalSelected = trueWeightGoalLevelPair.getSecond();
            boolean isSpeedyGoalSelected = trueWeightGoalLevelPair.getThird();
            boolean isInhumanGoalSelected = trueWeightGoalLevelPair.getFourth();
            if (selectedGoalLevel == 1 && isSelectedGoalSelected) {
                return new Pair<>(false, 1);
            } else if (selectedGoalLevel == 2 && isLifeStyleGoalSelected) {
                return new Pair<>(false, 2);
            } else if (selectedGoalLevel == 3 && isSpeedyGoalSelected) {
                return new Pair<>(false, 3);
            } else if (selectedGoalLevel == 4 && isInhumanGoalSelected) {
                return new Pair<>(false, 4);
            } else {
                // fall back to the highest feasible level below the selected one
                if (selectedGoalLevel == 1) {
                    return new Pair<>(true, -1);
                } else if (selectedGoalLevel == 2) {
                    if (isSelectedGoalSelected) {
                        return new Pair<>(true, 1);
                    } else {
                        return new Pair<>(true, -1);
                    }
                } else if (selectedGoalLevel == 3) {
                    if (isLifeStyleGoalSelected) {
                        return new Pair<>(true, 2);
                    } else if (isSelectedGoalSelected) {
                        return new Pair<>(true, 1);
                    } else {
                        return new Pair<>(true, -1);
                    }
                } else {
                    if (isSpeedyGoalSelected) {
                        return new Pair<>(true, 3);
                    } else if (isLifeStyleGoalSelected) {
                        return new Pair<>(true, 2);
                    } else if (isSelectedGoalSelected) {
                        return new Pair<>(true, 1);
                    } else {
                        return new Pair<>(true, -1);
                    }
                }
            }
        } else {
            return new Pair<>(false, selectedGoalLevel);
        }

    }

    /**
     * Returns the goal for the level picked from the desired goal and the feasible levels.
     *
     * @param desiredGoal        Goal Desired by User
     * @param actualGoalFeasible Possibilities of all the goal levels
     * @return Goal for the picked level, or null when no level fits.
     */
    @Nullable
    public static WeightGoal getGoalForStatus(@Nullable WeightGoal desiredGoal, @NonNull WeightGoalState2 actualGoalFeasible) {
        // With a desired goal, its pace decides the level and getGoalStatus applies the fallback;
        // a pace matching no level gives -1 and so null. Without a desired goal, level 2 is
        // preferred, then level 1. The goal itself comes from actualGoalFeasible for the chosen
        // level.
        int selectedGoal;
        Quadruple<Boolean, Boolean, Boolean, Boolean> trueWeightGoalLevelPair = actualGoalFeasible.getPossibility();

        if (desiredGoal != null) {
            Pair<Integer, Double> desiredGoalPair = getGoalLevel(desiredGoal);
            Pair<Boolean, Integer> displayGoal = getGoalStatus(desiredGoalPair.first, trueWeightGoalLevelPair);
            selectedGoal = displayGoal.second;
        } else {
            boolean isLifeStyleGoalSelected = trueWeightGoalLevelPair.getSecond();
            boolean isSelectedGoalSelected = trueWeightGoalLevelPair.getFirst();
            if (isLifeStyleGoalSelected) {
                selectedGoal = 2;
            } else if (isSelectedGoalSelected) {
                selectedGoal = 1;
            } else {
                selectedGoal = -1;
            }
        }

        if (selectedGoal <= 0) {
            return null;
        }

        return actualGoalFeasible.getGoalForLevel(selectedGoal);
    }


    @SuppressLint("Range")
    private static Single<OptionalValue<WeightLog>> observeLatestLog(final Context context) {
        // Deferred, so the query runs on subscribe. The newest row by date is copied into a
        // WeightLog before finally closes the cursor, so the emitted value does not depend on it.
        // A null context or any failure emits an empty OptionalValue instead of an error.
        return Single.defer(() -> {
            Cursor cursor = null;
            try {
                if (context != null) {
                    cursor = context.getContentResolver().query(LogProvider.weightLogsUri,
                            new String[]{"date", "weight", "source", "added_by_name", "id"},
                            null, null,
                            "date DESC");
                    return Single.just(readFirstLog(cursor));
                }
            } catch (Exception e) {
                CrashReporter.logException(e);
            } finally {
                DbUtils.closeCursor(cursor);
            }
            return Single.just(new OptionalValue<>(null));
        });
    }

    @SuppressLint("Range")
    private static OptionalValue<WeightLog> readFirstLog(Cursor cursor) {
        try {
            if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                WeightLog weightLog = new WeightLog();
                weightLog.setDate(cursor.getString(cursor.getColumnIndex("date")));
                weightLog.setWeight(cursor.getDouble(cursor.getColumnIndex("weight")));
                weightLog.setSource(cursor.getInt(cursor.getColumnIndex("source")));
                weightLog.setAddedByName(cursor.getString(cursor.getColumnIndex("added_by_name")));
                weightLog.setLogId(cursor.getInt(cursor.getColumnIndex("id")));
                return new OptionalValue<>(weightLog);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return new OptionalValue<>(null);
    }


    @SuppressLint("Range")
    @WorkerThread
    public static int getDaysSinceLastLog() {
        final Cursor cursor = ObvivioApp.getInstance().getContentResolver().query(LogProvider.weightLogsUri,
                new String[]{"date"},
                null, null,
                "date DESC");
        try {
            if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                String weightLogDate = cursor.getString(cursor.getColumnIndex("date"));
                final Calendar weightLogCal = DateUtils2.getCalendarFromDateTimeString(weightLogDate,
                        "yyyy-MM-dd");
                return (int) Math.abs(CalendarUtils.getDateDifference(DateUtils2.getCalendar().getTimeInMillis(), weightLogCal.getTimeInMillis()));
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            DbUtils.closeCursor(cursor);
        }

        return 0;
    }


    public static Single<OptionalValue<Cursor>> observeLogsWithImages(final Context context) {
        return Single.defer(() -> {
            Cursor cursor = null;
            try {
                if (context != null) {
                    // Only rows with a non-null, non-empty image_url are returned, newest date
                    // first.
                    cursor = context.getContentResolver().query(LogProvider.weightLogsUri,
                            new String[]{"_id", "date", "weight", "image_url", "source"},
                            "image_url IS NOT NULL AND image_url != ''",
                            null,
                            "date DESC");

                    // The cursor is returned open and positioned on the first row, so the
                    // subscriber must close it. An empty result is closed here and returns empty.
                    if (DatabaseUtils2.hasRows(cursor)) {
                        cursor.moveToFirst();
                        return Single.just(new OptionalValue<>(cursor));
                    }
                }
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
            // This path covers a null context, an empty result and a failed query, so the open
            // cursor is returned only on the success path above.
            DbUtils.closeCursor(cursor);
            return Single.just(new OptionalValue<>(null));
        });


    }

    /**
     * Days are the rounded value of |start - target| * 7 / goalLevelFraction. For example, 5 kg at
     * 0.5 per week gives 70 days, ten weeks. The end date adds those days as calendar days in
     * timeZone from newStartDate, so a daylight-saving change keeps the wall-clock time. Weights
     * are narrowed to float on the goal.
     */
    @NonNull
    public static WeightGoal buildWeightGoal(double goalLevelFraction, double startW, double targetW, long newStartDate, TimeZone timeZone) {
        double deltaW = Math.abs(startW - targetW);
        int days = (int) Math.round(deltaW * 7 / goalLevelFraction);

        Calendar startCal = DateUtils2.getCalendar(timeZone);
        startCal.setTimeInMillis(newStartDate);

        Calendar endCal = DateUtils2.getCalendar(timeZone);
        endCal.setTimeInMillis(newStartDate);

        endCal.add(Calendar.DAY_OF_MONTH, days);

        WeightGoal goal = new WeightGoal();
        goal.setStartDate(startCal.getTime());
        goal.setEndDate(endCal.getTime());
        goal.setStartWeight((float) startW);
        goal.setTargetWeight((float) targetW);
        // The debug line is tagged with NewTargetWeightActivity's simple name.
        AppLogger.debug(NewTargetWeightActivity.class.getSimpleName(), "Level: " + goalLevelFraction + ", " + DateUtils2.getDateString(startCal) + ", " + DateUtils2.getDateString(endCal) + ", level: " + goalLevelFraction + ", weight delta: " + deltaW + ", start:" + startW + ", target:" + targetW);
        return goal;
    }

    /**
     * Same as getGoalLevelAndDelta in the device's default time zone.
     */
    public static Pair<Integer, Double> getGoalLevel(@NonNull WeightGoal goal) {
        return getGoalLevelAndDelta(goal, TimeZone.getDefault());
    }

    /**
     * The goal's level and its weekly pace in kg, as the onboarding screens show them.
     */
    public static Pair<Integer, Double> getPaceDisplayPair(@NonNull WeightGoal goal) {
        // Plain alias of getGoalLevel.
        return getGoalLevel(goal);
    }

    /**
     * The goal from startW to targetW at a weekly pace of goalLevelFraction kg (0.25, 0.5, 0.75
     * or 1.0), starting at startMillis.
     */
    @NonNull
    public static WeightGoal getWeightGoal(double goalLevelFraction, double startW, double targetW, long startMillis, TimeZone timeZone) {
        // Plain alias of buildWeightGoal.
        return buildWeightGoal(goalLevelFraction, startW, targetW, startMillis, timeZone);
    }

    /**
     * Exact double comparisons are enough here because getWeeklyRate rounds to a multiple of 0.25,
     * and those values are exact in binary. Rates such as 0 or 1.25 give level -1. For example, 5
     * kg over 70 days is 10 weeks, a rate of 0.5, so level 2. The pair holds the level and the
     * rate.
     */
    public static Pair<Integer, Double> getGoalLevelAndDelta(@NonNull WeightGoal goal, @NonNull TimeZone timeZone) {
        double weeklyRate = getWeeklyRate(goal, timeZone);
        int goalLevel;
        if (Double.compare(weeklyRate, 0.25) == 0) {
            goalLevel = 1;
        } else if (Double.compare(weeklyRate, 0.5) == 0) {
            goalLevel = 2;
        } else if (Double.compare(weeklyRate, 0.75) == 0) {
            goalLevel = 3;
        } else if (Double.compare(weeklyRate, 1.0) == 0) {
            goalLevel = 4;
        } else {
            goalLevel = -1;
        }
        return new Pair<>(goalLevel, weeklyRate);
    }

    public static double getWeeklyRate(@NonNull WeightGoal goal, @NonNull TimeZone timeZone) {
        Date startDate = goal.getStartDate();
        Date endDate = goal.getEndDate();

        // The day difference comes from the goal's own dates in timeZone; the absolute value
        // ignores their order.
        double noOfWeeks = Math.abs(CalendarUtils.getDateDiff(endDate, startDate, timeZone)) * 1.0 / 7.0;
        // For example, 4 kg over 45 days is about 6.43 weeks, so about 0.622 per week, which
        // rounds to 0.5 because it is nearer 0.5 than 0.75.
        double weightDeltaForWeek = Math.abs(goal.getStartWeight() - goal.getTargetWeight()) / noOfWeeks;
        // round the weekly delta to the nearest 0.25
        weightDeltaForWeek = ObvivioUtils.roundNearestTo(weightDeltaForWeek, 0.25);
        return weightDeltaForWeek;
    }

    /**
     * Unknown levels, including -1, show the level-one label.
     */
    public static String getGoalLabel(int goalLevel, Context context) {
        final String goalLabel;
        switch (goalLevel) {
            case 1:
                goalLabel = context.getString(ResourceIds4.goal_level_one);
                break;
            case 2:
                goalLabel = context.getString(ResourceIds4.goal_level_two);
                break;
            case 3:
                goalLabel = context.getString(ResourceIds4.goal_level_three);
                break;
            case 4:
                goalLabel = context.getString(ResourceIds4.goal_level_four);
                break;
            default:
                goalLabel = context.getString(ResourceIds4.goal_level_one);
                break;
        }
        return goalLabel;
    }

    /**
     * Returns cursor containing weight log entries of user.
     *
     * @return Single containing OptionalValue containing Cursor and cursor containing weight log entries of user.
     */
    public static Single<OptionalValue<Cursor>> observeAllLogs() {
        // Deferred query of all logs, newest date first. The cursor is emitted open and not moved,
        // so the subscriber must close it. A failed query emits an empty value, and a null
        // provider result is wrapped as is.
        return Single.defer(() -> {
            Cursor cursor = null;
            try {
                cursor = ObvivioApp.getInstance().getContentResolver().query(LogProvider.weightLogsUri,
                        new String[]{"_id", "date", "weight", "image_url", "source",
                                "added_by_name", "id"},
                        null,
                        null,
                        "date DESC");

                return Single.just(new OptionalValue<>(cursor));

            } catch (Exception e) {
                CrashReporter.logException(e);
            }
            return Single.just(new OptionalValue<>(null));
        });
    }

    @Nullable
    @WorkerThread
    public static WeightLog getLogByDate(@NonNull Context context, @NonNull String date) {
        WeightLog weightLog;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    LogProvider.weightLogsUri,
                    new String[]{"date",
                            "weight", "source", "added_by_name", "id"},
                    "date=?", new String[]{date},
                    null);

            weightLog = readFirstLog(cursor).getOrNull();
        } catch (Exception e) {
            CrashReporter.logException(e);
            weightLog = null;
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return weightLog;
    }

    @Override
    public void onEvent() {
        // Starts the sync service with both flags false, using the application instance as the
        // context.
        WeightLogSyncIntentService.startSyncService(ObvivioApp.getInstance(), false, false);
    }
}
