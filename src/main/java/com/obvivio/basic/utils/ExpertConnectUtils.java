/*
 * Static helpers around the locally stored expert (coach) records. Most methods read expert rows
 * through LogProvider's content URIs, map them with Expert.fromCursor and close their cursors in
 * finally blocks. getRecentMessageCursor is the exception: it hands an open cursor to its caller.
 * Failures are mostly sent to CrashReporter and turned into null, an empty OptionalValue or list,
 * false or zero. Most Single wrappers defer these blocking reads until subscription. The remaining
 * methods combine the profile, preferences and feature flags to choose support screens, dashboard
 * cards, booking access and view states.
 */
package com.obvivio.basic.utils;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import app.async.ResultCallback;

import com.obvivio.base.AppLogger;
import com.obvivio.base.rx.OptionalValue;
import com.obvivio.base.utils.BaseImageUtils;
import com.obvivio.base.utils.CursorUtils;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.UriUtils;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.activities.ExpertMessagesActivity;
import com.obvivio.basic.activities.RatePlanActivity;
import com.obvivio.basic.diy.data.persistence.LorneVikPreference;
import com.obvivio.basic.expert_selection.model.TimeSlot;
import com.obvivio.basic.freshchat.HmeFreshChatActivity;
import com.obvivio.basic.help_and_support.views.FAQIssuesMainActivity;
import com.obvivio.basic.helpers.ExpertConnectHelper;
import com.obvivio.basic.models.Expert;
import com.obvivio.basic.models.ExpertAvailable;
import com.obvivio.basic.models.ExpertStatus;
import com.obvivio.basic.models.PremiumPlan;
import com.obvivio.basic.persistence.ExpertMessagePreferences;
import com.obvivio.basic.persistence.HmePref;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.providers.LogProvider;
import com.obvivio.basic.rest.models.BookingSlot;

import constants.MedicalPlanKeywords;

import app.database.DbUtils;

import app.budget2.BookingDatabaseHelper;
import app.budget2.ExpertMessageStore;

import app.featureflags2.FeatureFlagPreferences;

import app.helpsupport.prefs.FaqPreferences;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import app.media.workout.RxSchedulers;

import app.support3.FreshchatManager;

public class ExpertConnectUtils {

    /**
     * Source-retained, so it only lets lint check the ints returned by getZenroViaExpertViewState;
     * at runtime the values are plain ints.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ZenroViaViewExpertState.HIDE_COACH, ZenroViaViewExpertState.PICK_COACH, ZenroViaViewExpertState.SHOW_COACH})
    public @interface ZenroViaViewExpertState {
        int HIDE_COACH = 0;
        int PICK_COACH = 1;
        int SHOW_COACH = 2;
    }

    /**
     * Source-retained lint constraint for the ints returned by getPlanPickerViewState.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({PlanPickerViewState.BUY_PLAN, PlanPickerViewState.PICK_COACH, PlanPickerViewState.SHOW_PLAN_OR_GUIDELINES})
    public @interface PlanPickerViewState {
        int BUY_PLAN = 0;
        int PICK_COACH = 1;
        int SHOW_PLAN_OR_GUIDELINES = 2;
    }

    /**
     * These three known coach addresses are matched by getNameOfTheExpert, which may replace the
     * stored name with a fixed display name.
     */
    private static final String ACODE = "coach.desk@mail.example";
    private static final String NITIKA = "dietitian@coaching.example";
    private static final String TRAINER = "trainer@coaching.example";
    /**
     * A plan offering exactly this many experts keeps every "can have" flag true in
     * getExpertStatus, even when none are left to pick.
     */
    private static final int MAX_EXPERT_PICK_COUNT = 3;
    /**
     * Together with the next constant, this forms the half-open window [0, 2) of days since
     * joining premium in which shouldShowAssistantIntroCard can return true.
     */
    private static final long FIRST_DAY_OF_JOINING = 0;
    private static final long AFTER_TWO_DAY_OF_JOINING = 2;

    /**
     * Blocking because getExpertAvailable queries SQLite. A profile with no purchased plan gets a
     * default ExpertStatus and no database read.
     */
    @WorkerThread
    public static ExpertStatus getExpertStatus(Context context) {
        PremiumPlan planToScanExpertFor = ObvivioApp.getInstance().getProfile().getPurchasedPlan();
        if (planToScanExpertFor == null) {
            return new ExpertStatus();
        }
        return getExpertStatus(planToScanExpertFor, getExpertAvailable(context));
    }

