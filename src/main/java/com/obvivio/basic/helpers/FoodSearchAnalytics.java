package com.obvivio.basic.helpers;

import com.google.gson.annotations.SerializedName;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.persistence.HmePref;
import com.obvivio.basic.rest.FoodApi;
import com.obvivio.basic.utils.ObvivioUtils;

import app.featureflags2.FeatureFlagPreferences;
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import app.base.rx.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton class to log search events before sending them to backend
 */
@SuppressWarnings("CanBeFinal")
public class FoodSearchAnalytics {

    private static final String TAG = "FoodSearchAnalytics";
    private static final long INVALID_VALUE = -1L;

    private static FoodSearchAnalytics instance;
    private long searchStartTime;

    private List<SearchAnalyticsEvent> events;

    private long requestTime;
    private String sessionId = "";
    private long searchEndTime;
    private String selectedItem = "";
    private int selectedItemPosition = -1;

    private final long userId;
    private final int appVersion;

    private FoodSearchAnalytics() {
        userId = ObvivioApp.getInstance().getProfile().getUserId();
        appVersion = BaseUtils.getAppVersion(ObvivioApp.getInstance());
    }

    public static FoodSearchAnalytics getInstance() {
        if (null == instance) {
            instance = new FoodSearchAnalytics();
        }

        return instance;
    }

    /**
     * Sends search event to backend
     */
    private void sendEvents() {
        AppLogger.debug(TAG, "Sending events to backend");

        // Nothing is sent when no search was started (events is null), when nothing was recorded,
        // or when the backend analytics preference is off.
        if (null == events || events.isEmpty() || !HmePref.getInstance().isFoodSearchBackendAnalyticsEnabled()) {
            return;
        }

        long sessionEndTime = System.currentTimeMillis();
        // The copy is what gets sent, so later clears of events by clearSession or startFoodSearch
        // do not empty the request body.
        ArrayList<SearchAnalyticsEvent> eventsList = new ArrayList<>(events);

        // set session end time in all events
        for (SearchAnalyticsEvent searchEvent : eventsList) {
            // All events in one flush share a single session end time, taken at the moment of
            // sending.
            searchEvent.sessionEndTime = sessionEndTime;
        }
        SearchAnalyticsRequest request = new SearchAnalyticsRequest(eventsList);

        // Fire and forget: the call runs on the scheduler from Schedulers.o(), the empty adapter
        // ignores the result, and the pending events are not cleared here.
        FoodApi.sendFoodSearchAnalyticsV2(request)
                .compose(Schedulers.o())
                .subscribe(new EmptyCompletableObserverAdapter() {
                });
    }

    /**
     * Add an analytics event for given query
     *
     * @param query      the query search event is for
     * @param itemName   the item selected in the event
     * @param itemId     id of selected item
     * @param itemsShown items shown in the event
     * @param isFallback true if fallback result was shown.
     */
    public void addSearchEvent(@Nullable String query, @NonNull String itemName, long itemId,
                               @NonNull List<String> itemsShown, boolean isFallback) {
        AppLogger.debug(TAG, "Adding search analytics, query:" + query + "Food name: " + itemName);

        // Events are recorded only between startFoodSearch and clearSession (events non-null) and
        // only for a non-empty query; otherwise the call is silently dropped.
        if (events != null && !ObvivioUtils.isEmpty(query)) {


            // The returned flag is not used; every event is tagged version 2 whatever it returns.
            FeatureFlagPreferences.isSearchLoggingV2Enabled();
            SearchAnalyticsEvent analyticsEvent;

            analyticsEvent = new SearchAnalyticsEvent();
            analyticsEvent.searchTerm = query;
            analyticsEvent.selectedItem = itemName;
            analyticsEvent.selectedItemId = itemId;
            analyticsEvent.searchItemsShown = itemsShown;
            // Request time, session id and start and end times are copied from the current state,
            // so onSearchApiStarted and markSearchEnd must run before this to be reflected.
            analyticsEvent.requestTime = requestTime;
            analyticsEvent.sessionId = sessionId;
            analyticsEvent.userId = userId;
            analyticsEvent.version = 2;
            analyticsEvent.apiType = isFallback ? "Fallback Search" : "Simple Search";
            analyticsEvent.searchStartTime = searchStartTime;
            analyticsEvent.searchEndTime = searchEndTime;
            analyticsEvent.platformVersion = appVersion;

            events.add(analyticsEvent);
        }
    }

    /**
     * Flush all events to backend
     */
    public void flushEvents() {
        sendEvents();
    }

