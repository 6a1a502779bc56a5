/*
 * Keeps the local expert tables in step with the expert-connect server and answers queries over
 * them. The sync entry points (syncExperts, syncAllExperts, refresh, handleSyncRequest) fetch
 * expert pages, eligible experts and allocated experts on background schedulers. They write the
 * is_eligible, is_allocated and related columns through the LogProvider experts URI, then announce
 * results through EventBus events and a local broadcast. The static isRunning flag stops a second
 * full sync from starting until the shared observer clears it. Static helpers build parameterised
 * IN clauses from username lists, turn cursors into Expert lists, and map between expert type
 * codes, keys, labels and hashtags.
 */
package com.obvivio.basic.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import app.base.rx.ErrorAwareObserver;
import app.base.rx.Schedulers;
import app.budget2.ExpertMessageStore;
import app.coach.onboarding.CoachFetchLogger;
import app.database.DbUtils;
import app.doctor.DoctorStatusHelper;
import app.doctor.DoctorStatusRepository;
import app.featureflags2.FeatureFlagPreferences;
import json.GsonProvider;
import app.ui.events.EventTypes;
import app.ui.events.ExpertSyncEvent;
import com.obvivio.basic.events.CoreEvents;
import org.greenrobot.eventbus.EventBus;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.obvivio.base.AppLogger;
import com.obvivio.base.persistence.LastSyncPreference;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.expert_selection.PelmeTorApi;
import com.obvivio.basic.expert_selection.PelmeTorPref;
import com.obvivio.basic.expert_selection.model.AllocatedExpertInfoResponse;
import com.obvivio.basic.expert_selection.model.AllocatedExpertResponse;
import com.obvivio.basic.expert_selection.model.ExpertMinimalInfo;
import com.obvivio.basic.expert_selection.model.ExpertsInfo;
import com.obvivio.basic.expert_selection.model.ExpertsInfoResponse;
import com.obvivio.basic.expert_selection.model.ShiftsResponse;
import com.obvivio.basic.expert_selection.paid_user.data.RalreRiaPreference;
import com.obvivio.basic.models.Expert;
import com.obvivio.basic.models.ExpertAvailable;
import com.obvivio.basic.persistence.ApiResponsePreference;
import com.obvivio.basic.providers.LogProvider;
import com.obvivio.basic.rest.AbstractRestApi;
import com.obvivio.basic.rest.ApiUrls;
import com.obvivio.basic.rest.ExpertConnectApi;
import com.obvivio.basic.rest.ResponseStatusMessage;
import com.obvivio.basic.utils.ExpertMessageUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.PrefUtil;
import com.obvivio.basic.utils.SyncUtils;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.koin.java.KoinJavaComponent;

import retrofit2.Response;

public class ExpertConnectHelper {
    /**
     * Set by syncExperts and syncAllExperts before they start, and cleared by the shared observer
     * on completion or error, so a full sync requested while one is in flight returns at once.
     * refresh and handleSyncRequest neither check nor set it.
     */
    public static boolean isRunning;
    /** Whether expert connect is on for the free-trial flow; the splash then waits longer for the allocated expert. */
    public static boolean isExpertConnectEnabled;
    /**
     * Used by the instance methods for content-resolver access, and passed on to
     * syncAllocatedExperts and the message fetch.
     */
    Context context;
    /**
     * Order matters: getExpertTypeForKey returns the array position, so dietitian is 0 and
     * nutritionist 3. These positions differ from the numeric type codes (1, 2, 5, 6) used by
     * getExpertTypeCode.
     */
    public static final String[] EXPERT_TYPES = {
        "dietitian",
        "trainer",
        "yoga",
        "nutritionist"
    };
    /**
     * Shared completion observer for both full syncs. Whichever way the chain ends, it logs the
     * outcome, clears isRunning and posts the same two events, so listeners refresh even after a
     * failed sync.
     */
    private final EmptyCompletableObserverAdapter observer = new EmptyCompletableObserverAdapter() {
        @Override
        public void onComplete() {
            super.onComplete();
            CoachFetchLogger.logFetchComplete();
            ExpertConnectHelper.isRunning = false;
            EventBus.getDefault().post(new EventTypes());
            new ExpertSyncEvent().post();
        }

        @Override
        public void onError(@NonNull Throwable e) {
            super.onError(e);
            CoachFetchLogger.logFetchError();
            ExpertConnectHelper.isRunning = false;
            EventBus.getDefault().post(new EventTypes());
            new ExpertSyncEvent().post();
        }
    };

    public ExpertConnectHelper(Context context) {
        super();
        this.context = context;
    }

    @NonNull
    /**
     * The expert type as its number (1, 2, 5 ...), or defaultType when the text is not a number.
     */
    public static int parseExpertType(@Nullable String expertType, int defaultType) {
        if (expertType == null) {
            return defaultType;
        }
        // Surrounding whitespace is trimmed, so " 5 " gives 5, while "yoga" or an unparsable value
        // falls to defaultType through the NumberFormatException.
        try {
            return Integer.parseInt(expertType.trim());
        } catch (NumberFormatException e) {
            return defaultType;
        }
    }

    /**
     * Codes follow getExpertTypeCode (1 dietitian, 2 trainer, 5 yoga, 6 doctor); any other code
     * gives an empty string rather than null.
     */
    public static String getExpertTypeLabel(Context context, int type) {
        switch (type) {
            case 1:
                return context.getString(R.string.dietitian_label);

            case 2:
                return context.getString(R.string.trainer_label);

            case 5:
                return context.getString(R.string.yoga_label);
            case 6:
                return context.getString(R.string.doctor_label);
            default:
                return "";
        }
    }

