/*
 * Uploads unsynced food log entries to the server and applies the server's replies locally, as a
 * lazily created singleton built on BaseApiRequest. A run reads the unsynced rows as JSONArray
 * chunks; for each chunk it builds a JSON body with install id, sync token and logs, posts it
 * through FoodApi.syncFoodLog, waits for the reply and, unless postponed, applies it with
 * updateFoodLogsFromSync. Replies are gathered into one list and a SyncCompletedEvent ends the
 * run. The forwarder classes in this package let forEach over chunks and listeners call back into
 * the static bridge methods here.
 */
package app.sync2;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obvivio.base.AppLogger;
import com.obvivio.base.persistence.BaseHmePref;
import com.obvivio.base.rx.BaseApiRequest;
import com.obvivio.base.rx.DefaultApiObserver;
import com.obvivio.base.utils.AppPreferences;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.models.FoodLogEntry;
import com.obvivio.basic.rest.FoodApi;
import com.obvivio.basic.services.FoodLogReader;
import com.obvivio.basic.services.FoodLogSync;
import com.obvivio.basic.utils.FoodLogUtils;
import com.obvivio.basic.utils.JSONUtil;
import com.obvivio.mealtype.api.MealPreferenceSyncApiController;

import app.ui.events.DismissEvent;
import app.ui.events.SyncCompletedEvent;
import app.cgm.settings.FoodLogDataSource;
import app.schedulers.android.MainScheduler;
import schedulers.IoScheduler;
import app.tracking.FlowEventLogger;


