package com.obvivio.basic.onboarding.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.Event
import com.obvivio.basic.onboarding.data.SmartPlanSummary
import com.obvivio.basic.onboarding.data.SmartPlanSummaryApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Loads the smart plan's summary page once (again when asked to refresh), telling the screen while it loads
 * and when it failed.
 */
class SmartPlanSummaryViewModel(
    private val api: SmartPlanSummaryApi = SmartPlanSummaryApi.getService()
) : ViewModel() {

    class LoadingState(val isDataLoading: Boolean)

    private val loadingState = MutableLiveData<LoadingState>()
    private val error = MutableLiveData<Throwable?>()
    private val summary = MutableLiveData<Event<SmartPlanSummary>>()

    fun getLoadingStateLiveData(): LiveData<LoadingState> = loadingState

    fun getErrorLiveData(): LiveData<Throwable?> = error

    /** The summary; fetched when none is held yet, a fetch is not already running, or [forceRefresh]. */
    fun getSummaryData(forceRefresh: Boolean): LiveData<Event<SmartPlanSummary>> {
        val loading = loadingState.value?.isDataLoading == true
        if (!loading && (forceRefresh || summary.value == null)) {
            load()
        }
        return summary
    }

    private fun load() {
        loadingState.value = LoadingState(true)
        viewModelScope.launch {
            try {
                summary.value = Event(api.fetchSummary())
                error.value = null
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                error.value = e
            } finally {
                loadingState.value = LoadingState(false)
            }
        }
    }
}
