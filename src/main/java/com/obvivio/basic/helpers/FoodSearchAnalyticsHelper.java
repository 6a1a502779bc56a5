/*
 * Collects food-search analytics records in a process-wide singleton and sends them to the backend
 * in batches. A search runs startFoodSearch, which resets the list and records the start time,
 * then markSearchApiStarted, which records the API time and lazily creates the session id, then
 * markSearchEnd, then addSearchAnalytics for each selection. setLastSearchQuery and
 * updateSelectedItem patch the newest record. flushSearchAnalytics copies the list into a batch,
 * stamps one shared session end time on every record and sends it asynchronously. clearSession
 * drops the id and the list, so later adds are ignored until startFoodSearch runs again.
 */
package com.obvivio.basic.helpers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.persistence.HmePref;
import com.obvivio.basic.rest.FoodApi;
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import com.obvivio.basic.rx.RxSchedulers;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.fa.FaPreference;

import java.util.ArrayList;
import java.util.List;

public class FoodSearchAnalyticsHelper {

    private static final String TAG = "FoodSearchAnalytics";
    /**
     * Created on the first getInstance call. userId and appVersion are read once in the
     * constructor and keep those values for the singleton's lifetime.
     */
    public static FoodSearchAnalyticsHelper instance = null;

    // Data
    public String sessionId = "";
    /**
     * Stays null until startFoodSearch. While it is null, addSearchAnalytics, setLastSearchQuery,
     * updateSelectedItem and sendEventsToBackend do nothing.
     */
    public List<FoodSearchAnalytics> analyticsList;

    public String lastQuery = "";
    /**
     * Stored zero-based, with -1 meaning nothing is selected. updateSelectedItem converts it to
     * one-based.
     */
    public int lastSelectedPosition = -1;

    public final long userId;
    public final int appVersion;

    // Initialize object
    public static FoodSearchAnalyticsHelper getInstance() {
        if (instance == null) {
            instance = new FoodSearchAnalyticsHelper();
        }

        return instance;
    }

    public FoodSearchAnalyticsHelper() {
        userId = ObvivioApp.getInstance().getUserSession().getUserId();
        appVersion = BaseUtils.getAppVersion(ObvivioApp.getInstance());
    }

    // Timing
    public long searchStartTime;
    /**
     * These times are copied into each record when it is added, so markSearchApiStarted and
     * markSearchEnd must run before addSearchAnalytics for their values to appear.
     */
    public long searchApiStartTime;
    public long searchEndTime;

    // Marking Methods
    // Start the Session
    public void startSession() {
        AppLogger.debug(TAG, "Session started");

    }

    public void startFoodSearch() {
        AppLogger.debug(TAG, "Food search started, setting new list if needed");
        // Clearing the existing list does not affect a batch already sent, because the batch holds
        // its own copy of the list.
        if (analyticsList == null) {
            analyticsList = new ArrayList<>();
        } else {
            analyticsList.clear();
        }

        searchStartTime = System.currentTimeMillis();
        AppLogger.debug(TAG, "Food search started, startTime:" + searchStartTime);
    }

    public void markSearchApiStarted() {
        AppLogger.debug(TAG, "Search Api started");
        searchApiStartTime = System.currentTimeMillis();

        // The id is created once and kept across searches until clearSession empties it. It embeds
        // searchStartTime, so a start time of 5000 and user 42 give "5000_42". If startFoodSearch
        // has not run, the id embeds 0 or the -1 left by clearSession.
        if (ObvivioUtils.isEmpty(sessionId)) {
            sessionId = generateSessionId(userId, searchStartTime);
        }
    }

    public void markSearchEnd() {
        searchEndTime = System.currentTimeMillis();
    }

    public void flushSearchAnalytics() {
        sendEventsToBackend();
    }

    // End the session, discard accumulated data
    public void clearSession() {
        AppLogger.debug(TAG, "Session cleared");

        // -1 marks that no search is active.
        searchStartTime = -1;
        sessionId = "";

        if(analyticsList != null) {
            analyticsList.clear();
        }
        // Set to null rather than just emptied, so additions are rejected until the next
        // startFoodSearch.
        analyticsList = null;
    }

    // Data Methods
    public String generateSessionId(long userId, long timepoint) {
        return timepoint + "_" + userId;
    }

    public boolean hasSearchData() {
        return !(analyticsList == null || analyticsList.isEmpty());
    }

    /**
     * Ignored when no record exists yet, so this only takes effect after addSearchAnalytics.
     */
    public void setLastSearchQuery(int position, @NonNull String query) {
        if (analyticsList == null || analyticsList.isEmpty()) return;
        lastQuery = query;
        lastSelectedPosition = position;
    }