    /**
     * Derives pick counts and per-type permissions from the plan and the allocated experts.
     * Example: the plan allows 2 and 2 are allocated, so 0 are left to pick and the count is not
     * 3. Each "can have" flag then mirrors whether that type was chosen. With 1 of 2 allocated, or
     * any plan of 3, all three flags are true.
     */
    @NonNull
    public static ExpertStatus getExpertStatus(@NonNull PremiumPlan planToScanExpertFor,
                                               @NonNull ExpertAvailable expertAvailable) {
        ExpertStatus expertStatus = new ExpertStatus();
        int planExpertCount = planToScanExpertFor.getExpertsCount();
        int allocatedExpertCount = expertAvailable.getChosenExpertCount();
        // Can be negative if more experts are allocated than the plan allows; the <= 0 check below
        // treats that like none left.
        int expertToPickCount = planExpertCount - allocatedExpertCount;

        expertStatus.setPlanExpertCount(planExpertCount);
        expertStatus.setAllocatedExpertCount(allocatedExpertCount);
        expertStatus.setExpertToPickCount(expertToPickCount);

        expertStatus.setNutritionExpertChosen(expertAvailable.hasNutritionistExpert());
        expertStatus.setFitnessExpertChosen(expertAvailable.hasFitnessExpert());
        expertStatus.setYogaExpertChosen(expertAvailable.hasYogaExpert());

        if (expertToPickCount <= 0 && planExpertCount != MAX_EXPERT_PICK_COUNT) {
            expertStatus.setCanHaveNutritionExpert(expertStatus.isNutritionExpertChosen());
            expertStatus.setCanHaveFitnessExpert(expertStatus.isFitnessExpertChosen());
            expertStatus.setCanHaveYogaExpert(expertStatus.isYogaExpertChosen());
        } else {
            expertStatus.setCanHaveNutritionExpert(true);
            expertStatus.setCanHaveFitnessExpert(true);
            expertStatus.setCanHaveYogaExpert(true);
        }

        return expertStatus;
    }

    /**
     * Resolves an avatar to a displayable URI string. An existing local file becomes the URI from
     * BaseImageUtils. Any other value is parsed as a URI and returned unchanged if UriUtils can
     * access it. Empty input, a file whose URI comes back null, or an inaccessible URI all fall
     * back to defaultValue.
     */
    public static String getFileUri(@NonNull Context context, @Nullable String defaultValue, @Nullable String avatar) {
        if (!ObvivioUtils.isEmpty(avatar)) {
            File avatarFile = new File(avatar);
            if (avatarFile.exists()) {
                Uri uri = BaseImageUtils.getImageUri(context, avatarFile);
                if (uri != null) {
                    return uri.toString();
                }
            } else {
                Uri uri = Uri.parse(avatar);
                if (UriUtils.isUriAccessible(context, uri)) {
                    return avatar;
                }
            }
        }
        return defaultValue;
    }

    /**
     * Maps the numeric type that ExpertConnectHelper derives from the key onto a localized label.
     * Unknown keys get -1 from the helper, and they and any code other than 1, 2, 5 or 6 yield an
     * empty string.
     */
    public static String getExpertTypeNameForKey(Context ctx, String expertKey) {
        String name;
        switch (ExpertConnectHelper.getExpertTypeForKey(expertKey, -1)) {
            case 1:
                name = ctx.getString(R.string.coach_connect_trainer);
                break;
            case 2:
                name = ctx.getString(R.string.coach_connect_yoga_trainer);
                break;
            case 5:
                name = ctx.getString(R.string.coach_connect_sports_expert);
                break;
            case 6:
                name = ctx.getString(R.string.coach_connect_med_expert);
                break;
            default:
                name = "";
                break;
        }
        return name;
    }