    /**
     * Keyed counterpart of getExpertTypeLabel. "nutritionist", although listed in EXPERT_TYPES and
     * mapped to code 1 by getExpertTypeCode, has no case here and yields an empty string, as does
     * null.
     */
    @NonNull
    public static String getExpertTypeLabelForKey(Context context, @Nullable String key) {
        if (key == null) {
            return "";
        }
        switch (key) {
            case "doctor":
                return context.getString(R.string.doctor_label);
            case "trainer":
                return context.getString(R.string.trainer_label);
            case "yoga":
                return context.getString(R.string.yoga_label);
            case "dietitian":
                return context.getString(R.string.dietitian_label);
            default:
                return "";
        }
    }

    /**
     * Both getExpertTypeName overloads only delegate, so label changes belong in
     * getExpertTypeLabel or getExpertTypeLabelForKey.
     */
    @NonNull
    public static String getExpertTypeName(Context context, int type) {
        return getExpertTypeLabel(context, type);
    }

    @NonNull
    public static String getExpertTypeName(Context context, @Nullable String key) {
        return getExpertTypeLabelForKey(context, key);
    }

    /**
     * Keeps array order and duplicates; a null username is copied into the list and only dropped
     * later by toSelectionArgs.
     */
    @NonNull
    public static ArrayList<String> getUsernames(ExpertMinimalInfo[] expertsInfo) {
        if (expertsInfo == null || expertsInfo.length == 0) {
            return new ArrayList<>(0);
        }
        ArrayList<String> list = new ArrayList<>(expertsInfo.length);
        for (ExpertMinimalInfo expertInfo : expertsInfo) {
            list.add(expertInfo.username);
        }
        return list;
    }

    /**
     * Reads every row into an Expert and skips rows for which Expert.fromCursor returns null. The
     * catch sits inside the row check, so the cursor is closed in every case, and an exception
     * part-way through keeps the experts read so far. Callers must not use the cursor afterwards.
     */
    @NonNull
    private static List<Expert> cursorToExperts(Cursor cursor) {
        List<Expert> experts = new ArrayList<>();
        if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
            try {
                do {
                    Expert expert = Expert.fromCursor(cursor);
                    if (expert != null) {
                        experts.add(expert);
                    }
                } while (cursor.moveToNext());
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        }
        DbUtils.closeCursor(cursor);
        return experts;
    }

    /**
     * This method is used to query experts present in DB which are passed in infos.
     *
     * @param infos expert info which holds basic info about experts
     * @return List of experts present in DB with isRecommended,planIdsAvailableFor
     * fields filled for matching usernames, in the order of infos.
     */

    public static List<Expert> getExpertsForInfos(Context context, ExpertMinimalInfo[] infos, String expertTypeKey) {
        if (context == null) {
            return new ArrayList<Expert>(0);
        }

        ArrayList<String> expertUsernames = getUsernames(infos);
        String selection = null;
        String[] selectionArgs = null;
        // The placeholder count comes from usernameArgs, not from the username list, because
        // toSelectionArgs drops null names and the number of ? marks must equal the number of
        // arguments.
        String[] usernameArgs = toSelectionArgs(expertUsernames);
        String inClause = "email IN (" + placeholders(usernameArgs.length) + ")";

        // With a type key, the key takes argument slot 0 and the usernames follow. For key "yoga"
        // and names a and b this gives "expert_type_key=? AND email IN (?,?)" with arguments yoga,
        // a, b.
        if (ObvivioUtils.isNotEmpty(expertTypeKey)) {
            selection = "expert_type_key=? AND " + inClause;
            selectionArgs = new String[usernameArgs.length + 1];
            selectionArgs[0] = expertTypeKey;
            System.arraycopy(usernameArgs, 0, selectionArgs, 1, usernameArgs.length);
        } else {
            selection = inClause;
            selectionArgs = usernameArgs;
        }

        List<Expert> experts = cursorToExperts(context.getContentResolver().query(LogProvider.expertsUri, null, selection, selectionArgs, null));

        // The query returns rows in database order, so the server flags are copied by a
        // case-insensitive username match, and sortExperts then restores the order of infos.
        for (Expert expert : experts) {
            for (ExpertMinimalInfo info : infos) {
                if (expert.username.equalsIgnoreCase(info.username)) {
                    expert.setIsRecommended(info.isAutoRecommended);
                    expert.setPlanIdsAvailableFor(info.eligiblePlans);
                }
            }
        }

        return sortExperts(expertUsernames, experts);
    }