    public void updateSelectedItem(@NonNull String name, long foodId) {
        if (analyticsList == null || analyticsList.isEmpty()) return;
        // Only the most recently added record is patched.
        FoodSearchAnalytics count = analyticsList.get(analyticsList.size() - 1);

        // The record is patched only when the remembered query equals the chosen name, ignoring
        // case. The position becomes one-based, so a lastSelectedPosition of 0 is stored as 1.
        if (!ObvivioUtils.isEmpty(lastQuery) && lastQuery.equalsIgnoreCase(name)) {
            count.selectedItem = name;
            count.selectedItemId = foodId;
            count.selectedItemPosition = lastSelectedPosition + 1;
        }
    }

    public void addSearchAnalytics(@Nullable String query, @NonNull String selectedFoodName, long selectedFoodId, @NonNull List<String> itemsShown, boolean isFallback) {
        AppLogger.debug(TAG, "Adding search analytics, query:" + query + "Food name: " + selectedFoodName);
        // A null or empty query drops the record entirely.
        if (analyticsList == null || ObvivioUtils.isEmpty(query)) return;

        FaPreference faPreference = FaPreference.getInstance();
        FoodSearchAnalytics analytics = new FoodSearchAnalytics();

        analytics.searchTerm = query;
        analytics.selectedItem = selectedFoodName;
        analytics.selectedItemId = selectedFoodId;
        analytics.searchItemsShown = itemsShown;

        analytics.hmeRequestTime = searchApiStartTime;
        analytics.sessionId = sessionId;
        analytics.userId = userId;
        // The version is 2 when the new search API flag is on, and 1 otherwise.
        analytics.version = faPreference.isNewSearchApiEnabled() ? 2 : 1;
        analytics.apiType = isFallback ? "Fallback Search" : "Simple Search";

        analytics.searchStartTime = searchStartTime;
        analytics.searchEndTime = searchEndTime;

        analytics.platformVersion = appVersion;

        analyticsList.add(analytics);
    }

    // Batching Data
    public final void sendEventsToBackend() {
        AppLogger.debug(TAG, "Sending events to backend");

        if (analyticsList == null || analyticsList.isEmpty()) return;

        // Sending does not clear analyticsList. Callers reset it through clearSession or
        // startFoodSearch.
        if (!HmePref.getInstance().shouldSendFoodSearchAnalytics()) return;

        long sessionEndTime = System.currentTimeMillis();

        // The list is copied so later clears do not change the batch in flight. The records
        // themselves are shared, so stamping sessionEndTime also changes them in the live list.
        FoodSearchAnalyticsBatch batch = new FoodSearchAnalyticsBatch(new ArrayList<>(analyticsList));

        for (FoodSearchAnalytics data : batch.items) {
            data.sessionEndTime = sessionEndTime;
        }

        // Sent fire-and-forget: the empty observer ignores the result.
        FoodApi.sendFoodSearchAnalyticsV2(batch)
                .compose(RxSchedulers.applyCompletableSchedulers())
                .subscribe(new EmptyCompletableObserverAdapter() {

                });
    }

    // POJOs
    public static class FoodSearchAnalytics {

        /**
         * Gson serializes these fields under the given names. A -1 default marks a value that was
         * never set, and selectedItemPosition stays 0 unless updateSelectedItem patched it.
         */
        @SerializedName("selected_item_position")
        int selectedItemPosition = 0;
        @SerializedName("search_start_time")
        long searchStartTime = -1;
        @SerializedName("search_end_time")
        long searchEndTime = -1;
        @SerializedName("search_term")
        String searchTerm = null;
        @SerializedName("selected_item")
        String selectedItem = null;
        @SerializedName("selected_item_id")
        long selectedItemId = -1;
        @SerializedName("search_items_shown")
        List<String> searchItemsShown = null;

        @SerializedName("hme_request_time")
        long hmeRequestTime;
        @SerializedName("session_id")
        String sessionId;
        @SerializedName("version") // API version
        int version;
        @SerializedName("user_id")
        long userId;
        @SerializedName("session_end_time")
        long sessionEndTime = -1;
        @SerializedName("api_type")
        String apiType = "Simple Search";
        @SerializedName("platform_version")
        int platformVersion;
        @SerializedName("platform")
        String platform = "android";

    }

    /**
     * Serializes as an object whose "data" field holds the record list.
     */
    public static class FoodSearchAnalyticsBatch {
        @SerializedName("data")
        List<FoodSearchAnalytics> items;

        public FoodSearchAnalyticsBatch(List<FoodSearchAnalytics> items) {
            this.items = items;
        }
    }
}
