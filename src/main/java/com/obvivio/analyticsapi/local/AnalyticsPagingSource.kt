/*
 * Pages analytics rows out of the DAO by row offset, optionally restricted to a list of types, and
 * turns each row into an AnalyticsEvent. Each event carries the timestamp of the row before it. To
 * get that value, every page after the first fetches one extra leading row, uses it only for its
 * timestamp, and then drops it. The keys returned to Paging only move forward.
 */
package com.obvivio.analyticsapi.local

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.google.gson.Gson
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import analyticsdata.AnalyticsDao
import analyticsmodel.AnalyticsEvent
import analyticscore.AnalyticsPayload

internal class AnalyticsPagingSource(
    private val gson: Gson,
    private val analyticsDao: AnalyticsDao,
    private val filters: List<String>
) : PagingSource<Int, AnalyticsEvent>() {

    override fun getRefreshKey(state: PagingState<Int, AnalyticsEvent>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // The refresh key is the row offset where the anchor page's displayed items start.
            anchorPage?.let { page -> page.nextKey?.minus(page.data.size) }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AnalyticsEvent> {
        try {
            // Null key means the initial load, which starts at offset 0.
            val key = params.key ?: 0

            // Pages after the first start one row early so the previous row is available
            val lastItemStartTime = if (key == 0) 0 else key - 1

            val remoteData = if (filters.isEmpty()) {
                analyticsDao.getPage(params.loadSize, lastItemStartTime)
            } else {
                analyticsDao.getPageByTypes(params.loadSize, lastItemStartTime, filters)
            }

            // Example with loadSize 20 and key 20: the query starts at offset 19 and returns rows
            // 19..38. Row 19 supplies the previous timestamp for row 20 and is then dropped,
            // leaving 19 events. On the first page, index 0 has no predecessor and gets timestamp
            // 0.
            val data = remoteData.mapIndexedNotNull { index, analyticsEntity ->
                val lastItem = if (key == 0 && index == 0) null else remoteData.getOrNull(index - 1)
                val lastItemEvent = lastItem?.let {
                    gson.fromJson(it.data, AnalyticsPayload::class.java)
                }
                //To avoid duplication
                if (key != 0 && index == 0) {
                    return@mapIndexedNotNull null
                }
                AnalyticsEvent(
                    analyticsEntity.id,
                    gson.fromJson(analyticsEntity.data, AnalyticsPayload::class.java),
                    analyticsEntity.type,
                    analyticsEntity.synced,
                    lastItemEvent?.timestamp ?: 0L
                )
            }

            val prevKey = null

            // Later pages hold at most loadSize - 1 events, so that is the full-page threshold. In
            // the example above, nextKey is 19 + 20 = 39, whose query starts at row 38 and resumes
            // exactly after the last event shown. A shorter page ends the list.
            val nextKey = if (data.isNotEmpty() && data.size >= params.loadSize - 1) {
                lastItemStartTime + params.loadSize
            } else {
                //End of list is reached
                null
            }

            return LoadResult.Page(data, prevKey, nextKey)
        } catch (e: Exception) {
            // Failures, including JSON parse errors, are logged and then returned as
            // LoadResult.Error, so Paging shows an error state instead of the exception
            // propagating.
            ErrorLogger.logException(e)
            return LoadResult.Error(e)
        }

    }

    private companion object
}