    @Nullable
    @WorkerThread
    public static List<Expert> getExpertsByEmails(Context context, List<String> expertUsernames) {
        // Returns null, not an empty list, when the query or cursor conversion throws, so callers
        // must check for null; a query with no matches gives an empty list.
        try {
            String[] selectionArgs = toSelectionArgs(expertUsernames);

            String selection = "email IN (" + placeholders(selectionArgs.length) + ")";

            Cursor cursor = context.getContentResolver().query(LogProvider.expertsUri, null, selection, selectionArgs, null);
            return cursorToExperts(cursor);
        } catch (Exception e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    @NonNull
    private static String[] toSelectionArgs(@Nullable List<String> values) {
        if (values == null) {
            return new String[0];
        }
        List<String> args = new ArrayList<>(values.size());
        for (String value : values) {
            if (value != null) {
                args.add(value);
            }
        }
        return args.toArray(new String[0]);
    }

    @NonNull
    private static String placeholders(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append('?');
        }
        return builder.toString();
    }

    /**
     * Handles the body of ACTION_GET_LIST_OF_ALL_EXPERTS. A parse failure is logged and, like a
     * missing expert list, leaves the stored experts and sync token unchanged.
     */
    private void handleAllExpertsResponse(String responseMessage) {
        ExpertsInfoResponse expertsInfoResponse = null;
        try {
            expertsInfoResponse = GsonProvider.getGson().fromJson(responseMessage, ExpertsInfoResponse.class);
        } catch (JsonSyntaxException e) {
            CrashReporter.logException(e);
        }
        if (expertsInfoResponse == null || expertsInfoResponse.getExpertsInfo() == null) {
            return;
        }
        ExpertSyncHelper.syncExperts(expertsInfoResponse.getExpertsInfo(), expertsInfoResponse.getSyncToken());
    }

    /**
     * Marks each listed expert eligible and, when disableIsEligibleForOthers is set, clears the
     * flag on every other currently eligible row. The ListOfEligibleExpertsObtained event is
     * posted after the outer try, so it goes out even when an update fails.
     */
    public static void updateEligibleExperts(ExpertMinimalInfo[] allEligibleExperts,
                                             boolean disableIsEligibleForOthers) {
        Context context = ObvivioApp.getInstance();
        try {
            ContentValues values = new ContentValues();
            values.put("is_eligible",
                    Integer.valueOf(1));
            ArrayList<String> userNames = new ArrayList<>();

            for (ExpertMinimalInfo expertInfo : allEligibleExperts) {
                Cursor cursor = null;
                String expertUsername = expertInfo.username;
                userNames.add(expertUsername);
                String w_where1 = "email=?";
                String[] w_selectionArgs = {expertUsername};
                try {
                    // The existence query lets the update run only for experts already stored.
                    // Listed usernames with no row are skipped here but still go into userNames,
                    // so they are excluded from the reset below.
                    cursor = context.getContentResolver().query(
                            LogProvider.expertsUri, new String[]{"email"}, w_where1,
                            w_selectionArgs, null);
                    if (DatabaseUtils2.hasRows(cursor)) {
                        context.getContentResolver().update(LogProvider.expertsUri, values,
                                w_where1, w_selectionArgs);
                    }
                } catch (IllegalArgumentException e) {
                    CrashReporter.logException(e);
                } finally {
                    DbUtils.closeCursor(cursor);
                }
            }

            // An empty eligible list skips this step, so earlier eligibility flags survive.
            // Example: eligible a and b give "email NOT IN (?,?) AND IS_ELIGIBLE = 1", which
            // resets every other eligible expert to 0.
            if (disableIsEligibleForOthers && !userNames.isEmpty()) {
                String[] whereArgs = toSelectionArgs(userNames);
                String whereClause =
                        "email NOT IN ("
                                + placeholders(whereArgs.length) + ") AND IS_ELIGIBLE = 1";
                ContentValues disableValue = new ContentValues();
                disableValue.put("is_eligible",
                        Integer.valueOf(0));
                try {
                    context.getContentResolver().update(LogProvider.expertsUri, disableValue,
                            whereClause, whereArgs);
                } catch (IllegalArgumentException e) {
                    CrashReporter.logException(e);
                }
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        EventBus.getDefault().post(new CoreEvents.ListOfEligibleExpertsObtained());
    }

    /**
     * Dispatches a successful response body by action. Only ACTION_POST_MESSAGE and
     * ACTION_MARK_MESSAGE_AS_READ read data, which is why the GET actions can be called with a
     * null Bundle; an unrecognised action does nothing.
     */
    private void handleResponse(String response, String action, Bundle data) throws JSONException {
        switch (action) {
            case "ACTION_POST_MESSAGE":
                // Finds the locally stored message row by its _id and writes the id the server
                // assigned into its server_id column.
                int localMessageId = data.getInt("local_message_id");
                int messageId = new JSONObject(response).getInt("id");
                ContentValues cv = new ContentValues();
                cv.put("server_id", messageId);
                context.getContentResolver().update(LogProvider.expertsMessageUri, cv,
                        "_id=?", new String[] { String.valueOf(localMessageId) });
                break;
            case "ACTION_GET_LIST_OF_ALL_EXPERTS":
                handleAllExpertsResponse(response);
                break;

            case "ACTION_GET_LIST_OF_ALLOCATED_EXPERTS":
                Gson gson = new Gson();
                try {
                    AllocatedExpertResponse[] allocatedExpertsArray =
                            gson.fromJson(response, AllocatedExpertResponse[].class);
                    List<AllocatedExpertResponse> allocatedExperts =
                            Arrays.asList(allocatedExpertsArray);
                    saveAllocatedExperts(context, allocatedExperts);
                } catch (JsonSyntaxException e) {
                    CrashReporter.logException(e);
                }
                // Posted after the try, so it also goes out when the allocated array could not be
                // parsed.
                new ExpertSyncEvent().post();
                break;

            case "ACTION_GET_LIST_OF_ELIGIBLE_EXPERTS":
                try {
                    Type type = new TypeToken<ExpertMinimalInfo[]>() {
                    }.getType();
                    ExpertMinimalInfo[] allEligibleExperts =
                            GsonProvider.getGson().fromJson(response, type);
                    // true, because this response is the full eligible set, so experts missing
                    // from it lose eligibility.
                    updateEligibleExperts(allEligibleExperts, true);
                } catch (Exception e) {
                    CrashReporter.logException(e);
                }
                break;

            case "ACTION_MARK_MESSAGE_AS_READ":
                long messageServerId = data.getLong("id");
                try {
                    ContentValues values = new ContentValues();
                    values.put("is_read", Integer.valueOf(1));
                    context.getContentResolver().update(LogProvider.expertsMessageUri, values,
                            "server_id=?",
                            new String[]{String.valueOf(messageServerId)});
                } catch (Exception e) {
                    // If the read flag cannot be written locally, all expert messages are fetched
                    // again so local state can catch up.
                    ExpertMessageUtils.fetchAllExpertsMessages(context);
                    CrashReporter.logException(e);
                }
                break;
        }
    }

    /**
     * The video-calling flag gates every type: when it is off, no key enables consultation. Null
     * and keys without a case, such as "nutritionist", give false.
     */
    public static boolean isConsultationEnabled(String expertTypeKey, FeatureFlagPreferences fp) {
        if(expertTypeKey == null) {
            return false;
        }

        if(!fp.getVideoCalling()){
            return false;
        }

        switch (expertTypeKey) {
            case "dietitian":
                return fp.getOneToOneConsultationDietitian();

            case "trainer":
                return fp.getOneToOneConsultationFitnessExpert();

            case "yoga":
                return fp.getOneToOneConsultationYogaExpert();

            case "doctor":
                return fp.getOneToOneConsultationDoctor();
        }
        return false;
    }

    public static boolean isZoomVideoCallEnabled(FeatureFlagPreferences fp) {
        return fp.getZoomVideoCallEnabled();
    }

    private void fetchAllExpertPages() throws Exception {
        // Both page entry points start from page 0; fetchExpertPage then follows the server's
        // hasMoreData flag.
        fetchExpertPage(0);
    }

    private void fetchAllExpertPagesRetry() throws Exception {
        fetchExpertPage(0);
    }

    /**
     * Runs at most as often as SyncUtils.checkCanSyncForThriceAWeek allows from the last shift
     * sync time. The time is marked only after a successful response with a body, so a failed or
     * empty response lets the next call try again.
     */
    public static void syncStaffShifts () {
        long lastSyncTs = LastSyncPreference.getInstance().getExpertShiftLastSyncTs();
        if (!SyncUtils.checkCanSyncForThriceAWeek(lastSyncTs)) {
            return;
        }

        PelmeTorApi.INSTANCE.getStaffShift()
                .observeOn(Schedulers.mainThread())
                .subscribe(new ErrorAwareObserver<Response<ShiftsResponse>>() {
                    @Override
                    public void onSuccess(@NonNull Response<ShiftsResponse> response) {
                        super.onSuccess(response);
                        if (response.isSuccessful()) {
                            ShiftsResponse shifts = response.body();
                            if (shifts != null) {
                                PelmeTorPref.Companion.getInstance().saveExpertShiftData(shifts.getShifts());
                                LastSyncPreference.getInstance().markExpertShiftSynced();
                            }
                        }
                    }
                });
    }

    /**
     * Emits true when the allocated list came back successfully, even if loading the info or
     * saving then threw, since that is only logged. Emits false for an unsuccessful response or a
     * missing body.
     */
    public static Single<Boolean> syncAllocatedExperts(Context context) {
        return PelmeTorApi.INSTANCE.getAllocatedExpertsResponse()
            .flatMap(allocatedExpertsResponse -> {
                List<AllocatedExpertResponse> allocatedExperts = allocatedExpertsResponse.body();
                if (allocatedExpertsResponse.isSuccessful() && allocatedExperts != null) {
                    // Expert info is loaded and stored before the allocation flags are written,
                    // because updateExpertAllocation only updates rows matched by email and
                    // creates none.
                    try {
                        // populate username
                        List<String> allocatedExpertUsernames = new ArrayList<>(allocatedExperts.size());
                        for (AllocatedExpertResponse allocatedExpert : allocatedExperts) {
                            allocatedExpertUsernames.add(allocatedExpert.getUsername());
                        }

                        // load experts info
                        loadAllocatedExpertInfo(allocatedExpertUsernames);
                        
                        // save experts
                        saveAllocatedExperts(context, allocatedExperts);
                    } catch (Exception e) {
                        CrashReporter.logException(e);
                    }
                    return Single.just(true);
                } else {
                    return Single.just(false);
                }
            });
    }
    
    /**
     * Marks every listed expert allocated, then clears is_allocated and is_active on any other row
     * that is still allocated; an empty list clears all allocations. Example: allocated a and b
     * give the where clause "email NOT IN (?,?) AND IS_ALLOCATED = 1". Afterwards it stores the
     * allocated sync token, posts two EventBus events and sends the ExpertsObtained local
     * broadcast.
     */
    public static void saveAllocatedExperts(Context context,
                                            List<AllocatedExpertResponse> allocatedExperts) {
        Integer isAllocatedFalseDbValue = 0;
        List<String> userNames = new ArrayList<>(allocatedExperts.size());
        String where = null;
        String[] whereArgs = null;
        boolean hasAnyExpertOnAutoAllocation = false;

        for (AllocatedExpertResponse allocatedExpert : allocatedExperts) {
            String username = allocatedExpert.getUsername();
            updateExpertAllocation(context, allocatedExpert);
            userNames.add(username);
            // True as soon as one allocated expert is auto-allocated; with no experts it stays
            // false.
            hasAnyExpertOnAutoAllocation = hasAnyExpertOnAutoAllocation || allocatedExpert.getAutoAllocated();
        }

        // update expert selection data
        PelmeTorPref.Companion.getInstance().setAutoAllocated(hasAnyExpertOnAutoAllocation);
        if (!userNames.isEmpty()) {
            whereArgs = toSelectionArgs(userNames);
            where = "email NOT IN ("
                            + placeholders(whereArgs.length) + ") AND IS_ALLOCATED = 1";
        } else {
            where = "IS_ALLOCATED = 1";
        }

        ContentValues values = new ContentValues();
        values.put("is_allocated", isAllocatedFalseDbValue);
        values.put("is_active", isAllocatedFalseDbValue);
        // A failing reset is only logged, and the token, events and broadcast still follow.
        try {
            context.getContentResolver().update(LogProvider.expertsUri, values, where,
                    whereArgs);
        } catch (IllegalArgumentException e) {
            CrashReporter.logException(e);
        }
        PrefUtil.instance().setAllocatedExpertsSyncToken();
        EventBus.getDefault().post(new EventTypes());
        EventBus.getDefault().post(new CoreEvents.ListOfExpertsObtained());

        Intent expertSyncComplete = new Intent();
        expertSyncComplete.setAction("com.obvivio.basic.services.ExpertConnectIntentService.ExpertsObtained");
        LocalBroadcastManager.getInstance(ObvivioApp.getInstance())
                .sendBroadcast(expertSyncComplete);
    }

    /**
     * Returns the experts in the order of expertList using an exact username match. Experts not
     * named there are left out, and a name listed twice yields that expert twice. Example:
     * expertList [b, a] and experts [a, b, c] give [b, a]. A null or empty expertList returns
     * experts unchanged.
     */
    public static List<Expert> sortExperts (@Nullable List<String> expertList, @NonNull List<Expert> experts) {
        if (expertList == null || expertList.isEmpty()) {
            return experts;
        }

        List<String> usernames = new ArrayList<>(experts.size());
        for (Expert expert : experts) {
            usernames.add(expert.username);
        }

        int index;
        List<Expert> sortedExperts = new ArrayList<>(experts.size());
        for (String username : expertList) {
            index = usernames.indexOf(username);
            if (index != -1) {
                sortedExperts.add(experts.get(index));
            }
        }

        return sortedExperts;
    }

    /**
     * Writes the allocation state for one expert, matched by email. Without a vacation, both dates
     * become empty strings, which clears an earlier vacation. Without extraInfo, max_message_count
     * is written as null and the messaging and consultation columns keep their old values.
     */
    public static void updateExpertAllocation(Context context,
                                              AllocatedExpertResponse allocatedExpert) {
        String where = "email=?";
        String[] selectionArgs = new String[]{allocatedExpert.getUsername()};
        boolean isActive = allocatedExpert.isActive();

        ContentValues values = new ContentValues();
        values.put("is_allocated", Integer.valueOf(1));
        values.put("is_active", isActive);
        AllocatedExpertResponse.Vacation vacation = allocatedExpert.getVacation();
        if (vacation != null) {
            values.put("vacation_start_date", vacation.getStartsAt());
            values.put("vacation_end_date", vacation.getEndsAt());
        }
        else {
            values.put("vacation_start_date", "");
            values.put("vacation_end_date", "");
        }

        AllocatedExpertResponse.ExtraInfo extraInfo = allocatedExpert.getExtraInfo();
        String maxMessageCount = extraInfo == null ? null : extraInfo.getMaxMessageCount();
        values.put("max_message_count", maxMessageCount);

        if (extraInfo != null) {
            RalreRiaPreference pref = new RalreRiaPreference();
            values.put("messaging_enabled", extraInfo.getMessagingEnabled());
            values.put("consultation_count", extraInfo.getConsultationCount());
            values.put("max_consultation_count", extraInfo.getMaxConsultationCount());
            values.put("consultation_enabled", extraInfo.getConsultationEnabled());

            String expertType = allocatedExpert.getExpertTypeKey();
            // A positive consultation count for a typed expert records the call booking as
            // confirmed for that type. A zero count neither records nor removes anything.
            if (expertType != null && !expertType.isEmpty() && extraInfo.getConsultationCount() > 0) {
                AppLogger.debug("RalreRia", "Adding coach call status for expert type:" + expertType + "Consultation count: " + extraInfo.getConsultationCount());
                pref.addSeparateCallBookingConfirmed(expertType);
            }
        }
        values.put("allocated_at", allocatedExpert.getCreatedAt());
        try {
            context.getContentResolver().update(LogProvider.expertsUri, values, where,
                    selectionArgs);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Runs on the io scheduler with disableIsEligibleForOthers false, so it only adds eligibility
     * and never clears it on other experts. Errors go to the empty observer.
     */
    public static void updateEligibleExpertsAsync(final ExpertMinimalInfo[] allEligibleExperts) {
        Completable.fromAction(() -> ExpertConnectHelper.updateEligibleExperts(allEligibleExperts, false))
                .subscribeOn(Schedulers.io())
                .subscribe(new EmptyCompletableObserverAdapter() {
                });
    }

    /**
     * Starts the preference cleanup on the computation scheduler without waiting for it.
     */
    public static void pruneDuplicateExpertDataAsync() {
        Completable.fromAction(() -> PelmeTorPref.getInstance().pruneDuplicateData())
                .subscribeOn(Schedulers.computation())
                .subscribe(new EmptyCompletableObserverAdapter());
    }

    /**
     * Fetches one page with a blocking call, so it must run off the main thread. pageIndex is not
     * sent to the server: each request reads the current list-experts sync token, and pageIndex
     * only limits the recursion depth.
     */
    private void fetchExpertPage(int pageIndex) {
        Response<ExpertsInfoResponse> response = PelmeTorApi.INSTANCE.getAllExpertsSynced(ApiResponsePreference.getInstance().getListExpertsSyncToken()).blockingGet();

        // An unsuccessful or empty page ends the chain here, so fetchEligibleExperts is not
        // reached in that run.
        if (!response.isSuccessful() || response.body() == null) {
            return;
        }

        try {
            ExpertsInfoResponse expertsInfoResponse = response.body();
            List<ExpertsInfo> expertsInfo = response.body().getExpertsInfo();
            if (expertsInfo != null) {
                // save the experts of this page in the DB
                ExpertSyncHelper.syncExperts(expertsInfo, expertsInfoResponse.getSyncToken());
            }

            // fetch next page for more data
            if (expertsInfoResponse.getHasMoreData() && pageIndex <= 100) {
                // Recursion continues while the server reports more data and pageIndex is at most
                // 100, so pages 0 to 101 can be requested, 102 requests at most. If page 101 still
                // reports more data, the overflow is logged and the chain moves on.
                fetchExpertPage(pageIndex + 1);
                return;
            } else if (pageIndex > 100 && expertsInfoResponse.getHasMoreData()) {
                CrashReporter.logException(new Exception("skipping after all api max page count"));
            }
            // Reached once per run, at the deepest page, because each caller returns right after
            // its recursive call.
            fetchEligibleExperts();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Resolves the repository from Koin on each call. A lookup or start failure is only logged, so
     * the expert sync goes on.
     */
    private void syncDoctorStatus() {
        try {
            DoctorStatusRepository repository = KoinJavaComponent.get(DoctorStatusRepository.class);
            DoctorStatusHelper.startDoctorSync(ObvivioApp.getInstance().getProfile(), repository);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Runs two requests one after the other on the calling thread: all experts, then eligible
     * experts. An expertType of -1 leaves the eligible URL without an expert_type filter.
     */
    private void refreshExpertLists(int expertType) {
        performRequest(buildUrl("ACTION_GET_LIST_OF_ALL_EXPERTS", expertType), null,
                null, "ACTION_GET_LIST_OF_ALL_EXPERTS",
                "");
        performRequest(buildUrl("ACTION_GET_LIST_OF_ELIGIBLE_EXPERTS", expertType),
                null, null, "ACTION_GET_LIST_OF_ELIGIBLE_EXPERTS",
                "");
    }

    /**
     * A null key returns experts of every type, and shouldRandomize orders rows by SQLite
     * RANDOM(). Unlike cursorToExperts, an exception here propagates to the caller, though the
     * finally still closes the cursor.
     */
    public static List<Expert> getExperts(Context context, @Nullable String expertKey, boolean shouldRandomize) {
        String selection = null;
        String[] selectionArgs = null;
        if (expertKey != null) {
            selection = "expert_type_key=?";
            selectionArgs = new String[]{expertKey};
        }
        String orderBy = null;
        if (shouldRandomize) {
            orderBy = "RANDOM()";
        }

        List<Expert> experts = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(LogProvider.expertsUri, null, selection, selectionArgs, orderBy);
        try {
            if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                do {
                    Expert expert = Expert.fromCursor(cursor);
                    if (expert != null) {
                        experts.add(expert);
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return experts;
    }

    /**
     * Blocks on the info request and stores the result through ExpertSyncHelper.syncExperts with
     * token -1L. A null response is logged and yields an empty list.
     */
    @WorkerThread
    private static List<ExpertsInfo> loadAllocatedExpertInfo(List<String> allocatedExpertUsernames) {
        AllocatedExpertInfoResponse infoResponse = PelmeTorApi.INSTANCE.getExpertInfo(allocatedExpertUsernames).blockingGet();

        if (infoResponse != null) {
            List<ExpertsInfo> expertInfos = infoResponse.getExpertsInfo();
            // save experts info
            ExpertSyncHelper.syncExperts(expertInfos, -1L);
            return expertInfos;
        } else {
            CrashReporter.logException(new Exception("allocated expert info failed"));
            return Collections.emptyList();
        }
    }

    /**
     * Same lookup as syncAllocatedExperts, but it stops after storing the expert info: allocation
     * flags are not written, and the stored info is emitted instead. A failure inside the lookup
     * becomes an empty list rather than an error.
     */
    public static Single<List<ExpertsInfo>> fetchAllocatedExpertInfo() {
        return PelmeTorApi.INSTANCE.getAllocatedExpertsResponse()
            .flatMap(allocatedExpertsResponse -> {
                List<AllocatedExpertResponse> allocatedExpertResponses = allocatedExpertsResponse.body();
                if (allocatedExpertsResponse.isSuccessful() && allocatedExpertResponses != null) {
                    try {
                        // populate username
                        List<String> allocatedExpertUsernames =
                            new ArrayList<>(allocatedExpertResponses.size());
                        for (AllocatedExpertResponse allocatedExpertResponse :
                            allocatedExpertResponses) {
                            allocatedExpertUsernames.add(allocatedExpertResponse.getUsername());
                        }
                        return Single.just(loadAllocatedExpertInfo(allocatedExpertUsernames));
                    } catch (Exception e) {
                        // can't load allocated expert info
                        CrashReporter.logException(e);
                        return Single.just(Collections.<ExpertsInfo>emptyList());
                    }
                } else {
                    return Single.just(Collections.<ExpertsInfo>emptyList());
                }
            });
    }

    /**
     * An action without a case logs an IllegalArgumentException and returns an empty URL. Example:
     * ACTION_GET_LIST_OF_ELIGIBLE_EXPERTS with type 2 appends "&expert_type=2", while -1 appends
     * nothing. The all-experts URL always carries the stored sync token.
     */
    private static String buildUrl(String action, int expertType) {
        ApiUrls apiUrls = new ApiUrls();
        String url = "";
        switch (action) {
            case "ACTION_GET_LIST_OF_ALLOCATED_EXPERTS":
                url = apiUrls.getListOfExpertsURL();
                break;
            case "ACTION_GET_LIST_OF_ALL_EXPERTS":
                url = apiUrls.getListOfAllExpertsURL() + "&sync_token=" +
                    ApiResponsePreference.getInstance().getListExpertsSyncToken();
                break;
            case "ACTION_GET_LIST_OF_ELIGIBLE_EXPERTS":
                url = apiUrls.getListOfEligibleExpertsURL() + (expertType != -1 ? "&expert_type=" + expertType : "");
                break;
            default:
                CrashReporter.logException(new IllegalArgumentException("Invalid intent action : " + action));
                break;
        }
        return url;
    }

    /**
     * Reverse of the label lookup for dietitian, trainer and yoga only, compared without regard to
     * case. The doctor label or any unknown label gives null, and the key resource is lower-cased
     * before it is returned.
     */
    public static String getExpertKeyForLabel(Context context, String expertLabel) {
        if (ObvivioUtils.isEmpty(expertLabel)) {
            return null;
        }

        if (expertLabel.equalsIgnoreCase(context.getString(R.string.dietitian_label))) {
            return context.getString(R.string.dietitian_key).toLowerCase();
        } else if (expertLabel.equalsIgnoreCase(context.getString(R.string.trainer_label))) {
            return context.getString(R.string.trainer_key).toLowerCase();
        } else if (expertLabel.equalsIgnoreCase(context.getString(R.string.yoga_label))) {
            return context.getString(R.string.yoga_key).toLowerCase();
        } else {
            return null;
        }
    }

    private static Cursor queryExpertsByType(Context context, String expertTypeKey, boolean shouldRandomize) {
        String[] selArgs = new String[]{expertTypeKey};
        String orderBy = shouldRandomize ? "RANDOM()" : null;

        return context.getContentResolver().query(
                LogProvider.expertsUri,
                null,
                "expert_type_key=?",
                selArgs,
                orderBy);
    }

    /**
     * Filters is_eligible with the string argument "1", which matches the 1 written by
     * updateEligibleExperts.
     */
    private static Cursor queryEligibleExperts(Context context, String expertTypeKey, boolean shouldRandomize) {
        String orderBy = shouldRandomize ? "RANDOM()" : null;
        String[] selArgs = new String[]{expertTypeKey, String.valueOf(1)};
        return context.getContentResolver().query(
                LogProvider.expertsUri, null,
                "expert_type_key=? AND is_eligible=?", selArgs, orderBy);
    }

    /**
     * Blocks on the request, so it needs a background thread. On success the eligible set is
     * replaced, disabling the others; on failure only the event is posted, so listeners waiting
     * for it still hear back.
     */
    @WorkerThread
    public void fetchEligibleExperts() {
        Response<ExpertMinimalInfo[]> response = PelmeTorApi.INSTANCE.getEligibleExperts(null).blockingGet();
        ExpertMinimalInfo[] allEligibleExperts = response.body();
        if (response.isSuccessful() && allEligibleExperts != null) {
            updateEligibleExperts(allEligibleExperts, true);
        } else {
            EventBus.getDefault().post(new CoreEvents.ListOfEligibleExpertsObtained());
        }
    }

    /**
     * Reads the experts table straight from the ExpertMessageStore database rather than through
     * LogProvider, grouped by expert_type_key so each type comes back once. Only dietitian,
     * trainer and yoga set a flag; other types such as doctor leave all three false.
     */
    public static ExpertAvailable getExpertAvailability(Context context, List<String> userNames) {
        boolean hasNutritionistExpert = false, hasFitnessExpert = false, hasYogaExpert = false;
        Cursor cursor = null;
        SQLiteDatabase db = ExpertMessageStore.getInstance(context).getWritableDatabase();
        String[] cols = new String[]{"expert_type_key"};
        String[] whereArgs = toSelectionArgs(userNames);
        String where = "email IN (" + placeholders(whereArgs.length) + ")";
        ExpertAvailable expertAvailable = new ExpertAvailable(false, false, false);
        try {
            cursor = db.query(
                    "experts",
                    cols, where, whereArgs,
                    "expert_type_key",
                    null, null
            );
            if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                do {
                    String expType = cursor.getString(cursor.getColumnIndexOrThrow("expert_type_key"));
                    if (expType.equalsIgnoreCase("dietitian")) {
                        hasNutritionistExpert = true;
                        expertAvailable.setHasNutritionistExpert(hasNutritionistExpert);
                    } else if (expType.equalsIgnoreCase("trainer")) {
                        hasFitnessExpert = true;
                        expertAvailable.setHasFitnessExpert(hasFitnessExpert);
                    } else if (expType.equalsIgnoreCase("yoga")) {
                        hasYogaExpert = true;
                        expertAvailable.setHasYogaExpert(hasYogaExpert);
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
     * Category 3 lists every stored expert of the type; any other category lists only eligible
     * ones. Both paths close the cursor through cursorToExperts.
     */
    @NonNull
    public static List<Expert> getExpertsForCategory(Context context, String expertTypeKey,
                                                     int category, boolean shouldRandomize) {
        Cursor cursor;
        if (category == 3) {
            cursor = queryExpertsByType(context, expertTypeKey, shouldRandomize);
        } else {
            cursor = queryEligibleExperts(context, expertTypeKey, shouldRandomize);
        }

        return cursorToExperts(cursor);
    }

    /**
     * Code 2 maps to "#fitness", not to the trainer key; unknown codes give an empty string.
     */
    public static String getExpertTypeHashtag(int expertType) {
        switch (expertType) {
            case 1:
                return "#dietitian";
            case 2:
                return "#fitness";
            case 5:
                return "#yoga";
            case 6:
                return "#doctor";
            default:
                return "";
        }
    }

    /**
     * Both dietitian and nutritionist give 1, so
     * getExpertTypeKey(getExpertTypeCode("nutritionist", 0)) yields "dietitian".
     */
    public static int getExpertTypeCode(String expertKey, int defaultType) {
        switch (expertKey) {
            case "dietitian":
            case "nutritionist":
                return 1;
            case "trainer":
                return 2;
            case "yoga":
                return 5;
            case "doctor":
                return 6;
            default:
                return defaultType;
        }
    }

    /**
     * Inverse of getExpertTypeCode, except that 1 always maps back to dietitian; unknown codes
     * give an empty string.
     */
    public static String getExpertTypeKey(int expertTypeCode) {
        switch (expertTypeCode) {
            case 1:
                return "dietitian";
            case 2:
                return "trainer";
            case 5:
                return "yoga";
            case 6:
                return "doctor";
            default:
                return "";
        }
    }


    /**
     * A null method means GET. For "post", the body comes from the post_body entry of
     * filterOptions, falling back to "{}" when empty, so filterOptions must not be null there. For
     * "put", postJsonData is sent, with null becoming "{}". An unsuccessful call is dropped
     * without retry, and only successful bodies reach handleResponse.
     */
    public void performRequest(String url, Bundle filterOptions, String method, String action,
                        String postJsonData) {
        ResponseStatusMessage message = new ResponseStatusMessage();
        ExpertConnectApi expertConnectApi = new ExpertConnectApi();
        if (method == null) {
            message = AbstractRestApi.performRest(expertConnectApi.GET(url));
        } else if (method.equals("post")) {
            String postBody = "{}";
            String body = filterOptions.getString("post_body");
            postBody = ObvivioUtils.isEmpty(body) ? postBody : body;
            message = AbstractRestApi.performRest(
                    expertConnectApi.POST(url, JsonParser.parseString(postBody)));
        } else if (method.equals("put")) {
            message = AbstractRestApi.performRest(
                    expertConnectApi
                            .PUT(url, JsonParser.parseString(postJsonData == null ? "{}"
                                    : postJsonData)));
        }

        if (!message.isSuccess()) {
            return;
        }

        String response = message.getResponseMessage();
        try {
            handleResponse(response, action, filterOptions);
        } catch (JSONException e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Request 1002 refetches expert messages, 1000 refreshes the all-experts and eligible lists,
     * and 1001 does the same plus the allocated list and doctor status. The requests run on the
     * calling thread, and unknown ids do nothing.
     */
    public void handleSyncRequest(int requestId) {
        switch (requestId) {
            case 1002:
                ExpertMessageUtils.fetchAllExpertsMessages(context);
                break;
            case 1000:
                refreshExpertLists(-1);
                break;
            case 1001:
                refreshExpertLists(-1);
                performRequest(buildUrl("ACTION_GET_LIST_OF_ALLOCATED_EXPERTS",
                        -1), null, null,
                        "ACTION_GET_LIST_OF_ALLOCATED_EXPERTS",
                        "");
                syncDoctorStatus();
                break;

        }
    }

    /**
     * Fetches the eligible and the allocated experts again, in the background (after the user's
     * plan or corporate membership changed).
     */
    public void refresh() {
        // Eligible experts are fetched first, and the allocated list only after that completes.
        // isRunning is neither checked nor set, so this can overlap a full sync.
        Completable.fromAction(this::fetchEligibleExperts)
                .andThen(syncAllocatedExperts(context).toCompletable())
                .subscribeOn(Schedulers.io())
                .subscribe(new EmptyCompletableObserverAdapter());
    }

    /** No expert is stored yet: every expert page is fetched (see syncAllExperts). */
    public void handleNoExperts() {
        syncAllExperts();
    }

    /**
     * The position of the expert type key in EXPERT_TYPES (dietitian 0, trainer 1, yoga 2,
     * nutritionist 3), or defaultType for any other key.
     */
    public static int getExpertTypeForKey(@Nullable String key, int defaultType) {
        for (int i = 0; i < EXPERT_TYPES.length; i++) {
            if (EXPERT_TYPES[i].equals(key)) {
                return i;
            }
        }
        return defaultType;
    }

    /**
     * Returns early while isAllocatedExpertPending is true, and runs the full syncExperts
     * otherwise.
     */
    public void syncIfAllocatedPending() {
        if (PrefUtil.instance().isAllocatedExpertPending()) {
            return;
        }
        syncExperts();
    }

    public void syncExperts() {
        // Doctor status sync runs before the isRunning check, so it happens even when another sync
        // is already going.
        syncDoctorStatus();

        if (isRunning) return;

        isRunning = true;
        // Fetches all expert pages (ending with eligible experts), then the allocated experts, on
        // the computation scheduler; the shared observer resets isRunning afterwards.
        Completable.fromAction(this::fetchAllExpertPages)
                .andThen(syncAllocatedExperts(context).toCompletable())
                .subscribeOn(Schedulers.computation())
                .subscribe(observer);

    }

    /**
     * Fetches the expert pages and eligible experts only, not the allocated list. It shares the
     * isRunning guard and the observer with syncExperts, so the same events follow.
     */
    public void syncAllExperts() {
        if (isRunning) return;

        isRunning = true;
        Completable.fromAction(this::fetchAllExpertPagesRetry)
                .subscribeOn(Schedulers.computation())
                .subscribe(observer);
    }
}