    /**
     * The sort clause carries "limit 1", so at most the newest message by sent_time comes back. On
     * success the cursor is already on its row, and the caller owns it and must close it. When
     * there are no rows it is closed here and null is returned.
     */
    public static Cursor getRecentMessageCursor(Context ctx, String expertUsername) {
        Cursor cursor = ctx.getContentResolver().query(LogProvider.expertsMessageUri, null,
                "expert_username=?", new String[]{expertUsername},
                "sent_time desc limit 1");
        if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
            AppLogger.debug("expert_msg", expertUsername + "cursor usable");
            return cursor;
        }
        AppLogger.debug("expert_msg", expertUsername + "cursor not usable");
        DbUtils.closeCursor(cursor);
        return null;
    }

    /**
     * Emits the text of the latest message of the given expert, if there is one.
     */
    public static Single<OptionalValue<String>> setRecentMsgTimeSingle(Context context, String expertUsername) {
        // Deferred so the query runs per subscription. The Single never errors: a missing row or
        // any exception emits an OptionalValue holding null, and the exception is only logged.
        return Single.defer(() -> {
            Cursor cursor = null;
            String message = null;
            try {
                AppLogger.debug("expert_msg", "fetching msg for " + expertUsername);
                cursor = getRecentMessageCursor(context, expertUsername);
                // getRecentMessageCursor already positioned the cursor; repeating the check keeps
                // a null cursor from being read.
                if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                    message = CursorUtils.getStringColumn(cursor, "message");
                    AppLogger.debug("expert_msg", message);
                }
            } catch (Exception e) {
                AppLogger.debug("expert_msg", e.toString());
                CrashReporter.logError(e);
            } finally {
                DbUtils.closeCursor(cursor);
            }
            return Single.just(new OptionalValue<>(message));
        });
    }

    @Nullable
    public static Expert getExpertData(@NonNull Context context, int expertId) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(LogProvider.expertsUri, null,
                    "expert_id=?", new String[]{expertId + ""}, null);
            if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                return Expert.fromCursor(cursor);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return null;
    }

    @Nullable
    public static Expert getExpert(Context context, String expertKey) {
        Cursor cursor = null;
        try {
            cursor = getExpertCursorForKey(context, expertKey);

            if (!DatabaseUtils2.hasRows(cursor)) {
                return null;
            }

            cursor.moveToFirst();
            return Expert.fromCursor(cursor);
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    @NonNull
    public static String getCoachShiftString(@NonNull Expert expert) {
        String coachShiftString = "";
        try {
            TimeSlot slot = expert.getShiftTimings();
            if (slot != null) {
                String startTime = CalendarUtils.getTimeInUsersTimeZone(slot.getStartTime());
                String endTime = CalendarUtils.getTimeInUsersTimeZone(slot.getEndTime());
                coachShiftString = startTime + " - " + endTime;
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return coachShiftString;
    }

    @Nullable
    public static String getNameOfTheExpert(@Nullable String emailId, @Nullable String expertName) {

        boolean isEmailEmpty = ObvivioUtils.isEmpty(emailId);
        boolean isNameEmpty = ObvivioUtils.isEmpty(expertName);

        if (isEmailEmpty && isNameEmpty) {
            return null;
        }

        if (isEmailEmpty) {
            return expertName;
        }

        if (isNameEmpty) {
            return emailId;
        }

        switch (emailId) {
            case ACODE:
                if (expertName.contains("ExampleCo")) {
                    return "Coach Desk";
                }
                break;

            case NITIKA:
                // For this address the marker is an "@" in the name, i.e. a name that looks like
                // an address itself.
                if (expertName.contains("@")) {
                    return "Jane Doe";
                }
                break;

            case TRAINER:
                if (expertName.contains("ExampleCo")) {
                    return "John Doe";
                }
                break;

            default:
                break;
        }

        return expertName;
    }

    @SuppressLint("Range")
    public static ExpertAvailable getExpertAvailable(Context context) {
        ExpertMessageStore dbHelper = ExpertMessageStore.getInstance(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String columns[] = new String[]{"expert_type_key"};
        String selection = "is_allocated=?";
        String args[] = new String[]{"1"};
        Cursor cursor = null;
        ExpertAvailable expertAvailable = new ExpertAvailable(false, false, false);

        try {
            cursor = db.query("experts", columns, selection, args, "expert_type_key", null, null);
            if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                do {
                    // A null type key would throw here. The catch below then logs it and returns
                    // the flags set so far, with the rest left false.
                    String type = cursor.getString(cursor.getColumnIndex("expert_type_key"));
                    if (type.equalsIgnoreCase("dietitian")) {
                        expertAvailable.setHasNutritionistExpert(true);
                    } else if (type.equalsIgnoreCase("trainer")) {
                        expertAvailable.setHasFitnessExpert(true);
                    } else if (type.equalsIgnoreCase("yoga")) {
                        expertAvailable.setHasYogaExpert(true);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return expertAvailable;
    }

    /**
     * Deferred so the blocking status lookup runs on whichever scheduler subscribes, not on the
     * caller's thread.
     */
    public static Single<ExpertStatus> getExpertStatusSingle(Context context) {
        return Single.defer(() -> Single.just(ExpertConnectUtils.getExpertStatus(context)));
    }

    /**
     * Fire-and-forget: the update runs on the io scheduler and nothing is returned. It changes
     * every expert row whose email equals the username. Errors end in the empty observer.
     */
    public static void setRatingForExpert(Context context, String expertUsername, int rating) {
        Completable.defer(() -> {
                    ContentValues cv = new ContentValues();
                    cv.put("rating", rating);
                    context.getContentResolver().update(LogProvider.expertsUri, cv, "email=?", new String[]{expertUsername});
                    return Completable.complete();
                }).compose(RxSchedulers.io())
                .subscribe(new EmptyCompletableObserverAdapter());
    }

    @Nullable
    public static Expert getDietitian(Context context) {
        Cursor cursor = null;
        try {
            cursor = getExpertCursorForKey(context, "dietitian");

            if (DatabaseUtils2.hasRows(cursor)) {
                cursor.moveToFirst();
                return Expert.fromCursor(cursor);
            } else {
                return null;
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
            return null;
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    @Nullable
    public static Expert getTrainerExpert(Context context) {
        Cursor cursor = getExpertCursorForKey(context, "trainer");
        try {
            if (DatabaseUtils2.hasRows(cursor)) {
                cursor.moveToFirst();
                return Expert.fromCursor(cursor);
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return null;
    }

    /**
     * Deferred read of the allocated trainer, wrapped so the absence of a trainer becomes an empty
     * OptionalValue instead of a null emission.
     */
    public static Single<OptionalValue<Expert>> getTrainerExpertSingle(Context context) {
        return Single.defer(() -> Single.just(new OptionalValue<>(getTrainerExpert(context))));
    }

    public static Single<OptionalValue<Expert>> getExpertForKeySingle(Context context, String key) {
        return Single.defer(() -> Single.just(getExpertForKey(context, key)));
    }

    /**
     * Always returns a non-null OptionalValue, which is empty when no allocated expert has this
     * key or the query throws.
     */
    public static OptionalValue<Expert> getExpertForKey(Context context, String key) {
        Cursor cursor = null;
        try {
            cursor = getExpertCursorForKey(context, key);

            if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                return new OptionalValue<>(Expert.fromCursor(cursor));
            } else {
                return new OptionalValue<>(null);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return new OptionalValue<>(null);
    }

    /**
     * Filters by type key and is_allocated = 1. The caller must close the returned cursor.
     */
    private static Cursor getExpertCursorForKey(Context context, String key) {
        String selection = "expert_type_key=? AND is_allocated=?";
        return context.getContentResolver().query(LogProvider.expertsUri, null, selection, new String[]{key, "1"}, null);
    }

    public static Single<OptionalValue<Expert>> getExpertForUsernameSingle(Context context, String username) {
        // Wraps getExpertDataForUserName, so the Single emits an empty OptionalValue rather than
        // null.
        return Single.defer(() -> Single.just(new OptionalValue<>(getExpertDataForUserName(context, username))));
    }

    @Nullable
    public static Expert getExpertDataForUserName(@NonNull Context context, @NonNull String username) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(LogProvider.expertsUri, null,
                    "email=?", new String[]{username}, null);
            if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                return Expert.fromCursor(cursor);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return null;
    }

    /**
     * Loads every expert row regardless of allocation, in provider order. The list is empty when
     * there are none or the query throws.
     */
    public static List<Expert> getAllExpertList(Context context) {
        List<Expert> expertList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(LogProvider.expertsUri, null, null, null, null);
            if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                do {
                    expertList.add(Expert.fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return expertList;
    }

    public static Single<List<Expert>> getExpertsForUsernamesSingle(Context context, List<String> usernameList) {
        return Single.defer(() -> Single.just(getExpertsDataForUserNames(context, usernameList)));
    }

    /**
     * The result follows the cursor's order, not the input list's. Usernames with no row are left
     * out, so the list may be shorter than the input.
     */
    public static List<Expert> getExpertsDataForUserNames(Context context, @NonNull List<String> usernameList) {
        Cursor cursor = null;
        List<Expert> expertList = new ArrayList<>(usernameList.size());
        try {
            // usernames are bound as arguments instead of being written into the selection
            String[] selectionArgs = new String[usernameList.size()];
            StringBuilder placeholders = new StringBuilder();
            // Builds one placeholder per username. Example: three names give "?,?,?" and a
            // selection of "email IN (?,?,?) ". String.valueOf turns a null entry into the text
            // "null".
            for (int index = 0; index < selectionArgs.length; index++) {
                selectionArgs[index] = String.valueOf(usernameList.get(index));
                placeholders.append(index == 0 ? "?" : ",?");
            }
            cursor = context.getContentResolver().query(LogProvider.expertsUri, null,
                    "email IN (" + placeholders + ") ", selectionArgs, null);
            if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                do {
                    Expert expert = Expert.fromCursor(cursor);
                    // Rows that Expert.fromCursor maps to null are skipped instead of being added
                    // as null entries.
                    if (expert != null) {
                        expertList.add(expert);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return expertList;
    }

    /**
     * Keyed by Expert.expertType, over allocated experts whose type key is not "csm". If two rows
     * share a type, the later one overwrites the earlier. Any failure returns whatever was
     * collected before it.
     */
    public static HashMap<String, Expert> getExpertsChosen() {
        Cursor cursor = null;
        HashMap<String, Expert> expertHashMap = new HashMap<>(3);
        try {
            cursor = ObvivioApp.getInstance().getApplicationContext().getContentResolver().query(LogProvider.expertsUri, null,
                    "is_allocated=? AND expert_type_key!=?",
                    new String[]{"1", "csm"}, null);
            if (!DatabaseUtils2.hasRows(cursor) || !cursor.moveToFirst()) return expertHashMap;

            do {
                Expert expert = Expert.fromCursor(cursor);
                if (expert != null) {
                    expertHashMap.put(expert.expertType, expert);
                }
            } while (cursor.moveToNext());
        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            DbUtils.closeCursor(cursor);
        }

        return expertHashMap;
    }

    /**
     * Uses Single.just, so the count query runs when this method is called, not on subscription.
     */
    public static Single<Integer> getExpertsChosenSingle() {
        return Single.just(getExpertsChosenCount());
    }

    /**
     * Counts allocated experts other than "csm". The selection text itself ends with a GROUP BY on
     * expert_type_key, and the method returns the cursor's row count. It returns 0 when there are
     * no rows or the query throws.
     */
    public static int getExpertsChosenCount() {
        Cursor cursor = null;
        try {
            cursor = ObvivioApp.getInstance().getApplicationContext().getContentResolver().query(LogProvider.expertsUri,
                    new String[]{"expert_type_key"},
                    "is_allocated=? AND expert_type_key!=?) GROUP BY (expert_type_key",
                    new String[]{"1", "csm"},
                    "expert_type_key", null);

            return DatabaseUtils2.hasRows(cursor) ? cursor.getCount() : 0;
        } catch (Exception e) {
            CrashReporter.logException(e);
            return 0;
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    /**
     * Returns the email column of each allocated non-"csm" expert. An empty list is returned when
     * there are none or on failure.
     */
    public static List<String> getExpertsChosenNames(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(LogProvider.expertsUri,
                    new String[]{"email"},
                    "is_allocated=? AND expert_type_key!=?",
                    new String[]{"1", "csm"},
                    null);

            if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                List<String> expertNames = new ArrayList<>(3);

                do {
                    String username = CursorUtils.getStringColumn(cursor, "email");
                    expertNames.add(username);
                } while (cursor.moveToNext());

                return expertNames;
            }

        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            DbUtils.closeCursor(cursor);
        }

        return new ArrayList<>(0);
    }

    @Nullable
    public static Expert getFirstAllocatedExpert(Context context) {
        Cursor cursor = context.getContentResolver().query(LogProvider.expertsUri, null,
                "is_allocated=? AND expert_type_key!=?",
                new String[]{"1", "csm"}, null);
        try {
            if (DatabaseUtils2.hasRows(cursor)) {
                cursor.moveToFirst();
                return Expert.fromCursor(cursor);
            }
            return null;
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    /**
     * Not deferred: the database read happens when this method is called, and the Single only
     * replays the result.
     */
    public static Single<OptionalValue<Expert>> getExpertsChosenSingle(Context context) {
        Expert expert = getFirstAllocatedExpert(context);
        return Single.just(new OptionalValue<>(expert));
    }

    /**
     * Picks one expert row at random among all stored experts, allocated or not. An empty table or
     * an exception while reading emits an empty OptionalValue. An exception from the query itself,
     * which runs before the try, errors the Single.
     */
    public static Single<OptionalValue<Expert>> getRandomExpertSingle() {
        return Single.defer(() -> {
            Context context = ObvivioApp.getInstance().getApplicationContext();
            Cursor cursor = context.getContentResolver().query(LogProvider.expertsUri, null, null, null, "RANDOM() LIMIT 1");
            try {
                if (!DatabaseUtils2.hasRows(cursor) || !cursor.moveToFirst()) {
                    return Single.just(new OptionalValue<>(null));
                }

                Expert expert = Expert.fromCursor(cursor);
                return Single.just(new OptionalValue<>(expert));
            } catch (Exception e) {
                return Single.just(new OptionalValue<>(null));
            } finally {
                DbUtils.closeCursor(cursor);
            }
        });
    }

    /**
     * Switches to the response-time message once the saved reply deadline is at most 6 hours away.
     * Example: 5 hours left gives days 0 and hours 5, so the response-time text is used. With 1
     * day and 2 hours left, the access-limited default stays.
     */
    public static String getCoachMsgStatus(@NonNull Context context, @NonNull Expert expert) {
        // default message which will visible if there is nothing to do
        String msg = context.getString(R.string.coach_connect_coach_chat_access_limited, expert.name);
        // fetch the currently saved coachReplyDeadline date
        String date = ExpertMessagePreferences.Companion.getInstance().getCoachReplyDeadline();

        Calendar replyDeadline = CalendarUtils.getCalendarFromCouponStr(date);
        // if the string is not parsable or not present then reply deadline date will be null
        if (replyDeadline != null) {
            Calendar today = Calendar.getInstance();
            HashMap<String, Integer> timeRemaining = DateUtils2.getTimeDifference(replyDeadline, today);

            int days = 0;
            // Missing keys count as 0. So a difference map without them also passes the days <= 0
            // && hours <= 6 test and selects the response-time message.
            if (timeRemaining.containsKey("days_remaining")) {
                days = timeRemaining.get("days_remaining");
            }
            int hours = 0;
            if (timeRemaining.containsKey("hours_remaining")) {
                hours = timeRemaining.get("hours_remaining");
            }

            boolean increaseReplyDeadlineMsg = days <= 0 && hours <= 6;
            if (increaseReplyDeadlineMsg) {
                msg = context.getString(R.string.coach_connect_coach_response_time, expert.name);
            }
        }
        return msg;
    }

    /**
     * Return true if any expert is stored, else false.
     */
    public static boolean hasAnyExperts(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(LogProvider.expertsUri,
                    new String[]{"_id"}, null, null, null);
            return DatabaseUtils2.hasRows(cursor);
        } catch (Exception e) {
            CrashReporter.logError(e);
        } finally {
            DbUtils.closeCursor(cursor);
        }

        return false;
    }

    /**
     * Deferred so the existence check runs at subscription time.
     */
    public static Single<Boolean> hasAnyExpertsSingle(Context context) {
        return Single.defer(() -> Single.just(hasAnyExperts(context)));
    }

    /**
     * True only when an allocated row with this exact type key exists. The query is outside the
     * try, so its exceptions reach the caller.
     */
    public static boolean hasExpert(String expertTypeKey) {
        Context context = ObvivioApp.getInstance().getApplicationContext();
        Cursor cursor = context.getContentResolver().query(LogProvider.expertsUri,
                new String[]{"_id"},
                "is_allocated=? AND expert_type_key=?",
                new String[]{"1", expertTypeKey},
                null);

        try {
            return DatabaseUtils2.hasRows(cursor);
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    /**
     * Deferred so the direct SQLite read in getExpertAvailable runs on the subscribing scheduler.
     */
    public static Single<ExpertAvailable> getExpertAvailableSingle(Context context) {
        return Single.defer(() -> Single.just(getExpertAvailable(context)));
    }

    /**
     * Deletes the stored messages and the message sync token together, then refetches all expert
     * messages. The refetch runs only when the profile is signed in; otherwise the table stays
     * empty.
     */
    public static void clearAndRefreshMessageTable(Context context) {
        AppLogger.debug("debug-db", "Expert Message Table is broken, fixing");
        ExpertMessageStore expertDatabaseHelper = ExpertMessageStore.getInstance(context);
        expertDatabaseHelper.clearMessages();
        ExpertMessagePreferences.Companion.getInstance().clearSyncToken();
        if (ObvivioApp.getInstance().getProfile().isSignedIn()) {
            ExpertMessageUtils.fetchAllExpertsMessages(context);
        }
    }

    /**
     * Nothing runs until the returned Single is subscribed. The lookup runs on the background
     * scheduler. The Disposable is passed to cb at subscribe so the caller can cancel. On success
     * the chat opens with the trainer, or a toast reports that no trainer was found.
     */
    public static Single<OptionalValue<Expert>> checkAndStartTrainerExpertChat(final Context context, ResultCallback<Disposable> cb) {
        return Single.fromCallable(() -> new OptionalValue<>(getTrainerExpert(context)))
                .compose(RxSchedulers.background())
                .doOnSubscribe(cb::onResult)
                .doOnSuccess(expertOptional -> {
                    if (expertOptional.isPresent()) {
                        ExpertMessagesActivity.start(context, expertOptional.get(), null, null);
                    } else {
                        ToastUtils.showMessage(R.string.trainer_not_found);
                    }
                });
    }

    /**
     * Opens the FAQ issues screen when canShowHelpAndSupportForUser allows it, and otherwise falls
     * back to support chat or email.
     */
    public static void openRelevantCSMChatActivity(Context context, @Nullable String source) {
        if (canShowHelpAndSupportForUser()) {
            FAQIssuesMainActivity.Companion.start(context, source);
        } else {
            startSupportChat(context);
        }
    }

    /**
     * Freshchat user properties are updated before the chat screen starts. When the Freshchat flag
     * is off, neither happens and an email composer opens instead.
     */
    public static void startSupportChat(Context context) {
        //Fall back to support email display when Freshchat is turned off.
        if (!FeatureFlagPreferences.getInstance().getFreshchatEnabled()) {
            startSupportEmail(context);
            return;
        }
        FreshchatManager.updateUserProperties();
        HmeFreshChatActivity.start(context);
    }

    private static void startSupportEmail(Context context) {
        // The body starts with blank lines for the user's text, followed by a line carrying the
        // profile username.
        ObvivioUtils.startEmailComposer(context, "support@coaching.example", "Need help!",
                String.format("\n\n\nUsername: %s", ObvivioApp.getInstance().getProfile().getUsername()));
    }

    /**
     * False when the preference is off or no experts are stored; getAllExpertList loads every row
     * just to count them. Otherwise corporate members qualify. Because && binds tighter than ||,
     * others need to be paid users with no plan purchased per LorneVikPreference who are not pro
     * plan members.
     */
    public static boolean canShowHelpAndSupportForUser() {
        int numExpert = getAllExpertList(ObvivioApp.getInstance()).size();
        if (!FaqPreferences.Companion.getInstance().getShouldShowHelpAndSupport() || numExpert == 0) {
            return false;
        }
        Profile profile = ObvivioApp.getInstance().getProfile();
        LorneVikPreference prefs = LorneVikPreference.getInstance();
        return profile.isPartOfACorporate() || profile.isPaidUser() && !prefs.isPlanPurchased() && !profile.isProPlanMember();
    }

    /**
     * True when an allocated "dietitian" row exists. A failure is logged and reported as false.
     */
    public static boolean isDietitianPresent(Context context) {
        Cursor cursor = null;
        try {
            cursor = getExpertCursorForKey(context, "dietitian");
            return DatabaseUtils2.hasRows(cursor);
        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return false;
    }

    /**
     * Measures from the join date to the current time from DateUtils2.getCalendar. The unit and
     * rounding are those of CalendarUtils.getDateDiff.
     */
    public static long getDateDiffFromJoinedToCurrentDate(Date joinedDate) {
        return CalendarUtils.getDateDiff(joinedDate, DateUtils2.getCalendar().getTime());
    }

    /**
     * Only medical plans qualify, and then only on the first two days of each 28-day cycle.
     * Example: days 0, 1, 28, 29, 56 and 57 return true, while day 30 returns false.
     */
    public static boolean shouldShowUpdateRenmeNexCard(long noOfDays, String planName) {

        if (ExpertConnectUtils.isMedicalPlan(planName)) {
            long remainderOfDays = noOfDays % 28;

            if (remainderOfDays == 0 || remainderOfDays == 1) { // first two days of each 28-day cycle
                return true;
            }
        }
        return false;
    }

    /**
     * Shows on days 10 and 11. After day 20, it shows on days whose remainder modulo 15 is 0 or 1,
     * such as 30, 31, 45 and 46. Days 15 and 16 also fit the remainder but are at most 20, so they
     * return false.
     */
    public static boolean shouldShowUpdateWeightCard(long noOfDays) {
        if (noOfDays == 10 || noOfDays == 11) { // Days of 10 and 11
            return true;
        }
        if (noOfDays > 20) {
            long remainderOfDays = noOfDays % 15;

            return remainderOfDays == 0 || remainderOfDays == 1;
        }

        return false;
    }

    @WorkerThread
    public static boolean shouldShowAssistantIntroCard() {
        Profile profile = ObvivioApp.getInstance().getProfile();
        if (!profile.isPaidUser() || !HmePref.Companion.getInstance().isPremiumAssistantEnabled() || profile.isOtmOtcUser()) {
            return false;
        }

        if (ExpertConnectUtils.getExpertsChosenCount() > 0) {
            return false;
        }

        int daysSinceJoinedPremium = PremiumAppUtils.getDaysSinceJoinedPremium();
        // -1 is ruled out explicitly. Otherwise only days 0 and 1 since joining premium pass; for
        // example, day 1 returns true and day 2 returns false.
        return daysSinceJoinedPremium != -1 && FIRST_DAY_OF_JOINING <= daysSinceJoinedPremium && daysSinceJoinedPremium < AFTER_TWO_DAY_OF_JOINING;
    }

    /**
     * Substring match of the lower-cased plan name against each entry of
     * MedicalPlanKeywords.keywords. A null name is never medical, and the first matching keyword
     * ends the loop.
     */
    public static boolean isMedicalPlan(@Nullable String planName) {
        if (planName == null) return false;
        planName = planName.toLowerCase();
        for (String keyword : MedicalPlanKeywords.keywords) {
            if (planName.contains(keyword)) return true;
        }
        return false;
    }

    /**
     * Fetches the booking slot for the expert's profile_id and passes null when there is none. The
     * decision is then made by the synchronous overload.
     */
    public static Single<Boolean> canShowBookingScreen(@NonNull Context context, @NonNull Expert expert) {
        return BookingDatabaseHelper.getInstance(context).getSlotForExpertAsync(expert.profile_id).map(bookingSlotOptional -> canShowBookingScreen(expert, bookingSlotOptional.isEmpty() ? null : bookingSlotOptional.get()));
    }

    /**
     * An existing slot with a positive id blocks booking. Otherwise consultation must be enabled
     * with consultations left. Example: a maximum of 3 with 3 used leaves 0, so false; with 2 used
     * it returns true.
     */
    public static boolean canShowBookingScreen(@NonNull Expert expert, @Nullable BookingSlot bookingSlot) {
        if (bookingSlot != null && bookingSlot.getSlotId() > 0) {
            return false;
        }
        return expert.isConsultationEnabled() &&
                expert.getMaxConsultationCount() > 0 &&
                expert.getMaxConsultationCount() - expert.getConsultationCount() > 0;

    }

    /**
     * Each RatePlan value selects its own PremiumAppUtils flag check. A null ratePlan throws
     * NullPointerException from the switch, and a value with no case reaches the
     * IncompatibleClassChangeError. The same applies to the next three methods.
     */
    public static boolean checkFeatureAvailabilityForCoachConnect(@NonNull FeatureFlagPreferences featureFlagPreferences, @NonNull RatePlanActivity.RatePlan ratePlan) {
        switch (ratePlan) {
            case DietPlan:
                return PremiumAppUtils.isDpCoachConnectEnabled(featureFlagPreferences);
            case WorkoutPlan:
                return PremiumAppUtils.isWorkoutRatingCoachConnectEnabled(featureFlagPreferences);
            case ZenveTec:
                return PremiumAppUtils.isYogaRatingCoachConnectEnabled(featureFlagPreferences);
        }
        throw new IncompatibleClassChangeError();
    }

    public static boolean checkFeatureAvailabilityForFeedbackOptions(@NonNull FeatureFlagPreferences featureFlagPreferences, @NonNull RatePlanActivity.RatePlan ratePlan) {
        switch (ratePlan) {
            case DietPlan:
                return PremiumAppUtils.isDpAdditionalFeedbackEnabled(featureFlagPreferences);
            case WorkoutPlan:
                return PremiumAppUtils.isWorkoutRatingAdditionalFeedbackEnabled(featureFlagPreferences);
            case ZenveTec:
                return PremiumAppUtils.isYogaRatingAdditionalFeedbackEnabled(featureFlagPreferences);
        }
        throw new IncompatibleClassChangeError();
    }

    public static boolean isMessageFlowEnabled(FeatureFlagPreferences featureFlagPreferences, RatePlanActivity.RatePlan ratePlan) {
        switch (ratePlan) {
            case DietPlan:
                return PremiumAppUtils.isDpCoachConnectMessageFlowEnabled(featureFlagPreferences);
            case WorkoutPlan:
                return PremiumAppUtils.isWorkoutRatingCoachConnectMessageFlowEnabled(featureFlagPreferences);
            case ZenveTec:
                return PremiumAppUtils.isYogaRatingCoachConnectMessageFlowEnabled(featureFlagPreferences);
        }
        throw new IncompatibleClassChangeError();
    }

    public static boolean isCallFlowEnabled(FeatureFlagPreferences featureFlagPreferences, RatePlanActivity.RatePlan ratePlan) {
        switch (ratePlan) {
            case DietPlan:
                return PremiumAppUtils.isDpCoachConnectCallFlowEnabled(featureFlagPreferences);
            case WorkoutPlan:
                return PremiumAppUtils.isWorkoutRatingCoachConnectCallFlowEnabled(featureFlagPreferences);
            case ZenveTec:
                return PremiumAppUtils.isYogaRatingCoachConnectCallFlowEnabled(featureFlagPreferences);
        }
        throw new IncompatibleClassChangeError();
    }

    /**
     * Keys returned by getRatePlanRatingKey, one per RatePlan, visible to tests in this package.
     */
    @VisibleForTesting static final String KEY_DIET_PLAN_RATING = "diet_plan_rating";
    @VisibleForTesting static final String KEY_WORKOUT_PLAN_RATING = "workout_plan_rating";
    @VisibleForTesting static final String KEY_YOGA_PLAN_RATING = "yoga_plan_rating";

    /**
     * Unlike the flag checks above, a null ratePlan is handled and returns an empty string instead
     * of throwing.
     */
    public static String getRatePlanRatingKey(@Nullable RatePlanActivity.RatePlan ratePlan) {
        if (ratePlan == null) {
            return "";
        }
        switch (ratePlan) {
            case DietPlan:
                return KEY_DIET_PLAN_RATING;
            case WorkoutPlan:
                return KEY_WORKOUT_PLAN_RATING;
            case ZenveTec:
                return KEY_YOGA_PLAN_RATING;
        }
        throw new IncompatibleClassChangeError();
    }

    /**
     * Non-OtmOtc users always get HIDE_COACH. OtmOtc users get SHOW_COACH once they have a fitness
     * expert, and PICK_COACH until then.
     */
    public static int getZenroViaExpertViewState(boolean isOtmOtc, boolean doesHaveFitnessExpert) {
        if (!isOtmOtc) {
            return ZenroViaViewExpertState.HIDE_COACH;
        }
        if (doesHaveFitnessExpert) {
            return ZenroViaViewExpertState.SHOW_COACH;
        }
        return ZenroViaViewExpertState.PICK_COACH;
    }

    /**
     * Non-CSM users get BUY_PLAN. CSM users get SHOW_PLAN_OR_GUIDELINES once they have a fitness
     * expert, and PICK_COACH until then.
     */
    public static int getPlanPickerViewState(boolean isCSM, boolean doesHaveFitnessExpert) {
        if (!isCSM) {
            return PlanPickerViewState.BUY_PLAN;
        }
        if (doesHaveFitnessExpert) {
            return PlanPickerViewState.SHOW_PLAN_OR_GUIDELINES;
        }
        return PlanPickerViewState.PICK_COACH;
    }
}
