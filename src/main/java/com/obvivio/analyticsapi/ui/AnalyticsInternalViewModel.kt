/*
 * Backs the analytics screen with a paging flow over the DAO and a LiveData of distinct record
 * types. applyFilters replaces pagingData, and callers must collect the new value themselves.
 * cachedIn ties the paged data to viewModelScope.
 */
package com.obvivio.analyticsapi.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.obvivio.analyticsapi.local.AnalyticsPagingSource
import analyticsdata.AnalyticsDao
import json.GsonProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import analytics.BaseViewModel

internal class AnalyticsInternalViewModel(
    private val analyticsDao: AnalyticsDao
): BaseViewModel() {
    /**
     * Starts empty until fetchFilters posts the DAO's distinct types.
     */
    private val filters = MutableLiveData<List<String>>(emptyList())

    var pagingData = createPagingData(emptyList())
        private set

    /**
     * Pager calls the factory whenever it needs a fresh source, for example after invalidation,
     * and reuses the same captured filter list each time.
     */
    private fun createPagingData(filters: List<String>) = Pager(
        config = PagingConfig(pageSize = 10),
        pagingSourceFactory = { createPagingSource(filters) }
    ).flow.cachedIn(viewModelScope)

    private fun createPagingSource(filters: List<String>) = AnalyticsPagingSource(
        GsonProvider.getInstance(),
        analyticsDao,
        filters
    )

    fun fetchFilters() {
        // The DAO query runs on IO, so postValue is used instead of setValue.
        viewModelScope.launch(Dispatchers.IO) {
            val result = analyticsDao.getDistinctTypes()
            filters.postValue(result)
        }
    }

    fun getFilters(): LiveData<List<String>> = filters

    fun applyFilters(selectedFilters: List<String>) {
        // The old flow is only dropped from this property. Anything already collecting it keeps
        // receiving it.
        pagingData = createPagingData(selectedFilters)
    }
}