import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoodLogSyncController extends BaseApiRequest<Boolean, List<com.google.gson.JsonObject>>
        implements FoodLogDataSource {

    private static final String LOG_TAG = "m";

    private static FoodLogSyncController instance;
    /**
     * When true, doRequest posts a delayed success event instead of syncing and
     * applyUpdateIfActive skips applying replies; getInstance builds the instance with false.
     */
    private final boolean postponed;
    /**
     * Stamped at the start of each prepareSync and carried by the SyncCompletedEvent that ends
     * that run.
     */
    private long lastRequestTime = Long.parseLong("0");

    private FoodLogSyncController(boolean postponed) {
        super(1500L);
        this.postponed = postponed;
    }

    /**
     * Returns the body together with the token it used. An empty or null stored token is replaced
     * by the current time in whole seconds, e.g. 123456789 ms gives "123456"; this fallback is
     * only returned, not written back to the preferences here. If a put fails, the exception is
     * logged and the partly filled body is still returned.
     */
    public static Pair<JSONObject, String> buildRequest(JSONArray unsyncedFoodLog) {
        AppPreferences appPreferences = ObvivioApp.getInstance().getProfile();
        String syncToken = appPreferences.getFoodLogSyncToken();
        JSONObject postData = new JSONObject();
        try {
            postData.put("install_id", appPreferences.getInstallId());
            if (TextUtils.isEmpty(syncToken)) {
                syncToken = Long.toString(DateUtils2.getCalendar().getTimeInMillis() / 1000);
            }
            postData.put("sync_token", syncToken);
            postData.put("food_logs", unsyncedFoodLog);
            CrashReporter.logTagged("FoodLogSyncApiController: buildRequest, syncToken=" + syncToken,
                    LOG_TAG, true);
        } catch (JSONException e) {
            CrashReporter.logException(e);
        }
        return new Pair<>(postData, syncToken);
    }

    private io.reactivex.Observable<List<com.google.gson.JsonObject>> fetchFoodLogs(@NonNull String source) {
        return prepareSync(true, source);
    }

    /**
     * The old-log check, the time stamp and the reading of unsynced chunks run at call time on the
     * calling thread; only the upload waits for subscription through fromCallable. With fetch
     * false a single empty JSONArray chunk is used, so a request with an empty food_logs array
     * still goes out and its reply is still applied.
     */
    private io.reactivex.Observable<List<com.google.gson.JsonObject>> prepareSync(boolean fetch, String source) {
        FoodLogUtils foodLogUtils = new FoodLogUtils();

        foodLogUtils.checkAndGetOldFoodLogs();

        lastRequestTime = System.currentTimeMillis();

        Context context = ObvivioApp.getInstance();
        FoodLogReader foodLogReader = new FoodLogReader(context.getContentResolver());

        List<JSONArray> unSyncChunks = fetch
                ? foodLogReader.getUnsyncedChunks()
                : Collections.singletonList(new JSONArray());

        return io.reactivex.Observable.fromCallable(() -> syncAllChunks(unSyncChunks, source));
    }

    /**
     * Converts the Gson object to org.json through its string form and counts the entries of its
     * "updates" array, e.g. {"updates":[a,b,c]} gives 3. A failed parse gives 0; a missing or
     * non-array "updates" key throws, is logged, and also gives 0.
     */
    private int countUpdates(@NonNull com.google.gson.JsonObject data) {
        try {
            JSONObject rootObject = JSONUtil.getJSONObject(data.toString());
            if (rootObject == null) {
                return 0;
            }
            JSONArray updates = rootObject.getJSONArray("updates");
            return updates.length();
        } catch (Exception e) {
            CrashReporter.logException(e);
            return 0;
        }
    }

    /**
     * Created on first call with postponed false, and the same instance is returned afterwards.
     */
    public static FoodLogSyncController getInstance() {
        if (instance == null) {
            instance = new FoodLogSyncController(false);
        }
        return instance;
    }

    private void syncChunk(boolean multiChunk, List results, String source, JSONArray reqData) {
        if (multiChunk) {
            FlowEventLogger.logMessage(
                    "FoodLogSyncApiController: Syncing chunk of size: " + reqData.length());
        }
        syncAndCollect(results, reqData, source);
    }

    /**
     * Runs the chunks one after another on the thread that invokes the callable and collects each
     * successful reply in order. A failing chunk is caught inside syncAndCollect, so later chunks
     * still run and the list is just shorter; this catch, and the failure event, are reached only
     * by exceptions outside that per-chunk handling.
     */
    private List syncAllChunks(List unSyncChunks, String source) throws Exception {
        List results = new ArrayList();
        try {
            int unSyncChunksSize = unSyncChunks.size();
            CrashReporter.logDebug(
                    "FoodLogSyncApiController: started, chunks=" + unSyncChunksSize);
            boolean multiChunk = unSyncChunksSize > 1;
            unSyncChunks.forEach(new SyncChunkForwarder(this, multiChunk, results, source));
            new SyncCompletedEvent(true, lastRequestTime).post();
            CrashReporter.logDebug("FoodLogSyncApiController: completed");
        } catch (Exception e) {
            CrashReporter.logDebug("FoodLogSyncApiController: failed, " + e.getMessage());
            CrashReporter.logException(e);
            new SyncCompletedEvent(false, lastRequestTime).post();
        }
        return results;
    }

    /**
     * The date is formatted with an English locale so the string does not depend on the device
     * language. When logs for that day are pending, the observer becomes a listener, a request
     * starts unless one is loading, and true is returned; otherwise the observer is not registered
     * and false is returned.
     */
    private Boolean syncIfPending(Calendar date, DefaultApiObserver<List<com.google.gson.JsonObject>> observer) throws Exception {
        String queryDate = DateUtils2.getDateString(date, Locale.ENGLISH);
        if (FoodLogUtils.isAnySyncPending(ObvivioApp.getInstance(), queryDate)) {
            addListener(observer);
            if (!isLoading()) {
                request(false);
            }
            return true;
        }
        return false;
    }

    /**
     * These three push one sync outcome to every registered listener through ListForwarder,
     * CompleteForwarder and ErrorForwarder; fetchMealsForDate hooks them onto its stream.
     */
    private void notifyNext(List list) throws Exception {
        listeners.forEach(new ListForwarder(list));
    }

    private void notifyComplete() throws Exception {
        listeners.forEach(new CompleteForwarder());
    }

    /**
     * Static bridges called from the forwarders' accept methods; each passes its arguments
     * straight on, here to onError, in deliverList to onNext, and in dispatchSyncChunk to
     * syncChunk.
     */
    public static void deliverError(Throwable throwable, DefaultApiObserver observer) {
        observer.onError(throwable);
    }

    public static void dispatchSyncChunk(FoodLogSyncController controller, boolean multiChunk, List results,
                                         String source, JSONArray reqData) {
        controller.syncChunk(multiChunk, results, source, reqData);
    }

    public static void deliverList(List list, DefaultApiObserver observer) {
        observer.onNext(list);
    }

    private void notifyError(Throwable throwable) throws Exception {
        listeners.forEach(new ErrorForwarder(throwable));
    }

    /**
     * Returns the reply unchanged, so it lands in the results list whether or not
     * applyUpdateIfActive applied it.
     */
    private com.google.gson.JsonObject persistResult(String source, com.google.gson.JsonObject updatedLogs) throws Exception {
        if (updatedLogs != null) {
            applyUpdateIfActive(source, updatedLogs);
        }
        return updatedLogs;
    }

    /**
     * blockingSingle holds the current thread until the reply has arrived and been applied inside
     * map; a failed call comes back here as an exception, which syncAndCollect catches.
     */
    private com.google.gson.JsonObject syncToServer(JSONArray foodLogArray, String syncSource) {
        Pair<JSONObject, String> result = buildRequest(foodLogArray);
        JSONObject postData = result.first;
        String syncToken = result.second;
        return FoodApi.syncFoodLog(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postData.toString()),
                        syncSource,
                        syncToken)
                .map(updatedLogs -> persistResult(syncSource, updatedLogs))
                .blockingSingle();
    }

    /**
     * A failed chunk is logged and left out of logs; nothing is added in its place.
     */
    private void syncAndCollect(List<com.google.gson.JsonObject> logs, JSONArray meals, String syncSource) {
        try {
            logs.add(syncToServer(meals, syncSource));
        } catch (Exception e) {
            CrashReporter.logDebug("FoodLogSyncApiController: syncToServer failed, " + e.getMessage());
            CrashReporter.logException(e);
        }
    }

    /**
     * A reply that does not parse returns an empty list at once, with no broadcast or event.
     * Otherwise a meal preference request may start first, then FoodLogSync handles the reply
     * using a time stamp taken when this method began and the given failedIds. A JSONException
     * there leaves the immutable empty list, yet the completion broadcast and DismissEvent are
     * still sent.
     */
    @NonNull
    public static List<FoodLogEntry> updateFoodLogsFromSync(
            String syncSource,
            com.google.gson.JsonObject foodLogUpdate,
            Map<Long, String> failedIds) {
        ObvivioApp obvivioApp = ObvivioApp.getInstance();
        FoodLogSync foodLogSync = new FoodLogSync(obvivioApp);
        long timestampMillis = System.currentTimeMillis();
        JSONObject rootObj = JSONUtil.getJSONObject(foodLogUpdate.toString());
        if (rootObj == null) {
            CrashReporter.logDebug(
                    "FoodLogSyncApiController: updateFoodLogFromSync "
                            + "foodLogUpdate is null, source= "
                            + syncSource
            );
            return Collections.emptyList();
        }

        BaseHmePref pref = BaseHmePref.Companion.getInstance();
        // Errors here, such as a missing "updates" array, are logged and do not stop the local
        // update below.
        if (pref.isMealPrefSyncEnabled()) {
            try {
                JSONArray updates = rootObj.getJSONArray("updates");
                if (updates.length() > 0) {
                    MealPreferenceSyncApiController controller = MealPreferenceSyncApiController.Companion.getInstance();
                    controller.executeApiCall(true);
                }
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        }

        List<FoodLogEntry> updatedFoodLogs = Collections.emptyList();
        try {
            updatedFoodLogs = foodLogSync.handleSyncResponse(rootObj, timestampMillis, failedIds);
        } catch (JSONException e) {
            CrashReporter.logException(e);
        }

        CrashReporter.logDebug(
                "FoodLogSyncApiController: updateFoodLogFromSync"
                        + " updatedFoodLogs size="
                        + updatedFoodLogs.size()
                        + " source= "
                        + syncSource);

        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("com.obvivio.ACTION_FOOD_LOG_SYNC_COMPLETED");
        LocalBroadcastManager.getInstance(obvivioApp)
                .sendBroadcast(broadcastIntent);
        new DismissEvent().post();
        AppLogger.debug("food_log_sync",
                "food_log_sync_complete");
        return updatedFoodLogs;
    }

    /**
     * Called after a local insert, update or delete of a food log. The row itself is stored
     * unsynced, so marking the logs unsynced asks for a (debounced) sync that uploads it.
     */
    public void setSynced(boolean synced) {
        // A value of true does nothing.
        if (!synced) {
            request(false);
        }
    }

    @Override
    public boolean hasPendingSync() {

        return isLoading();
    }


    private void applyUpdateIfActive(
            String syncSource,
            com.google.gson.JsonObject updatedLogs) {
        if (updatedLogs != null && !postponed) {
            updateFoodLogsFromSync(syncSource, updatedLogs, Collections.emptyMap());
        }
    }

    /**
     * The Boolean argument only appears in the log line; each run fetches with the source
     * "default". The upload runs on the IO scheduler and onSubscribe gets the result list on the
     * main scheduler.
     */
    @Override
    public void doRequest(Boolean source,
                          io.reactivex.Observer<List<com.google.gson.JsonObject>> onSubscribe) {
        // Nothing is sent and onSubscribe is not called; after 4000 ms a success event stamped
        // with the time it fires is posted on the main looper.
        if (postponed) {
            new Handler(android.os.Looper.getMainLooper()).postDelayed(
                    () -> new SyncCompletedEvent(true, System.currentTimeMillis()).post(),
                    4000);
            return;
        }
        AppLogger.debug(LOG_TAG, "executeApiCall: " + source);
        io.reactivex.Observable<List<com.google.gson.JsonObject>> observable = fetchFoodLogs("default");
        AppLogger.debug("insight_sync", String.valueOf(System.currentTimeMillis()));
        observable.subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(onSubscribe);
    }

    @Override
    public void clear() {
        request(false);
    }

    /**
     * Uploads rows only when shouldSync is true and returns the run's single result list. No
     * scheduler is set here, so the blocking upload runs on whichever thread subscribes.
     * Registered listeners also get the list, or the error, through the forwarders.
     */
    @Override
    @NonNull
    public io.reactivex.Single<List<com.google.gson.JsonObject>> fetchMealsForDate(@NonNull Calendar date,
                                                                                         @NonNull String source,
                                                                                         boolean shouldSync) {
        return prepareSync(shouldSync, source)
                .doOnNext(this::notifyNext)
                .doOnComplete(this::notifyComplete)
                .doOnError(this::notifyError)
                .firstOrError();
    }

    @Override
    @NonNull
    public io.reactivex.Single<Boolean> observeMealsForDate(@NonNull Calendar date,
                                                       @NonNull DefaultApiObserver<List<com.google.gson.JsonObject>> observer) {
        return io.reactivex.Single.fromCallable(() -> syncIfPending(date, observer));
    }

    @Override
    public void addObserver(@NonNull DefaultApiObserver<List<com.google.gson.JsonObject>> observer) {
        addListener(observer);
    }

    @Override
    @NonNull
    public io.reactivex.Single<Boolean> hasMealsForDate(@NonNull Calendar date) {
        return io.reactivex.Single.fromCallable(
                () -> FoodLogUtils.isAnySyncPending(
                        ObvivioApp.getInstance(),
                        DateUtils2.getDateString(date, Locale.ENGLISH)
                )
        );
    }

    @Override
    public void removeObserver(@NonNull DefaultApiObserver<List<com.google.gson.JsonObject>> observer) {
        removeListener(observer);
    }

    /**
     * Sums countUpdates over the replies and skips null ones; e.g. replies with 3 and 0 updates
     * plus a null give 3.
     */
    @Override
    public int countMeals(@NonNull List<com.google.gson.JsonObject> rawLogs) {
        if (rawLogs.isEmpty()) {
            return 0;
        }
        int totalUpdates = 0;
        for (com.google.gson.JsonObject data : rawLogs) {
            if (data != null) {
                totalUpdates += countUpdates(data);
            }
        }
        return totalUpdates;
    }
}