    /**
     * Clears the session data and pending events without sending them.
     */
    public void clearSession() {
        AppLogger.debug(TAG, "Session cleared");
        // The start time is reset to -1, so a session id built before the next startFoodSearch
        // would read "-1_<userId>".
        searchStartTime = INVALID_VALUE;
        sessionId = "";

        if (null != events) {
            events.clear();
        }

        // Setting events to null blocks addSearchEvent, setSelectedItem and updateLastSelectedItem
        // until startFoodSearch runs again.
        events = null;
    }

    @VisibleForTesting
    public String buildSessionId(long userId, long startTime) {
        // For example startTime 1700 and userId 42 give "1700_42".
        return startTime + "_" + userId;
    }

    /**
     * @return True if there are pending search events, False otherwise.
     */
    public boolean hasEvents() {
        return events != null && !events.isEmpty();
    }

    @VisibleForTesting
    public void markSearchEnd() {
        searchEndTime = System.currentTimeMillis();
    }

    /**
     * start notifier for search api request
     */
    public void onSearchApiStarted() {
        AppLogger.debug(TAG, "Search Api started");
        requestTime = System.currentTimeMillis();
        // The session id is built once, on the first API call after a clear, and is kept across
        // later searches until clearSession empties it.
        if (ObvivioUtils.isEmpty(sessionId)) {
            // build sessionId
            sessionId = buildSessionId(userId, searchStartTime);
        }
    }

    /**
     * start notifier for search event
     */
    public void startFoodSearch() {
        AppLogger.debug(TAG, "Food search started, setting new list if needed");
        // Starting a new search throws away unsent events from the previous one.
        if (null == events) {
            events = new ArrayList<>();
        } else {
            events.clear();
        }

        searchStartTime = System.currentTimeMillis();
        AppLogger.debug(TAG, "Food search started, startTime:" + searchStartTime);
    }

    /**
     * start notifier for session, only logs the start
     */
    public void startSession() {
        AppLogger.debug(TAG, "Session started");
    }

    /**
     * Update the last selected item state and set correct item name if it changed
     *
     * @param itemName Name of the item to be set
     * @param itemId   ID of the currently selected item
     */
    public void updateLastSelectedItem(@NonNull String itemName, long itemId) {

        // Only the most recently added event is updated, and only when the stored selection
        // matches this name, ignoring case.
        if (events == null || events.isEmpty()) return;

        SearchAnalyticsEvent analyticsEvent = events.get(events.size() - 1);
        if (!ObvivioUtils.isEmpty(selectedItem) && selectedItem.equalsIgnoreCase(itemName)) {
            analyticsEvent.selectedItem = itemName;
            analyticsEvent.selectedItemId = itemId;
            // The stored position is zero-based and is sent one-based, so position 0 is sent as 1.
            analyticsEvent.selectedItemPosition = selectedItemPosition + 1;
        }
    }

    /**
     * Notifier for the click action on search item
     *
     * @param position position of the item selected
     * @param itemName name of the item selected
     */
    public void setSelectedItem(int position, @NonNull String itemName) {
        // A click is ignored until at least one event exists, so selectedItem and its position may
        // still hold values from an earlier search.
        if (events != null && !events.isEmpty()) {
            selectedItem = itemName;
            selectedItemPosition = position;
        }
    }


    public static class SearchAnalyticsRequest {
        @SerializedName("data")
        List<SearchAnalyticsEvent> data;

        SearchAnalyticsRequest(List<SearchAnalyticsEvent> data) {
            this.data = data;
        }
    }

    //List of properties
    public static class SearchAnalyticsEvent {

        @SerializedName("user_id")
        long userId;

        @SerializedName("search_start_time")
        long searchStartTime = INVALID_VALUE;

        @SerializedName("search_end_time")
        long searchEndTime = INVALID_VALUE;

        @SerializedName("search_term")
        String searchTerm = null;

        @SerializedName("selected_item")
        String selectedItem = null;

        @SerializedName("selected_item_id")
        long selectedItemId = INVALID_VALUE;

        @SerializedName("selected_item_position")
        int selectedItemPosition = 0;

        @SerializedName("session_id")
        String sessionId;

        @SerializedName("search_items_shown")
        List<String> searchItemsShown = null;

        @SerializedName("hme_request_time")
        long requestTime;

        @SerializedName("session_end_time")
        long sessionEndTime = INVALID_VALUE;

        @SerializedName("api_type")
        String apiType = "Simple Search";

        @SerializedName("version")
        int version;

        @SerializedName("platform_version")
        int platformVersion;

        @SerializedName("platform")
        String platform = "android";
    }

}
