/*
 * Reads and writes weight log rows through the LogProvider content URIs, and turns profile and
 * goal figures into display strings for the weight tracking screens. Some query helpers hand back
 * open cursors, some wrapped in deferred Rx Singles that run the query only when subscribed; the
 * others close their cursor before returning. Saving a weight runs validateAndInsertWeight, then
 * insertWeight, which inserts or updates the row for that date. updateLatestWeightLog then reads
 * back the newest log in the background to decide whether the profile's current weight changes,
 * and a sync is started. Goal helpers derive a target date from a difficulty level's weekly rate
 * and format differences and durations in the profile's unit, kilograms or pounds.
 */
package com.obvivio.basic.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.EditText;

import com.obvivio.base.AppLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.activities.DashboardActivity;
import com.obvivio.basic.database.CursorUtils;
import com.obvivio.basic.events.WeightTrackRefresher;
import com.obvivio.basic.intercom.IntercomHelper;
import com.obvivio.basic.models.WeightGoal;
import com.obvivio.basic.onboarding.views.NewTargetWeightActivity;
import com.obvivio.basic.prefs.AppStatePrefs;
import com.obvivio.profile_units.WeightUnit;
import com.obvivio.basic.providers.LogProvider;
import com.obvivio.basic.rx.NullableObserverAdapter;
import com.obvivio.base.rx.OptionalValue;
import com.obvivio.basic.rx.RxSchedulers;
import com.obvivio.basic.services.HandleUserActionIntentService;
import com.obvivio.basic.services.SyncScheduler;
import com.obvivio.basic.services.WeightLogSyncIntentService;
import com.obvivio.basic.services.WeightLogSyncListener;
import com.obvivio.basic.streaks.StreakTracker;
import com.obvivio.basic.weight_transformation.WeightTransformationManager;
import com.obvivio.basic.weight_transformation.WeightTransformationUtils;
import com.obvivio.basic.weight_transformation.models.WeightLogEntry;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class WeightLogUtils {

    /**
     * Request code that onActivityResult matches to read the intro-done flag from the returned
     * Intent.
     */
    public static final int FULLSCREEN_PHOTO_INTRO_CODE = 23443;

    /**
     * Boolean extra key read from the result Intent under FULLSCREEN_PHOTO_INTRO_CODE; a missing
     * extra counts as false.
     */
    private static final String ARG_INTRO_DONE = "arg_intro_done";

    /**
     * Passed as the last format argument of R.string.weight_progress, so the wording depends on
     * goal direction, not on actual progress.
     */
    private static final String GAINED = "Gained";
    private static final String LOST = "Lost";

    /**
     * Weekly rates chosen by getWeightLossValueForLevel; calculateWeightGoalTime divides the
     * weight difference by one of these to get the goal length.
     */
    private static final double EASY_WEIGHT_PER_WEEK = 0.25;
    private static final double MEDIUM_WEIGHT_PER_WEEK = 0.50;
    private static final double HARD_WEIGHT_PER_WEEK = 0.75;
    private static final double EXTREME_WEIGHT_PER_WEEK = 1.0;
    /**
     * Level ids accepted by getWeightLevelString and getWeightLossValueForLevel; other values fall
     * to each switch's default.
     */
    public static final int EASY_LEVEL = 1;
    public static final int MEDIUM_LEVEL = 2;
    public static final int HARD_LEVEL = 3;
    public static final int EXTREME_LEVEL = 4;

    /**
     * Bounds checked in validateAndInsertWeight after any pound-to-kilogram conversion, so both
     * units share one range.
     */
    private static final float MIN_WEIGHT_IN_KG = 30;
    private static final float MAX_WEIGHT_IN_KG = 300;

    /**
     * Called back from onActivityResult only when the intro result arrives with the intro-done
     * extra set to true.
     */
    public interface WeightTrackOnActivityResultListener {
        void onIntroDone();
    }

    /**
     * The cursor is returned still open, and the subscriber must close it. The OptionalValue holds null
     * if the query failed.
     */
    public static Single<OptionalValue<Cursor>> getWeightLogCursor() {
        // defer makes the query run on each subscription instead of when the Single is built, so
        // every subscriber gets a fresh cursor, newest date first.
        return Single.defer(() -> {
            Cursor weightLogCursor = null;
            try {
                weightLogCursor = ObvivioApp.getInstance().getContentResolver()
                        .query(LogProvider.WEIGHT_LOG_URI,
                                new String[]{"_id", "date",
                                        "weight", "image_url"},
                                null, null, "date" + " " + "DESC");

            } catch (Exception e) {
                // Any query failure is logged and swallowed, leaving the cursor null so the Single
                // still emits a value rather than an error.
                CrittericismUtils.logHandledException(e);
            }

            return Single.just(new OptionalValue<>(weightLogCursor));
        });
    }

    /**
     * Returns the weight text of the most recent log, or an empty OptionalValue when there are no rows
     * or an error occurs. The cursor is always closed here.
     */
    public static Single<OptionalValue<String>> getWeightString() {
        // Same newest-first query as getWeightLogCursor, but only the first row's weight column is
        // read; insertWeight writes that column as a kilogram value.
        return Single.defer(() -> {
            Cursor weightLogCursor = null;
            try {
                weightLogCursor = ObvivioApp.getInstance().getContentResolver().query(LogProvider.WEIGHT_LOG_URI,
                        new String[]{"_id", "date", "weight", "image_url"},
                        null, null, "date" + " " + "DESC");
                if (!CursorUtils.isNullOrEmpty(weightLogCursor)) {
                    if (weightLogCursor.moveToFirst()) {
                        String weight = weightLogCursor.getString(weightLogCursor.getColumnIndex("weight"));
                        return Single.just(new OptionalValue<>(weight));
                    }
                }
            } catch (Exception e) {
                CrittericismUtils.logHandledException(e);
            } finally {
                // Runs on the success return too, so the cursor is closed before the emitted
                // string reaches any subscriber.
                CursorUtils.close(weightLogCursor);
            }
            return Single.just(new OptionalValue<>(null));
        });
    }

    /**
     * Runs synchronously and returns an open cursor (or null) the caller must close; rows are
     * those dated on or after the goal start date, compared as strings, with no sort order given,
     * so ordering is left to the provider.
     */
    public static Cursor getWeightLogGraph() {
        Profile profile = ObvivioApp.getInstance().getProfile();
        String startDate = profile.getWeightGoalStartDate();
        Cursor weightLogCursor = null;
        try {
            weightLogCursor = ObvivioApp.getInstance().getContentResolver().query(LogProvider.WEIGHT_LOG_URI,
                    new String[]{"_id", "date", "weight"},
                    "date" + " >= ?",
                    new String[]{String.valueOf(startDate)}, null);
        } catch (SQLiteCantOpenDatabaseException e) {
            CrittericismUtils.logHandledException(e);
        }
        return weightLogCursor;
    }


    /**
     * Keeps only rows whose image_url is neither NULL nor empty, newest first; insertWeight stores
     * an empty string when no photo is given, so those rows are excluded.
     */
    public static Single<OptionalValue<Cursor>> getPhotoWeightLogSingle(final Context context) {
        return Single.defer(() -> {
        Cursor weightCursor = null;
        if (context != null) {
            try {
                weightCursor = context.getContentResolver().query(LogProvider.WEIGHT_LOG_URI,
                        new String[]{"_id", "date", "weight", "image_url"},
                        "image_url" + " IS NOT NULL AND image_url != ''",
                        null,
                        "date" + " " + "DESC");

                if (CursorUtils.hasData(weightCursor)) {
                    // The cursor is handed on already positioned on the newest photo row and left
                    // open; the subscriber owns closing it.
                    weightCursor.moveToFirst();
                    return Single.just(new OptionalValue<>(weightCursor));
                }
                // Reached when the query returned no rows, so the empty cursor is closed before
                // emitting null.
                CursorUtils.close(weightCursor);
            } catch (Exception e) {
                CrittericismUtils.logHandledException(e);
                CursorUtils.close(weightCursor);
            }
        }
        return Single.just(new OptionalValue<>(null));
        });
    }

    public static boolean isWeightLoggedToday() {

        // Matched against today's local date, the format the logs are stored with.
        Cursor weightLogCursor = ObvivioApp.getInstance().getContentResolver()
                .query(LogProvider.WEIGHT_LOG_URI,
                        new String[]{"date"}, "date" + " = ?",
                        new String[]{ObvivioUtils.getStorageDateFormat().format(new Date())}, null);

        try {
            // The finally block closes the cursor after hasData has been evaluated, so the
            // returned boolean is already computed.
            return CursorUtils.hasData(weightLogCursor);
        } finally {
            CursorUtils.close(weightLogCursor);
        }
    }

    /**
     * Sends one analytics event named weight_track_new whose single user_actions key carries the
     * given value.
     */
    public static void sendEventOnUserAction(String value) {
        final HashMap<String, Object> map = new HashMap<>(1);
        map.put("user_actions", value);
        CleverTapUtils.sendEventWithMap("weight_track_new", map);
    }

    /**
     * Exact string match on the date column; insertWeight uses this to choose between updating an
     * existing row and inserting a new one, keeping at most one row per date through that path.
     */
    private static boolean isWeightAlreadyEntered(Context context, String latestDateString) {
        Cursor cursor = context.getContentResolver().query(LogProvider.WEIGHT_LOG_URI, new String[]{"date"},
                "date" + " = ?", new String[]{latestDateString}, null);

        try {
            return CursorUtils.hasData(cursor);
        } finally {
            CursorUtils.close(cursor);
        }
    }

    /**
     * Emits the newest log by date, with weight read as a double, or null when context is null,
     * the table is empty or the query fails; the cursor is closed in every case.
     */
    private static Single<OptionalValue<WeightLogEntry>> getLatestWeightLogSingle(final Context context) {
        return Single.defer(() -> {
            Cursor cursor = null;
            if (context != null) {
                try {
                    cursor = context.getContentResolver().query(LogProvider.WEIGHT_LOG_URI,
                            new String[]{"date", "weight"}, null, null, "date" + " " + "DESC");

                    if (CursorUtils.hasData(cursor)) {
                        if (cursor.moveToFirst()) {
                            WeightLogEntry entry = new WeightLogEntry();
                            entry.setDate(cursor.getString(cursor.getColumnIndex("date")));
                            entry.setWeight(cursor.getDouble(cursor.getColumnIndex("weight")));

                            return Single.just(new OptionalValue<>(entry));
                        }
                    }

                } catch (Exception e) {
                    CrittericismUtils.logHandledException(e);
                } finally {
                    CursorUtils.close(cursor);
                }
            }

            return Single.just(new OptionalValue<>(null));
        });
    }

    /**
     * A goalId of -1 means look up the most recently started goal that has no deactivate_time;
     * that goal, or the given id, gets popup_shown set to 1.
     */
    public static Completable updateWeightGoalLog(final Context context, final long goalId) {
        return Completable.defer(() -> {
            long id;

            if (goalId == -1) {
                ContentResolver resolver = context.getContentResolver();
                Cursor logCursor = null;
                try {
                    logCursor = resolver.query(LogProvider.WEIGHT_GOAL_URI,
                            new String[]{"id"},
                            "deactivate_time" + " IS NULL", null, "start_date" + " DESC");


                    if (CursorUtils.hasData(logCursor)) {
                        if (logCursor.moveToFirst()) {
                            // The id comes from the first row of the start_date DESC ordering, so
                            // the newest active goal wins when several lack a deactivate_time.
                            id = logCursor.getInt(logCursor.getColumnIndex("id"));
                        } else {
                            id = -1;
                        }
                    } else {
                        id = -1;
                    }
                } catch (Exception ex) {
                    CrittericismUtils.logHandledException(ex);
                    id = -1;
                } finally {
                    CursorUtils.close(logCursor);
                }
            }   else  {
                id = goalId;
            }

            // No active goal was found, or the lookup failed, so the update is skipped and the
            // Completable simply completes.
            if (id == -1) return Completable.complete();

            ContentValues cv = new ContentValues();
            cv.put("popup_shown", 1);

            // Update failures are logged only; the Completable completes either way, so
            // subscribers never see an error from this step.
            try {
                context.getContentResolver().update(LogProvider.WEIGHT_GOAL_URI, cv,
                        "id" + " = ?", new String[]{"" + id});
            } catch (Exception e) {
                CrittericismUtils.logHandledException(e);
            }

            return Completable.complete();
            });
    }

    /**
     * Moves the caller's cursor to the given position as a side effect; returns null for an empty
     * cursor, an out-of-range position or a missing date column.
     */
    public static String getDateString(Cursor cursor, int position) {
        try {
            if (CursorUtils.hasData(cursor)) {
                if (cursor.moveToPosition(position)) {
                    return cursor.getString(cursor.getColumnIndexOrThrow("date"));
                }
            }
        } catch (Exception e) {
            CrittericismUtils.logHandledException(e);
        }
        return null;
    }

    /**
     * Example in kilograms: start 80, target 70, current 75 gives diffInKg 10 (the whole goal) and
     * a progress of 5, so the string is built from "5", "10 kg" and Lost.
     */
    public static String getWeightLostOrGainedString(Context context) {
        // lost = start - current; gain = current - start
        String resultText;
        Profile profile = ObvivioApp.getInstance().getProfile();
        if (profile.isWeightGoalActive()) {
            float targetWeight = profile.getTargetWeight();
            float startWeight = profile.getStartWeight();
            float currentWeight = profile.getWeight();
            float diffInKg;
            double diffInUserWeightUnit;
            String text;

            // Direction comes from start versus target, and progress is measured that way; moving
            // the other way yields a negative value, which is then clamped to 0.
            if (startWeight > targetWeight) {
                diffInKg = startWeight - targetWeight;
                diffInUserWeightUnit = profile.getWeightInUserWeightUnit(startWeight) -
                        profile.getWeightInUserWeightUnit(currentWeight);
                text = LOST;
            } else {
                diffInKg = targetWeight - startWeight;
                diffInUserWeightUnit = profile.getWeightInUserWeightUnit(currentWeight) -
                        profile.getWeightInUserWeightUnit(startWeight);
                text = GAINED;
            }
            // Example: a loss goal from 80 with current weight 82 gives -2 here, which is shown as
            // 0.
            if (startWeight == currentWeight || diffInUserWeightUnit < 0.0) {
                diffInUserWeightUnit = 0.0;
            }
            String formattedDiff = new DecimalFormat("#.##").format(diffInUserWeightUnit);
            String formattedOriginalWeight = getWeightStringFromKgs(context, diffInKg, profile.getWeightUnit());
            resultText = context.getResources().getString(R.string.weight_progress, formattedDiff, formattedOriginalWeight, text);
            // The resource string is run through fromHtml and flattened back to plain text, which
            // strips any markup it contains.
            resultText = HMeStringUtils.fromHtml(resultText).toString();
        } else {
            resultText = context.getString(R.string.set_a_goal);
        }
        return resultText;
    }

    /**
     * Formats a kilogram figure with up to two decimals in the requested unit plus its label; any
     * unit other than pounds or kilograms yields the not_set text.
     */
    private static String getWeightStringFromKgs(Context context, float weight, WeightUnit toWeightUnit) {
        String formattedWeight;
        switch (toWeightUnit) {
            case POUNDS:
                formattedWeight = new DecimalFormat("#.##").format(ObvivioUtils.convertKgToPound(weight)) + " " + context.getString(R.string.lb_small);
                break;
            case KG:
                formattedWeight = new DecimalFormat("#.##").format(weight) + " " + context.getString(R.string.kg);
                break;
            default:
                formattedWeight = context.getString(R.string.not_set);
                break;
        }
        return formattedWeight;
    }

    /**
     * Example: start 80, target 74 in kilograms gives diff 6 and action lose; a 12 week span fills
     * the format as lose, 6, kg, 12, weeks.
     */
    public static String getWeightLoseGainInWeekString(Context context, int stringRes) {
        Profile profile = ObvivioApp.getInstance().getProfile();
        WeightGoal weightGoal = profile.getWeightGoal();
        if (weightGoal == null) return "";
        float diff = weightGoal.getStartWeight() - weightGoal.getTargetWeight();
        String action = null;
        if (diff >= 0) {
            action = context.getString(R.string.lose);
        } else if (diff < 0) {
            action = context.getString(R.string.gain);
            diff = -diff;
        }
        // The absolute difference is converted to the user's unit and rounded to a whole number
        // before formatting.
        int userWeightUnitInDiff = (int) Math.round(profile.getWeightInUserWeightUnit(diff));
        int weeksInGoal = Math.abs(ObvivioUtils.getWeeksBetween(weightGoal.getTargetDate(), weightGoal.getStartDate()));
        // A start and target in the same week would give 0; it is shown as 1 week, which also
        // selects the singular week text.
        if (weeksInGoal == 0) weeksInGoal = 1;
        String week = weeksInGoal < 2 ? context.getString(R.string.week_text) : context.getString(R.string.weeks_text);
        String weightUnit = profile.getWeightUnit() == WeightUnit.KG ? context.getString(R.string.kg) : context.getString(R.string.lb_small);
        return context.getResources().getString(stringRes, action,
                String.valueOf(userWeightUnitInDiff), weightUnit,
                String.valueOf(weeksInGoal), week);
    }

    /**
     * Checks that the row exists and moves the cursor onto it before showDialog reads it; a failed
     * check or any exception shows a generic error toast instead.
     */
    public static void showAttachDialog(Context context, int position, Cursor cursor, WeightTransformationUtils.WeightLogAdapterCallback weightLogAdapterCallback) {
        try {
            if (!CursorUtils.hasData(cursor) || !cursor.moveToPosition(position) || weightLogAdapterCallback == null) {
                ToastUtils.showMessage(R.string.some_issue_occurred_please_try_again_later);
                return;
            }
            showDialog(context, cursor, weightLogAdapterCallback);
        } catch (Exception e) {
            CrittericismUtils.logHandledException(e);
            ToastUtils.showMessage(R.string.some_issue_occurred_please_try_again_later);
        }
    }

    /**
     * Reads whichever row the cursor is on now, so callers must position it first, as
     * showAttachDialog does.
     */
    public static void showDialog(Context context, Cursor cursor, WeightTransformationUtils.WeightLogAdapterCallback weightLogAdapterCallback) {
        final String date;
        final String weight;
        try {
            // Date and weight are copied into locals before the dialog opens, so the click handler
            // does not depend on where the cursor is later.
            date = cursor.getString(cursor.getColumnIndex("date"));
            weight = cursor.getString(cursor.getColumnIndex("weight"));
        } catch (Exception e) {
            CrittericismUtils.logHandledException(e);
            ToastUtils.showMessage(R.string.some_issue_occurred_please_try_again_later);
            return;
        }
        WeightUnit userWeightUnit = ObvivioApp.getInstance().getProfile().getWeightUnit();
        String weightText = weight;
        // Stored weight is kilograms; for pound users it is converted with Double.toString and no
        // rounding, and if parsing fails the raw stored text is passed on.
        if (!ObvivioUtils.isEmpty(weightText) && userWeightUnit == WeightUnit.POUNDS) {
            try {
                weightText = Double.toString(ObvivioUtils.convertKgToPound(Double.parseDouble(weightText)));
            } catch (NumberFormatException e) {
                CrittericismUtils.logHandledException(e);
            }
        }
        String[] typesArray = context.getResources().getStringArray(R.array.dlg_attach_types_array);
        final String finalWeightText = weightText;
        // Item 0 starts the camera flow and item 1 the gallery flow, matching the order of
        // dlg_attach_types_array; any other index only dismisses.
        DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
            switch (which) {
                case 0:
                    weightLogAdapterCallback.onCameraSelected(date, finalWeightText);
                    break;
                case 1:
                    weightLogAdapterCallback.onGallerySelected(date, finalWeightText);
                    break;
            }
            dialog.dismiss();
        };
        DialogUtils.createSingleChoiceItemsDialog(context,
                context.getResources().getString(R.string.dlg_select_attach_type),
                typesArray, onClickListener).show();
    }

    /**
     * Returns false and shows a toast at the first failed check; returns true only after
     * insertWeight has written the row.
     */
    public static boolean validateAndInsertWeight(Context context, String weightStr, String dateStr, WeightUnit selectedWeightUnit, String photoUri, EditText launchIntentEditText) {
        if (ObvivioUtils.isEmpty(weightStr)) {
            ObvivioUtils.showToast(R.string.weight_non_empty_text);
            return false;
        }

        if (ObvivioUtils.isEmpty(dateStr)) {
            ObvivioUtils.showToast(R.string.date_non_empty_text);
            return false;
        }
        float weight;

        try {
            weight = Float.parseFloat(weightStr);
        } catch (NumberFormatException e) {
            CrittericismUtils.logHandledException(e);
            ObvivioUtils.showToast(R.string.enter_valid_weight);
            return false;
        }

        // Pound input is converted here so the range check and the stored value are both in
        // kilograms; e.g. 50 lb becomes about 22.7 kg and is rejected as below 30.
        if (selectedWeightUnit == WeightUnit.POUNDS) {
            weight = (float) ObvivioUtils.convertPoundToKg(weight);
        }

        if (weight < MIN_WEIGHT_IN_KG || weight > MAX_WEIGHT_IN_KG) {
            ObvivioUtils.showToast(R.string.enter_valid_weight);
            return false;
        }
        final String finalizedWeightString = String.valueOf(weight);

        // A date that does not parse as yyyy-MM-dd comes back null and is rejected.
        Calendar dateSelectedCalendar = CalendarUtils.getCalendarFromDateTimeString(dateStr, "yyyy-MM-dd");
        Calendar todayCalendar = CalendarUtils.getTimeZeroedCalendar(CalendarUtils.getCalendar());
        // Today is compared at midnight, so a selected day after today fails while today itself,
        // also at midnight, passes.
        if (dateSelectedCalendar == null || todayCalendar.before(dateSelectedCalendar)) {
            ObvivioUtils.showToast(R.string.enter_valid_date);
            return false;
        }
        insertWeight(context, finalizedWeightString, dateSelectedCalendar, selectedWeightUnit, photoUri, launchIntentEditText);
        return true;
    }

    private static void insertWeight(Context context, String weightStringToInsert, Calendar dateSelectedCalendar, WeightUnit selectedWeightUnit, String photoUri, EditText launchIntentEditText) {

        ContentValues values = new ContentValues();
        values.put("weight", weightStringToInsert);

        // The date is written in the storage format, which isWeightAlreadyEntered and
        // isWeightLoggedToday match against.
        String dateSelectedString = ObvivioUtils.getStorageDateFormat().format(dateSelectedCalendar.getTime());
        values.put("date", dateSelectedString);
        if (!ObvivioUtils.isEmpty(photoUri)) {
            values.put("image_url", photoUri);
        } else {
            // An empty string rather than no value is written when there is no photo, which keeps
            // the row out of getPhotoWeightLogSingle's results.
            values.put("image_url", "");
        }

        boolean isDataForSameDateExist = isWeightAlreadyEntered(context, dateSelectedString);
        if (isDataForSameDateExist) {
            // An existing row for that date is overwritten and flagged dirty; the streak is logged
            // only on the insert path, so re-entering a day does not log it again.
            values.put("dirtybit", "1");
            context.getContentResolver().update(LogProvider.WEIGHT_LOG_URI, values, "date" + " = ?", new String[]{dateSelectedString});
        } else {
            context.getContentResolver().insert(LogProvider.WEIGHT_LOG_URI, values);
            StreakTracker.logActivity(dateSelectedString, "weight");
        }

        IntercomHelper.logEvent("Updated Weight");

        // The row is already written at this point, so the background read in
        // updateLatestWeightLog sees it when comparing dates.
        updateLatestWeightLog(context, dateSelectedCalendar, weightStringToInsert, selectedWeightUnit, launchIntentEditText);
        // Sets which dashboard tab is shown next; DashboardActivity reads this field.
        DashboardActivity.lastTabSelection = 3;

        WeightLogSyncIntentService.startSync(context, false);
        HandleUserActionIntentService.handleUserAction(ObvivioUtils.getDateString(CalendarUtils.getCalendar()));
    }

    /**
     * Schedules the sync first and only then tells the listener whether data changed.
     */
    public static void startWeightLogSync(SyncScheduler syncScheduler, WeightLogSyncListener listener, boolean dataChanged) {
        syncScheduler.scheduleSync();
        listener.onSyncRequested(dataChanged);
    }

    /**
     * The newest log is fetched on Rx schedulers; the profile weight changes only if the selected
     * date is not older than the newest logged date, so a back-dated entry leaves the current
     * weight alone.
     */
    private static void updateLatestWeightLog(Context context, Calendar dateSelectedCalendar, String finalWeightString, WeightUnit finalWeightUnit, EditText launchIntentEditText) {
        getLatestWeightLogSingle(context)
                .compose(RxSchedulers.applySingleSchedulers())
                .toObservable()
                .subscribe(new NullableObserverAdapter<WeightLogEntry>() {
                    @Override
                    public void onNullableNext(WeightLogEntry weightLogEntry) {
                        Calendar lastKnownWeightLogDateCalendar = null;
                        // A null entry or an unparsable date leaves the calendar null, which takes
                        // the else branch and updates the profile unconditionally.
                        if (weightLogEntry != null) {
                            lastKnownWeightLogDateCalendar = CalendarUtils.getCalendarFromDateTimeString(weightLogEntry.getDate(), "yyyy-MM-dd");
                        }
                        if (lastKnownWeightLogDateCalendar != null) {
                            lastKnownWeightLogDateCalendar = CalendarUtils.getTimeZeroedCalendar(lastKnownWeightLogDateCalendar);
                            if (CalendarUtils.isDateInFuture(dateSelectedCalendar, lastKnownWeightLogDateCalendar)
                                    || CalendarUtils.areSameDays(dateSelectedCalendar, lastKnownWeightLogDateCalendar)) {
                                updateProfileWeightData(finalWeightString, finalWeightUnit);
                            }
                        } else {
                            updateProfileWeightData(finalWeightString, finalWeightUnit);
                        }

                        // The input field is cleared only while its context is still active, since
                        // this callback can run after the screen has finished.
                        if (!ObvivioUtils.isFinished(context) && launchIntentEditText != null) {
                            launchIntentEditText.setText("");
                        }

                        // Runs on every path through this callback, whether or not the profile was
                        // updated.
                        new WeightTrackRefresher().refresh();
                    }
                });
    }

    /**
     * Writes the kilogram value and the unit that was selected at entry in two separate commits.
     */
    private static void updateProfileWeightData(String finalWeightString, WeightUnit finalWeightUnit) {
        Profile profile = ObvivioApp.getInstance().getProfile();
        profile.setWeight(Float.parseFloat(finalWeightString)).commit();
        profile.setWeightUnit(finalWeightUnit).commit();
    }

    public static void onActivityResult(Context context, Intent data, int requestCode, File mTempPhotoFile, UIUtils.OnImageActivityResultListener onImageActivityResultListener,
                                        WeightTrackOnActivityResultListener weightTrackOnActivityResultListener) {
        // Image picker results are handled first; if that helper consumes the result, nothing else
        // runs.
        if (UIUtils.isImageActivityResultHandled(context, data, requestCode, mTempPhotoFile,  null, onImageActivityResultListener)) {
            return;
        }

        if (FULLSCREEN_PHOTO_INTRO_CODE == requestCode) {
            // A result without data cannot carry the intro flag, so it is ignored.
            if (data == null) return;
            boolean introDone = data.getBooleanExtra(ARG_INTRO_DONE, false);
            if (introDone) {
                WeightTransformationManager.getInstance().setIntroDone();
                weightTrackOnActivityResultListener.onIntroDone();
            }
        }
    }

    /**
     * Starts two activities at once: the dashboard at the bottom of the stack and the given class
     * on top with the open_weight_log extra set, so going back from it lands on the dashboard.
     */
    public static void openWeightProgressActivityWithLogTab(final Context context, Class cls) {
        Intent dashboardActivity = new Intent(context, DashboardActivity.class);
        dashboardActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        dashboardActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent weightProgressIntent = new Intent(context, cls);
        weightProgressIntent.putExtra("open_weight_log", true);
        context.startActivities(new Intent[]{dashboardActivity, weightProgressIntent});

    }

    /**
     * Parses the kilogram text, converts it and rounds to two decimals; text that is not a number
     * makes parseDouble throw out of this method.
     */
    public static String convertKgToPound(String weightInKg) {
        double weightInPound = ObvivioUtils.convertKgToPound(Double.parseDouble(weightInKg));
        return String.valueOf(ObvivioUtils.roundTwoDecimals(weightInPound));
    }

    public static String getWeightUnitInString(Context context) {
        Profile profile = ObvivioApp.getInstance().getProfile();
        WeightUnit weightUnit = profile.getWeightUnit();
        // Any unit other than kilograms, including an unset one, gets the pound label.
        return (weightUnit == WeightUnit.KG) ? context.getString(R.string.kg) : context.getString(R.string.lb_small);
    }

    /**
     * Hides the menu item for the unit now in use and shows the one to switch to, then saves that
     * unit to the profile.
     */
    public static void hideShowKgOrPoundOption(Toolbar toolbar, WeightUnit weightUnit) {
        if (toolbar == null) return;
        MenuItem miKg = toolbar.getMenu().findItem(R.id.mi_unit_kg);
        MenuItem miPound = toolbar.getMenu().findItem(R.id.mi_unit_lbs);

        if (weightUnit == WeightUnit.KG) {
            miKg.setVisible(false);
            miPound.setVisible(true);
        } else {
            miKg.setVisible(true);
            miPound.setVisible(false);
        }

        Profile profile = ObvivioApp.getInstance().getProfile();
        profile.setWeightUnit(weightUnit).commit();
    }

    /**
     * Example: weight 80 and target 74 at MEDIUM_LEVEL gives round(7 * 6 / 0.5) = 84 days, so the
     * target date is 12 weeks after now.
     */
    public static WeightGoal calculateWeightGoalTime(int level) {
        AppStatePrefs appStatePrefs = AppStatePrefs.getInstance();
        double weightAmount = appStatePrefs.getWeight();
        double targetAmount = appStatePrefs.getTargetWeight();
        double weightDiff = Math.abs(weightAmount - targetAmount);
        double weeklyGoalFactor = getWeightLossValueForLevel(level);
        // The difference is absolute, so loss and gain goals of the same size get the same length;
        // the rate for the level sets the days.
        int numOfDays = (int) Math.round(7 * weightDiff / weeklyGoalFactor);
        long currentDate = System.currentTimeMillis();
        Calendar startCalendar = CalendarUtils.getCalendar();
        startCalendar.setTimeInMillis(currentDate);
        Calendar targetCalendar = CalendarUtils.getCalendar();
        targetCalendar.setTimeInMillis(currentDate);
        targetCalendar.add(Calendar.DATE, numOfDays);
        WeightGoal weightGoal = new WeightGoal();
        weightGoal.setStartDate(startCalendar.getTime());
        weightGoal.setTargetDate(targetCalendar.getTime());
        weightGoal.setStartWeight((float) weightAmount);
        weightGoal.setTargetWeight((float) targetAmount);

        AppLogger.log(NewTargetWeightActivity.class.getSimpleName(), "Level: " + level + ", " + CalendarUtils.getDateString(startCalendar)
                + ", " + CalendarUtils.getDateString(targetCalendar)
                + ", level: " + weeklyGoalFactor + ", "
                + "weight delta: " + weightDiff + ", "
                + "start:" + weightAmount + ", " + "target:" + targetAmount);
        return weightGoal;
    }

    /**
     * Any level outside the four known ids is labelled easy.
     */
    public static String getWeightLevelString(int level, Context context) {
        switch (level) {
            case EASY_LEVEL:
                return context.getString(R.string.easy);
            case MEDIUM_LEVEL:
                return context.getString(R.string.medium);
            case HARD_LEVEL:
                return context.getString(R.string.hard);
            case EXTREME_LEVEL:
                return context.getString(R.string.very_hard);
            default:
                return context.getString(R.string.easy);
        }
    }

    /**
     * Uses the weights held in AppStatePrefs, not the profile; the amount is made positive and
     * rounded to two decimals, then converted and rounded again when the profile unit is pounds.
     */
    public static String getWeightLoseOrGainString(Context context) {
        float output, diff;
        String action;
        AppStatePrefs appStatePrefs = AppStatePrefs.getInstance();
        diff = appStatePrefs.getWeight() - appStatePrefs.getTargetWeight();
        if (diff >= 0) {
            output = diff;
            action = context.getString(R.string.lose);
        } else if (diff < 0) {
            output = -diff;  // changing to positive
            action = context.getString(R.string.gain);
        } else {
            output = diff;
            action = null;
        }
        try {
            output = ObvivioUtils.roundTwoDecimals(output);
        } catch (Exception e) {
            CrittericismUtils.logHandledException(e);
        }
        Profile profile = ObvivioApp.getInstance().getProfile();
        WeightUnit weightUnit = profile.getWeightUnit();
        Resources resources = context.getResources();
        return resources.getString(R.string.how_quickly_do_you_want_to_gain_lose_unit, action,
                String.valueOf(weightUnit == WeightUnit.KG ? output : ObvivioUtils.roundTwoDecimals(ObvivioUtils.convertKgToPound(output))),
                resources.getString(weightUnit == WeightUnit.KG ? R.string.kg_small : R.string.lb_small));
    }

    /**
     * Builds a months-plus-days phrase when at least a month remains, otherwise weeks-plus-days;
     * the three counts come from CalendarUtils by the key names shown.
     */
    public static String getDateString(Date date, Resources resources) {
        Calendar targetDateCalendar = CalendarUtils.getCalendar();
        targetDateCalendar.setTime(date);
        HashMap<String, Integer> targetDateWeekMonthDays = CalendarUtils.getMonthsWeeksAndDays(targetDateCalendar);
        int months = targetDateWeekMonthDays.get("num_of_months");
        int weeks = targetDateWeekMonthDays.get("num_of_weeks");
        int days = targetDateWeekMonthDays.get("days_remaining");

        String targetDateString;
        if (months > 0) {
            targetDateString = resources.getQuantityString(R.plurals.num_of_months, months, months) + " "
                    + resources.getQuantityString(R.plurals.num_of_days, days, days);
        } else {
            targetDateString = resources.getQuantityString(R.plurals.num_of_weeks, weeks, weeks) + " "
                    + resources.getQuantityString(R.plurals.num_of_days, days, days);
        }
        return targetDateString;
    }

    /**
     * The target is checked in the profile's unit; ideal bounds are converted if needed and then
     * cut to whole numbers by the int cast; input that is not a number makes Float.valueOf throw.
     */
    public static boolean isTargetWeightPossible(String newWeightString) {
        float weightInput = Float.valueOf(newWeightString);

        Profile profile = ObvivioApp.getInstance().getProfile();
        WeightUnit weightUnit = profile.getWeightUnit();
        int minTargetWeight, maxTargetWeight;
        float currentWeight;
        if (WeightUnit.POUNDS.equals(weightUnit)) {
            minTargetWeight = (int) ObvivioUtils.convertKgToPound(profile.getIdealStartWeight());
            maxTargetWeight = (int) ObvivioUtils.convertKgToPound(profile.getIdealEndWeight());
            currentWeight = (float) ObvivioUtils.convertKgToPound(profile.getWeight());
        } else {
            minTargetWeight = (int) profile.getIdealStartWeight();
            maxTargetWeight = (int) profile.getIdealEndWeight();
            currentWeight = profile.getWeight();
        }
        return ObvivioUtils.checkTargetWeightPossible(minTargetWeight, maxTargetWeight, currentWeight, weightInput);
    }

    /**
     * Formats the absolute goal difference, rounded to a whole number in the user's unit, together
     * with the unit label and a duration phrase for the target date.
     */
    public static String getWeightTrackInWeekString(Context context, int stringRes) {
        Profile profile = ObvivioApp.getInstance().getProfile();
        WeightGoal weightGoal = profile.getWeightGoal();
        if (weightGoal == null) return "";
        float diff = weightGoal.getStartWeight() - weightGoal.getTargetWeight();
        int userWeightUnitInDiff = (int) Math.round(profile.getWeightInUserWeightUnit(diff < 0 ? -diff : diff));

        String date = getDateStringInWeekOrMonth(weightGoal.getTargetDate(), context.getResources());
        String weightUnit = (profile.getWeightUnit() == WeightUnit.KG) ? context.getString(R.string.kg) : context.getString(R.string.lb_small);
        return context.getResources().getString(stringRes, String.valueOf(userWeightUnitInDiff), weightUnit, date);
    }

    /**
     * Rounds the remaining time to a friendly size: with at least one month, over 15 extra days
     * adds a month and 8 to 15 days adds half a month; with no months, weeks hide the days.
     */
    public static String getDateStringInWeekOrMonth(Date date, Resources resources) {
        Calendar targetDateCalendar = CalendarUtils.getCalendar();
        targetDateCalendar.setTime(date);
        HashMap<String, Integer> data = CalendarUtils.getMonthsWeeksAndDays(targetDateCalendar);
        double months = data.get("num_of_months");
        int weeks = data.get("num_of_weeks");
        int days = data.get("days_remaining");
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        String targetDateString;
        if (months > 0) {
            if (days > 0) {
                // Example: 2 months and 20 days becomes 3 months.
                if (days > 15) {
                    months += 1;
                    targetDateString = resources.getQuantityString(R.plurals.num_of_months_str, (int) months, String.valueOf((int) months));
                } else if (days > 7) {
                    // Example: 2 months and 10 days gives 2.5, kept to one decimal by the format;
                    // the plural form is picked with the int part 2 while the text shows 2.5.
                    months += 0.5;
                    try {
                        months = Double.valueOf(decimalFormat.format(months));
                    } catch (NumberFormatException e) {
                        CrittericismUtils.logHandledException(e);
                    }
                    targetDateString = resources.getQuantityString(R.plurals.num_of_months_str, (int) months, String.valueOf(months));
                } else {
                    // Example: 2 months and 5 days is shown as 2 months, since 7 or fewer extra
                    // days are dropped.
                    targetDateString = resources.getQuantityString(R.plurals.num_of_months, (int) months, (int) months);
                }
            } else {
                targetDateString = resources.getQuantityString(R.plurals.num_of_months, (int) months, (int) months);
            }
        } else {
            if (weeks == 0) {
                targetDateString = resources.getQuantityString(R.plurals.num_of_days, days, days);
            } else {
                // Example: 0 months, 3 weeks and 4 days is shown as 3 weeks, since the days are
                // not included.
                targetDateString = resources.getQuantityString(R.plurals.num_of_weeks, weeks, weeks);
            }
        }
        return targetDateString;
    }

    /**
     * Maps levels 1 to 4 to weekly rates from 0.25 to 1.0; any other level returns -1.0.
     */
    private static double getWeightLossValueForLevel(int level) {
        switch (level) {
            case EASY_LEVEL:
                return EASY_WEIGHT_PER_WEEK;
            case MEDIUM_LEVEL:
                return MEDIUM_WEIGHT_PER_WEEK;
            case HARD_LEVEL:
                return HARD_WEIGHT_PER_WEEK;
            case EXTREME_LEVEL:
                return EXTREME_WEIGHT_PER_WEEK;
            default:
                return -1.0;
        }
    }
}
