/*
 * Collects analytics for one food-search session at a time and sends it as search events.
 * startSession creates the session, and the query, type, result and mark methods then edit it;
 * each of these does nothing while no session exists. trackItem stores a snapshot of the session
 * for each food logged from it. sendDropOffEvents reports the open session and the snapshots
 * without clearing them, while sendTrackedSessions reports only the snapshots and then resets
 * everything. One shared instance is reached through getInstance.
 */
package com.obvivio.basic.helpers

import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.utils.Profile
import java.util.UUID

class NutritionSearchAnalyticsHelper {
    /**
     * Search session in progress, created by [startSession]
     */
    private var currentSession: NutritionSearchHmeAnalytics? = null

    /**
     * Sessions in which a food item was tracked
     */
    private val trackedSessions = mutableListOf<NutritionSearchHmeAnalytics>()

    /**
     * Replaces the stored results with at most the first 10 entries of data and records the query
     * they came from. The debug log runs even when there is no session.
     */
    fun recordLastSearch(lastQuery: String, data: MutableList<NutritionSearchHmeAnalytics.FoodItem>) {
        try {
            currentSession?.apply {
                this.lastSearchQuery = lastQuery
                lastSearchResults?.clear()
                lastSearchResults?.addAll(data.take(10))
            }
            IxtevoLogger.debugInternal(
                "NutritionSearchHmeAnalyticsHelper",
                "addLastSearchResult: ${currentSession?.lastSearchResults}"
            )
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Appends without removing duplicates, so repeating a query lists it twice.
     */
    fun addQuery(query: String) {
        currentSession?.queryList?.add(query)
    }

    fun setSearchType(searchType: String) {
        currentSession?.searchType = searchType
    }

    /**
     * A copy of the current session is added, so later edits to the session leave the tracked
     * entry as it was; tracking twice adds one entry for each item.
     */
    fun trackItem(foodId: Long, foodName: String) {
        try {
            currentSession?.apply {
                trackedItem = NutritionSearchHmeAnalytics.FoodItem(foodId, foodName, true)
                // endTs marks the moment of tracking, so each snapshot keeps its own end time.
                endTs = System.currentTimeMillis()
                trackedSessions.add(copy(
                    queryList = queryList.toMutableList(),
                    lastSearchResults = lastSearchResults.map { it.copy() }.toMutableList()
                ))
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Drops the open session and every snapshot without sending anything.
     */
    fun clearSession() {
        trackedSessions.clear()
        currentSession = null
    }

    /**
     * Removes only the newest snapshot and does nothing when there is none.
     */
    fun removeLastTrackedSession() {
        try {
            if (trackedSessions.isEmpty()) return

            trackedSessions.removeAt(trackedSessions.lastIndex)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Sends the open session, unless a copy of it is already in the tracked list, and then every
     * tracked session under the same event name; neither is cleared afterwards, so calling this
     * again sends them again.
     */
    fun sendDropOffEvents() {
        try {
            currentSession?.takeIf { session -> trackedSessions.none { it.sessionId == session.sessionId } }?.apply {
                endTs = System.currentTimeMillis()
                // The open session is sent with addedToCart false, because it is only sent when no
                // snapshot shares its sessionId.
                addedToCart = false
                IxtevoLogger.debugInternal(
                    "NutritionSearchHmeAnalyticsHelper sendDropOffEvent",
                    this.toString()
                )
                BaseHmeAnalyticsHelper.trackHmeAnalytics(
                    "search_drop_off",
                    this
                )
            }

            trackedSessions.forEach { logData ->
                IxtevoLogger.debugInternal(
                    "NutritionSearchHmeAnalyticsHelper sendDropOffEvent - card items",
                    logData.toString()
                )
                BaseHmeAnalyticsHelper.trackHmeAnalytics(
                    "search_drop_off",
                    logData
                )
            }

        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Sends each snapshot as "search_tracked_flow". The open session itself is never sent here,
     * even if nothing was tracked from it.
     */
    fun sendTrackedSessions() {
        try {
            trackedSessions.forEach { data ->
                IxtevoLogger.debugInternal("NutritionSearchHmeAnalyticsHelper", "sendTrackedSessionData $data")
                BaseHmeAnalyticsHelper.trackHmeAnalytics("search_tracked_flow", data)
            }

            // Resetting after the loop means an exception while sending skips the reset, and the
            // same snapshots stay for a later call.
            currentSession = null
            trackedSessions.clear()

        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Flags only the first result with a matching id. Nothing changes when there is no session or
     * no match.
     */
    fun markResultAddedById(foodId: Long) {
        try {
            currentSession?.apply {
                lastSearchResults?.firstOrNull { it.foodId == foodId }?.foodClicked = true
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Name matching is exact and case-sensitive, and only the first result with that name is
     * flagged.
     */
    fun markResultAddedByName(foodName: String) {
        try {
            currentSession?.apply {
                lastSearchResults?.firstOrNull { it.foodName == foodName }?.foodClicked = true
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Replaces any open session without sending it. Snapshots from earlier sessions stay in
     * trackedSessions.
     */
    fun startSession(mealTypeChar: String?, profile: Profile) {
        currentSession = NutritionSearchHmeAnalytics(
            sessionId = UUID.randomUUID().toString(),
            startTs = System.currentTimeMillis(),
            endTs = null,
            country = profile.country,
            mealTypeChar = mealTypeChar,
            trackedItem = null,
            searchType = "hme_db_search",
            lastSearchQuery = null,
        )
    }

    companion object {
        /**
         * Wraps the holder object, so the shared instance is created on the first getInstance
         * call.
         */
        private val lazyInstance = lazy { SingletonHolder.instance }

        @JvmStatic
        fun getInstance() = lazyInstance.value
    }

    private object SingletonHolder {
        val instance = NutritionSearchAnalyticsHelper()
    }
}
